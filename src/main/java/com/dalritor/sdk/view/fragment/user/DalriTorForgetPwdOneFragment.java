/*
 * First step of password recovery. It reads the trimmed account name, asks the core whether that
 * name is taken, and reads the answer in reverse: a successful check means no such account, while
 * error code 1011 means the account exists. In that case it puts the account in a Bundle under
 * "account" and moves on to the second step.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorForgetPwdOneFragment extends DalriTorBaseFragment {

    private EditText accountInput;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_forget_pwd_one_layout";
    }

    @Override
    protected void initView() {
        accountInput = findViewByStringRes("forgetPwdOneFgAccountInput");
    }

    @Override
    protected void setListener() {
        super.setListener();

        findViewByStringRes("forgetPwdOneFgBack").setOnClickListener(v -> fragmentActivity.onBackPressed());

        findViewByStringRes("forgetPwdOneFgNext").setOnClickListener(v -> checkAccount());

        findViewByStringRes("forgetPwdOneFgForgetAccount").setOnClickListener(
                v -> mainActivity.gotoForgetAccountFragment());
    }

    /**
     * An empty trimmed input shows a prompt and returns before any request is made.
     */
    private void checkAccount() {
        final String accountStr = getTrimmedEditString(accountInput);

        if (DalriTorUtils.isNullOrEmpty(accountStr)) {
            DalriTorToast.showMessage(getContext(), "请输入账号");
            return;
        }
        // An empty second argument is passed to the name check. onComplete here means the name is
        // free, so the user is told the account does not exist.
        DalriTorCore.getInstance().checkName(accountStr, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle extraData) {
                DalriTorToast.showMessage(getContext(), "账号不存在");
            }

            @Override
            public void onError(Context context, int code, String msg) {
                // 1011: the account already exists, so it can be recovered
                if (code == 1011) {
                    Bundle bundle = new Bundle();
                    bundle.putString("account", accountStr);
                    mainActivity.gotoForgetPwdTwoFragment(bundle);
                } else {
                    // Every code other than 1011 goes to the default error handling of
                    // CommonResult.
                    super.onError(context, code, msg);
                }
            }
        });
    }
}
