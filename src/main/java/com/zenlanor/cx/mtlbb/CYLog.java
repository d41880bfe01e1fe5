package com.zenlanor.cx.mtlbb;

import android.util.Log;

public class CYLog
{
	static private boolean IsOpenDebugModle = false;
	
	static public void Init(boolean debug)
	{
		IsOpenDebugModle = debug;
	}
	
	/**
	 * Debug logs are dropped unless Init(true) has been called.
	 */
	static public void Log(String tag,String log)
	{
		if(true == IsOpenDebugModle)
		{
			Log.d(tag, log);
		}
	}
}
