/*
 * Plain holder of a game role's server, role, guild and VIP data, filled by the caller through
 * setters and read back through getters. Nothing here checks or links the values, so vip_level and
 * old_vip_level are only as consistent as whoever sets them.
 */
package com.dalritor.sdk.model;

/**
 * @Description: 角色信息
 */
public class DalriTorRoleParam {
    /**
     * The string fields start as "" rather than null, so a role object read before it is filled
     * gives empty text; a setter given null still stores null.
     */
    private String server_id = ""; // 区服id
    private String server_name = ""; // 区服名称
    private String role_id = ""; // 角色id
    private String role_name = ""; // 角色名称
    private String gate_id = ""; // 公会id
    private String gate_name = ""; // 公会名称
    /**
     * The level fields start at 0 until a setter is called.
     */
    private int level; // 角色等级
    private int vip_level; // vip等级
    private int old_vip_level; // 之前的vip等级

    public String getServer_id() {
        return server_id;
    }

    /**
     * Each setter stores the value as given, with no trimming or validation.
     */
    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getGate_id() {
        return gate_id;
    }

    public void setGate_id(String gate_id) {
        this.gate_id = gate_id;
    }

    public String getGate_name() {
        return gate_name;
    }

    public void setGate_name(String gate_name) {
        this.gate_name = gate_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getOld_vip_level() {
        return old_vip_level;
    }

    public void setOld_vip_level(int old_vip_level) {
        this.old_vip_level = old_vip_level;
    }
}
