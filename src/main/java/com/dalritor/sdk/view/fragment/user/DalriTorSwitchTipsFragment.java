/*
 * Shows a tips screen with two exits, both of which finish the hosting activity. Tapping the
 * phrase "点击这里" inside the layout's own text dispatches a LOGOUT event. The download button starts
 * an APK download from the page URL of `DalriTorConfig.switchClient`.
 */
package com.dalritor.sdk.view.fragment.user;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.interfaces.IDalriTorTopic;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.view.DalriTorBaseFragment;

public class DalriTorSwitchTipsFragment extends DalriTorBaseFragment {
    @Override
    protected String getLayoutRes() {
        return "fragment_chu_xin_switch_tips";
    }

    @Override
    protected void initView() {
        TextView content = findViewByStringRes("switchTipsFgContent");
        // The span is built over whatever text the layout already holds, so the phrase must be
        // present in that resource text.
        String contentString = content.getText().toString();

        SpannableString spannableString = new SpannableString(contentString);

        // `lastIndexOf` picks the last occurrence of the four-character phrase, and `clickStart +
        // 4` covers exactly those characters; for example, a start of 20 gives the range 20 to 24.
        int clickStart = contentString.lastIndexOf("点击这里");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // The activity is finished first, then LOGOUT is sent through the event center
                // with two zero values and null data.
                mainActivity.finish();
                CXEventCenter.dispatchEvent(IDalriTorTopic.LOGOUT, 0, 0, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#02A7F0"));
                // With the underline removed, the link differs from the surrounding text only by
                // its color.
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(clickableSpan, clickStart, clickStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setText(spannableString);
        // A `ClickableSpan` only receives taps when the `TextView` uses `LinkMovementMethod`;
        // without this line the phrase is colored but does nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("switchTipsFgDownload").setOnClickListener(v -> {
            // The download uses the static `DalriTorConfig.s_Activity` rather than this fragment's
            // activity, and the URL comes from the switch client's page.
            DalriTorGameSDK.getInstance().realDowloadApk(DalriTorConfig.s_Activity, DalriTorConfig.switchClient.getPageUrl());
            mainActivity.finish();
        });
    }
}
