/*
 * Binds a list of messages to RecyclerView rows. Each row shows the title, the content, a status
 * label coloured by status code and a formatted send time. A tap refreshes that row and then hands
 * the bound message to the registered listener. Layout and view ids are looked up by resource name
 * through the adapter's context, which is taken from the first parent seen when a holder is
 * created, so holders can only be built after that assignment.
 */
package com.dalritor.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.utils.DalriTorDateUtils;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

/**
 * Shows DalriTorMessage rows. The list is kept by reference, so callers that change it must call the
 * notify methods themselves.
 */
public class DalriTorUserCenterMessageAdapter extends RecyclerView.Adapter<DalriTorUserCenterMessageAdapter.ViewHolder> {

    private final List<DalriTorMessage> messageList;
    private OnMessageItemClickListener listener;

    /**
     * Filled from the first parent in onCreateViewHolder and kept after that. The inner ViewHolder
     * reads it to resolve view ids, so it must be set before any holder is constructed.
     */
    private Context context;

    public DalriTorUserCenterMessageAdapter(List<DalriTorMessage> messageList) {
        super();
        this.messageList = messageList;
    }

    @NonNull
    @Override
    public DalriTorUserCenterMessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(context==null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(DalriTorResourceUtil.getLayout(context,"cx_item_my_message_view"), parent, false);
        return new DalriTorUserCenterMessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DalriTorUserCenterMessageAdapter.ViewHolder holder, int position) {

        DalriTorMessage message = messageList.get(position);
        holder.title.setText(message.getTitle());
        holder.content.setText(message.getContent());
        // Status 1 (unread) is orange, while 2, 3 and 4 (read, expired, deleted) share grey.
        // Statuses outside 1 to 4 match no case, so the status view's text and colour are not set
        // in this bind.
        switch (message.getStatus()) {
            case 1:
                holder.status.setTextColor(Color.parseColor("#fe7f4c"));
                holder.status.setText("未读");
                break;
            case 2:
                holder.status.setTextColor(Color.parseColor("#9e9e9e"));
                holder.status.setText("已读");
                break;
            case 3:
                holder.status.setTextColor(Color.parseColor("#9e9e9e"));
                holder.status.setText("已过期");
                break;
            case 4:
                holder.status.setTextColor(Color.parseColor("#9e9e9e"));
                holder.status.setText("已删除");
                break;
        }
        holder.time.setText(DalriTorDateUtils.getTime(message.getSentTime()));

        // message is the one captured at this bind; the row is refreshed at the holder's current
        // position, which moves when rows above it are added or removed. Clicks do nothing until a
        // listener is set.
        holder.itemView.setOnClickListener(v->{

            if (listener != null) {
                //清除id对应的recyclerview 未读小红点
                notifyItemChanged(holder.getBindingAdapterPosition());
                listener.onMsgClick(message);
            }
        });

    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Non-static so that findViewByStringRes can reach the adapter's context field. The four text
     * views are resolved once here and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, content, status, time;
        private View view;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            title = findViewByStringRes( "myMessageItemTitle");
            content = findViewByStringRes( "myMessageItemContent");
            status = findViewByStringRes( "myMessageItemState");
            time = findViewByStringRes( "myMessageItemTime");
        }

        private <V extends View> V findViewByStringRes(String resName) {
            return view.findViewById(DalriTorResourceUtil.getId(context, resName));
        }
    }

    /**
     * The click handlers read the field when a tap happens, not at bind time, so replacing or
     * clearing the listener takes effect on the next tap.
     */
    public void setListener(OnMessageItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMessageItemClickListener {
        void onMsgClick(DalriTorMessage message);
    }

}
