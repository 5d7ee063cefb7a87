/*
 * Drives the video extension through AirHost the way ActionScript would, then inspects the started
 * viewer activity: its layout box, video path, icon, playback state and the status events it sends
 * back to AIR. Each test builds its own host, so the status events start empty. Helper methods
 * build the setup calls, taps and two-finger pinches.
 */
package air.extensions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import host.AirHost;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith( RobolectricTestRunner.class )
public class VideoExtensionTest
{
	AirHost host = new AirHost( new VideoExtension() );

	VideoViewer open()
	{
		// The tests expect this box doubled to 20, 40, 600 by 400, which matches device DPI 320
		// over application DPI 160.
		host.call( "setSize", 10, 20, 300, 200, 160, 320 );
		host.call( "setPath", "movies/clip.mp4" );
		host.call( "open" );
		// open only asks Android for the activity; started builds it from the recorded intent and
		// gives null if none was asked for.
		return host.started( VideoViewer.class );
	}

	int[] box( VideoViewer viewer )
	{
		// Reads the margins and size that the viewer put on the video's container, as left, top,
		// width and height.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) viewer.videoViewLinearLayout.getLayoutParams();
		return new int[] { p.leftMargin, p.topMargin, p.width, p.height };
	}

	int icon( VideoViewer viewer )
	{
		// Gives the resource id that the state icon's drawable was created from, so it can be
		// compared with ids looked up by name.
		return shadowOf( viewer.playingStateIcon.getDrawable() ).getCreatedFromResId();
	}

	/** Sends one gesture, an event for each x list: one finger, or two on one line to pinch. */
	static void gesture( View view, int[] actions, float[]... xs )
	{
		// Every event of one gesture shares this down time, and each step is 10 ms after the one
		// before.
		long down = SystemClock.uptimeMillis();
		for ( int i = 0; i < actions.length; i++ ) {
			MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs[i].length];
			MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs[i].length];
			for ( int p = 0; p < xs[i].length; p++ ) {
				properties[p] = new MotionEvent.PointerProperties();
				// Pointer ids follow their index, so the second finger is id 1.
				properties[p].id = p;
				coords[p] = new MotionEvent.PointerCoords();
				coords[p].x = xs[i][p];
				// All pointers sit on y 6 and only x changes, so a pinch's span is the gap between
				// the two x values.
				coords[p].y = 6;
			}
			view.dispatchTouchEvent( MotionEvent.obtain( down, down + 10 * i, actions[i], xs[i].length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0 ) );
		}
		// A second of main-looper time lets work that the viewer posted with a delay run before
		// the test asserts.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
	}

	static void tap( View view )
	{
		// One finger goes down and up at x 5 without moving.
		gesture( view, new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }, new float[] { 5 }, new float[] { 5 } );
	}

	static void pinch( View view, float fromSpan, float toSpan )
	{
		// For 400 to 800, the fingers pass through 600, so the span changes in two move steps.
		float mid = ( fromSpan + toSpan ) / 2;
		// The second finger goes down and up as pointer index 1, shifted into the action's index
		// bits; finger 0 stays at x 0 throughout.
		gesture( view, new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT },
				new float[] { 0 }, new float[] { 0, fromSpan }, new float[] { 0, mid }, new float[] { 0, toSpan }, new float[] { 0, toSpan } );
		// The first finger lifts in a gesture of its own, with a new down time.
		gesture( view, new int[] { MotionEvent.ACTION_UP }, new float[] { 0 } );
	}

	@Test
	public void openLaysOutTheVideoAtTheAdjustedBox()
	{
		VideoViewer viewer = open();
		assertArrayEquals( new int[] { 20, 40, 600, 400 }, box( viewer ) );
		// The relative path from setPath is joined to external storage to give the path that is
		// played.
		assertEquals( Environment.getExternalStorageDirectory().getPath() + "/movies/clip.mp4", shadowOf( viewer.videoView ).getVideoPath() );
		assertEquals( host.context.getResourceId( "drawable.play_icon" ), icon( viewer ) );
		assertEquals( "[VIDEO_OPEN()]", host.context.statusEvents.toString() );
	}

	@Test
	public void openWithoutAValidSizeStartsNothingAndIsLogged()
	{
		// A string where an int belongs makes setSize throw, so no size is ever stored.
		host.call( "setSize", "10", 20, 300, 200, 160, 320 );
		host.call( "setPath", "movies/clip.mp4" );
		host.call( "open" );
		assertNull( host.started( VideoViewer.class ) );
		assertTrue( ShadowLog.getLogsForTag( "VideoExtension" ).stream().anyMatch( log -> log.msg.startsWith( "Other exception" ) ) );
	}

	@Test
	public void zeroDpiLeavesTheAdjustedBoxEmpty()
	{
		// A zero application DPI in the video class, and a zero device DPI in the PDF class, each
		// leave entries 6 to 9 of the array at zero.
		assertArrayEquals( new int[] { 0, 0, 0, 0 }, Arrays.copyOfRange( new AIRSize( 10, 20, 300, 200, 0, 320 ).array, 6, 10 ) );
		assertArrayEquals( new int[] { 0, 0, 0, 0 }, Arrays.copyOfRange( new com.radaee.AIRSize( 10, 20, 300, 200, 160, 0 ).getArray(), 6, 10 ) );
	}

	@Test
	public void playAndStopReachOnlyTheViewerWithTheSameId()
	{
		VideoViewer viewer = open();
		// A PLAY broadcast carrying another viewer's id must not start this one.
		host.app.sendBroadcast( new Intent( "com.vixonic.video.PLAY" ).putExtra( "VIDEO_ID", viewer.id + 1 ) );
		shadowOf( Looper.getMainLooper() ).idle();
		assertFalse( viewer.videoView.isPlaying() );
		host.call( "play" );
		assertTrue( viewer.videoView.isPlaying() );
		// Stop sends no status event of its own; only the two plays appear in the list below.
		host.call( "stop" );
		assertFalse( viewer.videoView.isPlaying() );
		host.call( "play" );
		assertTrue( viewer.videoView.isPlaying() );
		assertEquals( "[VIDEO_OPEN(), VIDEO_PLAY(), VIDEO_PLAY()]", host.context.statusEvents.toString() );
	}

	@Test
	public void touchesReachAirAndCloseWaitsForTheFingerToLift()
	{
		VideoViewer viewer = open();
		// The finger is still down when close arrives.
		gesture( viewer.relativeLayout, new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE }, new float[] { 5 }, new float[] { 7 } );
		host.call( "close" );
		// While the finger is down, close only hides the video; the activity finishes once the
		// lift comes, and VIDEO_CLOSE follows that ACTION_UP.
		assertEquals( View.INVISIBLE, viewer.videoView.getVisibility() );
		assertFalse( viewer.isFinishing() );
		gesture( viewer.relativeLayout, new int[] { MotionEvent.ACTION_UP }, new float[] { 8 } );
		assertTrue( viewer.isFinishing() );
		// Touches after closing are still forwarded as status events.
		tap( viewer.relativeLayout );
		// Each touch event reads as action(0, x, y), with y always 6 from gesture.
		assertEquals( "[VIDEO_OPEN(), ACTION_DOWN(0,5.0,6.0), ACTION_MOVE(0,7.0,6.0), ACTION_UP(0,8.0,6.0), VIDEO_CLOSE(), ACTION_DOWN(0,5.0,6.0), ACTION_UP(0,5.0,6.0)]",
				host.context.statusEvents.toString() );
	}

	@Test
	public void aTapTogglesPlayAndPause()
	{
		VideoViewer viewer = open();
		tap( viewer.videoView );
		assertTrue( viewer.videoView.isPlaying() );
		tap( viewer.videoView );
		assertFalse( viewer.videoView.isPlaying() );
		// After the second tap the pause icon shows; each tap toggles playback and sends
		// VIDEO_PLAY or VIDEO_PAUSE.
		assertEquals( host.context.getResourceId( "drawable.pause_icon" ), icon( viewer ) );
		assertEquals( "[VIDEO_OPEN(), VIDEO_PLAY(), VIDEO_PAUSE()]", host.context.statusEvents.toString() );
	}

	@Test
	public void aPinchGoesFullScreenAndBackOrTheEndRestoresTheBox()
	{
		VideoViewer viewer = open();
		int[] restored = box( viewer );
		int[] fullScreen = { 0, 0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT };
		// Spreading two fingers from 400 to 800 px apart switches to full screen, and pinching
		// back restores the box saved before.
		pinch( viewer.videoView, 400, 800 );
		assertArrayEquals( fullScreen, box( viewer ) );
		pinch( viewer.videoView, 800, 400 );
		assertArrayEquals( restored, box( viewer ) );
		pinch( viewer.videoView, 400, 800 );
		// Back while in full screen is consumed, returning true, and restores the box.
		assertTrue( viewer.onKeyDown( KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) ) );
		assertArrayEquals( restored, box( viewer ) );
		pinch( viewer.videoView, 400, 800 );
		viewer.videoView.seekTo( 5000 );
		// Completion is simulated after seeking to 5 s: it restores the box and rewinds to 0, and,
		// like the zooming, sends no status event.
		shadowOf( viewer.videoView ).getOnCompletionListener().onCompletion( null );
		assertArrayEquals( restored, box( viewer ) );
		assertEquals( 0, viewer.videoView.getCurrentPosition() );
		assertEquals( "[VIDEO_OPEN()]", host.context.statusEvents.toString() );
	}

	@Test
	public void aPlayerErrorClosesTheViewer()
	{
		VideoViewer viewer = open();
		// A player error finishes the viewer and tells AIR with VIDEO_CLOSE.
		shadowOf( viewer.videoView ).getOnErrorListener().onError( null, 1, 0 );
		assertTrue( viewer.isFinishing() );
		assertEquals( "[VIDEO_OPEN(), VIDEO_CLOSE()]", host.context.statusEvents.toString() );
	}
}
