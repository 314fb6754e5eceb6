/*
 * Lists vote options as single text rows. It numbers each named option from 1 and turns the row at
 * adapter position 3 into a look-all-options prompt. Taps go to the abstract onItemClick with the
 * row's adapter position.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.home.api.AddActiveDataMode;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

import java.util.List;

public abstract class IncludeDynamicVoteRecyclerAdapter extends BaseQuickAdapter<AddActiveDataMode.ActiveTopic, BaseViewHolder> {
    private Context mContext;

    protected IncludeDynamicVoteRecyclerAdapter( Context context,List<AddActiveDataMode.ActiveTopic> data) {
        super(R.layout.include_dynamic_vote_recycler_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddActiveDataMode.ActiveTopic item) {
       // Position 3 shows the look-all-options string in the main color instead of the option
       // name.
       if (helper.getAdapterPosition()==3){
           helper.setText(R.id.include_dynamic_vote_recycler_tv,R.string.general_look_all_options);
           helper.setTextColor(R.id.include_dynamic_vote_recycler_tv,mContext.getResources().getColor(R.color.main));

       }
        else if (!TextUtil.isEmpty(item.getName())){
            // Rows are numbered as position + 1, so position 0 named A reads "1、A". An empty name
            // leaves the row's text and color unchanged.
            helper.setText(R.id.include_dynamic_vote_recycler_tv,(helper.getAdapterPosition()+1)+"、"+item.getName());
            helper.setTextColor(R.id.include_dynamic_vote_recycler_tv,mContext.getResources().getColor(R.color.main_tv3));

        }
        helper.itemView.setOnClickListener(v -> onItemClick(helper.getAdapterPosition()));
    }

    protected abstract void onItemClick(int pos);
}
