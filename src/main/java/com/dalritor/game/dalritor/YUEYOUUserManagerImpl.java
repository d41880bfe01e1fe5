/*
 * Maps the game's account and role operations onto RhPlatform calls. The listener passed to
 * setUserListener is kept in a static field that YUEYOUWrapper's login, logout and switch-account
 * listeners read, so it must be set before login for results to reach the game. Role create,
 * level-up and enter-game each build a RoleInfo from the current role in SGVar and pass it to the
 * matching SDK call. Create and level-up report success to their callback right after that call,
 * without waiting for any SDK answer. Chat and APK download are passed to DalriTorGameSDK.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.os.Bundle;

import com.dalritor.game.interf.SGRoleOptCallBackInf;
import com.dalritor.game.interf.SGUserListenerInf;
import com.dalritor.game.interf.SGUserManagerInf;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.rhsdk.data.RoleInfo;
import com.rhsdk.platform.RhPlatform;

public class YUEYOUUserManagerImpl implements SGUserManagerInf {
    /**
     * Null until setUserListener runs; YUEYOUWrapper checks for null before each use and drops
     * results while it is unset.
     */
    static SGUserListenerInf userListener;

    public static YUEYOUUserManagerImpl getInstance() {
        return YUEYOUUserManagerImpl.UserManagerImplHolder.INSTANCE;
    }

    @Override
    public void setUserListener(Activity activity, SGUserListenerInf sgUserListenerInf) {
        userListener = sgUserListenerInf;
    }

    /**
     * Always true; the actual switch arrives through YUEYOUWrapper's switch-account listener,
     * while changeAccount here does nothing.
     */
    @Override
    public boolean isSupportChangeAccount() {
        //是否支持切换账号
        return true;
    }

    @Override
    public boolean isHasUserCenter() {
        return RhPlatform.getInstance().hasAccountCenter();
    }

    @Override
    public void userCenter(Activity activity) {
        //仅在sdk有账号中心时打开
        if (RhPlatform.getInstance().hasAccountCenter()) {
            RhPlatform.getInstance().showAccountCenter(activity);
        }
    }

    /**
     * Only starts the SDK login. The token or failure comes back later through YUEYOUWrapper's
     * login listener, and a cancelled login is never reported to the game.
     */
    @Override
    public void login(Activity activity, Bundle bundle) {
        RhPlatform.getInstance().login(activity);
    }

    @Override
    public void gateReport(Activity activity, Bundle bundle) {

    }

    @Override
    public void logout(Activity activity, Bundle bundle) {
        // The result arrives through YUEYOUWrapper's logout listener, which clears the stored
        // login state only when a user listener is set.
        RhPlatform.getInstance().logout(activity);
    }

    @Override
    public void changeAccount(Activity activity, Bundle bundle) {

    }

    @Override
    public void roleUpgrade(Activity activity, Bundle bundle, SGRoleOptCallBackInf sgRoleOptCallBackInf) {
        RoleInfo roleInfo = new RoleInfo();
        DalriTorRoleParam param = SGVar.sgUser.getRoleParam();
        // The server id falls back to 1 when parsing fails: "s3" sends 1, while "3" sends 3.
        int intServerId = 1;
        try {
            intServerId = Integer.parseInt(param.getServer_id());
        } catch (Exception e) {
        }
        // Money count, VIP "1" and gender 0 are fixed values. Both timestamps are the current time
        // in whole seconds, so level-up reports the same value as the creation time.
        roleInfo.setMoneyNum(1);
        roleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000);//utc时间戳单位秒
        roleInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000);//utc时间戳单位秒
        roleInfo.setRoleID(param.getRole_id());
        roleInfo.setRoleName(param.getRole_name());
        roleInfo.setRoleLevel(String.valueOf(param.getLevel()));
        roleInfo.setVip("1");//vip等级
        roleInfo.setRoleGender(0);
        roleInfo.setServerID(intServerId);
        roleInfo.setServerName(param.getServer_name());
        //角色升级触发函数
        RhPlatform.getInstance().roleLevelUp(activity, roleInfo);

        if (sgRoleOptCallBackInf != null) {
            sgRoleOptCallBackInf.onUpgrade(SGResult.withCode(SGConst.CODE_SUCC));
        }
    }

    @Override
    public void roleCreate(Activity activity, Bundle bundle, SGRoleOptCallBackInf sgRoleOptCallBackInf) {
        // Builds the same RoleInfo as roleUpgrade, including the fallback server id of 1.
        RoleInfo roleInfo = new RoleInfo();
        DalriTorRoleParam param = SGVar.sgUser.getRoleParam();
        int intServerId = 1;
        try {
            intServerId = Integer.parseInt(param.getServer_id());
        } catch (Exception e) {
        }
        roleInfo.setMoneyNum(1);
        roleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000);//utc时间戳单位秒
        roleInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000);//utc时间戳单位秒
        roleInfo.setRoleID(param.getRole_id());
        roleInfo.setRoleName(param.getRole_name());
        roleInfo.setRoleLevel(String.valueOf(param.getLevel()));
        roleInfo.setVip("1");//vip等级
        roleInfo.setRoleGender(0);
        roleInfo.setServerID(intServerId);
        roleInfo.setServerName(param.getServer_name());
        //创建角色触发函数
        RhPlatform.getInstance().createNewRole(activity, roleInfo);

        if (sgRoleOptCallBackInf != null) {
            sgRoleOptCallBackInf.onCreate(SGResult.withCode(SGConst.CODE_SUCC));
        }
    }

    //用户进入游戏触发函数
    @Override
    public void initServer(Activity activity, Bundle bundle) {
        // Builds the same RoleInfo as roleCreate; there is no callback parameter, so the game gets
        // no result for entering.
        RoleInfo roleInfo = new RoleInfo();
        DalriTorRoleParam param = SGVar.sgUser.getRoleParam();
        int intServerId = 1;
        try {
            intServerId = Integer.parseInt(param.getServer_id());
        } catch (Exception e) {
        }
        roleInfo.setMoneyNum(1);
        roleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000);//utc时间戳单位秒
        roleInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000);//utc时间戳单位秒
        roleInfo.setRoleID(param.getRole_id());
        roleInfo.setRoleName(param.getRole_name());
        roleInfo.setRoleLevel(String.valueOf(param.getLevel()));
        roleInfo.setVip("1");//vip等级
        roleInfo.setRoleGender(0);
        roleInfo.setServerID(intServerId);
        roleInfo.setServerName(param.getServer_name());
        //进入游戏触发函数
        RhPlatform.getInstance().enterGame(activity, roleInfo);
    }

    @Override
    public void logoutServer(Activity activity) {

    }

    @Override
    public void downloadApk(Activity activity, String url) {
        DalriTorGameSDK.getInstance().realDowloadApk(activity, url);
    }

    @Override
    public void upEventLog(Activity activity, Bundle bundle) {

    }

    @Override
    public void showFloatMenu(Activity activity) {

    }

    @Override
    public void hideFloatMenu(Activity activity) {

    }

    @Override
    public void openZcChat(Activity activity) {
        DalriTorGameSDK.getInstance().openZcChat(activity);
    }

    @Override
    public int postZCUnReadMessage(Activity activity) {
        // Returns whatever unread chat count DalriTorGameSDK reports.
        return DalriTorGameSDK.getInstance().postZCUnReadMessage(activity);
    }

    @Override
    public void upRoleVipLevel(Activity activity, Bundle bundle) {

    }

    private static class UserManagerImplHolder {
        private static final YUEYOUUserManagerImpl INSTANCE = new YUEYOUUserManagerImpl();
    }
}
