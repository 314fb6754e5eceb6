/*
 * Runs the broadcaster's overlay for a live room: it binds the chat and control views, shows the
 * audience avatars and a head count, relays direct and chat-room messages to a
 * LiveRoomMsgListPanel, and manages the room's recommended goods through asynchronous server
 * requests. The host must be a MediaPreviewActivity that is also a BaseActivity, because stream
 * control, filters, sharing and dialogs are delegated to it by casts. The setters for orientation,
 * room, content, user and head-count display must be called before onActivityCreated, which binds
 * views, sets listeners, starts the goods, member and user-info requests, and registers the
 * message observers that onDestroy unregisters. The avatar list, the member cache and SessionId
 * are shared state: the observers and addMembers write them, and setLiveRoomNumber and the send
 * paths read them. The message panel and its Container are created lazily, on the first incoming
 * direct message.
 */
package com.mivetia.bratania.view.neteasecloudlive.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserve;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.live.LiveBSRequestAddGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestCheckGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestDefaultRecommendGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestDeleteGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestRecommendGoodsByServer;
import com.mivetia.bratania.core.mode.live.RecommendGoods;
import com.mivetia.bratania.core.mode.live.RecommendGoodsInfo;
import com.mivetia.bratania.core.mode.live.RecommendGoodsResult;
import com.mivetia.bratania.core.mode.live.ShoppingGoods;
import com.mivetia.bratania.core.mode.userInfo.UserInfo;
import com.mivetia.bratania.core.mode.userInfo.biz.GetUserInfoBS;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboRichText;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.SizeUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.activity.MyDialogInterface;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.neteasecloudlive.activity.MediaPreviewActivity;
import com.mivetia.bratania.view.neteasecloudlive.activity.RecommendGoodsActivity;
import com.mivetia.bratania.view.neteasecloudlive.adapter.LivingRecommendGoodAdapter;
import com.mivetia.bratania.view.neteasecloudlive.widget.ExtendedHorizontalScrollView;
import com.mivetia.bratania.view.neteasecloudlive.widget.SemicircleImageView;
import com.mivetia.bratania.view.neteasecloudlive.widget.SoftKeyboardStateHelper;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import view.neteaseim.im.DemoCache;
import view.neteaseim.im.chatroom.helper.ChatRoomMemberCache;
import view.neteaseim.im.chatroom.viewholder.OnlinePeopleViewHolder;
import view.neteaseim.main.widget.LiveRoomMsgListPanel;
import view.neteaseim.uikit.cache.SimpleCallback;
import view.neteaseim.uikit.common.adapter.TAdapterDelegate;
import view.neteaseim.uikit.common.adapter.TViewHolder;
import view.neteaseim.uikit.common.fragment.TFragment;
import view.neteaseim.uikit.common.ui.imageview.CircleImageView;
import view.neteaseim.uikit.common.ui.imageview.HeadImageView;
import view.neteaseim.uikit.session.module.Container;
import view.neteaseim.uikit.session.module.ModuleProxy;

/**
 * 主播端聊天室界面
 */

public class AnchorFragment extends TFragment implements ModuleProxy, View.OnClickListener, TAdapterDelegate,
        SoftKeyboardStateHelper.SoftKeyboardStateListener, View.OnLayoutChangeListener {

    /**
     * Prefix for this class's log lines, such as the null-message log in the direct-message
     * observer.
     */
    private static final String TAG = AnchorFragment.class.getSimpleName();

    /**
     * Upper bound on members requested per fetch; getMembers asks for LIMIT minus the
     * already-loaded count, so the initial call with 0 loaded asks for 100.
     */
    private static final int LIMIT = 100;

    /**
     * Stays null until intmsgview runs on the first incoming direct message; onPause, onResume,
     * onDestroy and the chat-room observer forward to it only once it exists.
     */
    protected LiveRoomMsgListPanel messageListPanel;

    // data
    private boolean isLiving = false;
    /**
     * Attached to rootView in initComment; the root touch handler and showInputMethod ask it
     * whether the soft keyboard is currently open.
     */
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Built by intmsgview around the latest SessionId with this fragment as its proxy, so a send
     * through container.proxy comes back into this fragment's sendMessage.
     */
    private Container container;
    // view
    private ImageView ivSend, ivClear, closeLive;
    private HeadImageView headImageView;
    private TextView tvName, tvMemberNum, tvRoomId;
    private EditText etComment;
    private RelativeLayout rlOnlyComment;
    private View rootView;
    /**
     * ll_root is the portrait header row holding the audience avatars; initComment shows it in
     * portrait and hides it in landscape, where ll_root_lanscpe takes its place.
     */
    private LinearLayout llRootAudiencePhoto, llTopLayout, ll_root;// 安卓版本聊天界面下包含在线人布局

    /**
     * Bound in initComment; no other code in this class reads or changes it.
     */
    private ImageView ivLiveMode; // 模式 static mode or always mode
    /**
     * Handed to the activity's startLive together with the start/stop button; initComment only
     * sets its base and format.
     */
    private Chronometer timer;
    private ImageButton startPauseResumeBtn;
    private ImageButton sendMsgBtn;
    private ImageButton menuMore; // 更多菜单
    /**
     * Hidden in initComment and made visible by the first goods fetch only when that fetch returns
     * at least one item.
     */
    private ImageButton productInto;// 商品入口按钮
    private ExtendedHorizontalScrollView horizontalScrollView;
    private RelativeLayout rlWithMoreAction, rlRecommendGoods;
    /**
     * Thumbnail of the goods card that setRecommendGoodsVisibility fills; the card hides itself 10
     * seconds after being shown.
     */
    private SemicircleImageView ivGoodsIcon;
    private TextView tvGoodsTitle, tvGoodsPrices;
    /**
     * Filled by getUserInfoFromServer; the header click handler does nothing while it is still
     * null.
     */
    private UserInfo userInfo;
    /**
     * Maps account to member for members returned by the member fetch; the chat-room observer uses
     * it to skip joins of known accounts and to find a leaving member's stored avatar.
     */
    private Map<String, ChatRoomMember> memberCache = new ConcurrentHashMap<>();
    /**
     * Members in the order they were fetched; a re-fetched account replaces its older entry
     * instead of being listed twice.
     */
    private List<ChatRoomMember> items = new ArrayList<>();
    /**
     * Avatar URLs drawn as the audience row; the size of this list is the number shown as the
     * participant count.
     */
    private List<String> photos = new ArrayList<>();

    /**
     * The chat layout's root view; onResume registers this fragment as its layout-change listener
     * so onLayoutChange can detect the keyboard closing.
     */
    private View activityRootView;// 聊天界面的根布局
    /**
     * Set to one third of the screen height in onCreateView; a change in the root view's bottom
     * edge larger than this is treated as the keyboard opening or closing.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    private int screenHeight = 0;//屏幕高度
    /**
     * Created lazily by prodialog and reused on later calls.
     */
    private ZLoadingDialog dialog;// 结束直播时的dialog

    // -------横屏相关-------------
    private ExtendedHorizontalScrollView horizontalScrollView_lanscpe;
    /**
     * Landscape versions of the header row and its avatar strip, filled by setLiveRoomNumber when
     * isLanscape is true.
     */
    private LinearLayout ll_root_lanscpe, ll_root_audience_photo_lanscpe;// 横屏下的在线用户布局
    /**
     * Landscape count and room-number labels; setLiveRoomNumber and setTopViewData write these
     * instead of the portrait ones when isLanscape is true.
     */
    private TextView tv_join_num_lanscpe, tv_room_id_lanscpe;// 横屏下的参与人数、房间号
    /**
     * Read by initComment, the goods fetch, setLiveRoomNumber, setTopViewData and
     * intoRecommendGoodsActivity; it must be set before onActivityCreated for the layout sizes to
     * match.
     */
    private boolean isLanscape = false;// 横屏、竖屏
    /**
     * Message area; its size depends on orientation, and tapping it hides the goods list and the
     * activity's filter view.
     */
    private RelativeLayout rlMsg;
    // --start------主播对店铺相关的数据-------
    private LinearLayout llShowGoods;
    /**
     * tvAllGoodsNum shows the number of recommended goods in landscape; tvAddGoods starts the
     * add-goods dialog chain.
     */
    private TextView tvAllGoodsNum, tvAddGoods;
    private ListView lvGoods;
    /**
     * Created only in landscape by the first goods fetch that succeeds; it holds the same
     * recommendGoodsList instance, so later fetches only notify it.
     */
    private LivingRecommendGoodAdapter adapter;
    /**
     * The latest goods response; its recommend index is passed to the adapter to mark the default
     * item.
     */
    private RecommendGoodsResult recommendGoodsResult;
    /**
     * Passed to the adapter as true when the adapter is created.
     */
    private boolean isAnchorProduct = true;
    /**
     * Cleared and refilled in place on each fetch rather than reassigned, so the adapter that
     * holds this list sees the new contents after notifyDataSetChanged.
     */
    private ArrayList<RecommendGoods> recommendGoodsList = new ArrayList<>();

    /**
     * Must be called before onActivityCreated; initComment reads the flag once to size and show
     * the orientation-specific layouts.
     */
    public void setLanscape(boolean lanscape) {
        isLanscape = lanscape;
    }

    // --end------主播对店铺相关的数据-------
    private String livePersonDisplay = "0";// 直播是否直播人数
    /**
     * roomId selects the chat room for the member fetch, contentId identifies the live session for
     * all goods requests, and uid selects the user whose profile fills the header.
     */
    private String roomId, contentId, uid;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * A value of "0" shows the participant count; any other value hides the count label in both
     * orientations.
     */
    public void setlivePersonDisplay(String livePersonDisplay) {
        this.livePersonDisplay = livePersonDisplay;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Read only by getMembers, which runs from onActivityCreated, so it must be set before then.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;

    }


    /**
     * Empty until the direct-message observer records the session id of an incoming message; text
     * sends and goods announcements do nothing while it is empty.
     */
    private String SessionId = "";

    /**
     * Inflates the chat layout and derives keyHeight from the display height; for example, a
     * 1920-pixel screen gives a 640-pixel threshold.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_live_msg, container, false);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight(); //屏幕高度
        keyHeight = screenHeight / 3;
        return rootView;
    }

    /**
     * Makes only the first goods fetch that succeeds decide whether the goods entry button is
     * shown; refreshes after add, delete or default changes leave the button as it is.
     */
    private boolean isFirst = true; // 是否第一次加载数据

    /**
     * The order matters: initComment binds every view before initListener attaches click handlers
     * to them, and the network callbacks started next write into those views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComment();
        initListener();
        getGoodsRecommend();
        getMembers(MemberQueryType.GUEST, 0, 0);
        registerObservers(true);
        getUserInfoFromServer();
    }

    /**
     * Forwards the pause to the message panel if one has been created.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    /**
     * Registers the layout listener on the root bound in initComment, then forwards the resume to
     * the panel if it exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        activityRootView.addOnLayoutChangeListener(this);
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    /**
     * Sets up the keyboard helper and root touch handling, binds all views, fixes the timer format
     * and sizes the message area for the chosen orientation.
     */
    private void initComment() {
        softKeyboardStateHelper = new SoftKeyboardStateHelper(rootView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        // Any touch on the root hides the activity's filter view and, if the keyboard is open,
        // hides it; returning true consumes the touch.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ((MediaPreviewActivity) getActivity()).hidenFilterView();
                if (AnchorFragment.this.softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    hideInputMethod();
                }
                return true;
            }
        });

        rlMsg = (RelativeLayout) findView(R.id.rl_msg);
        activityRootView = findView(R.id.root_layout);
        headImageView = (HeadImageView) findView(R.id.img_live_photo);
        tvName = (TextView) findView(R.id.tv_user_name);
        tvMemberNum = (TextView) findView(R.id.tv_join_num);
        tvRoomId = (TextView) findView(R.id.tv_room_id);
        etComment = (EditText) findView(R.id.et_comment);
        closeLive = (ImageView) findView(R.id.img_close_live);
        ivClear = (ImageView) findView(R.id.iv_clear);
        ivSend = (ImageView) findView(R.id.iv_send);
        rlOnlyComment = (RelativeLayout) findView(R.id.rl_comment);
        ll_root = (LinearLayout) findView(R.id.ll_root);
        horizontalScrollView = (ExtendedHorizontalScrollView) findView(R.id.horizontalScrollView);
        llRootAudiencePhoto = (LinearLayout) findView(R.id.ll_root_audience_photo);
        llTopLayout = (LinearLayout) findView(R.id.layout_top);
        rlWithMoreAction = (RelativeLayout) findView(R.id.filter);

        ivLiveMode = (ImageView) findView(R.id.iv_live_mode);
        timer = (Chronometer) findView(R.id.timer);
        // The base is set to now, so the elapsed difference computed next is about 0 ms; the
        // integer division yields 0, and the format becomes "00:%s".
        timer.setBase(SystemClock.elapsedRealtime());
        int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
        timer.setFormat("0" + String.valueOf(hour) + ":%s");

        startPauseResumeBtn = (ImageButton) findView(R.id.ibtn_startStopAV);
        sendMsgBtn = (ImageButton) findView(R.id.ibtn_msg);
        menuMore = (ImageButton) findView(R.id.ibtn_menu_more);
        productInto = (ImageButton) findView(R.id.ibtn_product_into);

        // Hidden until getGoodsRecommend learns whether there are any goods to show.
        productInto.setVisibility(View.GONE);
        rlRecommendGoods = (RelativeLayout) findView(R.id.rl_recommend_goods);
        ivGoodsIcon = (SemicircleImageView) findView(R.id.iv_goods_icon);
        tvGoodsTitle = (TextView) findView(R.id.tv_goods_title);
        tvGoodsPrices = (TextView) findView(R.id.tv_goods_prices);
        // 横屏 start
        ll_root_lanscpe = (LinearLayout) findView(R.id.ll_root_lanscpe);
        ll_root_audience_photo_lanscpe = (LinearLayout) findView(R.id.ll_root_audience_photo_lanscpe);
        horizontalScrollView_lanscpe = (ExtendedHorizontalScrollView) findView(R.id.horizontalScrollView_lanscpe);
        tv_join_num_lanscpe = (TextView) findView(R.id.tv_join_num_lanscpe);
        tv_room_id_lanscpe = (TextView) findView(R.id.tv_room_id_lanscpe);
        // Landscape gives the message area half the screen width and a height of 180 dp, and shows
        // the landscape header; for example, a 1920-pixel-wide screen gives a width of 960.
        // Portrait uses the full width, 250 dp of height and the portrait header.
        if (isLanscape) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMsg.getLayoutParams();
            params.width = ((BaseActivity) getActivity()).getScreenWidth() / 2;
            params.height = SizeUtil.dip2px(getContext(), 180f);
            rlMsg.setLayoutParams(params);
            ll_root_lanscpe.setVisibility(View.VISIBLE);
            ll_root.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMsg.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = SizeUtil.dip2px(getContext(), 250f);
            rlMsg.setLayoutParams(params);
            ll_root_lanscpe.setVisibility(View.GONE);
            ll_root.setVisibility(View.VISIBLE);
        }
        // 横屏 end
        // start------主播对店铺相关的数据-------
        llShowGoods = (LinearLayout) findView(R.id.ll_show_goods);
        tvAllGoodsNum = (TextView) findView(R.id.tv_all_goods_num);
        tvAddGoods = (TextView) findView(R.id.tv_add_goods);
        lvGoods = (ListView) findView(R.id.lv_goods);
        // --end------主播对店铺相关的数据-------
    }

    //隐藏商品列表
    public void hidenGoodsList() {
        // Called before closing, before start/stop and on message-area taps, so the goods panel
        // never stays open over those actions.
        llShowGoods.setVisibility(View.GONE);
    }

    /**
     * 获取推荐的商品列表
     */
    private void getGoodsRecommend() {
        // Fetches the room's recommended goods; on success it refills the shared list, sets the
        // entry button on the first load only, and in landscape resizes and fills the inline goods
        // panel. Portrait only keeps the list. Failures are ignored.
        final LiveBSRequestRecommendGoodsByServer server = new LiveBSRequestRecommendGoodsByServer(getActivity(), contentId);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                // Clearing before addAll keeps repeated refreshes, triggered after add, delete or
                // default changes, from duplicating items.
                if (recommendGoodsList.size() > 0) {
                    recommendGoodsList.clear();
                }
                recommendGoodsResult = (RecommendGoodsResult) data;
                recommendGoodsList.addAll(recommendGoodsResult.getRecommendGoods());
                if (isFirst) {
                    if (recommendGoodsList.size() > 0) {
                        productInto.setVisibility(View.VISIBLE);
                    } else {
                        productInto.setVisibility(View.GONE);
                    }
                    isFirst = false;
                }
                // Only landscape shows goods inline; portrait opens RecommendGoodsActivity
                // instead, so in portrait no adapter is made here.
                if (isLanscape) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llShowGoods.getLayoutParams();
                    // The goods panel matches the message area's landscape width of half the
                    // screen.
                    params.width = ((BaseActivity) getActivity()).getScreenWidth() / 2;
                    llShowGoods.setLayoutParams(params);
                    //list个数
                    tvAllGoodsNum.setText(recommendGoodsList.size() + "");
                    // The first landscape load creates the adapter over recommendGoodsList; later
                    // loads reuse it and only refresh the default index and redraw.
                    if (adapter == null) {
                        adapter = new LivingRecommendGoodAdapter(getContext(), recommendGoodsList, isAnchorProduct);
                        adapter.setAnchorLanscape(true);
                        adapter.setDefaultRecommendGoods(recommendGoodsResult.getRecommend_index());
                        lvGoods.setAdapter(adapter);
                    } else {
                        adapter.setAnchorLanscape(true);
                        adapter.setDefaultRecommendGoods(recommendGoodsResult.getRecommend_index());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {

            }
        });
        server.asyncExecute();
    }

    //设置默认推荐
    public void setDefaultRecommendGoods(String goodsId, String sort) {
        // Asks the server to make goodsId the default recommendation at the given sort value; a
        // reply of 100 reloads the list, other replies are ignored, and a failure shows a toast.
        final LiveBSRequestDefaultRecommendGoodsByServer server = new LiveBSRequestDefaultRecommendGoodsByServer(getContext(), contentId, goodsId, sort);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                // The reply object is unboxed as an int, so the request class must deliver an
                // Integer.
                int i = (int) data;
                if (i == 100) {
                    getGoodsRecommend();
                }
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getContext()).showToastMessage("請求失敗");
            }
        });
        server.asyncExecute();
    }

    //删除商品
    public void deleteGoods(String goodsId, String liveId) {
        ((BaseActivity) getContext()).showProgressDialog("正在刪除......");
        // Removes goodsId from the live session; the progress dialog shown above is hidden in both
        // callbacks. A reply of 100 reloads the list, 201 shows a toast, and any other reply has
        // no visible effect.
        LiveBSRequestDeleteGoodsByServer server = new LiveBSRequestDeleteGoodsByServer(getContext(), contentId, goodsId, liveId);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                ((BaseActivity) getContext()).hideProgressDialog();
                int i = (int) data;
                if (i == 100) {
                    getGoodsRecommend();
                } else if (i == 201) {
                    ((BaseActivity) getContext()).showToastMessage("已經刪除");
                }
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getContext()).hideProgressDialog();
                ((BaseActivity) getContext()).showToastMessage("請求失敗");
            }
        });
        server.asyncExecute();
    }

    /**
     * Starts the add-goods chain: this input dialog passes the typed ID to checkGoodsById, which
     * opens searchGoodsAlert on a match, whose confirm button calls addGoodsByServer, which
     * reloads the list when the reply is 100. The cancel listener does nothing.
     */
    private void addGoodsAlert() {
        ((BaseActivity) getContext()).showInputGoodsIdAlertDialog("請輸入要添加的產品ID", "確定", "取消", new MyDialogInterface() {
            @Override
            public void onClick(String textInput) {
                checkGoodsById(textInput);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Confirmation dialog showing the found name and ID; the second listener, labeled "確定添加", adds
     * the goods to this session's contentId, and the first one does nothing.
     */
    private void searchGoodsAlert(String name, String id) {
        ((BaseActivity) getContext()).showAlertDialogAddGoods("確定要添加此產品？", name, "    ID：" + id, "取消", "確定添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                addGoodsByServer(contentId, id);
            }
        });
    }

    //检查商品是否存在
    private void checkGoodsById(String goodsId) {
        ((BaseActivity) getContext()).showProgressDialog("檢索中......");
        // Looks up the typed ID; the reply is a JSON object whose "status" field decides the next
        // step.
        final LiveBSRequestCheckGoodsByServer server = new LiveBSRequestCheckGoodsByServer(getContext(), goodsId);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                ((BaseActivity) getContext()).hideProgressDialog();
                JSONObject jsonObject = (JSONObject) data;
                // optInt returns 0 when "status" is missing, so a reply without it follows the
                // not-found branch.
                int i = jsonObject.optInt("status");
                if (i == 100) {
                    String name = jsonObject.optString("name");
                    searchGoodsAlert(name, goodsId);
                } else {
                    ((BaseActivity) getContext()).showToastMessage(R.string.no_goods);
                }
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getContext()).hideProgressDialog();
                ((BaseActivity) getContext()).showToastMessage(R.string.no_goods);
            }
        });
        server.asyncExecute();
    }

    //主播添加商品
    private void addGoodsByServer(String liveId, String goodsId) {
        ((BaseActivity) getContext()).showProgressDialog("正在添加產品......");
        // liveId here is the contentId passed by searchGoodsAlert; the progress dialog is hidden
        // after each status branch and on failure.
        LiveBSRequestAddGoodsByServer server = new LiveBSRequestAddGoodsByServer(getContext(), liveId, goodsId);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                int i = (int) data;
                // 100 reloads the list, 201 and 202 show their toasts, and other values only close
                // the progress dialog.
                if (i == 100) {
                    getGoodsRecommend();
                } else if (i == 201) {
                    ((BaseActivity) getContext()).showToastMessage("已經添加");
                } else if (i == 202) {
                    ((BaseActivity) getContext()).showToastMessage("商品不存在");
                }
                ((BaseActivity) getContext()).hideProgressDialog();
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getContext()).hideProgressDialog();
                ((BaseActivity) getContext()).showToastMessage("請求失敗");
            }
        });
        server.asyncExecute();
    }

    /**
     * Routes the buttons to this fragment's onClick, which switches on view id, and makes the
     * clear button follow whether the comment box has text.
     */
    private void initListener() {
        closeLive.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        startPauseResumeBtn.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        startPauseResumeBtn.setOnClickListener(this);

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the comment box holds at least one
                // character.
                if (s.length() == 0) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });

        menuMore.setOnClickListener(this);
        productInto.setOnClickListener(this);
        rlMsg.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        tvAddGoods.setOnClickListener(this);
    }

    /**
     * Unregisters both observers registered in onActivityCreated, then lets the message panel
     * release its resources if it was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);

        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
    }

    /**
     * Any message it receives hides the goods card; setRecommendGoodsVisibility posts one 10
     * seconds after each showing, and the message's what value is not checked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rlRecommendGoods.setVisibility(View.GONE);
        }
    };

    /**
     * 显示隐藏抓取店铺的界面
     */
    private void setRecommendGoodsVisibility(int i, Object object) {
        // Shows or hides the goods card. When shown, it fills the card from one of three item
        // types, posts the delayed hide, and wires the card's click to open the item's detail from
        // its json parameter.
        rlRecommendGoods.setVisibility(i);
        String jsonparam = "";
        // Each of the three item types has its own branch; an object of another type leaves the
        // card visible with its previous contents and posts no auto-hide.
        if (i == View.VISIBLE) {
            if (object instanceof WeiboInfor) {
                WeiboInfor weiboInfor = (WeiboInfor) object;
                ImageLoader.getInstance().displayImage(weiboInfor.getDefaultImage().getSmallImage().getUrl(), ivGoodsIcon);
                jsonparam = weiboInfor.getJson_param();
                // Copied into a new list before scanning; the loop reads from this copy.
                ArrayList<WeiboRichText> richTexts = new ArrayList<>();
                richTexts.addAll(weiboInfor.getRichTexts());

                if (richTexts.size() > 0) {
                    String goodsTitle = "";
                    String goodsPrice = "";
                    for (WeiboRichText richText : richTexts) {
                        // The first rich text with link type 5 gives the title and the first with
                        // type 8 gives the price; the loop stops once both are found. For types
                        // [5, 3, 8], the title comes from the first entry, the price from the
                        // third, and the loop breaks after the third.
                        if (TextUtils.isEmpty(goodsTitle) && richText.getLinkType() == 5) {
                            goodsTitle = richText.getContent();
                        }
                        if (TextUtils.isEmpty(goodsPrice) && richText.getLinkType() == 8) {
                            goodsPrice = richText.getContent();
                        }

                        if (TextUtils.isEmpty(goodsTitle) || TextUtils.isEmpty(goodsPrice)) {
                            continue;
                        } else {
                            break;
                        }
                    }
                    tvGoodsTitle.setText(goodsTitle);
                    if (!TextUtils.isEmpty(goodsPrice)) {
                        // A "$ " prefix is added only in this branch; the other two item types
                        // show their price as given.
                        tvGoodsPrices.setText("$ " + goodsPrice);
                    }
                    // When one of the two texts is missing, the other is centered vertically; with
                    // both present, both go back to default gravity.
                    if (TextUtils.isEmpty(goodsPrice)) {
                        tvGoodsTitle.setGravity(Gravity.CENTER_VERTICAL);
                    } else if (TextUtils.isEmpty(goodsTitle)) {
                        tvGoodsPrices.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        tvGoodsTitle.setGravity(Gravity.NO_GRAVITY);
                        tvGoodsPrices.setGravity(Gravity.NO_GRAVITY);
                    }
                }
                // Hides the card 10000 ms after it appears; showing the card again before then
                // adds another pending hide, and earlier ones are not removed.
                handler.sendEmptyMessageDelayed(1, 10000);
            } else if (object instanceof ShoppingGoods) {
                ShoppingGoods shoppingGoods = (ShoppingGoods) object;
                jsonparam = shoppingGoods.getJson_param();
                ImageLoader.getInstance().displayImage(shoppingGoods.getImage(), ivGoodsIcon);
                tvGoodsTitle.setText(shoppingGoods.getTitle());
                if (!TextUtils.isEmpty(shoppingGoods.getPrice())) {
                    tvGoodsPrices.setText(shoppingGoods.getPrice());
                }
                if (TextUtils.isEmpty(shoppingGoods.getPrice())) {
                    tvGoodsTitle.setGravity(Gravity.CENTER_VERTICAL);
                } else if (TextUtils.isEmpty(shoppingGoods.getTitle())) {
                    tvGoodsPrices.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    tvGoodsTitle.setGravity(Gravity.NO_GRAVITY);
                    tvGoodsPrices.setGravity(Gravity.NO_GRAVITY);
                }
                handler.sendEmptyMessageDelayed(1, 10000);

            } else if (object instanceof RecommendGoodsInfo) {
                RecommendGoodsInfo shoppingGoods = (RecommendGoodsInfo) object;
                jsonparam = shoppingGoods.getJsonparam();
                ImageLoader.getInstance().displayImage(shoppingGoods.getImage(), ivGoodsIcon);
                tvGoodsTitle.setText(shoppingGoods.getTitle());
                if (!TextUtils.isEmpty(shoppingGoods.getPrice())) {
                    tvGoodsPrices.setText(shoppingGoods.getPrice());
                }
                if (TextUtils.isEmpty(shoppingGoods.getPrice())) {
                    tvGoodsTitle.setGravity(Gravity.CENTER_VERTICAL);
                } else if (TextUtils.isEmpty(shoppingGoods.getTitle())) {
                    tvGoodsPrices.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    tvGoodsTitle.setGravity(Gravity.NO_GRAVITY);
                    tvGoodsPrices.setGravity(Gravity.NO_GRAVITY);
                }
                handler.sendEmptyMessageDelayed(1, 10000);

            }
        } else {
            // Hiding repeats the GONE already applied by the first line for any non-VISIBLE value.
            rlRecommendGoods.setVisibility(View.GONE);
        }
        // Copied to a final local so the click listener can capture it; each call replaces the
        // card's listener with one bound to the latest item.
        final String finalJsonparam = jsonparam;
        rlRecommendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(finalJsonparam)) {
                    openShopDetail(finalJsonparam);
                }
            }
        });
    }

    /**
     * 打开店铺商品详情页面
     *
     * @param json
     */
    private void openShopDetail(String json) {
        String url = json;
        if (url.startsWith("channel://")) {//channel
            url = url.substring(10);
        } else if (url.startsWith("list://")) {//list
            url = url.substring(7);
        } else if (url.startsWith("detail://")) {//detail
            url = url.substring(9);
        }
        // p > 0 rejects both a missing slash (-1) and a leading slash; for "12/{...}", p is 2 and
        // the prefix "12" goes to Tool.getInt.
        int p = url.indexOf("/");
        if (p > 0 && Tool.getInt(url.substring(0, p)) > 0) {
            String str = url.substring(p + 1);
            try {
                // The JSON after the slash supplies the detail page's URL, title, button icon and
                // words, and refresh flag, which are passed on through IntentObjectPool.
                JSONObject jsonParam = new JSONObject(str);
                Intent intent = new Intent(getActivity(), ShoppingDetailActivity.class);

                String shopLink = jsonParam.optString("url");
                String shopTitle = jsonParam.optString("title");
                String shopImg = jsonParam.optString("btn_icon");
                String shopWords = jsonParam.optString("btn_words");
                String shopisRefresh = jsonParam.optString("need_refresh");

                IntentObjectPool.putStringExtra(intent, "url", shopLink);
                IntentObjectPool.putStringExtra(intent, "title", shopTitle);
                IntentObjectPool.putStringExtra(intent, "btn_icon", shopImg);
                IntentObjectPool.putStringExtra(intent, "btn_word", shopWords);
                IntentObjectPool.putStringExtra(intent, "need_refresh", shopisRefresh);

                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * true subscribes and false unsubscribes both observers: direct messages through
     * MsgServiceObserve and chat-room messages through ChatRoomServiceObserve.
     */
    private void registerObservers(boolean register) {
        //接收消息
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserve.class).observeReceiveMessage(incomingChatRoomMsgs, register);
    }

    /**
     * The Container is rebuilt with the given id on every call, but the panel is built only the
     * first time, bound to the Container and rootView of that call.
     */
    private void intmsgview(String id) {
        container = new Container(getActivity(), id, (SessionTypeEnum.P2P), AnchorFragment.this);
        if (messageListPanel == null) {
            messageListPanel = new LiveRoomMsgListPanel(container, rootView);
        }
    }

    /**
     * Handles incoming direct messages: SessionId becomes the session id of the last non-null
     * message in the batch, then the panel is created if needed and receives the whole batch.
     */
    Observer<List<IMMessage>> incomingChatRoomMsg = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            for (IMMessage message : messages) {
                if (message == null) {
                    LogUtil.info(TAG + "receive chat room message null");
                    continue;
                }
                SessionId = message.getSessionId();

            }

            // SessionId is passed as it stands after the loop; a batch with only null entries
            // leaves it unchanged.
            intmsgview(SessionId);
            messageListPanel.onIncomingMessages(messages);
        }
    };

    /**
     * Handles chat-room messages: it drops batches that contain live-type markers, keeps the
     * avatar list in step with join and exit notifications, and forwards the batch to the panel if
     * one exists.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsgs = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            for (IMMessage message : messages) {
                Map<String, Object> map = message.getRemoteExtension();

                // The return statements leave the whole handler, so the first message with
                // living_message_type "1" or "2" also stops every later message in the batch and
                // skips forwarding the batch to the panel.
                if (map != null && map.size() > 0 && map.get("living_message_type") != null) {
                    if (map.get("living_message_type").equals("1")) {
                        return;
                    } else if (map.get("living_message_type").equals("2")) {
                        return;
                    }
                }
                if (message.getMsgType() == MsgTypeEnum.notification) {
                    ChatRoomNotificationAttachment roomAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
                    // A URL built from the sender's account, used as the avatar for members who
                    // join through a notification rather than through the member fetch.
                    String newAvatar = Config.URL_GET_LIVE_PHOTO + "/preview/upload/user_photo/" + message.getFromAccount();
                    if (roomAttachment != null) {
                        if (roomAttachment.getType() == NotificationType.ChatRoomMemberIn) {

                            // A join adds the built URL unless it is already listed or the account
                            // is already in memberCache, whose members are shown with their
                            // fetched avatars.
                            if (!photos.contains(newAvatar) && !memberCache.containsKey(message.getFromAccount())) {
                                photos.add(newAvatar);
                            }
                        } else if (roomAttachment.getType() == NotificationType.ChatRoomMemberExit) {
                            // An exit removes the built URL and, for a cached member whose stored
                            // avatar is listed, that avatar and the cache entry as well.
                            photos.remove(newAvatar);
                            if (message.getFromAccount() != null && memberCache.get(message.getFromAccount()) != null) {

                                if (photos.contains(memberCache.get(message.getFromAccount()).getAvatar())) {
                                    photos.remove(memberCache.get(message.getFromAccount()).getAvatar());
                                    memberCache.remove(message.getFromAccount());

                                }

                            }
                            if (photos.contains(newAvatar)) {
                                photos.remove(newAvatar);
                            }

                        }

                        // The avatar row and count are redrawn after every join or exit
                        // notification that has an attachment.
                        setLiveRoomNumber();
                    }
                }
            }
            if (messageListPanel != null) {
                messageListPanel.onIncomingMessage(messages);
            }
        }
    };

    /**
     * Rebuilds the avatar row of the current orientation from photos and updates the count label;
     * for example, three URLs give three avatar views and the text "3人參與" when livePersonDisplay
     * is "0".
     */
    private void setLiveRoomNumber() {
        if (isLanscape) {
            ll_root_audience_photo_lanscpe.removeAllViews();
            for (int i = 0; i < photos.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_aduience_photo, null, true);

                final CircleImageView photo = (CircleImageView) view.findViewById(R.id.img_aduience_photo);
                ll_root_audience_photo_lanscpe.addView(view);
                // Both image caches are cleared before each avatar load, so every redraw fetches
                // the avatars again instead of reading them from a cache.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().displayImage(photos.get(i), photo, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // A failed load falls back to the default avatar in landscape; the
                        // portrait loop below passes no listener and so has no such fallback.
                        photo.setImageResource(R.drawable.avatar_def);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        photo.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
            if (livePersonDisplay.equals("0")) {
                tv_join_num_lanscpe.setVisibility(View.VISIBLE);
                tv_join_num_lanscpe.setText(photos.size() + "人參與");
            } else {
                tv_join_num_lanscpe.setVisibility(View.GONE);
            }
        } else {
            llRootAudiencePhoto.removeAllViews();
            for (int i = 0; i < photos.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_aduience_photo, null, true);
                final CircleImageView photo = (CircleImageView) view.findViewById(R.id.img_aduience_photo);
                llRootAudiencePhoto.addView(view);

                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().displayImage(photos.get(i), photo);
            }
            if (livePersonDisplay.equals("0")) {
                tvMemberNum.setVisibility(View.VISIBLE);
                tvMemberNum.setText(photos.size() + "人參與");
            } else {
                tvMemberNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ModuleProxy send: it sends through MsgService, clears the input right away without waiting
     * for the result, and appends the message to the local list unless its living_message_type is
     * "2". It returns false only when isAllowSendMessage refuses the message.
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        if (!isAllowSendMessage(msg)) {
            return false;
        }

        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                messageListPanel.refreshMessageList();
            }

            @Override
            public void onFailed(int code) {
                // Error code 13004 gets its own toast text; any other code is shown by number in a
                // generic failure toast.
                if (code == 13004) {
                    Toast.makeText(DemoCache.getContext(), "用户被禁言", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DemoCache.getContext(), "消息发送失败：code:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(DemoCache.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
            }
        });

        // The input is cleared before the send result arrives, so a failed send also loses the
        // typed text.
        restoreText(true);

        Map<String, Object> remoteExtension = msg.getRemoteExtension();
        if (remoteExtension != null && remoteExtension.size() > 0 && remoteExtension.get("living_message_type") != null) {
            // Goods announcements built by goodsCallBackAfterDoAction carry type "2" and return
            // here, so they are sent but not shown as chat lines.
            if (remoteExtension.get("living_message_type").equals("2")) {
                return true;
            }
        }

        messageListPanel.onMsgSend(msg);

        return true;
    }

    /**
     * Hook for subclasses; here it accepts every message.
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    /**
     * Keeps the newest messages visible when the input area grows; this assumes the panel has been
     * created.
     */
    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    /**
     * Long-click actions on messages are turned off for this screen.
     */
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * Dispatches the clicks registered in initListener by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_menu_more:
                initPopupWindow(menuMore);
                break;
            case R.id.ibtn_product_into:
                intoRecommendGoodsActivity();
                break;
            // Closing asks for confirmation. On confirm, it clears the avatar rows and member
            // state, tells the activity to close the live stream, shows the blocking loading
            // dialog, and finishes the activity 3000 ms later.
            case R.id.img_close_live:
                hidenGoodsList();
                ((BaseActivity) getActivity()).showAlertDialog(getString(R.string.leave_room_by_master),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                llRootAudiencePhoto.removeAllViews();
                                ll_root_audience_photo_lanscpe.removeAllViews();
                                items.clear();
                                photos.clear();
                                memberCache.clear();
                                ((MediaPreviewActivity) getActivity()).closelive();
                                prodialog("正在结束直播，请稍后...");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AnchorFragment.this.dialog.dismiss();
                                        getActivity().finish();
                                    }
                                }, 3000);
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                break;

            // The comment bar opens only while isLiving is true; the action bar is hidden and the
            // keyboard is requested 100 ms after the input row becomes visible.
            case R.id.ibtn_msg:

                if (isLiving) {
                    rlOnlyComment.setVisibility(View.VISIBLE);
                    rlWithMoreAction.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showKeyboard(etComment);
                        }
                    }, 100);
                }
                break;

            // The activity starts or toggles the stream using this button and the timer; isLiving
            // flips on each tap, so it counts taps rather than reading the stream's real state.
            case R.id.ibtn_startStopAV:
                hidenGoodsList();
                ((MediaPreviewActivity) getActivity()).startLive(startPauseResumeBtn, timer);
                isLiving = !isLiving;
                break;
            // Sending needs a logged-in user with a server id, otherwise the login screen opens;
            // empty trimmed text is ignored, and nothing is sent before a direct message has set
            // SessionId.
            case R.id.iv_send:
                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                String content = etComment.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(content)) {
                    return;
                }
                if (SessionId == null || SessionId.equals("")) {
                    return;
                }
                // 创建文本消息
                IMMessage message = MessageBuilder.createTextMessage(SessionId, SessionTypeEnum.P2P, content);
                // 发送给对方
                if (container.proxy.sendMessage(message)) {
                    restoreText(true);
                }
                break;
            case R.id.iv_clear:
                restoreText(true);
                break;
            // Tapping the message area hides the goods list and the activity's filter view.
            case R.id.rl_msg:
                hidenGoodsList();

                ((MediaPreviewActivity) getActivity()).hidenFilterView();
                break;
            // The header avatar opens the user page: login is required and userInfo must be
            // loaded; the JSON {"uid", "type":"0"} is encoded by DescPassUtils and passed with the
            // page key "OfficialAccountsHome" and type "3".
            case R.id.img_live_photo:
                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                JSONObject jsondata = new JSONObject();
                try {
                    jsondata.put("uid", userInfo.getUserId());
                    jsondata.put("type", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("jsondata", jsondata.toString());
                String passstr = DescPassUtils.encode(jsondata.toString());
                Log.i("jsondata", passstr);
                Intent intent = new Intent(getActivity(), UserWebActivity.class);
                intent.putExtra("url", "OfficialAccountsHome");
                intent.putExtra("id", passstr);
                intent.putExtra("type", "3");
                startActivity(intent);

                break;

            // Opens the add-goods input dialog; only the landscape panel contains this button.
            case R.id.tv_add_goods://添加商品
                addGoodsAlert();
                break;
            default:
                break;
        }
    }

    /**
     * Announces the chosen goods: it sends an empty text message whose remote extension carries
     * type "2" and the item's title, price, image and json parameter, but only once SessionId is
     * known; the local goods card is shown in every case.
     */
    public void goodsCallBackAfterDoAction(RecommendGoodsInfo item) {
        IMMessage message = MessageBuilder.createTextMessage(SessionId, SessionTypeEnum.P2P, "");
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("living_message_type", "2");

        remoteExtension.put("title", item.getTitle());
        remoteExtension.put("price", item.getPrice());
        remoteExtension.put("image", item.getImage());
        remoteExtension.put("jsonparam", item.getJsonparam());
        message.setRemoteExtension(remoteExtension);
        if (!SessionId.equals("")) {
            sendMessage(message);
        }

        setRecommendGoodsVisibility(View.VISIBLE, item);

    }

    /**
     * Landscape opens the inline goods panel; portrait hides it and launches
     * RecommendGoodsActivity for a result, so the result goes to the activity rather than this
     * fragment.
     */
    private void intoRecommendGoodsActivity() {
        if (isLanscape) {
            llShowGoods.setVisibility(View.VISIBLE);
        } else {
            llShowGoods.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), RecommendGoodsActivity.class);
            intent.putExtra("liveId", contentId);
            getActivity().startActivityForResult(intent, MediaPreviewActivity.GOODS_REQUEST_CODE);
        }

    }

    /**
     * Hides the keyboard for the comment box and drops its focus, so the cursor does not stay in
     * the hidden field.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //强制隐藏键盘
        etComment.clearFocus();
    }

    /**
     * Passes the camera switch to the activity; the popup's camera item calls this.
     */
    private void switchCamera() {
        ((MediaPreviewActivity) getActivity()).switchCamera();

    }

    /**
     * 显示键盘
     */
    private void showInputMethod(EditText editText) {
        // The cursor moves to the end of the text only when the keyboard is not yet open, so
        // reopening a field that is already in use keeps the cursor where it was.
        editText.requestFocus();
        if (!softKeyboardStateHelper.isSoftKeyboardOpened()) {
            editText.setSelection(editText.getText().length());
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * Keyboard open and close events from the helper are not acted on; onLayoutChange handles the
     * bar swap instead.
     */
    @Override
    public void onSoftKeyboardOpened(int i) {
    }

    @Override
    public void onSoftKeyboardClosed() {
    }


    /**
     * 设置按钮是否可点击
     *
     * @param canClick
     */
    public void setBtnClickable(boolean canClick) {
        // The null check lets the activity call this before initComment has bound the button.
        if (startPauseResumeBtn != null) {
            startPauseResumeBtn.setClickable(canClick);
        }
    }

    /**
     * Loads the profile for uid behind a progress dialog; a non-null reply fills the header, and a
     * failure only closes the dialog and logs.
     */
    private void getUserInfoFromServer() {
        ((BaseActivity) getActivity()).showLoadingNewDataProgresssDialog();
        GetUserInfoBS getUserInfoBS = new GetUserInfoBS(getContext(), uid);
        getUserInfoBS.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                if (data != null) {
                    userInfo = (UserInfo) data;
                    setTopViewData();
                }

            }
        });
        getUserInfoBS.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                LogUtil.debug("onFault" + e.toString());
            }
        });
        getUserInfoBS.asyncExecute();
    }

    /**
     * Fills the header avatar, name and room-number label; the room number shown is the user's id.
     */
    private void setTopViewData() {
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(), headImageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                headImageView.setImageResource(R.drawable.avatar_def);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                headImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
        // Names longer than 10 characters are cut to their first 10 followed by "....."; for
        // example, a 12-character name shows 10 characters and the dots.
        if (userInfo.getNick_name().toString().length() > 10) {
            tvName.setText(userInfo.getNick_name().toString().substring(0, 10) + ".....");
        } else {
            tvName.setText(userInfo.getNick_name());

        }
        // Only the label of the current orientation is filled.
        if (isLanscape) {
            tv_room_id_lanscpe.setText("房間號：" + userInfo.getUserId());
        } else {
            tvRoomId.setText("房間號：" + userInfo.getUserId());
        }

    }

    /**
     * 恢复文本输入框
     *
     * @param isClearText 同时清空输入框
     */
    private void restoreText(boolean isClearText) {
        // With false nothing happens; every caller in this class passes true.
        if (isClearText) {
            etComment.setText("");
        }
    }

    /**
     * Requests up to LIMIT minus loadedCount guest members of roomId starting from time; a
     * successful result goes to addMembers, and a failure is ignored.
     */
    private void getMembers(final MemberQueryType type, long time, final int loadedCount) {
        final int needLoadCount = LIMIT - loadedCount;
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, type, time, needLoadCount,
                new SimpleCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(boolean success, List<ChatRoomMember> members) {

                        if (success) {
                            addMembers(members);
                        }
                    }
                });
    }

    /**
     * Replaces photos with this batch's avatars, adds new accounts to memberCache, and replaces
     * earlier entries for the same account in items before redrawing the avatar row.
     */
    private void addMembers(List<ChatRoomMember> additions) {
        // Clearing first means a fetch result replaces the avatar list instead of adding to it.
        photos.clear();
        for (ChatRoomMember member : additions) {
            photos.add(member.getAvatar());
            String newAvatar = Config.URL_GET_LIVE_PHOTO + "/preview/upload/user_photo/" + member.getAccount();
            if (!photos.contains(newAvatar) && !photos.contains(member.getAvatar())) {
                photos.add(newAvatar);
            }

            // For an account already cached, its old member object is removed from items and the
            // cache keeps its existing entry; new accounts are cached. Either way the fresh member
            // is appended.
            if (memberCache.containsKey(member.getAccount())) {
                items.remove(memberCache.get(member.getAccount()));
            } else {
                memberCache.put(member.getAccount(), member);
            }
            items.add(member);
        }
        setLiveRoomNumber();
    }

    /**
     * List delegate: every position uses OnlinePeopleViewHolder and is enabled, with a single view
     * type.
     */
    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return OnlinePeopleViewHolder.class;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }

    /**
     * Builds the more-actions popup menu; each item calls the activity or switchCamera and then
     * closes the popup.
     */
    private void initPopupWindow(View view) {

        final View contentView = LayoutInflater.from(rootView.getContext())
                .inflate(R.layout.view_live_pop_menu, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Measuring with 0 for both specs is MeasureSpec.UNSPECIFIED, which gives the popup's
        // natural size for positioning before it is shown.
        contentView.measure(0, 0);
        int x = contentView.getMeasuredWidth();
        int y = contentView.getMeasuredHeight();
        int[] location = new int[2];
        LinearLayout popupwindow = (LinearLayout) contentView.findViewById(R.id.ll_popupwindow);
        popupwindow.setBackgroundResource(R.drawable.icon_live_pop_bg);

        TextView tvShare = (TextView) contentView.findViewById(R.id.tv_share);
        TextView tvBeauty = (TextView) contentView.findViewById(R.id.tv_beauty);
        TextView tvMusic = (TextView) contentView.findViewById(R.id.tv_music);
        TextView tvChange = (TextView) contentView.findViewById(R.id.tv_change_camera);

        tvShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MediaPreviewActivity) getActivity()).shareLive();
                popupWindow.dismiss();
            }
        });

        tvBeauty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MediaPreviewActivity) getActivity()).filterEvent();
                popupWindow.dismiss();
            }
        });

        tvMusic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MediaPreviewActivity) getActivity()).showMixAudioDialog();
                popupWindow.dismiss();
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchCamera();
                popupWindow.dismiss();
            }
        });

        // Places the popup above the anchor, with its right edge near the anchor's center: for an
        // anchor at (900, 1700) with width 100 and a 300 x 400 popup, x = 900 + 50 - 300 + 45 =
        // 695 and y = 1700 - 400 - 10 = 1290.
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() / 2 - x + 45, location[1] - y - 10);

    }


    /**
     * Watches the root's bottom edge: a drop larger than keyHeight (keyboard opening) has no
     * effect, while a rise larger than keyHeight (keyboard closing) swaps the comment row back to
     * the action row. With keyHeight 640, a bottom going from 1100 to 1920 rises by 820 and
     * restores the action row.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Zero values are skipped so the first layout pass, which has no previous bottom, is not
        // taken for a keyboard change.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            rlOnlyComment.setVisibility(View.GONE);
            rlWithMoreAction.setVisibility(View.VISIBLE);
        }
    }

    // 聚焦显示软键盘
    public void showKeyboard(EditText editText) {
        // Makes the box focusable in touch mode before requesting focus, then asks the input
        // method to show the keyboard; a null box is ignored.
        if (editText != null) {
            // 设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // 请求获得焦点
            editText.requestFocus();
            // 调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    //加载框
    public void prodialog(String string) {
        // The dialog is built and shown once on the first call; later calls reuse it, update its
        // hint text, and show it again as non-cancelable.
        if (dialog == null) {
            dialog = new ZLoadingDialog(getActivity());
            dialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(getActivity().getColor(R.color.pac_blue))//颜色
                    .setHintText(string)
                    .setHintTextSize(16) // 设置字体大小
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            dialog.setCanceledOnTouchOutside(false);

        }
        if (string != null) {
            dialog.setHintText(string);
        }
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

}
