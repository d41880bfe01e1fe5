/*
 * Shows either the user agreement or the privacy policy as formatted text inside the user centre,
 * chosen by the constructor flag. initData sends control to one of two request methods. Each one
 * sets the title, clears the old text and shows the progress bar before asking DalriTorCore for
 * the document. Both responses go through displayContent, which pulls an HTML string out of the
 * JSON body and converts it on a background thread. It then posts the result to the main thread to
 * fill the text view and hide the spinner. initView must run before initData, because the request
 * methods write to the views it looks up.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DalriTorUCUserAgreementFragment extends DalriTorThreeUserCenterBaseFragment {

    private ProgressBar progressBar;
    private TextView content;
    private TextView title;

    /**
     * True loads the user agreement and false loads the privacy policy; it is fixed for the life
     * of the fragment.
     */
    private final boolean isAgreement;

    /**
     * Used when the system restores the page; the user centre then shows its home page over it.
     */
    public DalriTorUCUserAgreementFragment() {
        // A restored page always takes the user agreement branch.
        this(true);
    }

    public DalriTorUCUserAgreementFragment(boolean isAgreement) {
        this.isAgreement = isAgreement;
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_user_agreement_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        progressBar = findViewByStringRes("userAgreementUCFgProgress");
        content = findViewByStringRes("userAgreementUCFgContent");
        title = findViewByStringRes("userAgreementUCFgTitle");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("userAgreementUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
    }

    @Override
    protected void initData() {
        super.initData();
        if (isAgreement) {
            getUserProtocol();
        } else {
            getPolicyProtocol();
        }
    }

    private void getUserProtocol() {
        title.setText("用户协议");
        content.setText("");
        progressBar.setVisibility(View.VISIBLE);
        DalriTorCore.getInstance().getUserProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson dalriTorResponseJson) {
                displayContent(dalriTorResponseJson);
            }
        });
    }

    private void getPolicyProtocol() {
        title.setText("隐私政策");
        content.setText("");
        progressBar.setVisibility(View.VISIBLE);
        DalriTorCore.getInstance().getPolicyProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson dalriTorResponseJson) {
                displayContent(dalriTorResponseJson);
            }
        });
    }


    private void displayContent(DalriTorResponseJson dalriTorResponseJson) {
        // Only status 200 is handled. On any other status, or on a JSONException, the spinner
        // stays visible and the content stays empty.
        if (dalriTorResponseJson.status == 200) {
            JSONTokener jsonParser = new JSONTokener(dalriTorResponseJson.bodyString());
            try {
                // The body is expected to be a JSON object whose "_original_data_" string holds
                // the HTML; getString throws JSONException if that key is missing.
                JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                String responseContent = jsonObject.getString("_original_data_");
                // The callback fires on the worker thread started by analysis, so the view updates
                // are posted to the main thread.
                analysis(responseContent, spanned -> DalriTorThreadUtils.INSTANCE.excuteInMainThread(() -> {
                    content.setText(spanned);
                    progressBar.setVisibility(View.GONE);
                }));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void analysis(final String source, ProtocolListener protocolListener) {
        // Each call starts a new thread so that Html.fromHtml on a long document does not run on
        // the caller's thread.
        new Thread(() -> {
            Spanned result = Html.fromHtml(source);
            protocolListener.analysisFinish(result);
        }).start();
    }

    /**
     * 解析协议 回调
     */
    private interface ProtocolListener {
        void analysisFinish(Spanned spanned);
    }

}
