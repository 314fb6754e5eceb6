/*
 * Runs audio playback as a started service and shows a small overlay window with a spinning cover,
 * time text, progress bar, play/pause button and close button. Callers send intents whose "type"
 * extra picks the action: load and play an AudioData, pause, resume, or show or hide the overlay
 * as the app moves between foreground and background. Playback goes through the shared
 * MediaPlayerUtil singleton, whose state callbacks update the overlay views. Whenever the overlay
 * is torn down, all view fields are nulled together, and the null windowManager makes the next
 * prepare() build the overlay again.
 */
package com.mivetia.bratania.view.audio2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.view.audio2.util.AudioData;
import com.mivetia.bratania.view.audio2.util.MediaPlayerUtil;
import com.mivetia.bratania.view.audio2.util.PlayAudioUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;
import com.mivetia.bratania.widget.CircleImageView;

import java.io.IOException;

/**
 * 音频播放服务，以前台服务运行并显示音频播放浮动窗体
 */
public class PlayAudioService extends Service {

	/**
	 * A null value also means no overlay exists. prepare() uses it to decide whether to fetch the
	 * manager and inflate the window again.
	 */
	private WindowManager windowManager = null;			//android窗体管理者
	TextView material_hour_tv = null;
	ProgressBar progress = null;						//进度条
	ImageView service_audio_play = null;				//开始/停止播放音频的按钮
	View floatRootView = null;
	CircleImageView service_audio_img = null;
	View service_audio_view = null;
	/**
	 * Last playback position in ms that was drawn. onSeekUpdate uses it to throttle redraws.
	 */
	int curTimeIntSum = 0;
	AudioData audioData = new AudioData();
	/**
	 * Static, and assigned only in onStartCommand. prepare() and the button listeners therefore
	 * depend on a start command having run first.
	 */
	public static MediaPlayerUtil mediaPlayerUtil;
	public static int PRIORITY_MIN = 0xd660;

    public static final String NOTIFICATION_CHANNEL_ID = "com.demo.CHANNEL_ID";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startFG();
	}

	//将服务设置为前台服务
	private void startFG() {
		//前台服务需要给个通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    NOTIFICATION_CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.app_icon);
            // The channel id given to the builder above is replaced by setChannelId here. The
            // notification therefore posts to the "notification_id" channel created just below.
            builder.setContentTitle("").setContentText("音频播放服务已开启");
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));

            builder.setChannelId("notification_id");
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            // Below Android O nothing in startFG runs, so the service is never made foreground on
            // those versions.
            startForeground(1, builder.build());
        }

	}

	@Override
	public void onStart(Intent intent, int startId) {
		// onStartCommand is overridden without calling super. The framework's default route from
		// onStartCommand into onStart is therefore not taken.
		startFG();
		super.onStart(intent, startId);
	}

	/*
	 *	int flags: 表明这个请求是如何被传递的，
	 *	startId:  是这个特定的启动请求的唯一标示，这可以和 stopSelfResult(int) callback 一起使用
	 *
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startFG();
		mediaPlayerUtil = MediaPlayerUtil.getInstance();
		//音频播放工具类监听服务开始
		mediaPlayerUtil.setOnMediaStateListener(new MediaPlayerUtil.OnMediaStateListener() {
			
			@Override
			public void onPrepared() {           //准备(播放)开启
				// Playback starts as soon as preparation ends. The counter reset means the next
				// update more than 100 ms in is drawn.
				mediaPlayerUtil.start();
				
				curTimeIntSum = 0;
				if(material_hour_tv!=null){                //时间
					material_hour_tv.setText("00:00" + "/" + audioData.getTimelong());
				}
				if(progress!=null){                                //进度条
					progress.setProgress(0);
				}
				if(service_audio_play!=null){                //停止/播放 按钮
					service_audio_play.setImageResource(R.drawable.service_audio_stop);
				}
			}		

			@Override
			public void onSeekUpdate(int msec) {
				// A backward jump of more than 500 ms resets the counter so the new position gets
				// drawn. Example: drawn 3000, msec 2400 gives a counter of 0. A smaller backward
				// step such as 2700 is ignored.
				if(curTimeIntSum > msec){
					if(curTimeIntSum - msec > 500){
						curTimeIntSum = 0;
					}
				}
				
				if(msec > curTimeIntSum){
					// Redraws happen only when more than 100 ms past the last drawn value.
					// Example: last drawn 1000, so 1050 is skipped, while 1150 redraws and is
					// stored.
					if(msec - curTimeIntSum > 100){
						curTimeIntSum = msec;
						if(material_hour_tv!=null){            //时间
							material_hour_tv.setText(TimeUtil.msToString(msec)+"/"+audioData.getTimelong());
						}
						if(service_audio_view!=null){
							String curTime =  TimeUtil.msToString(msec);
							if(curTime.equals("00:05")){
								// Both checks together catch only the first drawn update just past
								// 5 s. The control area then hides once per play, not on every
								// later tick.
								if(msec > 5000  && msec < 5200){
									service_audio_view.setVisibility(View.GONE);
								}
							}
						}
						if(progress!=null){
							progress.setProgress(msec); //进度条
						}
						if(service_audio_play!=null){		
							// Puts the stop icon back during the first second of playback, in case
							// it was showing the start icon.
							if(msec > 700 && msec < 1000){   //停止/播放 按钮
								service_audio_play.setImageResource(R.drawable.service_audio_stop);
							}
						}
					}
				}
			}
			
			@Override
			public void onDuration(int duration) {
				// An existing timelong from the caller is kept. Only an empty or null one is
				// filled from the player's duration.
				if(audioData.getTimelong()==null || audioData.getTimelong().length()<=0){
					audioData.setTimelong(TimeUtil.msToString(duration));
				}
				if(progress!=null){          		//进度条
					progress.setProgress(0);
					// The max is set in ms, the same scale as the msec values passed to
					// setProgress in onSeekUpdate.
					progress.setMax(duration);
				}
			}
			
			@Override
			public void onCompletion() {
				if(material_hour_tv!=null){            //时间
					material_hour_tv.setText("00:00" + "/" + audioData.getTimelong());
				}
				if(progress!=null){
					progress.setProgress(0);
				}
				if(service_audio_play!=null){		//停止/播放 按钮
					service_audio_play.setImageResource(R.drawable.service_audio_start);
				}
				
				//播放结束销毁音频服务界面
				if(floatRootView!=null){
					if(windowManager!=null){
						windowManager.removeView(floatRootView);
					}
				}
				
				//置空所有音频服务相关
				windowManager = null;
				material_hour_tv = null;
				progress = null;
				service_audio_play = null;
				floatRootView = null;
				service_audio_img = null;
				service_audio_view = null;
				
				if(mediaPlayerUtil!=null){
					mediaPlayerUtil.pause();
				}
				
				//停止音频播放服务
				Intent intent = new Intent(PlayAudioService.this,PlayAudioService.class);
				stopService(intent);
			}

			@Override
			public boolean onError() {
				// Unlike onCompletion, this path tears down the overlay but does not stop the
				// service.
				mediaPlayerUtil.reset2();
				if(material_hour_tv!=null){            //时间
					material_hour_tv.setText("00:00" + "/" + audioData.getTimelong());
				}
				if(progress!=null){
					progress.setProgress(0);
				}
				if(service_audio_play!=null){		//停止/播放 按钮
					service_audio_play.setImageResource(R.drawable.service_audio_start);
				}

				//音频播放出错销毁音频服务界面
				if(floatRootView!=null && windowManager!=null){
					windowManager.removeView(floatRootView);
				}
				windowManager = null;
				material_hour_tv = null;
				progress = null;
				service_audio_play = null;
				floatRootView = null;
				service_audio_img = null;
				service_audio_view = null;
				
				if(mediaPlayerUtil!=null){
					mediaPlayerUtil.pause();
				}
				
				return true;
			}
		});
		
		if(mediaPlayerUtil!=null){//mediaPlayerUtil 创建好后的操作
			
			// -1 and any value not handled below fall through the switch and do nothing.
			int type = intent.getIntExtra("type", -1);			//根据服务传值让这个MediaPlayer对象能使用
			
			switch (type) {
			
			case 1:	//音频数据公共对象赋值，准备MediaPlayer对象
				audioData = new AudioData();
				// A missing extra, or one with an empty url, leaves a fresh empty AudioData, and
				// nothing is prepared.
				audioData = (AudioData)intent.getSerializableExtra("AudioData");
				if(audioData!=null && audioData.getUrl().length()!=0){
					prepare();                //准备播放音频资源
				}else{
					audioData = new AudioData();
				}
				break;
				
			case 2:		//暂停播放
				mediaPlayerUtil.pause();
				break;
				
			case 3:		//开始播放
				mediaPlayerUtil.start();
				break;
				
			//app从后台回到前台操作
			case 200:
				if(floatRootView!=null){
					floatRootView.setVisibility(View.VISIBLE);
				}else{
					//该音频播放服务中没有界面，停掉该服务
					Intent ig = new Intent(PlayAudioService.this,PlayAudioService.class);
					// A return to the foreground with no overlay means nothing is playing on
					// screen, so the service stops itself.
					stopService(ig);

				}
				break;
				
			//app存在手机后台操作
			case 201:
				if(floatRootView!=null){
					floatRootView.setVisibility(View.GONE);
				}
				// Moving to the background both hides the overlay and pauses playback. A later 200
				// only shows the overlay again and does not resume.
				mediaPlayerUtil.pause();
				if(service_audio_play!=null){		//停止/播放 按钮
					service_audio_play.setImageResource(R.drawable.service_audio_start);
				}
				break;
			}
		}

		// 2 is Service.START_NOT_STICKY. If the system kills the service, it is not recreated
		// unless new start intents arrive.
		return 2;
	}
	
	//准备播放音频资源并显示浮动窗体
	public void prepare(){
		curTimeIntSum = 0;
		try {
			// An IOException is only logged. The overlay is still built and shows the track's time
			// and cover.
			mediaPlayerUtil.prepare(audioData.getUrl());					//准备/开始   播放MediaPlayer对象
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// windowManager stays null on Android 6.0+ until overlay permission is granted.
		if(windowManager==null){		//定义的android窗体管理者空的时候
			showFloatingWindow();		//显示浮动窗体
		}

		// Runs only when a manager was obtained. Without overlay permission, audio plays with no
		// window.
		if(floatRootView==null && windowManager!=null){        //视图界面
			showFloatRootView();
		}
		
		if(material_hour_tv!=null){            //时间
			material_hour_tv.setText("00:00" + "/" + audioData.getTimelong());
		}

		// When the overlay already existed from an earlier track, this swaps in the new cover. A
		// freshly built overlay has just loaded the same cover in showFloatRootView.
		if(service_audio_img!=null){		//旋转图标
			Glide.with(this)
			.load(audioData.getCover())
			.error(R.drawable.recording_default)
			.placeholder(R.drawable.recording_default)				//占位图
			.fallback(R.drawable.recording_default)					//显示的默认图片
			.into((ImageView) service_audio_img);
		}	
	}
	
	
	/**
	 *浮动窗体
	 *Android 6.0以下直接获取WindowManager；6.0及以上需已设置Settings.canDrawOverlays。
	 **/
	private void showFloatingWindow(){
		//如果当前版本低于Android 6.0，或者允许显示在顶层
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(this)) {
			// 获取WindowManager服务
			 windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			 DisplayMetrics dm = new DisplayMetrics();//获取屏幕真实的宽度
			 windowManager.getDefaultDisplay().getMetrics(dm);
		}
	}
	
	/**
     * 创建一个为了显示音频播放浮动窗体的布局
     */
	private void showFloatRootView() {
    	// 窗体的布局样式
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // 设置窗体显示类型
        // 安卓8.0以上使用:WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O, TYPE_APPLICATION_OVERLAY is the type allowed for app overlays. Older
			// versions use TYPE_PHONE.
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else{
			lp.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
        // 设置背景透明
        lp.format = PixelFormat.TRANSLUCENT;
        //LayoutParams.FLAG_NOT_FOCUSABLE(不接受焦点的输入时间且不影响下层Window事件响应)、
        //LayoutParams.FLAG_NOT_TOUCH_MODAL(窗体外的触摸事件传给下层Window)
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 模块的宽度和高度
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        //  控制浮动窗口显示的位置
        lp.gravity = Gravity.START | Gravity.BOTTOM;
        
        // Inflated with no parent, so the window's size and position come only from lp when it is
        // passed to addView.
        floatRootView = LayoutInflater.from(PlayAudioService.this).inflate(
                R.layout.audio_float_root_view, null);
        
        //获取以下需要的View
        service_audio_view = floatRootView.findViewById(R.id.service_audio_view);
	    service_audio_img = (CircleImageView)floatRootView.findViewById(R.id.service_audio_img);
	    
	    //服务音频播放旋转图
	    RotateAnimation animation = new RotateAnimation(0, 360,
				 Animation.RELATIVE_TO_SELF, 0.5f, 
				 Animation.RELATIVE_TO_SELF, 0.5f);
		 animation.setInterpolator(new LinearInterpolator());
		 // One full turn every 2000 ms, repeated without end, around the view's centre.
		 animation.setDuration(2000);
		 animation.setRepeatCount(Animation.INFINITE);
		 animation.setStartOffset(10);  
		 animation.setInterpolator(new LinearInterpolator());
		 service_audio_img.startAnimation(animation);
		
	    //点击旋转图切换播放控制区的显示
	    service_audio_img.setOnClickListener(v -> {
	    	// Tapping the cover toggles the control area between gone and visible. It is the only
	    	// way to bring the area back after it hides at 5 s.
	    	service_audio_view.setVisibility(service_audio_view.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
	    });

		material_hour_tv = (TextView) floatRootView.findViewById(R.id.material_hour_tv);
		service_audio_play = (ImageView)floatRootView.findViewById(R.id.service_audio_play);
		progress = (ProgressBar)floatRootView.findViewById(R.id.progress);
		
		service_audio_play.setOnClickListener(view -> {
			if(mediaPlayerUtil!=null){
				// STARTED pauses; PREPARED, PAUSED or PLAYBACK_COMPLETED starts. In any other
				// status the tap does nothing.
				if(mediaPlayerUtil.getStatus() == MediaPlayerUtil.MediaPlayStatus.STARTED){
					mediaPlayerUtil.pause();
					service_audio_play.setImageResource(R.drawable.service_audio_start);
				}else if(mediaPlayerUtil.getStatus() == MediaPlayerUtil.MediaPlayStatus.PREPARED||
                        mediaPlayerUtil.getStatus() == MediaPlayerUtil.MediaPlayStatus.PAUSED||
                        mediaPlayerUtil.getStatus() == MediaPlayerUtil.MediaPlayStatus.PLAYBACK_COMPLETED){
					mediaPlayerUtil.start();
					service_audio_play.setImageResource(R.drawable.service_audio_stop);
				}
			}
		});
	    
	    //服务音频播放关闭按钮
	    floatRootView.findViewById(R.id.service_audio_shut_down).setOnClickListener(v -> {
			// Same teardown as onCompletion: remove the window, null every view, pause, then stop
			// the service.
			windowManager.removeView(floatRootView);
			
			windowManager = null;
			material_hour_tv = null;
			progress = null;
			service_audio_play = null;
			floatRootView = null;
			service_audio_img = null;
			service_audio_view = null;
			
			if(mediaPlayerUtil!=null){
				mediaPlayerUtil.pause();
			}
			//停止音频播放服务
			Intent intent = new Intent(PlayAudioService.this,PlayAudioService.class);
			stopService(intent);
        	
        });
        
        progress.setProgress(0);
        // The max stays 0 until onDuration sets the real length.
        progress.setMax(0);
        material_hour_tv.setText("00:00" + "/" + audioData.getTimelong());
        
        // The cover falls back to recording_default when it is missing or fails to load.
        Glide.with(this)
		.load(audioData.getCover())
		.error(R.drawable.recording_default)
		.placeholder(R.drawable.recording_default)				//占位图
		.fallback(R.drawable.recording_default)					//显示的默认图片
		.into((ImageView) service_audio_img);
	    
        //把浮动窗体添加到窗体管理者中
        windowManager.addView(floatRootView, lp);
    }
	    	
	@Override
	public void onDestroy() {

		// Resets PlayAudioUtil's type to 0 on every destroy, whichever path stopped the service.
		PlayAudioUtil.SetType(0);
		super.onDestroy();
	}

}
