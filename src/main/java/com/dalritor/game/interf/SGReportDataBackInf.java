/*
 * Single-method callback that receives an SGResult for a data report.
 */
package com.dalritor.game.interf;

import com.dalritor.game.model.SGResult;

public interface SGReportDataBackInf {
	public void onCallBack(SGResult result);

}
