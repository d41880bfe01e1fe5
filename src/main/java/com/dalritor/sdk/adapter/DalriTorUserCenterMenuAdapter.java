/*
 * Builds the user-center menu rows. Each DalriTorActivities entry gets a title, an icon and a dot
 * view, and a row tap passes the entry to OnItemMenuClickListener. Entries flagged isDef are built
 * in: their icon value is a drawable name resolved through DalriTorResourceUtil, and their dot
 * follows isShowDot. Other entries give their icon value straight to Glide and never show the dot.
 */
package com.dalritor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritor.sdk.model.DalriTorActivities;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

public class DalriTorUserCenterMenuAdapter extends RecyclerView.Adapter<DalriTorUserCenterMenuAdapter.ViewHolder> {

    /**
     * Read directly for size and items, so it must not be null.
     */
    private final List<DalriTorActivities> activities;

    private Context context;

    private OnItemMenuClickListener onItemMenuClickListener;

    public DalriTorUserCenterMenuAdapter(List<DalriTorActivities> activities) {
        this.activities = activities;
    }


    @NonNull
    @Override
    public DalriTorUserCenterMenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached once from the first parent and reused for inflation, id lookup and Glide.
        if (this.context == null) {
            this.context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(DalriTorResourceUtil.getLayout(context, "cx_item_user_center_menu_view"), parent, false);
        return new DalriTorUserCenterMenuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DalriTorUserCenterMenuAdapter.ViewHolder holder, int position) {

        DalriTorActivities entry = activities.get(position);
        holder.menu.setText(entry.getTitle());
        // For example, an isDef entry with icon value "ic_x" is loaded as the local drawable of
        // that name, while a non-def entry's value goes to Glide as is.
        if (entry.isDef()) {
            holder.dot.setVisibility(entry.isShowDot() ? View.VISIBLE : View.GONE);
            Glide.with(context).load(DalriTorResourceUtil.getDrawable(context, entry.getIconUrl())).into(holder.img);
        } else {
            // Hidden on purpose, because a recycled holder may still show the dot from an earlier
            // built-in entry.
            holder.dot.setVisibility(View.GONE);
            Glide.with(context).load(entry.getIconUrl()).into(holder.img);
        }
        holder.itemView.setOnClickListener(v -> {
            // Set again on each bind, so the captured entry always matches the row; with no
            // listener, taps are ignored.
            if (onItemMenuClickListener != null) {
                onItemMenuClickListener.onMenuClick(entry);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.activities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        TextView menu;
        ImageView img;
        View dot;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            menu = this.findViewByStringRes("userCenterMenuItemInfo");
            img = this.findViewByStringRes("userCenterMenuItemImg");
            dot = this.findViewByStringRes("userCenterMenuItemDot");
        }

        /**
         * The generic return lets each field take its own view type, and a type mismatch fails in
         * the constructor.
         */
        private <T extends View> T findViewByStringRes(String key) {
            return this.view.findViewById(DalriTorResourceUtil.getId(context, key));
        }
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
    }

    /**
     * Gets the tapped entry itself, including its isDef flag, so the caller can tell built-in
     * items from other ones.
     */
    public interface OnItemMenuClickListener {
        void onMenuClick(DalriTorActivities entry);
    }

}
