/*
 * Collects a real name and an ID card number, checks them on the device, then submits a real-name
 * verification. The submission is either part of registering a new account or made for a user who
 * is already signed in. initData fixes which path runs: a bundle given through setBundle, carrying
 * "account" and "pwd", selects registration. After verification the user is refreshed through
 * mainActivity.updateUser, or, when setSwitchClient(true) was called, the account is bound and the
 * client download starts before the activity finishes. The static back flag decides whether the
 * back button can be used.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorSPUserUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.Locale;

public class DalriTorApprovedFragment extends DalriTorBaseFragment{

    /**
     * Static, so every instance shares it; the most recent fragment constructed with a state
     * decides its value.
     */
    private static boolean backAllowed;

    private ImageView mImageView_Back;
    private EditText userNameInput;
    private EditText idCardInput;
    private Bundle bundle;
    /**
     * Set in initData from whether a bundle was supplied; on submit it selects identifyReg over
     * identity.
     */
    private boolean isIdentifyReg;
    /**
     * When true, a successful verification goes to userBind instead of refreshing the user info.
     */
    private boolean switchClient = false;
    private TextView tips;

    public DalriTorApprovedFragment() {
    }

    /**
     * Writes the shared static flag rather than an instance field, so it also changes what
     * isBackAllowed returns for every other instance.
     */
    public DalriTorApprovedFragment(boolean backAllowed) {
        DalriTorApprovedFragment.backAllowed = backAllowed;
    }

    public static boolean isBackAllowed() {
        return backAllowed;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setSwitchClient(boolean switchClient) {
        this.switchClient = switchClient;
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_approved_layout";
    }

    @Override
    protected void initView() {
        mImageView_Back = findViewByStringRes("cx_fragment_img_back");
        userNameInput = findViewByStringRes("cx_fragment_approved_et_name");
        idCardInput = findViewByStringRes("editText2");
        tips = findViewByStringRes("approvedFgTips");
    }

    @Override
    protected void setListener() {
        super.setListener();

        // When backAllowed is false the back button is hidden, and the screen can only be left
        // through a successful submit.
        if (backAllowed) {
            mImageView_Back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentActivity.onBackPressed();
                }
            });
        } else {
            mImageView_Back.setVisibility(View.INVISIBLE);
        }

        // The checks run in order and stop at the first failure with a toast: empty name, invalid
        // name, malformed ID number, then an under-age holder.
        findViewByStringRes("button").setOnClickListener(v -> {
            String name = getTrimmedEditString(userNameInput);
            if (DalriTorUtils.isNullOrEmpty(name)) {
                DalriTorToast.showMessage(getContext(), "姓名不能为空");
                return;
            }

            if (!DalriTorUtils.isNmaeVaild(name)) {
                DalriTorToast.showMessage(getContext(), "名字不合法");
                return;
            }

            String idCard = getTrimmedEditString(idCardInput);

            // Only a lowercase x triggers the upper-casing, so a number ending in x is checked as
            // X. Locale.ENGLISH keeps the conversion independent of the device language.
            if (idCard.contains("x")) {
                idCard = idCard.toUpperCase(Locale.ENGLISH);
            }

            if (!DalriTorUtils.isIdCard(idCard)) {
                DalriTorToast.showMessage(getContext(), "身份证号码不正确");
                return;
            }

            if (!DalriTorUtils.isAdult(idCard)) {
                DalriTorToast.showMessage(getContext(), "禁止未成年人进入游戏");
                return;
            }

            if (isIdentifyReg) {
                identifyReg(name, idCard);
            } else {
                identity(name, idCard);
            }

        });

    }

    @Override
    protected void initData() {
        super.initData();

        // Depends on setBundle having been called before this point; a bundle set later does not
        // switch to the registration path.
        isIdentifyReg = bundle != null;

        String text = tips.getText().toString();
        SpannableString spannableString = new SpannableString(text);

        String str = "《关于防止未成年人沉迷网络游戏的通知》";
        // Both titles must appear in the layout text, because a missing one gives lastIndexOf -1
        // and setSpan throws for a negative start. Only the last occurrence of each title is
        // coloured.
        int indexOf = text.lastIndexOf(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), indexOf, indexOf + str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String str2 = "《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》";
        int indexOf2 = text.lastIndexOf(str2);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), indexOf2, indexOf2 + str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tips.setText(spannableString);
    }

    private void identifyReg(String name, String idCard) {
        // The credentials come from the same bundle that selected this path.
        String account = bundle.getString("account");
        String pwd = bundle.getString("pwd");

        // checkName runs first with the account and an empty second argument. The
        // registration-with-identity request is sent only after it succeeds; when it fails, the
        // fragment goes back.
        DalriTorCore.getInstance().checkName(account, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorCore.getInstance().identifyReg(account, pwd, name, idCard, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                        // Stores the current timestamp in shared preferences under the account
                        // name before handing the new user to the activity.
                        DalriTorSPUserUtils.putString(fragmentActivity, account, DalriTorUtils.timestamp());
                        DalriTorToast.showMessage(getContext(), "注册成功");
                        mainActivity.updateUser(dalriTorDataJson.getResult(), bundle);
                    }
                });
            }

            @Override
            public void onError(Context context, int code, String msg) {
                super.onError(context, code, msg);
                mainActivity.onBackPressed();
            }
        });
    }

    private void identity(String name, String idCard) {
        DalriTorCore.getInstance().identify(name, idCard, switchClient, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "实名成功");
                if (switchClient) {
                    userBind();
                } else {
                    // Fetches the user info again, so updateUser receives that reply rather than
                    // the identify reply.
                    DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
                        @Override
                        public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                            mainActivity.updateUser(dalriTorDataJson.getResult(), bundle);
                        }
                    });
                }
            }
        });
    }

    /**
     * After binding, starts the client download from the switch-client page URL through the static
     * activity, then finishes the SDK activity.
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
