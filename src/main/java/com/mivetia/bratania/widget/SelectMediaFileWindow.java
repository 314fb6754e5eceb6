/*
 * A full-screen popup lets the user choose how to add media: camera, photo album, audio recording
 * or video recording. showSelectPhotoPopWindow stores the caller's activity, request codes and
 * photo path. It then inflates the layout and picks which options are visible and enabled, from
 * the static flags and counters on WeiboEditorActivity, or shows all of them when isAskQuestions
 * is set. The popup appears over a blurred snapshot of the activity. onClick dismisses it, checks
 * the same counters again, and either starts a recorder activity or launches the camera or album
 * picker for a result. onClick reads fields that only a show call sets, so the window must be
 * shown before any click is handled.
 */
package com.mivetia.bratania.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lt.namespace.R;
import com.mivetia.bratania.androidrecording.AudioRecordingActivity;
import com.mivetia.bratania.androidrecording.StorageUtils;
import com.mivetia.bratania.androidrecording.VideoRecordingActivity;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.advertising.WeiboEditorActivity;
import com.mivetia.bratania.widget.selectphoto.PhotoListActivity;

import java.io.File;

public class SelectMediaFileWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Caller activity from the last show; it anchors the popup, supplies the window to blur, and
	 * receives camera and album results.
	 */
	private Activity activity;
	/**
	 * Constructor Context; used for inflating, starting the recorders and showing toasts, which
	 * cast it to BaseActivity.
	 */
	private Context context;

	/**
	 * Request code the camera result comes back with in the stored activity's onActivityResult.
	 */
	private int takePhotoCode;
	/**
	 * File path the camera writes to, wrapped in a FileProvider URI by cameraMethod; it must be
	 * non-null when the camera option is used.
	 */
	private String cameraPhotoPath;
	private int selectPictureCode;
	private boolean hasEnglish;
	private TextView addMediaEnTV, albumEnTV, cameraEnTV, videoEnTV, audioEnTV,singleEnTV;
	private ImageView take_photoBtn;
	private LinearLayout take_photoBtnLayout;
	private LinearLayout getAlbumPicLayout;
	private LinearLayout getVideoLayout;
	private LinearLayout getAudioLayout;
	private	LinearLayout	singleLayout;
	private ImageView getAlbumPic;
	private ImageView getVideo;
	private ImageView getAudio;
	private	ImageView	singleIV;
	private ImageView btn_cancel;
	/**
	 * When true, initAddEnable shows and enables all four options and onClick skips every count
	 * limit.
	 */
	private boolean isAskQuestions = false;
	/**
	 * Created without a Looper argument, so it posts to the thread that built the window; the blur
	 * callback uses it to set the background there.
	 */
	Handler handler = new Handler();

	private static SelectMediaFileWindow instance;

	/**
	 * Returns one shared instance; a call with another Context replaces it with one bound to that
	 * Context.
	 */
	public static SelectMediaFileWindow getComphotoIntence(Context context) {
		// Contexts are compared by reference, so any different Context object replaces the cached
		// window and its stored state.
		if (instance == null || instance.context != context) {
			instance = new SelectMediaFileWindow(context);
		}
		return instance;
	}

	public SelectMediaFileWindow(Context ctx) {
		super(ctx);
		this.context = ctx;
	}

	/**
	 * Same as the six-argument form with English captions hidden.
	 */
	public void showSelectPhotoPopWindow(Activity activity,
			int parentlayout_id, int takePhotoCode, int selectPictureCode,
			String cameraPhotoPath) {
		showSelectPhotoPopWindow(activity, parentlayout_id, takePhotoCode, selectPictureCode, cameraPhotoPath, false);
	}

	/**
	 * An ordinary show: isAskQuestions is set back to false on the shared instance.
	 */
	public void showSelectPhotoPopWindow(Activity activity,
			int parentlayout_id, int takePhotoCode, int selectPictureCode,
			String cameraPhotoPath, boolean hasEnglish) {
		showSelectPhotoPopWindow(activity, parentlayout_id, takePhotoCode, selectPictureCode, cameraPhotoPath, hasEnglish, false);
	}
	
	/**
	 * Stores the request codes and photo path that onClick uses after the popup is dismissed. Each
	 * call inflates a fresh view, so the widget fields always refer to the current content view.
	 * isAskQuestions stays on the shared instance until the next show.
	 */
	public void showSelectPhotoPopWindow(Activity activity,
			int parentlayout_id, int takePhotoCode, int selectPictureCode,
			String cameraPhotoPath, boolean hasEnglish, boolean isAskQuestions) {
		this.isAskQuestions = isAskQuestions;
		this.activity = activity;
		this.takePhotoCode = takePhotoCode;		
		this.cameraPhotoPath = cameraPhotoPath;
		this.selectPictureCode = selectPictureCode;
		this.hasEnglish = hasEnglish;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the view becomes the popup's content view rather than
		// joining an existing hierarchy.
		final View mMenuView = inflater.inflate(
				R.layout.select_photo_dialog, null);

		btn_cancel = (ImageView) mMenuView.findViewById(R.id.btn_cancel);
		take_photoBtnLayout = (LinearLayout) mMenuView.findViewById(R.id.take_photoBtnLayout);
		singleLayout = (LinearLayout) mMenuView.findViewById(R.id.singleLayout);
		getAlbumPicLayout = (LinearLayout) mMenuView.findViewById(R.id.getAlbumPicLayout);
		getVideoLayout = (LinearLayout) mMenuView.findViewById(R.id.getVideoLayout);
		getAudioLayout = (LinearLayout) mMenuView.findViewById(R.id.getAudioLayout);
		take_photoBtn = (ImageView) mMenuView.findViewById(R.id.take_photoBtn);
		getAlbumPic = (ImageView) mMenuView.findViewById(R.id.getAlbumPic);
		singleIV = (ImageView)mMenuView.findViewById(R.id.singleIV);
		getVideo = (ImageView) mMenuView.findViewById(R.id.getVideo);
		getAudio = (ImageView) mMenuView.findViewById(R.id.getAudio);
		addMediaEnTV = (TextView) mMenuView.findViewById(R.id.addMediaEnTV);
		addMediaEnTV.setText(R.string.add_media_en);
		albumEnTV = (TextView) mMenuView.findViewById(R.id.albumEnTV);
		albumEnTV.setText(R.string.general_photo_album_selection);
		cameraEnTV = (TextView) mMenuView.findViewById(R.id.cameraEnTV);
		cameraEnTV.setText(R.string.general_taking_pictures);
		videoEnTV = (TextView) mMenuView.findViewById(R.id.videoEnTV);
		videoEnTV.setText(R.string.general_record_video);
		audioEnTV = (TextView) mMenuView.findViewById(R.id.audioEnTV);
		audioEnTV.setText(R.string.general_record_audio);
		singleEnTV = (TextView) mMenuView.findViewById(R.id.singleEnTV);
		// Unlike the other captions, this text comes from the app settings key "select_album"
		// instead of a string resource.
		singleEnTV.setText(NMApplicationContext.getInstance().getSetting().optString("select_album"));
		final View popLayout = mMenuView.findViewById(R.id.pop_layout);
		// Must run after the widget lookups and after isAskQuestions is stored, since it reads
		// both.
		initAddEnable();
		setEnTV();
		take_photoBtn.setOnClickListener(this);
		getAlbumPic.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		getAudio.setOnClickListener(this);
		singleIV.setOnClickListener(this);
		getVideo.setOnClickListener(this);

		// The blurred snapshot arrives through a callback, so the background is set through the
		// handler instead of directly in onBlured.
		BitmapUtil.blurViewBitmap(activity.getWindow().getDecorView(), new BitmapUtil.BlurViewListener() {
			@Override
			public void onBlured(final Bitmap bitmap) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mMenuView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				});
			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		popLayout.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_in));
		// Anchored to the view with parentlayout_id in the caller activity; with MATCH_PARENT
		// width and height the popup covers the screen.
		this.showAtLocation((View) activity.findViewById(parentlayout_id),Gravity.CENTER, 0, 0);
		// Frees the blurred bitmap held by BitmapUtil when the popup closes; each show installs
		// the listener again.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				BitmapUtil.releaseViewBlurBitmap();
			}
		});
	}

	/**
	 * Sets visibility, enabled state and icon of each option from the static WeiboEditorActivity
	 * flags and counters. For example, with imageable and takephoto true and imgCount 9 against
	 * maxImgCount 9, camera and album stay visible but disabled with gray icons.
	 */
	private void initAddEnable() {
		if (isAskQuestions) {
			getAlbumPicLayout.setVisibility(View.VISIBLE);
			take_photoBtnLayout.setVisibility(View.VISIBLE);
			getAlbumPicLayout.setVisibility(View.VISIBLE);
			take_photoBtnLayout.setVisibility(View.VISIBLE);
			take_photoBtn.setEnabled(true);
			getAlbumPic.setEnabled(true);
			take_photoBtn.setImageResource(R.mipmap.my_xiangji);
			getAlbumPic.setImageResource(R.mipmap.my_image);
			getAudioLayout.setVisibility(View.VISIBLE);
			getAudio.setEnabled(true);
			getAudio.setImageResource(R.mipmap.my_sound);
			getVideoLayout.setVisibility(View.VISIBLE);
			getVideo.setEnabled(true);
			getVideo.setImageResource(R.mipmap.my_video);
		} else {
				if (!WeiboEditorActivity.imageable) {
					take_photoBtnLayout.setVisibility(View.GONE);
					getAlbumPicLayout.setVisibility(View.GONE);
				} else {

					if (WeiboEditorActivity.takephoto) {
						getAlbumPicLayout.setVisibility(View.VISIBLE);
						take_photoBtnLayout.setVisibility(View.VISIBLE);

						if (WeiboEditorActivity.imgCount >= WeiboEditorActivity.maxImgCount) {
							take_photoBtn.setEnabled(false);
							getAlbumPic.setEnabled(false);
							take_photoBtn
									.setImageResource(R.mipmap.my_xiangji_hui);
							getAlbumPic.setImageResource(R.mipmap.my_image_gray);
						} else {
							take_photoBtn.setEnabled(true);
							getAlbumPic.setEnabled(true);
							take_photoBtn.setImageResource(R.mipmap.my_xiangji);
							getAlbumPic.setImageResource(R.mipmap.my_image);
						}
					} else {
						// Without takephoto, the single-album option replaces the camera and album
						// pair.
						singleLayout.setVisibility(View.VISIBLE);
						getAlbumPicLayout.setVisibility(View.GONE);
						take_photoBtnLayout.setVisibility(View.GONE);
					}
				}

				if (!WeiboEditorActivity.soundable) {
					getAudioLayout.setVisibility(View.GONE);
				} else {
					getAudioLayout.setVisibility(View.VISIBLE);

					if (WeiboEditorActivity.audioCount >= WeiboEditorActivity.maxAudioCount) {
						getAudio.setEnabled(false);
						getAudio.setImageResource(R.mipmap.my_hui_sound_image);
					} else {
						getAudio.setEnabled(true);
						getAudio.setImageResource(R.mipmap.my_sound);
					}
				}
				if (!WeiboEditorActivity.videoable) {
					getVideoLayout.setVisibility(View.GONE);
				} else {
					// When video is allowed, audio is hidden and the album option is forced
					// visible whatever soundable and takephoto decided. The album's enabled state
					// then follows the video count: with imgCount at its limit but videoCount
					// below maxVideoCount, the album ends up enabled.
					getVideoLayout.setVisibility(View.VISIBLE);

					getAudioLayout.setVisibility(View.GONE);
					getAlbumPicLayout.setVisibility(View.VISIBLE);
					getAudioLayout.setVisibility(View.GONE);

					if (WeiboEditorActivity.videoCount >= WeiboEditorActivity.maxVideoCount) {
						getVideo.setEnabled(false);
						getVideo.setImageResource(R.mipmap.my_hui_video_image);
						getAlbumPic.setEnabled(false);
						getAlbumPic.setImageResource(R.mipmap.my_image_gray);
					} else {
						getAlbumPic.setEnabled(true);
						getAlbumPic.setImageResource(R.mipmap.my_image);
						getVideo.setEnabled(true);
						getVideo.setImageResource(R.mipmap.my_video);
					}
				}
			}
	}

	/**
	 * All six English captions are shown or hidden together.
	 */
	private void setEnTV() {
		if (hasEnglish) {
			addMediaEnTV.setVisibility(View.VISIBLE);
			singleEnTV.setVisibility(View.VISIBLE);
			cameraEnTV.setVisibility(View.VISIBLE);
			albumEnTV.setVisibility(View.VISIBLE);
			videoEnTV.setVisibility(View.VISIBLE);
			audioEnTV.setVisibility(View.VISIBLE);
		} else {
			singleEnTV.setVisibility(View.GONE);
			addMediaEnTV.setVisibility(View.GONE);
			cameraEnTV.setVisibility(View.GONE);
			albumEnTV.setVisibility(View.GONE);
			videoEnTV.setVisibility(View.GONE);
			audioEnTV.setVisibility(View.GONE);
		}
	}

	/**
	 * Dismissing first closes the popup even when the choice is then refused with a toast.
	 */
	@Override
	public void onClick(View v) {
			// 隐藏弹出窗口
			this.dismiss();
			int id = v.getId();
			// The camera needs external storage; without it only a toast is shown.
			if (id == take_photoBtn.getId()) {
				if (!StorageUtils.checkExternalStorageAvailable()) {
					((BaseActivity) context).showToastMessage(NMApplicationContext.getInstance()
							.getSetting().optString("no_use_album"));
				} else {
					if (isAskQuestions) {
						cameraMethod();
					} else if(WeiboEditorActivity.imgCount >= WeiboEditorActivity.maxImgCount){
						((BaseActivity) context).showToastMessage(NMApplicationContext.getInstance()
								.getSetting()
								.optString("img_max_tips"));
					} else {
						cameraMethod();
					}
				}
			}
			// The album icon and the single-album icon both open the picker and are limited by
			// imgCount. A camera click also reaches this chain but matches none of its branches.
			if (id == getAlbumPic.getId()||id == singleIV.getId()) {
				if (isAskQuestions) {
					imageMethod();
				} else if (WeiboEditorActivity.imgCount >= WeiboEditorActivity.maxImgCount) {
					((BaseActivity) context)
							.showToastMessage(NMApplicationContext
									.getInstance()
									.getSetting()
									.optString("video_max_tips"));
				} else {
					imageMethod();
				}

			} else if (id == getAudio.getId()) {
				if (isAskQuestions) {
					audioMethod();
				} else if (WeiboEditorActivity.audioCount >= WeiboEditorActivity.maxAudioCount) {
					((BaseActivity) context)
							.showToastMessage(NMApplicationContext
									.getInstance()
									.getSetting()
									.optString("audio_max_tips"));
				} else {
					audioMethod();
				}

			} else if (id == getVideo.getId()) {
				if (isAskQuestions) {
					videoMethod();
				} else if (WeiboEditorActivity.videoCount >= WeiboEditorActivity.maxVideoCount) {
					((BaseActivity) context)
							.showToastMessage(NMApplicationContext
									.getInstance()
									.getSetting()
									.optString("files_max_tips"));
				} else {
					videoMethod();
				}
			} 
	}

	/**
	 * Recorders start with plain startActivity and no request code, so nothing returns through the
	 * stored activity's onActivityResult.
	 */
	private void audioMethod() {
		Intent intent = new Intent(context, AudioRecordingActivity.class);
		context.startActivity(intent);
	}

	private void videoMethod() {
		Intent intent = new Intent(context, VideoRecordingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The authority is the package name plus ".fileprovider" and must match a provider the app
	 * declares. The camera writes to cameraPhotoPath, and the result returns to the stored
	 * activity with takePhotoCode.
	 */
	private void cameraMethod() { // 拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(
				cameraPhotoPath
				)));
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 0.1);
		System.gc();
		activity.startActivityForResult(intent, takePhotoCode);
	}

	/**
	 * The picker result returns to the stored activity with selectPictureCode.
	 */
	private void imageMethod() {
		Intent intent = new Intent(activity, PhotoListActivity.class);
		activity.startActivityForResult(intent, selectPictureCode);
	}
}
