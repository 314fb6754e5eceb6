/*
 * Renders one feed entry (a ContentsBean.DatasBean) as a list row and wires up all of its buttons.
 * setNewsInfo drives everything: initData binds the header, counters, media strip and follow
 * button and fills the name and desc fields; initDataActivity then shows the attachment block that
 * fits the item's activity type; onclick applies name and desc to the expandable text views and
 * attaches the click listeners. The like, follow, hide and block actions call background request
 * objects and update this row's views from their callbacks. A broadcast receiver writes the
 * current playing id and play state into two static fields that every row reads when it binds, to
 * start, pause or stop its playing animation.
 */
package com.mivetia.bratania.view.home.delagate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.collection.biz.BSBlackAdd;
import com.mivetia.bratania.core.mode.collection.biz.BSDisinclineContent;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.core.mode.home.api.AddActiveDataMode;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.subscription.api.biz.BSWeiboBSAddUserFocus2;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.IntegerUtil;
import com.mivetia.bratania.core.util.LinkUtil;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.PixelUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.DynamicItemDataProcessingUtils;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.VideoPlayDetails.VideoPlayDetailsActivity;
import com.mivetia.bratania.view.activity.MyReceiver1;
import com.mivetia.bratania.view.audio2.util.AudioData;
import com.mivetia.bratania.view.audio2.util.PlayAudioUtil;
import com.mivetia.bratania.view.home.activity.ImagePreviewActivity;
import com.mivetia.bratania.view.home.adapter.IncludeDynamicImageRecyclerAdapter;
import com.mivetia.bratania.view.home.adapter.IncludeDynamicVoteRecyclerAdapter;
import com.mivetia.bratania.view.home.popuwindow.DynamicItemPoPuWindow;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.home.widget.Comment_List_Dialog;
import com.mivetia.bratania.view.home.widget.ExpandableTextView;
import com.mivetia.bratania.view.home.widget.Publicjump;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.EitUser;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.share.ShareDialog2;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.RatioImageView;
import com.mivetia.bratania.widget.XCRoundRectImageView;
import com.mivetia.bratania.widget.ert.CustomMovementMethod;
import com.mivetia.bratania.widget.ert.UserEitUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Each instance is one reusable row, so every bind has to reset the views it might have changed
 * for an earlier item. That is why initData and case 0 of initDataActivity set so many views back
 * to GONE before the type-specific code shows some of them again.
 */
public class DynamicItem extends BaseaudioItemWidget {
    /**
     * Root container of the row. It is set to GONE for items marked hidden, and when hide-content
     * or block-user succeeds.
     */
    ConstraintLayout dynamic_constraint;
    /**
     * Loaded again from the playing resource on every onclick call, then started, paused or
     * stopped according to the static play state.
     */
    private GifDrawable gifDrawable;
    private GifImageView gif_ImgView;
    private ImageView img_play;
    /**
     * Static, so a single value is shared by every row. The receiver sets it from the "Stateplay"
     * extra; onclick treats "1" as playing and "2" as paused.
     */
    private static String sIsPlay = "";//判断播放动画还是暫停动畫
    /**
     * Static and shared by every row. onclick compares it with each item's id to decide which row
     * shows the running animation.
     */
    private static String sMuiclistid = "";//获取当前播放的id

    CircleImageView user_img;//用户头像
    TextView media_name_tv;//用户名
    TextView time_tv;//时间
    ImageView setup_img;//设置图片
    TextView follow_tv;//关注
    ExpandableTextView name_tv;//标题
    TextView PDF_view;//pdf图邊
    TextView type_title_tv; //类型标题
    TextView name_tv2;//类型标题
    ExpandableTextView desc_tv;//简介
    TextView all_tv;//全部
    View share_lin;//分享布局
    TextView share_tv;//分享
    ImageView share_img;//分享
    View unzaned_lin;//赞布局
    TextView unzaned_tv;//赞
    ImageView unzaned_img;//赞
    View comment_lin;//评论布局
    TextView comment_tv;//评论
    ImageView comment_img;//评论
    //多张图片
    View include_dynamic_image_item;
    /**
     * Horizontal strip of image and video thumbnails. It gets a new adapter on every bind because
     * the click handler captures that item's file list.
     */
    RecyclerView recycler;//多张图片recyclerview
    /**
     * Recreated in each initData call. Its click handler captures filesList and datasBean, so it
     * must not be kept across binds.
     */
    IncludeDynamicImageRecyclerAdapter includeDynamicImageRecyclerAdapter;
    //外链
    View include_dynamic_link_item;
    XCRoundRectImageView include_dynamic_link_img;//左侧图标
    TextView include_dynamic_link_tv;//链接地址
    TextView include_dynamic_link_name_tv;//标题
    //音频、语音
    View include_dynamic_audio_item;
    XCRoundRectImageView include_dynamic_audio_img;//左侧图标
    TextView include_dynamic_audio_tv;//标题
    TextView include_dynamic_audio_time_tv;//时长
    //位置
    View include_dynamic_location_item;
    TextView include_dynamic_location_tv;//标题
    //报名活动
    View include_dynamic_signup_item;
    TextView include_dynamic_signup_name_tv;//标题
    TextView include_dynamic_signup_desc_tv;//报名人数
    //投票
    View include_dynamic_vote_item;
    RecyclerView include_dynamic_vote_recycler;
    TextView include_dynamic_vote_tv;
    //接龙
    View include_dynamic_solitaire_item;
    TextView include_dynamic_solitaire_item_answer;
    TextView include_dynamic_solitaire_item_participate;//参与人数
    //问卷
    View include_dynamic_questionnaire_item;
    TextView include_dynamic_questionnaire_item_participate_number;
    TextView include_dynamic_questionnaire_item_answer;
    View include_dynamic_questionnaire_score_view;
    //作品集
    View include_dynamic_works_collection_item;
    TextView collection_number_tv;
    TextView collection_desc;
    TextView collection_name;
    TextView collection_tv;
    RatioImageView collection_img;

    /**
     * These hold per-item text built in initData/initDataActivity and read later in onclick().
     * name is cleared on every bind and only set when the item has a non-empty name.
     */
    String name = "";
    String desc = "";
    String param = "";
    /**
     * Link kind set by OnClickIntent from the json_param prefix: 1 for channel, 2 for list, 3 for
     * detail. It is handed to Publicjump. A param with none of these prefixes leaves the value
     * from the previous call in place.
     */
    int form;
    /**
     * Created lazily by dialog() and reused afterwards. The success and fault handlers of the
     * hide, block and follow requests call dismiss() on it, so dialog() has to run before those
     * requests are started.
     */
    private ZLoadingDialog dialog;
    /**
     * Only the Activity constructor assigns this. The two AttributeSet constructors leave it null,
     * and every bind path calls getString, Glide.with or getWindowManager on it.
     */
    private Activity context;

    /**
     * setCustomView must inflate dynamic_item before intview runs, because every findViewById in
     * intview looks inside that inflated layout.
     */
    @Override
    protected void onCreateView() {
        setCustomView(R.layout.dynamic_item);
        intview();
    }

    /**
     * Besides calling the base constructor, this registers a receiver that copies the play id and
     * play state from broadcasts into the static fields. Any exception thrown while building or
     * registering the receiver is printed and swallowed, so the row is still created without
     * play-state updates.
     */
    public DynamicItem(Activity context) {
        super(context);
        this.context = context;
        try {
            MyReceiver1 myReceiver = new MyReceiver1();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.mivetia.bratania");//动态
            // A receiver is registered on the Activity for every row instance. It is unregistered
            // when the row is detached from its window and registered again when attached.
            registerRowReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the one action added to the filter is handled. Both extras can come
                    // back null, which is why onclick null-checks the static fields before using
                    // them.
                    if (intent.getAction().equals("com.mivetia.bratania")) {
                        //动态
                        sIsPlay = intent.getStringExtra("Stateplay");
                        sMuiclistid = intent.getStringExtra("muiclistid");
                    }
                }
            }, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflation constructor. It does not set the context field or register the receiver.
     */
    public DynamicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Data that is not a ContentsBean.DatasBean is ignored and the row keeps its previous
     * contents. The other parameters are not used here.
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean datasBean = (ContentsBean.DatasBean) data;
            //基本数据初始化
            initData(datasBean);
            // Binding order: base data first, then every block hidden (0), then the optional audio
            // (2) and position (3) blocks,
            // the sign-up block (4) only for type 5, and finally the item's own type. Audio and
            // position are skipped when the type is already 2 or 3, so they are not bound twice.
            // type 0 hides every attachment block, and it runs last, so it also hides anything
            // shown just before it.
            int type = DynamicItemDataProcessingUtils.getActivityType(datasBean);
            // Hiding every attachment block first means a recycled row never shows a block left
            // over from its previous item, whatever type the new item has.
            initDataActivity(datasBean, 0);
            //音频判断初始化
            if (!(type == 2)) {
                if (DynamicItemDataProcessingUtils.getAudioIndex(datasBean)) {
                    //音频
                    initDataActivity(datasBean, 2);
                }
            }
            //位置判断初始化
            if (!(type == 3)) {
                if (DynamicItemDataProcessingUtils.getPosition(datasBean)) {
                    //位置
                    initDataActivity(datasBean, 3);
                }
            }
            //报名活动判断初始化
            if (type == 5) {
                if (DynamicItemDataProcessingUtils.getActivity(datasBean)) {
                    //加上活动
                    initDataActivity(datasBean, 4);
                }
            }
            //其他初始化数据
            initDataActivity(datasBean, type);
            //点击事件初始化
            onclick(datasBean);
        }
    }

    /**
     * Binds everything that does not depend on the activity type. For a hidden item only the root
     * is hidden and nothing else is touched. Otherwise it resets the title and description views,
     * fills name and desc for onclick, and binds the author, time, counters, media strip and
     * follow button.
     */
    private void initData(ContentsBean.DatasBean datasBean) {
        //判断是否是已经屏蔽的内容
        if (datasBean.isBoolean_hidden()) {
            // Only the root visibility changes here. The child views keep whatever the last bind
            // put in them until a later non-hidden bind replaces it.
            dynamic_constraint.setVisibility(GONE);
        } else {
            // Shown by default, then hidden again below when the signed-in user's server id equals
            // the author uid. That way the menu is never offered on the user's own posts.
            setup_img.setVisibility(VISIBLE);
            // May be null when nobody is signed in. In that case the own-post check is skipped
            // here, and the follow button is hidden further down.
            User mUser = NMApplicationContext.getInstance().getCurrentUser();
            if (mUser != null) {
                //判断是否是自己发布的动态，是自己的就隐藏 setup_img
                if (!TextUtil.isEmpty(datasBean.getMedia().getUid())) {
                    if (mUser.getServerId().equals(datasBean.getMedia().getUid())) {
                        setup_img.setVisibility(GONE);
                    }
                }
            }

            // Must be set back to VISIBLE because a recycled row may have been hidden for an
            // earlier item.
            dynamic_constraint.setVisibility(VISIBLE);
            name_tv.setVisibility(GONE);
            type_title_tv.setVisibility(GONE);
            name_tv2.setVisibility(GONE);
            // Reset before it is read, so a recycled row never keeps a title from its previous
            // item. initDataActivity can replace it with an indented version for the activity
            // types.
            name = "";
            if (!TextUtil.isEmpty(datasBean.getName())) {
                name = datasBean.getName();
            }
            desc_tv.setVisibility(GONE);
            all_tv.setVisibility(GONE);
            // Read as-is and possibly null. For types 7, 8 and 9 initDataActivity replaces it from
            // the first topic, solitaire or questionnaire entry.
            desc = datasBean.getDesc();
            // The server timezone from the configuration, when one is present, is handed to Tool
            // before formatting, so the relative time is computed against it. The vote case does
            // the same before it builds its summary.
            if (!TextUtil.isEmpty(datasBean.getTime())) {
                if (NMApplicationContext.getInstance().getConfigurationMode() != null) {
                    if (!StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                }
                // Tool.formatDateTime gets the raw time string and the Activity context.
                time_tv.setText(Tool.formatDateTime(datasBean.getTime(), context));
            }
            // The circle name is added after a bullet, for example "2h" becomes "2h•Photography".
            // This happens whether or not the time branch above set any text.
            if (datasBean.getCircle() != null) {
                if (!TextUtil.isEmpty(datasBean.getCircle().getName())) {
                    time_tv.setText(time_tv.getText().toString() + "•" + datasBean.getCircle().getName());
                }
            }
            // The author header depends on content_scope and hide_name, checked in that order. A
            // circle post ("1") shows the circle's name and logo. An anonymous post shows a fixed
            // label and the default avatar. Any other post shows the author.
            if (!TextUtil.isEmpty(datasBean.getContent_scope()) && datasBean.getContent_scope().equals("1")) {
                //圈子内容
                media_name_tv.setText(datasBean.getCircle().getName());
                //加载圖片
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.usercenter)
                        .placeholder(R.mipmap.usercenter)
                        .fallback(R.mipmap.usercenter);

                // Glide falls back to the user-center image on error, while loading, and for a
                // null model, so the avatar never stays empty.
                Glide.with(context)
                        .load(datasBean.getCircle().getLogo())
                        .apply(options)
                        .into(user_img);

            } else if (!TextUtil.isEmpty(datasBean.getHide_name()) && datasBean.getHide_name().equals("1")) {
                //匿名
                media_name_tv.setText(R.string.Ad_DynamicItem_anonymous_uesr);
                //加载图片
                Glide.with(context)
                        .load(R.mipmap.usercenter)
                        .into(user_img);
            } else {
                //普通的媒体内容
                if (LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()).length() > 0) {
                    // A non-empty local remark saved through LitePalManager for this uid takes
                    // priority over the server name. When there is no remark and no server name,
                    // the old text stays in the view.
                    media_name_tv.setText(LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()));
                } else {
                    if (!TextUtil.isEmpty(datasBean.getMedia().getName())) {
                        media_name_tv.setText(datasBean.getMedia().getName());
                    }
                }
                //加载圖片
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.usercenter)
                        .placeholder(R.mipmap.usercenter)
                        .fallback(R.mipmap.usercenter);

                Glide.with(context)
                        .load(datasBean.getMedia().getPhoto())
                        .apply(options)
                        .into(user_img);
            }
            //判断是否赞过
            if (!TextUtil.isEmpty(datasBean.getIs_like())) {
                // Liked items get the red text and the filled icon. Any other value, or a missing
                // flag, gets the neutral colour and the outline icon.
                if (datasBean.getIs_like().equals("1")) {
                    unzaned_tv.setTextColor(0xffea3f48);
                    unzaned_img.setImageResource(R.drawable.circle_zaned);
                } else {
                    unzaned_tv.setTextColor(getResources().getColor(R.color.main_controls));
                    unzaned_img.setImageResource(R.drawable.circle_unzaned);
                }
            } else {
                unzaned_tv.setTextColor(getResources().getColor(R.color.main_controls));
                unzaned_img.setImageResource(R.drawable.circle_unzaned);
            }
            //点赞数
            if (!TextUtil.isEmpty(datasBean.getLike_count())) {
                // A count of "0", or no count at all, shows the "praise" label rather than a
                // number. giveLike follows the same rule when it updates the count locally.
                if (datasBean.getLike_count().equals("0")) {
                    unzaned_tv.setText(R.string.general_praise);
                } else {
                    unzaned_tv.setText(datasBean.getLike_count());
                }
            } else {
                unzaned_tv.setText(R.string.general_praise);
            }
            //评论数
            comment_lin.setVisibility(VISIBLE);
            // An is_comment of "1" hides the whole comment bar. Otherwise, and when the flag is
            // missing, the count or the "comments" label is shown, with "0" counting as no
            // comments.
            if (!TextUtil.isEmpty(datasBean.getIs_comment())) {
                if (datasBean.getIs_comment().equals("1")) {
                    comment_lin.setVisibility(GONE);
                } else {
                    if (!TextUtil.isEmpty(datasBean.getComment_count())) {
                        if (datasBean.getComment_count().equals("0")) {
                            comment_tv.setText(R.string.general_comments);
                        } else {
                            comment_tv.setText(datasBean.getComment_count());
                        }
                    } else {
                        comment_tv.setText(R.string.general_comments);
                    }
                }
            } else {
                if (!TextUtil.isEmpty(datasBean.getComment_count())) {
                    if (datasBean.getComment_count().equals("0")) {
                        comment_tv.setText(R.string.general_comments);
                    } else {
                        comment_tv.setText(datasBean.getComment_count());
                    }
                } else {
                    comment_tv.setText(R.string.general_comments);
                }
            }

            // Both branches hide the play button. Whether the animation shows is decided later in
            // onclick, from the static play state.
            if (!TextUtil.isEmpty(datasBean.getAudio_url())) {
                img_play.setVisibility(GONE);
            } else {
                img_play.setVisibility(GONE);
            }
            //处理视频、图片、网络音频/语音
            List<ContentsBean.DatasBean.FileData> filesList = DynamicItemDataProcessingUtils.getMediaClass(datasBean);
            //多张图片
            includeDynamicImageRecyclerAdapter = new IncludeDynamicImageRecyclerAdapter(context, null) {
                @Override
                protected void onItemClick(int position) {
                    // getType "1" marks an image. Every other type is handled as a video in the
                    // else branch.
                    if (filesList.get(position).getType().equals("1")) {
                        //图片
                        ArrayList<String> imageUrl = new ArrayList<>();
                        ArrayList<String> imageDesc = new ArrayList<>();
                        int mPosition = 0;
                        // Builds lists of only the images and converts the clicked position into
                        // an index among them. Example: files [video, image, image] with position
                        // 2 gives two URLs, and at i = 2 mPosition becomes 1.
                        for (int i = 0; i < filesList.size(); i++) {
                            if (filesList.get(i).getType().equals("1")) {
                                imageUrl.add(filesList.get(i).getUrl());
                                imageDesc.add(filesList.get(i).getDesc());
                            }
                            // Set after the append, so size − 1 is the clicked image's own index
                            // in imageUrl.
                            if (position == i) {
                                mPosition = imageUrl.size() - 1;
                            }
                        }
                        Intent intent = new Intent(DynamicItem.this.context, ImagePreviewActivity.class);
                        intent.putExtra("position", mPosition);
                        intent.putExtra("originImages", imageUrl);
                        intent.putExtra("DescList", imageDesc);
                        DynamicItem.this.context.startActivity(intent);
                    } else {
                        // A simple substring test on the URL. Any URL containing either host
                        // follows the item's json_param instead of playing the file inside the
                        // app.
                        if (filesList.get(position).getUrl().contains("youtu.be") || filesList.get(position).getUrl().contains("youtube.com")) {
                            //视频跳转外链
                            OnClickIntent(datasBean);
                        } else {
                            Intent intent = new Intent(DynamicItem.this.context, VideoPlayDetailsActivity.class);
                            intent.putExtra("address", filesList.get(position).getUrl());
                            intent.putExtra("id", datasBean.getId());
                            DynamicItem.this.context.startActivity(intent);
                        }
                    }
                }
            };
            // 設置布局管理器
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // Thumbnails scroll sideways. Nested scrolling is turned off so the strip does not
            // take vertical scroll away from the outer feed list.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);//方向
            recycler.setLayoutManager(manager);
            recycler.setItemAnimator(new DefaultItemAnimator());
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter(includeDynamicImageRecyclerAdapter);
            // An item with no files hides the strip. Otherwise the new adapter gets the list to
            // display.
            if (filesList.size() <= 0) {
                include_dynamic_image_item.setVisibility(GONE);
            } else {
                include_dynamic_image_item.setVisibility(VISIBLE);
                includeDynamicImageRecyclerAdapter.replaceData(filesList);
            }
            //处理框关注
            String uid = "";
            // uid stays "" when nobody is signed in, so the equals test below cannot match a real
            // author id. The mUser == null check then hides the button anyway.
            if (mUser != null) {
                uid = mUser.getServerId();
            }
            //判断是否匿名、圈子发布内容、自己发布的不显示关注
            if (!TextUtil.isEmpty(datasBean.getContent_scope()) && datasBean.getContent_scope().equals("1")
                    || !TextUtil.isEmpty(datasBean.getHide_name()) && datasBean.getHide_name().equals("1")
                    || uid.equals(datasBean.getMedia().getUid()) || mUser == null) {
                // Follow is hidden for circle posts, anonymous posts, the user's own posts and
                // when signed out. Because && binds tighter than ||, each scope or hide_name test
                // is one whole condition.
                follow_tv.setVisibility(GONE);
            } else {
                follow_tv.setVisibility(VISIBLE);
                follow_tv.setText(R.string.general_focus);
                // The label comes from the bean's follow flag, where "1" means already followed.
                // The follow click handler in onclick uses the same flag to choose between follow
                // and unfollow.
                if (datasBean.getMedia().getFollow().equals("1")) {
                    follow_tv.setText(R.string.general_already_focus);//已关注
                } else {
                    follow_tv.setText(R.string.general_focus);
                }
            }
        }
    }

    /**
     * Shows and fills the block for one type code. Code 0 hides every attachment block and shows
     * nothing. Codes 5 to 9 also show the type label and indent the title. Codes 7, 8 and 9 may
     * replace desc. Codes not handled fall into default and change nothing.
     */
    private void initDataActivity(ContentsBean.DatasBean datasBean, int type) {
        switch (type) {
            // This branch does not touch type_title_tv, name_tv2 or the questionnaire score view.
            // initData resets the first two on every bind, and case 9 resets the third.
            case 0:
                include_dynamic_link_item.setVisibility(GONE);
                include_dynamic_audio_item.setVisibility(GONE);
                include_dynamic_location_item.setVisibility(GONE);
                include_dynamic_signup_item.setVisibility(GONE);
                include_dynamic_vote_item.setVisibility(GONE);
                include_dynamic_solitaire_item.setVisibility(GONE);
                include_dynamic_questionnaire_item.setVisibility(GONE);
                include_dynamic_works_collection_item.setVisibility(GONE);
                break;
            // Only the first link is used; any further links are ignored. LinkUtil.getLink formats
            // the URL before it is displayed.
            case 1:
                //外链
                include_dynamic_link_item.setVisibility(VISIBLE);
                //加载图
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.link_default)
                        .placeholder(R.drawable.link_default)
                        .fallback(R.drawable.link_default);

                Glide.with(context)
                        .load(datasBean.getLink().get(0).getIcon())
                        .apply(options)
                        .into(include_dynamic_link_img);
                include_dynamic_link_name_tv.setText(datasBean.getLink().get(0).getTitle());
                // The row shows the value LinkUtil returns, not the raw URL.
                include_dynamic_link_tv.setText(LinkUtil.getLink(datasBean.getLink().get(0).getUrl()));
                break;
            // Used both for the main type 2 and for items that only carry audio. With no audio
            // file the block stays hidden, because case 0 already hid it and the early break skips
            // the rest.
            case 2:
                //音频、语音
                ContentsBean.DatasBean.FileData fileData = DynamicItemDataProcessingUtils.getAudio(datasBean);
                // Breaking before the VISIBLE line keeps the block hidden and leaves the old click
                // listener on it, which is harmless while the block is not visible.
                if (fileData == null) {
                    break;
                }
                include_dynamic_audio_item.setVisibility(VISIBLE);
                RequestOptions options2 = new RequestOptions()
                        .error(R.drawable.recording_default)
                        .placeholder(R.drawable.recording_default)
                        .fallback(R.drawable.recording_default);

                Glide.with(context)
                        .load(fileData.getCover())
                        .apply(options2)
                        .into(include_dynamic_audio_img);
                include_dynamic_audio_tv.setText(fileData.getTitle());
                include_dynamic_audio_time_tv.setText(fileData.getTimelong());
                // The listener captures this fileData, so tapping a recycled row plays the file
                // bound most recently, not an earlier one.
                include_dynamic_audio_item.setOnClickListener(v -> {
                    // An empty URL only shows a toast. Otherwise an AudioData with the URL,
                    // duration and cover is handed to PlayAudioUtil.prepare.
                    if (TextUtil.isEmpty(fileData.getUrl())) {
                        Toast.makeText(context, context.getString(R.string.general_audio_no_played), Toast.LENGTH_LONG).show();
                    } else {
                        //播放音频
                        AudioData audioData = new AudioData();
                        audioData.setUrl(fileData.getUrl());//url
                        audioData.setTimelong(fileData.getTimelong());//音频时长
                        audioData.setCover(fileData.getCover());//封面
                        PlayAudioUtil.prepare(context, audioData);
                    }
                });
                break;
            // Shows only the first position's address. setNewsInfo calls this when getPosition
            // reports position data, or when the main type is 3.
            case 3:
                //位置
                include_dynamic_location_item.setVisibility(VISIBLE);
                include_dynamic_location_tv.setText(datasBean.getPosition().get(0).getAddress());
                break;
            // Shown only for type 5 items that getActivity accepts. The title comes from the first
            // sign-up entry, or falls back to the item name when that is empty.
            case 4:
                //报名
                include_dynamic_signup_item.setVisibility(VISIBLE);
                if (!TextUtil.isEmpty(datasBean.getSignups().get(0).getTitle())) {
                    include_dynamic_signup_name_tv.setText(datasBean.getSignups().get(0).getTitle());
                } else {
                    if (!TextUtil.isEmpty(datasBean.getName())) {
                        include_dynamic_signup_name_tv.setText(datasBean.getName());
                    }
                }
                // A non-empty count is formatted into general_zero_signup1. A missing count shows
                // the fixed general_zero_signup text instead.
                if (!TextUtil.isEmpty(datasBean.getSignups().get(0).getActive_user_count())) {
                    include_dynamic_signup_desc_tv.setText(String.format(context.getString(R.string.general_zero_signup1), datasBean.getSignups().get(0).getActive_user_count()));
                } else {
                    include_dynamic_signup_desc_tv.setText(R.string.general_zero_signup);
                }

                break;
            // Shows the "activity" label next to the title. Its sign-up block comes from case 4,
            // which setNewsInfo calls before this.
            case 5:
                //活动
                type_title_tv.setVisibility(VISIBLE);
                name_tv2.setVisibility(VISIBLE);
                type_title_tv.setText(R.string.general_activity);
                if (!TextUtil.isEmpty(datasBean.getName())) {
                    // The title gets two ideographic spaces and a tab in front of it. The same
                    // indent is used in cases 6 to 9. onclick then puts it in name_tv.
                    name = "\u3000\u3000\t" + datasBean.getName();
                }
                break;
            // Shows at most four vote options from the first activity, plus a summary of status,
            // participant count, selection mode, voting rule and vote count.
            case 6:
                //投票
                type_title_tv.setVisibility(VISIBLE);
                name_tv2.setVisibility(VISIBLE);
                type_title_tv.setText(R.string.general_vote);
                if (!TextUtil.isEmpty(datasBean.getName())) {
                    name = "\u3000\u3000\t" + datasBean.getName();
                }
                include_dynamic_vote_item.setVisibility(VISIBLE);
                List<AddActiveDataMode.ActiveTopic> activeTopicList = new ArrayList<>();
                // A null form_json leaves the option list empty. A list of four or fewer is copied
                // whole. A longer list contributes only its first four entries.
                if (datasBean.getActivitys().get(0).getForm_json() != null) {
                    if (datasBean.getActivitys().get(0).getForm_json().size() > 4) {
                        activeTopicList.add(datasBean.getActivitys().get(0).getForm_json().get(0));
                        activeTopicList.add(datasBean.getActivitys().get(0).getForm_json().get(1));
                        activeTopicList.add(datasBean.getActivitys().get(0).getForm_json().get(2));
                        activeTopicList.add(datasBean.getActivitys().get(0).getForm_json().get(3));
                    } else {
                        activeTopicList.addAll(datasBean.getActivitys().get(0).getForm_json());
                    }
                }
                // Tapping any option opens the item through OnClickIntent; voting itself is not
                // handled in the row.
                IncludeDynamicVoteRecyclerAdapter mTopicActivityVoteRecyclerAdapter = new IncludeDynamicVoteRecyclerAdapter(context, activeTopicList) {
                    @Override
                    protected void onItemClick(int postion) {
                        OnClickIntent(datasBean);
                    }

                };
                include_dynamic_vote_recycler.setLayoutManager(new LinearLayoutManager(context));
                include_dynamic_vote_recycler.setItemAnimator(new DefaultItemAnimator());//设置动画
                include_dynamic_vote_recycler.setAdapter(mTopicActivityVoteRecyclerAdapter);
                include_dynamic_vote_recycler.setHasFixedSize(true);
                include_dynamic_vote_recycler.setNestedScrollingEnabled(false);
                //投票
                String voteSummary = "";
                // The timezone is set again before the summary is built, in the same way as the
                // time formatting in initData.
                if (NMApplicationContext.getInstance().getConfigurationMode() != null) {
                    if (!StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                }
                //进行中、已结束
                if (!TextUtil.isEmpty(datasBean.getActivitys().get(0).getStatus_content())) {
                    // The status text, when present, comes first and is followed by "/". For
                    // example "Ongoing/" and then the participant count.
                    voteSummary = datasBean.getActivitys().get(0).getStatus_content() + "/";
                }
                // Written as "status/participants\n", then "mode/" on the second line, then the
                // rule, then the optional count. Example: "Ongoing/3 participants\nSingle/Daily5
                // votes", using the localised strings.
                voteSummary = voteSummary + String.format(context.getString(R.string.general_zero_participate1), datasBean.getActivitys().get(0).getActive_user_count()) + "\n";

                //active_type 为 5 时多选，否则单选
                if (!TextUtil.isEmpty(datasBean.getActivitys().get(0).getActive_type())) {
                    // An active_type of "5" means multiple choice. Any other value, or none, falls
                    // back to single choice.
                    if (datasBean.getActivitys().get(0).getActive_type().equals("5")) {
                        voteSummary = voteSummary + context.getString(R.string.general_multi_select) + "/";
                    } else {
                        voteSummary = voteSummary + context.getString(R.string.general_radio) + "/";
                    }
                } else {
                    voteSummary = voteSummary + context.getString(R.string.general_radio) + "/";
                }

                //2总共投票，其余每日投票
                if (!TextUtil.isEmpty(datasBean.getActivitys().get(0).getActive_rule())) {
                    // An active_rule of "2" selects the "entire" wording. Any other value, or
                    // none, selects "every day".
                    if (datasBean.getActivitys().get(0).getActive_rule().equals("2")) {
                        voteSummary = voteSummary + context.getString(R.string.general_entire);
                    } else {
                        voteSummary = voteSummary + context.getString(R.string.general_every_day);
                    }
                } else {
                    voteSummary = voteSummary + context.getString(R.string.general_every_day);
                }

                // When the count is missing the line ends after the rule text, with no separator
                // after it.
                if (!TextUtil.isEmpty(datasBean.getActivitys().get(0).getCount())) {
                    voteSummary = voteSummary + String.format(context.getString(R.string.general_zero_vote1), datasBean.getActivitys().get(0).getCount());
                }
                // All parts are joined into one string, so the layout shows them in a single text
                // view.
                include_dynamic_vote_tv.setText(voteSummary);
                break;
            // Shows the "questions" label and picks desc from the first topic's description, then
            // the item description, then the first topic's answer.
            case 7:
                //问答
                type_title_tv.setVisibility(VISIBLE);
                name_tv2.setVisibility(VISIBLE);
                type_title_tv.setText(R.string.general_questions);
                if (!TextUtil.isEmpty(datasBean.getName())) {
                    name = "\u3000\u3000\t" + datasBean.getName();
                }
                // When all three are empty, desc keeps the item description that initData stored,
                // which may be null.
                if (!TextUtil.isEmpty(datasBean.getTopics().get(0).getDesc())) {
                    desc = datasBean.getTopics().get(0).getDesc();
                } else if (!TextUtil.isEmpty(datasBean.getDesc())) {
                    desc = datasBean.getDesc();
                } else if (!TextUtil.isEmpty(datasBean.getTopics().get(0).getAnswer())) {
                    desc = datasBean.getTopics().get(0).getAnswer();
                }
                break;
            // Shows an example line and up to three recent entries from the first solitaire, plus
            // a summary of status and participation.
            case 8:
                //接龙
                include_dynamic_solitaire_item.setVisibility(VISIBLE);
                type_title_tv.setVisibility(VISIBLE);
                name_tv2.setVisibility(VISIBLE);
                type_title_tv.setText(R.string.general_solitaire);
                if (!TextUtil.isEmpty(datasBean.getName())) {
                    name = "\u3000\u3000\t" + datasBean.getName();
                }
                // Falls back to the item description. When both are empty, desc keeps the value
                // initData set.
                if (!TextUtil.isEmpty(datasBean.getSolitaires().get(0).getDesc())) {
                    desc = datasBean.getSolitaires().get(0).getDesc();
                } else if (!TextUtil.isEmpty(datasBean.getDesc())) {
                    desc = datasBean.getDesc();
                }
                String solitaireAnswers = "";
                //接龙格式
                if (datasBean.getSolitaires().get(0).getExample() != null) {
                    // An example that is null or empty adds nothing. Otherwise the localised
                    // "case" label, a colon and the example form the first line.
                    if (datasBean.getSolitaires().get(0).getExample().length() > 0) {
                        solitaireAnswers = context.getString(R.string.general_case) + ":" + datasBean.getSolitaires().get(0).getExample();
                    }
                }
                //最新接龙内容
                if (datasBean.getSolitaires().get(0).getUser_fillin_all() != null) {
                    // A newline is added after the example line only when there are entries to
                    // follow it.
                    if (datasBean.getSolitaires().get(0).getUser_fillin_all().size() > 0) {
                        if (solitaireAnswers.length() > 0) {
                            solitaireAnswers = solitaireAnswers + "\n";
                        }
                        // Writes entries numbered from 1. Example with five entries:
                        // "1、a\n2、b\n3、c". The loop stops at i == 2, before any newline is added,
                        // so there is never a trailing newline.
                        for (int i = 0; i < datasBean.getSolitaires().get(0).getUser_fillin_all().size(); i++) {
                            solitaireAnswers = MessageFormat.format("{0}{1}、{2}", solitaireAnswers, i + 1, datasBean.getSolitaires().get(0).getUser_fillin_all().get(i).getUser_fillin());
                            // Placed before the newline step, so the third entry ends the text
                            // without a line break.
                            if (i == 2) {
                                break;
                            }
                            // Avoids a trailing newline when the list has fewer than three
                            // entries, for example "1、a\n2、b" for two.
                            if (i != datasBean.getSolitaires().get(0).getUser_fillin_all().size() - 1) {
                                solitaireAnswers = solitaireAnswers + "\n";
                            }
                        }
                    }
                }
                // Hidden when there is neither an example nor any entries, so the answer area
                // takes no space.
                if (solitaireAnswers.length() > 0) {
                    include_dynamic_solitaire_item_answer.setText(solitaireAnswers);
                    include_dynamic_solitaire_item_answer.setVisibility(VISIBLE);
                } else {
                    include_dynamic_solitaire_item_answer.setVisibility(GONE);
                }

                //状态、参与人数、总数
                String solitaireSummary = "";
                // Built as "status/" plus the formatted participant count, and "/total" only when
                // the total is non-empty and not "0". Example: "Open/12 joined/50".
                if (!TextUtil.isEmpty(datasBean.getSolitaires().get(0).getStatus_content())) {
                    solitaireSummary = datasBean.getSolitaires().get(0).getStatus_content() + "/";
                }
                // Without a participant count the summary is just the status part, possibly ending
                // in "/", or an empty string.
                if (!TextUtil.isEmpty(datasBean.getSolitaires().get(0).getActive_user_count())) {
                    solitaireSummary = solitaireSummary + String.format(context.getString(R.string.general_zero_solitaire1), datasBean.getSolitaires().get(0).getActive_user_count());
                    // A count of "0" means no total is shown.
                    if (!TextUtil.isEmpty(datasBean.getSolitaires().get(0).getCount()) && !datasBean.getSolitaires().get(0).getCount().equals("0")) {
                        solitaireSummary = solitaireSummary + "/" + datasBean.getSolitaires().get(0).getCount();
                    }
                }
                include_dynamic_solitaire_item_participate.setText(solitaireSummary);
                break;
            // Shows the questionnaire block with either a single rating question and its star
            // view, or up to three numbered question descriptions.
            case 9:
                //问卷
                include_dynamic_questionnaire_item.setVisibility(VISIBLE);
                // Reset to GONE first; only the single-rating case below makes it visible again.
                include_dynamic_questionnaire_score_view.setVisibility(GONE);
                type_title_tv.setVisibility(VISIBLE);
                name_tv2.setVisibility(VISIBLE);
                type_title_tv.setText(R.string.general_questionnaire);
                if (!TextUtil.isEmpty(datasBean.getName())) {
                    name = "\u3000\u3000\t" + datasBean.getName();
                }
                // Takes the first questionnaire's description, falling back to the item
                // description, and otherwise keeps what initData set.
                if (!TextUtil.isEmpty(datasBean.getQuestionnaires().get(0).getDesc())) {
                    desc = datasBean.getQuestionnaires().get(0).getDesc();
                } else if (!TextUtil.isEmpty(datasBean.getDesc())) {
                    desc = datasBean.getDesc();
                }
                String questionsText = "";
                //列表问题, 问题个数大于 1 或 首个问题不为评价题 时, 不是一道评价题
                if (datasBean.getQuestionnaires().get(0).getQuestion() != null) {
                    // A questionnaire counts as one rating question only when it has exactly one
                    // question and that question's first data entry has type "10". Everything else
                    // goes to the numbered list.
                    if (datasBean.getQuestionnaires().get(0).getQuestion().size() == 1 && datasBean.getQuestionnaires().get(0).getQuestion().get(0).getQuestion_data().get(0).getType().equals("10")) {
                        //是一道评价题
                        questionsText = datasBean.getQuestionnaires().get(0).getQuestion().get(0).getDesc();
                        //显示星级图
                        include_dynamic_questionnaire_score_view.setVisibility(VISIBLE);
                    } else {
                        //不是一道评价题
                        for (int i = 0; i < datasBean.getQuestionnaires().get(0).getQuestion().size(); i++) {
                            // Adds "n、desc" for each question. The loop stops after the third
                            // question or after the last one, whichever comes first, so three
                            // questions give "1、a\n2、b\n3、c".
                            questionsText = MessageFormat.format("{0}{1}、{2}", questionsText, i + 1, datasBean.getQuestionnaires().get(0).getQuestion().get(i).getDesc());
                            // Breaking on the last index here makes the newline check below true
                            // on every iteration that reaches it.
                            if (i == 2 || i == datasBean.getQuestionnaires().get(0).getQuestion().size() - 1) {
                                break;
                            }
                            if (i != datasBean.getQuestionnaires().get(0).getQuestion().size() - 1) {
                                questionsText = questionsText + "\n";
                            }

                        }
                    }
                }
                // When the question list is null the text is set to "", which also clears text
                // from an earlier item.
                include_dynamic_questionnaire_item_answer.setText(questionsText);


                //进行中以及已结束的状态、参与人数
                String questionnaireStatus = "";
                // The result has the form "status/" plus participants, for example "Ended/8
                // participants". Without a status it is just the participant text.
                if (!TextUtil.isEmpty(datasBean.getQuestionnaires().get(0).getStatus_content())) {
                    questionnaireStatus = datasBean.getQuestionnaires().get(0).getStatus_content() + "/";
                }
                include_dynamic_questionnaire_item_participate_number.setText(questionnaireStatus + String.format(context.getString(R.string.general_zero_participate1), datasBean.getQuestionnaires().get(0).getAnswer_count_all()));
                break;
            // Portfolio items hide the main title and description and show their own block.
            // onclick also skips showing desc_tv for this type.
            case 10:
                //作品集
                name_tv.setVisibility(GONE);
                desc_tv.setVisibility(GONE);
                include_dynamic_works_collection_item.setVisibility(VISIBLE);
                // The count and the localised "article" word are joined directly. A null count
                // gives the text "null".
                collection_number_tv.setText(datasBean.getCount() + context.getString(R.string.general_article));

                //作品集本身也有描述
                collection_tv.setVisibility(GONE);
                collection_desc.setVisibility(GONE);
                collection_name.setVisibility(GONE);
                // Taken when desc is empty and at least one of name or title is empty. It shows
                // the name, falling back to the title, in collection_name. Example: desc "", name
                // "A", title "" shows "A" here. Desc "", name "A", title "B" goes to the else
                // branch.
                if (TextUtil.isEmpty(datasBean.getDesc()) && (TextUtil.isEmpty(datasBean.getName()) || TextUtil.isEmpty(datasBean.getTitle()))) {
                    collection_desc.setVisibility(VISIBLE);
                    collection_name.setVisibility(VISIBLE);
                    collection_desc.setText(datasBean.getDesc());
                    if (!TextUtil.isEmpty(datasBean.getName())) {
                        collection_name.setText(datasBean.getName());
                    } else {
                        if (!TextUtil.isEmpty(datasBean.getTitle())) {
                            collection_name.setText(datasBean.getTitle());
                        }
                    }
                } else {
                    // Uses a single collection_tv: the description in main_tv1, or else the name,
                    // or else the title, in main_tv. TextView.setTextSize(float) is in scaled
                    // pixels, so 14 means 14sp.
                    if (!TextUtil.isEmpty(datasBean.getDesc())) {
                        collection_tv.setVisibility(VISIBLE);
                        collection_tv.setText(datasBean.getDesc());
                        collection_tv.setTextColor(getResources().getColor(R.color.main_tv1));
                        collection_tv.setTextSize(14);
                    } else {
                        if (!TextUtil.isEmpty(datasBean.getName())) {
                            collection_tv.setVisibility(VISIBLE);
                            collection_tv.setText(datasBean.getName());
                            collection_tv.setTextColor(getResources().getColor(R.color.main_tv));
                            collection_tv.setTextSize(14);
                        } else {
                            if (!TextUtil.isEmpty(datasBean.getTitle())) {
                                collection_tv.setVisibility(VISIBLE);
                                collection_tv.setText(datasBean.getTitle());
                                collection_tv.setTextColor(getResources().getColor(R.color.main_tv));
                                collection_tv.setTextSize(14);
                            }
                        }
                    }
                }
                //加载圖片
                RequestOptions loption = new RequestOptions()
                        .error(R.drawable.item_audioimage)
                        .placeholder(R.drawable.item_audioimage)
                        .fallback(R.drawable.item_audioimage);

                // Glide uses the audio placeholder image for errors, loading and a null icon URL.
                Glide.with(context)
                        .load(datasBean.getIcon())
                        .apply(loption)
                        .into(collection_img);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the data binding. It applies name and desc to the expandable views, lays out the
     * text after measuring, attaches each click listener to the current item, and syncs the
     * playing animation with the static state.
     */
    private void onclick(ContentsBean.DatasBean datasBean) {
        //折叠文字
        all_tv.setVisibility(GONE);
        //获取窗口大小,确定文字的宽度
        int maxWidth = context.getWindowManager().getDefaultDisplay().getWidth() - PixelUtil.dp2px(context, 24);
        // The width given to the expandable view is the screen width minus 24dp of padding, so it
        // can decide where the text wraps before it is laid out.
        desc_tv.initWidth(maxWidth);
        // This starting limit of seven lines is lowered inside the posted runnable once the
        // title's line count is known.
        desc_tv.setMaxLines(7);//设置收缩的最大行数
        PDF_view.setVisibility(GONE);
        //设置标题
        if (!TextUtil.isEmpty(name)) {
            // The text in name_tv is left as it was when name is empty; only initData's GONE hides
            // it.
            name_tv.setText(name);
            name_tv.setVisibility(VISIBLE);
            // PDF items show the PDF tag and a two-line title that is clickable but not
            // selectable, with no "all" view.
            if (datasBean.isPDF()) {
                //PDF 内容
                PDF_view.setVisibility(VISIBLE);//显示PDF封面信息
                //获取窗口大小,确定两行文字的宽度
                int maxWidth2 = context.getWindowManager().getDefaultDisplay().getWidth() - PixelUtil.dp2px(context, 24);
                // Uses the same screen width minus 24dp as the description, so the two-line cut is
                // computed before layout.
                name_tv.initWidth(maxWidth2);
                //设置收缩的最大行数
                name_tv.setMaxLines(2);
                //支持文字选择和内容对齐
                name_tv.setTextIsSelectable(false);
                name_tv.setMovementMethod(CustomMovementMethod.getInstance());
                name_tv.setHighlightColor(context.getResources().getColor(R.color.main));
                // Passing null for both the expand view and the mention list means the title
                // offers no expand link and no @-mention spans.
                name_tv.setOriginalText(context, name, null, null);
            }
        }

        // Runs after the next layout pass, so getLineCount reflects the title. Example: a two-line
        // title leaves 7 − 2 = 5 lines for the description.
        name_tv.post(() -> {
            //描述最大行数为 7 减去标题所占行数
            if (name_tv.getText().toString().length() > 0) {
                // Only applied when name_tv has text. Otherwise the limit of seven set above is
                // kept.
                desc_tv.setMaxLines(7 - name_tv.getLineCount());
            }
            //设置描述
            if (!TextUtil.isEmpty(desc)) {
                //检测描述中的@用户
                List<EitUser> eitUserList = UserEitUtils.GetUserEit2(desc);
                // When the text contains mentions, the last returned entry's desc is used as the
                // displayed text, and the whole list is passed on so the view can add the spans.
                String content_str = desc;
                // A null or empty result means there are no mentions, and desc is shown unchanged.
                if (eitUserList != null && eitUserList.size() > 0) {
                    content_str = eitUserList.get(eitUserList.size() - 1).getDesc();
                }
                //设置点击处理事件
                desc_tv.setTextIsSelectable(false);
                desc_tv.setMovementMethod(CustomMovementMethod.getInstance());
                desc_tv.setHighlightColor(context.getResources().getColor(R.color.main));
                // all_tv is passed so the expandable view controls the "all" link, which was
                // hidden at the start of onclick.
                desc_tv.setOriginalText(context, content_str, all_tv, eitUserList);

            }
        });


        //作品集不显示描述
        if ((DynamicItemDataProcessingUtils.getActivityType(datasBean)) != 10) {
            //其他情况处理
            if (!TextUtil.isEmpty(desc)) {
                // desc_tv was hidden in initData and is only shown again here, for non-empty text
                // and any type other than 10.
                desc_tv.setVisibility(VISIBLE);
            }
        }
        //设置按钮
        setup_img.setOnClickListener(v -> {
            // Every listener first checks Tool.needBlockThisClickEvent and returns early when it
            // reports true, to stop repeated taps.
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            // The popup reports a string code: "0" hides this content, "1" opens the report page,
            // "2" blocks the author. Hide and block call dialog() first because their callbacks
            // dismiss it.
            DynamicItemPoPuWindow.create(context, str -> {
                switch (str) {
                    case "0":
                        //屏蔽
                        dialog(context.getString(R.string.general_loading_up));
                        disinclineContent(datasBean);
                        break;
                    case "1":
                        //举报
                        report(datasBean);
                        break;
                    case "2":
                        //屏蔽用户
                        dialog(context.getString(R.string.general_loading_up));
                        blackAdd(datasBean);
                        break;
                    default:
                        break;
                }
            }).apply().showAtLocation(setup_img);
        });
        //分享按钮
        share_lin.setOnClickListener(v -> {
            // Throttled like the other buttons, then hands the item to share().
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            share(datasBean);
        });
        //赞按钮
        unzaned_lin.setOnClickListener(v -> {
            // The like flow, in order: throttle, then network check, then sign-in check. A missing
            // user or server id goes to LoginActivity instead of liking.
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            // NetCheckUtil handles the offline case; the listener returns without changing
            // anything.
            if (!NetCheckUtil.checkNet(context)) {
                //判断网络
                return;
            }
            //判断是否已经登陆
            if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                //点赞还是取消点赞
                if (!TextUtil.isEmpty(datasBean.getIs_like())) {
                    // An item already liked sends "6" to remove the like; otherwise "4" is sent to
                    // add one. The flag on the bean is updated by giveLike, so the next tap
                    // toggles back.
                    if (datasBean.getIs_like().equals("1")) {
                        giveLike("6", datasBean);
                    } else {
                        giveLike("4", datasBean);
                    }
                } else {
                    giveLike("4", datasBean);
                }
            }

        });
        //评论按钮
        comment_lin.setOnClickListener(v -> {
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            if (!NetCheckUtil.checkNet(context)) {
                //判断网络
                return;
            }
            //判断是否已经登陆
            if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                // Opens the comment list for this item id and passes is_comment along with it.
                Comment_List_Dialog mLogin = new Comment_List_Dialog(context, datasBean.getId(), datasBean.getIs_comment());
                mLogin.show();
            }
        });
        //音频播放、暂停按钮
        img_play.setOnClickListener(v -> {
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            List<AudioNews> audioNewList = new ArrayList<>();
            List<AudioNews> storedAudioList = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
            for (int iOne = 0; iOne < storedAudioList.size(); iOne++) {
                if (!storedAudioList.get(iOne).isIsexpand()) {
                    audioNewList.add(storedAudioList.get(iOne));
                }
            }
            // json_param is used without a null check here, so this listener expects the item to
            // always carry one.
            if (datasBean.getJson_param().contains("detail://11")) {
                String jsonParam = datasBean.getJson_param();
                if (jsonParam.startsWith("detail://")) {
                    jsonParam = jsonParam.substring(9);
                }
                // detailStart must be greater than 0, so a param that starts with "/" or has no
                // "/" is ignored.
                int detailStart = jsonParam.indexOf("/");
                if (detailStart > 0) {
                    int channelId = Tool.getInt(jsonParam.substring(0, detailStart));
                    if (channelId > 0) {
                        String detailJason = jsonParam.substring(detailStart + 1);
                        try {
                            // A JSON parse failure is printed and nothing opens.
                            JSONObject json = new JSONObject(detailJason);
                            Openoutside(context, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        //资源导进gif动画
        try {
            // A new drawable is created on each bind, and the state check below starts, pauses or
            // stops that new instance.
            gifDrawable = new GifDrawable(context.getResources(), R.mipmap.playing);
            gif_ImgView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both static fields can be null after a broadcast without extras; in that case the
        // animation is left as it is.
        if (sMuiclistid != null && sIsPlay != null) {
            // Only the row whose id matches the broadcast id reacts. "1" starts the animation, "2"
            // pauses it, and any other row or state hides the view and stops the drawable.
            if (sMuiclistid.equals(datasBean.getId()) && "1".equals(sIsPlay)) {
                img_play.setVisibility(GONE);
                gifDrawable.start();//播放动画
            } else if (sMuiclistid.equals(datasBean.getId()) && "2".equals(sIsPlay)) {
                // Paused rows hide the play button just like playing ones; only the drawable state
                // is different.
                img_play.setVisibility(GONE);
                gifDrawable.pause();//暫停动画
            } else {
                // Every row that is not the current one, or has another state, hides the animation
                // view.
                gif_ImgView.setVisibility(GONE);
                gifDrawable.stop();
            }
        }
        //标题点击
        name_tv.setOnClickListener(v -> OnClickIntent(datasBean));
        //描述点击
        desc_tv.setOnClickListener(v -> OnClickIntent(datasBean));
        //关注
        follow_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tool.needBlockThisClickEvent()) {
                    return;
                }
                if (!NetCheckUtil.checkNet(context)) {
                    //判断网络
                    return;
                }
                //判断是否已经登陆
                if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // The choice comes from the bean's follow flag as it was bound. The success
                    // callbacks update only the button text and post an event.
                    if (datasBean.getMedia().getFollow().equals("1")) {
                        //取消关注
                        WeiboCancelForce(datasBean.getMedia().getUid());
                    } else {
                        //关注
                        AddUserFocus(datasBean.getMedia().getUid());
                    }
                }
            }
        });
    }

    //接口指向
    public void OnClickIntent(ContentsBean.DatasBean datasBean) {
        try {
            //解析json_param参数
            param = datasBean.getJson_param();
            if (param.startsWith("channel://")) {
                //去掉 channel:// 前缀
                param = param.substring(10);
                // form and param are fields, so they hold the values from the last call until the
                // next one.
                form = 1;
            } else if (param.startsWith("list://")) {
                //去掉 list:// 前缀
                param = param.substring(7);
                form = 2;
            } else if (param.startsWith("detail://")) {
                //去掉 detail:// 前缀
                param = param.substring(9);
                form = 3;
            }
            //获取栏目id
            int detailStart = param.indexOf("/");
            // Without a "/" after index 0 nothing happens, for example "abc" or "/x".
            if (detailStart > 0) {
                // Only a positive value from Tool.getInt continues, so an id that does not parse,
                // or a zero id, stops here.
                int channelId = Tool.getInt(param.substring(0, detailStart));
                if (channelId > 0) {
                    String detailJason = param.substring(detailStart + 1);
                    // A string that is not a JSON object throws here and ends in the catch block.
                    JSONObject json = new JSONObject(detailJason);
                    new Publicjump(context, channelId, json, form, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share title, image, author and link, then shows ShareDialog2 as a full-width
     * sheet at the bottom of the screen.
     */
    public void share(ContentsBean.DatasBean datasBean) {
        // Uses the item name when it has one, otherwise the generic share heading.
        String tltle = context.getString(R.string.general_share_head);
        if (!TextUtil.isEmpty(datasBean.getName())) {
            tltle = datasBean.getName();
        }
        //分享图片地址
        String imgPath = DynamicItemDataProcessingUtils.getImg(datasBean);
        //分享作者名字
        String authorName = "";
        // Anonymous items ("1") share the anonymous label; every other case uses the author's
        // media name.
        if (!TextUtil.isEmpty(datasBean.getHide_name())) {
            if (datasBean.getHide_name().equals("1")) {
                //匿名
                authorName = context.getString(R.string.Ad_DynamicItem_anonymous_uesr);
            } else {
                //普通的
                authorName = datasBean.getMedia().getName();
            }
        } else {
            //普通的
            authorName = datasBean.getMedia().getName();
        }
        //分享
        ShareDialog2 shareDialog2 = new ShareDialog2(context, R.style.MyDialog, tltle, authorName, imgPath,
                Config.URL_SHARE + "#ShareActiveDetails?data=" + DescPassUtils.encode(datasBean.getId()), datasBean.getId());
        //底边弹出窗口----------------------------------------------------------
        Window window = shareDialog2.getWindow();
        // Bottom gravity, zero padding on the decor view and the animation style make the dialog
        // slide in as a sheet.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialogWindowAnim);

        // MATCH_PARENT width with WRAP_CONTENT height lets the sheet span the screen and take only
        // the height it needs.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Touching outside closes the sheet.
        shareDialog2.setCanceledOnTouchOutside(true);
        shareDialog2.show();
    }

    /**
     * Looks up every child view of the inflated layout once. It must run after setCustomView, and
     * onCreateView guarantees that order.
     */
    private void intview() {
        dynamic_constraint = (ConstraintLayout) findViewById(R.id.dynamic_constraint);
        gif_ImgView = (GifImageView) findViewById(R.id.gif_ImgView);
        img_play = (ImageView) findViewById(R.id.img_play);
        //头像
        user_img = (CircleImageView) findViewById(R.id.user_img);
        media_name_tv = (TextView) findViewById(R.id.media_name_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        setup_img = (ImageView) findViewById(R.id.setup_img);
        follow_tv = (TextView) findViewById(R.id.follow_tv);
        name_tv = (ExpandableTextView) findViewById(R.id.name_tv);
        PDF_view = (TextView) findViewById(R.id.PDF_view);
        // Hidden here at creation. onclick hides it again on each bind and shows it only for PDF
        // items.
        PDF_view.setVisibility(GONE);

        type_title_tv = (TextView) findViewById(R.id.type_title_tv);
        name_tv2 = (TextView) findViewById(R.id.name_tv2);
        desc_tv = (ExpandableTextView) findViewById(R.id.desc_tv);//内容
        //全部
        all_tv = (TextView) findViewById(R.id.all_tv);
        //分享
        share_lin = findViewById(R.id.share_lin);
        share_tv = (TextView) findViewById(R.id.share_tv);
        share_img = (ImageView) findViewById(R.id.share_img);
        //点赞
        unzaned_lin = findViewById(R.id.unzaned_lin);
        unzaned_tv = (TextView) findViewById(R.id.unzaned_tv);
        unzaned_img = (ImageView) findViewById(R.id.unzaned_img);
        //评论
        comment_lin = findViewById(R.id.comment_lin);
        comment_tv = (TextView) findViewById(R.id.comment_tv);
        comment_img = (ImageView) findViewById(R.id.comment_img);
        //多图片视图
        include_dynamic_image_item = findViewById(R.id.include_dynamic_image_item);
        recycler = (RecyclerView) findViewById(R.id.include_dynamic_image_recycler);

        //外链布局
        include_dynamic_link_item = findViewById(R.id.include_dynamic_link_item);
        include_dynamic_link_img = (XCRoundRectImageView) findViewById(R.id.include_dynamic_link_img);
        include_dynamic_link_tv = (TextView) findViewById(R.id.include_dynamic_link_tv);
        include_dynamic_link_name_tv = (TextView) findViewById(R.id.include_dynamic_link_name_tv);
        //音频、语音
        include_dynamic_audio_item = findViewById(R.id.include_dynamic_audio_item);
        include_dynamic_audio_img = (XCRoundRectImageView) findViewById(R.id.include_dynamic_audio_img);
        include_dynamic_audio_tv = (TextView) findViewById(R.id.include_dynamic_audio_tv);
        include_dynamic_audio_time_tv = (TextView) findViewById(R.id.include_dynamic_audio_time_tv);
        //位置
        include_dynamic_location_item = findViewById(R.id.include_dynamic_location_item);
        include_dynamic_location_tv = (TextView) findViewById(R.id.include_dynamic_location_tv);
        //报名活动
        include_dynamic_signup_item = findViewById(R.id.include_dynamic_signup_item);
        include_dynamic_signup_name_tv = (TextView) findViewById(R.id.include_dynamic_signup_name_tv);
        include_dynamic_signup_desc_tv = (TextView) findViewById(R.id.include_dynamic_signup_desc_tv);
        //投票活动
        include_dynamic_vote_item = findViewById(R.id.include_dynamic_vote_item);
        include_dynamic_vote_recycler = (RecyclerView) findViewById(R.id.include_dynamic_vote_recycler);
        include_dynamic_vote_tv = (TextView) findViewById(R.id.include_dynamic_vote_tv);
        //接龙
        include_dynamic_solitaire_item = findViewById(R.id.include_dynamic_solitaire_item);
        include_dynamic_solitaire_item_answer = (TextView) findViewById(R.id.include_dynamic_solitaire_item_answer);//内容
        include_dynamic_solitaire_item_participate = (TextView) findViewById(R.id.include_dynamic_solitaire_item_participate);//动态

        //问卷
        include_dynamic_questionnaire_item = findViewById(R.id.include_dynamic_questionnaire_item);
        include_dynamic_questionnaire_item_participate_number = (TextView) findViewById(R.id.include_dynamic_questionnaire_item_participate_number);//动态
        include_dynamic_questionnaire_item_answer = (TextView) findViewById(R.id.include_dynamic_questionnaire_item_answer);//内容
        include_dynamic_questionnaire_score_view = findViewById(R.id.include_dynamic_questionnaire_score_view);//星级图
        //作品集
        include_dynamic_works_collection_item = findViewById(R.id.include_dynamic_works_collection_item);
        collection_number_tv = (TextView) findViewById(R.id.collection_number_tv);
        collection_desc = (TextView) findViewById(R.id.collection_desc);
        collection_name = (TextView) findViewById(R.id.collection_name);
        collection_tv = (TextView) findViewById(R.id.collection_tv);
        collection_img = (RatioImageView) findViewById(R.id.collection_img);
    }

    //赞按钮
    private void giveLike(String state, ContentsBean.DatasBean datasBean) {
        // Updates the row optimistically and then sends the request, whose success handler does
        // nothing. With "4" it marks the item liked and adds one; with any other state it marks it
        // unliked and subtracts one. Example: "5" becomes "6", while "1" becomes "0" and shows the
        // "praise" label.
        String likeCount = "0";
        // The counter falls back to "1" or "0" when the bean has no count, so a first like shows
        // 1.
        if (state.equals("4")) {
            //点赞
            likeCount = "1";
            datasBean.setIs_like("1");
            unzaned_tv.setTextColor(0xffea3f48);
            unzaned_img.setImageResource(R.drawable.circle_zaned);
            if (!TextUtil.isEmpty(datasBean.getLike_count())) {
                // IntegerUtil.getSum adds the step to the stored string count, and its result is
                // written back below.
                likeCount = IntegerUtil.getSum(datasBean.getLike_count(), 1);
            }
            ToastUtils.show(context.getString(R.string.general_give_like_uccessful));
        } else {
            //取消的赞
            likeCount = "0";
            datasBean.setIs_like("0");
            unzaned_tv.setTextColor(getResources().getColor(R.color.main_controls));
            unzaned_img.setImageResource(R.drawable.circle_unzaned);
            if (!TextUtil.isEmpty(datasBean.getLike_count())) {
                likeCount = IntegerUtil.getSum(datasBean.getLike_count(), -1);
            }
            ToastUtils.show(context.getString(R.string.general_give_like_uccessful_cancel));
        }
        // A result of "-1" is stored as "0", so the count does not go below zero even if the local
        // count was already zero.
        if (likeCount.equals("0") || likeCount.equals("-1")) {
            unzaned_tv.setText(R.string.general_praise);
            likeCount = "0";
        } else {
            unzaned_tv.setText(likeCount);
        }
        // Written back to the bean so the next bind and the next tap start from the updated count.
        datasBean.setLike_count(likeCount);
        // The request carries the item id and the same state code; its outcome does not change the
        // row.
        LiveBSAddLike addLike = new LiveBSAddLike(context, datasBean.getId(), state);
        addLike.setOnSuccessHandler((service, result) -> {

        });
        addLike.asyncExecute();
    }

    //屏蔽用户
    private void blackAdd(ContentsBean.DatasBean datasBean) {
        // Blocks the item's author. Only a result of 100 marks the bean hidden and hides the row;
        // any other result, or a fault, only closes the loading dialog.
        BSBlackAdd bSBlackAdd = new BSBlackAdd(context, datasBean.getMedia().getUid());
        bSBlackAdd.setOnSuccessHandler((service, result) -> {
            dialog.dismiss();
            // The cast assumes the handler's result is an Integer.
            if ((Integer) result == 100) {
                // Setting the flag on the bean makes initData hide this item again on later binds
                // of the same data.
                datasBean.setBoolean_hidden(true);//屏蔽
                //隐藏
                dynamic_constraint.setVisibility(GONE);
                ToastUtils.show(context.getString(R.string.general_shielding_settings));
            }
        });
        // On failure the row stays visible and no message is shown.
        bSBlackAdd.setOnFaultHandler((service, result) -> {
            dialog.dismiss();
        });
        bSBlackAdd.asyncExecute();
    }

    //举报
    private void report(ContentsBean.DatasBean datasBean) {
        //举报
        Intent intent = new Intent(context, H5YPActivity.class);
        // Builds a small JSON text with the item id and type "3", encodes it with DescPassUtils
        // and sends it as the "id" extra. The H5 page is chosen by the url extra "Report".
        String reportPayload = "{\"id\":\"" + datasBean.getId() + "\", \"type\":\"3\"} ";
        intent.putExtra("id", DescPassUtils.encode(reportPayload));
        intent.putExtra("url", "Report");
        context.startActivity(intent);
    }

    //屏蔽
    private void disinclineContent(ContentsBean.DatasBean datasBean) {
        // The type sent is "1" only when content_type is "7"; every other value, including "9",
        // sends "0".
        String type = "0";
        //content_type 为 7 时 type=1，其余为 0
        if (!datasBean.getContent_type().equals("9")) {
            if (datasBean.getContent_type().equals("7")) {
                type = "1";
            }
        }
        // Like blackAdd, a result of 100 marks the bean hidden and hides the row, and a fault only
        // closes the loading dialog.
        BSDisinclineContent disinclineContent = new BSDisinclineContent(context, datasBean.getId(), type);
        disinclineContent.setOnSuccessHandler((service, result) -> {
            dialog.dismiss();
            if ((Integer) result == 100) {
                datasBean.setBoolean_hidden(true);//屏蔽
                //隐藏
                dynamic_constraint.setVisibility(GONE);
                ToastUtils.show(context.getString(R.string.general_shielding_settings));
            }
        });
        disinclineContent.setOnFaultHandler((service, result) -> {
            dialog.dismiss();
        });
        disinclineContent.asyncExecute();
    }

    //关注
    private void AddUserFocus(String uid) {
        // Shows the loading dialog itself before starting the request. Only a result of 100
        // switches the label to "followed" and posts a FOCUS event with the uid; any other result
        // shows a toast and resets the label.
        dialog(context.getString(R.string.general_focus_loading));
        BSWeiboBSAddUserFocus2 bSWeiboBSAddUserFocus = new BSWeiboBSAddUserFocus2(context, uid);
        bSWeiboBSAddUserFocus.setOnSuccessHandler((service, result) -> {
            dialog.dismiss();
            if ((Integer) result == 100) {
                follow_tv.setText(R.string.general_already_focus);
                // The event carries the uid, so other rows or screens subscribed on EventBus can
                // update the same author.
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(uid), MessageWrap.MessageWrapEnum.FOCUS));
            } else {
                Toast.makeText(context, context.getString(R.string.general_focus_failure), Toast.LENGTH_SHORT).show();
                follow_tv.setText(R.string.general_focus);
            }
        });
        // A fault resets the label without a toast.
        bSWeiboBSAddUserFocus.setOnFaultHandler((service, result) -> {
            dialog.dismiss();
            follow_tv.setText(R.string.general_focus);

        });
        bSWeiboBSAddUserFocus.asyncExecute();
    }

    //取消关注
    private void WeiboCancelForce(String uid) {
        // Mirror of AddUserFocus: a result of 100 shows "follow" and posts CANCEL_FOCUS with the
        // uid, and any other result or a fault puts the "followed" label back.
        dialog(context.getString(R.string.general_focus_cancel_loading));
        WeiboBSDelUserFocus weiboBSDelUserFocus = new WeiboBSDelUserFocus(context, uid);
        weiboBSDelUserFocus.setOnSuccessHandler((service, result) -> {
            dialog.dismiss();
            // The cast expects an Integer result from the request.
            if ((Integer) result == 100) {
                follow_tv.setText(R.string.general_focus);
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(uid), MessageWrap.MessageWrapEnum.CANCEL_FOCUS));
            } else {
                Toast.makeText(context, context.getString(R.string.general_focus_cancel_failure), Toast.LENGTH_SHORT).show();
                follow_tv.setText(R.string.general_already_focus);
            }
        });
        // A fault restores the "followed" label and shows no toast.
        weiboBSDelUserFocus.setOnFaultHandler((service, result) -> {
            dialog.dismiss();
            follow_tv.setText(R.string.general_already_focus);

        });
        weiboBSDelUserFocus.asyncExecute();
    }

    //提示框
    public void dialog(String hintText) {
        // The loading dialog is built and shown only the first time. Later calls reuse it and only
        // update the hint text, and every call ends by showing it as non-cancelable.
        if (dialog == null) {
            dialog = new ZLoadingDialog(context);
            dialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(0xff4096f9)//颜色
                    .setHintText(hintText)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            dialog.setCanceledOnTouchOutside(false);
        }
        // A null hint keeps the text from the previous call.
        if (hintText != null) {
            dialog.setHintText(hintText);
        }
        // Back-press cancel is disabled, so the dialog closes only through the dismiss calls in
        // the request callbacks.
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    /**
     * Opens WebBrowserActivity with the JSON's url, passed through IntentObjectPool.
     */
    private void Openoutside(Context context, JSONObject json) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        // optString gives "" when the key is missing, so the browser is then started with an empty
        // url.
        String url = json.optString("url");
        IntentObjectPool.putStringExtra(intent, "url", url);
        context.startActivity(intent);
    }


}
