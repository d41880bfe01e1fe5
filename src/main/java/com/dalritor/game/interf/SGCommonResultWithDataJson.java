/*
 * Callback that takes an SGDataJson; its result-and-bundle onComplete does nothing unless a
 * subclass overrides it.
 */
package com.dalritor.game.interf;

import android.os.Bundle;

import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.net.SGDataJson;

public abstract class SGCommonResultWithDataJson {
	
	@SuppressWarnings("unused")
	public void onComplete(SGResult result, Bundle bundle)
	{
		
	}
	
	public abstract void onComplete(SGDataJson data);
}
