/*
 * Shows a web page in a Cordova web view inside a pull-to-refresh container, taking its URL,
 * title, right-hand button and colours from intent extras. The right button, either an icon or a
 * word, calls the page's JavaScript rightButtonAction, and EventBus MessageBean events can swap it
 * at runtime. Page messages arrive through cordovaInterface, which stores JavaScript callback
 * hooks in jsCallbackMap keyed by ACTION. A selectPicture message opens a picker. onActivityResult
 * then resizes and compresses the chosen image on an AsyncTask, and updateHeadPic uploads it on
 * its own thread. sendJSCallback answers the page once and removes the hook.
 */
package com.mivetia.bratania.view.neteasecloudlive.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshWebView;
import com.mivetia.bratania.plugin.AppPlugin;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.utils.MessageBean;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.view.advertising.WeiboEditorActivity;
import com.mivetia.bratania.view.neteasecloudlive.widget.SelectPictureWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.ACTION;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物详情Html5页面的商详情界面
 */
public class ShoppingDetailActivity extends PhoneGapBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys, read through IntentObjectPool in initData.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String BTN_ICON = "btn_icon";
    public static final String BTN_WORD = "btn_word";
    public static final String BG_COLOR_WHITE = "bg_color_white";
    public static final String NEED_REFRESH = "need_refresh";


    private RelativeLayout titleLayout;
    private ImageView back;
    private ImageView share;
    private TextView tvTitle;
    private TextView tvCustomer;
    private PullToRefreshWebView pullToRefreshScrollView;

    /**
     * Passed to SelectPictureWindow and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 5;// 相册选择
    private static final int REQUEST_CODE_CAMERA = 6;// 拍摄照片

    /**
     * Set by selectPicture before the picker opens; the camera branch of onActivityResult uploads
     * from this path.
     */
    private String photoPath;
    private String btnIcon;
    private String btnWord;
    /**
     * Written into WeiboEditorActivity's static maxImgCount each time the picker opens.
     */
    private int maxMediaCount = 1;
    /**
     * Set from a Boolean in a "wxPay" message, or flipped when that message carries null.
     */
    boolean hasWxPay = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers for onEvent; onDestroy unregisters, and the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreateMainView() {
        // initComponent has to run before initListener and initData, because both of them use the
        // views and the webView that it assigns.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setMainView(R.layout.shopping_detail_activity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        initComponent();
        initListener();
        initData();
    }

    private void initComponent()
    {
        hideToolBar(false);
        hideNavigationBar(false);
        back = (ImageView) $(R.id.iv_back);
        share = (ImageView) $(R.id.iv_share);
        tvTitle = (TextView) $(R.id.tv_title);
        tvCustomer = (TextView) $(R.id.tv_customer);
        titleLayout = (RelativeLayout) $(R.id.layout_title);
        pullToRefreshScrollView = (PullToRefreshWebView) $(R.id.pullToRefreshScrollView);
        // Refresh starts disabled; initData turns on pull-from-start only when need_refresh is
        // "0".
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SystemWebView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SystemWebView> refreshView)
            {
                // The spinner stops in onRefreshComplete, which is called from onPageFinished or
                // from the news load notifications.
                webView.reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SystemWebView> refreshView)
            {

            }
        });
        // Assigns the inherited webView field, which CordovaUtil.initWebView and initData's
        // loadUrl both rely on.
        webView = pullToRefreshScrollView.getRefreshableView();
        CordovaUtil.initWebView(this, webView, cordovaInterface);
    }

    private void initData()
    {
        // 获取网页的url
        String url = IntentObjectPool.getStringExtra(getIntent(), URL);
        String title = IntentObjectPool.getStringExtra(getIntent(), TITLE);
        btnIcon = IntentObjectPool.getStringExtra(getIntent(), BTN_ICON);
        btnWord = IntentObjectPool.getStringExtra(getIntent(), BTN_WORD);
        String color = IntentObjectPool.getStringExtra(getIntent(),BG_COLOR_WHITE);
        String need_refresh = IntentObjectPool.getStringExtra(getIntent(),NEED_REFRESH);
        // Any value other than "0", or a missing extra, keeps pull-to-refresh disabled.
        if ("0".equals(need_refresh)) {
            pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The icon and the word can both be shown; onResume hides whichever one had an empty
        // extra.
        if (!StringUtil.isNullOrEmpty(btnIcon)) {
            ImageLoader.getInstance().displayImage(btnIcon, share);
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(this);
        }

        if (!StringUtil.isNullOrEmpty(btnWord)) {
            tvCustomer.setText(btnWord);
            tvCustomer.setVisibility(View.VISIBLE);
            tvCustomer.setOnClickListener(this);
        }
        // Nothing is loaded when the URL is empty; otherwise it first passes through
        // SystemWebView.replaceHttps.
        if (!StringUtil.isNullOrEmpty(url)) {
            url = SystemWebView.replaceHttps(url);
            webView.loadUrl(url);
        }
        if (!StringUtil.isNullOrEmpty(title)) {
            tvTitle.setText(title);
        }
        // Only the exact value "white" switches to a content_bg bar with a black title and black
        // back arrow; any other value keeps the default look.
        if (!StringUtil.isNullOrEmpty(color)&& color.equals("white")) {//默认黑色，白色特别处理
            titleLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            back.setImageDrawable(getResources().getDrawable(R.drawable.back_button_black));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageBean messageBean) {
        if (!StringUtil.isNullOrEmpty(messageBean.btn_icon)) {
            ImageLoader.getInstance().displayImage(messageBean.btn_icon, share);
            share.setVisibility(View.VISIBLE);
            tvCustomer.setVisibility(View.GONE);
            share.setOnClickListener(this);
        } else if (!StringUtil.isNullOrEmpty(messageBean.btn_words)) {
            tvCustomer.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);
            tvCustomer.setText(messageBean.btn_words);
            if (!StringUtil.isNullOrEmpty(messageBean.btn_color)) {
                // btn_color is read as "r,g,b"; for example, "255,0,0" becomes Color.rgb(255,0,0).
                String[] rgb = messageBean.btn_color.split(",");
                int color= Color.rgb(Tool.getInt(rgb[0]), Tool.getInt(rgb[1]), Tool.getInt(rgb[2]));
                tvCustomer.setTextColor(color);
            } else {
                tvCustomer.setTextColor(getResources().getColor(R.color.black));
            }
            tvCustomer.setOnClickListener(this);
        }
    }

    private void initListener()
    {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // Both right-hand buttons trigger the same page function.
            case R.id.tv_customer:
                rightButtonAction();
                break;
            case R.id.iv_share:
                rightButtonAction();
                break;
        }
    }
    public void rightButtonAction()
    {
        webView.loadUrl("javascript:rightButtonAction()");
    }
    private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this)
    {
        // Page start and finish are answered with true here. After the hook, setAppTitle and
        // selectPicture branches do their work, they still fall through to super.onMessage. wxPay
        // returns its data without calling super.
        @Override
        public Object onMessage(String id, Object data)
        {
            LogUtil.debug("onMessage browser  id=" + id + "  ,data=" + data);
            if ("onPageStarted".equals(id)) {
                return true;
            } else if ("onPageFinished".equals(id)) {
                pullToRefreshScrollView.onRefreshComplete();
                return true;
            } else if ("hook".equals(id)) {
                AppPlugin.HookObject hookObject = (AppPlugin.HookObject) data;
                // Keyed by the hook's own action, so a later hook with the same action replaces
                // the earlier one.
                jsCallbackMap.put(hookObject.getAction(), hookObject);
            } else if (id.equals(ACTION.setAppTitle.name())) {
                JSONObject params = (JSONObject) data;
                String title = params.optString("title");
                tvTitle.setText(title);
            } else if ("selectPicture".equals(id)) {
                AppPlugin.HookObject hookObject = (AppPlugin.HookObject) data;
                // Stored before the picker opens so that updateHeadPic can find it once the image
                // comes back.
                jsCallbackMap.put(ACTION.selectPicture, hookObject);
                selectPicture();
            } else if ("wxPay".equals(id)) {
                if (data != null)
                {
                    hasWxPay = (Boolean) data;
                } else {
                    hasWxPay = !hasWxPay;
                }
                return data;
            }
            return super.onMessage(id, data);
        }
    };

    /**
     * Each hook is answered at most once: it is removed after success, so a second call for the
     * same action finds nothing and only logs js_context_error on the UI thread.
     */
    void sendJSCallback(final ACTION act, String msg)
    {
        // 查找上下文
        final AppPlugin.HookObject hookObject = jsCallbackMap.get(act);
        if (hookObject != null)
        {
            hookObject.getContext().success(msg);
            LogUtil.debug("sendJSCallback : " + hookObject.getContext() + " , " + hookObject.getAction());
            jsCallbackMap.remove(act);
        } else {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    LogUtil.debug(getString(R.string.js_context_error));
                }
            });
        }
    }

    HashMap<ACTION, AppPlugin.HookObject> jsCallbackMap = new HashMap<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shop-view plugin result goes to the openShopviewUI callback with the "params" extra,
        // or with null when no intent came back.
        if (requestCode == AppPlugin.PLUGIN_CODE)//选择商品返回
        {

            if (data!=null){
                String params = IntentObjectPool.getStringExtra(data, "params");
                sendJSCallback(ACTION.openShopviewUI,params);
            }else {
                sendJSCallback(ACTION.openShopviewUI,null);
            }
        }
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:// 相册选择
                // Cancelling replies to the page with the js_cancel string and stops here.
                if (resultCode == RESULT_CANCELED) {
                    sendJSCallback(ACTION.selectPicture, getString(R.string.js_cancel));
                    return;
                }
                // Only the first selected path is processed.
                List<String> pList = (List<String>) IntentObjectPool
                        .getObjectExtra(data,
                                "PhotoListselectPic", null);
                // With no image, only a toast is shown, and the selectPicture hook stays in
                // jsCallbackMap.
                if (pList == null || pList.isEmpty())
                {
                    showToastMessage(getString(R.string.get_image_fault));
                    return;
                } else
                {
                    showProgressDialog(getString(R.string.uploading));
                    new AsyncTask<String, Integer, Object>()
                    {
                        @Override
                        protected Object doInBackground(String[] params)
                        {
                            try
                            {
                                String file = params[0];
                                File tFile = Tool.resizeImage(file, 400,
                                        Integer.MAX_VALUE, 0);
                                Tool.compressImage(tFile);
                                // updateHeadPic starts its own thread and returns at once, so
                                // onPostExecute hides the dialog before the upload is done.
                                updateHeadPic(tFile);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object result)
                        {
                            hideProgressDialog();
                            super.onPostExecute(result);
                        }

                    }.execute(pList.get(0));
                }
                break;
            case REQUEST_CODE_CAMERA:// 拍摄照片
                if (resultCode == RESULT_CANCELED) {
                    sendJSCallback(ACTION.selectPicture, getString(R.string.js_cancel));
                    return;
                }
                showProgressDialog(getString(R.string.uploading));
                new AsyncTask<String, Integer, Object>()
                {
                    @Override
                    protected Object doInBackground(String[] params)
                    {
                        try
                        {
                            String file = params[0];
                            // The angle is turned into a rotation for resizeImage: for example, an
                            // angle of 1 gives -90 and 2 gives -180.
                            int angle = Tool.changeImageBitmap(file);
                            File tFile = Tool.resizeImage(file, 400,
                                    Integer.MAX_VALUE, angle * -90);
                            if (tFile == null) {
                                showToastMessage(getString(R.string.get_image_fault));
                            } else {
                                Tool.compressImage(tFile);
                                File f = new File(tFile.getAbsolutePath());
                                updateHeadPic(f);
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object result)
                    {
                        hideProgressDialog();
                        super.onPostExecute(result);
                    }

                }.execute(photoPath);
                break;
            default:
                break;
        }
    }

    @Override
    protected String[] observeNotifications()
    {
        // These names are handled in processNotifications.
        return new String[] { "com.bratania.wj.notification.WX_PAY_RESULT",
                "com.mivetia.bratania.notification.netEaseNewsLoadOver",
                "com.mivetia.bratania.notification.netEaseNewsLoadError" };
    }

    @Override
    protected void processNotifications(String name, Object data)
    {
        switch (name) {
            case "com.mivetia.bratania.notification.netEaseNewsLoadOver":
            case "com.mivetia.bratania.notification.netEaseNewsLoadError":
                // A news load that finishes or fails stops the refresh spinner; the WeChat pay
                // result is observed but does nothing here.
                pullToRefreshScrollView.onRefreshComplete();
                break;
            case "com.bratania.wj.notification.WX_PAY_RESULT":
                break;

        }
    }

    @Override
    protected String getScreenName()
    {
        return "Html5页面";
    }

    private void selectPicture() {
        // The file name is a timestamp to the second under Config.PATH_CACHE_IMAGES, so two picks
        // in the same second share a path.
        photoPath = Config.PATH_CACHE_IMAGES + new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()) + ".jpg";
        WeiboEditorActivity.maxImgCount = maxMediaCount;

        SelectPictureWindow selectPictureWindow = new SelectPictureWindow(
                context, REQUEST_CODE_CAMERA, REQUEST_CODE_PHOTO,
                photoPath);
        selectPictureWindow.showPopWdByLocation();
    }
    void updateHeadPic(final File imgFile)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String resultInfo = null;
                AppPlugin.HookObject hookObject = jsCallbackMap.get(ACTION.selectPicture);
                LiteHttp liteHttp = LiteHttp.newApacheHttpClient(new HttpConfig(context));
                String params = "";
                if (hookObject.getParams() != null) {
                    params = ((JSONObject) hookObject.getParams()).optString("params");
                }
                StringRequest request = new StringRequest(params);
                MultipartBody part = new MultipartBody();
                try {
                    part.addPart("imgFile", imgFile, "image/jpeg");
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                request.setHttpBody(part);

                resultInfo = liteHttp.post(request); // 上传数据并将服务器返回数据赋给String
                LogUtil.debug("http result = " + resultInfo);
                if (!StringUtil.isNullOrEmpty(resultInfo)) {
                    try {
                        JSONObject data = new JSONObject(resultInfo);
                        if (data.has("code") && data.optInt("code") == 200) {
                            sendJSCallback(ACTION.selectPicture,resultInfo);
                        } else {
                            sendJSCallback(ACTION.selectPicture,resultInfo);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        sendJSCallback(ACTION.selectPicture,resultInfo);
                    }
                }
            }
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checks only the extras read in initData, which onEvent never updates, so a button that
        // onEvent showed is hidden again on resume when its extra was empty.
        if (StringUtil.isNullOrEmpty(btnWord)) {
            tvCustomer.setVisibility(View.GONE);
        }
        if (StringUtil.isNullOrEmpty(btnIcon)) {
            share.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
