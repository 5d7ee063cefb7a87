/*
 * Starts the VideoViewer activity with the id, size and path held in the parameters object that
 * this function shares with setSize and setPath, so the values sent are the ones last set through
 * those functions.
 */
package air.extensions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OpenVideoViewerFunction implements FREFunction
{
	protected VideoViewerParameters parameters;

	public OpenVideoViewerFunction( VideoViewerParameters parameters )
	{
		this.parameters = parameters;
	}

	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs )
	{
		try {
			Intent intent = new Intent( context.getActivity(), VideoViewer.class );
			intent.putExtra( "VIDEO_ID", parameters.id );
			// Sends AIRSize's packed ten-int array, which the array constructor can turn back into
			// a size.
			intent.putExtra( "VIDEO_SIZE", parameters.size.array );
			intent.putExtra( "VIDEO_PATH", parameters.path );
			context.getActivity().startActivity( intent );

			
		}
		catch ( ActivityNotFoundException ex ) {
			Log.i("VideoExtension","Activity not found");
	    }	

		catch ( Exception ex ) {
			// Any other failure is logged with only its top stack frame, and the call still
			// returns null.
			Log.i("VideoExtension","Other exception"+ex.getStackTrace()[0].toString());
	    }	
		
		return null;
	}
}
