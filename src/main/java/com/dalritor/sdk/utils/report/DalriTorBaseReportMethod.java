/*
 * Abstract base that gates event reporting on two flags: a local one set through setReadAMData and
 * a server one from the reportConfig reply. getReportConfig must run first. It stores the caller's
 * Bundle, which later queries reuse, and gives the engine the subclass's setChannel() value. Once
 * the server opens reporting, it asks whether to commit activation. upRegister(params) and
 * upMoney(params) query the server and, depending on the reply and on whether activation was
 * already committed, send events 1 (activation), 2 (registration) and 3 (payment) through the
 * engine's commitData. mActReport records that activation has been committed.
 */
package com.dalritor.sdk.utils.report;

import android.content.Context;
import android.os.Bundle;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;

import java.util.HashMap;

public abstract class DalriTorBaseReportMethod {

    /**
     * Set only in getReportConfig; later device-id lookups depend on it.
     */
    private Context mContext = null;
    private boolean mReadAMData = false;
    /**
     * Both volatile flags are written inside engine response callbacks and read by the calling
     * methods.
     */
    private volatile boolean mOpenReport = false;
    private volatile boolean mActReport = false;
    /**
     * The same Bundle instance the caller passed to getReportConfig. getReportActInfo, upRegister
     * and upMoney put keys straight into it, so keys pile up; for example, "pay_money" stays in
     * later requests.
     */
    private Bundle mBaseBundle = null;
    private DalriTorBaseReportEngine mReportEngine = null;

    protected DalriTorBaseReportMethod() {
        mReportEngine = DalriTorBaseReportEngine.getInstance();
    }

    public void setReadAMData(boolean readAMData){
        this.mReadAMData = readAMData;
    }

    private void setOpenReport(boolean openReport){
        this.mOpenReport = openReport;
    }

    private boolean isActReport(){
        return this.mActReport;
    }

    private void setActReport(boolean actReport){
        this.mActReport = actReport;
    }

    private Bundle getBaseBundle(){
        return this.mBaseBundle;
    }

    private void setBaseBundle(Bundle mBaseBundle){
        this.mBaseBundle = mBaseBundle;
    }

    protected boolean readAndroidManifestState(){
        return mReadAMData;
    }
    protected boolean readServerReportState(){
        return mOpenReport;
    }

    /**
     * Does nothing unless setReadAMData(true) was called first. The server reply then decides
     * mOpenReport, which gates upRegister and upMoney.
     */
    public void getReportConfig(final Bundle data){
        if (readAndroidManifestState()){
            mContext = DalriTorConfig.s_Activity;
            mReportEngine.setChannel(setChannel());
            setBaseBundle(data);
            mReportEngine.reportConfig(data, new DalriTorReportCallBack() {
                @Override
                public void onOpenReport() {
                    setOpenReport(true);
                    // The activation query is sent only after the server opens reporting.
                    getReportActInfo();
                }

                @Override
                public void onOffReport() {
                    setOpenReport(false);
                }
            });
        }
    }

    /**
     * The base Bundle is non-null here because this method is reached only from the
     * getReportConfig callback, after setBaseBundle.
     */
    private void getReportActInfo(){
        Bundle data = getBaseBundle();
        data.putString("device_id", DalriTorDeviceUtils.getOpenUDID(mContext));
        mReportEngine.reportActInfo(data, new DalriTorReportCallBack() {
            @Override
            public void onActComplete(boolean act_is_report) {
                // initOtherSDK commits event 1 without checking whether activation was already
                // committed.
                if (act_is_report){
                        initOtherSDK();
                }
            }
        });
    }

    /**
     * Needs mOpenReport. If activation is already committed, a "yes" for registration commits
     * event 2. Otherwise a "yes" for activation commits event 1 first, then event 2 if
     * registration is also allowed. Example: not yet activated and the reply is (yes, no), so only
     * event 1 is sent.
     */
    protected void upRegister(HashMap<String, Object> params){
        if (readServerReportState()){
            Bundle data = getBaseBundle();
            data.putString("device_id", DalriTorDeviceUtils.getOpenUDID(mContext));
            data.putString("uid", DalriTorConfig.dalriTorUser.getUid());
            mReportEngine.reportRegInfo(data, new DalriTorReportCallBack() {
                @Override
                public void onRegComplete(boolean act_is_report, boolean reg_is_report) {
                    if (isActReport() && reg_is_report){
                        upRegister();
                    }else if (act_is_report && !isActReport()){
                        setActReport(true);
                        initOtherSDK();
                        if (reg_is_report){
                            upRegister();
                        }
                    }
                }
            });
        }
    }

    protected void upMoney(HashMap<String, Object> params){
        if (readServerReportState()){
            // String.valueOf turns an absent "pay_money" into the string "null".
            String pay_money = String.valueOf(params.get("pay_money"));
            Bundle data = getBaseBundle();
            data.putString("uid", DalriTorConfig.dalriTorUser.getUid());
            data.putString("device_id", DalriTorDeviceUtils.getOpenUDID(mContext));
            data.putString("pay_money", pay_money);
            mReportEngine.reportPayInfo(data, new DalriTorReportCallBack() {
                @Override
                public void onPayComplete(boolean act_report, boolean reg_report, boolean pay_report, int pay_report_money) {
                    // Example: activation already committed and the reply says pay yes with money
                    // 600, giving commitData(3, orderId, 600).
                    if (isActReport() && pay_report){
                        upPay(params , pay_report_money);
                    }else if (act_report && !isActReport()){
                        setActReport(true);
                        initOtherSDK();
                        if (reg_report){
                            upRegister();
                        }
                        if (pay_report){
                            upPay(params, pay_report_money);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the flag before committing, so later replies take the "already activated" branch.
     */
    protected void initOtherSDK(){
        setActReport(true);
        mReportEngine.commitData(1,"", 0);
    }

    protected void upRegister(){
        mReportEngine.commitData(2,"", 0);
    }


    protected void upPay(HashMap<String, Object> params, int reportMoney){
        // Reads the key "oder_id" as spelled; an absent key gives the string "null".
        String orderId = String.valueOf(params.get("oder_id"));
        mReportEngine.commitData(3, orderId, reportMoney);
    }

    /**
     * Subclass supplies the channel string that getReportConfig gives the engine and commitData
     * sends as "ad_type".
     */
    protected abstract String setChannel();
}
