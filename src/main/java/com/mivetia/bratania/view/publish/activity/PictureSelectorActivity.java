/*
 * Lets the user pick media from the device, grouped by folder, or shoot a new photo or video, and
 * hands the chosen items back to the caller as a serialized list under "VideoPaths". initView
 * reads the intent extras and wires the click handlers. initData creates the grid and folder
 * adapters, then loads media through PictureUtil.getAllMedia and shows the first folder. Picks
 * from the grid collect in VideoPaths and SelectNum through the adapter callbacks, and the confirm
 * button shows the count. A result from the camera screen skips the grid and finishes at once with
 * that single item.
 */
package com.mivetia.bratania.view.publish.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.lt.namespace.R;
import com.mivetia.bratania.core.util.PictureUtil;
import com.mivetia.bratania.core.util.mode.FolderBean;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.publish.adapter.FolderAdapter;
import com.mivetia.bratania.view.publish.adapter.PictureAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends AppActivity {
    PictureSelectorActivity activity = this;
    /**
     * Defaults to 9 and is overwritten from the "ChooseSum" extra in initView. It is passed to
     * PictureAdapter and shown as the denominator on the confirm button.
     */
    int ChooseSum = 9;
    /**
     * Kept in step with VideoPaths by the add and remove callbacks, so it equals the list size
     * while only the grid changes it.
     */
    int SelectNum = 0;
    /**
     * initView turns any value other than 0 and 1 into 2 before it is passed to
     * PictureUtil.getAllMedia.
     */
    int ChooseType;
    private static final int PICTURE_SELECTOR_RESULT_CODE = 10011;//图片选择界面跳转返回CODE
    private static final int VIDEO_CAMERA_RESULT_CODE = 10020;//拍摄视频或者拍照界面跳转返回CODE
    private static final int VIDEO_CAMERA_RESULT_PHOTO_CODE = 10021;//拍照返回跳转返回CODE
    private static final int VIDEO_CAMERA_RESULT_VIDEO_CODE = 10022;//视频录制返回跳转返回CODE
    /**
     * Holds every selected MediaBean, images as well as videos, in the order picked. This list is
     * what gets returned to the caller.
     */
    private List<MediaBean> VideoPaths;//返回路径

    TextView tv_folder_name;
    TextView tv_confirm;
    RecyclerView imageRecyclerView;
    RecyclerView folderRecyclerView;
    PictureAdapter pictureAdapter;
    FolderAdapter folderAdapter;
    TitleBar title_bar;
    LinearLayout ll_folder;
    List<FolderBean> folderBeans = new ArrayList<>();
    FolderBean mFolder;
    /**
     * Index into folderBeans of the folder shown in the grid. The grid callbacks use it to turn an
     * adapter position into a MediaBean.
     */
    private int mSelectItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_selector;
    }

    @Override
    protected void initView() {
        tv_folder_name = findViewById(R.id.tv_folder_name);
        tv_confirm = findViewById(R.id.tv_confirm);
        imageRecyclerView = findViewById(R.id.rv_image);
        ll_folder = findViewById(R.id.ll_folder);
        folderRecyclerView = findViewById(R.id.rv_folder);
        title_bar = findViewById(R.id.title_bar);
        // Both extras are read before the switch, which depends on ChooseType.
        ChooseSum = getIntent().getIntExtra("ChooseSum",9);
        ChooseType = getIntent().getIntExtra("ChooseType",2);
        tv_folder_name.setText(R.string.general_all);
        title_bar.getTitleView().setText(R.string.general_all);
        switch (ChooseType){
            case (1):
                title_bar.getTitleView().setText(R.string.general_video);
                findViewById(R.id.circle_camera_img).setVisibility(View.GONE);
                break;
            case (0):
                findViewById(R.id.circle_camera_img).setVisibility(View.GONE);
                break;
            default:
                //相册包含视频和图片
                ChooseType = 2;
        }
        // The camera screen reports whether it took a photo or a video through its result code,
        // and onActivityResult handles each case.
        findViewById(R.id.circle_camera_img).setOnClickListener(v -> {
            Intent intent = new Intent(activity, VideoCameraActivity.class);
            startActivityForResult(intent, VIDEO_CAMERA_RESULT_CODE);
        });

        VideoPaths = new ArrayList<>();
        tv_confirm.setOnClickListener(v -> {
            // With nothing selected no result is set, so finish returns the default result to the
            // caller.
            if(VideoPaths!=null && VideoPaths.size()>0){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("VideoPaths", (Serializable) VideoPaths);
                intent.putExtras(bundle);
                activity.setResult(PICTURE_SELECTOR_RESULT_CODE, intent);
            }
            finish();
        });
        findViewById(R.id.fl_folder).setOnClickListener(v -> {
            // Panel visibility doubles as the open state, so one button toggles it.
            if (ll_folder.getVisibility() == View.VISIBLE) {
                closeFolder();
            } else {
                openFolder();
            }
        });

        // The panel container is the backdrop behind the list, and tapping it closes the panel.
        ll_folder.setOnClickListener(v -> {
            closeFolder();
        });
    }

    @Override
    protected void initData() {
        // The adapters must exist before media loads, because the load callback calls replaceData
        // on both.
        initImageView();
        initFolderView();
        initMediaData();
    }

    private void initImageView() {
        pictureAdapter = new PictureAdapter(activity, ChooseSum,null) {
            @Override
            public void OnClick_Remove(int position) {
                // List.remove(Object) drops the first equal bean. For example, with mSelectItem 2
                // and position 5 it removes the sixth bean of the third folder.
                VideoPaths.remove(folderBeans.get(mSelectItem).getMediaBeanList().get(position));
                SelectNum--;
                setSelectImageNum(SelectNum);
            }

            @Override
            public void OnClick_Add(int position) {
                VideoPaths.add(folderBeans.get(mSelectItem).getMediaBeanList().get(position));
                SelectNum++;
                setSelectImageNum(SelectNum);
            }
        };
        imageRecyclerView.setAdapter(pictureAdapter);
        // Four columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        imageRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void setSelectImageNum(int SelectNum_){
        // With 3 picked and ChooseSum 9, the button reads the determine label followed by "(3/9)".
        // At zero it shows the bare label.
        if(SelectNum_==0) {
            tv_confirm.setText(R.string.general_determine);
        }else {
            tv_confirm.setText(getString(R.string.general_determine) + "(" + SelectNum_ + "/" + ChooseSum + ")");
        }
    }

    private void initFolderView() {
        folderAdapter = new FolderAdapter(this, 0, null) {
            @Override
            public void OnClick_Item(int position) {
                // The index is stored before selectFolder so that later add and remove callbacks
                // look up beans in the newly shown folder.
                mSelectItem = position;
                selectFolder(folderBeans.get(position));
            }
        };
        folderRecyclerView.setAdapter(folderAdapter);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * 选择文件夹
     */
    private void selectFolder(FolderBean folder) {
        if (folder == null || pictureAdapter == null) {
            return;
        }

        // Choosing the folder already shown returns here, before closeFolder, so the panel stays
        // open.
        if (folder.equals(mFolder)) {
            return;
        }

        mFolder = folder;
        tv_folder_name.setText(folder.getFolderName());
        title_bar.getTitleView().setText(folder.getFolderName());
        // The grid scrolls back to the top before its data is swapped, so the new folder starts at
        // its first item.
        imageRecyclerView.scrollToPosition(0);

        pictureAdapter.replaceData(folder.getMediaBeanList());

        closeFolder();
    }

    private void initMediaData() {
        /**
         * 获取所有媒体资源
         */
        PictureUtil.getAllMedia(this, ChooseType, folders -> {
            // folderBeans is replaced as a whole, so indices stored earlier refer to the new list.
            folderBeans = new ArrayList<>();
            folderBeans.addAll(folders);
            mSelectItem = 0;
            // Adapter updates are posted with runOnUiThread so the views change on the main
            // thread, whatever thread delivers the callback.
            runOnUiThread(() -> {
                // Index 0 is shown first, matching mSelectItem 0 and the "all" label set in
                // initView. This expects folders to be non-empty.
                pictureAdapter.replaceData(folders.get(0).getMediaBeanList());
                folderAdapter.replaceData(folders);
            });
        });
    }

    //打开文件夹
    private void openFolder() {
        // The list slides from one full height down back to 0. The panel is made visible when the
        // animation starts so the slide can be seen.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(folderRecyclerView, "translationY",
                folderRecyclerView.getHeight(), 0).setDuration(300);
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ll_folder.setVisibility(View.VISIBLE);
            }
        });
        translationY.start();
    }

    //关闭文件夹
    private void closeFolder() {
        // The reverse slide hides the panel only at the end, so the motion stays visible until it
        // finishes.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(folderRecyclerView, "translationY",
                0, folderRecyclerView.getHeight()).setDuration(300);
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ll_folder.setVisibility(View.GONE);
            }
        });
        translationY.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo result: the media scanner is told about the file, then the activity finishes with
        // only that photo.
        if (requestCode == VIDEO_CAMERA_RESULT_CODE && resultCode == VIDEO_CAMERA_RESULT_PHOTO_CODE) {
            runOnUiThread(() -> {
                String PhotoPaths = data.getStringExtra("PhotoPaths");
                if (PhotoPaths != null && PhotoPaths.length() > 0) {
                    //通知图库
                    Uri uri = Uri.fromFile(new File(PhotoPaths));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    // A new list replaces any grid selection, so the caller receives just the
                    // captured photo.
                    VideoPaths = new ArrayList<>();
                    VideoPaths.add(new MediaBean(MediaBean.Type.Image,PhotoPaths));
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VideoPaths", (Serializable) VideoPaths);
                    mIntent.putExtras(bundle);
                    activity.setResult(PICTURE_SELECTOR_RESULT_CODE, mIntent);
                    finish();
                }
            });
        }
        if (requestCode == VIDEO_CAMERA_RESULT_CODE && resultCode == VIDEO_CAMERA_RESULT_VIDEO_CODE) {
            runOnUiThread(() -> {
                // This local String hides the field of the same name, which is why the field below
                // is reached through this.
                String VideoPaths = data.getStringExtra("VideoPaths");
                if (VideoPaths != null && VideoPaths.length() > 0) {
                    //通知图库
                    Uri uri = Uri.fromFile(new File(VideoPaths));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    // As with the photo, the captured video replaces any earlier selection before
                    // the result is set.
                    this.VideoPaths = new ArrayList<>();
                    this.VideoPaths.add(new MediaBean(MediaBean.Type.Video,VideoPaths));
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VideoPaths", (Serializable) this.VideoPaths);
                    mIntent.putExtras(bundle);
                    activity.setResult(PICTURE_SELECTOR_RESULT_CODE, mIntent);
                    finish();
                }
            });
        }
    }
}
