/*
 * Entry point the AIR runtime uses for the extension: every context request gets a new
 * PDFExtensionContext, and initialize and dispose only log.
 */
package com.radaee;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PDFExtension implements FREExtension
{
	@Override
	public FREContext createContext(String context_type)
	{
		Log.i("PDFExtension", "createContext");
		return new PDFExtensionContext();
	}

	@Override
	public void initialize()
	{
		Log.i("PDFExtension", "initialize");
	}

	@Override
	public void dispose()
	{
		Log.i("PDFExtension", "dispose");
	}
}
