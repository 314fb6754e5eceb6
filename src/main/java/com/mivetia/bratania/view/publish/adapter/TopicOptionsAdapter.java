/*
 * Shows topics as "#name" rows. A row tap passes that topic's name and id to the subclass's
 * onItemClick.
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
public abstract class TopicOptionsAdapter extends BaseQuickAdapter<
        GetContentTopicListData.ListData, BaseViewHolder> {

    Context context;

    public TopicOptionsAdapter(Context context, @Nullable List<GetContentTopicListData.ListData> data) {
        super(R.layout.item_topic_options, data);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, GetContentTopicListData.ListData data) {
        // The "#" prefix is only for display; the callback receives the bare name.
        holder.setText(R.id.topic_tv, "#" + data.getName());
        holder.itemView.setOnClickListener(view -> {
            // Uses the item bound to this row at bind time; a rebind replaces this listener with
            // the new item's.
            onItemClick(data.getName(), data.getId());
        });
    }

    protected abstract void onItemClick(String name, String id);

}
