/*
 * Shows only the avatar of each friend in the list, loaded with Glide into a round image view. The
 * default user icon is used as placeholder, on error and for a null address. Rows have no click
 * handling, and the class is concrete, unlike the abstract sibling adapters.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.widget.CircleImageView;

import java.util.List;

public class EitFriendSelectedAdapter extends BaseQuickAdapter<FriendList, BaseViewHolder> {

    /**
     * Passed to Glide.with, so avatar requests are tied to this context's lifecycle.
     */
    Context context;

    public EitFriendSelectedAdapter(Context context, @Nullable List<FriendList> data) {
        super(R.layout.item_eit_friend_felected2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendList come_on_list) {
        CircleImageView headPortrait = helper.getView(R.id.circle_head_item_img);
        //Glide加载网络图片
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.usercenter)//请求失败时显示的图片
                .placeholder(R.mipmap.usercenter)//加载成功前显示的图片
                .fallback(R.mipmap.usercenter);//url为空时显示的图片
        // A null getFace shows the fallback icon, and a failed load shows the error icon.
        Glide.with(context).load(come_on_list.getFace()).apply(requestOptions).into(headPortrait);
    }
}
