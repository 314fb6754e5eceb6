/*
 * Holds its own copy of the recording files given to setRecordFileList and builds one row per file
 * from item_record_file. Each row reads name, duration, modification date and size from the file
 * when it is bound. The two buttons of a row share one click handler that passes the file and the
 * pressed view to the listener, which tells the buttons apart by the view.
 */
package com.mivetia.bratania.view.recording.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.utils.MediaUtil;
import com.mivetia.bratania.view.recording.util.FileUtil;
import com.mivetia.bratania.view.recording.util.SizeUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The saved recordings: name, length, date and size, with a "more" button (rename, delete) and
 * a button that sends the recording (readings) or uploads it.
 */
public class RecordListAdapter extends BaseAdapter {

    public interface OnSubViewClickListener {
        void onSubButtonClick(File file, View subView);
    }

    /**
     * One format instance shared by all rows, used only from getView.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private final Context context;
    private final boolean isaudio;
    private final List<File> files = new ArrayList<>();
    private OnSubViewClickListener listener;

    /**
     * @param isaudio true for readings sent with an item, false for recordings to upload
     */
    public RecordListAdapter(Context context, boolean isaudio) {
        this.context = context;
        this.isaudio = isaudio;
    }

    public void setOnSubViewClickListener(OnSubViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter; null just
     * clears it.
     */
    public void setRecordFileList(List<File> list) {
        files.clear();
        if (list != null) {
            files.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_file, parent, false);
        }
        // Final so the click handler below captures this row's file; the shown title drops the
        // suffix through FileUtil.
        final File file = files.get(position);
        ((TextView) convertView.findViewById(R.id.textTitle)).setText(FileUtil.eraseSubFix(file.getName()));
        ((TextView) convertView.findViewById(R.id.textDuration))
                .setText(TimeUtil.msToString(MediaUtil.getDuration(file.getAbsolutePath())));
        ((TextView) convertView.findViewById(R.id.textRecordDate)).setText(dateFormat.format(new Date(file.lastModified())));
        ((TextView) convertView.findViewById(R.id.textFileSize)).setText(SizeUtil.getSizeString(file.length()));
        TextView selected = convertView.findViewById(R.id.buttonSelected);
        selected.setText(isaudio ? R.string.send_out_info : R.string.Ac_Uploading_name);
        // A new handler is set on each bind, so a recycled row reports its current file, not the
        // one it was first built for. With no listener set, both buttons do nothing.
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onSubButtonClick(file, v);
            }
        };
        selected.setOnClickListener(click);
        // The same handler serves both buttons; the listener gets the view to tell "more" from
        // send or upload.
        convertView.findViewById(R.id.buttonMore).setOnClickListener(click);
        return convertView;
    }
}
