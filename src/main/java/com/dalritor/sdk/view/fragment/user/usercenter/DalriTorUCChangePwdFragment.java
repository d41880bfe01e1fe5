/*
 * Collects and confirms a new password, then submits it through one of three core calls chosen by
 * flags in the bundle passed to setBundle. initData reads the flags. When changeAcPwd is true
 * (also when the key is absent), resetPwdByTel is used with the verified code and phoneType.
 * Otherwise setPhonePwd chooses between phoneReg for the stored bound phone and resetPhonePwd with
 * the code, and the title switches to the set-password text. changePwd validates locally first and
 * sends only the MD5 digest of the password. On each completion path the user is logged out
 * locally, the host activity is finished and the SDK callback receives CODE_LOGOUT_SUCC.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDKStatusCode;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.weight.DalriTorToast;

/**
 * 正式更改密码界面
 */

public class DalriTorUCChangePwdFragment extends DalriTorThreeUserCenterBaseFragment {
    private EditText pwdInput;
    private EditText commitInput;
    /**
     * Defaults to true when the bundle lacks the key, but stays false when no bundle was set at
     * all, since initData then skips reading.
     */
    private boolean changeAcPwd;
    /**
     * Verified SMS code from the previous screen; used by resetPwdByTel and resetPhonePwd but not
     * by phoneReg.
     */
    private String codeStr;
    /**
     * Read only when changeAcPwd is true; later reduced to a boolean that is true only for value
     * 1.
     */
    private int phoneType;
    private boolean setPhonePwd;
    private Bundle bundle;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_uc_change_pwd_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        pwdInput = findViewByStringRes("commitChangePwdUcFgPwdInput");
        commitInput = findViewByStringRes("commitChangePwdUcFgCommitInput");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("commitChangePwdUcFgBack").setOnClickListener(v -> {
            parentActivity.onBackPressed();
        });
        findViewByStringRes("commitChangePwdUcFgOk").setOnClickListener(v -> {
            changePwd();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (null != bundle) {
            changeAcPwd = bundle.getBoolean("changeAcPwd", true);
            codeStr = bundle.getString("code");
            if (changeAcPwd) {
                phoneType = bundle.getInt("phoneType");
            } else {
                // Only read on the non-account branch; false when absent, which selects
                // resetPhonePwd.
                setPhonePwd = bundle.getBoolean("setPhonePwd", false);
                TextView title = findViewByStringRes("cx_pwd_title");
                title.setText("设置密码");
            }
        }
    }

    private void changePwd() {
        String pwdStr = getTrimmedEditString(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwdStr)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }
        // Length is counted after trimming, e.g. "  abc12  " becomes "abc12" with 5 characters and
        // is rejected.
        if (pwdStr.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }
        // The confirmation is trimmed the same way, so surrounding spaces in either field do not
        // cause a mismatch.
        if (!pwdStr.equals(getTrimmedEditString(commitInput))) {
            DalriTorToast.showMessage(getContext(), "两次密码不一致");
            return;
        }
        if (changeAcPwd) {
            // phoneType == 1 becomes the boolean argument; e.g. type 2 from the security-phone
            // flow passes false.
            DalriTorCore.getInstance().resetPwdByTel(phoneType == 1, codeStr, DalriTorUtils.md5(pwdStr), new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson result, Bundle bundle) {
                    DalriTorToast.showMessage(getContext(), "修改成功");
                    // Local logout, finishing the host and reporting CODE_LOGOUT_SUCC happen in
                    // this same order on all three branches.
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                }
            });
        } else {
            if (setPhonePwd) {
                // Uses the stored bound phone and no SMS code, so this branch does not depend on
                // codeStr.
                DalriTorCore.getInstance().phoneReg(DalriTorConfig.dalriTorUser.getPhone(), DalriTorUtils.md5(pwdStr), new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle bundle) {
                        DalriTorToast.showMessage(getContext(), "设置成功");
                        DalriTorConfig.dalriTorUser.logout();
                        parentActivity.finish();
                        DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                    }
                });
            } else {
                DalriTorCore.getInstance().resetPhonePwd(DalriTorUtils.md5(pwdStr), codeStr, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle bundle) {
                        DalriTorToast.showMessage(getContext(), "修改成功");
                        DalriTorConfig.dalriTorUser.logout();
                        parentActivity.finish();
                        DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                    }
                });
            }
        }
    }

    /**
     * Must be called before initData, because the flags are only read there.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
