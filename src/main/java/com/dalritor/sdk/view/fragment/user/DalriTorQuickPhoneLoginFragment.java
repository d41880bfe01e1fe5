/*
 * Runs an older local-number login screen with an agreement checkbox that gates the login button.
 * Before the view is initialised, the host must supply mBundle_ShowData, which fills the carrier
 * name and the agreement text with clickable links. The checkbox state lives in the static
 * agreeAgreement, which is shared by every instance. onResume restores that state and the back
 * button clears it. Login opens a RichAuth page with fixed sizes and sends the returned token to
 * DalriTorCore.oLogin.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;

import org.json.JSONObject;

/**
 * 该类已废弃。
 */
@Deprecated
public class DalriTorQuickPhoneLoginFragment extends DalriTorBaseFragment {
    private ImageView mImageView_Back;
    private ImageView mImageView_Services;
    private Button mButton_Login;
    private TextView mTextView_sms;
    private CheckBox mCheckBox_Agree;
    private TextView mTextView_messages;
    /**
     * Expected to hold a "protocolName" string; when it is null, initView leaves both texts as
     * laid out and adds no links.
     */
    private Bundle mBundle_ShowData;


    /**
     * Static, so a tick survives leaving for the agreement pages and coming back, and it carries
     * over to any new instance until the back button resets it.
     */
    static boolean agreeAgreement;

    public Bundle getBundle_ShowData() {
        return mBundle_ShowData;
    }

    public void setBundle_ShowData(Bundle mBundle_ShowData) {
        this.mBundle_ShowData = mBundle_ShowData;
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_fast_phone_layout";
    }

    @Override
    protected void initView() {
        mImageView_Back = findViewByStringRes("cx_fragment_img_back");
        mImageView_Services = findViewByStringRes("cx_fragment_img_services");
        mButton_Login = findViewByStringRes("cx_fragment_fast_phone_bt_login");
        mTextView_sms = findViewByStringRes("cx_fragment_fast_phone_tv_sms");
        mCheckBox_Agree = findViewByStringRes("cx_fragment_fast_phone_cb_state");
        mTextView_messages = findViewByStringRes("cx_fragment_fast_phone_tv_messages");

        if (getBundle_ShowData() != null) {
            // Codes "1" to "3" each put a carrier name into the sms text's placeholder; other
            // codes leave it unchanged.
            switch (RichAuth.getInstance().getOperatorType(getContext())) {
                case "1":
                    mTextView_sms.setText(String.format(mTextView_sms.getText().toString(),"中国移动"));
                    break;
                case "2":
                    mTextView_sms.setText(String.format(mTextView_sms.getText().toString(),"中国联通"));
                    break;
                case "3":
                    mTextView_sms.setText(String.format(mTextView_sms.getText().toString(),"中国电信"));
                    break;
            }
            // The protocol name fills the message's placeholder before the two agreement titles
            // are located and made clickable.
            clickOtherWebView(String.format(mTextView_messages.getText().toString(),getBundle_ShowData().getString("protocolName")));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after initView, so returning from an agreement page re-checks the box if the user
        // had ticked it.
        mCheckBox_Agree.setChecked(agreeAgreement);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mImageView_Back.setOnClickListener(v->{
            // Clearing before going back makes the next visit start unticked.
            if (agreeAgreement) agreeAgreement = false;
            fragmentActivity.onBackPressed();
        });
        mImageView_Services.setOnClickListener(v->{
            mainActivity.goToServices();
        });
        // Keeps the static flag in step with every check change, including the one onResume
        // causes.
        mCheckBox_Agree.setOnCheckedChangeListener((buttonView, isChecked) -> agreeAgreement = isChecked);

        mButton_Login.setOnClickListener(v->{
            // Checks the box itself, which onResume and the listener keep equal to agreeAgreement.
            if(!mCheckBox_Agree.isChecked()){
                //未勾选协议提示
                DalriTorToast.showMessage(fragmentActivity,getString(DalriTorResourceUtil.getString(fragmentActivity,"cx_v3_uncheck_agreement")));
                return;
            }
            openFastPhoneLogin();
        });
    }

    private void openFastPhoneLogin(){
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setLoginBtnBg(DalriTorResourceUtil.getDrawable(getContext(),"cx_button_blue_style_radius"));
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextSize(17);//字体大小
        builder.setLoginBtnTextBold(false);

        builder.setLoginBtnWidth(300);//设置登录按钮宽度
        builder.setLoginBtnHight(50);//设置登录按钮高度
        builder.setLoginBtnTextColor(Color.WHITE);//设置登录按钮字体颜色
        // Fixed offsets and sizes are used here, with no rotation check and no custom content
        // view, so the library's default page layout is shown.
        builder.setLogBtnOffsetY(380);
        builder.setLogBtnMarginLeft(50);
        builder.setAutoClosAuthPage(true);

        UIConfigBuild build = builder.build();
        RichAuth.getInstance().login(fragmentActivity, new TokenCallback() {

            @Override
            public void onTokenSuccessResult(String token, String operatorType) {
                RichLogUtil.e("token:" + token);
                // Marks the second privacy callback and initialises the core before the token is
                // exchanged.
                RichAuth.getInstance().setSecondPrivacyCallback(true);
                DalriTorCore.getInstance().init(fragmentActivity);

                // Only an isOK result updates the user; any other result leaves this screen
                // unchanged.
                DalriTorCore.getInstance().oLogin(token, operatorType, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson data, Bundle extra) {
                        DalriTorResult dataResult = data.getResult();
                        if (dataResult.isOK()) {
                            mainActivity.updateUser(dataResult, extra);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailureResult(String errorMsg) {
                // A token failure is only logged, with no toast or navigation.
                RichLogUtil.e("onTokenFailureResult" + errorMsg);
            }


            @Override
            public void onAuthLoginListener(Context context) {

            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject params) {
                RichLogUtil.e("设置授权页勾选框和登录按钮的监听事件");
            }

            @Override
            public void onCheckboxCheckedChange( boolean isChecked) {
                RichLogUtil.e("授权页勾选框实时监听事件");

            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject params) {
                RichLogUtil.e("onLoginClickComplete");
            }

            @Override
            public void onLoginClickStart(Context context, JSONObject params) {
            }

            @Override
            public void onPressBackListener(Context context) {
            }
        }, build);
    }



    /**
     * Turns the two bracketed agreement titles in message into orange, non-underlined links and
     * sets the result on the messages view.
     */
    private void clickOtherWebView(String message) {
        SpannableString spannableString = new SpannableString(message);

        ClickableSpan clickableSpan_firstWeb = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the user agreement variant selected by PHONE_USER_AGREEMENT.
                mainActivity.gotoUserAgreementFragment(DalriTorUserAgreementFragment.PHONE_USER_AGREEMENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets the link colour from a theme resource and removes the underline that
                // ClickableSpan would otherwise draw.
                ds.setColor(fragmentActivity.getResources().getColor(DalriTorResourceUtil.getColor(fragmentActivity,"cx_color_theme_main_fe7f4c")));
                ds.setUnderlineText(false);
            }
        };
        int agreementStart = message.indexOf("《用户协议》");
        // 6 is the length of 《用户协议》 including both brackets. For example, agreementStart = 12 gives the
        // span 12 to 18.
        int agreementEnd = agreementStart + 6;
        spannableString.setSpan(clickableSpan_firstWeb, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan_secondWeb = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The second link goes to the privacy policy screen instead of the agreement
                // screen.
                mainActivity.gotoPolicyProtocolFragment();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(fragmentActivity.getResources().getColor(DalriTorResourceUtil.getColor(fragmentActivity,"cx_color_theme_main_fe7f4c")));
                ds.setUnderlineText(false);
            }
        };
        int policyStart = message.indexOf("《隐私政策》");
        // Uses the same six-character span width, since 《隐私政策》 also has four characters plus two
        // brackets.
        int policyEnd = policyStart + 6;
        spannableString.setSpan(clickableSpan_secondWeb, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextView_messages.setText(spannableString);
        //需要让点击对象响应需添加以下方法
        mTextView_messages.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
