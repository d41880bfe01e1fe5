/*
 * Receives login and logout results, which DALRITORWrapper delivers from SDK callbacks.
 */
package com.dalritor.game.interf;

import com.dalritor.game.model.SGResult;

public interface SGUserListenerInf
{
	void onLogin(SGResult result);

	void onLogout(SGResult result);
}
