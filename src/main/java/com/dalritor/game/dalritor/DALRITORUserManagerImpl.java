/*
 * Maps the game's account operations onto DalriTorGameSDK. Login, logout, float menu, APK download
 * and customer-service calls go straight to the SDK, while role create and upgrade answer success
 * locally. Login and logout outcomes come back later through DALRITORWrapper, which reads the
 * static userListener. Switching accounts takes two steps: changeAccount sets a flag and logs out,
 * then onCXEvent, subscribed to LOGOUT_SUC by the activity stub, logs in again when that event
 * arrives.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.os.Bundle;

import com.dalritor.game.interf.SGRoleOptCallBackInf;
import com.dalritor.game.interf.SGUserListenerInf;
import com.dalritor.game.interf.SGUserManagerInf;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.interfaces.IDalriTorTopic;
import com.dalritor.sdk.utils.event.ICXEventListener;

public class DALRITORUserManagerImpl implements SGUserManagerInf, ICXEventListener {

    /**
     * Static so DALRITORWrapper's SDK callback can deliver login and logout results. It must be set
     * through setUserListener before login.
     */
    static SGUserListenerInf userListener;

    private static class DALRITORUserManagerImplHolder {
        private static final DALRITORUserManagerImpl INSTANCE = new DALRITORUserManagerImpl();
    }

    private DALRITORUserManagerImpl() {
    }

    public static DALRITORUserManagerImpl getInstance() {
        return DALRITORUserManagerImplHolder.INSTANCE;
    }

    // 这个属性记录是否需要切换账号
    private boolean switchAccount = false;
    /**
     * Activity saved by changeAccount; onCXEvent logs in on it, so it is set before the logout
     * that leads to that event.
     */
    private Activity currentAct;

    @Override
    public void roleCreate(Activity act, Bundle extras,
                           SGRoleOptCallBackInf cbinf) {
        // Unlike roleUpgrade there is no null check, so cbinf must be non-null here.
        SGResult result = SGResult.withCode(SGConst.CODE_SUCC);
        cbinf.onCreate(result);
    }

    @Override
    public void roleUpgrade(Activity act, Bundle extras,
                            SGRoleOptCallBackInf cbinf) {
        if (cbinf != null) {
            SGResult result = SGResult.withCode(SGConst.CODE_SUCC);
            cbinf.onUpgrade(result);
        }
    }

    @Override
    public void setUserListener(Activity act, SGUserListenerInf inf) {
        userListener = inf;
    }

    @Override
    public void login(Activity act, Bundle extras) {
        DalriTorGameSDK.getInstance().login(act);
    }

    /**
     * initServer, upRoleVipLevel, upEventLog, userCenter, logoutServer and gateReport do nothing
     * for this channel.
     */
    @Override
    public void initServer(Activity act, Bundle extras) {
    }

    @Override
    public void upRoleVipLevel(Activity act, Bundle extras) {
    }

    @Override
    public void upEventLog(Activity act, Bundle extras) {
    }

    @Override
    public void userCenter(Activity act) {
    }

    @Override
    public boolean isSupportChangeAccount() {
        // True because changeAccount below performs the switch as a logout followed by a login.
        return true;
    }

    @Override
    public void changeAccount(Activity act, Bundle extras) {
        // 设置标记为true,在登出函数执行器的回调中判定登录分支执行登录
        this.switchAccount = true;
        this.currentAct = act;
        // The login is not done here; it waits for the LOGOUT_SUC event handled in onCXEvent.
        DalriTorGameSDK.getInstance().logout(act);
    }

    @Override
    public void logoutServer(Activity act) {
    }

    @Override
    public void logout(Activity act, Bundle extras) {
        DalriTorGameSDK.getInstance().logout(act);
    }

    @Override
    public void gateReport(Activity act, Bundle extras) {
    }

    @Override
    public boolean isHasUserCenter() {
        // No user center is offered, which matches the empty userCenter above.
        return false;
    }

    @Override
    public void showFloatMenu(Activity act) {
        DalriTorGameSDK.getInstance().showFloat(act);
    }

    @Override
    public void hideFloatMenu(Activity act) {
        DalriTorGameSDK.getInstance().hideFloat(act);
    }

    @Override
    public void downloadApk(Activity ctx, String url) {
        DalriTorGameSDK.getInstance().realDowloadApk(ctx,url);
    }

    @Override
    public void openZcChat(Activity act) {
        DalriTorGameSDK.getInstance().openZcChat(act);
    }

    @Override
    public int postZCUnReadMessage(Activity act) {
        return DalriTorGameSDK.getInstance().postZCUnReadMessage(act);
    }

    @Override
    public void onCXEvent(String event, int code, int msgid, Object object) {
        // Every LOGOUT_SUC event arrives here, including plain logouts, and only one that follows
        // changeAccount triggers a login; clearing the flag first means a repeated event does not
        // log in twice.
        if (IDalriTorTopic.LOGOUT_SUC.equals(event)) {
            if (switchAccount) {
                switchAccount = false;
                DalriTorGameSDK.getInstance().login(currentAct);
            }
        }
    }
}
