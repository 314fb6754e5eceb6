/*
 * Binds circle entries from Circle_list to BaseQuickAdapter items that each show a logo and a
 * name. When an item is tapped, its id goes to the subclass through onItemClick.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.widget.RatioImageView;

import java.util.Collection;
import java.util.List;

public abstract class SocialCircleViewAdapter extends BaseQuickAdapter<Circle_list.Circledata,BaseViewHolder> {
    Context context;

    public SocialCircleViewAdapter(Context context, List<Circle_list.Circledata> list) {
        super(R.layout.circle_head_recycler_view_item, list);
        this.context = context;
    }

    @Override
    public void replaceData(Collection<? extends Circle_list.Circledata> newData) {
        // Only delegates to BaseQuickAdapter and adds no behaviour.
        super.replaceData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, Circle_list.Circledata item) {
        RatioImageView ivHead = helper.getView(R.id.circle_head_item_img);
        // circle_default_logo is shown while the logo loads, when loading fails, and when the logo
        // value is null.
        Glide.with(context)
                .load(item.getLogo())
                .error(R.mipmap.circle_default_logo)
                .placeholder(R.mipmap.circle_default_logo)
                .fallback(R.mipmap.circle_default_logo)
                .into(ivHead);
        helper.setText(R.id.circle_head_item_tv, item.getName());
        // The listener is set again on every bind, so it carries the id of the item shown now.
        helper.itemView.setOnClickListener(v -> onItemClick(item.getId()));
    }

    protected abstract void onItemClick(String id);
}
