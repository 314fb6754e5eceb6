/*
 * Shows the list of cities and lets the user switch the active one. Setup builds the views and
 * adapter, fills citiesInfo from JSON cached through LitePalManager, restores the saved row, then
 * always asks LocationBSCheck for a fresh list, which replaces the cache only when its JSON
 * differs. citiesInfo backs the adapter and is swapped by the request callbacks, while
 * city_position holds the saved row. Confirming another row writes the chosen id, name and
 * position, sends the local broadcast android.intent.action.MEDICAL_BROADCAST and closes the
 * screen. A global-layout listener, live between onResume and onPause, toggles the floating view
 * by navigation-bar visibility.
 */
package com.mivetia.bratania.view.audio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.location.biz.LocationBSCheck;
import com.mivetia.bratania.core.mode.bratania.AllCityInfo;
import com.mivetia.bratania.core.mode.bratania.CheckCityInfoVersion;
import com.mivetia.bratania.core.mode.bratania.YPLocationInfo;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.firststart.FirstStartActivity;
import com.mivetia.bratania.view.firststart.StartupActivity;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.widget.FloatWindowView;

import java.util.ArrayList;

import org.puremvc.java.patterns.facade.Facade;

/**
 * 城市切换 相关类
 */
public class AllChannelActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
	private ListView cityListview;
	private CityInfoAdapter cityAdapter;
	/**
	 * getCityInfo sets both ids to the stored current city, or to the first listed city when none
	 * is marked current; toCityId is overwritten when a new city is confirmed.
	 */
	private String fromCityId = "";
	private String toCityName, toCityId;
	/**
	 * Row index read from the "currentPosition" preference; tapping this row closes the screen
	 * without asking, any other row opens the confirmation dialog.
	 */
	private int city_position;
	private RelativeLayout ll_all;
	public static int currentChannelPos = -1;
	/**
	 * Backing list of the adapter; it starts empty and is replaced as a whole by the cache load
	 * and the request callbacks, never edited in place.
	 */
	private ArrayList<YPLocationInfo> citiesInfo = new ArrayList<YPLocationInfo>();
	/**
	 * Cached list JSON as read at start; the server answer is compared with it to decide whether
	 * the list and its storage need updating.
	 */
	String LocationData = "";

	@Override
	protected void onCreateMainView() {
		setContentView(R.layout.all_channel_activity);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_bg), true);
		// initView must run before initData, because initData sets the adapter on the ListView
		// that initView looks up; the cache load below needs that adapter for LocationBSCheck.
		initView();
		initShow();
		initData();
		// An empty string means nothing is cached, so the list stays empty until the server
		// answers, and the request shows the loading dialog meanwhile.
		LocationData = LitePalManager.YPLocationInfoFind();
		if (LocationData.length() > 0){
			citiesInfo = new Gson().fromJson(LocationData,
					new TypeToken<ArrayList<YPLocationInfo>>() {}.getType());
			LocationBSCheck();

		}
		// Runs even when the cache filled the list, so a stale cache is refreshed without showing
		// the loading dialog.
		getCityListFromServer();
	}

	/**
	 * The floating view is always created, but is attached to the decor view only when context is
	 * none of the six listed activity types.
	 */
	protected void initShow(){
		floatWindowView = new FloatWindowView(this);
		if (context instanceof VideoActivity || context instanceof FirstStartActivity || context instanceof StartupActivity
				|| context instanceof MainActivity || context instanceof LoginActivity || context instanceof WebBrowserActivity){

		}else {
			ViewGroup mRootView =
					(ViewGroup) getWindow().getDecorView();
			mRootView.addView(floatWindowView);
		}
	}

	@Override
	public void onGlobalLayout() {
		if (checkNavigationBarShow(this, getWindow())) {
			floatWindowView.showlinrear();
		} else {
			floatWindowView.chowlinrear();
		}
	}

	@Override
	protected String getScreenName() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Adding here and removing in onPause keeps one registration while visible and none while
		// paused, so layout passes toggle the floating view only on screen.
		ll_all.getViewTreeObserver().addOnGlobalLayoutListener(
				this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ll_all.getViewTreeObserver().removeOnGlobalLayoutListener(
				this);
	}

	/**
	 * Compares the display's real size with the space the app gets. Orientation 2 is
	 * Configuration.ORIENTATION_LANDSCAPE. In portrait, a real height of 2340 with a visible frame
	 * ending at 2214 gives true; a frame ending at 2340 gives false.
	 */
	public static boolean checkNavigationBarShow(Context context, Window window) {

		boolean show;
		Display display = window.getWindowManager().getDefaultDisplay();
		Point realSize = new Point();
		display.getRealSize(realSize);
		View decorView = window.getDecorView();
		int orientation =
				context.getResources().getConfiguration().orientation;
		// landscape: compare widths, otherwise compare the visible frame bottom with the real screen height
		if (2 == orientation) {
			View contentView =
					decorView.findViewById(android.R.id.content);
			show = (realSize.x != contentView.getWidth());
		} else {
			Rect rect =
					new Rect();
			decorView.getWindowVisibleDisplayFrame(rect);
			show = (rect.bottom != realSize.y);
		}
		return show;
	}

	/**
	 * Creates the adapter before anything can call notifyDataSetChanged on it, then sets the
	 * starting city ids through getCityInfo.
	 */
	private void initData() {
		cityAdapter =  new CityInfoAdapter();
		cityListview.setAdapter(cityAdapter);
		getCityInfo();
	}

	/**
	 * The local citiesInfo shadows the field. With stored data it takes the current city or else
	 * the first entry, so the list needs at least one entry. Without data it starts
	 * getCurrentCityInfo and reads the store again right away; if that still finds nothing it
	 * returns a fixed literal and leaves the ids unchanged.
	 */
	private String getCityInfo() {
		AllCityInfo citiesInfo =
				new CheckCityInfoVersion(context).loadCities();
		if (citiesInfo != null) {
			YPLocationInfo currentCityInfo = citiesInfo.getCurrentCityInfo();
			if (currentCityInfo != null) {
				fromCityId =
						currentCityInfo.getId();
				toCityId =
						currentCityInfo.getId();
				return currentCityInfo.getZhName();
			} else {
				fromCityId =
						citiesInfo.getAllCityInfoList().get(0).getId();
				toCityId =
						citiesInfo.getAllCityInfoList().get(0).getId();
				return citiesInfo.getAllCityInfoList().get(0).getZhName();
			}
		} else {
			getCurrentCityInfo(0, 0, false);
			citiesInfo =
					new CheckCityInfoVersion(context).loadCities();
			if (citiesInfo != null) {
				YPLocationInfo currentCityInfo = citiesInfo.getCurrentCityInfo();
				if (currentCityInfo != null) {
					fromCityId =
							currentCityInfo.getId();
					toCityId =
							currentCityInfo.getId();
					return currentCityInfo.getZhName();
				} else {
					fromCityId =
							citiesInfo.getAllCityInfoList().get(0).getId();
					toCityId =
							citiesInfo.getAllCityInfoList().get(0).getId();
					return citiesInfo.getAllCityInfoList().get(0).getZhName();
				}
			} else {
				return "\u6d1b\u6749\u78ef";
			}
		}
	}

	/**
	 * The loading dialog appears only while the list is empty. Both handlers close the loading and
	 * progress dialogs first. Only a result of 100 with a current city counts as success; anything
	 * else shows the loading_fault toast.
	 */
	private void getCityListFromServer() {

		if (citiesInfo != null && citiesInfo.size() > 0){

		}else {
			AudioLoadingDialog(getString(R.string.general_loading_up));
		}
		final LocationBSCheck civ = new LocationBSCheck(context);
		final CheckCityInfoVersion locationPro = new CheckCityInfoVersion(context);
		civ.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				AudioLoadingDialogDismiss();
				hideProgressDialog();
				if ((Integer) result == 100) {
					if (civ.getCitiesInfo() != null
							&& civ.getCitiesInfo().getCurrentCityInfo() != null) {
						ArrayList<YPLocationInfo> allCityInfoList = civ.getCitiesInfo().getAllCityInfoList();
						String json = new Gson().toJson(allCityInfoList);
						// Equal JSON means the server list matches the one loaded from the cache,
						// so the save and highlight refresh are skipped.
						if (!LocationData.equals(json)){
							citiesInfo = allCityInfoList;
							String json2 = new Gson().toJson(citiesInfo);
							LitePalManager.YPLocationInfoFind(json2);
							LocationBSCheck();
						}
						// The city set is rewritten only when the stored version differs, but the
						// returned version is saved on every success.
						if (locationPro.getCityInfoVersion() != civ.getRestultVersion()) {
							locationPro.saveCities(civ.getCitiesInfo());
						}
						locationPro.saveCityVersion(civ.getRestultVersion());
					} else {
						showToastMessage(R.string.loading_fault);
					}
				} else {
					showToastMessage(R.string.loading_fault);
				}
			}
		});
		civ.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				AudioLoadingDialogDismiss();
				hideProgressDialog();
				showToastMessage(R.string.loading_fault);
			}
		});
		civ.asyncExecute();
	}
	/**
	 * Shares its name with the LocationBSCheck class, which the new-expressions still refer to.
	 * Reads the saved row (0 when absent) into city_position and the adapter highlight, then
	 * redraws.
	 */
	public void LocationBSCheck(){
		int currentPosition = SharedPreferencesUtil.getInt(this, "currentPosition", 0);
		city_position = currentPosition;
		cityAdapter.setCurrentPosition(currentPosition);
		cityAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests the city list for a position with version 0. On success it replaces the list, saves
	 * its JSON, current city id and version, posts GET_CITY_DONE through the PureMVC Facade, and
	 * shows a progress dialog when showDialog is true. Other answers store version 0; a failure is
	 * only logged.
	 */
	private void getCurrentCityInfo(double lat, double lon, final boolean showDialog) {
		final LocationBSCheck civ = new LocationBSCheck(context);
		civ.setLat(lat);
		civ.setLon(lon);
		final CheckCityInfoVersion locationPro = new CheckCityInfoVersion(context);
		civ.setVersion(0);
		civ.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {

				if ((Integer) result == 100) {
					if (civ.getCitiesInfo() != null
							&& civ.getCitiesInfo().getCurrentCityInfo() != null) {
						citiesInfo = civ.getCitiesInfo().getAllCityInfoList();
						cityAdapter.notifyDataSetChanged();
						String json = new Gson().toJson(citiesInfo);
						LitePalManager.YPLocationInfoFind(json);//数据保存
						if (locationPro.getCityInfoVersion() != civ.getRestultVersion()) {
							locationPro.saveCities(civ.getCitiesInfo());
						}
						if (civ.getCitiesInfo().getCurrentCityInfo() != null) {
							locationPro.saveCityId(civ.getCitiesInfo().getCurrentCityInfo().getId());
							locationPro.saveCityVersion(civ.getRestultVersion());
						} else {
							locationPro.saveCityVersion(0);
						}

						Facade.getInstance().sendNotification("com.mivetia.bratania.notification.GET_CITY_DONE");
						if (showDialog) {
							String alertMsg = getResources().getString(R.string.YP_locate_string);
							showProgressDialog(alertMsg, false);
						}


					} else {
						locationPro.saveCityVersion(0);
					}
				} else {
					locationPro.saveCityVersion(0);
				}
			}
		});
		civ.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				LogUtil.error(">>>>>>>>>> get Location error here", e);
			}
		});
		civ.asyncExecute();
	}

	/**
	 * Each row shows getZhName and getEnName joined by three spaces; the row equal to
	 * currentPosition uses the main color, all others fixed greys.
	 */
	private class CityInfoAdapter extends BaseAdapter {
		public int currentPosition;

		@Override
		public int getCount() {

			return citiesInfo.size();

		}

		@Override
		public Object getItem(int position) {
			return citiesInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is passed; the ViewHolder in the tag
			// saves lookups on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.sort_popupwindow_item, null);
				convertView.setTag(holder);
				holder.title = (TextView) convertView.findViewById(org.litepal.R.id.title);
				holder.divider = (TextView) convertView.findViewById(R.id.divider);
				holder.linear_citylist = (LinearLayout) convertView.findViewById(R.id.linear_citylist);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final YPLocationInfo info = citiesInfo.get(position);
			holder.title.setText(info.getZhName() + "   " + info.getEnName());
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			if (currentPosition == position) {
				holder.title.setTextColor(context.getResources().getColor(R.color.main));
				holder.divider.setBackgroundColor(context.getResources().getColor(R.color.main));
			} else {
				holder.title.setTextColor(Color.parseColor("#323232"));
				holder.divider.setBackgroundColor(Color.parseColor("#dadada"));
			}

			// A new listener is set on each bind, so the captured position and info match the row
			// shown; the check uses city_position, not currentPosition.
			holder.linear_citylist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (city_position != position) {
						showAlertDialog(getString(R.string.YP_change_city_notic) + info.getZhName() + "\u5417?"
								, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Everything is stored before the broadcast is sent and
										// the screen closes; the saved position makes the next
										// opening highlight this row.
										currentPosition = position;
										toCityId = info.getId();
										toCityName = info.getZhName();
										new CheckCityInfoVersion(context).saveCityId(toCityId);
										SharedPreferencesUtil.putString(AllChannelActivity.this, "city_id", toCityId + "");
										SharedPreferencesUtil.putString(AllChannelActivity.this, "city_name", toCityName);
										SharedPreferencesUtil.putInt(AllChannelActivity.this, "currentPosition", position);

										Intent intent = new Intent("android.intent.action.MEDICAL_BROADCAST");
										LocalBroadcastManager.getInstance(AllChannelActivity.this).sendBroadcast(intent);
										finish();
									}
								},null);
					} else {
						finish();
					}
				}
			});
			return convertView;
		}
		public void setCurrentPosition(int currentPosition) {
			this.currentPosition = currentPosition;
		}
		class ViewHolder {
			TextView title, divider;
			LinearLayout linear_citylist;
		}
	}
	/**
	 * Finds the root layout used by the layout listener, the back button, which only closes the
	 * screen, and the city list.
	 */
	private void initView() {
		ll_all = (RelativeLayout) findViewById(R.id.ll_all);
		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		cityListview = (ListView) findViewById(R.id.cityListview);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
