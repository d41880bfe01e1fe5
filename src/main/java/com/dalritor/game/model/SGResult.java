/*
 * Carries a status code with a general message and a localized message, and fills in a missing
 * message from the code. setCodeMsg applies the fallbacks, and every constructor except the
 * no-argument one goes through it. jsonFormat renders a code and its messages as a JSON string.
 */
package com.dalritor.game.model;

import android.os.Bundle;

import com.dalritor.sdk.utils.SGUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SGResult {
    public static SGResult succ = new SGResult(SGConst.CODE_SUCC, "succ");
    public static SGResult unknown = new SGResult(SGConst.CODE_UNKNOWN_ERR, "unknown");
    private int code = SGConst.CODE_UNKNOWN_ERR;
    private String msg = "";
    private String msgLocal = "";
    /**
     * Only code2msg reads this map. Field initializers run before constructor bodies, so the map
     * already exists when a constructor calls setCodeMsg.
     */
    private HashMap<String, String> msgMap = new HashMap<>();

    /**
     * Keeps the field defaults, CODE_UNKNOWN_ERR with empty messages, because no fallback runs
     * here.
     */
    public SGResult() {
    }

    public SGResult(int code) {
        setCodeMsg(code, null, null);
    }

    public SGResult(int code, String msg) {
        setCodeMsg(code, msg, null);
    }

    public SGResult(int code, String msg, String msgLocal) {
        setCodeMsg(code, msg, msgLocal);
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getMsgLocal() {
        return this.msgLocal;
    }

    /**
     * Copies the three result fields but not msgMap.
     */
    void update(SGResult ret) {
        this.code = ret.code;
        this.msg = ret.msg;
        this.msgLocal = ret.msgLocal;
    }

    public static SGResult withCode(int code) {
        return new SGResult(code);
    }

    public static SGResult withCodeMsg(int code, String msg) {
        return new SGResult(code, msg);
    }

    public static SGResult withCodeMsg(int code, String msg, String msgLocal) {
        return new SGResult(code, msg, msgLocal);
    }

    public static SGResult withCodeMsgLocal(int code, String msgLocal) {
        return new SGResult(code, null, msgLocal);
    }

    public void setCodeMsg(int code) {
        setCodeMsg(code, "");
    }

    public void setCodeMsg(int code, String msg) {
        setCodeMsg(code, msg, "");
    }

    /**
     * A null msg becomes "error(code:N)". A blank msgLocal is replaced by the map entry for the
     * code, then by msg, then by that same error text; each assignment happens inside the
     * condition. Example: setCodeMsg(3) passes msg as "", so msgLocal ends as "error(code:3)". new
     * SGResult(3) sets msg and msgLocal both to "error(code:3)" when the map has no entry.
     */
    public void setCodeMsg(int code, String msg, String msgLocal) {
        this.code = code;
        this.msg = msg == null ? "error(code:" + code + ")" : msg;
        this.msgLocal = msgLocal;
        if (SGUtils.isNullOrEmpty(msgLocal) && SGUtils.isNullOrEmpty(this.msgLocal = this.code2msg(this.code)) && SGUtils.isNullOrEmpty(this.msgLocal = this.msg)) {
            this.msgLocal = "error(code:" + code + ")";
        }
    }

    private String code2msg(String code) {
        if (this.msgMap.containsKey(code)) {
            return this.msgMap.get(code);
        }
        return "";
    }

    private String code2msg(int code) {
        return this.code2msg(Integer.toString(code));
    }

    public boolean isOK() {
        return this.code == SGConst.CODE_SUCC;
    }

    public static String jsonFormat(int code) {
        return jsonFormat(code, null, null);
    }

    /**
     * Yields status, message and lang at the top level, plus an info object that repeats status
     * and message. jsonFormat(5) gives message and lang both as "error(code:5)". A put that fails
     * in the copy loop is skipped silently.
     */
    public static String jsonFormat(int code, String msg, String msgLocal) {
        Bundle data = new Bundle();
        SGResult ret = new SGResult(code, msg, msgLocal);
        data.putInt("status", ret.code);
        data.putString("message", ret.msg);
        data.putString("lang", ret.msgLocal);
        JSONObject json = new JSONObject();
        Iterator<String> keyIterator = data.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = keyIterator.next();

            try {
                json.put(key, data.get(key));
            } catch (JSONException e) {
            }
        }

        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("status", ret.code);
            jsonData.put("message", ret.msg);
            json.put("info", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
