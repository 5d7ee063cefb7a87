// Stand-in for the AIR runtime's Java API (com.adobe.fre): wraps a value that the host passes to a
// native function. A getter of the wrong type throws ClassCastException.
package com.adobe.fre;

public class FREObject
{
	protected final Object value;

	public FREObject( Object value )
	{
		this.value = value;
	}

	public int getAsInt()
	{
		return (Integer) value;
	}

	public String getAsString()
	{
		return (String) value;
	}
}
