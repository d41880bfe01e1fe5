/*
 * All the operations the game calls on its proxy: lifecycle forwarding, login and account control,
 * role and server reports, payment, exit, update and download, customer service, float menu and
 * rewarded ads. Results come back through callback objects passed in or registered earlier, not as
 * return values, apart from the few boolean and int queries.
 */
package com.dalritor.game.interf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.sdk.interfaces.IDalriTorInitAdCallBack;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;

import java.util.HashMap;

public interface SGGameProxyBaseInf {

	boolean hasUpdateApk();

	void updateApk(Activity act);

	/**
	 * These report methods take a HashMap, while the matching SGUserManagerInf methods take a
	 * Bundle.
	 */
	void initServer(Activity act, HashMap<String, Object> infomapobj);

	void upRoleVipLevel(Activity act, HashMap<String, Object> infomapobj);

	void upEventLog(Activity act, HashMap<String, Object> infomapobj);

	void downloadApk(Activity act, String download_url);

	void openZCChat(Activity act);

	/**
	 * Returns the number of unread customer-service messages; DALRITOR passes the SDK's value
	 * through unchanged.
	 */
	int postZCUnReadMessage(Activity act);

	/**
	 * Takes an activity and extras, unlike the no-argument isSupportChangeAccount in
	 * SGUserManagerInf.
	 */
	boolean isSupportChangeAccount(Activity act, Bundle extras);

	/**
	 * Returns a boolean here, while userCenter in SGUserManagerInf returns nothing.
	 */
	boolean userCenter(Activity act);

	void gateReport(Activity act, HashMap<String, Object> infomapobj);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void logout(Activity act, Bundle extras);

	void changeAccount(Activity act, Bundle extras);

	void login(Activity act, Bundle extras);

	/**
	 * The outcome comes through the callback, not a return value.
	 */
	void exit(Activity act, SGExitCallbackInf callback);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void setOpenLog(boolean open);

	void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent newIntent);

	/**
	 * The amount is an int in fen, so 6 yuan is passed as 600.
	 */
	void payFixed(Activity act, String thirdOrderId, String goodsId, String goodsName, int quantity, int amount, String currency, String payExt,
			boolean sandBox, SGPayCallBackInf callback);

	void logoutServer(Activity act);

	void upgradeRole(Activity act, HashMap<String, Object> infomapobj, SGRoleOptCallBackInf cbinf);

	void createRole(Activity act, HashMap<String, Object> infomapobj, SGRoleOptCallBackInf cbinf);

	void applicationInit(Activity activity);

	void applicationDestroy(Activity activity);

	void onCreate(Activity activity);

	void onRestart(Activity activity);

	/**
	 * Ad init reports through its callback; loadRewardAd takes no listener, so
	 * setLoadRewardAdListener is the separate way to receive load results.
	 */
	void initRewardAd(Context context, IDalriTorInitAdCallBack callBack);

	void loadRewardAd();

	void setLoadRewardAdListener(IDalriTorRewardAdListener.LoadListener listener);

	void showRewardAd(Activity activity, String adPosition, IDalriTorRewardAdListener.DisplayListener listener);

	void showFloatMenu(Activity activity);

	void hideFloatMenu(Activity activity);

	/**
	 * Must be called before login. DALRITOR delivers login and logout results to the listener stored
	 * here.
	 */
	void setUserListener(Activity mainactivity, SGUserListenerInf inf);

}
