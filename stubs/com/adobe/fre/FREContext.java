// Stand-in for the AIR runtime's Java API (com.adobe.fre): an extension context. The host hands it
// the AIR app's Activity and reads the status events it dispatches; the real runtime passes them on
// to ActionScript as StatusEvents.
package com.adobe.fre;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	/** Every status event dispatched, as "code(level)", in order. */
	public final List<String> statusEvents = new ArrayList<String>();

	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity( Activity activity )
	{
		this.activity = activity;
	}

	/** Resolves "type.name" through the app's resources; 0 when there is none. */
	public int getResourceId( String typeDotName )
	{
		int dot = typeDotName.indexOf( '.' );
		return activity.getResources().getIdentifier( typeDotName.substring( dot + 1 ),
				typeDotName.substring( 0, dot ), activity.getPackageName() );
	}

	public void dispatchStatusEventAsync( String code, String level )
	{
		statusEvents.add( code + "(" + level + ")" );
	}
}
