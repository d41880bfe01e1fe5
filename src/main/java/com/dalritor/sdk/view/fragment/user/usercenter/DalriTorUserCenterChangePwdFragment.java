package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;

public class DalriTorUserCenterChangePwdFragment extends DalriTorThreeUserCenterBaseFragment {

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_change_pwd_layout";
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("changePwdUCFgBack").setOnClickListener(view -> {
            parentActivity.onBackPressed();
        });
        findViewByStringRes("changePwdUCFgAccountLogin").setOnClickListener(view -> {
            if (boundAccount() && checkPhone()) {
                parentActivity.gotoAcPwdChangeFragment();
            }
        });
        findViewByStringRes("changePwdUCFgPhoneLogin").setOnClickListener(view -> {
            if (boundPhone()) {
                phonePwdFlag();
            }
        });
    }



    private boolean boundAccount() {
        if (DalriTorConfig.dalriTorUser.isFlag()) {
            return true;
        }
        DalriTorDialog.getInstance(getContext())
                .setTitle("还未绑定账号，前往绑定后才可以修改账号登录密码")
                .setCancelBtnText("取消").
                setCancelClickListener(DalriTorDialog::dismiss)
                .setSubmitBtnText("前往绑定")
                .setSubmitClickListener(dialog -> {
                    // Without a phone or security phone, a phone must be bound first
                    String phone = DalriTorConfig.dalriTorUser.getPhone();
                    String sp_phone = DalriTorConfig.dalriTorUser.getSp_phone();
                    if (DalriTorUtils.isNullOrEmpty(phone) && DalriTorUtils.isNullOrEmpty(sp_phone)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("phoneType", 1);
                        bundle.putString("title", "绑定手机");
                        parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
                    } else {
                        parentActivity.gotoUCBindAccountTwoFragment();
                    }
                    dialog.dismiss();
                }).show();
        return false;
    }

    private boolean boundPhone() {
        if (DalriTorUtils.isChinaPhone(DalriTorConfig.dalriTorUser.getPhone())) return true;
        DalriTorDialog.getInstance(getContext())
                .setTitle("还未绑定手机，前往绑定后才可以修改手机登录密码")
                .setCancelBtnText("取消").
                setCancelClickListener(DalriTorDialog::dismiss)
                .setSubmitBtnText("前往绑定")
                .setSubmitClickListener(dialog -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("phoneType", 1);
                    bundle.putString("title", "绑定手机");
                    parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
                    dialog.dismiss();
                }).show();
        return false;
    }

    private boolean checkPhone() {
        String phone = DalriTorConfig.dalriTorUser.getPhone();
        String sp_phone = DalriTorConfig.dalriTorUser.getSp_phone();
        if (DalriTorUtils.isNullOrEmpty(phone) && DalriTorUtils.isNullOrEmpty(sp_phone)) {
            DalriTorDialog.getInstance(getContext())
                    .setTitle("还未绑定手机或密保手机，前往绑定后才可以修改账号登录密码")
                    .setCancelBtnText("取消").
                    setCancelClickListener(DalriTorDialog::dismiss)
                    .setSubmitBtnText("前往绑定")
                    .setSubmitClickListener(dialog -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("phoneType", 1);
                        bundle.putString("title", "绑定手机");
                        parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
                        dialog.dismiss();
                    }).show();
            return false;
        }
        return true;
    }

    private void phonePwdFlag() {
        // Change the existing phone password, or set one if none exists yet
        if (DalriTorConfig.dalriTorUser.isPhone_passwd_flag()) {
            parentActivity.gotoPhonePwdChangeFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("changeAcPwd", false);
            bundle.putBoolean("setPhonePwd", true);
            parentActivity.gotoActualChangePwdFragment(bundle);
        }
    }
}
