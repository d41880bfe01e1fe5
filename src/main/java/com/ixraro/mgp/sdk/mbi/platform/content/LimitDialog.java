/*
 * Shows the anti-addiction alert with confirm and cancel buttons. Each button runs an action
 * chosen by type or modal, then reports the limit result through startChannelExtend. Both buttons
 * report, so every click sends one callback for the supported limit types.
 */
package com.ixraro.mgp.sdk.mbi.platform.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixraro.mgp.sdk.platform.PlatformGame;

import org.json.JSONObject;

/**
 * 防沉迷弹出框
 */
public class LimitDialog {
    private static AlertDialog dialog;


    /**
     * Type 2 logs out, 0 and 1 only dismiss, and 3 opens url without dismissing. Any other type
     * skips straight to the report. Modal 1 makes cancel log out as well.
     */
    public static void showLimitDialog(final Context context, String title, String msg, final int type, final int modal, final String url, final String limitType) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (2 == type) {
                    PlatformGame.game().logout();
                    dialog.dismiss();
                } else if (0 == type || 1 == type) {
                    dialog.dismiss();
                } else if (3 == type) {
                    // Opens the url with ACTION_VIEW, so a handler able to view it must exist.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    context.startActivity(intent);
                }

                //回传限制结果
                startChannelExtend(limitType);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With modal 1, declining the limit is not allowed to continue play, so cancel
                // also logs out.
                if (1 == modal) {
                    PlatformGame.game().logout();
                }
                dialog.dismiss();

                //回传限制结果
                startChannelExtend(limitType);
            }
        });
        builder.create().show();
    }


    //防沉迷的回调
    private static void startChannelExtend(String limitType) {
        // Only timeLimit and loginLimit send a callback, and both send the same payload: type
        // "limitResult" and the current epoch milliseconds, tagged with the configured channel id.
        // Any other limitType sends nothing. Exceptions are printed so the click handler still
        // finishes.
        try {
            if ("timeLimit".equals(limitType)) {
                JSONObject limitResult = new JSONObject();
                limitResult.put("type", "limitResult");
                limitResult.put("time", System.currentTimeMillis());
                PlatformGame.game().channelExtend(PlatformGame.config().channelId(), limitResult.toString());
            } else if ("loginLimit".equals(limitType)) {
                JSONObject limitResult = new JSONObject();
                limitResult.put("type", "limitResult");
                limitResult.put("time", System.currentTimeMillis());
                PlatformGame.game().channelExtend(PlatformGame.config().channelId(), limitResult.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
