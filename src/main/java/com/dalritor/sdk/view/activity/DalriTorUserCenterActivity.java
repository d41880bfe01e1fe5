/*
 * Hosts the user-center pages in a drawer that opens from the left or right, as set by the "type"
 * extra. All pages go into that side's FrameLayout. fragmentList acts as the page stack. The goTo
 * methods push through replaceFragment(Fragment), onBackPressed pops back to the previous entry,
 * and closing the drawer on the last page finishes the activity. No page is created until
 * onNotchPropertyCallback records marginTop and opens either the home page or the authentication
 * page. onDestroy dispatches an unread-message-count event.
 */
package com.dalritor.sdk.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.interfaces.IDalriTorTopic;
import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.view.DalriTorBaseActivity;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorForceAuthFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAcPwdChangeFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAcSecurityFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAutResultFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAuthenticationFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCBoundFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCChangeBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCChangePwdFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCMessageFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCMessageInfoFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCMySelfFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCPhonePwdChangeFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCWebViewFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterBindAccountOneFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterBindAccountTwoFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterChangePwdFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterHomeFragment;

import java.util.ArrayList;
import java.util.List;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

public class DalriTorUserCenterActivity extends DalriTorBaseActivity implements OnNotchCallBack {
    /**
     * Compared with the "action" extra in onNotchPropertyCallback to open authentication instead
     * of the home page.
     */
    public static final int FLAG_AUTH_NAME = 3;//实名认证回调码
    private FrameLayout mFrameLayout_Left, mFrameLayout_Right;
    private DrawerLayout rootDrawerLayout;
    private RelativeLayout LeftRootLayout, RightRootLayout;
    private ImageView leftDismiss, rightDismiss;
    /**
     * Static so other classes can read the top margin; it is written only by the notch callback.
     */
    public static volatile int marginTop;
    private FragmentManager manager;//获取FragmentManager对象
    private FragmentTransaction transaction;//开启事务
    /**
     * Resource ids of the two page containers; openType decides which one every transaction uses.
     */
    private int view_Left, view_Right;
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;
    /**
     * Last fragment added by the two-argument replaceFragment, checked there to skip a repeat add
     * and cleared by removeTop.
     */
    private static Fragment currentFragment;
    /**
     * Page stack in display order with the top page last; onBackPressed and removeTop read and
     * shrink it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Side the drawer opens from; a missing "type" extra means TYPE_LEFT.
     */
    private int openType;
    public static final String ACTION = "action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DalriTorResourceUtil.getLayout(this,"cx_activity_usercenter_layout"));
        view_Left = DalriTorResourceUtil.getId(this, "cx_left_framelayout");
        view_Right = DalriTorResourceUtil.getId(this, "cx_right_framelayout");
        mFrameLayout_Left = findViewById(view_Left);
        mFrameLayout_Right = findViewById(view_Right);
        openType = getIntent().getIntExtra("type", TYPE_LEFT);
        rootDrawerLayout = findViewById(DalriTorResourceUtil.getId(this, "root_drawerlayout"));
        // The drawer is locked closed and has a transparent scrim, so the user cannot swipe it. It
        // moves only through the openDrawer and closeDrawer calls below.
        rootDrawerLayout.setScrimColor(Color.TRANSPARENT);
        rootDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        LeftRootLayout = findViewById(DalriTorResourceUtil.getId(this, "cx_left_root_layout"));
        RightRootLayout = findViewById(DalriTorResourceUtil.getId(this, "cx_right_root_layout"));
        leftDismiss = findViewById(DalriTorResourceUtil.getId(this, "cx_left_dismiss_img"));
        rightDismiss = findViewById(DalriTorResourceUtil.getId(this, "cx_right_dismiss_img"));
        leftDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the drawer reaches onDrawerClosed, which finishes the activity.
                rootDrawerLayout.closeDrawer(LeftRootLayout);
            }
        });
        rightDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootDrawerLayout.closeDrawer(RightRootLayout);
            }
        });
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        if (openType == TYPE_LEFT) {
            rootDrawerLayout.openDrawer(LeftRootLayout);
        } else {
            rootDrawerLayout.openDrawer(RightRootLayout);
        }
        //监听DrawerLayout滑动状态
        rootDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Every close of the drawer ends the activity, whether it comes from a dismiss
                // button or from back on the last page.
                finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The notch callback triggered here is what loads the first page, so the containers stay
        // empty until it arrives.
        if (NotchTools.getFullScreenTools().isNotchScreen(getWindow())) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, this);
        } else {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        //退出个人中心时通知未读消息数量变化
        CXEventCenter.dispatchEvent(IDalriTorTopic.MESSAGE_UNREAD_COUNT_CHANGE, 2, 0, null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up, and only the up event navigates, so one press
        // moves back exactly one step. Other keys take the default path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty stack, for example before the notch callback has loaded a page, back does
        // nothing.
        if (fragmentList.size() > 0) {
            // The soft keyboard is hidden before the page changes so it does not stay over the
            // next page.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // On the last page the drawer closes instead, which finishes the activity through the
            // drawer listener.
            if (1 == fragmentList.size()) {
                if (openType == TYPE_LEFT) {
                    rootDrawerLayout.closeDrawer(LeftRootLayout);
                } else {
                    rootDrawerLayout.closeDrawer(RightRootLayout);
                }
            } else {
                // Example: for a stack [home, security, bindPhone], index 1 (security) replaces
                // the container contents, and index 2 is then dropped, leaving [home, security].
                Fragment fragment = fragmentList.get(fragmentList.size() - 2);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
                if (openType == TYPE_LEFT) {
                    mFragmentTransaction.replace(view_Left, fragment);
                } else {
                    mFragmentTransaction.replace(view_Right, fragment);
                }
                // State loss is allowed so that a back press after the state is saved does not
                // throw.
                mFragmentTransaction.commitAllowingStateLoss();
                fragmentList.remove(fragmentList.size() - 1);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The stack is emptied after super.finish, so no stale pages remain referenced.
        fragmentList.clear();//返回清除缓存
        overridePendingTransition(-1, -1);
    }

    public void returnHomeFragment() {
        // Each stacked fragment is removed in its own transaction. The stack is then emptied and a
        // new home page is pushed.
        for (Fragment mFragment : fragmentList) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(mFragment);
            ft.commit();
        }
        fragmentList.clear();
        initFragment();
    }


    private void initFragment() {
        DalriTorUserCenterHomeFragment dalriTorUserCenterHomeFragment = new DalriTorUserCenterHomeFragment();
        replaceFragment(dalriTorUserCenterHomeFragment);
    }

    /**
     * 删除堆栈中最上层Fragment
     *
     * @param fragment
     */
    public void removeTop(Fragment fragment) {
        // Clearing this lets the two-argument replaceFragment add the same instance again later.
        if (currentFragment == fragment) {
            currentFragment = null;
        }
        //开启事务
        transaction = manager.beginTransaction();
        transaction.remove(fragment);
        // The fragment is removed by identity wherever it sits in the stack, not only from the
        // top.
        fragmentList.remove(fragment);
        // The page now on top is added back when replace took it out of the container.
        if (!fragmentList.isEmpty() && !fragmentList.get(fragmentList.size() - 1).isAdded()) {
            transaction.add(openType == TYPE_LEFT ? view_Left : view_Right, fragmentList.get(fragmentList.size() - 1));
        }
        transaction.commit();
    }

    /**
     * 添加目标fragment
     *
     * @param bundle   需要携带的参数；
     * @param fragment 目标fragment
     */
    private void replaceFragment(Bundle bundle, Fragment fragment) {
        // Repeating the call with the same instance is ignored, so it is neither added twice nor
        // pushed twice.
        if (currentFragment == fragment) {
            return;
        }
        currentFragment = fragment;
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        transaction = manager.beginTransaction();
        if (openType == TYPE_LEFT) {
            // Add places the page on top of any fragments already in the container rather than
            // replacing them.
            transaction.add(view_Left, fragment);
        } else {
            transaction.add(view_Right, fragment);
        }
        fragmentList.add(fragment);
        transaction.commit();
    }

    /**
     * 切换到目标fragment
     *
     * @param fragment 目标fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (openType == TYPE_LEFT) {
            // Replace detaches every fragment in the container, so only the newest page is
            // attached and earlier ones live on only in fragmentList.
            transaction.replace(view_Left, fragment);
        } else {
            transaction.replace(view_Right, fragment);
        }
        transaction.commit();
        // The stack is updated right away even though the commit itself runs asynchronously.
        fragmentList.add(fragment);
    }


    public void goToDalriTorUCMySelfFragment() {
        DalriTorUCMySelfFragment dalriTorUCMySelfFragment = new DalriTorUCMySelfFragment();
        replaceFragment(dalriTorUCMySelfFragment);
    }

    public void goToDalriTorUCAcSecurityFragment(){
        //帐号安全
        DalriTorUCAcSecurityFragment dalriTorUCAcSecurityFragment = new DalriTorUCAcSecurityFragment();
        replaceFragment(dalriTorUCAcSecurityFragment);
    }
    public void gotoDalriTorUCBindAccountFragment() {
        //绑定帐号
        DalriTorUserCenterBindAccountOneFragment dalriTorUserCenterBindAccountOneFragment = new DalriTorUserCenterBindAccountOneFragment();
        replaceFragment(dalriTorUserCenterBindAccountOneFragment);
    }

    public void gotoUCBindAccountTwoFragment() {
        //绑定帐号2
        DalriTorUserCenterBindAccountTwoFragment dalriTorUserCenterBindAccountTwoFragment = new DalriTorUserCenterBindAccountTwoFragment();
        replaceFragment(dalriTorUserCenterBindAccountTwoFragment);
    }


    public void goToDalriTorUCBindPhoneFragment(Bundle bundle) {
        //绑定手机
        DalriTorUCBindPhoneFragment fragment = new DalriTorUCBindPhoneFragment();
        // The caller's bundle is handed to the page through setBundle, not setArguments.
        fragment.setBundle(bundle);
        replaceFragment(fragment);
    }

    public void goToDalriTorUCBoundFragment(int type) {
        //绑定帐号
        DalriTorUCBoundFragment dalriTorUCBoundFragment = new DalriTorUCBoundFragment();
        // The type value is handed to the bound page before it is shown.
        dalriTorUCBoundFragment.setType(type);
        replaceFragment(dalriTorUCBoundFragment);
    }

    public void gotoChangeBindPhoneFragment(Bundle bundle) {
        //修改或绑定第二步
        DalriTorUCChangeBindPhoneFragment dalriTorUCChangeBindPhoneFragment = new DalriTorUCChangeBindPhoneFragment();
        dalriTorUCChangeBindPhoneFragment.setBundle(bundle);
        replaceFragment(dalriTorUCChangeBindPhoneFragment);
    }

    //第一步验证手机页面
    public void gotoChangePwdFragment() {
        DalriTorUserCenterChangePwdFragment dalriTorUserCenterChangePwdFragment = new DalriTorUserCenterChangePwdFragment();
        replaceFragment(dalriTorUserCenterChangePwdFragment);

    }
    //第二步修改账号密码
    public void gotoAcPwdChangeFragment() {
        DalriTorUCAcPwdChangeFragment dalriTorUCPwdChangeFragment = new DalriTorUCAcPwdChangeFragment();
        replaceFragment(dalriTorUCPwdChangeFragment);
    }
    //第二步修改密保手机页面
    public void gotoPhonePwdChangeFragment() {
        DalriTorUCPhonePwdChangeFragment dalriTorUCPhonePwdChangeFragment = new DalriTorUCPhonePwdChangeFragment();
        replaceFragment(dalriTorUCPhonePwdChangeFragment);
    }

    public void gotoActualChangePwdFragment(Bundle bundle) {
        DalriTorUCChangePwdFragment dalriTorUCChangePwdFragment = new DalriTorUCChangePwdFragment();
        dalriTorUCChangePwdFragment.setBundle(bundle);
        replaceFragment(dalriTorUCChangePwdFragment);
    }

    public void gotoAuthenticationFragment(){
        //实名认证
        DalriTorUCAuthenticationFragment dalriTorUCAuthenticationFragment = new DalriTorUCAuthenticationFragment();
        replaceFragment(dalriTorUCAuthenticationFragment);
    }

    public void gotoAutResultFragment(){
        //认证成功界面
        DalriTorUCAutResultFragment dalriTorUCAutResultFragment = new DalriTorUCAutResultFragment();
        replaceFragment(dalriTorUCAutResultFragment);
    }

    public void gotoWebViewFragment(String title, String openUrl) {
        DalriTorUCWebViewFragment dalriTorUCWebViewFragment = new DalriTorUCWebViewFragment();
        Bundle bundle = new Bundle();
        // The page receives its title and URL under the keys "title" and "openUrl".
        bundle.putString("title", title);
        bundle.putString("openUrl", openUrl);
        dalriTorUCWebViewFragment.setBundle(bundle);
        replaceFragment(dalriTorUCWebViewFragment);
    }

    public void gotoMessageFragment() {
        DalriTorUCMessageFragment dalriTorUCMessageFragment = new DalriTorUCMessageFragment();
        replaceFragment(dalriTorUCMessageFragment);
    }

    public void gotoMessageInfoFragment(DalriTorMessage dalriTorMessage) {
        DalriTorUCMessageInfoFragment dalriTorUCMessageInfoFragment = new DalriTorUCMessageInfoFragment();
        // The selected message is handed to the detail page before it is shown.
        dalriTorUCMessageInfoFragment.setDalriTorMessage(dalriTorMessage);
        replaceFragment(dalriTorUCMessageInfoFragment);
    }

    //打开客服中心
    public void gotoServer() {
        // Opens chat through the SDK; no page is pushed onto fragmentList.
        DalriTorGameSDK.getInstance().openZcChat(this);
    }

    //打开强制实名认证界面
    public void gotoForceAuthFragment() {
        DalriTorForceAuthFragment instance = DalriTorForceAuthFragment.getInstance();
        // Shown as a dialog tagged with its class's simple name; it is not added to fragmentList,
        // so onBackPressed does not pop it.
        instance.show(manager, instance.getClass().getSimpleName());

    }

    //打开协议
    public void gotoUserAgreementFragment() {

        // This opens a separate activity through DalriTorCore rather than pushing a page onto
        // fragmentList.
        DalriTorCore.getInstance().openProtocolAgreeActivity(this);
    }

    public void gotoPolicyProtocolFragment(){

        // Like the user agreement, this opens a separate activity through DalriTorCore instead of
        // pushing a page.
        DalriTorCore.getInstance().openPrivacyAgreeActivity(this);
    }
    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        // marginTop is stored before the first page is created so that page can read it.
        marginTop = notchProperty.getMarginTop();
        // A missing "action" extra reads as 0, which is not 3, so the home page opens.
        if(getIntent().getIntExtra(ACTION,0) != FLAG_AUTH_NAME){
            //打开个人中心首页
            initFragment();
        }else {
            //实名认证回调
            gotoAuthenticationFragment();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Full screen is reapplied each time the window regains focus.
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
