package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorUserCenterMenuAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorTopic;
import com.dalritor.sdk.model.DalriTorActivities;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorUserCenterHomeFragment extends DalriTorThreeUserCenterBaseFragment {

    private RecyclerView menuList;
    private TextView userName;
    private List<DalriTorActivities> activities;
    private TextView visitor;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_home_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        userName = findViewByStringRes("homeUCFgUserName");
        menuList = findViewByStringRes("userCenterHomeFgMenus");
        visitor = findViewByStringRes("homeUCFgVisitor");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("userCenterHomeFgUserInfo").setOnClickListener(view -> {
            parentActivity.goToDalriTorUCMySelfFragment();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        userName.setText(DalriTorConfig.dalriTorUser.getName());

        boolean visitor = DalriTorConfig.dalriTorUser.isVisitor();
        this.visitor.setVisibility(visitor ? View.VISIBLE : View.GONE);


        activities = new ArrayList<>();
        if (DalriTorConfig.dalriTorUser.isFlag()) {
            activities.add(new DalriTorActivities(DalriTorActivities.ID_ACCOUNT, "cx_user_center_security", "账号安全", false));
        } else {
            activities.add(new DalriTorActivities(DalriTorActivities.ID_ACCOUNT, "cx_user_center_security", "绑定账号", true));
        }
        activities.add(new DalriTorActivities(DalriTorActivities.ID_PASSWORD, "cx_user_center_change_pwd", "修改密码", false));
        activities.add(new DalriTorActivities(DalriTorActivities.ID_AUTH, "cx_user_center_authentication", "实名认证", false));
        activities.add(new DalriTorActivities(DalriTorActivities.ID_SERVER, "cx_user_center_server", "联系客服", false));
        activities.add(new DalriTorActivities(DalriTorActivities.ID_MESSAGE, "cx_user_center_message", "我的消息", false));

        DalriTorUserCenterMenuAdapter adapter = new DalriTorUserCenterMenuAdapter(activities);
        adapter.setOnItemMenuClickListener(this::onMenuClick);
        menuList.setLayoutManager(new GridLayoutManager(parentActivity, 3));
        menuList.addItemDecoration(new DividerGridItemDecoration(parentActivity));
        menuList.setAdapter(adapter);
        DalriTorCore.getInstance().activity(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                JSONObject jsonObject = json.getJsonObject();
                if (jsonObject != null) {
                    try {
                        List<DalriTorActivities> list = DalriTorActivities.format(jsonObject.getJSONArray("activities"));
                        Collections.sort(list, (first, second) -> second.getSort() - first.getSort());
                        // At most four extra activities are shown
                        if (list.size() > 4) {
                            activities.addAll(list.subList(0, 4));
                        } else {
                            activities.addAll(list);
                        }
                        parentActivity.runOnUiThread(adapter::notifyDataSetChanged);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                DalriTorConfig.dalriTorUser.update(json);
            }
        });
        DalriTorCore.getInstance().messages(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                JSONObject jsonObject = json.getJsonObject();
                if (jsonObject == null) {
                    return;
                }
                try {
                    int unreadCount = jsonObject.getInt("unread_count");
                    CXEventCenter.dispatchEvent(IDalriTorTopic.MESSAGE_UNREAD_COUNT_CHANGE, 1, unreadCount, null);
                    boolean show = unreadCount != 0;
                    activities.get(4).setShowDot(show);
                    parentActivity.runOnUiThread(adapter::notifyDataSetChanged);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onMenuClick(DalriTorActivities dalriTorActivity) {
        if (dalriTorActivity.isDef()) {
            switch (dalriTorActivity.getId()) {
                case DalriTorActivities.ID_ACCOUNT:
                    if ("账号安全".equals(dalriTorActivity.getTitle())) {
                        parentActivity.goToDalriTorUCAcSecurityFragment();
                    } else {
                        String phone = DalriTorConfig.dalriTorUser.getPhone();
                        String sp_phone = DalriTorConfig.dalriTorUser.getSp_phone();
                        if (DalriTorUtils.isNullOrEmpty(phone) && DalriTorUtils.isNullOrEmpty(sp_phone)) {
                            parentActivity.gotoDalriTorUCBindAccountFragment();
                        } else {
                            parentActivity.gotoUCBindAccountTwoFragment();
                        }
                    }
                    break;
                case DalriTorActivities.ID_PASSWORD:
                    parentActivity.gotoChangePwdFragment();
                    break;
                case DalriTorActivities.ID_AUTH:
                    if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                        parentActivity.gotoAuthenticationFragment();
                    } else {
                        parentActivity.gotoAutResultFragment();
                    }
                    break;
                case DalriTorActivities.ID_SERVER:
                    parentActivity.gotoServer();
                    break;
                case DalriTorActivities.ID_MESSAGE:
                    parentActivity.gotoMessageFragment();
                    break;
            }
        } else {
            parentActivity.gotoWebViewFragment(dalriTorActivity.getTitle(), dalriTorActivity.getOpenUrl());
        }
    }
}
