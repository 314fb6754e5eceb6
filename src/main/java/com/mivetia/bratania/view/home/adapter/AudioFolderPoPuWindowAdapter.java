/*
 * Lists audio files, one row per File. Each row shows the file name without its suffix, a duration
 * read from the media at bind time, the last-modified day in yy-MM-dd form, and a formatted size.
 * The more button is hidden, and row taps report the current adapter position to the subclass's
 * onItemClick.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.utils.MediaUtil;
import com.mivetia.bratania.view.recording.util.FileUtil;
import com.mivetia.bratania.view.recording.util.SizeUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class AudioFolderPoPuWindowAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    /**
     * One static formatter serves every row; "yy-MM-dd" gives a two-digit year, then month and
     * day.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd");
    protected abstract void onItemClick(int position);
    protected AudioFolderPoPuWindowAdapter(Context context, List<File> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.textTitle, FileUtil.eraseSubFix(item.getName()));
        helper.setText(R.id.textDuration, TimeUtil.msToString(MediaUtil.getDuration(item.getAbsolutePath())));
        helper.setText(R.id.textRecordDate, sSimpleDateFormat.format(new Date(item.lastModified())));
        helper.setText(R.id.textFileSize, SizeUtil.getSizeString(item.length()));
        helper.setGone(R.id.buttonMore, false);

        helper.itemView.setOnClickListener(v -> onItemClick(helper.getAdapterPosition()));
    }
}
