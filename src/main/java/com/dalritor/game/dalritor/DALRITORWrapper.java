/*
 * Starts DalriTorGameSDK from the game config and turns the SDK's integer result codes into
 * SGResult calls for the rest of the game. init builds a DalriTorGameSetting from SGVar and passes
 * the single callBack object, which later handles init, login, logout and payment outcomes.
 * Payment outcomes go to the static fields DALRITORCharger stored for the current order, and login
 * and logout outcomes go to DALRITORUserManagerImpl.userListener, so both must be set before those
 * SDK calls. The activity given to init is kept for the popup shown after login.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalritor.game.SGGameProxy;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorUser;
import com.dalritor.sdk.utils.DalriTorPopupWindowHelper;

/**
 * Passes DalriTorGameSDK init and its single result callback on to SGGameProxy, the charger and the
 * user listener.
 */
class DALRITORWrapper {
	/**
	 * Activity from init; the login popup is attached to it even when login was started from
	 * another activity.
	 */
	private Activity mActivity;

	// 使用holder方式实现延迟加载单例对象
	private static class DALRITORWrapperHolder {
		private static final DALRITORWrapper instance = new DALRITORWrapper();
	}

	private static DALRITORWrapper uniqueInstance = null;
	
	private DALRITORWrapper() {
	}

	public static DALRITORWrapper getInstance() {
		return DALRITORWrapperHolder.instance;
	}

	public void init(Activity act) {
		mActivity = act;

		// Any exception while building the settings or starting the SDK, such as a null
		// SGVar.sgGameConfig, is reported to SGGameProxy as an unknown error instead of
		// propagating.
		try {
            DalriTorGameSetting gameSetting = new DalriTorGameSetting();
            // SGVar is read at this point, so its config, keys and channel ids must be filled in
            // before the activity's onCreate runs init.
            gameSetting.setGame(SGVar.sgGameConfig.getGame());
            gameSetting.setSecretId(SGVar.secretId);
            gameSetting.setSecretKey(SGVar.secretKey);
            // The SDK takes Configuration values: portrait (2 here) goes in as 1, landscape and any
            // other value as 2 (Configuration.ORIENTATION_LANDSCAPE).
            if (SGVar.sgGameConfig.getOrientation() == SGConst.ORIENTATION_PORTRAIT) {
                gameSetting.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            } else { //默认是横版显示
                gameSetting.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
            }
            gameSetting.setPlatform(SGVar.platform);
            gameSetting.setAd_channel_id(SGVar.ad_channel_id);
            gameSetting.setAd_channel_child_id(SGVar.ad_channel_child_id);
            gameSetting.setAppid(SGVar.appid);


			// callBack is an instance field, so it is already assigned here; field initializers
			// run while the singleton is constructed.
			DalriTorGameSDK.getInstance().init(act,gameSetting,callBack);
		} catch (Exception e) {
			SGResult result = SGResult.withCode(SGConst.CODE_UNKNOWN_ERR);
			SGGameProxy.instance().initCallBack(result);
		}
	}


    // SDK回调：-1初始化失败，1初始化成功，2登录成功，-3登出失败，3登出成功，4支付成功，-4和5支付失败
    private IDalriTorCallBack callBack = new IDalriTorCallBack() {
        @Override
        public void callBack(int code, final Object obj) {
             // Every failure below reports -990000, with the SDK's message when obj is non-null; obj
             // is then treated as a String.
             String defalutError = "未知错误";
            // Codes outside the listed cases, such as -2, match no branch and are ignored without
            // any callback.
            switch (code) {
                case -1: {
                    String error = defalutError;
                    if (obj != null) {
                        error = (String) obj;
                    }
                    SGGameProxy.instance().initCallBack(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, error));
                    break;
                }
                case 1:
                    SGGameProxy.instance().initCallBack(SGResult.withCode(SGConst.CODE_SUCC));
                    break;
                case 4:
                    // With a report hook, the order is first checked again with the server. Only a
                    // confirmed order is reported and returned as 1000. Without one, 1000 at once.
                    if (SGGameProxy.instance().getReportMethodInf()!=null) {
                        // s_order is the SDK's own record of the order, and payCallBack and
                        // mSGPayParam are read only when the server answers, not when code 4
                        // arrived.
                        DalriTorCore.getInstance().queryOrderSuccess(DalriTorCore.s_order, new DalriTorDelegateCallBack.CommonResult() {
                            @Override
                            public void onError(Context ctx, int code, String msg) {
                                // A failed check call also counts as a failed payment; its code
                                // and msg are not passed on, and only obj from the original SDK
                                // callback is reported.
                                String error = defalutError;
                                if (obj != null) {
                                    error = (String) obj;
                                }
                                DALRITORCharger.payCallBack.onPay(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, error));
                            }

                            @Override
                            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                                if (dataJson.getResult().isOK()) {
                                    // The report hook gets the order before the game's callback is
                                    // told of the success.
                                    SGGameProxy.instance().getReportMethodInf().onPaySuccess(DALRITORCharger.mSGPayParam);
                                    DALRITORCharger.payCallBack.onPay(SGResult.withCode(SGConst.CODE_SUCC));
                                } else {
                                    String error = defalutError;
                                    if (obj != null) {
                                        error = (String) obj;
                                    }
                                    DALRITORCharger.payCallBack.onPay(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, error));
                                }

                            }
                        });
                    }else{
                        DALRITORCharger.payCallBack.onPay(SGResult.withCode(SGConst.CODE_SUCC));
                    }
                    break;
                case -4:
                case 5: {
                    String error = defalutError;
                    if (obj != null) {
                        error = (String) obj;
                    }
                    DALRITORCharger.payCallBack.onPay(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, error));
                    break;
                }
                case -3:
                    // Unlike the payment branches, obj is turned into text with toString, so a
                    // message object that is not a String still works here.
                    String msg = obj != null ? obj.toString() : defalutError;
                    DALRITORUserManagerImpl.userListener.onLogout(SGResult.withCodeMsg(SGConst.CODE_UNKNOWN_ERR, msg));
                    break;
                case 2:
                    // Here obj is a DalriTorUser, and only its token goes into getLoginSuccString.
                    DalriTorUser user = (DalriTorUser) obj;
                    Bundle bundle = new Bundle();
                    bundle.putString("token", user.getToken());
                    // The proxy builds the login payload from the bundle, and that text becomes
                    // the message of the success result.
                    String loginData = SGGameProxy.instance().getLoginSuccString(bundle);
                    DALRITORUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(SGConst.CODE_SUCC, loginData));

                    // Shown after the listener has been told, on the activity saved in init.
                    DalriTorPopupWindowHelper helper = new DalriTorPopupWindowHelper(mActivity);
                    helper.initView(user);
                    helper.showFromTop();
                    break;
                case 3:
                    // Only this case and -3 reach onLogout; the re-login for an account switch
                    // comes from the LOGOUT_SUC event, not from this branch.
                    DALRITORUserManagerImpl.userListener.onLogout(SGResult.withCode(SGConst.CODE_SUCC));
                    break;
            }
        }
    };
}
