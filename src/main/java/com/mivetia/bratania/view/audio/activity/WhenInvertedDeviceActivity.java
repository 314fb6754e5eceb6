/*
 * Runs a sleep timer for audio playback: the user picks 15, 30, 60 or 90 minutes, or types a
 * custom number of minutes in a bottom dialog. A CountDownTimer ticking every 200 ms then writes
 * the remaining m:ss into the chosen row's text view. Only one timer is held at a time, in the
 * time field, and every choice cancels it before a new one starts. Exactly one of six marker
 * layouts is shown to flag the active option. When a countdown ends, the marker returns to the
 * linear_temp row and the shared AudioPlayer is paused, while back, by key or by image, sends the
 * task to the background without cancelling the countdown.
 */
package com.mivetia.bratania.view.audio.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.AudioPlayer;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;

public class WhenInvertedDeviceActivity extends BaseActivity implements View.OnClickListener, OnPlayerEventListener {
    private ImageView image_back;
    private LinearLayout linear_custom;
    private LinearLayout linear_fifteen;
    private LinearLayout linear_temp;
    private LinearLayout linear_thirty;
    private LinearLayout linear_sixty;
    private LinearLayout linear_ninety;
    /**
     * The *ed layouts and linear_adruns are the per-option markers; every branch that changes the
     * selection sets one of them VISIBLE and the other five GONE.
     */
    private LinearLayout linear_temped;
    private LinearLayout linear_fifteened;
    private LinearLayout linear_thirtyed;
    private LinearLayout linear_sixtyed;
    private LinearLayout linear_ninetyed;
    private LinearLayout linear_adruns;
    private TextView custom_time;
    private TextView time_fifteen;
    private TextView text_thirty;
    private TextView text_sixty;
    private TextView text_ninety;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing fullscreen lets the status bar show; it is then coloured white_home, and the
        // final true asks StatusBarCompat for dark status-bar icons.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white_home), true);
    }

    @Override
    protected void onCreateMainView() {
        // intview has to run before Listening, because Listening dereferences the view fields that
        // intview fills.
        setContentView(R.layout.activity_when_inverted_device);
        intview();
        Listening();
    }

    private void intview() {
        linear_temp = (LinearLayout) findViewById(R.id.linear_temp);
        linear_fifteen = (LinearLayout) findViewById(R.id.linear_fifteen);
        time_fifteen = (TextView) findViewById(R.id.time_fifteen);
        linear_custom = (LinearLayout) findViewById(R.id.linear_custom);
        custom_time = findViewById(R.id.custom_time);
        linear_thirty = (LinearLayout) findViewById(R.id.linear_thirty);
        text_thirty = (TextView) findViewById(R.id.text_thirty);
        linear_sixty = (LinearLayout) findViewById(R.id.linear_sixty);
        text_sixty = (TextView) findViewById(R.id.text_sixty);
        linear_ninety = (LinearLayout) findViewById(R.id.linear_ninety);
        text_ninety = (TextView) findViewById(R.id.text_ninety);
        image_back = (ImageView) findViewById(R.id.image_back);
        linear_temped = (LinearLayout) findViewById(R.id.linear_temped);
        linear_fifteened = (LinearLayout) findViewById(R.id.linear_fifteened);
        linear_thirtyed = (LinearLayout) findViewById(R.id.linear_thirtyed);
        linear_sixtyed = (LinearLayout) findViewById(R.id.linear_sixtyed);
        linear_ninetyed = (LinearLayout) findViewById(R.id.linear_ninetyed);
        linear_adruns = (LinearLayout) findViewById(R.id.linear_adruns);
    }

    /**
     * Every registered view reports to this activity's onClick, which dispatches by view id.
     */
    private void Listening() {
        linear_temp.setOnClickListener(this);
        linear_fifteen.setOnClickListener(this);
        time_fifteen.setOnClickListener(this);
        linear_custom.setOnClickListener(this);
        linear_thirty.setOnClickListener(this);
        linear_sixty.setOnClickListener(this);
        linear_ninety.setOnClickListener(this);
        image_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each timer branch swaps the markers, cancels the previous countdown and only then builds
        // the new one. TimeCount's constructor retargets the shared timeView, so a timer left
        // running would start writing into the new row.
        switch (v.getId()) {
            case R.id.image_back:
                // The task moves to the background rather than the activity finishing, so a
                // running countdown keeps going.
                moveTaskToBack(true);

                break;
            case R.id.linear_temp:
                // Picking this row hides every active marker but its own and cancels any countdown
                // already running.
                if (time != null) {
                    time.cancel();
                }
                linear_temped.setVisibility(View.VISIBLE);
                linear_fifteened.setVisibility(View.GONE);
                linear_thirtyed.setVisibility(View.GONE);
                linear_sixtyed.setVisibility(View.GONE);
                linear_ninetyed.setVisibility(View.GONE);
                linear_adruns.setVisibility(View.GONE);

                break;
            case R.id.linear_fifteen:
                linear_temped.setVisibility(View.GONE);
                linear_fifteened.setVisibility(View.VISIBLE);
                linear_thirtyed.setVisibility(View.GONE);
                linear_sixtyed.setVisibility(View.GONE);
                linear_ninetyed.setVisibility(View.GONE);
                linear_adruns.setVisibility(View.GONE);
                if (time != null) {
                    time.cancel();
                }
                // The one-millisecond shortfall makes an immediate tick at 899,999 ms read 14:59
                // instead of 15:00. The 30, 60, 90 and custom branches subtract the same 1 ms.
                time = new TimeCount(15 * 60 * 1000 - 1, 200, time_fifteen);
                time.start();
                break;
            case R.id.linear_thirty:
                linear_temped.setVisibility(View.GONE);
                linear_fifteened.setVisibility(View.GONE);
                linear_thirtyed.setVisibility(View.VISIBLE);
                linear_sixtyed.setVisibility(View.GONE);
                linear_ninetyed.setVisibility(View.GONE);
                linear_adruns.setVisibility(View.GONE);
                if (time != null) {
                    time.cancel();
                }
                time = new TimeCount(30 * 60 * 1000 - 1, 200, text_thirty);
                time.start();
                break;
            case R.id.linear_sixty:
                linear_temped.setVisibility(View.GONE);
                linear_fifteened.setVisibility(View.GONE);
                linear_thirtyed.setVisibility(View.GONE);
                linear_sixtyed.setVisibility(View.VISIBLE);
                linear_ninetyed.setVisibility(View.GONE);
                linear_adruns.setVisibility(View.GONE);
                if (time != null) {
                    time.cancel();
                }
                time = new TimeCount(60 * 60 * 1000 - 1, 200, text_sixty);
                time.start();
                break;
            case R.id.linear_ninety:
                linear_temped.setVisibility(View.GONE);
                linear_fifteened.setVisibility(View.GONE);
                linear_thirtyed.setVisibility(View.GONE);
                linear_sixtyed.setVisibility(View.GONE);
                linear_ninetyed.setVisibility(View.VISIBLE);
                linear_adruns.setVisibility(View.GONE);
                if (time != null) {
                    time.cancel();
                }
                time = new TimeCount(90 * 60 * 1000 - 1, 200, text_ninety);
                time.start();
                break;
            case R.id.linear_custom:
                // The custom option only opens the dialog; the markers and the timer change only
                // once the entered value passes the checks in the OK handler.
                showBottomDialog();
                break;
        }
    }

    // 自定時間彈框
    private void showBottomDialog() {
        // Builds a bottom-anchored, full-width dialog from pop_up. Its OK button checks the minute
        // count and, if the count passes, switches the markers to linear_adruns and starts the
        // countdown shown in custom_time.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.pop_up, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //設置彈出動畫
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //設置對話框大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText ed_time = view.findViewById(R.id.ed_time);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        // Posted with a 100 ms delay, the keyboard request runs after dialog.show() below, once
        // the dialog window is up and the EditText can take focus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showKeyboard(ed_time);
            }
        }, 100);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value, a value above 120 or exactly 0 each shows its own toast and
                // returns before dismiss, so the dialog stays open for another try; for example,
                // 150 is turned away by the second check.
                String editTextValue = ed_time.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(editTextValue)) {
                    showToastMessage("時間不能為空");
                    return;
                } else if (Integer.parseInt(editTextValue) > 120) {
                    showToastMessage("時間輸入過大");
                    return;
                } else if (Integer.parseInt(editTextValue) == 0) {
                    showToastMessage("時間輸入錯誤");
                    return;
                } else {
                    if (time != null) {
                        time.cancel();
                    }
                    linear_temped.setVisibility(View.GONE);
                    linear_fifteened.setVisibility(View.GONE);
                    linear_thirtyed.setVisibility(View.GONE);
                    linear_sixtyed.setVisibility(View.GONE);
                    linear_ninetyed.setVisibility(View.GONE);
                    linear_adruns.setVisibility(View.VISIBLE);
                    // Minutes become milliseconds less one: 45 gives 45 * 60 * 1000 - 1 =
                    // 2,699,999 ms, first shown as 44:59. With the 120 cap, the int product is at
                    // most 7,199,999.
                    time = new TimeCount(Integer.parseInt(editTextValue) * 60 * 1000 - 1, 200, custom_time);
                    time.start();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Makes the field focusable, gives it focus and asks the input method service to show the soft
     * keyboard for it; a null field is skipped.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * An inner countdown that draws on the activity's state: every instance writes into the single
     * timeView field, which each constructor overwrites, so only the most recently built timer
     * should be running.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);// 引數依次為總時長,和計時的時間間隔
            timeView = textView;
        }

        @Override
        public void onFinish() {// 計時完畢時觸發
            // time refers to this timer here, since any older one was cancelled before being
            // replaced. The marker then returns to linear_temp, and the player is paused, while
            // the row's text keeps its last tick.
            if (time != null) {
                time.cancel();
            }
            linear_temped.setVisibility(View.VISIBLE);
            linear_fifteened.setVisibility(View.GONE);
            linear_thirtyed.setVisibility(View.GONE);
            linear_sixtyed.setVisibility(View.GONE);
            linear_ninetyed.setVisibility(View.GONE);
            linear_adruns.setVisibility(View.GONE);
            AudioPlayer.get(WhenInvertedDeviceActivity.this).pause();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 計時過程顯示
            // These are the whole seconds left. For the longest accepted span, 120 minutes or
            // 7,200 s, the value stays below 366 * 600 = 219,600, so the modulus leaves it
            // unchanged.
            long s = millisUntilFinished / 1000 % (366 * 600);

            // s / 60 is whole minutes and s % 60 the seconds, padded to two digits: 899 s gives 14
            // and 59, shown as 14:59.
            long second = s / 60;
            String strSecond = "" + s % 60;// 秒
            if (strSecond.length() == 1) {
                strSecond = "0" + strSecond;
            }
            timeView.setText("倒計時 " + second + ":" + strSecond);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled like the back image: the task goes to the
        // background and the activity does not finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getScreenName() {
        return "定時關閉";

    }

    /**
     * All the player-event callbacks are empty; this screen acts on the player only through the
     * pause in TimeCount.onFinish.
     */
    @Override
    public void onChange(AudioNews audioNews) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onCompletionListener() {

    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onMusicListUpdate() {

    }

    /**
     * Holds the running countdown, or null before the first choice; a timer cancelled by
     * linear_temp stays referenced until the next choice replaces it.
     */
    private TimeCount time;//定時關閉時間
    /**
     * The text view the current countdown writes into, set by each TimeCount constructor.
     */
    private TextView timeView;
}
