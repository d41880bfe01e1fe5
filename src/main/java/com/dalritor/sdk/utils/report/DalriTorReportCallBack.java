/*
 * No-op base for server replies; each engine query calls only its own method, so callers override
 * just what they need.
 */
package com.dalritor.sdk.utils.report;

public class DalriTorReportCallBack {
    public void onOpenReport(){};

    public void onOffReport(){};

    public void onActComplete(boolean act_complete){};

    public void onRegComplete(boolean act_complete, boolean reg_complete){};

    public void onPayComplete(boolean act_complete, boolean reg_complete, boolean pay_complete, int pay_money){};
}
