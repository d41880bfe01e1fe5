package com.dalritor.game.interf;

import com.dalritor.game.model.SGResult;

/**
 * DALRITOR reports both role operations immediately with code 1000, without calling the SDK.
 */
public interface SGRoleOptCallBackInf {
	void onCreate(SGResult result);
	void onUpgrade(SGResult result);	
}
