package com.radaee;

/**
 * Shared by the functions of one context: its id, and the size and path that setSize and setPath
 * store for open.
 */
public class PDFParameters {
	protected long id;
	/**
	 * Size and path stay null until setSize or setPath succeeds.
	 */
	protected AIRSize size;
	protected String path;

	public PDFParameters(long id) {
		this.id = id;
	}
}
