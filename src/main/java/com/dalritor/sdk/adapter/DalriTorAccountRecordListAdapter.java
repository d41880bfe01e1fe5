/*
 * Lists recovered accounts. Each row shows a name and a last-login time, plus an underlined copy
 * link and a change-password button. The context is taken from the first parent in
 * onCreateViewHolder and then used for view lookups, the clipboard and the toast, so holders must
 * be built through that method. Copy puts the row's shown name on the clipboard, and change
 * password passes the row's account to OnChangePwdClick.
 */
package com.dalritor.sdk.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.model.DalriTorAccount;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.List;

public class DalriTorAccountRecordListAdapter extends RecyclerView.Adapter<DalriTorAccountRecordListAdapter.ViewHolder> {

    /**
     * getItemCount reads its size directly, so the list must not be null.
     */
    private final List<DalriTorAccount> accountList;
    private Context context;
    private OnChangePwdClick onChangePwdClick;

    public DalriTorAccountRecordListAdapter(List<DalriTorAccount> accountList) {
        this.accountList = accountList;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached once; later parents reuse the first context.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(DalriTorResourceUtil.getLayout(context, "cx_item_account_retrieval_view"), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DalriTorAccount accountRetrieval = accountList.get(position);
        holder.account.setText(accountRetrieval.getName());
        holder.lastLoginTime.setText(accountRetrieval.getLastLoginTime());
        // setFlags replaces the paint's flags instead of adding to them, so this text keeps only
        // the underline flag.
        holder.copy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.copy.setOnClickListener(v -> {
            // Copies the text view's current text rather than the model's field; the success toast
            // shows only when a clipboard service was returned.
            ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", holder.account.getText());
            if (cbm != null) {
                cbm.setPrimaryClip(clipData);
                DalriTorToast.showMessage(context, "复制成功");
            }

        });

        // Both listeners are set again on every bind, so a recycled holder acts on the account it
        // now shows.
        holder.changePwd.setOnClickListener(v -> {
           if (onChangePwdClick != null) {
               onChangePwdClick.onReset(accountRetrieval);
           }
        });
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View view;
        TextView account;
        TextView copy;
        TextView lastLoginTime;
        Button changePwd;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            account = findViewByStringRes("accountRetrievalItemAccount");
            copy = findViewByStringRes("accountRetrievalItemCopy");
            lastLoginTime = findViewByStringRes("accountRetrievalItemLastTime");
            changePwd = findViewByStringRes("accountRetrievalItemChange");
        }

        /**
         * Looks up the id by name and casts it to the type the assignment needs; a layout whose
         * view has a different type fails with ClassCastException in the constructor.
         */
        private <T extends View> T findViewByStringRes(String key) {
            return this.view.findViewById(DalriTorResourceUtil.getId(context, key));
        }
    }

    public void setOnChangePwdClick(OnChangePwdClick onChangePwdClick) {
        this.onChangePwdClick = onChangePwdClick;
    }

    /**
     * Receives the full account of the tapped row, not only its position.
     */
    public interface OnChangePwdClick {
        void onReset(DalriTorAccount account);
    }
}
