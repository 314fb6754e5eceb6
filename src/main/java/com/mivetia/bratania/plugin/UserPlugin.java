/*
 * A Cordova plugin that handles the web page's user-session requests natively. execute switches on
 * the ACTION value and stores the host activity and the latest callback in fields, which the
 * handlers share. Saving a user records the login fields or signs out. Deleting a user needs a
 * dialog confirmation and then a server logoff, which runs the same local sign-out. Reading a user
 * returns stored JSON with profile fields added, remark names go through LitePalManager, and
 * picture selection is passed on as an EventBus message.
 */
package com.mivetia.bratania.plugin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserLogoff;
import com.mivetia.bratania.core.mode.user.api.db.UserDBDeleteAll;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtils;
import com.mivetia.bratania.utils.MessageBean;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.login.LoginActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.ACTION;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.neteaseim.UserBSLogoutWithNim;
import view.neteaseim.im.login.LogoutHelper;

/**
 * Class: UserPlugin
 */
public class UserPlugin extends CordovaPlugin {
    /**
     * Reset to the Cordova activity on every execute call; dialogs, preferences and toasts all use
     * it.
     */
    private Context context;
    /**
     * Holds only the most recent callback, so the asynchronous logoff reply goes to whichever call
     * last ran execute, not necessarily the one that asked for the logoff.
     */
    private CallbackContext callbackContext;

    public static final int PLUGIN_CODE = 407;
    private static final int REQUEST_CODE_CAMERA = 1; // 相机拍照请求码
    private static final int REQUEST_CODE_PHOTO = 2; // 相册图片请求码
    private static final int CROP_REQUEST_CODE = 3; // 裁剪图片请求码
    private Handler handler = new Handler();
    private File cameraSavePath; //手机相机拍照后的照片存储地址
    private File tempFile; //手机相册获取的照片文件
    private Uri uri; //裁剪后的图片的Uri
    /**
     * Built once when the plugin is constructed, so every use on this instance shares the same
     * millisecond timestamp name.
     */
    private String photoName = System.currentTimeMillis() + ".jpg"; //以时间戳命名的照片名
    /**
     * Created on first use by showProgressDialog and kept for reuse.
     */
    protected ProgressDialog progressDialog;


    /**
     * Always returns true, so failures never come back as Cordova's false result. Any exception
     * thrown inside the switch is instead sent as an ERROR result carrying the exception text.
     * Several branches (openLoginUI when a login is needed, getCacheSize, saveUserRemarkName,
     * startSelectPicture, and deleteCurrentUser until the server answers) send no result at all
     * from here.
     */
    @Override
    public boolean execute(final String action, final ACTION action1, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        context = cordova.getActivity();
        this.callbackContext = callbackContext;
        Log.e("h5数据_user", action1.toString());
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
        try {
            switch (action1) {
                case openLoginUI:
                    openLoginUI();
                    break;
                case saveCurrentUser:
                    // getJSONObject(0) throws when the first argument is missing or not an object,
                    // and the catch below turns that into an ERROR result.
                    pluginResult = saveCurrentUser(args.getJSONObject(0));
                    // The "saveCurrentUser" preference records which action last touched the user:
                    // "saveCurrentUser" after a save or logoff, "getCurrentUser" after a read.
                    SharedPreferencesUtil.putString(context, "saveCurrentUser", "saveCurrentUser");
                    // 发送修改数据
                    callbackContext.sendPluginResult(pluginResult);
                    break;
                case deleteCurrentUser:
                    // Nothing is sent to the page when the dialog opens; cancelling sends nothing,
                    // and only a confirmed, successful logoff replies.
                    final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
                    dialog.setCanceledOnTouchOutside(false);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    window.setAttributes(lp);
                    // 得到加载view
                    LayoutInflater layoutInflater = cordova.getActivity().getLayoutInflater();
                    View v = layoutInflater.inflate(R.layout.comm_dialog, null);// 得到加载view
                    final Button btnConfirm = (Button) v.findViewById(R.id.ok);// 得到确定按钮
                    final Button btnCancle = (Button) v.findViewById(R.id.cancle);// 得到取消按钮
                    TextView titler = (TextView) v.findViewById(org.litepal.R.id.title);
                    titler.setText(context.getString(R.string.logoff_confirm));
                    btnCancle.setText(R.string.general_cancel);
                    btnConfirm.setText(R.string.general_determine);
                    btnCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The confirmation dialog is closed before the logoff starts, because
                            // deleteCurrentUser opens its own progress dialog.
                            deleteCurrentUser();
                        }
                    });


                    dialog.setContentView(v);
                    dialog.show();

                    break;
                case getCurrentUser:
                    pluginResult = getCurrentUser();
                    SharedPreferencesUtil.putString(context, "saveCurrentUser", "getCurrentUser");
                    callbackContext.sendPluginResult(pluginResult);
                    break;
                // Only logs; the page receives no result for this action.
                case getCacheSize:
                    Log.i("getCacheSize", "getCacheSize");
                    break;
                case getUserRemarkName:
                    callbackContext.sendPluginResult(getUserRemarkName(args));
                    break;
                case saveUserRemarkName:
                    saveUserRemarkName(args);
                    break;
                case startSelectPicture:
                    // optJSONObject returns null when the argument is absent, and the null then
                    // fails inside startSelectPicture and is reported as ERROR by the catch below.
                    startSelectPicture(args.optJSONObject(0));
                    Log.i("startSelectPicture", "HHHHHHHHH");
                    break;
                default:
                    // Actions without a case here are answered with INVALID_ACTION.
                    pluginResult = new PluginResult(PluginResult.Status.INVALID_ACTION);
                    callbackContext.sendPluginResult(pluginResult);
                    break;
            }
        } catch (Exception e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
        }
        return true;
    }

    /**
     * Only posts a MessageBean whose text is the "type" field ("" when absent) to EventBus;
     * whichever subscriber receives it does the picking, and no Cordova result is sent.
     */
    public void startSelectPicture(JSONObject args) {
        MessageBean messageBean = new MessageBean();
        messageBean.text = args.optString("type");
        EventBus.getDefault().post(messageBean);
        Log.i("startPicture", "message");
    }


    /**
     * Launches the system camera with an output Uri from FileProvider, using the authority
     * "<package>.fileprovider". The name follows yyyyMMddHHmmss, giving 14 digits plus ".jpg". The
     * path is broadcast with action "fileName" before the camera starts, so a receiver learns
     * where the photo will land. The photo comes back to the activity under REQUEST_CODE_CAMERA.
     */
    private void cameraMethod() {//开启手机相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String pathx = Config.PATH_TEMP;
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";//照片名
        // 将获取的图片存放在这个文件夹下
        File dir = new File(pathx);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File filex = new File(pathx, name);
        String fileName = pathx + name;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(cordova.getActivity(), cordova.getActivity().getPackageName() + ".fileprovider", filex));
        Intent fileNameBroad = new Intent();
        fileNameBroad.setAction("fileName"); //广播ACTION
        fileNameBroad.putExtra("photopath", fileName); //广播内容
        //发送广播
        cordova.getActivity().sendBroadcast(fileNameBroad);

        //启动相机
        cordova.getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 打开登录界面
     */
    private void openLoginUI() {
        // A user counts as logged in only when one is set and has a non-empty server id. Then the
        // current user is returned at once; otherwise the login screen opens and no result is
        // sent.
        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            callbackContext.sendPluginResult(getCurrentUser());
        } else {
            Intent loginIntent = new Intent(cordova.getActivity(), LoginActivity.class);
            cordova.getActivity().startActivity(loginIntent);
        }
    }

    /**
     * Stores the whole argument JSON as the user's string form. A non-empty "userdata" signs in
     * and an empty or absent one signs out. Exceptions are only printed, so the page always gets
     * OK, and the share-platform authorizations are removed in every case.
     */
    private PluginResult saveCurrentUser(JSONObject args) {
        try {
            User user = new User();
            user.setUserToString(args.toString());
            String userdata = args.optString("userdata");
            if (!TextUtils.isEmpty(userdata)) {
                // "userdata" is read as a string and parsed again, so the page must send it as
                // serialized JSON text, e.g.
                // {"userdata":"{\"username\":\"a\",\"pwd\":\"b\",\"countrycode\":\"c\"}"}.
                JSONObject userDataJsonObj = new JSONObject(userdata);
                String userName = userDataJsonObj.optString("username");
                String password = userDataJsonObj.optString("pwd");
                String countrycode = userDataJsonObj.optString("countrycode");
                // 存储用户名，密码只交给登录页留在内存
                SharedPreferencesUtil.putString(context, "username", userName);
                LoginActivity.pagePassword = password;
                SharedPreferencesUtil.putString(context, "countrycode", countrycode);

                user.getDataFromJsonObject(userDataJsonObj);
                user.afterBindingPhone(context, user);
            } else {
                LogOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteOauth();
        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * 删除 用户
     */
    private void LogOut() {
        // Clears the session in a fixed order: remark names, the in-memory user, the user table,
        // the IM login, then the ordered broadcast and the EventBus LOGIN "OutLogin" message. An
        // exception in any step skips the steps after it and is only printed.
        try {
            // 退出登录删除备注名
            LitePalManager.UserRemarksDelete();
            // After this, getCurrentUser answers with an empty string until a user is saved again.
            NMApplicationContext.getInstance().setCurrentUser(null);
            new UserDBDeleteAll().syncExecute();
            /**
             * 网易IM 退出登录
             */
            NIMClient.getService(AuthService.class).logout();
            LogoutHelper.logout();
            Intent mIntent = new Intent();
            mIntent.setAction("com.mivetia.oohlaweb");
            mIntent.putExtra("message", "snsAuthLogin");
            cordova.getActivity().sendOrderedBroadcast(mIntent, null);
            EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("OutLogin"),
                     MessageWrap.MessageWrapEnum.LOGIN));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the stored authorization for six share platforms; the listener is null, so each
     * outcome is ignored.
     */
    private void deleteOauth() {
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.TWITTER, null);
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.FACEBOOK, null);//解除授权
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.SINA, null);//解除授权
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.QQ, null);//解除授权
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.WEIXIN, null);//解除授权
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.LINE, null);//解除授权
    }

    /**
     * Show the progress dialog with the specified message.
     *
     * <p>
     * If a previous progress dialog exists it will be reused.
     *
     * @param message            the text message.
     * @param cancelableOnTouch indicates if the dialog could be cancelled or not.
     */
    public void showProgressDialog(String message, boolean cancelableOnTouch) {
        // The dialog is bound to the context of the first call; later calls reuse it even if
        // execute has since stored a different activity.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.ThemeProgressDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (message != null) {
            progressDialog.setMessage(message);
        }
        // This flag governs cancelling with the back key only, because touches outside were turned
        // off when the dialog was created.
        progressDialog.setCancelable(cancelableOnTouch);
        progressDialog.show();
    }

    /**
     * Hide the progress dialog.
     */
    public void showProgressDialogDismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * This will execute the deleting
     */
    private void deleteCurrentUser() {
        // Shows a non-cancellable progress dialog and runs UserLogoff asynchronously. The success
        // data is cast to int, and only 100 leads to local sign-out, authorization removal and an
        // OK reply. Any other value shows a failure toast and leaves the page unanswered.
        showProgressDialog(context.getString(R.string.logoff_in_text), false);
        UserLogoff userLogoff = new UserLogoff(context);
        userLogoff.setOnSuccessHandler((service, data) -> {
            showProgressDialogDismiss();
            int result = (int) data;
            if (result == 100) {
                LogOut();
                deleteOauth();//解除授权登陆
                SharedPreferencesUtil.putString(context, "saveCurrentUser", "saveCurrentUser");

                BrataniaApplication.finishActivity(1);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                Toast.makeText(context, context.getString(R.string.logoff_successful), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.logoff_failure), Toast.LENGTH_SHORT).show();
            }
        });
        // A fault only closes the progress dialog: there is no toast and no Cordova result.
        userLogoff.setOnFaultHandler((service, e) -> {
            showProgressDialogDismiss();
        });
        userLogoff.asyncExecute();
    }

    /**
     * 获取user
     */
    private PluginResult getCurrentUser() {
        // With no user this returns OK with "". Otherwise it parses "userdata" from the stored
        // user string, overlays nickname, photo and the saved "snstype" (default ""), and re-wraps
        // the result.
        User user = NMApplicationContext.getInstance().getCurrentUser();
        String sns = SharedPreferencesUtil.getString(context, "snstype", "");
        if (user == null) {
            return new PluginResult(PluginResult.Status.OK, "");
        }
        String userToString = user.getUserToString();
        JSONObject jsonObject = null;
        JSONObject data = null;
        try {
            String userdata = new JSONObject(userToString).optString("userdata");
            data = new JSONObject(userdata);
            data.put("nickname", user.getSecondName());
            data.put("photo", user.getImagesmallUrl());
            data.put("snstype", sns);
            jsonObject = new JSONObject();
            // The data is stored back as a string, so the reply has the same shape that
            // saveCurrentUser accepts, e.g.
            // {"userdata":"{\"username\":\"a\",\"nickname\":\"n\",...}"}.
            jsonObject.put("userdata", data.toString());
            Log.i("返回的user信息", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new PluginResult(PluginResult.Status.OK, jsonObject);
    }

    /**
     * 获取user
     */
    private PluginResult getListenHistoryData() {
        // Unlike getCurrentUser, this returns the stored user JSON exactly as saved, with no
        // profile fields added.
        User user = NMApplicationContext.getInstance().getCurrentUser();
        if (user == null) {
            return new PluginResult(PluginResult.Status.OK, "");
        }
        String userToString = user.getUserToString();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(userToString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("返回的user信息", jsonObject.toString());
        return new PluginResult(PluginResult.Status.OK, jsonObject);
    }

    /**
     * This will execute the logining out
     *
     * @param user Specify current login user
     */
    private PluginResult doLogout(final User user) {
        // Returns OK at once, before the asynchronous logout finishes. On success it finishes the
        // activity and resets the "isSort" preference to false. On fault it shows the exception.
        // Both handlers cast context to BaseActivity, so the host activity must be one.
        UserBSLogoutWithNim admpUserBSLogout = new UserBSLogoutWithNim(context);
        admpUserBSLogout.setUser(user);
        admpUserBSLogout.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                LogUtil.debug("User " + user.getUserName() + " logout success");
                ((BaseActivity) context).hideProgressDialog();

                try {
                    cordova.getActivity().finish();
                    SharedPreferencesUtils.put(context, "isSort", false);
                } catch (Exception e) {
                    LogUtil.error("Display users fault", e);
                }
            }
        });
        admpUserBSLogout.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                LogUtil.error("User " + user.getUserName() + " logout fault", e);
                ((BaseActivity) context).hideProgressDialog();
                ((BaseActivity) context).showExceptionMessage(e);
            }
        });
        admpUserBSLogout.asyncExecute();
        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * 获取用户备注名
     */
    private PluginResult getUserRemarkName(JSONArray jsonArray) {
        // Looks up the remark by the first argument's "uid" ("" when missing). A missing first
        // object fails here and comes back as ERROR from execute.
        JSONObject params = jsonArray.optJSONObject(0);
        return new PluginResult(PluginResult.Status.OK, LitePalManager.UserRemarksFind(params.optString("uid")));
    }

    /**
     * 保存用户备注名
     */
    private void saveUserRemarkName(JSONArray jsonArray) {
        // Absent "uid" or "remark" fields are saved as empty strings, since optString defaults to
        // "".
        JSONObject params = jsonArray.optJSONObject(0);
        LitePalManager.UserRemarksSave(params.optString("uid"), params.optString("remark"));
    }
}
