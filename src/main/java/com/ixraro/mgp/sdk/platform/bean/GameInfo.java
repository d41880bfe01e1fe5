/*
 * Mutable holder of the current account, server and role. The account can only be written or
 * cleared as a trio through setUser and clearUser. Server and role fields have their own setters
 * and are kept by clearUser.
 */
package com.ixraro.mgp.sdk.platform.bean;

/**
 * 游戏告诉平台的当前信息：账号（平台用户 id、渠道 oid、token）、区服与角色。
 * PlatformGame 写入，渠道通过 getGameInfo() 读取。
 */
public class GameInfo {

    /**
     * All three account fields are null before the first setUser and again after clearUser, so
     * readers must allow for null.
     */
    private String userId;
    private String channelOid;
    private String token;
    /**
     * Numeric fields start at 0 until set, so a role level of 0 can also mean that no value was
     * ever given.
     */
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String partyName;
    private int balance;
    private int vip;
    private long roleCreateTime;

    public String getUserId() {
        return userId;
    }

    public String getChannelOid() {
        return channelOid;
    }

    public String getToken() {
        return token;
    }

    /**
     * 记录验证通过的账号。
     */
    public void setUser(String userId, String channelOid, String token) {
        this.userId = userId;
        this.channelOid = channelOid;
        this.token = token;
    }

    /**
     * 验证失败或注销后，账号信息作废。
     */
    public void clearUser() {
        // Passing nulls through setUser keeps the three fields in step; no path clears just one of
        // them.
        setUser(null, null, null);
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Id and name are set together, so they always come from the same call.
     */
    public void setServer(int serverId, String serverName) {
        this.serverId = serverId;
        this.serverName = serverName;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
