/*
 * Runs both viewer extensions end to end with real files and prints what happens, for a person to
 * read rather than for asserts. Each extension gets its own AirHost. Its file is copied onto
 * external storage, its functions are called in the order ActionScript would call them, and the
 * started activity is searched for the view it shows. The utils extension is created last, only to
 * list its functions.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import air.extensions.VideoExtension;
import air.extensions.VideoViewer;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import com.adobe.fre.FREContext;
import com.radaee.PDFExtension;
import com.radaee.reader.PDFViewer;
import com.radaee.reader.PDFViewerAct;
import com.soldenor.NativeUtilsExtension;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the extensions: plays the AIR app under Robolectric with the files and box given as
 * -Dvideo=FILE -Dpdf=FILE -Dsize=x,y,width,height,applicationDPI,deviceDPI, and prints the status
 * events and what each viewer shows. Not part of the test run: mvn test -Dtest=AirHostExample ...
 */
@RunWith( RobolectricTestRunner.class )
public class AirHostExample
{
	@Test
	public void run() throws IOException
	{
		// The size property is split on commas into Integer objects; a missing property or a
		// non-number entry throws here.
		Object[] size = Arrays.stream( System.getProperty( "size" ).split( "," ) ).map( n -> Integer.valueOf( n.trim() ) ).toArray();

		AirHost video = new AirHost( new VideoExtension() );
		// The Object array is passed as the whole varargs array, so its six entries become six
		// arguments.
		video.call( "setSize", size );
		video.call( "setPath", put( System.getProperty( "video" ) ) );
		video.call( "open" );
		VideoViewer videoViewer = video.started( VideoViewer.class );
		// The video view is found by searching the window's view tree rather than through the
		// viewer's fields.
		VideoView videoView = find( videoViewer.getWindow().getDecorView(), VideoView.class );
		System.out.println( "video viewer shows " + shadowOf( videoView ).getVideoPath() + " in " + box( videoView ) );
		video.call( "play" );
		System.out.println( "after play, playing: " + videoView.isPlaying() );
		video.call( "stop" );
		System.out.println( "after stop, playing: " + videoView.isPlaying() );
		video.call( "close" );
		report( "video", video.context, videoViewer );

		AirHost pdf = new AirHost( new PDFExtension() );
		pdf.call( "setSize", size );
		// The file name is URL-encoded, a form that the PDF path is allowed to take.
		String pdfPath = URLEncoder.encode( put( System.getProperty( "pdf" ) ), StandardCharsets.UTF_8 );
		pdf.call( "setPath", pdfPath );
		pdf.call( "open" );
		PDFViewerAct pdfViewer = pdf.started( PDFViewerAct.class );
		PDFViewer page = find( pdfViewer.getWindow().getDecorView(), PDFViewer.class );
		// page is null when the viewer finished before setting a layout, as it does for a file
		// that is not a PDF.
		System.out.println( "PDF viewer for " + pdfPath + ( page == null ? " shows no page" : " shows its page in " + box( page ) ) );
		pdf.call( "close" );
		report( "PDF", pdf.context, pdfViewer );

		FREContext utils = new NativeUtilsExtension().createContext( "" );
		System.out.println( "utils: " + utils.getClass().getName() + " with functions " + utils.getFunctions().keySet() );
	}

	/** Copies a file onto the emulated external storage, where the extensions take paths from. */
	static String put( String path ) throws IOException
	{
		// Only the file name is kept, so the copy lands in the storage root and replaces any file
		// of that name.
		File file = new File( path );
		Files.copy( file.toPath(), new File( Environment.getExternalStorageDirectory(), file.getName() ).toPath(),
				StandardCopyOption.REPLACE_EXISTING );
		return file.getName();
	}

	static <T extends View> T find( View view, Class<T> type )
	{
		// The search is depth-first: it returns the view itself if it matches, otherwise the first
		// match among its children in order, otherwise null.
		if ( type.isInstance( view ) )
			return type.cast( view );
		for ( int i = 0; view instanceof ViewGroup && i < ( (ViewGroup) view ).getChildCount(); i++ ) {
			T found = find( ( (ViewGroup) view ).getChildAt( i ), type );
			if ( found != null )
				return found;
		}
		return null;
	}

	/** The box the viewer placed the view in: x, y, width, height in device pixels. */
	static String box( View view )
	{
		// Climbs from the view itself up to the first view whose layout params are RelativeLayout
		// ones, since that is where the viewer set the box.
		while ( !( view.getLayoutParams() instanceof RelativeLayout.LayoutParams ) )
			view = (View) view.getParent();
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
		return "x=" + p.leftMargin + " y=" + p.topMargin + " width=" + p.width + " height=" + p.height;
	}

	static void report( String name, FREContext context, Activity viewer )
	{
		// isFinishing shows whether close ended the activity.
		System.out.println( name + " status events: " + context.statusEvents + "; viewer finished: " + viewer.isFinishing() );
	}
}
