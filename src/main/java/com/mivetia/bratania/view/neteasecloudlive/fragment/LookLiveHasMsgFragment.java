/*
 * Builds the audience overlay drawn over a live video stream. It shows the host's avatar, name and
 * room number, a follow button, a like counter with floating hearts, a comment box, a message
 * list, a timed recommended-goods banner and a goods list panel. The setters must run before
 * onActivityCreated, because initComment builds the peer account "fm-"+uid and the requests read
 * contentId. The host activity must be a LookLiveActivity, since several methods cast to it for
 * orientation and video sizing. Server callbacks fill the shared fields userInfo,
 * recommendGoodsList and focusType, and the like counters are shared across taps.
 */
package com.mivetia.bratania.view.neteasecloudlive.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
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
import com.mivetia.bratania.core.mode.live.LiveBSGetSupportNumByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestRecommendGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestSupportByServer;
import com.mivetia.bratania.core.mode.live.RecommendGoods;
import com.mivetia.bratania.core.mode.live.RecommendGoodsInfo;
import com.mivetia.bratania.core.mode.live.RecommendGoodsResult;
import com.mivetia.bratania.core.mode.live.ShoppingGoods;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSGetUserInformation;
import com.mivetia.bratania.core.mode.userInfo.UserInfo;
import com.mivetia.bratania.core.mode.userInfo.biz.GetUserInfoBS;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboRichText;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.SizeUtil;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.neteasecloudlive.activity.LookLiveActivity;
import com.mivetia.bratania.view.neteasecloudlive.adapter.LivingRecommendGoodAdapter;
import com.mivetia.bratania.view.neteasecloudlive.widget.ExtendedHorizontalScrollView;
import com.mivetia.bratania.view.neteasecloudlive.widget.PeriscopeLayout;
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
import view.neteaseim.main.ui.ChatActivity;
import view.neteaseim.main.widget.LiveRoomMsgListPanel;
import view.neteaseim.uikit.cache.SimpleCallback;
import view.neteaseim.uikit.common.adapter.TAdapterDelegate;
import view.neteaseim.uikit.common.adapter.TViewHolder;
import view.neteaseim.uikit.common.fragment.TFragment;
import view.neteaseim.uikit.common.ui.dialog.DialogMaker;
import view.neteaseim.uikit.common.ui.imageview.CircleImageView;
import view.neteaseim.uikit.common.ui.imageview.HeadImageView;
import view.neteaseim.uikit.session.module.Container;
import view.neteaseim.uikit.session.module.ModuleProxy;

/**
 * Acts as the ModuleProxy for its own Container, so container.proxy.sendMessage calls back into
 * sendMessage here. As TAdapterDelegate it supplies one view-holder type, and as an
 * OnLayoutChangeListener on activityRootView it detects the soft keyboard by comparing bottom
 * edges.
 */
public class LookLiveHasMsgFragment extends TFragment implements ModuleProxy, View.OnClickListener,TAdapterDelegate, SoftKeyboardStateHelper.SoftKeyboardStateListener, View.OnLayoutChangeListener{

    private ListView lvGoods;
    /**
     * Replaced with a new adapter on every successful initData response and then set on lvGoods.
     */
    private LivingRecommendGoodAdapter adapter;
    /**
     * Created once in initComment and only when still null; the lifecycle methods forward pause,
     * resume and destroy to it when present.
     */
    protected LiveRoomMsgListPanel messageListPanel;

    private static final String TAG = "LookLiveHasMsgFragment";

    /**
     * Upper bound for the member fetch: getMembers passes LIMIT - offset as the count, so offset 0
     * asks for up to 100 members.
     */
    private static final int LIMIT = 100;

    /**
     * The host's user id as a string; it forms the P2P account "fm-"+uid and is parsed with
     * Integer.parseInt when following, so it must be numeric there.
     */
    private String uid;
    private LinearLayout llRoot;
    private LinearLayout llTopLayout;
    private LinearLayout llAudienceTop;
    private TextView tvAudienceMsg;//评论信息的地方
    private LinearLayout rlAudience;
    private ImageButton shareByAudience;

    private ImageView ivClear;
    private ImageView ivSend;
    private EditText etComment;
    private ImageView closeLive;
    private RelativeLayout rlOnlyComment;
    private View rootView;//整个fragment的view
    private View activityRootView;//activity的view
    private LinearLayout llRootAudiencePhoto;
    private LinearLayout ll_root_audience_photo_lanscpe;
    private HeadImageView headImageView;
    private TextView tvName;
    private TextView tvRoomId;
    private TextView tvMemberNum;
    private Container container;
    private TextView tv_room_id_lanscpe;
    private int height;
    private int width;

    /**
     * Identifies the live content to the goods, like-request and like-count services.
     */
    private String contentId;
    private int status;
    public ZLoadingDialog audiodingdialog;
    private TextView tvAddFocus;
    /**
     * Relation code from getFocusStatus: 0 and 2 make the follow click add a follow, 1 and 3 make
     * it cancel; a successful add sets 1, a 201 reply sets 2 and a successful cancel sets 0.
     */
    private int focusType;
    private ImageView ivLiveMode;
    private ExtendedHorizontalScrollView horizontalScrollView;
    private ExtendedHorizontalScrollView horizontalScrollView_lanscpe;
    private ImageView ivZan;
    private TextView tvZanNum;
    private TextView tv_join_num_lanscpe;
    private String roomId;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //判断软键盘弹起/收起的高度阈值
    /**
     * "0" shows the "人參與" participant count under both avatar rows; any other value hides that
     * text.
     */
    private String livePersonDisplay = "0";
    private PeriscopeLayout periscope;
    private RelativeLayout rlRecommendGoods;
    private SemicircleImageView ivGoodsIcon;
    private TextView tvGoodsTitle;
    private TextView tvGoodsPrices;
    private RecommendGoodsResult recommendGoodsResult;
    public LinearLayout llShowGoods;
    /**
     * Starts empty and is replaced by whichever goods response arrives; its size decides whether
     * the product buttons show in landscapeOrVertical and initData.
     */
    private ArrayList<RecommendGoods> recommendGoodsList = new ArrayList<>();
    private RelativeLayout rlMsg;
    private TextView tvSendInnerMsg;
    private LinearLayout ll_root_lanscpe;
    private ImageButton ibtnProduct;
    private ImageButton ibtnProductLanscape;
    /**
     * The pending chat-room entry request; it is non-null only while an entry is in flight,
     * because onLoginDone clears it on every outcome.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private ChatRoomInfo roomInfo;
    private View videoSpacer;
    private TextView tvAllGoodsNum;
    private LinearLayout llGoodsTitle;
    /**
     * Avatar URLs rebuilt by addMembers and rendered by setLiveRoomNumber, one avatar view per
     * entry in each row.
     */
    private List<String> photos=new ArrayList<>();
    /**
     * Records the first member object seen for each account; addMembers uses it to decide whether
     * to take an older entry out of items before appending.
     */
    private Map<String, ChatRoomMember> memberCache = new ConcurrentHashMap<>();
    private List<ChatRoomMember> items = new ArrayList<>();


    /**
     * ----------------------------view initialization---------------------------------
     */
    public void setUid(String uid) {
        // Must be set before onActivityCreated, since initComment builds the container account
        // from it at that point.
        this.uid = uid;
    }


    public void setRoomId(String roomId) {
        // Read only when entering the chat room and when fetching members.
        this.roomId = roomId;
    }

    public void setContentId(String contentId) {
        // Read when the goods, like-request and like-count requests are built, so set it before
        // onActivityCreated.
        this.contentId = contentId;
    }


    public void setlivePersonDisplay(String livePersonDisplay) {
        // Read each time setLiveRoomNumber redraws the participant count.
        this.livePersonDisplay = livePersonDisplay;
    }

    /**
     * Inflates the overlay layout without attaching it and measures the screen for keyboard
     * detection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_look_live_msg, container, false);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For example, a 2400-pixel-tall display gives 800; onLayoutChange treats a bottom-edge
        // move larger than this as the keyboard opening or closing.
        keyHeight = screenHeight / 3;//阈值为屏幕高度的1/3
        return rootView;
    }

    /**
     * Runs the setup in order: initComment binds every view and the container before initListener
     * attaches listeners and before any network callback can touch a view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initComment();
        initListener();
        // Paired with registerObservers(false) in onDestroy, so the observer is removed again when
        // the fragment ends.
        registerObservers(true);
        // Starts the chained load: user info, then follow status, then the like count, all under
        // one loading dialog.
        getUserInfoFromServer();
        // Both goods calls hit the same service; this one drives the recommended banner, while
        // initData fills the list and the product button.
        getRecommendGoodsList();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The panel is created in initComment, so the null check covers a pause before that ran.
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // activityRootView is bound in initComment, which runs in onActivityCreated before the
        // first onResume.
        activityRootView.addOnLayoutChangeListener(this);
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    /**
     * Binds the keyboard helper, the message container and panel, and every view, then sends an
     * entry message to the host's P2P session.
     */
    private void initComment() {
        // The helper tracks keyboard state for rootView; the touch handler and showInputMethod
        // query it.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(rootView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        // Any touch on the overlay root closes an open keyboard; returning true consumes the event
        // either way.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (softKeyboardStateHelper.isSoftKeyboardOpened()) {
                    hideInputMethod();
                }
                return true;
            }
        });
        // Binds the P2P session "fm-"+uid with this fragment as proxy, so messages sent through
        // the container reach sendMessage below.
        container = new Container(getActivity(), "fm-" + uid, SessionTypeEnum.P2P, this);
        // Keeps an existing panel instead of building a second one.
        if (messageListPanel == null) {
            messageListPanel = new LiveRoomMsgListPanel(container, rootView);
        }

        rlMsg = (RelativeLayout) findView(R.id.rl_msg);
        activityRootView = findView(R.id.root_layout);
        headImageView = (HeadImageView) findView(R.id.img_live_photo);
        tvName = (TextView) findView(R.id.tv_user_name);
        tvMemberNum = (TextView) findView(R.id.tv_join_num);
        etComment = (EditText) findView(R.id.et_comment);
        closeLive = (ImageView) findView(R.id.img_close_live);
        ivClear = (ImageView) findView(R.id.iv_clear);
        ivSend = (ImageView) findView(R.id.iv_send);
        rlOnlyComment = (RelativeLayout) findView(R.id.rl_comment);
        horizontalScrollView = (ExtendedHorizontalScrollView) findView(R.id.horizontalScrollView);
        llRoot = (LinearLayout) findView(R.id.ll_root);
        llRootAudiencePhoto = (LinearLayout) findView(R.id.ll_root_audience_photo);
        llTopLayout = (LinearLayout) findView(R.id.layout_top);
        llAudienceTop = (LinearLayout) findView(R.id.layout_audience_top);
        rlAudience = (LinearLayout) findView(R.id.layout_audience_bottom);
        ivLiveMode = (ImageView) findView(R.id.iv_live_mode);
        tvAddFocus = (TextView) findView(R.id.tv_add_focus);
        tvSendInnerMsg = (TextView) findView(R.id.tv_send_inner_msg);
        shareByAudience = (ImageButton) findView(R.id.ibtn_share_audience);
        tvAudienceMsg = (TextView) findView(R.id.tv_audience_message);
        tvZanNum = (TextView) findView(R.id.tv_zan_num);
        ivZan = (ImageView) findView(R.id.iv_zan);
        tvRoomId = (TextView) findView(R.id.tv_room_id);
        periscope = (PeriscopeLayout) findView(R.id.periscope);
        rlRecommendGoods = (RelativeLayout) findView(R.id.rl_recommend_goods);
        ivGoodsIcon = (SemicircleImageView) findView(R.id.iv_goods_icon);
        tvGoodsTitle = (TextView) findView(R.id.tv_goods_title);
        tvGoodsPrices = (TextView) findView(R.id.tv_goods_prices);
        ibtnProduct = (ImageButton) findView(R.id.ibtn_product);
        ibtnProductLanscape = (ImageButton) findView(R.id.ibtn_product_lanscape);
        // Both product buttons and the goods panel start hidden; initData and landscapeOrVertical
        // show them once goods are known.
        ibtnProductLanscape.setVisibility(View.GONE);
        ibtnProduct.setVisibility(View.GONE);
        llShowGoods = (LinearLayout) findView(R.id.ll_show_goods);
        llGoodsTitle = (LinearLayout) findView(R.id.ll_goos_title);
        llShowGoods.setVisibility(View.GONE);
        videoSpacer = findView(R.id.view);
        tvAllGoodsNum = (TextView) findView(R.id.tv_all_goods_num);
        lvGoods = (ListView) findView(R.id.lv_goods);

        // Landscape counterparts of the portrait top bar, swapped in by landscapeOrVertical and
        // filled by setLiveRoomNumber and setTopViewData.
        ll_root_lanscpe = (LinearLayout) findView(R.id.ll_root_lanscpe);
        ll_root_audience_photo_lanscpe = (LinearLayout) findView(R.id.ll_root_audience_photo_lanscpe);
        horizontalScrollView_lanscpe = (ExtendedHorizontalScrollView) findView(R.id.horizontalScrollView_lanscpe);
        tv_join_num_lanscpe = (TextView) findView(R.id.tv_join_num_lanscpe);
        tv_room_id_lanscpe = (TextView) findView(R.id.tv_room_id_lanscpe);


        // 进入直播间
        IMMessage message = MessageBuilder.createTextMessage("fm-" + uid, SessionTypeEnum.P2P, "进入直播间");
        // Goes through the same proxy path as typed comments, so it is sent by sendMessage and
        // added to the message list.
        if (container.proxy.sendMessage(message)) {
            restoreText(true);
        }




    }


    /**
     * Rearranges the overlay for the given orientation. It reads userInfo, so the user-info
     * request must have succeeded first. Names are cut to 10 characters in landscape and 6 in
     * portrait; a 12-character name in landscape shows its first 10 characters followed by
     * ".....".
     */
    public void landscapeOrVertical(boolean islandscape) {
        if (islandscape) {
            if (userInfo.getNick_name().toString().length() > 10) {
                tvName.setText(userInfo.getNick_name().toString().substring(0, 10) + ".....");
            } else {
                tvName.setText(userInfo.getNick_name());
            }

            RelativeLayout.LayoutParams linearLayout_2layoutParams = (RelativeLayout.LayoutParams) llAudienceTop.getLayoutParams();
            // In RelativeLayout, addRule with subject 0 removes a rule, so this drops centering
            // before anchoring the block to the right of the photo.
            linearLayout_2layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
            linearLayout_2layoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.rl_photo);
            linearLayout_2layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            linearLayout_2layoutParams.leftMargin = SizeUtil.dip2px(getContext(), 10);//px
            llAudienceTop.setLayoutParams(linearLayout_2layoutParams);

            // In landscape only the landscape product button can show, and only when goods exist.
            if (recommendGoodsList.size() <= 0) {
                ibtnProductLanscape.setVisibility(View.GONE);
                ibtnProduct.setVisibility(View.GONE);
            } else {
                ibtnProductLanscape.setVisibility(View.VISIBLE);
                ibtnProduct.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams relativel_2byPeopleParams = (RelativeLayout.LayoutParams) tvAudienceMsg.getLayoutParams();
            // Half the screen width minus 100 dp converted to pixels, so the tap-to-comment text
            // fits in the left half.
            relativel_2byPeopleParams.width = ((BaseActivity) getActivity()).getScreenWidth() / 2 - SizeUtil.dip2px(getContext(), 100);
            relativel_2byPeopleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relativel_2byPeopleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvAudienceMsg.setLayoutParams(relativel_2byPeopleParams);
            RelativeLayout.LayoutParams rlMsgParams = (RelativeLayout.LayoutParams) rlMsg.getLayoutParams();
            // The chat area takes half the screen width less 30 dp and a fixed 180 dp height in
            // landscape.
            rlMsgParams.width = ((BaseActivity) getActivity()).getScreenWidth() / 2 - SizeUtil.dip2px(getContext(), 30);
            rlMsgParams.height = SizeUtil.dip2px(getContext(), 180);//整个观众聊天区域
            rlMsg.setLayoutParams(rlMsgParams);

            // The landscape root replaces the portrait root; the else branch reverses this.
            ll_root_lanscpe.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        } else {

            if (userInfo.getNick_name().toString().length() > 6) {
                tvName.setText(userInfo.getNick_name().toString().substring(0, 6) + ".....");
            } else {
                tvName.setText(userInfo.getNick_name());
            }

            RelativeLayout.LayoutParams linearLayout_2layoutParams = (RelativeLayout.LayoutParams) llAudienceTop.getLayoutParams();
            // Restores portrait placement by re-adding centering and clearing the CENTER_VERTICAL
            // and RIGHT_OF rules set in landscape.
            linearLayout_2layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            linearLayout_2layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,0);
            linearLayout_2layoutParams.addRule(RelativeLayout.RIGHT_OF,0);
            llAudienceTop.setLayoutParams(linearLayout_2layoutParams);

            // In portrait only the portrait product button can show, and only when goods exist.
            if (recommendGoodsList.size() <= 0) {
                ibtnProductLanscape.setVisibility(View.GONE);
                ibtnProduct.setVisibility(View.GONE);
            } else {
                ibtnProductLanscape.setVisibility(View.GONE);
                ibtnProduct.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams relativel_2byPeopleParams = (RelativeLayout.LayoutParams) tvAudienceMsg.getLayoutParams();
            // Portrait uses a fixed 155 dp width and removes the ALIGN_PARENT_LEFT rule.
            relativel_2byPeopleParams.width = SizeUtil.dip2px(getContext(), 155);
            relativel_2byPeopleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relativel_2byPeopleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
            tvAudienceMsg.setLayoutParams(relativel_2byPeopleParams);

            RelativeLayout.LayoutParams rlMsgParams = (RelativeLayout.LayoutParams) rlMsg.getLayoutParams();
            // Portrait chat area spans the full width at 150 dp height, against 180 dp in
            // landscape.
            rlMsgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlMsgParams.height = SizeUtil.dip2px(getContext(), 150);//整个观众聊天区域
            rlMsg.setLayoutParams(rlMsgParams);

            ll_root_lanscpe.setVisibility(View.GONE);
            llRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 横屏下，显示商品
     */

    public void showLanscapeGoods() {
        // Docks the goods panel on the right half at full screen height, hides the spacer,
        // portrait root and mode icon, and keeps the video full size underneath.
        RelativeLayout.LayoutParams rlshowGoodsParams = (RelativeLayout.LayoutParams) llShowGoods.getLayoutParams();
        rlshowGoodsParams.width = ((BaseActivity) getActivity()).getScreenWidth() / 2;
        rlshowGoodsParams.height = ((BaseActivity) getActivity()).getScreenHeight();
        rlshowGoodsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llShowGoods.setVisibility(View.VISIBLE);
        llShowGoods.setLayoutParams(rlshowGoodsParams);
        videoSpacer.setVisibility(View.GONE);
        llRoot.setVisibility(View.GONE);
        ivLiveMode.setVisibility(View.GONE);

        ((LookLiveActivity) getActivity()).scaleVideoSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Sets full-size params and then defers to showGoods, which applies the same params again and
     * does the rest.
     */
    public void showVerticalGoods() {
        RelativeLayout.LayoutParams rlshowGoodsParams = (RelativeLayout.LayoutParams) llShowGoods.getLayoutParams();
        rlshowGoodsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlshowGoodsParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llShowGoods.setLayoutParams(rlshowGoodsParams);
        showGoods();
    }

    /**
     * Opens the goods panel full size with the spacer visible, and shrinks the video to the
     * spacer's layout size so the video stays in the spacer's area above the list.
     */
    public void showGoods() {
        RelativeLayout.LayoutParams rlshowGoodsParams = (RelativeLayout.LayoutParams) llShowGoods.getLayoutParams();
        rlshowGoodsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlshowGoodsParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llShowGoods.setLayoutParams(rlshowGoodsParams);
        llShowGoods.setVisibility(View.VISIBLE);
        llRoot.setVisibility(View.GONE);
        ivLiveMode.setVisibility(View.GONE);
        videoSpacer.setVisibility(View.VISIBLE);

        ((LookLiveActivity) getActivity()).scaleVideoSize(videoSpacer.getLayoutParams().width, videoSpacer.getLayoutParams().height);
    }

    /**
     * ------------------------------- user info data---------------------------------
     **/
    private UserInfo userInfo;
    /**
     * ---------------- recommmend goods data  -----------------
     */

    private void initData() {
        // Loads the goods list for contentId. Success replaces recommendGoodsList, builds a fresh
        // adapter and writes the count. A fault is ignored, so the product buttons stay hidden as
        // initComment left them.
        LiveBSRequestRecommendGoodsByServer liveBSRequestRecommendGoodsByServer = new LiveBSRequestRecommendGoodsByServer(getContext(), contentId);
        liveBSRequestRecommendGoodsByServer.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                recommendGoodsResult = (RecommendGoodsResult) object;
                recommendGoodsList = recommendGoodsResult.getRecommendGoods();

                adapter = new LivingRecommendGoodAdapter(getContext(), recommendGoodsList,false);
                lvGoods.setAdapter(adapter);
                tvAllGoodsNum.setText(recommendGoodsList.size() + "");

                if (recommendGoodsList.size() <= 0) {
                    ibtnProduct.setVisibility(View.GONE);
                    ibtnProductLanscape.setVisibility(View.GONE);
                } else {
                    // Only the portrait button is shown here; landscapeOrVertical decides the
                    // landscape button.
                    ibtnProduct.setVisibility(View.VISIBLE);
                }
            }
        });
        liveBSRequestRecommendGoodsByServer.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }
        });
        liveBSRequestRecommendGoodsByServer.asyncExecute();
    }

    /**
     * ---------------- listener  -----------------
     */
    private void initListener() {
        // Every view registered with this goes to the onClick switch, which branches on the view
        // id.
        ivZan.setOnClickListener(this);//点赞
        shareByAudience.setOnClickListener(this);
        tvAudienceMsg.setOnClickListener(this);
        tvAddFocus.setOnClickListener(this);
        tvSendInnerMsg.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        closeLive.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the comment box has text.
                if (s.length() == 0) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ibtnProduct.setOnClickListener(this);
        ibtnProductLanscape.setOnClickListener(this);
        // Tapping the goods panel, its title bar or the chat area closes the goods panel through
        // hiddenProduct.
        llShowGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenProduct();
            }
        });
        llGoodsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenProduct();
            }
        });
        rlMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenProduct();
            }
        });
    }

    /**
     * Reverses showGoods and showLanscapeGoods: it hides the panel, restores the mode icon and
     * returns the video to full size.
     */
    public void hiddenProduct() {
        llShowGoods.setVisibility(View.GONE);
        //如果当前是横屏模式  不显示下面的布局
        if (!((LookLiveActivity) getActivity()).isLancape) {
            llRoot.setVisibility(View.VISIBLE);
        }
        ivLiveMode.setVisibility(View.VISIBLE);
        ((LookLiveActivity) getActivity()).scaleVideoSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the observer added in onActivityCreated before the panel is torn down.
        registerObservers(false);
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
    }

    /**
     * 注册/注销直播间消息接收观察者
     */
    private void registerObservers(boolean register) {
        // The same observer instance is passed for both registering and unregistering, which lets
        // the SDK match and remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * Rebuilds both avatar rows from photos, one inflated view per URL, and updates the
     * participant count text. For example, 3 URLs give 3 avatars in each row and "3人參與" when
     * livePersonDisplay is "0".
     */
    private void setLiveRoomNumber() {
        llRootAudiencePhoto.removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            // With a null parent the attach flag has no effect, so the view is added to the row
            // explicitly on the next lines.
            View viewPhoto = LayoutInflater.from(getActivity()).inflate(R.layout.view_aduience_photo, null, true);
            final CircleImageView photo = (CircleImageView) viewPhoto.findViewById(R.id.img_aduience_photo);
            llRootAudiencePhoto.addView(viewPhoto);
            ImageLoader.getInstance().displayImage(photos.get(i),photo, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed avatar load in the portrait row falls back to the default avatar
                    // drawable.
                    photo.setImageResource(R.drawable.avatar_def);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Bitmap bmp = loadedImage;
                    photo.setImageBitmap(bmp);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        if (livePersonDisplay.equals("0")) {
            tvMemberNum.setVisibility(View.VISIBLE);
            tvMemberNum.setText(photos.size() + "人參與");
        } else {
            tvMemberNum.setVisibility(View.GONE);
        }

        //horizontal linearlayout 水平的观众头像列表
        ll_root_audience_photo_lanscpe.removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            View viewPhoto = LayoutInflater.from(getActivity()).inflate(R.layout.view_aduience_photo, null, true);
            CircleImageView photo = (CircleImageView) viewPhoto.findViewById(R.id.img_aduience_photo);
            ll_root_audience_photo_lanscpe.addView(viewPhoto);
            // Both image caches are cleared before each landscape avatar load, so every load in
            // this row refetches its image.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().displayImage(photos.get(i),photo);
        }
        if (livePersonDisplay.equals("0")) {
            tv_join_num_lanscpe.setVisibility(View.VISIBLE);
            tv_join_num_lanscpe.setText(photos.size() + "人參與");
        } else {
            tv_join_num_lanscpe.setVisibility(View.GONE);
        }
    }

    /**
     * ModuleProxy send path for the container: it checks the gate, sends through MsgService,
     * refreshes the list on success and toasts on failure. It returns true before the server
     * answers, so callers clear the input at once.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        // send message to server
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                messageListPanel.refreshMessageList();
            }

            @Override
            public void onFailed(int code) {
                // Code 13004 gets its own toast text; any other failure code is shown in the
                // message.
                if (code == 13004) {
                    Toast.makeText(DemoCache.getContext(), "用户被禁言", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DemoCache.getContext(), "消息发送失败：code:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(DemoCache.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
            }
        });
        // The input is cleared and the message is handed to the panel right away, whatever the
        // later server result.
        restoreText(true);
        messageListPanel.onMsgSend(message);
        return true;
    }

    /**
     * Keeps the latest messages visible when the input panel expands.
     */
    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    /**
     * Here the gate returns true for every message; it is protected so a subclass can block
     * sending.
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * Dispatches every registered click by view id. Most actions first require a current user with
     * a non-empty server id and send the user to LoginActivity otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_product:
                // The same product button opens the right-half panel in landscape and the full
                // panel in portrait.
                if (((LookLiveActivity)getActivity()).isLancape) {
                    showLanscapeGoods();
                } else {
                    showGoods();
                }
                break;

            case R.id.ibtn_product_lanscape:
                showLanscapeGoods();
                break;

            case R.id.ibtn_share_audience:
                ToastUtils.show("敬請期待");
                break;
            case R.id.img_close_live:
                // In landscape, close first dismisses an open goods panel; only when the panel is
                // already hidden does it fall through to a back press.
                if (((LookLiveActivity) getActivity()).isLancape) {
                    if (llShowGoods.getVisibility()==View.VISIBLE) { //如果当前显示商品列表就关闭显示商品列表
                        llShowGoods.setVisibility(View.GONE);
                        llRoot.setVisibility(View.VISIBLE);
                        ivLiveMode.setVisibility(View.VISIBLE);
                        ((LookLiveActivity) getActivity()).scaleVideoSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    } else {
                        ((LookLiveActivity) getActivity()).onBackPressed();
                    }
                } else {
                    ((LookLiveActivity) getActivity()).onBackPressed();
                }
                break;
            case R.id.img_live_photo:

                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Builds {"uid": host user id, "type": "0"}, encodes it with
                    // DescPassUtils.encode and opens the host's home page in UserWebActivity. It
                    // reads userInfo, which is set once the user-info request succeeds.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uid", userInfo.getUserId());//uid为用户的Id
                        jsonObject.put("type", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("jsondata", jsonObject.toString());
                    String encryptStr = DescPassUtils.encode(jsonObject.toString());
                    Log.i("jsondata", encryptStr);
                    Intent intent = new Intent(getActivity(), UserWebActivity.class);
                    intent.putExtra("url", "OfficialAccountsHome");
                    intent.putExtra("id", encryptStr);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
                break;
            case R.id.iv_clear:
                restoreText(true);
                break;
            case R.id.iv_send:
                //点击评论 先判断是否登录 如果没有登录去跳转登录界面
                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Trimmed text that is null or empty returns from onClick without sending.
                    String text = etComment.getText().toString().trim();
                    if (StringUtil.isNullOrEmpty(text)) {
                        return;
                    }
                    // 发消息
                    IMMessage message = MessageBuilder.createTextMessage("fm-" + uid, SessionTypeEnum.P2P, text);
                    if (container.proxy.sendMessage(message)) {
                        restoreText(true);
                    }
                }
                break;
            // Likes are batched. Each tap shows a heart and adds one locally, but the server only
            // hears about them on a tap that comes more than 30 s after lastTime. For taps at 0 s,
            // 5 s and 40 s: zanCount goes 1, then 2, then 3 at 40 s, which sends 3, resets to 0
            // and sets lastTime to 40 s.
            case R.id.iv_zan: //点赞
                //先判断是否登录 如果没有登录去跳转登录界面
                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    periscope.addHeart();
                    int zanNum = 0;
                    // An empty counter counts as 0; any other text must parse as an integer or
                    // parseInt throws.
                    if (!TextUtils.isEmpty(tvZanNum.getText().toString().trim())) {
                        zanNum = Integer.parseInt(tvZanNum.getText().toString().trim());
                    }

                    tvZanNum.setText(zanNum + 1 + "");
                    // The first tap only starts the 30 s window and sends nothing.
                    if (isFirstZan) {
                        zanCount++;
                        lastTime = System.currentTimeMillis();
                    }
                    else if (System.currentTimeMillis() - lastTime > 30 * 1000) {
                        zanCount++;
                        // requestSupport captures zanCount when it builds its request, so the
                        // reset to 0 below does not change the amount sent.
                        requestSupport();
                        //前端发送被点赞数据
                        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(container.account,"");
                        Map<String,Object> remoteExtension = new HashMap<>();
                        remoteExtension.put("living_message_type","1");
                        remoteExtension.put("zancount",zanCount+"");
                        message.setRemoteExtension(remoteExtension);
                        sendMessage(message);
                        zanCount = 0;
                        lastTime = System.currentTimeMillis();
                    } else {
                        zanCount++;
                    }
                }
                // Runs for every tap, including the login redirect, so a logged-out tap also uses
                // up the first-tap branch.
                isFirstZan = false;
                break;
            case R.id.tv_add_focus:
                //先判断是否登录 如果没有登录去跳转登录界面
                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Shadows the String field; parseInt throws if the field is not a plain
                    // integer.
                    int uid = Integer.parseInt(this.uid);
                    // Values other than 0 to 3 fall through and do nothing.
                    switch (focusType) {
                        case 0:
                        case 2:
                            addFocusEvent(uid);
                            break;
                        case 1:
                        case 3:
                            cancelFocusEvent(uid);
                            break;
                    }
                }
                break;
            case R.id.tv_audience_message:
                //点击评论 先判断是否登录 如果没有登录去跳转登录界面
                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Swaps the bottom bar for the comment box; the 100 ms delay lets that
                    // visibility change apply before showKeyboard requests focus. onLayoutChange
                    // swaps them back when the keyboard closes.
                    rlOnlyComment.setVisibility(View.VISIBLE);
                    rlAudience.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            showKeyboard(etComment);
                        }

                    }, 100);
                }
                break;
            case R.id.tv_send_inner_msg:
                //先判断是否登录 如果没有登录去跳转登录界面
                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Opens a private chat with the host's "fm-"+uid account, with chatType 1 and
                    // no welcome message.
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("account", "fm-" + uid);
                    intent.putExtra("should_show_welcome", false);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Resets the avatar list, member list and member cache, then enters the chat room, fetches
     * guest members from the start, registers the observer and reloads user info.
     */
    private void loginCallBack() {
        photos.clear();
        items.clear();
        memberCache.clear();

        enterLiveRoom(getContext());
        getMembers(MemberQueryType.GUEST, 0, 0);
        registerObservers(true);
        getUserInfoFromServer();
    }

    /**
     * Enters the chat room for roomId behind a progress dialog that can be cancelled but not
     * dismissed by touching outside it. Cancelling aborts a pending request. Every callback runs
     * onLoginDone, so the dialog closes and enterRequest is cleared on success, failure or
     * exception.
     */
    private void enterLiveRoom(final Context context) {
        DialogMaker.showProgressDialog(context, null, "正在進入直播聊天室...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (enterRequest != null) {
                    enterRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);

        EnterChatRoomData data = new EnterChatRoomData(roomId);
        enterRequest = NIMClient.getService(ChatRoomService.class)
                .enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>(

        ) {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                roomInfo = result.getRoomInfo();
                ChatRoomMember member = result.getMember();
                // The returned member record gets the room id before it is cached as this user's
                // own member.
                member.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                onLoginDone();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.debug("enter chat room failed, callback code=" + code
                        + ", getErrorCode=" + NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId));
                onLoginDone();
                // Codes 13003 and 404 get fixed toast texts; any other failure code is shown as a
                // number.
                if (code == 13003) {
                    Toast.makeText(context, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                } else if (code == 404) {
                        Toast.makeText(context, "聊天室不存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "enter chat room failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                Toast.makeText(context, "enter chat room exception, e=" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the pending request first, so a later dialog cancel finds no request to abort.
     */
    private void onLoginDone() {
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * True only when the app has a current user and the NIM client status is LOGINED.
     */
    private boolean isLogin() {
        return NMApplicationContext.getInstance().hasCurrentUser() && NIMClient.getStatus() == StatusCode.LOGINED;
    }
    /**
     * -------------------------others code-------------------------
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs whether a hardware keyboard is present; it does not change the layout.
        super.onConfigurationChanged(newConfig);

        // 判断硬键盘状态
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Log.i("KeyBoard", "opened");
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Log.i("KeyBoard", "close");
        }
    }


    /**
     * Two roles: what 100 plays a run of hearts, and any other what hides the recommended-goods
     * banner.
     */
    private Handler handler = new Handler() {
        // 重写handleMessage()方法,此方法在UI线程运行
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // arg1 is how many hearts remain. Each step adds a heart, increments the counter
                // and reposts with arg1 - 1 after 500 ms. With arg1 3, hearts appear at 0, 500 and
                // 1000 ms, and the message with arg1 0 ends the run by removing pending 100
                // messages.
                case 100:

                    int tempCount = msg.arg1;
                    int zanNum = 0;
                    if (!TextUtils.isEmpty(tvZanNum.getText().toString().trim())) {
                        zanNum = Integer.parseInt(tvZanNum.getText().toString().trim());
                    }
                    if (tempCount > 0) {
                        tempCount--;
                        periscope.addHeart();
                        tvZanNum.setText(++zanNum+"");
                        Message message = new Message();
                        message.arg1 = tempCount;
                        message.what = 100;
                        handler.sendMessageDelayed(message, 500);
                    }
                    else{
                        handler.removeMessages(100);
                    }
                    break;

                // setRecommendGoodsVisibility posts what 1 ten seconds after showing a banner, and
                // that message lands here and hides it.
                default:
                    rlRecommendGoods.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Like-batching state: zanCount holds taps not yet sent, lastTime is when the current 30 s
     * window began, and isFirstZan marks that no tap has been handled yet.
     */
    private int zanCount = 0;
    private long lastTime = 0;
    private boolean isFirstZan = true;


    /**
     * Loads the goods list and shows the recommended item in the banner; a fault hides the banner.
     */
    private void getRecommendGoodsList() {
        LiveBSRequestRecommendGoodsByServer liveBSRequestRecommendGoodsByServer = new LiveBSRequestRecommendGoodsByServer(getContext(),contentId);
        liveBSRequestRecommendGoodsByServer.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                recommendGoodsResult = (RecommendGoodsResult) object;
                recommendGoodsList = recommendGoodsResult.getRecommendGoods();

                // recommend_index counts from 1; values of 0 or less fall back to the first item,
                // and index 3 selects list position 2.
                int index = recommendGoodsResult.getRecommend_index();

                if (index > 0) {
                    index = index-1;
                } else {
                    index = 0;
                }
                if (recommendGoodsList.size() > 0) {
                    setRecommendGoodsVisibility(View.VISIBLE,recommendGoodsList.get(index).getObject());
                }
            }
        });
        liveBSRequestRecommendGoodsByServer.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                setRecommendGoodsVisibility(View.GONE,null);
            }
        });
        liveBSRequestRecommendGoodsByServer.asyncExecute();
    }

    /**
     * Receives P2P messages. Those whose remote extension has living_message_type "2" update the
     * recommended banner and are kept out of the chat list; all others go to the message panel.
     */
    Observer<List<IMMessage>> incomingChatRoomMsg = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            Log.i("incomingChatRoomMsg",messages.toString());
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // Removal happens on this copy, so the loop over the original list is never changed
            // while iterating.
            List<IMMessage> chatMessages = new ArrayList<>(messages);
            for (IMMessage message : messages) {
                Map<String, Object> remoteExtension = message.getRemoteExtension();
                if (remoteExtension!= null && remoteExtension.size()>0){
                    if (remoteExtension.get("living_message_type")!=null && remoteExtension.get("living_message_type").equals("2")) {
                        //收到推荐商品的数据显示推荐商品的地方的数据
                        RecommendGoodsInfo goodsInfo = new RecommendGoodsInfo();
                        // These four extension keys must all be present, since toString is called
                        // on each value.
                        goodsInfo.setTitle(remoteExtension.get("title").toString());
                        goodsInfo.setJsonparam(remoteExtension.get("jsonparam").toString());
                        goodsInfo.setPrice(remoteExtension.get("price").toString());
                        goodsInfo.setImage(remoteExtension.get("image").toString());

                        setRecommendGoodsVisibility(View.VISIBLE,goodsInfo);
                        chatMessages.remove(message);
                    }
                }
            }
            messageListPanel.onIncomingMessages(chatMessages);
        }

    };

    /**
     * Shows or hides the banner and binds its click to the item's jsonParam. Three item types are
     * handled: WeiboInfor, ShoppingGoods and RecommendGoodsInfo. Each shown item schedules a hide
     * 10 s later through the handler. Other types leave the banner visible with its old content
     * and an empty jsonParam.
     */
    private void setRecommendGoodsVisibility(int visibility,Object object) {
        rlRecommendGoods.setVisibility(visibility);
        String jsonParam = "";
        if (visibility == View.VISIBLE) {
            //收到推荐商品的数据显示推荐商品的地方
            if(object instanceof WeiboInfor){
                WeiboInfor weiboInfor = (WeiboInfor)object;
                ImageLoader.getInstance().displayImage(weiboInfor.getDefaultImage().getSmallImage().getUrl(),ivGoodsIcon);
                jsonParam = weiboInfor.getJson_param();
                String goodsTitle = "";
                String goodsPrice = "";
                ArrayList<WeiboRichText> richTexts = new ArrayList<>();
                // For WeiboInfor, the title comes from the first rich text with link type 5 and
                // the price from the first with link type 8.
                richTexts.addAll(weiboInfor.getRichTexts());
                // With no rich texts, the title and price views keep whatever they showed before.
                if (richTexts.size() > 0) {
                    for (WeiboRichText weiboRichText : richTexts) {
                        if (TextUtils.isEmpty(goodsTitle) && weiboRichText.getLinkType() == 5) {
                            goodsTitle = weiboRichText.getContent();
                        }
                        if (TextUtils.isEmpty(goodsPrice) && weiboRichText.getLinkType() == 8) {
                            goodsPrice = weiboRichText.getContent();
                        }
                        //让商品标题和商品的价钱都是不为空的情况

                        if (!(TextUtils.isEmpty(goodsTitle)) && !(TextUtils.isEmpty(goodsPrice))) {
                            break;
                        }
                    }

                    tvGoodsTitle.setText(goodsTitle);

                    if (!TextUtils.isEmpty(goodsPrice)) {
                        // Only WeiboInfor prices get the "$ " prefix; the other types show their
                        // price as given.
                        tvGoodsPrices.setText("$ "+goodsPrice);
                    }
                    // No price centers the title vertically; a price without a title centers the
                    // price; having both resets both to default gravity.
                    if (TextUtils.isEmpty(goodsPrice)) {//如果商品价格为空，让标题垂直居中显示
                        tvGoodsTitle.setGravity(Gravity.CENTER_VERTICAL);
                    } else if (TextUtils.isEmpty(goodsTitle)) {
                        tvGoodsPrices.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        tvGoodsTitle.setGravity(Gravity.NO_GRAVITY);
                        tvGoodsPrices.setGravity(Gravity.NO_GRAVITY);
                    }
                }
                // The handler's default branch hides the banner when this message arrives 10 s
                // later.
                handler.sendEmptyMessageDelayed(1,10000);
            } else if (object instanceof ShoppingGoods) {
                ShoppingGoods shoppingGoods = (ShoppingGoods)object;
                jsonParam = shoppingGoods.getJson_param();
                ImageLoader.getInstance().displayImage(shoppingGoods.getImage(),ivGoodsIcon);

                tvGoodsTitle.setText(shoppingGoods.getTitle());

                if (!TextUtils.isEmpty(shoppingGoods.getPrice())) {
                    tvGoodsPrices.setText(shoppingGoods.getPrice());
                }

                if (TextUtils.isEmpty(shoppingGoods.getPrice())) {//如果商品价格为空，让标题垂直居中显示
                    tvGoodsTitle.setGravity(Gravity.CENTER_VERTICAL);
                } else if (TextUtils.isEmpty(shoppingGoods.getTitle())) {
                    tvGoodsPrices.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    tvGoodsTitle.setGravity(Gravity.NO_GRAVITY);
                    tvGoodsPrices.setGravity(Gravity.NO_GRAVITY);
                }
                handler.sendEmptyMessageDelayed(1,10000);
            } else if (object instanceof RecommendGoodsInfo) {
                RecommendGoodsInfo shoppingGoods = (RecommendGoodsInfo)object;
                jsonParam = shoppingGoods.getJsonparam();
                ImageLoader.getInstance().displayImage(shoppingGoods.getImage(),ivGoodsIcon);

                tvGoodsTitle.setText(shoppingGoods.getTitle());

                if (!TextUtils.isEmpty(shoppingGoods.getPrice())) {
                    tvGoodsPrices.setText(shoppingGoods.getPrice());
                }

                if (TextUtils.isEmpty(shoppingGoods.getPrice())) {//如果商品价格为空，让标题垂直居中显示
                    tvGoodsTitle.setGravity(Gravity.CENTER_VERTICAL);
                } else if (TextUtils.isEmpty(shoppingGoods.getTitle())) {
                    tvGoodsPrices.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    tvGoodsTitle.setGravity(Gravity.NO_GRAVITY);
                    tvGoodsPrices.setGravity(Gravity.NO_GRAVITY);
                }
                handler.sendEmptyMessageDelayed(1,10000);
            }
        } else {
            rlRecommendGoods.setVisibility(View.GONE);
        }
        // jsonParam is reassigned above, so a final copy is made for the click listener to
        // capture.
        final  String finalJsonParam = jsonParam;
        rlRecommendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty jsonParam, as on the hidden path, makes the banner click do nothing.
                if (!TextUtils.isEmpty(finalJsonParam)){
                    openShopDetail(finalJsonParam);
                }
            }
        });
    }

    /**
     * 打开商品详情页
     * @param jsonParam
     */
    private void openShopDetail(String jsonParam) {
        if (jsonParam.startsWith("channel://")) {
            jsonParam = jsonParam.substring(10);
        }else if (jsonParam.startsWith("list://")) {
            jsonParam = jsonParam.substring(7);
        }else if (jsonParam.startsWith("detail://")) {
            jsonParam = jsonParam.substring(9);
        }

        int idx = jsonParam.indexOf("/");
        // idx > 0 requires a slash that is not the first character, and Tool.getInt must give a
        // positive value for the part before it; otherwise nothing opens.
        if (idx > 0 && Tool.getInt(jsonParam.substring(0,idx)) > 0) {
            String obj = jsonParam.substring(idx+1);
            JSONObject json = null;
            try {
                json = new JSONObject(obj);
                Intent inToDetail = new Intent(getActivity(), ShoppingDetailActivity.class);
                // optString yields an empty string for a missing key; the JSON key btn_words is
                // passed on as the extra btn_word.
                String url = json.optString("url");
                String title = json.optString("title");
                String btnIcon = json.optString("btn_icon");
                String btnWord = json.optString("btn_words");
                String needRefresh = json.optString("need_refresh");

                IntentObjectPool.putStringExtra(inToDetail, "url", url);
                IntentObjectPool.putStringExtra(inToDetail, "title", title);
                IntentObjectPool.putStringExtra(inToDetail, "btn_icon", btnIcon);
                IntentObjectPool.putStringExtra(inToDetail, "btn_word", btnWord);
                IntentObjectPool.putStringExtra(inToDetail, "need_refresh", needRefresh);
                startActivity(inToDetail);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 隐藏键盘
     */
    private void hideInputMethod() {
        // Hides the keyboard using the comment box's window token and clears its focus, so a later
        // tap has to focus it again.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        etComment.clearFocus();
    }

    /**
     * 显示键盘
     *
     * @param mKeyboardView
     */
    private void showInputMethod(EditText mKeyboardView) {
        // Focuses the view and puts the cursor at the end of the text only when the keyboard is
        // closed, then asks the input manager to show it.
        mKeyboardView.requestFocus();
        if (!softKeyboardStateHelper.isSoftKeyboardOpened()) {
            mKeyboardView.setSelection(mKeyboardView.getText().length());
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mKeyboardView, 0);
    }

    /**
     * Shows the loading dialog and fetches the host's user info. A non-null result is stored,
     * drawn by setTopViewData and followed by getFocusStatus, which hides the dialog. A null
     * result or a fault hides the dialog at once.
     */
    private void getUserInfoFromServer() {
        ((BaseActivity) getActivity()).showLoadingNewDataProgresssDialog();
        GetUserInfoBS userInfoBS = new GetUserInfoBS(getContext(), uid);
        userInfoBS.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (null != object) {
                    //从服务器获取用户信息
                    userInfo = (UserInfo) object;
                    setTopViewData();
                    getFocusStatus();
                } else {
                    ((BaseActivity) getActivity()).hideProgressDialog();
                }
            }
        });
        userInfoBS.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                LogUtil.debug("onFault" + e.toString());
            }
        });
        userInfoBS.asyncExecute();
    }

    /**
     * Sends the batched like count for contentId. On a reply of 100 the displayed count goes up by
     * one more, for example 42 to 43, so the counter must hold a plain integer then.
     */
    private void requestSupport() {
        LiveBSRequestSupportByServer liveBSRequestSupportByServer = new LiveBSRequestSupportByServer(getActivity(), contentId,zanCount);
        liveBSRequestSupportByServer.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                int num = (int) object;
                if (num == 100) {
                    int zanNum = Integer.parseInt(tvZanNum.getText().toString()) +1 ;
                    tvZanNum.setText(zanNum+"");
                }

            }
        });
        liveBSRequestSupportByServer.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }
        });
        liveBSRequestSupportByServer.asyncExecute();
    }

    /**
     * Replaces the local like counter with the server's value and hides the loading dialog on
     * either outcome.
     */
    private void getSupportNum() {

        LiveBSGetSupportNumByServer liveBSGetSupportNumByServer = new LiveBSGetSupportNumByServer(getActivity(), contentId);
        liveBSGetSupportNumByServer.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                String zanNum = (String) object;
                tvZanNum.setText(zanNum);
            }
        });

        liveBSGetSupportNumByServer.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                LogUtil.debug(e.toString());
            }
        });
        liveBSGetSupportNumByServer.asyncExecute();
    }

    /**
     * Loads the host avatar, falling back to the default avatar on failure. It then writes the
     * name cut to 6 characters plus "....." and the room label with the host's user id in both
     * orientations.
     */
    private void setTopViewData() {
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(),headImageView,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                headImageView.setImageResource(R.drawable.avatar_def);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Bitmap bmp = loadedImage;
                headImageView.setImageBitmap(bmp);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // A 9-character name shows its first 6 characters followed by ".....".
        if (userInfo.getNick_name().toString().length() > 6) {
            tvName.setText(userInfo.getNick_name().toString().substring(0, 6) + ".....");
        } else {
            tvName.setText(userInfo.getNick_name());
        }
        tvRoomId.setText("房間號：" + userInfo.getUserId());
        tv_room_id_lanscpe.setText("房間號：" + userInfo.getUserId());
    }

    /**
     * Clears the comment box only when clear is true; every caller in this class passes true.
     */
    private void restoreText(boolean clear) {
        if (clear) {
            etComment.setText("");
        }
    }

    private void intoAnchorHomePage(String anchorId) {
    }




    /**
     * -----------------------------关注的代码---------------------------------
     */

    private void addFocusEvent(int uid) {

        // Shows the loading dialog and requests a follow. On success with a status: 100 sets
        // focusType 1 and the button to "已關注"; 201 sets focusType 2 and leaves the text; 202, 203
        // and other codes only toast. A fault dismisses both dialogs.
        AudioLoadingDialog(getString(R.string.submitting_request_tips));
        WeiboBSAddUserFocus op = new WeiboBSAddUserFocus(getActivity(), uid + "");
        op.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                if (null != object) {
                    audiodingdialog.dismiss();
                    int status = (Integer) object;
                    switch (status) {
                        case 100:
                            // 关注成功
                            focusType = 1;
                            ((BaseActivity) getActivity()).showToastMessage(getString(R.string.live_add_focus_success));
                            tvAddFocus.setText("已關注");
                            break;
                        case 201:
                            // 已经关注过
                            focusType = 2;
                            ((BaseActivity) getActivity()).showToastMessage(getString(R.string.has_focused));
                            break;
                        case 202:
                            // 超过关注用户的上限
                            ((BaseActivity) getActivity()).showToastMessage(getString(R.string.follow_upper_limit));
                            break;
                        case 203:
                            ((BaseActivity) getActivity()).showToastMessage(getString(R.string.user_fault));
                            break;
                        default:
                            ((BaseActivity) getActivity()).showToastMessage(getString(R.string.occur_server_data_error));
                            break;
                    }
                }
            }
        });
        op.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                audiodingdialog.dismiss();
            }
        });
        op.asyncExecute();
    }

    /**
     * Shows the loading dialog and requests an unfollow. Status 100 sets focusType 0 and the
     * button to "加關注"; any other status toasts the failure text.
     */
    private void cancelFocusEvent(int uid) {
        AudioLoadingDialog(getString(R.string.submitting_request_tips));
        WeiboBSDelUserFocus op = new WeiboBSDelUserFocus(getActivity(), uid + "");
        op.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                ((BaseActivity) getActivity()).hideProgressDialog();

                if (null != object) {
                    audiodingdialog.dismiss();
                    int status = (Integer) object;
                    switch (status) {
                        case 100:
                            // 取消关注成功
                            focusType = 0;
                            tvAddFocus.setText("加關注");
                            ((BaseActivity) getActivity()).showToastMessage(R.string.cancel_success_tips);
                            break;
                        default:
                            ((BaseActivity) getActivity()).showToastMessage(R.string.cancel_fault_tips);
                            break;
                    }
                }
            }
        });

        op.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                audiodingdialog.dismiss();
            }
        });
        op.asyncExecute();
    }


    /**
     * 获取关注状态
     */
    private void getFocusStatus() {
        // Fetches the relation to the host and hides the loading dialog. A non-null result also
        // starts getSupportNum and sets focusType and the button text: 0 or 2 show "加關注", 1 or 3
        // show "已關注", and other values leave the text unchanged.
        WeiboBSGetUserInformation getUserInformation = new WeiboBSGetUserInformation(getContext(), uid);
        getUserInformation.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                if (null != object) {
                    getSupportNum();
                    WeiboUserInfor weiboUserInfor = (WeiboUserInfor) object;
                    focusType = weiboUserInfor.getUserRelationType();
                    switch (focusType) {
                        case 0:
                        case 2:
                            tvAddFocus.setText("加關注");
                            break;
                        case 1:
                        case 3:
                            tvAddFocus.setText("已關注");
                            break;
                    }
                }
            }
        });
        getUserInformation.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) getActivity()).hideProgressDialog();
                LogUtil.debug("onFault" + e.toString());
            }
        });
        getUserInformation.asyncExecute();
    }

    /**
     * 设置全屏
     */
    protected void setStatusBarFullTransparent() {
        // On API 21 and up, content is laid out under a transparent status bar; on 19 and 20 a
        // translucent status bar is requested; below that nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 加载中 dialog
     */
    public void AudioLoadingDialog(String hint) {
        // Creates and shows the dialog only on the first call. Later calls reuse it, update the
        // hint when it is non-null, make it non-cancelable and show it again.
        if (audiodingdialog == null) {
            audiodingdialog = new ZLoadingDialog(getActivity());
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(getActivity().getColor(R.color.pac_blue))
                    .setHintText(hint)
                    .setHintTextSize(16) // 设置字体大小
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        if (hint != null) {
            audiodingdialog.setHintText(hint);
        }
        audiodingdialog.setCancelable(false);
        audiodingdialog.create();
        audiodingdialog.show();

    }

    /**
     * Builds a text message to the host's "fm-"+uid account using the container's session type,
     * which initComment sets to P2P.
     */
    protected IMMessage createTextMessage(String content) {
        return MessageBuilder.createTextMessage("fm-" + uid, container.sessionType, content);
    }

    /**
     * Makes the view focusable in touch mode before requesting focus, so the input manager has a
     * focused target; null is ignored.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }

    }

    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
    }


    @Override
    public void onSoftKeyboardClosed() {
    }


    /**
     * Compares the old and new bottom edges, skipping layouts where either is 0. With keyHeight
     * 640, a bottom moving from 1920 to 1100 (820 less) counts as the keyboard opening and is
     * ignored. Moving back from 1100 to 1920 counts as closing and restores the bottom bar.
     */
    @Override
    public void onLayoutChange(View v, int left, int top,
                               int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // 软键盘弹起,不做处理
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // 布局增高超过阈值,视为软键盘收起,显示底部布局
            rlOnlyComment.setVisibility(View.GONE);
            rlAudience.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every list position uses OnlinePeopleViewHolder, which matches the single view type reported
     * below.
     */
    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int i) {
        return OnlinePeopleViewHolder.class;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean enabled(int i) {
        // Every position is enabled.
        return true;
    }


    /**
     * Fetches up to LIMIT - offset members of the given type starting from time; only a successful
     * result reaches addMembers, and failures are dropped.
     */
    private void getMembers(MemberQueryType type, final long time, int offset) {
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, type, time, (LIMIT - offset),
                new SimpleCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(boolean success, List<ChatRoomMember> result) {
                        if (success) {
                            addMembers(result);
                        }

                    }
                });
    }

    /**
     * Rebuilds photos from this batch alone, one avatar per member in result order, then redraws
     * both avatar rows. An account already in memberCache has its cached object removed from items
     * before the new member is appended; a new account is cached first.
     */
    private void addMembers(List<ChatRoomMember> members) {
        photos.clear();
        for (ChatRoomMember member : members) {
            photos.add(member.getAvatar());
            String photo = Config.URL_GET_LIVE_PHOTO + "/preview/upload/user_photo/" + member.getAccount();
            if (!photos.contains(photo) && !photos.contains(member.getAvatar())) {
                photos.add(photo);
            }

            if (memberCache.containsKey(member.getAccount())) {
                ChatRoomMember cachedMember = memberCache.get(member.getAccount());
                items.remove(cachedMember);
            } else {
                memberCache.put(member.getAccount(), member);
            }
            items.add(member);
        }
        setLiveRoomNumber();

    }

}
