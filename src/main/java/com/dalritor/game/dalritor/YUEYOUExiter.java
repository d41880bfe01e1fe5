/*
 * Decides how the game exits. When the SDK has its own exit dialog, exit hands control to it, and
 * YUEYOUWrapper's exit listener ends the process on success; otherwise the game's callback is told
 * to show its own dialog. has3rdExitView reports the same SDK check, so the game can ask in
 * advance.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;

import com.dalritor.game.interf.SGExitCallbackInf;
import com.dalritor.game.interf.SGExiterInf;
import com.rhsdk.platform.RhPlatform;

public class YUEYOUExiter implements SGExiterInf {

    public static YUEYOUExiter getInstance() {
        return YUEYOUExiter.ExiterHolder.instance;
    }

    @Override
    public void exit(Activity activity, SGExitCallbackInf sgExitCallbackInf) {
        if (RhPlatform.getInstance().hasExitGameDialog()) {
            //当sdk包含退出弹窗界面时，直接调用
            RhPlatform.getInstance().exit(activity);
        } else {
            //当sdk不包含退出弹窗界面时，调用游戏自身的弹窗
            if (sgExitCallbackInf != null) {
                sgExitCallbackInf.onNo3rdExiterProvide();
            }
        }
    }

    @Override
    public boolean has3rdExitView(Activity activity) {
        // 是否有第三方的退出界面
        return RhPlatform.getInstance().hasExitGameDialog();
    }

    private static class ExiterHolder {
        private static final YUEYOUExiter instance = new YUEYOUExiter();
    }
}
