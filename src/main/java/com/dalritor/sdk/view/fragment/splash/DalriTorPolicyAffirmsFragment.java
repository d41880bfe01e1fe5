/*
 * Consent dialog in the splash flow. Cancel sends the host to the reminder page, Agree stores
 * firstLogin as false and enters the game, and the three document titles inside the text open the
 * matching web page. onCreateView inflates the layout, then initView finds the views that
 * setListener and printingColor use, so that order must hold. Each action casts getActivity to
 * DalriTorSplashActivity and skips the call when it is null.
 */
package com.dalritor.sdk.view.fragment.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;

/**
 * @Description 是否授权确认弹框　Fragment
 */
public class DalriTorPolicyAffirmsFragment extends Fragment {

    /**
     * Root of the inflated layout; findViewByStringRes searches it, so it must be set before
     * initView runs.
     */
    private View view;

    private Button cancel;

    private Button agree;

    private TextView content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(DalriTorResourceUtil.getLayout(getActivity(), "fragment_chu_xin_policy_affirms"), container, false);

        initView();

        setListener();

        printingColor();

        return view;

    }

    private void initView () {
        cancel = findViewByStringRes("policyAffirmsFgCancel");
        agree = findViewByStringRes("policyAffirmsFgAgree");
        content = findViewByStringRes("policyAffirmsFgContent");
    }

    private void setListener () {
        // Both casts assume the host is DalriTorSplashActivity; any other host throws
        // ClassCastException.
        cancel.setOnClickListener(view -> {
            DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
            if (splashActivity != null) {
                splashActivity.enterReminderPage();
            }
        });

        agree.setOnClickListener(view -> {
            DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
            if (splashActivity != null) {
                // The flag is written before enterGamePage is called.
                DalriTorSharedPUtils.putBoolean(splashActivity, "firstLogin", false);
                splashActivity.enterGamePage();
            }
        });
    }

    /**
     * The content text must contain each title, since lastIndexOf returns -1 for a missing one and
     * setSpan then throws. Each span ends at its start plus the title length with brackets: 6 for
     * 《用户协议》 and 《隐私政策》, 17 for the third-party title. When a title repeats, only its last
     * occurrence becomes a link.
     */
    private void printingColor() {
        String contentText = content.getText().toString();
        SpannableString spannableString = new SpannableString(contentText);
        int agreementBegin = contentText.lastIndexOf("《用户协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
                if (splashActivity != null) {
                    // The constant selects which document DalriTorWebFragment shows.
                    splashActivity.enterWebView(DalriTorWebFragment.USER_AGREEMENT);
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets the link colour and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(Color.parseColor("#02A7F0"));
                ds.setUnderlineText(false);
            }
        }, agreementBegin, agreementBegin + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyBegin = contentText.lastIndexOf("《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
                if (splashActivity != null) {
                    splashActivity.enterWebView(DalriTorWebFragment.PRIVACY_POLICY);
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#02A7F0"));
                ds.setUnderlineText(false);
            }
        }, privacyBegin, privacyBegin + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int thirdPartyBegin = contentText.lastIndexOf("《第三方共享信息清单及SDK目录》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
                if (splashActivity != null) {
                    splashActivity.enterWebView(DalriTorWebFragment.THIRD_PARTY);
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#02A7F0"));
                ds.setUnderlineText(false);
            }
        }, thirdPartyBegin, thirdPartyBegin + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the text is not
        // clickable.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 根据字符串资源id获取对应的控件
     */
    protected final <T extends View> T findViewByStringRes (final String res) {
        // Trims the name, resolves it to an id through the host activity, and returns null when
        // the layout has no such view; the cast to T is unchecked.
        return view.findViewById(DalriTorResourceUtil.getId(getActivity(), res.trim()));
    }
}
