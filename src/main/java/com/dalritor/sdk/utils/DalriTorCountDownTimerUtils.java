package com.dalritor.sdk.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时
 * While it counts the view is disabled and shows the seconds left; at the end it is enabled again
 * and offers to fetch a new code. Build and start it on the main thread, since it updates the view.
 */
public class DalriTorCountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    /**
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval 刷新间隔（毫秒）
     * @param textView          获取验证码按钮
     */
    public DalriTorCountDownTimerUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 倒计时期间按钮不可点击，显示剩余秒数（向上取整，首个刻度显示 60s）
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        // 倒计时结束，恢复按钮
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
