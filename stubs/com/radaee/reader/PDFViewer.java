// Stand-in for the PDF SDK's page view (a renderer, not rebuilt here): it shows a plain white page
// area while a document is open.
package com.radaee.reader;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import com.radaee.pdf.Document;

public class PDFViewer extends View
{
	protected Document document;

	public PDFViewer( Context context )
	{
		super( context );
	}

	public void Open( int pageNumber, Document document )
	{
		this.document = document;
		setBackgroundColor( Color.WHITE );
	}

	public void Close()
	{
		document = null;
		setBackgroundColor( Color.TRANSPARENT );
	}
}
