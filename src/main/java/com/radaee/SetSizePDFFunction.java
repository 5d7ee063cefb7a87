/*
 * Replaces the box in the shared PDF parameters with an AIRSize built from the first six int
 * arguments.
 */
package com.radaee;

import android.util.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Stores the viewer's box: x, y, width, height, application DPI and device DPI.
 */
public class SetSizePDFFunction implements FREFunction {
	protected PDFParameters parameters;

	public SetSizePDFFunction(PDFParameters parameters) {
		this.parameters = parameters;
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			parameters.size = new AIRSize(args[0].getAsInt(), args[1].getAsInt(), args[2].getAsInt(),
					args[3].getAsInt(), args[4].getAsInt(), args[5].getAsInt());
		} catch (Exception e) {
			// With too few arguments or a non-int one, nothing is stored and the earlier box
			// stays; either way null goes back to ActionScript.
			Log.e("PDFExtension", "setSize: " + e);
		}
		return null;
	}
}
