/*
 * Runs a bound, foreground Android service that plays entries from a shared live list through one
 * MediaPlayer and inserts ad placeholders and a bundled asset clip between them. Clients bind
 * through PlayBinder, fill the list and ad queue, then call play(position); play(Livemode) resets
 * the player, sets its source and prepares it asynchronously, and the prepared listener starts
 * playback only if the state is still PREPARING. mPlayState (idle, preparing, playing, pause) is
 * moved by play, start, pause and stop, while the static playCount decides when an ad queue entry
 * is due. On completion the service alternates between the "spots.mp3" asset and the next list
 * entry using the isSpots flag, and notification actions arrive through onStartCommand as
 * playPause, next or prev.
 */
package com.mivetia.bratania.view.home.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.live.Livemode;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.view.audio.AppCache;
import com.mivetia.bratania.view.audio.receiver.NotificationBuilder;
import com.mivetia.bratania.view.enums.PlayModeEnum;
import com.mivetia.bratania.view.home.listener.OnLiveEventListener;
import com.mivetia.bratania.view.home.receiver.NoisyLiveStreamReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.puremvc.java.patterns.facade.Facade;

public class PlayLiveService extends Service implements MediaPlayer.OnCompletionListener {

	/**
	 * Fetched again from the application on each ad event in sendGoogleEvent and checked for null
	 * before sending.
	 */
	private Tracker tracker;//google流量計算
	/************************ service ***************************/
	private static final String TAG = "Service";

	
	
	private boolean isBackgroundServices = false;//是否进入后台服务
	
	public String getCurrentListening() {
		return currentListening;
	}

	public void setCurrentListening(String currentListening) {
		this.currentListening = currentListening;
	}

	private String currentListening;//当前正在听的类
	
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setCity(String city) {
		this.city = city;
	}

	public boolean isBackgroundServices() {
		return isBackgroundServices;
	}

	public void setBackgroundServices(boolean value) {
		this.isBackgroundServices = value;
	}

	
	/************************ playType ***************************/
	public void setAdType(int adType){
		// Changing the ad type restarts the static play counter, so ad positions are counted from
		// zero again; setting the same type keeps the current count.
		if(getAdType()!=adType){
			this.adType = adType;
			clearCount();
		}
	}
	
	public int getAdType(){
		return adType;
	}
	
	
	/************************ count ***************************/
	public static int playCount = 0;
	
	
	/**
	 * playCount is static and shared by every instance; each list or ad play adds one, and
	 * isCheckAdPlay matches playCount + 1 against an ad's showAtPosition.
	 */
	public void clearCount(){
		playCount = 0;
	}
	
	
	/************************ play list ***************************/
	public void setLiveNews(List<Livemode> audionewsList) {
		// mLiveList is final, so its content is replaced in place; the list object obtained from
		// AppCache stays the same.
		mLiveList.clear();
		mLiveList.addAll(audionewsList);
	}
	
	public void setCacheLiveList(List<Livemode> list){
		cacheLiveList.clear();
		cacheLiveList.addAll(list);
	}
	
	public List<Livemode> getCacheLiveList(){
		return cacheLiveList;
	}

	public List<Livemode> getmLiveList() {
		return mLiveList;
	}

	/**
	 * Returns the queue itself, so ads added by callers are seen by isCheckAdPlay on the next
	 * play(position).
	 */
	public List<AdQueue> getmAdQueueList() {
		return mAdQueues;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate: " + getClass().getSimpleName());
		mAudioFocusManager = new LiveFocusManager(this);
		mMediaSessionManager = new MediaLiveManager(this);
		// Only the completion listener is set once here; the other player listeners are set again
		// on every play(Livemode) call.
		mPlayer.setOnCompletionListener(this);
		startFG();
	}

	//开启前台服务
	private void startFG() {
		// The service is promoted to foreground with the app notification only on Android O and
		// above; earlier versions skip the notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Notification notification = new NotificationBuilder(this).buildNotification();
			startForeground(NotificationBuilder.NOTIFICATION_ID, notification);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind returns a new PlayBinder, but all of them hand back this same service
		// instance.
		return new PlayBinder();
	}
    public class PlayBinder extends Binder {
        /**
         * Clients in the same process cast the IBinder to PlayBinder and call this to reach the
         * service directly.
         */
        public PlayLiveService getService() {
            return PlayLiveService.this;
        }
    }

	@Override
	public void onStart(Intent intent, int startId) {
		startFG();
		super.onStart(intent, startId);
	}

	/************************ Controller ***************************/
	private static final int STATE_IDLE = 0;
	/**
	 * play sets PREPARING, start moves PREPARING or PAUSE to PLAYING, pause moves PLAYING to
	 * PAUSE, and stop returns any state to IDLE.
	 */
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSE = 3;
	/**
	 * Milliseconds between reposts of mPublishRunnable, so progress is published ten times a
	 * second while playing.
	 */
	private static final long TIME_UPDATE = 100L;

	private LiveFocusManager mAudioFocusManager;
	private MediaLiveManager mMediaSessionManager;
	/**
	 * Registered in start and unregistered in pause, so it is only registered while the state is
	 * PLAYING.
	 */
	private final NoisyLiveStreamReceiver mNoisyReceiver = new NoisyLiveStreamReceiver();
	private final IntentFilter mNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
	private final Handler mHandler = new Handler();

	private MediaPlayer mPlayer = new MediaPlayer();
	private OnLiveEventListener mListener;
	
	/**
	 * -1 means no entry chosen yet; play(position) wraps it to the last entry.
	 */
	private int mPlayingPosition = -1;
	private Livemode mPlayingLive;

	private int mPlayState = STATE_IDLE;
	/**
	 * Default values sent as custom dimensions 1 and 2 of the ad analytics event until the setters
	 * replace them.
	 */
	private String categoryName = "廣播電台";
	private String city = "洛杉磯";
	
	private final List<Livemode> mLiveList = AppCache.getmLiveList();
	private List<Livemode> mLiveTypeList = new ArrayList<Livemode>();
	private List<Livemode> cacheLiveList = new ArrayList<Livemode>();
	private ArrayList<AdQueue> mAdQueues = new ArrayList<AdQueue>();
	private int adType = 0;
	private long startPlayTime = 0;//音頻開始時間，用于統計音頻每一次在屏幕停留的時間
	private long endpPlayTime = 0;//音頻結束時間，用于統計音頻每一次在屏幕停留的時間
	/**
	 * next() uses assignIndex only while both of these fields are set, then clears both so the
	 * jump happens once.
	 */
	private AudioNews assignPlay = null;
	/**
	 * When set, the next play(Livemode) plays this asset instead of its argument and clears the
	 * field.
	 */
	private AssetFileDescriptor afd = null;
	/**
	 * True after a list entry starts, so its completion inserts the asset; false after the asset
	 * starts, so its completion advances with next().
	 */
	private boolean isSpots = true;
	private Livemode livemode = null;
	private int assignIndex = -1;
	public void changeplayerSpeed(float speed) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if(mPlayer.isPlaying()) {
				// Below Android M the speed is left unchanged.
				mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
			} else {
				// Setting a nonzero speed on a player that is not playing starts it, so it is
				// paused right after to keep it paused; mPlayState is not changed here.
				mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
				mPlayer.pause();
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startFG();
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			switch (action) {
                // Only these three actions do anything; any other action or a null intent only
                // promotes the service to foreground.
                case "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE":
                    playPause();
                    break;
                case "me.wcy.music.ACTION_MEDIA_NEXT":
                    next();
                    break;
                case "me.wcy.music.ACTION_MEDIA_PREVIOUS":
                    prev();
                    break;
            }
		}
		
		// If the process is killed, the system does not recreate the service until it is started
		// again.
		return START_NOT_STICKY;
	}

	

	/**
	 * 切换时间
	 */
	public void changeTimeAction(String selectAction){
		if(mLiveList.size() > 0){
			for (Livemode livemode : mLiveList) {
			}
		}
	}
	
	/**
	 * Runs only for a timed play with a current entry; elapsed seconds come from integer division,
	 * e.g. start 10000 and end 25500 give "15". Both timestamps are then zeroed so the next stay
	 * is measured from a new start.
	 */
	public void analeysisAudioStay(){
		if(startPlayTime > 0){
			if(getmPlayingLive()!=null){
				endpPlayTime = System.currentTimeMillis();
				 String time = String.valueOf((endpPlayTime - startPlayTime)/1000);
				 Livemode livemode = getmPlayingLive();
				endpPlayTime = 0;
				startPlayTime = 0;
			}
		}
	}
	
	/**
	 * 播放完毕
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Closes the timing before anything new plays, since play(Livemode) overwrites
		// startPlayTime.
		analeysisAudioStay();
		if (mListener != null) {
			mListener.onCompletionListener();
		}
		// Enum.valueOf throws IllegalArgumentException if the stored mode is not a constant name.
		PlayModeEnum playModeEnum = PlayModeEnum.valueOf(Preferences.getPlayMode());
	
		if(mPlayingPosition == mLiveList.size()-1){
			if(mLiveList==null){
				if(assignIndex==-1){
					if(playModeEnum != PlayModeEnum.ORDER){
						stop();
						return;
					}
				}
			}
		}
		// After a list entry, the asset is opened and play(null) takes the asset branch; if
		// opening fails the exception is only printed and nothing further plays.
		if(isSpots){
			AssetManager assetMag = getAssets();  
		    try {  
		       afd = assetMag.openFd("spots.mp3");
			   play(null);
		     } catch ( IOException e) {   
		       e.printStackTrace();
		    }  
		}else{
			next();
		}
	}

	public OnLiveEventListener getOnPlayEventListener() {
		return mListener;
	}

	public void setOnLivetListener(OnLiveEventListener listener) {
		mListener = listener;
	}

	public void play(int position) {
		// An empty list leaves the state and position unchanged.
		if(mLiveList.isEmpty()) {
			return;
		}



		// A due ad takes this turn without moving mPlayingPosition, so the following next()
		// continues from the old position; the play it triggers adds one to playCount, so the same
		// showAtPosition does not match again.
		Livemode adLivemode = isCheckAdPlay();
         if(adLivemode!=null){
        	 play(adLivemode);
        	 sendGoogleEvent(adLivemode);
        	 return;
         }
		
		// Wraps at both ends, e.g. with 5 entries, -1 becomes 4 and 5 becomes 0.
		if (position < 0) {
			position = mLiveList.size() - 1;
		} else if (position >= mLiveList.size()) {
			position = 0;
		}
		mPlayingPosition = position;
		Livemode livemode = mLiveList.get(mPlayingPosition);

		// The saved id lets updatePlayingPosition find this index again; Long.parseLong throws
		// NumberFormatException if the id is not numeric.
		Preferences.saveCurrentSongId(Long.parseLong(livemode.getIdX()));
		play(livemode);
	}

	private void sendGoogleEvent(Livemode adLivemode) {
		this.tracker = BrataniaApplication.getApp().getTracker();
		if (this.tracker!=null) {
			this.tracker.send(
					new HitBuilders.EventBuilder()
							.setCategory("音頻廣告")
							.setCustomDimension(1,city)
							.setCustomDimension(2,categoryName)
							.build());
		}
	}

	/**
	 * The first ad whose position matches wins, e.g. with playCount 2 an ad at position 3 matches
	 * and a new blank Livemode is returned as its entry.
	 */
	private Livemode isCheckAdPlay() {
		if(mAdQueues.size()>0){
			for(AdQueue ad:mAdQueues){
				if(ad.getShowAtPosition()== playCount +1){
					return  new Livemode();
				}
			}
		}
		return null;
	}

	public void play(Livemode livemode) {
		try {
			// Reset returns the player to idle, so setDataSource is allowed whatever the previous
			// state was.
			mPlayer.reset();
			if(afd!=null){
				mPlayer.setDataSource(afd.getFileDescriptor(),  
	                    afd.getStartOffset(), afd.getLength());
				afd=null;

				isSpots = false;
			}else{
				// Only this branch dereferences livemode, so play(null) is only valid while afd is
				// set; the asset branch also leaves timing, playCount and mPlayingLive unchanged.
				startPlayTime = System.currentTimeMillis();
				playCount = playCount+1;
				if(!livemode.isAdType()){
					mPlayingLive = livemode;
					Preferences.saveLinstened(livemode.getIdX());
				}
				mPlayer.setDataSource(livemode.getAudio_url());

				isSpots = true;
			}
			mPlayer.prepareAsync();
	        // mPreparedListener starts playback only while this state holds, so a stop() before
	        // preparation finishes prevents the start.
	        mPlayState = STATE_PREPARING;
			mPlayer.setOnPreparedListener(mPreparedListener);
			mPlayer.setOnErrorListener(mErrorListener);
			mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mPlayer.setOnInfoListener(mInfoListener);

			// The asset clip passes null, so the listener and media session are told about list
			// and ad entries only.
			if(mListener != null && livemode != null){
				mListener.onChange(livemode);
			}

			if (livemode != null) {
				// Metadata comes from mPlayingLive, the last entry that was not an ad, not from
				// the argument.
				mMediaSessionManager.updateMetaData(mPlayingLive);
				mMediaSessionManager.updatePlaybackState();
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//设置播放失败的异常捕获
	private Runnable mReconnectRunnable = new Runnable() {
		@Override
		public void run() {
			long cur = System.currentTimeMillis();
			// Example: buffering starts at t=1000 and this runs at t=31000; if buffering ended at
			// t=20000, lastTime is 20000 and only 11000 ms have passed, so nothing happens, but if
			// it never ended the gap is 30000 and next() skips on.
			if (lastTime != 0 && (cur - lastTime) >= 30000) {
				next();
			}
		}
	};
	/**
	 * 0 means no buffering has been seen yet, which makes the reconnect check do nothing.
	 */
	private long lastTime = 0;

	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mediaPlayer, int what, int i1) {
			switch (what){
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					// The delayed check is only scheduled for entries marked as live.
					if(mPlayingLive!=null && mPlayingLive.isLiveTpype()){
						lastTime = System.currentTimeMillis();
						mHandler.postDelayed(mReconnectRunnable,30000);
					}
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					lastTime = System.currentTimeMillis();
					break;
				default:
					break;
			}
			return false;
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
			// Returning false makes MediaPlayer call the completion listener after an error, so a
			// failed source goes through onCompletion.
			return false;
		}
	};

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {
			// If stop() ran during preparation the state is IDLE and the prepared player is not
			// started.
			if (isPreparing()) {
				// Stored on the entry so getDuration can return it later.
				mPlayingLive.setDuration(mediaPlayer.getDuration());
				start();
			}
		}
		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
			if (mListener != null){
				mListener.onBufferingUpdate(i);
			}
		}
	};
    
	/**
	 * 暂停或开始
	 */
	public void playPause() {
		// Preparing is cancelled, playing is paused and its stay timing closed, paused resumes,
		// and idle plays the current position, which from -1 wraps to the last entry.
		if (isPreparing()) {
			stop();
		} else if (isPlaying()) {
			pause();
			analeysisAudioStay();
		} else if (isPausing()) {
			start();
		} else {
			play(getPlayingPosition());
		}
	}

	/**
	 * 开始播放
	 */
	void start() {
		// Only a preparing or paused player can start; if audio focus is refused the state stays
		// the same, though the notification and broadcast below are still sent.
		if (!isPreparing() && !isPausing()) {
			return;
		}
		if (mAudioFocusManager.requestAudioFocus()) {
			mPlayer.start();
			mPlayState = STATE_PLAYING;
			// mPublishRunnable keeps reposting itself until pause or onDestroy removes it.
			mHandler.post(mPublishRunnable);
			mMediaSessionManager.updatePlaybackState();
			registerReceiver(mNoisyReceiver, mNoisyFilter);
			if (mListener != null) {
				mListener.onPlayerStart();
			}
		}
		Facade.getInstance().sendNotification("com.mivetia.bratania.notification.LISTEN_PLAY_STATE", Boolean.valueOf(true));

		Intent intent=new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Announces playback with the "playaudio" action after marking the play type as "live".
		intent.setAction("playaudio");
		NMApplicationContext.getInstance().setPlayType("live");
		sendBroadcast(intent);
	}

	/**
	 * 暂停播放
	 */
	void pause() {
		// The play-state notification is sent even when the player is not playing and nothing else
		// changes.
		Facade.getInstance().sendNotification("com.mivetia.bratania.notification.LISTEN_PLAY_STATE", Boolean.valueOf(true));
		if (!isPlaying()) {
			
			return;
		}
		mPlayer.pause();
		mPlayState = STATE_PAUSE;
		mHandler.removeCallbacks(mPublishRunnable);
		mMediaSessionManager.updatePlaybackState();
		// Reached only from PLAYING, which matches the registration made in start.
		unregisterReceiver(mNoisyReceiver);
		if (mListener != null) {
			mListener.onPlayerPause();
		}
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		// An idle player only sends the notification; otherwise pause does its work only if
		// playing, the pending stall check is cancelled so it cannot skip ahead later, and the
		// player is reset.
		if (isIdle()) {
			Facade.getInstance().sendNotification("com.mivetia.bratania.notification.LISTEN_PLAY_STATE", Boolean.valueOf(true));
			return;
		}
		pause();
		mHandler.removeCallbacks(mReconnectRunnable);
		mPlayer.reset();
		mPlayState = STATE_IDLE;
	}

	/**
	 * 下一首
	 */
	public void next() {
		if(mLiveList.isEmpty()){
			return;
		}
		
		// A pending assigned index replaces the play-mode choice for one call.
		if(assignPlay!=null && assignIndex!=-1){
			play(assignIndex);
			assignPlay=null;
			assignIndex=-1;
			return;
		}
		PlayModeEnum playModeEnum = PlayModeEnum.valueOf(Preferences.getPlayMode());
		switch (playModeEnum) {
		// ORDER and CIRCULATION both step forward and rely on play(position) to wrap from the last
		// entry to 0.
		case ORDER:
			play(mPlayingPosition + 1);
			break;
		case CIRCULATION:
			play(mPlayingPosition + 1);
			break;
		case RANDOM:
			// The random index covers 0 to size - 1 and can repeat the current entry.
			mPlayingPosition = new Random().nextInt(mLiveList.size());
			play(mPlayingPosition);
			break;
		case SINGLE:
			play(mPlayingPosition);
			break;
		default:
			play(mPlayingPosition + 1);
			break;
		}
	}
	/**
	 * 上一首
	 */
	public void prev() {
		// Mirrors next() without the assigned jump; stepping back from 0 wraps to the last entry.
		if(mLiveList.isEmpty()){
			return;
		}
		PlayModeEnum playModeEnum = PlayModeEnum.valueOf(Preferences.getPlayMode());
		switch (playModeEnum) {
		case ORDER:
			play(mPlayingPosition - 1);
			break;
		case CIRCULATION:
			play(mPlayingPosition - 1);
			break;
		case RANDOM:
			mPlayingPosition = new Random().nextInt(mLiveList.size());
			play(mPlayingPosition);
			break;
		case SINGLE:
			play(mPlayingPosition);
			break;
		default:
			play(mPlayingPosition - 1);
			break;
		}
	}
	/**
	 * 拖动位置
	 * @param msec
	 */
	public void seekTo(int msec) {
		// Seeking only happens when a source is prepared, that is while playing or paused.
		if (isPlaying() || isPausing()) {
			mPlayer.seekTo(msec);
			mMediaSessionManager.updatePlaybackState();
			if (mListener != null) {
				mListener.onPublish(msec);
			}
		}
	}

	/**
	 * 发布播放进度
	 */
	private Runnable mPublishRunnable = new Runnable() {
		@Override
		public void run() {
			if (isPlaying() && mListener != null) {
				mListener.onPublish(mPlayer.getCurrentPosition());
			}
			mHandler.postDelayed(this, TIME_UPDATE);
		}
	};

	
	public int getmPlayState() {
		return mPlayState;
	}

	/**
	 * 是否正在播放
	 */
	public boolean isPlaying() {
		return mPlayState == STATE_PLAYING;
	}
	/**
	 * 暂停状态
	 */
	public boolean isPausing() {
		return mPlayState == STATE_PAUSE;
	}
	/**
	 * 正在准备播放
	 */
	public boolean isPreparing() {
		return mPlayState == STATE_PREPARING;
	}

	/**
	 * 是否处理闲置状态
	 */
	public boolean isIdle() {
		return mPlayState == STATE_IDLE;
	}

	/**
	 * 获取正在播放的本地歌曲的序号
	 */
	public int getPlayingPosition() {
		return mPlayingPosition;
	}

	/**
	 * 获取正在播放的歌曲[本地|网络]
	 */
	public Livemode getmPlayingLive() {
		return mPlayingLive;
	}

	/**
	 * 更新正在播放的本地歌曲的序号
	 */
	public void updatePlayingPosition() {
		// Falls back to index 0 when the saved id is not found, so the list must not be empty; ids
		// are parsed as longs like in play(position).
		int position = 0;
		long id = Preferences.getCurrentSongId();
		for (int i = 0; i < mLiveList.size(); i++) {
			if (Long.parseLong(mLiveList.get(i).getIdX()) == id) {
				position = i;
				break;
			}
		}
		mPlayingPosition = position;
		Preferences.saveCurrentSongId(Long.parseLong(mLiveList.get(mPlayingPosition).getIdX()));
	}

	/**
	 * 获取当前播放进度
	 */
	public long getCurrentPosition() {
		// Only a prepared player reports a position; other states give 0.
		if (isPlaying() || isPausing()) {
			return mPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	public int getAudioSessionId() {
		return mPlayer.getAudioSessionId();
	}

	public long getDuration() {
		// Duration is the value stored on the entry in onPrepared, or 0 when nothing has played.
		if (mPlayingLive != null) {
			return mPlayingLive.getDuration();
		} else {
			return 0;
		}
	}

	@Override
	public void onDestroy() {

		// The noisy receiver is registered only while PLAYING, and unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		if (isPlaying()) {
			unregisterReceiver(mNoisyReceiver);
		}
		// A null token removes every pending runnable and message, including the publish and
		// reconnect runnables.
		mHandler.removeCallbacksAndMessages(null);
		mPlayer.reset();
		mPlayer.release();
		// After release the player is unusable, so no playback method may run once onDestroy has
		// finished.
		mPlayer = null;
		mAudioFocusManager.abandonAudioFocus();
		mMediaSessionManager.release();
		AppCache.setPlayLiveService(null);
		super.onDestroy();
	}

	/**
	 * Stops playback first, then asks the system to destroy the service.
	 */
	public void quit() {
		stop();
		stopSelf();
	}

	public static void startCommand(Context context, String action) {
	}
}
