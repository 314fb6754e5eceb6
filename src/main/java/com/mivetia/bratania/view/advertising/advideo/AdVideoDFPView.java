/*
 * Shows a video ad inside a news list as a widget whose playback is driven by a
 * VideoPlayerController. The constructor inflates the layout, finds the player, cover, play icon,
 * progress bar and overlay, and builds the controller around them. setAdQueue sizes the container
 * from the first ad, loads its cover image with Glide, mutes the player and gives the controller
 * an empty content path and the ad tag. setActive then either asks the controller to request and
 * play ads or resumes one already shown, while onPause, onResume and deactivate pause, resume, or
 * stop and destroy playback.
 */
package com.mivetia.bratania.view.advertising.advideo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.utils.SizeUtil;
import com.mivetia.bratania.widget.BaseNewsItemWidget;

public class AdVideoDFPView extends BaseNewsItemWidget {
	
	private ImageView ivPlay;
	private ImageView ivVolume;
	private ImageView videoCover;
	private ProgressBar progressBar;
    private AdVideoPlayer videoView;
    private LinearLayout linear_adrun;
    private VideoPlayerWithAdPlayback mVideoPlayerWithAdPlayback;
    private RelativeLayout videoContainer;
    private VideoPlayerController.Logger logger;
    private VideoPlayerController mVideoPlayerController;
    /**
     * Tracks whether sound is on; it starts false to match the closed volume icon set in initView.
     */
    private boolean isVolume = false;
    private Context mContext;
    private int currentMode = View.GONE;
	
	public AdVideoDFPView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		mContext = context;
		metrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		layoutInflater.inflate(R.layout.ad_dfp_video_list_item, this);
    	
    	videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
		mVideoPlayerWithAdPlayback = (VideoPlayerWithAdPlayback) findViewById(com.hjq.shape.R.id.parent);
	    videoView = (AdVideoPlayer) findViewById(R.id.video_view);
	    linear_adrun = (LinearLayout) findViewById(R.id.linear_adrun);
	    ivPlay = (ImageView) findViewById(R.id.iv_play_icon); 
	    ivVolume = (ImageView) findViewById(R.id.iv_change_volume);
	    videoCover = (ImageView) findViewById(R.id.video_cover);
	    progressBar = (ProgressBar) findViewById(R.id.progressBar);
	    
	    ivVolume.setImageResource(R.drawable.icon_volume_close);
	    
    	logger = new VideoPlayerController.Logger() {
            @Override
            public void log(String logMessage) {
              Log.i("ImaExample", logMessage);
            }
          };
          // Toggles sound on and off while the video is playing
          ivVolume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps while the video is not playing are ignored, so volume, icon and isVolume
				// stay unchanged.
				if (videoView.isPlaying()) {
					if (!isVolume) {
						videoView.setVolume(1.0f);
						ivVolume.setImageResource(R.drawable.icon_volume_open);
						isVolume = true;
					} else {
						videoView.setVolume(0.0f);
						ivVolume.setImageResource(R.drawable.icon_volume_close);
						isVolume = false;
					}
				}
			}
          });
		mVideoPlayerController = new VideoPlayerController(mContext,
		  mVideoPlayerWithAdPlayback, ivPlay, videoCover, progressBar, logger);
	}
	
	private void resizeImage(int width, int height) {
		// With no usable height the ratio below would divide by zero, so the container falls back
		// to a square as wide as the screen.
		if (height <= 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
			params.height = (int) (1f * metrics.widthPixels);
			params.width = metrics.widthPixels;
			videoContainer.setLayoutParams(params);
			return;
		}
		// Example: a 640x360 ad gives a ratio of 1.78; on a 1080px-wide screen where 36dp is
		// 108px, the height becomes 972 / 1.78 = 546px, and the width keeps its layout value.
		float ratio = (float)width / height;
		float newHeight = (metrics.widthPixels - SizeUtil.dip2px(context, 36.0f)) /ratio;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
		params.height = (int) newHeight;
		videoContainer.setLayoutParams(params);
	}
	
	public void setAdQueue(AdQueue adQueue) {
		// Only the first ad is used, so the queue is expected to hold at least one entry.
		Ad ad = adQueue.getAds().get(0);
		
		// Each new queue starts muted, with the icon reset to match.
		videoView.setVolume(0.0f);
		ivVolume.setImageResource(R.drawable.icon_volume_close);
		if (ad != null) {
			resizeImage(ad.getWidth(), ad.getHeight());
    		Glide.with(mContext).load(ad.getV_path()).into(videoCover);
		}
		
	    // Set up a simple Video Control View to play the content video and ads
	    mVideoPlayerController.setContentVideo("");
	    
	    // Ad tag used for the ad request
	    mVideoPlayerController.setAdTagUrl(adQueue.getGoogleAdCode());
  }
	
	public void onPause() {
    	if (mVideoPlayerController != null) {
    		mVideoPlayerController.pause();
            videoView.setBackground(getResources().getDrawable(R.color.white));
            // While paused, the overlay is shown over a white player background; setActive hides
            // it again when a new ad request starts.
            linear_adrun.setVisibility(View.VISIBLE);
    	}
    }
	
	public void onResume() {
		if (mVideoPlayerController != null) {
    		mVideoPlayerController.resume();
    	}
    }

	@Override
	protected void onCreateView() {
	}

	@Override
	public void setNewsInfo(Object newsInfo, ImageLoader imageLoader) {
	}
	
	@Override
	public void setActive() {
		// When no ad is on screen, the content position is saved before ads are requested and the
		// overlay is hidden; when an ad is already displayed, activation just resumes it.
		if (!mVideoPlayerWithAdPlayback.getIsAdDisplayed()) {
			mVideoPlayerWithAdPlayback.savePosition();
	    	mVideoPlayerController.requestAndPlayAds();
	    	linear_adrun.setVisibility(View.GONE);
		} else {
			onResume();
		}
	}
	
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		currentMode = visibility;
	}
	
	public AdVideoPlayer getVideoView() {
		return videoView;
	}
	
	@Override
	public void deactivate() {
		if (videoView != null && mVideoPlayerController != null) {
			// Playback is stopped before the controller is destroyed.
			videoView.stopPlayback();
	    	mVideoPlayerController.destroy();
		}
	}
}
