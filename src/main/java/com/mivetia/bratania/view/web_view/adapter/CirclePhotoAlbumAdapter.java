/*
 * Shows a list of MediaBean items as square grid cells, each with a thumbnail loaded by Glide, a
 * delete button, a video badge, a description strip and an add tile. getView reuses inflated cells
 * through a ViewHolder kept in the view tag, sizes every child from one cached cell width, then
 * shows or hides the add tile and video badge by the item's type. Taps go to four abstract
 * callbacks, so a subclass decides what delete, open, edit description and add do. The adapter
 * itself never changes the list it was given.
 */
package com.mivetia.bratania.view.web_view.adapter;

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
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.widget.RatioImageView;

import java.util.ArrayList;

public abstract class CirclePhotoAlbumAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater mInflater;
    private final ArrayList<MediaBean> list;
    /**
     * Zero means not yet measured; getView fills it on its first call and keeps it for the
     * adapter's lifetime.
     */
    private int cellSize = 0;

    public CirclePhotoAlbumAdapter(Context context, ArrayList<MediaBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids follow the position, not the item, so an item's id changes when items before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_circle_photo_album, null);
            viewHolder = new ViewHolder();
            viewHolder.imageview = (RatioImageView) view.findViewById(R.id.sdv);
            viewHolder.lin_delete = (LinearLayout) view.findViewById(R.id.lin_delete);
            viewHolder.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            viewHolder.img_video = (ImageView) view.findViewById(R.id.img_video);
            viewHolder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            viewHolder.add = (ImageView) view.findViewById(R.id.add);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A recycled cell may still show the badge from its previous item, so it is hidden first
        // and set again per type further down.
        viewHolder.img_video.setVisibility(View.GONE);
        if (cellSize == 0) {
            // Three cells per row, computed once from the display width
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The value is in pixels, with 100 taken off before dividing. For example, a 1080
            // width gives (1080 - 100) / 3 = 326, so the delete area is 108, the delete icon 81
            // and the description strip 326 by 81.
            cellSize = (wm.getDefaultDisplay().getWidth() - 100) / 3;
        }

        ViewGroup.LayoutParams layoutParams = viewHolder.imageview.getLayoutParams();
        layoutParams.width = cellSize;
        layoutParams.height = cellSize;
        viewHolder.imageview.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams12 = viewHolder.lin_delete.getLayoutParams();
        layoutParams12.width = cellSize / 3;
        layoutParams12.height = cellSize / 3;
        viewHolder.lin_delete.setLayoutParams(layoutParams12);

        ViewGroup.LayoutParams layoutParams1 = viewHolder.img_delete.getLayoutParams();
        layoutParams1.width = cellSize / 4;
        layoutParams1.height = cellSize / 4;
        viewHolder.img_delete.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = viewHolder.img_video.getLayoutParams();
        layoutParams2.width = cellSize / 3;
        layoutParams2.height = cellSize / 3;
        viewHolder.img_video.setLayoutParams(layoutParams2);


        ViewGroup.LayoutParams layoutParams3 = viewHolder.tv_desc.getLayoutParams();
        layoutParams3.width = cellSize;
        layoutParams3.height = cellSize / 4;
        viewHolder.tv_desc.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = viewHolder.add.getLayoutParams();
        layoutParams4.width = cellSize;
        layoutParams4.height = cellSize;
        viewHolder.add.setLayoutParams(layoutParams4);

        // The add tile has the same size as the image, so when it is visible it covers the
        // thumbnail area of that cell.
        if (list.get(position).getType() == MediaBean.Type.Add) {
            viewHolder.add.setVisibility(View.VISIBLE);
        } else {
            viewHolder.add.setVisibility(View.GONE);
        }





        // An item with no description shows the editor prompt string instead, so the strip is
        // never blank.
        if (!TextUtil.isEmpty(list.get(position).getDesc())) {
            viewHolder.tv_desc.setText( list.get(position).getDesc());
        } else {
            viewHolder.tv_desc.setText(R.string.Ac_CirclePhotoAlbum_editor_picture_information);
        }


        if (list.get(position).getType() == MediaBean.Type.Video) {
            viewHolder.img_video.setVisibility(View.VISIBLE);
        }else {
            viewHolder.img_video.setVisibility(View.GONE);
        }
        // The path is loaded for every type, Add items included.
        Glide.with(context).load(list.get(position).getPath()).into(viewHolder.imageview);

        // Listeners are set again on each bind so that the position they capture matches the item
        // now in a recycled cell.
        viewHolder.lin_delete.setOnClickListener(v -> OnClickDelete(position));

        viewHolder.imageview.setOnClickListener(v -> OnClickImageview(position));

        viewHolder.add.setOnClickListener(v -> OnClickAdd());

        viewHolder.tv_desc.setOnClickListener(v -> OnClickDesc(position));

        return view;
    }

    public abstract void OnClickDelete(int position);

    public abstract void OnClickImageview(int position);

    public abstract void OnClickDesc(int position);

    /**
     * Unlike the other callbacks this one gets no position, so the add action does not depend on
     * which cell was tapped.
     */
    public abstract void OnClickAdd();


    /**
     * Fields are looked up once when a cell is inflated and reused for every later bind of that
     * cell.
     */
    static class ViewHolder {
        LinearLayout lin_delete;

        ImageView img_delete;

        ImageView img_video;

        ImageView add;

        private RatioImageView imageview;

        TextView tv_desc;
    }
}
