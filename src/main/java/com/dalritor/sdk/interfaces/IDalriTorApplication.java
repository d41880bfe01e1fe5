package com.dalritor.sdk.interfaces;

import android.app.Application;
import android.content.Context;

/**
 * @Description: Application 生命周期接口
 */
public interface IDalriTorApplication {

    /**
     * Application attachBaseContext
     */
    void attachBaseContext(Context context);

    /**
     * Application onCreate
     */
    void onCreate(Application application);
}
