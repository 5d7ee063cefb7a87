/*
 * Keeps the first argument, as a string, as the path in the parameters shared with the context's
 * other functions, replacing any earlier path.
 */
package air.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SetPathVideoViewerFunction implements FREFunction
{
	protected VideoViewerParameters parameters;

	public SetPathVideoViewerFunction( VideoViewerParameters parameters )
	{
		this.parameters = parameters;
	}

	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs )
	{
		try {
			// Relative to external storage; the viewer puts the two together.
			parameters.path = passedArgs[0].getAsString();
		}
		catch ( Exception ex ) {
			// A missing or non-string argument leaves the path unchanged, and only the top stack
			// frame is logged.
			Log.i("VideoExtension","Other exception"+ex.getStackTrace()[0].toString());
	    }
		return null;
	}
}
