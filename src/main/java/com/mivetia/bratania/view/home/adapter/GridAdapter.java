/*
 * Shows Media_List.mList entries in a RecyclerView as icon, name and checkbox cells and keeps a
 * multi-selection of their cid values. Tapping a cell toggles its cid in mSelectedCidSet and its
 * checkbox together. Each bind sets the checkbox from the set, so recycled cells show the right
 * state. Callers read the selection as the set from getSelectedCidSet or as a comma-joined string
 * from getSelectedCids.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.home_list.Media_List;
import com.mivetia.bratania.widget.RatioImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {

    private List<Media_List.mList> mList;
    private String list_cid;
    private Context context;
    private RecyclerView recyclerView;

    private OnItemClickListener onItemClickListener;

    /**
     * Selection is keyed by cid, not by position, so it survives reordering. Entries with the same
     * cid share one checked state.
     */
    private Set<String> mSelectedCidSet = new HashSet<>();

    public GridAdapter(Context context, List<Media_List.mList> list) {
        this.mList = list;
        this.context = context;
    }

    //初始化View
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加載布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, null);
        //實例化
        return new Holder(view);
    }

    public Set<String> getSelectedCidSet() {
        // Returns the set itself, not a copy, so changes made through it show on the next bind.
        return mSelectedCidSet;
    }

    public String getSelectedCids() {
        // Joins the cids in the set's iteration order, which HashSet does not fix. For example,
        // cids a and b give "a,b" or "b,a", and an empty set gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String cid : mSelectedCidSet) {
            if (sb.length() > 0) sb.append(",");
            sb.append(cid);
        }
        return sb.toString();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.mApplyNameTv.setText(mList.get(position).getCname());
        holder.item_cb.setChecked(mSelectedCidSet.contains(mList.get(position).getCid()));
        holder.fruitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, because the position captured at bind time can
                // be out of date after items are inserted or removed.
                int position = holder.getAdapterPosition();
                String cid = mList.get(position).getCid();
                // The checkbox state decides which way the toggle goes, and the set and checkbox
                // are changed together so they stay in step.
                if (holder.item_cb.isChecked()) {
                    mSelectedCidSet.remove(cid);
                    holder.item_cb.setChecked(false);
                } else {
                    mSelectedCidSet.add(cid);
                    holder.item_cb.setChecked(true);
                }
            }
        });
        Glide.with(context).load(mList.get(position).getIcon()).into(holder.mApplyImageIv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String cid);
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView mApplyNameTv;
        private RatioImageView mApplyImageIv;
        private View fruitView;
        private CheckBox item_cb;

        public Holder(View itemView) {
            super(itemView);
            fruitView = itemView;
            mApplyNameTv = (TextView) itemView.findViewById(R.id.tv_apply_name);
            mApplyImageIv = (RatioImageView) itemView.findViewById(R.id.iv_apply_image);
            item_cb = (CheckBox) itemView.findViewById(R.id.item_cb);
        }
    }
}
