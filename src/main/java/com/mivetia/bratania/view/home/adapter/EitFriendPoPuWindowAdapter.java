/*
 * Binds an alphabetical friend picker where each FriendList item is drawn as a letter header row
 * (type 1) or as a friend row with avatar, selection mark and display name (type 2). The display
 * name uses a remark stored locally through LitePalManager when one exists, and the nickname
 * otherwise. Row taps are passed to the subclass as adapter positions through setOnClickChoose.
 * The subclass decides what a tap changes and when to refresh.
 */
package com.mivetia.bratania.view.home.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jay.widget.StickyHeaders;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.view.home.model.FriendList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class EitFriendPoPuWindowAdapter extends BaseMultiItemQuickAdapter<FriendList, BaseViewHolder> implements StickyHeaders {
    private Activity activity;
    /**
     * Holds a copy of the latest list given to replaceData. It stays null until replaceData is
     * first called, because the constructor does not fill it.
     */
    List<FriendList> data;
    protected EitFriendPoPuWindowAdapter(Activity activity,@Nullable List<FriendList> data) {
        super(data);
        // 1: letter header row, 2: friend row
        addItemType(1, R.layout.item_eit_friend_head);
        addItemType(2, R.layout.item_eit_friend);
        this.activity = activity;
    }
    @Override
    public void replaceData(@NonNull Collection<? extends FriendList> newData) {
        // A new list is made on each call, so it holds only the new items and never keeps old
        // ones.
        data = new ArrayList<>();
        data.addAll(newData);
        super.replaceData(newData);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendList item) {
        // Any view type other than 1 falls through to the friend row layout.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.ihsch_title, item.getFist());
                break;
            default:
                ImageView brandImage;
                brandImage = helper.getView(R.id.img_head_portrait);
                if (item.isChoose()) {
                    helper.setImageResource(R.id.choose_img,R.drawable.vote_selected);
                }else {
                    helper.setImageResource(R.id.choose_img,R.drawable.vote_unselected);
                }
                Glide.with(activity).load(item.getFace()).error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).into(brandImage);
                // A remark with length above zero wins: it becomes the main name, and the
                // nickname, prefixed by the localized nickname label, shows on a second line.
                // Otherwise the nickname is the name and the second line is hidden. setGone(id,
                // true) shows a view and false hides it.
                if (LitePalManager.UserRemarksFind(item.getUserid()).length() > 0) {
                    helper.setText(R.id.tv_name, LitePalManager.UserRemarksFind(item.getUserid()))
                            .setText(R.id.tv_nickname, activity.getString(R.string.general_nickname) + item.getNickname())
                            .setGone(R.id.tv_nickname, true);
                } else {
                    helper.setText(R.id.tv_name, item.getNickname())
                            .setGone(R.id.tv_nickname, false);
                }
                // The position is read when the tap happens, not at bind time, so it matches the
                // row's current place after items move.
                helper.itemView.setOnClickListener(view -> {
                    setOnClickChoose(helper.getAdapterPosition());
                });
                break;
        }
    }

    protected abstract void setOnClickChoose(int adapterPosition);
}
