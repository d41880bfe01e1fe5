/*
 * Signs a user in by phone number and SMS code while switching to another client. Afterwards the
 * user is either sent to real-name verification or has the account bound and the client download
 * started. getCode requests a login code and starts a countdown on its own button, and codeLogin
 * signs in and branches on the reply's identify flag. When the switch is mandatory the back button
 * is removed, so this screen cannot be left that way.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorBindPhoneFragment extends DalriTorBaseFragment {

    private ImageView back;
    private ImageView service;
    private EditText telInput;
    private EditText codeInput;
    private TextView getCode;
    private Button login;

    @Override
    protected String getLayoutRes() {
        return "fragment_chu_xin_bind_phone";
    }

    @Override
    protected void initView() {
        back = findViewByStringRes("switchClientFgBack");
        service = findViewByStringRes("switchClientFgService");
        telInput = findViewByStringRes("switchClientFgTelInput");
        codeInput = findViewByStringRes("switchClientFgCodeInput");
        getCode = findViewByStringRes("switchClientFgGetCode");
        login = findViewByStringRes("switchClientFgLogin");

        // A mandatory switch hides the back button entirely, with GONE rather than INVISIBLE.
        if (DalriTorConfig.switchClient.isMandatory()) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(v -> fragmentActivity.onBackPressed());
        service.setOnClickListener(v -> DalriTorGameSDK.getInstance().openZcChat(fragmentActivity));

        getCode.setOnClickListener(v -> getCode());
        login.setOnClickListener(v -> codeLogin());
    }

    /**
     * The number is checked for emptiness and then format, each failure ending with its own toast,
     * before a code with purpose "login" is requested.
     */
    private void getCode() {
        String telStr = getTrimmedEditString(telInput);

        if (DalriTorUtils.isNullOrEmpty(telStr)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }

        if (!DalriTorUtils.isChinaPhone(telStr)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        DalriTorCore.getInstance().smsCode(telStr, "login", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "验证码发送成功");
                // The countdown is built and started on the main thread. It runs 60000 ms with a
                // 1000 ms tick, so 60 ticks, and is given the getCode view.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(() -> new DalriTorCountDownTimerUtils(60000, 1000, getCode).start());
            }
        });
    }

    private void codeLogin() {
        String telStr = getTrimmedEditString(telInput);

        if (DalriTorUtils.isNullOrEmpty(telStr)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }

        if (!DalriTorUtils.isChinaPhone(telStr)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        String codeStr = getTrimmedEditString(codeInput);
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }

        // Sends the same empty and format checks' survivors plus the code, with the third argument
        // fixed at false.
        DalriTorCore.getInstance().phoneLogin(telStr, codeStr, false, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                JSONObject jsonObject = dalriTorDataJson.getJsonObject();

                try {
                    // An identify value of 0 sends the user to the switch approval screen, and any
                    // other value goes straight to binding. A missing or non-integer field is only
                    // logged, which leaves the user on this screen.
                    int identify = jsonObject.getInt("identify");
                    if (identify == 0) {
                       mainActivity.gotoSwitchApprovedFragment();
                    } else {
                        userBind();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * After binding, starts the client download from the switch-client page URL and finishes the
     * SDK activity, the same as the approval screen's bind step.
     */
    private void userBind() {
        DalriTorCore.getInstance().userBind(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorGameSDK.getInstance().realDowloadApk(DalriTorConfig.s_Activity, DalriTorConfig.switchClient.getPageUrl());
                mainActivity.finish();
            }
        });
    }
}
