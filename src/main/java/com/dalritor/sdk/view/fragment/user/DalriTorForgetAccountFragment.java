/*
 * Runs the first step of recovering a forgotten account: the user enters a phone number, requests
 * an SMS code and submits both. getCode sends a code with purpose "code" and starts a countdown on
 * its button. checkPhone verifies the pair with that same purpose and, on success, opens the
 * account retrieval screen with the phone and code as its arguments. Both paths check the phone
 * number the same way before making any request.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorForgetAccountFragment extends DalriTorBaseFragment {
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCode;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_forget_account_layout";
    }

    @Override
    protected void initView() {
        phoneInput = findViewByStringRes("forgetAccountFgPhoneInput");
        codeInput = findViewByStringRes("forgetAccountFgCodeInput");
        getCode = findViewByStringRes("forgetAccountFgGetCode");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("forgetAccountFgBack").setOnClickListener(v -> fragmentActivity.onBackPressed());
        findViewByStringRes("forgetAccountFgNext").setOnClickListener(v -> checkPhone());
        getCode.setOnClickListener(v -> getCode());
    }

    /**
     * Validation stops at the first failure: empty number, bad format, then empty code. The code's
     * value is checked only by the server in verifyCode.
     */
    private void checkPhone() {
        String phoneStr = getTrimmedEditString(phoneInput);

        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入手机号");
            return;
        }

        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号格式不正确");
            return;
        }

        String codeStr = getTrimmedEditString(codeInput);

        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }


        // The verified code is passed on because the retrieval screen sends it again with
        // findAccount.
        DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "code", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                Bundle args = new Bundle();
                // The keys "phone" and "code" are the ones DalriTorAccountRetrievalFragment reads
                // from its bundle.
                args.putString("phone", phoneStr);
                args.putString("code", codeStr);
                mainActivity.gotoAccountRetrievalFragment(args);
            }
        });
    }

    private void getCode() {
        String phoneStr = getTrimmedEditString(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入手机号");
            return;
        }

        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号格式不正确");
            return;
        }

        DalriTorCore.getInstance().smsCode(phoneStr, "code", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "验证码发送成功");
                // The countdown must be built on the main thread. It lasts 60000 ms with a 1000 ms
                // tick, so 60 ticks on the getCode view.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        new DalriTorCountDownTimerUtils(60000, 1000, getCode).start();
                    }
                });
            }
        });
    }
}
