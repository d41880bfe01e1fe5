/*
 * Looks up the accounts registered under a verified phone number and lists them, or shows an empty
 * state with a link to phone login. The phone number and SMS code arrive through setBundle, which
 * must be called before initData reads them. initData then styles the labels, hands the shared
 * accounts list to the adapter, and requests the account list. The reply fills that list and
 * switches the view between the two states on the UI thread. Tapping an account's reset action
 * passes the same phone and code on to the password reset step.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorAccountRecordListAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorAccount;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DalriTorAccountRetrievalFragment extends DalriTorBaseFragment {
    private ProgressBar progressBar;
    private TextView phone;
    private RecyclerView accountList;
    private List<DalriTorAccount> accounts;
    private ImageView noAccountImg;
    private TextView noAccountTel;
    private TextView phoneLogin;
    private Bundle bundle;
    /**
     * Set from the bundle in initData and stays null when no bundle was given; it is still passed
     * to findAccount and onResetClick either way.
     */
    private String phoneStr;
    private String codeStr;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_account_retrieval_layout";
    }

    @Override
    protected void initView() {
        progressBar = findViewByStringRes("accountRetrievalFgProgress");
        phone = findViewByStringRes("accountRetrievalFgPhone");
        accountList = findViewByStringRes("accountRetrievalFgAccountList");
        noAccountImg = findViewByStringRes("accountRetrievalFgNoImg");
        noAccountTel = findViewByStringRes("accountRetrievalFgNoAccountTel");
        phoneLogin = findViewByStringRes("accountRetrievalFgPhoneLogin");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("accountRetrievalFgBack").setOnClickListener(v -> fragmentActivity.onBackPressed());
    }

    @Override
    protected void initData() {
        super.initData();
        if (bundle != null) {
            codeStr = bundle.getString("code");
            phoneStr = bundle.getString("phone");
            String phoneStrHide = DalriTorUtils.hidePhoneNumber(phoneStr);
            String phoneText = String.format("密保手机%s下的账号有:", phoneStrHide);
            SpannableStringBuilder phone = new SpannableStringBuilder(phoneText);
            // The highlight starts at index 4, just after the four-character prefix 密保手机, and runs
            // for phoneStr.length() characters, so an 11-digit number colours indexes 4 to 14.
            phone.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7f4c")), 4, 4 + phoneStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.phone.setText(phone);

            String phone2Text = String.format("密保手机%s下未找到账号", DalriTorUtils.hidePhoneNumber(phoneStr));
            SpannableStringBuilder phone2 = new SpannableStringBuilder(phone2Text);
            phone2.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7f4c")), 4, 4 + phoneStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noAccountTel.setText(phone2);

            String str = phoneLogin.getText().toString();
            SpannableStringBuilder phoneLoginText = new SpannableStringBuilder(str);
            // The clickable span covers only the last seven characters of the label's layout text,
            // so that text must be at least seven characters long or the start index goes
            // negative.
            phoneLoginText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Goes back to the account login screen first, then opens phone login.
                    mainActivity.returnAccountLoginFragment();
                    mainActivity.goToLoginPhoneFragment();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // This colour and underline replace the default link drawing of ClickableSpan.
                    ds.setColor(Color.parseColor("#fe7f4c"));
                    ds.setUnderlineText(true);
                }
            }, str.length() - 7, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            phoneLogin.setText(phoneLoginText);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            phoneLogin.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The adapter holds this same list object, so adding to it in the callback and then
        // calling notifyDataSetChanged is what makes the rows appear.
        accounts = new ArrayList<>();
        DalriTorAccountRecordListAdapter adapter = new DalriTorAccountRecordListAdapter(accounts);
        adapter.setOnChangePwdClick(this::onResetClick);
        accountList.setAdapter(adapter);

        DalriTorCore.getInstance().findAccount(phoneStr, codeStr, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                JSONArray jsonArray = dalriTorDataJson.getJsonArray();
                // Rows are added on the callback's thread; only the view changes below are posted
                // to the UI thread.
                accounts.addAll(DalriTorAccount.format(jsonArray));
                mainActivity.runOnUiThread(() -> {
                    // An empty reply array leads to the no-account screen rather than an empty
                    // list.
                    if (accounts.size() == 0) {
                        noAccountState();
                    } else {
                        haveAccountState();
                    }
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onError(Context context, int code, String msg) {
                super.onError(context, code, msg);
                // On any error the no-account state is shown, which hides the progress bar and
                // offers the phone-login link.
                mainActivity.runOnUiThread(() -> noAccountState());
            }
        });
    }

    /**
     * Forwards the chosen account's name with the verified code and phone to the third
     * password-reset step. The phone goes under the key "tel", not "phone", and phoneType is fixed
     * at 2.
     */
    private void onResetClick(DalriTorAccount account) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account.getName());
        bundle.putString("code", codeStr);
        bundle.putString("tel", phoneStr);
        bundle.putInt("phoneType", 2);
        mainActivity.gotoForgetPwdThreeFragment(bundle);
    }

    /**
     * Each state method hides the progress bar and shows exactly one of two groups: the phone
     * label and list, or the empty image, message and phone-login link.
     */
    private void noAccountState() {
        progressBar.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);
        accountList.setVisibility(View.GONE);
        noAccountImg.setVisibility(View.VISIBLE);
        noAccountTel.setVisibility(View.VISIBLE);
        phoneLogin.setVisibility(View.VISIBLE);
    }


    private void haveAccountState() {
        progressBar.setVisibility(View.GONE);
        phone.setVisibility(View.VISIBLE);
        accountList.setVisibility(View.VISIBLE);
        noAccountImg.setVisibility(View.GONE);
        noAccountTel.setVisibility(View.GONE);
        phoneLogin.setVisibility(View.GONE);
    }

    /**
     * Must be called before initData runs; a null bundle skips all label setup.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
