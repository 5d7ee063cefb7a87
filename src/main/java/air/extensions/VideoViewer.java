/*
 * Plays one video file from external storage in an Activity, inside a box laid over the layout,
 * and takes play, stop and close commands from broadcasts that carry the video id. onCreate reads
 * the id, box and path from the launching Intent and looks up the extension context by id. It then
 * registers three receivers, builds the video view and an icon overlay sharing one box, and wires
 * up the touch handling. Taps toggle playback and pinches switch between full screen and the
 * original box, while touches elsewhere on the layout are forwarded as status events. The close
 * and touchInProgress flags hold a close request back until any touch ends, and then closeVideo
 * unregisters the receivers once, reports VIDEO_CLOSE and finishes.
 */
package air.extensions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.adobe.fre.FREContext;

public class VideoViewer extends Activity 
{
	
	/** This viewer's id, which its receivers compare the broadcast id against. */
	protected long id;

	/**
	 * Set in onCreate from VideoExtensionContext.freMap by id; every status event and resource
	 * lookup goes through it, so nothing else may run before onCreate sets it.
	 */
	protected FREContext context;
	
	/**
	 * Box for the restored state; its adjusted x, y, width and height give the margins and size
	 * used by onCreate and restoreSize.
	 */
	protected AIRSize size;
	
	/**
	 * Relative to the external storage directory; onCreate joins the two with a slash.
	 */
	protected String path;
	
	protected RelativeLayout relativeLayout;
	protected VideoView videoView;
	protected LinearLayout videoViewLinearLayout;
	
	protected ImageView playingStateIcon;
	protected LinearLayout iconLinearLayout;
	
	protected BroadcastReceiver playReceiver;
	protected BroadcastReceiver stopReceiver;
	protected BroadcastReceiver closeReceiver;
	
	protected GestureDetector videoViewGestureDetector;
	protected ScaleGestureDetector videoViewScaleGestureDetector;
	
	/**
	 * touchInProgress is true from an ACTION_DOWN on the layout until the matching UP or CANCEL,
	 * and close marks a pending close request; checkShouldClose closes only when close is set and
	 * no touch is in progress.
	 */
	protected boolean touchInProgress = false;
	protected boolean close = false;
	
	/**
	 * Starts RESTORED; fullscreenSize and restoreSize switch it, and completion and the back key
	 * read it to leave full screen.
	 */
	protected VideoViewerDisplayState displayState = VideoViewerDisplayState.RESTORED;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	Log.i("VideoExtension","Activity created.");
    	
    	//Get the video ID, size and path from the Intent
    	Bundle extras = getIntent().getExtras();
    	if (extras != null) 
    	{
    	    id = extras.getLong("VIDEO_ID");
    	    size = new AIRSize(extras.getIntArray("VIDEO_SIZE"));
    	    path = extras.getString("VIDEO_PATH");
    	}
    	
    	close = false;
    	touchInProgress = false;
        
        // Without extras, id is 0, so the context lookup returns null and the next line throws.
        context = VideoExtensionContext.freMap.get(id);
        
        //Set the View
		this.setContentView(context.getResourceId("layout.activity_main"));
        
        //Play Broadcast Receiver
        playReceiver = new BroadcastReceiver()
        {
			@Override
			public void onReceive(Context context, Intent intent) 
			{			
				//Get the video ID that was broadcasted
				long idBroadcasted = intent.getLongExtra("VIDEO_ID", 0);
				//Check to see if the broadcasted ID is ours
				if (idBroadcasted == id)
				{
					play();					
				}
			}          	
        };
        // Each of the three receivers is registered on this activity and is unregistered exactly
        // once, by closeVideo or else by onDestroy.
        IntentFilter playIntentFilter = new IntentFilter("com.vixonic.video.PLAY");
        registerReceiver(playReceiver, playIntentFilter); 	
        
        //Stop Broadcast Receiver
        stopReceiver = new BroadcastReceiver()
        {
			@Override
			public void onReceive(Context context, Intent intent) 
			{			
				//Get the video ID that was broadcasted
				long idBroadcasted = intent.getLongExtra("VIDEO_ID", 0);
				//Check to see if the broadcasted ID is ours
				if (idBroadcasted == id)
				{
					stop();					
				}
			}          	
        };
        IntentFilter stopIntentFilter = new IntentFilter("com.vixonic.video.STOP");
        registerReceiver(stopReceiver, stopIntentFilter); 	
        
        
        //Close Broadcast Receiver
        closeReceiver = new BroadcastReceiver()
        {
			@Override
			public void onReceive(Context cont, Intent intent) 
			{			
				//Get the video ID that was broadcasted
				long idBroadcasted = intent.getLongExtra("VIDEO_ID", 0);
				//Check to see if the broadcasted ID is ours
				if (idBroadcasted == id)
				{
					// close is set before checkShouldClose runs, so the close happens at once
					// unless a touch is underway; in that case the ACTION_UP or ACTION_CANCEL
					// branch finishes it.
					close = true;
					stop();
					// Hidden at once so the video disappears even while the close waits for the
					// touch to end.
					videoView.setVisibility(View.INVISIBLE);
					checkShouldClose();				
				}
			}          	
        };
        IntentFilter closeIntentFilter = new IntentFilter("com.vixonic.video.CLOSE");
        registerReceiver(closeReceiver, closeIntentFilter); 	
 
        //Create the video view
        videoView = new VideoView(this.getBaseContext());
        // Any playback error logs its codes and closes the viewer; returning true marks the error
        // handled, so MediaPlayer does not go on to call the completion listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) 
			{
				Log.w("VideoExtension", "What: " + String.valueOf(what)+
						" Value" + String.valueOf(extra));
				closeVideo();	
				return true;
			}        	
        });
        // For example, a path of movies/a.mp4 becomes the external storage directory followed by
        // /movies/a.mp4.
        videoView.setVideoPath(Environment.getExternalStorageDirectory().getPath() + "/" + path);
        
        videoViewLinearLayout = new LinearLayout(this.getBaseContext());
        // The wrapper fills the box and centers the video view, which is measured with
        // WRAP_CONTENT rather than stretched to the box.
        videoViewLinearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams liLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        videoViewLinearLayout.addView(videoView, liLayoutParams);
        
        //Add view to the relative layout
        relativeLayout = (RelativeLayout) this.findViewById(context.getResourceId("id.RelativeLayout")); 
        // The same params are given to both the video wrapper and the icon wrapper, so the icon
        // overlays exactly the video's box; fullscreenSize and restoreSize always update the two
        // together.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size.adjustedWidth, size.adjustedHeight);
        params.leftMargin = size.adjustedX;
        params.topMargin = size.adjustedY;
        relativeLayout.addView(videoViewLinearLayout, params);
        
        //Create playing state icon
        playingStateIcon = new ImageView(this.getBaseContext());
        
        //Put this icon in a linear layout so we can center the image using GRAVITY_CENTER
        iconLinearLayout = new LinearLayout(this.getBaseContext());
        iconLinearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLinearLayout.addView(playingStateIcon, iconLayoutParams);
        
        //Add the linear layout to the video display area
        relativeLayout.addView(iconLinearLayout, params);
        
        //Create gesture detector for all touch events
        videoViewGestureDetector = new GestureDetector(this, new VideoViewGestureListener(), null, false);
        videoViewScaleGestureDetector = new ScaleGestureDetector(this, new VideoViewerScaleGestureListener());
        
       videoView.setOnTouchListener(new View.OnTouchListener() 
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Both detectors see every event, so a tap toggles playback and a pinch resizes.
				boolean tapHandled = videoViewGestureDetector.onTouchEvent(event);
				return videoViewScaleGestureDetector.onTouchEvent(event) || tapHandled;
			}
        });
        
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinds, leaves full screen, and shows the play icon without a fade, so it stays
				// on screen as a replay prompt.
				videoView.seekTo(0);
				if (displayState == VideoViewerDisplayState.FULLSCREEN)
				{
					restoreSize();
				}
				showPlayingIcon(false, 0);				
			}
        	
        });
        
        //Touch Listener
        relativeLayout.setOnTouchListener(new View.OnTouchListener()
        {
			// A touch that begins on the video view is consumed there, because its gesture
			// listener accepts every down, so this handler reports the touches that land elsewhere
			// on the layout.
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{						
				float touchX = event.getX();
				float touchY = event.getY();
				// Only the first pointer is reported, as id,x,y in layout coordinates, for example
				// 0,120.5,300.0.
				int touchID = event.getPointerId(0);
				
				String message = String.valueOf(touchID) + "," + String.valueOf(touchX) + "," + String.valueOf(touchY);
				                      		
				Log.i("VideoExtension", "Touch " + message);
            	// getAction is compared whole, so the pointer-down and pointer-up actions of a
            	// second finger match none of these branches.
            	if(event.getAction()==MotionEvent.ACTION_DOWN) 
            	{				
            		Log.i("VideoExtension", "ACTION_DOWN ID: " + touchID);
            		
            		touchInProgress = true;
            		context.dispatchStatusEventAsync("ACTION_DOWN", message);
    			}
            	else if(event.getAction()==MotionEvent.ACTION_UP)
            	{
            		Log.i("VideoExtension", "ACTION_UP ID: " + touchID);
            		
            		touchInProgress = false;
            		context.dispatchStatusEventAsync("ACTION_UP", message);     
            		// Completes a close that arrived while this touch was in progress.
            		checkShouldClose();
            	}
            	else if(event.getAction()==MotionEvent.ACTION_CANCEL)
            	{
            		// A cancelled touch ends too, so a close requested during it still happens.
            		touchInProgress = false;
            		checkShouldClose();
            	}
    			else if(event.getAction()==MotionEvent.ACTION_MOVE)
    			{
    				Log.i("VideoExtension", "ACTION_MOVE ID: " + touchID);
    				context.dispatchStatusEventAsync("ACTION_MOVE", message);    				
    			}
            	
    			// Claiming every event keeps the rest of the gesture coming to this listener, so
    			// the UP that clears touchInProgress is seen.
    			return true;
			}       	        	
        });	
        
    	// Tells the extension side the viewer is open once its views, receivers and listeners are
    	// in place.
    	context.dispatchStatusEventAsync("VIDEO_OPEN", "");
    	
    	//Show play icon briefly
		showPlayingIcon(true, 0);
    }
    
    /**
     * Called after a close request and at the end of each touch; whichever of the two comes last
     * triggers closeVideo.
     */
    protected void checkShouldClose()
    {
    	Log.i("VideoExtension", "Close: " + String.valueOf(close) +
        		" TiP: " + String.valueOf(touchInProgress));
    	
    	if (close == true && touchInProgress == false)
    	{
    		closeVideo();    		
    	}
    }
    
    /**
     * Starts or resumes playback; reached from the play broadcast and from a tap while not
     * playing.
     */
    protected void play()
    {
    	videoView.start();
    	context.dispatchStatusEventAsync("VIDEO_PLAY", "");
    }
    
    /**
     * Reached only from a tap while the video is playing.
     */
    protected void pause()
    {
    	videoView.pause();
    	context.dispatchStatusEventAsync("VIDEO_PAUSE", "");
    }
    
    /**
     * Used by the stop and close broadcasts; unlike play and pause it dispatches no status event.
     */
    protected void stop()
    {
    	// Pauses at the start and keeps the player, so a later play() plays the video again.
    	videoView.pause();
    	videoView.seekTo(0);
    }
    
    /**
     * FILL_PARENT with zero margins makes both wrappers cover the whole layout, and their
     * centering keeps the video in the middle.
     */
    protected void fullscreenSize()
	{
		displayState = VideoViewerDisplayState.FULLSCREEN;
		//Resize to full screen
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		relativeLayout.updateViewLayout(videoViewLinearLayout, params);
		relativeLayout.updateViewLayout(iconLinearLayout, params);
	}
	
	/**
	 * Rebuilds the params from size on each call, giving the same box that onCreate used.
	 */
	protected void restoreSize()
	{
		displayState = VideoViewerDisplayState.RESTORED;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size.adjustedWidth, size.adjustedHeight);
		params.leftMargin = size.adjustedX;
		params.topMargin = size.adjustedY;
		relativeLayout.updateViewLayout(videoViewLinearLayout, params);
		relativeLayout.updateViewLayout(iconLinearLayout, params);
	}
	    
    /**
     * With fadeOut false the play icon simply stays visible; with true it waits startOffset ms,
     * fades from opaque to clear over 500 ms, then is hidden, so a startOffset of 200 leaves it
     * fully gone at 700 ms.
     */
    protected void showPlayingIcon(boolean fadeOut, int startOffset)
    {
    	//Show play icon briefly
		playingStateIcon.clearAnimation();
		playingStateIcon.setImageResource(context.getResourceId("drawable.play_icon"));
		playingStateIcon.setVisibility(View.VISIBLE);
		
		if (fadeOut == true)
		{
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(500);
			anim.setStartOffset(startOffset);
			anim.setAnimationListener(
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							playingStateIcon.setVisibility(View.VISIBLE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							// AlphaAnimation does not keep its end state by default, so without
							// this the icon would pop back to full opacity when the fade ends.
							playingStateIcon.setVisibility(View.INVISIBLE);
						}
					});
			playingStateIcon.startAnimation(anim);
		}
    }
    
    /**
     * Works like showPlayingIcon, with the pause image instead of the play image.
     */
    protected void showPauseIcon(boolean fadeOut, int startOffset)
    {
    	//Show pause icon briefly
		playingStateIcon.clearAnimation();
		playingStateIcon.setImageResource(context.getResourceId("drawable.pause_icon"));
		playingStateIcon.setVisibility(View.VISIBLE);
		
		if (fadeOut == true)
		{
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(500);
			anim.setStartOffset(startOffset);
			anim.setAnimationListener(
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							playingStateIcon.setVisibility(View.VISIBLE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							playingStateIcon.setVisibility(View.INVISIBLE);
						}
					});
			playingStateIcon.startAnimation(anim);
		}
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	    // The first press of back is always consumed: in full screen it restores the box, and
	    // otherwise it does nothing, so it does not leave the viewer; repeats go to the default
	    // handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) { 
	    	
	    	if (displayState == VideoViewerDisplayState.FULLSCREEN)
	    	{
	    		restoreSize();
	    	}
	    	
	        return true; 
	    
	    }
	    return super.onKeyDown(keyCode, event);
	
	}
	
	/**
	 * Runs once: closeReceiver is null after it, as unregistering a receiver a second time throws
	 * IllegalArgumentException.
	 */
	protected void closeVideo()
	{	
		Log.i("VideoExtension", "Close");
		if (closeReceiver == null)
			return;
		
		unregisterReceiver(stopReceiver);
		unregisterReceiver(playReceiver);
		unregisterReceiver(closeReceiver);
		closeReceiver = null;
		
		// Reported before finish so the extension side hears of the close as the activity goes
		// away.
		context.dispatchStatusEventAsync("VIDEO_CLOSE", "");
		
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregisters the receivers when the activity ends without closeVideo.
		if (closeReceiver != null)
		{
			unregisterReceiver(stopReceiver);
			unregisterReceiver(playReceiver);
			unregisterReceiver(closeReceiver);
		}
		super.onDestroy();
	}
    
    //=================================================================================================//
    // GESTURE LISTENERS
    //=================================================================================================//
    
    class VideoViewGestureListener extends GestureDetector.SimpleOnGestureListener 
	{
	     /**
	      * Returning true claims the down, so the rest of the gesture and the single tap reach
	      * this detector, and the touch is kept from the layout's listener.
	      */
	     @Override
	     public boolean onDown(MotionEvent ev) {
	         return true;
	     }
	     
	     @Override
	     public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	        float velocityY) {
	         // Flings and scrolls are consumed and otherwise ignored.
	         return true;
	     }

	     @Override
	     public void onLongPress(MotionEvent ev) {
	     }

	     @Override
	     public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	        float distanceY) {
	         return true;
	     }

	     @Override
	     public void onShowPress(MotionEvent ev) {
	     }

	     @Override
	     public boolean onSingleTapUp(MotionEvent ev) {
	    	 // A tap toggles playback, showing the pause or the play icon, which starts to fade
	    	 // after 200 ms.
	    	 if (videoView.isPlaying() == true)
	    	 {
		    	 pause();
		    	//Show pause icon briefly
		    	 showPauseIcon(true, 200);
	    	 }
	    	 else
	    	 {
	    		 play();
	    		//Show play icon briefly
		         showPlayingIcon(true, 200);
	    	 }
	         return true;
	     }
	}
    
    class VideoViewerScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener 
    {
    	/**
    	 * Finger spread recorded when a pinch starts, compared with the spread when it ends.
    	 */
    	protected float beginSpan;
    	
    	@Override
    	public boolean onScaleBegin(ScaleGestureDetector detector) 
    	{
    		beginSpan = detector.getCurrentSpan();
    		return true;
    	}
    	
    	@Override
    	public void onScaleEnd(ScaleGestureDetector detector) 
    	{
    		// The whole pinch counts: a spread wider at the end than at the start goes full screen,
    		// and anything else restores the original box.
    		if (detector.getCurrentSpan() > beginSpan) 
    		{
    			fullscreenSize();    		 
    		}
    		else
    		{
    			restoreSize();
    		}
    	}
    }
}
