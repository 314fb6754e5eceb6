/*
 * Plays one video and shows its details, playlist, recommendations, ads and social actions. All of
 * this data comes from remote services whose success handlers fill shared fields and update the
 * views. onCreate reads the video id from the intent, and initVideoData then loads the details
 * into mVideoItem and videoid. The details lead to initVideoList, which fetches the playlist into
 * mVideos and finally builds the PlayerView in initVideo and plays the matching entry. The like,
 * collect and follow buttons call services that flip the isSubscription and isfollow flags first
 * set from the details, and onResume reloads the details to keep those views current. A
 * "videodetail" broadcast or setvideo_title switches to another video, and the lifecycle methods
 * pass pause, resume, destroy and rotation to the player and manage a screen wake lock.
 */
package com.mivetia.bratania.view.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.esotericsoftware.minlog.Log;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.Live_interact.Interact;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.service.biz.AdBSGetAll;
import com.mivetia.bratania.core.mode.audio.biz.GetBSdetailRecommend;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddUserFocus;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSDelUserFocus;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.AudioComment;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.mode.video.VideoBarrageMode;
import com.mivetia.bratania.core.mode.video.VideoDetailMode;
import com.mivetia.bratania.core.mode.video.VideoSubtitleMode;
import com.mivetia.bratania.core.mode.video.Videomodel;
import com.mivetia.bratania.core.mode.video.biz.VideoBSListmode;
import com.mivetia.bratania.core.mode.video.biz.VideoBarrageListBSGetAll;
import com.mivetia.bratania.core.mode.video.biz.VideoDetailBSGetAll;
import com.mivetia.bratania.core.mode.video.biz.VideoSubtitleListBSGetAll;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.IntegerUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.view.advertising.AdVideo;
import com.mivetia.bratania.view.advertising.advideo.AdVideoDFPView;
import com.mivetia.bratania.view.audio.adapter.AudioCommentAdapter;
import com.mivetia.bratania.view.audio.widget.IntroductionDialog;
import com.mivetia.bratania.view.audio.widget.ListViewWithNavigation;
import com.mivetia.bratania.view.home.widget.CommentDialog;
import com.mivetia.bratania.view.home.widget.Comment_List_Dialog;
import com.mivetia.bratania.view.home.widget.CommonPopWindow;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.VideoHistoryTableModel;
import com.mivetia.bratania.view.model.smartmodelmanager.SmartManager;
import com.mivetia.bratania.view.video.bean.VideoijkBean;
import com.mivetia.bratania.view.video.listener.OnShowThumbnailListener;
import com.mivetia.bratania.view.video.utils.MediaUtils;
import com.mivetia.bratania.view.video.utils.ShareUtils;
import com.mivetia.bratania.view.video.widget.PlayerView;
import com.mivetia.bratania.view.video.widget.VideoListDialog;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;
import com.mivetia.bratania.widget.AdView2;
import com.mivetia.bratania.widget.BaseNewsItemWidget;
import com.mivetia.bratania.widget.CircleImageView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.cordova.CordovaInterfaceImpl;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own click listener for the toolbar and header views that setListener and
 * initView register, and onClick dispatches on the view id; share icons use the separate inner
 * listener classes at the end.
 */
public class VideoActivity extends PhoneGapBaseActivity implements View.OnClickListener {
	/**
	 * 常量
	 */
	public static final int OPEN_INFORMATION = 1;
	/**
	 * These are type codes, together with OPEN_INFORMATION. The recommended-item click handler
	 * parses a number from each item's json_param, between the scheme prefix and the first slash,
	 * and compares it with these codes to pick which screen to open.
	 */
	public static final int OPEN_ACTIVITY = 5;
	public static final int OPEN_OUTSIDE = 11;
	public static final int OPEN_RADIOLIST = 7;
	public static final int OPEN_AUDIO = 20;
	public static final int OPEN_VIDEO = 21;
	private Context mContext;
	/**
	 * Play sources rebuilt by initVideo from mVideos, one per playlist entry and in the same
	 * order, so an index valid for mVideos also selects the same video in the player.
	 */
	private List<VideoijkBean> list;
	/**
	 * The first video id comes from the launching intent, and a videodetail broadcast can replace
	 * it. The PlayerView constructor receives this id. Later actions such as sharing and history
	 * use videoid, which is taken from the loaded details.
	 */
	private String id = "";

	/**
	 * 自定义view
	 */
	private AudioCommentAdapter audioCommentAdapter;
	private ZLoadingDialog audiodingdialog;
	private RelativeLayout relatnear_width;
	private RelativeLayout linear_comments;
	private LinearLayout video_ad;
	private ImageView public_image;
	private TextView video_title;
	private TextView text_accountname;
	private TextView text_comments;
	private TextView text_videolike;
	private TextView edit_subtitle;
	private TextView editting_play;
	private ProgressBar progress;
	private ImageView video_collection;
	private TextView video_focus;
	private ImageView video_list;
	private ImageView image_share;
	private TextView text_Introduction;
	private ImageView video_like;
	private RelativeLayout rela_givelike;
	private LinearLayout linear_pubic;
	private LinearLayout linear_click;
	private LinearLayout linear_video;
	private ImageView video_share;
	private AdView2 adView;
	private PopupWindow popupWindow;
	private View contentView;
	private List<VideoBarrageMode> barrageList = new ArrayList<>();
	private List<VideoSubtitleMode> subtitleModeList = new ArrayList<>();
	/**
	 * The playlist of the current video, replaced as a whole by initVideoList. It is non-empty
	 * only after that callback, and the same callback creates player.
	 */
	private ArrayList<Videomodel.mvideos> mVideos = new ArrayList<>();
	private VideoListDialog videoListDialog;
	private PlayerView player;
	private VideoDetailMode mVideoItem;
	private Videomodel videomodel;
	/**
	 * Recommended items appended by updatecontent. The list click handler reads entry position -
	 * 1, because the header view occupies list position 0.
	 */
	private ArrayList<ContentsBean.DatasBean> mDatasBeans = new ArrayList<>();
	private ListViewWithNavigation lv_video_news;
	private Interact interact;
	/**
	 * The screen height, measured once in onCreate, which is passed to VideoListDialog so the
	 * dialog can size itself.
	 */
	private int listview_h;
	private CircleImageView comment_image;
	private EditText et_comment;
	/**
	 * Reset to 1 each time initVideoData or initVideoDatas finishes loading details.
	 */
	private int comments = 1;
	/**
	 * True when the current video is collected. It is set from the details and by the collect
	 * service, and addSubscription(String, ImageView) reads it to choose between adding and
	 * deleting.
	 */
	private boolean isSubscription = false;
	/**
	 * True when the uploader is followed. It is set from the details and by the follow service,
	 * and addSubscription() reads it to choose between follow and unfollow.
	 */
	private boolean isfollow = false;
	private View rootView;
	private View mHeadView;
	private ImageView app_video_menu;
	private int REODER_CODE = 1;
	// 评论列表处理
	private AudioComment audioComment;
	/**
	 * Comments from which processNotifications removes every entry whose tid equals the id saved
	 * in shared preferences.
	 */
	private List<AudioComment.CommentDean> mcommentDeans = new ArrayList<AudioComment.CommentDean>();
	private List<AudioComment.CommentDean> addcommentDeans = new ArrayList<AudioComment.CommentDean>();

	/**
	 * 常用变量
	 */
	private BaseNewsItemWidget itemWidget = null;
	private String more_id;
	private SmartManager mSmartManager;
	private String BROADCAST_ACTION = "com.M_xang.broadcast";
	/**
	 * 通用弹框
	 */

	private CommonPopWindow commonPopWindow;
	/**
	 * 设置是否为竖屏
	 */
	private boolean iscreen = true;
	private String url = "";
	/**
	 * The share link, built from the encoded video id once details load. Until then it is null,
	 * and so are videotitle, videodesc and videoicon.
	 */
	private String videourl;
	private String videotitle;
	private String videodesc;
	private String videoicon;
	private String videoid;
	/**
	 * Screen-bright wake lock, created anew by each initVideo call and released on back and
	 * destroy.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Maps web page lifecycle messages to the loading view. A started page shows it, and an error
	 * or a finished page hides it; each of these three returns true. Every other message id goes
	 * to the default handling.
	 */
	private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
		@Override
		public Object onMessage(String id, Object data) {
			if ("onPageStarted".equals(id)) {// 页面开始加载
				VideoActivity.this.showLoadingView();
				return true;
			} else if ("onReceivedError".equals(id)) {
				VideoActivity.this.hideDialog();
				return true;
			} else if ("onPageFinished".equals(id)) {
				VideoActivity.this.hideDialog();
				return true;
			}
			return super.onMessage(id, data);
		}
	};

	/**
	 * Left empty because onCreate inflates the layout and sets the content view itself.
	 */
	@Override
	protected void onCreateMainView() {
	}

	/*声明一个广播*/
	private BroadcastReceiver VideoDetailReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the videodetail action counts. A broadcast whose app_video_menu extra equals
			// "app_video_menu" is ignored. Any other value makes the video extra the new id and
			// reloads barrage, details and subtitles for it.
			if (intent.getAction().equals("videodetail")) {
				if (!intent.getStringExtra("app_video_menu").equals("app_video_menu")) {
					id = intent.getStringExtra("video");
					initBarrage(id);
					initVideoData(id);
					initSubtitle(id);
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears fullscreen so the status bar shows in the portrait detail layout.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		getLayoutInflater();
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_video, null);
		// The screen height comes through the inherited context field cast to BaseActivity; the
		// video list dialog later uses it for sizing.
		listview_h = ((BaseActivity) context).getScreenHeight();
		setContentView(rootView);
		// initView must run first. It reads id from the intent and finds the views that
		// updatecontent, setListener and all the service callbacks use.
		initView(rootView);
		// Requests recommendations for relatedtype "1", the intent id and lanid "2", and shows the
		// loading dialog while they load.
		updatecontent("1", id, "2");
		setListener();
		// The history store is opened before initVideoData is called, because that method's
		// success handler writes the viewed video into mSmartManager.
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(Config.LIST_VIDEO, null);
		mSmartManager = new SmartManager(database);
		initVideoData(id);
		IntentFilter filter = new IntentFilter();
		filter.addAction("videodetail");
		// Registered on context and unregistered in onDestroy, so a videodetail broadcast can
		// switch the video for as long as the activity lives.
		context.registerReceiver(VideoDetailReceiver, filter);
	}
	/**
	 * Fetches a playlist page and finds where the current video sits in it, then builds the player
	 * on that list.
	 */
	private void initVideoList(String uid, String playList_id, String page, String number, String sort) {
		VideoBSListmode videoBSListmode = new VideoBSListmode(context,
				uid, playList_id, page, number, sort);
		videoBSListmode.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				if (data == null) {
					return;
				}
				// The cast expects a Videomodel; getVideos() then becomes the new mVideos.
				videomodel = (Videomodel) data;
				mVideos= (ArrayList) videomodel.getVideos();
				boolean exist = false;
				int p = 0;
				// Searches the list by id for the current video; p stays 0 when the video is not
				// found.
				for (int i = 0; i < mVideos.size(); i++) {
					if (mVideos.get(i).getId().equals(videoid)) {
						p = i;
						exist = true;
						break;
					}
				}
				// A missing current video is prepended from the details, so p = 0 plays it.
				// Example: ids [a, b, c] with videoid b give p = 1. videoid x gives [x, a, b, c]
				// and p = 0.
				if (!exist) {
					Videomodel.mvideos bean = new Videomodel.mvideos();
					bean.setId(mVideoItem.getId()+"");
					bean.setName(mVideoItem.getName());
					bean.setVideo_url(mVideoItem.getVideo_url());
					mVideos.add(0, bean);
				}
				// initVideo creates player, so it must run before play(p), which indexes into the
				// new source list.
				initVideo(mVideoItem, mVideos);
				play(p);
			}
		});
		videoBSListmode.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				// Failures are logged and shown, and the player is not built.
				Log.info("user infor get error", e);
				showExceptionMessage(e);
			}
		});
		videoBSListmode.asyncExecute();
	}

	private void initView(View rootView) {
		Intent intent = getIntent();
		// The intent id is the first video to load. onCreate then passes it to updatecontent and
		// initVideoData.
		id=intent.getStringExtra("id");
		image_share = (ImageView) rootView.findViewById(R.id.image_share);
		lv_video_news = (ListViewWithNavigation) rootView.findViewById(R.id.lv_video_news);
		relatnear_width = (RelativeLayout) rootView.findViewById(R.id.relatnear_width);
		app_video_menu = (ImageView) rootView.findViewById(R.id.app_video_menu);
		video_list = (ImageView) rootView.findViewById(R.id.video_list);
		comment_image = (CircleImageView) rootView.findViewById(R.id.comment_image);
		et_comment = (EditText) rootView.findViewById(R.id.et_comment);
		text_comments = (TextView) rootView.findViewById(R.id.text_comments);
		linear_comments = (RelativeLayout) rootView.findViewById(R.id.linear_comments);
		//禁止长按复制
		et_comment.setLongClickable(false);
		// With no current user, or an empty server id, a tap opens the login screen; otherwise it
		// opens a comment dialog for videoid.
		et_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NMApplicationContext.getInstance().getCurrentUser() == null ||
						StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
					Intent intent = new Intent(VideoActivity.this, LoginActivity.class);
					context.startActivity(intent);
				} else {
					new CommentDialog(context, videoid, "", "", "").show();
				}
			}
		});
		// The avatar is loaded only for a logged-in user, with the same check the click handlers
		// use.
		if (!(NMApplicationContext.getInstance().getCurrentUser() == null ||
				StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId()))) {
			//                    头像处理
			Glide.with(BrataniaApplication.getApp())
					.load(NMApplicationContext.getInstance().getCurrentUser().getImagebigUrl())
					.into(comment_image);
		}
		linear_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NMApplicationContext.getInstance().getCurrentUser() == null ||
						StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
					Intent intent = new Intent(VideoActivity.this, LoginActivity.class);
					context.startActivity(intent);
				} else {
					// The comment list dialog takes the count from mVideoItem, which is set only
					// after the details have loaded.
					new Comment_List_Dialog(VideoActivity.this, videoid, mVideoItem.getComment_count()).show();
				}
			}
		});
		video_list.setOnClickListener(this);
		// Only portrait resizes the player area, to a 16:9 height of the screen width. For
		// example, a 1080 px width gives 1080 * 9 / 16 = 607 px after integer division. In
		// landscape the layout height stays as it is.
		int ori = getResources().getConfiguration().orientation; //获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			WindowManager wm = this.getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int mWidth = dm.widthPixels;
			ViewGroup.LayoutParams videoParams = relatnear_width.getLayoutParams();
			videoParams.height = mWidth * 9 / 16;
			relatnear_width.setLayoutParams(videoParams);
		}
		// The detail layout is added to the list as a header so it scrolls with the list. Its
		// views must therefore be looked up through mHeadView, as initPlayerView does.
		mHeadView = LayoutInflater.from(this).inflate(R.layout.video_deil, null);
		lv_video_news.addHeaderView(mHeadView);
		// The adapter reports no rows, so the list shows only the header. A ListView needs an
		// adapter set before it displays header views.
		lv_video_news.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {  //这里只需要有假数据就可以了
				return 0;
			}
			@Override
			public Object getItem(int position) {
				return null;
			}
			@Override
			public long getItemId(int position) {
				return 0;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}
		});
		// Binds the header views and starts the ad request. It must run before setListener, which
		// attaches click listeners to these same views.
		initPlayerView(mHeadView);
		lv_video_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, which has no recommended item behind it.
				if (position < 1) {
					return;
				}
				String json_param = mDatasBeans.get(position - 1).getJson_param();

				//解析json_param
				if (json_param.startsWith("channel://")) {
					json_param = json_param.substring("channel://".length());
				} else if (json_param.startsWith("list://")) {
					json_param = json_param.substring("list://".length());
				} else if (json_param.startsWith("detail://")) {
					json_param = json_param.substring("detail://".length());
				}
				int index = json_param.indexOf("/");
				// Items are skipped when there is no slash, when the slash is at the start, or
				// when Tool.getInt does not give a positive type. A positive type that matches
				// none of the constants also does nothing.
				if (index > 0) {
					int type = Tool.getInt(json_param.substring(0, index));
					if (type > 0) {
						json_param = json_param.substring(index + 1);
						try {
							JSONObject dataObj = new JSONObject(json_param);
							if (type == OPEN_VIDEO) {
								OpenVideo(context, dataObj);
							}else if (type==OPEN_AUDIO) {
								OpenAudio(context, dataObj);
							} else if (type == OPEN_INFORMATION) {
								Openinformation(context, dataObj);
							} else if (type == OPEN_ACTIVITY) {
								Openactivity(context, dataObj);
							} else if (type == OPEN_OUTSIDE) {
								Openoutside(context, dataObj);
							} else if (type == OPEN_RADIOLIST) {
							    OpenAudioList(context,dataObj);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

			}

		});
		edit_subtitle = (TextView) rootView.findViewById(R.id.edit_subtitle_list);
		editting_play = (TextView) rootView.findViewById(R.id.editting_play_list);
		// Both labels come from the app settings under the keys edit_subtitle and editting_play.
		edit_subtitle.setText(NMApplicationContext.getInstance().getSetting().optString("edit_subtitle"));
		editting_play.setText(NMApplicationContext.getInstance().getSetting().optString("editting_play"));
	}

	/**
	 * Local id shadows the field, so the field id is not changed. Later like actions use videoid
	 * from the loaded details.
	 */
	private void OpenVideo(Context context, JSONObject dataObj) {
		String id = dataObj.optString("id");
		initVideoData(id);
	}
	private void Openinformation(Context context, JSONObject dataObj) {
		// Opens the news detail screen with the item's id and url, marked as not being a news
		// object.
		Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
		IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
		IntentObjectPool.putStringExtra(intent, "id", dataObj.optString("id"));
		IntentObjectPool.putStringExtra(intent, "url", dataObj.optString("url"));
		context.startActivity(intent);
	}
	private void Openactivity(Context context, JSONObject dataObj) {
		// Same as Openinformation, with the extra movement flag set to true.
		Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
		IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
		IntentObjectPool.putStringExtra(intent, "id", dataObj.optString("id"));
		IntentObjectPool.putStringExtra(intent, "url", dataObj.optString("url"));
		IntentObjectPool.putBooleanExtra(intent, "movement", true);
		context.startActivity(intent);
	}
	private void Openoutside(Context context, JSONObject dataObj) {
		// Opens the in-app web browser on the item's url.
		Intent intent = new Intent(context, WebBrowserActivity.class);
		IntentObjectPool.putStringExtra(intent, "url", dataObj.optString("url"));
		context.startActivity(intent);
	}
	private void OpenAudio(Context context, JSONObject dataObj) {
	}
	private void OpenAudioList(Context context, JSONObject dataObj){
		try {
			// Wraps the item id as uid in JSON, encodes it with DescPassUtils and opens the web
			// screen on the PlayList page. The page name is also saved under viewurl in shared
			// preferences.
			Intent intent = new Intent(context, UserWebActivity.class);
			JSONObject params = new JSONObject();
			params.put("uid", dataObj.optString("id"));
			String params_data = DescPassUtils.encode(params.toString());
			intent.putExtra("url", "PlayList");
			SharedPreferencesUtil.putString(context, "viewurl", "PlayList");
			intent.putExtra("id", params_data);
			context.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initPlayerView(View mHeadView) {
		video_title = (TextView) mHeadView.findViewById(R.id.video_title);
		text_accountname = (TextView) mHeadView.findViewById(R.id.text_accountname);
		public_image = (ImageView) mHeadView.findViewById(R.id.public_image);
		video_like = (ImageView) mHeadView.findViewById(R.id.video_like);
		text_videolike = (TextView) mHeadView.findViewById(R.id.text_videolike);

		video_collection = (ImageView) mHeadView.findViewById(R.id.video_collection);
		video_focus = (TextView) mHeadView.findViewById(R.id.video_focus);
		rela_givelike = (RelativeLayout) mHeadView.findViewById(R.id.rela_givelike);
		video_share = (ImageView) mHeadView.findViewById(R.id.video_share);
		linear_pubic = (LinearLayout) mHeadView.findViewById(R.id.linear_pubic);
		linear_click = (LinearLayout) mHeadView.findViewById(R.id.linear_click);
		linear_video = (LinearLayout) mHeadView.findViewById(R.id.linear_video);
		text_Introduction = (TextView) mHeadView.findViewById(R.id.text_Introduction);

		adView = (AdView2) mHeadView.findViewById(R.id.adView);
		video_ad = (LinearLayout) mHeadView.findViewById(R.id.video_ad);
		// Ads load as soon as the header views exist, because the ad callback writes into adView
		// and video_ad.
		updateAdQueueCache();
	}
	private void updateAdQueueCache() {
		final AdBSGetAll adsBS = new AdBSGetAll(this);
		// Version "0" is passed for the ad queue request.
		adsBS.setCurrentVersion("0");
		adsBS.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				if (data == null) {
					return;
				}
				final AdBSGetAll.ServiceResult result = (AdBSGetAll.ServiceResult) data;
				ArrayList<AdQueue> adsList = (ArrayList<AdQueue>) result.getQueueList();
				// Only the first queue whose code contains "1_8" is shown, since the break at the
				// end of the loop body stops after it, whichever branch ran.
				int num = adsList.size();
				for (int i = 0; i < num; i++) {
					final AdQueue item = adsList.get(i);
					if (!item.getCode().contains("1_8")) {
						continue;
					}
					// Source 0, and any source not listed, plays in adView. Source 1 also uses
					// adView, unless the first ad has source type "1". Source 2 shows an AdVideo
					// with the queue's ad code. Source 9 adds a newly inflated cms_item view.
					if (item.getContentSource() == 0) {
						adView.setAdQueue(item);
						adView.play();
					} else if (item.getContentSource() == 1) {
						// A source-1 queue with no ads shows nothing, but it still ends the
						// search.
						if( item.getAds().size() > 0){
							Ad ad=item.getAds().get(0);
							String sourceType=ad.getSource_type();
							if(sourceType.equals("1")){
								if (item != null) {
									// The DFP view is built in a Runnable posted to the main
									// looper, so it runs after this callback has returned.
									Handler handler = new Handler(context.getMainLooper());
									handler.post(new Runnable() {
										@Override
										public void run() {
											if (itemWidget != null) {
												video_ad.removeAllViews();
											}
											itemWidget = new AdVideoDFPView(context);
											((AdVideoDFPView) itemWidget).setAdQueue(item);
											video_ad.addView(itemWidget);
											((AdVideoDFPView) itemWidget).setActive();
										}
									});
								}
							}else{
								adView.setAdQueue(item);
								adView.play();
							}
						}
					} else if (item.getContentSource() == 2) {
						// Removes the previous ad widget's views before adding a new one. Source 9
						// adds its view without removing anything.
						if (itemWidget != null) {
							video_ad.removeAllViews();
						}
						itemWidget = new AdVideo(context);
						((AdVideo) itemWidget).setAdQueue(item);
						((AdVideo) itemWidget).videoResourceReady(item.getGoogleAdCode());
						video_ad.addView(itemWidget);
						((AdVideo) itemWidget).setActive();
					}else if(item.getContentSource() == 9){
						View cmsAdView = LayoutInflater.from(VideoActivity.this).inflate(R.layout.cms_item, null);
						AdView2 adcView=(AdView2)cmsAdView.findViewById(R.id.adView_hover);
						video_ad.addView(cmsAdView);
						adcView.setAdQueue(item);
						adcView.play();
					} else {
						adView.setAdQueue(item);
						adView.play();
					}
					break;
				}
			}
		});

		adsBS.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				LogUtil.error("Get all ads fault", e);
			}
		});

		adsBS.asyncExecute();
	}

	/**
	 * 获取推荐内容
	 */
	private void updatecontent(String relatedtype, String id, String lanid) {              //获取推荐新闻
		//获取推荐内容
		AudioLoadingDialog(getString(R.string.general_loading_up));
		// Related content request. The loading dialog is opened before it is sent.
		GetBSdetailRecommend bsdetailRecommend = new GetBSdetailRecommend(this, relatedtype, id, lanid);
		bsdetailRecommend.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				if (data != null) {
					// Results are appended to mDatasBeans without clearing it, so the click
					// handler's position - 1 indexes this accumulated list.
					List<ContentsBean.DatasBean> beans = (ArrayList<ContentsBean.DatasBean>) data;
					for (int i = 0; i < beans.size(); i++) {
						mDatasBeans.add(beans.get(i));
					}
					// Only a non-null result closes the loading dialog here; the fault handler
					// does nothing.
					audiodingdialog.dismiss();
				}
			}
		});
		bsdetailRecommend.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
			}
		});
		bsdetailRecommend.asyncExecute();
	}
	/**
	 * Every view here dispatches to onClick. They are found in initView and initPlayerView, so
	 * this must run after both.
	 */
	private void setListener() {
		image_share.setOnClickListener(this);
		video_focus.setOnClickListener(this);
		rela_givelike.setOnClickListener(this);
		video_collection.setOnClickListener(this);
		video_share.setOnClickListener(this);
		linear_pubic.setOnClickListener(this);
		linear_click.setOnClickListener(this);
		linear_video.setOnClickListener(this);
		public_image.setOnClickListener(this);
		video_title.setOnClickListener(this);
		text_Introduction.setOnClickListener(this);
		app_video_menu.setOnClickListener(this);
	}

	public void initVideoData(String id) {
		// Shows the shared loading dialog while the details request runs.
		AudioLoadingDialog(getString(R.string.general_loading_up));
		VideoDetailBSGetAll videoDetailBSGetAll = new VideoDetailBSGetAll(context, id);
		videoDetailBSGetAll.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				if (data != null) {
					audiodingdialog.dismiss();
					// The cast expects a VideoDetailMode. Title, description and icon are kept for
					// sharing.
					mVideoItem = (VideoDetailMode) data;
					videotitle = mVideoItem.getName();
					videodesc = mVideoItem.getDesc();
					videoicon = mVideoItem.getIcon();
					// videoid is the id from the server's details; history, sharing and most
					// actions use it rather than the requested id.
					videoid=mVideoItem.getId()+"";
					video_title.setText(mVideoItem.getName());
					// A non-empty playlist id loads page "1" of that playlist. Otherwise the list
					// comes from the uploader's uid, with the page, number and sort arguments
					// unchanged.
					if (!mVideoItem.getPlaylist_id().equals("")) {                   //播放列表
						initVideoList("", mVideoItem.getPlaylist_id(), "1", "1", "0");
					} else {
						initVideoList(mVideoItem.getMedia().getUid(), "", "1", "1", "0");
					}
					text_comments.setText(mVideoItem.getComment_count());
					// Delete then insert keeps one history row per video id, with addtime as
					// yyyy-MM-dd and scantime in seconds. A failure here is only printed and does
					// not stop the view update.
					VideoHistoryTableModel vmodel = new VideoHistoryTableModel();
					try {
						vmodel.addtime = getCurDate("yyyy-MM-dd");
						vmodel.scantime = String.valueOf(getCurTimeLong());
						vmodel.id = videoid;
						vmodel.data = mVideoItem;
						mSmartManager.delete(VideoHistoryTableModel.class, "id=?", new String[]{videoid+""});
						mSmartManager.insert(vmodel);
						android.util.Log.i("VideoHistoryTableModel", "所有数据:" + String.valueOf(mSmartManager.queryObjects(VideoHistoryTableModel.class)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The new thread only posts back to the UI thread, so every view update below
					// runs on the main thread.
					new Thread(new Runnable() {
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Glide is not given a finishing or destroyed activity.
									if (!isDestroy(VideoActivity.this)) {
										Glide.with(VideoActivity.this).load(mVideoItem.getMedia().getPhoto()).error(R.mipmap.usercenter).into(public_image);
									}
									//点赞
									if (mVideoItem.getIs_like().equals("1")) {
										// Flag "1" shows the liked icon with the server's count.
										// Any other value shows the plain icon and "0".
										video_like.setImageResource(R.mipmap.live_zaned);
										text_videolike.setText(mVideoItem.getLikecount());
									} else {//没有点赞过的
										video_like.setImageResource(R.mipmap.live_zan);
										text_videolike.setText("0");
									}
									//收藏
									if (mVideoItem.getIs_collect().equals("1")) {
										// These flags decide whether the next tap on collect or
										// follow adds or removes.
										isSubscription = true;
										video_collection.setImageResource(R.mipmap.collection_ture);
									} else {
										isSubscription = false;
										video_collection.setImageResource(R.mipmap.live_collect);
									}
									//关注
									if (mVideoItem.getMedia().getFollow().equals("1")) {
										isfollow = true;
										video_focus.setText("已關注");
										video_focus.setTextColor(getResources().getColor(R.color.city_home));
									} else {
										isfollow = false;
										video_focus.setText("關注");
										video_focus.setTextColor(getResources().getColor(R.color.blue));
									}
									//账户名称
									text_accountname.setText(mVideoItem.getMedia().getName());
									try {
										JSONObject jsonObject = new JSONObject();
										jsonObject.put("id", videoid);
										jsonObject.put("lanid", "");
										String data = DescPassUtils.encode(jsonObject.toString());
										// The share link carries {"id": videoid, "lanid": ""},
										// encoded by DescPassUtils, as its data parameter; the
										// share buttons read videourl.
										videourl = "https://www.videoshare.example/share/video/index.html#/video-details?data=" + data;
									} catch (JSONException e) {
										e.printStackTrace();
									}
									comments = 1;
								}
							});
						}
					}).start();
				}
			}
		});
		// A failed load logs the error, shows a message and closes the dialog, leaving the
		// previous video's fields in place.
		videoDetailBSGetAll.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				Log.info("user infor get error", e);
				showExceptionMessage(e);
				audiodingdialog.dismiss();

			}
		});
		videoDetailBSGetAll.asyncExecute();
	}

	/**
	 * Same load as initVideoData, but it neither fetches the playlist nor sets the comment count,
	 * so the player and its source list stay unchanged.
	 */
	public void initVideoDatas(String id) {
		AudioLoadingDialog(getString(R.string.general_loading_up));
		VideoDetailBSGetAll videoDetailBSGetAll = new VideoDetailBSGetAll(context, id);
		videoDetailBSGetAll.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				if (data != null) {
					audiodingdialog.dismiss();
					mVideoItem = (VideoDetailMode) data;
					videotitle = mVideoItem.getName();
					videodesc = mVideoItem.getDesc();
					videoicon = mVideoItem.getIcon();
					videoid=mVideoItem.getId()+"";
					video_title.setText(mVideoItem.getName());
					VideoHistoryTableModel vmodel = new VideoHistoryTableModel();
					try {
						vmodel.addtime = getCurDate("yyyy-MM-dd");
						vmodel.scantime = String.valueOf(getCurTimeLong());
						vmodel.id = videoid;
						vmodel.data = mVideoItem;
						mSmartManager.delete(VideoHistoryTableModel.class, "id=?", new String[]{videoid+""});
						mSmartManager.insert(vmodel);
						android.util.Log.i("VideoHistoryTableModel", "所有数据:" + String.valueOf(mSmartManager.queryObjects(VideoHistoryTableModel.class)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					new Thread(new Runnable() {
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (!isDestroy(VideoActivity.this)) {
										Glide.with(VideoActivity.this).load(mVideoItem.getMedia().getPhoto()).error(R.mipmap.usercenter).into(public_image);
									}
									//点赞
									if (mVideoItem.getIs_like().equals("1")) {
										video_like.setImageResource(R.mipmap.live_zaned);
										text_videolike.setText(mVideoItem.getLikecount());
									} else {//没有点赞过的
										video_like.setImageResource(R.mipmap.live_zan);
										text_videolike.setText("0");
									}
									//收藏
									if (mVideoItem.getIs_collect().equals("1")) {
										isSubscription = true;
										video_collection.setImageResource(R.mipmap.collection_ture);
									} else {
										isSubscription = false;
										video_collection.setImageResource(R.mipmap.live_collect);
									}
									//关注
									if (mVideoItem.getMedia().getFollow().equals("1")) {
										isfollow = true;
										video_focus.setText("已關注");
										video_focus.setTextColor(getResources().getColor(R.color.city_home));
									} else {
										isfollow = false;
										video_focus.setText("關注");
										video_focus.setTextColor(getResources().getColor(R.color.blue));
									}
									//账户名称
									text_accountname.setText(mVideoItem.getMedia().getName());
									try {
										JSONObject jsonObject = new JSONObject();
										jsonObject.put("id", videoid);
										jsonObject.put("lanid", "");
										String data = DescPassUtils.encode(jsonObject.toString());
										videourl = "https://www.videoshare.example/share/video/index.html#/video-details?data=" + data;
									} catch (JSONException e) {
										e.printStackTrace();
									}
									comments = 1;
								}
							});
						}
					}).start();
				}
			}
		});
		videoDetailBSGetAll.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				Log.info("user infor get error", e);
				showExceptionMessage(e);
				audiodingdialog.dismiss();
			}
		});
		videoDetailBSGetAll.asyncExecute();
	}
	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getCurDate(String format) {
		// Builds a new formatter on each call, using the default locale and time zone, and formats
		// the current time with the given pattern.
		SimpleDateFormat sdf = new SimpleDateFormat(format);// 设置日期格式
		return sdf.format(new Date());
	}

	/**
	 * Integer division drops the milliseconds, so 12,345 ms gives 12 seconds.
	 */
	public long getCurTimeLong() {
		// 当前时间戳（秒）
		return System.currentTimeMillis() / 1000;
	}
	/********************
	 * 过程中数据的监听,如点赞，评论数，播放量等的监听
	 ********************/
	private void onResumeVideoData(String videoid) {
		// Refreshes the detail views without showing the loading dialog. Unlike initVideoData, it
		// leaves videoid, videourl, history and the playlist unchanged, and it updates the views
		// directly in the success handler.
		VideoDetailBSGetAll videoDetailBSGetAll = new VideoDetailBSGetAll(context, videoid);
		videoDetailBSGetAll.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				if (data != null) {
					mVideoItem = (VideoDetailMode) data;
					videotitle = mVideoItem.getName();
					videodesc = mVideoItem.getDesc();
					videoicon = mVideoItem.getIcon();
					video_title.setText(mVideoItem.getName());
					//封面内容
					if (!isDestroy(VideoActivity.this)) {
						Glide.with(VideoActivity.this).load(mVideoItem.getMedia().getPhoto()).error(R.mipmap.usercenter).into(public_image);
					}
					//点赞
					if (mVideoItem.getIs_like().equals("1")) {
						video_like.setImageResource(R.mipmap.live_zaned);
						text_videolike.setText(mVideoItem.getLikecount());
					} else {//没有点赞过的
						video_like.setImageResource(R.mipmap.live_zan);
						text_videolike.setText("0");
					}
					//收藏
					if (mVideoItem.getIs_collect().equals("1")) {
						isSubscription = true;
						video_collection.setImageResource(R.mipmap.collection_ture);
					} else {
						isSubscription = false;
						video_collection.setImageResource(R.mipmap.live_collect);
					}
					//关注
					if (mVideoItem.getMedia().getFollow().equals("1")) {
						isfollow = true;
						video_focus.setText("已關注");
						video_focus.setTextColor(getResources().getColor(R.color.city_home));
					} else {
						isfollow = false;
						video_focus.setText("關注");
						video_focus.setTextColor(getResources().getColor(R.color.blue));
					}
					//账户名称
					text_accountname.setText(mVideoItem.getMedia().getName());
				}
			}
		});
		videoDetailBSGetAll.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				Log.info("user infor get error", e);
				showExceptionMessage(e);
				audiodingdialog.dismiss();
			}
		});
		videoDetailBSGetAll.asyncExecute();
	}
	@Override
	public void AudioLoadingDialog(String s) {
		// One dialog is built on first use and then reused. Later calls only change the hint, keep
		// the dialog non-cancelable and show it again.
		if (audiodingdialog == null) {
			audiodingdialog = new ZLoadingDialog(this);
			audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
					.setLoadingColor(getColor(R.color.pac_blue))//颜色
					.setHintText(s)
					.setHintTextSize(16) // 设置字体大小 dp
					.setHintTextColor(Color.BLACK)  // 设置字体颜色
					.setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
					.show();
			// Set only when the dialog is first built. Later calls reapply setCancelable(false)
			// before showing.
			audiodingdialog.setCanceledOnTouchOutside(false);
		}
		if (s != null) {
			audiodingdialog.setHintText(s);
		}
		audiodingdialog.setCancelable(false);
		audiodingdialog.create();
		audiodingdialog.show();
	}
	/**
	 * 获取弹幕
	 *
	 * @param id
	 */
	private void initBarrage(String id) {
		// A non-null result replaces barrageList. initVideo passes the list held at that moment to
		// the PlayerView constructor, so results that arrive later reach only a player built
		// afterwards.
		VideoBarrageListBSGetAll barrageListmode = new VideoBarrageListBSGetAll(context, id);
		barrageListmode.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				if (data != null) {
					barrageList = (ArrayList<VideoBarrageMode>) data;
				}
			}
		});
		barrageListmode.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				Log.info("user infor get error", e);
				showExceptionMessage(e);
			}
		});
		barrageListmode.asyncExecute();
	}
	private void initSubtitle(String id) {
		// Same flow as initBarrage. A non-null result replaces subtitleModeList, which initVideo
		// passes to setSubtitle.
		VideoSubtitleListBSGetAll barrageListmode = new VideoSubtitleListBSGetAll(context, id);
		barrageListmode.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				if (data != null) {
					subtitleModeList = (ArrayList<VideoSubtitleMode>) data;
				}
			}
		});
		barrageListmode.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				Log.info("user infor get error", e);
				showExceptionMessage(e);
			}
		});
		barrageListmode.asyncExecute();
	}
	/**
	 * 初始化视频数据
	 *
	 * @param mVideoItem
	 */
	private void initVideo(VideoDetailMode mVideoItem, ArrayList<Videomodel.mvideos> mVideos) {
		// Any earlier wake lock is released before a new one is acquired, and onResume acquires
		// only when it is not held. It is released in onBackPressed and onDestroy.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
		wakeLock.acquire();
		// Rebuilt from scratch each time, so the player gets exactly the current mVideos.
		list = new ArrayList<>();
		mVideoItem.getBitstreams();
		for (int i = 0; i < mVideos.size(); i++) {
			VideoijkBean bean = new VideoijkBean();
			bean.setStream(mVideos.get(i).getName());
			bean.setUrl(mVideos.get(i).getVideo_url());
			// Integer.parseInt throws NumberFormatException for a non-numeric id, which ends
			// initVideo before a new player is built.
			bean.setId(Integer.parseInt(mVideos.get(i).getId()));
			list.add(bean);
		}
		// A new PlayerView is built on each call, with the intent id and the current barrageList.
		player = new PlayerView(this, rootView, id,barrageList) {
			/***************************
			 *       自定义个性UI
			 *	常规控制的View，继承重写即可
			 ***************************/

			@Override
			public PlayerView toggleProcessDurationOrientation() {
				// Toggles the progress orientation: if getScreenOrientation() returns 1 it sets 0,
				// otherwise it sets 1.
				return setProcessDurationOrientation(getScreenOrientation() == 1 ? 0 : 1);
			}
			@Override
			public PlayerView setPlaySource(List<VideoijkBean> list) {
				return super.setPlaySource(list);
			}
		}.setTitle(mVideoItem.getName())
				.setProcessDurationOrientation(0)
				.forbidTouch(false)
				.seekTo(0)
				.hideCenterPlayer(true)
				.showThumbnail(new OnShowThumbnailListener() {
					@Override
					public void onShowThumbnail(ImageView ivThumbnail) {

						// The thumbnail is the video icon, with the default colour shown while it
						// loads and on error; any exception is only printed.
						try {
							Glide.with(mContext)
									.load(mVideoItem.getIcon())
									.placeholder(R.color.cl_default)
									.error(R.color.cl_default)
									.into(ivThumbnail);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setPlaySource(list)
				.loadSubtitle(mVideoItem)
				.setSubtitle(subtitleModeList)
				.startPlay();
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (player != null) {
			player.onPause();
		}
		// Audio focus is muted while paused; onResume reverses this.
		MediaUtils.muteAudioFocus(mContext, true);
	}
	/**
	 * 恢复播放
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.onResume();
		}
		MediaUtils.muteAudioFocus(mContext, false);
		// Reacquires the wake lock only if one was created and is not already held.
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		// videoid is set only by a finished details load, so the first onResume after onCreate
		// makes no refresh request.
		if (videoid != null) {
			onResumeVideoData(videoid);
		}
	}
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			// The player is destroyed first, then the history store, the receiver and the wake
			// lock are released.
			player.onDestroy();
		}
		mSmartManager.destory();
		// Matches the registration in onCreate.
		unregisterReceiver(VideoDetailReceiver);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (player != null) {
			player.onConfigurationChanged(newConfig);
		}
		//记录是否为竖屏
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			iscreen = true;
			// The list dialog is built with the iscreen value at the moment it opened. It is
			// closed on any rotation and picks up the new value when reopened.
			if (videoListDialog != null) {
				videoListDialog.dismiss();  //切换方向时关闭列表弹框
			}
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			iscreen = false;
			if (videoListDialog != null) {
				videoListDialog.dismiss();  //切换方向时关闭列表弹框
			}
		}
	}
	@Override
	public void onBackPressed() {
		//播放器先处理返回键
		if (player != null && player.onBackPressed()) {
			// When the player consumes the back press, the activity stays open and keeps its wake
			// lock.
			return;
		}
		super.onBackPressed();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_share: //通用分享弹窗
				getShareVideo();
				break;
			case R.id.app_video_menu:
				// Only shows a loading toast when details are missing; once details are loaded,
				// this button does nothing here.
				if (mVideoItem == null || mVideoItem.getName() == null || mVideoItem.getName().equals("")) {
					showToastMessage("數據正在加載中...");
				}
				break;
			case R.id.linear_pubic:
				// videopublic reads mVideoItem and so throws if details have not loaded; the catch
				// only prints the error.
				try {
					videopublic();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.public_image:
				try {
					videopublic();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.rela_givelike:
				// Without a network connection, the like is not sent and a failure toast is shown.
				if (NetCheckUtil.checkNet(this)) {
					AudioLoadingDialog(getString(R.string.general_loading_up));
					// Likes and collect use videoid from the details, or the intent id before they load.
					givelike(videoid != null ? videoid : id, "4"); //view_type=4点赞视频
				} else {
					showToastMessage("请求失败");
				}
				break;
			case R.id.text_Introduction:
				video_introduction();
				break;
			case R.id.video_collection:
				if (NetCheckUtil.checkNet(this)) {
					AudioLoadingDialog(getString(R.string.general_loading_up));
					addSubscription(videoid, video_collection);       //视频收藏
				} else {
					showToastMessage("请求失败");
				}
				break;
			case R.id.video_focus:
				if (NetCheckUtil.checkNet(this)) {
					AudioLoadingDialog(getString(R.string.general_loading_up));
					// Follows or unfollows the uploader of the loaded video. Like the collect
					// button, it needs a network connection first.
					addSubscription();
				} else {
					showToastMessage("请求失败");
				}
				break;
			case R.id.video_list:
				// mVideos becomes non-empty in the same callback that creates player, so the
				// dialog can ask the player for its current id.
				if (mVideos.size() >= 1) {
					videoListDialog = new VideoListDialog(context, mVideos, player.getCurrentid(), listview_h, iscreen,mVideoItem);
					videoListDialog.show();
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void play(int p) {
		// Index into the source list built by initVideo; player must already exist.
		player.indexplay(p);
	}
	private void videopublic() {
		// Encodes {uid, type "0"} for the uploader and opens the web screen on
		// OfficialAccountsHome, also passing getIdX() as dataid and type "3".
		JSONObject itemObj = new JSONObject();
		try {
			itemObj.put("uid", mVideoItem.getMedia().getUid());
			itemObj.put("type", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String dataId = DescPassUtils.encode(itemObj.toString());
		Intent intent = new Intent(VideoActivity.this, UserWebActivity.class);
		intent.putExtra("url", "OfficialAccountsHome");
		intent.putExtra("id", dataId);
		intent.putExtra("dataid", mVideoItem.getIdX());
		intent.putExtra("type", "3");
		startActivity(intent);
	}
	private void video_introduction() {                 //简介
		// Shows the loaded description in a dialog that closes when touched outside.
		IntroductionDialog dialog = new IntroductionDialog(this, R.style.moredialog, mVideoItem.getDesc());
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void addSubscription(String dataid, ImageView video_collection) {              //视频收藏
		// Collect type "6". Only response code 100 flips isSubscription and the icon; any other
		// code, or a fault, just closes the dialog with a message. The parameter video_collection
		// hides the field of the same name.
		if (!isSubscription) {
			LiveBSAddUserFocus service = new LiveBSAddUserFocus(
					context, dataid, "6");
			service.setOnSuccessHandler(new Service.OnSuccessHandler() {
				@Override
				public void onSuccess(Service service, Object data) {
					// The service result is unboxed as an Integer response code; the value 100
					// marks success.
					Integer respCode = (Integer) data;
					if (respCode == 100) {
						audiodingdialog.dismiss();
						showToastMessage("收藏成功");
						isSubscription = true;
						video_collection.setImageResource(R.mipmap.collection_ture);
					} else {
						audiodingdialog.dismiss();
						showToastMessage("收藏失败");
					}
				}
			});

			service.setOnFaultHandler(new Service.OnFaultHandler() {
				@Override
				public void onFault(Service service, Exception exception) {
					audiodingdialog.dismiss();
					showToastMessage("收藏失败");
					LogUtil.error("add focus error ", exception);
				}
			});

			service.asyncExecute();
		} else {
			LiveBSDelUserFocus service = new LiveBSDelUserFocus(
					context, dataid, "6");
			service.setOnSuccessHandler(new Service.OnSuccessHandler() {
				@Override
				public void onSuccess(Service service, Object data) {
					Integer respCode = (Integer) data;
					if (respCode == 100) {
						audiodingdialog.dismiss();
						showToastMessage("取消收藏成功");
						isSubscription = false;
						video_collection.setImageResource(R.mipmap.live_collect);
					} else {
						audiodingdialog.dismiss();
						showToastMessage("取消失败");
					}
				}
			});
			service.setOnFaultHandler(new Service.OnFaultHandler() {
				@Override
				public void onFault(Service service, Exception exception) {
					audiodingdialog.dismiss();
					showToastMessage("请求失败");
					LogUtil.error("remove focus error ", exception);
				}
			});
			service.asyncExecute();
		}
	}
	private void givelike(String dataid, String view_type) {         //点赞
		// Sends a like with the given view_type. Code 100 shows the loaded like count plus one via
		// IntegerUtil.getSum. Code 201 means the video is already liked and only sets the icon.
		// Other codes report failure.
		LiveBSAddLike service = new LiveBSAddLike(
				context, dataid, view_type);
		service.asyncExecute();
		service.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object data) {
				Integer respCode = (Integer) data;
				if (respCode == 100) {
					audiodingdialog.dismiss();
					text_videolike.setText(IntegerUtil.getSum(mVideoItem.getLikecount(), 1));
					video_like.setImageResource(R.mipmap.live_zaned);
				} else if (respCode == 201) {
					audiodingdialog.dismiss();
					video_like.setImageResource(R.mipmap.live_zaned);
					showToastMessage("已經點過讚了");
				} else {
					audiodingdialog.dismiss();
					showToastMessage("點讚失敗");
				}
			}
		});
		service.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception exception) {
				showToastMessage("點讚失敗");
				LogUtil.error("add focus error ", exception);
				audiodingdialog.dismiss();
			}
		});
	}

	private void addSubscription() {
		// Follows or unfollows the uploader by uid. Only response code 100 changes isfollow and
		// the button text and colour.
		if (!isfollow) {
			//关注
			WeiboBSAddUserFocus service = new WeiboBSAddUserFocus(this, mVideoItem.getMedia().getUid());
			service.asyncExecute();
			service.setOnSuccessHandler(new Service.OnSuccessHandler() {
				@Override
				public void onSuccess(Service service, Object data) {
					Integer respCode = (Integer) data;
					if (respCode == 100) {
						audiodingdialog.dismiss();
						isfollow = true;
						showToastMessage("關注成功");
						video_focus.setText("已關注");
						video_focus.setTextColor(getResources().getColor(R.color.city_home));
					} else {
						audiodingdialog.dismiss();
						showToastMessage("關注失敗");
					}
				}
			});
			service.setOnFaultHandler(new Service.OnFaultHandler() {
				@Override
				public void onFault(Service service, Exception exception) {
					audiodingdialog.dismiss();
					showToastMessage("關注失敗");
					LogUtil.error("add focus error ", exception);
				}
			});
		} else {
			WeiboBSDelUserFocus service = new WeiboBSDelUserFocus(
					this, mVideoItem.getMedia().getUid());
			service.setOnSuccessHandler(new Service.OnSuccessHandler() {
				@Override
				public void onSuccess(Service service, Object data) {
					Integer respCode = (Integer) data;
					if (respCode == 100) {
						audiodingdialog.dismiss();
						isfollow = false;
						showToastMessage("取消關注成功");
						video_focus.setText("關注");
						video_focus.setTextColor(getResources().getColor(R.color.blue));
					} else {
						audiodingdialog.dismiss();
						showToastMessage("取消關注失敗");
					}
				}
			});
			service.setOnFaultHandler(new Service.OnFaultHandler() {
				@Override
				public void onFault(Service service, Exception exception) {
					audiodingdialog.dismiss();
					showToastMessage("取消關注失敗");
					LogUtil.error("remove focus error ", exception);
				}
			});
			service.asyncExecute();
		}
	}
	/**
	 * 视频分享
	 */
	public void getShareVideo() {
		// Builds the share popup from popwindow_share and shows it to the left of image_share.
		// Sharelistener wires up its icons once the layout is inflated.
		commonPopWindow = new CommonPopWindow(this);
		getResources().getConfiguration();
		// The popup size uses the display height in pixels and MATCH_PARENT.
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		Sharelistener sharelistener = new Sharelistener();
		CommonPopWindow.newBuilder()
				.setView(R.layout.popwindow_share)
				.setAnimationStyle(R.style.AnimRightToLeft)
				.setSize(screenHeight, WindowManager.LayoutParams.MATCH_PARENT)
				.setViewOnClickListener(sharelistener)
				.build(this)
				.showAsLeft(image_share);
	}
	/**
	 * getChildView is called with the popup's layout; only popwindow_share gets listeners, and its
	 * eight icons share one instance.
	 */
	class Sharelistener implements CommonPopWindow.ViewClickListener {
		@Override
		public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
			if (layoutResId == R.layout.popwindow_share) {
				ImageView image_wechat = (ImageView) view.findViewById(R.id.image_wechat);
				ImageView image_wechat_timeline = (ImageView) view.findViewById(R.id.image_wechat_timeline);
				ImageView image_QQ = (ImageView) view.findViewById(R.id.image_QQ);
				ImageView image_qzone = (ImageView) view.findViewById(R.id.image_qzone);
				ImageView image_sina = (ImageView) view.findViewById(R.id.image_sina);
				ImageView image_sms = (ImageView) view.findViewById(R.id.image_sms);
				ImageView image_email = (ImageView) view.findViewById(R.id.image_email);
				ImageView image_facebook = (ImageView) view.findViewById(R.id.image_facebook);
				// OnClickListener here is the inner class below, not View.OnClickListener.
				OnClickListener onClickListener = new OnClickListener();
				image_wechat.setOnClickListener(onClickListener);
				image_wechat_timeline.setOnClickListener(onClickListener);
				image_QQ.setOnClickListener(onClickListener);
				image_qzone.setOnClickListener(onClickListener);
				image_sina.setOnClickListener(onClickListener);
				image_sms.setOnClickListener(onClickListener);
				image_email.setOnClickListener(onClickListener);
				image_facebook.setOnClickListener(onClickListener);
			}
		}
	}
	/**
	 * Closes the popup, then shares the title, description and icon to the target chosen by the
	 * tapped view's id. These fields are null until details load.
	 */
	class OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ShareUtils shareUtils = new ShareUtils(VideoActivity.this);
			CommonPopWindow.dismiss();
			switch (v.getId()) {
				case R.id.image_wechat:
					shareUtils.setWeb(videourl, videotitle,videodesc,videoicon, SHARE_MEDIA.WEIXIN);
					break;
				case R.id.image_wechat_timeline:
					shareUtils.setWeb(videoicon, videotitle,videodesc,videoicon, SHARE_MEDIA.WEIXIN_CIRCLE);
					break;
				case R.id.image_QQ:
					shareUtils.setWeb(videourl, videotitle,videodesc,videoicon, SHARE_MEDIA.QQ);
					break;
				case R.id.image_qzone:
					shareUtils.setWeb(videourl, videotitle,videodesc,videoicon, SHARE_MEDIA.QZONE);
					break;
				case R.id.image_sina:
					shareUtils.setWeb(videourl, videotitle,videodesc,videoicon, SHARE_MEDIA.SINA);
					break;
				case R.id.image_sms:
					shareUtils.setWeb(videourl, videotitle,videodesc,videoicon, SHARE_MEDIA.SMS);
					break;
				case R.id.image_email:
					shareUtils.setWeb(videourl, videotitle,videodesc,videoicon, SHARE_MEDIA.EMAIL);
					break;
				case R.id.image_facebook:
					shareUtils.setWeb(videourl, videotitle,videodesc,videoicon, SHARE_MEDIA.FACEBOOK);
					break;
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Ends native player profiling whenever the activity stops.
		IjkMediaPlayer.native_profileEnd();
	}
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
		// Without an adapter the list height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// Items are measured at most the screen width wide, with a height spec of 0, which is
		// UNSPECIFIED.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(widthMeasureSpec, 0); // 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		// Dividers are counted as count + 1. For example, three 100 px items with a 2 px divider
		// give 300 + 2 * 4 = 308.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() + 1)); //listView.getDividerHeight()获取子项间分隔符占用的高度
		listView.setLayoutParams(params);
	}
	/**
	 * 判断Activity是否Destroy
	 *
	 * @param mActivity
	 * @return true:已销毁
	 */
	public static boolean isDestroy(Activity mActivity) {
		// isDestroyed exists only from API 17, so on older systems only null and finishing are
		// checked.
		if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
			return true;
		} else {
			return false;
		}
	}

	public static int getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		// With no adapter, the method returns 0 and leaves the layout untouched.
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {

			View mView = mAdapter.getView(i, null, listView);
			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Here dividers are counted as count - 1. Three 100 px items with 2 px dividers set a
		// height of 304, while the return value is 300, the items alone.
		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
		return totalHeight;
	}
	public void setvideo_title(String id) {
		// Reloads details for another id without rebuilding the playlist or the player.
		initVideoDatas(id);
	}
	@Override
	protected String getScreenName() {
		// Returns null, so no screen name is reported for this activity.
		return null;
	}
	@Override
	protected String[] observeNotifications() {
		// Subscribes to one notification name, the only one processNotifications handles.
		return new String[]{
				"com.mivetia.bratania.notification.RAMOVE_EXTENLIST",
		};
	}
	@Override
	protected void processNotifications(String name, Object obj) {
		if (name.equals("com.mivetia.bratania.notification.RAMOVE_EXTENLIST")) {
			// The id is read from shared preferences under listextension_id; the empty default
			// does nothing.
			String id = SharedPreferencesUtil.getString(this, "listextension_id", "");
			if (!id.equals("")) {
				for (int i = 0; i < mcommentDeans.size(); i++) {
					if (mcommentDeans.get(i).getTid().equals(id)) {
						mcommentDeans.remove(i);
					}
				}
				// The adapter is refreshed only if one exists.
				if (audioCommentAdapter != null) {
					audioCommentAdapter.notifyDataSetChanged();                  //删除
				}
			}
		}
	}
	public void fixListViewHeight(ListView listView) {
		// 拿到该ListView 的Adapter
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		if (adapter == null) {
			return;
		}
		// 逐个测量子项高度
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {

			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) measures both dimensions as UNSPECIFIED, so unlike
			// setListViewHeightBasedOnChildren the width is not limited to the screen.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers are counted as count - 1, as in getTotalHeightofListView, but nothing is
		// returned.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);

	}

}
