/*
 * Records a video clip with a press-and-hold button, showing a camera preview and a progress bar
 * capped at five minutes. onCreateMainView checks external storage, picks the output file name and
 * builds a VideoRecordingManager around the surface view and recordingHandler, which chooses the
 * video size; onResume then opens the camera. Pressing the record button starts recording and a
 * Handler loop that advances the progress bar ten times a second, and releasing the button or
 * reaching the cap stops it, with recordState deciding which of these steps may run. The done
 * button posts the file path and length through the PureMVC facade and closes the screen.
 */
package com.mivetia.bratania.androidrecording;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.esotericsoftware.minlog.Log;
import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.androidrecording.video.AdaptiveSurfaceView;
import com.mivetia.bratania.androidrecording.video.CameraHelper;
import com.mivetia.bratania.androidrecording.video.VideoRecordingHandler;
import com.mivetia.bratania.androidrecording.video.VideoRecordingManager;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.util.List;

import org.puremvc.java.patterns.facade.Facade;

public class VideoRecordingActivity extends BaseActivity {
	/**
	 * Values for recordState: a press starts recording only from IDLE, a release stops it only
	 * from START, and restartRecord returns the state to IDLE.
	 */
	private static final int IDLE = 0, START = 1, PAUSE = 2, STOP = 3;
	/**
	 * Recording limit in seconds, 300, or five minutes; the progress bar counts tenths of a
	 * second, so its maximum becomes 300 * 10 = 3000 ticks.
	 */
	private static final int MAX_PROGRESS = 30 * 10;
	private static final int FRAME_PER_SECONDS = 10;
	public static final String SAVED_AUDIO_FILE = "savedAudioFile";
	/**
	 * Static output path, set in onCreateMainView; restarting a recording writes to the same path
	 * again.
	 */
	private static String fileName;
	RelativeLayout layout;
	AdaptiveSurfaceView videoView;
	private TextView curTime;
	private ImageView switchCamera;
	private View helpBg, help_1;
	private ImageView playBtn, coverImage, restartBtn, recordBtn, doneBtn;
	private int recordState = IDLE;
	/**
	 * Set when the record button is pressed and cleared by restartRecord; the done button refuses
	 * to finish while it is false.
	 */
	private boolean tag;

	ProgressBar pb;

	/**
	 * Message 0 drives the recording clock: each one adds one tick and schedules the next after
	 * 1000 / 10 = 100 ms, so 3000 ticks take five minutes. When the bar is full it shows a toast
	 * and stops recording instead of rescheduling, and stopRecording removes any pending message 0
	 * so an early stop also ends the loop.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (pb.getProgress() == pb.getMax()) {
					MyToast.makeTextAndShow(context,
							NMApplicationContext.getInstance().getSetting().optString("record_time_finish"));
					stopRecording();
				} else {
					setRecordingProgress(pb.getProgress() + 1);
					handler.sendEmptyMessageDelayed(0, 1000 / FRAME_PER_SECONDS);
				}
			}
		}
	};

	private VideoRecordingManager recordingManager;

	private Camera.Size videoSize;

	@Override
	protected String getScreenName() {
		return getString(R.string.Ac_VideoRecording_name);
	}

	/*
	 * Video recording preparing the Handler. It will be called at
	 * VideoRecordingManager recording prepare
	 */
	private VideoRecordingHandler recordingHandler = new VideoRecordingHandler() {
		@Override
		public boolean onPrepareRecording() {
			List<Camera.Size> supportedVideoSizes = CameraHelper.getCameraSupportedVideoSizes(recordingManager.getCameraManager().getCamera());
			LogUtil.debug("supported size : " + supportedVideoSizes);
			// Returns true at once when a size was chosen on an earlier call; otherwise picks a
			// size, passes it to the manager as the preview size and returns false. For example,
			// sizes 640, 800 and 1280 wide give 800, while 640 and 1280 give 640. A null or empty
			// list leaves videoSize null and sets no preview size.
			if(videoSize != null){
				return true;
			}				
			if(videoSize == null && supportedVideoSizes != null && supportedVideoSizes.size() > 0){
				// prefer a size 800 pixels wide, otherwise take the first one
				for (int i = 0; i < supportedVideoSizes.size(); i++) {
					if(supportedVideoSizes.get(i).width == 800){
						videoSize = supportedVideoSizes.get(i);
						break;
					}
				}
				if(videoSize == null){
					videoSize = supportedVideoSizes.get(0);
				}				
			}
			if (videoSize != null) {
				recordingManager.setPreviewSize(videoSize);
			}
			return false;
		}

		@Override
		public Camera.Size getVideoSize() {
			return videoSize;
		}

		@Override
		public int getDisplayRotation() {
			return getWindowManager().getDefaultDisplay().getRotation();
		}
	};

	/*
	 * Method called onCreate of the Activity
	 * 
	 * @see com.mivetia.bratania.view.activity.BaseActivity#onCreateMainView()
	 */
	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.video_rec);
		// Without external storage the dialog closes the activity and recordingManager stays null,
		// which onResume checks before opening the camera.
		if (!StorageUtils.checkExternalStorageAvailable()) {
			showAlertDialog(getString(R.string.error_no_sd),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			return;
		}
		VideoRecordingActivity.fileName = StorageUtils.getFileName(false);
		
		Log.info("文件路径=="+fileName);
		layout = (RelativeLayout) findViewById(R.id.layout);
		videoView = (AdaptiveSurfaceView) findViewById(R.id.videoView);
		recordingManager = new VideoRecordingManager(videoView, recordingHandler);
		videoView.setOnTouchListener(focusTouchListener);
		initComp();
		loadHelpConfig();
	}

	void initComp() {
		hideToolBar(false);
		showNavigationBar(false);
		hideSoftKeyboard();
		navigationBar.setTitle(NMApplicationContext.getInstance().getSetting().optString("record_video"));
		navigationBar.setBlackMode();
		switchCamera = new ImageView(context);
		switchCamera.setImageResource(R.mipmap.switch_camera);
		// The switch icon is always added to the bar but gets a click listener only when the
		// device has more than one camera; initRecord repeats this after each camera open.
		if(recordingManager.getCameraManager().hasMultipleCameras()){
			switchCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    switchCamera();
				}
			});
		}
		navigationBar.addRightView(switchCamera);
		
		curTime = (TextView) findViewById(R.id.curTime);
		curTime.setText("00:00");

		coverImage = (ImageView) findViewById(R.id.cover);
		playBtn = (ImageView) findViewById(R.id.playBtn);
		helpBg = findViewById(R.id.helpBg);
		help_1 = findViewById(R.id.videoHelp);
		helpBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpBg.setVisibility(View.GONE);
				help_1.setVisibility(View.GONE);
				saveHelpConfig();
			}
		});
		playBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				play();
			}
		});

		restartBtn = (ImageView) findViewById(R.id.restart);
		restartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartRecord();
			}

		});
		recordBtn = (ImageView) findViewById(R.id.record);
		// Recording works by holding the button: ACTION_DOWN starts from IDLE, or after a finished
		// take asks to restart first, and ACTION_UP stops only a running recording. Returning true
		// keeps the touch stream, so ACTION_UP is delivered here.
		recordBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tag = true;
					doneBtn.setImageResource(R.drawable.record_done_normal);
					recordBtn.setImageResource(R.mipmap.vidio_state);
					if (recordState == VideoRecordingActivity.IDLE) {
						startRecording();
					}else{
						showAlertDialog(getString(R.string.record_need_restart),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										restartRecord();
									}
								}, null);
					}
					break;
				case MotionEvent.ACTION_UP:
					recordBtn.setImageResource(R.mipmap.my_video_start);
					if (recordState == VideoRecordingActivity.START) {
						stopRecording();
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		pb = (ProgressBar) findViewById(R.id.cursor);
		// 300 * 10 = 3000 ticks, and the label beside it reads secToTime(300) = "05:00".
		pb.setMax(MAX_PROGRESS * FRAME_PER_SECONDS);
		TextView maxTime = (TextView) findViewById(R.id.maxTime);
		maxTime.setText("/" + secToTime(MAX_PROGRESS));

		doneBtn = (ImageView) findViewById(R.id.doneBtn);
		doneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tag) {
					showToastMessage(getString(R.string.Ac_VideoRecording_onClick_start));
					return;
				}
				MediaRes res = new MediaRes();
				res.setFilePath(fileName);
				res.setType(2);
				// Ticks are tenths of a second, so 1234 ticks report 123 seconds, with the
				// remainder dropped.
				res.setTotalTime(pb.getProgress()/FRAME_PER_SECONDS);
				// This activity also observes this notification, and processNotifications finishes
				// it when it arrives.
				Facade.getInstance().sendNotification("com.mivetia.bratania.notification.video_record_done", res);
				finish();
			}
		});

	}

	/**
	 * Formats seconds as mm:ss below one hour and hh:mm:ss from one hour up. For example, 300
	 * gives "05:00", and 3725 gives minute 62, hence hour 1, minute 2, second 5, "01:02:05". Zero
	 * or negative gives "00:00", and more than 99 hours is capped at "99:59:59".
	 */
	public static String secToTime(int time) {
		StringBuffer sb = new StringBuffer();
		if (time <= 0)
			return "00:00";
		else {
			int minute = time / 60;
			if (minute < 60) {
				int second = time % 60;
				sb.append(unitFormat(minute));
				sb.append(":");
				sb.append(unitFormat(second));
				return sb.toString();
			}
			int hour = minute / 60;
			if (hour > 99)
				return "99:59:59";
			minute = minute % 60;
			int second = time - hour * 3600 - minute * 60;
			return unitFormat(hour) + ':' + unitFormat(minute) + ":" + unitFormat(second);
		}
	}

	/**
	 * Pads 0 to 9 with a leading zero; larger and negative values are returned as they are.
	 */
	public static String unitFormat(int i) {
		if (i >= 0 && i < 10)
			return "0" + Integer.toString(i);
		else
			return "" + i;
	}
	
	
	/**
	 * The help overlay is shown until the user taps it once; saveHelpConfig then stores the flag
	 * in the private "video" preferences so later visits skip it.
	 */
	void loadHelpConfig(){
		SharedPreferences sp = getSharedPreferences("video", MODE_PRIVATE);
		boolean hasShowed = sp.getBoolean("hasShowedVideoHelp", false);
		if(!hasShowed){
			helpBg.setVisibility(View.VISIBLE);
			help_1.setVisibility(View.VISIBLE);
		}
	}
	void saveHelpConfig(){
		SharedPreferences sp = getSharedPreferences("video", MODE_PRIVATE);
		sp.edit().putBoolean("hasShowedVideoHelp", true).commit();
	}


	/**
	 * Converts ticks to whole seconds for the label, so 45 ticks shows "00:04".
	 */
	void setRecordingProgress(int progress) {
		pb.setProgress(progress);
		int second = progress / FRAME_PER_SECONDS;
		curTime.setText(secToTime(second));
	}

	void initRecord() {

		// Runs on each onResume, so the camera is opened again whenever the activity comes back to
		// the foreground, including after playback.
		recordingManager.getCameraManager().openCamera();
		
		if(recordingManager.getCameraManager().hasMultipleCameras()){
			switchCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    switchCamera();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (recordingManager != null) {
			initRecord();
		}
	}

	private void switchCamera() {
		recordingManager.getCameraManager().switchCamera();
	}
	
	/*
	 * Video recording with Recording Manager stop
	 */
	private void stopRecording() {
		// State and buttons change only when the manager reports that the stop succeeded;
		// otherwise recordState stays START and pending clock messages are left in place.
		if (recordingManager.stopRecording()) {
			switchCamera.setEnabled(true);
			recordState = STOP;
			restartBtn.setEnabled(true);
			restartBtn.setImageResource(R.drawable.record_restart_disable);
			handler.removeMessages(0);
		}
	}

	private void restartRecord() {
		// Resets only state and display; the next recording reuses fileName.
		recordState = IDLE;
		setRecordingProgress(0);
		playBtn.setVisibility(View.GONE);
		tag = false;
		doneBtn.setImageResource(R.mipmap.record_done_disable);
	}

	/*
	 * Video recording with Recording Manager start
	 */
	private void startRecording() {
		if (recordingManager == null) {
			initRecord();
		}
		try {
			recordingManager.getCameraManager().startCameraPreview();
			// On success camera switching is locked and message 0 is sent without delay to start
			// the clock; a false result or any exception falls through to the error toast.
			if (recordingManager.startRecording(fileName, videoSize)) {
				switchCamera.setEnabled(false);
				recordState = START;
				handler.sendEmptyMessage(0);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyToast.makeTextAndShow(this, getString(R.string.Ac_VideoRecording_error), 0).show();
	}

	private void play() {
		// Opens playback of the recorded file, passing the flag that asks it to show its done
		// button.
		Intent intent = new Intent(this, VideoPlaybackActivity.class);
		intent.putExtra(VideoPlaybackActivity.FileNameArg, fileName);
		intent.putExtra("showDoneButton", true);
		startActivityForResult(intent, 0);
	}

	@Override
	protected String[] observeNotifications() {
		return new String[] { "com.mivetia.bratania.notification.video_record_done" };
	}

	@Override
	protected void processNotifications(String notificationName, Object body) {

		if ("com.mivetia.bratania.notification.video_record_done".equalsIgnoreCase(notificationName)) {
			this.finish();
		} else {
			super.processNotifications(notificationName, body);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(recordingManager != null){
			// Releases the manager's resources; recordingManager is null when storage was
			// unavailable at creation.
			recordingManager.dispose();
		}
		this.recordingHandler = null;
		super.onDestroy();

	}
	
	View.OnTouchListener focusTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			LogUtil.debug("touch in autoFocus mode");
			// The focus area is a 100 by 100 pixel square centred on the touch point in the
			// surface view's coordinates, so a touch at (200, 300) gives left 150, top 250, right
			// 250, bottom 350. Returning true consumes every touch on the preview.
			Rect touchRect = new Rect((int)(x - 50), (int)(y - 50), (int)(x + 50), (int)(y + 50));
			recordingManager.getCameraManager().submitFocusAreaRect(touchRect);
			return true;
		}
	};
}
