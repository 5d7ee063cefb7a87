/*
 * Writes ActionScript's first argument into the shared PDF parameters as the path, where open
 * reads it later.
 */
package com.radaee;

import android.util.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Stores the PDF's path, relative to external storage and possibly URL-encoded.
 */
public class SetPathPDFFunction implements FREFunction {
	protected PDFParameters parameters;

	public SetPathPDFFunction(PDFParameters parameters) {
		this.parameters = parameters;
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			parameters.path = args[0].getAsString();
		} catch (Exception e) {
			// A missing or non-string argument is logged, and the previous path stays.
			Log.e("PDFExtension", "setPath: " + e);
		}
		return null;
	}
}
