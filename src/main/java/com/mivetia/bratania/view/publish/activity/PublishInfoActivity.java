/*
 * Composes and publishes a social post: free text with @-mentions and #topics, a grid of images
 * and videos, one video post (a local file or a fetched video link), audio, a location, a link
 * preview, and at most one attached form (questions, questionnaire, vote, activity signup or
 * solitaire). initView binds the widgets, and initData reads the intent extras, restores a draft
 * or builds a fresh PublishData, and wires the adapters. Child screens reply through
 * onActivityResult, which writes into publishData and the views. Publishing first runs setEnabled,
 * which validates and copies view state into publishData, then chains LuBanCompression,
 * LuBanCompressionAudio, VideoProcessorVideo and SocialCircleSendContent, each step starting the
 * next when its async work ends. Drafts serialize publishData with Gson into LitePal, and
 * mediaBeans holds the full media list while mediaBeansShow holds the part the grid displays.
 */
package com.mivetia.bratania.view.publish.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hw.videoprocessor.VideoProcessor;
import com.lt.namespace.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.bratania.android.utils.StringUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.litepal.type.DraftBox2;
import com.mivetia.bratania.core.mode.follow.Linkurl;
import com.mivetia.bratania.core.mode.follow.biz.GETBSLinkurl;
import com.mivetia.bratania.core.mode.push.GetContentTopicListData;
import com.mivetia.bratania.core.mode.push.GetYoutubeContentData;
import com.mivetia.bratania.core.mode.push.biz.BSGetContentTopicList;
import com.mivetia.bratania.core.mode.push.biz.BSGetKeywordListAll;
import com.mivetia.bratania.core.mode.push.biz.BSGetYoutubeContent;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.core.mode.social_circle_send_content.SocialCircleSendContentData;
import com.mivetia.bratania.core.mode.social_circle_send_content.biz.BSSocialCircleSendContent2;
import com.mivetia.bratania.core.util.CopyUtil;
import com.mivetia.bratania.core.util.EditTextSensitiveUtil;
import com.mivetia.bratania.core.util.FileUtils;
import com.mivetia.bratania.core.util.LinkUtil;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.SharedPreferencesUtils;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.utils.MediaUtil;
import com.mivetia.bratania.view.googlemap.GoogleMapActivity;
import com.mivetia.bratania.view.home.adapter.ReleaseWithAdapter;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.view.model.EitUser;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.publish.adapter.QuestionnaireAdapter;
import com.mivetia.bratania.view.publish.adapter.SignupItemAdapter;
import com.mivetia.bratania.view.publish.adapter.TopicOptionsAdapter;
import com.mivetia.bratania.view.publish.dialog.AddLinkDialog2;
import com.mivetia.bratania.view.publish.dialog.VideoLinkDialog;
import com.mivetia.bratania.view.publish.popuwindow.AnonymousStatePoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.AudioChoosePoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.ChooseDataPoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.ChooseTimePoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.PublishTimePoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.PublishTimePoPuWindowInterface;
import com.mivetia.bratania.view.publish.popuwindow.SaveDraftBoxPoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.VideoChoosePoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.VoteRulesPoPuWindow;
import com.mivetia.bratania.view.recording.util.FileUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;
import com.mivetia.bratania.widget.AllShowGridView;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.RatioImageView;
import com.mivetia.bratania.widget.XCRoundRectImageView;
import com.mivetia.bratania.widget.ert.AtUserHelper;
import com.mivetia.bratania.widget.ert.SelectionEditText;
import com.mivetia.bratania.widget.ert.UserEitUtils;
import com.mivetia.bratania.widget.highlight.HighLight;
import com.mivetia.bratania.widget.highlight.position.OnBottomPosPublishCallback;
import com.mivetia.bratania.widget.highlight.position.OnTopPosPublishCallback;
import com.mivetia.bratania.widget.highlight.shape.RectLightShape;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布信息
 */
public class PublishInfoActivity extends AppActivity {

    /**
     * Request and result code pairs for child screens. onActivityResult acts only when both codes
     * of a pair match, so a child must reply with its paired result code.
     * PICTURE_SELECTOR_RESULT_CODE answers both the picture and the video request,
     * GOOGLE_MAP_RESULT_CODE answers the positioning request, and the camera replies under the
     * video request with its own code declared further down.
     */
    private final static int
            VisibleState_SELECTOR_REQUEST_CODE = 10100,
            VisibleState_SELECTOR_RESULT_CODE = 10101,//可见范围
            CircleSelect_SELECTOR_REQUEST_CODE = 10200,
            CircleSelect_SELECTOR_RESULT_CODE = 10201,//圈子选择

            TopicOptions_SELECTOR_REQUEST_CODE = 10300,
            TopicOptions_SELECTOR_RESULT_CODE = 10301,//话题选择
            ErtFriend_SELECTOR_REQUEST_CODE = 10400,
            ErtFriend_SELECTOR_RESULT_CODE = 10401,//艾特好友
            Questionnaire_SELECTOR_REQUEST_CODE = 10600,
            Questionnaire_SELECTOR_RESULT_CODE = 10601,//问卷编辑
            SignsData_SELECTOR_REQUEST_CODE = 10700,
            SignsData_SELECTOR_RESULT_CODE = 10701,//报名编辑

            Audio_SELECTOR_REQUEST_CODE = 10500,
            Audio_SELECTOR_RESULT_CODE = 10501,//录音返回
            AudioEditor_SELECTOR_RESULT_CODE = 10502,//录音编辑
            POSITIONING_SELECTOR_REQUEST_CODE = 10020,
            GOOGLE_MAP_RESULT_CODE = 10005,//谷歌地图

            PICTURE_SELECTOR_REQUEST_CODE = 10010,//相册
            video_SELECTOR_REQUEST_CODE = 10012,
            PICTURE_SELECTOR_RESULT_CODE = 10011;//相册返回

    ImageView iv_delete_signup;
    AllShowGridView gridPicture;
    LinearLayout line1;
    TextView tv_more, link_tv, link_name_tv;
    ImageView img_more;
    View real_view, extensions;
    CircleImageView iv_person_data_avatar;
    TextView tv_name, tv_title, tv_range, tv_circle;
    EditText et_title;
    SelectionEditText content_et;
    ImageView image6, publish_video_delete, image_null;
    RecyclerView recycler;
    HighLight mHighLight;
    String DraftBoxId, DraftBoxIdNew;
    ReleaseWithAdapter releaseWithAdapter;
    /**
     * Full media list that backs the grid, usually ending with an Add placeholder. Adapter
     * callbacks index into this list with positions from mediaBeansShow. That works because
     * notifyData always fills mediaBeansShow with a prefix of this list.
     */
    ArrayList<MediaBean> mediaBeans = new ArrayList<>();
    /**
     * List handed to ReleaseWithAdapter. notifyData clears and refills it, so it must not be
     * edited directly.
     */
    ArrayList<MediaBean> mediaBeansShow = new ArrayList<>();
    /**
     * Bound on grid entries, placeholder included: at most mediaBeansSum - 1 real items, which is
     * 9 by default. extensionsOnclick lowers it to 4, which allows 3 items once a form is
     * attached.
     */
    int mediaBeansSum = 10;
    /**
     * Post model shared by every handler. It is created in initData or AddDraftBox, and the click
     * and result handlers assume it is non-null afterwards.
     */
    PublishData publishData;
    SignupItemAdapter signupItemAdapter;

    /**
     * Path or link of the single video of a video post; an empty string means no video.
     * youtubeBool tells which kind it holds.
     */
    String PublishVideoUrl = "";//视频路径
    /**
     * Thumbnail source for the video view. It equals the path for a local video and the fetched
     * icon for a link.
     */
    String PublishVideoUrlImage = "";
    TextView publish_video_time;//视频时间
    /**
     * True when the video came through getYoutubeContent. The link is then sent as youtube_url and
     * never compressed or uploaded as a file.
     */
    boolean youtubeBool = false;
    String userId;
    RatioImageView publish_video_img;

    SwipeRecyclerView questionnaire_recycler;
    QuestionnaireAdapter questionnaireAdapter;
    TextView publish_questionnaire_preview;

    RecyclerView signup_recycler;
    TextView vote_type_radio, vote_type_multi_select, vote_rules_tv, activity_time_tv1, solitaire_time_tv1;
    TextView vote_start_time_tv1, vote_end_time_tv1, vote_time_tv1;
    TextView vote_start_time_tv2, vote_end_time_tv2;
    LinearLayout vote_add, vote_add_Layout, vote_rules_lin, vote_time_lin;
    View vote_time_view;

    TextView questionnaire_start_time_tv1, questionnaire_start_time_tv2, questionnaire_end_time_tv1, questionnaire_end_time_tv2;
    TextView questionnaire_time_tv1;
    View questionnaire_time_view;
    LinearLayout questionnaire_add, questionnaire_time_lin;
    EditText questionnaire_content_et;

    LinearLayout activity_add, activity_time_lin;
    TextView activity_start_time_tv1, activity_end_time_tv1, signup_title;
    TextView activity_start_time_tv2, activity_end_time_tv2, signup_number_tv;
    View activity_time_view, activity_signup, publish_video_view,
            publish_solitaire_layout2, publish_activity_layout2,
            publish_positioning_layout, publish_picture_layout,
            publish_audio_layout, publish_link_layout2, view_link,
            publish_questionnaire_layout2, publish_vote_layout2;

    XCRoundRectImageView link_img, include_dynamic_audio_img;
    TextView location_tv, tv_audioInfo, tv_audio_time_info;

    EditText solitaire_number_ed;
    LinearLayout solitaire_add_Layout, solitaire_add, solitaire_time_lin;
    TextView solitaire_start_time_tv1, solitaire_end_time_tv1;
    TextView solitaire_start_time_tv2, solitaire_end_time_tv2;
    View solitaire_time_view;

    LinearLayout add_link_lin;

    TopicOptionsAdapter topicOptionsAdapter;

    /**
     * Loading dialog created lazily by dialog(String) and reused for every later step of the
     * publish chain.
     */
    private ZLoadingDialog dialog;
    /**
     * Subscription of the background video compression, disposed in onDestroy.
     */
    private Disposable msubscribe;

    //问卷题目拖动排序
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // A drag swaps entries in the model list itself, so the question order sent on publish
            // matches the order on screen.
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            if (fromPosition != toPosition) {
                Collections.swap(publishData.getQuestion_data(), fromPosition, toPosition);
                questionnaireAdapter.notifyItemMoved(fromPosition, toPosition);
                // A move that lands between the ends refreshes the two affected rows with
                // notifyItemChangedS. A move onto the first or last row rebinds the whole list
                // instead; for example, with 5 questions a drop on row 0 or row 4 calls
                // replaceData.
                if (toPosition != 0 && toPosition != publishData.getQuestion_data().size() - 1) {
                    questionnaireAdapter.notifyItemChangedS(publishData.getQuestion_data(), fromPosition, toPosition);
                } else {
                    questionnaireAdapter.replaceData(publishData.getQuestion_data());
                }
            }
            // Returning true accepts the move, so the library keeps animating the drag.
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

    @Override
    protected void initView() {

        // finish() only schedules the close, so the view binding below still runs for a missing
        // user.
        if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            finish();
        }

        iv_person_data_avatar = findViewById(R.id.iv_person_data_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_range = findViewById(R.id.tv_range);
        tv_circle = findViewById(R.id.tv_circle);
        real_view = findViewById(R.id.real_view);
        et_title = findViewById(R.id.et_title);
        content_et = findViewById(R.id.content_et);
        // A synthetic DEL key press is sent before initData attaches mTextWatcher, so the watcher
        // never sees it.
        content_et.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        content_et.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        extensions = findViewById(R.id.extensions);
        recycler = findViewById(R.id.topic_recycler);
        publish_picture_layout = findViewById(R.id.publish_picture_layout);
        gridPicture = findViewById(R.id.grid_gallery);
        line1 = findViewById(R.id.line1);
        tv_more = findViewById(R.id.tv_more);
        img_more = findViewById(R.id.img_more);
        // Optional sections start hidden. extensionsOnclick, the result handlers or draft restore
        // show them when they have data.
        line1.setVisibility(View.GONE);

        publish_video_view = findViewById(R.id.publish_video_view);
        publish_video_img = findViewById(R.id.publish_video_img);
        publish_video_delete = findViewById(R.id.publish_video_delete);
        publish_video_time = findViewById(R.id.publish_video_time);
        publish_video_view.setVisibility(View.GONE);

        publish_positioning_layout = findViewById(R.id.publish_positioning_layout);
        location_tv = findViewById(R.id.location_tv);
        publish_positioning_layout.setVisibility(View.GONE);

        publish_audio_layout = findViewById(R.id.publish_audio_layout);
        include_dynamic_audio_img = findViewById(R.id.include_dynamic_audio_img);
        tv_audioInfo = findViewById(R.id.tv_audioInfo);
        tv_audio_time_info = findViewById(R.id.tv_audio_time_info);
        publish_audio_layout.setVisibility(View.GONE);

        image6 = findViewById(R.id.image6);
        // rel_extensions stays hidden until the "questions" form is chosen; rel_extensions_delete
        // hides it again.
        findViewById(R.id.rel_extensions).setVisibility(View.GONE);
        image_null = findViewById(R.id.image_null);
        image_null.setVisibility(View.GONE);

        publish_questionnaire_layout2 = findViewById(R.id.publish_questionnaire_layout2);
        publish_questionnaire_layout2.setVisibility(View.GONE);
        publish_questionnaire_preview = findViewById(R.id.publish_questionnaire_preview);
        publish_questionnaire_preview.setVisibility(View.GONE);
        questionnaire_recycler = findViewById(R.id.questionnaire_recycler);
        questionnaire_add = findViewById(R.id.questionnaire_add);
        questionnaire_time_lin = findViewById(R.id.questionnaire_time_lin);
        questionnaire_time_tv1 = findViewById(R.id.questionnaire_time_tv1);
        questionnaire_content_et = findViewById(R.id.questionnaire_content_et);
        questionnaire_time_view = findViewById(R.id.questionnaire_time_view);
        questionnaire_start_time_tv1 = findViewById(R.id.questionnaire_start_time_tv1);
        questionnaire_start_time_tv2 = findViewById(R.id.questionnaire_start_time_tv2);
        questionnaire_end_time_tv1 = findViewById(R.id.questionnaire_end_time_tv1);
        questionnaire_end_time_tv2 = findViewById(R.id.questionnaire_end_time_tv2);

        publish_vote_layout2 = findViewById(R.id.publish_vote_layout2);
        publish_vote_layout2.setVisibility(View.GONE);
        vote_add_Layout = findViewById(R.id.vote_add_Layout);
        vote_add = findViewById(R.id.vote_add);
        vote_type_radio = findViewById(R.id.vote_type_radio);
        vote_type_multi_select = findViewById(R.id.vote_type_multi_select);
        vote_rules_lin = findViewById(R.id.vote_rules_lin);
        vote_rules_tv = findViewById(R.id.vote_rules_tv);
        vote_time_lin = findViewById(R.id.vote_time_lin);
        vote_time_tv1 = findViewById(R.id.vote_time_tv1);
        vote_time_view = findViewById(R.id.vote_time_view);
        vote_start_time_tv1 = findViewById(R.id.vote_start_time_tv1);
        vote_start_time_tv2 = findViewById(R.id.vote_start_time_tv2);
        vote_end_time_tv1 = findViewById(R.id.vote_end_time_tv1);
        vote_end_time_tv2 = findViewById(R.id.vote_end_time_tv2);

        publish_activity_layout2 = findViewById(R.id.publish_activity_layout2);
        activity_time_lin = findViewById(R.id.activity_time_lin);
        activity_time_tv1 = findViewById(R.id.activity_time_tv1);
        activity_add = findViewById(R.id.activity_add);
        activity_signup = findViewById(R.id.activity_signup);
        signup_title = findViewById(R.id.signup_title);
        iv_delete_signup = findViewById(R.id.iv_delete_signup);
        signup_recycler = findViewById(R.id.signup_recycler);
        signup_number_tv = findViewById(R.id.signup_number_tv);
        activity_time_view = findViewById(R.id.activity_time_view);
        activity_start_time_tv1 = findViewById(R.id.activity_start_time_tv1);
        activity_start_time_tv2 = findViewById(R.id.activity_start_time_tv2);
        activity_end_time_tv1 = findViewById(R.id.activity_end_time_tv1);
        activity_end_time_tv2 = findViewById(R.id.activity_end_time_tv2);

        publish_solitaire_layout2 = findViewById(R.id.publish_solitaire_layout2);
        solitaire_add = findViewById(R.id.solitaire_add);
        solitaire_number_ed = findViewById(R.id.solitaire_number_ed);
        solitaire_add_Layout = findViewById(R.id.solitaire_add_Layout);
        solitaire_time_lin = findViewById(R.id.solitaire_time_lin);
        solitaire_time_tv1 = findViewById(R.id.solitaire_time_tv1);
        solitaire_time_view = findViewById(R.id.solitaire_time_view);
        solitaire_start_time_tv1 = findViewById(R.id.solitaire_start_time_tv1);
        solitaire_start_time_tv2 = findViewById(R.id.solitaire_start_time_tv2);
        solitaire_end_time_tv1 = findViewById(R.id.solitaire_end_time_tv1);
        solitaire_end_time_tv2 = findViewById(R.id.solitaire_end_time_tv2);

        publish_link_layout2 = findViewById(R.id.publish_link_layout2);
        add_link_lin = findViewById(R.id.add_link_lin);
        view_link = findViewById(R.id.view_link);
        link_img = findViewById(R.id.link_img);
        link_name_tv = findViewById(R.id.link_name_tv);
        link_tv = findViewById(R.id.link_tv);
        // The link section starts with the add button showing and the preview hidden.
        // UpDataViewLink swaps the two once a link exists.
        add_link_lin.setVisibility(View.VISIBLE);
        view_link.setVisibility(View.GONE);

    }


    /**
     * 初始化视图控件
     */
    @SuppressLint("RtlHardcoded")
    @Override
    protected void initData() {

        // Same guard as in initView, but with a return, so nothing below reads the user object
        // when it is null.
        if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            finish();
            return;
        }

        // The server id becomes the owner key of any draft saved by saveDraft.
        userId = NMApplicationContext.getInstance().getCurrentUser().getServerId();

        // Registration lets onGetMessage receive delete events from the preview screens; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);


        // mTextWatcher detects a typed '@' or '#' and recolors custom topics. It is also passed to
        // every AtUserHelper insert call below.
        content_et.addTextChangedListener(mTextWatcher);
        AtUserHelper.addSelectionChangeListener(content_et);


        Glide.with(getActivity())
                .load(NMApplicationContext.getInstance().getCurrentUser().getImagebigUrl())
                .placeholder(R.mipmap.usercenter)
                .error(R.mipmap.usercenter)
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                .into(iv_person_data_avatar);

        // The switch on publish_type below needs a non-null value, so callers must supply
        // "publish_type" unless a draft replaces it. content_scope is also compared with equals
        // later, in SelectCirclePoPu.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        content_scope = getIntent().getStringExtra("content_scope");
        publish_type = getIntent().getStringExtra("publish_type");
        topicId = getIntent().getStringExtra("topicId");
        topicTitle = getIntent().getStringExtra("topicTitle");
        // A preset topic is inserted as a coloured chip only when both its id and its title are
        // non-empty. The suggestion row is then hidden.
        if (topicId != null && topicId.length() > 0) {
            if (topicTitle != null && topicTitle.length() > 0) {
                AtUserHelper.appendTopicChooseUser(content_et, topicTitle, topicId, mTextWatcher, 0xff3769FA);
                recycler.setVisibility(View.GONE);
            }
        }
        //"1"为社圈内容； "2"为视频；"3"为链接；

        DraftBoxId = getIntent().getStringExtra("DraftBoxId");

        // The expand toggle is shown and the anonymous button hidden; extensionsOnclick shows the
        // anonymous button for the forms that use it.
        image6.setVisibility(View.VISIBLE);
        findViewById(R.id.image7).setVisibility(View.GONE);

        // Tapping a suggested topic inserts it at the cursor and hides the whole suggestion row,
        // so only one suggestion can be picked from the row.
        topicOptionsAdapter = new TopicOptionsAdapter(this, null) {
            @Override
            protected void onItemClick(String title, String tag) {

                AtUserHelper.appendTopicChooseUser(content_et, title, tag, mTextWatcher, 0xff3769FA);
                recycler.setVisibility(View.GONE);
            }
        };
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(RecyclerView.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager4);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(topicOptionsAdapter);


        // Both requests run asynchronously. Their results fill the sensitive-word checker and the
        // topic suggestion adapter whenever they arrive.
        getKeywordListAll();
        getContentTopicList();


        // The gesture tour is shown unless the stored flag is exactly "2", which
        // tabClickHomeGestures writes. The default "1", or any other value, shows it again.
        String gestureFlag = (String) SharedPreferencesUtils.get(this, "PublishGesturesNewWorld", "1");

        if (gestureFlag == null || gestureFlag.length() <= 0 || !gestureFlag.equals("2")) {
            showFirstHelpGestures();
        }


        // The row's drag handle starts a SwipeRecyclerView drag; long-press dragging is also
        // enabled below. Both kinds of drag end in mItemMoveListener.
        questionnaireAdapter = new QuestionnaireAdapter(this, null) {
            @Override
            protected void onItemDrag(BaseViewHolder holder) {


                questionnaire_recycler.startDrag(holder);
            }
        };

        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(this);
        questionnaire_recycler.setLayoutManager(linearLayoutManager5);
        questionnaire_recycler.setItemAnimator(new DefaultItemAnimator());
        questionnaire_recycler.setHasFixedSize(true);
        questionnaire_recycler.setNestedScrollingEnabled(false);
        questionnaire_recycler.setLongPressDragEnabled(true);
        questionnaire_recycler.setAdapter(questionnaireAdapter);
        questionnaire_recycler.setOnItemMoveListener(mItemMoveListener);


        // Delete removes the question at the tapped position and rebinds. The type label opens the
        // editor with the position sent as a string, which the Questionnaire result branch parses
        // back to put the edited question in the same slot.
        questionnaireAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.questionnaire_delete_event) {
                publishData.getQuestion_data().remove(position);
                questionnaireAdapter.replaceData(publishData.getQuestion_data());
            } else if (view.getId() == R.id.questionnaire_type_tv) {
                Intent intent = new Intent(this, QuestionnaireEditorActivity.class);
                intent.putExtra("position", position + "");
                intent.putExtra("QuestionData", (Serializable) publishData.getQuestion_data().get(position));
                startActivityForResult(intent, Questionnaire_SELECTOR_REQUEST_CODE);
            }
        });

        releaseWithAdapter = new ReleaseWithAdapter(this, mediaBeansShow) {
            @Override
            public void OnClick_Imageview(int position) {

                // Only image entries open the image preview, so the tapped index is mapped to its
                // index among images. For [Image, Video, Image, Add], tapping position 2 gives
                // imageUrls of size 2 and positionNew = 1.
                if (MediaBean.Type.Image == mediaBeans.get(position).getType()) {
                    int positionNew = 0;
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < mediaBeans.size(); i++) {
                        if (MediaBean.Type.Image == mediaBeans.get(i).getType()) {
                            imageUrls.add(mediaBeans.get(i).getPath());
                        }
                        // The check runs after the possible add, so positionNew points at the
                        // tapped image itself.
                        if (position == i) {
                            positionNew = imageUrls.size() - 1;
                        }
                    }
                    Intent intent = new Intent(PublishInfoActivity.this, PicturePreviewActivity.class);
                    intent.putExtra("position", positionNew);
                    intent.putExtra("originImages", imageUrls);
                    startActivity(intent);
                } else if (MediaBean.Type.Video == mediaBeans.get(position).getType()) {

                    Intent intent = new Intent(PublishInfoActivity.this, VideoShowActivity.class);
                    intent.putExtra("VideoPaths", mediaBeans.get(position).getPath());
                    startActivity(intent);
                } else if (MediaBean.Type.Add == mediaBeans.get(position).getType()) {
                    // Tapping the Add placeholder goes through the same capacity and permission
                    // checks as the image button.
                    selectPicturePoPu();
                }
            }

            @Override
            public void OnClick_Item(int position) {
                // Removal happens in mediaBeans. Once 6 or fewer entries remain, the "see more"
                // label is reset so that notifyData and the toggle stay in step.
                if (mediaBeansShow != null && mediaBeansShow.size() > position) {
                    mediaBeans.remove(position);
                    if (mediaBeans.size() <= 6) {
                        img_more.setImageResource(R.drawable.ic_img_down);
                        tv_more.setText(R.string.Ac_PublishInf_see_more);
                    }
                    notifyData();
                }
            }
        };

        gridPicture.setAdapter(releaseWithAdapter);

        // Listeners are wired only after the adapters exist, because some handlers use them right
        // away.
        onClick();

        // AddDraftBox may replace publish_type, id, name, content_scope and state before they are
        // read below.
        if (DraftBoxId != null && DraftBoxId.length() > 0) {
            AddDraftBox(DraftBoxId);
        } else {
            anonymousState = false;
            publish_graphic_type = "null";
            publishData = new PublishData(publish_type, publish_graphic_type);
            // A fresh post starts with only the Add placeholder, typed Video for a video post and
            // Image otherwise.
            if (publish_type.equals("2")) {
                mediaBeans.add(new MediaBean(MediaBean.Type.Add, MediaBean.Type.Video));
            } else {
                mediaBeans.add(new MediaBean(MediaBean.Type.Add, MediaBean.Type.Image));
            }
            tv_range.setText(R.string.Ac_PublishInf_public);
        }


        tv_name.setText(NMApplicationContext.getInstance().getCurrentUser().getSecondName());

        // Only an empty circle id means no circle is chosen (state true). An id that is absent
        // from the intent is null and takes the else branch.
        if (id != null && id.length() <= 0) {
            tv_circle.setText(R.string.Ac_PublishInf_circle_selection);
            id = "";
            name = "";
            state = true;
        } else {
            tv_circle.setText(name);
            state = false;
        }


        // "1" is a general post and re-enters a form stored in a draft. "2" hides the form toggle
        // and the image button and sets video hints. "3" opens the link form directly.
        switch (publish_type) {
            case "1":

                tv_title.setText(R.string.Ac_PublishInf_name);
                image6.setImageResource(R.mipmap.circle_shut_down2);
                extensions.setVisibility(View.VISIBLE);
                if (!publishData.getPublish_graphic_type().equals("null")) {
                    extensionsOnclick(publishData.getPublish_graphic_type());
                }
                break;
            case "2":
                image6.setVisibility(View.INVISIBLE);
                findViewById(R.id.image5).setVisibility(View.INVISIBLE);
                extensions.setVisibility(View.GONE);

                tv_title.setText(R.string.Da_PublishInfo_video);
                et_title.setHint(R.string.Ac_PublishInf_input_title1);
                content_et.setHint(R.string.Ac_PublishInf_input_content1);

                break;
            case "3":

                extensionsOnclick("link");

                break;
        }


        // Final refresh so the grid shows the placeholder and the right number of entries.
        notifyData();

    }

    /**
     * Every clickable view routes to onClick(View) on this activity; the keyboard and focus
     * listeners below run the sensitive-word check.
     */
    public void onClick() {

        publish_video_delete.setOnClickListener(this);
        publish_video_view.setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.ll_visible_range).setOnClickListener(this);
        findViewById(R.id.linear_circle).setOnClickListener(this);
        findViewById(R.id.image1).setOnClickListener(this);
        findViewById(R.id.image2).setOnClickListener(this);
        findViewById(R.id.image3).setOnClickListener(this);
        findViewById(R.id.image4).setOnClickListener(this);
        findViewById(R.id.image5).setOnClickListener(this);
        image6.setOnClickListener(this);
        findViewById(R.id.image7).setOnClickListener(this);
        findViewById(R.id.iv_delete_audio).setOnClickListener(this);
        publish_audio_layout.setOnClickListener(this);
        publish_positioning_layout.setOnClickListener(this);

        findViewById(R.id.image_extensions1).setOnClickListener(this);
        findViewById(R.id.rel_extensions_delete).setOnClickListener(this);
        findViewById(R.id.image_extensions2).setOnClickListener(this);
        findViewById(R.id.questionnaire_add).setOnClickListener(this);
        questionnaire_time_lin.setOnClickListener(this);
        findViewById(R.id.questionnaire_lin1).setOnClickListener(this);
        findViewById(R.id.questionnaire_lin2).setOnClickListener(this);
        findViewById(R.id.questionnaire_lin3).setOnClickListener(this);
        findViewById(R.id.questionnaire_lin4).setOnClickListener(this);
        publish_questionnaire_preview.setOnClickListener(this);

        vote_type_radio.setOnClickListener(this);
        vote_type_multi_select.setOnClickListener(this);

        findViewById(R.id.image_extensions3).setOnClickListener(this);
        vote_add.setOnClickListener(this);
        vote_rules_lin.setOnClickListener(this);
        vote_time_lin.setOnClickListener(this);
        findViewById(R.id.vote_lin1).setOnClickListener(this);
        findViewById(R.id.vote_lin2).setOnClickListener(this);
        findViewById(R.id.vote_lin3).setOnClickListener(this);
        findViewById(R.id.vote_lin4).setOnClickListener(this);

        findViewById(R.id.image_extensions4).setOnClickListener(this);
        activity_time_lin.setOnClickListener(this);
        findViewById(R.id.activity_lin1).setOnClickListener(this);
        findViewById(R.id.activity_lin2).setOnClickListener(this);
        findViewById(R.id.activity_lin3).setOnClickListener(this);
        findViewById(R.id.activity_lin4).setOnClickListener(this);
        activity_add.setOnClickListener(this);
        activity_signup.setOnClickListener(this);
        iv_delete_signup.setOnClickListener(this);

        solitaire_time_lin.setOnClickListener(this);
        findViewById(R.id.image_extensions5).setOnClickListener(this);
        findViewById(R.id.solitaire_lin1).setOnClickListener(this);
        findViewById(R.id.solitaire_lin2).setOnClickListener(this);
        findViewById(R.id.solitaire_lin3).setOnClickListener(this);
        findViewById(R.id.solitaire_lin4).setOnClickListener(this);
        solitaire_add.setOnClickListener(this);

        add_link_lin.setOnClickListener(this);
        view_link.setOnClickListener(this);
        findViewById(R.id.draft_tv).setOnClickListener(this);
        findViewById(R.id.backImage).setOnClickListener(this);
        line1.setOnClickListener(this);

        // 键盘收起时重新检查敏感词
        real_view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int heightDiff;

            heightDiff = real_view.getRootView().getHeight() - real_view.getHeight();

            // While the measured difference is 0, the baseline keeps being taken again on each
            // layout pass.
            if (heightDiffAll == 0)
                heightDiffAll = real_view.getRootView().getHeight() - real_view.getHeight();

            if (heightDiff > (heightDiffAll + 100)) {
                RootView = true;
            } else {
                if (heightDiff <= (heightDiffAll + 100)) {
                    if (RootView) {
                        RootView = false;
                        EditTextSensitiveUtil.EditTextS(null, false, PublishInfoActivity.this);

                    }
                }
            }
        });
        // Losing or gaining focus on each text field runs the sensitive-word check for that field.
        et_title.setOnFocusChangeListener((view, hasFocus) -> EditTextSensitiveUtil.EditTextS(et_title, hasFocus, PublishInfoActivity.this));
        content_et.setOnFocusChangeListener((view, hasFocus) -> EditTextSensitiveUtil.EditTextS(content_et, hasFocus, PublishInfoActivity.this));
        questionnaire_content_et.setOnFocusChangeListener((view, hasFocus) -> EditTextSensitiveUtil.EditTextS(questionnaire_content_et, hasFocus, PublishInfoActivity.this));

    }

    /**
     * Set while the keyboard is judged open, so the check runs once per close and not on every
     * layout pass.
     */
    boolean RootView = false;//监听键盘隐藏
    /**
     * Baseline root-to-view height difference with the keyboard hidden; 0 means not yet measured.
     */
    int heightDiffAll = 0;

    @Override
    public void onClick(View view) {

        // The keyboard is hidden before any click handling, so popups open over a settled layout.
        hideSoftKeyboard(this);

        switch (view.getId()) {

            case R.id.rel_extensions_delete:
                findViewById(R.id.rel_extensions).setVisibility(View.GONE);
                break;
            case R.id.view_link:
                // Reopens the link dialog with the current URL for editing, while add_link_lin
                // opens it empty.
                AddLink(publishData.getLink_url());
                break;
            case R.id.add_link_lin:
                AddLink("");
                break;
            case R.id.draft_tv://保存草稿箱
                saveDraftCheck(false);
                break;
            case R.id.backImage://返回
                // Leaving asks whether to save a draft if anything was entered. That covers title,
                // text, any media beyond the lone placeholder (size > 1), a video, one of the four
                // timed forms, or a link post; otherwise it closes at once.
                boolean allStr = false;
                if (et_title.getText().toString().length() > 0) {
                    allStr = true;
                }
                if (content_et.getText().toString().length() > 0) {
                    allStr = true;
                }
                if (mediaBeans != null && mediaBeans.size() > 1) {
                    allStr = true;
                }
                if (PublishVideoUrl != null && PublishVideoUrl.length() > 0) {
                    allStr = true;
                }
                if (PublishVideoUrlImage != null && PublishVideoUrlImage.length() > 0) {
                    allStr = true;
                }
                if (publish_graphic_type.equals("activity") ||
                        publish_graphic_type.equals("vote") ||
                        publish_graphic_type.equals("solitaire") ||
                        publish_graphic_type.equals("questionnaire") ||
                        publish_type.equals("3")//发布链接
                ) {
                    allStr = true;
                }


                if (allStr) {
                    showAlertDialog(getString(R.string.Ac_PublishInf_draft_whether), getString(R.string.Ac_PublishInf_draft), getString(R.string.general_give_editing), (dialog, which) -> saveDraftCheck(true), (dialog, which) -> finish());
                } else {
                    finish();
                }
                break;
            case R.id.btn_right://发布
                // setEnabled both validates and fills publishData; the compression chain that
                // follows reads only publishData and the media fields.
                if (!setEnabled()) return;
                LuBanCompression();

                break;
            case R.id.linear_circle://选择圈子

                SelectCirclePoPu();

                break;
            case R.id.ll_visible_range://设置可见范围

                selectVisibleState();

                break;
            case R.id.image1://#插话题

                selectTopicOptions(false);

                break;
            case R.id.image2://艾特好友


                selectErtFriend(false);

                break;
            case R.id.image3://音频

                selectAudioPoPu();

                break;
            case R.id.image4://选择地址

                selectPositioningPoPu();
                break;

            case R.id.image5://选择图片
                selectPicturePoPu();
                break;
            case R.id.publish_video_view://查看视频
                if (youtubeBool) {
                    VideoLink(PublishVideoUrl);
                } else {
                    Intent intent = new Intent(this, VideoShowActivity.class);
                    intent.putExtra("VideoPaths", PublishVideoUrl);
                    intent.putExtra("VideoPathsDelete", true);
                    startActivity(intent);
                }
                break;
            case R.id.publish_video_delete://删除视频
                // Only the path is cleared; PublishVideoUrlImage and youtubeBool keep their values
                // until the next video is set.
                PublishVideoUrl = "";
                publish_video_view.setVisibility(View.GONE);
                break;
            case R.id.image6://展开或收起扩展栏
                if (extensions.getVisibility() == View.GONE) {
                    image6.setImageResource(R.mipmap.circle_shut_down2);
                    extensions.setVisibility(View.VISIBLE);

                } else {
                    image6.setImageResource(R.mipmap.circle_more2);
                    extensions.setVisibility(View.GONE);
                }
                break;
            case R.id.image7://匿名发布

                AnonymousStatePoPuWindow();

                break;

            case R.id.iv_delete_signup://删除报名信息

                activity_add.setVisibility(View.VISIBLE);
                activity_signup.setVisibility(View.GONE);
                publishData.setSignsData(new ArrayList<>());

                break;

            case R.id.iv_delete_audio://删除音频

                // Same audio reset as in clearUi; setEnabled and LuBanCompressionAudio then treat
                // the post as having no audio.
                publishData.setAudio_titles(FileUtil.eraseSubFix(""));
                publishData.setAudio_titles_url("");
                publishData.setAudio_img("");
                publish_audio_layout.setVisibility(View.GONE);

                break;

            case R.id.vote_rules_lin://投票规则

                VoteRulesPoPuWin();

                break;

            case R.id.questionnaire_add://添加问卷内容

                // Adds an empty question. setEnabled rejects any question whose name is still
                // empty.
                publishData.addQuestion_data(new PublishData.QuestionData());
                questionnaireAdapter.replaceData(publishData.getQuestion_data());

                break;

            case R.id.activity_add://添加报名信息
            case R.id.activity_signup://添加报名信息

                SignupEditorActivity();

                break;

            case R.id.solitaire_add://添加接龙内容

                // Two steps: append a model entry, then inflate a row for that last entry. This
                // keeps the row count equal to the model list size, which setEnabled requires.
                solitaireAddLayout(getString(R.string.Ac_PublishInf_add_solitaire2));
                SolitaireAddLayout(publishData.getSolitaire().get(publishData.getSolitaire().size() - 1), publishData.getSolitaire().size() - 1);

                break;

            // The time popup either clears the limit (DeleteTime) or shows the pickers (AddTime)
            // for the given form. setEnabled later reads the resulting label text.
            case R.id.questionnaire_time_lin:
                SolitaireTimePoPuWindow("questionnaire");
                break;
            case R.id.activity_time_lin:
                SolitaireTimePoPuWindow("activity");
                break;
            case R.id.solitaire_time_lin:
                SolitaireTimePoPuWindow("solitaire");
                break;
            case R.id.vote_time_lin:
                SolitaireTimePoPuWindow("vote");
                break;
            // Switching form wipes text, location, audio and media before setting up the new form.
            case R.id.image_extensions1://选择问答
                clearUi();
                extensionsOnclick("questions");
                break;
            case R.id.image_extensions2://选择问卷
                clearUi();
                extensionsOnclick("questionnaire");
                break;
            case R.id.image_extensions3://选择投票
                clearUi();
                extensionsOnclick("vote");
                break;
            case R.id.image_extensions4://选择活动
                clearUi();
                extensionsOnclick("activity");
                break;
            case R.id.image_extensions5://选择接龙
                clearUi();
                extensionsOnclick("solitaire");
                break;


            // number_type "1" is the start and "2" the end. Date pickers write the tv1 fields and
            // time pickers the tv2 fields.
            case R.id.activity_lin1://开始日期
                ChooseDataPoPuWindow("activity", "1");
                break;
            case R.id.activity_lin2://开始时间
                ChooseTimePoPuWindow("activity", "1");
                break;
            case R.id.activity_lin3://结束日期
                ChooseDataPoPuWindow("activity", "2");
                break;
            case R.id.activity_lin4://结束时间
                ChooseTimePoPuWindow("activity", "2");
                break;

            case R.id.solitaire_lin1://开始日期
                ChooseDataPoPuWindow("solitaire", "1");
                break;
            case R.id.solitaire_lin2://开始时间
                ChooseTimePoPuWindow("solitaire", "1");
                break;
            case R.id.solitaire_lin3://结束日期
                ChooseDataPoPuWindow("solitaire", "2");
                break;
            case R.id.solitaire_lin4://结束时间
                ChooseTimePoPuWindow("solitaire", "2");
                break;

            case R.id.vote_lin1://开始日期
                ChooseDataPoPuWindow("vote", "1");
                break;
            case R.id.vote_lin2://开始时间
                ChooseTimePoPuWindow("vote", "1");
                break;
            case R.id.vote_lin3://结束日期
                ChooseDataPoPuWindow("vote", "2");
                break;
            case R.id.vote_lin4://结束时间
                ChooseTimePoPuWindow("vote", "2");
                break;

            case R.id.questionnaire_lin1://开始日期
                ChooseDataPoPuWindow("questionnaire", "1");
                break;
            case R.id.questionnaire_lin2://开始时间
                ChooseTimePoPuWindow("questionnaire", "1");
                break;
            case R.id.questionnaire_lin3://结束日期
                ChooseDataPoPuWindow("questionnaire", "2");
                break;
            case R.id.questionnaire_lin4://结束时间
                ChooseTimePoPuWindow("questionnaire", "2");
                break;
            // The vote type is stored as activity_active_type, "3" for single choice and "5" for
            // multi-choice, with the same styling extensionsOnclick uses on restore.
            case R.id.vote_type_radio://单选
                publishData.setActivity_active_type("3");
                vote_type_radio.setTextColor(getResources().getColor(R.color.main));
                vote_type_multi_select.setTextColor(getResources().getColor(R.color.main_tv4));
                vote_type_radio.setBackgroundResource(R.drawable.questionnaire_preview_bg);
                vote_type_multi_select.setBackgroundResource(R.drawable.questionnaire_preview_bg2);
                break;
            case R.id.vote_type_multi_select://多选
                publishData.setActivity_active_type("5");
                vote_type_radio.setTextColor(getResources().getColor(R.color.main_tv4));
                vote_type_multi_select.setTextColor(getResources().getColor(R.color.main));
                vote_type_multi_select.setBackgroundResource(R.drawable.questionnaire_preview_bg);
                vote_type_radio.setBackgroundResource(R.drawable.questionnaire_preview_bg2);
                break;
            case R.id.vote_add://添加投票选项
                voteAddLayout("");
                break;
            case R.id.publish_questionnaire_preview://预览问卷
                // Validation runs first, so the preview receives the current title, content and
                // question list.
                if (!setEnabled()) return;
                Intent intent = new Intent(this, QuestionnairePreviewActivity.class);
                intent.putExtra("QuestionData", (Serializable) publishData.getQuestion_data());
                intent.putExtra("questionnaire_name", publishData.getTitle());
                intent.putExtra("questionnaire_desc", publishData.getContent());
                intent.putExtra("questionnaire_is_anonymous", publishData.getQuestionnaire_is_anonymous());
                startActivity(intent);
                break;

            case R.id.publish_audio_layout://修改录音名称
                // Reopens the recorder with the current audio and cover; its reply comes back
                // under the audio request code.
                Recording(publishData.getAudio_titles_url(), publishData.getAudio_img());
                break;
            case R.id.publish_positioning_layout://选择位置
                selectPositioningPoPu();
                break;
            case R.id.line1://查看更多
                // The label text itself holds the expanded or collapsed state, and notifyData
                // reads the same label to decide between six entries and all entries.
                if (tv_more.getText().toString().equals(getString(R.string.Ac_PublishInf_see_more))) {
                    tv_more.setText(R.string.Ac_PublishInf_put_away);
                    img_more.setImageResource(R.drawable.ic_img_on);
                } else {
                    img_more.setImageResource(R.drawable.ic_img_down);
                    tv_more.setText(R.string.Ac_PublishInf_see_more);
                }
                notifyData();
                break;
        }
    }

    /**
     * The visibility screen gets the anonymity flag, whether no circle is chosen, and the current
     * range label; its reply sets both the flag and the label.
     */
    public void selectVisibleState() {

        Intent intent = new Intent(this, VisibleStateActivity.class);
        intent.putExtra("anonymousState", anonymousState);//匿名
        intent.putExtra("state", state);//是否未选择圈子
        intent.putExtra("range", tv_range.getText().toString().trim());//可见范围
        startActivityForResult(intent, VisibleState_SELECTOR_REQUEST_CODE);

    }

    public void SelectCirclePoPu() {//圈子选择

        // A content_scope of "1" locks the circle, so the picker is not opened.
        if (content_scope.equals("1")) {
            Toast.makeText(this, getString(R.string.Ac_PublishInf_not_change_circle), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, CircleSelectActivity.class);
        intent.putExtra("id", id);//圈子选择
        intent.putExtra("name", name);//圈子选择名称
        startActivityForResult(intent, CircleSelect_SELECTOR_REQUEST_CODE);
    }

    /**
     * deleteTopicOptions is true when the screen opens because '#' was typed. The flag comes back
     * in the result and the typed '#' is then removed before inserting topics.
     */
    private void selectTopicOptions(boolean deleteTopicOptions) {//#插话题

        Intent intent = new Intent(this, TopicOptionsActivity.class);
        intent.putExtra("deleteTopicOptions", deleteTopicOptions);//是否删除
        startActivityForResult(intent, TopicOptions_SELECTOR_REQUEST_CODE);

    }

    /**
     * Same flow for mentions: the circle state and id are passed on, and deleteErt removes a typed
     * '@' on return.
     */
    private void selectErtFriend(boolean deleteErt) {//艾特好友

        Intent intent = new Intent(this, ErtFriendActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("id", id);
        intent.putExtra("deleteErt", deleteErt);//是否删除
        startActivityForResult(intent, ErtFriend_SELECTOR_REQUEST_CODE);

    }

    public void selectAudioPoPu() {//选择音频

        selectAudioPoPu(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Once permissions are granted, choice 1 picks an existing audio file and choice 2 records a
     * new one. Both reply under Audio_SELECTOR_REQUEST_CODE.
     */
    public void selectAudioPoPu(String... permission) {//选择音频

        AndPermission.with(this)
                .permission(permission)
                .requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        AudioChoosePoPuWindow.create(PublishInfoActivity.this, choice -> {
                            if (choice == 1) {
                                ChooseData();
                            } else if (choice == 2) {
                                Recording("", "");
                            }
                        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        Toast.makeText(PublishInfoActivity.this, getString(R.string.permissions_recording_STORAGE), Toast.LENGTH_SHORT).show();
                    }
                })
                .start();

    }

    public void ChooseData() {//选择已有音频

        Intent intent = new Intent(this, AudioDataChooseActivity.class);
        startActivityForResult(intent, Audio_SELECTOR_REQUEST_CODE);

    }

    public void Recording(String audio_titles_url, String audio_img) {

        Intent intent = new Intent(this, RecordingActivity.class);
        intent.putExtra("audio_titles_url", audio_titles_url);//录音路径
        intent.putExtra("audio_img", audio_img);//录音封面
        startActivityForResult(intent, Audio_SELECTOR_REQUEST_CODE);
    }

    /**
     * The map screen opens only after the location and storage permissions are granted; its reply
     * fills the location fields.
     */
    public void selectPositioningPoPu() {//选择位置

        AndPermission.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        startActivityForResult(new Intent(PublishInfoActivity.this, GoogleMapActivity.class), POSITIONING_SELECTOR_REQUEST_CODE);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        Toast.makeText(PublishInfoActivity.this, getString(R.string.permissions_google_positioning_storage), Toast.LENGTH_SHORT).show();
                    }
                })
                .start();

    }

    public void selectPicturePoPu() {

        selectPicturePoPu(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    public void selectPicturePoPu(String... permission) {

        // A video post holds one video, so the picker is refused while one is set.
        if (publish_type.equals("2")) {
            if (PublishVideoUrl.length() > 0) {
                Toast.makeText(this, getString(R.string.Ac_PublishInf_video_rules), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The limit is reached when the list has at least mediaBeansSum - 1 entries and the slot
        // at mediaBeansSum - 2 is a real item. With the default 10, nine entries whose index 8 is
        // an image show the "at most 9" message.
        if (mediaBeans != null && mediaBeans.size() >= mediaBeansSum - 1 && mediaBeans.get(mediaBeansSum - 2).getType() != MediaBean.Type.Add) {
            Toast.makeText(this, String.format(getString(R.string.Ac_PublishInf_video_rules1), mediaBeansSum - 1), Toast.LENGTH_SHORT).show();
            return;
        }

        // For a video post the popup offers a video link (1), the gallery (2) or the camera (3).
        // Other posts go straight to the gallery.
        if (publish_type.equals("2")) {
            AndPermission.with(this)
                    .permission(permission)
                    .requestCode(0)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            VideoChoosePoPuWindow.create(PublishInfoActivity.this, choice -> {
                                if (choice == 1) {
                                    VideoLink("");
                                } else if (choice == 2) {
                                    PictureSelector();
                                } else if (choice == 3) {
                                    VideoCamera();
                                }
                            }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            Toast.makeText(PublishInfoActivity.this, getString(R.string.permissions_CAMERA), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .start();
        } else {
            PictureSelector();
        }


        // The grid becomes visible at once, even while a permission request is still pending.
        gridPicture.setVisibility(View.VISIBLE);
    }

    public void PictureSelector() {//选择相册

        PictureSelector(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);

    }

    public void PictureSelector(String... permission) {

        AndPermission.with(this)
                .permission(permission)
                .requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        Intent intent = new Intent(PublishInfoActivity.this, PictureSelectorActivity.class);

                        // A video post asks for one item of type 1 under the video request code.
                        // Other posts ask for type 2 with mediaBeansSum - mediaBeans.size() slots;
                        // for example, 3 images plus Add in a 10 limit gives 6, the same as 9 - 3.
                        if (publish_type.equals("2")) {
                            intent.putExtra("ChooseSum", 1);//最多选择数量
                            intent.putExtra("ChooseType", 1);//选择类型
                            startActivityForResult(intent, video_SELECTOR_REQUEST_CODE);
                        } else {
                            intent.putExtra("ChooseType", 2);//选择类型
                            intent.putExtra("ChooseSum", mediaBeansSum - mediaBeans.size());//最多选择数量
                            startActivityForResult(intent, PICTURE_SELECTOR_REQUEST_CODE);
                        }


                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        Toast.makeText(PublishInfoActivity.this, getString(R.string.permissions_CAMERA), Toast.LENGTH_SHORT).show();
                    }
                })

                .start();

    }

    /**
     * The dialog returns the typed link, and getYoutubeContent fetches its icon and length before
     * the video is set.
     */
    private void VideoLink(String PublishVideoUrl) {

        new VideoLinkDialog.Builder(this, PublishVideoUrl)
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener((link) -> getYoutubeContent(link)).show();
    }

    /**
     * The camera replies with VIDEO_CAMERA_RESULT_VIDEO_CODE under the video request code.
     */
    public void VideoCamera() {

        Intent intent = new Intent(this, VideoCameraActivity.class);
        intent.putExtra("ShootVideo", "video");

        startActivityForResult(intent, video_SELECTOR_REQUEST_CODE);

    }

    //投票选项
    public void voteAddLayout(String title) {

        // Each vote option is only an inflated row until publish; setEnabled reads the texts back
        // from vote_add_Layout's children.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.vote_dialog_select_item, null);
        EditText editText = view.findViewById(R.id.et_vote_select_add);

        editText.setOnFocusChangeListener((view1, hasFocus) -> EditTextSensitiveUtil.EditTextS(editText, hasFocus, PublishInfoActivity.this));

        editText.setText(title);

        vote_add_Layout.addView(view);

    }

    //投票规则
    public void VoteRulesPoPuWin() {

        // Rule "1" is labelled per day and any other rule as a total; the count is shown as
        // returned by the popup.
        VoteRulesPoPuWindow.create(this, (rule, number) -> {
            publishData.setActivity_active_rule(rule);
            publishData.setActivity_count(number);
            if (publishData.getActivity_active_rule().equals("1")) {
                vote_rules_tv.setText(String.format(getString(R.string.Ac_PublishInf_vote_rules1), getString(R.string.general_every_day1), publishData.getActivity_count()));
            } else {
                vote_rules_tv.setText(String.format(getString(R.string.Ac_PublishInf_vote_rules1), getString(R.string.general_entire), publishData.getActivity_count()));
            }
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);

    }

    //报名活动编写
    public void SignupEditorActivity() {

        // The editor gets the current title and options, and its reply replaces both in the
        // SignsData branch.
        Intent intent = new Intent(this, SignupEditorActivity.class);
        intent.putExtra("SignupTitle", publishData.getSignup_title());
        intent.putExtra("SignsData", (Serializable) publishData.getSignsData());
        startActivityForResult(intent, SignsData_SELECTOR_REQUEST_CODE);

    }

    //添加接龙数据
    public void solitaireAddLayout(String hind) {

        // Adds only the model entry with empty text and a hint; SolitaireAddLayout inflates its
        // row separately.
        PublishData.Solitaire solitaire = new PublishData.Solitaire();
        solitaire.setSolitaire("");
        solitaire.setSolitaireHind(hind);
        publishData.addSolitaire(solitaire);

    }

    public void SolitaireAddLayout(PublishData.Solitaire solitaire, int solitaire_id) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.solitaire_view_item, null);

        EditText et_1 = view.findViewById(R.id.ed_1);
        TextView tv_1 = view.findViewById(R.id.tv_1);

        et_1.setOnFocusChangeListener((view1, hasFocus) -> EditTextSensitiveUtil.EditTextS(et_1, hasFocus, PublishInfoActivity.this));

        // Row 0 shows the grey example label and later rows show their index, so the second row
        // reads "1".
        if (solitaire_id == 0) {
            tv_1.setText(R.string.general_case);
            tv_1.setTextColor(0xffA9A9A9);
        } else {
            tv_1.setText("" + solitaire_id);
            tv_1.setTextColor(0xff090909);
        }

        et_1.setText(solitaire.getSolitaire());
        et_1.setHint(solitaire.getSolitaireHind());

        solitaire_add_Layout.addView(view);
    }

    private void AddLink(String link_data) {
        // dismissUI clears recordDialog, so showAlertDialog and onRestart can tell whether a link
        // dialog is open. A selected link goes to GetLinkUrl for its title and icon.
        recordDialog = new AddLinkDialog2(PublishInfoActivity.this, link_data) {
            @Override
            protected void onSelected(String data) {
                super.onSelected(data);

                GetLinkUrl(data);

            }

            @Override
            protected void dismissUI() {
                recordDialog = null;
                super.dismissUI();
            }

        };
        recordDialog.show();

        // Clipboard text, when present, is offered to the dialog just opened.
        String test = CopyUtil.getClipboardContentTest(this);

        if (!TextUtil.isEmpty(test)) {
            showAlertDialog(test);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On return to a link post the clipboard is read again and offered to the dialog if it is
        // still open.
        if (publish_type.equals("3")) {
            String test = CopyUtil.getClipboardContentTest(this);
            if (recordDialog != null) {
                showAlertDialog(test);
            }
        }
    }

    /**
     * Currently open link dialog, or null; set by AddLink and cleared in its dismissUI.
     */
    AddLinkDialog2 recordDialog = null;

    /**
     * If the dialog already holds text, the user confirms before it is replaced; otherwise the
     * text goes straight in. Nothing happens when no dialog is open.
     */
    public void showAlertDialog(String data) {
        if (recordDialog != null && !TextUtil.isEmpty(recordDialog.GetData())) {
            showAlertDialog(getString(R.string.Ac_PublishInf_link_replace_content), getString(R.string.general_cancel), getString(R.string.general_determine), null, (dialog, which) -> {
                recordDialog.upData(data);
            });
        } else {
            if (recordDialog != null) {
                recordDialog.upData(data);
            }
        }
    }

    public void SolitaireTimePoPuWindow(String time_type) {

        PublishTimePoPuWindow.create(time_type, PublishInfoActivity.this, new PublishTimePoPuWindowInterface() {
            @Override
            public void notLimit() {
                DeleteTime(time_type);
            }

            @Override
            public void Modify() {
                AddTime(time_type);
            }
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);

    }

    public void ChooseDataPoPuWindow(String time_type, String number_type) {

        // For an end date ("2") the picker receives the current text of
        // questionnaire_start_time_tv1; for a start date it receives an empty string.
        String time = "";
        if (number_type.equals("2")) {
            time = questionnaire_start_time_tv1.getText().toString();
        }
        ChooseDataPoPuWindow.create(number_type, time, PublishInfoActivity.this, time1 -> {
            switch (time_type) {
                case "activity":
                    if (number_type.equals("1")) {
                        activity_start_time_tv1.setText(time1);
                    } else {
                        activity_end_time_tv1.setText(time1);
                    }
                    break;
                case "solitaire":
                    if (number_type.equals("1")) {
                        solitaire_start_time_tv1.setText(time1);
                    } else {
                        solitaire_end_time_tv1.setText(time1);
                    }
                    break;
                case "questionnaire":
                    if (number_type.equals("1")) {
                        questionnaire_start_time_tv1.setText(time1);
                    } else {
                        questionnaire_end_time_tv1.setText(time1);
                    }
                    break;
                case "vote":
                    if (number_type.equals("1")) {
                        vote_start_time_tv1.setText(time1);
                    } else {
                        vote_end_time_tv1.setText(time1);
                    }
                    break;
            }
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);

    }

    public void ChooseTimePoPuWindow(String time_type, String number_type) {

        // The chosen time goes to the tv2 field matching the form and the start or end choice.
        ChooseTimePoPuWindow.create(PublishInfoActivity.this, time -> {
            switch (time_type) {
                case "activity":
                    if (number_type.equals("1")) {
                        activity_start_time_tv2.setText(time);
                    } else {
                        activity_end_time_tv2.setText(time);
                    }
                    break;
                case "solitaire":
                    if (number_type.equals("1")) {
                        solitaire_start_time_tv2.setText(time);
                    } else {
                        solitaire_end_time_tv2.setText(time);
                    }
                    break;
                case "questionnaire":
                    if (number_type.equals("1")) {
                        questionnaire_start_time_tv2.setText(time);
                    } else {
                        questionnaire_end_time_tv2.setText(time);
                    }
                    break;
                case "vote":
                    if (number_type.equals("1")) {
                        vote_start_time_tv2.setText(time);
                    } else {
                        vote_end_time_tv2.setText(time);
                    }
                    break;
            }
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the "no limit" label and hides the pickers. setEnabled treats any label other than
     * "customize" as no time limit and ignores the picker texts.
     */
    public void DeleteTime(String time_type) {

        switch (time_type) {
            case "questionnaire":
                questionnaire_time_tv1.setText(R.string.Ac_PublishInf_no_limit);
                questionnaire_time_view.setVisibility(View.GONE);
                break;
            case "activity":
                activity_time_tv1.setText(R.string.Ac_PublishInf_no_limit);
                activity_time_view.setVisibility(View.GONE);
                break;
            case "solitaire":
                solitaire_time_tv1.setText(R.string.Ac_PublishInf_no_limit);
                solitaire_time_view.setVisibility(View.GONE);
                break;
            case "vote":
                vote_time_tv1.setText(R.string.Ac_PublishInf_no_limit);
                vote_time_view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the "customize" label and the pickers; setEnabled then requires all four date and time
     * fields.
     */
    public void AddTime(String time_type) {

        switch (time_type) {
            case "questionnaire":
                questionnaire_time_tv1.setText(R.string.Ac_PublishInf_customize);
                questionnaire_time_view.setVisibility(View.VISIBLE);
                break;
            case "activity":
                activity_time_tv1.setText(R.string.Ac_PublishInf_customize);
                activity_time_view.setVisibility(View.VISIBLE);
                break;
            case "solitaire":
                solitaire_time_tv1.setText(R.string.Ac_PublishInf_customize);
                solitaire_time_view.setVisibility(View.VISIBLE);
                break;
            case "vote":
                vote_time_tv1.setText(R.string.Ac_PublishInf_customize);
                vote_time_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Circle id; an empty string means no circle is chosen.
     */
    String id = "";
    String name = "";
    String topicId = "";
    String topicTitle = "";
    boolean anonymousState = false;
    /**
     * True when no circle is chosen. It decides the range mapping in SocialCircleSendContent and
     * is passed to the visibility and mention screens.
     */
    boolean state = true;
    /**
     * "1" locks the circle choice in SelectCirclePoPu; the value is also sent with the post and
     * stored in drafts.
     */
    String content_scope = "0";
    String publish_type = "1";//"1"为社圈内容； "2"为视频；"3"为链接；
    /**
     * The string "null" marks a post without a form; setEnabled and the back check compare against
     * these names.
     */
    String publish_graphic_type = "null";
//"questions" 问答；"questionnaire" 问卷；"vote" 投票活动
//"solitaire" 接龙；"activity" 活动类型；"link" 发布链接；

    public void AnonymousStatePoPuWindow() {

        // The popup gets the form type and the current flag, and its callback stores the new
        // anonymity flag.
        AnonymousStatePoPuWindow.create(publish_graphic_type, anonymousState, PublishInfoActivity.this, anonymousState -> {
            this.anonymousState = anonymousState;
        }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
    }

    public void clearUi() {//清空所有

        // Resets text, location, audio and media to a single Image placeholder; form-specific data
        // in publishData is left as it is.
        content_et.setText("");
        et_title.setText("");

        publishData.setPosition_lat("");
        publishData.setPosition_lng("");
        publishData.setPosition_address("");
        publish_positioning_layout.setVisibility(View.GONE);

        publishData.setAudio_titles(FileUtil.eraseSubFix(""));
        publishData.setAudio_titles_url("");
        publishData.setAudio_img("");
        publish_audio_layout.setVisibility(View.GONE);

        mediaBeans = new ArrayList<>();
        mediaBeans.add(new MediaBean(MediaBean.Type.Add, MediaBean.Type.Image));

        notifyData();

    }

    private void extensionsOnclick(String publish_graphic_type) {
        // Attaching any form cuts media to 3 real items (4 - 1).
        mediaBeansSum = 4;
        this.publish_graphic_type = publish_graphic_type;
        publishData.setPublish_graphic_type(this.publish_graphic_type);
        // The toggle and the bar are hidden, so only one form can be chosen per post.
        findViewById(R.id.image6).setVisibility(View.GONE);
        extensions.setVisibility(View.GONE);

        switch (publish_graphic_type) {
            case "questions":

                // The questions form adds only the anonymous button, the hints and the
                // rel_extensions block.
                findViewById(R.id.image7).setVisibility(View.VISIBLE);
                et_title.setHint(R.string.Ac_PublishInf_input_title2);
                content_et.setHint(R.string.Ac_PublishInf_input_content2);
                tv_title.setText(R.string.Ac_PublishInf_name2);
                findViewById(R.id.rel_extensions).setVisibility(View.VISIBLE);

                break;
            case "questionnaire":
                gridPicture.setVisibility(View.GONE);
                findViewById(R.id.image7).setVisibility(View.VISIBLE);
                et_title.setHint(R.string.Ac_PublishInf_input_title3);
                content_et.setHint(R.string.Ac_PublishInf_input_content3);
                tv_title.setText(R.string.Ac_PublishInf_name3);
                publish_questionnaire_layout2.setVisibility(View.VISIBLE);
                publish_questionnaire_preview.setVisibility(View.VISIBLE);

                // The list always gets at least one question row, so the editor is never empty.
                if (publishData.getQuestion_data() == null || publishData.getQuestion_data().size() == 0) {
                    publishData.addQuestion_data(new PublishData.QuestionData());
                }
                questionnaireAdapter.replaceData(publishData.getQuestion_data());

                // A stored start date restores the custom time mode with all four texts; otherwise
                // the form starts with no limit.
                if (publishData.getQuestionnaire_start_time1() != null && publishData.getQuestionnaire_start_time1().length() > 0) {
                    questionnaire_start_time_tv1.setText(publishData.getQuestionnaire_start_time1());
                    questionnaire_start_time_tv2.setText(publishData.getQuestionnaire_start_time2());
                    questionnaire_end_time_tv1.setText(publishData.getQuestionnaire_end_time1());
                    questionnaire_end_time_tv2.setText(publishData.getQuestionnaire_end_time2());

                    AddTime(publish_graphic_type);
                } else {
                    DeleteTime(publish_graphic_type);
                }

                if (publishData.getQuestionnaire_end_content() != null && publishData.getQuestionnaire_end_content().length() > 0) {
                    questionnaire_content_et.setText(publishData.getQuestionnaire_end_content());
                }

                break;
            case "vote":
                gridPicture.setVisibility(View.GONE);
                et_title.setHint(R.string.Ac_PublishInf_input_title4);
                content_et.setHint(R.string.Ac_PublishInf_input_content4);
                tv_title.setText(R.string.Ac_PublishInf_name4);
                publish_vote_layout2.setVisibility(View.VISIBLE);
                image_null.setVisibility(View.INVISIBLE);


                // Stored options are inflated in order; a new vote starts with two empty options.
                if (publishData.getActivity_form_json() != null && publishData.getActivity_form_json().size() > 0) {
                    for (String title : publishData.getActivity_form_json()) {
                        voteAddLayout(title);
                    }
                } else {
                    voteAddLayout("");
                    voteAddLayout("");
                }

                // Defaults to single choice "3" when unset; otherwise it restores the matching
                // button styles.
                if (publishData.getActivity_active_type() != null && publishData.getActivity_active_type().length() > 0) {
                    if (publishData.getActivity_active_type().equals("3")) {
                        vote_type_radio.setTextColor(getResources().getColor(R.color.main));
                        vote_type_multi_select.setTextColor(getResources().getColor(R.color.main_tv4));
                        vote_type_radio.setBackgroundResource(R.drawable.questionnaire_preview_bg);
                        vote_type_multi_select.setBackgroundResource(R.drawable.questionnaire_preview_bg2);
                    } else {
                        vote_type_radio.setTextColor(getResources().getColor(R.color.main_tv4));
                        vote_type_multi_select.setTextColor(getResources().getColor(R.color.main));
                        vote_type_multi_select.setBackgroundResource(R.drawable.questionnaire_preview_bg);
                        vote_type_radio.setBackgroundResource(R.drawable.questionnaire_preview_bg2);
                    }
                } else {
                    publishData.setActivity_active_type("3");
                }

                // Defaults the rule and count to "1" when unset. The rule label is updated only
                // for stored values.
                if (publishData.getActivity_active_rule() != null && publishData.getActivity_active_rule().length() > 0) {
                    if (publishData.getActivity_active_rule().equals("1")) {
                        vote_rules_tv.setText(String.format(getString(R.string.Ac_PublishInf_vote_rules1), getString(R.string.general_every_day1), publishData.getActivity_count()));
                    } else {
                        vote_rules_tv.setText(String.format(getString(R.string.Ac_PublishInf_vote_rules1), getString(R.string.general_entire), publishData.getActivity_count()));
                    }
                } else {
                    publishData.setActivity_active_rule("1");
                    publishData.setActivity_count("1");
                }

                if (publishData.getActivity_start_time1() != null && publishData.getActivity_start_time1().length() > 0) {

                    vote_start_time_tv1.setText(publishData.getActivity_start_time1());
                    vote_start_time_tv2.setText(publishData.getActivity_start_time2());
                    vote_end_time_tv1.setText(publishData.getActivity_end_time1());
                    vote_end_time_tv2.setText(publishData.getActivity_end_time2());

                    AddTime(publish_graphic_type);
                } else {
                    DeleteTime(publish_graphic_type);
                }
                break;
            case "activity":
                gridPicture.setVisibility(View.GONE);
                et_title.setHint(R.string.Ac_PublishInf_input_title5);
                content_et.setHint(R.string.Ac_PublishInf_input_content5);
                tv_title.setText(R.string.Ac_PublishInf_name5);
                image_null.setVisibility(View.INVISIBLE);
                publish_activity_layout2.setVisibility(View.VISIBLE);

                activity_add.setVisibility(View.GONE);
                activity_signup.setVisibility(View.GONE);

                // A new adapter is made each time the form opens; tapping a row reopens the signup
                // editor.
                signupItemAdapter = new SignupItemAdapter(null) {
                    @Override
                    protected void onItemClick() {
                        SignupEditorActivity();
                    }
                };
                signup_recycler.setLayoutManager(new LinearLayoutManager(this));
                signup_recycler.setItemAnimator(new DefaultItemAnimator());
                signup_recycler.setAdapter(signupItemAdapter);
                signup_recycler.setHasFixedSize(true);
                signup_recycler.setNestedScrollingEnabled(false);

                if (publishData.getSignsData() != null && publishData.getSignsData().size() > 0) {
                    activity_signup.setVisibility(View.VISIBLE);

                    signup_title.setText(publishData.getSignup_title());

                    List<PublishData.SignsData> list = new ArrayList<>();
                    // At most three options are previewed, while the count label shows the full
                    // total.
                    if (publishData.getSignsData().size() > 3) {//最多显示三个
                        list.add(publishData.getSignsData().get(0));
                        list.add(publishData.getSignsData().get(1));
                        list.add(publishData.getSignsData().get(2));
                    } else {
                        list.addAll(publishData.getSignsData());
                    }
                    signupItemAdapter.replaceData(list);

                    signup_number_tv.setText(String.format(getString(R.string.Ac_PublishInf_activity_options_sum), publishData.getSignsData().size()));

                } else {
                    activity_add.setVisibility(View.VISIBLE);
                }


                if (publishData.getActivity_start_time1() != null && publishData.getActivity_start_time1().length() > 0) {

                    activity_start_time_tv1.setText(publishData.getActivity_start_time1());
                    activity_start_time_tv2.setText(publishData.getActivity_start_time2());
                    activity_end_time_tv1.setText(publishData.getActivity_end_time1());
                    activity_end_time_tv2.setText(publishData.getActivity_end_time2());

                    AddTime(publish_graphic_type);
                } else {
                    DeleteTime(publish_graphic_type);
                }


                break;
            case "solitaire":
                gridPicture.setVisibility(View.GONE);
                et_title.setHint(R.string.Ac_PublishInf_input_title6);
                content_et.setHint(R.string.Ac_PublishInf_input_content6);
                tv_title.setText(R.string.Ac_PublishInf_name6);
                publish_solitaire_layout2.setVisibility(View.VISIBLE);
                image_null.setVisibility(View.INVISIBLE);

                // A new solitaire gets two entries with different hints, then one row is inflated
                // per model entry, so rows and model stay the same length.
                if (publishData.getSolitaire() == null || publishData.getSolitaire().size() <= 0) {

                    solitaireAddLayout(getString(R.string.Ac_PublishInf_add_solitaire1));
                    solitaireAddLayout(getString(R.string.Ac_PublishInf_add_solitaire2));
                }
                for (int i = 0; i < publishData.getSolitaire().size(); i++) {
                    SolitaireAddLayout(publishData.getSolitaire().get(i), i);
                }

                if (publishData.getSolitaire_start_time1() != null && publishData.getSolitaire_start_time1().length() > 0) {

                    solitaire_start_time_tv1.setText(publishData.getSolitaire_start_time1());
                    solitaire_start_time_tv2.setText(publishData.getSolitaire_start_time2());
                    solitaire_end_time_tv1.setText(publishData.getSolitaire_end_time1());
                    solitaire_end_time_tv2.setText(publishData.getSolitaire_end_time2());

                    AddTime(publish_graphic_type);
                } else {
                    DeleteTime(publish_graphic_type);
                }

                // The count field is restored only when a value was stored; setEnabled stores "0"
                // for an empty field.
                if (publishData.getSolitaire_count() != null && publishData.getSolitaire_count().length() > 0) {
                    solitaire_number_ed.setText(publishData.getSolitaire_count());
                }

                break;
            case "link":

                et_title.setHint(getString(R.string.Ac_PublishInf_input_title7));
                content_et.setHint(R.string.Ac_PublishInf_input_content7);

                // publishData keeps "link" from above while this field goes back to "null". So
                // setEnabled's form switch and the title and content checks treat a link post as
                // having no form.
                this.publish_graphic_type = "null";
                image_null.setVisibility(View.INVISIBLE);
                findViewById(R.id.image7).setVisibility(View.GONE);
                tv_title.setText(getString(R.string.Ac_PublishInf_name7));
                publish_link_layout2.setVisibility(View.VISIBLE);

                // An existing link goes straight to the preview; otherwise the link dialog opens.
                if (publishData.getLink_url() != null && publishData.getLink_url().length() > 0) {
                    UpDataViewLink();
                } else {
                    AddLink("");
                }


                break;
        }


    }

    private static final int VIDEO_CAMERA_RESULT_VIDEO_CODE = 10022;

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each chosen media path is loaded into the avatar view in turn, so the last one is what
        // is shown.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                Glide.with(getActivity())
                        .load(media.getPath())
                        .into(iv_person_data_avatar);

            }
        }

        if (requestCode == VisibleState_SELECTOR_REQUEST_CODE && resultCode == VisibleState_SELECTOR_RESULT_CODE) {
            //可见范围
            anonymousState = data.getBooleanExtra("anonymousState", false);
            tv_range.setText(data.getStringExtra("range"));
        } else if (requestCode == CircleSelect_SELECTOR_REQUEST_CODE && resultCode == CircleSelect_SELECTOR_RESULT_CODE) {

            //圈子选择
            name = data.getStringExtra("name");
            id = data.getStringExtra("id");
            // An empty name means the circle was cleared. A switch between having and not having a
            // circle resets the range label to public, since range options differ between the two.
            if (name != null && name.length() <= 0) {
                tv_circle.setText(R.string.Ac_PublishInf_circle_selection);

                if (!state) {
                    tv_range.setText(R.string.Ac_PublishInf_public);
                }
                state = true;

            } else {
                tv_circle.setText(name);

                if (state) {
                    tv_range.setText(R.string.Ac_PublishInf_public);
                }
                state = false;
            }

        } else if (requestCode == TopicOptions_SELECTOR_REQUEST_CODE && resultCode == TopicOptions_SELECTOR_RESULT_CODE) {

            //话题选择
            Bundle bundle = data.getExtras();
            List<GetContentTopicListData.ListData> topicListData = (List<GetContentTopicListData.ListData>) bundle.getSerializable("topicListData");

            boolean deleteTopicOptions = data.getBooleanExtra("deleteTopicOptions", false);//删除输入的#

            // Topic results optionally remove the typed '#' and then insert each topic as a chip,
            // hiding the suggestion row.
            if (topicListData != null && topicListData.size() > 0) {
                if (deleteTopicOptions) {
                    int i = content_et.getSelectionEnd();
                    Editable editable = content_et.getText();
                    assert editable != null;
                    // Removes the one character before the cursor, which is the just-typed
                    // trigger; this relies on the cursor being at least 1.
                    editable.replace(i - 1, i, "");
                }
                for (GetContentTopicListData.ListData listData : topicListData) {
                    AtUserHelper.appendTopicChooseUser(content_et, listData.getName(), listData.getId(), mTextWatcher, 0xff3769FA);
                    recycler.setVisibility(View.GONE);
                }
            }

        } else if (requestCode == ErtFriend_SELECTOR_REQUEST_CODE && resultCode == ErtFriend_SELECTOR_RESULT_CODE) {


            //艾特好友
            Bundle bundle = data.getExtras();
            List<FriendList> friendChooseLists = (List<FriendList>) bundle.getSerializable("friendChooseLists");

            boolean deleteErt = data.getBooleanExtra("deleteErt", false);//删除艾特
            if (friendChooseLists != null && friendChooseLists.size() > 0) {

                if (deleteErt) {

                    int i = content_et.getSelectionEnd();
                    Editable editable = content_et.getText();
                    assert editable != null;
                    editable.replace(i - 1, i, "");
                }
                for (FriendList friendList : friendChooseLists) {
                    // When a remark exists for the friend the nickname is inserted, otherwise the
                    // note field.
                    if (LitePalManager.UserRemarksFind(friendList.getUserid()).length() > 0)
                        AtUserHelper.appendChooseUser(content_et, friendList.getNickname(), friendList.getUserid(), mTextWatcher, 0xff3769FA);
                    else
                        AtUserHelper.appendChooseUser(content_et, friendList.getNote(), friendList.getUserid(), mTextWatcher, 0xff3769FA);
                }
            }

        } else if (requestCode == Questionnaire_SELECTOR_REQUEST_CODE && resultCode == Questionnaire_SELECTOR_RESULT_CODE) {
            // The position went out as a string when the editor was opened and is parsed back to
            // replace that question.
            String data_position = data.getStringExtra("position");
            PublishData.QuestionData question_data = (PublishData.QuestionData) data.getSerializableExtra("QuestionData");
            publishData.setQuestion_data(question_data, Integer.parseInt(data_position));
            questionnaireAdapter.replaceData(publishData.getQuestion_data());
        } else if (requestCode == Audio_SELECTOR_REQUEST_CODE && resultCode == Audio_SELECTOR_RESULT_CODE) {

            // The title is the file name without extension, the path is kept whole, and the
            // duration is read from the file for display.
            File file = new File(data.getStringExtra("audio_titles_url"));
            String audio_img = data.getStringExtra("audio_img");

            publishData.setAudio_titles(FileUtil.eraseSubFix(file.getName()));
            publishData.setAudio_titles_url(file.toString());
            publishData.setAudio_img(audio_img);


            publish_audio_layout.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(publishData.getAudio_img())
                    .error(R.drawable.recording_default)
                    .placeholder(R.drawable.recording_default)
                    .fallback(R.drawable.recording_default)
                    .into(include_dynamic_audio_img);

            File file2 = new File(publishData.getAudio_titles_url());
            tv_audioInfo.setText(FileUtil.eraseSubFix(file2.getName()));
            tv_audio_time_info.setText(TimeUtil.msToString(MediaUtil.getDuration(file2.getAbsolutePath())));

        } else if (requestCode == Audio_SELECTOR_REQUEST_CODE && resultCode == AudioEditor_SELECTOR_RESULT_CODE) {

            // An editor reply opens the recorder again with the returned path and cover.
            Recording(data.getStringExtra("audio_titles_url"), data.getStringExtra("audio_img"));

        } else if (requestCode == POSITIONING_SELECTOR_REQUEST_CODE && resultCode == GOOGLE_MAP_RESULT_CODE) {

            publishData.setPosition_lat(data.getStringExtra("latitude"));
            publishData.setPosition_lng(data.getStringExtra("longitude"));
            publishData.setPosition_address(data.getStringExtra("address"));

            publish_positioning_layout.setVisibility(View.VISIBLE);
            location_tv.setText(publishData.getPosition_address());

        } else if (requestCode == PICTURE_SELECTOR_REQUEST_CODE && resultCode == PICTURE_SELECTOR_RESULT_CODE) {

            // The placeholder is removed, the picked items appended, and a placeholder added back
            // while under the limit. With a limit of 10, [A, B, Add] plus three picks gives five
            // items, which is below 9, so Add returns.
            if (mediaBeans == null || mediaBeans.size() == 0) {
                mediaBeans = new ArrayList<>();
                mediaBeans.add(new MediaBean(MediaBean.Type.Add, MediaBean.Type.Image));
            }

            mediaBeans.remove(mediaBeans.size() - 1);
            mediaBeans.addAll((List<MediaBean>) data.getExtras().getSerializable("VideoPaths"));

            if (mediaBeans.size() < mediaBeansSum - 1) {
                mediaBeans.add(new MediaBean(MediaBean.Type.Add, MediaBean.Type.Image));
            }
            notifyData();

        } else if (requestCode == video_SELECTOR_REQUEST_CODE && resultCode == PICTURE_SELECTOR_RESULT_CODE) {

            // Only the first returned item becomes the video.
            List<MediaBean> VideoPaths = (List<MediaBean>) data.getExtras().getSerializable("VideoPaths");

            if (VideoPaths != null && VideoPaths.size() > 0) {
                notifyData(VideoPaths.get(0).getPath());
            }
        } else if (requestCode == video_SELECTOR_REQUEST_CODE && resultCode == VIDEO_CAMERA_RESULT_VIDEO_CODE) {
            // 照相录完短视频后，回显用
            runOnUiThread(() -> {
                String VideoPath = data.getStringExtra("VideoPaths");


                if (VideoPath != null && VideoPath.length() > 0) {

                    Uri contentUri;
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File f = new File(VideoPath);
                    contentUri = Uri.fromFile(f);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);



                    notifyData(VideoPath);
                }
            });


        } else if (requestCode == SignsData_SELECTOR_REQUEST_CODE && resultCode == SignsData_SELECTOR_RESULT_CODE) {

            // Stores the returned title and options, then shows the same three-item preview and
            // total count as on restore.
            String signup_title = data.getStringExtra("SignupTitle");
            List<PublishData.SignsData> SignsData = (List<PublishData.SignsData>) data.getSerializableExtra("SignsData");

            publishData.setSignsData(SignsData);
            publishData.setSignup_title(signup_title);
            activity_add.setVisibility(View.GONE);
            activity_signup.setVisibility(View.VISIBLE);
            this.signup_title.setText(publishData.getSignup_title());
            List<PublishData.SignsData> list = new ArrayList<>();
            if (publishData.getSignsData().size() > 3) {
                list.add(publishData.getSignsData().get(0));
                list.add(publishData.getSignsData().get(1));
                list.add(publishData.getSignsData().get(2));
            } else {
                list.addAll(publishData.getSignsData());
            }
            signupItemAdapter.replaceData(list);
            signup_number_tv.setText(String.format(getString(R.string.Ac_PublishInf_activity_options_sum), publishData.getSignsData().size()));
        }
    }

    public boolean setEnabled() {

        // Any sensitive-word hit stops validation before publishData is touched.
        if (!EditTextSensitiveUtil.EditTextS(null, false, PublishInfoActivity.this)) {
            return false;
        }

        // A copy is converted so the mention chips become tags without changing the text in the
        // field.
        Editable atUser = AtUserHelper.toAtUser(Editable.Factory.getInstance().newEditable(content_et.getText()));
        String content = "";
        if (atUser != null) {
            content = atUser.toString();
        }
        publishData.setContent(content);

        List<EitUser> eitUserList = CustomizeTopic();
        List<String> topicList = new ArrayList<>();

        String content2 = content;

        if (eitUserList != null && eitUserList.size() > 0) {


            Editable editable = Editable.Factory.getInstance().newEditable(content_et.getText());
            String etd = "" + content_et.getText();

            // 自定义话题替换为 topic 标签
            for (int i = eitUserList.size() - 1; i >= 0; i--) {
                if (eitUserList.get(i).getEndFromIndex() - eitUserList.get(i).getStartFromIndex() > 2) {
                    topicList.add(etd.substring(eitUserList.get(i).getStartFromIndex() + 1, eitUserList.get(i).getEndFromIndex()));
                    editable.replace(eitUserList.get(i).getStartFromIndex(), eitUserList.get(i).getEndFromIndex(), "<topic id=\"\">" + "#" + topicList.get(topicList.size() - 1) + "</topic>");

                }
            }

            Editable atUser3 = AtUserHelper.toAtUser(editable);
            content2 = atUser3 != null ? atUser3.toString() : "";
        }


        // content keeps only the converted chips, while content2 also wraps the custom topics and
        // is the text that gets sent.
        publishData.setContent2(content2);
        publishData.setCustomTopic(topicList);


        publishData.setTitle(et_title.getText().toString().trim());

        switch (publish_type) {
            case "1":
                switch (publish_graphic_type) {
                    case "questionnaire"://问卷
                        // Any question with an empty name fails, and the message gives its 1-based
                        // number.
                        if (publishData.getQuestion_data() != null && publishData.getQuestion_data().size() > 0) {
                            for (int i = 0; i < publishData.getQuestion_data().size(); i++) {
                                if (TextUtil.isEmpty(publishData.getQuestion_data().get(i).getQuestion_name())) {
                                    Toast.makeText(this, String.format(getString(R.string.Ac_PublishInf_questionnaire_not_content), i + 1), Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }
                        }
                        if (questionnaire_time_tv1.getText().toString().equals(getString(R.string.Ac_PublishInf_customize))) {
                            if (TextUtil.isEmpty(questionnaire_start_time_tv1.getText().toString()) ||
                                    TextUtil.isEmpty(questionnaire_start_time_tv2.getText().toString()) ||
                                    TextUtil.isEmpty(questionnaire_end_time_tv1.getText().toString()) ||
                                    TextUtil.isEmpty(questionnaire_end_time_tv2.getText().toString())) {
                                Toast.makeText(this, getString(R.string.Ac_PublishInf_customize_time), Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            publishData.setQuestionnaire_start_time1(questionnaire_start_time_tv1.getText().toString());
                            publishData.setQuestionnaire_start_time2(questionnaire_start_time_tv2.getText().toString());
                            publishData.setQuestionnaire_end_time1(questionnaire_end_time_tv1.getText().toString());
                            publishData.setQuestionnaire_end_time2(questionnaire_end_time_tv2.getText().toString());
                        }
                        // The questionnaire flag is "0" when posting anonymously and "1"
                        // otherwise.
                        if (anonymousState)
                            publishData.setQuestionnaire_is_anonymous("0");
                        else
                            publishData.setQuestionnaire_is_anonymous("1");
                        publishData.setQuestionnaire_end_content(questionnaire_content_et.getText().toString().trim());

                        break;
                    case "vote"://投票
                        if (vote_time_tv1.getText().toString().equals(getString(R.string.Ac_PublishInf_customize))) {
                            if (TextUtil.isEmpty(vote_start_time_tv1.getText().toString()) ||
                                    TextUtil.isEmpty(vote_start_time_tv2.getText().toString()) ||
                                    TextUtil.isEmpty(vote_end_time_tv1.getText().toString()) ||
                                    TextUtil.isEmpty(vote_end_time_tv2.getText().toString())) {
                                Toast.makeText(this, getString(R.string.Ac_PublishInf_customize_time), Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            publishData.setActivity_start_time1(vote_start_time_tv1.getText().toString());
                            publishData.setActivity_start_time2(vote_start_time_tv2.getText().toString());
                            publishData.setActivity_end_time1(vote_end_time_tv1.getText().toString());
                            publishData.setActivity_end_time2(vote_end_time_tv2.getText().toString());
                        }

                        // The option list is reset before reading rows, so validating twice does
                        // not duplicate options. An empty option fails with its 1-based number.
                        int vote_number = vote_add_Layout.getChildCount();
                        publishData.setActivity_form_json(new ArrayList<>());
                        for (int i = 0; i < vote_number; i++) {

                            LinearLayout linearLayout = (LinearLayout) vote_add_Layout.getChildAt(i);
                            EditText editText = linearLayout.findViewById(R.id.et_vote_select_add);
                            if (editText.getText().toString().trim().length() <= 0) {
                                Toast.makeText(this, String.format(getString(R.string.Ac_PublishInf_vote_not_content), i + 1), Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            publishData.addActivity_form_json(editText.getText().toString().trim());
                        }

                        break;
                    case "solitaire"://接龙
                        if (solitaire_time_tv1.getText().toString().equals(getString(R.string.Ac_PublishInf_customize))) {
                            if (TextUtil.isEmpty(solitaire_start_time_tv1.getText().toString()) ||
                                    TextUtil.isEmpty(solitaire_start_time_tv2.getText().toString()) ||
                                    TextUtil.isEmpty(solitaire_end_time_tv1.getText().toString()) ||
                                    TextUtil.isEmpty(solitaire_end_time_tv2.getText().toString())) {
                                Toast.makeText(this, getString(R.string.Ac_PublishInf_customize_time), Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            publishData.setSolitaire_start_time1(solitaire_start_time_tv1.getText().toString());
                            publishData.setSolitaire_start_time2(solitaire_start_time_tv2.getText().toString());
                            publishData.setSolitaire_end_time1(solitaire_end_time_tv1.getText().toString());
                            publishData.setSolitaire_end_time2(solitaire_end_time_tv2.getText().toString());
                        }


                        // An empty count field is stored as "0".
                        if (solitaire_number_ed.getText().toString().trim().length() > 0) {
                            publishData.setSolitaire_count(solitaire_number_ed.getText().toString().trim());
                        } else {
                            publishData.setSolitaire_count("0");
                        }

                        int solitaire_number = solitaire_add_Layout.getChildCount();
                        // When the row count and the model size differ, validation fails without a
                        // message.
                        if (solitaire_number != publishData.getSolitaire().size()) return false;
                        for (int i = 0; i < solitaire_number; i++) {

                            EditText editText = solitaire_add_Layout.getChildAt(i).findViewById(R.id.ed_1);

                            if (editText.getText().toString().trim().length() <= 0) {
                                Toast.makeText(this, String.format(getString(R.string.Ac_PublishInf_vote_not_solitaire), i + 1), Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            publishData.getSolitaire().get(i).setSolitaire(editText.getText().toString().trim());
                        }
                        break;
                    case "activity"://活动
                        if (activity_time_tv1.getText().toString().equals(getString(R.string.Ac_PublishInf_customize))) {
                            if (TextUtil.isEmpty(activity_start_time_tv1.getText().toString()) ||
                                    TextUtil.isEmpty(activity_start_time_tv2.getText().toString()) ||
                                    TextUtil.isEmpty(activity_end_time_tv1.getText().toString()) ||
                                    TextUtil.isEmpty(activity_end_time_tv2.getText().toString())) {
                                Toast.makeText(this, getString(R.string.Ac_PublishInf_customize_time), Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            publishData.setActivity_start_time1(activity_start_time_tv1.getText().toString());
                            publishData.setActivity_start_time2(activity_start_time_tv2.getText().toString());
                            publishData.setActivity_end_time1(activity_end_time_tv1.getText().toString());
                            publishData.setActivity_end_time2(activity_end_time_tv2.getText().toString());
                        }

                        break;
                }

                break;
            // Video and link posts return here, so the title and content rules below apply only to
            // type "1".
            case "2"://视频
                if (PublishVideoUrl.length() > 0) {
                    return true;
                }
                Toast.makeText(this, getString(R.string.Ac_PublishInf_video_rules2), Toast.LENGTH_SHORT).show();
                return false;
            case "3"://链接
                if (publishData.getLink_url() != null && publishData.getLink_url().length() > 0) {
                    return true;
                }
                Toast.makeText(this, getString(R.string.Ac_PublishInf_link_rules), Toast.LENGTH_SHORT).show();
                return false;
        }

        // A title longer than 4 characters passes at once and skips the checks below; 1 to 4
        // characters fail. "abcd" is rejected and "abcde" accepted.
        if (publishData.getTitle().length() > 0) {

            if (publishData.getTitle().length() <= 4) {
                Toast.makeText(this, getString(R.string.Ac_PublishInf_input_title_rules), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        // Reached only with an empty title, so any form with an empty title fails here.
        if (!publish_graphic_type.equals("null")) {
            if (et_title.getText().toString().trim().length() <= 0) {
                Toast.makeText(this, getString(R.string.Ac_PublishInf_input_title_rules1), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // A post without a form needs text, at least one media item beyond the placeholder, or
        // audio.
        if (publishData.getContent().length() <= 0) {
            if (!(mediaBeans != null && mediaBeans.size() > 1) && TextUtil.isEmpty(publishData.getAudio_titles_url())) {
                Toast.makeText(this, getString(R.string.Ac_PublishInf_rules), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Built once and kept. Later calls only change the hint and show it again, and it cannot be
     * dismissed with the back key.
     */
    public void dialog(String message) {
        if (dialog == null) {
            dialog = new ZLoadingDialog(this);
            dialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(0xff4096F9)//颜色
                    .setHintText(message)
                    .setHintTextSize(16)//设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5)//设置动画时间百分比 - 0.5倍
                    .show();
            dialog.setCanceledOnTouchOutside(false);
        }
        if (message != null)
            dialog.setHintText(message);
        dialog.setCancelable(false);//设置不可通过返回键关闭
        dialog.create();
        dialog.show();
    }

    public void LuBanCompression() {//鲁班压缩图片

        dialog(getString(R.string.general_loading_compression_picture));

        // Splits mediaBeans into video and image files; the placeholder has type Add and falls
        // into neither list. A local post video is added to the videos.
        List<File> fileVideo = new ArrayList<>();
        List<File> filePicture = new ArrayList<>();
        List<File> filePicture2 = new ArrayList<>();

        if (mediaBeans != null && mediaBeans.size() > 1) {
            for (MediaBean mediaBean : mediaBeans) {
                if (mediaBean.getType() == MediaBean.Type.Video) {
                    fileVideo.add(new File(mediaBean.getPath()));
                } else if (mediaBean.getType() == MediaBean.Type.Image) {
                    filePicture.add(new File(mediaBean.getPath()));
                }
            }
        }

        if (!youtubeBool && PublishVideoUrl != null && PublishVideoUrl.length() > 0) {
            fileVideo.add(new File(PublishVideoUrl));
        }

        // 没有图片时直接处理音频封面
        if (filePicture.size() == 0) {
            LuBanCompressionAudio(filePicture, fileVideo);
            return;
        }
        // 压缩输出目录
        File file1 = new File(this.getFilesDir().getAbsolutePath() + Config.STORE_PATH + Config.PHOTO);
        File file2 = new File(file1, "dayRecord");


        if (!file1.exists()) {
            file2.mkdirs();
        }

        // Images under the 100 KB ignoreBy threshold are left as they are, and empty or .gif paths
        // are filtered out of compression.
        Luban.with(this)
                .load(filePicture)
                .ignoreBy(100)
                .setTargetDir(file1.toString())
                .setFocusAlpha(false)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    // One callback per image. The chain goes on only when the count of results
                    // equals the count of inputs, so result order follows completion order.
                    @Override
                    public void onSuccess(File file) {
                        filePicture2.add(file);

                        if (filePicture2.size() == filePicture.size()) {

                            LuBanCompressionAudio(filePicture2, fileVideo);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows a message and dismisses the dialog, which ends the
                        // publish attempt.
                        Toast.makeText(PublishInfoActivity.this, getString(R.string.general_image_compression_exception), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }).launch();
    }

    public void LuBanCompressionAudio(List<File> filePicture, List<File> fileVideo) {//压缩音频图片

        // The cover is compressed only when it is set and the file exists; otherwise an empty path
        // is passed on.
        if (TextUtil.isEmpty(publishData.getAudio_img()) || !FileUtils.fileIsExists(publishData.getAudio_img())) {
            VideoProcessorVideo(filePicture, "", fileVideo);
            return;
        }
        // 压缩输出目录
        File file1 = new File(this.getFilesDir().getAbsolutePath() + Config.STORE_PATH + Config.PHOTO);
        File file2 = new File(file1, "dayRecord");


        if (!file1.exists()) {
            file2.mkdirs();
        }

        Luban.with(this)
                .load(publishData.getAudio_img())
                .ignoreBy(100)
                .setTargetDir(file1.toString())
                .setFocusAlpha(false)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        VideoProcessorVideo(filePicture, file + "", fileVideo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(PublishInfoActivity.this, getString(R.string.general_image_compression_exception), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }).launch();
    }

    /**
     * 处理压缩视频
     *
     * @param file       图片（压缩后的视频也加入其中）
     * @param fileVideo1 音频封面
     * @param file2      视频
     */
    public void VideoProcessorVideo(List<File> file, String fileVideo1, List<File> file2) {
        // Without videos the post is sent right away with the images and the cover path.
        if (file2.size() == 0) {
            SocialCircleSendContent(file, fileVideo1);
        } else {

            dialog(getString(R.string.general_loading_compression_video));
            // On an io thread each video is re-encoded at its own width and height to a
            // timestamped file. A failure keeps the original, and either file is appended to the
            // image list given to the sender.
            msubscribe = Observable.create((ObservableOnSubscribe<List<File>>) e -> {
                for (File f2 : file2) {
                    String outputFile = this.getFilesDir().getAbsolutePath()
                            + Config.STORE_PATH + Config.VIDEO + File.separator + "VIDEO_"
                            + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())
                            + ".mp4";

                    boolean process_bool = false;

                    try {

                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(f2 + "");

                        // Missing or non-numeric metadata throws into the catch, so the original
                        // file is used.
                        int outWidth = Integer.parseInt(media.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        int outHeight = Integer.parseInt(media.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                        VideoProcessor.processor(this)
                                .input(f2 + "")
                                .output(outputFile)
                                .outWidth(outWidth)
                                .outHeight(outHeight)
                                .process();

                        process_bool = true;
                    } catch (Exception vpe) {
                        process_bool = false;
                        vpe.printStackTrace();
                    }

                    // 压缩失败时上传原视频
                    if (process_bool) {
                        File outputFile2 = new File(outputFile);
                        file.add(outputFile2);
                    } else {
                        file.add(f2);
                    }


                }
                e.onNext(file);
                e.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> SocialCircleSendContent(s, fileVideo1));

        }
    }

    public void SocialCircleSendContent(List<File> file, String audio_url) {
        dialog(getString(R.string.general_loading_up1));

        String circle_id = "";
        String title = publishData.getTitle();
        String content = publishData.getContent2();
        String show_user = "";
        String range = "0";
        // With a circle, circle_id is sent, range is "0", and show_user is "0" for the type1 label
        // and "1" otherwise. Without a circle, show_user is empty and the type1 to type4 labels
        // map to range "0" to "3", with "0" kept for any other label.
        if (!state) {//已选择圈子

            circle_id = id;
            if (tv_range.getText().toString().equals(getString(R.string.Ac_VisibleState_type1))) {
                show_user = "0";
                range = "0";
            } else {//圈子可见
                show_user = "1";
                range = "0";
            }

        } else {
            if (tv_range.getText().toString().equals(getString(R.string.Ac_VisibleState_type1))) {
                show_user = "";
                range = "0";
            } else if (tv_range.getText().toString().equals(getString(R.string.Ac_VisibleState_type2))) {
                show_user = "";
                range = "1";
            } else if (tv_range.getText().toString().equals(getString(R.string.Ac_VisibleState_type3))) {
                show_user = "";
                range = "2";
            } else if (tv_range.getText().toString().equals(getString(R.string.Ac_VisibleState_type4))) {
                show_user = "";
                range = "3";
            }
        }

        String anonymous = "0";//"1"为匿名
        if (anonymousState) {
            anonymous = "1";
        }
        String youtube_url = "";
        // Only a link video goes in youtube_url; a local video already travels in the file list.
        if (youtubeBool) {
            youtube_url = PublishVideoUrl;
        }

        String finalVideoUrl = youtube_url;
        BSSocialCircleSendContent2 serviceRequest = new BSSocialCircleSendContent2(this, publishData,
                title, content, show_user, circle_id, content_scope, anonymous, range, file, finalVideoUrl, audio_url);
        serviceRequest.setOnSuccessHandler((service, result) -> {
            dialog.dismiss();
            SocialCircleSendContentData socialCircleSendContentData = (SocialCircleSendContentData) result;
            // Status 100 means success: a draft this post came from is removed, the draft and feed
            // lists are told by events, a refresh broadcast is sent and the screen closes. Any
            // other status shows a failure message and keeps the input.
            if (socialCircleSendContentData.getStatus() == 100) {


                if (DraftBoxId != null && DraftBoxId.length() > 0) {
                    LitePalManager.ChargeAccountSave2(DraftBoxId);
                    EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("UPDATE_DRAFT_BOX"), MessageWrap.MessageWrapEnum.UPDATE_DRAFT_BOX));
                }

                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(socialCircleSendContentData.getId()), MessageWrap.MessageWrapEnum.RELEASE_SUCCESS));//更新列表

                Intent mIntent = new Intent();
                // mIntent为需要发送的广播的intent
                mIntent.setAction("com.mivetia.oohlaweb");
                mIntent.putExtra("message", "refreshPage");
                // 发送一条有序广播
                sendOrderedBroadcast(mIntent, null);

                finish();

            } else {
                Toast.makeText(this, getString(R.string.Ac_PublishInf_circle_release_failure), Toast.LENGTH_SHORT).show();
            }

        });

        serviceRequest.setOnFaultHandler((s, result) -> {
            Toast.makeText(this, getString(R.string.http_server_error), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        serviceRequest.asyncExecute();
    }

    /**
     * The watcher saves the text and selection before each edit and the text after it.
     * afterTextChanged opens the mention or topic picker when '@' or '#' was typed, lets
     * AtUserHelper handle deletion over chips, and recolors custom topics while the cursor is past
     * position 0.
     */
    @SuppressLint("UseSparseArrays")
    private final TextWatcher mTextWatcher = new TextWatcher() {
        private int beforeEditStart;
        private int beforeEditEnd;
        private SpannableStringBuilder afterText;
        private SpannableStringBuilder beforeText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeText = new SpannableStringBuilder(s);

            beforeEditStart = content_et.getSelectionStart();
            beforeEditEnd = content_et.getSelectionEnd();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            afterText = new SpannableStringBuilder(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (AtUserHelper.isInputAt(beforeText.toString(), afterText.toString(), content_et.getSelectionEnd()))
                selectErtFriend(true);
            if (AtUserHelper.isInputTopic(beforeText.toString(), afterText.toString(), content_et.getSelectionEnd())) {
                selectTopicOptions(true);
            }
            AtUserHelper.isRemoveAt(content_et, this, beforeText, afterText, s, beforeEditStart, beforeEditEnd);//删除键
            if (content_et != null && content_et.getSelectionEnd() > 0) {
                CustomizeTopic();
            }
        }
    };


    /**
     * Finds '#' positions not belonging to chosen chips and treats each as a custom topic ending
     * at the first index in list3 after it, or at the text end. These get a blue span, everything
     * outside chips gets black, and the spans are returned for setEnabled.
     */
    public List<EitUser> CustomizeTopic() {//定义话题

        // setText resets the selection, so the cursor is saved here and restored at the end.
        int position = content_et.getSelectionEnd();

        Editable editable = AtUserHelper.toAtUser(Editable.Factory.getInstance().newEditable(content_et.getText()));
        String etd = "";
        if (editable != null) {
            etd = editable.toString();
        }
        List<EitUser> list1 = UserEitUtils.GetUserEit2(etd);

        Editable editable5 = content_et.getText();
        assert editable5 != null;
        List<Integer> list5 = UserEitUtils.GetWell(editable5.toString());

        List<Integer> list4 = new ArrayList<>();

        List<Integer> list3 = UserEitUtils.indexOfWell2(content_et.getText().toString());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content_et.getText());

        // Black spans cover the text before the first chip, between chips and after the last chip;
        // with no chips the whole text is black.
        if (list1 != null && list1.size() > 0) {

            for (int i = 0; i < list1.size(); i++) {

                if (i == 0) {
                    if (list1.get(i).getStartFromIndex() != 0) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff090909), 0, list1.get(i).getStartFromIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {

                    if (list1.get(i - 1).getEndFromIndex() != list1.get(i).getStartFromIndex()) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff090909), list1.get(i - 1).getEndFromIndex(), list1.get(i).getStartFromIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                if (i == list1.size() - 1) {

                    if (list1.get(i).getEndFromIndex() != content_et.getText().length()) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff090909), list1.get(i).getEndFromIndex(), content_et.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff090909), 0, content_et.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        content_et.setText(spannableStringBuilder);

        // 排除已属于艾特用户或已选话题的 # 位置
        if (list5 != null && list5.size() > 0) {
            if (list1 != null && list1.size() > 0) {
                for (int i = 0; i < list5.size(); i++) {

                    boolean toggle = false;
                    for (int j = 0; j < list1.size(); j++) {
                        if (list5.get(i) == list1.get(j).getStartFromIndex() + 1 ||
                                list5.get(i) == list1.get(j).getEndFromIndex() - 2) {
                            toggle = true;
                            break;
                        }
                    }
                    if (!toggle) {
                        list4.add(list5.get(i));
                    }
                }
            } else {
                list4.addAll(list5);
            }
        }

        List<EitUser> list2 = new ArrayList<>();
        if (list4.size() > 0) {
            for (int i = 0; i < list4.size(); i++) {

                // Example: for a '#' at 2 and list3 = [6, 12], the span is 2 to 6; when no list3
                // entry is greater, the span runs to the text length.
                int well = -1;
                for (int j = 0; j < list3.size(); j++) {
                    if (list4.get(i) < list3.get(j)) {
                        well = list3.get(j);
                        break;
                    }
                }
                if (well == -1) {
                    well = content_et.getText().toString().length();
                }
                EitUser eitUser = new EitUser();
                eitUser.setStartFromIndex(list4.get(i));
                eitUser.setEndFromIndex(well);
                list2.add(eitUser);
            }
        }

        if (list2.size() > 0) {

            for (int i = 0; i < list2.size(); i++) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff3769FA), list2.get(i).getStartFromIndex(), list2.get(i).getEndFromIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The text is set again only when custom topics were found, so the blue spans take
            // effect.
            content_et.setText(spannableStringBuilder);
        }

        content_et.setSelection(position);

        return list2;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending compression from calling SocialCircleSendContent after the
        // screen is gone.
        if (msubscribe != null)
            msubscribe.dispose();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {//接收信息
        // Removes the video, or the media whose path matches the deleted one. If no path matches,
        // position stays 0 and the first entry is removed.
        if (messageWrap.type == MessageWrap.MessageWrapEnum.DELETE_PICTURE_VIDEO) {//删除
            // The post video is checked first and removed alone; grid entries are searched only
            // when it does not match.
            if (messageWrap.message.message.equals(PublishVideoUrl)) {
                PublishVideoUrl = "";
                publish_video_view.setVisibility(View.GONE);
                return;
            }
            int position = 0;
            for (int i = 0; i < mediaBeans.size(); i++) {

                if (messageWrap.message.message.equals(mediaBeans.get(i).getPath())) {
                    position = i;
                    break;
                }
            }
            mediaBeans.remove(position);
            notifyData();
        }
    }

    /**
     * Rebuilds the visible list. For non-video posts a placeholder is added when the list is empty
     * or under the limit and not already ending in Add. Above 6 entries the toggle appears and the
     * collapsed state shows the first 6; with a limit of 10, seven images plus Add show 6 while
     * collapsed.
     */
    private void notifyData() {
        gridPicture.setVisibility(View.VISIBLE);
        mediaBeansShow.clear();
        if (mediaBeans.size() == 0 && !publish_type.equals("2")) {
            mediaBeans.add(new MediaBean(MediaBean.Type.Add, MediaBean.Type.Image));
        }
        if (mediaBeans.size() < mediaBeansSum - 1 && mediaBeans.size() > 0 && !publish_type.equals("2")) {
            if (mediaBeans.get(mediaBeans.size() - 1).getType() != MediaBean.Type.Add) {
                mediaBeans.add(new MediaBean(MediaBean.Type.Add, MediaBean.Type.Image));
            }
        }

        if (mediaBeans.size() > 6) {

            if (tv_more.getText().toString().equals(getString(R.string.Ac_PublishInf_see_more))) {
                mediaBeansShow.add(mediaBeans.get(0));
                mediaBeansShow.add(mediaBeans.get(1));
                mediaBeansShow.add(mediaBeans.get(2));
                mediaBeansShow.add(mediaBeans.get(3));
                mediaBeansShow.add(mediaBeans.get(4));
                mediaBeansShow.add(mediaBeans.get(5));
            } else {
                mediaBeansShow.addAll(mediaBeans);
            }

            line1.setVisibility(View.VISIBLE);
        } else {
            mediaBeansShow.addAll(mediaBeans);
            line1.setVisibility(View.GONE);
        }


        releaseWithAdapter.notifyDataSetChanged();
    }

    /**
     * Local video: the thumbnail is drawn from the file path and the duration read with
     * MediaPlayer.
     */
    public void notifyData(String publishVideoUrl) {
        youtubeBool = false;
        PublishVideoUrl = publishVideoUrl;
        PublishVideoUrlImage = publishVideoUrl;

        publish_video_view.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(publishVideoUrl)
                .into(publish_video_img);
        publish_video_time.setText(getDuration(publishVideoUrl));
    }

    /**
     * Link video: the icon and length come from the server, and youtubeBool makes the sender pass
     * the link instead of a file.
     */
    public void notifyData(String publishVideoUrl, String icon, String time) {
        youtubeBool = true;
        PublishVideoUrl = publishVideoUrl;
        PublishVideoUrlImage = icon;

        publish_video_view.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(icon)
                .into(publish_video_img);
        publish_video_time.setText(time);
    }


    /**
     * prepare runs synchronously on the caller's thread; any failure to open the file shows
     * "00:00".
     */
    private String getDuration(String path) {

        android.media.MediaPlayer mp = new android.media.MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (Exception e) {
            return "00:00";
        }
        double duration = mp.getDuration();
        mp.release();
        return TimeUtil.msToString((long) duration);
    }

    /**
     * Saving a draft needs validation too, since setEnabled fills publishData. For a draft being
     * edited, choice 0 saves a new copy under a new key and any other choice overwrites the old
     * draft.
     */
    private void saveDraftCheck(boolean finishAfterSave) {//保存检查

        if (!setEnabled()) return;
        if (DraftBoxId != null && DraftBoxId.length() > 0) {
            SaveDraftBoxPoPuWindow.create(PublishInfoActivity.this, choice -> {
                if (choice == 0) {
                    // Draft keys are timestamps to the second.
                    DraftBoxIdNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                } else {
                    DraftBoxIdNew = DraftBoxId;
                }

                saveDraft(finishAfterSave);
            }).showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
        } else {
            DraftBoxIdNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            saveDraft(finishAfterSave);
        }
    }

    private void saveDraft(boolean finishAfterSave) {

        // Screen-only state is copied into publishData so the serialized draft holds everything
        // needed to rebuild the screen.
        publishData.setMedia_bean_list(mediaBeans);
        publishData.setPublishVideoUrl(PublishVideoUrl);
        publishData.setYoutubeBool(youtubeBool);
        publishData.setPublishVideoUrlImage(PublishVideoUrlImage);

        // Serialized with fields named "view" skipped. The circle, range and anonymity settings
        // are stored beside the JSON.
        LitePalManager.DraftBoxSave2(publish_type, userId, DraftBoxIdNew, getSkipIdGson().toJson(publishData),
                content_scope, tv_range.getText().toString(), tv_circle.getText().toString(), id, anonymousState, this);

        // Lets any open draft list refresh before the optional close.
        EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("UPDATE_DRAFT_BOX"), MessageWrap.MessageWrapEnum.UPDATE_DRAFT_BOX));
        if (finishAfterSave) {
            finish();
        }
    }

    private void AddDraftBox(String draftBoxId) {
        // Restores screen state from a draft; if no draft is found it falls back to a fresh model.
        DraftBox2 draftBox = LitePalManager.DraftBoxFind2(draftBoxId);
        if (draftBox != null) {
            publish_type = draftBox.getPublish_type();
            id = draftBox.getCid();
            name = draftBox.getCircleName();
            content_scope = draftBox.getContent_scope();
            anonymousState = draftBox.isAnonymousState();

            if (id != null && id.length() <= 0) {
                state = true;
            } else {
                state = false;
            }
            tv_range.setText(draftBox.getShow_user());
            tv_circle.setText(draftBox.getCircleName());

            // Stored data of "[]" means no model was saved, so a fresh one is built.
            if (!draftBox.getDraftBoxData().equals("[]")) {

                publishData = getSkipIdGson().fromJson(draftBox.getDraftBoxData(), new TypeToken<PublishData>() {
                }.getType());

                // Content containing tags is rebuilt into chips through UserEitUtils, and a topic
                // tag also hides the suggestion row. CustomizeTopic then recolors custom topics.
                if (publishData.getContent().contains("<topic id=\"")) {
                    recycler.setVisibility(View.GONE);
                }

                if (publishData.getContent().contains("<user id=\"") || publishData.getContent().contains("<topic id=\"")) {
                    UserEitUtils.setSelectionEditText(publishData.getContent(), content_et, mTextWatcher);
                } else {
                    content_et.setText(publishData.getContent());
                }
                CustomizeTopic();

                et_title.setText(publishData.getTitle());
                publish_graphic_type = publishData.getPublish_graphic_type();

                if (publishData.getAudio_titles_url() != null && publishData.getAudio_titles_url().length() > 0) {
                    publish_audio_layout.setVisibility(View.VISIBLE);

                    Glide.with(this)
                            .load(publishData.getAudio_img())
                            .error(R.drawable.recording_default)
                            .placeholder(R.drawable.recording_default)
                            .fallback(R.drawable.recording_default)
                            .into(include_dynamic_audio_img);

                    File audioFile = new File(publishData.getAudio_titles_url());
                    tv_audioInfo.setText(FileUtil.eraseSubFix(audioFile.getName()));
                    tv_audio_time_info.setText(TimeUtil.msToString(MediaUtil.getDuration(audioFile.getAbsolutePath())));
                }

                if (publishData.getPosition_address() != null && publishData.getPosition_address().length() > 0) {

                    publish_positioning_layout.setVisibility(View.VISIBLE);
                    location_tv.setText(publishData.getPosition_address());
                }


                // A video post restores a local file only if it still exists and is not a link.
                // Otherwise it shows the saved thumbnail with the time "0.0".
                if (publish_type.equals("2")) {
                    mediaBeans.add(new MediaBean(MediaBean.Type.Add, MediaBean.Type.Video));
                    PublishVideoUrl = publishData.getPublishVideoUrl();
                    PublishVideoUrlImage = publishData.getPublishVideoUrlImage();

                    youtubeBool = publishData.isYoutubeBool();
                    if (!youtubeBool && FileUtils.fileIsExists(publishData.getPublishVideoUrl())) {
                        notifyData(publishData.getPublishVideoUrl());
                    } else {
                        notifyData(publishData.getPublishVideoUrl(), publishData.getPublishVideoUrlImage(), "0.0");
                    }

                } else {
                    // Saved media whose files no longer exist are dropped; placeholders are kept.
                    for (MediaBean mediaBean : publishData.getMedia_bean_list()) {
                        if (mediaBean.getType() == MediaBean.Type.Add) {
                            mediaBeans.add(mediaBean);
                        } else if (FileUtils.fileIsExists(mediaBean.getPath())) {
                            mediaBeans.add(mediaBean);
                        }
                    }
                }

            } else {
                publish_graphic_type = "null";
                publishData = new PublishData(publish_type, publish_graphic_type);
            }


        } else {
            anonymousState = false;
            publish_graphic_type = "null";
            publishData = new PublishData(publish_type, publish_graphic_type);
        }
    }

    /**
     * Fields named "view" are left out both when saving and when loading drafts.
     */
    private Gson getSkipIdGson() {
        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equals("view");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };

        return new GsonBuilder()
                .setExclusionStrategies(strategy)
                .create();
    }

    /**
     * The tour highlights view6 and view5, each with its own layout. autoRemove(false) keeps it
     * until tabClickHomeGestures removes it.
     */
    public void showFirstHelpGestures() {
        mHighLight = new HighLight(this)
                .autoRemove(false)
                .setOnLayoutCallback(() -> {
                    mHighLight.addHighLight(R.id.view6, R.layout.info_gravity_publish_gest1,
                            new OnBottomPosPublishCallback(0), new RectLightShape())
                            .addHighLight(R.id.view5, R.layout.info_gravity_publish_gest2, new OnTopPosPublishCallback(40), new RectLightShape());
                    mHighLight.show();

                });
    }

    public void tabClickHomeGestures(View view) {
        switch (view.getId()) {

            case R.id.publish_gest2:
                // Storing "2" stops initData from showing the tour again.
                SharedPreferencesUtils.put(this, "PublishGesturesNewWorld", "2");
                mHighLight.remove();
                break;

        }
    }

    /**
     * 获取敏感词
     */

    private void getKeywordListAll() {

        // The response is split on commas: "a,b,c" gives [a, b, c], "a," gives ["a", ""], and an
        // empty response gives [""].
        BSGetKeywordListAll serviceRequest = new BSGetKeywordListAll(this);
        serviceRequest.setOnSuccessHandler((service, result) -> {
            String keyArray = (String) result;
            List<String> keyList = new ArrayList<>();
            Pattern p = Pattern.compile(",");
            Matcher m = p.matcher(keyArray);
            int last = 0;
            while (m.find()) {
                keyList.add(keyArray.substring(last, m.start()));
                last = m.end();
            }
            keyList.add(keyArray.substring(last));
            EditTextSensitiveUtil.setData(keyList, getString(R.string.Ac_PublishInf_sensitive));
        });
        serviceRequest.asyncExecute();

    }

    /**
     * 获取话题标签列表
     */

    private void getContentTopicList() {

        BSGetContentTopicList serviceRequest = new BSGetContentTopicList(this, "1", "");
        serviceRequest.setOnSuccessHandler((service, result) -> {
            List<GetContentTopicListData.ListData> topicListDataList = (List<GetContentTopicListData.ListData>) result;
            // An empty or missing list leaves the adapter as it was.
            if (topicListDataList == null || topicListDataList.size() == 0) {
                return;
            }

            topicOptionsAdapter.replaceData(topicListDataList);

        });
        serviceRequest.asyncExecute();

    }

    private void getYoutubeContent(String link) {

        // A link without an icon, or a failed request, counts as invalid and clears the video;
        // success sets it as a link video.
        dialog(getString(R.string.Ac_PublishInf_get_video_link));
        BSGetYoutubeContent serviceRequest = new BSGetYoutubeContent(this, link);
        serviceRequest.setOnSuccessHandler((service, result) -> {
            dialog.dismiss();
            GetYoutubeContentData data = (GetYoutubeContentData) result;
            if (data == null || data.getYoutube_icon() == null || data.getYoutube_icon().length() <= 0) {
                Toast.makeText(PublishInfoActivity.this, getString(R.string.Ac_PublishInf_video_link_error), Toast.LENGTH_SHORT).show();
                PublishVideoUrl = "";
                publish_video_view.setVisibility(View.GONE);
                return;
            }
            notifyData(link, data.getYoutube_icon(), data.getTimelong());

        });
        serviceRequest.setOnFaultHandler((service, result) -> {
            dialog.dismiss();
            Toast.makeText(PublishInfoActivity.this, getString(R.string.Ac_PublishInf_video_link_error), Toast.LENGTH_SHORT).show();
            PublishVideoUrl = "";
            publish_video_view.setVisibility(View.GONE);
        });
        serviceRequest.asyncExecute();

    }

    private void GetLinkUrl(String link) {

        dialog(getString(R.string.Ac_PublishInf_get_link));
        // The raw link is stored first and the title and icon cleared, so even a failed lookup
        // leaves a link to publish.
        publishData.setLink_url(link);
        publishData.setLink_title("");
        publishData.setLink_icon("");
        GETBSLinkurl serviceRequest = new GETBSLinkurl(this, link);
        serviceRequest.setOnSuccessHandler((service, result) -> {
            dialog.dismiss();
            if (result != null) {
                Linkurl linkurl = (Linkurl) result;
                // Server values replace the stored ones only when non-empty, and the preview is
                // refreshed on both success and failure.
                if (!TextUtil.isEmpty(linkurl.getImg())) {
                    publishData.setLink_icon(linkurl.getImg());
                }
                if (!TextUtil.isEmpty(linkurl.getTitle())) {
                    publishData.setLink_title(linkurl.getTitle());
                }
                if (!TextUtil.isEmpty(linkurl.getUrl())) {
                    publishData.setLink_url(linkurl.getUrl());
                }
            }
            UpDataViewLink();
        });
        serviceRequest.setOnFaultHandler((service, result) -> {
            dialog.dismiss();
            UpDataViewLink();
        });
        serviceRequest.asyncExecute();

    }

    /**
     * Swaps the add button for the preview, using the default image when the icon is empty or
     * fails to load.
     */
    public void UpDataViewLink() {
        add_link_lin.setVisibility(View.GONE);
        view_link.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(publishData.getLink_icon())
                .error(R.drawable.link_default)
                .placeholder(R.drawable.link_default)
                .fallback(R.drawable.link_default)
                .into(link_img);
        link_name_tv.setText(publishData.getLink_title());
        link_tv.setText(LinkUtil.getLink(publishData.getLink_url()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_info;
    }
}
