/*
 * Runs the login screen, which offers phone-and-password login, phone-and-verification-code login,
 * third-party login through the Umeng share SDK, and Google Sign-In. The islogin flag picks the
 * phone mode: it decides which login service runs, what the shared forgot/get-code button does,
 * and how the countdown labels that button, and it is mirrored into SharedPreferences under
 * "islogin". The typedPassword field keeps the password-mode text so that switching back from code
 * mode can restore it. Every success path runs the caller's follow-up (one intent, an intent
 * array, or a callback, read through IntentObjectPool) and then closes with RESULT_OK. onResume
 * can log in on its own from stored credentials, and onDestroy clears those credentials.
 */
package com.mivetia.bratania.view.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.socialize.utils.SocializeUtils;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.litepal.type.UserRemarks;
import com.mivetia.bratania.core.mode.Verification.biz.GETBSVerLogin;
import com.mivetia.bratania.core.mode.Verification.biz.GETBSVerification;
import com.mivetia.bratania.core.mode.home.api.GetUserRemarksData;
import com.mivetia.bratania.core.mode.home.api.biz.BSGetUserRemarks;
import com.mivetia.bratania.core.mode.system.Setting;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSGetCurrent;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSSave;
import com.mivetia.bratania.core.mode.user.Country;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSGetAll;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSLogin;
import com.mivetia.bratania.core.mode.user.api.remote.UserBSThirdRegister;
import com.mivetia.bratania.core.util.IsInstallation;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.utils.UIHelper;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;
import com.mivetia.bratania.view.web_view.CommonWebActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 *   登录页面
 * */
public class Login2Activity extends BaseActivity implements ShareBoardlistener, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Extra keys that callers set through IntentObjectPool. Code, country and username prefill the
     * form in initUserAccountInfo, but only when all three are non-null.
     */
    public static final String PARAM_DEFAULT_CODE = "code";
    public static final String PARAM_DEFAULT_COUNTRY = "country";
    public static final String PARAM_DEFAULT_USERNAME = "username";
    /**
     * After a successful login, the follow-up extras are checked in order: a single intent, then a
     * non-empty intent array, then the callback under PARAM_NEXT_METHOD. Only the first one
     * present is used.
     */
    public static final String PARAM_NEXT_ACTION = "nextActionAfterLogin";
    public static final String PARAM_NEXT_ACTIONS = "nextActionsAfterLogin";
    /**
     * 是否显示之前用过的手机号，默认是true
     */
    public static final String PARAM_SHOW_HISTORY_NUMBERS = "PARAM_SHOW_HISTORY_NUMBERS";
    /**
     * Suffix for the per-platform preference file that clearSpFile empties. For example, plfId 4
     * gives the file name "facebookConfig" followed by this value.
     */
    private static final String TEMP_USER_ID = "temp_user_id";
    public static final String PARAM_NEXT_METHOD = "nextMethodAfterLogin";
    /**
     * When this extra is false, initUserAccountInfo returns at once and the phone and country
     * fields keep their layout defaults. It defaults to true when absent.
     */
    public static final String PARAM_SHOW_DEFAULT_USER = "showDefaultUser";
    /**
     * Set to true only by the twitter button. While it is true, the doTwitterLogin listener reads
     * the user_id and user_name keys instead of uid and name. Nothing in this class sets it back
     * to false.
     */
    private boolean isTwitter = false; //用来判断登陆推特还是fb
    /**
     * True means password mode and false means verification-code mode. Every place that reads it
     * (Login, the forgot button, the password watcher, the countdown and the -200 message)
     * branches on its current value, so flip it before updating the views.
     */
    private boolean islogin = true;//是密码登陆, 还是验证码登陆
    /**
     * Set only by the delayed auto-login in onResume. The success handler then opens
     * PerfectActivity instead of the follow-ups, and resets the flag to false.
     */
    private boolean isfound = false;
    private ImageView ivBack, facebook, QQ_firend, sina_weibo, wechat, twitter;
    private Button loginButton, resigerButton, forgetPassWord, verification, btn;
    private EditText phoneEdit, passwordEidt;
    private TextView login_account, countyTxt, phonePrex, text_pwd, text_service, text_privacy, tv_result;
    /**
     * The activity itself, kept so that anonymous listeners can pass it where a Context is needed.
     */
    private Context context = this;
    /**
     * Filled only by loadUsers. The phone watcher and NumberAdapter both treat null as having no
     * saved accounts.
     */
    private ArrayList<User> users = null;
    private Intent nextActionIntent;
    /**
     * Read once from PARAM_SHOW_HISTORY_NUMBERS and defaults to true when that extra is missing.
     */
    private boolean shouldShowHistoryNumbers;
    private Intent[] nextActionIntents;
    private LoginCallback nextMethodCallback;

    /**
     * Request codes dispatched by one switch in onActivityResult. Together with RC_SIGN_IN (100),
     * they must all differ or two results would share a branch.
     */
    private static final int REQUEST_CODE_REGISTER = 1;
    private static final int REQUEST_CODE_BINDING = 2;
    // 选择国家和地区的参数
    private static final int REQUEST_COUNTRY = 3;
    /**
     * Dial code stored without the plus sign; phonePrex shows it with "+" in front. Login and
     * Verification stop with a toast when it is null or empty.
     */
    private String countryCode = "1";
    private String countryName = "";
    /**
     * Page names sent to UserWebActivity as the "url" extra. registerUrl is also saved under the
     * "viewurl" preference before the register page opens.
     */
    private String registerUrl = "Registration";
    private String forgetPawUrl = "ResetPasswordVerify";
    private PopupWindow numberPopWindow;
    private NumberAdapter adapter;
    /**
     * Filled in onResume from the "username" and "countrycode" preferences and from
     * LoginActivity.pagePassword. They are used only by the delayed auto-login.
     */
    private String Username, Passawd, countrycode;
    /**
     * Holds the last password-mode content of the password field, which the password watcher
     * captures only while islogin is true. It starts as "" so that the equals checks on it never
     * see null.
     */
    private String typedPassword = "";


    /**
     * Umeng entry point for third-party authorization. onActivityResult, onSaveInstanceState and
     * onDestroy also forward to the same API through UMShareAPI.get.
     */
    private UMShareAPI mShareAPI;//友盟三方登录

    private ImageView signInButton;//google登录三方按钮


    /**
     * 登录、忘记密码/获取验证码、选择国家地区的点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches the three views that initComplit wires to this shared listener: login,
            // forgot/get-code, and the dial-code prefix.
            switch (v.getId()) {
                case R.id.btForgetPassword:
                    // The same button requests an SMS code when the screen is in code mode, and
                    // opens the password reset page when it is in password mode.
                    if (islogin) {
                        forgetPassWord();
                    } else {
                        Verification();
                    }
                    break;
                case R.id.btLogin:
                    Login();
                    // The keyboard is hidden after Login returns, so it also closes when
                    // validation stops early with a toast.
                    hideSoftKeyboard();
                    break;
                case R.id.tvPhoneAre:
                    // The chosen Country comes back in onActivityResult under REQUEST_COUNTRY. The
                    // current name is passed along so that the chooser can show it.
                    Intent intent = new Intent(context, ChooseCountryActivity.class);
                    intent.putExtra("country", countryName);
                    startActivityForResult(intent, REQUEST_COUNTRY);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Takes over the hardware back key. Unlike ivBack, it finishes without setting a result, so a
     * caller using startActivityForResult receives whatever result was last set, or
     * RESULT_CANCELED if none was.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single exit point for the back key.
     */
    private void backEvent() {
        finish();
    }

    // 返回结果并关闭登录页
    private void myFinish() {
        // The intent only carries the "details" extra back to the caller. Because setResult is
        // called again here, it replaces any result code or data set just before, such as the bare
        // setResult(RESULT_OK) in partylogin.
        Intent intent = new Intent(this, CommonWebActivity.class);
        Bundle b = new Bundle();
        b.putString("details", "details");
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sign-in options ask for the email address, and the client built from them is what
        // the sign_in_button handler uses for its sign-in intent. Both must exist before that
        // button can be clicked.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        try {
            // Logs the Base64 SHA digest of each signing certificate of the named package, which
            // is the key-hash form the Facebook SDK setup asks for. If the package or the
            // algorithm is missing, logging is skipped and onCreate goes on.
            PackageInfo info = getPackageManager().getPackageInfo("com.mivetia.bratania", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * Builds the UI. setContentView must come first, and initComplit must run before initData,
     * because initData reads the views that initComplit binds.
     */
    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_login);
        countryName = getString(R.string.Ac_BindingPhone_channel);

        //设置状态栏主题
        int color = getResources().getColor(R.color.white);
        // White status bar; the true argument asks StatusBarCompat for dark status-bar icons so
        // that they stay visible against white.
        StatusBarCompat.setStatusBarColor(this, color, true);
        // 取消全屏显示
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mShareAPI = UMShareAPI.get(this);
        // Reads the caller's follow-up actions. Any extra that is absent comes back as the null
        // default, which the success handlers check before use.
        nextActionIntent = (Intent) IntentObjectPool.getObjectExtra(getIntent(), PARAM_NEXT_ACTION, null);
        nextActionIntents = (Intent[]) IntentObjectPool.getObjectExtra(getIntent(), PARAM_NEXT_ACTIONS, null);
        nextMethodCallback = (LoginCallback) IntentObjectPool.getObjectExtra(getIntent(), PARAM_NEXT_METHOD, null);
        // Defaults to true when the extra is missing.
        shouldShowHistoryNumbers = IntentObjectPool.getBooleanExtra(getIntent(), PARAM_SHOW_HISTORY_NUMBERS, true);
        // Each new screen starts in password mode. This resets the shared flag that the
        // REQUEST_COUNTRY branch of onActivityResult reads back.
        SharedPreferencesUtil.putBoolean(Login2Activity.this, "islogin", islogin);
        tv_result = findViewById(R.id.tv_result);
        // initComplit registers the password watcher that switches input type first, and initData
        // adds the one that enables the button afterwards. Both run on every edit.
        initComplit();
        initData();
        //开启log输出
        UMConfigure.setLogEnabled(true);

    }

    /**
     * Reads every locally stored User on the calling thread. If it throws, users stays as it was,
     * so the watchers and adapter see an empty history.
     */
    private void loadUsers() {
        try {
            //加载存储到本地数据库中的所有用户
            UserBSGetAll service = new UserBSGetAll(this);
            // The service result is cast to ArrayList, so it must be one. Any other List type
            // throws ClassCastException, which is caught below.
            users = (ArrayList<User>) service.syncExecute();
        } catch (Exception ex) {
        }
    }

    private void initData() {
        initUserAccountInfo();
        // The login button starts disabled. The two afterTextChanged watchers enable it once
        // UIHelper.hasInput reports input in both the phone and password fields.
        UIHelper.setButtonEnabled(loginButton, false);

        // This activity's own onClick handles all social buttons and the Google button, separate
        // from the listener field used for the form buttons.
        signInButton.setOnClickListener(this);
        twitter.setOnClickListener(this);
        facebook.setOnClickListener(this);
        QQ_firend.setOnClickListener(this);
        sina_weibo.setOnClickListener(this);
        wechat.setOnClickListener(this);

        //密码输入变化时更新登录按钮状态
        passwordEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after the type-switching watcher from initComplit, so the button state reflects
            // the final text.
            @Override
            public void afterTextChanged(Editable s) {
                UIHelper.setButtonEnabled(loginButton, UIHelper.hasInput(phoneEdit, passwordEidt));
            }
        });

        // Autofills from saved accounts. Each non-matching user clears the password and the loop
        // goes on, and the first matching user with a remembered password fills it. For example,
        // with users [A, B] and text equal to B's name, A clears the field, then B fills in B's
        // password and country.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged sees the old text, so this pass matches the previous value. The
            // onTextChanged pass below repeats the loop with the new text, so a match on the new
            // value wins.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (users != null) {
                    for (User user : users) {
                        // A match needs a remembered password, a non-empty stored user name, and
                        // an exact, case-sensitive equality with the field text.
                        if (user.isRememberPassword() && !StringUtil.isNullOrEmpty(user.getUserName()) && user.getUserName().equals(s.toString())) {
                            setPhoneNumber(user);
                            break;
                        } else {
                            // This setText triggers the password watchers, which re-enable or
                            // disable the login button and, in password mode, reset typedPassword
                            // to "".
                            passwordEidt.setText("");
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (users != null) {
                    for (User user : users) {
                        if (user.isRememberPassword() && !StringUtil.isNullOrEmpty(user.getUserName()) && user.getUserName().equals(s.toString())) {
                            setPhoneNumber(user);
                            break;
                        } else {
                            passwordEidt.setText("");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables login only while both fields have input.
                UIHelper.setButtonEnabled(loginButton, UIHelper.hasInput(phoneEdit, passwordEidt));
            }
        });
    }

    /**
     * Binds the views and wires the links, the password input-type watcher, the register and
     * mode-toggle buttons, the back button and the shared form listener. initData depends on every
     * field bound here.
     */
    private void initComplit() {
        countyTxt = findViewById(R.id.tvCounty);
        phonePrex = findViewById(R.id.tvPhoneAre);
        login_account = findViewById(R.id.login_account);
        text_pwd = findViewById(R.id.text_pwd);

        text_service = findViewById(R.id.text_service);
        text_privacy = findViewById(R.id.text_privacy);
        // Both agreement links are drawn underlined.
        text_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        text_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //google三方登录
        signInButton = findViewById(R.id.sign_in_button);

        twitter = findViewById(R.id.twitter);
        facebook = findViewById(R.id.facebook);
        QQ_firend = findViewById(R.id.QQ_firend);
        sina_weibo = findViewById(R.id.sina_weibo);
        wechat = findViewById(R.id.wechat);

        ivBack = findViewById(R.id.ivBack);
        loginButton = findViewById(R.id.btLogin);
        phoneEdit = findViewById(R.id.etPhone);
        passwordEidt = findViewById(R.id.etPassword);
        forgetPassWord = findViewById(R.id.btForgetPassword);
        verification = findViewById(R.id.verification);


        // Both agreement links open WebBrowserActivity with the page address passed in the
        // "xieyi_url" extra.
        text_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent(Login2Activity.this, WebBrowserActivity.class);
                IntentObjectPool.putStringExtra(intent, "xieyi_url", "https://www.app-portal.example/preview/upload/h5/app/privacy_policy.html");
                startActivity(intent);
            }
        });
        text_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私协议
                Intent intent = new Intent(Login2Activity.this, WebBrowserActivity.class);
                IntentObjectPool.putStringExtra(intent, "xieyi_url", "https://www.app-portal.example/preview/upload/h5/app/privacy_policy.html");
                startActivity(intent);
            }
        });

        // Keeps the field's input type in line with the mode. In code mode the text is visible; in
        // password mode it is masked and copied into typedPassword. Since afterTextChanged runs
        // last, typedPassword ends up holding the new text.
        passwordEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Because the toggle flips islogin before calling setText(""), clearing the field
                // on entry to code mode does not wipe typedPassword.
                if (!islogin) {
                    passwordEidt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    typedPassword = s.toString();
                    passwordEidt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!islogin) {
                    passwordEidt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    typedPassword = s.toString();
                    passwordEidt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!islogin) {
                    passwordEidt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    typedPassword = s.toString();
                    passwordEidt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Opens the registration page. The typed phone number (or "" when the field is empty) and
        // the current dial code let that page prefill its form.
        resigerButton = findViewById(R.id.btRegister);
        resigerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserWebActivity.class);
                intent.putExtra("url", registerUrl);
                SharedPreferencesUtil.putString(context, "viewurl", registerUrl);
                intent.putExtra("type", "3");
                // The length check only chooses between "" and the same text, so the extra always
                // equals the field content.
                String userName = phoneEdit.getText().toString();
                if (userName.length() <= 0) {
                    intent.putExtra("id", "");
                } else {
                    intent.putExtra("id", userName);
                }

                // Sends the bare code without "+", such as "1" for the default.
                intent.putExtra("countryCode", countryCode);
                context.startActivity(intent);
            }
        });
        // Toggles between password and code modes. islogin is flipped before any setText, so the
        // password watcher already applies the new mode's input type and capture rule.
        verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering code mode relabels the forgot button as get-code, swaps the title,
                // label and hint, and empties the field. typedPassword keeps the password for the
                // switch back.
                if (islogin) {
                    //密码登录->验证码登录的切换显示
                    islogin = false;
                    verification.setText(R.string.general_password_login);
                    forgetPassWord.setText(R.string.general_get_verification_code);
                    login_account.setText(R.string.general_phone_verification_login);
                    text_pwd.setText(R.string.general_verification_code2);
                    passwordEidt.setHint(R.string.input_verification_code_tips);
                    passwordEidt.setText("");
                } else {
                    //验证码->密码登录切换显示
                    islogin = true;
                    verification.setText(R.string.bratania_Verificationcodelogin);
                    login_account.setText(R.string.bratania_login);
                    text_pwd.setText(R.string.password_input2);
                    passwordEidt.setHint(R.string.common_password_input_error);
                    forgetPassWord.setText(R.string.bratania_forgotpassword);
                    // Going back to password mode puts the captured password back. Both branches
                    // produce the same text, since setText("") and setText(typedPassword) agree
                    // when typedPassword is "".
                    String getContent = typedPassword;
                    if (!getContent.equals("")) {
                        passwordEidt.setText(getContent);
                    } else {
                        passwordEidt.setText("");
                    }
                }
                // Persists the new mode so that the REQUEST_COUNTRY branch of onActivityResult can
                // rebuild the matching labels.
                SharedPreferencesUtil.putBoolean(Login2Activity.this, "islogin", islogin);
            }
        });

        // Unlike the hardware back key, this closes the screen with RESULT_OK and the "details"
        // extra, the same result that myFinish produces.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("details", "details");
                Intent i = new Intent();
                i.putExtras(b);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        // The three form views share the listener field. The social buttons use this activity's
        // onClick instead.
        loginButton.setOnClickListener(listener);
        forgetPassWord.setOnClickListener(listener);
        phonePrex.setOnClickListener(listener);
    }

    /**
     * 三方登录绑定手机操作
     */
    private void partylogin(String uid, String nickname, String logintype) {
        //执行操作
        UserBSThirdRegister register = new UserBSThirdRegister(context, uid, nickname, logintype, "", "", "", "");
        // Registers the third-party account, with the four trailing fields passed as empty
        // strings. Only status 100 closes the screen, through myFinish. Any other status leaves
        // the screen open with no message.
        register.setOnSuccessHandler((service, result) -> {
            // The result is cast straight to Integer, so the service must deliver an Integer here.
            // loginSuccessHandler parses toString instead.
            int statusCode = (Integer) result;
            // 如果成功绑定
            if (statusCode == 100) {
                setResult(RESULT_OK);
                myFinish();
            }
        });
        // A transport failure shows the binding-failure toast and logs the exception. The result
        // code is left as it was.
        register.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                MyToast.makeText(context, getString(R.string.general_binding_failure), Toast.LENGTH_SHORT).show();
                LogUtil.error("third_regist error,", ex);
            }
        });
        register.asyncExecute();
    }

    /**
     * Builds the saved-number dropdown as a full-width ListView backed by NumberAdapter, so its
     * rows reflect users at the moment each row is drawn. Touching outside dismisses it, and the
     * transparent background is needed for that outside touch to register.
     */
    private void initPopWindow() {
        ListView listView = new ListView(context);
        listView.setDividerHeight(1);
        listView.setDivider(getResources().getDrawable(R.color.divider_line));
        LinearLayout container = new LinearLayout(context);
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        numberPopWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        adapter = new NumberAdapter();
        listView.setAdapter(adapter);
        listView.setVerticalFadingEdgeEnabled(false);
        adapter.notifyDataSetChanged();
        numberPopWindow.setOutsideTouchable(true);
        numberPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    // 初始化手机号和国家地区信息，根据intent加载
    private void initUserAccountInfo() {
        // Prefills the dial code, country and phone from the caller's extras, unless
        // PARAM_SHOW_DEFAULT_USER is false.
        Intent intent = getIntent();
        if (!IntentObjectPool.getBooleanExtra(intent, PARAM_SHOW_DEFAULT_USER, true)) {
            return;
        }
        String userName = IntentObjectPool.getStringExtra(intent, PARAM_DEFAULT_USERNAME);
        String country = IntentObjectPool.getStringExtra(intent, PARAM_DEFAULT_COUNTRY);
        String code = IntentObjectPool.getStringExtra(intent, PARAM_DEFAULT_CODE);
        // All three values are required. If any one is missing, the form keeps the layout defaults
        // and the country name set in onCreateMainView.
        if (country != null && code != null && userName != null) {
            countyTxt.setText(country);
            phonePrex.setText("+" + code);
            countryCode = code;
            countryName = country;
            phoneEdit.setText(userName);
        }
    }

    /**
     * 获取验证码, 成功后开始倒计时
     */
    private void updatecontent(String phone, String code) {
        // Requests an SMS code for the phone and dial code.
        GETBSVerification service = new GETBSVerification(Login2Activity.this, phone, code);
        service.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                Handler handler = new Handler();
                // The result is cast directly to Integer. Only 100 starts the timer; every other
                // status, and any fault, shows the same failure toast.
                int statusCode = (Integer) result;
                if (statusCode == 100) {
                    // 60000 ms counted down in 1000 ms ticks. onTick therefore shows about 59 down
                    // to 1 seconds while the code button is disabled.
                    MyCountDownTimer myTimer = new MyCountDownTimer(60000, 1000);
                    myTimer.start();
                } else {
                    showToastMessage(getString(R.string.general_get_verification_code_failure));
                }
            }
        });
        service.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                showToastMessage(getString(R.string.general_get_verification_code_failure));
            }
        });
        service.asyncExecute();
    }

    /*
     * 忘记密码
     * */
    private void forgetPassWord() {
        // Opens the reset page with the same extras as registration: "type" "3", the phone or "",
        // and the bare dial code. Unlike registration, it does not store the "viewurl" preference.
        Intent intent = new Intent(context, UserWebActivity.class);
        intent.putExtra("url", forgetPawUrl);
        intent.putExtra("type", "3");
        String userName = phoneEdit.getText().toString();
        if (userName.length() <= 0) {
            intent.putExtra("id", "");
        } else {
            intent.putExtra("id", userName);
        }
        intent.putExtra("countryCode", countryCode);
        context.startActivity(intent);
    }

    /*
     * 获取验证码
     * */
    private void Verification() {
        // Checks the dial code first, then the phone, and stops at the first failure with its own
        // toast.
        if (StringUtil.isNullOrEmpty(countryCode)) {
            showToastMessage(getString(R.string.country_code_is_empty));
            return;
        }
        if ((phoneEdit.getText().toString() != null) && (phoneEdit.getText().toString().equals(""))) {
            showToastMessage(getString(R.string.telephone_code_is_empty));
            return;
        }

        updatecontent(phoneEdit.getText().toString(), countryCode);
    }

    /*
     * 登陆
     * */
    private void Login() {
        // Validates in a fixed order (dial code, phone, password), because each check shows its
        // own message and returns. The login button is normally disabled while a field is empty,
        // but these checks still guard a call made by other routes.
        if (StringUtil.isNullOrEmpty(countryCode)) {
            showToastMessage(R.string.country_code_is_empty);
            return;
        }
        if ((phoneEdit.getText().toString() != null) && (phoneEdit.getText().toString().equals(""))) {
            showToastMessage(getString(R.string.telephone_code_is_empty));
            return;
        }
        if ((passwordEidt.getText().toString() != null) && (passwordEidt.getText().toString().equals(""))) {
            showToastMessage(getString(R.string.password_is_empty));
            return;
        }
        // islogin chooses the service. Both take the same arguments, with the field's text as the
        // password or the code, and both share the result handlers below. A missing network shows
        // the login-failure toast without calling any service.
        if (islogin) {
            if (NetCheckUtil.checkNet(this)) {
                login(countryCode, phoneEdit.getText().toString(), passwordEidt.getText().toString());
            } else {
                showToastMessage(getString(R.string.general_login_failure));
            }

        } else {
            if (NetCheckUtil.checkNet(this)) {
                VerationLogin(countryCode, phoneEdit.getText().toString(), passwordEidt.getText().toString());
            } else {
                showToastMessage(getString(R.string.general_login_failure));
            }
        }
    }

    /**
     * 根据国家编码和手机号、密码，登录系统
     */
    private void login(String countryCode, String phone, String password) {
        // The progress dialog opens before the async call. Every branch of loginSuccessHandler,
        // loginFaultHandler and loginCancelHandler dismisses loadDialog, so a new outcome branch
        // must do the same.
        showProgressDialog(getString(R.string.signing_in_text), false);
        final User user = new User();
        user.setCountryName(countyTxt.getText().toString());
        user.setCountryCode(countryCode);
        user.setPassword(password);
        user.setUserName(phone);
        // The User holds the country name from countyTxt, so both the dial code and the displayed
        // name reach the service.
        UserBSLoginWithNim service = new UserBSLoginWithNim(context, user, true);
        service.setOnSuccessHandler(loginSuccessHandler);
        service.setOnFaultHandler(loginFaultHandler);
        service.setOnCancelHandler(loginCancelHandler);
        service.asyncExecute();
    }

    /*
     * 验证码登陆
     * */
    private void VerationLogin(String countryCode, String phone, String password) {
        // Same request shape as login, but sent to the verification-code login service. The code
        // typed in the field travels as the password.
        showProgressDialog(getString(R.string.signing_in_text), false);
        final User user = new User();
        user.setCountryName(countyTxt.getText().toString());
        user.setCountryCode(countryCode);
        user.setPassword(password);
        user.setUserName(phone);
        // Shares loginSuccessHandler, so a -200 status shows the code-error message instead of the
        // wrong-password one, because islogin is false.
        GETBSVerLogin service = new GETBSVerLogin(context, user, true);
        service.setOnSuccessHandler(loginSuccessHandler);
        service.setOnFaultHandler(loginFaultHandler);
        service.setOnCancelHandler(loginCancelHandler);
        service.asyncExecute();
    }

    /**
     * 登录结果
     */
    private Service.OnSuccessHandler loginSuccessHandler = new Service.OnSuccessHandler() {
        // Handles results from both phone login services and from the onResume auto-login.
        @Override
        public void onSuccess(Service service, Object result) {
            // The result is parsed from its string form, so an Integer result and a numeric String
            // result both work. Any non-numeric result throws NumberFormatException from here.
            int statusCode = Integer.valueOf(result.toString());
            Log.i("Loginmessage", result.toString());
            // Only status 100 takes the success path. Every other status shows a toast and keeps
            // the screen open.
            if (statusCode == 100) {
                // The auto-login from onResume lands here. It skips the remarks fetch, the event,
                // the settings update and the follow-ups, opens PerfectActivity, clears the flag,
                // and closes.
                if (isfound) {
                    loadDialog.dismiss();
                    Intent intent = new Intent(Login2Activity.this, PerfectActivity.class);
                    startActivity(intent);
                    isfound = false;
                    myFinish();

                } else {
                    // Starts the async remarks fetch, then posts the LOGIN event and stores
                    // remember-password before any follow-up screen opens.
                    BSGetUserRemarks();
                    //登录成功后的操作
                    EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("Login"), MessageWrap.MessageWrapEnum.LOGIN));
                    updateSystemSetting();
                    showToastMessage(getString(R.string.general_login_successful));
                    // An empty "snstype" marks a phone login. The third-party path in logining
                    // stores its type string there instead.
                    SharedPreferencesUtil.putString(Login2Activity.this, "snstype", "");
                    // Only the first follow-up present runs: the single intent, then a non-empty
                    // array, then the callback. This is the same order logining uses.
                    if (nextActionIntent != null) {
                        startActivity(nextActionIntent);
                    } else if (nextActionIntents != null && nextActionIntents.length > 0) {
                        startActivities(nextActionIntents);
                    } else if (nextMethodCallback != null) {
                        nextMethodCallback.onSuccess();
                    }
                    loadDialog.dismiss();
                    myFinish();
                }
            } else if (statusCode == -200) {
                // Status -200 shows the wrong-password or wrong-code message, depending on the
                // current mode.
                if (islogin) {
                    showToastMessage(R.string.incorrect_pwd);
                } else {
                    showToastMessage(R.string.verif_code_error);
                }
                loadDialog.dismiss();
            } else if (statusCode == -300) {
                showToastMessage(getString(R.string.user_does_not_exist));
                loadDialog.dismiss();
            } else if (statusCode == -100) {
                showToastMessage(getString(R.string.general_login_failure));
                loadDialog.dismiss();
            } else if (statusCode == -400) {
                showToastMessage(getString(R.string.general_internal_interface_error));
                loadDialog.dismiss();
            } else if (statusCode == 901 || statusCode == 301) {
                // Statuses 901 and 301 share the account-disabled message. Unlisted codes fall
                // through to the generic abnormal-login toast below.
                showToastMessage(getString(R.string.general_account_disabled));
                loadDialog.dismiss();
            } else {
                showToastMessage(getString(R.string.general_login_abnormal));
                loadDialog.dismiss();
            }
        }
    };

    /**
     * 登录失败
     */
    private Service.OnFaultHandler loginFaultHandler = new Service.OnFaultHandler() {
        // A transport failure shows no toast. It only closes the dialog and sets RESULT_CANCELED,
        // and the screen stays open for another try.
        @Override
        public void onFault(Service service, Exception e) {
            loadDialog.dismiss();
            setResult(RESULT_CANCELED);
        }
    };

    /**
     * 登录取消
     */
    private Service.OnCancelHandler loginCancelHandler = new Service.OnCancelHandler() {
        // A cancelled call shows the login-failure toast but leaves the result code as it was.
        @Override
        public void onCancel(Service service, Object result) {
            loadDialog.dismiss();
            showToastMessage(getString(R.string.general_login_failure));
        }
    };

    /**
     * 将三方登录类型转换为平台编号
     */
    private int getShareType(String type) {
        // Maps a login type string to a plfId for the preference helpers. "4" gives 1, "1" gives
        // 4, "2" gives 5, and any other string, "3" included, falls back to 1. For example, "1",
        // the type that doFacebookLogin sends, gives 4, which moveUserPrefData turns into the
        // "facebookConfig" prefix.
        int typeInt = 1;
        // A null type throws NullPointerException here.
        if (type.equals("4")) {
            typeInt = 1;
        } else if (type.equals("1")) {
            typeInt = 4;
        } else if (type.equals("2")) {
            typeInt = 5;
        }
        return typeInt;
    }

    /**
     * 登录成功后，更新系统设置保存登录密码
     */
    private void updateSystemSetting() {
        // Loads the current Setting synchronously on the calling thread and turns on
        // remember-password.
        SettingBSGetCurrent getCurrentService = new SettingBSGetCurrent(context);
        Setting setting = null;
        try {
            setting = (Setting) getCurrentService.syncExecute();
            setting.setRememberPassword(true);
        } catch (Exception e) {
            LogUtil.error("Load system setting fault", e);
        }

        // The load and the save sit in separate try blocks. A failure in either is only logged and
        // never reaches the login handlers, and the save is attempted even after a load failure.
        SettingBSSave saveService = new SettingBSSave(context);
        saveService.setSetting(setting);
        try {
            saveService.syncExecute();
            LogUtil.debug("Update system setting remember password");
        } catch (Exception e) {
            LogUtil.debug("Update system setting fault");
        }
    }

    /**
     * One switch routes the register, binding, country and Google results. After the switch, super
     * and the Umeng SDK receive every result, so the SDK's own authorization results reach it even
     * though no case here matches them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Registration and binding results end the same way. On RESULT_OK, the follow-up
            // intent or callback runs and the screen finishes; other result codes leave the screen
            // open. Unlike the login handlers, the intent-array extra is not checked here.
            case REQUEST_CODE_REGISTER:
                // 如果注册成功
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);

                    LogUtil.debug("onActivity: " + nextActionIntent + ", " + nextMethodCallback);
                    // 如果注册成功，那么启动一个页面
                    if (nextActionIntent != null) {
                        startActivity(nextActionIntent);
                    } else if (nextMethodCallback != null) {
                        nextMethodCallback.onSuccess();
                    }
                    finish();

                }
                break;
            case REQUEST_CODE_BINDING:
                // 如果绑定手机成功
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);

                    LogUtil.debug("onActivity: " + nextActionIntent + ", " + nextMethodCallback);
                    // 如果绑定成功，那么启动一个页面
                    if (nextActionIntent != null) {
                        startActivity(nextActionIntent);
                    } else if (nextMethodCallback != null) {
                        nextMethodCallback.onSuccess();
                    }
                    finish();

                }
                break;
            // Applies the chosen country, then rebuilds the mode-dependent labels from the
            // persisted islogin flag, so they match the toggle state after the chooser returns.
            case REQUEST_COUNTRY:
                // 如果选择国家成功
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The chooser is expected to return a Country under "result_country". A
                        // null object would throw on the next line.
                        Country country = (Country) IntentObjectPool.getObjectExtra(data, "result_country", null);
                        countryCode = country.getCode();
                        countryName = country.getName();
                        countyTxt.setText(country.getName());
                        phonePrex.setText("+" + countryCode);
                        // 判断默认显示状态
                        if (SharedPreferencesUtil.getBoolean(Login2Activity.this, "islogin", islogin)) {
                            // Password mode restores typedPassword into the field, the same way
                            // the toggle does.
                            verification.setText(R.string.bratania_Verificationcodelogin);
                            login_account.setText(R.string.general_password_login);
                            text_pwd.setText(R.string.password_input2);
                            passwordEidt.setHint(R.string.common_password_input_error);
                            forgetPassWord.setText(R.string.bratania_forgotpassword);
                            String getContent = typedPassword;
                            if (!getContent.equals("")) {
                                passwordEidt.setText(getContent);
                            } else {
                                passwordEidt.setText("");
                            }
                        } else {
                            // Code mode empties the field. Since islogin is false here, the
                            // password watcher leaves typedPassword untouched.
                            login_account.setText(R.string.general_phone_verification_login);
                            verification.setText(R.string.general_password_login);
                            forgetPassWord.setText(R.string.general_get_verification_code);
                            text_pwd.setText(R.string.general_verification_code);
                            passwordEidt.setHint(R.string.common_code_input_hint);
                            passwordEidt.setText("");
                        }
                    }
                }
                break;
            // RC_SIGN_IN is 100. getSignedInAccountFromIntent turns the returned data, failed
            // attempts included, into a Task for handleSignInResult.
            case RC_SIGN_IN:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //google登录过程
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // getResult throws ApiException when the sign-in failed. That case only logs the status
        // code, and no toast is shown.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Google accounts log in through logining with type "7", the account id, the display
            // name and the photo URL as text, after the same network check the other social
            // buttons use.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NetCheckUtil.checkNet(Login2Activity.this)) {
                        logining("7", account.getId(), account.getDisplayName(), account.getPhotoUrl() + "");
                    } else {
                        showToastMessage(getString(R.string.general_login_failure));
                    }

                }
            });
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Clears the stored username, the CharSequence preference and LoginActivity.pagePassword, and
     * resets the mode to password. Clearing these stops the onResume auto-login from firing again
     * on the next screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng API tied to this activity.
        UMShareAPI.get(Login2Activity.this).release();
        SharedPreferencesUtil.putString(Login2Activity.this, "username", "");
        LoginActivity.pagePassword = "";
        SharedPreferencesUtil.putString(Login2Activity.this, "CharSequence", "");
        SharedPreferencesUtil.putBoolean(Login2Activity.this, "islogin", true);

    }

    /**
     * 一个便捷的方法用来合并旧的PrefData到新的
     */
    public static boolean moveUserPrefData(Context context, int plfId, String tempuid, String name) {
        // Returns false without copying when either id is null or the two match ignoring case.
        // Otherwise it returns true after the commit.
        if (tempuid == null || name == null || tempuid.equalsIgnoreCase(name)) {
            return false;
        }

        // plfId 1, 4 and 5 select the prefixes "Sina_Weibo", "facebookConfig" and "twitterConfig";
        // any other id gives an empty prefix. For example, plfId 4 with tempuid "t" and name "n"
        // copies file "facebookConfigt" into "facebookConfign".
        String type = "";
        switch (plfId) {
            case 1:
                type = "Sina_Weibo";
                break;
            case 4:
                type = "facebookConfig";
                break;
            case 5:
                type = "twitterConfig";
                break;
        }
        String spFileNamesource = type + tempuid;
        String spFileNametarget = type + name;

        LogUtil.debug("move form " + spFileNamesource + "  to " + spFileNametarget);
        SharedPreferences spsource = context.getSharedPreferences(spFileNamesource, Context.MODE_PRIVATE);

        SharedPreferences sptarget = context.getSharedPreferences(spFileNametarget, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sptarget.edit();

        // Copies every entry whose value is a String, Boolean, Float, Integer or Long into the
        // target file, overwriting existing keys. The source file is left unchanged.
        Map<String, ?> sumarry = spsource.getAll();
        for (Iterator<String> it = sumarry.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            Object value = sumarry.get(key);

            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
            if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            }
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            }
        }
        // commit writes synchronously, so the copied values are on disk before this method
        // returns.
        editor.commit();

        return true;
    }

    // 清除共享文件操作
    private void clearSpFile(int plfId) {
        // Uses the same plfId-to-prefix mapping as moveUserPrefData, and empties the file named by
        // that prefix plus TEMP_USER_ID.
        String type = "";
        switch (plfId) {
            case 1:
                type = "Sina_Weibo";
                break;
            case 4:
                type = "facebookConfig";
                break;
            case 5:
                type = "twitterConfig";
                break;
        }
        String spFileNamesource = type + TEMP_USER_ID;
        SharedPreferences spsource = context.getSharedPreferences(spFileNamesource, Context.MODE_PRIVATE);
        spsource.edit().clear().commit();
    }

    // 实现OnShareBoardItemClick接口的抽象方法，
    // 在该函数中完成点击自定义按钮之后的事件
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
        // Share-board item callback. It only shows a toast when a platform was picked.
        if (media != null) {
            Toast.makeText(this, "add button success", Toast.LENGTH_SHORT).show();
        }
    }

    //三方登录视图点击事件
    @Override
    public void onClick(View v) {
        // Each social button checks that its app is installed before starting authorization. The
        // Google button instead launches the sign-in intent, whose result returns under
        // RC_SIGN_IN.
        switch (v.getId()) {
            case R.id.facebook:
                doFacebookLogin();
                break;
            case R.id.twitter:
                // Set before the call so that the doTwitterLogin listener reads the user_id and
                // user_name keys.
                isTwitter = true;
                doTwitterLogin();
                break;
            case R.id.QQ_firend:
                doQQLogin();
                break;
            case R.id.sina_weibo:
                sinaOauth();
                break;
            case R.id.wechat:
                wechatOauth();
                break;
            case R.id.sign_in_button:
                // 跳转到google登录界面
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
        }
    }


    /**
     * Google client and options, created in onCreate.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleSignInOptions gso;
    /**
     * Request code for the Google result. It must stay different from 1, 2 and 3.
     */
    private static final int RC_SIGN_IN = 100;


    /**
     * 获取facebook的hashkey, 用以SDK验证
     */
    private void facebookHashKey() {
        // Logs the Base64 SHA key hash of each signing certificate of the named package, in the
        // same way as onCreate.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.lt.namespace", PackageManager.GET_SIGNATURES);

            for (android.content.pm.Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * The type strings sent to the server are "1" here, "2" for the twitter button, "3" for QQ,
     * "4" for SINA and "5" for WEIXIN; Google uses "7". When the app is missing, the click does
     * nothing.
     */
    void doFacebookLogin() {
        if (IsInstallation.isAppInstalled(this, "com.facebook.katana")) {
            doLogin("1", SHARE_MEDIA.FACEBOOK.toSnsPlatform());
        }
    }

    void doTwitterLogin() {
        if (IsInstallation.isAppInstalled(this, "com.twitter.android")) {
            doTwitterLogin("2", SHARE_MEDIA.TWITTER.toSnsPlatform());
        }
    }

    void doQQLogin() {
        if (IsInstallation.isAppInstalled(this, "com.tencent.mobileqq")) {
            doLogin("3", SHARE_MEDIA.QQ.toSnsPlatform());
        }

    }

    private void sinaOauth() {
        if (IsInstallation.isAppInstalled(this, "com.sina.weibo")) {
            doLogin("4", SHARE_MEDIA.SINA.toSnsPlatform());
        }
    }

    private void wechatOauth() {
        if (IsInstallation.isAppInstalled(this, "com.tencent.mm")) {
            doLogin("5", SHARE_MEDIA.WEIXIN.toSnsPlatform());
        }
    }

    /**
     * Fetches the user's profile from the platform. onComplete takes uid, name and iconurl from
     * the result map and passes them with the type string to logining on the UI thread.
     */
    private void doLogin(String type, SnsPlatform platform) {
        UMShareAPI.get(context).getPlatformInfo(this, platform.mPlatform, new UMAuthListener() {
            private String uid, name, iconurl;

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Before the request runs, it asks the SDK to authorize when fetching user info,
                // so a fresh authorization happens if needed.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(Login2Activity.this).setShareConfig(config);


            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                SocializeUtils.safeCloseDialog(dialog);
                hideProgressDialog();

                // These keys come from the SDK's profile map. A key that is missing gives null,
                // which is passed on to logining unchanged.
                uid = map.get("uid");
                name = map.get("name");
                iconurl = map.get("iconurl");
                Log.i("UMShareAPI", map.toString());

                // logining opens dialogs and starts a service, so the callback is moved onto the
                // UI thread first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetCheckUtil.checkNet(Login2Activity.this)) {
                            logining(type, uid, name, iconurl);
                        } else {
                            showToastMessage(getString(R.string.general_login_failure));
                        }

                    }
                });
            }

            // Failure and cancel only close the SDK dialog and show a toast. No server login
            // starts.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                SocializeUtils.safeCloseDialog(dialog);
                ToastUtils.show(getString(R.string.permissions_failure));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                SocializeUtils.safeCloseDialog(dialog);
                ToastUtils.show(getString(R.string.permissions_cancel));
            }
        });
    }

    /**
     * Same flow as doLogin, but uses doOauthVerify, whose result map carries the keys read below
     * while isTwitter is true.
     */
    private void doTwitterLogin(String type, SnsPlatform platform) {
        UMShareAPI.get(context).doOauthVerify(this, platform.mPlatform, new UMAuthListener() {
            private String uid, name, iconurl;

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(Login2Activity.this).setShareConfig(config);

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                SocializeUtils.safeCloseDialog(dialog);
                hideProgressDialog();
                // With isTwitter true the id comes from "user_id" and the name from "user_name".
                // Otherwise the same keys as doLogin are used.
                if (isTwitter) {
                    uid = map.get("user_id");
                    name = map.get("user_name");
                    iconurl = map.get("iconurl");
                } else {
                    uid = map.get("uid");
                    name = map.get("name");
                    iconurl = map.get("iconurl");
                }
                Log.i("UMShareAPI", map.toString());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetCheckUtil.checkNet(Login2Activity.this)) {
                            logining(type, uid, name, iconurl);
                        } else {
                            showToastMessage(getString(R.string.general_login_failure));
                        }

                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                SocializeUtils.safeCloseDialog(dialog);
                ToastUtils.show(getString(R.string.permissions_failure));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                SocializeUtils.safeCloseDialog(dialog);
                ToastUtils.show(getString(R.string.permissions_cancel));
            }
        });
    }

    /**
     * Looks up the last signed-in Google account; the value is not passed on.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 根据选中的第三方平台,登录系统
     */
    private void logining(final String type, final String uid, final String name, final String iconurl) {
        // Logs in with third-party credentials, and the server status picks what happens next.
        showProgressDialog(getString(R.string.signing_in_text), false);
        UserBSLogin service = new UserBSLogin(context, type, uid, name, iconurl);
        service.getOnCancelHandler();
        service.setOnCancelHandler(new Service.OnCancelHandler() {
            @Override
            public void onCancel(Service service, Object result) {
                loadDialog.dismiss();
                showToastMessage(getString(R.string.general_login_failure));
            }
        });
        // The progress dialog is hidden as soon as any result arrives, so statuses other than 100,
        // 201 and -500 simply end with the screen open and no message.
        service.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                hideProgressDialog();
                Log.i("LoginMessage", result.toString());
                int statusCode = Integer.valueOf(result.toString());
                // Status 100 stores the type in "snstype", saves remember-password, runs the first
                // follow-up present, and then chooses a landing screen.
                if (statusCode == 100) {
                    SharedPreferencesUtil.putString(Login2Activity.this, "snstype", type);
                    updateSystemSetting();
                    loadDialog.dismiss();
                    if (nextActionIntent != null) {
                        startActivity(nextActionIntent);
                    } else if (nextActionIntents != null && nextActionIntents.length > 0) {
                        startActivities(nextActionIntents);
                    } else if (nextMethodCallback != null) {
                        nextMethodCallback.onSuccess();
                    }

                    // A zero delay still posts to the end of the main queue, so the follow-up
                    // activities start first and the user check runs after this handler returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A current user with an empty user name has no phone bound yet, so
                            // BindingPhoneActivity opens before the screen closes.
                            if (NMApplicationContext.getInstance().getCurrentUser().getUserName().equals("")) {
                                Intent intent = new Intent(Login2Activity.this, BindingPhoneActivity.class);
                                startActivity(intent);
                                myFinish();

                            } else {
                                // A "1" in the "isregist" preference sends the user to
                                // PerfectActivity. Otherwise the screen closes with the success
                                // toast.
                                if (SharedPreferencesUtil.getString(context, "isregist", "0").equals("1")) {
                                    Intent intent = new Intent(Login2Activity.this, PerfectActivity.class);
                                    startActivity(intent);
                                    myFinish();

                                } else {
                                    myFinish();
                                    showToastMessage(getString(R.string.general_login_successful));

                                }

                            }
                        }
                    }, 0);
                } else if (statusCode == 201) {
                    // Status 201 hands the same uid, name and type to partylogin, which registers
                    // the third-party account.
                    partylogin(uid, name, type);
                } else if (statusCode == -500) {
                    // Status -500 shows the network-error toast and sets RESULT_CANCELED before
                    // the dialog closes.
                    showToastMessage(R.string.occur_network_error, true);
                    loadDialog.dismiss();
                    setResult(RESULT_CANCELED);
                }
            }
        });
        service.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // A non-null exception shows the failure toast, closes the dialog, and displays
                // the exception. In every case the result is set to RESULT_CANCELED.
                if (e != null) {
                    showToastMessage(getString(R.string.general_login_failure));
                    loadDialog.dismiss();
                    showExceptionMessage(e);
                } else if (e != null) {
                    showAlertDialog(e.getMessage());
                }
                setResult(RESULT_CANCELED);
            }
        });
        service.asyncExecute();
    }

    /**
     * Fills in a saved account. The password is filled only when it is remembered, while the dial
     * code and country are always taken from the user. Setting the password text runs the password
     * watchers, which copy it into typedPassword in password mode.
     */
    void setPhoneNumber(User user) {
        if (user.isRememberPassword()) {
            passwordEidt.setText(user.getPassword());
        }
        countryCode = user.getCountryCode();
        countryName = user.getCountryName();
        phonePrex.setText("+" + user.getCountryCode());
        countyTxt.setText(user.getCountryName());
    }


    /**
     * Adapter for the saved-number popup. Rows are built straight from users, and getItem and
     * getItemId return placeholders.
     */
    class NumberAdapter extends BaseAdapter {
        /**
         * A null list shows an empty popup rather than failing.
         */
        @Override
        public int getCount() {
            if (users == null) {
                return 0;
            }
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position is always below getCount, so this read stays in range while users is
            // unchanged.
            final User user = users.get(position);
            // Recycled rows are reused, and their listeners are replaced with ones bound to this
            // row's user.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.history_number_item, null);
            }

            ImageView clearIcon = (ImageView) convertView.findViewById(R.id.clear);
            // The clear icon hands this row's user to removeUser.
            clearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 移除一个用户
                    removeUser(user);
                }
            });

            TextView numberTextView = (TextView) convertView.findViewById(R.id.number);
            numberTextView.setText(user.getUserName());
            // Tapping a number fills the phone field, which runs the phone watcher, then applies
            // the account through setPhoneNumber and closes the popup.
            numberTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneEdit.setText(user.getUserName());
                    setPhoneNumber(user);
                    numberPopWindow.dismiss();
                }
            });

            return convertView;
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Puts the cached password back in the field, and starts an auto-login when stored credentials
     * exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("openLoginUI", "1111111111");
        this.setScreenName("登录");

        // Missing preferences come back as "", so the equality checks below never see null.
        Username = SharedPreferencesUtil.getString(context, "username", "");
        Passawd = LoginActivity.pagePassword;
        countrycode = SharedPreferencesUtil.getString(context, "countrycode", "");

        // Restores the password-mode text, for example after returning from the register or reset
        // page.
        String getContent = typedPassword;
        if (!getContent.equals("")) {
            passwordEidt.setText(getContent);
        }


        // 配置默认的用户名和密码，一般是在注销以后
        if (!Username.equals("") && !Passawd.equals("")) {
            // The auto-login needs a non-empty stored username and LoginActivity.pagePassword.
            // onDestroy clears both, so it happens once per stored pair.
            phoneEdit.setText(Username);
            passwordEidt.setText(Passawd);
            phonePrex.setText(countrycode);
            // After one second it marks the attempt with isfound and calls login directly. The
            // form validation, the network check and the mode choice in Login are all skipped, so
            // the password service is always used.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isfound = true;
                    login(countrycode, Username, Passawd);
                }
            }, 1000);
        }


    }


    /**
     * Screen name reported by this activity, the same value onResume passes to setScreenName.
     */
    @Override
    protected String getScreenName() {
        return "登录";
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Logs the user id of the Facebook SDK's current access token.
     */
    public void getFaceBookToken(View view) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.e("token", "user_id" + accessToken.getUserId());
    }

    /**
     * Lets the Umeng SDK save its state together with the activity's.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Drives the get-code button while a requested code is valid, reading islogin on every tick.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的时长
         * @param countDownInterval 用户获取倒计时当前剩余时间的时间基准
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs once a second. Switching to password mode mid-countdown puts the forgot-password
         * label back and keeps the button clickable on each later tick.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (islogin) {
                forgetPassWord.setClickable(true);
                forgetPassWord.setText(R.string.bratania_forgotpassword);
            } else {
                // Whole seconds left, truncated. For example, 42700 ms shows 42.
                int seconds = (int) (millisUntilFinished / 1000);
                forgetPassWord.setClickable(false);
                forgetPassWord.setText(String.format(getString(R.string.general_reacquire_verification_code1), seconds));
            }
        }

        /**
         * At the end the button always shows the reacquire label and becomes clickable again,
         * whichever mode is active.
         */
        @Override
        public void onFinish() {
            forgetPassWord.setText(R.string.general_reacquire_verification_code);
            forgetPassWord.setClickable(true);
        }
    }


    /**
     * Fetches the server's user remarks after a phone login, saves them for the current user, and
     * notifies listeners.
     */
    public void BSGetUserRemarks() {
        BSGetUserRemarks mBsUserRemarks = new BSGetUserRemarks(this);
        mBsUserRemarks.setOnSuccessHandler((service, result) -> {
            List<GetUserRemarksData.Result> mList = (List<GetUserRemarksData.Result>) result;
            // Nothing is saved when the list is null or empty, or when there is no current user or
            // its server id is empty.
            if (mList != null && mList.size() > 0 && NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                String serverId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
                // Each result becomes a UserRemarks keyed by the owner's server id, the remark
                // target's uid, and its description.
                List<UserRemarks> mListData = new ArrayList<>();
                for (GetUserRemarksData.Result mResut : mList) {
                    mListData.add(new UserRemarks(serverId, mResut.getUid(), mResut.getDesc()));
                }
                // Saves the whole list in one call for this serverId, then posts UPDATE_NOTE so
                // that open screens reload their remarks.
                LitePalManager.UserRemarksSaveAll(mListData, serverId);
                //发送更新备注广播
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("UPDATE_NOTE"), MessageWrap.MessageWrapEnum.UPDATE_NOTE));
            }
        });
        mBsUserRemarks.asyncExecute();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    private void removeUser(User user) {

    }
}
