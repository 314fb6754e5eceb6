/*
 * Registration form that collects a phone number with its country, a verification code, a nickname
 * and a password, then registers the account and immediately logs in with the same credentials. A
 * shared TextWatcher enables the next button only when the code and nickname are non-empty and the
 * password has at least 6 characters. On start, a country list is fetched asynchronously so the
 * preset country code can be turned into a full Country with its hint; picks from the country
 * screen return through onActivityResult and go through the same setCountryData. The back key asks
 * for confirmation before the screen is closed as cancelled.
 */
package com.mivetia.bratania.view.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.user.Country;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.CountryAndCodeBSGet;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSRegisterNew;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.widget.CountrySelectWidget;

import java.util.ArrayList;

/**
 *  注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Request codes told apart in onActivityResult; the country code is given to the country
     * widget so that the picker's result comes back under it.
     */
    private static final int REQUEST_CODE_REGISTER_2 = 1;
    private static final int REQUEST_CODE_SEL_COUNTRY = 2;
    private static final int REQUEST_CODE_UPLOAD_HEAD = 3;

    private EditText nameInput;
    private EditText passwordInput;
    private EditText verifCodeInput;
    /**
     * Set only by setCountryData; once it is non-null, the async country list no longer overwrites
     * the user's choice.
     */
    private Country country;

    private Button nextButton;

    private TextView countryHint;

    private String number;
    /**
     * The "1" start value is replaced by the intent extra in onCreateMainView, which may be null,
     * and initComponent restores the default in that case.
     */
    private String countryCode = "1";
    private String countryName;
    private ImageView seePassword ;
    private boolean shouldSeePassword  = false;


    private CountrySelectWidget countrySelectWidget;


    /**
     * Intent extra keys that let a caller prefill the number and the country.
     */
    public final static String DEFAULT_NUMBER = "DEFAULT_NUMBER";
    public final static String DEFAULT_COUNTRY_CODE = "DEFAULT_COUNTRY_CODE";
    public final static String DEFAULT_COUNTRY_NAME = "DEFAULT_COUNTRY_NAME";
    public static final String URL_WJ_AGREEN_ADDRESS = "https://portal.example/portal/agreement.html";

    @Override
    protected String getScreenName() {
        return getString(R.string.Fa_Register_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.register_step_01);

        // Any of these extras may be missing; initComponent handles a null number or country code.
        number = getIntent().getStringExtra(DEFAULT_NUMBER);
        countryCode = getIntent().getStringExtra(DEFAULT_COUNTRY_CODE);
        countryName = getIntent().getStringExtra(DEFAULT_COUNTRY_NAME);

        initComponent();
        initData();


    }


    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged();
        }
    };

    /**
     * 保证验证码 昵称 密码不为空，且密码不少于6位 按钮才能使用
     **/
    void onInputChanged(){
        // Example: code "1234", nickname "a" and a 5-character password keep the button disabled;
        // typing a sixth password character enables it. The background changes together with the
        // enabled state.
        if (verifCodeInput.getText().length()>0&&nameInput.getText().length()>0&&passwordInput.getText().length()>=6) {
            if (nextButton != null) {
                nextButton.setBackgroundResource(R.drawable.my_button_main80_background);
                nextButton.setEnabled(true);
            }
        }else {
            if (nextButton != null) {
                nextButton.setBackgroundResource(R.drawable.my_button_enableclick_background);
                nextButton.setEnabled(false);
            }
        }
    }

    private void initComponent(){
        nextButton = findViewById(R.id.rs1_next_step);

        countryHint = findViewById(R.id.countryHint);
        verifCodeInput = findViewById(R.id.verif_code_input);
        nameInput = findViewById(R.id.nickNameInput);
        passwordInput = findViewById(R.id.passwordInput);
        seePassword = findViewById(R.id.hidePassword);  //查看密码


        countrySelectWidget = findViewById(R.id.countrySelect);
        countrySelectWidget.setMode(1);
        countrySelectWidget.setRequestCode(REQUEST_CODE_SEL_COUNTRY);

        // The number is prefilled only when the caller passed one.
        if (!StringUtil.isNullOrEmpty(number)) {
            countrySelectWidget.setNumber(number);
        }

        // With no country code passed in, the default code and name are kept but the widget is not
        // changed; it is updated later when the country list arrives and setCountryData selects
        // the entry whose code matches.
        if (!StringUtil.isNullOrEmpty(countryCode)) {
            countrySelectWidget.selectCountry(countryName,countryCode);

        }else {
            countryCode = "1";    //默认美国
            countryName = "美國";
        }

        // All three fields share the watcher, so an edit to any of them re-evaluates the button.
        nameInput.addTextChangedListener(inputWatcher);
        verifCodeInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);

    }

    private void initData() {
        nextButton.setOnClickListener(listener);
        seePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the visible-password and hidden-password input types and
                // swaps the eye icon to match.
                shouldSeePassword = !shouldSeePassword;
                if(shouldSeePassword){
                    seePassword.setImageResource(R.mipmap.see_password);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    seePassword.setImageResource(R.mipmap.hide_password);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Finds the first country whose code equals countryCode, ignoring case, and applies it
        // only if the user has not chosen a country yet; a null or empty list changes nothing, and
        // a fault is only logged.
        CountryAndCodeBSGet countryAndCodeBSGet = new CountryAndCodeBSGet(context);
        countryAndCodeBSGet.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object obj) {
                if (obj != null) {
                    ArrayList<Country> countries = (ArrayList<Country>) obj;
                    if (countries.size() > 0) {
                        for (int i = 0; i < countries.size(); i++) {
                            // countryCode is non-null here because initComponent put the default
                            // back when the extra was missing.
                            if (countryCode.equalsIgnoreCase(countries.get(i).getCode())) {
                                if(RegisterActivity.this.country==null){
                                    setCountryData(countries.get(i));
                                }
                                break;
                            }
                        }

                    }
                }
            }
        });
        countryAndCodeBSGet.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                LogUtil.error("get county and code error ", ex);
            }
        });
        countryAndCodeBSGet.asyncExecute();

    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backEvent();
        }
    };

    /**
     * Sends the number and country code from the widget, the verification code as typed and the
     * trimmed nickname and password. On status 100 it logs in with the same number and password;
     * any other status only closes the dialog and shows no message.
     */
    private void resigerComplit() {

        showProgressDialog(getString(R.string.registering_tips), false);
        final UserBSRegisterNew register = new UserBSRegisterNew(context, countrySelectWidget.getInputNumber(), verifCodeInput.getText().toString(), nameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), countrySelectWidget.getCode());

        register.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                hideDialog();
                LogUtil.error("register error ", ex);
            }
        });

        register.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object obj) {
                hideDialog();
                LogUtil.debug("register result is " + register.getStatus());
                if (register.getStatus() == 100) {     //注册成功
                    // 调取登录接口
                    login(countrySelectWidget.getInputNumber(), passwordInput.getText().toString().trim(), countrySelectWidget.getCode(), countrySelectWidget.getCountryName());

                }
            }
        });
        register.asyncExecute();

    }


    /**
     * Builds a User with the password not remembered and logs in. A success callback with status
     * 100 does nothing more in this method; the listed error statuses show a toast and set
     * RESULT_CANCELED without closing the screen.
     */
    private void login(String userName, String password, String countryCode, String countryCodeName) {

        User user = new User();
        user.setPassword(password); //密码
        user.setUserName(userName); //用户名
        user.setCountryCode(countryCode);//国家code
        user.setCountryName(countryCodeName); //国家名称
        user.setRememberPassword(false);  //保存密码

        UserBSLoginWithNim login = new UserBSLoginWithNim(context, user,false);
        login.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object obj) {
                hideDialog();

                // The result object's text is parsed as the status number: -200 wrong account or
                // password, -300 unknown user, -100 login error, -400 unreadable server data, -500
                // network problem; any other non-100 value sets no result.
                int status = Integer.valueOf(obj.toString());  //100 成功
                if (status != 100) {
                    if (status == -200) { //用户名或密码不正确
                        showToastMessage(getString(R.string.login_account_or_password_error));
                        setResult(RESULT_CANCELED);
                    } else if (status == -300) {  //用户不存在
                        showToastMessage(R.string.user_does_not_exist, true);
                        setResult(RESULT_CANCELED);

                    } else if (status == -100) {  //登录错误
                        showToastMessage(R.string.login_in_error_text, true);
                        setResult(RESULT_CANCELED);

                    } else if (status == -400) {  //解析服务器返回数据异常
                        showToastMessage(R.string.occur_server_data_error, true);
                        setResult(RESULT_CANCELED);

                    } else if (status == -500) {  //网络连接问题
                        showToastMessage(R.string.occur_network_error, true);
                        setResult(RESULT_CANCELED);
                    }
                }
            }
        });


        login.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                hideDialog();
                // The message is looked up by its resource name instead of its id.
                showToastMessage(ResUtil.getString(context, "login_in_error_text"));
                setResult(RESULT_CANCELED);

            }
        });
        login.asyncExecute();

    }




    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resigerComplit();
        }
    };

    /**
     * Only the confirm button cancels and closes the screen; the null second listener makes the
     * other button just dismiss the alert.
     */
    private void backEvent() {
        showAlertDialog(getString(R.string.register_quit_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED);
                finish();
                hideSoftKeyboard();
            }
        },null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the activity from finishing before the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Country curCountry;

        LogUtil.debug("register return is " + resultCode + " req is " + requestCode);

        // The upload-head result is passed straight on: OK or CANCELED from that screen finishes
        // this one with the same result.
        if(requestCode == REQUEST_CODE_UPLOAD_HEAD){
            // 上传头像结果返回对应
            if (resultCode == RESULT_OK) {
                // 注册成功
                setResult(RESULT_OK);
                finish();
            }else if (resultCode == RESULT_CANCELED) {
                // 注册失败
                setResult(RESULT_CANCELED);
                finish();
            }
        }else if (REQUEST_CODE_SEL_COUNTRY == requestCode) {
            // 选择国家结果返回对应
            if (resultCode == RESULT_OK){
                if(data != null){
                    // The chosen Country is read back from IntentObjectPool under the
                    // "result_country" key, with null as the fallback.
                    curCountry = (Country) IntentObjectPool.getObjectExtra(data, "result_country", null);
                    setCountryData(curCountry);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the country, which also stops the async country list from replacing it, updates the
     * widget's name and code, and shows the country's hint, or hides the hint view when the hint
     * is null or empty.
     */
    void setCountryData(Country country){

        this.country = country;
        countrySelectWidget.selectCountry(country.getName(),country.getCode());
        String hint = country.getHint();
        if (StringUtil.isNullOrEmpty(hint)) {
            countryHint.setVisibility(View.GONE);
        } else {
            countryHint.setVisibility(View.VISIBLE);
            countryHint.setText(hint);
        }
    }


}
