/*
 * Acts as a singleton application hook whose attachBaseContext and onCreate do nothing. Its
 * working part is a static OAID string: mAppIdsUpdater writes it and getOaid reads it, and it
 * stays empty until the updater is called.
 */
package com.dalritor.sdk;

import android.app.Application;
import android.content.Context;

import com.dalritor.sdk.interfaces.IDalriTorApplication;
import com.dalritor.sdk.utils.MiitHelper;

/***
 * 游戏启动注入
 */
public class DalriTorApplication implements IDalriTorApplication {
    /**
     * OAID
     */
    private volatile static String oaid = "";

    /**
     * The lambda stores the id in the volatile static field, so a value written on a callback
     * thread is visible to later getOaid calls.
     */
    public final static MiitHelper.AppIdsUpdater mAppIdsUpdater = _oaid -> oaid = _oaid;

    private static final class DalriTorApplicationHolder {
        public static final DalriTorApplication INSTANCE = new DalriTorApplication();
    }

    public static DalriTorApplication getInstance() {
        return DalriTorApplicationHolder.INSTANCE;
    }

    private DalriTorApplication() {
    }

    public static String getOaid() {
        return oaid;
    }

    @Override
    public void attachBaseContext(Context baseContext) {

    }

    @Override
    public void onCreate(Application application) {
    }

}
