/*
 * Lists the user's messages fetched from the core, sorted by sent time, and toggles between the
 * list and an empty-state image and text. initData creates an empty list, gives it to the adapter
 * and requests the messages. The response is parsed, sorted and appended on the UI thread, then
 * the adapter is refreshed. Tapping a message sends a read request when it is unread and opens the
 * detail screen through the parent activity.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorUserCenterMessageAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */

public class DalriTorUCMessageFragment extends DalriTorThreeUserCenterBaseFragment {
    private RecyclerView dataList;
    private TextView noDataTxt;
    private ImageView noDataImg;
    private DalriTorUserCenterMessageAdapter adapter;
    /**
     * Backing list given to the adapter; only ever appended to in the messages callback.
     */
    private List<DalriTorMessage> messages;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_message_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        dataList = findViewByStringRes("messageUCFgDataList");
        noDataTxt = findViewByStringRes("messageUCFgNoDataTxt");
        noDataImg = findViewByStringRes("messageUCFgNoDataImg");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("messageUCFgBack").setOnClickListener(v -> {
            parentActivity.onBackPressed();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        messages = new ArrayList<>();
        adapter = new DalriTorUserCenterMessageAdapter(messages);
        adapter.setListener(this::onMsgClick);
        dataList.setAdapter(adapter);
        DalriTorCore.getInstance().messages(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson result, Bundle bundle) {
                // Parsing and view changes are posted with runOnUiThread so views are touched from
                // the UI thread whichever thread the callback runs on.
                parentActivity.runOnUiThread(() -> {
                    JSONObject obj = result.getJsonObject();
                    try {
                        List<DalriTorMessage> dalriTorMessages = DalriTorMessage.format(obj.getJSONArray("messages"));
                        // Sorts in descending order of the string form of getSentTime because o2
                        // is compared with o1; e.g. "20" sorts before "10".
                        Collections.sort(dalriTorMessages, (o1, o2)
                                -> String.valueOf(o2.getSentTime())
                                .compareTo(String.valueOf(o1.getSentTime())));
                        messages.addAll(dalriTorMessages);
                        adapter.notifyDataSetChanged();
                        // An empty messages array from the server also ends in the empty state.
                        if (messages.size() == 0) {
                            noDataState();
                        } else {
                            haveDataState();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        noDataState();
                    }
                });
            }
        });
    }

    private void haveDataState() {
        dataList.setVisibility(View.VISIBLE);
        noDataImg.setVisibility(View.GONE);
        noDataTxt.setVisibility(View.GONE);
    }

    private void noDataState() {
        dataList.setVisibility(View.GONE);
        noDataImg.setVisibility(View.VISIBLE);
        noDataTxt.setVisibility(View.VISIBLE);
    }

    private void onMsgClick(DalriTorMessage message) {
        // status 1: unread
        if (message.getStatus() == 1) {
            // No callback is passed, so the read result is not awaited and the navigation below
            // happens whatever it returns.
            DalriTorCore.getInstance().readMsg(message.getId(), null);
        }
        parentActivity.gotoMessageInfoFragment(message);
    }

}
