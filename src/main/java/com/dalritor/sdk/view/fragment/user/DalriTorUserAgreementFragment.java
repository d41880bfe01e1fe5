/*
 * Shows the user agreement or privacy policy text fetched from the server and handles the confirm
 * button according to the display type passed to the constructor. `initData` picks which document
 * to request. `displayContent` reads HTML from the "_original_data_" field of the JSON body,
 * `analysis` parses it on a new thread, and the result is posted to the main thread. For
 * FIRST_LOGIN, the title text itself records which of the two documents is on screen.
 */
package com.dalritor.sdk.view.fragment.user;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DalriTorUserAgreementFragment extends DalriTorBaseFragment {
    //  显示类型
    public static final int PHONE_USER_AGREEMENT = 1;
    public static final int REGISTER = 2;
    public static final int FIRST_LOGIN = 3;
    public static final int POLICY = 4;
    public static final int PHONE_POLICY = 5;

    /**
     * The no-argument constructor leaves this at 0, which matches no case. Such an instance loads
     * the user agreement, and its confirm button does nothing.
     */
    private int type;
    private TextView content;
    private TextView title;
    private ProgressBar progressBar;

    public DalriTorUserAgreementFragment() {
    }

    public DalriTorUserAgreementFragment(int type) {
        this.type = type;
    }


    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_agreement_layout";
    }

    @Override
    protected void initView() {
        title = findViewByStringRes("textView12");
        progressBar = findViewByStringRes("userAgreementFgProgress");
        content = findViewByStringRes("userAgreementFgContent");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("userAgreementFgOk").setOnClickListener(v -> {
            switch (type) {
                case PHONE_USER_AGREEMENT:
                case PHONE_POLICY:
                    // Sets a static flag on the quick phone login fragment and then returns to it
                    // with the back action.
                    DalriTorQuickPhoneLoginFragment.agreeAgreement = true;
                    fragmentActivity.onBackPressed();
                    break;
                case REGISTER:
                    DalriTorAccountRegFragment.agreeAgreement = true;
                    fragmentActivity.onBackPressed();
                    break;
                case FIRST_LOGIN:
                    // FIRST_LOGIN walks through two pages on one screen. The first tap, while the
                    // title reads "用户协议", stores firstLogin as false and loads the policy, which
                    // retitles the screen "隐私政策". The second tap then finishes the activity.
                    if ("用户协议".equals(title.getText().toString())) {
                        DalriTorSharedPUtils.putBoolean(mainActivity.getApplicationContext(), "firstLogin", false);
                        getPolicyProtocol();
                    } else {
                        mainActivity.finish();
                    }
                    break;
                case POLICY:
                    // POLICY sets the same register-fragment flag as REGISTER.
                    DalriTorAccountRegFragment.agreeAgreement = true;
                    fragmentActivity.onBackPressed();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Only POLICY and PHONE_POLICY open on the policy; every other type, FIRST_LOGIN included,
        // starts with the user agreement.
        if (type == POLICY || type == PHONE_POLICY) {
            getPolicyProtocol();
        } else {
            getUserProtocol();
        }
    }

    private void getUserProtocol() {
        // The title is set before the request and doubles as the state read by the FIRST_LOGIN
        // branch of the confirm button.
        title.setText("用户协议");
        content.setText("");
        // The progress bar is hidden only on the success path in `displayContent`, so it stays
        // visible after a non-200 response or a JSON error.
        progressBar.setVisibility(View.VISIBLE);
        DalriTorCore.getInstance().getUserProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson response) {
                displayContent(response);
            }
        });
    }

    private void getPolicyProtocol() {
        title.setText("隐私政策");
        content.setText("");
        progressBar.setVisibility(View.VISIBLE);
        DalriTorCore.getInstance().getPolicyProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson response) {
                displayContent(response);
            }
        });
    }


    private void displayContent(DalriTorResponseJson response) {
        // Any status other than 200 is ignored, which leaves the content empty.
        if (response.status == 200) {
            JSONTokener jsonTokener = new JSONTokener(response.bodyString());
            try {
                // The body must be a top-level JSON object. A missing "_original_data_" key makes
                // `getString` throw `JSONException`, which is caught and printed below.
                JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                analysis(jsonObject.getString("_original_data_"), contentSpanned -> {
                    // The listener is called on the parsing thread, so the view update has to be
                    // posted to the main thread.
                    DalriTorThreadUtils.INSTANCE.excuteInMainThread(() -> {
                        content.setText(contentSpanned);
                        progressBar.setVisibility(View.GONE); // 设置 ProgressBar 不可见
                    });
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void analysis(String html, ProtocolListener protocolListener) {
        // Each call starts its own thread to run `Html.fromHtml`, and the listener runs on that
        // thread.
        new Thread(() -> {
            Spanned spanned = Html.fromHtml(html);
            protocolListener.analysisFinish(spanned);
        }).start();
    }


    private interface ProtocolListener {
        void analysisFinish(Spanned contentSpanned);
    }
}
