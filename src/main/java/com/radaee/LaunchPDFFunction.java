/*
 * Starts PDFViewerAct with the id, size and path gathered in the shared PDFParameters.
 * PDFViewerAct reads these three extras back under the same keys. It returns nothing to
 * ActionScript.
 */
package com.radaee;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.radaee.reader.PDFViewerAct;

public class LaunchPDFFunction implements FREFunction {

	protected PDFParameters parameters;

	public LaunchPDFFunction(PDFParameters parameters) {
		this.parameters = parameters;
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		Intent intent = new Intent(context.getActivity(), PDFViewerAct.class);
		intent.putExtra("PDF_ID", parameters.id);
		// Passed as the flat array, so PDFViewerAct can rebuild the AIRSize with its array
		// constructor.
		intent.putExtra("PDF_SIZE", parameters.size.getArray());
		intent.putExtra("PDF_PATH", parameters.path);
		intent.setAction(Intent.ACTION_VIEW);
		context.getActivity().startActivity(intent);
		return null;
	}
}
