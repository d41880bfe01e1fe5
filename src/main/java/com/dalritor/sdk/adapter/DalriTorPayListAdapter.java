/*
 * Feeds an AdapterView with payment options, showing each DalriTorPayment's name in an
 * ly_pay_list_item row built through DalriTorBaseViewHolder. The count, the items and the rows all
 * read payments, which only the List constructor sets.
 */
package com.dalritor.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorBaseViewHolder;
import com.dalritor.sdk.model.DalriTorPayment;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

public class DalriTorPayListAdapter extends BaseAdapter {
    private String[] mList;
    private List<DalriTorPayment> payments;
    private Context mContext;

    public DalriTorPayListAdapter(Context context, String[] list) {
        this.mContext = context;
        this.mList = list;
    }

    public DalriTorPayListAdapter(Context context, List<DalriTorPayment> payments) {
        this.mContext = context;
        this.payments = payments;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not the payment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is passed along so the helper can decide whether to reuse a row; the
        // returned holder's view is what the list shows.
        DalriTorBaseViewHolder holder = DalriTorBaseViewHolder.get(mContext, convertView, parent, DalriTorResourceUtil.getLayout(mContext, "ly_pay_list_item"), position);
        TextView tv = (TextView) holder.getView(DalriTorResourceUtil.getId(mContext, "ly_pay_type"));
        tv.setText(payments.get(position).getName());
        return holder.getConvertView();
    }
}
