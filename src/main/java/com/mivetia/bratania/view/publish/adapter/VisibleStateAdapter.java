/*
 * Backs a visibility-choice popup in which each row is a label string and the row whose text
 * equals range shows a checkmark. The list size sets the mode: four entries give type 1, with four
 * descriptions and icons; two entries give type 2, with public and self-only; any other size gives
 * type 0, which has only the label and checkmark. The constructor and replaceDataS both derive
 * type from the size, so new data should go through replaceDataS to keep type and range in step
 * with the rows. A row tap calls onItemClick with its position.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;

import java.util.Collection;
import java.util.List;

/**
 * 可见状态 弹窗适配器
 */
public abstract class VisibleStateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    /**
     * The currently selected label, compared with each row's text. It must not be null, because
     * convert calls equals on it.
     */
    String range;

    /**
     * The mode derived from the list size: 1 for four entries, 2 for two, 0 otherwise.
     */
    int type;

    protected VisibleStateAdapter(Context context, @Nullable List<String> data, String range) {
        super(R.layout.item_visible_state_po_pu_window, data);
        this.mContext = context;
        this.range = range;

        // A null list gives type 0.
        if (data == null) {
            this.type = 0;
        } else {
            if (data.size() == 2) {
                this.type = 2;

            } else if (data.size() == 4) {
                this.type = 1;
            } else {
                this.type = 0;
            }
        }

    }

    /**
     * range and type are set before replaceData so the rebinding rows see the new values. For
     * example, a two-entry list with range equal to its first label gives type 2 and checks the
     * first row.
     */
    public void replaceDataS(@NonNull Collection<? extends String> newData, String range) {
        this.range = range;

        if (newData.size() == 2) {
            this.type = 2;
        } else if (newData.size() == 4) {
            this.type = 1;
        } else {
            this.type = 0;
        }

        replaceData(newData);
    }

    @Override
    protected void convert(BaseViewHolder holder, String text) {
        // 判断当前是否是选中状态
        if (range.equals(text)) {
            // Matching is by exact text, so duplicate labels would both be checked.
            holder.setVisible(R.id.choose_img, true);
        } else {
            holder.setVisible(R.id.choose_img, false);
        }

        holder.setText(R.id.text1, text);

        // The description and icon are chosen by position, not by text, so the list order must
        // follow public, fans, friends, self-only.
        if (type == 1) {
            if (holder.getAdapterPosition() == 0) {
                //公开
                holder.setText(R.id.text2, R.string.Ac_VisibleState_type1_details);
                holder.setImageResource(R.id.state_img, R.drawable.circle_open);
            } else if (holder.getAdapterPosition() == 1) {
                //粉丝可见
                holder.setText(R.id.text2, R.string.Ac_VisibleState_type2_details);
                holder.setImageResource(R.id.state_img, R.drawable.circle_fans);
            } else if (holder.getAdapterPosition() == 2) {
                //好友可见
                holder.setText(R.id.text2, R.string.Ac_VisibleState_type3_details);
                holder.setImageResource(R.id.state_img, R.drawable.circle_friend);
            } else if (holder.getAdapterPosition() == 3) {
                //仅自己可见
                holder.setText(R.id.text2, R.string.Ac_VisibleState_type4_details);
                holder.setImageResource(R.id.state_img, R.drawable.circle_noopen);
            }
        } else if (type == 2) {
            // Positions beyond 1 in type 2 get no description or icon.
            if (holder.getAdapterPosition() == 0) {
                //公开
                holder.setText(R.id.text2, R.string.Ac_VisibleState_type1_details);
                holder.setImageResource(R.id.state_img, R.drawable.circle_open);
            } else if (holder.getAdapterPosition() == 1) {
                //仅自己可见
                holder.setText(R.id.text2, R.string.Ac_VisibleState_type5_details);
                holder.setImageResource(R.id.state_img, R.drawable.circle_self);
            }
        }


        // The position is read at click time, so it reflects where the row is when it is tapped.
        holder.itemView.setOnClickListener(view -> onItemClick(holder.getAdapterPosition()));
    }

    protected abstract void onItemClick(int position);
}
