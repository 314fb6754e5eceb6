/*
 * Screen for binding a phone number: the user picks a country code, requests an SMS verification
 * code, then submits phone, code and password. The three text watchers keep the bind button
 * enabled only while all three fields have input. Choosing the country goes through
 * ChooseCountryActivity, and its result updates countryCode, countryName and the "+code" prefix
 * label. Both network requests run asynchronously and react to integer result codes, and a
 * successful code request starts a 60-second countdown that blocks repeated requests.
 */
package com.mivetia.bratania.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.qrcode.biz.BindBSdingPhone;
import com.mivetia.bratania.core.mode.user.Country;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSGetValidateCodeNew;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.UIHelper;
import com.mivetia.bratania.view.activity.BaseActivity;

/**
 * 绑定手机
 *
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_skip;
    private ImageView iphone_back;
    private Button get_verification_code, btn_binding;
    private EditText verification_code;
    private EditText phoneEdit;
    private EditText passwordEidt;
    private TextView phonePrex;
    /**
     * Dialing code sent with both requests; starts as "1" until a country is chosen, and is shown
     * after "+".
     */
    private String countryCode = "1";
    /**
     * Country name passed to the picker so it can highlight the current choice; set from a string
     * resource in onCreateMainView.
     */
    private String countryName = "";
    /**
     * Request code that matches the picker result in onActivityResult.
     */
    private static final int  REQUEST_COUNTRY = 1;

    // 倒计时类 最小单位毫秒
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * 构造函数 millisInFuture,:从startTime到endTime的时间 countDownInterval :时间单位
         *            步进值,这代表每1000毫秒更新一次
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // 防止计时过程中重复点击
            get_verification_code.setClickable(false);
            // Integer division truncates, so 59999 ms left shows 59.
            int i = (int) (millisUntilFinished / 1000);
            get_verification_code.setText(String.format(getString(R.string.general_reacquire_verification_code1), i));
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and makes the button clickable again once the 60 seconds run out.
            get_verification_code.setText(R.string.general_reacquire_verification_code);
            get_verification_code.setClickable(true);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears fullscreen so the white status bar set next is visible, with dark icons requested
        // by the true flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_BindingPhone_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_binding_phone);
        // Must run before the picker can be opened, as it becomes the picker's "country" extra.
        countryName =getString(R.string.Ac_BindingPhone_channel);
        intview();
        Listening();
    }

    private void intview() {
        btn_binding = findViewById(R.id.btn_binding);
        iphone_back = findViewById(R.id.iphone_back);
        text_skip = findViewById(R.id.text_skip);
        phonePrex =findViewById(R.id.tvPhoneAre);
        phoneEdit = findViewById(R.id.etPhone);
        passwordEidt =findViewById(R.id.passwordEidt);
        verification_code = findViewById(R.id.verification_code);
        get_verification_code = findViewById(R.id.get_verification_code);
        // The bind button starts disabled because all three fields are empty; the watchers below
        // switch it on.
        UIHelper.setButtonEnabled(btn_binding, false);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change in any of the three fields re-checks all three, so the button follows
                // the state of the whole form.
                boolean result = UIHelper.hasInput(phoneEdit, verification_code,passwordEidt);
                UIHelper.setButtonEnabled(btn_binding, result);
            }
        });

        verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean result = UIHelper.hasInput(phoneEdit, verification_code,passwordEidt);
                UIHelper.setButtonEnabled(btn_binding, result);
            }
        });

        passwordEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean result = UIHelper.hasInput(phoneEdit, verification_code,passwordEidt);
                UIHelper.setButtonEnabled(btn_binding, result);
            }
        });
    }

    private void Listening() {
        iphone_back.setOnClickListener(this);
        text_skip.setOnClickListener(this);
        phonePrex.setOnClickListener(this);
        get_verification_code.setOnClickListener(this);
        btn_binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_skip:
               finish();
                break;
            case R.id.iphone_back:
                finish();
                break;
            case R.id.tvPhoneAre:
                // The picker highlights the entry whose name equals countryName and returns the
                // chosen Country via onActivityResult.
                Intent intent = new Intent(context, ChooseCountryActivity.class);
                intent.putExtra("country", countryName);
                startActivityForResult(intent,REQUEST_COUNTRY);
                break;
            case R.id.get_verification_code:
                Verification();
                break;
            case R.id.btn_binding:
                binding();
                hideSoftKeyboard();
                break;
        }
    }

    private void binding() {
        // Checks run in the order country code, phone, code, password, and the first empty one
        // shows its toast and stops.
        if (StringUtil.isNullOrEmpty(countryCode)) {
            showToastMessage(R.string.country_code_is_empty);
            return;
        }
        if (phoneEdit.getText().toString() != null && phoneEdit.getText().toString().equals("")) {
            showToastMessage(R.string.telephone_code_is_empty);
            return;
        }

        if (verification_code.getText().toString() != null && verification_code.getText().toString().equals("")) {
            showToastMessage(R.string.verification_code_is_empty);
            return;
        }

        if (passwordEidt.getText().toString() != null && passwordEidt.getText().toString().equals("")) {
            showToastMessage(R.string.password_is_empty);
            return;
        }

        // Arguments are passed as phone, password, code, country code, matching the order
        // onbindphone declares.
        onbindphone(phoneEdit.getText().toString(),passwordEidt.getText().toString(),verification_code.getText().toString(),countryCode);
    }

    private void onbindphone(String phoneEdit,String passwordEidt,String verificationCode,String countryCode) {
        // The User carries phone as user name, password and country code, alongside the separate
        // arguments given to the request.
        final User user = new User();
        user.setCountryCode(countryCode);
        user.setPassword(passwordEidt);
        user.setUserName(phoneEdit);
        BindBSdingPhone bindBSdingPhone = new BindBSdingPhone(this,user,phoneEdit,passwordEidt,verificationCode,countryCode);
        bindBSdingPhone.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object newResult) {
                if (newResult != null) {
                    // The result is parsed from its string form, so a value like 100 or "100" both
                    // give 100.
                    int resultCode = Integer.valueOf(newResult.toString());
                    switch (resultCode) {
                        case 100:
                            String isregist = SharedPreferencesUtil.getString(context,"isregist","0");
                            // When "isregist" is "1" the user goes on to PerfectActivity;
                            // otherwise this screen just closes. The default "0" applies if the
                            // key was never stored.
                            if (isregist.equals("1")){
                                Intent intent = new Intent(BindingPhoneActivity.this, PerfectActivity.class);
                                startActivity(intent);
                                finish();
                            }else{
                                finish();
                            }
                            break;
                        // Codes 201, 202 and 300 only show a message and keep the screen open;
                        // other codes do nothing.
                        case 201:
                            showToastMessage(getString(R.string.general_phone_number_registered));
                            break;
                        case 202:
                            showToastMessage(getString(R.string.general_user_mobile_phone_bound));
                            break;
                        case 300:
                            showToastMessage(getString(R.string.general_verification_code_error));
                            break;
                    }
                }
            }
        });
        bindBSdingPhone.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                // String.valueOf prints "null" when the exception has no message.
                Log.i("onFault", String.valueOf(exception.getMessage()));
            }
        });
        bindBSdingPhone.asyncExecute();
    }
    /**
     * 获取验证码
     */
    private void Verification() {
        // Only country code and phone are needed to request a code; the other fields are checked
        // at bind time.
        if (StringUtil.isNullOrEmpty(countryCode)) {
            showToastMessage(getString(R.string.country_code_is_empty));
            return;
        }
        if (phoneEdit.getText().toString() != null && phoneEdit.getText().toString().equals("")) {
            showToastMessage(getString(R.string.telephone_code_is_empty));
            return;
        }
        Register_info(phoneEdit.getText().toString(),countryCode);
    }

    private void Register_info(String phone,String countryCode) {
        UserBSGetValidateCodeNew userBSGetValidateCode = new UserBSGetValidateCodeNew(context,phone,countryCode);
        userBSGetValidateCode.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object newResult) {
                ((BaseActivity) context).hideDialog();
                // The result is unboxed straight to int, unlike the bind handler, which parses its
                // string form.
                final int success = (int) newResult;
                switch (success) {
                    case 100:
                        // Code 100 means the SMS was requested: 60000 ms in 1000 ms steps, so
                        // onTick runs about once a second and disables the button each time.
                        MyCountDownTimer mc = new MyCountDownTimer(60000, 1000);
                        mc.start();
                        break;
                    case 201:
                        ((BaseActivity) context).showAlertDialog(context.getString(R.string.number_has_registered));
                        break;
                    case 400:
                        ((BaseActivity) context).showAlertDialog(context.getString(R.string.phone_number_input_error));
                        break;
                    default:
                        ((BaseActivity) context).showToastMessage(context.getString(R.string.occur_server_data_error) + "[" + success + "]");
                        break;
                }
            }
        });
        userBSGetValidateCode.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                ((BaseActivity) context).hideDialog();
                LogUtil.error("sms get valiadate code fault", exception);
            }
        });
        userBSGetValidateCode.asyncExecute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only this screen's picker request when a country was actually chosen; a cancel
        // leaves code and name unchanged.
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null){
            Country country =
                    (Country) IntentObjectPool.getObjectExtra(data, ChooseCountryActivity.RESULT_COUNTRY,  null);

            this.countryCode = country.getCode();
            this.countryName = country.getName();
            // For example a code of "86" shows "+86".
            phonePrex.setText("+"+countryCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
