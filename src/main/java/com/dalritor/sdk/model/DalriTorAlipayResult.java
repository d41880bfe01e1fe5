/*
 * Parses a raw payment result string. It pulls out the resultStatus code, maps the code to a
 * Chinese message, and reports it through IDalriTorCallBack. Status 9000 sends code 4 with the
 * message; every other status, or any exception, sends -4.
 */
package com.dalritor.sdk.model;

import com.dalritor.sdk.interfaces.IDalriTorCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 支付宝结果解析类
 */
public class DalriTorAlipayResult {

    private String result;

    private String resultStatus;

    /**
     * Maps known status codes to messages. parseResult uses 未知错误 for any code missing here.
     */
    private Map<String, String> sResultStatus;

    public DalriTorAlipayResult(String result) {
        this.result = result;
        sResultStatus = new HashMap<>();
        sResultStatus.put("9000", "支付成功");
        sResultStatus.put("4000", "系统异常");
        sResultStatus.put("4001", "订单参数错误");
        sResultStatus.put("6001", "用户取消支付");
        sResultStatus.put("6002", "网络连接异常");
    }

    public void parseResult(IDalriTorCallBack iDalriTorCallBack) {
        try {
            // Braces are stripped so that "resultStatus={9000};memo={}" becomes
            // "resultStatus=9000;memo=". The code then sits between "resultStatus=" and ";memo".
            String resultInfo = this.result.replace("{", "").replace("}", "");
            String resultStatus = getContent(resultInfo, "resultStatus=", ";memo");
            if (sResultStatus.containsKey(resultStatus)) {
                this.resultStatus = sResultStatus.get(resultStatus);
            } else {
                this.resultStatus = "未知错误";
            }
            // Branches on the raw code, not on the mapped message.
            switch (resultStatus) {
                case "9000":
                    if (iDalriTorCallBack != null) {
                        iDalriTorCallBack.callBack(4, this.resultStatus);
                    }
                    break;
                default:
                    if (iDalriTorCallBack != null) {
                        iDalriTorCallBack.callBack(-4, this.resultStatus);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (iDalriTorCallBack != null) {
                iDalriTorCallBack.callBack(-4, this.resultStatus);
            }
        }

    }

    /**
     * 从 content 中，提取 startWith 与 endWith之间的内容
     * @param content
     * @param startWith
     * @param endWith
     * @return
     */
    private String getContent(String content, String startWith, String endWith) {
        // If startWith is missing, indexOf returns -1 and the start becomes startWith.length() -
        // 1. If substring throws, the error is logged and the whole content comes back unchanged,
        // which then matches no known code.
        int startIndex = content.indexOf(startWith) + startWith.length();
        try {
            if (endWith != null) {
                int endIndex = content.indexOf(endWith);
                content = content.substring(startIndex, endIndex);
            } else {
                content = content.substring(startIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

}
