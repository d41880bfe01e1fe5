/*
 * Shows the real-name result: initView looks up the name and ID-card labels, and initData fills
 * them from the current user singleton, so the text reflects whatever card data dalriTorUser holds
 * when initData runs.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

public class DalriTorUCAutResultFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView name;  //姓名控件
    private TextView idCard;  //身份证控件

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_aut_result_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        name = findViewByStringRes("autResultUCFgName");
        idCard = findViewByStringRes("autResultUCFgIdCard");
    }

    @Override
    protected void setListener() {
        super.setListener();
        //返回按钮添加监听事件
        findViewByStringRes("autResultUCFgBack").setOnClickListener(v -> {
            parentActivity.onBackPressed();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs initView to have assigned both labels first; the values are shown as returned,
        // with no masking applied here.
        name.setText(DalriTorConfig.dalriTorUser.getCard_name());  //使用user这个单例类获取实时的数据内容
        idCard.setText(DalriTorConfig.dalriTorUser.getCard_num());
    }
}
