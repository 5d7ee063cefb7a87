package com.soldenor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The utils extension's context; the extension names no function, so AIR gets an empty map.
 */
public class NativeUtilsContext extends FREContext 
{
    @Override
    public Map<String, FREFunction> getFunctions() 
    {
        return new HashMap<String, FREFunction>();
    }

    /**
     * Holds nothing, so there is nothing to release here.
     */
    @Override
    public void dispose() 
    {
    }
}
