package com.dalritor.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorUser;

/**
 * 登录成功提示条
 * A banner that drops down from the top of the given activity after login, shows the user's name
 * and slides away again by itself. Call initView before showFromTop, on the main thread.
 */
public class DalriTorPopupWindowHelper {

    /**
     * 提示条停留时长（毫秒）
     */
    private static final long SHOW_DURATION = 2500;

    private final Activity mActivity;
    private PopupWindow mPopupWindow;

    public DalriTorPopupWindowHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds the banner from cx_toast_login_layout. The account name is shown; a user without one
     * (phone login) is shown by the masked phone number.
     */
    public void initView(DalriTorUser user) {
        View view = LayoutInflater.from(mActivity).inflate(DalriTorResourceUtil.getLayout(mActivity, "cx_toast_login_layout"), null);
        TextView name = view.findViewById(DalriTorResourceUtil.getId(mActivity, "loginSucToastName"));
        String showName = user.getName();
        if (DalriTorUtils.isNullOrEmpty(showName)) {
            showName = DalriTorUtils.hidePhoneNumber(user.getPhone());
        }
        name.setText(showName);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 从顶部滑入、滑出
        mPopupWindow.setAnimationStyle(DalriTorResourceUtil.getStyle(mActivity, "AnimationFromTop"));
        // 不抢焦点、不拦截触摸，游戏界面照常操作
        mPopupWindow.setFocusable(false);
        mPopupWindow.setTouchable(false);
        mPopupWindow.setOutsideTouchable(false);
    }

    /**
     * Shows the banner at the top centre of the activity's window and dismisses it after
     * SHOW_DURATION.
     */
    public void showFromTop() {
        View parent = mActivity.getWindow().getDecorView();
        int offsetY = (int) (20 * mActivity.getResources().getDisplayMetrics().density);
        mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        parent.postDelayed(() -> {
            if (mPopupWindow.isShowing() && !mActivity.isFinishing()) {
                mPopupWindow.dismiss();
            }
        }, SHOW_DURATION);
    }
}
