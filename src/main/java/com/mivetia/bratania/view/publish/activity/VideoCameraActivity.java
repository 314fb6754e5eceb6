/*
 * Camera screen that takes either one photo or one video of up to 60 minutes and returns its file
 * path to the caller. Two static fields hold the mode (photo when BUTTON_STATE_ONLY_CAPTURE is
 * true) and the shooting state (idle, recording, or banned while a result waits for cancel or
 * confirm). The tab, shutter, cancel and confirm handlers read and move that state.
 * RecordCountDownTimer drives the on-screen clock and recorded_time, which the shutter, the
 * timer's finish, onStop and onDestroy pass to JCameraView. The JCameraListener callbacks set a
 * result code that depends on the mode and then close the screen.
 */
package com.mivetia.bratania.view.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.widget.cameralibrary.JCameraView;
import com.mivetia.bratania.widget.cameralibrary.listener.ErrorListener;
import com.mivetia.bratania.widget.cameralibrary.listener.JCameraListener;
import com.mivetia.bratania.widget.cameralibrary.util.FileUtil;

public class VideoCameraActivity extends AppActivity {
    JCameraView mJCameraView;
    LinearLayout take_pictures_lin;
    TextView take_pictures_tv;
    View take_pictures_view;
    LinearLayout record_start_lin;
    TextView record_start_tv;
    View record_start_view;
    /**
     * These are static, so their values outlive a single screen instance; initView resets both for
     * every new screen.
     */
    public static boolean BUTTON_STATE_ONLY_CAPTURE = true;
    public static int BUTTON_SHOOTING_TYPE;
    // 空闲
    public static final int STATE_IDLE = 1;
    // 录制
    public static final int STATE_RECORDING = 2;
    // 禁止
    public static final int STATE_BAN = 3;
    TextView time_tv;
    ImageView cancel_img;
    ImageView shooting_img;
    ImageView confirm_img;
    private RecordCountDownTimer timer;
    private OrientationEventListener mOrientationListener;
    /**
     * 3,600,999 ms, which is 60 minutes plus 999 ms; it serves both as the camera's maximum length
     * and as the countdown length from which elapsed time is derived.
     */
    private final int duration = 60 * 60 * 1000 + 999;
    private final String durationS = "60:00";
    /**
     * Recordings shorter than 1500 ms are discarded by the shutter handler, by onStop, and by the
     * camera view's own short-record tip.
     */
    private final int minDuration = 1500;
    /**
     * Intent extra read in initView; "ShootVideo" or "video" locks the screen to video mode, and
     * only "ShootVideo" makes recordSuccess return RESULT_OK instead of the video code.
     */
    String ShootVideo="";
    private static final int VIDEO_CAMERA_RESULT_VIDEO_CODE = 10022 ;
    private static final int VIDEO_CAMERA_RESULT_PHOTO_CODE = 10021 ;
    /**
     * Latest device angle in degrees from the orientation listener; it stays -1 until the first
     * event arrives.
     */
    int rotationType=-1;
    boolean booleanRotation=false;

    @Override
    protected void initView() {
        mJCameraView = findViewById(R.id.jcameraview);
        take_pictures_lin = findViewById(R.id.take_pictures_lin);
        take_pictures_tv = findViewById(R.id.take_pictures_tv);
        take_pictures_view = findViewById(R.id.take_pictures_view);
        record_start_lin = findViewById(R.id.record_start_lin);
        record_start_tv = findViewById(R.id.record_start_tv);
        record_start_view = findViewById(R.id.record_start_view);
        // The default look highlights the photo tab, matching the photo mode set just below.
        take_pictures_tv.setTextColor(Color.parseColor("#DE2E1E"));
        record_start_tv.setTextColor(Color.parseColor("#BFBFBF"));
        take_pictures_view.setBackgroundColor(Color.parseColor("#DE2E1E"));
        record_start_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        BUTTON_STATE_ONLY_CAPTURE = true;
        BUTTON_SHOOTING_TYPE = 1;
        time_tv = findViewById(R.id.time_tv);
        cancel_img = findViewById(R.id.cancel_img);
        shooting_img = findViewById(R.id.shooting_img);
        confirm_img = findViewById(R.id.confirm_img);
        time_tv.setVisibility(View.GONE);
        cancel_img.setVisibility(View.GONE);
        confirm_img.setVisibility(View.GONE);
        timer = new RecordCountDownTimer(duration, 1000);
        ShootVideo=getIntent().getStringExtra("ShootVideo");
        // Video-only entry hides the photo tab, so the mode cannot be switched back; any other or
        // missing value keeps photo mode with the clock hidden.
        if (ShootVideo!=null&&ShootVideo.length()>0&&(ShootVideo.equals("ShootVideo")||ShootVideo.equals("video"))){
            take_pictures_lin.setVisibility(View.GONE);
            take_pictures_tv.setTextColor(Color.parseColor("#BFBFBF"));
            record_start_tv.setTextColor(Color.parseColor("#DE2E1E"));
            take_pictures_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            record_start_view.setBackgroundColor(Color.parseColor("#DE2E1E"));
            BUTTON_STATE_ONLY_CAPTURE = false;
            time_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        startOrientationChangeListener();
        mJCameraView.setSaveVideoPath(FileUtil.getSDPath(this) + Config.STORE_PATH + Config.VIDEO);
        mJCameraView.setFeatures(259);
        mJCameraView.setMinDuration(minDuration);
        mJCameraView.setDuration(duration);
        mJCameraView.setMediaQuality(1600000);
        mJCameraView.setTip("");
        mJCameraView.setRecordShortTip(getString(R.string.Ac_VideoCamera_time_short));

        mJCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The photo is written under the image folder, and its path goes back in
                // PhotoPaths with the photo result code.
                String path = FileUtil.saveBitmap(FileUtil.getSDPath(VideoCameraActivity.this) + Config.STORE_PATH + Config.IMAGE, bitmap,VideoCameraActivity.this);
                Intent intent = new Intent();
                intent.putExtra("PhotoPaths",path);
                setResult(VIDEO_CAMERA_RESULT_PHOTO_CODE, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                Intent intent = new Intent();
                intent.putExtra("VideoPaths",url);
                if (ShootVideo!=null&&ShootVideo.length()>0&&ShootVideo.equals("ShootVideo")){
                    setResult(Activity.RESULT_OK, intent);
                }else {
                    setResult(VIDEO_CAMERA_RESULT_VIDEO_CODE, intent);
                }
                finish();
            }
        });
        mJCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                // On a camera error the screen closes without calling setResult, so the caller
                // receives RESULT_CANCELED.
                finish();
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(VideoCameraActivity.this, getString(R.string.permissions_recording), Toast.LENGTH_SHORT).show();
            }
        });
        mJCameraView.setLeftClickListener(() -> finish());
        take_pictures_lin.setOnClickListener(view -> {
            // Each handler first drops clicks that Tool.needBlockThisClickEvent reports as
            // repeats.
            if (Tool.needBlockThisClickEvent()){
                Toast.makeText(VideoCameraActivity.this,getString(R.string.do_not_repeat_click),Toast.LENGTH_SHORT).show();
                return;
            }
            // The mode cannot change while recording, or while a captured result waits for cancel
            // or confirm.
            if (BUTTON_SHOOTING_TYPE == STATE_BAN || BUTTON_SHOOTING_TYPE == STATE_RECORDING) {
                Toast.makeText(VideoCameraActivity.this,getString(R.string.do_not_click),Toast.LENGTH_SHORT).show();
                return;
            }
            take_pictures_tv.setTextColor(Color.parseColor("#DE2E1E"));
            record_start_tv.setTextColor(Color.parseColor("#BFBFBF"));
            take_pictures_view.setBackgroundColor(Color.parseColor("#DE2E1E"));
            record_start_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            BUTTON_STATE_ONLY_CAPTURE = true;
            time_tv.setVisibility(View.GONE);
        });
        record_start_lin.setOnClickListener(view -> {
            if (Tool.needBlockThisClickEvent()){
                Toast.makeText(VideoCameraActivity.this,getString(R.string.do_not_repeat_click),Toast.LENGTH_SHORT).show();
                return;
            }
            if (BUTTON_SHOOTING_TYPE == STATE_BAN || BUTTON_SHOOTING_TYPE == STATE_RECORDING) {
                Toast.makeText(VideoCameraActivity.this,getString(R.string.do_not_click),Toast.LENGTH_SHORT).show();
                return;
            }
            take_pictures_tv.setTextColor(Color.parseColor("#BFBFBF"));
            record_start_tv.setTextColor(Color.parseColor("#DE2E1E"));
            take_pictures_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            record_start_view.setBackgroundColor(Color.parseColor("#DE2E1E"));
            BUTTON_STATE_ONLY_CAPTURE = false;
            time_tv.setVisibility(View.VISIBLE);
        });
        cancel_img.setOnClickListener(view -> {
            if (Tool.needBlockThisClickEvent()){
                Toast.makeText(VideoCameraActivity.this,getString(R.string.do_not_repeat_click),Toast.LENGTH_SHORT).show();
                return;
            }
            // Cancel returns to idle so the shutter and the tabs work again; the clock text is
            // reset even in photo mode, where the clock is hidden.
            BUTTON_SHOOTING_TYPE = STATE_IDLE;
            cancel_img.setVisibility(View.GONE);
            confirm_img.setVisibility(View.GONE);
            time_tv.setText("00:00 / 60:00");
            mJCameraView.setCancel();

        });
        confirm_img.setOnClickListener(view -> {
            if (Tool.needBlockThisClickEvent()){
                Toast.makeText(VideoCameraActivity.this,getString(R.string.do_not_repeat_click),Toast.LENGTH_SHORT).show();
                return;
            }
            // Confirm only hands over to the camera view; this handler neither sets a result nor
            // finishes.
            mJCameraView.setConfirm();
        });
        shooting_img.setOnClickListener(view -> {
            this.runOnUiThread(() -> {
                if (Tool.needBlockThisClickEvent()){
                    Toast.makeText(VideoCameraActivity.this,getString(R.string.do_not_repeat_click),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Banned means a result is waiting for cancel or confirm, so the shutter refuses
                // taps.
                if (BUTTON_SHOOTING_TYPE == STATE_BAN) {
                    Toast.makeText(VideoCameraActivity.this,getString(R.string.do_not_click),Toast.LENGTH_SHORT).show();
                    return;
                }
                // A tap while recording stops it; the state moves to banned first so a quick
                // second tap is refused, then recorded_time decides whether the clip is discarded
                // or kept.
                if (BUTTON_SHOOTING_TYPE == STATE_RECORDING) {
                    BUTTON_SHOOTING_TYPE = STATE_BAN;
                    shooting_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_start_rec));
                    timer.cancel();
                    // recorded_time only changes on timer ticks, about once a second, so stopping
                    // 1.2 s in usually reads about 1000 ms, which is below 1500, and the clip is
                    // discarded with the state back at idle.
                    if (recorded_time < minDuration) {
                        Toast.makeText(VideoCameraActivity.this,getString(R.string.Ac_VideoCamera_time_short),Toast.LENGTH_SHORT).show();
                        BUTTON_SHOOTING_TYPE = STATE_IDLE;
                        time_tv.setText("00:00 / 60:00");
                        mJCameraView.setRecordShort(recorded_time);
                    } else {
                        cancel_img.setVisibility(View.VISIBLE);
                        confirm_img.setVisibility(View.VISIBLE);
                        mJCameraView.setRecordEnd(recorded_time);
                    }
                    return;
                }
                // In photo mode one tap takes the picture, and the screen then waits in banned for
                // cancel or confirm.
                if (BUTTON_STATE_ONLY_CAPTURE) {
                    BUTTON_SHOOTING_TYPE = STATE_BAN;
                    mJCameraView.setTakePictures();
                    cancel_img.setVisibility(View.VISIBLE);
                    confirm_img.setVisibility(View.VISIBLE);
                    return;
                }else {
                    // 按录制开始时的屏幕方向设置保存视频的旋转角度
                    if (rotationType<300&&rotationType>240){
                        // For example, rotationType 270 gives -90 and 90 gives 90, while 0, 180,
                        // -1 and the boundary values 60, 120, 240 and 300 all give 0.
                        mJCameraView.setSaveVideoRotationType(-90);
                    }else if (rotationType<120&&rotationType>60){
                        mJCameraView.setSaveVideoRotationType(90);
                    }else {
                        mJCameraView.setSaveVideoRotationType(0);
                    }
                    booleanRotation=true;
                    BUTTON_SHOOTING_TYPE = STATE_RECORDING;
                    shooting_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_stop_rec));
                    mJCameraView.setRecordStart();
                    // The timer starts from its full length, and its first tick arrives almost at
                    // once, which brings recorded_time back near 0 for the new clip.
                    timer.start();
                }
            });
        });
    }

    /**
     * 设置屏幕旋转监听
     */
    private void startOrientationChangeListener() {
        // Only the latest angle is kept; it is read once, when recording starts.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                rotationType=rotation;
            }
        };
        mOrientationListener.enable();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_camera ;
    }

    private class RecordCountDownTimer extends CountDownTimer {
        RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed time is the countdown length minus what remains: with 3,595,999 ms left,
            // recorded_time is 5000 and the clock shows "00:05 / 60:00".
            recorded_time=(int)(duration-millisUntilFinished);
            String second = "" + recorded_time/1000%60;
            String minute = "" + recorded_time/1000/60;
            if (second.length() == 1) {
                second = "0" + second;
            }
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
            time_tv.setText(minute + ":" + second + " / 60:00");
        }

        @Override
        public void onFinish() {
            // At the 60-minute limit an ongoing recording ends as if the shutter had been tapped,
            // with cancel and confirm shown; this path skips the short-clip check.
            if (BUTTON_SHOOTING_TYPE == STATE_RECORDING) {
                BUTTON_SHOOTING_TYPE = STATE_BAN;
                shooting_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_start_rec));
                cancel_img.setVisibility(View.VISIBLE);
                confirm_img.setVisibility(View.VISIBLE);
                timer.cancel();
                mJCameraView.setRecordEnd(recorded_time);
            }
        }
    }
    /**
     * Elapsed recording time in milliseconds; only onTick writes it, and every stop path reads it.
     */
    private int recorded_time;
    @Override
    protected void onStop(){
        super.onStop();
        // Leaving the screen while recording stops it by the shutter's rule, without the toast:
        // under 1500 ms the clip is discarded and the state goes back to idle, otherwise it is
        // kept and waits for cancel or confirm.
        if (BUTTON_SHOOTING_TYPE == STATE_RECORDING) {
            BUTTON_SHOOTING_TYPE = STATE_BAN;
            shooting_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_start_rec));
            timer.cancel();
            if (recorded_time < minDuration) {
                BUTTON_SHOOTING_TYPE = STATE_IDLE;
                time_tv.setText("00:00 / 60:00");
                mJCameraView.setRecordShort(recorded_time);
            } else {
                cancel_img.setVisibility(View.VISIBLE);
                confirm_img.setVisibility(View.VISIBLE);
                mJCameraView.setRecordEnd(recorded_time);
            }
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Orientation updates stop together with the screen.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // Teardown leaves the state banned, stops the clock and calls setRecordEnd with the last
        // recorded_time, whatever the state was before.
        BUTTON_SHOOTING_TYPE = STATE_BAN;
        shooting_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_start_rec));
        timer.cancel();
        cancel_img.setVisibility(View.VISIBLE);
        confirm_img.setVisibility(View.VISIBLE);
        mJCameraView.setRecordEnd(recorded_time);
    }
}
