/*
 * Binds a contact list of letter header rows (view type 1) and contact rows (type 2). Header rows
 * show the item's fist text. Contact rows load the avatar, with the usercenter image used while
 * loading, on error and for a null URL. They show either the note alone or, when a remark is
 * stored locally for the user id, the note plus a "nickname" line. Taps on the row and on the
 * direct-message button go to the subclass's two abstract callbacks, and both listeners are reset
 * on every bind because holders are recycled.
 */
package com.mivetia.bratania.view.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jay.widget.StickyHeaders;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.view.home.model.FriendList;

import java.util.List;

/**
 * 通讯录
 *
 */


public abstract class ContactAdapter extends BaseMultiItemQuickAdapter<FriendList, BaseViewHolder> implements StickyHeaders {
    private final Activity activity;

    protected abstract void setOnClickChoose(FriendList friend);

    protected abstract void setOnClickDirectMessages(FriendList friend);

    protected ContactAdapter(Activity activity, List<FriendList> data) {
        super(data);
        addItemType(1, R.layout.item_eit_friend_head);
        addItemType(2, R.layout.item_contact);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendList item) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.ihsch_title, item.getFist());
        } else {
            ImageView ivHead = helper.getView(R.id.img_head_portrait);
            RequestBuilder<Drawable> builder = Glide.with(activity).load(item.getFace()).error(R.mipmap.usercenter)
                    .placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter);
            builder.into(ivHead);
            if (LitePalManager.UserRemarksFind(item.getUserid()).length() > 0) {
                helper.setText(R.id.tv_name, item.getNote())
                        .setText(R.id.tv_nickname, activity.getString(R.string.general_nickname) + item.getNickname()).setGone(R.id.tv_nickname, true);
            } else {
                helper.setText(R.id.tv_name, item.getNote()).setGone(R.id.tv_nickname, false);
            }

            helper.itemView.setOnClickListener(v -> ContactAdapter.this.setOnClickChoose(item));
            // Both callbacks receive the FriendList captured at bind time, not an adapter
            // position.
            helper.getView(R.id.direct_messages_tv).setOnClickListener(v -> ContactAdapter.this.setOnClickDirectMessages(item));
        }
    }
}
