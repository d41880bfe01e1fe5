/*
 * First step of changing the account password in the user center. It shows the account name and a
 * masked phone number, lets the user pick between the bound phone and the security phone when both
 * exist, and requests an SMS code for the chosen number with purpose "passwd". It then verifies
 * that code with the same purpose. On success it passes the code, a phone type (1 for bound, 2 for
 * security) and the flag changeAcPwd to the parent activity's change-password fragment. The text
 * of `phoneTypeResult` is the only record of which phone is selected.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorUCAcPwdChangeFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView account;
    private TextView phone;
    private EditText codeInput;
    private TextView getCode;

    private ConstraintLayout phoneType;
    private TextView phoneTypeResult;

    private PopupMenu popupMenu;
    /**
     * Both numbers are copied from `DalriTorConfig.dalriTorUser` in `initData`; `getCode` and
     * `checkCode` use them in place of the masked text on screen.
     */
    private String phoneStr;
    private String securePhoneStr;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_ac_pwd_change_layout";
    }

    @Override
    protected void initView() {
        super.initView();

        account = findViewByStringRes("acPwdChangeUCFgAccount");
        phone = findViewByStringRes("acPwdChangeUCFgPhone");
        codeInput = findViewByStringRes("acPwdChangeUCFgCodeInput");
        getCode = findViewByStringRes("acPwdChangeUCFgGetCode");
        phoneType = findViewByStringRes("acPwdChangeUCFgTelType");
        phoneTypeResult = findViewByStringRes("acPwdChangeUCFgTelTypeResult");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("acPwdChangeUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
        findViewByStringRes("acPwdChangeUCFgNext").setOnClickListener(v -> checkCode());
        // `popupMenu` is created only in `initData`, so this listener needs `initData` to have run
        // before the first tap.
        phoneType.setOnClickListener(v -> popupMenu.show());
        getCode.setOnClickListener(v -> getCode());
    }

    @Override
    protected void initData() {
        super.initData();
        account.setText(DalriTorConfig.dalriTorUser.getName());

        phoneStr = DalriTorConfig.dalriTorUser.getPhone();
        securePhoneStr = DalriTorConfig.dalriTorUser.getSp_phone();

        // With only a security phone, the label is fixed to "密保手机". Clearing the click listener
        // disables the menu, which only holds if this runs after `setListener` has set that
        // listener.
        if (DalriTorUtils.isNullOrEmpty(phoneStr) && !DalriTorUtils.isNullOrEmpty(securePhoneStr)) {
            phoneTypeResult.setText("密保手机");
            phone.setText(DalriTorUtils.hidePhoneNumber(securePhoneStr));
            phoneType.setBackgroundResource(getDrawable("cx_spinner_bg"));
            phoneType.setOnClickListener(null);
        } else if (!DalriTorUtils.isNullOrEmpty(phoneStr) && DalriTorUtils.isNullOrEmpty(securePhoneStr)) {
            phoneTypeResult.setText("绑定手机");
            phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
            phoneType.setBackgroundResource(getDrawable("cx_spinner_bg"));
            phoneType.setOnClickListener(null);
        } else {
            // When both numbers exist, or neither does, the bound phone is shown but the label
            // keeps its layout text. `getCode` and `checkCode` use the bound phone only if that
            // text equals "绑定手机"; otherwise they use the security phone.
            phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
        }

        popupMenu = new PopupMenu(parentActivity, phoneType);
        popupMenu.getMenuInflater().inflate(getMenu("cx_spinner_phone_menu"), popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> {
            // The chosen item only updates the label and the masked number; the label text is what
            // later calls read.
            if (item.getItemId() == getId("spinnerPhoneMenuPhone")) {
                phoneTypeResult.setText("绑定手机");
                phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
            } else {
                phoneTypeResult.setText("密保手机");
                phone.setText(DalriTorUtils.hidePhoneNumber(securePhoneStr));
            }
            return false;
        });
    }

    private void getCode() {
        String phoneNumber;
        // The selection is read back from the label text rather than stored in a separate field.
        if ("绑定手机".equals(phoneTypeResult.getText().toString())) {
            phoneNumber = phoneStr;
        } else {
            phoneNumber = securePhoneStr;
        }

        // An empty or invalid number for the chosen type stops here with a toast asking the user
        // to switch the phone type.
        if (!DalriTorUtils.isChinaPhone(phoneNumber)) {
            DalriTorToast.showMessage(getContext(), "手机号码不正确请更改手机类型");
            return;
        }

        // The purpose "passwd" must match the one sent to `verifyCode` in `checkCode`.
        DalriTorCore.getInstance().smsCode(phoneNumber, "passwd", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle data) {
                DalriTorToast.showMessage(getContext(), "验证码发送成功");
                // The timer is started on the main thread. It is built for 60 × 1000 = 60000 ms
                // with 1000 ms ticks, giving 60 ticks, and is tied to the `getCode` view.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode).start();
                    }
                });
            }
        });
    }

    private void checkCode() {
        String phoneNumber;
        // 1 marks the bound phone and 2 the security phone; the next fragment receives this as
        // "phoneType".
        int type;
        if ("绑定手机".equals(phoneTypeResult.getText().toString())) {
            phoneNumber = phoneStr;
            type = 1;
        } else {
            phoneNumber = securePhoneStr;
            type = 2;
        }

        if (!DalriTorUtils.isChinaPhone(phoneNumber)) {
            DalriTorToast.showMessage(getContext(), "手机号码不正确请更改手机类型");
            return;
        }

        // An input made only of spaces trims to empty and is rejected by the check below.
        String codeStr = getTrimmedEditString(codeInput);

        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }

        DalriTorCore.getInstance().verifyCode(phoneNumber, codeStr, "passwd", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle data) {
                // The verified code is passed on so the next fragment can complete the change
                // without a second SMS; changeAcPwd marks this path as an account-password change.
                Bundle bundle = new Bundle();
                bundle.putString("code", codeStr);
                bundle.putInt("phoneType", type);
                bundle.putBoolean("changeAcPwd", true);
                parentActivity.gotoActualChangePwdFragment(bundle);
            }
        });
    }
}
