/*
 * Binds message-list rows from RecentContactExtension items, which either wrap an IM RecentContact
 * or, when that is null, carry their own icon, title, content, time and interactive count. convert
 * fills each row from whichever source is present. Every row tap goes to the subclass's
 * onItemClick with the contact, which may be null, and the adapter position.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.home.model.RecentContactExtension;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import view.neteaseim.uikit.uinfo.UserInfoHelper;

public  abstract class MessageFragmentAdapter extends BaseQuickAdapter<RecentContactExtension, BaseViewHolder> {

    Context mContext;

    protected MessageFragmentAdapter(Context context, List<RecentContactExtension> data) {
        super(R.layout.item_message_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContactExtension item) {
        // The IM contact's millisecond time is first formatted with this pattern and then passed
        // to Tool.formatDateTime. Items without a contact pass their stored time string directly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ImageView img_head_portrait = helper.getView(R.id.img_head_portrait);
        RecentContact contact = item.getRecentContact();
        if(contact==null){
            Glide.with(mContext).load(item.getIcon()).into(img_head_portrait);
            helper.setText(R.id.tv_user_name, item.getTitle());
            helper.setText(R.id.tv_message, item.getContent());
            // An empty time leaves tv_time unset, so a recycled row keeps its previous text.
            if (item.getTime().length() > 0)
                helper.setText(R.id.tv_time, Tool.formatDateTime(item.getTime(), mContext));
            // The badge is visible unless the count is exactly "0": "3" shows it and "0" hides it.
            helper.setGone(R.id.tv_message_sum, !item.getInteractiveCount().equals("0"));
            helper.setText(R.id.tv_message_sum, item.getInteractiveCount());
        }else {
            helper.setText(R.id.tv_message, item.getRecentContact().getContent());
            helper.setText(R.id.tv_user_name, UserInfoHelper.getUserTitleName(item.getRecentContact().getContactId(), item.getRecentContact().getSessionType()));
            helper.setText(R.id.tv_time, Tool.formatDateTime(sdf.format(new Date(item.getRecentContact().getTime())), mContext));
            if (item.getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                // The P2P avatar URL is the photo base with the contact id after its first three
                // characters. usercenter shows while loading, on error and for a null model. Other
                // session types get the team icon.
                Glide.with(mContext).load(Config.GET_USER_PHOTO_BY_USERID+item.getRecentContact().getContactId().substring(3)).error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).into(img_head_portrait);
            } else {
                Glide.with(mContext).load(R.drawable.circle_teamicon).into(img_head_portrait);
            }
            // The badge shows only when the unread count is above zero.
            helper.setGone(R.id.tv_message_sum,  item.getRecentContact().getUnreadCount()>0);
            helper.setText(R.id.tv_message_sum,  item.getRecentContact().getUnreadCount()+"");
        }
        // The listener is replaced on every bind, so a recycled row reports its current item. The
        // position is read when the click happens.
        helper.itemView.setOnClickListener((v) -> {
            onItemClick(item.getRecentContact(), helper.getAdapterPosition());
        });
    }

    /**
     * Receives a null contact for items that carry their own content.
     */
    protected abstract void onItemClick(RecentContact contact, int pos);
}
