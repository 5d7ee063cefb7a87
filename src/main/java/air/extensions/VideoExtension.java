/*
 * Entry point for the native extension: each createContext call builds a new VideoExtensionContext
 * and ignores the extension id, while initialize and dispose only log.
 */
package air.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VideoExtension implements FREExtension {


	@Override
	public FREContext createContext(String extId) {
		Log.i("VideoExtension","createContext");
		return new VideoExtensionContext();
	}

	@Override
	public void initialize() {
		Log.i("VideoExtension","initialize");		
	}

	@Override
	public void dispose() {
		Log.i("VideoExtension","dispose");
	}

}
