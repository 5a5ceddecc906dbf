/*
 * Loads the XgNine native library on class load and declares its native getAuthString method.
 */
package com.xg.sdk;

public class XgSdk 
{
	static {  
		System.loadLibrary("XgNine");  
	}
    public native static String getAuthString(Object contextObject, String out, String extra);

}
