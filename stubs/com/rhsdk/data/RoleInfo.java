/*
 * Stand-in for com.rhsdk.data.RoleInfo of the YUEYOU channel SDK: the role the game reports on
 * entering a server, creating a role and levelling up. The values are kept in public fields so a
 * test can read what reached the SDK.
 */
package com.rhsdk.data;

public class RoleInfo {
    public int moneyNum;
    public long roleCreateTime;
    public long roleLevelUpTime;
    public String roleID;
    public String roleName;
    public String roleLevel;
    public String vip;
    public int roleGender;
    public int serverID;
    public String serverName;

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "RoleInfo{roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverID=" + serverID + ", serverName=" + serverName + "}";
    }
}
