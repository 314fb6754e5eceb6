/*
 * Shows the download list screen. On creation it sets the layout, clears the fullscreen flag so a
 * white status bar is shown, registers with Aria's download module and copies every task Aria
 * reports into mData. That list is then bound to a DownloadAdapter on the list view. The back
 * image button closes the activity.
 */
package com.mivetia.bratania.view.download;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.ALog;
import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.widget.ListViewWithNavigation;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：下载列表
 */

public class DownloadingActivity extends BaseActivity implements View.OnClickListener {


    public static final String PARAM_IS_PUSH_MES = "param_is_push_mes";
    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_Downloading_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_downloading);
        //显示状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white), true);

        // Registers this activity with Aria's download module before the task list is read.
        Aria.download(this).register();
        List<AbsEntity> list = Aria.download(this).getTotalTaskList();
        if (list != null && !list.isEmpty()) {
            for (AbsEntity entity : list) {
                // Single-file tasks are logged by file name and group tasks by alias. The cast
                // assumes that any entity which is not a DownloadEntity is a DownloadGroupEntity.
                Log.i("me_download",isSimpleDownload(entity) ? ((DownloadEntity) entity).getFileName() : ((DownloadGroupEntity) entity).getAlias());
            }
            mData.addAll(list);
        }
        // This must run before the adapter is set, because listview_down stays null until intview
        // looks it up.
        intview();
        mAdapter = new DownloadAdapter(DownloadingActivity.this, mData);
        listview_down.setAdapter(mAdapter);
        Tools.getMemoryFree(DownloadingActivity.this,Tools.getInternalToatalSpace(this));
    }

    /**
     * Filled once in onCreateMainView. It stays empty when Aria returns null or no tasks.
     */
    private List<AbsEntity> mData = new ArrayList<>();
    private DownloadAdapter mAdapter;
    private boolean isnewsObject;
    private String audiolist, audio;
    /**
     * True for single-file tasks. Group entities and any other AbsEntity subclass give false.
     */
    private boolean isSimpleDownload(AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    private LinearLayout remove_list;
    private ListViewWithNavigation listview_down;

    @SuppressLint("ResourceAsColor")
    private void intview() {
        listview_down = findViewById(R.id.listview_down);
        //返回键
        upload_back = findViewById(R.id.upload_back);
        upload_back.setOnClickListener(this);

    }

    private ImageView upload_back;//返回键

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled, so clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.upload_back://上一步
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void running(DownloadTask task) {
    }

    void groupTaskRunning(DownloadGroupTask task) {
        // Logs the group's task name under the tag groupTaskRunning.
        ALog.d("groupTaskRunning", String.format("group【%s】running", task.getTaskName()));
    }
}
