/*
 * Shows subtitle rows built from two parallel lists, pairing the text at a position in translate
 * with the text at the same position in yuantranslate. One selected row is marked with a red icon
 * and stronger text color. The row count comes from translate alone, so yuantranslate must hold at
 * least as many entries. Calling setPosition moves the selection and redraws the list, and isPop
 * only changes which color the selected row's text uses.
 */
package com.mivetia.bratania.view.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.video.VideoDetailMode;

import java.util.ArrayList;
import java.util.List;

public class SubtitleListAdapter extends BaseAdapter {
    private Context context;
    /**
     * When true the selected row's text is white, otherwise black; unselected rows are gray either
     * way.
     */
    private boolean isPop;
    /**
     * Index of the selected row; starting at 0 means the first row is highlighted until
     * setPosition is called.
     */
    private int isSelect = 0;
    private List<VideoDetailMode.TranslateBean> translate = new ArrayList<>();
    private List<VideoDetailMode.TranslateBean> yuantranslate = new ArrayList<>();

    public SubtitleListAdapter(Context context, List<VideoDetailMode.TranslateBean> translate, List<VideoDetailMode.TranslateBean> yuantranslate, boolean isPop) {
        this.context = context;
        this.translate = translate;
        this.yuantranslate = yuantranslate;
        this.isPop = isPop;
    }


    @Override
    public int getCount() {
        return translate.size();
    }

    @Override
    public VideoDetailMode.TranslateBean getItem(int i) {
        return translate.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subtitle_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.subtitle_text = (TextView) convertView.findViewById(R.id.subtitle_text);
            viewHolder.subtitle_otext = (TextView) convertView.findViewById(R.id.subtitle_otext);
            viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets both text colors and the icon, so a recycled row carries no styling
        // from the position it showed before.
        if (isPop) {
            if (isSelect == position) {
                viewHolder.subtitle_text.setTextColor(Color.WHITE);
                viewHolder.subtitle_otext.setTextColor(Color.WHITE);
                viewHolder.iv_select.setImageResource(R.mipmap.modify_red);
            } else {
                viewHolder.subtitle_text.setTextColor(Color.GRAY);
                viewHolder.subtitle_otext.setTextColor(Color.GRAY);
                viewHolder.iv_select.setImageResource(R.mipmap.modify_gray);
            }
        } else {
            if (isSelect == position) {
                viewHolder.subtitle_text.setTextColor(Color.BLACK);
                viewHolder.subtitle_otext.setTextColor(Color.BLACK);
                viewHolder.iv_select.setImageResource(R.mipmap.modify_red);
            } else {
                viewHolder.subtitle_text.setTextColor(Color.GRAY);
                viewHolder.subtitle_otext.setTextColor(Color.GRAY);
                viewHolder.iv_select.setImageResource(R.mipmap.modify_gray);
            }

        }
        // Only the pass where i equals position writes, so both texts come from the entries at
        // this row's position.
        for (int i = 0; i < translate.size(); i++) {
            if (i == position) {
                viewHolder.subtitle_otext.setText(yuantranslate.get(i).getText());
                viewHolder.subtitle_text.setText(translate.get(i).getText());
            }
        }


        return convertView;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows, so the old and new selected
     * rows restyle together. Position is not bounds-checked; an out-of-range value simply matches
     * no row.
     */
    public void setPosition(int position) {
        isSelect = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView subtitle_text;
        TextView subtitle_otext;
        ImageView iv_select;
    }
}
