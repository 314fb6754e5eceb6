/*
 * Binds a list of VideoijkBean entries to list rows that show each stream name. Entries whose
 * isSelect() is true get a highlighted background. The list is held by reference, so edits to it
 * appear after the adapter is told the data changed.
 */
package com.mivetia.bratania.view.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.video.bean.VideoijkBean;

import java.util.List;

public class StreamSelectAdapter extends BaseAdapter {
    private List<VideoijkBean> listVideos;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public StreamSelectAdapter(Context context, List<VideoijkBean> listVideos) {
        this.mContext = context;
        this.listVideos = listVideos;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return listVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return listVideos.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its TextView cached in a ViewHolder tag only when no recycled view
        // is offered; recycled rows reuse the cached lookup.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.simple_player_list_item, null);
            holder = new ViewHolder();
            holder.streamName = (TextView) convertView.findViewById(R.id.simple_player_stream_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoijkBean videoijkBean = listVideos.get(position);
        String stream = videoijkBean.getStream();

        holder.streamName.setText(stream);

        // Both branches set a background, so a recycled row never keeps the previous entry's
        // highlight.
        if (videoijkBean.isSelect()){
            holder.streamName.setBackgroundResource(R.drawable.text_number);
        }else {
            holder.streamName.setBackgroundResource(R.drawable.text_transparent);

        }

        return convertView;
    }


    class ViewHolder {
        public TextView streamName;

    }
}
