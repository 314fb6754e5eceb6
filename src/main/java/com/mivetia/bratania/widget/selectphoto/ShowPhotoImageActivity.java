/*
 * Shows a grid of media entries passed in the "data" extra and lets the user pick some of them,
 * within limits taken from WeiboEditorActivity's static counts. When the "ParentFileName" extra
 * equals PhotoListActivity.PARENT_FILE_NAME, the screen is in video mode: each entry is a JSON
 * string with "ThumbPath" and "duration". Otherwise each entry is a plain path. The chosen entries
 * live in selectList, which the adapter edits and selectPhoto reads to restyle the two bottom
 * buttons. The next button returns selectList as "selectPic". The preview button opens
 * PreViewPhotoImageActivity, and onActivityResult either finishes with the preview's list or
 * replaces the selection with it.
 */
package com.mivetia.bratania.widget.selectphoto;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.util.DateUtils;
import com.mivetia.bratania.utils.ThumbnailUtils;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.advertising.WeiboEditorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPhotoImageActivity extends BaseActivity {
	/**
	 * Passed as the request code when the preview screen is started, and checked against
	 * requestCode in onActivityResult.
	 */
	public static  int PREVIEW_PHOTO_CODE = 1001;
	/**
	 * Compared with resultCode, not requestCode, in onActivityResult: a preview that returns this
	 * value sends back an edited selection.
	 */
	public static  int PREVIEW_PHOTO_REQUEST_CODE = 101;
	private GridView mGridView;
	private List<String> list;
	private ChildAdapter adapter;
	// 已选中的图片
	private List<String> selectList = new ArrayList<String>();
	private Button select_btu;
	private Button show_btu;
    // 还可选择的图片和视频数量
	private int imageCount,videoCount;
	/**
	 * Starts as "" and is replaced in initWjComplit; every video-mode check compares it with
	 * PhotoListActivity.PARENT_FILE_NAME.
	 */
	private String parentFileName="";




	/**
	 * 初始化方法
	 */
	public void initWjComplit() {
		// All views are looked up here, so this runs only after onCreateMainView has called
		// setMainView. The buttons must exist before the adapter is built and before selectPhoto
		// restyles them.
		mGridView = (GridView) findViewById(R.id.child_grid);
	
		select_btu = (Button) findViewById(R.id.select_btu);
		show_btu = (Button) findViewById(R.id.show_btu);
		list = getIntent().getStringArrayListExtra("data");
		parentFileName = getIntent().getStringExtra("ParentFileName");
		// Remaining quota is the maximum minus what the editor already holds; for example, a
		// maximum of 9 with 3 already used leaves 6.
		imageCount =WeiboEditorActivity.maxImgCount-WeiboEditorActivity.imgCount;
		videoCount =WeiboEditorActivity.maxVideoCount-WeiboEditorActivity.videoCount;
		adapter = new ChildAdapter(ShowPhotoImageActivity.this, list,mGridView,select_btu,show_btu);
		mGridView.setAdapter(adapter);
		selectPhoto();

	}

	/**
	 * 适配器
	 *
	 */
	class ChildAdapter extends BaseAdapter{
		
		private List<String> list;
		private GridView mGridView;
		private Button select_btu;
		private Button show_btu;

		// 记录集合中每个图片的选中状态
		private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

		/**
		 * Field initializers run before the constructor body, so this `context` is the outer
		 * activity's field, not the constructor argument.
		 */
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		protected LayoutInflater mInflater;


		public ChildAdapter(Context context, List<String> list,GridView mGridView,Button select_btu,Button show_btu){
			this.list= list;
			this.mGridView = mGridView;
			this.select_btu = select_btu;
			this.show_btu = show_btu;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {

			final ViewHolder viewHolder;
			final String path =list.get(position);

			if(view == null){
				view = mInflater.inflate(R.layout.grid_child_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_media_type = (ImageView) view.findViewById(R.id.iv_media_type);
				viewHolder.rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
				viewHolder.video_duration = (TextView) view.findViewById(R.id.video_duration);
				// 子项中的图片
				viewHolder.mImageView = (ImageView) view.findViewById(R.id.child_image);
				viewHolder.mImageView.getHeight();
				// Each thumbnail is a square a quarter of the display width wide; a 1080 px wide
				// display gives 270 by 270.
				viewHolder.mImageView.setLayoutParams(new RelativeLayout.LayoutParams(width/4,width/4));
				// 子项中的选择框
				viewHolder.mCheckBox = (ImageButton) view.findViewById(R.id.id_item_select);
				view.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) view.getTag();
				// A recycled cell first gets the placeholder, so the previous entry's picture is
				// not shown while ImageLoader loads the new one.
				viewHolder.mImageView.setImageResource(R.drawable.icon_image_default);
			}
			viewHolder.mImageView.setTag(path);
			if (selectList.contains(path)) {
				viewHolder.mCheckBox.setImageResource(R.mipmap.toggle_button_on);
			} else {
				viewHolder.mCheckBox.setImageResource(R.mipmap.toggle_button_off);
			}
			// In video mode the entry is parsed as JSON. The preview button is hidden, and the
			// duration overlay is shown.
			if(parentFileName.equals(PhotoListActivity.PARENT_FILE_NAME)){
				viewHolder.rl_video.setVisibility(View.VISIBLE);
				show_btu.setVisibility(View.GONE);

				try {
					JSONObject jsonObject = new JSONObject(path);
					// getString throws JSONException when "fileUri" is absent, so that entry then
					// gets no thumbnail or duration.
					jsonObject.getString("fileUri");
					ImageLoader.getInstance().displayImage(jsonObject.getString("ThumbPath"),viewHolder.mImageView);
					long duration = jsonObject.getLong("duration");
					// duration is divided by 1000 before formatting; for example, 65000 becomes 65
					// seconds.
					viewHolder.video_duration.setText(com.mivetia.bratania.core.util.DateUtils.convertSecondsToTime(duration/1000));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}else{
				viewHolder.rl_video.setVisibility(View.GONE);
				show_btu.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(path, viewHolder.mImageView);
			}
				
			viewHolder.mImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{

					// Tapping a selected entry removes it and clears the dark overlay.
					if (selectList.contains(path)) {
							selectList.remove(path);
							viewHolder.mCheckBox.setImageResource(
									R.mipmap.toggle_button_off);
						   viewHolder.mImageView.setColorFilter(null);
						mSelectMap.put(position, false);
					} else {
						int imgCount=0,videCount=0;
						boolean videoMode=parentFileName.equals(PhotoListActivity.PARENT_FILE_NAME);
						// In video mode every entry is a video. Otherwise entries are counted by
						// suffix, and anything not ending in ".mp4" counts as an image.
						for (String v:selectList) {
							if(!videoMode&&!v.endsWith(".mp4")){
								imgCount++;
							}else{
								videCount++;
							}

						}
						// Checks run in order. First, any video is refused when the editor allows
						// none. Next, in video mode, the pick is refused once the selected count
						// reaches the remaining video quota. Then the entry is added only while
						// the image count is below the image quota. For example, with imageCount 2
						// and selection {a.jpg, b.mp4}, imgCount is 1, so tapping c.jpg adds it.
						// In video mode imgCount stays 0, so the last check passes whenever
						// imageCount is above 0.
						if((videoMode||path.endsWith(".mp4"))&& WeiboEditorActivity.maxVideoCount==0){
							showToastMessage(getString(R.string.general_not_supported_video));
						}else if(videoMode&&videCount>=videoCount) {
							showToastMessage(getString(R.string.general_one_video));
						}else if(imgCount<imageCount) {
							addAnimation(viewHolder.mCheckBox);
							selectList.add(path);
							viewHolder.mCheckBox.setImageResource(
									R.mipmap.toggle_button_on);
							// A semi-transparent black filter darkens the thumbnail to mark it as
							// selected.
							viewHolder.mImageView.setColorFilter(Color.parseColor("#77000000"));
							mSelectMap.put(position, true);
						}else {
							showToastMessage(getString(R.string.general_video_biggest));
						}

					}
					// Every tap ends by restyling the bottom buttons to match the new selection
					// size.
					selectPhoto();
				}
					
				
			});
			
			select_btu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 选择完图片点击下一步
					Intent intent = new Intent();
					// The list object itself is handed over through IntentObjectPool rather than
					// as a parcelable extra.
					IntentObjectPool.putObjectExtra(intent, "selectPic", selectList);
					if(parentFileName.equals(PhotoListActivity.PARENT_FILE_NAME)){
						// 视频选择结果
						IntentObjectPool.putObjectExtra(intent, "ParentFileName", PhotoListActivity.PARENT_FILE_NAME);
					}
					setResult(RESULT_OK,intent);
					ShowPhotoImageActivity.this.finish();
				}
			});

			show_btu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The preview opens only with at least one entry selected; its result comes
					// back to onActivityResult under PREVIEW_PHOTO_CODE.
					if (selectList.size()>0) {
						Intent intent=new Intent(ShowPhotoImageActivity.this,PreViewPhotoImageActivity.class);
						IntentObjectPool.putObjectExtra(intent, "preViewPic", selectList);
						ShowPhotoImageActivity.this.startActivityForResult(intent,PREVIEW_PHOTO_CODE);
					}else{
						showToastMessage(getString(R.string.general_please_select_video));
					}

				}
			});
			return view;
		}
		

		class ViewHolder {
			public ImageView mImageView;
			public ImageButton mCheckBox;
			public RelativeLayout rl_video;
			public ImageView iv_media_type;
			public TextView video_duration;
		}
		private Bitmap getPathToBitmap(String path) {
		return ThumbnailUtils.createVideoThumbnail(ShowPhotoImageActivity.this,path,2);
	}

		
		
		/**
		 * 选中Item的动画
		 *
		 * @param view 操作的Item
		 */
		private void addAnimation(View view) {
			// Fourteen keyframes played over 150 ms grow the toggle from half size to 1.3 times
			// and settle it back at 1.0.
			float[] vaules = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };
			AnimatorSet set = new AnimatorSet();
			set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules), ObjectAnimator.ofFloat(view, "scaleY", vaules));
			set.setDuration(150);
			set.start();
		}
		/**
		 * 获取选中图片的位置信息
		 *
		 * @return List<Integer>
		 */
		public List<Integer> getSelectItems() {
			List<Integer> list = new ArrayList<Integer>();
			for (Iterator<Map.Entry<Integer, Boolean>> it = mSelectMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry<Integer, Boolean> entry = it.next();
				if (entry.getValue()) {
					list.add(entry.getKey());
				}
			}
			return list;
		}
	}// adapter 结束
	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.show_image_activity);
		showNavigationBar(false);
		hideToolBar(false);
		navigationBar.setWhiteMode();
		navigationBar.setTitle(this.getResources()
				.getString(R.string.camera_film));
		TextView doneTextView = new TextView(context);
		// The cancel label finishes the screen without calling setResult, so the caller receives
		// the default RESULT_CANCELED.
		doneTextView.setText(getString(ResUtil.getStringId(context, "cancel")));
		doneTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		doneTextView.setTextColor(getResources().getColor(R.color.dark_gray));
		navigationBar.addRightView(doneTextView);
		doneTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowPhotoImageActivity.this.finish();
			}
		});

		// This runs after setMainView so that findViewById in initWjComplit resolves against the
		// inflated layout.
		initWjComplit();
	}

	/**
	 * 下一步按钮样式
	 */
	public void selectPhoto(){
		// With a non-empty selection both buttons are enabled, and the next button shows the
		// count; three selected entries give "(3)下一步".
		if (selectList.size()>0&&!selectList.isEmpty()) {
			select_btu.setEnabled(true);
			show_btu.setEnabled(true);
			select_btu.setBackgroundResource(R.drawable.my_button_blue_background);
			select_btu.setText("("+selectList.size()+")下一步");
			select_btu.setTextColor(getResources().getColor(R.color.white));
			if (selectList.size()>0) {
				show_btu.setText(getString(R.string.photo_show_text));
			} else {
				show_btu.setText(getString(R.string.general_please_select));
			}
		} else {
			// With an empty selection both buttons are disabled and greyed out.
			select_btu.setEnabled(false);
			show_btu.setEnabled(false);
			select_btu.setTextColor(getResources().getColor(R.color.green_4DC0A4));
			show_btu.setTextColor(getResources().getColor(R.color.green_4DC0A4));
			show_btu.setBackgroundResource(R.drawable.my_button_hui_background);
			select_btu.setBackgroundResource(R.drawable.my_button_hui_background);
			select_btu.setText(getString(R.string.photo_finish_text));
			if (selectList.size()>0) {
				show_btu.setText(getString(R.string.photo_show_text));
			} else {
				show_btu.setText(getString(R.string.general_please_select));
			}
		}
		
	}

	@Override
	protected String getScreenName() {
		return "ShowPhotoImageActivity";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==PREVIEW_PHOTO_CODE){
			if(resultCode==RESULT_OK){
				// A confirmed preview ends this screen as well, passing the preview's list back as
				// "selectPic".
				List<String> previewPicList = (List<String>) IntentObjectPool.getObjectExtra(data,"previewSelectPic", null);
				Intent intent=new Intent();
				IntentObjectPool.putObjectExtra(intent, "selectPic", previewPicList);
				setResult(RESULT_OK,intent);
				finish();
			}else if(resultCode==PREVIEW_PHOTO_REQUEST_CODE){
				List<String> previewBackSelectPic = (List<String>) IntentObjectPool.getObjectExtra(data,"previewBackSelectPic", null);
				// The selection is replaced, not merged, with what the preview returned.
				// notifyDataSetChanged then redraws every toggle, because getView reads
				// selectList.
				selectList.clear();
				selectList.addAll(previewBackSelectPic);
				adapter.notifyDataSetChanged();
				selectPhoto();
			}
		}

	}


}
