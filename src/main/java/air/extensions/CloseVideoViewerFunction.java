/*
 * Broadcasts a close request tagged with this context's video id and returns null.
 */
package air.extensions;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class CloseVideoViewerFunction implements FREFunction
{
	protected VideoViewerParameters parameters;
	
	public CloseVideoViewerFunction( VideoViewerParameters parameters )
	{
		this.parameters = parameters;
	}

	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs )
	{
		Intent i = new Intent( "com.vixonic.video.CLOSE" );
		// Each context gets its own id in VideoExtensionContext, so the broadcast names which
		// viewer it is meant for.
		i.putExtra( "VIDEO_ID", parameters.id );
		context.getActivity().sendBroadcast( i );
		Log.i( "VideoExtension","Close video.");
		return null;
	}

}
