/*
 * Payment entry points a channel provides: fixed amount, unfixed amount, and building channel pay
 * parameters.
 */
package com.dalritor.game.interf;

import android.content.Context;

import com.dalritor.game.model.SGPayParam;

public interface SGChargerInf {
	void payFixed(final Context ctx, final SGPayParam payParam);
	
	void payUnFixed(Context ctx, final SGPayParam payParam);

	String getChannelPayParams(SGPayParam payParam);

}
