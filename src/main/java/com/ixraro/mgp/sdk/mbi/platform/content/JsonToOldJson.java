/*
 * Rewrites channel JSON from snake_case fields into a camelCase layout and returns it as a string.
 * Conversion errors are printed and swallowed, so callers always get a string that may be partial.
 */
package com.ixraro.mgp.sdk.mbi.platform.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToOldJson {

    /**
     * Builds a new array with one renamed object per input item. A missing or mistyped field
     * throws, which ends the loop, so the result holds only the items converted before it (for
     * example, "[]" if the first item fails).
     */
    public static String toGoods(JSONArray json){
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < json.length(); i++){
                JSONObject obj = json.getJSONObject(i);
                JSONObject oldObj = new JSONObject();
                oldObj.put("goodsDescribe",obj.getString("goods_describe")); //商品描述
                oldObj.put("goodsIcon",obj.getString("goods_icon"));//图标
                oldObj.put("goodsId",obj.getString("goods_id"));//商品ID
                oldObj.put("goodsName", obj.getString("goods_name"));//商品名
                oldObj.put("goodsNumber",obj.getString("goods_number"));//商品数量
                // Price is read as a double and type as an int, so numeric strings are accepted
                // but other text throws.
                oldObj.put("goodsPrice",obj.getDouble("goods_price"));//商品价格
                oldObj.put("goodsRegisterId", obj.getString("goods_register_id"));//商品 register id
                oldObj.put("type",obj.getInt("type"));//类型
                array.put(oldObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Keeps state_code and message at the top level and moves channel_id and opcode up out of
     * data. It replaces data with a string that holds only validateInfo. If validateInfo is
     * missing, nothing has been put yet and "{}" is returned; if opcode is missing, the other four
     * fields remain.
     */
    public static String toTokenVerify(String data) {
        JSONObject old = new JSONObject();
        try {
            JSONObject json = new JSONObject(data);
            JSONObject dataJson = json.getJSONObject("data");
            JSONObject dataOld = new JSONObject();
            dataOld.put("validateInfo", dataJson.getString("validateInfo"));
            old.put("state_code", json.getInt("state_code"));
            old.put("message", json.getString("message"));
            // Data is stored as serialized text, not as a nested object.
            old.put("data", dataOld.toString());
            old.put("channel_id", dataJson.getString("channel_id"));//渠道编号
            old.put("opcode", dataJson.getString("opcode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return old.toString();
    }
}
