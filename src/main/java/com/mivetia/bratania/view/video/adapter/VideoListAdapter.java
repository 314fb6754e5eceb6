/*
 * Fills video list rows with a title, a cover image loaded through Glide and a formatted time. It
 * highlights the one entry whose id equals the id given at construction. That highlight shows the
 * GIF view and the tv_delagate label and turns the title red; every other row hides both and uses
 * dark gray. The video list is held by reference and read on each bind.
 */
package com.mivetia.bratania.view.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.video.Videomodel;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class VideoListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private ArrayList<Videomodel.mvideos> mVideos;
    /**
     * Compared with each entry's getId() through videoid.equals, so it must not be null or binding
     * throws.
     */
    private String videoid;

    public VideoListAdapter(Context context, ArrayList<Videomodel.mvideos> videos,String id) {
        this.mContext = context;
        this.mVideos = videos;
        this.videoid=id;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideos.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_videolist, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_delagate = (TextView) convertView.findViewById(R.id.tv_delagate);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.gif_ImgView = (GifImageView) convertView.findViewById(R.id.gif_ImgView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Videomodel.mvideos mvideos = mVideos.get(position);
        // Title, cover and time are each written only when the entry's value is non-empty.
        if (!TextUtil.isEmpty(mvideos.getName())) {
            holder.tv_title.setText(mvideos.getName());
        }
        if (!TextUtil.isEmpty(mvideos.getIcon())) {
            // Glide fetches and decodes the icon off the main thread and sets it on the cover view
            // when ready.
            Glide.with(mContext).load(mvideos.getIcon()).into(holder.img_cover);
        }
        if (!TextUtil.isEmpty(mvideos.getTime())) {
            // Before each time is formatted, the configured timezone, when present and non-empty,
            // is handed to Tool. This runs on every bind of a row that has a time, not once.
            if (NMApplicationContext.getInstance().getConfigurationMode() != null
                    && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
            }
            holder.tv_time.setText(Tool.formatDateTime(mvideos.getTime(), mContext));
        }
        // Both branches set visibility and title color, so a recycled row loses a highlight left
        // from another entry.
        if (videoid.equals(mvideos.getId())){
            holder.gif_ImgView.setVisibility(View.VISIBLE);
            holder.tv_delagate.setVisibility(View.VISIBLE);
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.audio_red));
        }else {
            holder.gif_ImgView.setVisibility(View.GONE);
            holder.tv_delagate.setVisibility(View.GONE);
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
        }

        return convertView;
    }


    class ViewHolder {

        private GifImageView gif_ImgView;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_delagate;
        public ImageView img_cover;
    }


}
