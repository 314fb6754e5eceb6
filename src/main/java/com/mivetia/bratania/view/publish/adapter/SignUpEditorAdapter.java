/*
 * Lists sign-up fields in an editor popup. Each row shows the field's name and a check icon that
 * reflects whether require equals "1". Taps on the icon and on the delete button are sent to the
 * owner's item-child click listener. Beyond its list, the adapter keeps no state.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;

import java.util.List;

/**
 * 报名项
 */
public class SignUpEditorAdapter extends BaseQuickAdapter<PublishData.SignsData, BaseViewHolder> {

    private Context mContext;

    public SignUpEditorAdapter(Context mContext, @Nullable List<PublishData.SignsData> data) {
        super(R.layout.item_sign_po_pu_window, data);
        this.mContext = mContext;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, PublishData.SignsData data) {
        holder.setText(R.id.tv_apply_text, data.getName());
        // Only the exact string "1" shows the checked icon; any other value shows it unchecked,
        // and a null require throws here.
        if (data.getRequire().equals("1")) {
            holder.setImageResource(R.id.choose_img, R.drawable.vote_selected2);
        } else {
            holder.setImageResource(R.id.choose_img, R.drawable.vote_unselected2);
        }

        // The owner separates the toggle tap from the delete tap by view id.
        holder.addOnClickListener(R.id.choose_img);
        holder.addOnClickListener(R.id.iv_delete);
    }

}
