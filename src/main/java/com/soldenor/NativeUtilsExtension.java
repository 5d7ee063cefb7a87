/*
 * Gives the AIR runtime a new NativeUtilsContext for each context request; initialize and dispose
 * do nothing.
 */
package com.soldenor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NativeUtilsExtension implements FREExtension 
{
    public NativeUtilsExtension() 
    {

    }

    @Override
    public FREContext createContext(String contextType) 
    {
        return new NativeUtilsContext();
    }

    @Override
    public void dispose() 
    {

    }

    @Override
    public void initialize() 
    {

    }

}
