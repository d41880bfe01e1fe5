/*
 * Static switch for debug logging: Log forwards a tag and message to Android's debug log only
 * after Init(true).
 */
package com.zenlanor.cx.mtlbb;

import android.util.Log;

public class CYLog
{
	static private boolean isDebugMode = false;
	
	static public void Init(boolean debug)
	{
		isDebugMode = debug;
	}
	
	static public void Log(String tag,String log)
	{
		if(true == isDebugMode)
		{
			Log.d(tag, log);
		}
	}
}
