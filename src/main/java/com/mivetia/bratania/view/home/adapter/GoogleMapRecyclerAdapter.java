/*
 * Lists nearby sites by name and colors one row blue (0xFF3769FA) while the others stay dark grey
 * (0xFF454545); the blue row is the one whose index equals the stored position. Taps report the
 * adapter position to the subclass.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.view.model.GetAroundSite;

import java.util.Collection;
import java.util.List;

public abstract class GoogleMapRecyclerAdapter extends BaseQuickAdapter<GetAroundSite, BaseViewHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is blue until replaceDataS
     * sets another index.
     */
    int position = 0;

    public GoogleMapRecyclerAdapter(Context context, @Nullable List<GetAroundSite> data) {
        super(R.layout.google_map_recycler_item, data);
    }

    public void replaceDataS(@NonNull Collection<? extends GetAroundSite> newData, int position) {
        // The highlight is set before replaceData, so the rebind that the new data triggers
        // already uses the new index.
        this.position = position;
        replaceData(newData);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GetAroundSite item) {
        if (helper.getAdapterPosition() == position) {
            helper.setTextColor(R.id.google_map_recycler_item_tv, 0xFF3769FA);
        }else {
            helper.setTextColor(R.id.google_map_recycler_item_tv, 0xFF454545);
        }
        helper.setText(R.id.google_map_recycler_item_tv, item.getSiteName());
        helper.itemView.setOnClickListener(v -> onItemClick(helper.getAdapterPosition()));
    }

    protected abstract void onItemClick(int adapterPosition);
}
