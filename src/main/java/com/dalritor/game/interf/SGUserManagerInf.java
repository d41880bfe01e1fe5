/*
 * Account and user-facing operations a channel provides: login and logout, account switching, role
 * and server reports, user center, float menu, APK download and customer-service chat. Login and
 * logout outcomes go to the listener set through setUserListener instead of being returned, and
 * role operations answer through the SGRoleOptCallBackInf passed in.
 */
package com.dalritor.game.interf;

import android.app.Activity;
import android.os.Bundle;

public interface SGUserManagerInf {

	void downloadApk(Activity act, String download_url);

	void openZcChat(Activity act);

	int postZCUnReadMessage(Activity act);

	boolean isHasUserCenter();

	void gateReport(Activity act, Bundle infoMap);

	public void userCenter(final Activity act);

	public boolean isSupportChangeAccount();

	/**
	 * An implementation may log out first and log back in when the logout event arrives, as
	 * DALRITORUserManagerImpl does.
	 */
	public void changeAccount(final Activity act, Bundle extras);

	public void logoutServer(Activity act);

	public void login(Activity act, Bundle extras);

	public void logout(Activity act, Bundle extras);

	public void upEventLog(Activity act, Bundle infoMap);

	public void upRoleVipLevel(Activity act, Bundle infoMap);

	public void initServer(final Activity activity, Bundle extras);

	public void setUserListener(Activity act, SGUserListenerInf listener);

	public void roleUpgrade(Activity act, Bundle extras, SGRoleOptCallBackInf cbinf);

	public void roleCreate(Activity act, Bundle extras, SGRoleOptCallBackInf cbinf);

	void showFloatMenu(Activity act);

	void hideFloatMenu(Activity act);

}
