/*
 * Shows a full-screen, swipeable gallery of pictures or of image entries, chosen by the TYPE
 * extra, with a title, an index label and a description panel over the pages. onCreateMainView
 * binds the views, wires listeners and then reads the launching Intent, so setAdapter either
 * builds the pager from lists passed in or fetches pictures from a service and fills the pager in
 * its success handler. A single MultiTouchListener on the ViewPager feeds a GestureDetector for
 * taps and long presses and runs its own mode machine for drag, pinch zoom and an over-scroll past
 * the last page that reveals a hint view. Favorite state is kept in isFavored and drawn by
 * setFavorState, while isFaverClick blocks a second favorite request until the pending service
 * call answers. Toolbar buttons save the current image to Config.PATH_USER_SAVE_IMAGE, toggle the
 * favorite and open comment screens.
 */
package com.mivetia.bratania.view.Information;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.DataUtil;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.androidrecording.StorageUtils;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.app.NetEaseNewsPicture;
import com.mivetia.bratania.core.mode.neteasenews.Caption;
import com.mivetia.bratania.core.mode.neteasenews.GalleryCaptionDetailBS;
import com.mivetia.bratania.core.mode.neteasenews.NetEaseNewsAlbumBSGetById;
import com.mivetia.bratania.core.mode.neteasenews.UserFaverBSCheck;
import com.mivetia.bratania.core.mode.neteasenews.UserFavorBSAdd;
import com.mivetia.bratania.core.mode.neteasenews.UserfavorBSRemove;
import com.mivetia.bratania.core.mode.neteasenews.WeiboBSAddFavor;
import com.mivetia.bratania.core.mode.neteasenews.WeiboBSRemoveFavor;
import com.mivetia.bratania.core.mode.weibo.Image;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.core.util.NetworkMode;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.utils.UIHelper;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.widget.image.MatrixImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.puremvc.java.patterns.facade.Facade;

/**
 * Activity behind the album screen; showType, read once from the Intent, selects the data source
 * (pictureList or weiboImages), which bars are shown, the favorite service used and how single
 * taps behave.
 */
public class NetEaseNewsAlbumActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent key for the album id; initData reads it into both albumId and contentId, and
     * CAPTION_CONTENTID holds the same key.
     */
    public static final String PARAM_NEWS_ALBUM_ID = "id";

    /**
     * Intent key for a ready-made ArrayList of NetEaseNewsPicture; when present, setAdapter skips
     * the server fetch.
     */
    public static final String PARAM_NEWS_ALBUM_IMAGES = "news_album_images";

    /**
     * Intent key for the List of Image used only by TYPE_PAPER pages.
     */
    public static final String PARAM_WEIBO_IMAGES = "PARAM_WEIBO_IMAGES";

    /**
     * Intent key for the page to open at; defaults to 0 and is reset to 0 for TYPE_PAPER when it
     * is past the end of the list.
     */
    public static final String PARAM_NEWS_ALBUM_CURRENT_NO = "news_album_current_no";

    public static final String TYPE = "type";

    /**
     * Request code for the write-comment screen; onActivityResult consumes it without further
     * action.
     */
    private static final int REQUEST_CODE_WRITE_COMMENT = 1;

    /**
     * Request code used when TYPE_PAPER opens the comment list; onActivityResult consumes it
     * without further action.
     */
    private static final int REQUEST_CODE_COMMENT = 2;
    private ViewPager viewPager;

    private View customToolBar;

    private View news_summary;

    private TextView titleTextView;

    private TextView descTextView;

    private TextView idTextView;

    private RelativeLayout hideLayout;

    /**
     * True once the overlay bars were slid away by the double-tap listener's hideNav; a single tap
     * on the non-caption, non-feedback types closes the screen only while this is false.
     */
    private boolean hideNav = false;

    private ImageView backbtu;

    private ImageView caption_top_download;

    private ImageView caption_top_star;

    private ImageView caption_top_share;

    /**
     * Whether the current content is a favorite; seeded from the CAPTION_FAVORED extra and changed
     * by the check, add and remove callbacks.
     */
    private boolean isFavored = false;

    /**
     * Guard against overlapping favorite requests: favorListener clears it, and the service
     * callbacks or the dialog's no button set it back.
     */
    private boolean isFaverClick = true;

    /**
     * Last favorite-status request; kept in a field so its success handler can read getStatus on
     * the same object.
     */
    private UserFaverBSCheck check;

    private ViewPagerAdapter adapter;

    /**
     * Mode for checkFaver that only refreshes isFavored, as used on screen open.
     */
    private static final int FAVER_CHECK = 0;

    /**
     * Mode for checkFaver that acts on the answer, adding when not yet favored or asking to remove
     * when already favored.
     */
    private static final int FAVER_CELLT = 1;

    /**
     * Pictures for every type except TYPE_PAPER; may arrive null from the Intent and then be
     * created empty and filled by a server call.
     */
    private List<NetEaseNewsPicture> pictureList;

    private List<Image> weiboImages;

    /**
     * Type code passed to the favorite add, remove and check services; setAdapter sets "3" for
     * TYPE_CAPTION and "1" for TYPE_PAPER, so it must run before any check.
     */
    private String favorType = "1";

    private String albumId;

    private ViewGroup barBottom;

    private ViewGroup barTop;

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_CAPTION = 1;

    public static final int TYPE_FEEDBACK = 2;

    public static final int TYPE_NEWS_DETAIL = 3;

    public static final int TYPE_WEIBO = 4;

    public static final int TYPE_COMMENT = 5;

    public static final int TYPE_JS_ALBUM = 6;

    public static final int TYPE_JS_SINGLE_PICTURE = 7;

    public static final int TYPE_PAPER = 8;

    /**
     * Display mode from the TYPE extra, one of the TYPE_ constants; 0 (TYPE_DEFAULT) when the
     * extra is missing.
     */
    int showType = TYPE_DEFAULT;

    private ViewGroup commentCountLayout;

    private ImageView sofaView;

    private TextView txtCommentCount;

    private String contentId;

    public static final String COMMENT_COUNT = "commentCount";

    public static final String PARAM_TITLE = "PARAM_TITLE";

    /**
     * True while the gallery shows only the image with the overlay hidden; flipped by
     * showOnlyImageView and quitOnlyImageView.
     */
    private boolean isOnlyImageView;

    int currentNo;

    public static final String CAPTION_APP_NAME = "caption_app_name";

    public static final String CAPTION_CONTENT_NAME = "caption_content_name";

    public static final String CAPTION_FAVORED = "favor";

    public static final String CAPTION_CONTENTID = "id";

    private String defaultPaperTitle;

    int commentCount;

    /**
     * Container scrolled horizontally to reveal lastImageHintView beside the pager when the user
     * drags past the last page.
     */
    LinearLayout parent;

    TextView lastImageHintView;

    MultiTouchListener multiTouchListener;

    TextView imageCountView;

    /**
     * Measured width of the last-page hint, read lazily on the first touch because the view has no
     * measured size before layout; it is also the maximum scroll offset of parent.
     */
    int lastImageHintWidth;

    /**
     * Half of lastImageHintWidth; a release must travel further than this to snap the hint open or
     * closed. With a 120 px hint the bound is 60 px.
     */
    int scrollBound;

    /**
     * Touch handler for the pager: it passes each event to a GestureDetector for taps, then drives
     * the current page's MatrixImageView by mode. Returning true keeps the event from the
     * ViewPager; returning false lets the pager page normally.
     */
    public class MultiTouchListener implements View.OnTouchListener {

        public final int NONE = 0;

        private final int DRAG = 1;

        private final int ZOOM = 2;

        private final int OVER_SCROLL = 3;

        private final int OVER_SCROLLED = 4;

        private final int DESCROLL = 5;

        /**
         * Gesture state: DRAG or ZOOM while handling the image, OVER_SCROLL while pulling the hint
         * open, OVER_SCROLLED while it stays open, and DESCROLL while pushing it closed. The
         * lastImageHintView click resets it to NONE from outside.
         */
        private int mode = NONE;

        private float mStartX = 0;

        /**
         * Screen-based X at ACTION_DOWN; over-scroll distances use raw coordinates since parent
         * itself moves under the finger while scrolling.
         */
        private float mStartRawX = 0;

        private GestureDetector detector;

        MatrixImageView imgView;

        /**
         * Signed horizontal movement; a positive result means the finger moved left, for example
         * start 300 and now 250 gives 50.
         */
        private float calculate(float x1, float x2) {

            return x1 - x2;
        }

        public MultiTouchListener() {

            // Long press saves the current picture only in TYPE_CAPTION; single tap up is not
            // consumed so the tap can still be confirmed later.
            detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);

                    if (showType == TYPE_CAPTION) {
                        String url = pictureList.get(viewPager.getCurrentItem()).getUrl();
                        saveImage(url);
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return false;
                }

            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // No adapter exists until pictures are available, for instance while the caption fetch
            // is pending or after a data error, so touches go straight to the pager.
            if (adapter == null) {
                return false;
            }
            int pos = viewPager.getCurrentItem();
            imgView = adapter.getImageView(pos);
            // Measured only while the stored width is 0, so a hint still unmeasured here is
            // measured again on the next touch.
            if (lastImageHintWidth == 0) {
                lastImageHintWidth = lastImageHintView.getMeasuredWidth();
                scrollBound = lastImageHintWidth / 2;
                LogUtil.debug(" lastImageHintWidth  = " + lastImageHintWidth);
            }

            // A page not instantiated or with no drawable yet cannot be dragged or zoomed, so the
            // ViewPager handles the event.
            if (imgView == null || imgView.getDrawable() == null) {

                return false;
            }

            // The double-tap listener is set again on every touch so its callbacks act on the
            // imgView resolved for this event.
            detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                // Hides the overlay once; the feedback type only hides the top bar, other types
                // slide hideLayout down by offestHeight in 150 ms and hide the three views when
                // the slide ends.
                private void showOnlyImageView(int offestHeight) {
                    if (isOnlyImageView) {
                        return;
                    }
                    isOnlyImageView = true;
                    if (showType == TYPE_FEEDBACK) {
                        barTop.setVisibility(View.INVISIBLE);
                    } else {
                        TranslateAnimation translate = new TranslateAnimation(
                                0, 0, 0, offestHeight);
                        translate.setDuration(150);
                        translate
                                .setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(
                                            Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(
                                            Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(
                                            Animation animation) {
                                        hideLayout.setVisibility(View.INVISIBLE);
                                        barTop.setVisibility(View.INVISIBLE);
                                        barBottom.setVisibility(View.INVISIBLE);
                                        hideNav();
                                    }

                                });
                        hideLayout.startAnimation(translate);
                    }
                }

                // Reverses showOnlyImageView; the views are made visible when the slide starts so
                // they are seen moving back up from offestHeight to 0.
                public void quitOnlyImageView(int offestHeight) {
                    if (!isOnlyImageView) {
                        return;
                    }
                    isOnlyImageView = false;
                    if (showType == TYPE_FEEDBACK) {
                        barTop.setVisibility(View.VISIBLE);
                    } else {
                        TranslateAnimation translate = new TranslateAnimation(
                                0, 0, offestHeight, 0);
                        translate.setDuration(150);
                        translate
                                .setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(
                                            Animation animation) {
                                        hideLayout.setVisibility(View.VISIBLE);
                                        barTop.setVisibility(View.VISIBLE);
                                        barBottom.setVisibility(View.VISIBLE);
                                        showNav();

                                    }

                                    @Override
                                    public void onAnimationRepeat(
                                            Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(
                                            Animation animation) {

                                    }

                                });
                        hideLayout.startAnimation(translate);
                    }

                }

                private void showNav() {
                    hideNav = false;
                }

                private void hideNav() {
                    hideNav = true;

                    // Removes the finished slide from hideLayout now that the view itself is
                    // invisible.
                    hideLayout.clearAnimation();
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A page whose image failed to load takes the single tap as a retry:
                    // TYPE_PAPER with a connection sets its Image again, any other case shows the
                    // network error toast.
                    MatrixImageView matrixImageView = adapter
                            .getImageView(viewPager.getCurrentItem());

                    if (matrixImageView != null && matrixImageView.isImgDownFail()) {
                        if (NetworkMode.isConnected(context)
                                && showType == TYPE_PAPER) {

                            matrixImageView.setImageCode(weiboImages.get(
                                    viewPager.getCurrentItem()));
                        } else {
                            showToastMessage(R.string.occur_network_error, true);
                        }

                        return true;
                    }

                    // TYPE_CAPTION and TYPE_FEEDBACK always toggle the overlay; the other types
                    // close the screen unless hideNav is already true, in which case the overlay
                    // is toggled.
                    if (showType != TYPE_CAPTION && hideNav == false
                            && showType != TYPE_FEEDBACK) {
                        finish();
                    } else {
                        if (isOnlyImageView) {
                            quitOnlyImageView(hideLayout.getMeasuredHeight());
                        } else {
                            showOnlyImageView(hideLayout.getMeasuredHeight());
                        }
                    }

                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    // Zooms the current page's image in from its fitted size, and back to that
                    // size when it is zoomed, by double tap or by pinch.
                    if (!imgView.isZoomed()) {
                        imgView.zoom_Big(true);
                        imgView.setView();

                    } else {
                        imgView.zoom_Big(false);
                        imgView.setView();
                    }
                    LogUtil.debug("------------onDoubleTap");
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    LogUtil.debug("------------onDoubleTapEvent");
                    return false;
                }

            });
            // Every event reaches the detector before the mode switch, so taps and long presses
            // work in any mode.
            detector.onTouchEvent(event);

            // A page showing a load error gets no drag or zoom; its taps were already handled by
            // the detector above.
            if (imgView.isImgDownFail()) {
                return false;
            }

            // Masking strips the pointer index, so a second finger arrives as ACTION_POINTER_DOWN
            // rather than a bare action value.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    mStartX = event.getX();
                    mStartRawX = event.getRawX();
                    imgView.init(event);
                    // A new touch while the hint is open begins closing it instead of dragging the
                    // image.
                    if (mode == OVER_SCROLLED) {
                        mode = DESCROLL;
                    } else {
                        mode = DRAG;
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // While the hint is being opened, is open or is closing, a second finger does
                    // not start a zoom.
                    if (mode == DESCROLL || mode == OVER_SCROLL
                            || mode == OVER_SCROLLED) {
                        return true;
                    }
                    // Records the starting distance between the two fingers that later zoom steps
                    // scale against.
                    imgView.getOldDist(event);
                    mode = ZOOM;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Snaps the hint fully open or shut on release. With a 120 px hint, start 500
                    // and release 420 moves 80 px, above the 60 px bound, so parent scrolls to 120
                    // and stays OVER_SCROLLED; a release at 460 moves 40 px and snaps back to 0.
                    if (mode == OVER_SCROLL) {
                        if (mStartRawX - event.getRawX() > scrollBound) {
                            parent.scrollTo(lastImageHintWidth, 0);
                            mode = OVER_SCROLLED;
                        } else {
                            parent.scrollTo(0, 0);
                            mode = NONE;
                        }

                    } else if (mode == DESCROLL) {
                        // Closing needs a rightward move above scrollBound; with start 100 and
                        // release 180 the 80 px move closes the hint, while a 30 px move leaves it
                        // open at lastImageHintWidth.
                        if (event.getRawX() - mStartRawX > scrollBound) {
                            parent.scrollTo(0, 0);
                            mode = NONE;
                        } else {
                            parent.scrollTo(lastImageHintWidth, 0);
                            mode = OVER_SCROLLED;
                        }
                    } else if (mode == OVER_SCROLLED || mode == NONE) {

                    } else {
                        // Ends a drag or zoom so the image view can settle its final matrix before
                        // mode returns to NONE.
                        imgView.up(mode);
                        imgView.setView();
                        mode = NONE;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) {
                        float dis = calculate(mStartX, event.getX());
                        // Leftward movement while getNext reports true either starts the
                        // over-scroll on the last page or, on earlier pages, returns false so the
                        // ViewPager turns the page; rightward movement with getBack true also goes
                        // to the pager.
                        if (imgView.getNext()
                                && dis > 0
                                && viewPager.getCurrentItem() >= adapter
                                .getCount() - 1) {
                            // swiping left past the last image starts the over scroll
                            mode = OVER_SCROLL;
                            return true;
                        } else if (imgView.getNext() && dis > 0) {

                            return false;
                        } else if (imgView.getBack() && dis < 0) {

                            return false;
                        }

                        // Movement not handed to the pager pans the image and is consumed.
                        imgView.drag(event);
                        imgView.setView();
                        return true;
                    } else if (mode == ZOOM) {
                        imgView.zoom(event);
                        imgView.setView();
                        return true;
                    } else if (mode == OVER_SCROLL) {

                        // Follows the finger while pulling, capped at the hint width; with a 120
                        // px hint, start 500 and now 300 gives 200, clamped to 120, and rightward
                        // moves past the start are ignored.
                        int scrolledByUser = (int) (mStartRawX - event
                                .getRawX());
                        if (scrolledByUser > 0) {
                            if (scrolledByUser > lastImageHintWidth) {
                                scrolledByUser = lastImageHintWidth;

                            }
                            parent.scrollTo(scrolledByUser, 0);
                        }
                        return true;
                    } else if (mode == DESCROLL) {
                        // Closing mirrors opening: a 50 px rightward move with a 120 px hint
                        // scrolls parent to 70, never below 0 because of the cap.
                        int scrolledByUser = (int) (event.getRawX() - mStartRawX);
                        if (scrolledByUser > 0) {
                            if (scrolledByUser > lastImageHintWidth) {
                                scrolledByUser = lastImageHintWidth;

                            }
                            parent.scrollTo(lastImageHintWidth - scrolledByUser,
                                    0);
                        }
                        return true;
                    } else {
                        return false;
                    }

                case MotionEvent.ACTION_CANCEL:
                    break;
            }

            return false;
        }
    }

    /**
     * Order matters: views are bound first, listeners attached to them second, and initData last
     * because it fills those views and builds the pager.
     */
    @Override
    protected void onCreateMainView() {

        setMainView(R.layout.activity_net_ease_news_album);
        StatusBarCompat.setStatusBarColor(this,
                getResources().getColor(R.color.black), true);
        initComponent();
        initEvent();
        initData();
    }

    public void initComponent() {
        hideLayout = (RelativeLayout) findViewById(R.id.hideLayout);
        parent = (LinearLayout) findViewById(R.id.albumParent);
        lastImageHintView = (TextView) findViewById(R.id.lastPage);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleTextView = (TextView) findViewById(R.id.net_ease_news_album_viewpager_item_title);
        idTextView = (TextView) findViewById(R.id.net_ease_news_album_viewpager_item_id);
        descTextView = (TextView) findViewById(R.id.net_ease_news_album_viewpager_item_desc);

        customToolBar = findViewById(R.id.customToolBar);
        news_summary = findViewById(R.id.news_summary);
        backbtu = (ImageView) findViewById(R.id.backbtu);
        caption_top_download = (ImageView) findViewById(R.id.downloadBtn);
        caption_top_star = (ImageView) findViewById(R.id.favor);
        caption_top_share = (ImageView) findViewById(R.id.share);
        txtCommentCount = (TextView) findViewById(R.id.txtCommentCount);
        commentCountLayout = (ViewGroup) findViewById(R.id.commentCountArea);
        sofaView = (ImageView) findViewById(R.id.sofa);
        barTop = (ViewGroup) findViewById(R.id.caption_nav_layout);
        barBottom = (ViewGroup) findViewById(R.id.caption_toolbar_layout);
        // The base toolbar is hidden; this screen uses its own top and bottom bars.
        hideToolBar(false);
        LogUtil.info("当前页面_NetEaseNewsDetailActivity");
    }

    private void initEvent() {

        // Kept in a field so the hint click below can reset its mode.
        multiTouchListener = new MultiTouchListener();

        viewPager.setOnTouchListener(multiTouchListener);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps the header in step with the selected page: the feedback type updates its count
            // label, TYPE_PAPER uses the weiboImages size, and every other type reads pictureList.
            @Override
            public void onPageSelected(int position) {

                if (showType == TYPE_FEEDBACK) {
                    if (imageCountView != null) {
                        imageCountView
                                .setText(getString(R.string.image_count,
                                        position + 1, pictureList.size()));
                    }
                } else if (showType == TYPE_PAPER) {
                    // 设置标题
                    setImageData(position);

                } else {
                    setImageData(position, pictureList);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });

        backbtu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        caption_top_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Saving needs external storage, so the user is told instead of attempting a write
                // that would fail.
                if (!StorageUtils.checkExternalStorageAvailable()) {
                    showToastMessage(getString(R.string.no_sd_no_save));
                    return;
                }
                saveImg();
            }

        });

        caption_top_star.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                favorListener();
            }
        });

        caption_top_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareImg();

            }
        });

        commentCountLayout.setOnClickListener(this);
        sofaView.setOnClickListener(this);

        lastImageHintView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing the hint by tap also resets the gesture mode, so the next touch is not
                // treated as DESCROLL.
                parent.scrollTo(0, 0);
                if (multiTouchListener != null) {
                    multiTouchListener.mode
                            = multiTouchListener.NONE;
                }
            }
        });

    }

    /**
     * Confirm button of the remove-favorite dialog: TYPE_WEIBO goes through weiboCollectEvent,
     * which removes since isFavored is true; other types call the remove service and clear
     * isFaverClick only when it answers.
     */
    private DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (showType == TYPE_WEIBO) {
                weiboCollectEvent(contentId);
                return;
            }
            UserfavorBSRemove userfavorBSRemove = new UserfavorBSRemove(
                    context, favorType, contentId, "");
            userfavorBSRemove.asyncExecute();
            userfavorBSRemove
                    .setOnSuccessHandler(new Service.OnSuccessHandler() {

                        @Override
                        public void onSuccess(Service service, Object data) {
                            // Status 100 is the only case that clears isFavored and posts the
                            // caption_favor notification; -100 shows the failure toast, and any
                            // other status changes nothing but the click guard.
                            int status = userfavorBSRemove.getStatus();
                            switch (status) {
                                case -100:
                                    showToastMessage(R.string.remove_favorite_fault_tips);
                                    break;
                                case 100:
                                    showToastMessage(R.string.remove_favorite_success_tips);
                                    isFavored = false;
                                    setFavorState();
                                    Facade.getInstance().sendNotification(
                                            "com.mivetia.bratania.notification.caption_favor");
                                    break;

                            }
                            isFaverClick = true;
                        }

                    });

            userfavorBSRemove.setOnFaultHandler(new Service.OnFaultHandler() {

                @Override
                public void onFault(Service service, Exception exception) {
                    showToastMessage(R.string.occur_server_data_error);
                    isFaverClick = true;
                }
            });

        }
    };

    /**
     * Cancelling the dialog only frees the click guard, leaving the favorite state as it was.
     */
    private DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            isFaverClick = true;
        }

    };

    /**
     * Builds the pager for the current showType. TYPE_PAPER pages from weiboImages; otherwise a
     * non-null pictureList is shown directly, while a null one is replaced by an empty list filled
     * from the server for TYPE_JS_ALBUM or TYPE_CAPTION, and any other type gets a data error
     * toast and no adapter.
     */
    void setAdapter() {
        if (showType == TYPE_CAPTION) {
            favorType = "3";
        }
        if (showType == TYPE_PAPER) {
            favorType = "1";
            if (weiboImages == null) {
                showToastMessage(R.string.no_data, true);
                return;
            }
            adapter = new ViewPagerAdapter();
            viewPager.setAdapter(adapter);
            // Clamps an out-of-range start page; with 3 images and a requested page 5 the gallery
            // opens at page 0.
            if (currentNo >= weiboImages.size()) {
                currentNo = 0;
            }
            Image image = weiboImages.get(currentNo);
            viewPager.setCurrentItem(currentNo);
            // Toolbar actions are enabled only when the starting image has already finished
            // loading.
            if (image != null && image.isLoadComplete()) {
                setBtnClickable(true);
            } else {
                setBtnClickable(false);
            }

            setImageData(currentNo);

            return;
        }

        if (pictureList == null) {
            if (showType == TYPE_JS_ALBUM) {

                // The adapter is set on the empty list now; getNewsAblumFromServer adds pictures
                // to this same list and notifies the adapter.
                pictureList = new ArrayList<NetEaseNewsPicture>();
                adapter = new ViewPagerAdapter();
                viewPager.setAdapter(adapter);
                if (NetworkMode.isConnected(context)) {
                    getNewsAblumFromServer();
                } else {
                    setBtnClickable(false);
                    showToastMessage(R.string.occur_network_error, true);
                }

            } else if (showType == TYPE_CAPTION) {
                // No adapter yet for captions; getNewsCaptionFromServer creates one once the
                // pictures arrive.
                pictureList = new ArrayList<NetEaseNewsPicture>();
                setBtnClickable(false);
                getNewsCaptionFromServer();
                toolBar.hideBackButton();
            } else {
                showToastMessage("数据错误");
                return;
            }

        } else {
            adapter = new ViewPagerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentNo);
            setImageData(currentNo, pictureList);
            setBtnClickable(true);

        }
    }

    /**
     * Adjusts the bars for showType; it relies on setAdapter having run, since the feedback type
     * reads pictureList.size() and the favorite check uses the favorType chosen there.
     */
    void setCompVisiable() {

        if (showType == TYPE_FEEDBACK) {
            hideLayout.setVisibility(View.GONE);
            barBottom.setVisibility(View.GONE);
            // Feedback screens replace the download button with a centered count label, for
            // example "1" of 4 for currentNo 0 and four pictures.
            barTop.removeView(caption_top_download);

            imageCountView = new TextView(context);
            imageCountView.setTextColor(getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            imageCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(
                            R.dimen.text_size_middle));
            imageCountView.setText(getString(R.string.image_count,
                    currentNo + 1, pictureList.size()));

            barTop.addView(imageCountView, params);
        } else if (showType == TYPE_COMMENT) {
            barBottom.removeAllViewsInLayout();
        } else {
            if (showType == TYPE_CAPTION) {
                favorCheck();

            } else if (showType == TYPE_JS_ALBUM
                    || showType == TYPE_JS_SINGLE_PICTURE) {
                favorCheck();
            }

        }
        // Draws the star from isFavored as read from the Intent; an asynchronous check may redraw
        // it later.
        setFavorState();
    }

    /**
     * Reads all extras before building anything, because setAdapter and setCompVisiable branch on
     * showType, the lists and currentNo.
     */
    private void initData() {

        isOnlyImageView = false;

        albumId = IntentObjectPool.getStringExtra(getIntent(), PARAM_NEWS_ALBUM_ID);
        isFavored = IntentObjectPool.getBooleanExtra(getIntent(), CAPTION_FAVORED, false);

        @SuppressWarnings("unchecked")
        ArrayList<NetEaseNewsPicture> mList = (ArrayList<NetEaseNewsPicture>) IntentObjectPool.getObjectExtra(getIntent(),
                PARAM_NEWS_ALBUM_IMAGES, null);
        pictureList = mList;

        @SuppressWarnings("unchecked")
        List<Image> wList = (List<Image>) IntentObjectPool.getObjectExtra(getIntent(),
                PARAM_WEIBO_IMAGES, null);
        weiboImages = wList;

        commentCount = IntentObjectPool.getIntExtra(getIntent(), COMMENT_COUNT, 0);
        showType = IntentObjectPool.getIntExtra(getIntent(), TYPE, 0);
        // contentId comes from the same extra as albumId, so favorites, comments and captions are
        // keyed by the album id.
        contentId = IntentObjectPool.getStringExtra(getIntent(), PARAM_NEWS_ALBUM_ID);
        defaultPaperTitle = IntentObjectPool.getStringExtra(getIntent(), PARAM_TITLE);
        currentNo = IntentObjectPool.getIntExtra(getIntent(),
                PARAM_NEWS_ALBUM_CURRENT_NO, 0);
        LogUtil.info("走第几个" + defaultPaperTitle);
        setCommentState(commentCount);

        setAdapter();
        setCompVisiable();
    }

    /**
     * Guests are not checked, so the star keeps the state passed in the Intent.
     */
    private void favorCheck() {
        if (NMApplicationContext.getInstance().hasCurrentUser()) {
            checkFaver(FAVER_CHECK);
        }
    }

    private void getNewsAblumFromServer() {
        showLoadingNewDataProgresssDialog();
        NetEaseNewsAlbumBSGetById newsAlbumBS = new NetEaseNewsAlbumBSGetById(
                context);
        newsAlbumBS.setAlbumId(albumId);
        newsAlbumBS.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object data) {
                hideProgressDialog();
                // Only status 100 with a non-empty list fills the pager; a null result, another
                // status or an empty list leaves the buttons disabled and shows a toast.
                if (data != null) {

                    NetEaseNewsAlbumBSGetById.ServiceResult result = (NetEaseNewsAlbumBSGetById.ServiceResult) data;
                    if (result.getStatus() != 100) {
                        setBtnClickable(false);
                        showToastMessage(result.getStatusMessage());
                        return;
                    }
                    List<NetEaseNewsPicture> mList = result.getPictureList();

                    if (!mList.isEmpty()) {
                        // Pictures are appended to the list the adapter already reads;
                        // getItemPosition returning POSITION_NONE makes the pager rebuild its
                        // pages on the notify.
                        pictureList.addAll(mList);
                        adapter.notifyDataSetChanged();
                        setImageData(0, pictureList);

                        setBtnClickable(true);
                    } else {
                        setBtnClickable(false);
                        showToastMessage(R.string.adding_data_error);
                    }

                } else {
                    setBtnClickable(false);
                    showToastMessage(R.string.adding_data_error);
                }
            }
        });

        newsAlbumBS.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception exception) {
                hideProgressDialog();
                setBtnClickable(false);
                showToastMessage(R.string.adding_data_error);
                LogUtil.error("getNewsAblumFromServer error=", exception);
            }
        });

        newsAlbumBS.asyncExecute();

    }

    private void getNewsCaptionFromServer() {
        showLoadingNewDataProgresssDialog();
        GalleryCaptionDetailBS captionDetailBS = new GalleryCaptionDetailBS(
                context, contentId);
        captionDetailBS.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                hideProgressDialog();
                // A null caption leaves the screen empty with the buttons still disabled from
                // setAdapter.
                if (data != null) {
                    Caption caption = (Caption) data;
                    ArrayList<NetEaseNewsPicture> mList = caption.getImages();
                    if (!mList.isEmpty()) {
                        pictureList.addAll(mList);
                        // A new adapter is needed here because setAdapter creates none for
                        // TYPE_CAPTION.
                        adapter = new ViewPagerAdapter();
                        viewPager.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        setImageData(0, pictureList);
                        setBtnClickable(true);
                    } else {
                        setBtnClickable(false);
                        showToastMessage(R.string.adding_data_error);
                    }
                }
            }
        });

        captionDetailBS.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                hideProgressDialog();
                showToastMessage(R.string.adding_data_error);
                LogUtil.error("getNewsAblumFromServer error=", exception);
            }
        });

        captionDetailBS.asyncExecute();
    }

    /**
     * Pages are MatrixImageView instances cached by position while attached, so getImageView
     * returns null for any page the pager has not created or has already destroyed.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private HashMap<Integer, MatrixImageView> map;

        public ViewPagerAdapter() {
            map = new HashMap<Integer, MatrixImageView>();
        }

        @Override
        public int getCount() {
            if (showType == TYPE_PAPER) {
                return weiboImages.size();
            }
            return pictureList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            MatrixImageView imageView = null;
            // Reuses a cached view for this position so its loaded image and zoom state are kept.
            if (map.containsKey(position)) {

                imageView = map.get(position);
            } else {
                imageView = new MatrixImageView(context);

                // TYPE_PAPER pages load from the Image entry; other types load the picture URL.
                if (showType == TYPE_PAPER) {
                    Image data = weiboImages.get(position);
                    imageView.setImageCode(data);

                } else {
                    NetEaseNewsPicture data = pictureList.get(position);
                    imageView.setImageUrl(data.getUrl());

                }
                map.put(position, imageView);
            }

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
            // Dropping the cache entry makes a later instantiateItem build a fresh view for this
            // position.
            map.remove(position);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        public MatrixImageView getImageView(int pos) {

            return map.get(pos);
        }

        /**
         * Marks every page as changed so notifyDataSetChanged destroys and recreates them from the
         * current list.
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }

    }

    /**
     * Header for list-backed pages: title from PARAM_TITLE, index label such as position 2 of 10
     * shown as "3", the divider string and "10", and the picture's description in a scrollable
     * text view.
     */
    private void setImageData(int pos, List<NetEaseNewsPicture> list) {

        NetEaseNewsPicture data = list.get(pos);
        LogUtil.info("走第一个" + defaultPaperTitle);
        titleTextView.setText(defaultPaperTitle);
        idTextView.setText((pos + 1) + getResources().getString(R.string.divider)
                + list.size());
        descTextView.setText(data.getDesc());
        descTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Header for TYPE_PAPER pages, which carry no description, so the text is cleared and the
     * count comes from weiboImages.
     */
    private void setImageData(int pos) {
        LogUtil.info("走第二个" + defaultPaperTitle);
        titleTextView.setText(defaultPaperTitle);
        idTextView.setText((pos + 1) + getResources().getString(R.string.divider)
                + weiboImages.size());

        descTextView.setText("");
        descTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Clickable state only; the buttons stay visible while the album data is unavailable.
     */
    private void setBtnClickable(boolean clickable) {
        caption_top_download.setClickable(clickable);
        caption_top_star.setClickable(clickable);
        caption_top_share.setClickable(clickable);
    }

    private void saveImg() {

        int pos = viewPager.getCurrentItem();

        MatrixImageView imageView = adapter.getImageView(pos);
        if (imageView == null) {
            return;
        }

        // A visible progress bar means the image is still loading; a hidden progress bar with the
        // error text shown means loading failed. Either case stops the save with a toast.
        if (imageView.getPbVisibility() == View.VISIBLE) {
            showToastMessage(R.string.image_loading);
            return;
        }

        if (imageView.getPbVisibility() == View.GONE
                && imageView.getErrorTvVisibility() == View.VISIBLE) {
            showToastMessage(R.string.add_image_error_no_do);
            return;
        }

        if (showType == TYPE_PAPER) {

            saveImageOnLine(weiboImages.get(pos).getLocalPath());
        } else {
            NetEaseNewsPicture picture = pictureList.get(pos);
            saveImage(picture.getUrl());
        }

    }

    /**
     * Copies the cached file for url into the save folder as the URL's hashCode plus ".jpg", so
     * saving the same URL again targets the same file and the name may begin with a minus sign.
     */
    private void saveImage(String url) {
        if (url == null) {
            return;
        }

        try {
            File dir = new File(Config.PATH_USER_SAVE_IMAGE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(Config.PATH_USER_SAVE_IMAGE + "/"
                    + url.hashCode() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }

            File cacheFromServer = ImageLoaderFactory
                    .getDiscCacheImageFile(url);

            // When the image loader has a disc-cached copy it is copied as is and the media
            // scanner is asked to index it; otherwise the url goes to saveImageOnLine only while
            // connected.
            if (cacheFromServer != null) {
                FileUtils.copyFile(cacheFromServer, file);
                UIHelper.reqSysScanPhotos(file.getAbsolutePath(), context);
                showToastMessage(R.string.save_image_success);
            } else {
                LogUtil.debug("getdata from Server");

                if (NetworkMode.isConnected(context)) {
                    saveImageOnLine(url);
                } else {
                    showToastMessage(R.string.occur_network_error, true);
                }
            }
        } catch (Exception e) {

            showExceptionMessage(e);
        }

    }

    /**
     * Decodes the file at localPath and re-encodes it as JPEG at quality 80 into the save folder,
     * named by the path's hashCode.
     */
    private void saveImageOnLine(String localPath) {

        Bitmap bitmap = BitmapFactory.decodeFile(localPath);

        FileOutputStream fos = null;
        try {

            File dir = new File(Config.PATH_USER_SAVE_IMAGE);
            File file = new File(Config.PATH_USER_SAVE_IMAGE + "/"
                    + localPath.hashCode() + ".jpg");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // The success toast and media scan happen only when the decode produced a bitmap.
            if (null != bitmap) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                UIHelper.reqSysScanPhotos(file.getAbsolutePath(),
                        context);
                showToastMessage(R.string.save_image_success);
            }

        } catch (IOException e) {
            LogUtil.error("Save newsImage failed ", e);
            showToastMessage(R.string.save_fault);
        } finally {
            // The stream is closed in finally so a failed write does not leave the file handle
            // open.
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void shareImg() {

        int pos = viewPager.getCurrentItem();

        MatrixImageView imageView = adapter.getImageView(pos);
        adapter.getImageView(pos);

        if (imageView == null) {
            return;
        }
        // Same loading and error checks as saveImg before the current picture is looked up.
        if (imageView.getPbVisibility() == View.VISIBLE) {
            showToastMessage(R.string.image_loading);
            return;
        }

        if (imageView.getPbVisibility() == View.GONE
                && imageView.getErrorTvVisibility() == View.VISIBLE) {
            showToastMessage(R.string.add_image_error_no_do);
            return;
        }

        if (showType != TYPE_PAPER) {
            NetEaseNewsPicture picture = pictureList.get(pos);
        }

    }

    /**
     * Entry point for the star button: with the guard free, a favorite asks for confirmation and a
     * non-favorite is added; while a request is pending, only the processing toast is shown.
     */
    private void favorListener() {
        if (isFaverClick) {
            isFaverClick = false;
            if (isFavored) {
                showAlertDialog(R.string.remove_favorite_tips, yesListener,
                        noListener);
            } else {
                collectionFaver();
            }
        } else {
            showToastMessage(R.string.processing_tips);
        }
    }

    /**
     * Adds or removes the TYPE_WEIBO entry by weiboid depending on isFavored; every callback hides
     * the tip, frees the click guard and re-enables the star.
     */
    private void weiboCollectEvent(final String weiboid) {
        if (isFavored == false) {// 添加收藏
            // The star stays disabled until the add request answers.
            caption_top_star.setEnabled(false);

            showToastMessage(R.string.being_favorites_tips);

            // weiboid goes to the add service as a number through DataUtil.parseInt, but to the
            // remove service as the string.
            WeiboBSAddFavor addFavor = new WeiboBSAddFavor(context,
                    DataUtil.parseInt(weiboid));
            addFavor.setOnFaultHandler(new Service.OnFaultHandler() {

                @Override
                public void onFault(Service service, Exception exception) {
                    hideTipMessage();

                    isFaverClick = true;
                    caption_top_star.setEnabled(true);

                    showExceptionMessage(exception);
                    LogUtil.error("add collect error", exception);

                }
            });

            addFavor.setOnSuccessHandler(new Service.OnSuccessHandler() {

                @Override
                public void onSuccess(Service service, Object data) {

                    hideTipMessage();
                    isFaverClick = true;
                    caption_top_star.setEnabled(true);

                    // Status 100 marks the entry favored and broadcasts weiboid; 201 shows
                    // has_been_collected and also marks it favored, without a broadcast.
                    int s = (Integer) data;

                    switch (s) {
                        case 100: {
                            showToastMessage(R.string.favorites_success_tips);
                            isFavored = true;
                            setFavorState();
                            Facade.getInstance().sendNotification(
                                    "com.mivetia.bratania.notification.addWeiBoToCollect", weiboid);
                            break;
                        }

                        case 201: {
                            showToastMessage(R.string.has_been_collected);
                            isFavored = true;
                            setFavorState();
                            break;
                        }
                    }

                }
            });
            addFavor.asyncExecute();
        } else {// 取消收藏
            showToastMessage(R.string.unsubscribing_collection);

            WeiboBSRemoveFavor removeFavor = new WeiboBSRemoveFavor(context,
                    weiboid);
            removeFavor.setOnSuccessHandler(new Service.OnSuccessHandler() {

                @Override
                public void onSuccess(Service service, Object data) {
                    hideTipMessage();

                    isFaverClick = true;
                    caption_top_star.setEnabled(true);

                    // Status 100 clears the favorite and broadcasts weiboid; 201 shows
                    // not_collection_tips and also clears it, without a broadcast.
                    int s = (Integer) data;
                    switch (s) {

                        case 100: {

                            showToastMessage(R.string.remove_favorite_success_tips);
                            isFavored = false;
                            setFavorState();
                            Facade.getInstance().sendNotification(
                                    "com.mivetia.bratania.notification.delWeiBoToCollect", weiboid);
                            break;
                        }

                        case 201: {

                            showToastMessage(R.string.not_collection_tips);

                            isFavored = false;
                            setFavorState();
                        }

                    }

                }
            });

            removeFavor.setOnFaultHandler(new Service.OnFaultHandler() {

                @Override
                public void onFault(Service service, Exception exception) {
                    hideTipMessage();

                    isFaverClick = true;
                    caption_top_star.setEnabled(true);

                    showExceptionMessage(exception);
                    LogUtil.error("delete weibo favor error", exception);

                }
            });
            removeFavor.asyncExecute();

        }

    }

    /**
     * Only visual; callers change isFavored first and then call this to redraw the star.
     */
    void setFavorState() {
        if (isFavored) {
            caption_top_star
                    .setImageResource(R.drawable.tool_bar_favor_button_news_like);
        } else {

            caption_top_star
                    .setImageResource(R.drawable.tool_bar_favor_button_white);
        }
    }

    /**
     * Adds a favorite, delegating to weiboCollectEvent for TYPE_WEIBO; other types post contentId
     * with favorType and accept only status 100 as success.
     */
    private void collectionFaver() {

        showTipMessage(getString(R.string.being_favorites_tips),
                FAVER_CELLT);

        LogUtil.debug(" collectionFaver = " + showType);

        if (showType == TYPE_WEIBO) {
            weiboCollectEvent(contentId);
        } else {

            UserFavorBSAdd userFavorBSAdd = new UserFavorBSAdd(context,
                    contentId, "", favorType);
            userFavorBSAdd.setOnSuccessHandler(new Service.OnSuccessHandler() {

                @Override
                public void onSuccess(Service service, Object data) {
                    int status = userFavorBSAdd.getStatus();
                    // Any status other than 100 counts as a failure and leaves isFavored
                    // unchanged.
                    switch (status) {
                        case 100:
                            showToastMessage(R.string.favorites_success_tips);
                            isFavored = true;
                            setFavorState();

                            Facade.getInstance().sendNotification(
                                    "com.mivetia.bratania.notification.caption_favor");
                            break;
                        default:
                            showToastMessage(R.string.favorites_fault_tips);
                            break;

                    }

                    hideTipMessage();
                    isFaverClick = true;
                }
            });
            userFavorBSAdd.setOnFaultHandler(new Service.OnFaultHandler() {

                @Override
                public void onFault(Service service, Exception exception) {
                    showToastMessage(R.string.favorites_fault_tips);
                    hideTipMessage();
                    isFaverClick = true;
                }
            });
            userFavorBSAdd.asyncExecute();

        }

    }

    /**
     * Asks the server whether contentId is a favorite and applies the answer according to mode,
     * redrawing the star afterwards.
     */
    private void checkFaver(final int mode) {
        check = new UserFaverBSCheck(context, favorType, contentId, "");
        check.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object data) {
                // A -100 status ends the check early, freeing the click guard and leaving the star
                // untouched.
                if (check.getStatus() == -100) {
                    isFaverClick = true;
                    return;
                }
                // The answer is parsed from data's text; an empty text keeps -1, which matches no
                // case and leaves isFavored unchanged.
                int faverStatus = -1;
                if (!StringUtil.isNullOrEmpty(data.toString())) {
                    faverStatus = Integer.valueOf(data.toString());
                }

                switch (faverStatus) {
                    // 0 means not favored: FAVER_CELLT goes on to add it, FAVER_CHECK records
                    // false. 1 means favored: FAVER_CHECK records true, FAVER_CELLT asks whether
                    // to remove it.
                    case 0:

                        if (mode == FAVER_CELLT) {
                            collectionFaver();
                        } else {
                            isFavored = false;
                        }
                        break;
                    case 1:
                        if (mode == FAVER_CHECK) {

                            isFavored = true;
                        } else {
                            showAlertDialog(R.string.remove_favorite_tips,
                                    yesListener, noListener);
                        }
                        break;

                }
                setFavorState();

            }
        });

        check.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception exception) {

                LogUtil.error("check favor error", exception);
                showExceptionMessage(exception);
                isFaverClick = true;
            }
        });
        check.asyncExecute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The two comment request codes are consumed here without action; any other code,
        // including the 0 used for the write-comment screen, goes to the base class.
        switch (requestCode) {

            case REQUEST_CODE_WRITE_COMMENT: {
            }
            break;

            case REQUEST_CODE_COMMENT: {
            }
            break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The count area opens the comment list, and the sofa icon, shown instead when there are
        // no comments, opens the comment writer.
        if (id == R.id.commentCountArea) {
            gotoCommentList();
        } else if (id == R.id.sofa) {
            gotoWriteComment();
        }
    }

    private void gotoCommentList() {
        // The comment list is always opened with iscaption set to true, whatever showType is.
        boolean isCaption = true;
        Intent intent = new Intent(context, NetEaseCommentListActivity.class);
        IntentObjectPool.putStringExtra(intent,
                "param_news_id", contentId);
        IntentObjectPool.putBooleanExtra(intent, "iscaption",
                isCaption);
        this.startActivity(intent);

    }

    private void gotoWriteComment() {
        // Types outside the caption, JS album, JS single picture and news detail group reach the
        // comment list only for TYPE_PAPER; the group itself opens the write-comment screen.
        if (showType != TYPE_CAPTION && showType != TYPE_JS_ALBUM
                && showType != TYPE_JS_SINGLE_PICTURE && showType != TYPE_NEWS_DETAIL) {
            if (showType == TYPE_PAPER) {
                // The root view is blurred and shown in lockMainViewMask behind the comment list;
                // onResume hides the mask again when this screen returns.
                BitmapUtil.blurViewBitmap(getRootView(), new BitmapUtil.BlurViewListener() {

                    @Override
                    public void onBlured(final Bitmap blurBitmap) {
                        // The blurred bitmap is applied through handler so the view change runs on
                        // that handler's thread rather than in the blur callback.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                lockMainViewMask.setVisibility(View.VISIBLE);
                                lockMainViewMask.setBackgroundDrawable(new BitmapDrawable(
                                        blurBitmap));

                            }
                        });
                    }
                });
                Intent intent = new Intent(context,
                        NetEaseCommentListActivity.class);
                IntentObjectPool.putStringExtra(intent,
                        "newsId", contentId);
                this.startActivityForResult(intent, REQUEST_CODE_COMMENT);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, NetEaseWriteCommentActivity.class);
            IntentObjectPool.putStringExtra(intent,
                    "params_news_id", contentId);

            startActivityForResult(intent, 0);
        }

    }

    /**
     * A positive count shows the count area with the number and hides the sofa; 0 or less shows
     * only the sofa, for example a count of 0 leaves just the sofa visible.
     */
    void setCommentState(int count) {
        if (count > 0) {
            commentCountLayout.setVisibility(View.VISIBLE);
            sofaView.setVisibility(View.GONE);
            txtCommentCount.setText(String.valueOf(count));
        } else {
            commentCountLayout.setVisibility(View.GONE);
            sofaView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the blur set by gotoWriteComment: hides the mask, clears its background and frees the
     * blurred bitmap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lockMainViewMask.setVisibility(View.GONE);
        lockMainViewMask.setBackgroundColor(getResources().getColor(
                R.color.transparent));
        BitmapUtil.releaseViewBlurBitmap();
    }

    /**
     * Fixed label that names this screen.
     */
    @Override
    protected String getScreenName() {
        // 浏览大图，相册
        return "浏览大图，相册";
    }

}
