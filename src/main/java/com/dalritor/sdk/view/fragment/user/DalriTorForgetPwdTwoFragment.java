/*
 * Second step of password recovery. It loads the account's bound phone and secure phone, then
 * shows one of them masked. When both exist, the user can switch between them through a popup
 * menu. It sends an SMS code to the chosen number and verifies the code the user types. After that
 * it passes account, code, number and phone type to the third step. The text of phoneTypeResult is
 * the shared state that decides which number and which SMS type ("passwd" for the bound phone,
 * "code" for the secure phone) getCode and checkCode use.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorForgetPwdTwoFragment extends DalriTorBaseFragment {

    private TextView account;
    /**
     * Must be set through setBundle before initData runs, because initData reads it without a null
     * check.
     */
    private Bundle bundle;

    private String accountStr;

    /**
     * Both numbers are filled only when the userPhone response arrives, so they are null until
     * then.
     */
    private String phoneStr;
    private String securePhoneStr;

    private TextView phone;

    private ConstraintLayout phoneType;
    private TextView phoneTypeResult;
    private PopupMenu popupMenu;

    private TextView getCode;
    private EditText codeInput;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_forget_pwd_two_layout";
    }

    @Override
    protected void initView() {
        account = findViewByStringRes("forgetPwdTwoFgAccount");
        phone = findViewByStringRes("forgetPwdTwoFgPhone");
        phoneType = findViewByStringRes("forgetPwdTwoFgTelType");
        phoneTypeResult = findViewByStringRes("forgetPwdTwoFgTelTypeResult");
        // The menu is anchored to the phone type row, and its layout is looked up by resource
        // name.
        popupMenu = new PopupMenu(mainActivity, phoneType);
        popupMenu.getMenuInflater().inflate(getMenu("cx_spinner_phone_menu"), popupMenu.getMenu());
        getCode = findViewByStringRes("forgetPwdTwoFgGetCode");
        codeInput = findViewByStringRes("forgetPwdTwoFgCodeInput");
    }

    @Override
    protected void setListener() {
        super.setListener();

        findViewByStringRes("forgetPwdTwoFgBack").setOnClickListener(v -> fragmentActivity.onBackPressed());

        findViewByStringRes("forgetPwdTwoFgNext").setOnClickListener(v -> checkCode());

        // Any item other than the bound phone item selects the secure phone. The label change
        // alone redirects later code requests and checks.
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == getId("spinnerPhoneMenuPhone")) {
                phoneTypeResult.setText("绑定手机");
                phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
            } else {
                phoneTypeResult.setText("密保手机");
                phone.setText(DalriTorUtils.hidePhoneNumber(securePhoneStr));
            }
            return false;
        });

        // This listener is cleared in getUserPhone when only one number exists, so the menu cannot
        // pick a number that is not there.
        phoneType.setOnClickListener(v -> popupMenu.show());

        getCode.setOnClickListener(v -> getCode());
    }

    @Override
    protected void initData() {
        super.initData();

        accountStr = bundle.getString("account");
        account.setText(accountStr);
        getUserPhone();
    }

    /**
     * If a JSON key is missing, getString throws, and the fields keep whatever was assigned before
     * the throw. For example, a response with "phone" but no "secure_phone" sets phoneStr and
     * leaves securePhoneStr null. The four cases below then decide the screen.
     */
    private void getUserPhone() {
        DalriTorCore.getInstance().userPhone(accountStr, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle extraData) {
                final JSONObject jsonObject = result.getJsonObject();
                try {
                    phoneStr = jsonObject.getString("phone");
                    securePhoneStr = jsonObject.getString("secure_phone");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mainActivity.runOnUiThread(() -> {
                    // No number at all: tell the user the account has no bound phone and leave
                    // this step.
                    if (DalriTorUtils.isNullOrEmpty(phoneStr) && DalriTorUtils.isNullOrEmpty(securePhoneStr)) {
                        DalriTorToast.showMessage(getContext(), "该账号未绑定任何手机");
                        mainActivity.onBackPressed();
                    } else if (DalriTorUtils.isNullOrEmpty(phoneStr) && !DalriTorUtils.isNullOrEmpty(securePhoneStr)) {

                        // Only the secure phone exists: select it and disable switching.
                        phoneTypeResult.setText("密保手机");
                        phone.setText(DalriTorUtils.hidePhoneNumber(securePhoneStr));
                        phoneType.setOnClickListener(null);
                    } else if (!DalriTorUtils.isNullOrEmpty(phoneStr) && DalriTorUtils.isNullOrEmpty(securePhoneStr)) {
                        phoneTypeResult.setText("绑定手机");
                        phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
                        phoneType.setOnClickListener(null);
                    } else {
                        // Both exist: the bound phone is shown, but the label is not set here, so
                        // which number is used depends on the label's text from the layout.
                        phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
                    }
                });
            }
        });
    }

    private void getCode() {
        // The label picks both the number and the SMS type: "绑定手机" sends to phoneStr with type
        // "passwd", and anything else sends to securePhoneStr with type "code".
        DalriTorCore.getInstance().smsCode("绑定手机".equals(phoneTypeResult.getText()) ? phoneStr : securePhoneStr,
                "绑定手机".equals(phoneTypeResult.getText()) ? "passwd" : "code", new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle extraData) {
                        DalriTorToast.showMessage(getContext(), "验证码发送成功");

                        DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The countdown runs for 60 000 ms (60 × 1000) with 1000 ms ticks
                                // and is tied to the get-code button. It is started on the main
                                // thread after a successful send.
                                new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode).start();
                            }
                        });
                    }
                });
    }

    private void checkCode() {
        // The number and type are chosen the same way as in getCode, so the code is checked
        // against the number it was sent to, as long as the label did not change in between.
        final String telStr = "绑定手机".equals(phoneTypeResult.getText()) ? phoneStr : securePhoneStr;
        final String type = "绑定手机".equals(phoneTypeResult.getText()) ? "passwd" : "code";

        final String codeStr = getTrimmedEditString(codeInput);

        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        DalriTorCore.getInstance().verifyCode(telStr, codeStr, type, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle extraData) {
                Bundle bundle = new Bundle();
                bundle.putString("account", accountStr);
                bundle.putString("code", codeStr);
                bundle.putString("tel", telStr);

                // Type 1 marks the bound phone and 2 the secure phone. The third step passes
                // phoneType == 1 on to resetPwd.
                bundle.putInt("phoneType", "绑定手机".equals(phoneTypeResult.getText().toString()) ? 1 : 2);
                mainActivity.gotoForgetPwdThreeFragment(bundle);
            }
        });
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
