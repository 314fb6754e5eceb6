/*
 * Feeds a two-column grid of periodical covers from a list of ListData items, and sizes every
 * cover from the screen width. The constructor fixes one column width and a 3:4 cover height.
 * getCount pads an odd list to an even number of cells. getView binds a real item, or blanks the
 * padding cell.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.publication.GetPaperCategorysData;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.utils.SizeUtil;

import java.util.List;

public class PeriodicalAdapter extends BaseAdapter {
    private Context context;
    private List<GetPaperCategorysData.ListData> papersInfoList;
    private int columnWidth;
    private int columnHeight;

    public PeriodicalAdapter(Context context, List<GetPaperCategorysData.ListData> papersInfoList) {
        this.context = context;
        this.papersInfoList = papersInfoList;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer maths: on a 1080-px-wide screen where dip2px returns 162, width is (1080−162)/2
        // = 459 and height is 459*4/3 = 612.
        columnWidth = (screenWidth- SizeUtil.dip2px(context,54.0F))/2;
        columnHeight = columnWidth*4/3;
    }

    @Override
    public int getCount(){
        // Rounds the count up to an even number so the last row is full: 5 items give (2+1)*2 = 6
        // cells, 4 give 4, and an empty list gives 0.
        if (papersInfoList.size()%2 == 0){
            return papersInfoList.size()/2*2;
        }else {
            return (papersInfoList.size()/2+1)*2;
        }
    }

    @Override
    public Object getItem(int position){
        // Returns the position itself, not the ListData, so callers must read papersInfoList to
        // get data.
        return position;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        if (convertView==null){
            convertView =  LayoutInflater.from(context).inflate(R.layout.item_periodical,null);
        }
        // A new holder is built on every call and is never stored as a tag, so each bind looks up
        // the child views again.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.coverView = (ImageView) convertView.findViewById(R.id.coverView);
        // Replaces the cover's layout params on every bind, so new and recycled cells get the same
        // fixed size, centred.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(columnWidth,columnHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.coverView.setLayoutParams(layoutParams);
        viewHolder.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        // The padding cell past the end of the list has no data, so its views are cleared.
        if (papersInfoList.size()>position){

            GetPaperCategorysData.ListData listData = papersInfoList.get(position);
            // The stored cover value goes through DescPassUtils.decode before it reaches the image
            // loader.
            String cover = DescPassUtils.decode(listData.getCover());
            ImageLoaderFactory.getImageLoader().displayImage(cover,viewHolder.coverView);
            viewHolder.title_tv.setText(listData.getAppname());
            viewHolder.time_tv.setText(listData.getPublishtime());
        }else {
            // A recycled view may last have shown a real item, so this also stops the padding cell
            // repeating that item's cover and text.
            viewHolder.coverView.setImageDrawable(null);
            viewHolder.title_tv.setText("");
            viewHolder.time_tv.setText("");
        }
        return convertView;
    }

    class ViewHolder{
        ImageView coverView;
        TextView title_tv;
        TextView time_tv;
    }

}
