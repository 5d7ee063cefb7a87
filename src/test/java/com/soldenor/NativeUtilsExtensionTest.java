/*
 * Checks that the utils extension gives a NativeUtilsContext for any context type, here "any", and
 * that the context offers no functions.
 */
package com.soldenor;

import static org.junit.Assert.*;

import com.adobe.fre.FREContext;
import org.junit.Test;

public class NativeUtilsExtensionTest
{
    @Test
    public void anyContextTypeGivesAContextWithNoFunctions()
    {
        FREContext context = new NativeUtilsExtension().createContext( "any" );
        assertTrue( context instanceof NativeUtilsContext );
        assertTrue( context.getFunctions().isEmpty() );
    }
}
