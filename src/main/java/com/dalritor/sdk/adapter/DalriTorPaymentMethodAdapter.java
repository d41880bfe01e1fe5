/*
 * Renders payment channels as RecyclerView rows. Each row shows an icon that Glide loads from the
 * channel's image value, a name and a quota message. A tap anywhere on the row reports that
 * channel. The context comes from the first parent in onCreateViewHolder and is reused for
 * inflation, id lookups and Glide, and it is set before the holder constructor looks anything up.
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
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

public class DalriTorPaymentMethodAdapter extends RecyclerView.Adapter<DalriTorPaymentMethodAdapter.ViewHolder> {

    /**
     * Read directly for size and items, so it must not be null.
     */
    private final List<DalriTorPayChannel> channelList;
    private Context context;
    private OnPayChannelClickListener onPayChannelClickListener;

    public DalriTorPaymentMethodAdapter(List<DalriTorPayChannel> channelList) {
        this.channelList = channelList;
    }


    @NonNull
    @Override
    public DalriTorPaymentMethodAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached once; every later holder and Glide call uses this first context.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(DalriTorResourceUtil.getLayout(context, "cx_item_payment_method_view"), parent, false);
        return new DalriTorPaymentMethodAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DalriTorPaymentMethodAdapter.ViewHolder holder, int position) {

        DalriTorPayChannel payChannel = channelList.get(position);
        // Glide's into on a view replaces any earlier request for that view, so a recycled row
        // does not show the old channel's icon.
        Glide.with(context).load(payChannel.getChannelImg()).into(holder.icon);
        holder.title.setText(payChannel.getChannelName());
        holder.tips.setText(payChannel.getQuotaMsg());

        // 设置整个 item 的点击事件
        holder.itemView.setOnClickListener(v -> {
            // The listener holds this bind's channel, and rebinding replaces it, so a tap on a
            // reused row reports its current channel; with no listener set, taps are ignored.
            if (onPayChannelClickListener != null) {
                onPayChannelClickListener.onPayChannelClick(payChannel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.channelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        ImageView icon;
        TextView title;
        TextView tips;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            icon = this.findViewByStringRes("paymentMethodItemImg");
            title = this.findViewByStringRes("paymentMethodItemName");
            tips = this.findViewByStringRes("paymentMethodItemTips");
        }

        /**
         * Needs context, which onCreateViewHolder sets before constructing the holder.
         */
        private <V extends View> V findViewByStringRes(String key) {
            return this.view.findViewById(DalriTorResourceUtil.getId(context, key));
        }
    }

    public void setOnPayChannelClickListener(OnPayChannelClickListener onPayChannelClickListener) {
        this.onPayChannelClickListener = onPayChannelClickListener;
    }

    /**
     * Gets the whole channel model, so the caller does not need the position.
     */
    public interface OnPayChannelClickListener {
        void onPayChannelClick(DalriTorPayChannel payChannel);
    }
}
