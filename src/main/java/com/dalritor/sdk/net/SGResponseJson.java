package com.dalritor.sdk.net;

import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.utils.SGJson;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An SGResponse whose body is JSON: a body that is not a JSON object is replaced by JSON carrying
 * SGConst.CODE_DATA_NOT_JSON (-990001), with the original text under "_original_data_". Status and
 * headers stay as received.
 */
public class SGResponseJson extends SGResponse {

    public SGResponseJson(SGResponse response) {
        super(response.status, response.headers, response.body);
        if (SGJson.parse(this.bodyString()) == null) {
            try {
                JSONObject json = new JSONObject(SGResult.jsonFormat(SGConst.CODE_DATA_NOT_JSON));
                json.put(SGConst.S_ORIGINAL_DATA, response.bodyString());
                this.body = json.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                this.body = SGResult.jsonFormat(SGConst.CODE_DATA_NOT_JSON).getBytes(StandardCharsets.UTF_8);
            }
        }
    }
}
