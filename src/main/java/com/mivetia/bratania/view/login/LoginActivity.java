/*
 * Runs the login screen: a phone number with either a password or an SMS verification code, or
 * sign-in through Google or one of five social apps by way of the Umeng SDK. Every path ends in a
 * remote service whose numeric result code picks a toast or success, and on 100 the flow is the
 * same. It stores settings, runs the caller's next step (PARAM_NEXT_ACTION first, then
 * PARAM_NEXT_ACTIONS, then PARAM_NEXT_METHOD) and finishes with RESULT_OK. The islogin flag holds
 * the mode and is read by the watchers, the timer and the result handlers. onResume can also log
 * in on its own after one second, using a stored username and pagePassword.
 */
package com.mivetia.bratania.view.login;

import android.Manifest;
import android.app.Activity;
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
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.fm.openinstall.OpenInstall;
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
import com.bratania.android.common.service.Service.OnCancelHandler;
import com.bratania.android.common.service.Service.OnFaultHandler;
import com.bratania.android.common.service.Service.OnSuccessHandler;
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
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.mivetia.bratania.core.analysis.utils.AnalysisMethod;
import com.mivetia.bratania.core.common.Config;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录窗口.可通过以下传参实现：
 * <ul>
 *   <li>在登录成功后需要执行的activity：{@code PARAM_NEXT_ACTION-Intent}</li>
 *   <li>在登录成功后需要执行的一组activity：{@code PARAM_NEXT_ACTIONS-Intent[]}</li>
 *   <li>在登录成功后执行指定方法：{@code PARAM_NEXT_METHOD-LoginCallback}</li>
 *   <li>在登录窗口默认显示是否显示历史上一次登录用户: {@code PARAM_SHOW_DEFAULT_USER-boolean}</li>
 *   <li>在登录窗口默认显示是否显示所有历史用户列表: {@code PARAM_SHOW_HISTORY_NUMBERS-boolean}</li>
 * </ul>
 */
public class LoginActivity extends BaseActivity
																					 implements  ShareBoardlistener, View.OnClickListener,
		GoogleApiClient.OnConnectionFailedListener  {


	/**
	 * Set by the Twitter button before doTwitterLogin so the OAuth callback reads the user_id and
	 * user_name keys instead of uid and name.
	 */
	private boolean isTwitter=false;
	/**
	 * Mode flag: false, the starting value, means verification-code login with a numeric visible
	 * input; true means password login. Most handlers branch on it.
	 */
	private boolean islogin = false;
	/**
	 * Set just before the delayed auto-login in onResume runs.
	 */
	private boolean isfound = false;

	private PopupWindow numberPopWindow;
	/**
	 * Username, Passawd and countrycode are filled in onResume from preferences and pagePassword,
	 * then captured by the delayed auto-login runnable.
	 */
	private String Username;
	private String Passawd;
	private  String countrycode;
	/**
	 * Last text typed while in password mode. It is put back into the field when switching to
	 * password mode and in onResume, so a password survives a detour through code mode.
	 */
	private String typedPassword = "";
	/** The password a web page hands over with its user, for the auto-login on resume; kept in memory only. */
	public static String pagePassword = "";

	/** 临时用户编号 */
	private static final String TEMP_USER_ID = "temp_user_id";

	/** 以默认账户登陆 */
	public static final String PARAM_SHOW_DEFAULT_USER = "showDefaultUser",
														 PARAM_DEFAULT_USERNAME = "username",
														 PARAM_DEFAULT_COUNTRY = "country",
														 PARAM_DEFAULT_CODE = "code";
	/** 登陆成功后回调处理，必须是LoginCallback、Intent或者Intent[]类型 */
	public static final String PARAM_NEXT_METHOD = "nextMethodAfterLogin",
														 PARAM_NEXT_ACTION = "nextActionAfterLogin",
														 PARAM_NEXT_ACTIONS = "nextActionsAfterLogin";

	/** 弹出历史注册号码窗口 */
	public static final String PARAM_SHOW_HISTORY_NUMBERS = "PARAM_SHOW_HISTORY_NUMBERS";

	private TextView party_login_tv;
	private View party_login_view,real_view;
	/**
	 * True while the soft keyboard is judged open, so the layout listener switches the third-party
	 * area only once per open or close.
	 */
	boolean RootView = false;
	/**
	 * Height gap between root view and content measured on the first layout pass, used as the
	 * keyboard-closed baseline. Zero means not measured yet.
	 */
	int heightDiffAll = 0;
	/** 登陆成功后回调处理，若设置了PARAM_NEXT_ACTION或PARAM_NEXT_ACTIONS，则忽略该回调 */
	private LoginCallback nextMethodCallback;

	/** 登陆成功后执行该activity */
	private Intent nextActionIntent;

	/**
	 * Kept as a field so anonymous listeners and services can use the activity as their Context
	 * without LoginActivity.this.
	 */
	private Context context = this;

	/** 手机前缀 */
	private TextView phonePrex,text_pwd,text_service,text_privacy;
	/** 登陆按钮 */
	private Button loginButton;
	/** 手机号码编辑 */
	private EditText phoneEdit;
	/** 密码编辑 */
	private EditText passwordEidt;
	/** 验证登录 */
	 Button verification;
	/** 忘记密码 */
	private Button forgetPassWord;
	/** 返回 */
	private ImageView ivBack;

	private ImageView facebook;
	private ImageView wechat;
	private ImageView QQ_firend;
	private ImageView sina_weibo;
	private ImageView signInButton;
	private ImageView twitter;
	private GoogleSignInClient mGoogleSignInClient;
	/**
	 * Request code that onActivityResult matches to hand the Google sign-in intent result to
	 * handleSignInResult.
	 */
	private static final int RC_SIGN_IN = 100;
	private GoogleSignInOptions gso;

	/** 注册成功URL */
	private String registerUrl = "Registration";

	/** 忘记密码URL */
	private String forgetPawUrl = "ResetPasswordVerify";

	/** 注册请求代码 */
	private static final int REQUEST_CODE_REGISTER = 0x01;

	/** 绑定请求代码 */
	private static final int REQUEST_CODE_BINDING = 0x02;//第三方绑定

	/** 选择国家代码请求 */
	private static final int REQUEST_COUNTRY = 3;

	private NumberAdapter adapter;
	/** 手机国际代码 */
	private String countryCode = "1";

	/** 手机国际名称 */
	private String countryName = "";

	/**
	 * Read from PARAM_SHOW_HISTORY_NUMBERS, defaulting to true when the extra is absent.
	 */
	private boolean shouldShowHistoryNumbers;

	/** 查询历史用户列表 */
	private ArrayList<User> users = null;

	CheckBox check_privacy;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backEvent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backEvent() {
		finish();
	}
	private void myFinish(){
		// Same result as the ivBack handler: RESULT_OK with a "details" extra, so the caller can
		// tell the screen was closed deliberately. Every successful login path finishes through
		// here.
		Intent intent = new Intent(this, CommonWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("details", "details");
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private UMShareAPI mShareAPI;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Builds the Google sign-in client once, asking for the email scope; onClick later takes
		// its sign-in intent for the RC_SIGN_IN request.
		gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
		mGoogleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);

		// Takes a SHA digest of each signing certificate of the named package and logs it in
		// Base64. If the package or algorithm is not found, the exception is swallowed and nothing
		// is logged.
		try {
			PackageInfo info = getPackageManager().
					getPackageInfo
							("com.mivetia.bratania",
									PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		}catch(PackageManager.NameNotFoundException e){
		}catch(NoSuchAlgorithmException e){
		}
	}



	@Override
	protected void onCreateMainView() {
		// Views must exist before initComplit and initData run, and the intent extras are read
		// first so the later setup can use them.
		setContentView(R.layout.activity_login2);
		countryName = getString(R.string.Ac_BindingPhone_channel);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
		mShareAPI = UMShareAPI.get(this);

		// 获取传递参数
		Intent intent = getIntent();
		// Only one of these three is acted on after login, in the order action, actions, method,
		// and only if it is non-null (the array must also be non-empty).
		nextActionIntent = (Intent) IntentObjectPool.getObjectExtra(intent, PARAM_NEXT_ACTION, null);
		nextActionIntents = (Intent[]) IntentObjectPool.getObjectExtra(intent, PARAM_NEXT_ACTIONS, null);
		nextMethodCallback = (LoginCallback) IntentObjectPool.getObjectExtra(intent, PARAM_NEXT_METHOD, null);
		shouldShowHistoryNumbers = IntentObjectPool.getBooleanExtra(intent, PARAM_SHOW_HISTORY_NUMBERS, true);

		// 初始化
		initComplit();
		initData();

		UMConfigure.setLogEnabled(true);

	}

	private void loadUsers() {
		// Reads every stored user synchronously on the calling thread. Any exception leaves users
		// as it was, so callers must still handle null.
		try {
			users = (ArrayList<User>) new UserBSGetAll(this).syncExecute();
		} catch (Exception e) {
		}
	}
	private void initData() {
		// 初始化默认值
		initUserAccountInfo();

		// 启用/禁用登录按钮
		UIHelper.setButtonEnabled(loginButton, false);

		signInButton.setOnClickListener(this);
		twitter.setOnClickListener(this);
		facebook.setOnClickListener(this);
		QQ_firend.setOnClickListener(this);
		sina_weibo.setOnClickListener(this);
		wechat.setOnClickListener(this);
		// 设置按钮可否点击
		passwordEidt.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				boolean hasInput = UIHelper.hasInput(phoneEdit, passwordEidt);
				UIHelper.setButtonEnabled(loginButton, hasInput);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// On each change, the typed number is compared with every remembered user. A match with a
		// saved password fills in that user's password and country. Each user checked before the
		// match, or all of them if none matches, clears the password field, so a number with no
		// saved password leaves it empty.
		phoneEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (users!=null) {
					for (User u : users) {
						if (u.isRememberPassword() && !StringUtil.isNullOrEmpty(u.getUserName()) && u.getUserName().equals(s.toString())) {
							setPhoneNumber(u);
							break;
						}else {
							passwordEidt.setText("");
						}
					}
				}

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (users!=null) {
					for (User u : users) {
						if (u.isRememberPassword() && !StringUtil.isNullOrEmpty(u.getUserName()) && u.getUserName().equals(s.toString())) {
							setPhoneNumber(u);
							break;
						}else {
							passwordEidt.setText("");
						}
					}
				}

			}

			public void afterTextChanged(Editable s) {
				boolean hasInput = UIHelper.hasInput(phoneEdit, passwordEidt);
				UIHelper.setButtonEnabled(loginButton, hasInput);
			}
		});
	}


	/**
	 * Binds the views and wires the links, the back icon, the mode toggle and the keyboard
	 * listener. The password input type set here depends on islogin, which is still false at this
	 * point, so the screen starts in numeric code mode.
	 */
	private void initComplit() {
		party_login_tv = (TextView) findViewById(R.id.party_login_tv);
		party_login_view = findViewById(R.id.party_login_view);
		real_view = findViewById(R.id.real_view);
		phonePrex = (TextView) findViewById(R.id.tvPhoneAre);
		text_pwd = (TextView) findViewById(R.id.text_pwd);
		text_service = findViewById(R.id.text_service);
		text_privacy = findViewById(R.id.text_privacy);
		text_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		text_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		signInButton = (ImageView) findViewById(R.id.sign_in_button);
		twitter = (ImageView) findViewById(R.id.twitter);
		facebook = (ImageView) findViewById(R.id.facebook);
		QQ_firend = (ImageView) findViewById(R.id.QQ_firend);
		sina_weibo = (ImageView) findViewById(R.id.sina_weibo);
		wechat = (ImageView) findViewById(R.id.wechat);


		ivBack = (ImageView) findViewById(R.id.ivBack);

		loginButton = (Button) findViewById(R.id.btLogin);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		passwordEidt = (EditText) findViewById(R.id.etPassword);
		// Password mode hides the text; code mode uses a number pad with visible digits. The
		// watcher below reapplies the matching type on every edit.
		if (islogin){
			passwordEidt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		}else {
			passwordEidt.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		forgetPassWord = (Button) findViewById(R.id.btForgetPassword);
		check_privacy = (CheckBox) findViewById(R.id.check_privacy);
		verification = (Button)findViewById(R.id.verification);
		//条款
		text_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, WebBrowserActivity.class);
				IntentObjectPool.putStringExtra(intent,"xieyi_url","https://www.legal-pages.example/h5/user_policy.html");
				startActivity(intent);
			}
		});
		//隐私
		text_privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, WebBrowserActivity.class);
				IntentObjectPool.putStringExtra(intent,"xieyi_url","https://www.legal-pages.example/h5/privacy_policy.html");
				startActivity(intent);
			}
		});


		// Each callback reapplies the input type for the current mode through
		// setPasswordInputType. In password mode it also copies the text into typedPassword, so
		// the last value survives a switch to code mode and back.
		passwordEidt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					if (!islogin){
						setPasswordInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					}else {
						typedPassword = s.toString();
						setPasswordInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
					}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!islogin){
					setPasswordInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else {
					typedPassword = s.toString();
					setPasswordInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (!islogin){
					setPasswordInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else {
					typedPassword = s.toString();
					setPasswordInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});



		// Returns RESULT_OK with a "details" extra even though no login happened, the same as
		// myFinish.
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("details", "details");
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		
		// One shared listener handles these three views by id, separate from the activity's own
		// onClick, which handles the social sign-in icons.
		loginButton.setOnClickListener(listener);
		forgetPassWord.setOnClickListener(listener);
		phonePrex.setOnClickListener(listener);


		// 软键盘弹出时隐藏第三方登录区域，收起时恢复
		real_view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			if (heightDiffAll == 0) {
				heightDiffAll = real_view.getRootView().getHeight() - real_view.getHeight();
			}
			int heightDiff = real_view.getRootView().getHeight() - real_view.getHeight();
			if (heightDiff > heightDiffAll + 100 && !RootView) {
				RootView = true;
				party_login_view.setVisibility(View.GONE);
				party_login_tv.setVisibility(View.GONE);
			} else if (heightDiff <= heightDiffAll + 100 && RootView) {
				RootView = false;
				party_login_view.setVisibility(View.VISIBLE);
				party_login_tv.setVisibility(View.VISIBLE);
			}
		});

		// The mode toggle is shown only for these two LOG_LEVEL values. Otherwise it is hidden,
		// islogin never changes, and the screen stays in verification-code mode.
		if (Config.LOG_LEVEL == 4 || Config.LOG_LEVEL == 2) {
			verification.setVisibility(View.VISIBLE);
			verification.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Leaving password mode clears the field and relabels the secondary button as
					// a request for a code. Entering password mode restores typedPassword, if any,
					// and relabels that button as forgot-password.
					if (islogin){
						islogin = false;
						verification.setText(R.string.general_password_login);
									forgetPassWord.setText(R.string.general_get_verification_code);
						text_pwd.setText(R.string.general_verification_code);
						passwordEidt.setHint(R.string.input_verification_code_tips);
						passwordEidt.setText("");
						passwordEidt.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					}else {
						islogin = true;
						verification.setText(R.string.bratania_Verificationcodelogin);
						text_pwd.setText(R.string.password_input2);
						passwordEidt.setHint(R.string.common_password_input_error);
						forgetPassWord.setText(R.string.bratania_forgotpassword);
						String char_pwd = typedPassword;
						if (!char_pwd.equals("")){
							passwordEidt.setText(char_pwd);
						}else {
							passwordEidt.setText("");
						}
						passwordEidt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
					}

				}
			});
		}else{
			verification.setVisibility(View.GONE);
		}


	}
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {


				// The same button means forgot-password in password mode and send-a-code in code
				// mode, so its action follows islogin rather than its label.
				case R.id.btForgetPassword:
					// 忘记密码
					if (islogin) {
						forgetPassWord();
					}else{
						Verification();
					}

					break;
				case R.id.btLogin:
					// 登录
					hideSoftKeyboard();
					Login();
					break;
				case R.id.tvPhoneAre:
					// 国家
					intent = new Intent(context, ChooseCountryActivity.class);
					intent.putExtra("country", countryName);
					startActivityForResult(intent, REQUEST_COUNTRY);
					break;
			}

		}

	};
	//个人实体回调
	private void partylogin(String uid, String name, String snstype){
		// Registers an unknown third-party account. It is reached from logining when the login
		// service answers 201. The four trailing fields are passed empty.
		final UserBSThirdRegister service = new UserBSThirdRegister(context, uid, name, snstype,"","","","");
		service.setOnSuccessHandler(new OnSuccessHandler() {

			public void onSuccess(Service service, Object result) {
				// Only 100 counts as success and closes the screen through myFinish, whose own
				// setResult replaces the one above. Other codes are ignored, and faults show a
				// binding-failure toast.
				int resultInt = ((Integer) result).intValue();
				// 返回正确
				if (resultInt == 100)
				{
					setResult(Activity.RESULT_OK);
					myFinish();

				}

			}
		});
		service.setOnFaultHandler(new OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception exception) {
				MyToast.makeText(context, getString(R.string.general_binding_failure), Toast.LENGTH_SHORT).show();
				LogUtil.error("third_regist error,", exception);
			}
		});
		service.asyncExecute();

	}

	/**
	 * Builds a full-width popup list of history numbers backed by NumberAdapter, which reads the
	 * users field. Touching outside the popup dismisses it.
	 */
	private void initPopWindow() {
		LinearLayout layout = new LinearLayout(context);
		ListView list = new ListView(context);
		list.setDividerHeight(1);
		list.setDivider(this.getResources().getDrawable(R.color.divider_line));
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		numberPopWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		numberPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		list.setAdapter(adapter = new NumberAdapter());
		list.setVerticalFadingEdgeEnabled(false);
		adapter.notifyDataSetChanged();
		numberPopWindow.setOutsideTouchable(true);

		numberPopWindow.setOnDismissListener(new OnDismissListener() {

			public void onDismiss() {

			}
		});
	}

	/** 初始化账户信息 */
	private void initUserAccountInfo() {
		// 获取传递参数
		Intent intent = this.getIntent();
		// PARAM_SHOW_DEFAULT_USER defaults to true. Prefilling then needs all three of username,
		// country and code; if any one is missing, nothing is filled.
		boolean showDefaultUser = IntentObjectPool.getBooleanExtra(intent, PARAM_SHOW_DEFAULT_USER, true);

		// 不显示默认用户，直接响应
		if (!showDefaultUser)
			return;

		String username = IntentObjectPool.getStringExtra(intent, PARAM_DEFAULT_USERNAME);
		String country = IntentObjectPool.getStringExtra(intent, PARAM_DEFAULT_COUNTRY);
		String code = IntentObjectPool.getStringExtra(intent, PARAM_DEFAULT_CODE);
		if(country != null && code != null && username != null ) {
			phonePrex.setText("+"+ code);
			countryCode=code;
			countryName=country;
			phoneEdit.setText(username);
		}
	}
	private void updatecontent(String phoneNum, final String CountryCode) {
		// Asks the server to send a code to phoneNum. Result 100 starts a 60-second countdown on
		// the secondary button; any other code, or a fault, shows the get-code failure toast.
		final GETBSVerification service = new GETBSVerification(this, phoneNum, CountryCode);
		service.setOnSuccessHandler(new OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object result) {
				Handler handler = new Handler();
				int resultInt = ((Integer) result).intValue();
				switch (resultInt) {
					case 100:
						MyCountDownTimer timer = new MyCountDownTimer(60 * 1000, 1000);
						timer.start();
						break;
					default:
						showToastMessage(getString(R.string.general_get_verification_code_failure));
						break;
				}
			}

		});
		service.setOnFaultHandler(new OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception exception) {
				showToastMessage(getString(R.string.general_get_verification_code_failure));
			}

		});
		service.asyncExecute();
	}
	/**
	 * Runs for 60 000 ms with a tick each second. In code mode each tick shows the remaining
	 * seconds and blocks clicks; in password mode each tick restores the forgot-password text.
	 * onFinish always sets the retry label and allows clicks.
	 */
	private class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			forgetPassWord.setTextColor(getResources().getColor(R.color.main));
			forgetPassWord.setText(R.string.general_reacquire_verification_code);
			forgetPassWord.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (islogin){
				forgetPassWord.setClickable(true);
				forgetPassWord.setText(R.string.bratania_forgotpassword);
			}else {
				forgetPassWord.setTextColor(getResources().getColor(R.color.main_tv));
				// Whole seconds left, despite the name: 45 300 ms gives 45.
				int minutes = (int) (millisUntilFinished / 1000);
				forgetPassWord.setClickable(false);
				forgetPassWord.setText(String.format(getString(R.string.general_reacquire_verification_code1),minutes));
			}

		}

	}


	/**
	 * 忘记密码
	 */
	private void forgetPassWord() {
		// Opens the reset-password web page in UserWebActivity with type "3". The phone field, or
		// an empty id, and the current country code are passed along.
		Intent intent = new Intent(context, UserWebActivity.class);
		intent.putExtra("url", forgetPawUrl);
		intent.putExtra("type", "3");
		String account = phoneEdit.getText().toString();
		if (account.length() <= 0)
			intent.putExtra("id", "");
		else
			intent.putExtra("id", account);
		intent.putExtra("countryCode", countryCode);
		context.startActivity(intent);

	}

	/**
	 * Checks the same country and phone preconditions as Login before asking for a code.
	 */
	private void Verification() {
		if (StringUtil.isNullOrEmpty(countryCode)) {
			showToastMessage(this.getString(R.string.country_code_is_empty));
			return;
		}
		if (phoneEdit.getText().toString()!=null&&phoneEdit.getText().toString().equals("")){
			showToastMessage(this.getString(R.string.telephone_code_is_empty));
			return;
		}

		updatecontent(phoneEdit.getText().toString(), countryCode);

	}
	/** 执行登录 */
	private void Login() {

		// 判断号码是否为空
		if (StringUtil.isNullOrEmpty(countryCode)) {
			showToastMessage(R.string.country_code_is_empty);
			return;
		}
		if (phoneEdit.getText().toString()!=null&&phoneEdit.getText().toString().equals("")){
			showToastMessage(this.getString(R.string.telephone_code_is_empty));
			return;
		}

		// 判断密码是否为空
		if (passwordEidt.getText().toString()!=null&&passwordEidt.getText().toString().equals("")) {
			showToastMessage(this.getString(R.string.password_is_empty));
			return;
		}
		if (!check_privacy.isChecked()) {
			showToastMessage(this.getString(R.string.Da_Login_toast1));
			return;
		}
		if (islogin){
			if (!NetCheckUtil.checkNet(this)) {
				showToastMessage(this.getString(R.string.general_login_failure));
			}else {
				login(countryCode, phoneEdit.getText().toString(), passwordEidt.getText().toString());
			}
		}else {
			if (!NetCheckUtil.checkNet(this)) {
				showToastMessage(this.getString(R.string.general_login_failure));
			}else {
				VerationLogin(countryCode, phoneEdit.getText().toString(), passwordEidt.getText().toString());
			}
		}


	}


	/**
	 * 登录
	 *
	 * @param countryCode
	 *          手机国际代码
	 * @param phoneNum
	 *          手机号码
	 * @param password
	 *          密码
	 */
	private void login(String countryCode, String phoneNum, String password) {
		// The password path and the code path build the same User and share the three login
		// handlers. They differ only in the service class, and in the code path the code travels
		// in the password field.
		showProgressDialog(getString(R.string.signing_in_text), false);
		User user = new User();
		user.setCountryName(countryName);
		user.setCountryCode(countryCode);
		user.setPassword(password);
		user.setUserName(phoneNum);

		UserBSLoginWithNim service = new UserBSLoginWithNim(context, user, true);
		service.setOnSuccessHandler(loginSuccessHandler);
		service.setOnFaultHandler(loginFaultHandler);
		service.setOnCancelHandler(loginCancelHandler);
		service.asyncExecute();
	}

	/**
	 * 登录
	 *
	 * @param countryCode
	 *          手机国际代码
	 * @param phoneNum
	 *          手机号码
	 * @param code
	 *          验证码
	 */
	private void VerationLogin(String countryCode, String phoneNum, String code) {
		showProgressDialog(getString(R.string.signing_in_text), false);
		User user = new User();
		user.setCountryName(countryName);
		user.setCountryCode(countryCode);
		user.setPassword(code);
		user.setUserName(phoneNum);

		GETBSVerLogin service = new GETBSVerLogin(context, user, true);
		service.setOnSuccessHandler(loginSuccessHandler);
		service.setOnFaultHandler(loginFaultHandler);
		service.setOnCancelHandler(loginCancelHandler);
		service.asyncExecute();
	}

	/** 获取当前分享类型 */
	private int getShareType(String snsType)
	{
		// Maps a third-party type string to the platform number used by moveUserPrefData and
		// clearSpFile: "4" gives 1, "1" gives 4, "2" gives 5, and any other value, such as "3",
		// gives the default 1.
		int platform = 1;

		if (snsType.equals("4"))
			platform = 1;
		else  if(snsType.equals("1"))
		 	 platform = 4;
		else if (snsType.equals("2"))
			platform = 5;


		return platform;
	}

	/**
	 * 保存登录选择到系统设置
	 */
	private void updateSystemSetting() {
		// Runs two services synchronously on the calling thread. If loading the current setting
		// fails, the error is logged and setting stays null when it is handed to the save.
		Setting setting = null;

		SettingBSGetCurrent service = new SettingBSGetCurrent(context);
		try {
			setting = (Setting) service.syncExecute();

			// 保存设置项
			setting.setRememberPassword(true);
		} catch (Exception e) {
			LogUtil.error("Load system setting fault", e);
		}

		// 保存设置项
		SettingBSSave serviceSave = new SettingBSSave(context);
		serviceSave.setSetting(setting);
		try {
			serviceSave.syncExecute();
			LogUtil.debug("Update system setting remember password");
		} catch (Exception e) {
			LogUtil.debug("Update system setting fault");
		}
	}

	/** 登录成功处理 */
	private OnSuccessHandler loginSuccessHandler = new OnSuccessHandler() {
		@Override
		public void onSuccess(Service service, Object result) {
			// 登陆结果
			int loginResult = Integer.valueOf(result.toString());
			Log.i("Loginmessage", result.toString());
			switch (loginResult) {
				case 100: // 登陆成功
					// Reports a registration to OpenInstall only when the "isregist" preference
					// equals "1"; it reads "0" when unset.
					if (SharedPreferencesUtil.getString(LoginActivity.this.context, "isregist", "0").equals("1")) {
						OpenInstall.reportRegister();
					}

					BSGetUserRemarks();//备注同步
					EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("Login"),
						MessageWrap.MessageWrapEnum.LOGIN));

					// 更新设置
					updateSystemSetting();
					showToastMessage(LoginActivity.this.getString(R.string.general_login_successful));
					AnalysisMethod.analysisUserLogin(LoginActivity.this);
					
					// Clears the stored snstype because this was a phone login; logining stores
					// the third-party type there instead.
					SharedPreferencesUtil.putString(LoginActivity.this, "snstype", "");
					// 执行登陆活动
					if (nextActionIntent != null)
						startActivity(nextActionIntent);
					else if (nextActionIntents != null && nextActionIntents.length > 0)
						startActivities(nextActionIntents);
					else if (nextMethodCallback != null)
						nextMethodCallback.onSuccess();
					loadDialog.dismiss();
					myFinish();

					break;
				case -100: // 登陆失败
					showToastMessage(LoginActivity.this.getString(R.string.general_login_failure));
					loadDialog.dismiss();
					break;
				case -200: // 密码错误

					// The same -200 code means a wrong password or a wrong verification code,
					// depending on the mode the request was sent in.
					if (islogin){
						showToastMessage(R.string.incorrect_pwd);
						loadDialog.dismiss();
					}else {
						showToastMessage(R.string.verif_code_error);
						loadDialog.dismiss();
					}
					break;
				case -300:

					showToastMessage(LoginActivity.this.getString(R.string.user_does_not_exist));
					loadDialog.dismiss();
					break;
				case -400:
					showToastMessage(LoginActivity.this.getString(R.string.general_internal_interface_error));
					loadDialog.dismiss();
					break;
				// 901 falls through to 301, so both show the account-disabled toast.
				case 901:

				case 301:

					showToastMessage(LoginActivity.this.getString(R.string.general_account_disabled));
					loadDialog.dismiss();
					break;
				default: // 登陆异常
					showToastMessage(LoginActivity.this.getString(R.string.general_login_abnormal));
					loadDialog.dismiss();
					break;
			}
		}
	};

	/** 登录失败处理 */
	private OnFaultHandler loginFaultHandler = new OnFaultHandler() {
		// A fault closes the dialog and sets RESULT_CANCELED, but shows no message and keeps the
		// screen open.
		public void onFault(Service service, Exception exception) {
			loadDialog.dismiss();
			setResult(RESULT_CANCELED);
		}
	};

	/** 登录取消处理 */
	private Service.OnCancelHandler loginCancelHandler = new Service.OnCancelHandler() {
		public void onCancel(Service service, Object result) {
			loadDialog.dismiss();
			showToastMessage(LoginActivity.this.getString(R.string.general_login_failure));
		}
	};
	private Intent[] nextActionIntents;



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Registration and binding share this branch. On RESULT_OK they run the single next
			// intent or the callback and then finish; nextActionIntents is not consulted here.
			case REQUEST_CODE_REGISTER: // 注册返回
			case REQUEST_CODE_BINDING: // 绑定返回
				if (resultCode == Activity.RESULT_OK) {
					setResult(RESULT_OK);

					LogUtil.debug("onActivity: " + nextActionIntent + ", " + nextMethodCallback);

					// 执行登陆活动
					if (nextActionIntent != null)
						startActivity(nextActionIntent);
					else if (nextMethodCallback != null)
						nextMethodCallback.onSuccess();

					finish();
				}
				break;
			case REQUEST_COUNTRY: // 国家代码返回
				if (resultCode == Activity.RESULT_OK && data != null) {
					// 获取当前选中信息
					Country country = (Country) IntentObjectPool.getObjectExtra(data, "result_country", null);
					countryCode = country.getCode();
					countryName = country.getName();
					phonePrex.setText("+" + countryCode);
				}
				break;
			case RC_SIGN_IN:

				Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
				handleSignInResult(task);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is also passed to Umeng so its OAuth flows for
		// the social platforms can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			// getResult throws ApiException when sign-in failed. Only the status code is logged,
			// and no login is attempted.
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if (!NetCheckUtil.checkNet(LoginActivity.this)){
						showToastMessage(LoginActivity.this.getString(R.string.general_login_failure));
					}else{
						// Google logins use type "7", with the account id as uid and the display
						// name and photo URL as profile data.
						logining("7", account.getId(), account.getDisplayName(), account.getPhotoUrl()+"");
					}

				}});

		} catch (ApiException e) {
			// The ApiException status code indicates the detailed failure reason.
			Log.e("Google", "signInResult:failed code=" + e.getStatusCode());
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
		// Clearing the stored username and pagePassword means a later instance's onResume will not
		// start the auto-login unless they are set again.
		SharedPreferencesUtil.putString(this, "username", "");
		pagePassword = "";
		SharedPreferencesUtil.putString(this, "CharSequence", "");
	}

	/**
	 * 把用户在未注册前的数据迁移到用户账号下面
	 */
	public static boolean moveUserPrefData(Context context, int platform, String oldUserId, String userId)
	{
		// Nothing moves when either id is null or both are equal ignoring case. Otherwise every
		// entry of the old-id file is copied into the new-id file and the method returns true.
		if (oldUserId == null || userId == null)
			return false;
		else if (oldUserId.equalsIgnoreCase(userId))
			return false;

		String oldName = "", name = "";

		// Picks the preference-file prefix by platform number; the old and new file names are that
		// prefix plus the respective id. For example, platform 4 with ids "a" and "b" copies
		// facebookConfiga into facebookConfigb.
		switch (platform)
		{
			case 4: // Facebook
				oldName = "facebookConfig";
				break;
			case 5: // Twitter
				oldName = "twitterConfig";
				break;
			case 1: // 新浪微博
				oldName = "Sina_Weibo";
				break;


		}

		name = oldName + userId;
		oldName += oldUserId;

		LogUtil.debug("move form " + oldName + "  to " + name);
		// 获取文件对象
		SharedPreferences oldConfig = context.getSharedPreferences(oldName, Activity.MODE_PRIVATE);
		SharedPreferences config = context.getSharedPreferences(name, Activity.MODE_PRIVATE);
		// 获取文件对象编辑器
		SharedPreferences.Editor editor = config.edit();
		// 返回保存所有Key-Value的Map集合
		Map<String, ?> map = oldConfig.getAll();
		// 返回所有的键的一个数组
		Set<String> set = map.keySet();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext())
		{
			String key = iterator.next();
			// 通过key来到value值
			Object value = map.get(key);
			// String, Boolean, Float, Integer and Long values are copied with their matching
			// putter. The Float check sits outside the else chain, but no value matches two types,
			// so each is written at most once.
			if (value instanceof String)
				editor.putString(key, (String) value);
			else if (value instanceof Boolean)
				editor.putBoolean(key, (Boolean) value);
			if (value instanceof Float)
				editor.putFloat(key, (Float) value);
			if (value instanceof Integer)
				editor.putInt(key, (Integer) value);
			else if (value instanceof Long)
				editor.putLong(key, (Long) value);
		}
		// commit writes synchronously, and the true returned below does not depend on its result.
		// The old file is left as it was.
		editor.commit();

		return true;
	}

	private void clearSpFile(int platform)
	{
		String name = "";

		// Empties the preference file for the temporary user of the given platform, using the same
		// prefixes as moveUserPrefData.
		switch (platform)
		{
			case 4: // Facebook
				name = "facebookConfig" + TEMP_USER_ID;
				break;
			case 5: // Twitter
				name = "twitterConfig" + TEMP_USER_ID;
				break;
			case 1: // 新浪微博
				name = "Sina_Weibo" + TEMP_USER_ID;
				break;
			
		}

		SharedPreferences config = context.getSharedPreferences(name, Activity.MODE_PRIVATE);
		config.edit().clear().commit();
	}

	@Override
	public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
		if (share_media != null) {
			Toast.makeText(this, "add button success", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Every social button first requires the privacy checkbox. Each platform method then
		// checks that its app is installed and does nothing at all when it is not.
		switch (v.getId()) {
			case R.id.QQ_firend:
				if (!check_privacy.isChecked()) {
					showToastMessage(this.getString(R.string.Da_Login_toast1));
					return;
				}
				doQQLogin();
				break;
			case R.id.facebook:
				if (!check_privacy.isChecked()) {
					showToastMessage(this.getString(R.string.Da_Login_toast1));
					return;
				}

				doFacebookLogin();
				break;
			case R.id.sign_in_button:
				if (!check_privacy.isChecked()) {
					showToastMessage(this.getString(R.string.Da_Login_toast1));
					return;
				}
				// Google sign-in starts as an activity for RC_SIGN_IN, and its result comes back
				// through onActivityResult and handleSignInResult.
				Intent signInIntent = mGoogleSignInClient.getSignInIntent();
				startActivityForResult(signInIntent, RC_SIGN_IN);
				break;
			case R.id.sina_weibo:
				if (!check_privacy.isChecked()) {
					showToastMessage(this.getString(R.string.Da_Login_toast1));
					return;
				}
				sinaOauth();
				break;
			case R.id.twitter:
				if (!check_privacy.isChecked()) {
					showToastMessage(this.getString(R.string.Da_Login_toast1));
					return;
				}
				// Must be set before the OAuth callback runs, because doTwitterLogin2 picks its
				// map keys from this field.
				isTwitter = true;
				doTwitterLogin();

				break;
			case R.id.wechat:
				if (!check_privacy.isChecked()) {
					showToastMessage(this.getString(R.string.Da_Login_toast1));
					return;
				}
				wechatOauth();
				break;
		}
	}

	private void facebookHashKey(){
		try {
			PackageInfo info = getPackageManager().
					getPackageInfo
							("com.lt.namespace",
									PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		}catch(PackageManager.NameNotFoundException e){
		}catch(NoSuchAlgorithmException e){
		}
	}
	void doFacebookLogin(){
		boolean isfacebook = IsInstallation.isAppInstalled(LoginActivity.this,"com.facebook.katana");
		if (isfacebook){
			// Type strings sent to the login service: "1" Facebook, "2" Twitter, "3" QQ, "4" Sina
			// Weibo, "5" WeChat, while Google uses "7".
			String   type = "1";
			SnsPlatform platform = SHARE_MEDIA.FACEBOOK.toSnsPlatform();
			doLogin(type,platform);
		}


	}

	void doTwitterLogin(){
		// This local shadows the isTwitter field; it only holds whether the Twitter app is
		// installed.
		boolean isTwitter = IsInstallation.isAppInstalled(LoginActivity.this,"com.twitter.android");

		if (isTwitter){
			String   type = "2";
			SnsPlatform platform = SHARE_MEDIA.TWITTER.toSnsPlatform();
			doTwitterLogin(type,platform);
		}

	}

	void doQQLogin(){
		boolean isQQ = IsInstallation.isAppInstalled(LoginActivity.this,"com.tencent.mobileqq");
		if (isQQ){
			String type = "3";
			SnsPlatform platform = SHARE_MEDIA.QQ.toSnsPlatform();
			doLogin(type,platform);
		}
	}
	private void sinaOauth() {
		boolean issina = IsInstallation.isAppInstalled(LoginActivity.this,"com.sina.weibo");
		if (issina){
			String type = "4";
			SnsPlatform platform = SHARE_MEDIA.SINA.toSnsPlatform();
			doLogin(type,platform);
		}
	}

	private void wechatOauth() {
		boolean iswechat = IsInstallation.isAppInstalled(LoginActivity.this,"com.tencent.mm");

		if (iswechat){
			String type = "5";
			SnsPlatform platform = SHARE_MEDIA.WEIXIN.toSnsPlatform();
			doLogin(type,platform);
		}
	}

	private void doLogin(final String type, final SnsPlatform platform)
	{
		// Social login first requests storage read and write permissions. It goes on to doLogin2
		// only when they are granted; a refusal shows a toast and stops.
		AndPermission.with(this)
				.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.requestCode(0)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantPermissions) {
						doLogin2(type, platform);
					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						Toast.makeText(LoginActivity.this,getString(R.string.permissions_Umeng), Toast.LENGTH_SHORT).show();

					}
				})
				.start();
	}
	/** 执行登录第三方登录 */
	private void doLogin2(final String type, SnsPlatform platform)
	{
		// Fetches the platform profile through Umeng. onStart turns on authorization before the
		// profile is fetched, and onComplete passes the profile to logining on the UI thread once
		// the network check passes.
		UMShareAPI.get(this).getPlatformInfo(this, platform.mPlatform, new UMAuthListener() {
			String uid, name, iconurl;
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				UMShareConfig config = new UMShareConfig();
				config.isNeedAuthOnGetUserInfo(true);
				UMShareAPI.get(LoginActivity.this).setShareConfig(config);
			}

			@Override
			public void onComplete(SHARE_MEDIA share_media,int i, Map<String, String> map) {
				SocializeUtils.safeCloseDialog(dialog);
				hideProgressDialog();

				// Type "2" profiles use the keys user_id and user_name; all other platforms use
				// uid and name. iconurl is shared by all.
				if (type.equals("2")) {
					uid = map.get("user_id");
					name = map.get("user_name");

				} else {
					uid = map.get("uid");
					name = map.get("name");
				}
				iconurl = map.get("iconurl");
				Log.i("UMShareAPI",map.keySet().toString());
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						if (!NetCheckUtil.checkNet(LoginActivity.this)){
							showToastMessage(getString(R.string.general_login_failure));
						}else{
							logining(type, uid, name, iconurl);
						}


					}});
			}

			@Override
			public void onError(SHARE_MEDIA share_media,int i, Throwable throwable) {
				SocializeUtils.safeCloseDialog(dialog);

				ToastUtils.show(getString(R.string.permissions_failure));
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media,int i) {
				SocializeUtils.safeCloseDialog(dialog);
				ToastUtils.show(getString(R.string.permissions_cancel));
			}
		});
	}

	private void doTwitterLogin(final String type, final SnsPlatform platform)
	{
		// Same permission gate as doLogin, but it goes on to doTwitterLogin2, which uses Umeng's
		// OAuth verify call instead of fetching the profile.
		AndPermission.with(this)
				.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.requestCode(0)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantPermissions) {
						doTwitterLogin2(type, platform);
					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						Toast.makeText(LoginActivity.this,getString(R.string.permissions_Umeng), Toast.LENGTH_SHORT).show();

					}
				})
				.start();
	}

	/** 执行Twitter第三方登录 */
	private void doTwitterLogin2(final String type, SnsPlatform platform)
	{
		UMShareAPI.get(context).doOauthVerify(LoginActivity.this, platform.mPlatform, new UMAuthListener() {
			String uid, name, iconurl;


			@Override
			public void onStart(SHARE_MEDIA share_media) {
				UMShareConfig config = new UMShareConfig();
				config.isNeedAuthOnGetUserInfo(true);
				UMShareAPI.get(LoginActivity.this).setShareConfig(config);
			}

			@Override
			public void onComplete(SHARE_MEDIA share_media,int i, Map<String, String> map) {
				SocializeUtils.safeCloseDialog(dialog);
				hideProgressDialog();

				if (isTwitter) {
					uid = map.get("user_id");
					name = map.get("user_name");
					iconurl = map.get("iconurl");
				} else {
					uid = map.get("uid");
					name = map.get("name");
					iconurl = map.get("iconurl");
				}

				Log.i("UMShareAPI",map.keySet().toString());
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						if (!NetCheckUtil.checkNet(LoginActivity.this)){
							showToastMessage(getString(R.string.general_login_failure));
						}else{
							logining(type, uid, name, iconurl);
						}

					}});
			}

			@Override
			public void onError(SHARE_MEDIA share_media,int i, Throwable throwable) {
				SocializeUtils.safeCloseDialog(dialog);
				ToastUtils.show(getString(R.string.permissions_failure));
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media,int i) {
				SocializeUtils.safeCloseDialog(dialog);
				ToastUtils.show(getString(R.string.permissions_cancel));
			}

		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The last signed-in Google account is read here but not used further in this method.
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

	}
	@Override
	protected void onStop() {
		super.onStop();

	}
	/**
	 * Sends a third-party identity to the login service. 100 stores the type in snstype and
	 * completes like a phone login; 201 means the account is unknown and passes it to partylogin
	 * for registration; -500 and other codes show a toast and set RESULT_CANCELED.
	 */
	private void logining(String type,String uid,String name,String iconurl){
		showProgressDialog(getString(R.string.signing_in_text), false);
		UserBSLogin service = new UserBSLogin(context,type,uid,name,iconurl );
		OnCancelHandler cancelhandler = service.getOnCancelHandler();
		service.setOnCancelHandler(new OnCancelHandler() {

			public void onCancel(Service service, Object result)
			{
				loadDialog.dismiss();

				showToastMessage(LoginActivity.this.getString(R.string.general_login_failure));

			}
		});
		service.setOnSuccessHandler(new OnSuccessHandler() {

			public void onSuccess(Service service, Object result) {
				// The progress dialog is hidden before the switch, so the 201 path leaves no
				// dialog showing while partylogin runs.
				hideProgressDialog();
				Log.i("LoginMessage", result.toString());
				int loginResult = Integer.valueOf(result.toString());
				switch (loginResult) {
					case 100: // 登陆成功
						// 存入本地保存
						SharedPreferencesUtil.putString(LoginActivity.this, "snstype", type);
						// 更新设置
						updateSystemSetting();
						// 执行登陆计划
						loadDialog.dismiss();
						if (nextActionIntent != null)
							startActivity(nextActionIntent);
						else if (nextActionIntents != null && nextActionIntents.length > 0)
							startActivities(nextActionIntents);
						else if (nextMethodCallback != null)
							nextMethodCallback.onSuccess();
						if (SharedPreferencesUtil.getString(context, "isregist", "0").equals("1")) {
							OpenInstall.reportRegister();
						}

						myFinish();
						showToastMessage(LoginActivity.this.getString(R.string.general_login_successful));
						AnalysisMethod.analysisUserLogin(LoginActivity.this);
						break;

					case 201: // 第三方账号尚未注册，执行第三方注册
						partylogin(uid,name,type);
						break;

					case -500: // 网络错误，提示一下
						Toast.makeText(LoginActivity.this, R.string.occur_network_error, Toast.LENGTH_SHORT).show();
						loadDialog.dismiss();
						setResult(Activity.RESULT_CANCELED);
						break;
					default: // 未知错误，提示一下
						Toast.makeText(LoginActivity.this, R.string.occur_unknow_error, Toast.LENGTH_SHORT).show();
						loadDialog.dismiss();
						setResult(Activity.RESULT_CANCELED);
						break;
				}
			}
		});
		service.setOnFaultHandler(new OnFaultHandler(){

			@Override
			public void onFault(Service service, Exception exception) {
				// With an exception, a failure toast, the dismissal and the exception's own
				// message are shown. RESULT_CANCELED is set in every case.
				if(exception!=null)
				{
					showToastMessage(LoginActivity.this.getString(R.string.general_login_failure));
					loadDialog.dismiss();
					showExceptionMessage(exception);
				}else
					if(exception!=null)
						showAlertDialog(exception.getMessage());


				setResult(Activity.RESULT_CANCELED);
			}

		});
		service.asyncExecute();
	}

	/**
	 * Fills in the saved password only for users who remember it; the country code, name and "+"
	 * prefix are always taken from the user.
	 */
	void setPhoneNumber(User u) {
		if (u.isRememberPassword())
			passwordEidt.setText(u.getPassword());
		countryCode = u.getCountryCode();
		countryName = u.getCountryName();
		phonePrex.setText("+" + u.getCountryCode());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("openLoginUI", "1111111111");
		// 设置页面名称
		setScreenName("登录");
		// Auto-login needs both a non-empty stored username and a non-empty pagePassword. The
		// country code comes from the "countrycode" preference and goes onto the prefix label as
		// stored, with no "+" added.
		Username = SharedPreferencesUtil.getString(context, "username", "");
		Passawd = pagePassword;

		countrycode = SharedPreferencesUtil.getString(context, "countrycode", "");
		String char_pwd = typedPassword;
		if (!char_pwd.equals("")){
			passwordEidt.setText(char_pwd);
		}
		if (!Username.equals("") && !Passawd.equals("")) {
			phoneEdit.setText(Username);
			passwordEidt.setText(Passawd);
			phonePrex.setText(countrycode);
			Handler handler = new Handler();
			// After a one-second delay it calls login directly. This skips Login's field,
			// privacy-checkbox and network checks, and it always uses password login whatever
			// islogin holds.
			handler.postDelayed(new Runnable() {
				public void run() {
					// 执行体
					isfound = true;
					login(countrycode, Username, Passawd);
				}
			}, 1000);
		}
	}



	@Override
	protected void onPause() {
		super.onPause();
	}

	public void getFaceBookToken(View v) {
		AccessToken token = AccessToken.getCurrentAccessToken();
		Log.e("token", "user_id" + token.getUserId());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}

	public void BSGetUserRemarks() {
		final BSGetUserRemarks service = new BSGetUserRemarks(this);
		// Runs after a successful phone login. Remarks are saved only when the list is non-empty
		// and the current user has a server id; then they replace the stored set for that id and
		// an UPDATE_NOTE event is posted.
		service.setOnSuccessHandler((service1, result) -> {
					List<GetUserRemarksData.Result> resultList = (List<GetUserRemarksData.Result>) result;
					if (resultList != null && resultList.size() > 0) {
						if (NMApplicationContext.getInstance().getCurrentUser() == null) {
							return;
						}
						if (StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId()))
							return;
						String serverId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
						List<UserRemarks> list = new ArrayList<>();
						for (GetUserRemarksData.Result rs : resultList) {
							list.add(new UserRemarks(serverId, rs.getUid(), rs.getDesc()));
						}
						LitePalManager.UserRemarksSaveAll(list, serverId);
						EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("UPDATE_NOTE"), MessageWrap.MessageWrapEnum.UPDATE_NOTE));


					}
				}
		);
		service.asyncExecute();
	}


	private void removeUser(User user) {
	}

	private void setPasswordInputType(int type) {
		// Only changes the input type when it differs, so watchers that call this on every
		// keystroke don't reset the field each time.
		if (passwordEidt.getInputType() != type) {
			passwordEidt.setInputType(type);
		}
	}
	/**
	 * Backs the history popup: one row per entry in users, and no rows while users is null. Rows
	 * are reused through convertView, and item lookup returns null with id 0.
	 */
	class NumberAdapter extends BaseAdapter {

		public int getCount() {
			return users == null ? 0 : users.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final User user = users.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.history_number_item, null);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.clear);
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					removeUser(user);
				}
			});
			TextView tv = (TextView) convertView.findViewById(R.id.number);
			tv.setText(user.getUserName());
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Setting the phone text first fires the phone watcher, which may already fill
					// in the password. setPhoneNumber then applies this user's country and saved
					// password before the popup closes.
					phoneEdit.setText(user.getUserName());
					setPhoneNumber(user);
					numberPopWindow.dismiss();
				}
			});
			return convertView;
		}

	}

	@Override
	protected String getScreenName() {
		return "登录";
	}


	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
}
