// Stand-in for the AIR runtime's Java API (com.adobe.fre): a native function that ActionScript
// calls through its context.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
}
