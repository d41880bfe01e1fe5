/*
 * Shows account strings as RecyclerView rows and reports taps through OnRecyclerItemClickListener.
 * Each row has two targets: tapping the text reports a row click, and tapping the image reports an
 * image click, both with the holder's position at tap time. Layouts and view ids are looked up by
 * name at runtime through DalriTorResourceUtil, so they must exist under those names.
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

import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

public class DalriTorAccountListAdapter extends RecyclerView.Adapter<DalriTorAccountListAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes the caller makes to the list appear after a notify call; null
     * counts as an empty list.
     */
    private List<String> mList;
    private Context mContext;
    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;

    public DalriTorAccountListAdapter(Context context, List<String> accountListToStr) {
        this.mContext = context;
        this.mList = accountListToStr;
    }

    /**
     * Both callbacks receive the adapter position of the tapped row, which the caller maps back to
     * its own list.
     */
    public interface OnRecyclerItemClickListener{
        void onRecyclerItemClick(int position);
        void onRecyclerImageItemClick(int position);
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener){
        mOnRecyclerItemClickListener = listener;
    }

    @NonNull
    @Override
    public DalriTorAccountListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(DalriTorResourceUtil.getLayout(mContext, "cx_popupwindow_accountlist_layout_item"), viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DalriTorAccountListAdapter.MyViewHolder viewHolder, int i) {
        viewHolder.mTextView.setText(mList.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never indexes into it.
        return mList == null ? 0 : mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public  MyViewHolder(View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(DalriTorResourceUtil.getId(mContext, "textView11"));
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnRecyclerItemClickListener != null) {
                        // The position is read at tap time, so it stays right after inserts or
                        // removals; it can be RecyclerView.NO_POSITION while the row is being
                        // removed.
                        mOnRecyclerItemClickListener.onRecyclerItemClick(getBindingAdapterPosition());
                    }
                }
            });

            mImageView = itemView.findViewById(DalriTorResourceUtil.getId(mContext, "imageView"));
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRecyclerItemClickListener.onRecyclerImageItemClick(getBindingAdapterPosition());
                }
            });
        }

    }
}
