/*
 * Collects the details for publishing one audio recording (title, introduction, release date,
 * cover image and album) and then uploads them with the audio file. onCreateMainView binds the
 * views, reads the audio path from the launching intent and asks for storage and camera
 * permissions. Each row then opens a picker, dialog or child activity, and onActivityResult writes
 * the returned value into the matching String or File field and its label. A cover goes from
 * camera (request 4) or gallery (request 5) through the crop screen (request 6) into fileed.
 * Publishing checks the title and cover, then hands every field to GetBSAudioAdd, whose callbacks
 * close the progress dialog.
 */
package com.mivetia.bratania.view.recording;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.mivetia.bratania.core.mode.audioadd.GetBSAudioAdd;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.MediaUtil;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.getPhotoFromPhotoAlbum;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.recording.dialog.AudioPlayerDialog;
import com.mivetia.bratania.view.recording.dialog.UploadingDialog;
import com.mivetia.bratania.view.recording.util.TimeUtil;
import com.mivetia.bratania.view.recording.util.TimeUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 上传信息界面
 */
@SuppressLint("SimpleDateFormat")
public class UploadingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping this view finishes the activity without saving anything.
     */
    private ImageView upload_back;
    //标题
    private LinearLayout linear_title;
    //简介
    private LinearLayout linear_introduce;
    //标题文字
    private TextView upeditor_title;
    //简介文字
    private TextView text_introduce;
    //上传时间
    private TextView text_uptime;
    //封面图片
    private ImageView image_photo;
    //专辑
    private TextView text_album;
    //替换封面变文字
    private TextView text_cover;
    /**
     * 替换音频
     */
    private Button replace_audio;
    //时间
    private TextView file_time;
    //播放
    private Button btn_mucsend;
    //发布
    private Button btn_upload;

    //录音剪辑
    private String file;
    private Dialog dialog;
    //拍照
    private String photoName;
    /**
     * 相册返回的图片路径
     */
    private String photoPath;
    /**
     * 拍成功的文件
     */
    private File cameraSavePath;
    /**
     * Camera output Uri chosen in onClickCamera; before Android N the camera result branch reuses
     * it instead of rebuilding one.
     */
    private Uri uri;
    // 裁剪后图片的Uri
    private Uri uritempFile;
    //跳转编辑标题、简介和替换音频时的请求码
    private int REQUEST_CODE = 0, REODER_CODE = 1, REODER_AUDIO = 8;
    /**
     * onActivityResult switches on these constants while onClick launches with the REQUEST_CODE
     * fields, so each pair must stay equal: the title editor starts with REQUEST_CODE 0 and
     * returns to case ALBUM_TIELE 0, and the introduction starts with REODER_CODE 1 and returns to
     * ALBUM_DESC 1.
     */
    private final int ALBUM_TIELE = 0;
    private final int ALBUM_DESC = 1;
    //音频文件
    private final int ALBUM_AUDIO = 8;
    /**
     * Starts as today's date in yyyy-MM-dd form, set in intview, and is replaced by the date
     * picker; it is sent unchanged to GetBSAudioAdd.
     */
    private String dataTime;//上传的时间time
    /**
     * Audio file sent to GetBSAudioAdd; it stays null when no "file" extra arrived and no
     * replacement was picked.
     */
    private File fileadd;//文件
    /**
     * Stays null until a crop succeeds, and the publish button refuses to upload while it is null.
     */
    private File fileed;//图片
    /**
     * Duration text produced by TimeUtil.msToString from MediaUtil.getDuration of the current
     * audio path.
     */
    private String Filetime;//文件加上后的总时间
    /**
     * An empty string means no introduction; it is still uploaded as is.
     */
    private String textintroduce = "";//简介的返回值
    /**
     * The publish check treats an empty string as a missing title and blocks the upload.
     */
    private String editortit = "";//编辑标题的返回值
    /**
     * An empty string means no album was chosen; UploadingDialog's callback sets or clears it.
     */
    private String audio_id = "";//上传专辑时的专辑id

    public UploadingActivity() {
        // Built once per instance from the current milliseconds, so each opening of the screen
        // names its camera photo differently.
        photoName = System.currentTimeMillis() + ".jpg";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName(getString(R.string.Ac_Uploading_updata));
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_Uploading_name);
    }

    @Override
    protected void onCreateMainView() {
        // intview must run before Listening and handleIntent, because both use the view fields it
        // fills.
        setContentView(R.layout.activity_uploading);
        overridePendingTransition(R.anim.star, R.anim.stop);
        intview();
        Listening();
        handleIntent(this.getIntent());
        applyWritePermission();

        // The camera writes its photo to this file at the external storage root; it has to be set
        // before the user can open the camera.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + photoName);
    }

    private void intview() {
        upload_back = findViewById(R.id.upload_back);
        linear_title = findViewById(R.id.linear_title);
        linear_introduce = findViewById(R.id.linear_introduce);
        upeditor_title = findViewById(R.id.upeditor_title);
        text_introduce = findViewById(R.id.text_introduce);
        text_uptime = findViewById(R.id.text_uptime);
        image_photo = findViewById(R.id.image_photo);
        text_album = findViewById(R.id.text_album);
        text_cover = findViewById(R.id.text_cover);
        replace_audio = findViewById(R.id.replace_audio);
        file_time = findViewById(R.id.file_time);
        btn_mucsend = findViewById(R.id.btn_mucsend);
        btn_upload = findViewById(R.id.btn_upload);
        // Pattern gives a four-digit year, then two-digit month and day joined by hyphens, the
        // same form getTime uses later.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        dataTime = formatter.format(new Date(System.currentTimeMillis()));
        text_uptime.setText(getString(R.string.Ac_Uploading_release) + dataTime);
    }

    private void Listening() {
        upload_back.setOnClickListener(this);
        linear_title.setOnClickListener(this);
        linear_introduce.setOnClickListener(this);
        text_uptime.setOnClickListener(this);
        image_photo.setOnClickListener(this);
        text_album.setOnClickListener(this);
        replace_audio.setOnClickListener(this);
        btn_mucsend.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // The "file" extra is optional; without it file, fileadd and Filetime stay null and
            // the play button does nothing.
            file = intent.getStringExtra("file");
            if (file != null) {
                fileadd = new File(file);
                // The duration is read once here and once more for the label below.
                Filetime = TimeUtil.msToString(MediaUtil.getDuration(file));
                Log.i("Filetime", Filetime);
                file_time.setText(getString(R.string.Ac_Uploading_time) + TimeUtil.msToString(MediaUtil.getDuration(file)));
            }
        }
    }

    private String fileTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM:dd");
        return format.format(date);
    }

    /**
     * 显示底部弹窗
     */
    private void showDialog() {
        // A local dialog separate from the field of the same name; it is final so the anonymous
        // listeners can dismiss it.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(View.inflate(this, R.layout.dialog_photo_layout, null));
        Window window = dialog.getWindow();
        // Bottom-anchored, full screen width and only as tall as its content, so it appears as a
        // bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.findViewById(R.id.linear_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.linear_pictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                if (ActivityCompat.checkSelfPermission(UploadingActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //权限配置
                    applyWritePermission();
                } else {
                    onClickCamera(v);
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.linear_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册
                onClickAlbum(v);
                // The gallery option opens the picker without checking any permission first.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Placeholder only; each branch that starts an activity replaces it with its own intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.upload_back:
                finish();
                break;
            case R.id.linear_title:
                //跳转到编辑标题
                intent = new Intent(this, EditorActivity.class);
                // The current title goes along under "editortit" so the editor receives what was
                // last saved here.
                intent.putExtra("editortit", editortit);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.linear_introduce:
                //简介
                intent = new Intent(this, IntroduceActivity.class);
                // Passes the current introduction under "textintroduce" in the same way as the
                // title.
                intent.putExtra("textintroduce", textintroduce);
                startActivityForResult(intent, REODER_CODE);
                break;
            case R.id.text_uptime:
                //日期
                showDate();
                break;
            case R.id.image_photo:
                //封面图片
                showDialog();

                break;
            case R.id.text_album:
                //专辑
                new UploadingDialog(this, new UploadingDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String id, String album_name) {
                        // An empty album name clears audio_id and shows the no-album text; any
                        // other name stores the returned id and shows that name.
                        if (!album_name.equals("")) {
                            //音乐id
                            audio_id = id;
                            //专辑标题
                            text_album.setText(album_name);
                        } else {
                            audio_id = "";
                            text_album.setText(R.string.Ac_Uploading_replace_not_album);
                        }
                    }
                }).show();

                break;
            case R.id.replace_audio:
                //替换音频
                intent = new Intent(this, RecordActivity.class);
                // Sets the "openloadRecord" preference before launching RecordActivity; onDestroy
                // writes an empty string to the same key.
                SharedPreferencesUtil.putString(this, "openloadRecord", "openloadRecord");
                startActivityForResult(intent, REODER_AUDIO);
                break;
            case R.id.btn_mucsend:
                //点击播放
                if (file == null) {
                    break;
                }
                // Plays the current audio path in a dialog, including a replacement chosen from
                // RecordActivity.
                AudioPlayerDialog audioPlayerDialog = new AudioPlayerDialog(this, new File(file));
                audioPlayerDialog.show();
                break;
            case R.id.btn_upload:
                //发布按钮
                if (editortit.equals("")) {
                    //没有编辑标题
                    showToastMessage(getString(R.string.Ac_Uploading_replace_add_album));
                } else if (fileed == null) {
                    //没有图片
                    showToastMessage(getString(R.string.Ac_Uploading_add_cover));
                } else {
                    // Continues only when TimeUtils.isFastClick returns true; otherwise the tap is
                    // ignored with no message.
                    if (TimeUtils.isFastClick()) {
                        if (!NetCheckUtil.checkNet(this)) {
                            showToastMessage(getString(R.string.http_network_error));
                            return;
                        }
                        // The progress dialog is shown before the upload starts, and the result
                        // handlers in updateImg dismiss loadDialog.
                        showProgressDialog(getString(R.string.please_wait_text), false);
                        updateImg(fileed);
                    }

                }
                break;
            default:
                break;
        }

    }


    /**
     * 获取网络数据更新图片
     */
    private void updateImg(File file) {
        // Both lists stay empty and the trailing string arguments are empty; only the fields
        // collected on this screen carry data.
        ArrayList<String> audio_name = new ArrayList<>();
        ArrayList<String> audio_rename = new ArrayList<>();
        GetBSAudioAdd getBSAudioAdd = new GetBSAudioAdd(this, editortit, textintroduce, dataTime, Filetime, audio_id, file, fileadd, "", audio_name, audio_rename, "", "");
        getBSAudioAdd.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, final Object result) {
                // The result is handled 3000 ms after onSuccess on a Handler created in that call,
                // so the toast and finish come after that delay.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //返回100表示上传成功
                        int code = (java.lang.Integer) result;
                        // On code 100 a toast is shown and the activity finishes; any other code
                        // shows a failure toast and keeps the screen open for another try.
                        if (code == 100) {
                            try {
                                // If loadDialog is already null nothing is shown and the activity
                                // does not finish; the finally block sets it to null, so a second
                                // run has no effect.
                                if (loadDialog != null) {
                                    showToastMessage(getString(R.string.general_uploaded_successfully));
                                    loadDialog.dismiss();
                                    finish();
                                }
                            } catch (Exception e) {

                            } finally {
                                loadDialog = null;
                            }
                        } else {
                            try {
                                if (loadDialog != null) {
                                    showToastMessage(getString(R.string.general_uploading_failed));
                                    loadDialog.dismiss();
                                }
                            } catch (Exception e) {

                            } finally {
                                loadDialog = null;
                            }
                        }
                    }
                }, 3000);


            }
        });
        getBSAudioAdd.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                showToastMessage(getString(R.string.general_uploading_failed));
                // A fault closes the progress dialog at once, with no 3000 ms delay.
                loadDialog.dismiss();
            }
        });
        // Starts the request only after both handlers are attached, so neither result is delivered
        // before a handler exists.
        getBSAudioAdd.asyncExecute();

    }

    /**
     * 打开相册
     */

    public void onClickAlbum(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);//Pick an item from the data
        intent.setType("image/*");//从所有图片中进行选择
        // Request code 5 is answered by the gallery case in onActivityResult.
        startActivityForResult(intent, 5);
    }

    /**
     * 打开相机
     */
    public void onClickCamera(View view) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // From Android N a content Uri from FileProvider, with authority package name plus
        // ".fileprovider", replaces the file Uri, because the platform refuses file Uris passed to
        // other apps from that version on.
        uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraSavePath) : Uri.fromFile(cameraSavePath);// 文件转换为URI
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 指定存储路径，这样就可以保存原图了
        // Request code 4 is answered by the camera case in onActivityResult.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip the whole switch, so every field keeps its earlier
        // value.
        if (resultCode == RESULT_OK) {
            Bundle bundle;
            switch (requestCode) {
                case ALBUM_TIELE:
                    if (resultCode == RESULT_OK) {
                        bundle = data.getExtras();
                        if (bundle != null) {
                            // Reads the "title" extra returned by the title editor and shows it in
                            // the title row.
                            editortit = bundle.getString("title");
                            upeditor_title.setText(editortit);
                        }
                    }
                    break;
                case ALBUM_DESC:
                    bundle = data.getExtras();
                    if (bundle != null) {
                        // Reads the "introduce" extra returned by the introduction editor.
                        textintroduce = bundle.getString("introduce");
                        text_introduce.setText(textintroduce);
                    }
                    break;
                case 4://这里是启动了相机后返回数据的处理
                    // From Android N the content Uri is rebuilt from cameraSavePath; older
                    // versions reuse the file Uri stored by onClickCamera. photoPath is only
                    // logged here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 得到头像的实际路径
                        photoPath = String.valueOf(cameraSavePath);
                        Log.d("拍照返回图片路径:", photoPath);
                        photoClip(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraSavePath));
                    } else {
                        photoPath = uri.getEncodedPath();
                        Log.d("拍照返回图片路径:", photoPath);
                        photoClip(uri);
                    }
                    break;
                case 5://这里是启动相册后返回数据的处理
                    // 从相册返回的数据
                    photoPath = getPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                    Log.d("相册返回图片路径:", photoPath); // 得到头像的实际路径
                    photoClip(data.getData());
                    break;
                case 6://这里是启动了裁剪功能之后返回数据的处理
                    // Shows the cropped image from uritempFile, set by photoClip, with corners
                    // rounded to a 30-pixel radius.
                    Glide.with(this)
                            .load(uritempFile)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                            .into(image_photo);
                    text_cover.setVisibility(View.VISIBLE);
                    try {
                        // Turns the crop output Uri into the File that publishing requires; if
                        // parsing fails, fileed keeps its earlier value, which is null on a first
                        // attempt, and publishing stays blocked.
                        fileed = new File(new URI(uritempFile.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case ALBUM_AUDIO://这里是替换音频之后返回数据的处理
                    Bundle bundle1 = data.getExtras();
                    if (bundle1 != null) {
                        // RecordActivity returns the path under "files", not "file"; the rest
                        // repeats handleIntent so the audio, duration and label change together.
                        file = bundle1.getString("files");
                        if (file != null) {
                            fileadd = new File(file);
                            Filetime = TimeUtil.msToString(MediaUtil.getDuration(file));
                            Log.i("Filetime", Filetime);
                            file_time.setText(getString(R.string.Ac_Uploading_time) + TimeUtil.msToString(MediaUtil.getDuration(file)));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 裁剪头像
     */
    private void photoClip(Uri uri) {
        // Opens a system crop screen for the picked image with reading of the Uri allowed, asking
        // for a square 1:1 frame scaled to 120 by 120 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");// 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);// 输出图片大小
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);// 设置为不返回数据FALSE  返回TRUE
        // The output Uri is stored in uritempFile in the same expression, so the crop result case
        // reads the file the crop screen was told to write; its name uses the current
        // milliseconds, so each crop gets a new file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() +".jpg"));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Request code 6 is answered by the crop result case in onActivityResult.
        startActivityForResult(intent, 6);

    }

    private void showDate() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is formatted with the same yyyy-MM-dd pattern as the starting
                // date, so the uploaded value keeps one form.
                dataTime = getTime(date);
                text_uptime.setText(getString(R.string.Ac_Uploading_release) + dataTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText(getString(R.string.general_cancel))//取消按钮文字
                .setSubmitText(getString(R.string.general_determine))//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setLabel(getString(R.string.common_year), getString(R.string.common_month), getString(R.string.common_day), "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 权限需要动态配置
     */
    private void applyWritePermission() {
        // Runtime permissions apply only from Android M; on earlier versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            // Missing permissions are asked for in one request with code 0, and nothing is asked
            // when all three are already granted.
            if (permissions.size() > 0) {
                String[] perArray = new String[permissions.size()];
                permissions.toArray(perArray);
                requestPermissions(perArray, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the flag set before launching RecordActivity, and does so before the base class
        // tears down.
        SharedPreferencesUtil.putString(this, "openloadRecord", "");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is handled here whatever the request code; one text line is
        // collected for each denied read-storage or camera permission.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // A granted write permission leads to no action here.
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                }
            } else {
                //当用户点击拒绝权限时，给用户一个提示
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
        // A toast appears only when at least one line was collected, with the solution text added
        // at the end; a denied write permission alone adds no line, so it produces no toast.
        if (0 < builder.length()) {
            builder.append(getText(R.string.no_permission_solution));
            Toast.makeText(this, builder.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
