/*
 * Wraps a server reply shaped as {errno, errmsg, data}: init parses the string, stores errno and
 * errmsg in an SGResult and keeps the "data" object. The getters read a key from a given object or
 * from that data object and fall back to a default when the object or key is absent. init must run
 * before the getters mean anything; until then they return defaults.
 */
package com.dalritor.game;

import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.utils.SGJson;

import org.json.JSONObject;

public class SGFrameDataJson {
    private SGResult result;
    private JSONObject infoJsonObject;

    public SGFrameDataJson() {
        this.result = new SGResult();
        this.infoJsonObject = null;
    }

    public SGResult getResult() {
        return result;
    }

    public int getCode() {
        return result.getCode();
    }

    public String getMsg() {
        return result.getMsg();
    }

    public String getMsgLocal() {
        return result.getMsgLocal();
    }

    /**
     * Returns this so a call can chain, as in new SGFrameDataJson().init(body, true).isOK(); a
     * body that is not JSON sets CODE_DATA_NOT_JSON and leaves data null, so every getter returns
     * its default.
     */
    public SGFrameDataJson init(String retString, boolean infoInStruct) {
        JSONObject jo = SGJson.parse(retString);
        if (jo == null) {
            result.setCodeMsg(SGConst.CODE_DATA_NOT_JSON);
            return this;
        }

        int errno = SGJson.queryAsInt(jo, "errno");
        String errmsg = SGJson.queryAsString(jo, "errmsg");
        result.setCodeMsg(errno, errmsg);

        // Null when the reply has no "data" object; the getters handle that by returning defaults.
        infoJsonObject = SGJson.queryAsObject(jo, "data");
        return this;
    }

    public JSONObject infoJO() {
        return this.infoJsonObject;
    }

    /**
     * True only when errno matched SGConst.CODE_SUCC.
     */
    public boolean isOK() {
        return result.getCode() == SGConst.CODE_SUCC;
    }

    public String getString(String key) {
        return getString(key, null, "");
    }

    public String getString(String key, String def) {
        return getString(key, null, def);
    }

    public String getString(String key, JSONObject jo) {
        return getString(key, jo, "");
    }

    /**
     * Lookup order: the explicit object, else the parsed data object, else the default; a key that
     * is present but unreadable as a string also yields def.
     */
    public String getString(String key, JSONObject jo, String def) {
        if (jo == null) {
            jo = infoJsonObject;
        }
        if (jo == null) {
            return def;
        }
        String value = SGJson.queryAsString(jo, key, null);
        return value != null ? value : def;
    }

    public int getInt(String key) {
        return getInt(key, null, 0);
    }

    public int getInt(String key, JSONObject jo, int def) {
        if (jo == null) {
            jo = infoJsonObject;
        }
        if (jo == null) {
            return def;
        }

        return SGJson.queryAsInt(jo, key, def);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, null, false);
    }

    public boolean getBoolean(String key, JSONObject jo, boolean def) {
        if (jo == null) {
            jo = infoJsonObject;
        }
        if (jo == null) {
            return def;
        }

        return SGJson.queryAsBoolean(jo, key, def);
    }

}
