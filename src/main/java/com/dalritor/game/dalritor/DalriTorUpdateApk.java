package com.dalritor.game.dalritor;

import android.app.Activity;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.interf.SGUpdateApkInf;
import com.dalritor.game.model.SGUpdateInfo;
import com.dalritor.game.utils.SGLog;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.utils.SGUtils;

/**
 * The update module SGGameProxyCommon loads by name: downloads and installs the APK the last update
 * check offered (SGConfig.updateInfo status 1 with its url); with no update it does nothing.
 */
public class DalriTorUpdateApk implements SGUpdateApkInf {

    //使用holder方式实现延迟加载单例对象
    private static class DalriTorUpdateApkHolder {
        private static final DalriTorUpdateApk instance = new DalriTorUpdateApk();
    }

    private DalriTorUpdateApk() {
    }

    public static DalriTorUpdateApk getInstance() {
        return DalriTorUpdateApkHolder.instance;
    }

    @Override
    public void updateApk(final Activity act) {
        final SGUpdateInfo info = SGConfig.updateInfo;
        if (info.getStatus() != 1 || SGUtils.isNullOrEmpty(info.getUrl())) {
            SGLog.d("updateApk: no update");
            return;
        }
        // The download shows its dialogs, so it starts on the main thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DalriTorGameSDK.getInstance().realDowloadApk(act, info.getUrl());
            }
        });
    }
}
