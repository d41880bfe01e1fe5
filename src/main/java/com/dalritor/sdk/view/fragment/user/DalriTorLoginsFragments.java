/*
 * Builds the login entry screen and its one-tap local-number login. initData requests the login
 * config from DalriTorCore. The reply either blocks login or picks the button set, then swaps the
 * progress bar for the content. currentLoginType is shared between that callback and gotoLogin, so
 * the second button only leads somewhere once the config has set it. A fast-phone tap runs a
 * pre-check through DalriTorFastPhoneLoginUtils. On success, openFastPhoneLogin configures a
 * RichAuth window and passes the returned token to DalriTorCore.oLogin. A failed pre-check falls
 * back to the account login screen.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorLoginType;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorFastPhoneLoginUtils;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorProgressDialog;
import com.dalritor.sdk.weight.DalriTorToast;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.RichLogUtil;

import org.json.JSONObject;

public class DalriTorLoginsFragments extends DalriTorBaseFragment {

   private TextView tips,serviceBtn;
   private Button accountLogin,fastPhone;
   /**
    * Written only by the initData callbacks, so it holds the int default until the config reply
    * arrives; gotoLogin acts only when the value equals one of the three constants it switches on.
    */
   private int currentLoginType;
    /**
     * Shown while the config request runs; both callbacks hide it and show contentLayout, so the
     * buttons are not usable before a reply.
     */
    private ProgressBar progressBar;
    private LinearLayout contentLayout;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_fast_join_layout";
    }

    @Override
    protected void initView() {
        progressBar = findViewByStringRes("fastJoinFgProgress");
        contentLayout = findViewByStringRes("fastJoinFgContentLayout");

        fastPhone=findViewByStringRes("cx_fragment_fastjoin_bt_fastphone");
        accountLogin=findViewByStringRes("cx_fragment_fastjoin_bt_account");
        serviceBtn = findViewByStringRes("cx_fragment_fastjoin_tv_service");
        tips  = findViewByStringRes("textView6");

    }

    @Override
    protected void setListener() {
        super.setListener();
        fastPhone.setOnClickListener(v->{
            phoneFastLogin();
        });

        accountLogin.setOnClickListener(v->{
            gotoLogin();
        });
        serviceBtn.setOnClickListener(v->{
            mainActivity.goToServices();
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The request is asynchronous, and the callbacks update views directly, so they expect the
        // view fields from initView to be set.
        DalriTorCore.getInstance().getLoginConfig(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson data, Bundle extra) {
                // The parsed config is kept in the static DalriTorConfig.loginType, so later screens
                // read this same result.
                DalriTorConfig.loginType = DalriTorLoginType.format(data.getJsonObject());
                // The prohibit check comes first, so it wins even when the list also contains
                // allowed login types.
                if(DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PROHIBIT_LOGIN)){
                    prohibitLogin();
                }else {
                    // Fast-phone visibility is decided on its own, independent of the account
                    // button chosen below.
                    fastPhone.setVisibility(DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_FAST)?View.VISIBLE:View.GONE);
                    // The second button takes the first match in the order account, phone code,
                    // phone password. For example, a list holding PHONE_CODE and PHONE_PWD labels
                    // it for SMS-code login and sets PHONE_CODE.
                    if(DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.ACCOUNT_LOGIN)){
                        accountLogin.setText("账号登录");
                        currentLoginType=DalriTorLoginType.ACCOUNT_LOGIN;
                    }else if(DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_CODE)){
                        accountLogin.setText("手机验证码登录");
                        currentLoginType=DalriTorLoginType.PHONE_CODE;
                    }else if(DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_PWD)){
                        accountLogin.setText("手机密码登录");
                        currentLoginType=DalriTorLoginType.PHONE_PWD;
                    }else {
                        // With none of the three types present the button is hidden and
                        // currentLoginType keeps its previous value.
                        accountLogin.setVisibility(View.GONE);
                    }
                }
                // This also runs after prohibitLogin, so the content is revealed with only the tip
                // and the service entry visible.
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Context context, int errCode, String message) {
                super.onError(context, errCode, message);
                // On error the screen falls back to account login but keeps the layout's default
                // button text and visibility.
                currentLoginType=DalriTorLoginType.ACCOUNT_LOGIN;
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void gotoLogin(){
        // PHONE_CODE and PHONE_PWD both open the same phone login screen; any other value leaves
        // the tap without effect.
        switch (currentLoginType){
            case DalriTorLoginType.ACCOUNT_LOGIN:
                mainActivity.goToAccountLoginFragment();
                break;
            case DalriTorLoginType.PHONE_CODE:
            case DalriTorLoginType.PHONE_PWD:
                mainActivity.goToLoginPhoneFragment();
                break;
        }
    }

    private void phoneFastLogin(){
        // A new dialog is made per tap and is dismissed in both the success and the failure
        // callback.
        DalriTorProgressDialog progressDialog = DalriTorProgressDialog.createDialog(fragmentActivity);
        progressDialog.show();
        DalriTorFastPhoneLoginUtils.getFastPhoneInfo(getActivity(), new DalriTorFastPhoneLoginUtils.PreLoginListener() {
            @Override
            public void success() {
                progressDialog.dismiss();
                openFastPhoneLogin();
            }

            @Override
            public void failure(String message) {
                progressDialog.dismiss();
                // The failure message is not shown; a fixed resource string is toasted and the
                // user is sent to account login whatever type the config chose.
                DalriTorToast.showMessage(fragmentActivity,getString(DalriTorResourceUtil.getString(fragmentActivity,"cx_v3_login_quick_phone_toast")));
                mainActivity.goToAccountLoginFragment();
            }
        });
    }

    private void prohibitLogin(){
        // The service button is left visible, so it stays reachable while both login buttons are
        // hidden.
        tips.setText("当前禁止登录，请");
        fastPhone.setVisibility(View.GONE);
        accountLogin.setVisibility(View.GONE);
    }

    private void openFastPhoneLogin(){
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setAuthContentView(getContentView(DalriTorResourceUtil.getLayout(getContext(),"cx_activity_oauth_login_layout")));
        builder.setLoginBtnBg(DalriTorResourceUtil.getDrawable(getContext(),"cx_button_blue_style_radius"));
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextSize(17);//字体大小
        builder.setLoginBtnTextBold(false);
        // Rotation values 0 and 2 are the 0° and 180° display rotations, treated as portrait. For
        // example, rotation 1 gives a 40-high button at offset 150 and a 350×310 window.
        int rotation = fragmentActivity.getWindowManager().getDefaultDisplay().getRotation();
        boolean isScreenPortrait = rotation == 0 || rotation == 2;//竖屏时为true

        builder.setLoginBtnWidth(300);//设置登录按钮宽度
        builder.setLoginBtnHight(isScreenPortrait?50:40);//设置登录按钮高度
        builder.setLoginBtnTextColor(Color.WHITE);//设置登录按钮字体颜色

        // Protocol titles here are the names the auth page shows, paired with the pages they open.
        builder.setProtocol("用户协议","https://static.example/user/protocol.html");//设置协议文本、协议URL
        builder.setSecondProtocol("隐私政策","https://static.example/user/policy.html");//设置第二个协议文本、第二个协议URL

        String content = fragmentActivity.getString(DalriTorResourceUtil.getString(getContext(),"cx_phone_content_tips2"));
        builder.setPrivacyContentText(content);

        //协议文本使用书名号
        builder.setPrivacyBookSymbol(true);
        builder.setPrivacyOffsetY_B(25);//底部协议文本距离底部的位置（PX）

        //手机号码字段距离屏幕顶部的距离（PX）
        builder.setNumFieldOffsetY(120);
        //登录按钮字段距离屏幕顶部的距离（PX）
        builder.setLogBtnOffsetY(isScreenPortrait?170:150);

        // The auth page closes itself after login, starts with the agreement unchecked, and shows
        // the check tip as a toast if login is tapped while unchecked.
        builder.setAutoClosAuthPage(true);
        builder.setProtocolSelected(false);
        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_TOAST);
        builder.setCheckTipText("请先阅读并勾选同意服务条款");

        //构建授权页面窗口模式
        builder.setAuthPageWindowMode(true)
                .setAuthPageWindowWith(isScreenPortrait?310:350).setAuthPageWindowHight(isScreenPortrait?350:310)//窗口的宽、高
                // 设置窗口位于屏幕的X轴方向的偏移量（px）
                .setAuthPageWindowOffsetX(0)
                // 设置窗口位于屏幕的Y轴方向的偏移量（px）
                .setAuthPageWindowOffsetY(0)
                // 设置窗口距屏幕底部的偏移量（px）
                .setAuthPageWindowBottom(0)
                .setBackButton(true);
        UIConfigBuild build = builder.build();
        RichAuth.getInstance().login(fragmentActivity, new TokenCallback() {

            @Override
            public void onTokenSuccessResult(String token, String operatorType) {
                RichLogUtil.e("token:" + token);
                // The core is initialised before oLogin is called on it.
                RichAuth.getInstance().setSecondPrivacyCallback(true);
                DalriTorCore.getInstance().init(fragmentActivity);

                // token and operatorType are passed on in the order received. Only an isOK result updates the
                // user; other results leave the screen as it is.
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
                // A token failure is only logged; this fragment shows no message and keeps its
                // screen.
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
     * Builds the custom auth-page view from the given layout id, fills in the carrier name, and
     * wires the service and back icons.
     */
    private View getContentView(int res){
        //根布局
        ConstraintLayout root = new ConstraintLayout(requireContext());
        root.setLayoutParams(new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,  ConstraintLayout.LayoutParams.MATCH_PARENT));

        // Inflating against root with attachToRoot false only borrows ConstraintLayout layout
        // params; root itself is discarded. The cast requires the layout's top element to be a
        // ConstraintLayout.
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(res,root,false);

        TextView smsText = rootView.findViewById(DalriTorResourceUtil.getId(getContext(),"cx_activity_oauth_tv_sms"));
        // The sms text is used as a format string with one placeholder. Codes "1" to "3" each
        // insert a carrier name, and any other code leaves the text with its raw placeholder.
        switch (RichAuth.getInstance().getOperatorType(getContext())) {
            case "1":
                smsText.setText(String.format(smsText.getText().toString(), "中国移动"));
                break;
            case "2":
                smsText.setText(String.format(smsText.getText().toString(), "中国联通"));
                break;
            case "3":
                smsText.setText(String.format(smsText.getText().toString(), "中国电信"));
                break;
        }

        ImageView servicesBtn = rootView.findViewById(DalriTorResourceUtil.getId(getContext(),"cx_activity_oauth_img_services"));
        servicesBtn.setOnClickListener(view -> mainActivity.goToServices());

        ImageView  backBtn = rootView.findViewById(DalriTorResourceUtil.getId(getContext(),"cx_activity_oauth_img_back"));
        backBtn.setOnClickListener(view -> {
            RichLogUtil.e("退出页面");
            // Closing goes through RichAuth because the page is hosted by that library rather than
            // by this fragment.
            RichAuth.getInstance().closeOauthPage();
        });

        return rootView;
    }


}
