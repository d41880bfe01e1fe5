/*
 * Shown after a code login when the user has no password. It offers two ways forward. Setting a
 * password (at least six characters) sends its MD5 with the shared user's phone number to
 * phoneReg. On success it logs the user out, closes the activity and reports CODE_LOGOUT_SUCC
 * through DalriTorMainActivity.callBack. Entering the game instead skips the password and
 * continues to real-name approval or to updateUser.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dalritor.sdk.DalriTorGameSDKStatusCode;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorLoginPhoneSetPwdFragment extends DalriTorBaseFragment {

    private Button mButton_Success;

    private EditText pwdInput;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_login_phone_setpwd_layout";
    }

    @Override
    protected void initView() {
        mButton_Success = findViewByStringRes("settingPwdFgOk");
        pwdInput = findViewByStringRes("settingPwdFgInput");

    }

    @Override
    protected void setListener() {
        super.setListener();

        mButton_Success.setOnClickListener(view -> {

            setPwd();

        });

        findViewByStringRes("settingPwdFgEnterGame").setOnClickListener(view -> {
            checkRealName();
        });
    }


    private void setPwd() {
        String pwd = getTrimmedEditString(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwd)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }

        // A five-character entry is rejected here, while a six-character one passes to phoneReg.
        if (pwd.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }

        // The phone number comes from DalriTorConfig.dalriTorUser rather than an input field, so
        // this screen depends on the earlier login having filled that user.
        String phone = DalriTorConfig.dalriTorUser.getPhone();
        DalriTorCore.getInstance().phoneReg(phone, DalriTorUtils.md5(pwd), new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "设置密码成功");
                // The order is: clear the local user, close the activity, then tell the game
                // through the static callback, passing null data.
                DalriTorConfig.dalriTorUser.logout();
                mainActivity.finish();
                DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);

            }
        });
    }

    private void checkRealName() {
        /**
         * 已注册，上一步未设置密码
         * 没有做实名认证，去认证，已实名认证直接走登录回调
         */
        if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
            mainActivity.goToApprovedFragment(false);
        } else {
            // A user who already has real-name status is fetched again with userInfo, and that
            // fresh result, not the earlier login response, is passed to updateUser.
            DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle bundle) {
                    mainActivity.updateUser(json.getResult(), bundle);
                }
            });
        }
    }
}
