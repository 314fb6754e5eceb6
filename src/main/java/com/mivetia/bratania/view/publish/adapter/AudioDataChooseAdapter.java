/*
 * Adapter that shows local audio files as rows: file name without its extension, duration,
 * last-modified date as yy-MM-dd, and a cover image looked up by the file's path. A tap on the row
 * goes to the abstract onItemClick with its position. The delete, editor and release views are
 * registered as child-click targets, so the host handles them through the base adapter's
 * child-click listener.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.utils.MediaUtil;
import com.mivetia.bratania.view.recording.util.FileUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;
import com.mivetia.bratania.widget.XCRoundRectImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 本地音频列表Adapter
 */
public abstract class AudioDataChooseAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    // 定义时间格式
    private final static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd");

    /**
     * 构造方法
     */
    protected AudioDataChooseAdapter(Context context, List<File> archiveList) {
        // The context argument is not kept; Glide uses the base adapter's own mContext.
        super(R.layout.item_audio_data_choose, archiveList);
    }

    /**
     * Duration is read from the file through MediaUtil on every bind, so each scroll back onto a
     * row reads the file again.
     */
    @Override
    protected void convert(BaseViewHolder helper, final File item) {
        ((TextView) helper.getView(R.id.tv_1)).setText(FileUtil.eraseSubFix(item.getName()));
        ((TextView) helper.getView(R.id.tv_2)).setText(TimeUtil.msToString(MediaUtil.getDuration(item.getAbsolutePath())));
        ((TextView) helper.getView(R.id.tv_3)).setText(sSimpleDateFormat.format(new Date(item.lastModified())));
        XCRoundRectImageView headPortrait = (XCRoundRectImageView) helper.getView(R.id.audio_img);
        //Glide加载图片
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.item_audioimage)//请求失败时显示的图片
                .placeholder(R.drawable.item_audioimage)//加载成功前显示的图片
                .fallback(R.drawable.item_audioimage);//url为空时显示的图片
        // "" + item gives the File's path string, used as the key for the stored cover; a null
        // result shows the fallback image and a failed load shows the error image.
        Glide.with(mContext).load(LitePalManager.AudioImgFind("" + item)).apply(requestOptions).into(headPortrait);
        // The position is read when the click happens, not at bind time, so it stays right after
        // rows shift; it can be -1 (NO_POSITION) while the row is being removed.
        helper.itemView.setOnClickListener(v -> onItemClick(helper.getAdapterPosition()));
        // 设置item点击监听（记得，需要关联的控件ID）
        helper.addOnClickListener(R.id.delete, R.id.editor, R.id.release);
    }

    /**
     * item点击监听
     */
    protected abstract void onItemClick(int position);
}
