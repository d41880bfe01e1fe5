package com.dalritor.game.interf;

import android.app.Activity;
import android.content.Intent;

import com.dalritor.game.model.SGPayParam;

public interface SGReportMethodInf {
    /**
     * DALRITORWrapper calls this only after the server confirms the order. It passes the same
     * SGPayParam that was given to the charger.
     */
    void onPaySuccess(SGPayParam payParam);

    void onLevel(Activity activity, String roleId, int level);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onInitWithConfig(Activity activity);

    void onSetUID(String uid);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStop(Activity activity);

    void onStart(Activity activity);

    void onDestroy(Activity activity);

    void onCreate(Activity activity);

    void onRestart(Activity activity);
}
