// Stand-in for the PDF SDK's document (a renderer, not rebuilt here): it checks only that the file
// can be read and starts like a PDF.
package com.radaee.pdf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Document
{
	private static final byte[] PDF_HEADER = "%PDF-".getBytes( StandardCharsets.US_ASCII );

	/** 0 when opened; -10 when the file can't be read; -3 when it doesn't start like a PDF. */
	public int Open( String path, String password, String permission )
	{
		byte[] head = new byte[PDF_HEADER.length];
		try ( InputStream in = new FileInputStream( path ) ) {
			if ( in.readNBytes( head, 0, head.length ) < head.length || !Arrays.equals( head, PDF_HEADER ) )
				return -3;
		}
		catch ( IOException ex ) {
			return -10;
		}
		return 0;
	}

	/** Nothing is held open between calls. */
	public void Close()
	{
	}
}
