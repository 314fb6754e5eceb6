/*
 * Binds a friend list that mixes letter header rows (view type 1) with friend rows (type 2), and
 * leaves the row-tap and follow-button actions to a subclass through two abstract methods. For a
 * friend row it loads the avatar and picks which names to show based on a locally stored remark.
 * It also styles the follow button from the item's follow flag and hides it on the signed-in
 * user's own row. Listeners are set on every bind because holders are recycled.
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
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

import java.util.List;

public abstract class AddressBookFriendAdapter extends BaseMultiItemQuickAdapter<FriendList, BaseViewHolder> implements StickyHeaders {
    private final Activity activity;
    protected abstract void setOnClickChoose(FriendList friend);
    protected abstract void setOnClickDirectMessages(int position);
    protected AddressBookFriendAdapter(Activity activity, List<FriendList> data) {
        super(data);
        addItemType(1, R.layout.item_eit_friend_head);
        addItemType(2, R.layout.friend_recycler_item2);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendList item) {
        // Header rows show only the item's fist text; every other view type is bound as a friend
        // row.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.ihsch_title, item.getFist());
        } else {
            ImageView ivHead = helper.getView(R.id.img_head_portrait);
            // The same usercenter image stands in while loading, on error, and when the face URL
            // is null.
            RequestBuilder<Drawable> builder = Glide.with(activity).load(item.getFace()).error(R.mipmap.usercenter)
                    .placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter);
            builder.into(ivHead);
            // With a stored remark for this user id, the note goes on the name line and "nickname"
            // plus the nickname is shown below it. Without one, only the note shows and the
            // nickname line is removed.
            if (LitePalManager.UserRemarksFind(item.getUserid()).length() > 0) {
                helper.setText(R.id.tv_name, item.getNote())
                        .setText(R.id.tv_nickname, activity.getString(R.string.general_nickname) + item.getNickname()).setGone(R.id.tv_nickname, true);
            } else {
                helper.setText(R.id.tv_name, item.getNote()).setGone(R.id.tv_nickname, false);
            }

            helper.itemView.setOnClickListener(v -> AddressBookFriendAdapter.this.setOnClickChoose(item));
            //自己不显示关注按钮
            if (NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(item.getUserid())) {
                helper.setGone(R.id.follow_tv,false);
            } else {
                helper.setGone(R.id.follow_tv, true);
                // Only a follow value of exactly "1" gets the already-followed style; empty, null
                // or any other value gets the add-follow style.
                if (!TextUtil.isEmpty(item.getFollow()) && item.getFollow().equals("1")) {
                    helper.setText(R.id.follow_tv, R.string.general_already_focus);
                    helper.setTextColor(R.id.follow_tv, activity.getResources().getColor(R.color.main_tv1));
                    helper.setBackgroundRes(R.id.follow_tv, R.drawable.follow_background2);
                } else {
                    helper.setText(R.id.follow_tv, R.string.general_add_focus);
                    helper.setTextColor(R.id.follow_tv, activity.getResources().getColor(R.color.main_tv));
                    helper.setBackgroundRes(R.id.follow_tv, R.drawable.follow_background);
                }
            }
            /** 关注和取消关注*/
            helper.getView(R.id.follow_tv).setOnClickListener(v -> {
                // The position is read when the button is tapped, not at bind time, so it stays
                // right if rows have moved since.
                int position = helper.getAdapterPosition();
                AddressBookFriendAdapter.this.setOnClickDirectMessages(position);
            });
        }
    }
}
