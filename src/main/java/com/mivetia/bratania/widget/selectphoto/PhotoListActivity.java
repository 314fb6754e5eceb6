/*
 * Scans the device's external media store on a background thread and groups entries: JPEG and PNG
 * images by their parent folder name, and all videos under one group. The worker fills mGruopMap
 * and posts SCAN_OK, and the main-thread handler turns the map into ImageBean rows for
 * GroupAdapter. Tapping a group opens ShowPhotoImageActivity with that group's entries. Its OK
 * result is repackaged for WeiboEditorActivity and returned to this activity's caller.
 */
package com.mivetia.bratania.widget.selectphoto;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.utils.TrimVideoUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.advertising.WeiboEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListActivity extends BaseActivity{

    private static final String TAG = "PhotoListActivity";

    /**
     * Message code the scan thread posts when it ends, whether the scan worked or not.
     */
    private static final int SCAN_OK = 1;
    
    private static final int SCAN_ON = 2;

    private ProgressDialog mProgressDialog;
    
    /**
     * 扫描得到的按文件夹分组的图片信息
     */
    private HashMap<String, List<String>> mGruopMap = new HashMap<String, List<String>>();

    /**
     * 扫描拿到所有的图片文件夹
     */
    private List<ImageBean> list = new ArrayList<ImageBean>();

    private GroupAdapter adapter;
    
    private ListView photo_list;
    
    /**
     * Request code for ShowPhotoImageActivity; onActivityResult acts only on this code paired with
     * RESULT_OK.
     */
    private static int SELECT_PHOTO_CODE = 1;
    
    /**
     * Name of the single group that holds every video. onCreateMainView sets it from the
     * general_video string before the scan starts, and subGroupOfImage compares keys with that
     * same string to mark the group as video.
     */
    public static String PARENT_FILE_NAME = "";
    
    /**
     * Keys of the JSON text stored for each video: the thumbnail path, the video file path and the
     * MediaStore duration.
     */
    public static final String THUMB_PATH = "ThumbPath";
    
    public static final String VIDEO_URL = "fileUri";
    
    public static final String VIDEO_DURATION = "duration";

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * touch the dialog and the ListView. It reads mGruopMap only once SCAN_OK arrives, which the
     * worker posts after its last write.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCAN_OK:
                    mProgressDialog.dismiss();
                    // 绑定数据
                    list = subGroupOfImage(mGruopMap);
                    adapter = new GroupAdapter(PhotoListActivity.this, list, photo_list);
                    photo_list.setAdapter(adapter);
                    break;
            }
        };
    };
    
    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_PhotoList_name);
    }

    @Override
    protected void onCreateMainView() {
        // Must be set before initWjComplit starts the scan, because the worker reads it for every
        // video.
        PARENT_FILE_NAME = getString(R.string.general_video);
        setMainView(R.layout.photolist_activity);
        showNavigationBar(false);
        hideToolBar(false);
        navigationBar.setWhiteMode();
        navigationBar.setTitle(NMApplicationContext.getInstance().getSetting().optString("album"));
        final TextView tv_cancel = new TextView(context);
        tv_cancel.setText(NMApplicationContext.getInstance().getSetting().optString("cancel"));
        tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_cancel.setTextColor(getResources().getColor(R.color.dark_gray));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initWjComplit();
    }
    
    /**
     * Called once from onCreateMainView; it starts the scan and then wires up item clicks.
     */
    public void initWjComplit() {
        photo_list = (ListView) findViewById(R.id.photo_list);
        // 利用ContentProvider扫描手机中的图片，此方法在运行在子线程
        getImages();
        photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list, which the handler rebuilt from mGruopMap, so the
                // folder name maps back to that group's entries. The cast holds because every map
                // value is created as an ArrayList. For the video group these entries are JSON
                // strings, not file paths.
                List<String> lists = mGruopMap.get(list.get(position).getFolderName());
                Intent intent = new Intent(PhotoListActivity.this, ShowPhotoImageActivity.class);
                intent.putStringArrayListExtra("data", (ArrayList<String>) lists);
                intent.putExtra("ParentFileName", list.get(position).getFolderName());
                startActivityForResult(intent, SELECT_PHOTO_CODE);
            }
        });
    }
 
    /**
     * 对选择的照片做进一步处理
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels and other request codes fall through and leave this activity open.
        if (requestCode == SELECT_PHOTO_CODE && resultCode == RESULT_OK) {
            // The selection and folder name are read through IntentObjectPool and re-put under
            // PhotoListselectPic and ParentFileName. This activity then finishes with RESULT_OK,
            // so its own caller receives them.
            List<String> selectPhoto = (List<String>) IntentObjectPool.getObjectExtra(data, "selectPic", null);
            String parentFileName = (String) IntentObjectPool.getObjectExtra(data, "ParentFileName", null);
            
            Intent intent = new Intent(PhotoListActivity.this, WeiboEditorActivity.class);
            IntentObjectPool.putObjectExtra(intent, "PhotoListselectPic", selectPhoto);
            IntentObjectPool.putObjectExtra(intent, "ParentFileName", parentFileName);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * 利用ContentProvider扫描手机中的图片和视频，此方法运行在子线程中
     */
    private void getImages() {
        // Without mounted external storage only a toast is shown: no dialog, no thread, and the
        // list never gets an adapter.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, getString(R.string.general_no_storage), Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null,NMApplicationContext.getInstance().getSetting().optString("loading"));

        // The worker runs the content-provider queries off the main thread and hands results back
        // only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Images are filtered by MIME type to JPEG and PNG and ordered by DATE_MODIFIED
                // with no direction, which SQL sorts ascending.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" },
                        MediaStore.Images.Media.DATE_MODIFIED);
                Cursor cursor = null;
                try {
                    if (mCursor != null) {
                        // Each image is keyed by the name, not the path, of its parent directory,
                        // and the stored value is the image's own absolute path. For example,
                        // /sdcard/DCIM/Camera/a.jpg goes under key Camera with value
                        // /sdcard/DCIM/Camera/a.jpg. Folders with the same name in different
                        // places therefore share one group.
                        while (mCursor.moveToNext()) {
                            // 获取图片的路径
                            String path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            // 获取该图片的父路径名
                            File parentFile = new File(path);
                            String parentName = parentFile.getParentFile().getName();
                            String parentPath = parentFile.getAbsolutePath();
                            if (!mGruopMap.containsKey(parentName)) {
                                List<String> chileList = new ArrayList<String>();
                                chileList.add(parentPath);
                                mGruopMap.put(parentName, chileList);
                            } else {
                                mGruopMap.get(parentName).add(parentPath);
                            }
                        }
                        // Closed here before mCursor is reused for videos; if the loop throws, the
                        // finally block closes it instead.
                        mCursor.close();
                    }
                    
                    
                    Uri myVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//视屏文件专用Uri
                    String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                    // Videos are queried with no filter and ordered by DATE_MODIFIED ascending.
                    mCursor = mContentResolver.query(myVideoUri, new String[] { MediaStore.Video.Media.DATA,MediaStore.Video.Media._ID,
                                 MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE }, null, null,
                                MediaStore.Video.Media.DATE_MODIFIED);
                    if (mCursor != null) {
                        while(mCursor.moveToNext()){
                            JSONObject videoJSON = new JSONObject();
                            String videoThumbPath = "";
                            // The _ID is used to look up the thumbnail row whose VIDEO_ID matches,
                            // with one extra query per video.
                            int id = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));  
                            long videoDuration = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));  
                            // 获取方式1
                            cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                                            null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                // 获取视屏缩略图的路径
                                videoThumbPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                            }
                            // Closed and set to null for each video so the finally block does not
                            // close it a second time.
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                            
                            String path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            File parentFile = new File(path);
                            // Every video goes into the group named by PARENT_FILE_NAME, whatever
                            // folder it sits in.
                            String parentName = PARENT_FILE_NAME;
                            String parentPath = parentFile.getAbsolutePath();
                            
                            // When MediaStore has no thumbnail, TrimVideoUtil.getVideoFilePath is
                            // asked for one using the video's path. A JSONException leaves the
                            // entry with whatever fields were already put, and the entry is still
                            // added.
                            try {
                                if (TextUtils.isEmpty(videoThumbPath)) {
                                    // 方式2做视频缩略图
                                    videoThumbPath = TrimVideoUtil.getVideoFilePath(parentPath);
                                }
                                videoJSON.put(THUMB_PATH, videoThumbPath);
                                videoJSON.put(VIDEO_URL, parentPath);
                                videoJSON.put(VIDEO_DURATION, videoDuration);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The group stores the JSON text, which GroupAdapter parses back to
                            // find the cover thumbnail.
                            if (!mGruopMap.containsKey(parentName)) {
                                List<String> chileList = new ArrayList<String>();
                                chileList.add(videoJSON.toString());
                                mGruopMap.put(parentName, chileList);
                            } else {
                                mGruopMap.get(parentName).add(videoJSON.toString());
                            }
                        }
                    }
                    
                    // Also sent after an exception, so the progress dialog closes and whatever
                    // was scanned is bound.
                    mHandler.sendEmptyMessage(SCAN_OK);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "getAllMediaPhotos exception");
                    mHandler.sendEmptyMessage(SCAN_OK);
                } finally {
                    // Releases whichever cursor is still open after an exception; errors while
                    // closing are swallowed.
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (mCursor != null) {
                            mCursor.close();
                        }
                    } catch (Exception e2) {
                    }
                }
            }
        }).start();

    }

    /**
     * 组装分组列表的数据源，因为我们扫描手机的时候将图片信息放在HashMap中 所以需要遍历HashMap将数据组装成List
     */
    private List<ImageBean> subGroupOfImage(HashMap<String, List<String>> groupMap) {
        List<ImageBean> list = new ArrayList<ImageBean>();
        // An empty map, meaning nothing was found, yields an empty list, so the adapter shows no
        // rows.
        if (groupMap.size() == 0) {
            return list;
        }

        // HashMap iteration has no defined order, so the order of groups on screen is not fixed
        // and need not match the scan order.
        Iterator<Map.Entry<String, List<String>>> it = groupMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            ImageBean mImageBean = new ImageBean();
            String key = entry.getKey();
            // Only the group whose key equals the general_video string gets media type 1, which is
            // how GroupAdapter knows to parse its cover as JSON.
            String messge = getString(R.string.general_video);
            if(key.equals(messge)){
                mImageBean.setMediaType(1);
            }
            List<String> value = entry.getValue();

            mImageBean.setFolderName(key);
            mImageBean.setImageCounts(value.size());
            // Every list was created holding one entry, so get(0) cannot fail; with the ascending
            // sort it is the group's earliest-modified item.
            mImageBean.setTopImagePath(value.get(0));// 获取该组的第一张图片

            list.add(mImageBean);
        }

        return list;

    }
}
