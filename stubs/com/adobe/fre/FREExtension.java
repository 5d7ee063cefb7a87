// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the
// runtime creates an extension's initializer class through this interface.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
