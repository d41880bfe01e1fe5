/*
 * Result callback whose one-argument onComplete forwards to the abstract two-argument form with a
 * new empty Bundle.
 */
package com.dalritor.game.interf;

import android.os.Bundle;

import com.dalritor.game.model.SGResult;

public abstract class SGCommonResult {
	
	public final void onComplete(SGResult result) {
		Bundle bundle = new Bundle();
		onComplete(result, bundle);
	}
	
	public abstract void onComplete(SGResult result, Bundle bundle);
}
