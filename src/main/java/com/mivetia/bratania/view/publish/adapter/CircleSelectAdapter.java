/*
 * Adapter for picking one circle from a list. Each row shows a logo, name, member count and post
 * count, plus a check mark on the row whose id equals the stored selected id. When the label flag
 * is on, rows with isfound "1" or "2" get a "my focus" or "top recommendations" label, and all
 * other rows hide it. The two replaceDataS overloads swap the list while changing either the flag
 * or the selected id. Row taps reach the abstract onItemClick with the position.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.widget.RatioImageView;

import java.util.Collection;
import java.util.List;

/**
 * 选择圈子列表adapter
 */
public abstract class CircleSelectAdapter extends BaseQuickAdapter<Circle_list.Circledata, BaseViewHolder> {

    /**
     * Starts true, so labels show until replaceDataS is called with false.
     */
    boolean foundBoolean = true;//是否生成精选圈标识
    Context mContext;
    /**
     * Matched against each row's getId in convert; it must not be null, because equals is called
     * on it.
     */
    String Id;

    protected CircleSelectAdapter(Context context, @Nullable List<Circle_list.Circledata> data, String selected_id) {
        super(R.layout.item_select_circle_po_pu_window, data);
        // This own field hides the base adapter's mContext, so Glide and string lookups here use
        // the context passed in.
        mContext = context;
        Id = selected_id;
    }

    /**
     * The flag is set before replaceData so the rebind it triggers draws rows with the new
     * setting.
     */
    public void replaceDataS(Collection<? extends Circle_list.Circledata> newData, boolean foundBoolean) {
        this.foundBoolean = foundBoolean;
        replaceData(newData);
    }

    /**
     * Changing the id and replacing the data together moves the check mark in one refresh.
     */
    public void replaceDataS(Collection<? extends Circle_list.Circledata> newData, String selected_id) {
        this.Id = selected_id;
        replaceData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Circle_list.Circledata come_on_list) {
        if (foundBoolean) {
            // getIsfound must not be null here; "1" and "2" pick the label text, and any other
            // value hides it.
            if (come_on_list.getIsfound().equals("1")) {
                helper.setText(R.id.txt_focus, R.string.Ac_CircleSelect_my_focus).setGone(R.id.txt_focus, true);
            } else if (come_on_list.getIsfound().equals("2")) {
                helper.setText(R.id.txt_focus, R.string.Ac_CircleSelect_top_recommendations).setGone(R.id.txt_focus, true);
            } else {
                helper.setGone(R.id.txt_focus, false);
            }
        } else {
            helper.setGone(R.id.txt_focus, false);
        }
        RatioImageView logo = (RatioImageView) helper.getView(R.id.img_logo);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.circle_default_logo)//请求失败时显示的图片
                .placeholder(R.mipmap.circle_default_logo)//加载成功前显示的图片
                .fallback(R.mipmap.circle_default_logo);//url为空时显示的图片
        Glide.with(mContext).load(come_on_list.getLogo()).apply(requestOptions).into(logo);
        helper.setText(R.id.text_name, come_on_list.getName());
        // The member count is placed into the format string; the post count is appended after the
        // post label.
        helper.setText(R.id.text_user_count, String.format(mContext.getString(R.string.Ac_CircleSelect_members), come_on_list.getUser_count()));
        helper.setText(R.id.text_con_count, mContext.getString(R.string.Ac_CircleSelect_post) + come_on_list.getCon_count());
        // setVisible hides with INVISIBLE, so the mark's space is kept and row layout does not
        // shift.
        helper.setVisible(R.id.choose_img, Id.equals(come_on_list.getId()));
        // 设置item点击监听（记得，需要关联的控件ID）
        helper.itemView.setOnClickListener(v -> onItemClick(helper.getAdapterPosition()));
    }

    protected abstract void onItemClick(int position);
}
