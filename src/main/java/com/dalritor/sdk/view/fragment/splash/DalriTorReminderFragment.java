/*
 * Reminder dialog shown from the splash flow. Cancel ends the process, the other button returns
 * the host to the agreement page, and the tip text is coloured from the refusal phrase to its end.
 * initView finds the views before setListener and printingColor use them.
 */
package com.dalritor.sdk.view.fragment.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;

/**
 * @Description 提醒弹框　Fragment
 */
public class DalriTorReminderFragment extends Fragment {

    private View view;

    private Button cancel;

    private Button reflection;

    private TextView content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(DalriTorResourceUtil.getLayout(getActivity(), "fragment_chu_xin_reminder"), container, false);

        initView();

        setListener();

        printingColor();

        return view;

    }

    private void initView () {
        cancel = findViewByStringRes("reminderFgCancel");
        reflection = findViewByStringRes("reminderFgReflection");
        content = findViewByStringRes("reminderFgTips");
    }

    private void setListener () {
        // System.exit(0) ends the whole process at once, without finishing activities.
        cancel.setOnClickListener(view -> System.exit(0));

        reflection.setOnClickListener(view -> {
            DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
            if (splashActivity != null) {
                splashActivity.enterAgreementPage();
            }
        });
    }

    private void printingColor() {
        String contentText = content.getText().toString();
        SpannableString spannableString = new SpannableString(contentText);
        // Colours from the last occurrence of the phrase to the end: with the phrase at 30 in a
        // 40-character text, characters 30 to 39 turn red. The text must contain the phrase, since
        // -1 makes setSpan throw.
        int targetBegin = contentText.lastIndexOf("拒绝授权并退出游戏");
        spannableString.setSpan( new ForegroundColorSpan(Color.parseColor("#D9001B")), targetBegin, contentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
        content.setText(spannableString);
    }

    /**
     * 根据字符串资源id获取对应的控件
     */
    protected final <T extends View> T findViewByStringRes (final String res) {
        // Trims the name and resolves it through the host activity; returns null when no such view
        // exists.
        return view.findViewById(DalriTorResourceUtil.getId(getActivity(), res.trim()));
    }
}
