/*
 * Asks the open viewer for this context's id to close, by sending a broadcast; each PDFViewerAct
 * checks the id and only the matching one closes. It returns no value to ActionScript.
 */
package com.radaee;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ClosePDFFunction implements FREFunction {

	protected PDFParameters parameters;

	public ClosePDFFunction(PDFParameters parameters) {
		this.parameters = parameters;
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		// The action string must match the IntentFilter that PDFViewerAct registers.
		Intent intent = new Intent("com.vixonic.pdf.CLOSE");
		intent.putExtra("PDF_ID", parameters.id);
		context.getActivity().sendBroadcast(intent);

		return null;
	}
}
