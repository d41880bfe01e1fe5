/*
 * Collects a real name and ID-card number and submits them for identity verification. initView
 * finds the tip text and the two inputs, and initData recolours two regulation titles inside the
 * tip text. The submit button runs identify, which validates both fields locally and only then
 * calls DalriTorCore.identify. On a successful response it shows a toast and goes back.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.Locale;

/**
 * @Desc：实名认证主界面
 */

public class DalriTorUCAuthenticationFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView tips;  //提示文字控件
    private EditText nameInput;  //姓名控件
    private EditText idCardInput;  //身份证号码控件

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_authentication_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        tips = findViewByStringRes("autUCFgNameTips");
        nameInput = findViewByStringRes("autUCFgNameInput");
        idCardInput = findViewByStringRes("autUCFgIdCardInput");
    }

    @Override
    protected void setListener() {
        super.setListener();
        //返回按钮添加监听事件
        findViewByStringRes("autUCFgBack").setOnClickListener(v -> {
            parentActivity.onBackPressed();
        });

        //实名认证按钮添加监听事件
        findViewByStringRes("autUCFgSubmit").setOnClickListener(v -> {
            identify();  //点击实名认证按钮后，调用实名认证的相关方法
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String text = tips.getText().toString();  //获取界面显示文本信息
        SpannableString spannableString = new SpannableString(text);
        //提示信息的颜色变化的处理
        int indexOf = text.lastIndexOf("《互联网文化管理暂行规定》");  //获取字符串《互联网文化管理暂行规定》的位置索引
        // 13 is the length of the searched title counting both book-title brackets, so the span
        // covers exactly that title.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), indexOf, indexOf + 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  //设置从indexOf索引开始的13个位置字体颜色为红色
        indexOf = text.lastIndexOf("《网络游戏暂行办法》");  //获取字符串《网络游戏暂行办法》的位置索引
        // The same holds for the second title, whose length with brackets is 10.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), indexOf, indexOf + 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  //设置从indexOf索引开始的10个位置字体颜色为红色

        tips.setText(spannableString);
    }

    /**
     * 校验姓名和身份证号码输入的内容，合法后提交实名认证
     */
    private void identify() {
        // The name is checked first, so an invalid name stops the method before the ID-card field
        // is read.
        String name = getTrimmedEditString(nameInput);
        if (!DalriTorUtils.isNmaeVaild(name)) {
            DalriTorToast.showMessage(getContext(), "请输入您的真实姓名");
            return;
        }

        String idCard = getTrimmedEditString(idCardInput);
        // Only a lowercase x triggers the conversion, e.g. an input ending in "x" becomes one
        // ending in "X" before isIdCard runs; uppercase input passes through unchanged.
        if (idCard.contains("x")) {
            idCard = idCard.toUpperCase(Locale.ENGLISH);
        }
        if (!DalriTorUtils.isIdCard(idCard)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的身份证号码");
            return;
        }

        //实名认证
        DalriTorCore.getInstance().identify(name, idCard, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "认证成功");
                parentActivity.onBackPressed();
            }
        });
    }

}
