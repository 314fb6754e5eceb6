/*
 * Binds a list of VideoListMode entries to grid cells, each showing the entry's name and its icon
 * loaded through Glide. A ViewHolder kept in the view's tag lets a recycled cell skip inflation
 * and the child lookups. The list is held by reference, so its owner appends to it and then calls
 * notifyDataSetChanged.
 */
package com.mivetia.bratania.view.subscription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.subscription.api.VideoListMode;
import com.mivetia.bratania.widget.RoundImageView;

import java.util.ArrayList;

public class SubListAdapter extends BaseAdapter {
    private ArrayList<VideoListMode> videoList=new ArrayList<>();
    private Context context;
    public SubListAdapter(Context context, ArrayList<VideoListMode> videoList){
        this.context=context;
        this.videoList=videoList;

    }
    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public VideoListMode getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they follow the list order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_subscription_adapter, null);
            holder = new ViewHolder();
            holder.video_image = (RoundImageView) view.findViewById(R.id.video_image);
            holder.video_name = (TextView) view.findViewById(R.id.video_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The loop acts only where index equals i, so it binds exactly entry i; a null or empty
        // list leaves the cell with its recycled or freshly inflated content.
        if (videoList!=null&&videoList.size()>0) {
            for (int index = 0; index <videoList.size() ; index++) {
                if (index==i){
                    holder.video_name.setText(videoList.get(index).getName());
                    if (context!=null) {
                        // Skipped when context is null; if the icon fails to load, Glide shows
                        // video_default_image instead.
                        Glide.with(context).load(videoList.get(index).getIcon()).error(R.mipmap.video_default_image).into(holder.video_image);
                    }
                }
            }
        }
        return view;
    }
    static class ViewHolder{
        TextView video_name;
        RoundImageView video_image;

    }
}
