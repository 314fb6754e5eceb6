/*
 * Shows one newspaper page as a PDF inside a RelativeLayout, covered by a loading overlay until
 * the page file is ready. The overlay is made of a background view, a loading layout, a name
 * label, an indeterminate spinner and a 0–100 determinate bar. The constructor inflates the layout
 * and shows the overlay. setName labels the overlay and records the page URL. setProgress then
 * drives the determinate bar from download callbacks, but only for that URL. showPage and
 * showPageAndImg store the Page and render its file, and the overlay is hidden about 500 ms after
 * the PDF load is started.
 */
package com.mivetia.bratania.view.newspaper.widget;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.publication.Page;
import com.mivetia.bratania.core.util.DownloadUtil.dataProgress;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SinglePageView extends RelativeLayout {

    /**
     * Built in initComponent with the dialog anchor and the list-lock view; isExpandsMenuShowing
     * reports its state.
     */
    private NewsInteractiveDialogView expandActionDialog;

    private LayoutInflater layoutInflater;

    private View popupAnchorView;

    private OnExpandsMenuListener onExpandsMenuListener;

    private Ad adInfo;

    private String adPosition;

    private View.OnClickListener pageImageOnDoubleClickListener;

    private Page page;

    private ViewGroup parentView;

    private boolean isHandleDoubliClick = true;

    private boolean isWelcomeAdView = false;

    private TextView infoTextView;

    private ProgressBar progressBar;

    private ProgressBar progressBar2;

    private LinearLayout loadingLinearlayout;

    private Activity context;

    /**
     * URL of the page this view is waiting for, set by setName; download progress is shown only
     * when the reported URL equals it.
     */
    String Url = "";
    PDFView pdfView;
    View view_bg;
    /**
     * True while the overlay is in loading state: set by showLoading, cleared once a PDF load has
     * been started; read through getProgress.
     */
    boolean ProgressBoolean = true;

    public void cleanPage() {
    }

    public void setAd(Ad ad) {
        this.adInfo = ad;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * An Activity is required because runOnUiThread is used for updates that arrive from timer and
     * download threads.
     */
    public SinglePageView(Activity context) {
        super(context);
        this.context = context;
        // context must be assigned before this call, because initComponent passes it to the dialog
        // constructor.
        initComponent();
        initData();
    }

    private void initComponent() {
        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.single_page_view, this);
        pdfView = (PDFView) findViewById(R.id.pdfview);
        view_bg = findViewById(R.id.view_bg);
        loadingLinearlayout = (LinearLayout) findViewById(R.id.loadingLinearlayout);
        infoTextView = (TextView) findViewById(R.id.infoTextView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar2 = (ProgressBar) findViewById(R.id.progress);
        // The maximum of 100 matches setProgress, which scales a 0–1 fraction by 100.
        progressBar2.setMax(100);
        progressBar.setVisibility(VISIBLE);
        progressBar2.setVisibility(GONE);

        popupAnchorView = findViewById(R.id.dialog_anchor);
        parentView = (ViewGroup) findViewById(R.id.single_page_root);
        View lockListView = findViewById(R.id.view_lockListView);

        expandActionDialog = new NewsInteractiveDialogView(context, popupAnchorView, lockListView);
    }

    public void showPageByImageRes(int res) {
    }

    public void removePageScrollView() {
    }

    public void setIsWelcomeADView(boolean isWelcomeADView) {
        this.isWelcomeAdView = isWelcomeADView;
    }

    public void setIsHandleDoubleClickEvent(boolean flag) {
        this.isHandleDoubliClick = flag;
    }

    private void initData() {
        showLoading();
    }

    public void showLoading() {
        view_bg.setVisibility(View.VISIBLE);
        // Each new load returns the loading flag to true, so getProgress reports loading again
        // until the next successful render.
        ProgressBoolean = true;
        loadingLinearlayout.setVisibility(View.VISIBLE);
        infoTextView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        infoTextView.setVisibility(View.GONE);
    }

    public void setName(String name, String url) {
        showLoading();
        Url = url;
        infoTextView.setText(name);
        // dataProgress.Url is shared static state holding the URL currently downloading; if it
        // matches this page, the determinate bar replaces the spinner at once instead of waiting
        // for the next progress callback.
        if (null != dataProgress.Url) {
            // url is dereferenced here whenever a download URL is set, so callers must pass a
            // non-null url.
            if (url.length() > 0 && dataProgress.Url.equals(url)) {
                progressBar.setVisibility(GONE);
                progressBar2.setVisibility(VISIBLE);
            }
        }
    }

    public void showPageByImageFile(File imageFiles) {
        // The path comes from the stored page rather than the argument, so page must already be
        // set; showPage and showPageAndImg assign it before calling.
        File imageFile = new File(page.getImage().getPath());
        if (!imageFile.exists()) {
            showLoading();
            return;
        }
        // A zero-length file is treated like a missing one, so the overlay stays up.
        if (imageFile.length() == 0) {
            showLoading();
            return;
        }
        pdfView.fromFile(imageFile)
                .enableSwipe(false) // 是否允许翻页，默认是允许翻
                .swipeHorizontal(false) // 是否允许滑动，默认是竖向滑动
                .enableDoubletap(true)//是否支持双击
                .defaultPage(0) // 设置默认显示第 0 页
                .onTap(new OnTapListener() {
                    @Override
                    public boolean onTap(MotionEvent e) {
                        // Returns false, reporting the tap as not handled by this listener.
                        return false;
                    }
                }) // 点击的监听器
                .enableAnnotationRendering(false) // 是否在渲染注释
                .password(null) // 密码
                .scrollHandle(null) // 滚动条
                .enableAntialiasing(true) // 改善低分辨率设备上的渲染
                .spacing(0) // 在 pdf 页面之间设置间距。
                .load();
        // Cleared once the load has been requested, before the overlay is hidden.
        ProgressBoolean = false;
        // TimerTask runs on the Timer's own thread, so the view changes are posted to the UI
        // thread through runOnUiThread; the 500 ms delay keeps the overlay up while the PDF starts
        // drawing.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            if (view_bg != null && loadingLinearlayout != null) {
                                view_bg.setVisibility(View.GONE);
                                loadingLinearlayout.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }


    public void showPage(Page page) {
        this.page = page;
        // Unlike showPageAndImg, a missing file is logged here before the overlay is shown.
        File imageFile = new File(page.getImage().getPath());
        if (!imageFile.exists()) {
            LogUtil.debug("The page image file is not exist, " + page.getImage().getPath());
            showLoading();
            return;
        } else {
            showPageByImageFile(imageFile);
        }
    }


    public void showPageAndImg(Page page, File img) {
        this.page = page;
        showPageByImageFile(img);
    }


    /**
     * Reports false if the dialog was never created.
     */
    public boolean isExpandsMenuShowing() {
        if (expandActionDialog == null)
            return false;
        else
            return expandActionDialog.isShowing();
    }

    public void setPageImageOnDoubleClickListener(View.OnClickListener listener) {
        this.pageImageOnDoubleClickListener = listener;
    }

    public void setExpandsMenuListener(OnExpandsMenuListener onExpandsMenuListener) {
        this.onExpandsMenuListener = onExpandsMenuListener;
    }

    public static interface OnExpandsMenuListener {
        void onShowExpandsMenu();
    }

    public Boolean getProgress() {
        return ProgressBoolean;
    }

    /**
     * Callable from a download thread; the work is posted to the UI thread. For example, length
     * 0.375 for the matching URL sets the bar to (int) 37.5 = 37.
     */
    public void setProgress(final float length, final String url) {
        try {
            context.runOnUiThread(() -> {
                if (null != url && null != Url && Url.length() > 0 && url.equals(Url) && null != progressBar2) {
                        progressBar.setVisibility(GONE);
                        progressBar2.setVisibility(VISIBLE);
                        progressBar2.setProgress((int) (length * 100));
                } else {
                    if (null != progressBar2) {
                        progressBar.setVisibility(VISIBLE);
                        progressBar2.setVisibility(GONE);
                        progressBar2.setProgress(0);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Exception", e + "SinglePageView");
        }
    }
}
