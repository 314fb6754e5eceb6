/*
 * Shows a grid of media categories that the user picks as interests and sends the chosen ids to
 * the server through add_interestin. The grid is filled by an asynchronous fetch into three
 * columns, and the adapter's selection is read each time a button is clicked. A visitor without a
 * server-side user gets a login dialog carrying the selection, and onResume later sends the ids
 * stored under "lectedCids". Third-party sign-in results arrive in onActivityResult, where a
 * Google account becomes a server login through logining. A successful login saves the sns type,
 * updates settings, broadcasts, and sends the stored ids.
 */
package com.mivetia.bratania.view.home.activity;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.Languages.biz.GetBSAdd_interestin;
import com.mivetia.bratania.core.mode.home_list.Media_List;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSMedia_list;
import com.mivetia.bratania.core.mode.system.Setting;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSGetCurrent;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSSave;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSLogin;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.utils.UIHelper;
import com.mivetia.bratania.view.home.adapter.GridAdapter;
import com.mivetia.bratania.view.home.constants.RecyclerViewSpacesItemDecoration;
import com.mivetia.bratania.view.home.widget.Login_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoosingActivity extends com.mivetia.bratania.view.activity.BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreateMainView to the most recently created instance; add_interestin finishes the
     * screen through this reference, and being public static it is reachable without an instance.
     */
    public static ChoosingActivity choosingActivity;
    private RecyclerView mRecyclerView;
    private TextView btn_start, text_skip;
    private GridAdapter mGridAdapter;
    private List<Media_List.mList> mApplyList;
    private Button btn_experience;

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_Choosing_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_choosing);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //不隐藏状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.home_lang), true);
        //进场动画效果
        overridePendingTransition(R.anim.star, R.anim.stop);
        // Assigned before the list is loaded or any click can reach add_interestin, which reads
        // this field.
        choosingActivity = this;
        intview();
        getmedia_list();
        // Asks for storage read and write access; both callbacks are empty, so a grant or a denial
        // changes nothing on this screen.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                    }
                }).start();


    }

    private void intview() {
        mRecyclerView = findViewById(R.id.recycler_view);
        btn_start = findViewById(R.id.btn_start);
        btn_experience = findViewById(R.id.btn_experience);
        text_skip = findViewById(R.id.text_skip);
        UIHelper.setButtonEnabled(btn_experience, true);
        // Gives every grid item a spacing of 12 on each of the four sides, passed to the
        // decoration under these key names.
        HashMap<String, Integer> spaceHashMap = new HashMap<>(); //设置item的距离
        spaceHashMap.put("top_decoration", 12);
        spaceHashMap.put("bottom_decoration", 12);
        spaceHashMap.put("left_decoration", 12);
        spaceHashMap.put("right_decoration", 12);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceHashMap));
        btn_start.setOnClickListener(this);
        btn_experience.setOnClickListener(this);
        text_skip.setOnClickListener(this);
    }

    /**
     * Shows a loading dialog and fetches the list asynchronously; the success handler and the
     * fault handler both dismiss it, so it never stays open after a reply.
     */
    private void getmedia_list() {
        AudioLoadingDialog(getString(R.string.general_loading_up));
        GETBSMedia_list getbsMedia_list = new GETBSMedia_list(this);
        getbsMedia_list.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                AudioLoadingDialogDismiss();
                // The cast assumes the service returns an ArrayList of Media_List.mList; the
                // adapter is built only here, which is why onClick guards against a null adapter.
                mApplyList = (ArrayList<Media_List.mList>) result;
                mGridAdapter = new GridAdapter(ChoosingActivity.this, mApplyList);
                mRecyclerView.setLayoutManager(new GridLayoutManager(ChoosingActivity.this, 3));
                mRecyclerView.setAdapter(mGridAdapter);
                // Stores the adapter's starting selection right after loading, under the same
                // "lectedCids" key that onResume and logining read.
                String selectedCids = mGridAdapter.getSelectedCids();
                SharedPreferencesUtil.putString(ChoosingActivity.this, "lectedCids", selectedCids);
            }
        });
        getbsMedia_list.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                AudioLoadingDialogDismiss();
                ToastUtils.show(R.string.occur_network_error);
            }
        });
        getbsMedia_list.asyncExecute();
    }

    /**
     * A return to this screen with a user with a server id signed in sends the cids stored for
     * after a login, once, so a login made in another screen also saves the interests. With none
     * stored the screen stays open for choosing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String lectedCids = SharedPreferencesUtil.getString(this, "lectedCids", "");
        if (!StringUtil.isNullOrEmpty(lectedCids) && NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            // Cleared before sending, so a later onResume reads the empty default and sends
            // nothing.
            SharedPreferencesUtil.putString(this, "lectedCids", "");
            add_interestin(lectedCids);
        }
    }

    @Override
    public void onClick(View view) {
        // mGridAdapter is set only once the media list loads; before that the selection is empty.
        String selectedCids = mGridAdapter == null ? "" : mGridAdapter.getSelectedCids();
        switch (view.getId()) {
            case R.id.btn_start:
                // A user counts as signed in only when one exists and has a non-empty server id;
                // the same test is used in onResume.
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    add_interestin(selectedCids);
                } else {
                    // Without a signed-in user nothing is sent here; the dialog receives the
                    // selection instead.
                    Login_Dialog dialog = new Login_Dialog(this, selectedCids);
                    dialog.show();
                }
                break;
            case R.id.btn_experience:
                // This button needs at least one chosen id and otherwise shows a prompt and keeps
                // the screen open, while skip below sends whatever the selection holds, even an
                // empty string.
                if (selectedCids == null||selectedCids.length()<=0){
                    Toast.makeText(this, getString(R.string.Ac_Choosing_start1), Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    add_interestin(selectedCids);
                    finish();
                }
                break;
            case R.id.text_skip:
                add_interestin(selectedCids);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes the instance held in choosingActivity, then sends the cids string asynchronously;
     * success does nothing more and a failure is only logged, so a failed save is not shown to the
     * user.
     */
    private void add_interestin(String cids) {
        if (choosingActivity != null) {
            choosingActivity.finish();
        }
        GetBSAdd_interestin getBSAdd_interestin = new GetBSAdd_interestin(ChoosingActivity.this, cids);
        getBSAdd_interestin.asyncExecute();
        getBSAdd_interestin.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
            }
        });

        getBSAdd_interestin.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                Log.i("onFault", String.valueOf(e.getMessage()));
            }
        });
    }

    public void mfinish() {
        finish();
    }


    /**
     * 三方
     */

    private static final int RC_SIGN_IN = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the UMeng share API first, whatever its request code, so its own
        // login flows get their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only the Google sign-in request code is handled here; other results reach only the call
        // above.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; that case is
            // only logged with its status code and no server login starts.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // logining shows a dialog and touches views, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logining("7", account.getId(), account.getDisplayName(), account.getPhotoUrl()+"");
                }
            });
        } catch (ApiException e) {
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
        }
    }


    /**
     * Logs in on the server with a third-party account. A status of 100 means success and -500
     * means a network error; other values are shown as a login failure.
     */
    private void logining(String type, String id, String name, String imghref) {
        // The progress dialog is closed through loadDialog by the cancel, success and fault
        // handlers.
        this.showProgressDialog(getString(R.string.signing_in_text), false);
        final UserBSLogin bsLogin = new UserBSLogin(this, type, id, name, imghref);
        bsLogin.getOnCancelHandler();
        // A cancelled login is treated like a failed one: the dialog closes and the failure
        // message appears.
        bsLogin.setOnCancelHandler(new Service.OnCancelHandler() {

            @Override
            public void onCancel(Service service, Object result) {
                loadDialog.dismiss();
                showToastMessage(getString(R.string.general_login_failure));
            }
        });

        bsLogin.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                // The result's text must parse as an integer; for example "100" gives status 100
                // and takes the success branch.
                int status = Integer.valueOf(result.toString());
                if (status == 100) {
                    // 登录成功
                    SharedPreferencesUtil.putString(ChoosingActivity.this, "snstype", type);
                    // 更新系统设置中的记住当前密码选项
                    updateSystemSetting();

                    // 发送广播，通知第三方登录成功
                    Intent intent = new Intent();
                    intent.setAction("com.mivetia.oohlaweb");
                    intent.putExtra("message", "snsAuthLogin");
                    // Sent as an ordered broadcast with the action "com.mivetia.oohlaweb", so any
                    // receiver in that order can stop it from going further.
                    sendOrderedBroadcast(intent, null);
                    ToastUtils.show(getString(R.string.general_login_successful));
                    //登录成功自动添加兴趣


                    String lectedCids = SharedPreferencesUtil.getString(ChoosingActivity.this, "lectedCids", "");
                    add_interestin(lectedCids);
                    loadDialog.dismiss();
                } else if (status == -500) {
                    ToastUtils.show(R.string.occur_network_error);
                    loadDialog.dismiss();
                    // Reports a cancelled result to any screen that started this one for a result.
                    setResult(RESULT_CANCELED);
                } else {
                    ToastUtils.show(getString(R.string.general_login_failure));
                    loadDialog.dismiss();
                    setResult(RESULT_CANCELED);
                }
            }
        });

        bsLogin.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // A fault with an exception shows the generic failure and closes the dialog; the
                // result is set to cancelled in every case.
                if (e != null) {
                    ToastUtils.show(getString(R.string.general_login_failure));
                    loadDialog.dismiss();
                } else {
                    if (e != null) {
                        ToastUtils.show(e.getMessage());
                    }
                }
                setResult(RESULT_CANCELED);
            }
        });
        bsLogin.asyncExecute();
    }

    /**
     * 更新系统配置信息中的记住当前登录密码的选项
     */
    private void updateSystemSetting() {
        // Loads the current settings synchronously and turns on remember-password; a load error is
        // only logged, and the save below still runs with whatever setting holds.
        Setting setting = null;
        SettingBSGetCurrent bsGetCurrent = new SettingBSGetCurrent(this);
        try {
            setting = (Setting) bsGetCurrent.syncExecute();
            setting.setRememberPassword(true);
        } catch (Exception e) {
            LogUtil.error("Load system setting fault", e);
        }

        SettingBSSave bsSave = new SettingBSSave(this);
        bsSave.setSetting(setting);

        try {
            // A save error is only written to the debug log, so the login flow continues either
            // way.
            bsSave.syncExecute();
            LogUtil.debug("Update system setting remember password");
        } catch (Exception e) {
            LogUtil.debug("Update system setting fault");
        }
    }
}
