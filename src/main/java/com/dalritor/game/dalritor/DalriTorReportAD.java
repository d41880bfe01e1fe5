package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Intent;

import com.dalritor.game.SGReportCommon;
import com.dalritor.game.model.SGVar;
import com.dalritor.game.utils.SGLog;

/**
 * The report module SGGameProxyCommon loads by name: ad attribution through the report engine
 * (reportConfig, then activation, registration and payment as the server asks). Its presence also
 * makes DALRITORWrapper confirm a paid order with the server before telling the game.
 */
public class DalriTorReportAD extends SGReportCommon {

    //使用holder方式实现延迟加载单例对象
    private static class DalriTorReportADHolder {
        private static final DalriTorReportAD instance = new DalriTorReportAD();
    }

    private DalriTorReportAD() {
    }

    public static DalriTorReportAD getInstance() {
        return DalriTorReportADHolder.instance;
    }

    /**
     * Runs before the report config request is scheduled: switches the engine's queries on.
     */
    @Override
    protected void extendMethodInit(Activity activity) {
        SGLog.d("DalriTorReportAD...extendMethodInit");
        setReadAMData(true);
    }

    /**
     * The channel name sent as "ad_type": the channel of the properties file.
     */
    @Override
    protected String setChannel() {
        return SGVar.platform;
    }

    @Override
    public void onLevel(Activity activity, String roleId, int level) {
        SGLog.d("DalriTorReportAD...onLevel:" + roleId + "," + level);
    }

    @Override
    public void onResume(Activity activity) {
        SGLog.d("DalriTorReportAD...onResume");
    }

    @Override
    public void onPause(Activity activity) {
        SGLog.d("DalriTorReportAD...onPause");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SGLog.d("DalriTorReportAD...onActivityResult");
    }

    @Override
    public void onStop(Activity activity) {
        SGLog.d("DalriTorReportAD...onStop");
    }

    @Override
    public void onStart(Activity activity) {
        SGLog.d("DalriTorReportAD...onStart");
    }

    @Override
    public void onDestroy(Activity activity) {
        SGLog.d("DalriTorReportAD...onDestroy");
    }

    @Override
    public void onCreate(Activity activity) {
        SGLog.d("DalriTorReportAD...onCreate");
    }

    @Override
    public void onRestart(Activity activity) {
        SGLog.d("DalriTorReportAD...onRestart");
    }
}
