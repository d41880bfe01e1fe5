/*
 * Carries the details of one purchase as a mutable bean filled through public setters: amount,
 * quantity, goods id, name and description, two order ids, currency, a callback url and an extra
 * string. It can be passed between Android components as a Parcelable: writeToParcel writes the
 * ten fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR is the entry point Android uses to call that constructor.
 */
package com.dalritor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付信息
 */
public class DalriTorPayInfo implements Parcelable {
    /**
     * No range is enforced on amount or quantity by this class; an unset value stays 0.
     */
    private int amount; //支付金额
    private String pay_ext; //cp 自己的额外参数
    private String deliver_url; //发货回调 url
    private String goods_id; //商品 id
    private String goods_name; //商品名称
    private int quantity; //商品数量
    private String desc; //商品描述
    private String orderId; //渠道侧订单号
    private String third_order_id; //第三方订单号
    private String currency; //渠道充值货币代码

    /**
     * Leaves every String field null and both int fields 0, so callers fill the object through the
     * setters.
     */
    public DalriTorPayInfo() {

    }

    /**
     * Reads in the same order writeToParcel writes: amount as an int, four strings, quantity as an
     * int, then four more strings. A new field must go at the same position in both methods, or
     * every later value shifts into the wrong field.
     */
    protected DalriTorPayInfo(Parcel in) {
        amount = in.readInt();
        pay_ext = in.readString();
        deliver_url = in.readString();
        goods_id = in.readString();
        goods_name = in.readString();
        quantity = in.readInt();
        desc = in.readString();
        orderId = in.readString();
        third_order_id = in.readString();
        currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null, so unset fields survive the
        // round trip unchanged.
        dest.writeInt(amount);
        dest.writeString(pay_ext);
        dest.writeString(deliver_url);
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeInt(quantity);
        dest.writeString(desc);
        dest.writeString(orderId);
        dest.writeString(third_order_id);
        dest.writeString(currency);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, when reading them back from a
     * Parcel.
     */
    public static final Creator<DalriTorPayInfo> CREATOR = new Creator<DalriTorPayInfo>() {
        @Override
        public DalriTorPayInfo createFromParcel(Parcel in) {
            return new DalriTorPayInfo(in);
        }

        @Override
        public DalriTorPayInfo[] newArray(int size) {
            return new DalriTorPayInfo[size];
        }
    };

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPay_ext() {
        return pay_ext;
    }

    public void setPay_ext(String pay_ext) {
        this.pay_ext = pay_ext;
    }

    public String getDeliver_url() {
        return deliver_url;
    }

    public void setDeliver_url(String deliver_url) {
        this.deliver_url = deliver_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getThird_order_id() {
        return third_order_id;
    }

    public void setThird_order_id(String third_order_id) {
        this.third_order_id = third_order_id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // The label reads "DalriTorPayInfoV3", not the class name. Every field is printed, including
        // order ids, pay_ext and deliver_url.
        return "DalriTorPayInfoV3{" +
                "amount=" + amount +
                ", pay_ext='" + pay_ext + '\'' +
                ", deliver_url='" + deliver_url + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", quantity=" + quantity +
                ", desc='" + desc + '\'' +
                ", orderId='" + orderId + '\'' +
                ", third_order_id='" + third_order_id + '\'' +
                ", currency='" + currency + '\'' +
                '}';
    }
}
