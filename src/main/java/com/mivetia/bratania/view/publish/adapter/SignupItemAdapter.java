/*
 * Shows sign-up items, each with its name and a marker whose visibility depends on require. Every
 * row tap calls the subclass's onItemClick without a position or item, so the subclass reacts to
 * the list as a whole.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;

import java.util.List;

/**
 * 报名项
 */
public abstract class SignupItemAdapter extends BaseQuickAdapter<PublishData.SignsData, BaseViewHolder> {

    public SignupItemAdapter(List<PublishData.SignsData> data) {
        super(R.layout.item_signup, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, PublishData.SignsData data) {
        holder.setText(R.id.signup_recycler_tv, data.getName());
        // The marker is visible for any value other than "0", so both "1" and "2" show it. require
        // must not be null.
        holder.setGone(R.id.signup_ok_tv, !data.getRequire().equals("0"));//:1选填 2必填 0不显示

        holder.itemView.setOnClickListener(view -> {
            onItemClick();
        });
    }

    protected abstract void onItemClick();

}
