/*
 * First step of changing the password through the bound phone. It shows the masked bound number,
 * sends a "passwd" SMS code to it and verifies the entered code. getCode starts a countdown on the
 * get-code label when the send completes. checkCode rejects empty input, verifies the code for the
 * same phone and purpose, then opens the password screen with changeAcPwd and setPhonePwd both
 * false and the code included, which makes that screen submit through resetPhonePwd.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

/**
 * 手机绑定更换密码，需要验证绑定的手机
 */

public class DalriTorUCPhonePwdChangeFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView phone;
    private EditText codeInput;
    private TextView getCode;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_phone_change_pwd_layout";

    }

    @Override
    protected void initView() {
        super.initView();
        phone = findViewByStringRes("phoneChangePwdUCFgTel");
        codeInput = findViewByStringRes("phoneChangePwdUCFgCodeInput");
        getCode = findViewByStringRes("phoneChangePwdUCFgGetCode");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("phoneChangePwdUCFgBack").setOnClickListener(v -> {
            parentActivity.onBackPressed();
        });
        getCode.setOnClickListener(v -> {
            getCode();
        });
        findViewByStringRes("phoneChangePwdUCFgNext").setOnClickListener(v -> {
            checkCode();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        phone.setText(DalriTorUtils.hidePhoneNumber(DalriTorConfig.dalriTorUser.getPhone()));
    }

    private void getCode() {
        // The phone is read from the stored user at each call rather than kept in a field.
        DalriTorCore.getInstance().smsCode(DalriTorConfig.dalriTorUser.getPhone(), "passwd", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "短信发送成功");
                // Started through the main-thread helper because the countdown updates the getCode
                // label.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // 60000 ms in 1000 ms steps gives 60 ticks before the label is usable
                        // again.
                        new DalriTorCountDownTimerUtils(60000, 1000, getCode).start();
                    }
                });
            }
        });
    }

    private void checkCode() {
        String codeStr = getTrimmedEditString(codeInput);
        // Whitespace-only input trims to empty and is stopped here without a server call.
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        // The "passwd" purpose matches getCode, so the check is against the code that was sent.
        DalriTorCore.getInstance().verifyCode(DalriTorConfig.dalriTorUser.getPhone(), codeStr, "passwd", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle bundle) {
                Bundle args = new Bundle();
                // Both flags false select the resetPhonePwd branch on the password screen, which
                // needs the code passed below.
                args.putBoolean("changeAcPwd", false);
                args.putBoolean("setPhonePwd", false);
                args.putString("code", codeStr);
                parentActivity.gotoActualChangePwdFragment(args);
            }
        });
    }
}
