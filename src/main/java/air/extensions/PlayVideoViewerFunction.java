/*
 * Broadcasts a play request carrying this context's video id; it sends nothing else and returns
 * null to the caller.
 */
package air.extensions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class PlayVideoViewerFunction implements FREFunction
{
	protected VideoViewerParameters parameters;

	public PlayVideoViewerFunction( VideoViewerParameters parameters )
	{
		this.parameters = parameters;
	}

	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs )
	{
		Intent i = new Intent( "com.vixonic.video.PLAY" );
		i.putExtra( "VIDEO_ID", parameters.id );
		context.getActivity().sendBroadcast( i );

		return null;
	}

}
