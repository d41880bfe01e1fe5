/*
 * Pairs an integer result code with a message, starting the code at
 * DalriTorConstant.CODE_UNKNOWN_ERR, and can render that pair as a JSON string through jsonFormat.
 * isOK compares the code with DalriTorConstant.CODE_SUCC.
 */
package com.dalritor.sdk.model;

import android.os.Bundle;

import com.dalritor.sdk.DalriTorConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果
 */
public class DalriTorResult {
    private static final long serialVersionUID = 1L;
    private int code = DalriTorConstant.CODE_UNKNOWN_ERR;
    private String msg;

    public DalriTorResult() {
    }

    public DalriTorResult(int code) {
        setCodeMsg(code, null);
    }

    public DalriTorResult(int code, String msg, String res) {
        setCodeMsg(code, msg);
    }

    public static DalriTorResult withCodeMsg(int code, String msg, String res) {
        return new DalriTorResult(code, msg, res);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOK() {
        return code == DalriTorConstant.CODE_SUCC;
    }

    public void setCodeMsg(int code) {
        setCodeMsg(code, "");
    }

    /**
     * A null msg becomes generated text, so code 5 with null gives "error(code:5)"; the
     * one-argument overload passes "" instead, which is kept as an empty message.
     */
    public void setCodeMsg(int code, String msg) {
        this.code = code;
        this.msg = msg != null ? msg : "error(code:" + code + ")";
    }

    public static String jsonFormat(int code) {
        return jsonFormat(code, null, null);
    }

    /**
     * 以 JSON 字符串形式返回 code 与 msg
     */
    public static String jsonFormat(int code, String msg, String res) {
        // Builds the pair through a temporary DalriTorResult so the null-message default applies,
        // copies it into a Bundle and then key by key into a JSONObject; for example jsonFormat(3)
        // yields code 3 with msg "error(code:3)".
        Bundle params = new Bundle();
        DalriTorResult result = DalriTorResult.withCodeMsg(code, msg, res);
        params.putInt("code", result.code);
        params.putString("msg", result.msg);
        JSONObject jsonObj = new JSONObject();
        for (String key : params.keySet()) {
            try {
                jsonObj.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObj.toString();
    }
}
