/*
 * Update notice dialog served as one shared instance created by a nested holder class. A caller
 * passes a map through `setDownLoadUrl`, which stores it in the fragment arguments under "map".
 * When the view is created, `initEvent` reads that map back. Its "mandatory" key decides whether
 * the close button is shown. "serviceMsg" fills the message as HTML or plain text, and "updateUrl"
 * is checked when the confirm button is tapped. The back key is consumed, so the dialog can only
 * be closed through its close button.
 */
package com.dalritor.sdk.view.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseDialogFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.HashMap;

public class DalriTorUpdateNoticeFragment extends DalriTorBaseDialogFragment {
    private TextView mTextViewMessages, mButtonClose, mButtonSuccess;
    private ImageView mCallServices;
    private Activity mActivity;
    /**
     * Holds the keys "mandatory" (Boolean), "serviceMsg" (String) and "updateUrl" (String). It is
     * written by `setDownLoadUrl` and replaced in `initEvent` with the copy kept in the arguments.
     */
    private volatile HashMap<String, Object> mHashMap;

    /**
     * The holder class is initialized on the first call, so every caller after that gets the same
     * fragment object.
     */
    public static DalriTorUpdateNoticeFragment getInstance() {
        return DalriTorUpdateNoticeFragmentHolder.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();
        View view = inflater.inflate(DalriTorResourceUtil.getLayout(mActivity, "cx_fragment_notice_layout"), container, false);
        initView(view);

        // Returning true for `KEYCODE_BACK` consumes it on both key down and key up, so the back
        // key never dismisses the dialog; all other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        return view;
    }


    private void initView(View view) {
        mTextViewMessages = view.findViewById(DalriTorResourceUtil.getId(mActivity, "cx_approve_msg"));
        mButtonClose = view.findViewById(DalriTorResourceUtil.getId(mActivity, "cx_update_notice_button_close"));
        mButtonSuccess = view.findViewById(DalriTorResourceUtil.getId(mActivity, "cx_update_notice_button_success"));
        mCallServices = view.findViewById(DalriTorResourceUtil.getId(mActivity, "cx_update_notice_textClick_service"));
        initEvent();
    }


    private void initEvent() {
        // The map is read back from the arguments, which keep it when the dialog is recreated.
        mHashMap = (HashMap<String, Object>) getArguments().getSerializable("map");
        // The value is unboxed to a primitive `boolean`, so the map must contain a `Boolean` under
        // "mandatory" or this line throws.
        if ((boolean) mHashMap.get("mandatory")) {
            mButtonClose.setVisibility(View.GONE);
        }
        String serviceMsg = (String) mHashMap.get("serviceMsg");
        // A null or empty message leaves the text defined in the layout unchanged.
        if (!DalriTorUtils.isNullOrEmpty(serviceMsg)) {
            // `matches` needs the whole string to fit, with a '>' somewhere before a '<';
            // "<b>hi</b>" qualifies. Because '.' does not match line breaks here, a message
            // containing a newline takes the plain-text branch.
            if (serviceMsg.matches("(.*)>(.*)<(.*)")) {
                mTextViewMessages.setText(Html.fromHtml("<html><body>" + serviceMsg + "</body></html>"));
            } else {
                mTextViewMessages.setText(serviceMsg);
            }
        }
        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mButtonSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time from the current map rather than cached when the
                // view was built.
                String downloadUrl = (String) mHashMap.get("updateUrl");
                if (DalriTorUtils.isNullOrEmpty(downloadUrl)) {
                    DalriTorToast.showMessage(mActivity, "获取下载链接失败，请重试");
                } else {
                    // `contains` accepts ".apk" anywhere in the URL, so a query string after the
                    // file name still passes; anything else only shows a toast.
                    if (downloadUrl.contains(".apk")) {
                        DalriTorGameSDK.getInstance().realDowloadApk(mActivity, downloadUrl);
                    } else {
                        DalriTorToast.showMessage(mActivity, "下载链接有误，请检查");
                    }
                }
            }
        });

        mCallServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DalriTorGameSDK.getInstance().openZcChat(mActivity);
            }
        });
    }

    private void exitGame(Activity activity) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * This must run before the view is created, because `initEvent` reads the map from the
     * arguments; it creates an empty `Bundle` when the fragment has none yet.
     */
    public void setDownLoadUrl(HashMap<String, Object> map) {
        mHashMap = map;
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putSerializable("map", map);
    }

    private static final class DalriTorUpdateNoticeFragmentHolder {
        private static final DalriTorUpdateNoticeFragment INSTANCE = new DalriTorUpdateNoticeFragment();
    }
}
