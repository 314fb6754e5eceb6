/*
 * Shows each Albumed of the given list as one line of text holding its title, in the platform's
 * simple one-line row. The list is held, not copied, so a caller that changes it must call
 * notifyDataSetChanged itself.
 */
package com.mivetia.bratania.view.recording.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.bratania.core.mode.album.Albumed;

import java.util.List;

/**
 * The user's albums by title, to choose the album of an upload.
 */
public class AumbleListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Albumed> list;

    public AumbleListAdapter(Context context, List<Albumed> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Albumed getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row, not the album, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and only the title is set again on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getTitle());
        return convertView;
    }
}
