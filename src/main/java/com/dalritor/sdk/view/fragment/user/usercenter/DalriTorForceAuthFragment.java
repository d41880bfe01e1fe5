/*
 * Non-cancelable real-name verification dialog served as one shared instance from a holder class.
 * The user enters a name and an ID card number. Both are checked locally with `DalriTorUtils`
 * before `DalriTorCore.identify` is called. On completion a toast is shown and the activity's back
 * handling is triggered. The overridden `show` removes the shared instance before adding it again,
 * and the `exit` field controls whether the key listener consumes the back key.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.Locale;

public class DalriTorForceAuthFragment extends DialogFragment {
    private View mView;
    private Activity context;
    /**
     * Returned by the back-key listener. While false, back is not consumed, but the dialog still
     * stays open because it is non-cancelable.
     */
    private boolean exit = false;

    private EditText nameInput;
    private EditText idCardInput;
    private Button submit;


    public DalriTorForceAuthFragment() {
    }

    public static DalriTorForceAuthFragment getInstance() {
        return DalriTorForceAuthFragmentHolder.INSTANCE;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Blocks cancelling through back or an outside touch, so the user can only leave through
        // `identify` succeeding.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // `requestFeature` has to run before the dialog's content is installed, which is why it
        // sits here before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); //隐藏标题

        context = getActivity();
        mView = inflater.inflate(DalriTorResourceUtil.getLayout(context, "cx_fragment_approved_layout"), container, false);

        initView();

        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return exit;
            }
            return false;
        });

        return mView;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A destroyed manager cannot take transactions, so showing is skipped.
        if (manager.isDestroyed()) return;
        try {
            // A removal of this same instance is committed first, and then `show` adds it again.
            // Any exception from either step is only printed, so the dialog may simply not appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // `INVISIBLE` hides the back image but keeps its space in the layout.
        findViewByStringRes("cx_fragment_img_back").setVisibility(View.INVISIBLE);

        nameInput = findViewByStringRes("cx_fragment_approved_et_name");
        idCardInput = findViewByStringRes("editText2");
        submit = findViewByStringRes("button");

        submit.setText("提交");

        TextView approvedFgTips = findViewByStringRes("approvedFgTips");
        String tipsStr = approvedFgTips.getText().toString();
        SpannableString spannableString = new SpannableString(tipsStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D81E06"));
        // 13 is the character count of "《互联网文化管理暂行规定》", brackets included: 11 characters plus the
        // two brackets.
        int cultureRulesStart = tipsStr.lastIndexOf("《互联网文化管理暂行规定》");
        spannableString.setSpan(colorSpan, cultureRulesStart, cultureRulesStart + 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int gameRulesStart = tipsStr.lastIndexOf("《网络游戏暂行办法》");
        // A new span object is needed here, because setting the same span object again moves it
        // rather than adding a second range. 10 is the length of "《网络游戏暂行办法》": 8 characters plus
        // the two brackets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), gameRulesStart, gameRulesStart + 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        approvedFgTips.setText(spannableString);

        setListener();

    }

    private void setListener() {
        submit.setOnClickListener(v -> identify());
    }

    /**
     * The generic return type lets callers assign the view to the needed widget type without
     * casting.
     */
    private <T extends View> T findViewByStringRes(String id) {
        return mView.findViewById(DalriTorResourceUtil.getId(context, id));
    }

    private void identify() {
        final String name = nameInput.getText().toString().trim();
        if (!DalriTorUtils.isNmaeVaild(name)) {
            DalriTorToast.showMessage(context, "请输入您的真实姓名");
            return;
        }

        String idCard = idCardInput.getText().toString().trim();
        // Only a lowercase "x" triggers this, so "…123x" becomes "…123X". `Locale.ENGLISH` keeps
        // the case mapping independent of the device locale.
        if (idCard.contains("x")) {
            idCard = idCard.toUpperCase(Locale.ENGLISH);
        }
        if (!DalriTorUtils.isIdCard(idCard)) {
            DalriTorToast.showMessage(context, "请输入正确的身份证号码");
            return;
        }

        DalriTorCore.getInstance().identify(name, idCard, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle data) {
                // The callback does not read `dataJson`. Reaching `onComplete` is treated as
                // success, and back is invoked on the activity.
                DalriTorToast.showMessage(context, "认证成功");
                context.onBackPressed();
            }
        });
    }

    private static class DalriTorForceAuthFragmentHolder {
        private static final DalriTorForceAuthFragment INSTANCE = new DalriTorForceAuthFragment();
    }
}
