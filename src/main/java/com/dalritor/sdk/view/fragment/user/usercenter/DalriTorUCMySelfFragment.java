/*
 * Shows the signed-in user's name, uid and device id, and displays an identity label only for
 * visitor accounts. It also lets the user copy these three values to the clipboard, confirm a
 * logout through a dialog, and open the user agreement and policy screens through the parent
 * activity. The clipboard manager is fetched in initData, so the copy button relies on initData
 * having run before it is tapped.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

/**
 * 用户中心
 */

public class DalriTorUCMySelfFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView userName;
    private TextView accountId;
    private TextView deviceId;
    /**
     * Visible only when the current user is a visitor, hidden otherwise.
     */
    private TextView identify;
    /**
     * Assigned in initData from the activity's clipboard service.
     */
    private ClipboardManager manager;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_myself_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        userName = findViewByStringRes("myselfUCFgAccount");
        accountId = findViewByStringRes("myselfUCFgAccountID");
        deviceId = findViewByStringRes("myselfUCFgDeviceID");
        identify = findViewByStringRes("myselfUCFgIdentity");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("myselfUCFgBack").setOnClickListener(v -> {
            parentActivity.onBackPressed();
        });
        findViewByStringRes("myselfUCFgCopyID").setOnClickListener(v -> {
            // The account id is read back from the accountId label that initData filled with the
            // uid, while the device id is fetched again; the text has the form "用户名:name 账号ID:uid
            // 设备ID:device".
            ClipData clipData = ClipData.newPlainText("Label", "用户名:" + DalriTorConfig.dalriTorUser.getName() + " " + "账号ID:" + accountId.getText().toString() + " " + "设备ID:" + DalriTorDeviceUtils.getOpenUDID(getContext()));
            manager.setPrimaryClip(clipData);
            DalriTorToast.showMessage(getContext(), "复制成功");
        });
        findViewByStringRes("myselfUCFgSwitchAccount").setOnClickListener(v -> {
            // Tapping outside closes the dialog; only the submit button leads to logout, and it
            // dismisses the dialog first.
            DalriTorDialog.getInstance(parentActivity)
                    .setTitle("确定退出当前账号？")
                    .setCancelBtnText("取消")
                    .setCanTouchOutside(true)
                    .setCancelClickListener(DalriTorDialog::dismiss)
                    .setSubmitBtnText("确定")
                    .setSubmitClickListener(dialog -> {
                        dialog.dismiss();
                        // Passes both the game activity held in DalriTorConfig.s_Activity and this
                        // host activity to the SDK logout.
                        DalriTorGameSDK.getInstance().logout(DalriTorConfig.s_Activity, parentActivity);
                    })
                    .show();
        });
        findViewByStringRes("myselfUCFgUserAgreement").setOnClickListener(v -> {
            parentActivity.gotoUserAgreementFragment();
        });
        findViewByStringRes("myselfUCFgPolicy").setOnClickListener(v -> {
            parentActivity.gotoPolicyProtocolFragment();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        manager = (ClipboardManager) parentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the name gets a label prefix; uid and device id are shown bare.
        userName.setText("用户名:" + DalriTorConfig.dalriTorUser.getName());
        accountId.setText(DalriTorConfig.dalriTorUser.getUid());
        deviceId.setText(DalriTorDeviceUtils.getOpenUDID(getContext()));
        boolean visitor = DalriTorConfig.dalriTorUser.isVisitor();
        identify.setVisibility(visitor ? View.VISIBLE : View.GONE);
    }
}
