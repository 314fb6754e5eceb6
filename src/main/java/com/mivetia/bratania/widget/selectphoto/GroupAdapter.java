/*
 * Binds folder summaries (ImageBean) to list rows that show a cover thumbnail, the folder name and
 * the item count in parentheses. Rows are inflated once and then recycled through a ViewHolder
 * stored as the row's tag. Images load through the ImageLoader singleton. For the video group the
 * cover path is a JSON string, so getView parses it and loads its thumbnail field instead.
 */
package com.mivetia.bratania.widget.selectphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAdapter extends BaseAdapter {

    private List<ImageBean> list;
    
    private ImageLoader imageLoader;

    private Activity context;

    private ListView mListView;

    private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象

    protected LayoutInflater mInflater;

    /**
     * The context must be an Activity or the cast throws; getView inflates new rows through the
     * inflater built here.
     */
    public GroupAdapter(Context context, List<ImageBean> list, ListView mListView) {
        this.context = (Activity) context;
        this.list = list;
        this.mListView = mListView;
        mInflater = LayoutInflater.from(context);
    }

    public GroupAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder mViewHolder = null;
        ImageBean mImageBean = list.get(position);
        String path = mImageBean.getTopImagePath();
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.grid_group_item, null);
            mViewHolder.mImageView = (MyImageView) convertView.findViewById(R.id.album_image);
            mViewHolder.mTextViewTitle = (TextView) convertView.findViewById(R.id.album_name);
            mViewHolder.mTextViewCounts = (TextView) convertView.findViewById(R.id.album_num);
            mViewHolder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();

            // A recycled row may still show the previous folder's cover, so it is reset to the
            // default image before the new load starts.
            mViewHolder.mImageView.setImageResource(R.drawable.icon_image_default);
        }
        
        mViewHolder.mTextViewTitle.setText(mImageBean.getFolderName());
        mViewHolder.mTextViewCounts.setText("(" + Integer.toString(mImageBean.getImageCounts()) + ")");
        // 给ImageView设置路径Tag
        mViewHolder.mImageView.setTag(path);
        // Media type 1 is set only for the video group, whose top path is JSON text such as
        // {"ThumbPath":"/t.jpg","fileUri":"/v.mp4","duration":5000}, so the thumbnail path is read
        // from it. If the text does not parse, the error is only printed and no image is
        // requested.
        if (mImageBean.getMediaType() == 1) {
            JSONObject json;
            try {
                json = new JSONObject(path);
                String videoThumbPath = json.getString(PhotoListActivity.THUMB_PATH);
                ImageLoader.getInstance().displayImage(videoThumbPath, mViewHolder.mImageView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ImageLoader.getInstance().displayImage(path, mViewHolder.mImageView);
        }
        return convertView;
    }

    /**
     * Caches a row's three child views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public MyImageView mImageView;

        public TextView mTextViewTitle;

        public TextView mTextViewCounts;
    }
}
