/*
 * Entry of the payment list that carries only the name of one payment method, read through
 * getName.
 */
package com.dalritor.sdk.model;

/**
 * @Description: 支付方式（支付列表条目）
 */
public class DalriTorPayment {

    //支付方式名称
    private String name;

    public String getName() {
        return name;
    }
}
