/*
 * Builds a new album from a title, a description, a publish date and a cropped cover image, then
 * uploads it. The title and description are edited in separate screens started for a result. The
 * cover comes from the camera or the gallery and always passes through the system crop screen
 * before onActivityResult stores it. Request codes tie each launch to its result branch: 0 and 1
 * for the text screens, 4 for the camera, 5 for the gallery and 6 for the crop. Save checks that a
 * title and a cover file exist and that the network is up, then updateImg sends everything
 * asynchronously.
 */
package com.mivetia.bratania.view.recording;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.newalbum.GetBSAlbumList;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.getPhotoFromPhotoAlbum;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image_cover;
    private ImageView upload_back;
    private TextView text_albumtitle;
    private TextView text_albumtime;
    private TextView album_title;
    private TextView album_desc;

    private LinearLayout linear_title;
    private LinearLayout linear_introduce;
    private Button btn_save;
    //专辑标题
    private final int ALBUM_TIELE = 0;
    //专辑描述
    private final int ALBUM_DESC = 1;
    //修改封面
    private final int IMAGE_RESULT_CODE = 2;
    private final int PICK = 3;

    /**
     * Set once per activity instance, so every camera shot from this screen writes to the same
     * file and overwrites the previous one.
     */
    private String photoName = System.currentTimeMillis() + ".jpg";
    /**
     * Publish date in yyyy-MM-dd form; it starts as today in intview, the date picker replaces it,
     * and it is sent with the upload.
     */
    private String dataTime;
    // 专辑描述内容默认值
    private String audimdesc = "";
    //专辑标题内容默认值
    private String audimtitle = "";
    /**
     * Resolved path of the last camera or gallery image; it is only logged here, while the upload
     * uses fileed.
     */
    private String photoPath;
    private File cameraSavePath; //拍照照片路径
    /**
     * Camera output URI; the camera result branch reads it back below Android N.
     */
    private Uri uri;
    /**
     * Crop output location, renewed on each photoClip call and read when the crop returns with
     * code 6.
     */
    private Uri uritempFile;

    /**
     * Stays null until a crop result is stored, and that is what save checks for the cover.
     */
    private File fileed;//提交服务器的 图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenName() {
        return "创建专辑";
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_album);
        // 设置转场动画
        overridePendingTransition(R.anim.star, R.anim.stop);

        // Built once, before any camera launch, so onClickCamera and the camera result branch both
        // resolve the same file.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + photoName);
        intview();
        Listening();

        // Asks up front for storage and camera access; the camera option in the cover dialog calls
        // this again while camera access is still denied.
        applyWritePermission();
    }

    /**
     * 初始化控件
     */
    private void intview() {
        //初始化专辑简介对象
        album_title = findViewById(R.id.album_title);
        album_desc = findViewById(R.id.album_desc);
        text_albumtime = findViewById(R.id.text_albumtime);
        text_albumtitle = findViewById(R.id.text_albumtitle);
        image_cover = findViewById(R.id.image_cover);
        upload_back = findViewById(R.id.upload_back);
        linear_title = findViewById(R.id.linear_title);
        linear_introduce = findViewById(R.id.linear_introduce);
        btn_save = findViewById(R.id.btn_save);

        // The default publish date uses the same yyyy-MM-dd pattern as getTime, so both sources
        // give dataTime the same shape.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date(System.currentTimeMillis());
        dataTime = format.format(today);
        text_albumtime.setText("发布于 " + dataTime);
    }

    /**
     * 监听
     */
    private void Listening() {
        upload_back.setOnClickListener(this);
        linear_title.setOnClickListener(this);
        linear_introduce.setOnClickListener(this);
        image_cover.setOnClickListener(this);
        text_albumtime.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    public void onClickAlbum(View v) {
        //调用系统相册
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Code 5 routes the picked image to the gallery branch of onActivityResult, which resolves
        // its path and sends it to crop.
        startActivityForResult(intent, 5);
    }

    public void onClickCamera(View v) {
        //调用系统拍照，并将照片放在指定路径
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraSavePath) : Uri.fromFile(cameraSavePath); //指定拍照的照片存储位置
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(i, 4);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setScreenName("创建专辑");
    }


    /**
     * 监听事件集合
     */
    @Override
    public void onClick(View view) {

        // Only the title and description branches use this intent; they pass the current text so
        // the editor opens prefilled.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.upload_back:
                finish();
                break;
            case R.id.image_cover:
                showDialog();

                break;
            case R.id.linear_title:
                intent.setClass(this, EditorActivity.class);
                intent.putExtra("editortit", audimtitle);
                startActivityForResult(intent, ALBUM_TIELE);
                break;
            case R.id.linear_introduce:
                intent.setClass(this, IntroduceActivity.class);
                intent.putExtra("textintroduce", audimdesc);
                startActivityForResult(intent, ALBUM_DESC);
                break;
            case R.id.text_albumtime:
                showDate();
                break;
            case R.id.btn_save:
                //上传专辑到服务器上。。。。。。。。。。
                if (audimtitle.equals("")) {
                    showToastMessage("请添加标题");
                } else if (fileed == null) {
                    showToastMessage("请添加封面");
                } else {
                    if (NetCheckUtil.checkNet(this)) {
                        showProgressDialog(getString(R.string.please_wait_text), false);
                        // The progress dialog stays up until the success or fault handler in
                        // updateImg dismisses loadDialog.
                        updateImg(fileed);
                    } else {
                        showToastMessage("创建专辑失败");
                    }
                }
                break;
        }

    }

    /**
     *  弹框
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View inflate = View.inflate(this, R.layout.dialog_photo_layout, null);
        dialog.setContentView(inflate);
        //进行调整其宽高，以及显示的位置
        Window wind = dialog.getWindow();
        //设置弹框在底部
        wind.setGravity(Gravity.BOTTOM);
        //设置动画
        wind.setWindowAnimations(R.style.main_menu_animStyle);
        //设置宽度铺满屏幕
        wind.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //显示对话框dialog，必须写在所有setting之后
        dialog.show();
        inflate.findViewById(R.id.linear_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.linear_pictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera action runs only when camera permission is granted; otherwise the
                // permission request is repeated and the dialog stays open.
                if (ActivityCompat.checkSelfPermission(AlbumActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    onClickCamera(v);
                    dialog.dismiss();
                } else {
                    applyWritePermission();
                }
            }
        });
        inflate.findViewById(R.id.linear_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the gallery needs no camera permission.
                onClickAlbum(v);
                dialog.dismiss();
            }
        });
    }

    /**
     * 时间选择器
     */
    private void showDate() {
        // The type array shows the year, month and day wheels and hides hour, minute and second;
        // the six labels follow the same order, with the last three blank.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                dataTime = getTime(date);
                text_albumtime.setText("发布于 " + dataTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setLabel(getString(R.string.common_year), getString(R.string.common_month), getString(R.string.common_day), "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.show();//弹出时间选择器
    }

    /**
     * 格式化时间
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }


    /**
     * 数据回传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves all current values as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALBUM_TIELE:
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // Takes whatever EditorActivity sent under "title", including an empty
                            // string, which save then rejects.
                            audimtitle = bundle.getString("title");
                            album_title.setText(audimtitle);
                        }
                    }
                    break;
                case ALBUM_DESC:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        audimdesc = bundle.getString("introduce");
                        album_desc.setText(audimdesc);
                    }
                    break;
                case 4:  //调用系统相机返回
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On Android N and later the content URI is rebuilt from cameraSavePath
                        // and photoPath holds the plain file path; earlier versions use the file
                        // URI stored in the field when the camera was launched.
                        photoPath = String.valueOf(cameraSavePath);
                        photoClip(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraSavePath));//裁剪
                    } else {
                        photoPath = uri.getEncodedPath();
                        photoClip(uri);
                    }
                    Log.d("拍照返回图片路径:", photoPath);

                    break;

                case 5:  //调用系统相册返回
                    // This local uri shadows the field, so a gallery pick leaves the stored camera
                    // URI unchanged.
                    Uri uri = data.getData();
                    photoPath = getPhotoFromPhotoAlbum.getRealPathFromUri(this, uri);
                    Log.d("相册返回图片路径:", photoPath);
                    photoClip(data.getData());
                    break;

                case 6: //回调完成  剪切图和相册和相机  
                    Log.i("Picasso", "返回6");
                    // The crop wrote its output to uritempFile, so the cover is loaded from there
                    // rather than from the result intent, shown as a 120 by 120 thumbnail with 30
                    // pixel rounded corners.
                    Glide.with(AlbumActivity.this)
                            .load(uritempFile)   //待处理的图片
                            .format(DecodeFormat.PREFER_ARGB_8888)   //编码格式
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))  //加载圆角
                            .override(120, 120)  ///宽、高
                            .into(image_cover);

                    text_albumtitle.setVisibility(View.VISIBLE);
                    try {
                        // Turns the file URI back into a File for the upload; if parsing fails,
                        // fileed keeps its earlier value, which is still null for a first cover,
                        // so save asks for a cover.
                        fileed = new File(new URI(uritempFile.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 裁剪方法
     */
    private void photoClip(Uri data) {
        // Starts the crop action with a square 1:1 aspect and a 120 by 120 output, matching the
        // thumbnail size shown after the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        // Lets the crop app read a content URI coming from the FileProvider or the gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);

        // A fresh timestamp name for each crop keeps every result in its own file; the URI is
        // stored in the field before launch because result branch 6 reads it from there.
        uritempFile = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 6);

    }

    private void uploadImg() {
    }
    /**
     * 上传专辑
     */
    private void updateImg(File file) {
        // Sends the title, description, date and cover file together; the handlers below report
        // the outcome and dismiss loadDialog.
        GetBSAlbumList albumList = new GetBSAlbumList(AlbumActivity.this, audimtitle, audimdesc, dataTime, file);
        albumList.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                // The outcome shows only after a 3000 ms delay; a result of 100 counts as success
                // and closes this screen, while any other value keeps it open for another try.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((int)result == 100) {
                            showToastMessage("上传成功");
                            loadDialog.dismiss();
                            finish();
                        } else {
                            showToastMessage("上传失败");
                            loadDialog.dismiss();
                        }
                    }
                }, 3000);
            }
        });
        albumList.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // A fault dismisses the dialog at once, without the delay used on success, and
                // leaves the screen open.
                showToastMessage("上传失败");
                loadDialog.dismiss();
            }
        });
        albumList.asyncExecute();
    }

    /**
     * 读写sd卡权限/照相权限提示
     **/
    private void applyWritePermission() {
        // Runtime permissions exist only from Android M, so nothing is requested here on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissStrs = new ArrayList<>();
            // Write_SDCard Permission
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissStrs.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Read_SDCard Permission
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissStrs.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // Camera Permission
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissStrs.add(Manifest.permission.CAMERA);
            }

            // Requests only the permissions still missing, in one prompt with request code 0;
            // nothing is shown when all three are already granted.
            if (permissStrs.size() > 0) {
                String[] permissions = new String[permissStrs.size()];
                permissStrs.toArray(permissions);
                requestPermissions(permissions, 0);
            }
        }
    }

    /**
     * Encodes the bitmap as PNG into a byte array; PNG is lossless, so the quality value 100 does
     * not change the output.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder builder = new StringBuilder();
        // Walks the results pairwise by index; a denied read-storage permission and a denied
        // camera permission each add one line, while granted permissions and a denied
        // write-storage permission add nothing.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    continue;
            } else {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    builder.append(getText(R.string.record_no_permission_write_sdcard));
                    builder.append("\n");
                }

                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    builder.append(getText(R.string.no_permission_record));
                    builder.append("\n");
                }
            }
        }

        // One toast lists every missing permission, followed by the general advice text; when none
        // of the checked permissions was denied, no toast appears.
        if (builder.length() > 0) {
            Toast.makeText(this, builder.append(getText(R.string.no_permission_solution)), Toast.LENGTH_SHORT).show();
        }

    }


}
