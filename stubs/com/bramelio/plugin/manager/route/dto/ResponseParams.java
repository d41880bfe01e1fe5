// Stand-in for the payment plugin's result object (com.bramelio.plugin, not served by any registry).
package com.bramelio.plugin.manager.route.dto;

public class ResponseParams {
    /** 00 paid, 01 failed, 02 cancelled, 03 unknown. */
    public String respCode;
    public String errorCode;
    public String respMsg;
}
