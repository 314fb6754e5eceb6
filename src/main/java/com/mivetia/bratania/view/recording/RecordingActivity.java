/*
 * Lists the recorded audio files in one directory and lets the user record, play, rename, delete
 * and upload them. The directory is scanned for names ending in the configured suffix and sorted
 * by modification time, and every change to the files leads back to refreshList, which re-reads
 * the disk and hands the sorted list to the adapter. refreshList is triggered by onStart, by the
 * record, rename and delete dialogs, by the sort toggle, and when storage permission is granted.
 * The sort mode is held in mSortListComparator, and its icon is swapped on each toggle.
 */
package com.mivetia.bratania.view.recording;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.recording.adapter.RecordListAdapter;
import com.mivetia.bratania.view.recording.dialog.AudioPlayerDialog;
import com.mivetia.bratania.view.recording.dialog.EditFileNameDialog;
import com.mivetia.bratania.view.recording.dialog.RecordDialog;
import com.mivetia.bratania.view.recording.dialog.RecordMenuDialog;
import com.mivetia.bratania.view.recording.util.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordingActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Intent extra key read in onCreateMainView; its boolean is passed to both the list adapter
	 * and the record dialog.
	 */
	public static final String AUDIO_DETAILS = "audio_details";

	private static final String TAG = "RecordingActivity";

	private ImageButton	buttonRecord;
	private ImageView image_upload;//排序
	private ImageView image_back;//返回
	private ListView	mListViewRecords;//音频列表
	private LinearLayout	linear_record;
	private RecordListAdapter	mRecordListAdapter;
    /**
     * Set from getVirtualBarHeigh during setup, so it is 0 when the real display metrics could not
     * be read.
     */
    private int linearheight;

	private TextView record_title;

	private boolean isaudio = false;

	private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new	AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Returning false leaves the long press unconsumed, so the list gives it no handling
			// of its own.
			return	false;
		}
	};
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {//正常点击 播放音频

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter's item at the tapped position is a File, which is handed straight to the
			// playback dialog.
			File	item = mRecordListAdapter.getItem(position);
			new AudioPlayerDialog(RecordingActivity.this, item).show();
		}
	};

	private RecordListAdapter.OnSubViewClickListener mOnSubViewClickListener = new RecordListAdapter.OnSubViewClickListener() {

		@Override
		public void onSubButtonClick(File r, View v) {
			// Buttons inside a row report here with that row's file; buttonMore opens the action
			// menu, while buttonSelected goes directly to upload.
			switch (v.getId()) {
			case R.id.buttonMore :
			{
				showRecordMenu(r);
				break;
			}
			case R.id.buttonSelected :
			{
				showUppath(r);
				break;
			}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreenName(getString(R.string.Ac_Recording_list));
	}

	@Override
	protected String getScreenName() {
		return getString(R.string.Ac_Recording_name);
	}

	@Override
	protected void onCreateMainView() {
		// The layout must be set before intview looks up views, and isaudio must be read before
		// intview because the adapter is built with it.
		setContentView(R.layout.activity_recording);
		this.linearheight = getVirtualBarHeigh(RecordingActivity.this);
		this.overridePendingTransition(R.anim.star, R.anim.stop); // 这里引用过渡效果
		isaudio = IntentObjectPool.getBooleanExtra( getIntent(), AUDIO_DETAILS, false);//传递的数据，是否是音频详情页面
		intview();//初始化控件
		Listening();//绑定控件事件
		requestNeedPermissions();//获取手机录音和获取文件存储权限
	}

	private void intview() {
		buttonRecord = (ImageButton) findViewById(R.id.buttonRecord);
		image_upload = (ImageView) findViewById(R.id.image_upload);
		image_back = (ImageView) findViewById(R.id.image_back);
		mListViewRecords = (ListView) findViewById(R.id.listRecords);
		record_title = (TextView) findViewById(R.id.record_title);
		mListViewRecords.setEmptyView(findViewById(R.id.layoutRecordEmptyTip));//设置默认空白页面
		// The flag is cleared again in onDestroy, so the alternate title applies only to the
		// instance opened while it was set.
		String openrecord = SharedPreferencesUtil.getString(RecordingActivity.this, "openloadRecord", "");
		if (openrecord.equals("openloadRecord")) {//从其他页面跳转过来的数据
			record_title.setText(R.string.Ac_Recording_name1);
		}else {
			record_title.setText(R.string.Ac_Recording_name);
		}
		mRecordListAdapter = new RecordListAdapter(this,isaudio );//设置表格的适配器
		mRecordListAdapter.setOnSubViewClickListener(mOnSubViewClickListener );//设置集合数据点击事件的回调方法
		mListViewRecords.setAdapter(mRecordListAdapter);//把适配器设置给ListView
		mListViewRecords.setOnItemClickListener(mOnItemClickListener);
		mListViewRecords.setOnItemLongClickListener(mOnItemLongClickListener);
	}

	private void Listening() {
		buttonRecord.setOnClickListener(this);
		image_upload.setOnClickListener(this);
		image_back.setOnClickListener(this);
	}

	/**
	 *	 更多选项的 重命名、删除、上传选择框
	 */
	private void showRecordMenu(File r) {
		new RecordMenuDialog(RecordingActivity.this) {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.layoutUpload:
					showUpload(r);
					break;
				case R.id.layoutDelete:
					showDelete(r);
					break;
				case R.id.layoutRename:
					showRename(r);
					break;
				}
				// The menu closes after any click, including on views matched by none of the
				// cases.
				dismiss();
			}
		}.show();
	}


	private	void showUpload(File r) {
		Intent i = new Intent(RecordingActivity.this, UploadingActivity.class);
		// The file is passed by absolute path under "file", and this screen then finishes rather
		// than staying on the back stack.
		i.putExtra("file", r.getAbsolutePath());
		startActivity(i);
		RecordingActivity.this.finish();
	}
	/**
	 * Same hand-off as showUpload, used when the row's select button is tapped.
	 */
	private	void showUppath(File r) {
		Intent i = new Intent(RecordingActivity.this, UploadingActivity.class);
		i.putExtra("file", r.getAbsolutePath());
		startActivity(i);
		RecordingActivity.this.finish();
	}

	private	void showRename(final File r) {
		new	EditFileNameDialog(RecordingActivity.this, getString(R.string.input_title), FileUtil.eraseSubFix(r.getName())) {
			 @Override
			 protected	void saveFile(String name) {
			 super.saveFile(name);
			 	// The user edits only the base name; the suffix is taken from the old file's name
			 	// and appended again, so the extension is kept.
			 	File	newFile = new	File(r.getParent(),	name + FileUtil.getSubFix(r.getName()));
			 	// Renaming to the same name passes the existence check; a different name that
			 	// already exists fails without renameTo being called, so no file is overwritten.
			 	boolean correct = (newFile.equals(r) || !newFile.exists()) && r.renameTo(newFile);
			 	if	(!correct) {
			 		Toast.makeText(RecordingActivity.this, R.string.rename_fail, Toast.LENGTH_SHORT).show();
			 	}
		 		// The list is reloaded whether or not the rename worked, so it always shows what
		 		// is on disk.
		 		refreshList();
		 	}
		}.show();
	}

	private	void showDelete(final	File r) {
		new	AlertDialog.Builder(RecordingActivity.this) 
			.setTitle(R.string.alert) 
				.setMessage(getString(R.string.confirm_delete)+FileUtil.eraseSubFix(r.getName())) 
					.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override 
						public	void onClick(DialogInterface dialog, int which) { 
							// While the UI is driven by the platform's monkey test tool,
							// confirming does not delete anything.
							if	(ActivityManager.isUserAMonkey()) {
							 	return; 
							} 
							// The button labelled OK is registered as the negative button, and it
							// is the one that deletes; the cancel-labelled positive button has no
							// listener.
							r.delete();
						 	refreshList();
					 	}
					 }) 
					.setPositiveButton(android.R.string.cancel,null)
			 		.create()
		 	.show();
	}
	@Override
	protected	void onStart() {
		super.onStart();
		// Reloading on every start picks up files changed while the screen was not visible.
		refreshList();
	};

	@Override
	protected void onDestroy() {
		SharedPreferencesUtil.putString(RecordingActivity.this, "openloadRecord","");
		super.onDestroy();
	}

	private void requestNeedPermissions() {
		// 检查android.Manifest.permission.WRITE_EXTERNAL_STORAGE与android.Manifest.permission.RECORD_AUDIO权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Only permissions not yet granted are collected, so nothing is requested when both
			// are already held; below API 23 no runtime request is made at all.
			List<String> perms = new ArrayList<String>();

			// Manifest.permission.WRITE_EXTERNAL_STORAGE
			if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)  != PackageManager.PERMISSION_GRANTED) {
				perms.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			// Manifest.permission.RECORD_AUDIO
			if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				perms.add(android.Manifest.permission.RECORD_AUDIO);
			}

			if (perms.size() > 0) {
				String[] p = new String[perms.size()];
				perms.toArray(p);
				requestPermissions(p, 0);
				Log.i(TAG, "requestPermissions:" + p.length);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonRecord :
		{
			showRecordDialog();
			break;
		}
		case R.id.image_back:
			this.finish();//销毁当前页面
			break;
		case R.id.image_upload:
			triggerSortMode();
			break;
		}
	}

	/**
	 * Reads the directory, sorts it in place, and replaces the adapter's data, so callers need no
	 * other step to update the list.
	 */
	private	void refreshList() {
		List<File> files = listRecordFiles();
		files = applyOrder(files);
		mRecordListAdapter.setRecordFileList(files);
	}

	private static final Comparator<File> sIncListComparator = new	Comparator<File>() {
		@Override
		public int compare(File lhs, File rhs) {
			// Long.compare orders by modification time without the overflow risk of subtracting
			// two long values.
			return	Long.compare(lhs.lastModified(), rhs.lastModified());
		}
	};

	private static final Comparator<File> sDecListComparator = new Comparator<File>() {
		@Override
		public int compare(File lhs, File rhs) {
			return	Long.compare(rhs.lastModified(), lhs.lastModified());
		}
	};
	
	/**
	 * Newest files first until the sort toggle is used.
	 */
	private Comparator<File> mSortListComparator = sDecListComparator ;

	private List<File> applyOrder(List<File> files) {
		// A null comparator leaves files in the order listFiles returned them.
		if(mSortListComparator !=	null){
			Collections.sort(files, mSortListComparator);
		}
		return files;
	}

	private	boolean	isIncMode() {
		// Compares by identity, so only the two shared comparator instances count as sort modes.
		return mSortListComparator == sIncListComparator;
	}

	/**
	 * Each tap flips between oldest-first and newest-first, swaps the icon, and reloads the list
	 * in the new order.
	 */
	private	void triggerSortMode() {
		if(isIncMode()){
			image_upload.setImageResource(R.mipmap.list_daoxu);
			mSortListComparator = sDecListComparator;
		}else{
			image_upload.setImageResource(R.mipmap.list_zhengxu);
			mSortListComparator = sIncListComparator;
		}
		refreshList();
	}

	private	List<File> listRecordFiles() {
		List<File> files = new ArrayList<File>();
		File dir = new	File(Config.getInstance(this));
		File[] list = dir.listFiles(	new	FilenameFilter() {
		 @Override
			 public	boolean accept(File dir, String filename) {
				 // The file name is lowercased before the check, so upper-case names still match
				 // as long as the configured suffix is itself lower case.
				 if (filename.toLowerCase().endsWith(Config.mSubFix)) {
					 return	true;
				 }
				return	false;
		 	}
		});
		// listFiles returns null when the directory is missing or cannot be read; the method then
		// yields an empty list, and the list shows its empty view.
		if	(list != null)	{
			for (File file : list)	{
			 	files.add(file);
		 	}
		}
		return	files;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 申请权限结果回调
		final StringBuilder sb = new StringBuilder();
		// The request code is not checked; each permission is handled by name from its matching
		// grant result.
		for(int i=0; i<permissions.length; i++){
			Log.i(TAG, i + ":" + grantResults[i] + ":" + permissions[i]);
			if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
				// 同意权限
				if(permissions[i].equals( android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ){
					// A scan run before storage access was granted may have found nothing, so the
					// list is reloaded as soon as that permission is granted.
					refreshList();
				}
			} else {
				// 没有必须的权限
				if(permissions[i].equals( android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ){
					sb.append(getText(R.string.record_no_permission_write_sdcard));
					sb.append("\n");
				}
				if(permissions[i].equals( android.Manifest.permission.RECORD_AUDIO) ){
					sb.append(getText(R.string.no_permission_record));
					sb.append("\n");
				}
			}
		}
		// Messages for each denied permission are joined with newlines and followed by the
		// solution hint in one toast.
		if(sb.length() > 0){
			Toast.makeText(this, sb.append(getText(R.string.no_permission_solution)).toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	private void showRecordDialog() {
		new RecordDialog(RecordingActivity.this,isaudio) {//录音页面对话框
			@Override
			protected void onFileListChange(File file) {
				super.onFileListChange(file);
				// Called by the dialog when its recording changes the set of files, so the new
				// recording shows up in the list.
				refreshList();
			}
		}.show();
	}


	/**
	 * 获取虚拟键高度
	 */
	public int getVirtualBarHeigh(Context context) {
		int vh = 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			// Real height includes the navigation bar while getHeight excludes it; for example, a
			// 2340 px real height with 2208 px usable gives 132.
			vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vh;
	}

	/**
	 * 判断底部虚拟导航栏键是否显示
	 */
	public static boolean checkNavigationBarShow(Context context, Window window) {
		boolean showNavigationBar = false;
		Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		defaultDisplay.getRealSize(point); //包含通知栏及弹出键盘在内的屏幕高度.
		// 获取decorView
		View decorView = window.getDecorView();
		// 获取屏幕的方向
		int orientation = context.getResources().getConfiguration().orientation;
		// 2 is Configuration.ORIENTATION_LANDSCAPE, where the bar usually sits at the side, so
		// widths are compared instead of heights.
		if (2 == orientation) {
			// 横屏时比较内容区域宽度与屏幕宽度
			View contentView = decorView.findViewById(android.R.id.content);
			// The content view's width is 0 until layout has run, so this test is only meaningful
			// after the first layout pass.
			showNavigationBar = point.x != contentView.getWidth();
		} else {
	        Rect rects = new Rect();
	        // 执行这个方法可以获得屏幕的可视区域大小，意思就是去除了状态栏、虚拟键等空间，能显示应用程序内部的区域大小
	        decorView.getWindowVisibleDisplayFrame(rects);
	        // In portrait the bar is taken as shown when the visible frame stops short of the real
	        // screen height.
	        showNavigationBar = rects.bottom != point.y;
		}
		return showNavigationBar;
	}

	@Override
	public void onGlobalLayout() {
	}
}
