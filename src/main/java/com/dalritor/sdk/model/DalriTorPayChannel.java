/*
 * Holds one payment channel entry as eight strings, built by the static format method from a JSON
 * array or rebuilt from a Parcel through CREATOR. format fills each new instance through the
 * private setters, so code outside the class can read the values but cannot change them.
 * writeToParcel and the Parcel constructor write and read the eight fields in the same fixed
 * order, which is what lets an instance pass between Android components intact.
 */
package com.dalritor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付通道
 */
public class DalriTorPayChannel implements Parcelable {
    private String configType;  // 配置类型
    private String accountName;  // 配置名
    private String account;  // 账号
    private String payChannel;  // 支付通道
    private String payChildChannel;  // 支付子通道
    private String channelName;  // 支付通道名称
    private String channelImg;  // 支付通道图标
    private String quotaMsg;  // 支付配额文案

    /**
     * Private so that, apart from Parcel restoration, instances come only from format.
     */
    private DalriTorPayChannel() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * alone would put values into the wrong fields.
     */
    protected DalriTorPayChannel(Parcel in) {
        configType = in.readString();
        accountName = in.readString();
        account = in.readString();
        payChannel = in.readString();
        payChildChannel = in.readString();
        channelName = in.readString();
        channelImg = in.readString();
        quotaMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(configType);
        dest.writeString(accountName);
        dest.writeString(account);
        dest.writeString(payChannel);
        dest.writeString(payChildChannel);
        dest.writeString(channelName);
        dest.writeString(channelImg);
        dest.writeString(quotaMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, when they are read back from a
     * Parcel.
     */
    public static final Creator<DalriTorPayChannel> CREATOR = new Creator<DalriTorPayChannel>() {
        @Override
        public DalriTorPayChannel createFromParcel(Parcel in) {
            return new DalriTorPayChannel(in);
        }

        @Override
        public DalriTorPayChannel[] newArray(int size) {
            return new DalriTorPayChannel[size];
        }
    };

    public String getConfigType() {
        return configType;
    }

    private void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getAccountName() {
        return accountName;
    }

    private void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccount() {
        return account;
    }

    private void setAccount(String account) {
        this.account = account;
    }

    public String getPayChannel() {
        return payChannel;
    }

    private void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayChildChannel() {
        return payChildChannel;
    }

    private void setPayChildChannel(String payChildChannel) {
        this.payChildChannel = payChildChannel;
    }

    public String getChannelName() {
        return channelName;
    }

    private void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelImg() {
        return channelImg;
    }

    private void setChannelImg(String channelImg) {
        this.channelImg = channelImg;
    }

    public String getQuotaMsg() {
        return quotaMsg;
    }

    private void setQuotaMsg(String quotaMsg) {
        this.quotaMsg = quotaMsg;
    }


    /**
     * Returns a new list holding one entry per array element that parsed fully; a null array gives
     * an empty list rather than null.
     */
    public static List<DalriTorPayChannel> format(JSONArray jsonArray) {
        List<DalriTorPayChannel> dalriTorPayChannelList = new ArrayList<>();
        if (jsonArray == null) {
            return dalriTorPayChannelList;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // 单个条目解析失败时跳过，继续解析其余条目
            try {
                // Throws if the element is not a JSON object, and each getString below throws if
                // its key is missing, so a partly filled item is never added to the list.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DalriTorPayChannel item = new DalriTorPayChannel();
                item.setConfigType(jsonObject.getString("config_type"));
                item.setAccountName(jsonObject.getString("account_name"));
                item.setAccount(jsonObject.getString("account"));
                item.setPayChannel(jsonObject.getString("pay_channel"));
                item.setPayChildChannel(jsonObject.getString("pay_child_channel"));
                // The JSON keys differ from the field names here and below: show_name feeds
                // channelName, icon feeds channelImg and msg feeds quotaMsg.
                item.setChannelName(jsonObject.getString("show_name"));
                item.setChannelImg(jsonObject.getString("icon"));
                item.setQuotaMsg(jsonObject.getString("msg"));

                dalriTorPayChannelList.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dalriTorPayChannelList;
    }
}
