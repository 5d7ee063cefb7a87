package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import java.util.Map;
import org.robolectric.Robolectric;

/** Plays the AIR runtime's part for one extension context inside the AIR app's Activity. */
public class AirHost
{
	/**
	 * The AIR app's Activity; set up before the extension so the context can be handed it.
	 */
	public final Activity app = Robolectric.buildActivity( Activity.class ).setup().get();
	public final FREContext context;
	public final Map<String, FREFunction> functions;

	public AirHost( FREExtension extension )
	{
		// Initialize runs before createContext, in the runtime's order.
		extension.initialize();
		context = extension.createContext( "" );
		context.setActivity( app );
		// Read once; later calls go through this map.
		functions = context.getFunctions();
	}

	/** Calls a function as ActionScript's context.call(name, args...) does, then lets broadcasts arrive. */
	public void call( String name, Object... args )
	{
		FREObject[] wrapped = new FREObject[args.length];
		for ( int i = 0; i < args.length; i++ )
			wrapped[i] = new FREObject( args[i] );
		functions.get( name ).call( context, wrapped );
		// Idles so broadcasts and posted work have run before the test checks.
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/** Lets Android start the activity that the last call asked for; null when none was asked for. */
	public <T extends Activity> T started( Class<T> type )
	{
		// Each started intent is taken once; a second call gives null.
		Intent intent = shadowOf( app ).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity( type, intent ).setup().get();
	}
}
