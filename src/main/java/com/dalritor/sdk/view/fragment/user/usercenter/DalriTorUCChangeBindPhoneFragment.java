/*
 * Verifies the user's current bound phone or security phone by SMS before it can be replaced.
 * setBundle must be called before initData. initData reads phoneType from that bundle to pick
 * which number and title to show, mapping 0 to internal type 1 and any other value to 2. getCode
 * asks the core to send an "unbind" code to that number and starts a countdown on the get-code
 * label. checkCode verifies the entered code for the same number and purpose, then hands the code
 * and type to the bind-phone fragment with isResetPhone set.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.Button;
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
 * 验证原绑定手机或原密保手机
 */

public class DalriTorUCChangeBindPhoneFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView mTextView_Account;
    private TextView mTextView_Phone;
    private TextView mTextView_SmsCode;
    private EditText mEditText_Code;
    private Button mButton_Next;
    private Bundle bundle;
    /**
     * Number the codes are sent to and checked against; chosen in initData and stays null when
     * setBundle was not called first.
     */
    private String phoneStr;
    /**
     * 1 for the bound phone, 2 for the security phone, 0 until initData sees a bundle; forwarded
     * unchanged to the next screen.
     */
    private int phoneType;
    private TextView title;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_uc_change_bind_phone_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        mTextView_Account = findViewByStringRes("changeBindPhoneUCFgAccount");
        mTextView_Phone = findViewByStringRes("changeBindPhoneUCFgTel");
        mTextView_SmsCode = findViewByStringRes("changeBindPhoneUCFgGetCode");
        mEditText_Code = findViewByStringRes("changeBindPhoneUCFgCodeInput");
        mButton_Next = findViewByStringRes("changeBindPhoneUCFgNext");
        title = findViewByStringRes("changeBindPhoneUCFgTitle");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("changeBindPhoneUCFgBack").setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });
        mTextView_SmsCode.setOnClickListener(v -> {
            getCode();
        });
        mButton_Next.setOnClickListener(v -> {
            checkCode();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mTextView_Account.setText(DalriTorConfig.dalriTorUser.getName());
        if (null != bundle) {
            // Example: phoneType 0 in the bundle gives internal type 1, the bind title and the
            // bound phone; 1 or any other value gives type 2 and the security phone.
            if (bundle.getInt("phoneType") == 0) {
                phoneType = 1;
                title.setText("更换绑定手机");
                phoneStr = DalriTorConfig.dalriTorUser.getPhone();
            } else {
                phoneType = 2;
                title.setText("更换密保手机");
                phoneStr = DalriTorConfig.dalriTorUser.getSp_phone();
            }
        }
        mTextView_Phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
    }

    private void getCode() {
        DalriTorCore.getInstance().smsCode(phoneStr, "unbind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle bundle) {
                DalriTorToast.showMessage(fragmentActivity, "验证码发送成功");
                // The countdown drives a view, so it is started through the main-thread helper
                // rather than directly in the callback.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // 60000 ms total at 1000 ms per tick, so the get-code label counts through
                        // 60 ticks.
                        new DalriTorCountDownTimerUtils(60000, 1000, mTextView_SmsCode).start();
                    }
                });
            }
        });
    }

    private void checkCode() {
        // Whitespace-only input trims to empty and is stopped below without a server call.
        String codeStr = getTrimmedEditString(mEditText_Code);
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        // Uses the same number and the same "unbind" purpose as getCode, so the check matches the
        // code that was sent.
        DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "unbind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle bundle) {
                Bundle args = new Bundle();
                args.putBoolean("isResetPhone", true);
                // The verified code is forwarded as unbindCode together with phoneType, so the
                // next screen knows which phone was verified and with what code.
                args.putString("unbindCode", codeStr);
                args.putInt("phoneType", phoneType);
                parentActivity.goToDalriTorUCBindPhoneFragment(args);//通过code去绑定新手机
            }
        });
    }

    /**
     * Must be called before initData runs; otherwise phoneType stays 0 and phoneStr stays null.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
