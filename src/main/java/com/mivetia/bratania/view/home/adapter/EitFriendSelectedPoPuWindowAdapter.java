/*
 * Shows a list of FriendList entries as avatar-and-nickname cells and handles no clicks of its
 * own.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.widget.CircleImageView;

import java.util.List;

public class EitFriendSelectedPoPuWindowAdapter extends BaseQuickAdapter<FriendList, BaseViewHolder> {

    Context context;

    public EitFriendSelectedPoPuWindowAdapter(Context context, @Nullable List<FriendList> data) {
        super(R.layout.item_eit_friend_felected, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendList item) {
        CircleImageView circleImageView = helper.getView(R.id.circle_head_item_img);
        // Glide shows the usercenter image while the face loads, when loading fails, and when the
        // face value is null, so a cell never stays blank.
        Glide.with(context).load(item.getFace()).error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).into(circleImageView);
        helper.setText(R.id.circle_head_item_tv, item.getNickname());
    }
}
