package com.dalritor.game.interf;

import com.dalritor.game.model.SGResult;

public interface SGPayCallBackInf {
	/**
	 * In DALRITOR, code 1000 means paid; failures arrive as -990000 with a message.
	 */
	void onPay(SGResult result);
}
