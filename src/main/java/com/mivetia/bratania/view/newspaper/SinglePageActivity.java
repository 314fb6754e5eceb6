/*
 * Shows one newspaper issue page by page, using a three-slot pager whose left, center and right
 * views are refilled after every swipe. It also fetches the issue list when none is passed in,
 * downloads the issue and its page images, puts a cached ad in front as an extra page, logs
 * analytics and shares the current page. On startup, onCreateMainView reads the intent through
 * getPaperInfo and builds the views. It then reaches onCreateMainView2 either directly or after
 * PaperInfoBSGetLatest, and that method starts PaperDownloader. When the paper is ready,
 * onPaperReady caches it, starts downloading every page, shows the start page through initData and
 * displayPageAtIndex, and then inserts the ad. Broadcast notifications report finished page
 * downloads and fling gestures, while curPaper, curPage, layoutId, stayTime and mWelcodeAdState
 * are shared by all of these steps.
 */
package com.mivetia.bratania.view.newspaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lt.namespace.R;
import com.lzy.okserver.OkDownload;
import com.bratania.android.common.exception.BizServiceException;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.analysis.mode.ModelType;
import com.mivetia.bratania.core.analysis.utils.AnalysisMethod;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;
import com.mivetia.bratania.core.mode.ad.service.biz.AdQueueCacheBSLoadForPub;
import com.mivetia.bratania.core.mode.download.DownloadQueue;
import com.mivetia.bratania.core.mode.download.PaperDownloader;
import com.mivetia.bratania.core.mode.publication.CatalogItem;
import com.mivetia.bratania.core.mode.publication.Page;
import com.mivetia.bratania.core.mode.publication.Paper;
import com.mivetia.bratania.core.mode.publication.PaperCache;
import com.mivetia.bratania.core.mode.publication.PaperInfo;
import com.mivetia.bratania.core.mode.publication.Resource;
import com.mivetia.bratania.core.mode.publication.biz.PaperCacheBSSave;
import com.mivetia.bratania.core.mode.publication.biz.PaperInfoBSGetLatest;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.DownloadUtil.dataProgress;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.core.util.shareSystem;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.newspaper.popuwindow.LayoutPoPuWindow;
import com.mivetia.bratania.view.newspaper.popuwindow.PeriodicalPoPuWindow;
import com.mivetia.bratania.view.newspaper.widget.SinglePageView;
import com.mivetia.bratania.view.publish.popuwindow.TypeInterface;
import com.mivetia.bratania.view.share.ShareDialog2;
import com.mivetia.bratania.widget.MyViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import view.neteaseim.main.utils.PreferenceManager;

/**
 * Activity for a single issue; BaseActivity supplies the toolbar, dialogs, notification dispatch
 * and the handler used here.
 */
public class SinglePageActivity extends BaseActivity{

    /**
     * Values for mWelcodeAdState, which tracks whether the welcome ad or the paper is on screen.
     */
    static final int STATE_NONE = 0;

    static final int STATE_SHOWING = 1;

    static final int STATE_SHOWED = 2;

    static final int STATE_LOADING_AD = 5;

    static final int STATE_SHOWING_BLANK_AD = 6;

    /**
     * Starts at STATE_NONE, is set by tryToLoadPaper, and becomes STATE_SHOWED once
     * resetToPaperView runs. Only the three pre-paper states let readyToEnterPaper switch to the
     * paper view.
     */
    private int mWelcodeAdState = STATE_NONE;
    /**
     * Read from the intent or the saved bundle. It selects HD downloads and the quality toast, and
     * it turns on per-page stay-time logging.
     */
    private boolean isImageHD = false;
    //清晰模式参数
    private String ishd="1";

    /**
     * Issue name used to pick one entry from the fetched issue list; empty means no preference.
     */
    private String  paperdata="";

    /**
     * Server id of the page being read, first taken from the intent extra "layoutId" and then
     * updated by displayPage. Stay-time logging is skipped while it is null.
     */
    private String layoutId;

    // 期刊列表
    private List<PaperInfo> papersInfoList = new ArrayList<PaperInfo>();

    private View customToolBar2;
    private LinearLayout btnTitle;
    private TextView txtTitle;
    private LinearLayout btn_periodical_page;
    private TextView tv_periodical_page;
    private ImageView btnBack;
    private ImageView ivShare,ivHelp;

    private String appName = "";
    private String appId = "";

    private Ad adPage;
    private AdQueue adQueue;
    /**
     * Both flags are only ever set to true. isPaperReady lets tryToLoadPaper start page downloads,
     * and isAdPageReady lets onPaperReady insert the ad.
     */
    private boolean isAdPageReady = false;
    private boolean isPaperReady = false;

    private PaperDownloader paperDownloader = null;

    private PageViewPaperAdapter pagesViewPaperAdapter;

    private MyViewPager pagesViewPager;
    private SinglePageView leftPageView;
    private SinglePageView centerPageView;
    private SinglePageView rightPageView;

    private PaperInfo paperInfo;
    private Paper curPaper;
    private Page curPage;

    /**
     * True after onPause and cleared by any pager scroll. onResume redraws the center page only
     * when a swipe happened since the last pause.
     */
    private boolean isLockScreen = true;

    /**
     * Start page index, chosen by initData from layoutId. insertAdToFirstPage adds one to it
     * because the ad becomes page 0.
     */
    private int pageIndex;
    /**
     * Written on each page turn and put into the saved-state bundle.
     */
    private int savePageIndex;

    /**
     * True only while the last page is shown; passed to displayPage.
     */
    private boolean isBackFromLast = false;

    /**
     * Intent flag that skips the welcome-ad handling and starts stay timing at once in HD mode.
     */
    private boolean jumpOverAd = false;

    private DownloadQueue queue = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On recreation the fields are refilled from the intent before super.onCreate. Because
        // paperInfo is then non-null, getPaperInfo does not read the intent a second time. Of the
        // bundle, only isImageHD is read back.
        if(savedInstanceState!=null) {
            paperInfo = (PaperInfo) IntentObjectPool.getObjectExtra(this.getIntent(), "paperInfo", null);
            papersInfoList = (List<PaperInfo>) IntentObjectPool.getObjectExtra(this.getIntent(), "papersInfoList", null);
            appName = IntentObjectPool.getStringExtra(this.getIntent(), "appName");
            appId = IntentObjectPool.getStringExtra(this.getIntent(), "appId");
            isImageHD = savedInstanceState.getBoolean("isImageHD");
            ishd=IntentObjectPool.getStringExtra(this.getIntent(), "ishd");
            paperdata=IntentObjectPool.getStringExtra(this.getIntent(), "paperdata");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateMainView() {
        // getPaperInfo fails only when appId is null. The layout is still inflated so the error
        // dialog has a screen behind it, and confirming the dialog closes the activity.
        if(getPaperInfo() == false) {
            setMainView(R.layout.activity_single_page);

            showAlertDialog(R.string.getting_data_error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }

        // Any exception during view setup is only logged, so the code below still runs.
        try {
            setMainView(R.layout.activity_single_page);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
            this.insertSwipeBackLayout();
            this.initComponets();
        } catch (Exception e) {
            LogUtil.error("Auto download paper fault", e);
        }

        // A non-empty issue list from the caller lets the page open at once; otherwise the latest
        // issues for appId are fetched first, and onCreateMainView2 runs from the success
        // callback.
        if (papersInfoList != null && papersInfoList.size() > 0) {
            onCreateMainView2();
        }else{
            loadPaperAd();
            PaperInfoBSGetLatest();
        }
    }

    /**
     * Asks for the issue list of catalog appId without a date or keyword filter and with HD off.
     * The request runs asynchronously, and the result arrives in the success handler on the
     * service's callback.
     */
    public void PaperInfoBSGetLatest(){
        PaperInfoBSGetLatest bs = new PaperInfoBSGetLatest(context);
        bs.setCatalogId(appId);
        bs.setCount(0);
        bs.setHDQuality(false);
        bs.setDateValue("");
        bs.setOrdertype(Tool.getInt("",1));
        bs.setKeywords("");
        bs.setOnSuccessHandler((service, result) -> {
            // If an issue name matches paperdata, the last match in the list wins. If none matches
            // and no paperInfo was passed in, the first issue is used. An empty result list is
            // reported as a failure to get the paper.
            papersInfoList = new ArrayList<PaperInfo>();
            papersInfoList.addAll((ArrayList<PaperInfo>)result);
            if (papersInfoList.isEmpty()) {
                onGetPaperFailed(getString(R.string.no_paperinfo_error));
                return;
            }
            if(paperdata!=null && paperdata.length()>0) {
                for (PaperInfo info : papersInfoList) {
                    if (info.getName().equals(paperdata)) {
                        paperInfo = info;
                    }
                }
            }

            if(paperInfo==null){
                paperInfo = papersInfoList.get(0);
            }

            onCreateMainView2();
        });

        // Any fault while fetching the list closes the activity without a message.
        bs.setOnFaultHandler((service, fault) -> {
            finish();
        });

        bs.asyncExecute();
    }

    /**
     * Must run after initComponets and with paperInfo set, because it writes into the toolbar
     * views and reads the issue name. It is reached once per opening, either directly or through
     * PaperInfoBSGetLatest.
     */
    public void onCreateMainView2() {

        if (ishd == null || ishd.length() <= 0) {
            ishd = "1";
        }
        tv_periodical_page.setText(paperInfo.getName());
        // Placeholder title; updateCurTitle replaces it with the catalog name of the first page
        // shown.
        txtTitle.setText("001");
        customToolBar2.setVisibility(View.VISIBLE);

        // Starts the 200 ms timer that copies download progress into the center page view.
        startTime();

        if (isImageHD) {
            showToastMessage(R.string.in_paper_high_quality_mode);
        } else {
            showToastMessage(R.string.in_paper_nomal_quality_mode);
        }

        // Created lazily here and again in updateCurTitle, whichever runs first.
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        // Issue-open event with the app name, the issue name and both joined with "/".
        Bundle params = new Bundle();
        params.putString("期刊名称", appName);
        params.putString("期刊日期", paperInfo.getName());
        params.putString("全称", appName + "/" + paperInfo.getName());

        mFirebaseAnalytics.logEvent("期刊打开量", params);

        if (!jumpOverAd) {
            // Loading the ad sets adPage and adQueue as side effects; the returned file only tells
            // whether its image is on disk.
            File adPageImgFile = loadAdPageFromCache();

            isAdPageReady = true;
            mWelcodeAdState = STATE_LOADING_AD;
            if (adPageImgFile != null) {
                mWelcodeAdState = STATE_SHOWING;
            }

            // tryToLoadPaper stores its argument, so after this call the state is
            // STATE_SHOWING_BLANK_AD. Since the paper is not ready yet, nothing else happens.
            tryToLoadPaper(STATE_SHOWING_BLANK_AD);
        } else {
            // Without the ad phase, resetToPaperView may never run, so stay timing starts here.
            if (isImageHD) {
                LogUtil.debug("stayTime 计时开始" + " layoutId==" + layoutId);
                stayTime = System.currentTimeMillis();
            }
        }

        AnalysisMethod.analysisJournalExpand(SinglePageActivity.this, paperInfo.getServerId(),"","","","","",ModelType.JournalModelType.open);

        // A fresh download queue belongs to this activity; onStop stops the downloader and
        // destroys the queue.
        try {
            queue = DownloadQueue.createInstance();
            paperDownloader = new PaperDownloader(context, queue);
            paperDownloader.setPaperDownloaderListener(new PaperDownloader.PaperDownloaderListener() {
                @Override
                public void onPaperReady(Paper curPaper) {
                    LogUtil.debug("onPaperReady: ");

                    // A null paper is reported like a parse failure.
                    if (curPaper == null) {
                        onGetPaperFailed(getString(R.string.no_paperinfo_error));
                        return;
                    }

                    // Marking the paper ready before tryToLoadPaper is what allows it to start
                    // downloading every page image.
                    isPaperReady = true;
                    curPaper.setPaperInfo(paperInfo);
                    SinglePageActivity.this.curPaper = curPaper;

                    // The cache save runs synchronously, and a failure is only logged so that the
                    // paper is still displayed.
                    try {
                        savePaperToCache(curPaper);
                    } catch (Exception e) {
                        LogUtil.error("Cache paper cache fault", e);
                    }

                    // Passing the current state leaves it unchanged while starting the bulk page
                    // download.
                    tryToLoadPaper(mWelcodeAdState);
                    // Displays the start page first; the ad is inserted afterwards. Because the
                    // shown Page object stays in the list, its index moves up by one. Example:
                    // with 8 pages and page 0 shown, after insertion the list has 9 and
                    // getCurrentPageIndex returns 1, with the ad set on the left view.
                    initPaperView();
                    setComponetsListeners();
                    if (isAdPageReady) {
                        insertAdToFirstPage();
                    }
                }
            });

            //开始下载
            paperDownloader.startManualDownload(paperInfo.getCatalogId(), paperInfo.getServerId(), paperInfo.getXml(), isImageHD);
        } catch (Exception e) {
            LogUtil.error("Auto download paper fault", e);
        }
    }

    /**
     * Switches from the ad phase to the paper view, at most once per phase. It does nothing when
     * the ad is skipped or when the state is STATE_NONE or STATE_SHOWED.
     */
    void readyToEnterPaper() {
        if (jumpOverAd) {
            return;
        }
        if (mWelcodeAdState == STATE_SHOWING|| mWelcodeAdState == STATE_LOADING_AD || mWelcodeAdState == STATE_SHOWING_BLANK_AD) {
            resetToPaperView();
        }
    }

    /**
     * Errors while picking or showing the start page are logged so the activity stays open.
     */
    void initPaperView() {
        try {
            initData(curPaper);
        } catch (Exception e) {
            LogUtil.error("pageActivity 初始化出错", e);
        }
    }

    /**
     * On the first ever entry, a help overlay is shown once and hidden on tap, and the preference
     * is set so later entries show the toolbar instead. Either way the state becomes STATE_SHOWED,
     * which stops further calls to readyToEnterPaper from displayPage.
     */
    void resetToPaperView() {
        if(!PreferenceManager.getInstance().getPaperIsFirstIn())
        {
            ivHelp.setVisibility(View.VISIBLE);
            ivHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivHelp.setVisibility(View.GONE);
                }
            });
            PreferenceManager.getInstance().setPaperIsFirstIn();
        }
        else {
            showToolBar(true);
            setToolbarMode(2);
        }
        mWelcodeAdState = STATE_SHOWED;

        if (isImageHD) {
            LogUtil.debug("stayTime 计时开始 " + " layoutId==" + layoutId);
            stayTime = System.currentTimeMillis();
        }
    }

    /**
     * Reads the launch extras unless paperInfo is already set, for example after recreation.
     * Returns true exactly when appId is non-null; other extras may still be null, and isImageHD
     * and jumpOverAd default to false.
     */
    private boolean getPaperInfo() {
        Intent intent = getIntent();

        if(paperInfo == null) {
            Boolean isImageHD = false;
            isImageHD = IntentObjectPool.getBooleanExtra(intent, "isImageHD", isImageHD);
            this.isImageHD = isImageHD;
            paperInfo = (PaperInfo) IntentObjectPool.getObjectExtra(intent, "paperInfo", null);
            papersInfoList = (List<PaperInfo>) IntentObjectPool.getObjectExtra(intent, "papersInfoList", null);
            appName = IntentObjectPool.getStringExtra(intent, "appName");
            appId = IntentObjectPool.getStringExtra(intent, "appId");
            jumpOverAd = IntentObjectPool.getBooleanExtra(intent, "jumpOverAd", false);
            ishd=IntentObjectPool.getStringExtra(intent, "ishd");
            paperdata=IntentObjectPool.getStringExtra(intent, "paperdata");
        }

        return appId != null;
    }

    /**
     * Millisecond timestamp at which viewing of the current page began; 0 means timing has not
     * started.
     */
    private long stayTime;

    @Override
    protected void onPause() {
        super.onPause();
        isLockScreen = true;

        // Ends the current page's stay time when leaving the screen; onResume restarts it.
        if (isImageHD) {
            sendLayoutStayTime();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores paperInfo, the HD flag and both page indexes in the bundle.
        super.onSaveInstanceState(outState);
        outState.putSerializable("paperInfo", paperInfo);
        outState.putBoolean("isImageHD", isImageHD);
        outState.putInt("pageIndex", pageIndex);
        outState.putInt("savePageIndex", savePageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the center page after a pause, but only if a swipe happened since then and a
        // page is loaded. If the ad was still showing, it moves on to the paper.
        if (isLockScreen == false && this.centerPageView != null && this.curPage != null) {
            this.centerPageView.showPage(this.curPage);
            if (mWelcodeAdState == STATE_SHOWING) {
                readyToEnterPaper();
                mWelcodeAdState = STATE_SHOWED;
            }
        }
        // Restarts stay timing for the page that is visible again.
        if (isImageHD && this.curPaper != null && paperInfo!=null && layoutId != null) {
            LogUtil.debug("stayTime 计时开始 " + " layoutId==" + layoutId);
            stayTime = System.currentTimeMillis();
        }
    }


    /**
     * Wraps the paper in a PaperCache and saves it synchronously, keeping the HD flag. The
     * handlers only log, the success handler with the elapsed milliseconds since startTime.
     */
    private void savePaperToCache(Paper paper) throws Exception {
        final long startTime = System.currentTimeMillis();

        PaperCache paperCache = new PaperCache();
        paperCache.setPaper(paper);

        PaperCacheBSSave cacheBS = new PaperCacheBSSave(context);
        cacheBS.setPaperCache(paperCache);
        cacheBS.setHDImage(isImageHD);

        cacheBS.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                LogUtil.debug("Save paper cache success, use " + (System.currentTimeMillis() - startTime) + " ms");
            }
        });

        cacheBS.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception fault) {
                LogUtil.error("Save paper cache fault", fault);
            }
        });

        cacheBS.syncExecute();
    }

    /**
     * Looks up the views and creates the three SinglePageView instances once. The adapter and
     * displayPageAtIndex then reuse them for every page, and customToolBar2 stays hidden until
     * onCreateMainView2.
     */
    private void initComponets() {
        // 设置工具条
        setToolbarMode(2);
        toolBar.hideBackButton();

        pagesViewPager = (MyViewPager) this.findViewById(R.id.pagesViewPaper);
        customToolBar2 = findViewById(R.id.customToolBar2);
        customToolBar2.setVisibility(View.GONE);
        btnTitle = (LinearLayout) findViewById(R.id.btnTitle_page);
        txtTitle = (TextView) findViewById(R.id.txtTitle_page);
        btn_periodical_page = (LinearLayout) findViewById(R.id.btn_periodical_page);
        tv_periodical_page = (TextView) findViewById(R.id.tv_periodical_page);

        btnBack = (ImageView) findViewById(R.id.backBtn);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivHelp = (ImageView) findViewById(R.id.iv_help);

        leftPageView = new SinglePageView(this);
        centerPageView = new SinglePageView(this);
        rightPageView = new SinglePageView(this);

        // 设置页面适配器
        pagesViewPaperAdapter = new PageViewPaperAdapter();
        pagesViewPager.setAdapter(pagesViewPaperAdapter);
    }

    /**
     * Finds the page whose server id equals the intent's layoutId and uses its position as
     * pageIndex. If there is no match or no id, pageIndex keeps its current value, which is 0 on a
     * first open.
     */
    private void initData(Paper paper) throws  Exception {
        Intent intent = this.getIntent();
        layoutId = IntentObjectPool.getStringExtra(intent, "layoutId");
        if (!StringUtil.isNullOrEmpty(layoutId)) {
            List<Page> pageList = paper.getPageList();
            for (int i = 0; i < pageList.size(); i++) {
                Page page = pageList.get(i);
                if (layoutId.equals(page.getServerId())) {
                    pageIndex = i;
                    break;
                }
            }
        }

        displayPageAtIndex(pageIndex);
    }

    /**
     * Fills the three pager views around index. Catalog entries give the names, and page images
     * give the paths passed through DescPassUtils.decode, or "" when the page list is shorter than
     * the catalog. Example with ishd "1" and index 3 of 10: left is entry 2, center 3, right 4; in
     * the other mode left is 4 and right is 2. Indexes outside the catalog list are ignored.
     */
    private void displayPageAtIndex(int index) {
        // The range check uses the catalog child count, while the page lookups below check the
        // page list size separately.
        if (index < 0 || index >= curPaper.getCatalogItem().getChildren().size()) {
            return;
        }

        boolean isFirstPage = index == 0;

        //清晰模式=1是	横向滚动
        if (ishd.equals("1")) {
            // 根据当前页的前一页命名左边页
            if (isFirstPage) {
                leftPageView.setName("", "");
            } else if (index - 1 < curPaper.getCatalogItem().getChildren().size()) {
                CatalogItem catalogItem = curPaper.getCatalogItem().getChildren().get(index - 1);
                if (curPaper.getPageList().size() > index - 1 ) {
                    leftPageView.setName(catalogItem.getName(), DescPassUtils.decode( curPaper.getPageList().get(index - 1).getImage().getUrl()) );
                } else {
                    leftPageView.setName(catalogItem.getName(), "");
                }
            }
            // 根据当前页的后一页命名右边页
            if (index == curPaper.getPageList().size() - 1) {
                rightPageView.setName("", "");
            } else if (index + 1 <  curPaper.getCatalogItem().getChildren().size()) {
                CatalogItem catalogItem = curPaper.getCatalogItem().getChildren().get(index + 1);
                if (curPaper.getPageList().size() > index + 1) {
                    rightPageView.setName(catalogItem.getName(), DescPassUtils.decode( curPaper.getPageList().get(index + 1).getImage().getUrl()) );
                } else {
                    rightPageView.setName(catalogItem.getName(), "");
                }
            }
            // 如果当前页没有PDF， 说明异常（还没有下载下来的的图片包）...
            CatalogItem catalogItem = curPaper.getCatalogItem().getChildren().get(index);
            if (curPaper.getPageList().size() > index) {
                centerPageView.setName(catalogItem.getName(), DescPassUtils.decode( curPaper.getPageList().get(index).getImage().getUrl()) );
            } else {
                centerPageView.setName(catalogItem.getName(), "");
            }

        } else {
            // 反向翻页：左边页显示后一页
            if (index == curPaper.getPageList().size() - 1) {
                leftPageView.setName("", "");
            } else if (index + 1 <  curPaper.getCatalogItem().getChildren().size()) {
                CatalogItem catalogItem = curPaper.getCatalogItem().getChildren().get(index + 1);
                if (curPaper.getPageList().size() > index + 1) {
                    leftPageView.setName(catalogItem.getName(), DescPassUtils.decode( curPaper.getPageList().get(index + 1).getImage().getUrl()) );
                } else {
                    leftPageView.setName(catalogItem.getName(), "");
                }
            }
            // 右边页显示前一页
            if (isFirstPage) {
                rightPageView.setName("", "");
            } else if (index - 1 < curPaper.getCatalogItem().getChildren().size()) {
                CatalogItem catalogItem = curPaper.getCatalogItem().getChildren().get(index - 1);
                if (curPaper.getPageList().size() > index - 1 ) {
                    rightPageView.setName(catalogItem.getName(), DescPassUtils.decode( curPaper.getPageList().get(index - 1).getImage().getUrl()) );
                } else {
                    rightPageView.setName(catalogItem.getName(), "");
                }
            }
            CatalogItem catalogItem = curPaper.getCatalogItem().getChildren().get(index);
            if (curPaper.getPageList().size() > index) {
                centerPageView.setName(catalogItem.getName(), DescPassUtils.decode( curPaper.getPageList().get(index).getImage().getUrl()) );
            } else {
                centerPageView.setName(catalogItem.getName(), "");
            }
        }
        // Remembers whether the last page is on screen. Moving to any other page clears the flag.
        if (index == curPaper.getPageList().size() - 1) {
            isBackFromLast = true;
        } else if(isBackFromLast){
            isBackFromLast = false;
        }

        // 如果当前页没有PDF， 说明异常（还没有下载下来的的图片包）...
        if (index < curPaper.getPageList().size()) {
            Page curPage = curPaper.getPageList().get(index);
            displayPage(curPage, isFirstPage, isBackFromLast);
        }
    }

    /**
     * Only logs the seconds spent on the current page, using integer division. Example: started at
     * 1,000,000 ms and ended at 1,045,500 ms gives 45 s.
     */
    private void sendLayoutStayTime() {
        if (stayTime != 0) {
            if (curPaper == null || paperInfo == null || layoutId == null) {
                return;
            }

            String layoutNo = curPaper.getCatalogItem().getChildren().get(getCurrentPageIndex()).getName();

            LogUtil.debug("stayTime 计时结束===" + "time= " + ((System.currentTimeMillis() - stayTime) / 1000) + "  " + "layoutNo=" + layoutNo + " ,jid= " + paperInfo.getServerId() + "  ,layoutId=" + layoutId);
        }
    }

    /**
     * On a page change, HD mode closes the previous page's stay time and restarts it. layoutId
     * then moves to the new page; on the very first display curPage is null, so layoutId keeps the
     * intent value. A page whose image file is missing or empty is queued for download, and its
     * DOWNLOAD_QUOTE_FINISH notification later redisplays it.
     */
    private void displayPage(Page page, boolean isFirstPage, boolean isBackFromLast) {
        if (this.curPage != null) {
            if (isImageHD && !page.getServerId().equals(layoutId)) {
                sendLayoutStayTime();
                //第一次打开和关闭前台定义layoutId=空,不记录前台次数
                if (!StringUtil.isNullOrEmpty(layoutId)) {
                    LogUtil.debug("stayTime 计时开始=" + layoutId + "  " + page.getServerId());
                    stayTime = System.currentTimeMillis();
                }
            }

            layoutId = page.getServerId();
        }

        this.curPage = page;

        updateCurTitle();

        File pageImgFile = new File(curPage.getImageDownloadPath());
        if (pageImgFile.exists() && pageImgFile.length() > 0) {
            // In STATE_SHOWED or STATE_LOADING_AD nothing more is done for a page whose image is
            // already on disk.
            if (mWelcodeAdState == STATE_SHOWED || mWelcodeAdState == STATE_LOADING_AD) {

            }
            else {
                readyToEnterPaper();
            }

        } else {
            try {
                this.downloadCurPageImage();
            } catch (Exception e) {
                LogUtil.error("Download current page image fault", e);
            }
        }

        // Snapping back to slot 1 without animation means each swipe starts from the middle. That
        // keeps a left and a right neighbor available for the next turn.
        centerPageView.showPage(curPage);
        pagesViewPager.setCurrentItem(1, false);
    }

    /**
     * 是不是翻到最衣一页锚
     *
     */
    public boolean isLastPage() {

        if(curPaper == null) {

            return false;
        }

        int position =getCurrentPageIndex();

        return position >= curPaper.getPageList().size() - 1;
    }

    /**
     * 是不是在第一页锚
     *
     *
     */
    public boolean isFirstPage() {

        if(curPaper == null) {

            return false;
        }

        return getCurrentPageIndex() == 0;
    }

    /**
     * 显示先前页面
     */
    private void displayPrePage()  {

        int position;

        if(isFirstPage()== true) {
            showToastMessage(R.string.first_page_tips);
            position = getCurrentPageIndex();
        } else {
            position = getCurrentPageIndex() - 1;
        }

        this.savePageIndex = position;

        displayPageAtIndex(position);
    }

    /**
     * 显示下一页
     */
    private void displayNextPage() {

        int position;

        if(isLastPage() == true){
            showToastMessage(R.string.last_page_tips);
            position = getCurrentPageIndex();
        } else {
            position = getCurrentPageIndex() + 1;
        }

        this.savePageIndex = position;

        displayPageAtIndex(position);
    }

    /**
     * 设置各组件的监听
     */
    private void setComponetsListeners() {
        BtnOnCliclklistener onclickListener = new BtnOnCliclklistener();
        btnTitle.setOnClickListener(onclickListener);
        btn_periodical_page.setOnClickListener(onclickListener);
        btnBack.setOnClickListener(onclickListener);
        ivShare.setOnClickListener(onclickListener);

        centerPageView.setPageImageOnDoubleClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        pagesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Acts once a swipe settles. Slot 2 (right) and slot 0 (left) turn the page in a
            // direction that depends on ishd, while slot 1 means the swipe snapped back.
            // displayPage then returns the pager to slot 1.
            @Override
            public void onPageScrollStateChanged(int state) {
                isLockScreen = false;
                if (state==ViewPager.SCROLL_STATE_IDLE){
                    if (pagesViewPager.getCurrentItem()==2){
                        if (ishd.equals("1")) {
                            displayNextPage();
                        }else{
                            displayPrePage();
                        }
                    }else if (pagesViewPager.getCurrentItem()==0){
                        if (ishd.equals("1")) {
                            displayPrePage();
                        }else{
                            displayNextPage();
                        }
                    }

                }
            }
        });
    }

    /**
     * Queues the current page's image; completion arrives as the DOWNLOAD_QUOTE_FINISH
     * notification.
     */
    private void downloadCurPageImage() throws Exception {
        Paper paper = curPaper;
        Resource resource = curPage.getImage();

        paperDownloader.downloadQuote(paper, resource);
    }

    /**
     * Name of the page last logged, so redisplaying the same page does not log another view.
     */
    private String name="";
    /**
     * Logs a page-view event and a read record only when the page name differs from the previous
     * one, but always updates the title. It runs from displayPage after layoutId has been updated,
     * so the read record carries the new page id.
     */
    private void updateCurTitle() {
        LogUtil.debug("updateCurTitle index: " + getCurrentPageIndex());
        if (!name.equals(curPaper.getCatalogItem().getChildren().get(getCurrentPageIndex()).getName())){
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(SinglePageActivity.this);
            }
            // 版面浏览量
            Bundle params = new Bundle();
            params.putString("版面名称", curPaper.getCatalogItem().getChildren().get(getCurrentPageIndex()).getName());
            params.putString("期刊名称", appName);
            params.putString("期刊日期", paperInfo.getName());
            params.putString("全称", curPaper.getCatalogItem().getChildren().get(getCurrentPageIndex()).getName() + "/" + appName + "/" + paperInfo.getName());
            mFirebaseAnalytics.logEvent("版面浏览量", params);

            AnalysisMethod.analysisJournalExpand(context, paperInfo.getServerId(), layoutId,"","","","",ModelType.JournalModelType.read);
        }
        name = curPaper.getCatalogItem().getChildren().get(getCurrentPageIndex()).getName();
        txtTitle.setText(curPaper.getCatalogItem().getChildren().get(getCurrentPageIndex()).getName());
    }

    /**
     * Position of curPage in the page list, found by object identity through indexOf. It is 0
     * before the paper loads and -1 if curPage is not in the list.
     */
    private int getCurrentPageIndex() {
        if (curPaper == null) {
            return 0;
        }
        return curPaper.getPageList().indexOf(curPage);
    }

    /**
     * Fixed three-slot adapter mapping positions 0, 1 and 2 to the left, center and right views.
     * Their contents are swapped by displayPageAtIndex instead of creating new views.
     */
    public class PageViewPaperAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtil.debug(">>>>>> instantiateItem " + position);

            switch (position) {
                case 0:
                    container.addView(leftPageView);
                    return leftPageView;
                case 1:
                    container.addView(centerPageView);
                    return centerPageView;
                case 2:
                    container.addView(rightPageView);
                    return rightPageView;
            }

            // Unreachable while getCount returns 3.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * One listener for all toolbar buttons, dispatching by view id.
     */
    class BtnOnCliclklistener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.backBtn) {

                finish();
            }

            if (v.getId() == R.id.iv_share) {
                shareImage();
            }

            // Catalog popup opened at the current index; the chosen index is shown directly.
            if (v.getId() == R.id.btnTitle_page) {
                //展示弹出框
                LayoutPoPuWindow.create(SinglePageActivity.this, curPaper.getCatalogItem().getChildren(), getCurrentPageIndex(), new TypeInterface() {
                    @Override
                    public void Type(int name) {
                        displayPageAtIndex(name);
                    }
                }).showAtLocation(findViewById(R.id.flytParent), Gravity.BOTTOM, 0, 0);
            }

            // Issue popup. Picking an issue cancels all downloads, resets the shared progress, and
            // relaunches this activity with the chosen issue, the same list and HD forced on. The
            // current activity then finishes.
            if (v.getId() == R.id.btn_periodical_page) {
                //展示弹出框
                PeriodicalPoPuWindow.create(SinglePageActivity.this, papersInfoList, paperInfo, new TypeInterface() {
                    @Override
                    public void Type(int name) {
                        OkDownload.getInstance().removeAll();
                        dataProgress.progress = 0;
                        dataProgress.Url = "";
                        Intent intent = new Intent(SinglePageActivity.this, SinglePageActivity.class);
                        IntentObjectPool.putBooleanExtra(intent, "isImageHD",true );
                        IntentObjectPool.putStringExtra(intent, "appId",appId);
                        IntentObjectPool.putStringExtra(intent, "appName",appName);
                        IntentObjectPool.putObjectExtra(intent, "paperInfo",papersInfoList.get(name));
                        IntentObjectPool.putObjectExtra(intent, "papersInfoList",papersInfoList);
                        IntentObjectPool.putStringExtra(intent, "ishd",ishd);
                        startActivity(intent);

                        finish();
                    }
                }).showAtLocation(findViewById(R.id.flytParent), Gravity.BOTTOM, 0, 0);
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Sends an implicit "Push" broadcast and clears downloads and shared progress so they do
        // not leak into the next screen. The progress timer is also cancelled.
        Intent push = new Intent();
        push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        push.setAction("Push");
        context.sendBroadcast(push);

        OkDownload.getInstance().removeAll();
        dataProgress.progress = 0;
        dataProgress.Url = "";

        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    /**
     * Handles the names listed in observeNotifications; names without a branch here are ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void processNotifications(String notificationName, Object data) {

        if(notificationName.equals("DOWNLOAD_QUOTE_FINISH")) {
            try {
                Map<String, Object> infoMap = (Map<String, Object>) data;
                Resource downQuote = (Resource) infoMap.get("resource");

                LogUtil.debug("curPaper = " + curPage.getImage().getUrl() + ", down: " + downQuote.getUrl());
                // Only a download for the page being shown matters. Redisplaying its index
                // replaces the placeholder with the downloaded image and, during the ad phase,
                // enters the paper.
                if ((curPage != null) && downQuote.getUrl().equals(curPage.getImage().getUrl())) {
                    readyToEnterPaper();
                    displayPageAtIndex(curPaper.getPageList().indexOf(curPage));
                }
            } catch (Exception e) {
                LogUtil.error("Show current page fault " + curPage, e);
            }
        }

        // A fling moves the pager one slot; the scroll-state listener then turns the page once the
        // move settles.
        if(notificationName.equals("com.bratania.wj.notification.ui_singlePage_fling_left")) {
            pagesViewPager.handleFling(true);
            pagesViewPager.setCurrentItem(pagesViewPager.getCurrentItem() + 1);
        } else if(notificationName.equals("com.bratania.wj.notification.ui_singlePage_fling_right")) {
            pagesViewPager.handleFling(true);
            pagesViewPager.setCurrentItem(pagesViewPager.getCurrentItem() - 1);
        }

        if(notificationName.equals("com.mivetia.bratania.notification.disable_scrowl_screen")) {
            pagesViewPager.handleFling(false);
        }

        if(notificationName.equals("DOWNLOAD_QUOTE_FAIL")) {
            LogUtil.error("Download quote fail", new BizServiceException());
        }

        if(notificationName.equals("PARSE_PAPER_XML_FINISH")) {
            onParsePaperXmlFinish(data);
        }

        if(notificationName.equals("PARSE_PAPER_XML_FAIL")){
            onGetPaperFailed(getString(R.string.no_paperinfo_error));
        }

        if(notificationName.equals("DOWNLOAD_PAPER_XML_SUCCESS")) {
            onDownloadPaperXmlSuccessHandler();
        }

        if(notificationName.equals("DOWNLOAD_PAPER_XML_FAIL")) {
            onGetPaperFailed(getString(R.string.download_paper_xml_fail));
        }

        // Closes the screen and clears the center view's page 100 ms later through the base
        // handler.
        if(notificationName.equals("com.mivetia.bratania.notification.jump_to_channel_from_paper_loading")) {
            finish();
            if (centerPageView != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        centerPageView.cleanPage();
                    }
                },100);
            }
        }
    }

    /**
     * Hook for subclasses; nothing to do here.
     */
    protected void onDownloadPaperXmlSuccessHandler() {
    }

    /**
     * Once the paper view is shown, a failure is only a toast, and both popups are disabled
     * because they depend on paper data. Before that, a dialog closes the activity. An exception
     * while showing the dialog is swallowed.
     */
    void onGetPaperFailed(final String message) {
        hideProgressDialog();

        if(mWelcodeAdState == STATE_SHOWED) {
            showToastMessage(message);
            btnTitle.setEnabled(false);
            btn_periodical_page.setEnabled(false);
        } else {

            try {
                showAlertDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Notification names this activity subscribes to through BaseActivity.
     */
    @Override
    protected String[] observeNotifications() {
        return new String[]{
                "com.mivetia.bratania.notification.disable_scrowl_screen",
                "com.mivetia.bratania.notification.auto_full_screen",

                "PARSE_PAPER_XML_FINISH",
                "PARSE_PAPER_XML_FAIL",
                "PARSE_PAGE_XML_FINISH",
                "PARSE_PAGE_XML_FAIL",
                "DOWNLOAD_QUOTE_FINISH",
                "DOWNLOAD_QUOTE_FAIL",
                "DOWNLOAD_PAPER_XML_SUCCESS",
                "DOWNLOAD_PAPER_XML_FAIL",


                "com.bratania.wj.notification.ui_singlePage_fling_left",
                "com.bratania.wj.notification.ui_singlePage_fling_right",

                "com.mivetia.bratania.notification.jump_to_channel_from_paper_loading",
        };
    }

    /**
     * Takes a parsed Paper from the notification data, attaches the current issue info, and moves
     * to the start page. Any error, including a wrong data type, is logged.
     */
    protected void onParsePaperXmlFinish(Object data) {
        hideProgressDialog();

        try {
            Paper paper = (Paper) data;
            paper.setPaperInfo(paperInfo);
            initData(paper);
        } catch (Exception e) {
            LogUtil.error("初始化数据失败", e);
        }
    }

    /**
     * Synchronously loads the cached ad queue for this catalog and takes its first ad. adQueue and
     * adPage are set whenever the ad has an image path, even if the file is gone. The file is
     * returned only when it exists; otherwise null.
     */
    protected File loadAdPageFromCache() {
        AdQueueCacheBSLoadForPub bizService = new AdQueueCacheBSLoadForPub(this, paperInfo.getCatalogId(), 1);
        File adPageImg = null;
        try {
            AdQueueCache adQueueCache = (AdQueueCache) bizService.syncExecute();

            if (adQueueCache != null && adQueueCache.getAdQueue().getAds().size() > 0) {

                Ad ad = adQueueCache.getAdQueue().getAds().get(0);
                adQueue = adQueueCache.getAdQueue();
                if (ad.getVerticalImageStoragePath() != null) {
                    adPageImg = new File(ad.getVerticalImageStoragePath());
                    adPage = ad;
                    if (adPageImg.exists()) {
                        return adPageImg;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Always records the state. The page downloads start only after isPaperReady is set, which is
     * why onPaperReady calls this again.
     */
    protected void tryToLoadPaper(int state) {
        mWelcodeAdState = state;

        if (isPaperReady) {
            this.hideProgressDialog();
            try {
                this.paperDownloader.startAutoDownloadAllQuote();
            } catch (Exception e) {
                LogUtil.error("Try to load paper fault", e);
            }
        }

    }


    /**
     * Prepends the ad as page 0 of the paper. A catalog entry covering page 1 is added, and every
     * existing entry's page range is shifted by one, so an entry spanning pages 1-2 becomes 2-3.
     * The ad image is added to the required resources, and pageIndex moves up to keep pointing at
     * the same page.
     */
    private void insertAdToFirstPage() {
        if (adPage == null || curPaper == null) {
            return;
        }

        if (adQueue != null && adPage != null) {
            leftPageView.setAd(adPage);
            leftPageView.setAdPosition(adQueue.getPositionId());
        }

        adPage.getPage().setPaper(curPaper);
        curPaper.getPageList().add(0, adPage.getPage());
        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setName(getString(R.string.ad));
        catalogItem.setStartPage(1);
        catalogItem.setEndPage(1);
        for (CatalogItem item : curPaper.getCatalogItem().getChildren()) {
            item.setStartPage(item.getStartPage() + 1);
            item.setEndPage(item.getEndPage() + 1);
        }
        curPaper.getCatalogItem().getChildren().add(0, catalogItem);

        curPaper.getRequiredResources().add(adPage.getPage().getImage());
        pageIndex++;
    }

    /**
     * Stops background page downloads and any pending share rendering when the screen is no longer
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (paperDownloader != null) {
            paperDownloader.stopAutoDownload();
            queue.destroy();
        }
        if (msubscribe != null) {
            msubscribe.dispose();
        }

        hideDialog();
    }

    private Disposable msubscribe;
    /**
     * Renders the current page's file on an io thread and shares the first rendered page as an
     * image through the share dialog. If the file does not exist, only a toast is shown.
     */
    private void shareImage() {
        showProgressDialog(getString(R.string.general_generate_data2),true);

        final File file = new File(curPage.getImage().getPath());

        if (file.exists()) {
            msubscribe = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                                ArrayList<Bitmap> bitmaps = pdfToBitmaps(file);
                                if (bitmaps.size() > 0) {
                                    emitter.onNext(bitmaps.get(0));
                                }else{
                                    emitter.onNext(null);
                                }

                                emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // Back on the main thread the progress dialog closes before either
                            // share path runs.
                            hideDialog();

                            if (bitmap == null) {
                                shareSystem.shareFile(SinglePageActivity.this, file);
                            } else {
                                // Bottom-anchored, full-screen share dialog without padding,
                                // closable by touching outside.
                                ShareDialog2 dialog = new ShareDialog2(SinglePageActivity.this,R.style.moredialog,bitmap,false);
                                Window window = dialog.getWindow();
                                window.setGravity( Gravity.BOTTOM );
                                window.getDecorView().setPadding(0,0,0,0);
                                window.setWindowAnimations(R.style.dialogWindowAnim);

                                WindowManager.LayoutParams lp = window.getAttributes();
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                                window.setAttributes(lp);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideDialog();
                            shareSystem.shareFile(SinglePageActivity.this, file);
                        }
                    });
        } else {
            hideDialog();
            Toast.makeText(context,"分享文件不存在",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders every PDF page to a bitmap scaled to the screen width. On an exception the pages
     * rendered so far are returned, which may be none.
     */
    private ArrayList<Bitmap>  pdfToBitmaps(File file) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        try {
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));

            final int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);

                // Each page is scaled to the screen width, keeping its aspect ratio.
                int width = getResources().getDisplayMetrics().widthPixels;
                // Keeps the aspect ratio, with a long product to avoid int overflow. Example:
                // width 1080 and a 595x842 page give 1080*842/595 = 1528.
                int height = (int) ((long) width * page.getHeight() / page.getWidth());
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas=new Canvas(bitmap);
                // Fills the bitmap with white before rendering so the page does not have a
                // transparent background.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);

                page.render(bitmap, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                bitmaps.add(bitmap);
                page.close();
            }

            renderer.close();

        }catch (Exception e){
            e.printStackTrace();
        }

        return bitmaps;
    }

    /**
     * Progress timer created by startTime and cancelled in onDestroy.
     */
    private Timer timer = null;
    private void startTime() {//定时自动刷新的写法
        // Every 200 ms on the timer's own thread, the shared download progress and URL are passed
        // to the center view while that view reports that it is showing progress.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    if (centerPageView != null){
                        if (centerPageView.getProgress() == true){
                            centerPageView.setProgress(dataProgress.progress,dataProgress.Url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 200, 200);// 设定指定的时间time,此处为200毫秒
    }

    /**
     * Screen name reported to BaseActivity.
     */
    @Override
    protected String getScreenName() {
        return "报纸版面";
    }
}
