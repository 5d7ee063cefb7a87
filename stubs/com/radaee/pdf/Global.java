// Stand-in for the PDF SDK's global set-up (a renderer, not rebuilt here): this stand-in keeps no
// library state or temporary files, so both calls have nothing to do.
package com.radaee.pdf;

import android.content.Context;

public class Global
{
	public static void Init( Context context )
	{
	}

	public static void RemoveTmp()
	{
	}
}
