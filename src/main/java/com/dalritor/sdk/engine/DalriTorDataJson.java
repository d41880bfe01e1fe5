/*
 * Parses a server response envelope into a status result plus the payload, then serves string and
 * array lookups on that payload. The three init methods differ only in the field names they read
 * for the code, payload and message. Each returns this, so a call can be chained with a getter.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorJson;

import org.json.JSONArray;
import org.json.JSONObject;

public class DalriTorDataJson {

    /**
     * Holds the code and message from the last init call. Unparsable text stores
     * CODE_DATA_NOT_JSON and leaves the payload fields untouched.
     */
    private DalriTorResult result = new DalriTorResult();

    private JSONObject jsonObject;
    private JSONArray jsonArray;

    public DalriTorResult getResult() {
        return result;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    /**
     * 用errno查询
     *
     * @param json json
     * @return DalriTorDataJson
     */
    public DalriTorDataJson init(String json) {
        JSONObject root = DalriTorJson.parse(json);
        if (root == null) {
            result.setCodeMsg(DalriTorConstant.CODE_DATA_NOT_JSON);
            return this;
        }
        // The payload is read only when the code equals CODE_SUCC and the message only otherwise,
        // so a success result always carries an empty message.
        int errno = DalriTorJson.queryAsInt(root, "errno");

        String errmsg = "";
        if (errno == DalriTorConstant.CODE_SUCC) {
            jsonObject = DalriTorJson.queryAsObject(root, "data");
        } else {
            errmsg = DalriTorJson.queryAsString(root, "errmsg");
        }
        result.setCodeMsg(errno, errmsg);
        return this;
    }

    /**
     * 用"Code"查询
     *
     * @param json json
     * @return DalriTorDataJson
     */
    public DalriTorDataJson initVip(String json) {
        JSONObject root = DalriTorJson.parse(json);
        if (root == null) {
            result.setCodeMsg(DalriTorConstant.CODE_DATA_NOT_JSON);
            return this;
        }
        int code = DalriTorJson.queryAsInt(root, "Code");

        String msg = "";
        if (code == DalriTorConstant.CODE_SUCC) {
            jsonObject = DalriTorJson.queryAsObject(root, "Data");
        } else {
            msg = DalriTorJson.queryAsString(root, "Msg");
        }
        result.setCodeMsg(code, msg);
        return this;
    }


    /**
     * 用code查询
     *
     * @param json json
     * @return DalriTorDataJson
     */
    public DalriTorDataJson init_code(String json) {
        JSONObject root = DalriTorJson.parse(json);
        if (root == null) {
            result.setCodeMsg(DalriTorConstant.CODE_DATA_NOT_JSON);
            return this;
        }
        int code = DalriTorJson.queryAsInt(root, "code");

        String errmsg = "";
        if (code == DalriTorConstant.CODE_SUCC) {
            jsonObject = DalriTorJson.queryAsObject(root, "data");
            // data is queried both as an object and as an array, so callers can use getJsonObject
            // or getJsonArray depending on the shape this endpoint returns.
            jsonArray = DalriTorJson.queryAsArray(root, "data");
        } else {
            errmsg = DalriTorJson.queryAsString(root, "msg");
        }
        result.setCodeMsg(code, errmsg);
        return this;
    }

    public String getString(String key) {
        return getString(key, null, "");
    }

    public String getString(String key, String def) {
        return getString(key, null, def);
    }

    /**
     * A null dataJson falls back to the parsed payload. If that is null too, or the key is
     * missing, def is returned, so getString(key) yields an empty string in either case.
     */
    public String getString(String key, JSONObject dataJson, String def) {
        if (dataJson == null) dataJson = jsonObject;
        if (dataJson == null) return def;
        String res = DalriTorJson.queryAsString(dataJson, key, null);
        return res != null ? res : def;
    }

    public JSONArray getJsonArray(String key) {
        return DalriTorJson.queryAsArray(jsonObject, key);
    }
}
