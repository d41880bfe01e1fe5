/*
 * Shows one message's title, content and formatted sent time, and deletes it after a confirmation
 * dialog. setDalriTorMessage must be called before initData; without a message the fields stay
 * empty. Confirming the dialog calls the core's deleteMsg with the message id. When that completes
 * the fragment shows a toast, closes the dialog and goes back.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.utils.DalriTorDateUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

/**
 * 消息详情
 */

public class DalriTorUCMessageInfoFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView title;
    private TextView time;
    private TextView content;
    /**
     * Set by the caller before display; its id is also the one used for deletion.
     */
    private DalriTorMessage dalriTorMessage;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_message_info_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        title = findViewByStringRes("messageInfoUCTitle");
        time = findViewByStringRes("messageInfoUCTime");
        content = findViewByStringRes("messageInfoUCContent");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("messageInfoUCFgBack").setOnClickListener(v -> {
            parentActivity.onBackPressed();
        });
        findViewByStringRes("messageInfoUCDelete").setOnClickListener(v -> {
            // Cancel only dismisses; submit hands the dialog to deleteMsg, which keeps it open
            // until the delete call completes.
            DalriTorDialog.getInstance(parentActivity)
                    .setTitle("确定删除当前消息")
                    .setCancelBtnText("取消")
                    .setCancelClickListener(DalriTorDialog::dismiss)
                    .setSubmitBtnText("确定")
                    .setSubmitClickListener(this::deleteMsg)
                    .show();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (null != dalriTorMessage) {
            title.setText(dalriTorMessage.getTitle());
            content.setText(dalriTorMessage.getContent());
            // The raw sent time is turned into display text by DalriTorDateUtils.getTime.
            time.setText(DalriTorDateUtils.getTime(dalriTorMessage.getSentTime()));
        }
    }

    public void setDalriTorMessage(DalriTorMessage dalriTorMessage) {
        this.dalriTorMessage = dalriTorMessage;
    }

    /**
     * Dismissing inside the callback leaves the dialog up while the request runs; the back press
     * then pops this detail screen.
     */
    private void deleteMsg(final DalriTorDialog dialog) {
        DalriTorCore.getInstance().deleteMsg(dalriTorMessage.getId(), new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle bundle) {
                DalriTorToast.showMessage(parentActivity, "删除成功");
                dialog.dismiss();
                parentActivity.onBackPressed();
            }
        });
    }
}
