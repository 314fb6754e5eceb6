/*
 * Shows a plain list of strings in the item_eit_friend_right layout and hands the tapped string
 * itself, not its position, to the subclass through onItemClick.
 */
package com.mivetia.bratania.view.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;

import java.util.List;

public abstract class EitFriendPoPuWindowRightAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EitFriendPoPuWindowRightAdapter(@Nullable List<String> data) {
        super(R.layout.item_eit_friend_right, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.ihscr_tag, item);
        // The listener is set again on every bind, so a recycled row always reports the string it
        // currently shows.
        helper.itemView.setOnClickListener(view -> {
            onItemClick(item);
        });
    }

    protected abstract void onItemClick(String item);
}
