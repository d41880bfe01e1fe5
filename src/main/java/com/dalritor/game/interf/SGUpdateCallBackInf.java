/*
 * Single-method callback that receives an SGUpdateInfo result.
 */
package com.dalritor.game.interf;

import com.dalritor.game.model.SGUpdateInfo;

public interface SGUpdateCallBackInf {
	public void onResult(SGUpdateInfo updateInfo);
}
