/*
 * RecyclerView decoration that reserves dividerSize pixels on the right and bottom of every item,
 * then fills those strips with a light grey paint in onDraw, beneath the items themselves.
 */
package com.dalritor.sdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：每个格子的右边和下边各画一条 1dp 的细线（个人中心首页菜单）。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    //分割线宽度（像素），至少 1px
    private final int dividerSize;

    public DividerGridItemDecoration(Context context) {
        // The width is one dp rounded to whole pixels: density 2.75 gives Math.round 3, so 3 px.
        // Math.max keeps a density that would round to 0 at 1 px.
        dividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint = new Paint();
        paint.setColor(Color.parseColor("#e3e3e3"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The offset is reserved only on the right and bottom, so the last column and row also get
        // an outer line, while the first row and column get none at top or left.
        outRect.set(0, 0, dividerSize, dividerSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only attached children are drawn, using their layout bounds, so a child that is
            // moving by translation leaves its lines at the laid-out place.
            View child = parent.getChildAt(i);
            //右边竖线（包含右下角）
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerSize, child.getBottom() + dividerSize, paint);
            //下边横线
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerSize, paint);
        }
    }
}
