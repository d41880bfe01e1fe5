/*
 * Follows the list-adapter view holder pattern. get inflates a new row when no recycled view is
 * passed and stores the holder in that row's tag. Otherwise it reuses the holder kept in the
 * recycled view's tag. getView caches child views by id, so each id is searched in the row only
 * once.
 */
package com.dalritor.sdk.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder公共方法
 */
public class DalriTorBaseViewHolder {

    // 新建一个成员变量，用来保存convertView的控件集合对象
    private SparseArray<View> mViews;
    // 新建一个成员变量，用来保存convertView的布局对象
    private View mConvertView;

    private DalriTorBaseViewHolder(Context context, ViewGroup parent, int layoutId,
                                 int position) {

        mViews = new SparseArray<View>();
        // 获取布局的转换器，该布局转换器获取的布局为convertView
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // 将自己本身这个ViewHolder作为convertView的tag存储起来
        mConvertView.setTag(this);
    }

    /**
     * 得到一个ViewHolder对象
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static DalriTorBaseViewHolder get(Context context, View convertView,
                                           ViewGroup parent, int layoutId, int position) {
        // Precondition: a recycled view must have been created here, since its tag is cast to this
        // type.
        if (convertView == null) {
            return new DalriTorBaseViewHolder(context, parent, layoutId, position);
        }
        // 否则复用convertView的tag中保存的ViewHolder
        return (DalriTorBaseViewHolder) convertView.getTag();
    }

    /**
     * 根据控件的ID得到相应的控件
     * @param viewId
     * @return
     */
    public View getView(int viewId) {
        // 从缓存控件的集合中根据控件Id找寻view
        View view = mViews.get(viewId);
        // 如果为空，则从布局中找寻
        if (view == null) {
            // If the id is absent, null is cached, and because get returns null again the layout
            // is searched on every later call.
            view = mConvertView.findViewById(viewId);
            // 放入缓存集合
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * 得到当前item的布局对象
     * @return
     */
    public View getConvertView() {
        return mConvertView;
    }
}
