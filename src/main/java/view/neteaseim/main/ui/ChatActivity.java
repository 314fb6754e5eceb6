/*
 * Shows one IM conversation, peer-to-peer or team, inside a MessageFragment and keeps its header
 * in step with server events. A launch goes through start, then onCreateMainView or onNewIntent,
 * and both run getIntentData, setData and initFragment in that order. getIntentData turns intent
 * extras into sessionId, sessionTypeEnum and the pooled profile objects, setData fills the title
 * bar and optional shop header from them, and initFragment hands the same extras to a fresh
 * fragment. EventBus, custom-notification, friend-data and user-info observers are registered on
 * create and released in onDestroy, while team member observers live only as long as a team
 * session is shown. Header titles are rebuilt from UserInfoHelper plus the team member count
 * cached in TeamSum.
 */
package view.neteaseim.main.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.utils.PermissionReq;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.puremvc.java.patterns.facade.Facade;

import view.neteaseim.EaseConstant;
import view.neteaseim.uikit.cache.FriendDataCache;
import view.neteaseim.uikit.session.SessionCustomization;
import view.neteaseim.uikit.session.fragment.MessageFragment;
import view.neteaseim.uikit.uinfo.UserInfoHelper;
import view.neteaseim.uikit.uinfo.UserInfoObservable;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the "account" extra by getIntentData; every observer callback and team query
     * reads it, so each refers to the session currently shown.
     */
    private String sessionId;
    private String name;
    private boolean shouldShowWelcome;
    private UserInfoObservable.UserInfoObserver uinfoObserver;
    /**
     * Profile fetched from IntentObjectPool under "userInfor"; null when the launcher passed none,
     * and setData then builds no shop header.
     */
    WeiboUserInfor infor;
    TextView nickNameView;
    /**
     * Raw chat type extra; getIntentData maps CHATTYPE_SINGLE to P2P and CHATTYPE_GROUP to Team.
     */
    int chatType;
    /**
     * Null until getIntentData sees one of the two known chat types; any other value keeps the
     * type of the previous session.
     */
    SessionTypeEnum sessionTypeEnum;
    private ImageView backImage;
    private ImageView more;
    TextView addContact;
    /**
     * True when the profile's relation type is 1 or 3. It picks addContact's label and whether
     * focusEvent adds or removes; only setData's shop branch and focusEvent's success handlers
     * change it.
     */
    boolean hasFocus = false;

    /**
     * Replaced by every initFragment call; sendGoodsInfoMsg, onGetMessage and onActivityResult
     * forward to the current one and do nothing while it is null.
     */
    private MessageFragment messageFragment;

    /**
     * Taken from the pooled "weibo_param" extra and passed to the fragment through setInfor.
     */
    public WeiboInfor weiboInfor;

    /**
     * Only contactId, customization, anchor, the pooled objects, sourceType, isGoodsList and
     * chatType reach the intent. The chatType argument is written as "chatType", so 1 opens a P2P
     * session and 2 a team session.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor, WeiboUserInfor userInfor, Object shareParam, WeiboInfor weiboParam,String Name, boolean isGoodsList,String sourceType,int chatType) {
        // A fresh Intent with no flags from the caller; the extras below are the only session data
        // the activity receives besides the pooled objects.
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (StringUtil.isNullOrEmpty(Name))
            intent.putExtra("source", "" + Name);

        intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE,chatType);
        intent.putExtra("source_type",sourceType);
        // These objects go through IntentObjectPool, not plain extras; getIntentData and
        // initFragment fetch them by the same keys, so the key strings must match on both sides.
        IntentObjectPool.putObjectExtra(intent, "userInfor", userInfor);
        IntentObjectPool.putObjectExtra(intent, "share_param", shareParam);
        IntentObjectPool.putObjectExtra(intent, "weibo_param", weiboParam);

        // isGoodsList travels under "should_show_welcome" and comes back in getIntentData as
        // shouldShowWelcome.
        intent.putExtra("should_show_welcome", isGoodsList);
        // set class name
        intent.setClass(context, ChatActivity.class);
        // SINGLE_TOP hands a repeat launch to an instance already on top. onCreateMainView does not
        // run again, so onNewIntent reads this intent's extras and shows that conversation.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.nim_message_activity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestBasicPermission();
        registerObservers(true);
        // getIntentData must run before setData and initFragment, which read the session id,
        // session type and profile objects it fills.
        getIntentData();
        setData();
        initFragment();
    }

    /**
     * A chat started while this screen is on top: the team observers of the old session go (a team
     * session registers them again), the shop header and team count of the old contact are cleared,
     * and the screen and its fragment are set up for the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new launch; without it getIntentData and
        // initFragment would read the first intent's extras again.
        setIntent(intent);
        // Tested before getIntentData overwrites sessionTypeEnum, so it uses the previous
        // session's type and removes exactly the observers that session registered.
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            NIMClient.getService(TeamServiceObserver.class).observeMemberUpdate(memberUpdateObserver, false);
            NIMClient.getService(TeamServiceObserver.class).observeMemberRemove(memberRemoveObserver, false);
        }
        findViewById(R.id.shopInfor).setVisibility(View.GONE);
        // TeamSum is refilled only by a successful team query, so without this reset a P2P chat
        // opened after a team chat would show the old count in NOTE titles.
        TeamSum = 0;
        getIntentData();
        setData();
        initFragment();
    }

    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private void requestBasicPermission() {
        // Asked on each creation; the chat setup that follows does not wait for the user's answer.
        PermissionReq.with(this)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    private void initFragment() {

        // 添加界面
        Bundle extras = getIntent().getExtras();
        // The fragment's arguments are the intent's own extras bundle with "type" (the
        // SessionTypeEnum) and "isFromGoodsDetail" added, so every launch extra reaches the
        // fragment.
        extras.putSerializable("type", sessionTypeEnum);
        extras.putBoolean("isFromGoodsDetail",isFromGoodsDetail);
        // A new fragment per call; replace below removes the one an earlier launch put in the
        // container.
        messageFragment = new MessageFragment();
        messageFragment.setArguments(extras);
        messageFragment.setContainerId(R.id.message_fragment_container);
        messageFragment.setInfor(weiboInfor);
        messageFragment.setShareParam(IntentObjectPool.getObjectExtra(getIntent(), "share_param", null));

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(messageFragment.getContainerId(), messageFragment);
        // commitAllowingStateLoss does not throw when the activity state is already saved, as it
        // can be when onNewIntent arrives, but the change may then be lost on restore.
        transaction.commitAllowingStateLoss();


    }

    private void getIntentData() {
        sessionId = getIntent().getStringExtra("account");
        // Neither start nor ChatActivityUtil puts a "name" extra, so after those launches this is
        // null.
        name = getIntent().getStringExtra("name");
        shouldShowWelcome = getIntent().getExtras().getBoolean("should_show_welcome");

        infor = (WeiboUserInfor) IntentObjectPool.getObjectExtra(getIntent(), "userInfor", null);

        weiboInfor = (WeiboInfor) IntentObjectPool.getObjectExtra(getIntent(), "weibo_param", null);
        // Not written by start or ChatActivityUtil, so from those launches it stays false.
        isFromGoodsDetail = getIntent().getBooleanExtra("isFromGoodsDetail", false);

        // Defaults to CHATTYPE_SINGLE when the extra is absent, so intents without a chat type
        // open as P2P.
        chatType=getIntent().getIntExtra(EaseConstant.EXTRA_CHAT_TYPE,EaseConstant.CHATTYPE_SINGLE);
        if (chatType==EaseConstant.CHATTYPE_SINGLE){
            sessionTypeEnum=SessionTypeEnum.P2P;
        }else if (chatType==EaseConstant.CHATTYPE_GROUP){
            sessionTypeEnum=SessionTypeEnum.Team;
            // Registered once per team launch; onNewIntent and onDestroy unregister them while the
            // session type is Team, keeping each registration paired with one removal.
            NIMClient.getService(TeamServiceObserver.class).observeMemberUpdate(memberUpdateObserver, true);
            NIMClient.getService(TeamServiceObserver.class).observeMemberRemove(memberRemoveObserver, true);
        }
    }

    private void setData() {
        boolean isShops = false;
        // The shop header is built only for business or media accounts; otherwise it is left as it
        // is, and onNewIntent hides it before this runs.
        if (infor != null && (infor.isBusinessAccount() || infor.isMedia())) {
            isShops = true;
        }
        if (infor != null) {
            LogUtil.debug("zyp userInfor: " + infor.isBusinessAccount() + "," + infor.isMedia() + "," + infor.isPerson());
        }
        if (isShops) {
            findViewById(R.id.shopInfor).setVisibility(View.VISIBLE);
            TextView fansCount = (TextView) findViewById(R.id.fansCount);
            TextView commentCount = (TextView) findViewById(R.id.commentCount);
            TextView businessUserEnglishName = (TextView) findViewById(R.id.businessUserEnglishName);
            TextView businessUserName = (TextView) findViewById(R.id.businessUserName);
            ImageView head = (ImageView) findViewById(R.id.head);
            RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);//评分系统
            fansCount.setText("" + infor.getFansCount());
            // Without business info the header falls back to a comment count of "0" and a rating
            // of 3.
            if (infor.getBusinessInfo() != null) {
                commentCount.setText("" + infor.getBusinessInfo().getCommentCount());//评论数
                ratingBar.setRating(infor.getBusinessInfo().getRecommendLevel());
            } else {
                commentCount.setText("0");
                ratingBar.setRating(3);
            }
            ImageLoaderFactory.getImageLoader().displayImage(infor.getFaceImage(), head);
            head.setOnClickListener(this);
            // The business name and English name replace the nickname only when business info
            // exists.
            String nickName = infor.getNickName();
            String enName = null;
            if (infor.getBusinessInfo() != null) {
                nickName = infor.getBusinessInfo().getBusinessName();
                enName = infor.getBusinessInfo().getBusinessEnName();
            }

            // Both names present: both lines are shown. Otherwise the one present fills
            // businessUserName and the English line is hidden; e.g. business name "Cafe" with an
            // empty English name shows "Cafe" alone.
            if (!StringUtil.isNullOrEmpty(nickName) && !StringUtil.isNullOrEmpty(enName)) {
                businessUserName.setText(nickName);
                businessUserEnglishName.setText(enName);
                this.nickname = nickName;
            } else {
                if (StringUtil.isNullOrEmpty(enName)) {
                    businessUserName.setText(nickName);
                    this.nickname = nickName;
                }
                if (StringUtil.isNullOrEmpty(nickName)) {
                    businessUserName.setText(enName);
                    this.nickname = nickName;
                }
                businessUserEnglishName.setVisibility(View.GONE);
            }
            // Relation types 1 and 3 count as followed; focusEvent moves 0 to 1 and 2 to 3 on add,
            // and back again on removal.
            hasFocus = infor.getUserRelationType() == 1
                    || infor.getUserRelationType() == 3;

        }
        backImage = (ImageView) findViewById(R.id.backImage);
        more = (ImageView) findViewById(R.id.more);
        addContact = (TextView) findViewById(R.id.addContact);
        // Hidden on every setData call, though setAddContactBtn still sets its label.
        addContact.setVisibility(View.GONE);
        $(R.id.navBar).setBackgroundResource(R.color.white);

        ImageView backImageView = (ImageView) $(R.id.backImage);
        more.setImageResource(R.drawable.circle_more);
        backImageView.setImageResource(R.drawable.back_button_black_normal);

        nickNameView = (TextView) $(R.id.userNickname);
        nickNameView.setTextColor(getResources().getColor(R.color.black));
        // Team titles wait on an async queryTeam and keep their previous text until a reply with
        // code 200 arrives; a team titled "Group" with 12 members then shows "Group(12)".
        if (sessionTypeEnum == SessionTypeEnum.Team) {

            NIMClient.getService(TeamService.class).queryTeam(sessionId)
                    .setCallback(new RequestCallbackWrapper<Team>() {

                        @Override
                        public void onResult(int code, Team team, Throwable exception) {
                            if (code == 200) {
                                TeamSum = team.getMemberCount();
                                nickNameView.setText(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum) + "(" + TeamSum + ")");
                            }
                        }
                    });
        } else {
            // P2P titles are set synchronously and carry no count.
            nickNameView.setText(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum));
        }


        setAddContactBtn();


        backImage.setOnClickListener(this);
        more.setOnClickListener(this);
        addContact.setOnClickListener(this);
    }

    /**
     * One switch for three observer groups so that create and destroy stay symmetric: user info,
     * custom notifications from MsgServiceObserve, and friend data changes from FriendDataCache.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(commandObserver, register);

        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);

    }

    private void registerUserInfoObserver() {
        // Created lazily and then reused, so each registration passes the same instance that
        // unregisterUserInfoObserver later removes.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        // Null only if registration never ran, in which case there is nothing to remove.
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * 命令消息接收观察者
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Notifications for another session id, or for the same id under another session type,
            // are ignored.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != sessionTypeEnum) {
                return;
            }
            showCommandMessage(message);
        }
    };

    protected void showCommandMessage(CustomNotification message) {
        String content = message.getContent();
        // Parses the content as JSON and reads its "id"; any failure, including null or non-JSON
        // content, is caught and dropped.
        try {
            JSON.parseObject(content).getIntValue("id");
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.more:
                // Settings get the same chat type and "account" extras that ChatActivityUtil uses
                // to open this screen.
                Intent intent = new Intent(this, ChatSettingsActivity.class);
                if (sessionTypeEnum == SessionTypeEnum.P2P) {
                    intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
                } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                    intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
                }
                intent.putExtra("account", sessionId);
                startActivity(intent);
                break;
            case R.id.addContact:
                focusEvent();
                break;
        }
    }

    void setAddContactBtn() {
        // The label follows hasFocus, so every path that flips hasFocus calls this afterwards.
        addContact.setText(hasFocus ? R.string.remove_contact : R.string.add_to_phonebook);
    }

    private void focusEvent() {
        // Toggles following of the profile owner, addressed by server id; each success and fault
        // handler below closes this progress dialog.
        showProgressDialog(ResUtil.getString(this, "submitting_request_tips"));
        if (!hasFocus) {
            WeiboBSAddUserFocus focusService = new WeiboBSAddUserFocus(this, "" + infor.getServerId());
            focusService.asyncExecute();
            focusService.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object result) {
                    hideProgressDialog();
                    // The result is cast to Integer; statuses 100 and 201 count as success, 203
                    // shows user_fault, and any other value the generic failure toast.
                    int status = ((Integer) result).intValue();
                    if (status == 100 || status == 201) {
                        showToastMessage(R.string.add_app_item_done);
                        hasFocus = true;
                        setAddContactBtn();
                        // The local relation type follows the new state without a refetch: 2
                        // becomes 3 and 0 becomes 1, while 1 and 3 stay as they are.
                        if (infor.getUserRelationType() == 2) {
                            infor.setUserRelationType(3);
                        } else if (infor.getUserRelationType() == 0) {
                            infor.setUserRelationType(1);
                        }


                        // Other parts of the app learn of the change through this PureMVC
                        // notification, sent only on success.
                        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.OFFICAL_ACCOUNT_CHANGED");
                    } else if (status == 203) {
                        showToastMessage(R.string.user_fault);
                    } else {
                        showToastMessage(R.string.add_app_item_not_done);
                    }
                }
            });
            focusService.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    hideProgressDialog();
                    showToastMessage(R.string.add_app_item_not_done);
                    LogUtil.error("add focus error ", e);
                }
            });
        } else {
            WeiboBSDelUserFocus focusService = new WeiboBSDelUserFocus(this, "" + infor.getServerId());
            focusService.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object result) {
                    hideProgressDialog();
                    int status = ((Integer) result).intValue();
                    // Removal accepts the same success statuses, 100 and 201, and has no separate
                    // 203 case.
                    if (status == 100 || status == 201) {
                        showToastMessage(R.string.cancel_success);
                        hasFocus = false;
                        setAddContactBtn();
                        // Reverse of the add mapping: 3 becomes 2 and 1 becomes 0.
                        if (infor.getUserRelationType() == 3) {
                            infor.setUserRelationType(2);
                        } else if (infor.getUserRelationType() == 1) {
                            infor.setUserRelationType(0);
                        }

                        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.OFFICAL_ACCOUNT_CHANGED");
                    } else {
                        showToastMessage(R.string.cancel_fail);
                    }
                }
            });
            focusService.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    hideProgressDialog();
                    showToastMessage(R.string.cancel_fail);
                    LogUtil.error("remove focus error ", e);
                }
            });
            focusService.asyncExecute();
        }
    }

    /**
     * Member count of the team shown, cached from the last successful queryTeam; 0 means no count
     * yet or a P2P session, and onGetMessage then leaves the count out of the title.
     */
    int TeamSum = 0;

    /**
     * Updates refetch the whole team instead of adjusting TeamSum from the event's list, so
     * TeamSum is set only from the server's count or reset to 0.
     */
    Observer<List<TeamMember>> memberUpdateObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> teamMember) {
            NIMClient.getService(TeamService.class).queryTeam(sessionId)
                    .setCallback(new RequestCallbackWrapper<Team>() {

                        @Override
                        public void onResult(int code, Team team, Throwable exception) {
                            if (code == 200) {
                                TeamSum = team.getMemberCount();
                                nickNameView.setText(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum) + "(" + TeamSum + ")");
                            }
                        }
                    });
        }
    };

    /**
     * Same refresh as memberUpdateObserver, triggered by member removals.
     */
    Observer<List<TeamMember>> memberRemoveObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> teamMember) {
            NIMClient.getService(TeamService.class).queryTeam(sessionId)
                    .setCallback(new RequestCallbackWrapper<Team>() {

                        @Override
                        public void onResult(int code, Team team, Throwable exception) {
                            if (code == 200) {
                                TeamSum = team.getMemberCount();
                                nickNameView.setText(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum) + "(" + TeamSum + ")");
                            }
                        }
                    });
        }
    };

    /**
     * Display name chosen in setData's shop branch; null when no shop header was built.
     */
    String nickname;
    private boolean isFromGoodsDetail = false;

    public void sendGoodsInfoMsg(IMMessage message) {
        // Does nothing before initFragment has created the fragment.
        if (messageFragment != null)
            messageFragment.sendGoodsInfoMsg(message);
    }

    @Override
    protected String getScreenName() {
        return "单聊界面";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the current fragment, which may have started the request.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The EventBus unregister pairs with the register in onCreateMainView.
     * registerObservers(false) pairs with registerObservers(true) there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        // Same check as in onNewIntent: team member observers exist only while a team session is
        // shown.
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            NIMClient.getService(TeamServiceObserver.class).observeMemberUpdate(memberUpdateObserver, false);
            NIMClient.getService(TeamServiceObserver.class).observeMemberRemove(memberRemoveObserver, false);
        }
    }


    /**
     * 联系人数据变化通知观察者
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Any friend or blacklist change, whatever accounts it lists, resets the Activity
            // title through setTitle; the list is not checked against sessionId.
            setTitle(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        // CLEAR_HISTORY, NOTE and UPDATE_NOTE are each checked on their own, one after another.
        if (message.type == MessageWrap.MessageWrapEnum.CLEAR_HISTORY) {
            if (messageFragment != null) {
                messageFragment.clearHistory();
            }
        }
        if (message.type == MessageWrap.MessageWrapEnum.NOTE) {
            // NOTE replaces the title with the event's text and appends the team count when one is
            // cached: "Group" with TeamSum 12 gives "Group(12)", and with TeamSum 0 just "Group".
            if (TeamSum == 0) {
                nickNameView.setText(message.message.message);
            } else {
                nickNameView.setText(message.message.message + "(" + TeamSum + ")");
            }
        }

        if (message.type == MessageWrap.MessageWrapEnum.UPDATE_NOTE) {
            // UPDATE_NOTE rebuilds only P2P titles from UserInfoHelper; team titles are not
            // changed here.
            if (sessionTypeEnum == SessionTypeEnum.P2P) {
                nickNameView.setText(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum));
            }
        }
    }
}
