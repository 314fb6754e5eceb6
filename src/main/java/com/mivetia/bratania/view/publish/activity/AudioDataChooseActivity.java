/*
 * Lists the recording files in the directory given by Config, newest first, and lets the user
 * pick, edit or delete one. A row tap or the release button closes the activity through
 * finish(String, String, int) with Audio_SELECTOR_RESULT_CODE, and the editor button closes it
 * with AudioEditor_SELECTOR_RESULT_CODE. The shared files list backs both the adapter and every
 * click handler, so adapter positions index straight into it. Deleting goes through a dialog that
 * removes the LitePal image record, the file and the list entry, then refreshes the adapter.
 * initView must run before initData, because initData configures recycler.
 */
package com.mivetia.bratania.view.publish.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.publish.adapter.AudioDataChooseAdapter;
import com.mivetia.bratania.view.recording.Config;
import com.mivetia.bratania.view.recording.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AudioDataChooseActivity extends AppActivity {
    /**
     * The caller reads the result code to tell an edit request (0x2906) from a plain selection
     * (0x2905).
     */
    private static final int AudioEditor_SELECTOR_RESULT_CODE=0x2906;
    private static final int Audio_SELECTOR_RESULT_CODE=0x2905;
    RecyclerView recycler;
    AudioDataChooseAdapter audioDataChooseAdapter;
    @Override
    protected void initView() {
        recycler=findViewById(R.id.recycler);
    }
    /**
     * Positions from the adapter callbacks index into this list, so it must stay in step with what
     * the adapter shows.
     */
    List<File> files;
    @Override
    protected void initData() {

        files=applyOrder(listRecordFiles());
        audioDataChooseAdapter=new AudioDataChooseAdapter(this,files){
            @Override
            protected void onItemClick(int position) {
                // A whole-row tap returns only the path with an empty image string, unlike the
                // release button, which also looks up the image.
                finish(files.get(position).toString(),"",Audio_SELECTOR_RESULT_CODE);
            }
        };
        // delete() only shows a dialog; the file and its image record are removed when the user
        // confirms.
        audioDataChooseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.delete:
                    delete(files.get(position),position);
                    break;
                case R.id.editor:
                    finish(files.get(position).toString(),LitePalManager.AudioImgFind(files.get(position).toString()),AudioEditor_SELECTOR_RESULT_CODE);
                    break;
                case R.id.release:
                    finish(files.get(position).toString(),LitePalManager.AudioImgFind(files.get(position).toString()),Audio_SELECTOR_RESULT_CODE);
                    break;
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(audioDataChooseAdapter);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
    }

    public void delete(final File file, final int index) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(getString(R.string.confirm_delete) + FileUtil.eraseSubFix(file.getName()))
                .setNegativeButton(android.R.string.ok, (dialog, which) -> {
                    // When the monkey test tool drives the UI, the dialog button deletes nothing.
                    if(ActivityManager.isUserAMonkey()){
                        return;
                    }
                    // The record is keyed by the file's modification day, so it goes before the file.
                    LitePalManager.AudioImgDelete(""+file);
                    file.delete();
                    // index was captured when the dialog was built, and replaceData keeps the
                    // adapter aligned with files so later positions still match.
                    files.remove(index);
                    audioDataChooseAdapter.replaceData(files);
                })
                .setPositiveButton(android.R.string.cancel,null)
                .create()
                .show();
    }

    /**
     * Puts the path under "audio_titles_url" and the image under "audio_img", uses Code as the
     * result code, then closes the activity.
     */
    public void finish(String titles_url,String img,int Code){
        Intent intent=new Intent();
        intent.putExtra("audio_titles_url", titles_url);
        intent.putExtra("audio_img", img);
        setResult(Code, intent);
        finish();
    }

    // Newest files first
    private static final Comparator<File> sDecListComparator = (a, b) -> Long.compare(b.lastModified(), a.lastModified());
    /**
     * Sorts in place and returns the same list; for example, lastModified values 100, 300 and 200
     * come out as 300, 200, 100.
     */
    private List<File> applyOrder(List<File> listFile) {
        Collections.sort(listFile, sDecListComparator);
        return listFile;
    }
    /**
     * listFiles returns null when the path is not a readable directory, and that case yields an
     * empty list. Names are lowercased before the suffix test, so the match ignores case only when
     * Config.mSubFix is itself lowercase.
     */
    private List<File> listRecordFiles() {
        List<File> list = new ArrayList<>();
        File file = new File(Config.getInstance(this));
        File[] files = file.listFiles((file1, name) -> name.toLowerCase().endsWith(Config.mSubFix));
        if (files != null) {
            Collections.addAll(list, files);
        }
        return list;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_data_choose;
    }
}
