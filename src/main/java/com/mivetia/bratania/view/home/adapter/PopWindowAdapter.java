/*
 * Binds a list of LunguagesMenu entries to rows that show a language name and its icon. Each row
 * is a fixed 120 px tall and as wide as its parent. A view holder is created once per inflated row
 * and reused through the view's tag.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.home.api.LunguagesMenu;

import java.util.ArrayList;

public class PopWindowAdapter extends BaseAdapter {
    private ArrayList<LunguagesMenu> typeSelectlist = new ArrayList<LunguagesMenu>();
    private Context context;


    public PopWindowAdapter(Context context, ArrayList<LunguagesMenu> typeSelectlist) {
        this.context = context;
        // The given list is stored as is and replaces the empty initial list, so getCount needs a
        // non-null argument.
        this.typeSelectlist=typeSelectlist;
    }

    @Override
    public int getCount() {
        return typeSelectlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the LunguagesMenu entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView =  LayoutInflater.from(context).inflate(R.layout.item_pop_adapter, null);
            // The row height is set in raw pixels, so its on-screen size changes with screen
            // density.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            viewHolder = new ViewHolder();
            viewHolder.countries = (ImageView) convertView.findViewById(R.id.iv_countries);
            viewHolder.language = (TextView) convertView.findViewById(R.id.tv_language);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Only the entry whose index equals position is bound, which gives the same result as
        // get(position); an empty list binds nothing.
        for (int i=0;typeSelectlist!=null && typeSelectlist.size()>0&& i< typeSelectlist.size();i++){
            if (i==position){
                viewHolder.language.setText(typeSelectlist.get(i).getLanguage());
                // If the icon fails to load, Glide shows avatar_def instead.
                Glide.with(context).load(typeSelectlist.get(i).getIcon()).error(R.mipmap.avatar_def).into(viewHolder.countries);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView countries;
        TextView language;
    }
}
