/*
 * Singleton exit handler that leaves exit handling to the caller and offers no exit view of its
 * own.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;

import com.dalritor.game.interf.SGExitCallbackInf;
import com.dalritor.game.interf.SGExiterInf;

public class DALRITORExiter implements SGExiterInf {

	private static class DALRITORExiterHolder {
		private static final DALRITORExiter instance = new DALRITORExiter();
	}

	private DALRITORExiter() {
	}

	public static DALRITORExiter getInstance() {
		return DALRITORExiterHolder.instance;
	}

	@Override
	public void exit(Activity act, SGExitCallbackInf callback) {
		// A null callback makes exit do nothing.
		if (callback != null) {
			callback.onNo3rdExiterProvide();
		}
	}

	@Override
	public boolean has3rdExitView(Activity currAct) {
		return false;
	}

}
