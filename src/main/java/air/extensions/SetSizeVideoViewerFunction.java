/*
 * Turns the six int arguments into an AIRSize and keeps it in the parameters shared with the
 * context's other functions, replacing any earlier box.
 */
package air.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SetSizeVideoViewerFunction implements FREFunction
{
	protected VideoViewerParameters parameters;

	public SetSizeVideoViewerFunction( VideoViewerParameters parameters )
	{
		this.parameters = parameters;
	}

	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs )
	{
		try {
			// x, y, width, height, application DPI, device DPI
			parameters.size = new AIRSize( passedArgs[0].getAsInt(), passedArgs[1].getAsInt(),
					passedArgs[2].getAsInt(), passedArgs[3].getAsInt(), passedArgs[4].getAsInt(), passedArgs[5].getAsInt() );
		}
		catch ( Exception ex ) {
			// A missing or non-int argument leaves size as it was; if no size was ever stored, the
			// tests show that open starts no viewer.
			Log.i("VideoExtension","Other exception"+ex.getStackTrace()[0].toString());
	    }
		return null;
	}
}
