/*
 * Sets up the RhPlatform SDK and turns its asynchronous callbacks into the game framework's
 * results. init builds the game setting, installs six listeners and only then starts platform
 * init, so the init outcome reaches the init listener. Login and switch-account success turn the
 * SDK token into login data through SGGameProxy and set DalriTorConfig.isLogin, and logout clears
 * it. Account events go to the static user listener held by YUEYOUUserManagerImpl and payment
 * events go to the static callback held by YUEYOUCharger; each is skipped when that field is null.
 * A successful exit ends the process.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dalritor.game.SGGameProxy;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.rhsdk.RhToken;
import com.rhsdk.platform.RhExitListener;
import com.rhsdk.platform.RhInitListener;
import com.rhsdk.platform.RhLoginListener;
import com.rhsdk.platform.RhLogoutListener;
import com.rhsdk.platform.RhPayListener;
import com.rhsdk.platform.RhPlatform;
import com.rhsdk.platform.RhSwitchAccountListener;

/**
 * 阅游sdk逻辑处理类
 */
class YUEYOUWrapper {
    private static YUEYOUWrapper uniqueInstance = null;
    /**
     * Kept from init and used as the activity for platform init.
     */
    private Activity mActivity;

    /**
     * The holder class gives one lazily created instance, shared with the onCreate of
     * YUEYOUActivityStubImpl.
     */
    public static YUEYOUWrapper getInstance() {
        return WrapperHolder.instance;
    }

    /**
     * Builds the game setting from SGVar and publishes it in DalriTorConfig before platform init.
     * Any exception is reported as init failure -990000, the same as the init listener's onFailed.
     */
    public void init(Activity activity) {
        mActivity = activity;
        try {
            DalriTorGameSetting gameSetting = new DalriTorGameSetting();
            gameSetting.setGame(SGVar.sgGameConfig.getGame());
            gameSetting.setSecretId(SGVar.secretId);
            gameSetting.setSecretKey(SGVar.secretKey);
            // The SDK takes Configuration values: portrait (2 here) goes in as 1, landscape and any
            // other value as 2 (Configuration.ORIENTATION_LANDSCAPE).
            if (SGVar.sgGameConfig.getOrientation() == SGConst.ORIENTATION_PORTRAIT) {
                gameSetting.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            } else {
                gameSetting.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
            }
            gameSetting.setPlatform(SGVar.platform);
            gameSetting.setAd_channel_id(SGVar.ad_channel_id);
            gameSetting.setAd_channel_child_id(SGVar.ad_channel_child_id);
            gameSetting.setAppid(SGVar.appid);
            DalriTorConfig.dalriTorGameSetting = gameSetting;

            // Listeners must be installed before init, or the SDK's init result has nowhere to go.
            // The listener fields are final instance fields set at construction, so they are
            // already non-null here even though they are declared further down.
            setYYListener();
            RhPlatform.getInstance().init(mActivity);
        } catch (Exception e) {
            SGResult result = SGResult.withCode(SGConst.CODE_UNKNOWN_ERR);
            SGGameProxy.instance().initCallBack(result);
        }
    }

    private void setYYListener() {
        RhPlatform.getInstance().setInitListener(rhInitListener);
        RhPlatform.getInstance().setLogoutListener(rhLogoutListener);
        RhPlatform.getInstance().setLoginListener(rhLoginListener);
        RhPlatform.getInstance().setSwitchAccountListener(rhSwitchAccountListener);
        RhPlatform.getInstance().setPayListener(rhPayListener);
        RhPlatform.getInstance().setExitListener(rhExitListener);
    }

    /**
     * Both outcomes go to SGGameProxy.initCallBack: success with the success code, failure with
     * the unknown-error code. The SDK's failure message is only logged.
     */
    private final RhInitListener rhInitListener = new RhInitListener() {
        //SDK初始化成功回调
        @Override
        public void onSuccess() {
            Log.d("yueyou", "init...onSuccess");
            SGGameProxy.instance().initCallBack(SGResult.withCode(SGConst.CODE_SUCC));
        }

        //SDK初始化失败回调
        @Override
        public void onFailed(String msg) {
            Log.d("yueyou", "init...onFailed: " + msg);
            SGResult result = SGResult.withCode(SGConst.CODE_UNKNOWN_ERR);
            SGGameProxy.instance().initCallBack(result);
        }
    };

    private final RhLogoutListener rhLogoutListener = new RhLogoutListener() {
        //退出成功
        @Override
        public void onSuccess() {
            Log.d("yueyou", "logout...onSuccess");
            if (YUEYOUUserManagerImpl.userListener != null) {
                // Login state and the stored user are cleared only inside this check, so when no
                // user listener is set they stay as they were after the SDK logout.
                DalriTorConfig.isLogin = false;
                DalriTorConfig.dalriTorUser.logout();
                YUEYOUUserManagerImpl.userListener.onLogout(SGResult.succ);
            }
        }

        //退出失败
        @Override
        public void onFailed(String msg) {
            Log.d("yueyou", "logout...onFailed:" + msg);
            if (YUEYOUUserManagerImpl.userListener != null) {
                // A failure passes the SDK message on to the game and leaves the login state
                // unchanged.
                SGResult result = SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, msg);
                YUEYOUUserManagerImpl.userListener.onLogout(result);
            }
        }
    };

    private final RhLoginListener rhLoginListener = new RhLoginListener() {
        //登录成功
        @Override
        public void onSuccess(RhToken rhToken) {
            Log.d("yueyou", "login...onSuccess");
            String yyToken = rhToken.getToken();
            Bundle params = new Bundle();
            params.putString("token", yyToken);
            // The token is wrapped in a Bundle under the key "token", and SGGameProxy turns it
            // into the login string that is passed as both message arguments of the result.
            String loginData = SGGameProxy.instance().getLoginSuccString(params);
            // Login is marked true even when no user listener is set to hear about it.
            DalriTorConfig.isLogin = true;
            if (YUEYOUUserManagerImpl.userListener != null) {
                YUEYOUUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(SGConst.CODE_SUCC, loginData, loginData));
            }
        }

        //登录失败
        @Override
        public void onFailed(String msg) {
            Log.d("yueyou", "login...onFailed: " + msg);
            if (YUEYOUUserManagerImpl.userListener != null) {
                YUEYOUUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, msg));
            }
        }

        //登录取消
        @Override
        public void onCancel() {
            // A cancelled login is only logged, and the game gets no result.
            Log.d("yueyou", "login...onCancel");
        }
    };

    private final RhSwitchAccountListener rhSwitchAccountListener = new RhSwitchAccountListener() {
        //切换账号成功：先退出当前账号，再以新token登录
        @Override
        public void onSuccess(RhToken rhToken) {
            Log.d("yueyou", "Switch...onSuccess..");
            //执行退出游戏
            if (YUEYOUUserManagerImpl.userListener != null) {
                // isLogin goes false and then true, so it ends true even with no listener set; the
                // stored user, however, is only cleared when a listener is set.
                DalriTorConfig.isLogin = false;
                DalriTorConfig.dalriTorUser.logout();
                YUEYOUUserManagerImpl.userListener.onLogout(SGResult.succ);
            }
            //然后重新登录
            String yyToken = rhToken.getToken();
            Bundle params = new Bundle();
            params.putString("token", yyToken);
            String loginData = SGGameProxy.instance().getLoginSuccString(params);
            DalriTorConfig.isLogin = true;
            if (YUEYOUUserManagerImpl.userListener != null) {
                YUEYOUUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(SGConst.CODE_SUCC, loginData, loginData));
            }
        }

        //切换账号失败
        @Override
        public void onFailed(String msg) {
            // Failure and cancel of a switch are only logged, so the current account and login
            // state stay as they were.
            Log.d("yueyou", "Switch...onFailed..:" + msg);
        }

        //切换账号取消，处理逻辑同登录取消。
        @Override
        public void onCancel() {
            Log.d("yueyou", "Switch...onCancel..");
        }
    };

    private final RhPayListener rhPayListener = new RhPayListener() {
        //支付成功
        @Override
        public void onSuccess() {
            Log.d("yueyou", "pay...onSuccess..");
            // Routed to whichever callback the latest payFixed stored; if none is stored, the
            // result is dropped.
            if (YUEYOUCharger.payCallBack != null) {
                YUEYOUCharger.payCallBack.onPay(SGResult.succ);
            }
        }

        //支付失败
        @Override
        public void onFailed(String msg) {
            Log.d("yueyou", "Switch...onFailed..:" + msg);
            if (YUEYOUCharger.payCallBack != null) {
                SGResult result = SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, msg);
                YUEYOUCharger.payCallBack.onPay(result);
            }
        }

        //支付取消
        @Override
        public void onCancel() {
            Log.d("yueyou", "Switch...onCancel..");
            if (YUEYOUCharger.payCallBack != null) {
                // A cancel is told apart from a failure by the cancel code and comes with a fixed
                // message.
                SGResult result = SGResult.withCodeMsg(SGConst.CODE_CANCEL, "支付取消");
                YUEYOUCharger.payCallBack.onPay(result);
            }
        }
    };

    private final RhExitListener rhExitListener = new RhExitListener() {
        // System.exit(0) ends the whole process at once, without the usual activity teardown such
        // as onDestroy.
        @Override
        public void onSuccess() {
            //游戏自行退出游戏操作
            System.exit(0);
        }

        // An exit failure is ignored, so the game keeps running.
        @Override
        public void onFailed(String msg) {

        }
    };

    private static class WrapperHolder {
        private static final YUEYOUWrapper instance = new YUEYOUWrapper();
    }
}
