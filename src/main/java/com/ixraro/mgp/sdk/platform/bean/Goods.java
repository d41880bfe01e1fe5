/*
 * Plain mutable record of one purchase: goods identity and price, the buying role and server, and
 * free-form extras. Setters store values as given, with no checks and no derived values, and
 * several fields can be set but have no getter here.
 */
package com.ixraro.mgp.sdk.platform.bean;

/**
 * 一次支付的商品与角色信息，由 SDKService.makePayWithGoodInfo 填写，PlatformGame 据此下平台订单，
 * 渠道据此调起支付。
 */
public class Goods {

    private String goodsId;
    private String goodsRegisterId;
    private String goodsName;
    /**
     * Price per item. Nothing here multiplies it by goodsNumber, so totalPrice is independent:
     * with price 6.0 and number 2 it stays 0.0 until setTotalPrice is called.
     */
    private double goodsPrice;
    private int goodsNumber;
    private String goodsIcon;
    private String goodsDescribe;
    /**
     * Role and server fields are held here apart from GameInfo, so later changes to GameInfo do
     * not reach a Goods that has already been filled in.
     */
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * serverId and serverIdStr are separate fields that nothing keeps in step; setting one leaves
     * the other at 0 or null.
     */
    private int serverId;
    private String serverIdStr;
    private String serverName;
    private String partyName;
    private int balance;
    private int vipLevel;
    /**
     * No meaning is assigned to this int in this class; like every other numeric field it defaults
     * to 0.
     */
    private int type;
    private double totalPrice;
    /**
     * Stored and returned as a raw string, with no parsing.
     */
    private String pushInfo;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsRegisterId() {
        return goodsRegisterId;
    }

    public void setGoodsRegisterId(String goodsRegisterId) {
        this.goodsRegisterId = goodsRegisterId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public void setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerIdStr() {
        return serverIdStr;
    }

    public void setServerIdStr(String serverIdStr) {
        this.serverIdStr = serverIdStr;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }
}
