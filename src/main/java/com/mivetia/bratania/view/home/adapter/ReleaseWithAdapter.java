/*
 * Shows picked media as square cells about a third of the display width across, each with a delete
 * area, a video badge and an add tile. Subclasses supply the two click actions, and both receive
 * the cell position. The cell size is computed on the first getView and cached in screenWidth,
 * then used for every cell and its child views.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.widget.RatioImageView;

import java.util.ArrayList;

public abstract class ReleaseWithAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater mInflater;
    private final ArrayList<MediaBean> list;
    /**
     * Called with the position when the delete area of a cell is tapped.
     */
    public abstract void OnClick_Item(int position);
    /**
     * Called with the position when the media image or the add tile is tapped.
     */
    public abstract void OnClick_Imageview(int position);
    static class ViewHolder {
        private RatioImageView imageview;
        LinearLayout lin_delete;
        ImageView img_delete;
        ImageView img_video;
        ImageView add;
        TextView tv1;
        LinearLayout line1;
    }
    /**
     * Despite its name, this holds the side length of one cell, not the screen width; 0 means it
     * has not been computed yet.
     */
    private int screenWidth =0;
    public ReleaseWithAdapter(Context context,ArrayList<MediaBean> list) {
        this.context=context;
        this.list=list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the MediaBean itself; a position out of range throws from
        // ArrayList.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReleaseWithAdapter.ViewHolder holder;
        if (convertView == null) {
            // Child views are looked up once per inflated view and reused through the tag. Every
            // setting below is applied again on each bind because the view may be recycled.
            convertView = mInflater.inflate(R.layout.item_post_activity, null);
            holder = new ReleaseWithAdapter.ViewHolder();
            holder.imageview = (RatioImageView) convertView.findViewById(R.id.sdv);
            holder.lin_delete = (LinearLayout) convertView.findViewById(R.id.lin_delete);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.img_video = (ImageView) convertView.findViewById(R.id.img_video);
            holder.add = convertView.findViewById(R.id.add);
            holder.tv1 = convertView.findViewById(R.id.tv1);
            holder.line1 = convertView.findViewById(R.id.line1);
            convertView.setTag(holder);
        }else {
            holder = (ReleaseWithAdapter.ViewHolder) convertView.getTag();
        }
        holder.img_video.setVisibility(View.GONE);
        if(screenWidth ==0){
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Example: a 1080-px-wide display gives (1080−100)/3 = 326 px per cell after integer
            // division.
            screenWidth =(wm.getDefaultDisplay().getWidth()-100)/3;
        }
        ViewGroup.LayoutParams layoutParams = holder.imageview.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        holder.imageview.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams lineParams = holder.line1.getLayoutParams();
        lineParams.width = screenWidth;
        lineParams.height = screenWidth;
        holder.line1.setLayoutParams(lineParams);

        ViewGroup.LayoutParams layoutParams2 = holder.lin_delete.getLayoutParams();
        // With a 326 px cell, the delete area and the video badge are 108 px and the delete icon
        // is 81 px.
        layoutParams2.width = screenWidth/3;
        layoutParams2.height = screenWidth/3;
        holder.lin_delete.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = holder.img_delete.getLayoutParams();
        layoutParams3.width = screenWidth/4;
        layoutParams3.height = screenWidth/4;
        holder.img_delete.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = holder.img_video.getLayoutParams();
        layoutParams4.width = screenWidth/3;
        layoutParams4.height = screenWidth/3;
        holder.img_video.setLayoutParams(layoutParams4);
        // Only Video items show the play badge; every other type hides it, so a recycled cell does
        // not keep an old badge.
        if(list.get(position).getType()== MediaBean.Type.Video){
            holder.img_video.setVisibility(View.VISIBLE);
        }else {
            holder.img_video.setVisibility(View.GONE);
        }
        // The path is loaded for every item type, including Add.
        Glide.with(context).load(list.get(position).getPath()).into(holder.imageview);


        ViewGroup.LayoutParams params = holder.add.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        holder.add.setLayoutParams(params);
        // An Add entry shows the add tile and its label. getAdd picks the label: general_add_video
        // for Video, and general_add_video_picture for anything else.
        if(list.get(position).getType()== MediaBean.Type.Add){
            if(list.get(position).getAdd()==MediaBean.Type.Video){
                holder.tv1.setText(R.string.general_add_video);
            }else {
                holder.tv1.setText(R.string.general_add_video_picture);
            }
            holder.tv1.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.VISIBLE);
        }else{
            holder.tv1.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so each lambda captures the position of the item
        // shown now.
        holder.lin_delete.setOnClickListener(v -> OnClick_Item(position));
        holder.imageview.setOnClickListener(v -> OnClick_Imageview(position));
        holder.add.setOnClickListener(view -> OnClick_Imageview(position));
        return convertView;
    }

}
