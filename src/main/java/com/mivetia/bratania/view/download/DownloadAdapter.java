/*
 * Adapts a list of download entities, held by reference, into plain one-line rows. Single
 * downloads show their file name and groups their alias. Rows reuse the platform's
 * simple_list_item_1, and an item's id is its position.
 */
package com.mivetia.bratania.view.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;

import java.util.List;

/**
 * The download tasks: a single download by its file name, a group by its alias.
 */
public class DownloadAdapter extends BaseAdapter {

    private final Context context;
    private final List<AbsEntity> data;

    public DownloadAdapter(Context context, List<AbsEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AbsEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view; only its text is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        AbsEntity entity = data.get(position);
        // Any other entity type gets an empty name, which also clears the text a recycled row
        // still held.
        String name = entity instanceof DownloadEntity ? ((DownloadEntity) entity).getFileName()
                : entity instanceof DownloadGroupEntity ? ((DownloadGroupEntity) entity).getAlias() : "";
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        return convertView;
    }
}
