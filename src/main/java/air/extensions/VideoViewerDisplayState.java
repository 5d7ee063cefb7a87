/*
 * Two display modes the video viewer switches between: full screen or original box.
 */
package air.extensions;

public enum VideoViewerDisplayState
{
	FULLSCREEN, RESTORED
}
