package com.radaee;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PDFExtensionContext extends FREContext {
	public PDFExtensionContext() {
		Log.i("PDFExtension", "constructor");
	}
	@Override
	public void dispose() {
		Log.i("PDFExtension", "dispose");
		// A disposed context can no longer be looked up.
		freMap.values().removeAll(Collections.singleton(this));
	}
	/**
	 * Static; each context's entry is removed when it is disposed.
	 */
	public static Map<Long, FREContext> freMap = new HashMap<Long, FREContext>();

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.i("PDFExtension", "getFunctions");

		// Millisecond time is the context id, moved on past ids in use, so two contexts in the same
		// millisecond get ids of their own.
		long id = new Date().getTime();
		while (freMap.containsKey(id))
			id++;
		freMap.put(id, this);
		// All four functions share one parameters object, so setSize and setPath must run before
		// open.
		PDFParameters parameters = new PDFParameters(id);

		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		SetSizePDFFunction setSizePDFFunction = new SetSizePDFFunction(parameters);
		SetPathPDFFunction setPathPDFFunction = new SetPathPDFFunction(parameters);
		LaunchPDFFunction launchPDFFunction = new LaunchPDFFunction(parameters);
		ClosePDFFunction closePDFFunction = new ClosePDFFunction(parameters);

		functionMap.put("setSize", setSizePDFFunction);
		functionMap.put("setPath", setPathPDFFunction);
		functionMap.put("open", launchPDFFunction);
		functionMap.put("close", closePDFFunction);

		return functionMap;
	}
}
