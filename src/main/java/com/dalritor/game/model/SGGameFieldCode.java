/*
 * Names the fields of game event and role data. The three event names match the keys eventSdkLog
 * in SGLogDataBuild writes, but the role logs there use role_level and vip_old_level instead of
 * level and old_vip_level.
 */
package com.dalritor.game.model;

/**
 * 游戏数据字段名
 */
public class SGGameFieldCode {
    public static final String SG_EVENT_TYPE = "event_type";
    public static final String SG_EVENT_NAME = "event_name";
    public static final String SG_EVENT_PARAMS = "event_params";


    public static final String SG_ROLE_ID = "role_id";
    public static final String SG_SERVER_ID = "server_id";
    public static final String SG_SERVER_NAME = "server_name";
    public static final String SG_ROLE_NAME = "role_name";
    public static final String SG_LEVEL = "level";

    public static final String SG_GATE_ID = "gate_id";
    public static final String SG_GATE_NAME = "gate_name";

    public static final String SG_OLD_VIP_LEVEL = "old_vip_level";
    public static final String SG_VIP_LEVEL = "vip_level";
}
