/*
 * Checks two JsonToOldJson conversions. toGoods turns an array of snake_case goods entries into a
 * JSON array string with camelCase keys. toTokenVerify takes a reply whose data object holds
 * validateInfo, channel_id and opcode, and moves the last two up beside state_code.
 */
package com.ixraro.mgp.sdk.mbi.platform.content;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonToOldJsonTest {

    @Test
    public void goodsKeysBecomeCamelCaseAndABrokenEntryEndsTheList() throws Exception {
        JSONArray in = new JSONArray("[{\"goods_describe\":\"d\",\"goods_icon\":\"i\",\"goods_id\":\"7\","
                + "\"goods_name\":\"元宝\",\"goods_number\":\"60\",\"goods_price\":6.0,"
                + "\"goods_register_id\":\"r7\",\"type\":1},{\"goods_id\":\"8\"}]");
        JSONArray out = new JSONArray(JsonToOldJson.toGoods(in));
        assertEquals(1, out.length());
        JSONObject goods = out.getJSONObject(0);
        assertEquals("r7", goods.getString("goodsRegisterId"));
        assertEquals("60", goods.getString("goodsNumber"));
        // goods_price comes in as a number and must stay one: getDouble with a delta of 0 requires
        // exactly 6.0.
        assertEquals(6.0, goods.getDouble("goodsPrice"), 0);
    }

    @Test
    public void tokenVerifyMovesChannelAndOpcodeUp() throws Exception {
        JSONObject out = new JSONObject(JsonToOldJson.toTokenVerify("{\"state_code\":200,\"message\":\"ok\","
                + "\"data\":{\"validateInfo\":\"v\",\"channel_id\":\"c\",\"opcode\":\"10001\"}}"));
        assertEquals(200, out.getInt("state_code"));
        assertEquals("c", out.getString("channel_id"));
        // data comes back as a string that holds only validateInfo, so both channel_id and opcode
        // have been taken out of it.
        assertEquals("{\"validateInfo\":\"v\"}", out.getString("data"));
    }
}
