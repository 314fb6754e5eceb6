/*
 * Combines a country-code picker, a phone-number field and a verification-code button in one
 * custom view. onCreateView inflates the layout and wires the listeners. Tapping the country area
 * opens ChooseCountryActivity through the host activity under reqCode, and selectCountry later
 * fills in the code and name used as the number prefix. Tapping the code button runs
 * getValiadateCode, which calls the remote service and, on a result of 100, starts a 60-second
 * countdown driven by the handler posting to itself once a second. The context must be a
 * BaseActivity, since the dialogs, toasts and result-started activities are all reached by casting
 * it.
 */
package com.mivetia.bratania.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.user.Country;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSGetValidateCodeNew;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.login.ChooseCountryActivity;
import com.mivetia.bratania.view.login.LoginActivity;

import java.util.ArrayList;

public class CountrySelectWidget extends BaseCustomView {
  private LinearLayout countyLayout;
  private TextView countyTxt;
  private AlertDialog dialog;
  private Button getCodeButton;

  /**
   * Request code passed to startActivityForResult when the picker opens. It stays 0 unless
   * setRequestCode is called first, so the host sets it to tell this widget's result apart from
   * its others.
   */
  int reqCode;
  /**
   * Seconds left before another code can be requested. Both -1 and 0 let the button through; only
   * positive values block clicks, and the handler counts it down from 60.
   */
  int validateCodeCountDown = -1;
  private static ArrayList<Country> countyList = new ArrayList<Country>();
  private TextView countyCodeView;
  private TextView numberView;
  private ImageView clearEdit;

  /**
   * Dialing code without the plus sign, as sent to the service and to LoginActivity; null until
   * selectCountry runs.
   */
  private String code;
  private String name;
  private boolean hasPhone;

  /**
   * Only records the value. The layout change for mode 1 happens in setMode, which onCreateView
   * does not call.
   */
  int mode = 1;

  public CountrySelectWidget(Context context) {
    super(context);
  }

  public CountrySelectWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onCreateView() {
    setCustomView(R.layout.country_select_widget);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                               ViewGroup.LayoutParams.WRAP_CONTENT));
    countyLayout = (LinearLayout) this.findViewById(R.id.county_region_layout);
    countyTxt = (TextView) this.findViewById(R.id.county_region_txt);
    getCodeButton = (Button) this.findViewById(R.id.btn_get_inspect_code);
    clearEdit = (ImageView) findViewById(R.id.clearEdit);
    countyCodeView = (TextView) findViewById(R.id.la_number_prex);
    numberView = (TextView) findViewById(R.id.la_number_edit);

    // Passes the current country name so the picker can mark it. The chosen country comes back to
    // the host activity's onActivityResult under reqCode, not to this view.
    countyLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, ChooseCountryActivity.class);
        intent.putExtra("country", name);
        ((BaseActivity) context).startActivityForResult(intent, reqCode);
      }
    });

    // 验证码
    getCodeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Ignores taps while the countdown is still positive.
        if (validateCodeCountDown > 0)
          return;
        getValiadateCode();
      }
    });

    // Starts hidden. The watcher below shows it once the field has text, and clearing through
    // setNumber("") fires the same watcher, which hides it again.
    clearEdit.setVisibility(View.GONE);
    clearEdit.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setNumber("");
      }
    });
    numberView.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() <= 0)
          clearEdit.setVisibility(View.GONE);
        else
          clearEdit.setVisibility(View.VISIBLE);
      };
    });
  }

  /**
   * Shows the remaining seconds in gray and schedules one message a second later. The handler
   * decrements and calls back here, so each call yields exactly one tick.
   */
  private void setValidateButtonText() {
    getCodeButton.setTextColor(getResources().getColor(R.color.light_gray));
    getCodeButton.setText(context.getString(R.string.reacquire_verification_code,
                                            validateCodeCountDown));
    handler.sendEmptyMessageDelayed(0, 1000);
  }

  /**
   * Bound to the thread that constructs the view. Starting from 60 the button shows 60, then 59
   * and so on down to 1; the message that brings the count to 0 re-enables the button, relabels it
   * and turns it white.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      validateCodeCountDown--;
      if (validateCodeCountDown > 0) {
        setValidateButtonText();
      } else {
        getCodeButton.setEnabled(true);
        getCodeButton.setText(R.string.reacquire_verification_code3);
        getCodeButton.setTextColor(getResources().getColor(R.color.white));
      }
    }
  };

  void getValiadateCode() {
    // Rejects numbers under 10 characters after trimming before any network call; "12345 " counts
    // as 5. The untrimmed text is what gets sent.
    if (getInputNumber().trim().length() < 10) {
      ((BaseActivity) context).showToastMessage(R.string.input_phone_number_tips);
      return;
    }
    ((BaseActivity) context).showProgressDialog(context.getString(R.string.submit_data),
                                                false);
    // Requests a code for the typed number and the current dialing code. Both handlers below hide
    // the progress dialog first, so it does not stay up after a reply or a failure.
    UserBSGetValidateCodeNew biz = new UserBSGetValidateCodeNew(context,
                                                                getInputNumber(),
                                                                getCode());
    biz.setOnSuccessHandler(new Service.OnSuccessHandler() {
      @Override
      public void onSuccess(Service service, Object object) {
        ((BaseActivity) context).hideDialog();
        // The service result is cast to an Integer status. Each case below handles one status; any
        // other shows the server-error text with the number in brackets, e.g. "[7]".
        int number = (Integer) object;
        switch (number) {
          // 验证码已发送， 请稍后再试
          case 100:
            ((BaseActivity) context).showToastMessage(context.getString(R.string.verification_has_sending));
            // Only this branch starts the countdown. The button is disabled here and re-enabled by
            // the handler once the count hits 0.
            validateCodeCountDown = 60;
            getCodeButton.setEnabled(false);
            setValidateButtonText();
            break;
          // 手机号码已注册
          case 201:
            ((BaseActivity) context).showAlertDialog(R.string.number_has_registered,
                                                     new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog,
                                                                           int which) {

                                                         ((BaseActivity) context).setResult(2);
                                                         Intent intent = new Intent(context,
                                                                                    LoginActivity.class);
                                                         IntentObjectPool.putBooleanExtra(intent,
                                                                                          "showDefaultUser",
                                                                                          true);

                                                         IntentObjectPool.putStringExtra(intent,
                                                                                         "username",
                                                                                         getInputNumber());
                                                         IntentObjectPool.putStringExtra(intent,
                                                                                         "country",
                                                                                         getCountryName());
                                                         IntentObjectPool.putStringExtra(intent,
                                                                                         "code",
                                                                                         getCode());

                                                         IntentObjectPool.putBooleanExtra(intent,
                                                                                          "PARAM_SHOW_HISTORY_NUMBERS",
                                                                                          false);
                                                         context.startActivity(intent);
                                                         ((BaseActivity) context).finish();
                                                       }
                                                     }, null);
            break;
          case 400:
            ((BaseActivity) context).showAlertDialog(context.getString(R.string.phone_number_input_error));
            break;
          default:
            ((BaseActivity) context).showToastMessage(context.getString(R.string.occur_server_data_error) + "["
                                                      + number + "]");
            break;
        }
      }
    });
    // A failure is only logged and no countdown starts, so the user can tap again at once.
    biz.setOnFaultHandler(new Service.OnFaultHandler() {
      @Override
      public void onFault(Service service, Exception e) {
        ((BaseActivity) context).hideDialog();
        LogUtil.error("sms get valiadate code fault", e);
      }
    });
    biz.asyncExecute();
  }

  /**
   * Adds a new watcher on every call, so calling it twice runs both. hasPhone is only kept up to
   * date after this is called; until then isHasPhone returns false. The test counts raw
   * characters, spaces included, unlike the trimmed test in getValiadateCode. A null button still
   * updates hasPhone.
   */
  public void setEnabledOnNumberEdit(final Button nextButton) {
    numberView.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() >= 10) {
          hasPhone = true;
          if (nextButton != null) {
            nextButton.setBackgroundResource(R.drawable.my_button_main80_background);
            nextButton.setEnabled(true);
          }
        } else {
          hasPhone = false;

          if (nextButton != null) {
            nextButton.setBackgroundResource(R.drawable.my_button_enableclick_background);
            nextButton.setEnabled(false);
          }
        }
      };
    });
  }

  /**
   * Only mode 1 changes anything. It hides the country-name row, shows the arrow and makes
   * countrySelectArea2 open the same picker, with the prefix in blue. Other values are stored but
   * leave the layout as inflated. It must run after onCreateView, since it uses the views found
   * there.
   */
  public void setMode(int mode) {
    this.mode = mode;
    if (mode == 1) {
      countyLayout.setVisibility(View.GONE);
      findViewById(R.id.arrowDown).setVisibility(View.VISIBLE);
      findViewById(R.id.countrySelectArea2).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, ChooseCountryActivity.class);
          intent.putExtra("country", name);
          ((BaseActivity) context).startActivityForResult(intent, reqCode);
        }
      });
      countyCodeView.setTextColor(getResources().getColor(R.color.thin_blue));
    }
  }

  public void setRequestCode(int code) {
    this.reqCode = code;
  }

  /**
   * Stores the pair and shows the code with a plus, e.g. code "44" is shown as "+44".
   */
  public void selectCountry(String name, String code) {
    countyCodeView.setText("+" + code);
    countyTxt.setText(name);
    this.code = code;
    this.name = name;
  }

  /**
   * Changes only the code and the prefix; the stored name and the name label keep their previous
   * values.
   */
  public void selectCountry(String code) {
    this.code = code;
    countyCodeView.setText("+" + code);
  }

  public void setNumber(String number) {
    numberView.setText(number);
  }

  public boolean isHasPhone() {
    return hasPhone;
  }

  /**
   * Null is ignored. Other watchers are added alongside the internal ones and do not replace them.
   */
  public void addPhoneNumberWatcher(TextWatcher textWatcher) {
    if (textWatcher != null)
      this.numberView.addTextChangedListener(textWatcher);
  }

  public String getInputNumber() {
    return numberView.getText().toString();
  }

  public String getCode() {
    return code;
  }

  public String getCountryName() {
    return name;
  }
}
