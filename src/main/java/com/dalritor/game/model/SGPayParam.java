/*
 * Holds one purchase's data: the amount, goods, quantity, currency, pass-through data and the
 * callback that receives the result. The constructor stores the caller's values and derives desc;
 * orderId, deliver_url and prepare_order start null and are filled later through their setters,
 * prepare_order by parsing a JSON string.
 */
package com.dalritor.game.model;

import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.utils.SGMoneyUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SGPayParam {
    /**
     * 实际支付的金额
     */
    private SGMoneyUtils amount;
    /**
     * 支付的透传数据
     */
    private String pay_ext;
    /**
     * 发货通知地址
     */
    private String deliver_url;
    /**
     * 商品ID
     */
    private String goods_id;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 商品个数
     */
    private int quantity;
    /**
     * 描述，未指明则 此值=goods_name+"x"+quantity
     */
    private String desc;
    /**
     * 支付回调
     */
    private SGPayCallBackInf payCallback;
    /**
     * 内部的订单号
     */
    private String orderId;
    /**
     * 第三方订单号
     */
    private String third_order_id;
    /**
     * 支付货币对应的code
     */
    private String currency;
    /**
     * 调起支付之前下发的订单数据
     */
    private JSONObject prepare_order;

    /**
     * All eight arguments are stored without checks, so a null value stays null until a getter
     * returns it.
     */
    public SGPayParam(SGMoneyUtils amount, String pay_ext, String goods_id, String goods_name, int quantity, String third_order_id, String currency, SGPayCallBackInf payCallback) {
        this.amount = amount;
        this.pay_ext = pay_ext;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.quantity = quantity;
        this.third_order_id = third_order_id;
        this.currency = currency;
        this.payCallback = payCallback;
        // Derived once here, e.g. goods name Gem with quantity 60 gives Gemx60, and a null name
        // gives nullx60; setGoods_name and setQuantity do not rebuild it, so call setDesc too when
        // those change.
        this.desc = goods_name + "x" + quantity;
    }

    public SGMoneyUtils getAmount() {
        return amount;
    }

    public void setAmount(SGMoneyUtils amount) {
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

    /**
     * Replaces the derived text entirely; nothing recomputes desc afterwards.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public SGPayCallBackInf getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(SGPayCallBackInf payCallback) {
        this.payCallback = payCallback;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Not set by the constructor, so it stays null until this is called.
     */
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

    public JSONObject getPrepare_order() {
        return prepare_order;
    }

    /**
     * 调起支付之前下发的订单数据，无法解析时置为null
     *
     * @param prepare_order 订单数据JSON字符串
     */
    public void setPrepare_order(String prepare_order) {
        // Each call replaces the earlier object with a fresh parse, so a bad string also discards
        // a previously good order and getPrepare_order then returns null.
        try {
            this.prepare_order = new JSONObject(prepare_order);
        } catch (JSONException e) {
            this.prepare_order = null;
        }
    }
}
