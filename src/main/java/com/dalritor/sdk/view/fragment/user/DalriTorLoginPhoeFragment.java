/*
 * Runs the phone login screen, which has two modes: SMS verification code or password. The mode is
 * chosen by which of two panels is visible. initView binds the widgets by resource-name strings,
 * setListener wires the clicks, and initData uses DalriTorConfig.loginType to decide which modes
 * the user can reach. The login button first requires the agreement checkbox to be ticked, then
 * passes the visible mode to codeLogin or pwdLogin. Both validate the phone number, call
 * DalriTorCore, and on completion route through the shared DalriTorConfig.dalriTorUser to
 * real-name approval, updateUser or the set-password screen.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorLoginType;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorLoginPhoeFragment extends DalriTorBaseFragment {

    private ImageView mImageView_Back;
    private ConstraintLayout mConstraintLayout_VerCodeView;
    private ConstraintLayout mConstraintLayout_PwdView;
    private TextView mTextView_Change;
    private TextView mTextView_ForgetPwd;
    private Button mButton_Login;
    private TextView getCode;
    private EditText codeInput;
    private EditText phoneInput;
    private EditText pwdInput;
    private CheckBox agreeCheck;
    private boolean canGetCode = true;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_login_phone_layout";
    }

    @Override
    protected void initView() {
        // Every field bound here is dereferenced by the listeners in setListener and by initData,
        // so these lookups must happen before those methods run.
        mImageView_Back = findViewByStringRes("cx_fragment_img_back");
        mConstraintLayout_VerCodeView = findViewByStringRes("cx_fragment_login_phone_view_vercode");
        mConstraintLayout_PwdView = findViewByStringRes("cx_fragment_login_phone_view_pwd");
        mTextView_Change = findViewByStringRes("cx_fragment_login_phone_tv_change");
        mTextView_ForgetPwd = findViewByStringRes("cx_fragment_login_phone_tv_forgetpwd");
        mButton_Login = findViewByStringRes("cx_fragment_account_bt_login");
        getCode = findViewByStringRes("loginPhoneFgGetCode");
        // This field holds the SMS verification code even though its resource name ends in et_pwd;
        // the password itself is read from pwdInput.
        codeInput = findViewByStringRes("cx_fragment_account_et_pwd");
        phoneInput = findViewByStringRes("cx_fragment_account_et_name");
        pwdInput = findViewByStringRes("loginPhoneFgPwdInput");
        agreeCheck = findViewByStringRes("loginPhoneFgAgreeCheck");

    }

    @Override
    protected void setListener() {
        super.setListener();

        mImageView_Back.setOnClickListener(view -> fragmentActivity.onBackPressed());

        mTextView_Change.setOnClickListener(view -> {
            changeView();
        });

        mTextView_ForgetPwd.setOnClickListener(view -> {
            // Forget-password does not reset anything; it shows a hint toast and then toggles the
            // panel with changeView, which moves a user in password mode over to code mode.
            DalriTorToast.showMessage(fragmentActivity, "请使用手机号+验证码直接登录后修改密码");
            changeView();
        });

        mButton_Login.setOnClickListener(view -> {
            if (!agreeCheck.isChecked()) {
                DalriTorToast.showMessage(getContext(), "请先勾选下方协议再登录");
                return;
            }

            // Password login runs only when the password panel is VISIBLE and the code panel is
            // INVISIBLE. Every other combination, including the layout's starting state, falls
            // through to code login.
            if (mConstraintLayout_PwdView.getVisibility() == View.VISIBLE && mConstraintLayout_VerCodeView.getVisibility() == View.INVISIBLE) {
                pwdLogin();
            } else {
                codeLogin();
            }

        });

        getCode.setOnClickListener(view -> getCode());

        findViewByStringRes("cx_fragment_img_services").setOnClickListener(view -> mainActivity.goToServices());

        findViewByStringRes("loginPhoneFgAgreement").setOnClickListener(view -> {
            mainActivity.gotoUserAgreementFragment(DalriTorUserAgreementFragment.REGISTER);
        });


        findViewByStringRes("loginPhoneFgPolicy").setOnClickListener(view -> {
            mainActivity.gotoPolicyProtocolFragment();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // With both modes configured, the toggle stays visible. With code only, the toggle is
        // hidden and the code panel stays. With password only, changeView switches to the password
        // panel and the toggle is hidden. If neither type is present, no branch runs and the
        // layout keeps its initial visibility.
        if (DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_CODE) && DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_PWD)) {
            mTextView_Change.setVisibility(View.VISIBLE);
        } else if (DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_CODE) && !DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_PWD)) {
            mTextView_Change.setVisibility(View.GONE);
        } else if (!DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_CODE) && DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_PWD)) {
            // This relies on the layout starting with the password panel INVISIBLE and the code
            // panel VISIBLE; otherwise changeView would land on code mode instead.
            changeView();
            mTextView_Change.setVisibility(View.GONE);
        }
    }

    private void changeView() {
        // Toggles between the two panels. From code mode (password INVISIBLE, code VISIBLE) it
        // shows the password panel. Any other state, including both panels visible, ends in code
        // mode. The toggle label always names the mode the user would switch to next.
        if (View.INVISIBLE == mConstraintLayout_PwdView.getVisibility() && mConstraintLayout_VerCodeView.getVisibility() == View.VISIBLE) {
            mConstraintLayout_PwdView.setVisibility(View.VISIBLE);
            mConstraintLayout_VerCodeView.setVisibility(View.INVISIBLE);
            mTextView_Change.setText("验证码登录");
        } else {
            mConstraintLayout_PwdView.setVisibility(View.INVISIBLE);
            mConstraintLayout_VerCodeView.setVisibility(View.VISIBLE);
            mTextView_Change.setText("手机号密码登录");
        }

    }


    /**
     * Requests an SMS code for a non-empty phone number that passes isChinaPhone. Once the request
     * completes, it marks canGetCode false and starts a countdown bound to the getCode view.
     */
    private void getCode() {
        String phone = getTrimmedEditString(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phone)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }

        if (!DalriTorUtils.isChinaPhone(phone)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        // The "login" argument tells smsCode which purpose the code is requested for, here the
        // login flow rather than another one.
        DalriTorCore.getInstance().smsCode(phone, "login", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                canGetCode = false;
                DalriTorToast.showMessage(getContext(), "验证码发送成功");
                // The countdown is created inside a runnable handed to the main-thread helper, so
                // the timer and its updates to the getCode view run there.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // 60000 ms total with 1000 ms ticks gives 60 ticks of one second each.
                        new DalriTorCountDownTimerUtils(60000, 1000, getCode).start();
                    }
                });
            }
        });
    }

    /**
     * The checks run in order: phone missing, then phone format, then code missing. The first
     * failure shows its toast and returns before any network call.
     */
    private void codeLogin() {
        String phone = getTrimmedEditString(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phone)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }

        if (!DalriTorUtils.isChinaPhone(phone)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        String code = getTrimmedEditString(codeInput);
        if (DalriTorUtils.isNullOrEmpty(code)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }

        DalriTorCore.getInstance().phoneLogin(phone, code, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                // The routing below reads the shared DalriTorConfig.dalriTorUser, not json. json
                // and bundle are only forwarded to updateUser.
                DalriTorToast.showMessage(getContext(), "手机登录成功");

                // 判断用户是否已经设置密码
                if (DalriTorConfig.dalriTorUser.isPhone_passwd_flag()) {
                    // 没有做实名认证，去认证，已实名认证直接走登录回调
                    if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                        mainActivity.goToApprovedFragment(false);
                    } else {
                        mainActivity.updateUser(json.getResult(), bundle);
                    }
                } else {
                    // A user without a password is sent to DalriTorLoginPhoneSetPwdFragment, which
                    // takes the phone number from the same shared user object.
                    mainActivity.goToLoginPhoneSetPwdFragment();
                }
            }
        });
    }


    /**
     * Validates in the same order as codeLogin, with the password in place of the code. Unlike
     * codeLogin, there is no set-password branch: success goes straight to the real-name check.
     */
    private void pwdLogin() {
        String phone = getTrimmedEditString(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phone)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }

        if (!DalriTorUtils.isChinaPhone(phone)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        String pwd = getTrimmedEditString(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwd)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }

        // Only the MD5 digest of the entered password is sent to phonePwdLogin.
        DalriTorCore.getInstance().phonePwdLogin(phone, DalriTorUtils.md5(pwd), new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {

                // 没有做实名认证，去认证，已实名认证直接走登录回调
                if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                    mainActivity.goToApprovedFragment(false);
                } else {
                    mainActivity.updateUser(json.getResult(), bundle);
                }
            }
        });
    }


}
