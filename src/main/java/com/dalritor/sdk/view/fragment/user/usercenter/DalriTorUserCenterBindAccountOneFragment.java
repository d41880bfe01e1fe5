/*
 * Binds a phone number to the current account through SMS verification. The user picks the phone
 * kind (bound phone or security phone) from a popup menu, enters a number and requests a code,
 * which starts a 60-second countdown on the code button. Next validates the input and verifies the
 * code with the server. Only after that succeeds does it call bindTel or securePhone, depending on
 * the label in phoneTypeResult. On success the user is logged out, the activity finishes and the
 * host receives CODE_LOGOUT_SUCC, so the player must sign in again.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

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

public class DalriTorUserCenterBindAccountOneFragment extends DalriTorThreeUserCenterBaseFragment {

    /**
     * Its text doubles as state: bindPhone compares it with the bound-phone label to choose which
     * request to send.
     */
    private TextView phoneTypeResult;
    private ConstraintLayout phoneType;
    /**
     * Created in initData and shown when phoneType is tapped.
     */
    private PopupMenu popupMenu;


    private EditText phoneInput;
    private EditText codeInput;

    private TextView getCode;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_bind_account_one_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        phoneType = findViewByStringRes("bindAccountUCFgTelType");
        phoneTypeResult = findViewByStringRes("bindAccountUCFgTelTypeResult");
        phoneInput = findViewByStringRes("bindAccountUCFgPhoneInput");
        codeInput = findViewByStringRes("bindAccountUCFgCodeInput");
        getCode = findViewByStringRes("bindAccountUCFgGetCode");
    }

    @Override
    protected void setListener() {
        super.setListener();

        findViewByStringRes("bindAccountUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());

        findViewByStringRes("bindAccountUCFgNext").setOnClickListener(v -> checkCode());

        phoneType.setOnClickListener(v -> popupMenu.show());

        getCode.setOnClickListener(v -> getCode());
    }

    @Override
    protected void initData() {
        super.initData();
        // The menu and item ids are looked up by resource name. Any item other than
        // spinnerPhoneMenuPhone selects the security phone label.
        popupMenu = new PopupMenu(parentActivity, phoneType);
        popupMenu.getMenuInflater().inflate(getMenu("cx_spinner_phone_menu"), popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == getId("spinnerPhoneMenuPhone")) {
                phoneTypeResult.setText("绑定手机");
            } else {
                phoneTypeResult.setText("密保手机");
            }
            return false;
        });
    }

    private void getCode() {
        String phoneStr = getTrimmedEditString(phoneInput);
        // Checks run in order: empty first, then the isChinaPhone format check. Only a number that
        // passes both is sent, with the purpose "bind".
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入手机号");
        } else if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号格式不正确");
        } else {
            DalriTorCore.getInstance().smsCode(phoneStr, "bind", new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle extras) {
                    DalriTorToast.showMessage(getContext(), "验证码发送成功");
                    DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timer gets a total of 60 000 ms, a 1 000 ms tick and the getCode
                            // view. It is posted to the main thread from the network callback.
                            new DalriTorCountDownTimerUtils(1000 * 60, 1000, getCode).start();
                        }
                    });
                }
            });
        }
    }

    /**
     * The phone number is validated again here, because it may have changed since the code was
     * requested; the code itself is only checked for being non-empty.
     */
    private void checkCode() {
        String phoneStr = getTrimmedEditString(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入手机号");
            return;
        } else if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号格式不正确");
            return;
        }

        String codeStr = getTrimmedEditString(codeInput);
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }

        // Errors go to the default CommonResult.onError. bindPhone runs only after a successful
        // verification, with the same phone and code.
        DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "bind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle extras) {
                bindPhone(phoneStr, codeStr);
            }
        });
    }

    private void bindPhone(String phone, String code) {
        // The choice is made by exact text match, so only the bound-phone label takes this branch
        // and every other text uses securePhone.
        if ("绑定手机".equals(phoneTypeResult.getText().toString())) {
            DalriTorCore.getInstance().bindTel(phone, code, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle extras) {
                    DalriTorToast.showMessage(getContext(), "绑定成功");
                    // The order is logout, then finish this activity, then notify the host through
                    // the static callback.
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                }

                @Override
                public void onError(Context context, int code, String result) {
                    // Only code 1007 with this exact message opens the dialog. Its submit button
                    // just switches the label to security phone, so the user must press Next
                    // again, which verifies the code again. Every other error uses the default
                    // handler.
                    if (code == 1007 && "手机号码已被使用".equals(result)) {
                        DalriTorDialog.getInstance(fragmentActivity)
                                .setTitle("当前手机号已绑定账号，请更换手机号或选择绑定密保手机（同一手机号可用于多个账号的密保手机）")
                                .setCancelBtnText("更换手机号")
                                .setCancelClickListener(dalriTorDialog -> dalriTorDialog.dismiss())
                                .setSubmitBtnText("绑定密保手机")
                                .setSubmitClickListener(dalriTorDialog -> {
                                    dalriTorDialog.dismiss();
                                    phoneTypeResult.setText("密保手机");
                                }).show();
                    } else {
                        super.onError(context, code, result);
                    }
                }
            });
        } else {
            DalriTorCore.getInstance().securePhone(phone, code, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle extras) {
                    DalriTorToast.showMessage(getContext(), "绑定成功");
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                }
            });
        }
    }

    private boolean noBindAccount() {
        // True when the current user's flag is false.
        return !DalriTorConfig.dalriTorUser.isFlag();
    }

}
