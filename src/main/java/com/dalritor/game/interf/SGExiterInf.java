package com.dalritor.game.interf;

import android.app.Activity;

/**
 * Channel exit handling; DALRITORExiter returns false from has3rdExitView and always calls
 * onNo3rdExiterProvide.
 */
public interface SGExiterInf {
	void exit(final Activity act, final SGExitCallbackInf callback);
	
	 boolean has3rdExitView(Activity currAct);
}
