/*
 * Lets a user finish their profile by setting a nickname and, optionally, a portrait picture.
 * Tapping the portrait opens a bottom sheet that starts either the camera (request code 4) or the
 * gallery picker (request code 5). onActivityResult turns the returned image into a file path,
 * LuBanCompression shrinks it, and Pictureupload sends the compressed file; on status 100 the
 * returned photo URL is written into the cached current user. The complete button checks the
 * nickname and the network, then UpdateNickName submits it and, on success, updates the cached
 * user, notifies listeners and closes the screen. photoPath is shared between onClickCamera and
 * the camera result, so a camera result can only be handled after onClickCamera has set it.
 */
package com.mivetia.bratania.view.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.GetBSPortrait;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSSave;
import com.mivetia.bratania.core.mode.user.api.biz.UserNickNameBSUpdate;
import com.mivetia.bratania.core.mode.user.portrait;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.widget.cameralibrary.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.puremvc.java.patterns.facade.Facade;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 完善个人信息
 **/
public class PerfectActivity  extends BaseActivity implements View.OnClickListener {

    /**
     * View references filled by intview; they stay null until onCreateMainView calls it, which is
     * why Listening must run after intview.
     */
    private ImageView image_Back;
    private ImageView image_remove;
    private ImageView portrait_img;
    private EditText edit_nickname;
    private Button btn_complete;

    /**
     * Holds the latest portrait response; the upload success handler replaces it, and its photo
     * URL is copied into the cached user.
     */
    private portrait portrait = new portrait();
    /**
     * Target file of the camera shot, set in onClickCamera before the camera starts and read again
     * when request code 4 returns; it is null if this instance never launched the camera.
     */
    private String photoPath;


    @Override
    protected String getScreenName() {
        return getString(R.string.Fa_Perfect_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_perfect);
        // Leaves full-screen mode so the white status bar set next is visible, with dark icons
        // requested by the true flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white), true);
        overridePendingTransition (R.anim.star, R.anim.stop);

        // Views must be found before listeners are attached; permissions are asked on entry so the
        // camera row usually finds them already granted.
        intview();
        Listening();
        applyWritePermission();
    }

    private void intview() {

        image_Back = (ImageView) findViewById(R.id.image_Back);
        image_remove = (ImageView) findViewById(R.id.image_remove);
        portrait_img = (ImageView) findViewById(R.id.portrait_img);
        edit_nickname = (EditText) findViewById(R.id.edit_nickname);
        btn_complete = (Button) findViewById(R.id.btn_complete);
    }

    private void Listening() {
        image_Back.setOnClickListener(this);
        image_remove.setOnClickListener(this);
        portrait_img.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; only the four views registered in Listening reach
        // this method.
        switch (v.getId()){
            case R.id.image_Back: //返回
                finish();
                break;
            case R.id.btn_complete://完成
                Login();
                break;
            case R.id.portrait_img: //上传头像
                showDialog();
                break;
            case R.id.image_remove: //清空昵称
                edit_nickname.setText("");
                break;
            default:
                break;
        }

    }


    /**
     * Only the nickname is sent here; the portrait is uploaded on its own as soon as compression
     * finishes, so completing never waits for it. The check compares the untrimmed text with "",
     * so only a completely empty field is rejected.
     */
    private void Login() {
        if(edit_nickname.getText().toString().equals("") ){
            showToastMessage(getString(R.string.Fa_Perfect_nicknames_cannot_empty));//昵称不能为空
        }else {
            // Without a network no request is made; the user only sees the failure toast and stays
            // on the screen.
            if (NetCheckUtil.checkNet(this)) {//判断网络状态
                UpdateNickName(edit_nickname.getText().toString()); //更新昵称
            } else {
                showToastMessage(getString(R.string.general_login_failure));
            }
        }

    }

    /**
     * A new dialog is built on every tap, so each row handler dismisses its own instance.
     */
    private void showDialog() {
        Dialog dialog;
        dialog = new Dialog(PerfectActivity.this, R.style.MyDialog);
        View view = View.inflate(PerfectActivity.this, R.layout.dialog_photo_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画

        // -1 and -2 are the match-parent and wrap-content layout values, so the sheet spans the
        // full width and is as tall as its content.
        window.setLayout(-1, -2);

        dialog.show();

        // The cancel row only closes the sheet and starts nothing.
        view.findViewById(R.id.linear_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.linear_pictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the camera permission is not granted, permissions are requested again
                // instead of opening the camera.
                if (ActivityCompat.checkSelfPermission(PerfectActivity.this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                     // The sheet stays open here, so after answering the permission prompt the
                     // user can tap the camera row again.
                     applyWritePermission();
                }else {
                    onClickCamera(view);
                    // Dismissed only after the camera intent has been started.
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.linear_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the gallery needs no camera permission.
                onClickAlbum(view);
                dialog.dismiss();

            }
        });

    }


    /**
     * 拍照
     *
     * @param view
     */
    public void onClickCamera(View view) {

        // The 14-digit timestamp down to the second becomes the file name, so each shot taken in a
        // different second gets its own file.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new Date());

        Uri uri = null;
        // Path used below Android Q; on Q and later it is replaced by the path resolved from the
        // MediaStore Uri.
        photoPath = FileUtil.getSDPath(context) + Config.STORE_PATH+Config.IMAGE + File.separator+ date  + ".jpg";

        // From Android Q a MediaStore Uri is used instead of the FileProvider's. photoPath is then
        // read back from that Uri so the compression step still gets a filesystem path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = FileUtil.getImgeUriAboveQ(context, date);
            photoPath = FileUtil.getFilePathFromContentUri(uri, context);

        } else {
            File photo = new File(photoPath);
            // 将File对象转换为Uri并启动照相程序
            File  file = new File(FileUtil.getSDPath(context) + Config.STORE_PATH+Config.IMAGE+File.separator);
            if (!file.exists()) {//如果文件夹不存在
                file.mkdirs();//创建文件夹
            }
            // 将File对象转换为Uri
            // 点击按钮拍照后照片存放的地址
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);

        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定照片存储路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 0.1d); //设置拍照的最大图片大小
        System.gc();


        // Request code 4 is matched in onActivityResult to compress photoPath.
        startActivityForResult(intent, 4);
    }

    // 跳转到相册请求码是 5
    public void onClickAlbum(View view) {
        // 跳转到调用系统图库
        //打开系统相册（其实是启动一个ACTION_PICK的Activity）
        Intent intent = new Intent(Intent.ACTION_PICK);
        //设置数据和类型
        intent.setType("image/*");
        // Request code 5; the picker returns the chosen image's content Uri through getData, which
        // onActivityResult resolves to a file path.
        startActivityForResult(intent, 5);

    }

    /**
     * On Android M and later, collects the storage write, storage read and camera permissions not
     * yet granted and asks for them in one prompt with request code 0; on earlier versions they
     * are granted at install, so nothing is asked.
     */
    private void applyWritePermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // An empty list means everything is granted, so no prompt is shown.
            if (permissions.size() > 0) {
                String[] strPerssions = new String[permissions.size()];
                // toArray fills the array sized to the list, giving the String[] that
                // requestPermissions takes.
                strPerssions = permissions.toArray(strPerssions);

                requestPermissions(strPerssions, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder noPermissionMessage = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    noPermissionMessage.append(getText(R.string.record_no_permission_write_sdcard)).append("\n");
                }

                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    noPermissionMessage.append(getText(R.string.no_permission_record)).append("\n");
                }

                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    noPermissionMessage.append(getText(R.string.no_permission_record)).append("\n");
                }

                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    noPermissionMessage.append(getText(R.string.no_permission_record)).append("\n");
                }
            }
        }

        // The hint on how to grant permissions is appended once, after all the denial lines.
        if (noPermissionMessage.length() > 0) {
            Toast.makeText(
                    this,
                    noPermissionMessage.append(getText(
                            R.string.no_permission_solution)).toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album screen returns here without starting compression or upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4: //拍照返回
                    // photoPath was set by onClickCamera just before the camera started.
                    LuBanCompression(photoPath);//LiBi 图片压缩
                    break;

                case 5: // 从相册返回的数据
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Asking only for the DATA column returns the image's file path, which Luban
                    // needs because it loads from a path.
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    // An empty cursor or a missing path skips compression.
                    if (cursor.moveToFirst()) {

                        // 获取指定列的索引
                        int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                        String path = cursor.getString(columnIndex);
                        if (path != null) {
                            LuBanCompression(path);//LiBi 图片压缩
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 压缩指定路径的图片
     */
    public void LuBanCompression(String photoPath) {
        // The progress dialog stays up through compression and upload; it is closed by the
        // compression error handler or by the upload handlers.
        showProgressDialog(getString(R.string.are_uploading), false);//是否正在上传

        //压缩图片  鲁班
        File file = new File(getFilesDir().getAbsolutePath() + Config.STORE_PATH+ Config.PHOTO);
        File file2 = new File(file, "dayRecord");
        //压缩图片路径
        if (!file.exists()) {
            // mkdirs on the dayRecord subdirectory also creates its parent, which is the directory
            // the compressed files are written to.
            file2.mkdirs();
        }
        //鲁班压缩
        Luban.with(this)
                .load(photoPath)//加载源图片
                .ignoreBy(100) //不压缩的大小
                .setTargetDir(file.toString())//输出路径
                .setFocusAlpha(false)
                .filter(s -> !(TextUtils.isEmpty(s) || s.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() { //图片压缩回调接口
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file goes straight to upload; the progress dialog stays
                        // open until the upload finishes.
                        Pictureupload(file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(PerfectActivity.this, getString(R.string.general_image_compression_exception), Toast.LENGTH_SHORT).show();
                        // Closes the progress dialog opened at the start of compression, since no
                        // upload will follow.
                        loadDialog.dismiss();
                    }
                }).launch();

    }

    /**
     * 上传服务器
      */
    private void Pictureupload(File file) {

        // Upload request for the compressed file; both handlers below close the progress dialog
        // this screen opened.
        GetBSPortrait Portrait = new GetBSPortrait(PerfectActivity.this, file);

        Portrait.setOnSuccessHandler((service, obj) -> {
            portrait = (portrait) obj;
            Handler myHandler = new Handler();

            // The result toast and dialog close come 3000 ms after the success callback, and the
            // status is read only then.
            myHandler.postDelayed(() -> {

                // Status 100 means the upload worked, and the returned photo URL is copied into
                // the cached user; any other status only shows the failure toast.
                if (Portrait.getStatue() == 100) {
                    showToastMessage(getString(R.string.general_uploaded_successfully));//上传成功
                    changeCurrentUserphoto(portrait.getPhoto());

                } else {
                    showToastMessage(getString(R.string.general_uploading_failed));  //上传失败
                }
                loadDialog.dismiss();

            }, 3000);
        });
        // On a fault only the dialog is closed and no message is shown.
        Portrait.setOnFaultHandler((service, ex) -> loadDialog.dismiss());
        Portrait.asyncExecute();
    }


    private void UpdateNickName(String nickName) {

        // The dialog opened here is closed in every branch of both handlers below.
        showProgressDialog(getString(R.string.are_uploading), false);//是否正在上传

        UserNickNameBSUpdate updateNickname = new UserNickNameBSUpdate(context, nickName);
        updateNickname.setOnSuccessHandler((service, obj) -> {
            hideProgressDialog();
            // Status codes: 100 success, 200 failure, 203 nickname already taken, 206 nickname has
            // illegal characters; any other value shows the generic failure toast.
            int status = updateNickname.getStatic();
            hideProgressDialog();
            switch (status) {
                case 100:  //100设置成功
                    loadDialog.dismiss();

                    showToastMessage(getString(R.string.set_success));//设置成功

                    //清空保存的登录信息
                    SharedPreferencesUtil.putString(context, "username", "");
                    LoginActivity.pagePassword = "";

                    //修改缓存中的数据
                    changeCurrentUserNickName(nickName);

                    // Sends a PureMVC notification carrying the new nickname to whatever observers
                    // are registered for that name.
                    Facade.getInstance().sendNotification("com.mivetia.bratania.notification.update_nickname", nickName);

                    //接收设置成功的action
                    Intent intentAction = new Intent();
                    intentAction.setAction("com.mivetia.oohlaweb");
                    intentAction.putExtra("message", "snsAuthLogin");
                    // Ordered broadcast with the action and message extra; its receivers are
                    // registered elsewhere.
                    sendOrderedBroadcast(intentAction, null);
                    // The screen closes only on success; every failure keeps it open so the user
                    // can edit the nickname and retry.
                    finish();
                    break;

                case 200:// 失败
                    loadDialog.dismiss();
                    showToastMessage(getString(R.string.general_nickname_set_failure));//昵称设置失败

                    break;

                case 203:// 昵称已存在
                    loadDialog.dismiss();
                    showToastMessage(getString(R.string.general_nickname_already_use));//昵称已被占用
                    break;
                case 206:// 昵称含有非法字符
                    loadDialog.dismiss();
                    showToastMessage(getString(R.string.general_violations_nickname));//昵称含有违规字符
                    break;

                default: // 设置失败
                    loadDialog.dismiss();
                    showToastMessage(getString(R.string.general_set_failure));//设置失败
                    break;
            }
        });
        // A fault closes the dialog and shows a message built from the exception, leaving the form
        // as it was.
        updateNickname.setOnFaultHandler((service, ex) -> {
            hideProgressDialog();
            showExceptionMessage(ex);// 弹出异常提示信息
        });
        updateNickname.asyncExecute();

    }

    /**
     * 换头像更新到缓存中
     **/
    private void changeCurrentUserphoto(String photo) {
        // Sets the middle, big and small image URLs of the cached current user to the same
        // uploaded photo, then saves the user synchronously through UserBSSave; an exception
        // during saving is only logged.
        User user = NMApplicationContext.getInstance().getCurrentUser();
        user.setImagemiddleUrl(photo);
        user.setImagebigUrl(photo);
        user.setImagesmallUrl(photo);
        try {
            UserBSSave  userBSSave = new UserBSSave(context);
            userBSSave.setUser(user);
            userBSSave.syncExecute();

        } catch (Exception e) {
            Log.i("UserBSSavelog", e.getMessage());
        }

    }


    /**
     * 昵称修改缓存中的数据
     **/
    private void changeCurrentUserNickName(String userName) {
        // The nickname is stored as the user's second name and saved synchronously, the same way
        // changeCurrentUserphoto saves the photo.
        User user = NMApplicationContext.getInstance().getCurrentUser();
        user.setSecondName(userName);
        try {
            UserBSSave  userBSSave = new UserBSSave(context);
            userBSSave.setUser(user);
            userBSSave.syncExecute();

        } catch (Exception e) {
            Log.i("UserBSSavelog", e.getMessage());
        }

    }


}
