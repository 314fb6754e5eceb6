/*
 * Lets the user pick images and videos for a new circle album, give each a description, and upload
 * them. The grid adapter shows mediaBeans, which ends with the shared Add placeholder; picker
 * results go in before it, and description edits are written back at positionDesc. On submit the
 * items are processed one at a time. LuBanCompression compresses each image and passes videos
 * through unchanged, and each finished item starts the next index through the shared sum counter.
 * When the placeholder is reached, the collected files go to UploadAlbum, and a server code of 100
 * broadcasts a refresh request and closes the screen.
 */
package com.mivetia.bratania.view.web_view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lt.namespace.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.uploadAlbum.biz.BSUploadAlbum;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.publish.activity.PictureSelectorActivity;
import com.mivetia.bratania.view.web_view.adapter.CirclePhotoAlbumAdapter;
import com.mivetia.bratania.widget.AllShowGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import view.neteaseim.main.ui.FillTextActivity;

//朋友圈新建相册
public class CirclePhotoAlbumActivity extends AppActivity {

    /**
     * Request code for the description editor; RESULT_CODE_NOTE is passed to that editor as the
     * "resultCode" extra and is the result code onActivityResult accepts for it.
     */
    private static final int REQUEST_CODE = 0X271A;
    private static final int RESULT_CODE_NOTE = 0X271C;

    //选择图片视频页面
    private static final int PICTURE_SELECTOR_REQUEST_CODE = 0X2793;
    //选择图片视频页面
    private static final int PICTURE_SELECTOR_RESULT_CODE = 0X271B;

    /**
     * Album id read from the "id" extra and sent with the upload together with is_official.
     */
    String id;

    String is_official;

    ArrayList<MediaBean> mediaBeans;

    /**
     * Single Add placeholder instance; it is appended again after each picker result so it stays
     * at the end of mediaBeans, and reaching it is what stops the compression chain.
     */
    MediaBean mediaBean = new MediaBean(MediaBean.Type.Add, MediaBean.Type.Add);

    CirclePhotoAlbumAdapter circlePhotoAlbumAdapter;

    AllShowGridView grid_gallery;

    /**
     * Index of the grid item whose description is being edited, set when the editor opens and read
     * when its result returns.
     */
    int positionDesc = 0;

    List<File> files = new ArrayList<>();


    /**
     * Descriptions of the real items, gathered in list order so the nth entry lines up with the
     * nth file in files.
     */
    List<String> desc = new ArrayList<>();

    //当前压缩到的条目位置
    int sum = 0;

    @Override
    protected void initView() {

        grid_gallery = findViewById(R.id.grid_gallery);
    }


    @Override
    protected void initData() {

        //动态ID
        id = getIntent().getStringExtra("id");

        is_official = getIntent().getStringExtra("is_official");

        mediaBeans = new ArrayList<>();
        mediaBeans.add(mediaBean);

        circlePhotoAlbumAdapter = new CirclePhotoAlbumAdapter(CirclePhotoAlbumActivity.this, mediaBeans) {
            @Override
            public void OnClickImageview(int position) {

            }

            @Override
            public void OnClickDelete(int position) {
                // Only mediaBeans changes here; files and desc are rebuilt from it on submit, so
                // nothing else needs updating.
                mediaBeans.remove(position);
                circlePhotoAlbumAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnClickAdd() {
                IntentPictureSelectorActivity();

            }

            @Override
            public void OnClickDesc(int position) {
                //描述页面
                positionDesc = position;

                Intent intent = new Intent(CirclePhotoAlbumActivity.this, FillTextActivity.class);
                intent.putExtra("title", getString(R.string.Ac_CirclePhotoAlbum_editor_picture_information));
                intent.putExtra("fillHint", getString(R.string.Ac_CirclePhotoAlbum_editor_picture_information1));
                intent.putExtra("resultCode", RESULT_CODE_NOTE);
                startActivityForResult(intent, REQUEST_CODE);
            }
        };

        grid_gallery.setAdapter(circlePhotoAlbumAdapter);

        //权限问题
        IntentPictureSelectorActivity();

        findViewById(R.id.btn_right).setOnClickListener(v -> {

            //提交 相册
            if (mediaBeans == null || mediaBeans.size() < 2) {
                // Fewer than two entries means only the Add placeholder is present, so there is
                // nothing to upload.
                Toast.makeText(CirclePhotoAlbumActivity.this, getString(R.string.Ac_CirclePhotoAlbum_add_picture_or_video), Toast.LENGTH_SHORT).show();
                return;
            }

            ZLoadingDialog(getString(R.string.submitting_request_tips));

            //压缩只能单线程
            //此路径为应用专有目录
            File file = new File(getFilesDir().getAbsolutePath() + Config.STORE_PATH + Config.PHOTO);

            //子目录
            File photoFile = new File(file, "dayRecord");
            // mkdirs on the subdirectory also creates its missing parent, which is the directory
            // the compressed images are written to.
            if (!file.exists()) {
                photoFile.mkdirs();
            }

            //提交前压缩
            files = new ArrayList<>();
            desc = new ArrayList<>();

            // Placeholder entries are skipped, so desc holds one description per real item in grid
            // order.
            for (MediaBean ml : mediaBeans) {
                if (ml.getType() != MediaBean.Type.Add) {
                    desc.add(ml.getDesc());
                }
            }

            //压缩只能单线程
            sum = 0;
            // Starts the chain at index 0. Example with [image, video, Add]: index 0 compresses
            // the image, its success handles index 1 (the video, added as is), and that handles
            // index 2 (Add), which uploads two files.
            LuBanCompression(file, new File(mediaBeans.get(sum).getPath()), mediaBeans.get(sum).getType());
        });
    }

    /**
     * Asks for storage, audio and camera permissions and opens the picker only when they are
     * granted; called once from initData and again from the grid's Add button.
     */
    public void IntentPictureSelectorActivity() {
        AndPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",//存储空间权限
                        "android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                .requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        startActivityForResult(new Intent(CirclePhotoAlbumActivity.this, PictureSelectorActivity.class), PICTURE_SELECTOR_REQUEST_CODE );
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        //权限已禁用
                        Toast.makeText(CirclePhotoAlbumActivity.this, getString(R.string.permissions_CAMERA), Toast.LENGTH_SHORT).show();
                    }
                }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICTURE_SELECTOR_REQUEST_CODE && resultCode == PICTURE_SELECTOR_RESULT_CODE) {
            // Drops the last entry, the Add placeholder, so the new items go before it; the
            // placeholder is appended again below.
            if (mediaBeans != null && mediaBeans.size() > 0) {
                mediaBeans.remove(mediaBeans.size() - 1);
            } else {
                mediaBeans = new ArrayList<>();
            }
            // The picker returns its selection as a serialized list under "VideoPaths".
            List<MediaBean> mediaBeansSum = (List<MediaBean>) data.getExtras().getSerializable("VideoPaths");

            mediaBeans.addAll(mediaBeansSum);
            mediaBeans.add(mediaBean);
            circlePhotoAlbumAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_NOTE) {
            // Stores the returned text on the item recorded in positionDesc when the editor was
            // opened.
            mediaBeans.get(positionDesc).setDesc(data.getStringExtra("FillText"));
            circlePhotoAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles one item and then moves on. sum is incremented first, so it already points at the
     * next index when the image callback or the video branch reads it. Each item starts only after
     * the previous one has finished.
     */
    public void LuBanCompression(File TargetDirFile, File sourceFile, MediaBean.Type type) {
        sum++;

        //图片
        if (type == MediaBean.Type.Image) {

            Luban.with(CirclePhotoAlbumActivity.this)
                    .load(sourceFile)
                    .ignoreBy(100)
                    .setTargetDir(TargetDirFile.toString())
                    .setFocusAlpha(false)
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {//开始压缩前调用

                        }

                        @Override
                        public void onSuccess(File file) {//压缩成功后调用，返回压缩后的图片文件
                            files.add(file);
                            //递归调用压缩
                            LuBanCompression(TargetDirFile, new File(mediaBeans.get(sum).getPath()), mediaBeans.get(sum).getType());
                        }

                        @Override
                        public void onError(Throwable e) {//当压缩过程出现问题时调用
                            // A failed compression ends the chain here: the dialog is dismissed
                            // and nothing is uploaded.
                            Toast.makeText(CirclePhotoAlbumActivity.this, getString(R.string.general_image_compression_exception), Toast.LENGTH_SHORT).show();
                            ZLoadingDismiss();
                        }
                    }).launch();
        } else if (type == MediaBean.Type.Video) {
            // Videos are uploaded from their original file without compression.
            files.add(sourceFile);
            //递归调用压缩
            LuBanCompression(TargetDirFile, new File(mediaBeans.get(sum).getPath()), mediaBeans.get(sum).getType());
        } else if (type == MediaBean.Type.Add) {//添加
            // Reaching the placeholder means every earlier item was processed, so the collected
            // files are uploaded.
            UploadAlbum(files);
        }
    }

    /**
     * 上传相册
     */
    public void UploadAlbum(List<File> files) {
        BSUploadAlbum apiPublish = new BSUploadAlbum(CirclePhotoAlbumActivity.this, files, id, is_official, desc);
        apiPublish.setOnSuccessHandler((service, data) -> {

            ZLoadingDismiss();//加载框消失

            // The success payload is an integer status code as text; 100 means the album was
            // saved.
            int code = Integer.parseInt(data.toString());
            if (code != 100) {
                Toast.makeText(CirclePhotoAlbumActivity.this, getString(R.string.Ac_CirclePhotoAlbum_submission_failure), Toast.LENGTH_SHORT).show();
            } else {
                //通知Webview刷新
                Intent intent = new Intent();
                // Ordered broadcast carrying the message refreshPage, sent before the screen
                // finishes.
                intent.setAction("com.mivetia.oohlaweb");
                intent.putExtra("message", "refreshPage");
                sendOrderedBroadcast(intent, null);
                finish();
            }

        });

        apiPublish.setOnFaultHandler((service, ex) -> {
            Toast.makeText(CirclePhotoAlbumActivity.this, getString(R.string.Ac_CirclePhotoAlbum_submission_failure1), Toast.LENGTH_SHORT).show();
            ZLoadingDismiss();//加载框消失
        });
        apiPublish.asyncExecute();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_photo_album;
    }
}
