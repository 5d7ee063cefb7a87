package com.radaee;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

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
	}
	/**
	 * Static and never cleared, so every registered context stays reachable.
	 */
	public static Map<Long, FREContext> freMap = new HashMap<Long, FREContext>();

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.i("PDFExtension", "getFunctions");

		// Millisecond time is the context id; two contexts in the same millisecond share an id and
		// the later one replaces the earlier in freMap.
		long id = new Date().getTime();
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
