/*
 * Runs the shop screen: a five-tab bottom bar (home, cart, orders, terms, settings) whose tabs
 * swap fragments inside contentLayout and reshape the title bar. Menu data is first read from a
 * local cache and then always requested from the server, whether or not the cache read succeeds.
 * The server result redraws the screen only when its version differs from the cached one, and is
 * then written back to the cache. Menu cities drive the city label and are kept in shared
 * preferences. EventBus messages from browser pages add a header button that forwards taps to the
 * current tab's page, and a notification supplies the callback that receives the search screen's
 * result.
 */
package com.mivetia.bratania.view.outlink.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.bratania.AllCityInfo;
import com.mivetia.bratania.core.mode.bratania.CheckCityInfoVersion;
import com.mivetia.bratania.core.mode.bratania.YPLocationInfo;
import com.mivetia.bratania.core.mode.shopping.CityMenu;
import com.mivetia.bratania.core.mode.shopping.ShoppingMenuResult;
import com.mivetia.bratania.core.mode.shopping.biz.ShoppingMenuBSGet;
import com.mivetia.bratania.core.mode.shopping.biz.ShoppingMenuBSLoad;
import com.mivetia.bratania.core.mode.shopping.biz.ShoppingMenuBSSave;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.plugin.AppPlugin;
import com.mivetia.bratania.utils.MessageBean;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.login.BindingPhoneActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;
import com.mivetia.bratania.view.outlink.fragment.ShoppingBrowserFragment;
import com.mivetia.bratania.view.outlink.fragment.ShoppingIndexFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Title bar modes used by setTitleBar: the home header, a plain centred title, and a title
	 * with a masked user name under it.
	 */
	private static final int MODE_SINGLE_TITLE = 0;
	private static final int MODE_DOUBLE_ITLE = 1;
	private static final int MODE_DOUBLE_ITL = 2;

	/**
	 * Intent extra keys read in initData and passed on to the server request as the app id and
	 * URL.
	 */
	public static final String APP_ID = "app_id";
	public static final String URL = "url";

	LinearLayout indexLayout;
	LinearLayout cartLayout;
	LinearLayout orderLayout;
	LinearLayout clauseLayout;
	LinearLayout settingLayout;
	LinearLayout call_up;
	LinearLayout select_location;
	ImageView indexBtn;
	ImageView cartBtn;
	ImageView orderBtn;
	ImageView clauseBtn;
	ImageView settingBtn;
	ImageView image_contact;
	ImageView img_editor;
	TextView indexTV;
	TextView cartTV;
	TextView orderTV;
	TextView clauseTV;
	TextView settingTV;
	TextView mainTitle;
	TextView tv_customer;
	TextView subTitle;
	LinearLayout ll_home_title;
	LinearLayout ll_title;
	TextView city_name;
	ImageView backBtn;
	TextView tv_call;
	ImageView iv_logo;

	/**
	 * Both arrays are filled in initBottom in tab order (0 home to 4 settings), and setCurrentTab
	 * indexes them with that same order.
	 */
	private TextView[] titleTV = null;
	private ImageView[] imgBtn = null;
	/**
	 * Slot 0 starts empty and is filled with the menu title from the cache or the server before
	 * the home tab is opened.
	 */
	private String[] titleStr = new String[] {"", "購物車", "訂單", "條款規則", "設置" };
	private ShoppingIndexFragment indexFragment;
	private ShoppingBrowserFragment cartFragment; //购物车
	private ShoppingBrowserFragment orderFragment; //订单
	private ShoppingBrowserFragment clauseFragment; //条款
	private ShoppingBrowserFragment settingFragment; //设置

	/**
	 * Created at field initialisation; the same manager backs every tab transaction and
	 * hideAllFragment.
	 */
	private FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * Page URLs by position: 0 cart, 1 orders, 2 settings, 3 terms; this is not the tab order, so
	 * check onClick before reordering.
	 */
	private List<String> urlList = new ArrayList<>();
	private String appid;
	private String url;
	private ShoppingMenuResult serviceResult;
	/**
	 * Version of the cached menu; stays null when the cache has nothing, and because
	 * String.equals(null) is false, any server result then counts as new.
	 */
	private String version;
	private String search;
	private List<CityMenu> menuList = new ArrayList<>();
	/**
	 * Numeric id of the chosen city, handed to the home fragment when the location button is
	 * tapped.
	 */
	private int cityid;
	/**
	 * Set only by processNotifications and used in onActivityResult to return the search screen's
	 * parameters.
	 */
	private AppPlugin.HookObject hookObject;
	boolean openOnHome = false; //是否作为主页没有返回键
	private boolean isfund;
	/**
	 * Tab currently shown; onResume picks the title bar mode from it and the header buttons pick
	 * the target page from it.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy so onEvent stops receiving messages once the
		// activity is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.shopping_main_activity);
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white),true);
		// Views must be bound before initData, because initData hides the title bar and starts the
		// cache load whose callbacks write into these views.
		initComp();
		initData();
	}

	@Override
	protected String getScreenName() {
		return "新版商城首页";
	}

	void initComp() {
		hideNavigationBar(false);
		hideToolBar(false);
		initBottom();
	}

	private void initData() {
		// When true the title bar is hidden and onKeyDown swallows key presses, so the screen has
		// no way back.
		openOnHome = IntentObjectPool.getBooleanExtra(getIntent(), "hide_navigation", false);
		if (this.openOnHome) {
			findViewById(R.id.titleBarLayout).setVisibility(View.GONE);
		}
		appid = IntentObjectPool.getStringExtra(getIntent(), APP_ID);
		url = IntentObjectPool.getStringExtra(getIntent(), URL);

		// Starts the chain: cache load first, then the server load from inside its callbacks.
		loadDataFromCache();
	}


	private void initBottom() {
		indexLayout = (LinearLayout)findViewById(R.id.indexLayout);
		cartLayout = (LinearLayout)findViewById(R.id.cartLayout);
		orderLayout = (LinearLayout)findViewById(R.id.orderLayout);
		clauseLayout = (LinearLayout)findViewById(R.id.clauseLayout);
		settingLayout = (LinearLayout)findViewById(R.id.settingLayout);
		call_up = (LinearLayout)findViewById(R.id.call_up);
		select_location = (LinearLayout)findViewById(R.id.select_location);

		indexBtn = (ImageView)findViewById(R.id.indexBtn);
		cartBtn = (ImageView)findViewById(R.id.cartBtn);
		orderBtn = (ImageView)findViewById(R.id.orderBtn);
		clauseBtn = (ImageView)findViewById(R.id.clauseBtn);
		settingBtn = (ImageView)findViewById(R.id.settingBtn);
		image_contact = (ImageView)findViewById(R.id.image_contact);
		img_editor = (ImageView)findViewById(R.id.img_editor);

		indexTV = (TextView)findViewById(R.id.indexTV);
		cartTV = (TextView)findViewById(R.id.cartTV);
		orderTV = (TextView)findViewById(R.id.orderTV);
		clauseTV = (TextView)findViewById(R.id.clauseTV);
		settingTV = (TextView)findViewById(R.id.settingTV);

		mainTitle = (TextView)findViewById(R.id.mainTitle);
		tv_customer = (TextView)findViewById(R.id.tv_customer);
		subTitle = (TextView)findViewById(R.id.subTitle);
		ll_home_title = (LinearLayout)findViewById(R.id.ll_home_title);
		ll_title = (LinearLayout)findViewById(R.id.ll_title);
		city_name = (TextView)findViewById(R.id.city_name);
		backBtn = (ImageView)findViewById(R.id.backBtn);
		tv_call = (TextView)findViewById(R.id.tv_call);
		iv_logo = (ImageView)findViewById(R.id.iv_logo);

		// Order here must match titleStr and the tab numbers passed to setCurrentTab.
		titleTV = new TextView[] {indexTV, cartTV, orderTV, clauseTV, settingTV};
		imgBtn = new ImageView[] {indexBtn, cartBtn, orderBtn, clauseBtn, settingBtn};

		indexLayout.setOnClickListener(this);
		cartLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		clauseLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		call_up.setOnClickListener(this);
		select_location.setOnClickListener(this);

		// The back arrow finishes the activity directly, separate from the tab click handling in
		// onClick.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void loadDataFromServer() {
		// Runs asynchronously; the handlers below run when the request completes and touch views,
		// so it is only started after initBottom.
		ShoppingMenuBSGet service = new ShoppingMenuBSGet(context, appid, url);
		service.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				hideTipMessage();
				serviceResult = (ShoppingMenuResult)result;
				// Skips all redrawing when the server sends the same version already shown from
				// the cache, so cached content stays as is.
				if (!serviceResult.getVersion().equals(version)) {
					menuList = serviceResult.getMenuList();
					String currentcity = SharedPreferencesUtil.getString(ShoppingMainActivity.this, "cityname", "");
					String savedCityId = SharedPreferencesUtil.getString(ShoppingMainActivity.this, "cityid", "");
					// A saved city name takes priority; otherwise the first menu city is used, so
					// the menu list must not be empty on this path.
					if (!currentcity.equals("")) {
						city_name.setText(currentcity);
						cityid = Integer.parseInt(savedCityId);
					} else {
						city_name.setText(menuList.get(0).getName());
						cityid = Integer.parseInt(menuList.get(0).getId());
					}
					urlList = serviceResult.getUrlList();
					titleStr[0] = serviceResult.getTitle();
					// Simulates a tap on the home tab so the index fragment receives the new menu
					// list through onClick.
					indexLayout.performClick();
					Glide.with(ShoppingMainActivity.this).load(serviceResult.getLogo()).into(iv_logo);
					Glide.with(ShoppingMainActivity.this).load(serviceResult.getTopimgurl()).into(image_contact);
					tv_call.setText(serviceResult.getTopimgvalue());
					if (serviceResult.getShowcity().equals("1")) {
						select_location.setVisibility(View.VISIBLE);
					} else {
						select_location.setVisibility(View.GONE);
					}
					Log.i("serviceResultGlide", serviceResult.getTopimgvalue() + "===" + serviceResult.getTopimgurl());
					// After the fallback above, the application's current city overrides the label
					// if that id exists in the menu.
					setCurrentCity(NMApplicationContext.getInstance().getCityId());
					// Stores the new result so the next launch shows it from the cache; version is
					// not updated here.
					saveMenuData(serviceResult);
					try {
						// Loads the logo again with an error image so a failed download shows the
						// app icon instead.
						Glide.with(context).load(serviceResult.getLogo()).error(R.mipmap.app_icon).into(iv_logo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		service.setOnFaultHandler(new Service.OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception exception) {
				LogUtil.error("loadDataFromServer", exception);
				showToastMessage(getString(R.string.loading_fault));
				hideTipMessage();
			}
		});
		service.asyncExecute();
	}

	/**
	 * Linear search of menuList by id; on a match it updates the label, stores name, id and the
	 * city's oriparam under "cityname", "cityid" and "citylist", and sets cityid. With no match,
	 * or an empty list, nothing changes.
	 */
	public void setCurrentCity(String newCityId) {
		for (CityMenu city : menuList) {
			if (city.getId().equals(newCityId)) {
				city_name.setText(city.getName());
				SharedPreferencesUtil.putString(this, "cityname", city.getName());
				SharedPreferencesUtil.putString(this, "cityid", city.getId());
				cityid = Integer.parseInt(city.getId());
				String cityOriparam = city.getOriparam();

				SharedPreferencesUtil.putString(this, "citylist", cityOriparam);
				Log.i("setCurrentCity1", cityOriparam);
				// Stops at the first match, so with duplicate ids the earliest entry wins.
				break;
			}
		}
	}

	/**
	 * Fire-and-forget save: both outcomes are only logged and nothing on screen depends on it.
	 */
	private void saveMenuData(ShoppingMenuResult menuResult) {
		ShoppingMenuBSSave service = new ShoppingMenuBSSave(context, menuResult);
		service.setOnSuccessHandler(new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object result) {
				LogUtil.debug("saveMenuData success");

			}
		});
		service.setOnFaultHandler(new Service.OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception exception) {
				LogUtil.error("saveMenuData ", exception);
			}
		});
		service.asyncExecute();
	}

	private void loadDataFromCache() {
		// The tip shown here is hidden by the success handler or by the server request's handlers,
		// since the fault path goes on to the server load.
		showLoadingNewDataTipMessage();
		ShoppingMenuBSLoad service = new ShoppingMenuBSLoad(context);
		service.setOnSuccessHandler(new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object result) {
				hideTipMessage();
				// A null result means no cache yet; the screen is left blank until the server
				// answers.
				if (result != null) {
					serviceResult = (ShoppingMenuResult)result;
					// Remembered so loadDataFromServer can tell whether the server has anything
					// newer.
					version = serviceResult.getVersion();
					menuList = serviceResult.getMenuList();
					String currentcity = SharedPreferencesUtil.getString(ShoppingMainActivity.this, "cityname", "");
					String savedCityId = SharedPreferencesUtil.getString(ShoppingMainActivity.this, "cityid", "");
					if (!currentcity.equals("")) {
						city_name.setText(currentcity);
						cityid = Integer.parseInt(savedCityId);
					} else {
						city_name.setText(menuList.get(0).getName());
						cityid = Integer.parseInt(menuList.get(0).getId());
					}

					urlList = serviceResult.getUrlList();
					Glide.with(ShoppingMainActivity.this).load(serviceResult.getLogo()).into(iv_logo);
					Glide.with(ShoppingMainActivity.this).load(serviceResult.getTopimgurl()).into(image_contact);
					tv_call.setText(serviceResult.getTopimgvalue());
					if (serviceResult.getShowcity().equals("1")) {
						select_location.setVisibility(View.VISIBLE);
					} else {
						select_location.setVisibility(View.GONE);
					}
					Log.i("serviceResultGlide", serviceResult.getTopimgvalue() + "===" + serviceResult.getTopimgurl());
					titleStr[0] = serviceResult.getTitle();
					// Search page URL later opened by setStart; only this cache path sets it.
					search = serviceResult.getSearch();
					// City choice on the cache path: the saved id first, otherwise the city
					// CheckCityInfoVersion reports as current, if its list loads.
					if (!savedCityId.equals("")) {
						setCurrentCity(savedCityId);
					} else {
						CheckCityInfoVersion checkCityInfoVersion = new CheckCityInfoVersion(ShoppingMainActivity.this);
						AllCityInfo cityList = checkCityInfoVersion.loadCities();
						if (cityList != null) {
							YPLocationInfo currentCity = cityList.getCurrentCityInfo();
							setCurrentCity(currentCity.getId());
						}
					}
					indexLayout.performClick();
				}
				// Called whether or not the cache had data, so the server is always asked after
				// the cache.
				loadDataFromServer();
			}
		});
		service.setOnFaultHandler(new Service.OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception exection) {
				LogUtil.error("loadDataFromCache error,", exection);
				// A failed cache read still goes on to the server so the screen can fill.
				loadDataFromServer();
			}
		});
		service.asyncExecute();
	}

	/**
	 * Shows either the home header (ll_home_title) or the plain title row (ll_title). Only
	 * MODE_DOUBLE_ITLE with a logged-in user whose user name is longer than six characters
	 * produces a subtitle, which switches the title to a two-line layout.
	 */
	private void setTitleBar(int mode, String title) {
		String userTitle = null;
		switch (mode) {
			case MODE_SINGLE_TITLE:
				ll_home_title.setVisibility(View.VISIBLE);
				ll_title.setVisibility(View.GONE);
				break;
			case MODE_DOUBLE_ITL:
				ll_home_title.setVisibility(View.GONE);
				ll_title.setVisibility(View.VISIBLE);
				break;
			case MODE_DOUBLE_ITLE:
				User currentUser = NMApplicationContext.getInstance().getCurrentUser();
				if (currentUser != null) {
					// In this mode the passed title is replaced by the user's second name.
					title = currentUser.getSecondName();
					String phoneNumber = currentUser.getUserName();
					//用星号遮盖用户名的前6位
					if (phoneNumber.length() > 6) {
						// Example: user name "13800138000" gives first six "138001", and replace
						// turns it into "******38000" for the subtitle.
						String deletePartPhoneNumber = phoneNumber.substring(0, 6);

						userTitle = phoneNumber.replace(deletePartPhoneNumber, "******");
					} else {
						// Short names leave userTitle empty, so the single-line layout below is
						// used.
						userTitle = "";
					}
				}
				ll_home_title.setVisibility(View.GONE);
				ll_title.setVisibility(View.VISIBLE);
				break;
			default:
				// An unknown mode clears the title and leaves both header rows as they were.
				title = null;
				break;
		}

		// Two-line layout: 15dip bold title pinned to the bottom with the masked name under it.
		if (!StringUtil.isNullOrEmpty(userTitle)) {
			if (mode == MODE_SINGLE_TITLE) {
				mainTitle.setVisibility(View.GONE);
			} else {
				mainTitle.setVisibility(View.VISIBLE);
			}

			mainTitle.setText(title);
			mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mainTitle.getPaint().setFakeBoldText(true);
			mainTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			subTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setText(userTitle);

		} else {
			if (mode == MODE_SINGLE_TITLE) {
				mainTitle.setVisibility(View.GONE);
			} else {
				mainTitle.setVisibility(View.VISIBLE);
			}
			subTitle.setVisibility(View.GONE);
			mainTitle.setText(title);
			mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
			mainTitle.getPaint().setFakeBoldText(false);
			mainTitle.setGravity(Gravity.CENTER);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the activity's own handling for every key,
		// back included, when opened as the home screen.
		if (this.openOnHome)
			return false;
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		FragmentTransaction transaction;
		// Each tab case resets header state, marks the tab, hides every fragment in its own
		// transaction, then adds or shows its fragment in a second one.
		switch (v.getId()) {
			case R.id.indexLayout:
				tv_customer.setVisibility(View.GONE);
				img_editor.setVisibility(View.GONE);
				setScreenName("商城-首页");
				setTitleBar(MODE_SINGLE_TITLE, titleStr[0]);
				setCurrentTab(0);
				hideAllFragment();
				transaction = fragmentManager.beginTransaction();
				// The home fragment is made once; later visits only refresh its menu list, which
				// keeps it current after a server update.
				if (indexFragment == null) {
					indexFragment = new ShoppingIndexFragment();
					indexFragment.setMenuList(menuList);
					transaction.add(R.id.contentLayout, indexFragment);
				} else {
					indexFragment.setMenuList(menuList);
					transaction.show(indexFragment);
				}
				transaction.commitAllowingStateLoss();
				break;
			case R.id.cartLayout:
				// Cart and orders need a user with a server id; a user without a user name is sent
				// to phone binding, and no user to login.
				if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(
						NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
					if (NMApplicationContext.getInstance().getCurrentUser().getUserName().equals("")) {
						startActivity(new Intent(this, BindingPhoneActivity.class));
					} else {
						setScreenName("商城-购物车");
						setTitleBar(MODE_DOUBLE_ITL, titleStr[1]);
						setCurrentTab(1);
						hideAllFragment();
						transaction = fragmentManager.beginTransaction();
						// The cart fragment is created again on every visit and replaces the previous
						// one, while the other tabs reuse their fragment once made.
						if (cartFragment != null) {
							transaction.remove(cartFragment);
						}
						cartFragment = new ShoppingBrowserFragment();
						// Without any URL the fragment is added with none set.
						if (urlList.size() > 0) {
							cartFragment.setUrl(urlList.get(0));
						}
						transaction.add(R.id.contentLayout, cartFragment);
						transaction.commit();
					}

				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			case R.id.img_editor:
			case R.id.tv_customer:
				// Reached through the header buttons that onEvent wires up while a browser page is
				// shown, and acts on the page of the current tab.
				ShoppingBrowserFragment currentFragment = index == 1 ? cartFragment : index == 2 ? orderFragment
						: index == 3 ? clauseFragment : index == 4 ? settingFragment : null;
				if (currentFragment != null) {
					currentFragment.rightButtonAction();
				}
				break;
			case R.id.orderLayout:
				if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(
						NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
					if (NMApplicationContext.getInstance().getCurrentUser().getUserName().equals("")) {
						startActivity(new Intent(this, BindingPhoneActivity.class));
					} else {
						tv_customer.setVisibility(View.GONE);
						img_editor.setVisibility(View.GONE);
						setScreenName("商城-订单");
						setTitleBar(MODE_DOUBLE_ITL, titleStr[2]);
						setCurrentTab(2);
						hideAllFragment();
						transaction = fragmentManager.beginTransaction();
						if (orderFragment == null) {
							orderFragment = new ShoppingBrowserFragment();
							// Orders use urlList position 1; the URL is set only when the fragment
							// is first made, so later server URLs do not reach an existing
							// fragment.
							if (urlList.size() > 1) {
								orderFragment.setUrl(urlList.get(1));
							}
							transaction.add(R.id.contentLayout, orderFragment);
						} else {
							transaction.show(orderFragment);
						}
						transaction.commit();
					}

				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			case R.id.clauseLayout:
				tv_customer.setVisibility(View.GONE);
				img_editor.setVisibility(View.GONE);
				setScreenName("商城-条款");
				setTitleBar(MODE_DOUBLE_ITL, titleStr[3]);
				setCurrentTab(3);

				hideAllFragment();
				transaction = fragmentManager.beginTransaction();
				if (clauseFragment == null) {
					clauseFragment = new ShoppingBrowserFragment();
					// Terms use urlList position 3, so a list with fewer than four entries leaves
					// this page without a URL.
					if (urlList.size() > 3) {
						clauseFragment.setUrl(urlList.get(3));
					}
					transaction.add(R.id.contentLayout, clauseFragment);
				} else {
					transaction.show(clauseFragment);
				}
				transaction.commit();
				break;
			case R.id.settingLayout:
				tv_customer.setVisibility(View.GONE);
				img_editor.setVisibility(View.GONE);
				setScreenName("商城-设置");
				setTitleBar(MODE_DOUBLE_ITLE, titleStr[4]);
				setCurrentTab(4);
				hideAllFragment();
				transaction = fragmentManager.beginTransaction();
				if (settingFragment == null) {
					settingFragment = new ShoppingBrowserFragment();
					// Pull-from-start is turned off only for the settings page.
					settingFragment.setCanPullFromStart(false);
					// Settings use urlList position 2.
					if (urlList.size() > 2) {
						settingFragment.setUrl(urlList.get(2));
					}
					transaction.add(R.id.contentLayout, settingFragment);
				} else {
					transaction.show(settingFragment);
				}
				transaction.commit();

				break;
			case R.id.select_location:
				if (indexFragment != null) {
					// Passes the current numeric city id; does nothing until the home tab has been
					// opened once.
					indexFragment.swichCity(cityid);
				}
				break;
			case R.id.call_up:
				// Ignored until a menu result exists, since the contact settings come from it.
				if (serviceResult == null) {
					break;
				}
				// Type "1" means a phone number: a confirm dialog is shown before calling; any
				// other type sends an email to the same value.
				if (serviceResult.getTopimgtype().equals("1")) {
					showAlertDialog();
				} else {
					Intent data = new Intent();
					data.setAction(Intent.ACTION_SEND);
					data.setType("plain/text");
					data.putExtra(Intent.EXTRA_EMAIL, new String[] {serviceResult.getTopimgvalue()});
					startActivity(data);
				}
				break;
			default:
				break;
		}
	}



	/**
	 * Stores the index, then colours tab i red and selects its icon while the other four return to
	 * the normal colour; i must be 0 to 4.
	 */
	private void setCurrentTab(int i) {
		index = i;
		for (int j = 0; j < 5; j++) {
			if (j == i) {
				titleTV[j].setTextColor(getResources().getColor(R.color.red));
				imgBtn[j].setSelected(true);
			} else {
				titleTV[j].setTextColor(getResources().getColor(R.color.shopping_bottom_title));
				imgBtn[j].setSelected(false);
			}
		}
	}

	/**
	 * Commits on its own, before the caller's transaction adds or shows the chosen fragment.
	 */
	private void hideAllFragment() {

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (indexFragment != null) {
			transaction.hide(indexFragment);

		}
		if (cartFragment != null) {
			transaction.hide(cartFragment);

		}
		if (orderFragment != null) {
			transaction.hide(orderFragment);
		}
		if (clauseFragment != null) {
			transaction.hide(clauseFragment);

		}
		if (settingFragment != null) {
			transaction.hide(settingFragment);

		}
		transaction.commitAllowingStateLoss();

	}

	/**
	 * Opens the search page with the URL from the cached menu; request code 407 is matched in
	 * onActivityResult.
	 */
	public void setStart() {
		Intent intent = new Intent(context, ShoppingDetailActivity.class);
		IntentObjectPool.putStringExtra(intent, "url", search);
		IntentObjectPool.putStringExtra(intent, "title", "搜索");
		IntentObjectPool.putStringExtra(intent, "btn_icon", "");
		IntentObjectPool.putStringExtra(intent, "btn_word", "");
		IntentObjectPool.putStringExtra(intent, "need_refresh", "");
		startActivityForResult(intent, 407);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result carrying extras stores its "result" value under "scacode",
		// whatever the request code.
		if (resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String scanResult = bundle.getString("result");
				SharedPreferencesUtil.putString(this, "scacode", scanResult);
			}
		}
		// Search results come back here and are passed to the callback received through
		// processNotifications.
		if (requestCode == 407 && data != null) {
			String string = IntentObjectPool.getStringExtra(data, "params");
			hookObject.getContext().success(string);
		}
	}

	@Override
	protected String[] observeNotifications() {
		return new String[] {"com.mivetia.bratania.notification.CALLBACK_CONTEXT"};
	}

	@Override
	protected void processNotifications(String name, Object obj) {
		if (name.equals("com.mivetia.bratania.notification.CALLBACK_CONTEXT")) {
			this.hookObject = (AppPlugin.HookObject)obj;
		}
	}

	@Override
	protected void onResume() {
		// Restores the title bar after returning from other screens; tab 4 gets the plain mode
		// here, so the masked name appears only after the settings tab is clicked again.
		super.onResume();
		if (index == 0) {
			setTitleBar(MODE_SINGLE_TITLE, titleStr[index]);
		} else {
			setTitleBar(MODE_DOUBLE_ITL, titleStr[index]);
		}

	}

	/**
	 * 创建对话框
	 */
	public void showAlertDialog() {
		// Stored in the dialog field so the button listeners below can dismiss it.
		dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setCanceledOnTouchOutside(false);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(p);

		View view = getLayoutInflater().inflate(R.layout.call_dialog, null);
		view.findViewById(R.id.tv_title).setVisibility(View.GONE);
		view.findViewById(R.id.pop_layout).setBackgroundColor(Color.WHITE);
		TextView numberTextView = (TextView)view.findViewById(R.id.tv_call_dialog);
		// The number shown is topimgvalue, the same text placed in tv_call.
		numberTextView.setText(serviceResult.getTopimgvalue());

		view.findViewById(R.id.cancel_btu).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.call_btu).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dismisses first, then dials.
				callBtn();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	private void callBtn() {
		Intent intent = new Intent();
		// Dashes are removed: "400-123-4567" becomes "tel:4001234567".
		Uri data = Uri.parse("tel:" + tv_call.getText().toString().replace("-", ""));
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(data);
		// ACTION_CALL dials without a confirmation screen; any exception from starting it is
		// logged and shown as an invalid-number toast.
		try {
			context.startActivity(intent);
		} catch (Exception ex) {
			LogUtil.error("Can't call", ex);
			((BaseActivity)context).showToastMessage(R.string.call_phone_invalid);
		}
	}

	/**
	 * Runs on the main thread because it changes views. An icon takes priority over words; when
	 * both are empty nothing changes and the last button stays.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageBean messageBean) {
		if (!StringUtil.isNullOrEmpty(messageBean.btn_icon)) {
			ImageLoader.getInstance().displayImage(messageBean.btn_icon, img_editor);
			img_editor.setVisibility(View.VISIBLE);
			tv_customer.setVisibility(View.GONE);
			img_editor.setOnClickListener(this);
		} else if (!StringUtil.isNullOrEmpty(messageBean.btn_words)) {
			tv_customer.setVisibility(View.VISIBLE);
			img_editor.setVisibility(View.GONE);
			tv_customer.setText(messageBean.btn_words);
			if (!StringUtil.isNullOrEmpty(messageBean.btn_color)) {
				// Colour is "r,g,b" converted through Tool.getInt, so "255,0,0" yields
				// Color.rgb(255, 0, 0).
				String[] split = messageBean.btn_color.split(",");
				int color = Color.rgb(Tool.getInt(split[0]), Tool.getInt(split[1]), Tool.getInt(split[2]));
				tv_customer.setTextColor(color);
			} else {
				tv_customer.setTextColor(getResources().getColor(R.color.black));
			}
			// Both header buttons route to onClick, which hands the tap to the current tab's page.
			tv_customer.setOnClickListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after super.onDestroy so no more events arrive for a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
