/*
 * Lists the recording files in one directory as a sortable list and lets the user record, play,
 * rename, delete, upload or pick a file. onCreateMainView reads the launch mode from the intent,
 * wires the views and asks for storage and microphone permissions, and onStart, permission grants
 * and every dialog that changes files call refreshList to rebuild the list. The picked file then
 * leaves in one of two ways: with the isaudio flag and a non-empty id it is sent by a GetBSReadAdd
 * service call, and otherwise its path goes back to the caller as the activity result. The
 * mSortListComparator field, switched by the sort button, sets the order of each rebuilt list.
 */
package com.mivetia.bratania.view.recording;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audioadd.GetBSReadAdd;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.MediaUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.recording.adapter.RecordListAdapter;
import com.mivetia.bratania.view.recording.dialog.AudioPlayerDialog;
import com.mivetia.bratania.view.recording.dialog.EditFileNameDialog;
import com.mivetia.bratania.view.recording.dialog.RecordDialog;
import com.mivetia.bratania.view.recording.dialog.RecordMenuDialog;
import com.mivetia.bratania.view.recording.util.FileUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RecordActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener , OnPlayerEventListener{

    private static final String TAG = "RecordActivity";
    /**
     * Intent extra key read as a boolean in onCreateMainView; when true, picking a file uploads it
     * instead of returning its path.
     */
    public static final String AUDIO_DETAILS = "audio_details";
    private ListView mListViewRecords;// 录音文件列表
    private ImageButton buttonRecord;// 录音按钮
    private ImageView image_upload;// 排序按钮
    private ImageView image_back;// 返回按钮
    private RecordListAdapter mRecordListAdapter;//列表展示适配器
    /**
     * Launch mode from AUDIO_DETAILS; it picks the title, is passed to the adapter and record
     * dialog, and routes the buttonSelected action.
     */
    private boolean isaudio = false;
    /**
     * Formats a file's last-modified time as two-digit year, month and day for the upload call; it
     * is static, so all instances share it.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd");
    /**
     * Target id from the launching intent; an upload is only started when it is non-null and
     * non-empty.
     */
    private String id = "";
    private LinearLayout linear_record;
    private TextView record_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
	protected String getScreenName() {
		return getString(R.string.Ac_Recording_name);
	}
    
    @Override
	protected void onCreateMainView() {
		setContentView(R.layout.activity_recording);
		// Stores the navigation bar height computed from the real and usable display heights.
		linearheight = getVirtualBarHeigh(RecordActivity.this);
		overridePendingTransition(R.anim.star, R.anim.stop);
		Intent intent = getIntent();
		// Defaults to false, so a plain launch returns the chosen path rather than uploading.
		isaudio = IntentObjectPool.getBooleanExtra(intent, AUDIO_DETAILS,false);
		id = intent.getStringExtra("id");
		// 初始化控件
		intview();
		// 设置控件监听
		Listening();

		// Asks for missing permissions at once; onResume asks again on every return to the
		// foreground.
		requestNeedPermissions();
	}

	private void intview() {
		buttonRecord = (ImageButton) findViewById(R.id.buttonRecord);
		image_upload = (ImageView) findViewById(R.id.image_upload);
		image_back = (ImageView) findViewById(R.id.image_back);
		mListViewRecords = (ListView) findViewById(R.id.listRecords);
		record_title = (TextView) findViewById(R.id.record_title);
		// The empty-tip layout is shown by the ListView whenever the adapter has no files, for
		// example before storage permission is granted.
		mListViewRecords.setEmptyView(findViewById(R.id.layoutRecordEmptyTip));
		// A stored "openloadRecord" value takes priority over isaudio for the title; onDestroy
		// clears it so the next launch falls back to the isaudio choice.
		if(SharedPreferencesUtil.getString(RecordActivity.this, "openloadRecord", "").equals("openloadRecord")){
    		record_title.setText("選擇音頻");
    	}else{
    		if (isaudio) {
    			record_title.setText("發佈延伸閱讀");
    		} else {
    			record_title.setText("錄音");
    		}
    	}
		mRecordListAdapter = new RecordListAdapter(this,isaudio);
		mRecordListAdapter.setOnSubViewClickListener(mOnSubViewClickListener);
		mListViewRecords.setAdapter(mRecordListAdapter);
		mListViewRecords.setOnItemClickListener(mOnItemClickListener);
		mListViewRecords.setOnItemLongClickListener(mOnItemLongClickListener);
		
	}

	private void Listening() {
		buttonRecord.setOnClickListener(this);
		image_upload.setOnClickListener(this);
		image_back.setOnClickListener(this);

	}

	

    /**
     * Returns false, so a long press is not consumed and does nothing beyond default handling.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            return false;
        }
    };

    /**
     * A tap on a row plays that file in an AudioPlayerDialog.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            File file = mRecordListAdapter.getItem(position);
            AudioPlayerDialog dialog = new AudioPlayerDialog(RecordActivity.this, file);
            dialog.show();
        }
    };

    private RecordListAdapter.OnSubViewClickListener mOnSubViewClickListener = new RecordListAdapter.OnSubViewClickListener() {

        @Override
        public void onSubButtonClick(final File file, View subVew) {
            switch (subVew.getId()) {
            case R.id.buttonMore:
                showRecordMenu(file);
                break;

            case R.id.buttonSelected:
            	if (isaudio) {
            		// Without an id nothing happens and no progress dialog is shown.
            		if(id!=null&&id.length()>0){
            			showProgressDialog(getString(R.string.please_wait_text), false);
            			updateaudio_audio(file,id);
            		}
            		
				} else {
					showUppath(file);
				}
                
                break;
            default:
                break;

            }
        }
    };
    
    /**
     * Builds a GetBSReadAdd request from the file: the name without its suffix as title, the
     * modified date, and the duration read by MediaUtil and formatted by TimeUtil. The label lists
     * are empty, several text fields are empty strings, and a File built from an empty path fills
     * one file argument while the picked file fills the other. The service runs asynchronously,
     * and both handlers dismiss loadDialog.
     */
    private void updateaudio_audio(File file,String id) {
    	ArrayList<String> mLabelList = new ArrayList<String>();
    	ArrayList<String> mLabelListID = new ArrayList<String>();
        final String mTitle_audio=FileUtil.eraseSubFix(file.getName());
        String mTime = sSimpleDateFormat.format(new Date(file.lastModified()));
		String length = TimeUtil.msToString(MediaUtil.getDuration(file
				.getAbsolutePath()));
		File audioFile=new File("");
		GetBSReadAdd add = new GetBSReadAdd(this, mTitle_audio,"", mTime, length, "",audioFile,file, id, mLabelList,mLabelListID,"","");
        add.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, final Object result) {
            	// The result is checked only after a 3000 ms delay; a result of 100 counts as
            	// success and closes the activity, while any other Integer shows a failure toast
            	// and keeps the screen open.
            	new Handler().postDelayed(new Runnable() {
                    public void run() {
                    	if ((Integer)result == 100) {
                    		showToastMessage("上传成功");
                    		loadDialog.dismiss();
                    		finish();
						}else {
							showToastMessage("上传失败");
							loadDialog.dismiss();
						}
                    }
                }, 3000);
            }
        });
        add.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception excption) {
            	// On a fault the exception message is appended to the failure toast and the
            	// activity stays open.
            	showToastMessage("上传失败"+excption.getMessage());
            	loadDialog.dismiss();
            }
        });
        add.asyncExecute();
	}
	private void showRecordMenu(final File file) {
        // The menu subclass routes each option by view id and dismisses itself after any click,
        // including ids it does not handle.
        RecordMenuDialog menu = new RecordMenuDialog(this) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                case R.id.layoutDelete:
                    showDelete(file);
                    break;

                case R.id.layoutRename:
                    showRename(file);
                    break;

                case R.id.layoutUpload:
                    showUpload(file);
                    break;

                default:
                    break;
                }
                dismiss();
            }
        };
        menu.show();
    }

    private void showUpload(File file) {
    	// Hands the absolute path to UploadingActivity under the "file" key and closes this
    	// screen, so returning from the upload does not come back here.
    	Intent intent = new Intent(this,UploadingActivity.class);
		intent.putExtra("file", file.getAbsolutePath());
		startActivity(intent);
		finish();
    }
    
    /**
     * Returns the path under the "files" key with RESULT_OK, for a caller that started this
     * activity for a result.
     */
    private void showUppath(File file){
    	Bundle bd =new Bundle();
    	bd.putString("files", file.getAbsolutePath());
    	Intent it = new Intent();
    	it.putExtras(bd);
    	setResult(RESULT_OK, it);
    	finish();
    	
    }

    /**
     * 重命名
     */
    private void showRename(final File file) {
        final EditFileNameDialog dialog = new EditFileNameDialog(this, getString(R.string.input_title),
                FileUtil.eraseSubFix(file.getName())) {

            @Override
            protected void saveFile(String name) {
                super.saveFile(name);
                // Keeps the original suffix: renaming "a" plus suffix to input "b" gives "b" plus
                // the same suffix in the same directory.
                File saveFile = new File(file.getParent(), name + FileUtil.getSubFix(file.getName()));
                // Rename is only tried when the target is the same file or does not exist yet, so
                // another recording with that name is never overwritten; a clash or a failed
                // renameTo both show rename_fail.
                boolean success = (saveFile.equals(file) || !saveFile.exists()) && file.renameTo(saveFile);
                if (!success) {
                    Toast.makeText(RecordActivity.this, R.string.rename_fail, Toast.LENGTH_SHORT).show();
                }

                // The list is rebuilt whether or not the rename worked, so the rows match the disk
                // either way.
                refreshList();
            }
        };
        dialog.show();
    }

    /**
     * 删除
     */
    private void showDelete(final File file) {
        DialogInterface.OnClickListener cl = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Skips deletion while a UI exercise tool drives the device, so automated taps
                // cannot remove recordings.
                if (ActivityManager.isUserAMonkey()) {
                    return;
                }
                file.delete();
                refreshList();
            }
        };
        // The delete listener is attached to the negative button, which carries the OK label; the
        // positive button, labelled cancel, only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.alert)
                .setMessage(getString(R.string.confirm_delete) + FileUtil.eraseSubFix(file.getName()))
                .setNegativeButton(android.R.string.ok, cl).setPositiveButton(android.R.string.cancel, null).create()
                .show();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// Rebuilds the list each time the screen becomes visible, picking up files recorded or
    	// changed elsewhere.
    	refreshList();
    }
    @Override
    protected void onDestroy() {
    	// Clears the title flag that intview reads.
    	SharedPreferencesUtil.putString(RecordActivity.this, "openloadRecord", "");
    	super.onDestroy();
    }

    /**
     * 请求权限
     */
    private void requestNeedPermissions() {
        // 先判断有没有权限 ，没有就在这里进行权限的申请
        int sdkVersion = Build.VERSION.SDK_INT;
        // Runtime permissions only exist from API 23; on older versions the manifest grant is
        // enough and nothing is requested.
        if (sdkVersion >= 23) {
            List<String> needPermissions = new ArrayList<String>();
            int requestCount = 0;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestCount++;

            }

            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.RECORD_AUDIO);
                requestCount++;
            }

            if (needPermissions.size() > 0) {
                // requestCount always equals needPermissions.size(), so the array is filled
                // exactly, e.g. two entries when both permissions are missing.
                String[] mResultPermission = new String[requestCount];
                needPermissions.toArray(mResultPermission);
                requestPermissions(mResultPermission, 0);
                Log.i(TAG, "requestPermissions:" + requestCount);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.buttonRecord:
            showRecordDialog();
            break;

        case R.id.image_back:
            finish();
            break;

        case R.id.image_upload:
            // The sort button toggles between oldest-first and newest-first order.
            triggerSortMode();
            break;

        default:
            break;
        }
    }

    /**
     * Ascending by last-modified time, so the oldest file comes first.
     */
    private static final Comparator<File> sIncListComparator = new Comparator<File>() {
        @Override
        public int compare(File o1, File o2) {
            return Long.compare(o1.lastModified(), o2.lastModified());
        }
    };

    /**
     * Arguments swapped, so the newest file comes first.
     */
    private static final Comparator<File> sDecListComparator = new Comparator<File>() {
        @Override
        public int compare(File o1, File o2) {
            return Long.compare(o2.lastModified(), o1.lastModified());
        }
    };

    /**
     * The list starts newest-first; triggerSortMode swaps between the two static comparators.
     */
    private Comparator<File> mSortListComparator = sDecListComparator;

    private void refreshList() {
        mRecordListAdapter.setRecordFileList(applyOrder(listRecordFiles()));
    }

    private List<File> applyOrder(List<File> fileList) {
        // A null comparator keeps the order that listFiles returned.
        if (mSortListComparator != null) {
            Collections.sort(fileList, mSortListComparator);
        }
        return fileList;
    }

    private boolean isIncMode() {
        // Compares by identity, which works because only the two static comparator instances are
        // ever assigned.
        return mSortListComparator == sIncListComparator;
    }

    private void triggerSortMode() {
        // The icon is set to the order being switched to, then the list is rebuilt in that order.
        if (isIncMode()) {
        	image_upload.setImageResource(R.mipmap.list_daoxu);
            mSortListComparator = sDecListComparator;

        } else {
        	image_upload.setImageResource(R.mipmap.list_zhengxu);
            mSortListComparator = sIncListComparator;
        }
        refreshList();
    }

    private List<File> listRecordFiles() {
        List<File> fileList = new ArrayList<File>();

        // Scans the directory path returned by Config.getInstance(this), not its subdirectories.
        File rootDir = new File(Config.getInstance(this));
        File[] fs = rootDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                // The name is lowercased before the suffix check, so a match holds regardless of
                // the file name's case.
                if (filename.toLowerCase().endsWith(Config.mSubFix)) {
                    return true;
                }
                return false;
            }
        });

        // listFiles returns null when the directory is missing or unreadable, for example without
        // storage permission; that case gives an empty list.
        if (fs != null) {
            for (File f : fs) {
                fileList.add(f);
            }
        }

        return fileList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestNeedPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        StringBuilder permissionTips = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {

            Log.i(TAG, i + ":" + grantResults[i] + ":" + permissions[i]);

            // Each denied permission adds its own line of explanation, and the solution text is
            // added once at the end.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionTips.append(getText(R.string.record_no_permission_write_sdcard));
                    permissionTips.append("\n");
                }

                if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                    permissionTips.append(getText(R.string.no_permission_record));
                    permissionTips.append("\n");
                }

            } else {
                // Once storage access is granted the files can be read, so the list is rebuilt at
                // once instead of waiting for onStart.
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    refreshList();
                }
            }
        }

        if (permissionTips.length() > 0) {
            permissionTips.append(getText(R.string.no_permission_solution));
            Toast.makeText(this, permissionTips.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    private void showRecordDialog() {
        // After the record dialog reports a new or changed file, the list is rebuilt so it
        // appears.
        RecordDialog recordDialog = new RecordDialog(this,isaudio) {

            @Override
            protected void onFileListChange(File file) {
                super.onFileListChange(file);
                refreshList();
            }

        };
        recordDialog.show();
    }
	/**
	 * The player callbacks from OnPlayerEventListener have empty bodies here; playback runs in
	 * AudioPlayerDialog.
	 */
	@Override
	public void onPublish(int progress) {
		
	}
	@Override
	public void onChange(AudioNews audio) {
		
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
	private int linearheight;
	/**
	 * Gets the full screen height through getRealMetrics by reflection and subtracts the usable
	 * height, which leaves the navigation bar height: a real height of 1920 and a usable height of
	 * 1794 give 126. If reflection fails, vh stays 0.
	 */
	public int getVirtualBarHeigh(Context context) {
	      int vh = 0;
	      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	      Display display = windowManager.getDefaultDisplay();
	      DisplayMetrics dm = new DisplayMetrics();
	      try {
	          @SuppressWarnings("rawtypes")
	          Class c = Class.forName("android.view.Display");
	          @SuppressWarnings("unchecked")
	          Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
	          method.invoke(display, dm);
	          vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
	      } catch (Exception e) {
	          e.printStackTrace();
	      }
	      return vh;
	  }
	
	/**
	 * Reports whether a navigation bar takes up screen space by comparing the real display size
	 * with the space the window has.
	 */
	public  static boolean checkNavigationBarShow(Context context,
	                                                       Window window){
	        boolean show;
	        Display display = window.getWindowManager().getDefaultDisplay();
	        Point realSize = new Point();
	        display.getRealSize(realSize);
	        View decorView = window.getDecorView();
	        if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
	          View contentView =decorView.findViewById(android.R.id.content);
	            // In landscape the bar sits at the side, so a content view narrower than the real
	            // width, e.g. 1794 against 1920, means it is shown.
	            if (realSize.x != contentView.getWidth()){
	                show  = true;
	            }else{
	                show = false;
	            }
	        } else {
	            Rect rect = new Rect();
	            decorView.getWindowVisibleDisplayFrame(rect);
	            // In portrait the bottom of the visible frame is compared with the real height; a
	            // value below the real height means the bar takes space at the bottom.
	            int statusBarHeight= rect.bottom;
	            if(statusBarHeight!=realSize.y){
	            	show = true;
	            }
	            else{
	            	show = false;
	            }
	        }

	        return show;
	    }

	/**
	 * The global-layout callback has an empty body.
	 */
	@Override
	public void onGlobalLayout() {
	}
	@Override
	public void onBufferingUpdate(int percent) {
		
	}
	@Override
	public void onMusicListUpdate() {
		
	}
	@Override
	public void onCompletionListener() {
		
	}
}
