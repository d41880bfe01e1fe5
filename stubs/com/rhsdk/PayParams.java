/*
 * Stand-in for com.rhsdk.PayParams of the YUEYOU channel SDK: what the game asks RhPlatform.pay to
 * bill. The values are kept in public fields so a test can read what reached the SDK.
 */
package com.rhsdk;

public class PayParams {
    public double amount;
    public float price;
    public int count;
    public int coinNum;
    public String productId;
    public String productName;
    public String productDesc;
    public String roleId;
    public int roleLevel;
    public String roleName;
    public String serverId;
    public String serverName;
    public String vip;
    public String cpOrderId;
    public String cpNotifyUrl;
    public String extension;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpNotifyUrl(String cpNotifyUrl) {
        this.cpNotifyUrl = cpNotifyUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "PayParams{cpOrderId=" + cpOrderId + ", productId=" + productId + ", productName=" + productName
                + ", amount=" + amount + ", count=" + count + ", roleId=" + roleId + ", serverId=" + serverId + "}";
    }
}
