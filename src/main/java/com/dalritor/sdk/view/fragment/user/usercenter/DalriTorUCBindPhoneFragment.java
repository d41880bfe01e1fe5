/*
 * Binds or replaces the login phone or security phone of the current account through a two-step
 * SMS flow. A caller passes a Bundle through setBundle, and initData reads phoneType,
 * isResetPhone, unbindCode and an optional title from it. getCode validates the number and
 * requests a "bind" SMS. checkCode then verifies the code and hands the same number and code to
 * bindPhone for a first bind or to resetPhone for a change. Every success path logs the user out,
 * finishes the parent activity and reports CODE_LOGOUT_SUCC through DalriTorMainActivity.callBack,
 * so the player must log in again.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDKStatusCode;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorUCBindPhoneFragment extends DalriTorThreeUserCenterBaseFragment {
    private EditText phoneInput;  //手机号输入框
    private EditText codeInput;   //验证码输入框
    private TextView getCode;     //获取验证码
    private int phoneType;        //1：绑定手机号，2:绑定密保手机
    private TextView title;       //标题栏
    /**
     * Set through setBundle; if no caller passes one it stays null, and phoneType stays at 0.
     */
    private Bundle bundle;
    private boolean isResetPhone = false;  //是否重新绑定手机

    /**
     * Only filled when isResetPhone is true, and passed unchanged to changeTel or
     * changeSecurePhone.
     */
    private String unbindCodeStr;  //解绑码

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_bind_phone_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        phoneInput = findViewByStringRes("bindPhoneUCFgPhoneInput");
        codeInput = findViewByStringRes("bindPhoneUCFgCodeInput");
        getCode = findViewByStringRes("bindPhoneUCFgGetCode");
        title = findViewByStringRes("bindPhoneUCFgTitle");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("bindPhoneUCFgBack").setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });
        findViewByStringRes("bindPhoneUCFgOk").setOnClickListener(v -> {
            checkCode();
        });
        getCode.setOnClickListener(v -> {
            getCode();
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Title priority runs from type to reset mode to the custom title, each overwriting the
        // last; e.g. phoneType 1 with isResetPhone true and no title ends with the
        // change-bind-phone title.
        if (bundle!=null){
            phoneType = bundle.getInt("phoneType");
            if (phoneType == 2) {
                title.setText("绑定密保手机");
            }

            isResetPhone = bundle.getBoolean("isResetPhone",false);
            if (isResetPhone){
                unbindCodeStr = bundle.getString("unbindCode");
                //说明：更换绑定手机(更换密保手机)
                if (phoneType == 1){
                    title.setText("更换绑定手机");
                }else {
                    title.setText("更换密保手机");
                }
            }

            String customTitle = bundle.getString("title");
            if (!DalriTorUtils.isNullOrEmpty(customTitle))
                title.setText(customTitle);
        }

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phoneStr = getTrimmedEditString(phoneInput);
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            //手机号码格式验证
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        // The new number must differ from the one already stored for the chosen type; any
        // phoneType other than 1, including 0, is compared against the secure phone.
        if (phoneType == 1){
            //填写的手机号不应该是当前绑定的手机号
            if (phoneStr.equals(DalriTorConfig.dalriTorUser.getPhone())){
                DalriTorToast.showMessage(getContext(), "请输入其他手机号");
                return;
            }
        }else {
            if (phoneStr.equals(DalriTorConfig.dalriTorUser.getSp_phone())){
                DalriTorToast.showMessage(getContext(), "请输入其他手机号");
                return;
            }
        }

        DalriTorCore.getInstance().smsCode(phoneStr, "bind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "短信发送成功");

                // The 60 s countdown, ticking each second on the getCode view, is created through
                // excuteInMainThread instead of directly inside the SMS callback.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //倒计时60s
                        new DalriTorCountDownTimerUtils(60000, 1000, getCode).start();
                    }
                });
            }
        });
    }

    /**
     * 验证短信验证码
     */
    private void checkCode() {
        String phoneStr = getTrimmedEditString(phoneInput);
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            //手机号码格式验证
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }
        String codeStr = getTrimmedEditString(codeInput);
        // Only emptiness is checked here; whether the code is correct is left to verifyCode.
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }

        // The callback captures phoneStr and codeStr, so the values that were verified are the
        // ones later sent to bind or change.
        DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "bind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                //说明：验证通过后换绑或绑定
                if (isResetPhone){
                    resetPhone(phoneStr,codeStr);
                }else {
                    bindPhone(phoneStr,codeStr);
                }
            }
        });
    }

    /**
     * 绑定手机号码
     */
    private void bindPhone(String phoneStr,String codeStr) {
        // Only phoneType 1 and 2 are handled; any other value makes this method send nothing.
        if (phoneType == 1) {
            DalriTorCore.getInstance().bindTel(phoneStr, codeStr, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle bundle) {
                    DalriTorToast.showMessage(getContext(), "绑定成功");
                    //通知返回登录界面
                DalriTorConfig.dalriTorUser.logout();
                parentActivity.finish();
                DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);

                }

                @Override
                public void onError(Context context, int code, String message) {
                    //手机号码已被使用,则判断是否已经绑定了密保手机，如果有，那么提示用户更换手机号码或者绑定密保手机，如果没有，则转到添加密保手机界面
                    if (code == 1007 && "手机号码已被使用".equals(message)) {
                        showDialog();
                    } else {
                        super.onError(context, code, message);
                    }
                }
            });
        } else if (phoneType == 2) {
            // The secure-phone request has no onError override, so all of its errors use the
            // default handling.
            DalriTorCore.getInstance().securePhone(phoneStr, codeStr, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle bundle) {
                    DalriTorToast.showMessage(getContext(), "绑定成功");
                    //通知返回登录界面
                DalriTorConfig.dalriTorUser.logout();
                parentActivity.finish();
                DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                }
            });
        }

    }

    /**
     * 新绑定手机号码
     */
    private void resetPhone(String phoneStr,String codeStr) {
        if (phoneType == 1) {
            // changeTel takes the unbind code before the new SMS code, while changeSecurePhone
            // below takes them in the opposite order.
            DalriTorCore.getInstance().changeTel(phoneStr, unbindCodeStr, codeStr, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle bundle) {
                    //通知返回 -> 退出登录
                    DalriTorToast.showMessage(getContext(), "换绑成功");
                    //通知返回登录界面
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                }
            });
        } else if (phoneType == 2) {
            //新密保手机号码，验证码，解绑码
            DalriTorCore.getInstance().changeSecurePhone(phoneStr, codeStr, unbindCodeStr, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle bundle) {
                    //通知返回 -> 退出登录
                    DalriTorToast.showMessage(getContext(), "换绑成功");
                    //通知返回登录界面
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                }
            });
        }
    }

    /**
     * Must be called before initData, which is the only reader of this field.
     */
    public void setBundle(Bundle bundle){
        this.bundle = bundle;
    }

    private boolean unbindAccount() {
        return !DalriTorConfig.dalriTorUser.isFlag();
    }


    /**
     * 手机号码已被使用
     */
    private void showDialog() {
        DalriTorDialog.getInstance(parentActivity)
                .setTitle("当前手机号已绑定账号，请更换手机号或选择绑定密保手机（同一手机号可用于多个账号的密保手机）")
                .setCancelBtnText("更换手机号")
                .setCancelClickListener(DalriTorDialog::dismiss)
                .setSubmitBtnText("绑定密保手机")
                .setSubmitClickListener(dalriTorDialog -> {
                    // Without a security phone the user is sent to bind one with phoneType 2; with
                    // one, the bound screen in type 1 shows it instead.
                    if (DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getSp_phone())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("phoneType", 2);
                        bundle.putString("title", "绑定密保手机");
                        parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
                    } else {
                        parentActivity.goToDalriTorUCBoundFragment(1);     //1代表密保手机
                    }
                    // The dialog is dismissed after navigation is requested, in both branches.
                    dalriTorDialog.dismiss();
                })
                .show();
    }

}
