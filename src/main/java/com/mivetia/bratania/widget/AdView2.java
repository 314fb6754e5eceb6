/*
 * Shows an advertising slot that plays one of three kinds of content, depending on the content
 * source of the AdQueue it is given. It can show a rotating list of CMS image ads, an HTML package
 * that is downloaded as a zip, unpacked and loaded into the WebView, or a Google banner or native
 * ad. setAdQueue must run first: it stores the queue, tears down any earlier banner and, for HTML
 * packages, starts the download. play or playcms then shows the content. The main-thread handler
 * advances the image index on a timer until stopPlaying or detaching sets isStopPlaying. Clicks,
 * touches and displays are logged to Firebase Analytics, and clicks are routed by the ad's open
 * type to the matching screen.
 */
package com.mivetia.bratania.widget;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.FirebaseAnalyticsUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.SizeUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.utils.ZipUtils;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.widget.ImageViewLoadAndSetSizeAndCircle;
import com.mivetia.bratania.view.home.widget.Publicjump;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad播放器.
 */
public class AdView2 extends BaseNewsItemWidget {

    /**
     * Shared by every instance and built once, by the first initComponent call, with the default
     * banner drawable as the stub image.
     */
    protected static DisplayImageOptions normalImageDisplayOptions;
    /**
     * Becomes null after onDetachedFromWindow destroys it, so the download callback and several
     * play branches check for null before using it.
     */
    protected WebView webView;
    /**
     * Open-type codes compared against Ad.getOpenType() in handleAdClickDefault; the codes 2, 5
     * and 8 have no case there, so such clicks return false.
     */
    public static final int OPEN_TYPE_LINK = 1;
    public static final int OPEN_TYPE_APP = 2;
    public static final int OPEN_TYPE_PUBLICATION = 3;
    public static final int OPEN_TYPE_NEWS = 4;
    public static final int OPEN_TYPE_GALLERY = 5;
    public static final int OPEN_TYPE_MOVEMENT = 6;
    public static final int OPEN_TYPE_GOSSIP = 7;
    public static final int OPEN_SUBSCRIBE_MESSAGE = 8;
    public static final int OPEN_BY_STATION_URL = 10;

    /**
     * Values for setMargin: only TYPE_WIDTH_WITH_MARGIN changes the layout, and TYPE_FULL_WIDTH
     * leaves the margins as inflated.
     */
    public static final int TYPE_FULL_WIDTH = 0;
    public static final int TYPE_WIDTH_WITH_MARGIN = 1;
    /**
     * Replaced by the queue's own list when CMS playback starts, so it holds whatever
     * adQueue.getAds() returned at that moment.
     */
    private List<Ad> adList = new ArrayList<>();
    private List<String> imageUrlList = new ArrayList<>();
    private List<Integer> openTypeList = new ArrayList<>();
    private List<String> targetUrlList = new ArrayList<>();
    private RelativeLayout parent;
    private RelativeLayout imageParent;
    /**
     * Rotation period in seconds. It is also used as the Message.what of the rotation messages,
     * which is why stopPlaying and play remove messages by this value.
     */
    private int intervalTime;
    private int playMode;
    /**
     * Its handleMessage only defers to the base class, so messages sent to it have no effect of
     * their own.
     */
    private Handler mhandler= new MyHandler();
    private ImageLoader imageLoader;
    /**
     * This plain handler is replaced in initComponent by the rotation handler, so every
     * constructor ends with the callback version.
     */
    private Handler handler = new Handler();
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
    /**
     * Position in adList. It starts at -1 and is moved to 0 by the first showAd. After that it
     * only grows, and reads wrap it with index % adList.size().
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private int index = -1;
    /**
     * Raw maps keyed by image URL. They store the pixel height and width of each loaded bitmap.
     */
    private Map heightMap = new HashMap<>();
    private Map wideMap = new HashMap<>();
    private ArrayList<String> urlList = new ArrayList<>();
    private boolean isStopPlaying = false;
    private boolean isPlaying = false;
    /**
     * The duration of both sets is 500 ms, set in initComponent.
     */
    private AnimatorSet setIn = new AnimatorSet();
    private AnimatorSet setOut = new AnimatorSet();
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context mContext;
    private AdQueue adQueue;
    private AdManagerAdView googleAd;
   /**
    * Read and written only through getShowtype and setShowtype. setMargin takes its type as a
    * parameter and does not use this field.
    */
   private int showtype =0;
   /**
    * Both paths start at the configured zip directory. setAdQueue resets them and then appends the
    * package file name (zip path) or folder (unzip path).
    */
   private String zipStoragePath= Config.H5_AD_ZIP_PATH;;
   private String adUnZipPath= Config.H5_AD_ZIP_PATH;;
    String path="";
    /**
     * Set to true once setAdQueue starts an HTML package download.
     */
    private boolean  isHTMLZIP=false;
    private ImageView firstImage;
    private ImageView secondImage;
    private Activity mactivity;
    /**
     * Target width in pixels for images and Google ads. initComponent sets it to screen width
     * minus 100, the three-argument constructor overrides it, and setDisplayWide can change it
     * later.
     */
    private int displayWide;
    /**
     * Optional listener, told when a Google banner is first added to the layout or fails to load.
     */
    private LoadAdListenerCallback loadAdListenerCallback;

    /**
     * Scales firstImage's height so that the bitmap keeps its aspect ratio at displayWide. For
     * example, displayWide 980 with a 600x300 bitmap gives a ratio of about 1.633 and a height of
     * 490. Zero sizes are ignored, which avoids dividing by zero.
     */
    public void setDiasplayAdHeight(int bitmapheight, int bitmapwidth){
        if (bitmapheight != 0 && bitmapwidth != 0) {
            float ratio = (float) displayWide / (float) bitmapwidth;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
            lp.height = (int) (ratio * bitmapheight);
            firstImage.setLayoutParams(lp);
        }
    }

    /**
     * Turns on pinch zoom and wide-viewport, overview-mode rendering, so that a page wider than
     * the view starts zoomed out to fit.
     */
    private void setDefaultZoom() {
        WebSettings cs = webView.getSettings();
        //缩放控件
        cs.setBuiltInZoomControls(true);

        //可以缩放
        cs.setSupportZoom(true);

        //充满全屏
        cs.setUseWideViewPort(true);

        //自适应屏幕
        cs.setLoadWithOverviewMode(true);
    }

    /**
     * The layout is inflated in initComponent, so there is nothing to build here.
     */
    @Override
    protected void onCreateView() {
    }

    /**
     * Returns the current banner view. stopPlaying replaces it with a new instance, so a caller's
     * older reference may point to a destroyed view.
     */
    public AdManagerAdView getAdView() {
        return   googleAd;
    }

    /**
     * Starts whatever setAdQueue configured. A null queue hides the widget instead. CMS content
     * starts the image rotation and click handling. HTML packages only show the WebView, which the
     * download task fills. Source 9 loads a native ad after one second. Any other source loads a
     * Google Ad Manager banner.
     */
    public void play() {
        // Drops any pending rotation message so that repeated play calls do not stack timers.
        handler.removeMessages(intervalTime);
        if (adQueue != null) {
            setVisibility(View.VISIBLE);
            isPlaying = true;
            // An empty ad list leaves the view visible but with nothing scheduled.
            if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_CMS) {
                if (adQueue.getAds().size()>0){
                    if(mFirebaseAnalytics==null){
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    }
                    FirebaseAnalyticsUtil.AdQueue(mFirebaseAnalytics,adQueue,"广告展示",context);

                    // Only the image area is shown. The banner and WebView are hidden because CMS
                    // ads are drawn into firstImage.
                    imageParent.setVisibility(VISIBLE);
                    googleAd.setVisibility(View.GONE);
                    webView  = (WebView) findViewById(R.id.webView);
                    webView.setVisibility(GONE);

                    isStopPlaying = false;
                    // The 100 ms delay lets the visibility changes take effect first. Interval,
                    // mode and list are read inside the runnable, so they reflect the queue as it
                    // is when the runnable runs. The cleared lists are repopulated nowhere in this
                    // class.
                    new Handler().postDelayed(()->{
                        intervalTime = adQueue.getIntervalTime();
                        playMode = adQueue.getPlayMode();
                        adList = adQueue.getAds();
                        openTypeList.clear();
                        targetUrlList.clear();
                        imageUrlList.clear();
                        urlList.clear();
                        showAd();
                        // A single ad is shown once with no timer.
                        if (adList.size() > 1) {
                            adPlayType(playMode);
                        }
                        // The click listener is set only on this path, so HTML and Google content
                        // never get the CMS click routing.
                        initOnClickListener();
                    },100);
                }

            } else if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_HTML_ZIP) {
                // The WebView content comes from MyDownloadAnsy. showAd here also draws the first
                // ad's vertical image into firstImage and logs a display.
                isStopPlaying = false;
                if (webView != null) {
                    webView.setVisibility(VISIBLE);
                }
                imageParent.setVisibility(VISIBLE);
                googleAd.setVisibility(View.GONE);
                showAd();
            }else if(adQueue.getContentSource()==9){
                // Waits one second before requesting the native ad. The cast requires the context
                // to be a BaseActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshAd((BaseActivity) context,adQueue.getGoogleAdCode());
                    }
                },1000);

            }
            else {

                // Sizes are fixed only while the banner is not yet attached. A banner already in
                // the layout keeps its earlier sizes.
                int height=adQueue.getGoogleAdHeight();
                int width=adQueue.getGoogleAdWidth();
                int  displayWith = ((BaseActivity)context).getScreenWidth();
                if (googleAd.getParent() == null) {
                    if (imageParent != null) {
                        imageParent.setVisibility(GONE);
                    }

                   if(webView!=null) {
                       webView.setVisibility(GONE);
                   }
                    // Uses the queue's explicit size when both dimensions are positive. Otherwise
                    // it picks SMART_BANNER when the slot is exactly half the screen (for example,
                    // displayWide 540 on a 1080 px screen) and BANNER for any other width.
                    if(height>0&& width>0){
                        googleAd.setAdSizes(new AdSize(width,height));
                    }else{
                        if(displayWide==displayWith/2){
                            googleAd.setAdSizes(AdSize.SMART_BANNER);
                        }else{
                            googleAd.setAdSizes(AdSize.BANNER);
                        }

                    }

                }
                Log.e("onAdLoaded 广告", "adQueue.getGoogleAdCode()"+ adQueue.getGoogleAdCode());
                // Each call sets the unit id and starts a new request. The listener is attached
                // after loadAd, so it relies on the SDK reporting the result through a later
                // callback.
                googleAd.setAdUnitId(adQueue.getGoogleAdCode());
                AdManagerAdRequest adRequest= new AdManagerAdRequest.Builder().build();
                googleAd.loadAd(adRequest);
                googleAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("onAdLoaded 广告", "onAdLoaded code==" +adQueue.getGoogleAdCode()+"  w="+adQueue.getGoogleAdWidth()+"  h="+adQueue.getGoogleAdHeight());
                        // The null-parent check adds the banner to the layout only on its first
                        // successful load, and loadSuccess is reported only then.
                        if(googleAd.getParent()==null){
                            if(loadAdListenerCallback!=null){
                                loadAdListenerCallback.loadSuccess();
                            }
                            int googleAdWight =displayWide;
                            // Measures the banner with at most displayWide pixels of width and
                            // either 50 dp or the queue's height in dp.
                            if(adQueue.getGoogleAdHeight()<=0){
                                googleAd.measure(View.MeasureSpec.makeMeasureSpec(googleAdWight,View.MeasureSpec.AT_MOST),View.MeasureSpec.makeMeasureSpec(SizeUtil.dip2px(context,50),View.MeasureSpec.AT_MOST));
                            }else{
                                googleAd.measure(View.MeasureSpec.makeMeasureSpec(googleAdWight,View.MeasureSpec.AT_MOST),View.MeasureSpec.makeMeasureSpec(SizeUtil.dip2px(context,adQueue.getGoogleAdHeight()),View.MeasureSpec.AT_MOST));
                            }
                            // Scales the measured banner up or down to fill displayWide, keeping
                            // its aspect. For example, a measured width of 840 and height of 131
                            // with displayWide 980 gives a scale of about 1.167 and a layout
                            // height of 152.
                            float scaleX= googleAdWight/(float)googleAd.getMeasuredWidth();
                            googleAd.setScaleX(scaleX);
                            googleAd.setScaleY(scaleX);
                            RelativeLayout.LayoutParams params_new= new RelativeLayout.LayoutParams(googleAdWight,(int)(googleAd.getMeasuredHeight()*scaleX));
                            // Centered both ways in the parent. playcms centers only horizontally.
                            params_new.addRule(RelativeLayout.CENTER_IN_PARENT);
                            parent.addView(googleAd,params_new);

                        }

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(errorCode);
                        // Failures only notify the callback and log. Nothing is hidden or retried
                        // here.
                        if(loadAdListenerCallback!=null){
                            loadAdListenerCallback.loadFailed();
                        }
                        Log.e("onAdLoaded 广告", "onAdFailedToLoad errorCode=="+errorCode);

                    }
                    @Override
                    public void onAdOpened() {
                        Log.e("onAdLoaded 广告", "onAdOpened");
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        super.onAdOpened();
                    }

                });
            }
        } else {
            isPlaying = false;
            setVisibility(View.GONE);
        }
    }

    /**
     * Downloads the HTML package on a background thread. On the UI thread it then unpacks the
     * package and loads its index page into the WebView. doInBackground returns 1 only when the
     * whole body was written, and 0 for a non-200 response or any I/O error.
     */
    class MyDownloadAnsy extends AsyncTask<String,Integer,Integer> {

        /*AsyncTask<String,Integer,Integer> 三个类型含义：
        第一个String表示doInBackground的参数类型
        第三个Integer表示onPostExecute的参数类型
        第二个Integer表示onProgressUpdate方法的参数类型，即表示异步线程的进度
         */

        /*
        执行前的准备工作
         */
        int isDownloadSuccess=0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /*
        后台下载压缩包
         */
        @Override
        protected Integer doInBackground(String... params) {
            // These are declared outside the try so that the finally block can close the streams
            // and disconnect even after an exception.
            OutputStream os =null;
            InputStream is = null;
            HttpURLConnection con = null;

            try {
                URL url = new URL(params[0]);
                con = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set, at 5 seconds; reads have no timeout set here.
                con.setConnectTimeout( 5 * 1000);
                if (con.getResponseCode()==HttpURLConnection.HTTP_OK){
                    // This can be -1 when the server sends no length. Percent updates are then
                    // skipped and per stays 0.
                    int fileLength =  con.getContentLength();
                    is = con.getInputStream();         //获取输入流
                    os = new FileOutputStream(zipStoragePath);  //指定文件保存的路径
                    // The read buffer is 10 MB.
                    byte[] buffer = new byte[1024*1024*10];    //缓存
                    int len = 0;                //数据的长度
                    long current = 0;
                    /*
                    计算当前完成的百分比
                     */
                    int per = 0;
                    // A progress value is published only when the whole percent changes. A
                    // 2,000,000 byte file read in 1 MB chunks publishes 52 and then 100.
                    int prePercent = 0;
                    while ((len=is.read(buffer))!=-1) {
                        current += len;
                        if (fileLength > 0) {
                            per = (int) (100*current/fileLength);
                        }
                        if (per != prePercent) {
                            publishProgress(per);
                            prePercent = per;
                        }
                        os.write(buffer,0,len);
                    }
                    // Success is recorded only after the loop has written the whole stream.
                    isDownloadSuccess=1;
                    return 1;
                }else{
                    return isDownloadSuccess;
                }

            } catch(MalformedURLException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }finally {
                try{
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
                if (con!=null){
                    con.disconnect();
                }
            }
            // Reached after a caught exception, so the result stays 0.
            return isDownloadSuccess;
        }

        /*
        主要用于更新当前进度
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.d("===", values[0] + "");
            super.onProgressUpdate(values);
        }

        /*
        处理工作完成后的结果
         */
        @Override
        protected void onPostExecute(Integer s) {
            // Runs on the UI thread.
            super.onPostExecute(s);
            // The view may have been detached during the download, which destroys and nulls the
            // WebView.
            if(webView==null){
                return;
            }
            if(s==1){
                webView.setVisibility(View.VISIBLE);
                try {
                    // Unpacks only when no entry would land outside adUnZipPath. Any extraction
                    // error is logged and swallowed. Either way, the next lines still try to load
                    // index.html from that folder.
                    if (entriesStayInside(zipStoragePath, adUnZipPath)) {
                        ZipUtils.UnZipFolder(zipStoragePath, adUnZipPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // adUnZipPath ends with a separator, so index.html sits directly inside the
                // package folder.
                String  indexPath=adUnZipPath+"index.html";
                webView.loadUrl("file:///"+indexPath);
            }else{
                webView.setVisibility(View.GONE);
            }


        }
    }
    /**
     * Returns false if any entry's canonical path falls outside destDir. For example, an entry
     * "../x.html" resolves to the parent folder and fails the check. Both sides get a trailing
     * separator, so a sibling folder such as "ad2" does not pass as inside "ad", while an entry
     * resolving to destDir itself does pass. The zip file is closed even when the check exits
     * early or throws.
     */
    private static boolean entriesStayInside(String zipPath, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                if (!(target + File.separator).startsWith(base)) {
                    return false;
                }
            }
        } finally {
            zipFile.close();
        }
        return true;
    }
    /**
     * This is the only constructor that sets mactivity, which getAdSize needs.
     */
    public AdView2(Activity activity) {
        super(activity);
        mactivity=activity;
        initComponent(activity);
    }
    public AdView2(Context context) {
        super(context);
        initComponent(context);
    }

    /**
     * Applies the margin style after inflation, because setMargin needs imageParent.
     */
    public AdView2(Context context, int showtype) {
        super(context);
        initComponent(context);
        setMargin(showtype);
    }


    /**
     * Gives the view list-row layout params. It sets displayWide after initComponent so that the
     * caller's width replaces the default.
     */
    public AdView2(Context context, int displayWide,int displayHieght) {
        super(context);
        initComponent(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(displayWide, displayHieght);
        setLayoutParams(layoutParams);
        this.displayWide=displayWide;
    }

    public AdView2(Context context, AttributeSet attrs)  {
        super(context, attrs);
        initComponent(context);
    }
    /**
     * Every constructor calls this method. It inflates the ad_view layout into this view, finds
     * the child views, and creates the banner. It also configures the WebView and installs the
     * rotation handler. The context must be a BaseActivity, or the last line throws a
     * ClassCastException.
     */
    void initComponent(Context context) {
        // Creates the analytics instance here. showAd and the click listeners then log events
        // whenever it is non-null.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ad_view, this);
        imageLoader = ImageLoaderFactory.getImageLoader();
        // Built once and kept in the static field for all later instances.
        if (normalImageDisplayOptions==null){
            normalImageDisplayOptions=ImageLoaderFactory.generateDefaultDisplayImageOptionsWithStubImage(R.drawable.book_banner_default);
        }
        firstImage=(ImageView)findViewById(R.id.firstImage);
        secondImage=(ImageView)findViewById(R.id.secondImage);
        // The parent container is looked up with an id from another library's R class.
        parent = (RelativeLayout) findViewById(com.hjq.shape.R.id.parent);
        imageParent = (RelativeLayout) findViewById(R.id.imageParent);
        //Google ad
        googleAd = new AdManagerAdView(context);
        /**
         * 添加app Event 监听
         */
        googleAd.setAppEventListener(new AppEventListener() {
            @Override
            public void onAppEvent(String s, String s1) {

            }
        });

       // Any link the ad page follows opens in WebBrowserActivity instead of inside the slot.
       // Returning true stops the WebView from loading the link itself.
       webView  = (WebView) findViewById(R.id.webView);
       /**
        *  点击webview打开一个浏览器
        */
        webView.setWebViewClient(new WebViewClient() {
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url) {
                   // The tag check matches the "AdView2" tag set below, so views with this tag
                   // send links out.
                   if(view.getTag()!=null&&view.getTag().equals("AdView2")){
                       Intent intent = new Intent(view.getContext(), WebBrowserActivity.class);
                       intent.putExtra("url",url);
                       view.getContext().startActivity(intent);
                       return true;
                   }else{
                       return super.shouldOverrideUrlLoading(view, url);
                   }
               }
           });
        // JavaScript is enabled because HTML ad packages are loaded from local files.
        WebSettings settings = webView.getSettings();
        settings. setJavaScriptEnabled(true);
        settings. setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(SCROLL_AXIS_NONE);
        webView.setTag("AdView2");
        setIn.setDuration(500);
        setOut.setDuration(500);
       // Each message moves to the next ad and reposts itself with the same what, delayed what
       // seconds. For example, intervalTime 3 gives a first switch after 5 s (from adPlayType) and
       // then a switch every 3 s. The loop ends when isStopPlaying is set, or when the list has
       // only one ad.
       handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (adList.size() == 1) {
                    // single ad, nothing to rotate
                } else {
                    // The index only grows; currAd wraps it, so 0,1,2,3 over three ads shows ads
                    // 0,1,2,0.
                    index++;
                    showAd();
                    // A new Message is needed because the handler recycles the delivered one after
                    // this callback.
                    Message message = new Message();
                    message.what = msg.what;
                    if (!isStopPlaying) {
                        handler.sendMessageDelayed(message, message.what * 1000);
                    }
                }
                // Returning false also passes the message to the Handler's own handleMessage.
                return false;
            }
        });
        // The default image and banner width is 100 px narrower than the screen.
        displayWide=((BaseActivity)context).getScreenWidth()-100;

    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroys the WebView before the superclass call. It is nulled so that later callbacks
        // skip it.
        if(webView!=null){
            webView.removeAllViews();
            webView.destroy();
            webView=null;
        }
        super.onDetachedFromWindow();
        // Stops the rotation loop from rescheduling itself.
        isStopPlaying = true;
        isPlaying = false;
    }

    public boolean isAdPlaying() {
        return isPlaying;
    }

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    /**
     * Must run before play or playcms. It stops any current playback, and for HTML packages it
     * derives the storage paths from the first ad's v_url and starts the download.
     */
    public void setAdQueue(AdQueue adQueue) {
        this.adQueue = adQueue;
        // stopPlaying throws away the old banner, so every new queue starts with a new
        // AdManagerAdView.
        stopPlaying();
        if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_HTML_ZIP) {
            // After detach there is no WebView to fill, so no download is started.
            if(webView==null){
                return;
            }
            zipStoragePath=Config.H5_AD_ZIP_PATH;
            adUnZipPath= Config.H5_AD_ZIP_PATH;
            if(adQueue.getAds()!=null &&adQueue.getAds().size()>0){

                Ad data=adQueue.getAds().get(0);
                isHTMLZIP=true;
                //TODO check is exist
                String  downloadUrl = data.getV_url();
                // The file name is the text after the last "/". For example, a URL ending in
                // "/promo.v2.zip" gives "promo.v2.zip" as the zip name and "promo" (text before
                // the first dot) as the folder under the zip directory.
                String url_zipstring = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                zipStoragePath+=url_zipstring;

                String[]  featureName=url_zipstring.split("\\.");
                adUnZipPath+="/"+featureName[0]+"/";
                File  tempFile=new File(adUnZipPath);
                tempFile.mkdirs();
                MyDownloadAnsy downloadAnsy  = new MyDownloadAnsy();
                downloadAnsy.execute(downloadUrl);
            }

            // Touches on the HTML ad are logged as Ad_Click on ACTION_DOWN only.
            webView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if(mFirebaseAnalytics != null){
                            String cityName = SharedPreferencesUtil.getString(context,"Adcity_name","");
                            String showAtPosition =adQueue.getPositionId();
                            String category = adQueue.getAds().get(0).getCustomer_id();
                            Log.i("mFirebaseAnalytics",showAtPosition+"");
                            Bundle bundle = new Bundle();
                            if(TextUtils.isEmpty(showAtPosition)){
                                showAtPosition = "";
                            }
                            if(TextUtils.isEmpty(category)){
                                category = "";
                            }
                            bundle.putString("title", showAtPosition);
                            bundle.putString("city", cityName);
                            bundle.putString("catrgory", category);
                            mFirebaseAnalytics.logEvent("Ad_Click",bundle);
                        }
                    }
                    // Returning false lets the WebView still handle the touch, so links keep
                    // working.
                    return false;
                }
            });
        }
    }

    /**
     * Requests one native ad. When it arrives, the method inflates ad_unified, fills it, and
     * replaces whatever is in fl_adplaceholder. Failures are only logged.
     */
    public void refreshAd(Activity activity, String adGoogleId) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, adGoogleId);
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener(){
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // The view work is sent back to the UI thread through the BaseActivity context,
                // because views may only be changed there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)context).runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                                        NativeAdView adView = (NativeAdView)activity.getLayoutInflater()
                                                .inflate(R.layout.ad_unified, null);
                                        // The assets are populated before the view is added, so it
                                        // appears complete.
                                        populateUnifiedNativeAdView(ad, adView);
                                        frameLayout.removeAllViews();
                                        frameLayout.addView(adView);
                                    }
                                }
                        );
                    }
                }).start();
            }
        })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                        Log.i("refreshAd","onAdFailedToLoad"+adError);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();
        // The second argument asks for exactly one ad.
        adLoader.loadAds(new AdRequest.Builder().build(),1);
    }
    /**
     * Binds the native ad's assets to the inflated layout and sizes the media area from
     * displayWide. setNativeAd is called last, after every asset view has been registered.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        RelativeLayout mediaViewRela = adView.findViewById(R.id.media_rela);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every UnifiedNativeAd.
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media height in dp is the slot width in dp divided by 2.6. For example, displayWide
        // 980 at density 2.75 is 356 dp, which gives 136 dp, or 374 px.
        double height = (int)(px2dip(context,displayWide)/2.6);
        mediaView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        mediaView.getLayoutParams().height = dip2px(context,(float) height );
        mediaViewRela.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The media container is 80 dp shorter than the media view; in the example above, 56 dp
        // gives 154 px.
        mediaViewRela.getLayoutParams().height = dip2px(context,(float) (height-80) );
        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing body or call-to-action is made INVISIBLE so that it keeps its space, while a
        // missing icon is made GONE.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(" "+nativeAd.getCallToAction()+" ");
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The advertiser line always stays visible and shows an empty string when the ad has no
        // advertiser.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
            ((TextView) adView.getAdvertiserView()).setText("");
        } else {
            Log.i("getAdvertiser",nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        nativeAd.getMediaContent().getVideoController();
    }
    /**
     * Converts pixels to dp, rounding to the nearest whole number. For example, 100 px at density
     * 3 is 33.3, which rounds to 33.
     */
    public int Px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Returns an anchored adaptive banner size for the parent's width in dp. It also sets the
     * banner's scale to that dp width. It uses mactivity, so the view must have been built with
     * the Activity constructor.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = mactivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The parent width is 0 before layout, so the code falls back to the full screen width.
        float adWidthPixels = parent.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, 1080 px at density 2.625 gives an ad width of 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        googleAd.setScaleX(adWidth );
        googleAd.setScaleY(adWidth );
        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return
                com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context, adWidth);
    }
    /**
     * 处理广告位置,编辑播放形式
     */
    public void playcms() {
        // Removes only pending messages whose what is 1.
        handler.removeMessages(1);
        if (adQueue != null) {
            setVisibility(View.VISIBLE);
            isPlaying = true;

            // This follows the same CMS, HTML and Google branches as play, but without display
            // analytics or the click listener, and it has no native-ad branch.
            if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_CMS) {
                Log.i("adviewplay",adQueue.getContentSource()+"===0");

                if (adQueue.getAds().size()>0){
                    imageParent.setVisibility(VISIBLE);
                    googleAd.setVisibility(View.GONE);
                    webView  = (WebView) findViewById(R.id.webView);
                    webView.setVisibility(GONE);

                    isStopPlaying = false;
                    // This uses the same 100 ms deferral as play, before reading the interval,
                    // mode and list from the queue.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            intervalTime = adQueue.getIntervalTime();
                            playMode = adQueue.getPlayMode();
                            LogUtil.debug("init ad = " + adQueue.getAds().size());
                            adList = adQueue.getAds();
                            openTypeList.clear();
                            targetUrlList.clear();
                            imageUrlList.clear();
                            urlList.clear();
                            showAd();
                            if (adList.size() > 1) {
                                adPlayType(playMode);
                            }
                        }
                    },100);

                }

            } else if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_HTML_ZIP) {
                // This branch shows the WebView without a null check, so it expects the view to
                // still be attached.
                isStopPlaying = false;
                webView.setVisibility(VISIBLE);
                imageParent.setVisibility(VISIBLE);
                googleAd.setVisibility(View.GONE);
                showAd();
            }  else {
                // The banner sizing rules here match play.
                int h=adQueue.getGoogleAdHeight();
                int w=adQueue.getGoogleAdWidth();
                int  displayWith = ((BaseActivity)context).getScreenWidth();
                if (googleAd.getParent() == null) {
                    if (imageParent != null) {
                        imageParent.setVisibility(GONE);
                    }

                    if(webView!=null) {
                        webView.setVisibility(GONE);
                    }
                    if(h>0&& w>0){
                        googleAd.setAdSizes(new AdSize(w,h));
                    }else{
                        if(displayWide==displayWith/2){
                            googleAd.setAdSizes(AdSize.SMART_BANNER);
                        }else{
                            googleAd.setAdSizes(AdSize.BANNER);
                        }

                    }

                }

                // Sets the unit id and loads before the listener is attached, the same order as
                // play.
                googleAd.setAdUnitId(adQueue.getGoogleAdCode());
                AdManagerAdRequest adRequest= new AdManagerAdRequest.Builder().build();
                googleAd.loadAd(adRequest);

                googleAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogUtil.debug("onAdLoaded code==" +adQueue.getGoogleAdCode()+"  w="+adQueue.getGoogleAdWidth()+"  h="+adQueue.getGoogleAdHeight());
                        // As in play, the banner is added to the layout and loadSuccess is
                        // reported only on its first successful load.
                        if(googleAd.getParent()==null){
                            if(loadAdListenerCallback!=null){
                                loadAdListenerCallback.loadSuccess();
                            }
                            int  googleAdWight = displayWide;
                            RelativeLayout.LayoutParams params_new;
                            // Without a queue height, the measured height limit here is 150 dp,
                            // where play uses 50 dp.
                            if(adQueue.getGoogleAdHeight()<=0){
                                googleAd.measure(View.MeasureSpec.makeMeasureSpec(googleAdWight,View.MeasureSpec.AT_MOST),View.MeasureSpec.makeMeasureSpec(SizeUtil.dip2px(context,150),View.MeasureSpec.AT_MOST));
                            }else{
                                googleAd.measure(View.MeasureSpec.makeMeasureSpec(googleAdWight,View.MeasureSpec.AT_MOST),View.MeasureSpec.makeMeasureSpec(SizeUtil.dip2px(context,adQueue.getGoogleAdHeight()),View.MeasureSpec.AT_MOST));
                            }
                            // This uses the same fit-to-width scaling as play. The banner is then
                            // only centered horizontally.
                            float scaleX= googleAdWight/(float)googleAd.getMeasuredWidth();
                            googleAd.setScaleX(scaleX);
                            googleAd.setScaleY(scaleX);
                            params_new = new RelativeLayout.LayoutParams(googleAdWight,(int)(googleAd.getMeasuredHeight()*scaleX));
                            params_new.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            parent.addView(googleAd,params_new);
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(errorCode);
                        if(loadAdListenerCallback!=null){
                            loadAdListenerCallback.loadFailed();
                        }
                        LogUtil.debug("onAdFailedToLoad errorCode=="+errorCode);

                    }
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        super.onAdOpened();
                    }

                });
            }
        } else {
            isPlaying = false;
            setVisibility(View.GONE);
        }
    }
    /**
     * Draws the current ad's vertical image and logs an Ad_Display event. The first call moves the
     * index from -1 to 0. An empty list draws and logs nothing.
     */
    private void showAd() {
        if (index<0){
            index=0;
        }
        if(adList.size()<=0){
            return;
        }
        showAdImage(currAd().getVerticalImageURL(),false);
        if(mFirebaseAnalytics!=null){
            String cityName = SharedPreferencesUtil.getString(context,"Adcity_name","");
            String showAtPosition = adQueue.getShowAtPosition()+"";
            // The category always comes from the first ad in the queue, not the one being shown.
            String category = adQueue.getAds().get(0).getCustomer_id();
            Log.i("mFirebaseAnalytics",showAtPosition+"222");
            Bundle bundle = new Bundle();
            if(TextUtils.isEmpty(showAtPosition)){
                showAtPosition = "";
            }
            if(TextUtils.isEmpty(category)){
                category = "";
            }
            bundle.putString("title", showAtPosition);
            bundle.putString("city", cityName);
            bundle.putString("catrgory", category);
            mFirebaseAnalytics.logEvent("Ad_Display",bundle);
        }
    }

    /**
     * Wraps the ever-growing index into the list. For example, index 7 over 3 ads gives ad 1. It
     * throws if the list is empty.
     */
    private Ad currAd() {
        return adList.get(index % adList.size());
    }
    /**
     * Returns the ad after the current one, wrapping to 0 after the last.
     */
    private Ad nextAd() {
        return adList.get((index+1) % adList.size());
    }
    /**
     * Loads the URL into firstImage. On success it records the bitmap size, redraws with rounded
     * corners (radius argument 10) and resizes the view to displayWide. The starTime argument is
     * not read.
     */
    private void showAdImage(final String imageUrl, boolean starTime) {
       imageLoader.displayImage(imageUrl,firstImage, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view){
                Log.i("imageLoader","onLoadingStarted");
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason){
                Log.i("imageLoader","onLoadingFailed");
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only the completion callback changes the view. The other callbacks only log.
                if(loadedImage!= null){
                    Log.i("imageLoader","onLoadingComplete"+imageUrl);
                    heightMap.put(imageUrl,loadedImage.getHeight());
                    wideMap.put(imageUrl,loadedImage.getWidth());
                    new ImageViewLoadAndSetSizeAndCircle().setImage(firstImage, imageUrl, loadedImage.getWidth(), loadedImage.getHeight(), 10);
                    setDiasplayAdHeight(loadedImage.getHeight(),loadedImage.getWidth());
                }
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Log.i("imageLoader","onLoadingCancelled");
            }
        });
    }
    /**
     * Each of the four known modes schedules the same first rotation message: what equals
     * intervalTime, delivered after 5 s. Any other mode value schedules nothing, so the first ad
     * stays on screen.
     */
    private void adPlayType(int showType) {
        switch (showType) {
            case AdQueue.PLAY_MODE_SINGLE:
                LogUtil.debug("ad play mode here is PLAY_MODE_SINGLE");
                Message message = new Message();
                message.arg1 =1;
                message.what = intervalTime;
                handler.sendMessageDelayed(message,5000);
                break;
            case AdQueue.PLAY_MODE_ORDER:
                LogUtil.debug("ad play mode here is PLAY_MODE_ORDER");
                Message message2 = new Message();
                message2.arg1 =1;
                message2.what = intervalTime;
                handler.sendMessageDelayed(message2,5000);
                break;
            case AdQueue.PLAY_MODE_RANDOM:
                LogUtil.debug("ad play mode here is PLAY_MODE_RANDOM");
                Message message3 = new Message();
                message3.arg1 =1;
                message3.what = intervalTime;
                handler.sendMessageDelayed(message3,5000);
                break;
            case AdQueue.PLAY_MODE_WEIGHT:
                LogUtil.debug("ad play mode here is PLAY_MODE_WEIGHT");
                Message message4 = new Message();
                message4.arg1 =1;
                message4.what = intervalTime;
                handler.sendMessageDelayed(message4,5000);
                break;
            default:
                break;
        }
    }



    /**
     * Stops the rotation loop and destroys the current banner, replacing it with a new, unattached
     * AdManagerAdView. Pending messages are removed only when their what matches the current
     * intervalTime.
     */
    public void stopPlaying() {
        this.isStopPlaying = true;
        parent.removeView(googleAd);
        googleAd.destroy();
        googleAd  = new AdManagerAdView(context);
        this.isPlaying = false;
        this.handler.removeMessages(intervalTime);
    }




    /**
     * Routes a click by the ad's open type. It returns true when the click was handled (the
     * publication type counts, even though it does nothing). It returns false for a null ad, a
     * blank link or an unhandled type. The context must be able to start activities.
     */
    public static boolean handleAdClickDefault(Context context, Ad ad, AdQueue adqueue) {
        Log.i("handleAdClickDefault","handleAdClickDefault");
        if (ad == null){
            return false;
        }
        Intent intent = new Intent();

        LogUtil.debug("handleAdClickDefault: " + ad.getOpenType());
        switch (ad.getOpenType()){
            case OPEN_BY_STATION_URL:
                parseUrl(context,ad, adqueue);
                break;
            case OPEN_TYPE_LINK:
                String targetUrl = ad.getTargetUrl();
                // A null or whitespace-only target URL leaves the click unhandled.
                if (targetUrl == null || TextUtils.isEmpty(targetUrl.trim()))
                    return false;
                // Extra parameters from Ad.getURLAppendParam are appended before the URL opens in
                // WebBrowserActivity.
                targetUrl = targetUrl + Ad.getURLAppendParam(context, targetUrl);
                Log.i("targetUrl",targetUrl);
                intent.setClass(context, WebBrowserActivity.class);
                IntentObjectPool.putStringExtra(intent, "url", targetUrl);
                context.startActivity(intent);
                break;
            case OPEN_TYPE_NEWS:
                openNews(context,ad);
                break;
            case OPEN_TYPE_PUBLICATION:
                break;
            case OPEN_TYPE_MOVEMENT:
                openMovement(context, ad);
                break;
            case OPEN_TYPE_GOSSIP:
                openGossip(context,ad);
                break;
            default:
                return false;
        }
        return true;
    }
    /**
     * Static, so the link kind chosen by the latest parseUrl is shared across all instances. It
     * keeps its old value when a content id has no recognised prefix.
     */
    public static   int form=0;
    /**
     * Makes the whole parent clickable. Each click logs Ad_Click and then runs the default routing
     * for the ad shown at that moment.
     */
    private void initOnClickListener(){
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("initOnClickListener","initOnClickListener");
                if (adList.get(index % adList.size())!=null){
                    if(mFirebaseAnalytics != null){
                        String cityName = SharedPreferencesUtil.getString(context,"Adcity_name","");
                        String showAtPosition =adQueue.getPositionId();
                        String category = adQueue.getAds().get(0).getCustomer_id();
                        Log.i("mFirebaseAnalytics",showAtPosition+"333");
                        Bundle bundle = new Bundle();
                        if(TextUtils.isEmpty(showAtPosition)){
                            showAtPosition = "";
                        }
                        if(TextUtils.isEmpty(category)){
                            category = "";
                        }
                        bundle.putString("title", showAtPosition);
                        bundle.putString("city", cityName);
                        bundle.putString("catrgory", category);
                        mFirebaseAnalytics.logEvent("Ad_Click",bundle);
                    }
                }
                // The routing call runs even when the current list entry is null;
                // handleAdClickDefault then returns false.
                handleAdClickDefault(mContext, adList.get(index % adList.size()),adQueue);
            }
        });
    }
    /**
     * Opens the detail screen with the ad's content id and target URL. openMovement and openGossip
     * send the same extras plus one flag each.
     */
    static void openNews(Context context, Ad ad){
        Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
        IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
        IntentObjectPool.putStringExtra(intent,  "id", ad.getContentId());
        IntentObjectPool.putStringExtra(intent,  "url", ad.getTargetUrl());
        context.startActivity(intent);
    }
    static void parseUrl(Context context, Ad ad,AdQueue adqueue) {
        if(adqueue.getContentSource() == AdQueue.CONTENT_FROM_CMS){
            FirebaseAnalyticsUtil.AdQueue(FirebaseAnalytics.getInstance(context),adqueue,"广告点击",context);
        }
        String contentId=ad.getContentId();
        // The substring offsets of 10, 7 and 9 are the lengths of the three prefixes.
        if (contentId.startsWith("channel://")) {
            contentId = contentId.substring(10, contentId.length());
            form=1;
        }else if (contentId.startsWith("list://")) {
            contentId = contentId.substring(7, contentId.length());
            form= 2;
        } else if (contentId.startsWith("detail://")) {
            contentId = contentId.substring(9, contentId.length());
            form= 3;
        }
        // The slash must come after at least one character, so an id that starts with "/" is
        // ignored.
        int startIndex = contentId.indexOf("/");
        if (startIndex > 0) {
            int bystationid = Tool.getInt(contentId.substring(0, startIndex));
            if(bystationid>0){
                contentId = contentId.substring(startIndex + 1, contentId.length());
                try {
                    JSONObject jsonobj = new JSONObject(contentId);
                    new Publicjump(context, bystationid,jsonobj, form,null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Missing keys become empty strings, because optString returns "" for absent fields.
     */
    public static void  OpenVideo(Context mcContext, JSONObject jsonobj){

        String  url =jsonobj.optString("url");
        Intent intent = new Intent(mcContext, VideoActivity.class);
        intent.putExtra("id", jsonobj.optString("id"));
        intent.putExtra("type", jsonobj.optString("type"));
        intent.putExtra("url",url);
        mcContext.startActivity(intent);
    }


    static void openMovement(Context context, Ad ad){
        Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
        IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
        IntentObjectPool.putStringExtra(intent,  "id", ad.getContentId());
        IntentObjectPool.putStringExtra(intent,  "url", ad.getTargetUrl());
        IntentObjectPool.putBooleanExtra(intent, "movement", true);
        context.startActivity(intent);
    }
    private static void Openoutside(Context context, JSONObject jsonobj) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        IntentObjectPool.putStringExtra(intent, "url", jsonobj.optString("url"));
        context.startActivity(intent);

    }
    /**
     * Wraps the id as "uid" in a new JSON object, encodes it with DescPassUtils, and opens
     * UserWebActivity on the "PlayList" page. The page name is also saved under "viewurl".
     */
    private static void OpenAudioList(Context context,JSONObject jsonobj){
        try {
            Intent intent = new Intent(context, UserWebActivity.class);
            JSONObject content = new JSONObject();
            content.put("uid",jsonobj.optString("id"));
            String  jsonobjectStr= DescPassUtils.encode (content.toString());
            intent.putExtra("url","PlayList");
            SharedPreferencesUtil.putString(context, "viewurl","PlayList");
            intent.putExtra("id", jsonobjectStr);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    static void openGossip(Context context, Ad ad){
        Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
        IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
        IntentObjectPool.putStringExtra(intent, "id", ad.getContentId());
        IntentObjectPool.putStringExtra(intent, "url", ad.getTargetUrl());
        IntentObjectPool.putBooleanExtra(intent,"isGossip",true);
        context.startActivity(intent);
    }


    /**
     * Kept empty because this widget takes its content from setAdQueue.
     */
    @Override
    public void setNewsInfo(Object newsInfo, ImageLoader imageLoader) {

    }
    /**
     * Only TYPE_WIDTH_WITH_MARGIN adds margins: 12 dp left and right, 5 dp top and bottom.
     */
    public void setMargin(int showtype){
       if(showtype==TYPE_WIDTH_WITH_MARGIN){
           RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)imageParent.getLayoutParams();
           layoutParams.setMargins(SizeUtil.dip2px(context,12),SizeUtil.dip2px(context,5),SizeUtil.dip2px(context,12),SizeUtil.dip2px(context,5));
           imageParent.setLayoutParams(layoutParams);

       }
    }

    /**
     * Affects only images and banners sized after this call. Views already laid out keep their
     * size.
     */
    public void setDisplayWide(int displayWide) {
        this.displayWide = displayWide;
    }

    /**
     * Pass null to stop the notifications.
     */
    public void setLoadAdListenerCallback(LoadAdListenerCallback loadAdListenerCallback) {
        this.loadAdListenerCallback = loadAdListenerCallback;
    }

    /**
     * 用来存fallback的回调
     */
    public interface LoadAdListenerCallback{
        /**
         * Called when a Google banner is first added to the layout; loadFailed is called when a
         * banner request fails.
         */
        void loadSuccess();
        void loadFailed();
    }
    /**
     * Same rounding as Px2Dp, but static.
     */
    public static int  px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Rounds to the nearest pixel. For example, 16 dp at density 2.625 is 42 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
