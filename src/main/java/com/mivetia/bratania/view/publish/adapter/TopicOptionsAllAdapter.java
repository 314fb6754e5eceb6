/*
 * Shows the full topic list, with "#name", the topic's count followed by a hot-sum label, and a
 * checkmark whose visibility follows isChoose. No click handling is set here, so taps are left to
 * whatever listener the owner sets on the adapter.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.push.GetContentTopicListData;

import java.util.List;

/**
 * 话题 adapter
 */
public class TopicOptionsAllAdapter extends BaseQuickAdapter<
        GetContentTopicListData.ListData, BaseViewHolder> {

    Context context;

    public TopicOptionsAllAdapter(Context context, @Nullable List<GetContentTopicListData.ListData> data) {
        super(R.layout.item_topic_options_all, data);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, GetContentTopicListData.ListData data) {
        holder.setText(R.id.text1, "#" + data.getName());
        // The count is joined in front of the label text, so a count of 12 shows as "12" followed
        // by the label.
        holder.setText(R.id.text2, data.getCount() + context.getString(R.string.Ac_TopicOptions_hot_sum));
        holder.setVisible(R.id.choose_img, data.isChoose());
    }
}
