package com.dalritor.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 用户消息
 */
public class DalriTorMessage {

    //消息id
    private int id;

    //标题
    private String title;

    //内容
    private String content;

    //状态 1 未读 2 已读 3 已过期 4 已删除
    private int status;

    //发送时间（秒）
    private long sentTime;

    /**
     * Private, so instances only come from format.
     */
    private DalriTorMessage() {

    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public long getSentTime() {
        return sentTime;
    }

    /**
     * json 转 DalriTorMessage 实体类. Every key is required: an entry missing one is skipped.
     *
     * @param jsonArray data.messages
     */
    public static List<DalriTorMessage> format(JSONArray jsonArray) {
        List<DalriTorMessage> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DalriTorMessage message = new DalriTorMessage();
                message.id = jsonObject.getInt("id");
                message.title = jsonObject.getString("title");
                message.content = jsonObject.getString("content");
                message.status = jsonObject.getInt("status");
                message.sentTime = jsonObject.getLong("sent_time");
                list.add(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
