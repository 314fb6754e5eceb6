/*
 * Two-type friend list used to choose people. Items of type 1 are section headers showing getFist.
 * Items of type 2 are friend rows with an avatar, a chosen or unchosen icon and a name. It
 * implements the sticky-header interface from com.jay.widget for header pinning. Only friend rows
 * get a click listener, and it passes the tapped position to the abstract setOnClickChoose.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jay.widget.StickyHeaders;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.view.home.model.FriendList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class EitFriendAdapter extends BaseMultiItemQuickAdapter<FriendList, BaseViewHolder> implements StickyHeaders {

    private Activity activity;

    protected EitFriendAdapter(Activity activity, List<FriendList> data) {
        super(data);
        // The values 1 and 2 must match what each FriendList reports as its item type, or a row
        // gets the wrong layout.
        addItemType(1, R.layout.item_eit_friend_head);
        addItemType(2, R.layout.item_eit_friend);
        this.activity = activity;
    }

    /**
     * A separate list copied on each replaceData; it holds the same FriendList objects but its own
     * ordering and size.
     */
    List<FriendList> data;

    @Override
    public void replaceData(@NonNull Collection<? extends FriendList> newData) {
        // The copy is made first, so this list holds exactly what was passed in, apart from the
        // base adapter's list.
        data = new ArrayList<>();
        data.addAll(newData);
        super.replaceData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendList come_on_list) {
        // Header rows only set their title and get no click listener.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.ihsch_title, come_on_list.getFist());
        } else {
            ImageView headPortrait = (ImageView) helper.getView(R.id.img_head_portrait);
            // The icon follows isChoose on every bind, so a changed flag shows once the row is
            // rebound.
            if (come_on_list.isChoose()) {
                helper.setImageResource(R.id.choose_img, R.drawable.vote_selected2);
            } else {
                helper.setImageResource(R.id.choose_img, R.drawable.vote_unselected2);
            }
            //Glide加载网络图片
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.usercenter)//请求失败时显示的图片
                    .placeholder(R.mipmap.usercenter)//加载成功前显示的图片
                    .fallback(R.mipmap.usercenter);//url为空时显示的图片
            Glide.with(activity).load(come_on_list.getFace()).apply(requestOptions).into(headPortrait);
            // UserRemarksFind must not return null, because length is called on the result.
            String user_name = LitePalManager.UserRemarksFind(come_on_list.getUserid());
            // With a non-empty remark, tv_nickname also shows the nickname label plus the
            // nickname. Without one it is hidden. tv_name shows getNote in both cases.
            if (user_name.length() > 0) {
                helper.setText(R.id.tv_name, come_on_list.getNote()).setText(R.id.tv_nickname, activity.getString(R.string.general_nickname) + come_on_list.getNickname()).setGone(R.id.tv_nickname, true);
            } else {
                helper.setText(R.id.tv_name, come_on_list.getNote()).setGone(R.id.tv_nickname, false);
            }
            // 设置item点击监听（记得，需要关联的控件ID）
            helper.itemView.setOnClickListener(v -> setOnClickChoose(helper.getAdapterPosition()));
        }
    }

    protected abstract void setOnClickChoose(int position);
}
