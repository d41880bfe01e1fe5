package com.dalritor.sdk.utils;

import android.content.Context;

/**
 * 设备标识（OAID）获取. The OAID library is not part of this build, so no OAID can be read: the
 * helper reports an empty OAID to its updater, which keeps the SDK's OAID "".
 */
public class MiitHelper {

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        if (appIdsUpdater != null) {
            appIdsUpdater.onIdsValid("");
        }
    }

    /**
     * 设备标识回调
     */
    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }
}
