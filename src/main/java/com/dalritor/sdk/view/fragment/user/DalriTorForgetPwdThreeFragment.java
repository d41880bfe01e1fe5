/*
 * Final step of password recovery. It takes the account, verification code, phone number and phone
 * type from a Bundle handed over by the second step and shows the account. It checks the new
 * password and its confirmation, then calls resetPwd with the MD5 of the password. On success it
 * shows a message and returns to the account login screen.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorForgetPwdThreeFragment extends DalriTorBaseFragment {

    private TextView account;
    private EditText pwdInput, commitInput;

    /**
     * Set through setBundle and read only in initData, so a bundle set after initData has run is
     * never used.
     */
    private Bundle bundle;

    private String accountStr;
    private String codeStr, phoneStr;
    private int phoneType;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_forget_pwd_three_layout";
    }

    @Override
    protected void initView() {
        account = findViewByStringRes("forgetPwdThreeFgAccount");
        pwdInput = findViewByStringRes("forgetPwdThreeFgPwdInput");
        commitInput = findViewByStringRes("forgetPwdThreeFgCommitInput");
    }

    @Override
    protected void setListener() {
        super.setListener();

        findViewByStringRes("forgetPwdThreeFgBack").setOnClickListener(v -> fragmentActivity.onBackPressed());

        findViewByStringRes("forgetPwdThreeFgOk").setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        super.initData();

        // With no bundle the string fields stay null and phoneType stays 0, so the reset request
        // is sent with null account, code and phone, and as a non-bound phone.
        if (bundle != null) {
            accountStr = bundle.getString("account");
            account.setText(accountStr);
            codeStr = bundle.getString("code");
            phoneStr = bundle.getString("tel");
            // The second step writes 1 for the bound phone and 2 for the secure phone. getInt
            // returns 0 when the key is missing.
            phoneType = bundle.getInt("phoneType");
        }
    }

    public void setBundle(final Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and stops: password
     * present, at least 6 characters after trimming, confirmation present, both equal. For
     * example, "abc12" has length 5 and is rejected before the confirmation is read.
     */
    private void submit() {
        final String pwdStr = getTrimmedEditString(pwdInput);

        if (DalriTorUtils.isNullOrEmpty(pwdStr)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }
        if (pwdStr.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }
        final String commitStr = getTrimmedEditString(commitInput);
        if (DalriTorUtils.isNullOrEmpty(commitStr)) {
            DalriTorToast.showMessage(getContext(), "请确定密码");
            return;
        }
        if (!pwdStr.equals(commitStr)) {
            DalriTorToast.showMessage(getContext(), "两次密码输入不一致");
            return;
        }


        // Only the MD5 hash of the password is sent. phoneType == 1 becomes true for the bound
        // phone, and any other value gives false. onError is not overridden, so failures use the
        // default CommonResult handling.
        DalriTorCore.getInstance().resetPwd(phoneStr,
                DalriTorUtils.md5(pwdStr), codeStr, phoneType == 1, accountStr,
                new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle extraData) {
                        DalriTorToast.showMessage(getContext(), "修改密码成功");

                        mainActivity.returnAccountLoginFragment();
                    }
                });
    }
}
