/*
 * Fast registration screen that collects an account name and a password. ruleChecking validates
 * the input locally. If every rule passes, next asks DalriTorCore whether the name is usable and
 * passes the account and the MD5 of the password in a Bundle to the approval screen. When the
 * password field gains focus, the account is checked early: focus either goes back to the account
 * field or, once the server accepts the name, moves to the password field.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.regex.Pattern;

/**
 * desc   : 快速注册
 */

public class DalriTorAccountRegFragment extends DalriTorBaseFragment {

    private TextView agreement, policy;
    private EditText accountInput, pwdInput;
    private CheckBox mCheckBox_agree;
    private Button next;

    /**
     * Matches strings made only of digits, including the empty string. matches() requires the
     * whole account to fit the pattern.
     */
    private static final Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * Static, so the checkbox state is shared by all instances and outlives this fragment until
     * the back button resets it.
     */
    static boolean agreeAgreement = false;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_account_reg_layout";
    }

    @Override
    protected void initView() {
        agreement = findViewByStringRes("accountRegFgAgreement");
        policy = findViewByStringRes("accountRegFgPolicy");
        mCheckBox_agree = findViewByStringRes("accountRegFgAgreeCheck");
        accountInput = findViewByStringRes("accountRegFgAccountInput");
        pwdInput=findViewByStringRes("accountRegFgPwdInput");
        next = findViewByStringRes("accountRegFgNext");
    }

    @Override
    protected void setListener() {
        super.setListener();
        agreement.setOnClickListener(view -> mainActivity.gotoUserAgreementFragment(DalriTorUserAgreementFragment.REGISTER));

        policy.setOnClickListener(view -> mainActivity.gotoPolicyProtocolFragment());

        findViewByStringRes("accountRegFgBack").setOnClickListener(view -> {
            if(agreeAgreement) agreeAgreement = false;
            fragmentActivity.onBackPressed();
        });

        next.setOnClickListener(view -> ruleChecking());

        pwdInput.setOnFocusChangeListener((view,hasFocus)->{
            if(hasFocus){
                // An account shorter than 6 characters sends the user back to the account field. A
                // longer one triggers a server name check.
                if (getTrimmedEditString(accountInput).length() < 6 ) {
                    DalriTorToast.showMessage(fragmentActivity, "请先完善账号");
                    DalriTorUtils.simulationClick(accountInput);
                } else {
                    checkAccount();
                }
            }
        });

        mCheckBox_agree.setOnCheckedChangeListener((compoundButton,isCheck)->{
            agreeAgreement = isCheck;
        });
    }

    /**
     * 规则检测
     */
    private void ruleChecking() {
        // Rules run in order: account non-empty, at least 6 characters, not all digits; password
        // non-empty and at least 6 characters; agreement checked. The first failure shows its
        // toast and returns.
        final String account = getTrimmedEditString(accountInput);
        if (DalriTorUtils.isNullOrEmpty(account)) {
            DalriTorToast.showMessage(getContext(), "账号不能为空");
            return;
        }

        if (account.length() < 6) {
            DalriTorToast.showMessage(getContext(), "账号至少6位");
            return;
        }

        // An all-digit account such as "123456" is rejected here, while "a12345" passes.
        if(pattern.matcher(account).matches()){
            DalriTorToast.showMessage(getContext(), "首字符必须非数字");
            return;
        }

        final String pwd = getTrimmedEditString(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwd)) {
            DalriTorToast.showMessage(getContext(), "密码不能为空");
            return;
        }

        if (pwd.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }

        if (!mCheckBox_agree.isChecked()) {
            DalriTorToast.showMessage(getContext(), "未同意用户协议");
            return;
        }

        next(account,pwd);

    }

    private void next(final String account,final String pwd) {
        // The approval screen opens only from onComplete, so a rejected name stops here. The true
        // flag and the Bundle keys "account" and "pwd" carry the registration data.
        DalriTorCore.getInstance().checkName(account, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle extra) {
                Bundle bundle = new Bundle();
                bundle.putString("account",account);
                bundle.putString("pwd",DalriTorUtils.md5(pwd));
                mainActivity.goToApprovedFragment(true,bundle);
            }

            @Override
            public void onError(Context context, int code, String msg) {
                // Only the base error handling runs, and no navigation happens.
                super.onError(context, code, msg);
            }
        });
    }


    /**
     * 检测账号
     */
    private void checkAccount() {
        String userAccount = getTrimmedEditString(accountInput);

        if (DalriTorUtils.isNullOrEmpty(userAccount)) {
            DalriTorToast.showMessage(mainActivity, "请输入用户名");
            DalriTorUtils.simulationClick(accountInput);
            return;
        }

        DalriTorCore.getInstance().checkName(userAccount, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle extra) {
                // Focus moves to the password field only when the result reports OK, 500 ms after
                // the response, through a Handler on the current thread's looper.
                if(json.getResult().isOK()){
                    //延迟聚焦密码输入框
                    new Handler()
                            .postDelayed(() -> {
                                    DalriTorUtils.simulationClick(pwdInput);
                            }, 500);
                }
            }

            @Override
            public void onError(Context context, int code, String msg) {
                super.onError(context, code, msg);
                // On a failed name check the account field is clicked again so the user can
                // correct the name.
                DalriTorUtils.simulationClick(accountInput);
            }
        });

    }

}
