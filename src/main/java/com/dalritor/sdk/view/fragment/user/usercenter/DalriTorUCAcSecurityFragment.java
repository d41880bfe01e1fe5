/*
 * Shows the account-security page of the user center. initView reads the logged-in user's bind
 * phone and security phone from DalriTorConfig.dalriTorUser and writes masked versions into two
 * labels. setListener wires the back, help and two settings buttons. Each settings button decides
 * where to go from the label text alone: a label that no number was written into leads to the bind
 * screen, and a label showing a number leads to the bound-number screen.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;

/**
 * @Desc：账号和密保设置
 */
public class DalriTorUCAcSecurityFragment extends DalriTorThreeUserCenterBaseFragment {
    //绑定的手机号码
    private TextView mTextView_BindPhone;
    //密保手机号码
    private TextView mTextView_SecurePhone;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_ac_security_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        mTextView_BindPhone = findViewByStringRes("acSecurityUCFgBindPhone");
        mTextView_SecurePhone = findViewByStringRes("acSecurityUCFgPwdPhone");

        String phone = DalriTorConfig.dalriTorUser.getPhone();
        String sp_phone = DalriTorConfig.dalriTorUser.getSp_phone();

        // A null or empty number leaves the label with its layout text, which the click handlers
        // below test against.
        if (!DalriTorUtils.isNullOrEmpty(phone)) {  //如果绑定的手机不为空，则隐藏绑定的手机号码，然后放在控件上
            mTextView_BindPhone.setText(DalriTorUtils.hidePhoneNumber(phone));
        }

        if (!DalriTorUtils.isNullOrEmpty(sp_phone)) {  //如果绑定的密保手机号码不为空，则隐藏绑定的密保手机号码，然后放在控件上
            mTextView_SecurePhone.setText(DalriTorUtils.hidePhoneNumber(sp_phone));
        }
    }


    @Override
    protected void setListener() {
        super.setListener();

        //返回按钮监听事件
        findViewByStringRes("acSecurityUCFgBack").setOnClickListener(v -> {
            fragmentActivity.onBackPressed();  //调用所在Activity的返回函数，实现返回
        });

        //问号监听事件
        findViewByStringRes("acSecurityUCFgQuestion").setOnClickListener(v -> {
            // The help dialog can only be closed through its single button, since touching outside
            // is disabled.
            DalriTorDialog.getInstance(fragmentActivity)
                    .setTitle("手机号说明")
                    .setContent("1.绑定手机：每个手机号只能绑定一个账号，绑定手机号可用于登录使用；\n\n2.密保手机：同一个手机号可用做多个账号的密保手机使用，密保手机可用于账号和密码找回。\n\n3.绑定手机和密保手机都可用于安全验证。")
                    .setCanTouchOutside(false)
                    .setSubmitBtnText("知道了")
                    .setSubmitClickListener(DalriTorDialog::dismiss)
                    .show();
        });

        //绑定手机设置监听事件
        findViewByStringRes("acSecurityUCFgBindPhoneSetting").setOnClickListener(v -> {

            // This literal check only works while initView has left the label untouched; once a
            // masked number is shown, the else branch opens the bound screen with type 0 for the
            // bind phone.
            if ("未绑定".equals(mTextView_BindPhone.getText().toString())) {   //如果文本框的值是“未绑定”
                Bundle bundle = new Bundle();
                // phoneType 1 tells DalriTorUCBindPhoneFragment to bind the login phone, and it
                // keeps that screen's default title.
                bundle.putInt("phoneType", 1);
                parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
            } else {
                parentActivity.goToDalriTorUCBoundFragment(0);   //跳转到已绑定页面
            }
        });

        //密保手机设置监听事件
        findViewByStringRes("acSecurityUCFgPwdPhoneSetting").setOnClickListener(v -> {

            if ("未绑定".equals(mTextView_SecurePhone.getText().toString())) {
                Bundle bundle = new Bundle();
                // phoneType 2 selects the secure-phone path, and the bind screen applies the
                // explicit title last, so it overrides any other title.
                bundle.putInt("phoneType", 2);
                bundle.putString("title", "绑定密保手机");
                parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
            } else {
                // Type 1 makes the bound screen show the secure phone instead of the bind phone.
                parentActivity.goToDalriTorUCBoundFragment(1);
            }
        });

    }
}
