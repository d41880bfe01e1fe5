/*
 * Bridges the platform's abstract channel to the SG SDK reached through SGGameProxy.instance().
 * initSDK configures and starts the SDK and registers userListener. Login, payment, exit and role
 * calls are then forwarded to the SDK, and its asynchronous results are reported back through
 * getHandle(). initChannelSDK has to run before login, because it sets dalritorFileFlag, which the
 * login callback sends as appid. Two flags carry state between calls: initFinish, set by a
 * successful init callback, gates resume and pause forwarding, and isLogin, set on successful
 * token verification and cleared on successful logout, decides whether onDestroy hides the float
 * menu. Most activity lifecycle events are forwarded only while an activity is present.
 */
package com.ixraro.mgp.sdk.platform.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.base.AbstractChannel;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.dalritor.game.SGGameProxy;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGExitCallbackInf;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.interf.SGRoleOptCallBackInf;
import com.dalritor.game.interf.SGUserListenerInf;
import com.dalritor.game.model.SGGameConfig;
import com.dalritor.game.model.SGResult;

import java.util.HashMap;

public class ChannelImpl extends AbstractChannel {

    private static final String TAG = "麟心渠道->";
    /**
     * Set once in initChannelSDK from the channel parameter JSON, passed to the SDK config as its
     * file flag, and reused as the appid entry of the login result bundle.
     */
    private String dalritorFileFlag;
    //标识是否验证成功
    private boolean isLogin = false;
    //标识SDK是否初始化成功
    private boolean initFinish = false;

    @Override
    public void initSDK() throws Exception {
        initChannelSDK();
    }

    /**
     * 渠道初始化
     */
    private void initChannelSDK() {
        PlatformLog.i(TAG, "on call init sdk");

        dalritorFileFlag = getConfig().getParam().getJson().optString("dalritorFileFlag");
        PlatformLog.i(TAG, "dalritorFileFlag = " + dalritorFileFlag);
        SGGameConfig sgGameConfig = new SGGameConfig();
        sgGameConfig.setLocation("cn");
        //1 横屏，2 竖屏
        sgGameConfig.setOrientation(getConfig().isLandscape() ? 1 : 2);
        sgGameConfig.setFileFlag(dalritorFileFlag);
        // The outcome arrives in this callback. Only a non-null OK result sets initFinish and
        // reports initSuccess; any other outcome, including a null result, reports initFailed.
        SGGameProxy.instance().initWithConfig(getActivity(), sgGameConfig, new SGCommonResult() {
            @Override
            public void onComplete(SGResult result, Bundle payload) {
                if (result != null && result.isOK()) {
                    PlatformLog.i(TAG, "init success");
                    initFinish = true;
                    getHandle().initSuccess();
                } else {
                    PlatformLog.i(TAG, "init fail error = " + (result != null ? result.getMsg() : null));
                    getHandle().initFailed();
                }
            }
        });
        // Registering userListener here gives the later login() and logout() requests somewhere to
        // deliver their onLogin and onLogout results.
        SGGameProxy.instance().setUserListener(getActivity(), userListener);
        //上下文初始化
        SGGameProxy.instance().applicationInit(getActivity());

        PlatformLog.i(TAG, "init sdk on create");
        //初始化SDK的生命周期
        SGGameProxy.instance().onCreate(getActivity());

        //是否有用户中心
        boolean isHasUserCenter = SGGameProxy.instance().isHasUserCenter();
        PlatformLog.i(TAG, "是否有用户中心：" + isHasUserCenter);
        // Capabilities are read once at init and stored in the shared SDK config; switchUser still
        // re-checks change-account support on each call.
        getConfig().getSdkConfig().setUserCenter(isHasUserCenter);
        //是否支持切换账号
        boolean isSupportChangeAccount = SGGameProxy.instance().isSupportChangeAccount(getActivity(), null);
        PlatformLog.i(TAG, "是否支持切换账号：" + isSupportChangeAccount);
        getConfig().getSdkConfig().setSwitchUser(isSupportChangeAccount);
    }

    @Override
    protected void onAppCreate() {

    }

    /**
     * 渠道登录
     */
    @Override
    public void login() {
        PlatformLog.i(TAG, "on call channel login");
        // Returns without a result; success or failure comes back later through
        // userListener.onLogin.
        SGGameProxy.instance().login(getActivity(), null);
    }

    /**
     * 切换账号
     */
    @Override
    public void switchUser() {
        PlatformLog.i(TAG, "on call channel switch");
        // When change-account is unsupported nothing happens and no callback is sent; when
        // supported, the account change is requested first and the server session is then ended
        // with logoutServer.
        if (SGGameProxy.instance().isSupportChangeAccount(getActivity(), null)) {
            PlatformLog.i(TAG, "支持切换账号");
            SGGameProxy.instance().changeAccount(getActivity(), null);
            SGGameProxy.instance().logoutServer(getActivity());
        }
    }

    /**
     * show binding view
     */
    @Override
    public void showBindingView() {

    }

    /**
     * token verify
     */
    @Override
    public void tokenVerify(boolean result) {
        super.tokenVerify(result);
        PlatformLog.i(TAG, "on call token verify result = " + result);
        // On success the channel oid becomes the SDK UID and isLogin is set, which later lets
        // onDestroy hide the float menu; on failure logout() asks the SDK to log out, and that
        // result arrives in onLogout.
        if (result) {
            PlatformLog.i(TAG, "登录验证成功，设置UID: " + getGameInfo().getChannelOid());
            SGGameProxy.instance().setUid(getGameInfo().getChannelOid());
            isLogin = true;
            //显示悬浮按钮
            SGGameProxy.instance().showFloatMenu(getActivity());
        } else {
            logout();
        }
    }

    /**
     * 渠道支付
     */
    @Override
    public void pay(final String orderId, final Goods goods) {
        PlatformLog.i(TAG, "on call pay");
        try {
            String goodsId = goods.getGoodsRegisterId();
            String goodsName = goods.getGoodsName();
            int quantity = 1;
            // For goods of type 3 the price is also used as the quantity, truncated by the int
            // cast. Type 3 at 6.0 gives quantity 6 and amount 600, while any other type keeps
            // quantity 1.
            if (goods.getType() == 3) {
                quantity = (int) goods.getGoodsPrice();
            }
            // The amount is in hundredths of the price, rounded to the nearest cent. A price of 6.0
            // becomes 600.
            int amount = (int) Math.round(goods.getGoodsPrice() * 100.0);
            String currency = "CNY";
            String payExt = goods.getPushInfo();
            PlatformLog.i(TAG, "支付入参: third_order_id = " + orderId + ", goods_id = " + goodsId + ", goods_name = " + goodsName + ", quantity = " + quantity + ", amount = " + amount + ", currency = " + currency + ", pay_ext = " + payExt + ", sand_box = " + false);
            // The false argument is the sand_box value shown in the log above. Success or failure
            // is reported only from this callback.
            SGGameProxy.instance().payFixed(getActivity(), orderId, goodsId, goodsName, quantity, amount, currency, payExt, false, new SGPayCallBackInf() {
                @Override
                public void onPay(SGResult sgResult) {
                    if (sgResult.isOK()) {
                        PlatformLog.i(TAG, "支付成功:" + orderId);
                        getHandle().paySuccess(orderId, goods);
                    } else {
                        PlatformLog.i(TAG, "支付失败:" + sgResult.getMsg());
                        getHandle().payFailed(orderId, goods);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while reading the goods or starting payment, such as from a null goods,
            // is only logged, and neither paySuccess nor payFailed is reported for that order.
            PlatformLog.e(TAG, "支付异常:" + e.getMessage());
        }
    }

    /**
     * logout
     */
    @Override
    public void logout() {
        // Without an activity the request is skipped and no callback follows; otherwise the result
        // arrives through userListener.onLogout.
        if (getActivity() != null) {
            PlatformLog.i(TAG, "注销账户");
            SGGameProxy.instance().logout(getActivity(), null);
        }
    }

    /**
     * exit
     */
    @Override
    public void exit() {
        if (getActivity() != null) {
            // The SDK picks the branch. onNo3rdExiterProvide hands the exit prompt to the game
            // through exitShowGameDialog, and onExit exits through exitGame. Both then end the
            // server session with logoutServer.
            SGGameProxy.instance().exit(getActivity(), new SGExitCallbackInf() {
                @Override
                public void onNo3rdExiterProvide() {
                    getHandle().exitShowGameDialog();
                    SGGameProxy.instance().logoutServer(getActivity());
                    PlatformLog.i(TAG, "退出游戏，有退出弹框");
                }

                @Override
                public void onExit() {
                    getHandle().exitGame();
                    SGGameProxy.instance().logoutServer(getActivity());
                    PlatformLog.i(TAG, "退出游戏，无退出弹框");
                }
            });
        }
    }

    @Override
    public void gameStarted() {
        super.gameStarted();
        if (getActivity() != null) {
            // The same five role and server fields built in roleCreate are read from getGameInfo()
            // at call time and sent through initServer after super.gameStarted() has run.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("role_id", getGameInfo().getRoleId());
            params.put("role_name", getGameInfo().getRoleName());
            params.put("level", getGameInfo().getRoleLevel());
            params.put("server_id", getGameInfo().getServerId());
            params.put("server_name", getGameInfo().getServerName());
            PlatformLog.i(TAG, "gameStarted()->数据上报:" + params.toString());
            SGGameProxy.instance().initServer(getActivity(), params);
        }
    }

    @Override
    public void roleCreate() {
        super.roleCreate();
        if (getActivity() != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("role_id", getGameInfo().getRoleId());
            params.put("role_name", getGameInfo().getRoleName());
            params.put("level", getGameInfo().getRoleLevel());
            params.put("server_id", getGameInfo().getServerId());
            params.put("server_name", getGameInfo().getServerName());
            PlatformLog.i(TAG, "roleCreate()->创建角色数据:" + params.toString());
            // Only a successful creation is logged; a failed result produces no report, and
            // onUpgrade is left empty for this call.
            SGGameProxy.instance().createRole(getActivity(), params, new SGRoleOptCallBackInf() {
                @Override
                public void onCreate(SGResult result) {
                    if (result.isOK()) {
                        PlatformLog.i(TAG, "角色创建成功");
                    }
                }

                @Override
                public void onUpgrade(SGResult result) {

                }
            });
        }
    }

    /**
     * 角色升级时调用
     */
    @Override
    public void roleUpgrade() {
        super.roleUpgrade();
        if (getActivity() != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Unlike roleCreate and gameStarted, only the level is sent; role and server
            // identifiers are not put in this map.
            params.put("level", getGameInfo().getRoleLevel());
            PlatformLog.i(TAG, "roleUpgrade()->角色升级数据:" + params.toString());
            SGGameProxy.instance().upgradeRole(getActivity(), params, new SGRoleOptCallBackInf() {
                @Override
                public void onUpgrade(SGResult result) {
                    if (result.isOK()) {
                        PlatformLog.i(TAG, "角色升级成功");
                    }
                }

                @Override
                public void onCreate(SGResult result) {

                }
            });
        }
    }

    /**
     * 用户中心
     */
    @Override
    public void userCenter() {

        // Does nothing when the SDK reports no user center, the same capability stored in the SDK
        // config during init.
        if (SGGameProxy.instance().isHasUserCenter()) {
            PlatformLog.i(TAG, "用户中心");
            SGGameProxy.instance().userCenter(getActivity());

        }
    }

    @Override
    public void serviceCenter() {
        // Called without the activity null check that most other methods here perform.
        SGGameProxy.instance().openZCChat(getActivity());
    }

    /**
     * 游戏的扩展调用：关卡上报、VIP 等级变化交给 SG；其它类型（如 limitResult）不处理。
     */
    @Override
    public void channelExtend(String type, HashMap<String, Object> data) {
        // A null or unrecognised type equals neither constant, so the call is ignored; data is
        // handed to the SDK as given.
        if ("gateReport".equals(type)) {
            SGGameProxy.instance().gateReport(getActivity(), data);
        } else if ("upRoleVipLevel".equals(type)) {
            SGGameProxy.instance().upRoleVipLevel(getActivity(), data);
        }
    }

    @Override
    public void isAuthention() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


    }

    @Override
    public void onStart() {
        if (getActivity() != null) {
            PlatformLog.i(TAG, "on call on re onStart activity =" + getActivity());
            SGGameProxy.instance().onStart(getActivity());
        }
    }

    @Override
    public void onRestart() {
        if (getActivity() != null) {
            PlatformLog.i(TAG, "on call on re onRestart activity = " + getActivity());
            SGGameProxy.instance().onRestart(getActivity());
        }
    }

    @Override
    public void onResume() {
        // Resume and pause are forwarded only after the init callback succeeded, whereas start,
        // restart and stop need only an activity.
        if (initFinish && getActivity() != null) {
            PlatformLog.i(TAG, "on call on resume activity = " + getActivity());
            SGGameProxy.instance().onResume(getActivity());
        }
    }

    @Override
    public void onPause() {
        if (initFinish && getActivity() != null) {
            PlatformLog.i(TAG, "on call on pause activity = " + getActivity());
            SGGameProxy.instance().onPause(getActivity());
        }
    }

    @Override
    public void onStop() {
        if (getActivity() != null) {
            PlatformLog.i(TAG, "on call on stop activity = " + getActivity());
            SGGameProxy.instance().onStop(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            PlatformLog.i(TAG, "on call on destroy activity = " + getActivity());
            // The float menu is shown only alongside setting isLogin, so it is hidden only in that
            // case; logoutServer and onDestroy are sent either way.
            if (isLogin) {
                //隐藏悬浮按钮
                SGGameProxy.instance().hideFloatMenu(getActivity());
            }
            SGGameProxy.instance().logoutServer(getActivity());
            SGGameProxy.instance().onDestroy(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() != null) {
            SGGameProxy.instance().onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Forwarded even when no activity is attached, since this SDK call takes only the intent.
        SGGameProxy.instance().onNewIntent(intent);
    }

    //用户回调
    private final SGUserListenerInf userListener = new SGUserListenerInf() {
        //登录回调
        @Override
        public void onLogin(SGResult result) {
            // On success the SDK message becomes the data entry, packed with appid, client IP,
            // device ID, channel ID and the fixed opcode into the bundle handed to loginSuccess;
            // on failure only loginFailed is reported.
            if (result.isOK()) {
                String data = result.getMsg();
                Bundle resultBundle = new Bundle();
                resultBundle.putString("appid", dalritorFileFlag);
                resultBundle.putString("data", data);
                resultBundle.putString("userip", getConfig().getIp());
                resultBundle.putString("deviceid", getConfig().getDeviceId());
                resultBundle.putString("channel_id", getConfig().getParam().getChannelId());
                resultBundle.putString("opcode", "10001");
                PlatformLog.i(TAG, "登录成功验证Token参数:" + resultBundle.toString());
                getHandle().loginSuccess(resultBundle);
            } else {
                PlatformLog.e(TAG, "登录失败：code = " + result.getCode() + ", msg = " + result.getMsg());
                getHandle().loginFailed();
            }
        }

        //登出回调
        @Override
        public void onLogout(SGResult result) {
            // Only a successful logout hides the float menu, ends the server session, notifies the
            // handle and clears isLogin; a failed logout leaves the login state unchanged.
            if (result.isOK()) {
                PlatformLog.i(TAG, "登出成功");
                SGGameProxy.instance().hideFloatMenu(getActivity());
                SGGameProxy.instance().logoutServer(getActivity());
                getHandle().logout();
                isLogin = false;
            } else {
                PlatformLog.e(TAG, "登出失败；code = " + result.getCode() + ", msg = " + result.getMsg());
            }
        }
    };
}
