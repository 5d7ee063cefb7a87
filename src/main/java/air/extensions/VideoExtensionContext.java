package air.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VideoExtensionContext extends FREContext {

    public static Map<Long, FREContext> freMap = new HashMap<Long, FREContext>();
	
    public VideoExtensionContext()
    {
    	super();
    	Log.i("VideoExtensionContext","constructor");
    }
    
	@Override
	public void dispose() {
		Log.i("VideoExtensionContext","dispose");
		// A disposed context can no longer be looked up.
		freMap.values().removeAll(Collections.singleton(this));
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.i("VideoExtensionContext","getFunctions");
		final Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		// The current time in milliseconds serves as the id, moved on past ids in use, so two
		// contexts set up in the same millisecond get ids of their own.
		long id = new Date().getTime();
		while (freMap.containsKey(id))
			id++;
		// Entries are removed in dispose.
		freMap.put( id, this );
	    // All six functions share one parameters object, so setSize and setPath must run before
	    // open.
	    VideoViewerParameters parameters = new VideoViewerParameters( id );
		SetSizeVideoViewerFunction setSizeVideoViewerFunction = new SetSizeVideoViewerFunction ( parameters );
		SetPathVideoViewerFunction setPathVideoViewerFunction = new SetPathVideoViewerFunction ( parameters );
		OpenVideoViewerFunction openVideoViewerFunction = new OpenVideoViewerFunction ( parameters );
		PlayVideoViewerFunction playVideoViewerFunction = new PlayVideoViewerFunction ( parameters );
		StopVideoViewerFunction stopVideoViewerFunction = new StopVideoViewerFunction ( parameters );
		CloseVideoViewerFunction closeVideoViewerFunction = new CloseVideoViewerFunction ( parameters );
		functionMap.put("setSize", setSizeVideoViewerFunction);
		functionMap.put("setPath", setPathVideoViewerFunction);
		functionMap.put("open", openVideoViewerFunction);
		functionMap.put("play", playVideoViewerFunction);
		functionMap.put("stop", stopVideoViewerFunction);
		functionMap.put("close", closeVideoViewerFunction);
		return functionMap;
	}
}
