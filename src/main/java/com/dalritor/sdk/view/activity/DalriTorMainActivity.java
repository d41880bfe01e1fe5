/*
 * Single login-flow activity that swaps fragments into the cx_main_view container and tracks them
 * in its own list, which serves as the back stack. With no "switchClient" extra it checks a saved
 * token: if there is none, it shows the login chooser, otherwise it requests user info and passes
 * the result to updateUser. Fragments move between screens through the public goTo methods. A
 * login success is reported through the static callBack, which the caller must set before starting
 * the activity.
 */
package com.dalritor.sdk.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.DalriTorGameSDKStatusCode;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.DalriTorWriteUserMessage;
import com.dalritor.sdk.view.DalriTorBaseActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountLoginFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountRegFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountRetrievalFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorApprovedFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetAccountFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdOneFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdThreeFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdTwoFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginPhoeFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginPhoneSetPwdFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginsFragments;
import com.dalritor.sdk.view.fragment.user.DalriTorQuickPhoneLoginFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorSwitchTipsFragment;

import java.util.ArrayList;

public class DalriTorMainActivity extends DalriTorBaseActivity {

    private View mMainView;
    /**
     * Static so the launching code can set it before the activity exists. It stays set after the
     * activity finishes.
     */
    public static IDalriTorCallBack callBack;
    /**
     * Ordered oldest to newest, and the last entry is the fragment on screen. Transactions are
     * never added to the system back stack, so onBackPressed works only from this list.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    public static boolean isInitInfo = false;

    boolean mBoolean_NO = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_activity_main_layout"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initView() {
        mMainView = findViewById(DalriTorResourceUtil.getId(this, "cx_main_view"));
        Bundle bundle = getIntent().getExtras();
        // With the "switchClient" extra the token check is skipped. The flow goes to the switch
        // tips screen if the account is bound, and otherwise to phone binding.
        if (bundle != null && bundle.containsKey("switchClient")) {
            if (DalriTorConfig.switchClient.isBind()) {
                gotoSwitchTipsFragment();
            } else {
                goToBindPhoneFragment();
            }
            return;
        }
        checkLogin();
    }

    private void checkLogin() {
        // A missing key yields "", which counts as no token and leads straight to the login
        // chooser.
        String token = DalriTorSharedPUtils.getString(getApplicationContext(), "user_token", "");
        // The stored token is put on the shared user before the request, so the token is set on
        // the shared user even when the request fails.
        DalriTorConfig.dalriTorUser.setToken(token);
        if (DalriTorUtils.isNullOrEmpty(token)) {
            replaceFragment(new DalriTorLoginsFragments());
        } else {
            DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle bundle) {
                    DalriTorConfig.dalriTorUser.update(json);
                    updateUser(json.getResult(), bundle);
                }

                @Override
                public void onError(Context context, int what, String error) {
                    super.onError(context, what, error);
                    // Any error from the user-info request falls back to the login chooser, and
                    // the token stays on the shared user.
                    replaceFragment(new DalriTorLoginsFragments());
                }
            });
        }
    }

    public void goToServices() {
        DalriTorGameSDK.getInstance().openZcChat(this);
    }

    public void returnAccountLoginFragment() {
        // Each fragment is removed in its own commit. These commits may be lost if they run after
        // state is saved.
        for (Fragment item : mFragmentList) {
            getSupportFragmentManager().beginTransaction().remove(item).commitAllowingStateLoss();
        }
        mFragmentList.clear();
        // This leaves the list as [login chooser, account login], so back from account login
        // returns to the chooser.
        replaceFragment(new DalriTorLoginsFragments());
        goToAccountLoginFragment();
    }

    public void gotoAppointFragmentAlsoRemoveOther(Fragment fragment) {
        for (Fragment item : mFragmentList) {
            getSupportFragmentManager().beginTransaction().remove(item).commitAllowingStateLoss();
        }
        mFragmentList.clear();
        replaceFragment(fragment);
    }

    /**
     * The new fragment replaces whatever is in the container, but it is only appended to the list.
     * Entries below it stay in the list so that back can restore them.
     */
    private void replaceFragment(Fragment fragment) {
        //开启事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(DalriTorResourceUtil.getId(this, "cx_main_view"), fragment);
        fragmentTransaction.commitAllowingStateLoss();
        mFragmentList.add(fragment);
    }

    @Override
    public void finish() {
        super.finish();
        // The list is cleared after super.finish(), so any later back press on this instance finds
        // it empty and does nothing.
        mFragmentList.clear();
        overridePendingTransition(-1, -1);
    }

    @Override
    public void onBackPressed() {
        // With an empty list the press is ignored entirely, and the activity is not closed.
        if (mFragmentList.size() > 0) {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            Fragment currentFragment = mFragmentList.get(mFragmentList.size() - 1);
            // The set-password screen never allows going back.
            if (currentFragment instanceof DalriTorLoginPhoneSetPwdFragment) {
                return;
            }
            if (currentFragment instanceof DalriTorApprovedFragment) {
                // The approved screen decides through its static flag whether back is allowed.
                if (!DalriTorApprovedFragment.isBackAllowed()) {
                    return;
                }
            }

            if (currentFragment instanceof DalriTorBindPhoneFragment) {
                // Binding and switch tips block back only when the switch is mandatory.
                if (DalriTorConfig.switchClient.isMandatory()) {
                    return;
                }
            }

            if (currentFragment instanceof DalriTorSwitchTipsFragment){
                if (DalriTorConfig.switchClient.isMandatory()){
                    return;
                }
            }

            // A lone login chooser swallows back. Any other lone fragment lets the activity close,
            // for example a non-mandatory bind-phone screen opened via switchClient.
            if (1 == mFragmentList.size()) {
                if (currentFragment instanceof DalriTorLoginsFragments) {
                    return;
                }
                super.onBackPressed();
                return;
            }
            // Example: with [chooser, register], this shows the chooser again and leaves
            // [chooser]. The same fragment instance is reused, so its view is recreated.
            Fragment fragment = mFragmentList.get(mFragmentList.size() - 2);
            getSupportFragmentManager().beginTransaction().replace(DalriTorResourceUtil.getId(this, "cx_main_view"), fragment).commitAllowingStateLoss();
            mFragmentList.remove(mFragmentList.size() - 1);
        }
    }

    /**
     * id is a color resource id. The update is posted to the UI thread so callers on other threads
     * can use it.
     */
    private void changeBG(int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainView.setBackgroundColor(ContextCompat.getColor(DalriTorMainActivity.this, id));
            }
        });
    }

    public void goToQuickPhoneLoginFragment(Bundle bundle) {
        DalriTorQuickPhoneLoginFragment quickPhoneLoginFragment = new DalriTorQuickPhoneLoginFragment();
        quickPhoneLoginFragment.setBundle_ShowData(bundle);
        replaceFragment(quickPhoneLoginFragment);
    }

    public void goToBindPhoneFragment() {
        replaceFragment(new DalriTorBindPhoneFragment());
    }

    public void goToAccountLoginFragment() {
        replaceFragment(new DalriTorAccountLoginFragment());
    }

    public void goToLoginPhoneFragment() {
        replaceFragment(new DalriTorLoginPhoeFragment());
    }

    public void goToLoginPhoneSetPwdFragment() {
        replaceFragment(new DalriTorLoginPhoneSetPwdFragment());
    }

    public void goToApprovedFragment(boolean state) {
        goToApprovedFragment(state, null);
    }

    public void gotoSwitchApprovedFragment() {
        DalriTorApprovedFragment approvedFragment = new DalriTorApprovedFragment(false);
        approvedFragment.setSwitchClient(true);
        replaceFragment(approvedFragment);
    }

    public void gotoSwitchTipsFragment() {
        replaceFragment(new DalriTorSwitchTipsFragment());
    }

    public void goToApprovedFragment(boolean state, Bundle bundle) {
        DalriTorApprovedFragment approvedFragment = new DalriTorApprovedFragment(state);
        approvedFragment.setBundle(bundle);
        replaceFragment(approvedFragment);
    }

    public void gotoAccountRegFragment() {
        replaceFragment(new DalriTorAccountRegFragment());
    }

    public void gotoUserAgreementFragment(int type) {
        DalriTorCore.getInstance().openProtocolAgreeActivity(this);
    }

    public void gotoPolicyProtocolFragment() {
        DalriTorCore.getInstance().openPrivacyAgreeActivity(this);
    }

    public void gotoForgetPwdOneFragment() {
        replaceFragment(new DalriTorForgetPwdOneFragment());
    }

    public void gotoForgetPwdTwoFragment(Bundle bundle) {
        DalriTorForgetPwdTwoFragment forgetPwdTwoFragment = new DalriTorForgetPwdTwoFragment();
        if (bundle != null) {
            forgetPwdTwoFragment.setBundle(bundle);
        }
        replaceFragment(forgetPwdTwoFragment);
    }

    public void gotoForgetPwdThreeFragment(Bundle bundle) {
        DalriTorForgetPwdThreeFragment dalriTorForgetPwdThreeFragment = new DalriTorForgetPwdThreeFragment();
        if (bundle != null) {
            dalriTorForgetPwdThreeFragment.setBundle(bundle);
        }
        replaceFragment(dalriTorForgetPwdThreeFragment);
    }

    public void gotoForgetAccountFragment() {
        replaceFragment(new DalriTorForgetAccountFragment());
    }

    public void gotoAccountRetrievalFragment(Bundle bundle) {
        DalriTorAccountRetrievalFragment dalriTorAccountRetrievalFragment = new DalriTorAccountRetrievalFragment();
        dalriTorAccountRetrievalFragment.setBundle(bundle);
        replaceFragment(dalriTorAccountRetrievalFragment);
    }


    /**
     * 更新用户信息
     */
    public void updateUser(DalriTorResult result, Bundle bundle) {
        // 日志中不写入明文token
        String logInfo = "token=" + (DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getToken()) ? "" : "***");
        DalriTorWriteUserMessage.getInstance().writeLog(logInfo);
        // A result that is not OK does nothing here: no callback runs, no fragment changes, and
        // the activity stays open.
        if (result.isOK()) {
            DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != callBack) {
                        // Login success is reported before the identity check, so the caller is
                        // notified even when the user still has to pass the approved screen.
                        callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGIN_SUCC, DalriTorConfig.dalriTorUser);
                    }
                    // An identify of 0 sends the user to the approved screen without saving the
                    // token. Any other value saves it for the next checkLogin and closes the
                    // activity.
                    if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                        goToApprovedFragment(false);
                    } else {
                        DalriTorSharedPUtils.putString(DalriTorMainActivity.this, "user_token", DalriTorConfig.dalriTorUser.getToken());
                        finish();
                    }
                }
            });
        }
    }
}
