/*
 * Binds a username and password to the current account. Focus listeners guard the password and
 * confirm fields: entering them while an earlier field is too short sends focus back. Entering the
 * password field with a long enough account also asks the server to check the name. The bind
 * button repeats all local checks and checks the name again. It then calls visitorBind or
 * phoneBindAccount, depending on whether the current user is a visitor, with the password
 * MD5-hashed. Success logs the user out, finishes the activity and reports CODE_LOGOUT_SUCC to the
 * host.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.dalritor.sdk.DalriTorGameSDKStatusCode;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.regex.Pattern;

public class DalriTorUserCenterBindAccountTwoFragment extends DalriTorThreeUserCenterBaseFragment {

    private EditText accountInput;
    private EditText pwdInput;
    private EditText commitInput;

    /**
     * Used with matches(), so the whole string must be digits. For example, "123456" matches and
     * "a12345" does not.
     */
    private static final Pattern pattern = Pattern.compile("[0-9]*");


    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_bind_account_two_layout";
    }


    @Override
    protected void initView() {
        super.initView();
        accountInput = findViewByStringRes("bindAccountTwoUCFgAccountInput");
        pwdInput = findViewByStringRes("bindAccountTwoUCFgPwdInput");
        commitInput = findViewByStringRes("bindAccountTwoUCFgCommitInput");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("bindAccountTwoUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
        // 绑定账号
        findViewByStringRes("bindAccountTwoUCFgBind").setOnClickListener(v -> bindAccount());
        // 检测账号焦点
        pwdInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // A trimmed account shorter than 6 characters sends focus back; checkAccount runs
                // only for 6 or more.
                if (getTrimmedEditString(accountInput).length() < 6) {
                    DalriTorToast.showMessage(parentActivity, "请先完善账号");
                    accountInput.requestFocus();
                    return;
                }
                checkAccount();
            }
        });
        // 检测密码
        commitInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (getTrimmedEditString(accountInput).length() < 6) {
                    DalriTorToast.showMessage(parentActivity, "请先完善账号");
                    accountInput.requestFocus();
                    return;
                }
                if (getTrimmedEditString(pwdInput).length() < 6) {
                    DalriTorToast.showMessage(parentActivity, "请先输入密码");
                    pwdInput.requestFocus();
                    return;
                }
            }
        });
    }

    private void bindAccount() {
        String accountStr = getTrimmedEditString(accountInput);
        // The account is checked in order for empty, then length under 6, then all digits. The
        // first failure shows its toast and stops.
        if (DalriTorUtils.isNullOrEmpty(accountStr)) {
            DalriTorToast.showMessage(getContext(), "请输入账号");
            return;
        }
        if (accountStr.length() < 6) {
            DalriTorToast.showMessage(getContext(), "账号至少6位");
            return;
        }
        if (pattern.matcher(accountStr).matches()) {
            // 拒绝纯数字账号
            DalriTorToast.showMessage(getContext(), "首字符必须非数字");
            return;
        }

        String pwdStr = getTrimmedEditString(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwdStr)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }
        if (pwdStr.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }
        // Both entries are trimmed before the exact comparison, so spaces at either end are
        // ignored.
        if (!pwdStr.equals(getTrimmedEditString(commitInput))) {
            DalriTorToast.showMessage(getContext(), "两次密码输入不一致");
            return;
        }
        // Read before the request, so the branch follows the user's state at the moment of the
        // tap.
        boolean isVisitor = DalriTorConfig.dalriTorUser.isVisitor();
        // The name is checked with an empty second argument. The bind request goes out only if the
        // check succeeds; a failure is handled by the default onError.
        DalriTorCore.getInstance().checkName(accountStr, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle extras) {
                // 游客与手机号用户走不同的绑定接口
                if (isVisitor) {
                    // Only the MD5 hex of the password is sent, never the raw text.
                    DalriTorCore.getInstance().visitorBind(accountStr, DalriTorUtils.md5(pwdStr), new DalriTorDelegateCallBack.CommonResult() {
                        @Override
                        public void onComplete(DalriTorDataJson json, Bundle extras) {
                            DalriTorToast.showMessage(getContext(), "绑定成功");
                            DalriTorConfig.dalriTorUser.logout();
                            parentActivity.finish();
                            DalriTorMainActivity.callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                        }
                    });
                } else {
                    DalriTorCore.getInstance().phoneBindAccount(accountStr, DalriTorUtils.md5(pwdStr), new DalriTorDelegateCallBack.CommonResult() {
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
        });
    }

    /**
     * A successful check does nothing. A failed one shows the base error handling and then moves
     * focus back to the account field, which also takes it out of the password field.
     */
    private void checkAccount() {
        String accountStr = getTrimmedEditString(accountInput);
        if (DalriTorUtils.isNullOrEmpty(accountStr)) {
            DalriTorToast.showMessage(parentActivity, "请输入用户名");
            accountInput.requestFocus();
            return;
        }
        DalriTorCore.getInstance().checkName(accountStr, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle extras) {
            }

            @Override
            public void onError(Context context, int code, String result) {
                super.onError(context, code, result);
                accountInput.requestFocus();
            }
        });
    }


}
