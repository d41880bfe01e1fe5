/*
 * A draggable ImageView that tells a tap from a drag by the system touch slop. While dragging, it
 * writes the shared DalriTorGameSDK.windowParams and pushes them to the WindowManager; a release
 * without a drag calls performClick. The constructor registers it with CXEventCenter for the
 * unread-count topic, and each event swaps its image. remove() must be called before the view is
 * discarded, because the static listener map otherwise keeps a reference to it and its context.
 */
package com.dalritor.sdk.weight;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.interfaces.IDalriTorTopic;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.utils.event.ICXEventListener;

/**
 * 悬浮球。DalriTorGameSDK.createFloatView 把它用静态的 DalriTorGameSDK.windowParams 加到
 * WindowManager 上；拖动时改写 windowParams 的 x/y 并刷新布局，轻点时交给点击监听（打开个人中心）。
 * 个人中心发出的 "messageUnreadCountChange" 事件决定是否显示未读小红点。
 */
public class FloatView extends ImageView implements ICXEventListener {

    /**
     * updateViewLayout needs this view to be currently added through a window manager; calling it
     * after the view has been removed throws.
     */
    private final WindowManager windowManager;
    //超过这个距离才算拖动，否则按点击处理
    private final int touchSlop;
    //按下时手指的屏幕坐标
    private float downRawX, downRawY;
    //按下时悬浮球的位置
    private int downX, downY;
    /**
     * Becomes true once the finger has moved beyond touchSlop from the down point. It stays true
     * until up or cancel, so moving back inside the slop still drags.
     */
    private boolean dragging;

    public FloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setImageResource(DalriTorResourceUtil.getDrawable(context, "cx_float_normal"));
        CXEventCenter.registerEventListener(this, IDalriTorTopic.MESSAGE_UNREAD_COUNT_CHANGE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are the static parameters the view was added with, so the x and y written below
        // change the live window position.
        WindowManager.LayoutParams params = DalriTorGameSDK.windowParams;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The start position is saved so each move is computed from the down point rather
                // than accumulated, which avoids drift from truncating dx and dy to int.
                downX = params.x;
                downY = params.y;
                dragging = false;
                // Returning true on DOWN is what makes the view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With touchSlop 24, a move of (10, 20) has length about 22.4 and is not yet a
                // drag, while a move of (20, 20) has length about 28.3 and starts one.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    //windowParams 的 gravity 是 START|TOP，x/y 为离左上角的距离，限制在屏幕内
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // Clamped to the screen: with width 1080, a view 150 wide, downX 900 and dx
                    // 100, min(1000, 930) gives 930, and a negative result becomes 0.
                    params.x = Math.max(0, Math.min(downX + (int) dx, dm.widthPixels - getWidth()));
                    params.y = Math.max(0, Math.min(downY + (int) dy, dm.heightPixels - getHeight()));
                    windowManager.updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // performClick runs the OnClickListener set elsewhere on this view; a drag
                    // never clicks.
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends without a click, even if it never became a drag.
                dragging = false;
                return true;
            default:
                // Other actions, such as a second pointer, fall through to ImageView's own
                // handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * 未读消息数量变化：首页取到的数量（cmd 1）或退出个人中心（cmd 2，数量 0）。
     */
    @Override
    public void onCXEvent(String type, int cmd, int param1, Object param2) {
        // The type is checked anyway, although this view only registers for this one topic.
        if (!IDalriTorTopic.MESSAGE_UNREAD_COUNT_CHANGE.equals(type)) {
            return;
        }
        // Any positive count shows the dot image; 0 or a negative count restores the plain image.
        final String drawable = param1 > 0 ? "cx_float_dot_normal" : "cx_float_normal";
        // dispatchEvent calls listeners on the dispatcher's thread, so post moves the image change
        // onto the view's UI thread.
        post(() -> setImageResource(DalriTorResourceUtil.getDrawable(getContext(), drawable)));
    }

    /**
     * 从 WindowManager 移除之前调用（DalriTorGameSDK.hideFloat）：不再接收未读消息事件。
     */
    public void remove() {
        // Unregistering drops the event center's reference to this view.
        CXEventCenter.unregisterEventListener(this, IDalriTorTopic.MESSAGE_UNREAD_COUNT_CHANGE);
        // Clears the drag flag so a gesture cut off by removal does not carry over as a drag.
        dragging = false;
    }
}
