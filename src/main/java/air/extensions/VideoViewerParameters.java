package air.extensions;

/**
 * Shared by the functions of one context: its video id, and the size and path that setSize and
 * setPath store for open.
 */
public class VideoViewerParameters
{
	protected long id;
	/**
	 * Size and path stay null until setSize or setPath succeeds.
	 */
	protected AIRSize size;
	protected String path;

	public VideoViewerParameters( long id )
	{
		this.id = id;
	}
}
