/*
 * Lists users as rows with avatar, name and a follow button. A row tap passes the item, and a
 * follow-button tap passes the adapter position, to the subclass. The follow button is hidden on
 * the signed-in user's own row; on other rows it is styled as followed or not followed.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.view.model.FriendRecyclerData;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.widget.CircleImageView;

import java.util.List;

public abstract class FriendRecyclerAdapter extends BaseQuickAdapter<FriendRecyclerData, BaseViewHolder> {

    private final Context context;

    public FriendRecyclerAdapter(Context context, @Nullable List<FriendRecyclerData> data) {
        super(R.layout.friend_recycler_item, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendRecyclerData item) {
        CircleImageView circleImageView = helper.getView(R.id.user_img);
        // The signed-in user's server id is read with no null check, so a current user with a
        // server id must exist whenever rows are bound.
        if (NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(item.getUid())) {
            helper.setGone(R.id.follow_tv, false);
        } else {
            helper.setGone(R.id.follow_tv, true);
            // Only the exact string "1" counts as followed; null, empty or any other value shows
            // the follow style. The colors are ARGB literals: 0xffb4b4b4 is a light grey and
            // 0xff646464 a darker grey.
            if (!TextUtil.isEmpty(item.getFollow()) && item.getFollow().equals("1")) {
                helper.setText(R.id.follow_tv, R.string.general_already_focus);
                helper.setTextColor(R.id.follow_tv, 0xffb4b4b4);
                helper.setBackgroundRes(R.id.follow_tv, R.drawable.follow_background2);
            } else {
                helper.setText(R.id.follow_tv, R.string.general_add_focus);
                helper.setTextColor(R.id.follow_tv, 0xff646464);
                helper.setBackgroundRes(R.id.follow_tv, R.drawable.follow_background);
            }
        }
        helper.setText(R.id.name_tv, item.getName());
        Glide.with(context).load(item.getPortrait()).error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).into(circleImageView);

        helper.itemView.setOnClickListener(v -> {
            onItemClick(item);
        });

        // The follow button has its own listener, so its taps go to onFollowClick instead of the
        // row's onItemClick. The position is read at click time.
        helper.setOnClickListener(R.id.follow_tv, v -> {
            onFollowClick(helper.getAdapterPosition());
        });
    }

    protected abstract void onFollowClick(int adapterPosition);

    protected abstract void onItemClick(FriendRecyclerData item);
}
