/*
 * Gathers the keys of pay parameters as byte arrays in a final class that has only static fields
 * and so keeps no instance state. Eleven of the fields point at arrays owned by DalriTorConstant
 * and the other twenty-two are array literals declared here; the two groups are mixed in the
 * listing rather than kept under their comments.
 */
package com.dalritor.game.model;

import com.dalritor.sdk.DalriTorConstant;

public final class SGGamePayKey {
    /**
     * These entries are the very arrays held by DalriTorConstant, not copies, so a write through
     * either name shows in both.
     */
    public static final byte[] SG_PAY_GAME = DalriTorConstant.PAY_GAME;
    public static final byte[] SG_PAY_PLATFORM = DalriTorConstant.PAY_PLATFORM;

    /**
     * Arrays declared here are separate objects; changing DalriTorConstant does not change them.
     */
    public static final byte[] SG_PAY_AD_CHANNEL_ID = {97, 100, 95, 99, 104, 97, 110, 110, 101, 108, 95, 105, 100};
    /**
     * Declared here like the array above, so it is a distinct object from anything in
     * DalriTorConstant even where the bytes are equal.
     */
    public static final byte[] SG_PAY_AD_CHANNEL_CHILD_ID = {97, 100, 95, 99, 104, 97, 110, 110, 101, 108, 95, 99, 104, 105, 108, 100, 95, 105, 100};
    public static final byte[] SG_PAY_DEVICE_TYPE = {100, 101, 118, 105, 99, 101, 95, 116, 121, 112, 101};
    public static final byte[] SG_PAY_DEVICE_MODEL = {100, 101, 118, 105, 99, 101, 95, 109, 111, 100, 101, 108};
    /**
     * Although it follows the comment on separately declared arrays, this one is the
     * DalriTorConstant array itself, so a change there shows here.
     */
    public static final byte[] SG_PAY_THIRD_ORDER_ID = DalriTorConstant.PAY_THIRD_ORDER_ID;
    public static final byte[] SG_PAY_UID = {117, 105, 100};
    /**
     * Also the DalriTorConstant array itself, not a separate copy.
     */
    public static final byte[] SG_PAY_OPEN_ID = DalriTorConstant.PAY_OPEN_ID;
    public static final byte[] SG_PAY_SERVER_ID = {115, 101, 114, 118, 101, 114, 95, 105, 100};
    public static final byte[] SG_PAY_SERVER_NAME = {115, 101, 114, 118, 101, 114, 95, 110, 97, 109, 101};
    public static final byte[] SG_PAY_ROLE_ID = {114, 111, 108, 101, 95, 105, 100};
    public static final byte[] SG_PAY_ROLE_NAME = {114, 111, 108, 101, 95, 110, 97, 109, 101};
    public static final byte[] SG_PAY_LEVEL = {108, 101, 118, 101, 108};
    /**
     * From here through SG_PAY_CURRENCY, each entry is the DalriTorConstant array itself, shared
     * with that class.
     */
    public static final byte[] SG_PAY_GOODS_ID = DalriTorConstant.PAY_GOODS_ID;
    public static final byte[] SG_PAY_GOODS_NAME = DalriTorConstant.PAY_GOODS_NAME;
    public static final byte[] SG_PAY_QUANTITY = DalriTorConstant.PAY_QUANTITY;
    public static final byte[] SG_PAY_AMOUNT = DalriTorConstant.PAY_AMOUNT;
    public static final byte[] SG_PAY_CURRENCY = DalriTorConstant.PAY_CURRENCY;
    /**
     * Declared here, unlike its neighbours on either side.
     */
    public static final byte[] SG_PAY_PARAMS_EXT = {112, 97, 114, 97, 109, 115, 95, 101, 120, 116};
    /**
     * This entry and SG_PAY_DEVICE_ID below are again the arrays held by DalriTorConstant.
     */
    public static final byte[] SG_PAY_PAY_EXT = DalriTorConstant.PAY_PAY_EXT;
    public static final byte[] SG_PAY_DEVICE_ID = DalriTorConstant.PAY_DEVICE_ID;
    /**
     * From here to the end every array is declared in this class.
     */
    public static final byte[] SG_PAY_PACKAGE_NAME = {112, 97, 99, 107, 97, 103, 101, 95, 110, 97, 109, 101};
    public static final byte[] SG_PAY_OS_VERSION = {111, 115, 95, 118, 101, 114, 115, 105, 111, 110};
    public static final byte[] SG_PAY_GAME_VERSION = {103, 97, 109, 101, 95, 118, 101, 114, 115, 105, 111, 110};
    public static final byte[] SG_PAY_SDK_VERSION = {115, 100, 107, 95, 118, 101, 114, 115, 105, 111, 110};
    public static final byte[] SG_PAY_MAC = {109, 97, 99};
    public static final byte[] SG_PAY_IMEI = {105, 109, 101, 105};
    public static final byte[] SG_PAY_IMEI_2 = {105, 109, 101, 105, 95, 50};
    public static final byte[] SG_PAY_OAID = {111, 97, 105, 100};
    public static final byte[] SG_PAY_ANDROID_ID = {97, 110, 100, 114, 111, 105, 100, 95, 105, 100};
    public static final byte[] SG_PAY_SAND_BOX = {115, 97, 110, 100, 95, 98, 111, 120};
    public static final byte[] SG_PAY_SESSION_KEY = {115, 101, 115, 115, 105, 111, 110, 95, 107, 101, 121};
}
