/*
 * Shows a full-screen bottom popup of reading options: font size, when images load by network
 * type, night mode and a report entry. The constructor inflates the layout and preselects each
 * radio group, taking font size from a settings call and image mode from shared preferences. It
 * then blurs the host window as a background and attaches the listeners. Font and night-mode
 * choices go back to the caller through two callback interfaces, while the image mode is written
 * straight to preferences. Set the callbacks before calling showPopWdByLocation, since the font
 * listener calls its callback without a null check.
 */
package com.mivetia.bratania.view.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.BrataniaApplication;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.mode.system.Setting;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSGetCurrent;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.web_view.H5YPActivity;

/**
 * The passed Context must be an Activity, because the constructor casts it and later uses it for
 * the window, the content root and startActivity.
 */
public class PopWdMoreAction extends PopupWindow implements View.OnClickListener {
	public static final int POPWD_PATTERN_NEWS = 1;
	public static final int POPWD_PATTERN_ATLAS = 2;

	private View mMenuView, topView, typeFace_Title;

	private Activity activity;
	private Context context;
	private View showParentView;
	/**
	 * Created on the constructing thread, so blur results that arrive on another thread are posted
	 * back to that thread's looper.
	 */
	Handler handler = new Handler();

	private View nightMask;
	private ImageView btn_cancel;// 关闭按钮
	private DayNightSwitchListener dayNightSwitchListener;// 夜间模式切换监听
	private RadioGroup more_group, net_Work;// 字体大小的RadioGroup和网络的RadioGroup
	private RadioButton font_small, font_center, font_big;// 大中小字体
	private RadioButton all_NetWork, only_Wifi, no_Load;// 三种显示图片模式
	private CheckedTextView night_pattern;// 夜间开关
	private View report;// 举报
	private FontSizeCallBack fontSizeCallBack;// 更改后UI改变的回调

	private static final int LOAD_IMAGES_ONLY_WIFI = 1;// 只在wifi网络下显示图片
	private static final int LOAD_IMAGES_3G = 2;// 无论wifi网络，还是2G/3G网络都显示图片就选这个
	private static final int LOAD_IMAGES_NO_LOAD = 3;// 各种网络都不显示图片

	/**
	 * Holds the font size read from settings and is later overwritten by the font listener before
	 * being passed to the callback. It stays 2 if the settings read fails.
	 */
	private int FontSizeType = 2;// 字体大小保存
	private int browserPatterm = 2;// 浏览器显示图片默认设置为2G/3G
	private String reportTitle = null;// 举报的标题
	private String reportId = null;// 举报的id
	private int reportType = 3;// 举报类型

	public PopWdMoreAction(Context context, int pattern) {
		super(context);
		this.context = context;
		this.activity = (Activity) context;
		initPopWdShareDialogNew(context, pattern);
	}

	// 夜间模式切换回调
	public interface DayNightSwitchListener {
		void switchListener(boolean isClosed);
	}

	// 更改字体后，对界面进行改变的回调
	public interface FontSizeCallBack {
		void getFontType(int FontSizeType);
	}

	public FontSizeCallBack getFontSizeCallBack() {
		return fontSizeCallBack;
	}

	public void setDayNightSwitchLinstern(DayNightSwitchListener listener) {
		this.dayNightSwitchListener = listener;
	}

	public void setFontSizeCallBack(FontSizeCallBack fontSizeCallBack) {
		this.fontSizeCallBack = fontSizeCallBack;
	}

	/**
	 * Only the id is used when building the report request. The title is stored but never read in
	 * this class.
	 */
	public void setReportParams(String id, String title) {
		this.reportId = id;
		this.reportTitle = title;
		LogUtil.debug("jubao--id-" + id);
	}

	/**
	 * report is assigned during construction, so this is valid any time after the constructor
	 * returns.
	 */
	public void hideReportButton() {
		report.setVisibility(View.GONE);
	}

	private void initPopWdShareDialogNew(final Context context, int pattern) {

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popw_alert__news_more, null);

		typeFace_Title = mMenuView.findViewById(R.id.typeface_title);

		// Runs before the remaining views are looked up and depends only on typeFace_Title.
		// Patterns other than the two constants leave its layout visibility unchanged.
		settingPopWdView(pattern);

		topView = mMenuView.findViewById(R.id.pop_layout);
		nightMask = mMenuView.findViewById(R.id.nightMask);
		btn_cancel = (ImageView) mMenuView.findViewById(R.id.btn_cancel);
		more_group = (RadioGroup) mMenuView.findViewById(R.id.more_group);

		font_small = (RadioButton) mMenuView.findViewById(R.id.font_small);
		font_center = (RadioButton) mMenuView.findViewById(R.id.font_center);
		font_big = (RadioButton) mMenuView.findViewById(R.id.font_big);
		net_Work = (RadioGroup) mMenuView
				.findViewById(R.id.setting_browser);
		all_NetWork = (RadioButton) mMenuView.findViewById(R.id.all_network);
		only_Wifi = (RadioButton) mMenuView.findViewById(R.id.only_wifi);
		no_Load = (RadioButton) mMenuView.findViewById(R.id.no_load);

		report = mMenuView.findViewById(R.id.report);
		night_pattern = (CheckedTextView) mMenuView
				.findViewById(R.id.night_pattern);

		// These preselect the buttons before any change listener is attached, so restoring the
		// saved state fires no callback and does not rewrite preferences.
		initFontSize();// 初始化字体大小
		initBrowserPattern();// 初始化浏览器显示图片模式
		night_pattern.setChecked(BrataniaApplication.getInstance().isNightMode());

		// 底层activity内容模糊处理
		BitmapUtil.blurViewBitmap(activity.getWindow().getDecorView(),
				new BitmapUtil.BlurViewListener() {
					// The blur finishes asynchronously, so the background may appear after the
					// popup is already showing. The bitmap is released in the dismiss listener.
					@Override
					public void onBlured(final Bitmap bitmap) {
						// 用runnable将操作放在主线程中
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 设置模糊背景。
								mMenuView.setBackgroundDrawable(new BitmapDrawable(
										bitmap));
							}
						});
					}
				});

		// Listeners are attached only after initFontSize and initBrowserPattern have run, which
		// keeps those initial setChecked calls silent.
		btn_cancel.setOnClickListener(this);
		report.setOnClickListener(this);
		night_pattern.setOnClickListener(this);
		more_group.setOnCheckedChangeListener(fontSizeListener);
		net_Work.setOnCheckedChangeListener(browserPatternListener);

		// 设置菜单视图
		this.setContentView(mMenuView);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 设置弹出窗体的半透明背景
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// 获得底层Activity的跟布局对象
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		// The popup is anchored to the first child of the activity's content frame, so that child
		// must exist when the popup is built.
		showParentView = root.getChildAt(0); // 得到activity根布局的第一个元素

		// 通过触摸位置来处理点击事件
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 内容布局
				View menuView = mMenuView.findViewById(ResUtil.getViewId(
						context, "pop_layout"));
				// Closes the popup only on ACTION_UP above the content panel's top edge. For
				// example, with the panel top at 600 px, a release at y = 400 dismisses it and one
				// at y = 700 does not. The listener returns true, so it consumes every touch on
				// the root view.
				int top = menuView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 关闭时释放模糊背景图
		setOnDismissListener(new OnDismissListener() {
			// Pairs with the blur started in initPopWdShareDialogNew, so each dismissal frees the
			// bitmap that was set as the background.
			@Override
			public void onDismiss() {
				BitmapUtil.releaseViewBlurBitmap();
			}
		});
	}

	/**
	 * 不同界面设置不同的样式
	 */
	private void settingPopWdView(int pattern) {
		// 文章界面
		if (pattern == POPWD_PATTERN_NEWS) {
			typeFace_Title.setVisibility(View.VISIBLE);
		} else if (pattern == POPWD_PATTERN_ATLAS) {// 图集界面
			typeFace_Title.setVisibility(View.GONE);
		}

	}

	// 初始化设置字体大小RadioButton
	private void initFontSize() {
		// Runs the settings query synchronously on the calling thread. Any failure is logged and
		// leaves FontSizeType at its prior value, and values outside 1 to 3 leave every font
		// button unchecked.
		SettingBSGetCurrent settingBsGetCurrent = new SettingBSGetCurrent(
				context);
		try {
			FontSizeType = ((Setting) settingBsGetCurrent.syncExecute())
					.getNewsDetailTextSize();
		} catch (Exception e) {
			LogUtil.error("Get fontSize fault", e);
		}

		switch (FontSizeType) {
		case 1:
			font_small.setChecked(true);
			break;
		case 2:
			font_center.setChecked(true);
			break;
		case 3:
			font_big.setChecked(true);
			break;
		default:
			break;
		}

	}

	// 初始化浏览器显示图片模式
	private void initBrowserPattern() {
		// Reads preferences once per branch. An unknown stored value falls through to the else and
		// selects all_NetWork, the same as the 3G default.
		if (getShowImageState() == LOAD_IMAGES_3G) {
			all_NetWork.setChecked(true);
		} else if (getShowImageState() == LOAD_IMAGES_ONLY_WIFI) {
			only_Wifi.setChecked(true);
		} else if (getShowImageState() == LOAD_IMAGES_NO_LOAD) {
			no_Load.setChecked(true);
		} else {
			all_NetWork.setChecked(true);
		}

	}

	public void showPopWdByLocation() {
		Animation animation = AnimationUtils.loadAnimation(context,
				ResUtil.getAnimationId(context, "push_bottom_in"));
		// The slide-in animation is started on the content panel just before the window is shown,
		// so it plays as the popup appears.
		topView.startAnimation(animation);
		showAtLocation(showParentView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int viewid = v.getId();

		switch (viewid) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.report:
			dismiss();
			Intent intent = new Intent(activity, H5YPActivity.class);
			// Encodes a JSON string containing reportId and a fixed type of 3. If setReportParams
			// was not called, reportId concatenates as "null".
			intent.putExtra("id", DescPassUtils
					.encode("{\"id\":\"" + reportId + "\", \"type\":\"3\"} "));
			intent.putExtra("url", "Report");
			activity.startActivity(intent);
			break;
		case R.id.night_pattern:
			// The checked state is toggled by hand because a CheckedTextView does not toggle
			// itself on click. The listener receives the inverse, so true means night mode was
			// just turned off.
			night_pattern.toggle();
			if (dayNightSwitchListener != null) {
				dayNightSwitchListener.switchListener(!night_pattern.isChecked());
			}
			break;
		default:
			break;
		}
	}

	// 根据夜间开关状态切换遮罩
	public void switchBrowse() {
		// A checked switch hides the mask and an unchecked one shows it. Callers run this after
		// their own night-mode change so the popup matches.
		if (night_pattern.isChecked()) {
			LogUtil.debug("popwdMore :  1");
			nightMask.setVisibility(View.GONE);
		} else {
			LogUtil.debug("popwdMore :  2");
			nightMask.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 字体大小的回调监听
	 */
	private RadioGroup.OnCheckedChangeListener fontSizeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.font_big:
				FontSizeType = 2;
				break;
			case R.id.font_center:
				FontSizeType = 1;
				break;
			case R.id.font_small:
				FontSizeType = 3;
				break;
			default:
				break;
			}

			// 字体大小的回调监听
			fontSizeCallBack.getFontType(FontSizeType);

		}
	};

	/**
	 * 网络中显示图片（WebView）的改变
	 */
	private RadioGroup.OnCheckedChangeListener browserPatternListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each branch persists the choice right away, so initBrowserPattern reads it back the
			// next time a popup is built. An id not listed leaves both the preference and the
			// field unchanged.
			switch (checkedId) {
			case R.id.all_network:// 3G以上网络都显示
				setShowImageState(LOAD_IMAGES_3G);
				browserPatterm = LOAD_IMAGES_3G;
				LogUtil.debug("net-----show image 3g");
				break;
			case R.id.only_wifi:// 只有wifi下显示
				setShowImageState(LOAD_IMAGES_ONLY_WIFI);
				browserPatterm = LOAD_IMAGES_ONLY_WIFI;
				LogUtil.debug("net-----show image only wifi");
				break;
			case R.id.no_load:// 都不显示
				setShowImageState(LOAD_IMAGES_NO_LOAD);
				browserPatterm = LOAD_IMAGES_NO_LOAD;
				LogUtil.debug("net-----show image no load");
				break;
			}
		}
	};

	// 显示图片的状态存储
	public void setShowImageState(int showImageState) {
		// Uses the same preference file and key as getShowImageState. commit writes synchronously
		// on the calling thread.
		SharedPreferences sp = context.getSharedPreferences("ShowImageState",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("show_image_state", showImageState);
		editor.commit();
	}

	// 获取显示图片的状态,第二个参数是获取的默认值，如果没有存储过就用默认值
	public int getShowImageState() {
		SharedPreferences sp = context.getSharedPreferences("ShowImageState",
				Context.MODE_PRIVATE);
		// Returns LOAD_IMAGES_3G when nothing has been stored yet, which makes all_NetWork the
		// first-run selection.
		return sp.getInt("show_image_state", LOAD_IMAGES_3G);
	}

	public void setReportType(int rpType) {
		this.reportType = rpType;
	}
}
