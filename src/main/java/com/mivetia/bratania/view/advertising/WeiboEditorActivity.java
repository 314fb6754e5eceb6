/*
 * Screen for composing and submitting a post, either as free text when the "mode" extra is
 * NO_AD_TEMP, or as a form built from a Category template. In template mode the category comes
 * from the local store (WeiboBSTemplateLoadFromLocal) and then from the server
 * (WeiboGetTemplateBS). Whichever arrives first drives setAgreement, setTemplate (which chains to
 * setGoodsTemplateLine and setMediaBtnVisiable) and, when an existing post id is given,
 * setMediaInfo. Each template field becomes a BaseTemplateView subclass, and on submit their
 * checkData calls fill the shared tempValue map. That map goes to WeiboBSSendInfor together with
 * location, share codes and the mediaItems list. mediaItems is fed by picker and camera results,
 * by downloads of an existing post's media and by PureMVC notifications, and GridAdapter renders
 * it; the public static limits and counters outlive any single instance until clearCount resets
 * them.
 */
package com.mivetia.bratania.view.advertising;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.esotericsoftware.minlog.Log;
import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.FileUtil;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.androidrecording.MediaRes;
import com.mivetia.bratania.androidrecording.VideoPlaybackActivity;
import com.mivetia.bratania.androidrecording.video.AudioPlaybackActivity;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.CommonServiceResult;
import com.mivetia.bratania.core.mode.TemplateGoodsCardField;
import com.mivetia.bratania.core.mode.UploadListener;
import com.mivetia.bratania.core.mode.weibo.Category;
import com.mivetia.bratania.core.mode.weibo.Goods;
import com.mivetia.bratania.core.mode.weibo.Image;
import com.mivetia.bratania.core.mode.weibo.Location;
import com.mivetia.bratania.core.mode.weibo.Template;
import com.mivetia.bratania.core.mode.weibo.TemplateDataField;
import com.mivetia.bratania.core.mode.weibo.TemplateDecimalsField;
import com.mivetia.bratania.core.mode.weibo.TemplateField;
import com.mivetia.bratania.core.mode.weibo.TemplateGoodsField;
import com.mivetia.bratania.core.mode.weibo.TemplateMenuField;
import com.mivetia.bratania.core.mode.weibo.TemplateMenuFieldOption;
import com.mivetia.bratania.core.mode.weibo.TemplateMultipleField;
import com.mivetia.bratania.core.mode.weibo.TemplateMultipleSelectField;
import com.mivetia.bratania.core.mode.weibo.TemplateNumberField;
import com.mivetia.bratania.core.mode.weibo.TemplateRadioField;
import com.mivetia.bratania.core.mode.weibo.TemplateRadioTwoChooseOneField;
import com.mivetia.bratania.core.mode.weibo.TemplateSelectField;
import com.mivetia.bratania.core.mode.weibo.TemplateTextField;
import com.mivetia.bratania.core.mode.weibo.WeiboImage;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboVideo;
import com.mivetia.bratania.core.mode.weibo.species.WeiboBSSendInfor;
import com.mivetia.bratania.core.mode.weibo.species.WeiboBSTemplateLoadFromLocal;
import com.mivetia.bratania.core.mode.weibo.species.WeiboBSTemplateSave;
import com.mivetia.bratania.core.mode.weibo.species.WeiboGetTemplateBS;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.core.util.FileUtils;
import com.mivetia.bratania.core.util.LocationUtil;
import com.mivetia.bratania.core.util.NetworkMode;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.RoundProgressBar;
import com.mivetia.bratania.utils.SizeUtil;
import com.mivetia.bratania.video.MediaController;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.share.SHARE_PLATFORM;
import com.mivetia.bratania.widget.BaseCustomView;
import com.mivetia.bratania.widget.MultipleSelectWindow;
import com.mivetia.bratania.widget.MyGridView;
import com.mivetia.bratania.widget.SelectMediaFileWindow;
import com.mivetia.bratania.widget.SingleSelectWindow;
import com.mivetia.bratania.widget.expandTabView.view.ViewMiddle;
import com.mivetia.bratania.widget.selectphoto.PhotoListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

/**
 * Plugs into BaseActivity through getScreenName, onCreateMainView, observeNotifications and
 * processNotifications. Every template field view is an inner class, so each one reads and writes
 * the activity's tempValue, tempViews and dialog helpers directly.
 */
public class WeiboEditorActivity extends BaseActivity {
    /**
     * Value of the "mode" intent extra that selects free-text posting. initWjComplit then hides
     * the template container and notice web view, and prepareSend applies the 140-character and
     * not-empty checks itself because category stays null.
     */
    public static final int NO_AD_TEMP = -1;
    /**
     * These suffixes are passed to createFileName and also serve as its switch labels, so they
     * must stay compile-time constants. IMAGE_FILE_NAME is only an extension, so a downloaded
     * image ends up as cache dir + count + ".jpg".
     */
    private static final String IMAGE_FILE_NAME = ".jpg";
    private static final String AUDIO_FILE_NAME = "audio.mp3";
    private static final String VIDEO_FILE_NAME = "video.mp4";
    public static final String PARAM_WEIBO_ID = "param_weibo_id";
    public static final String PARAM_QUESTION_ANSWER_ID = "ref_content_id";
    /**
     * Request codes matched in onActivityResult. REQUEST_CODE_PHOTO and REQUEST_CODE_CAMERA are
     * handed to SelectMediaFileWindow, and REQUEST_CODE_ADDRESS relies on tempPosition naming the
     * template row to fill.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_ADDRESS = 4;
    /**
     * States of locateState. getLocationPiont callbacks move it to DONE or FAILED, and
     * takeLocationEvent moves DONE back to NONE. sendWeibo attaches coordinates only in DONE, and
     * prepareLocatitonToSend asks for confirmation only in STARTED.
     */
    private static final int LOCATE_NONE = 0;
    private static final int LOCATE_FAILED = 1;
    private static final int LOCATE_DONE = 2;
    private static final int LOCATE_STARTED = 3;
    //可以选择的照片总量
    public static int maxImgCount;
    public static int maxAudioCount;
    public static int maxVideoCount;
    //当前选择的数量
    public static int imgCount = 0;
    public static int audioCount = 0;
    public static int videoCount = 0;

    /**
     * Running count of images added through the gallery, camera or download paths, decreased on
     * the img_delete notification. It is passed to WeiboImgWatchActivity as "maxImageNum";
     * clearCount and some exit paths reset it.
     */
    public static int imageNum = 0;
    /**
     * Capability flags written by setMediaBtnVisiable from the category's file and share codes.
     * imageable also gates the image-required and image-suggested checks in prepareSend.
     */
    public static boolean imageable = false;
    public static boolean takephoto = false;
    public static boolean soundable = false;
    public static boolean videoable = false;
    public static boolean isshowshare = false;
    /**
     * First size bound given to Tool.resizeImage for every picked, photographed or downloaded
     * image; the second bound is Integer.MAX_VALUE.
     */
    private final int PICTURE_SIZE = 640;

    /**
     * Shared loop counter. setTemplate and setGoodsTemplateLine both iterate with it, and this is
     * only harmless because setTemplate calls setGoodsTemplateLine after its own loop has
     * finished.
     */
    int fieldIndex;
    private WebView headWebview;
    /**
     * downCount is increased in DownLoadTask's finally block whether or not the download worked.
     * totalCount is set by setMediaInfo, and the grid refreshes when the two counts meet.
     */
    private int downCount = 0;
    private int totalCount = 0;
    /**
     * Target path of the current download, written by DownLoadTask.doInBackground and read back
     * for the MediaRes. It is shared by every task, which is consistent with AsyncTask.execute
     * running the tasks one after another.
     */
    private String fileName;
    private LinearLayout templateLine;
    private LinearLayout goodsTemplateLine;
    /**
     * Assigned only when PopWdSendWeibo inflates its layout. sendWeibo creates that popup right
     * after registering the upload listener that updates this bar, and before the request starts.
     */
    RoundProgressBar mRoundProgressBar;

    /**
     * The in-flight send request. backEvent cancels it before deciding how to leave, and the
     * success handler cancels it on an unexpected status.
     */
    private WeiboBSSendInfor send;
    private Category category;
    private WeiboInfor infor;
    private GridAdapter mediaGridAdapter;
    private PopWdSendWeibo mPopWdSendWeibo;
    private ImageView sinaMark, tencMark, facebookMark, twitterMark;
    /**
     * Set once the server returns status 100, so backEvent finishes at once instead of asking
     * whether to discard the edit.
     */
    private boolean isPublishSuccess = false;
    private Button sinaShare, tencentShare, facebookShare, twitterShare;
    /**
     * Read from the "ismovement" extra; backEvent uses it to choose the discard-confirmation text.
     */
    boolean isMovement;
    private TextView promptTextView;
    private String weiboId;
    private Button sendButton;
    private EditText contentEditor;
    private TextView editorCount;
    private MyGridView mediaGridView;
    private TextView addMediaText;
    /**
     * The "mode" extra; compared only with NO_AD_TEMP, and any other value means template mode.
     */
    private int mode = 0;
    /**
     * Timestamped camera target created in showSelectMediaWindow. The REQUEST_CODE_CAMERA branch
     * reads the captured photo back from this same path, so it must not change between launching
     * the camera and getting the result.
     */
    private String photoPath;

    private ScrollView scrollView;
    private LinearLayout share_linear;
    private TextView pointButton;
    private TextView pointButtonEn;
    private TextView buyGoodsHint;
    /**
     * The "id" extra naming the template category. It is passed to both the local and the server
     * loader; when it is null in template mode, only an error toast is shown and no form is built.
     */
    private String modelId;
    private View no_adress;
    private View userIntruction;
    private LinearLayout pointLayout;
    /**
     * True from the start of the background image compression until its onPostExecute.
     * showSelectMediaWindow refuses to reopen the picker meanwhile, so selections cannot overlap.
     */
    boolean compressingImage = false;
    private int locateState;

    /**
     * Rebuilt from scratch by every getTemplateValue call. Keys are the template fields and values
     * are the strings their views' checkData produced; the map is then handed to WeiboBSSendInfor
     * as the form payload.
     */
    private HashMap<TemplateField, String> tempValue;

    private Context context = this;
    /**
     * Template views in the same order they were added to templateLine. prepareSend scrolls to the
     * first highlighted one. onActivityResult and setAddress treat an index here as the same index
     * in the template's field list, which only matches while every earlier field produced a view.
     */
    private ArrayList<BaseTemplateView> tempViews = new ArrayList<>();
    private ArrayList<GoodsSelectItem> goodsSelectItems = new ArrayList<>();
    /**
     * Character budget shown by the free-text counter; prepareSend enforces the same 140
     * separately.
     */
    private int MaxSize = 140;
    /**
     * Holds the goods URL of the first TemplateGoodsField that setGoodsTemplateLine meets; later
     * goods fields don't replace it.
     */
    private String goodsPayUrl = null;

    /**
     * Goods ids tracked for goods cards; a removable GoodsCardItem drops its id from here when it
     * deletes itself.
     */
    private ArrayList<String> goodsIds = new ArrayList<>();

    /**
     * Rebuilt in each sendWeibo from the goods selectors. In the success handler, an empty array
     * is what allows the audit dialog, the two-button dialog or finish to run.
     */
    JSONArray goodsInfoArray = new JSONArray();
    /**
     * Selection state keyed by grid position. It belongs to the activity, so every multiple-choice
     * SelectItem and its OtherSearchGridAdapter read and write the same map.
     */
    HashMap<Integer, Boolean> selectPositionMap = new HashMap<Integer, Boolean>();

    private LinearLayout agreementLayout, agreementEnLayout;
    private CheckedTextView agreeCheckbox;
    private View userIntructionEn;
    /**
     * Starts checked. The checkbox toggles it, and prepareSend blocks submission when the
     * agreement row is visible and this is false.
     */
    private boolean agreed = true;
    private View isAdressLayout;

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_WeiboEditor_name);
    }

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.yp_weibo_edit_activity);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        // The result is false whenever a request dialog was raised; onRequestPermissionsResult
        // flips it to true only if everything is granted, and the add tile rechecks it.
        bPermission = checkPublishPermission();
        initWjComplit();
        initData();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backEvent();
            }
        });
    }

    /**
     * On API 23 and above, gathers whichever of storage write, camera, audio record and phone
     * state are not yet granted and requests them together with code 100, returning false. Below
     * API 23, or when all four are already held, it returns true at once. The grant result arrives
     * later in onRequestPermissionsResult.
     */
    public  boolean  checkPublishPermission(){
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if(permissions.size() != 0){
                //没授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;


    }


    /**
     * bPermission gates the add-media tile. The request code links checkPublishPermission with
     * onRequestPermissionsResult.
     */
    private boolean bPermission = false;
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * 5242880 bytes is 5 × 1024 × 1024, the size above which a picked video is copied and
     * converted before use; at or below it the file is used in place.
     */
    private final long maxVideoLength = 5242880L;
    /**
     * Intermediate copy and converted output of a large picked video. deleteTempFile removes both
     * after a publish result, on fault and in onDestroy.
     */
    private File tempVideoFile = null;
    private File compressorVideoFile = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            if (grantResults.length == 0) {
                return;
            }
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            bPermission = true;
        }
    }

    /**
     * Starts a fresh WeiboInfor. onRestart calls it again, so anything set on the old object
     * before a restart is dropped; prepareSend and sendWeibo refill content, category and location
     * at submit time.
     */
    private void initData() {
        infor = new WeiboInfor();
    }

    /**
     * Binds every view by resource name or id and reads the intent extras, then branches.
     * Free-text mode hides the template parts. Template mode hides the free editor and starts the
     * loaders. Afterwards the location, send, counter and share listeners are attached.
     */
    private void initWjComplit() {

        // 导航栏
        navigationBar.setWhiteMode();
        share_linear = (LinearLayout) findViewById(ResUtil.getViewId(context, "wea_share_bar"));
        scrollView = (ScrollView) findViewById(ResUtil.getViewId(context, "wea_scroll_view"));
        templateLine = (LinearLayout) findViewById(ResUtil.getViewId(context, "wea_template_view"));
        goodsTemplateLine = (LinearLayout) findViewById(ResUtil.getViewId(context, "goods_template_view"));
        editorCount = (TextView) findViewById(ResUtil.getViewId(context, "wea_weibo_count"));
        editorCount.setTextColor(Color.GRAY);

        no_adress = findViewById(ResUtil.getViewId(context, "no_adress"));
        contentEditor = (EditText) findViewById(ResUtil.getViewId(context, "wea_weibo_edit"));
        sinaShare = (Button) findViewById(ResUtil.getViewId(context, "wea_share_to_sina"));
        tencentShare = (Button) findViewById(ResUtil.getViewId(context, "wea_share_to_tencent"));
        isAdressLayout = findViewById(ResUtil.getViewId(context, "isAdressLayout"));
        sinaMark = (ImageView) findViewById(ResUtil.getViewId(context, "wea_mark_sina"));
        tencMark = (ImageView) findViewById(ResUtil.getViewId(context, "wea_mark_tencent"));
        facebookMark = (ImageView) findViewById(ResUtil.getViewId(context, "wea_mark_facebook"));
        twitterMark = (ImageView) findViewById(ResUtil.getViewId(context, "wea_mark_twitter"));
        facebookShare = (Button) findViewById(ResUtil.getViewId(context, "wea_share_to_facebook"));
        twitterShare = (Button) findViewById(ResUtil.getViewId(context, "wea_share_to_twitter"));
        agreeCheckbox = (CheckedTextView) findViewById(R.id.agreementCheck);
        userIntruction = findViewById(R.id.userIntruction);
        userIntructionEn = findViewById(R.id.userIntructionEn);
        agreementLayout = (LinearLayout) findViewById(R.id.agreementLayout);
        agreementEnLayout = (LinearLayout) findViewById(R.id.agreementEnLayout);
        headWebview = (WebView) findViewById(R.id.webview);

        // Reflects the initial agreed value; each click toggles the CheckedTextView and mirrors
        // its new state into agreed.
        agreeCheckbox.setChecked(agreed);
        agreeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView ctv = (CheckedTextView) v;
                ctv.toggle();
                agreed = ctv.isChecked();
            }
        });

        headWebview.setWebChromeClient(new WebChromeClient());
        userIntruction.setOnClickListener(intructionListener);

        userIntructionEn.setOnClickListener(intructionListener);
        pointLayout = (LinearLayout) findViewById(ResUtil.getViewId(context, "locationLayout"));
        pointButton = (TextView) findViewById(ResUtil.getViewId(context, "wea_location_piont"));
        pointButtonEn = (TextView) findViewById(R.id.wea_location_piont_en);
        pointButtonEn.setText(R.string.Ac_WeiboEditor_get_location);
        buyGoodsHint = (TextView) findViewById(ResUtil.getViewId(context, "buyGoodsHint"));
        sendButton = (Button) findViewById(ResUtil.getViewId(context, "wea_send_weibo"));
        sendButton.setText(R.string.common_step_commit);
        addMediaText = (TextView) findViewById(R.id.addMediaText);
        mediaGridView = (MyGridView) findViewById(R.id.mediaGridView);
        mediaGridAdapter = new GridAdapter();
        mediaGridView.setAdapter(mediaGridAdapter);
        promptTextView = (TextView) findViewById(R.id.prompt);
        Intent intent = getIntent();
        // Extras read through IntentObjectPool with defaults: mode 0 (template mode), ismovement
        // false, id and post id possibly null.
        mode = IntentObjectPool.getIntExtra(intent, "mode", 0);
        this.isMovement = IntentObjectPool.getBooleanExtra(intent, "ismovement", false);
        modelId = IntentObjectPool.getStringExtra(intent, "id");
        weiboId = IntentObjectPool.getStringExtra(intent, PARAM_WEIBO_ID);
        this.refContentId = IntentObjectPool.getStringExtra(intent, PARAM_QUESTION_ANSWER_ID);
        // Free-text mode; category stays null, which makes prepareSend and shouldConfirmBack take
        // their no-template branches.
        if (mode == NO_AD_TEMP) {
            templateLine.setVisibility(View.GONE);
            category = null;
            headWebview.setVisibility(View.GONE);
        } else {

            contentEditor.setVisibility(View.GONE);// 默认编辑框不显示
            editorCount.setVisibility(View.GONE);
            // When editing an existing post, the cached category is requested first so the form
            // can appear before the network answers. The server is asked in every case, and its
            // version comparison decides whether to rebuild.
            if (modelId != null) {
                if (!StringUtil.isNullOrEmpty(weiboId)) {
                    loadMovementDataFromCache();
                }
                loadMovementDataByServer();
            } else {
                showToastMessage(getString(R.string.status_layout_error_obtain));
            }
        }
        // 标题栏
        showNavigationBar(false);
        // 工具栏
        hideToolBar(false);
        sendButton.setText(R.string.common_step_commit);
        // Created before any location callback can write "lat" and "lon" into it;
        // prepareLocatitonToSend uses its size to tell whether both keys are present.
        loactionPoint = new HashMap<String, Double>();

        pointLayout.setOnClickListener(toolBarLinstener);
        sendButton.setOnClickListener(toolBarLinstener);
        // Keeps editorCount at the remaining budget. The before and on callbacks write MaxSize
        // minus the changed chunk length, and afterTextChanged then overwrites that with MaxSize
        // minus the full length.
        contentEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editorCount.setText(MaxSize - count + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editorCount.setText(MaxSize - count + "");
            }

            // Example: 150 characters gives 140 − 150 = −10, shown in red; at 140 or fewer the
            // count is gray.
            @Override
            public void afterTextChanged(Editable s) {
                int count = MaxSize - contentEditor.getText().toString().length();
                editorCount.setText(count + "");
                if (count < 0) {
                    editorCount.setTextColor(Color.RED);
                } else {
                    editorCount.setTextColor(Color.GRAY);
                }
            }
        });
        sinaShare.setOnClickListener(shareListener);
        tencentShare.setOnClickListener(shareListener);
        facebookShare.setOnClickListener(shareListener);
        twitterShare.setOnClickListener(shareListener);
    }

    /**
     * Loads the stored Category for modelId asynchronously. The result is applied only if non-null
     * and no category is set yet, so a server answer that arrived first is never replaced by the
     * older cached one.
     */
    void loadMovementDataFromCache() {
        WeiboBSTemplateLoadFromLocal bs = new WeiboBSTemplateLoadFromLocal(context);
        bs.setCodeId(modelId);
        bs.setOnSuccessHandler((Service service, Object results)

                -> {
            Category category = (Category) results;
            // Applying a category runs setAgreement, setTemplate (which chains into the goods and
            // media setup) and, when editing, setMediaInfo to fetch the post's existing files.
            if (category != null && this.category == null) {
                this.category = category;
                setAgreement();
                setTemplate();
                if (!StringUtil.isNullOrEmpty(weiboId)) {
                    setMediaInfo();
                }
                navigationBar.setTitle(category.getName());
            }
        });
        bs.asyncExecute();
    }

    /**
     * Applies the category's "0"/"1" flags for sharing, rules and address, and its file-type code
     * string for media. It does nothing without a category, and flags with other values leave
     * views as they are.
     */
    void setMediaBtnVisiable() {
        if (category == null) {
            return;
        }
        // getIsFile is scanned for "1", "2" and "3", meaning images, audio and video. Example:
        // "13" with image count "9" and video count "1" enables images and video with limits 9 and
        // 1, and clears soundable.
        String t = category.getIsFile();// 是否有多媒体
        String isShare = category.getIsShare();// 第三方是否分享
        String isRule = category.getIsRule();// 用户须知是否可见
        String isAdress = category.getIsAdress();// 地点是否可见
        LogUtil.debug("is rule : " + isRule);
        // Both values hide the share bar; only isshowshare differs.
        if (!StringUtil.isNullOrEmpty(isShare)) {
            if ("0".equals(isShare)) {
                isshowshare = false;
                share_linear.setVisibility(View.GONE);

            } else if ("1".equals(isShare)) {
                isshowshare = true;
                share_linear.setVisibility(View.GONE);
            }
        }
        // Runs after setAgreement within setTemplate, so an explicit isRule overrides the
        // visibility that setAgreement chose from the instruction text.
        if (!StringUtil.isNullOrEmpty(isRule)) {
            if ("0".equals(isRule)) {
                agreementLayout.setVisibility(View.VISIBLE);
                agreementEnLayout.setVisibility(View.VISIBLE);
            } else if ("1".equals(isRule)) {
                agreementLayout.setVisibility(View.GONE);
                agreementEnLayout.setVisibility(View.GONE);
            }
        }
        if (!StringUtil.isNullOrEmpty(isAdress)) {
            if ("0".equals(isAdress)) {
                isAdressLayout.setVisibility(View.VISIBLE);
            } else if ("1".equals(isAdress)) {
                isAdressLayout.setVisibility(View.GONE);
            }
        }
        // An empty file-type string leaves every media flag and limit from before untouched.
        if (!StringUtil.isNullOrEmpty(t)) {
            if (t.contains("1")) {
                String maxImgCount1 = category.getMaxImgCount();
                if (StringUtil.isNullOrEmpty(maxImgCount1)) {
                    imageable = false;
                    takephoto = false;
                } else {
                    imageable = true;
                    takephoto = true;
                    maxImgCount = Tool.getInt(maxImgCount1);
                }
            } else {
                imageable = false;
                takephoto = false;
            }

            // The audio limit comes from getMaxAudioImgCount; an empty value turns audio off but
            // keeps the previous maxAudioCount.
            if (t.contains("2")) {
                String maxAudioImgCount1 = category.getMaxAudioImgCount();
                if (StringUtil.isNullOrEmpty(maxAudioImgCount1)) {
                    soundable = false;
                } else {
                    soundable = true;
                    maxAudioCount = Tool.getInt(maxAudioImgCount1);
                }
            } else {
                soundable = false;
            }

            if (t.contains("3")) {
                String maxVideoCount1 = category.getMaxVideoCount();
                if (StringUtil.isNullOrEmpty(maxVideoCount1)) {
                    videoable = false;
                } else {
                    videoable = true;
                    // The video limit is kept apart from maxImgCount.
                    maxVideoCount = Tool.getInt(maxVideoCount1);
                }
            } else {
                videoable = false;
            }
            // The grid and its label are only ever shown here, never hidden. Because the limits
            // are static, the sum can include values left by an earlier category.
            if (maxImgCount + maxAudioCount + maxVideoCount > 0) {
                addMediaText.setVisibility(View.VISIBLE);
                mediaGridView.setVisibility(View.VISIBLE);
            }
        }
        // The no-address view appears only when the address, rule and share flags are all "1",
        // that is, when all three optional sections are hidden.
        if ("1".equals(isAdress) && "1".equals(isRule) && "1".equals(isShare)) {
            no_adress.setVisibility(View.VISIBLE);
        } else {
            no_adress.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("media", mediaItems);
        outState.putSerializable("category", category);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mediaItems = (ArrayList<MediaRes>) savedInstanceState.getSerializable("media");
        category = (Category) savedInstanceState.getSerializable("category");
        setAgreement();
    }

    /**
     * The "ref_content_id" extra. When set, confirmSendMessTip skips the confirm dialog, sendWeibo
     * sends it instead of weiboId, and a successful publish just finishes.
     */
    private String refContentId = "";

    /**
     * Holds "lat" and "lon" from the last lookup. sendWeibo reads them only in LOCATE_DONE, and a
     * cleared location leaves the old values in place.
     */
    private HashMap<String, Double> loactionPoint;

    /**
     * Runs LocationUtil with this activity. A null location stores zero coordinates and fails. An
     * empty address fails without touching stored coordinates. Any other result stores lat/lon,
     * marks DONE and shows the address through setAddress.
     */
    private void getLocationPiont() {
        LocationUtil.getLocationInfo((BaseActivity) context, new LocationUtil.LocationFinishListener() {
            @Override
            public void success(Location location) {
                if (location == null) {
                    loactionPoint.put("lat", 0.0d);
                    loactionPoint.put("lon", 0.0d);
                    pointButton.setText(getString(R.string.failure_to_locate_tips_en));
                    locateState = LOCATE_FAILED;
                } else if ("".equals(location.getAddress())) {
                    locateState = LOCATE_FAILED;
                    pointButton.setText(getString(R.string.failure_to_locate_tips_en));
                } else {
                    locateState = LOCATE_DONE;
                    loactionPoint.put("lat", location.getLatitude());
                    loactionPoint.put("lon", location.getLongitude());
                    setAddress(location.getAddress(), location.getLatitude(), location.getLongitude());
                }
            }

            @Override
            public void fault(Exception e) {
                locateState = LOCATE_FAILED;
                loactionPoint.put("lat", 0.0d);
                loactionPoint.put("lon", 0.0d);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pointButton.setText(getString(R.string.failure_to_locate_tips_en));
                    }
                });

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理后退事件，如果文本、位置、图片等四类任意有一个有信息需要提示用户
     */
    private void backEvent() {
        // A pending send is cancelled before shouldConfirmBack runs. The confirm path also calls
        // clearCount, while the no-confirm path only resets imageNum, leaving the other counters
        // to onDestroy.
        if (isPublishSuccess) {
            // 刚才发布成功
            hideSoftKeyboard();
            finish();
            return;
        }
        if (send != null) {
            send.cancel();
        }
        if (shouldConfirmBack()) {
            showAlertDialog(isMovement ? getString(R.string.give_up_edit_movement)
                            : getString(R.string.give_up_edit_movement), getString(R.string.general_cancel),
                    getString(R.string.general_determine), null, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hideSoftKeyboard();
                            clearCount();
                            finish();
                        }
                    });
        } else {
            hideSoftKeyboard();
            finish();
            imageNum = 0;
        }
    }

    /**
     * In NONE or FAILED, starts a lookup and shows the positioning text. In DONE, asks before
     * dropping the location; confirming returns to NONE and restores the prompt but keeps the
     * stored coordinates, which sendWeibo then ignores.
     */
    private void takeLocationEvent() {
        if (locateState == LOCATE_NONE || locateState == LOCATE_FAILED) {
            pointButton.setText(R.string.positioning_tips_en);
            pointButtonEn.setVisibility(View.GONE);
            getLocationPiont();
        } else if (locateState == LOCATE_DONE) {
            showAlertDialog(getString(R.string.Ac_WeiboEditor_delete_location), getString(R.string.general_cancel),
                    getString(R.string.general_determine), null, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            locateState = LOCATE_NONE;
                            pointButton.setText(getString(R.string.click_to_locate));
                            pointButtonEn.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * View ids are resolved by resource name on every click and compared one after the other; the
     * location row starts a lookup and the send button starts validation.
     */
    private View.OnClickListener toolBarLinstener = new View.OnClickListener() {
        @Override
        public void onClick(final View arg0) {
            int id = arg0.getId();
            if (id == ResUtil.getViewId(context, "locationLayout")) {// 设置地点
                takeLocationEvent();

            }
            if (id == ResUtil.getViewId(context, "wea_send_weibo")) {// 发出微博
                prepareSend();
            }
        }
    };

    /**
     * Requires a network connection before anything else. In LOCATE_STARTED the user is asked
     * whether to go on without a finished lookup; any other state goes straight to the send
     * confirmation.
     */
    private void prepareLocatitonToSend() {
        if (NetworkMode.isConnected(context)) {
            if (locateState == LOCATE_STARTED) {
                showAlertDialog(getString(R.string.Ac_WeiboEditor_get_location), getString(R.string.general_determine),
                        getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Fewer than two entries means the lookup never stored both keys,
                                // so zeros are filled in and the address text cleared before
                                // sending.
                                if (loactionPoint.size() <= 1) {
                                    loactionPoint.put("lon", 0.0d);
                                    loactionPoint.put("lat", 0.0d);
                                    pointButton.setText("");
                                }
                                confirmSendMessTip();
                            }

                        }, null);
            } else {
                confirmSendMessTip();
            }
        } else {
            showToastMessage(getString(R.string.network_is_not_available));
        }
    }

    /**
     * Without refContentId the user confirms first. Either way, sending needs a current user with
     * a non-empty server id; otherwise LoginActivity opens and the draft stays on screen.
     */
    private void confirmSendMessTip() {
        if(TextUtils.isEmpty(refContentId)) {
            showAlertDialog(getString(R.string.Ac_WeiboEditor_submit_confirm), getString(R.string.general_cancel), getString(R.string.general_determine_submit), null, (dialog, which) -> {
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    sendWeibo();
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            });
        }else{
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    sendWeibo();
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
        }
    }

    /**
     * Blocked while picked images are still compressing. Counts are recomputed so the picker knows
     * how many of each type exist, and a new camera path is stamped to the second, so two opens
     * within the same second share one path.
     */
    private void showSelectMediaWindow() {
        if (compressingImage) {
            showToastMessage(R.string.compressing_image_please_wait);

            return;
        }
        initAddCount();
        photoPath = Config.PATH_IMAGE_TEMP_PATH
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        SelectMediaFileWindow.getComphotoIntence(context).showSelectPhotoPopWindow(this, R.id.addMediaText,
                REQUEST_CODE_CAMERA, REQUEST_CODE_PHOTO, photoPath, true);
    }

    /**
     * Counts mediaItems by type: 0 image, 1 audio, 2 video. Any other type code is not counted.
     */
    private void initAddCount() {
        imgCount = 0;
        videoCount = 0;
        audioCount = 0;
        for (MediaRes res : WeiboEditorActivity.this.mediaItems) {
            switch (res.getType()) {
                case 0:
                    imgCount++;
                    break;
                case 1:
                    audioCount++;
                    break;
                case 2:
                    videoCount++;
                    break;
            }
        }
    }

    /**
     * Rebuilds the form from the category's template. It resets tempViews, returns early when
     * there is no template, and otherwise clears templateLine and fills the prompt and notice. It
     * then maps each field type to a view class and finally hands off to the goods and media
     * setup.
     */
    private void setTemplate() {
        LogUtil.debug("setTemplate");
        tempViews = new ArrayList<>();
        Template template = category.getTemplate();
        if (template == null)
            return;
        // Clearing happens after the null-template check, so with no template the old views remain
        // on screen while tempViews is already empty.
        templateLine.removeAllViews();
        ArrayList<TemplateField> fields = (ArrayList<TemplateField>) template.getFields();
        if (category.getPrompt() != null && category.getPrompt().length() > 0) {
            promptTextView.setText(Html.fromHtml(category.getPrompt()));
            promptTextView.setVisibility(View.VISIBLE);
        } else {
            promptTextView.setVisibility(View.GONE);
        }
        // 设置公告
        if (category.getNoticeUrl() != null && category.getNoticeUrl().length() > 0) {
            // The notice URL is loaded into the header WebView with a default WebChromeClient, and
            // the view is hidden when no URL is given.
            headWebview.loadUrl(category.getNoticeUrl());
            headWebview.setVisibility(View.VISIBLE);
        } else {
            headWebview.setVisibility(View.GONE);
        }
        // Group of the previous field, used to pull consecutive rows of the same group together
        // with a negative top margin.
        String preGroup = null;
        for (fieldIndex = 0; fieldIndex < fields.size(); fieldIndex++) {
            BaseTemplateView view = null;
            TemplateField field = fields.get(fieldIndex);
            // Text fields whose valueType exceeds 1 use the multi-line view with that many lines;
            // valueType 0 or 1 uses the single-line InputItem. Field types not listed, such as
            // TemplateGoodsField, produce no view here and are picked up by setGoodsTemplateLine.
            if (field instanceof TemplateTextField) {
                TemplateTextField textField = (TemplateTextField) field;
                if (textField.getValueType() > 1) {
                    MultiLineInputItem item = new MultiLineInputItem(context);
                    view = item;
                    item.setData((TemplateTextField) field);
                } else {
                    InputItem item = new InputItem(context);
                    view = item;
                    item.setData(field);
                }
            } else if (field instanceof TemplateDecimalsField) {
                InputItem item = new InputItem(context);
                view = item;
                item.setData((TemplateDecimalsField) field);
            } else if (field instanceof TemplateDataField) {
                SelectItem item = new SelectItem(context);
                view = item;
                item.setData(field);
            } else if (field instanceof TemplateSelectField) {
                SelectItem item = new SelectItem(context);
                view = item;
                item.setData(field);
            } else if (field instanceof TemplateMultipleField) {
                SelectItem item = new SelectItem(context);
                view = item;
                item.setData(field);
            } else if (field instanceof TemplateRadioField) {
                SelectItem item = new SelectItem(context);
                view = item;
                item.setData(field);
            } else if (field instanceof TemplateRadioTwoChooseOneField) {
                SelectItem item = new SelectItem(context);
                view = item;
                item.setData(field);
            } else if (field instanceof TemplateMultipleSelectField) {
                SelectItem item = new SelectItem(context);
                view = item;
                item.setData(field);
            } else if (field instanceof TemplateMenuField) {
                ExpandItem item = new ExpandItem(context);
                view = item;
                item.setData((TemplateMenuField) field);
            } else if (field instanceof TemplateGoodsCardField) {
                GoodsCardItem item = new GoodsCardItem(context, true);
                view = item;
                item.setData((TemplateGoodsCardField) field);
            }else {
                view = null;
            }
            // Margins for the row: the "rela_goods" key always gets 15 on top. A row in the same
            // group as the previous one gets −2 on top. The last row gets 15 below. Example:
            // A(g1), B(g1), C(g2, last) gives tops 15, −2, 15 and a bottom of 15 on C only.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // getPropkey must be non-null here, since equals is called on it directly.
            if(field.getPropkey().equals("rela_goods")){
                params.setMargins(0, 15, 0, 0);
            }else
                if (!StringUtil.isNullOrEmpty(preGroup) && preGroup.equals(field.getGroup())) {
                if (fieldIndex == template.getFields().size() - 1) {
                    params.setMargins(0, -2, 0, 15);
                } else {
                    params.setMargins(0, -2, 0, 0);
                }
            } else {
                if (fieldIndex == template.getFields().size() - 1) {
                    params.setMargins(0, 15, 0, 15);
                } else {
                    params.setMargins(0, 15, 0, 0);
                }
            }
            // preGroup advances even for fields that produced no view, so a skipped field still
            // breaks or joins the grouping of the next row.
            preGroup = field.getGroup();
            if(view != null) {
                templateLine.addView(view, params);
                tempViews.add(view);
            }
        }
        // Must run after the loop: setGoodsTemplateLine reuses fieldIndex, and setMediaBtnVisiable
        // must follow setAgreement's choice to override it.
        setGoodsTemplateLine();
        setMediaBtnVisiable();
    }

    /**
     * Appends a goods card at the end of templateLine and tempViews, not next to the card that was
     * tapped. isLabel true makes a header card with a plus icon and a 15 top margin; false makes a
     * removable card joined with −2.
     */
    private void addGoodsCardTemplate(boolean isLabel, TemplateField templateField) {
        GoodsCardItem item = new GoodsCardItem(context, isLabel);
        item.setData((TemplateGoodsCardField) templateField);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(isLabel) {
            params.setMargins(0, 15, 0, 0);
        }else{
            params.setMargins(0, -2, 0, 0);
        }
        templateLine.addView(item,params);
        tempViews.add(item);
    }

    /**
     * Shows the buy-goods hint when the category has one, then adds a GoodsSelectItem for each
     * TemplateGoodsField to the separate goods container. The hint is hidden again if no goods
     * field exists. goodsTemplateLine and goodsSelectItems aren't cleared here, so each call
     * appends.
     */
    private void setGoodsTemplateLine() {
        if (!StringUtil.isNullOrEmpty(category.getBuyGoodsHint())) {
            buyGoodsHint.setText(category.getBuyGoodsHint());
            buyGoodsHint.setVisibility(View.VISIBLE);
        }
        Template template = category.getTemplate();
        if (template == null)
            return;
        ArrayList<TemplateField> fields = (ArrayList<TemplateField>) template.getFields();
        boolean isAd = false;
        for (fieldIndex = 0; fieldIndex < fields.size(); fieldIndex++) {
            TemplateField field = fields.get(fieldIndex);
            if (field instanceof TemplateGoodsField) {
                isAd = true;
                goodsTemplateLine.setVisibility(View.VISIBLE);
                GoodsSelectItem item = new GoodsSelectItem(context);
                item.setData((TemplateGoodsField) field);
                // Only the first goods field's URL is kept; getGoods must be non-null for every
                // TemplateGoodsField.
                if (goodsPayUrl == null) {
                    goodsPayUrl = ((TemplateGoodsField) field).getGoods().getGoodsUrl();
                }
                goodsTemplateLine.addView(item);
                goodsSelectItems.add(item);
            }
        }
        if (!isAd) {
            buyGoodsHint.setVisibility(View.GONE);
        }
    }

    /**
     * Validation chain before sending; each failing check shows a dialog and returns, so the order
     * below is the order in which problems are reported.
     */
    private void prepareSend() {//发送
        closeKeyboard();
        // Free-text mode: trimmed content over 140 characters is refused, and so is a post with no
        // text, no media and no finished location. Example: 2 images and empty text still pass.
        if (category == null) {
            String content = contentEditor.getText().toString().trim();
            if (content.length() > 140) {
                showAlertDialogGetIt(getString(R.string.general_number_words_140));
                return;
            }
            if (mediaItems.size() <= 0 && locateState != LOCATE_DONE && content.length() <= 0) {
                showAlertDialogGetIt(getString(R.string.input_is_empty));
                return;

            }
            infor.setContent(content);
        }
        // Checked in both modes, but the agreement row is only visible when setAgreement or the
        // isRule flag showed it.
        if (agreementLayout.getVisibility() == View.VISIBLE
                && !agreed) {
            showAlertDialogGetIt(getString(R.string.general_agree_disclaimer_liability));
            return;
        }

        if (category != null) {
            // Collects values with dialogs. On failure the page scrolls to the first highlighted
            // view, 20 pixels above its top, so the offending field is on screen.
            if (!getTemplateValue(true)) {
                for (int i = 0; i < tempViews.size(); i++) {
                    BaseTemplateView view = tempViews.get(i);
                    if (view.isHighlighted()) {
                        scrollView.smoothScrollTo((int) view.getX(), (int) view.getY() - 20);
                        break;
                    }

                }
                return;
            }

            // Required video or audio is checked before images; a missing audio file offers the
            // media picker from the dialog, while a missing video just closes the dialog.
            if (category.shouldCheckVideo()) {
                boolean hasVideo = false;
                for (MediaRes res : mediaItems) {
                    if (res.getType() == 2) {
                        hasVideo = true;
                        break;
                    }
                }
                if (!hasVideo) {
                    showAlertDialog(getString(R.string.Ac_WeiboEditor_incorrect_input_video_not_add),
                            getString(R.string.general_determine),
                            (dialog, which) -> dialog.dismiss());
                    return;
                }
            }
            if (category.shouldCheckAudio()) {
                boolean hasAudio = false;
                for (MediaRes res : mediaItems) {
                    if (res.getType() == 1) {
                        hasAudio = true;
                        break;
                    }
                }
                if (!hasAudio) {
                    showAlertDialog(getString(R.string.Ac_WeiboEditor_audio_not_add),
                            getString(R.string.general_determine),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showSelectMediaWindow();
                                }
                            });
                    return;
                }
            }
            // hasImage is only consulted when imageable. A required image blocks sending. An
            // optional one triggers a suggestion whose buttons either continue to
            // prepareLocatitonToSend or open the picker.
            boolean hasImage = false;
            for (MediaRes res : mediaItems) {
                if (res.getType() == 0) {
                    hasImage = true;
                    break;
                }
            }
            if (imageable) {
                if (category.shouldCheckImage()) {
                    if (!hasImage) {
                        showAlertDialog(getString(R.string.Ac_WeiboEditor_picture_not_add),
                                getString(R.string.general_determine),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showSelectMediaWindow();
                                    }
                                });
                        return;
                    }
                } else {
                    if (!hasImage) {
                        showAlertDialog(getString(R.string.Ac_WeiboEditor_addpicture_better),
                                getString(R.string.general_ignore),
                                getString(R.string.general_determine),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        infor.setCategory(category);
                                        prepareLocatitonToSend();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showSelectMediaWindow();
                                    }
                                });
                        return;
                    }
                }
            }
        }
        // Reached in free-text mode and when every template check passed; the category, null in
        // free-text mode, is attached before the network and location step.
        infor.setCategory(category);
        prepareLocatitonToSend();

    }

    /**
     * Starts tempValue empty and asks each view in order to validate and contribute its value. The
     * first failure highlights that view and returns false; views after it keep whatever highlight
     * they had.
     */
    private boolean getTemplateValue(boolean showDialog) {
        tempValue = new HashMap<>();
        if (category != null) {
            for (int i = 0; i < tempViews.size(); i++) {
                BaseTemplateView t = tempViews.get(i);
                // Most views return false only when showDialog is true. With false, as
                // shouldConfirmBack uses it, invalid fields usually fall through and the pass
                // fills whatever values it can.
                if (!t.checkData(showDialog)) {
                    t.hightlight(true);
                    return false;
                } else {
                    t.hightlight(false);
                }
            }
        }
        return true;
    }

    /**
     * Assembles location, media paths, share codes and goods JSON into the send request, shows the
     * progress popup and starts the upload. The success handler branches on the integer status the
     * service returns.
     */
    private void sendWeibo() {
        goodsInfoArray = new JSONArray();
        Location location = new Location();
        // In DONE the coordinates come from loactionPoint and the address from the button text.
        // The address is blanked when both coordinates are zero or when the text is still the
        // positioning prompt.
        if (locateState == LOCATE_DONE) {
            location.setLatitude(loactionPoint.get("lat").doubleValue());
            location.setLongitude(loactionPoint.get("lon").doubleValue());
            location.setAddress(pointButton.getText().toString());

            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                location.setAddress("");
            }
            if (location.getAddress().equals(getString(ResUtil.getStringId(context, "positioning_tips")))) {
                location.setAddress("");
            }
        } else {
            location.setLatitude(0);
            location.setLongitude(0);
            location.setAddress("");
        }
        infor.setLocation(location);
        // Every MediaRes with a path becomes an Image with that local path, whatever its type, so
        // audio and video files travel in the same list.
        infor.getImages().clear();
        for (MediaRes res : mediaItems) {
            if (!TextUtils.isEmpty(res.getFilePath())) {
                Image image = new Image();
                image.setLocalPath(res.getFilePath());
                infor.getImages().add(image);
            }
        }
        // The upload listener drives mRoundProgressBar, which PopWdSendWeibo assigns when it is
        // constructed a few lines below.
        send = new WeiboBSSendInfor(context, infor, tempValue, new UploadListener() {
            @Override
            public void onProgressUpdate(int progress) {
                mRoundProgressBar.setProgress(progress);
            }
        });
        // A question or answer reference takes priority over the edited post id.
        send.setRef_content_id(TextUtils.isEmpty(refContentId) ? weiboId : refContentId);
        mPopWdSendWeibo = new PopWdSendWeibo(context);
        mPopWdSendWeibo.showPopWdByLocation();

        // Builds comma-separated share codes from the visible marks. Example: the first and third
        // marks visible give "1,4,", and the trailing comma is cut to "1,4".
        String wm = "";

        if (sinaMark.getVisibility() == View.VISIBLE) {
            wm = "" + wm + "1,";
        }

        if (tencMark.getVisibility() == View.VISIBLE) {
            wm = wm + "2,";
        }

        // The codes for the last two marks are added only when Config.APP equals the value tested
        // here.
        if (Config.APP.equals("bratania")) {
            if (facebookMark.getVisibility() == View.VISIBLE) {
                wm = wm + "4,";
            }
            if (twitterMark.getVisibility() == View.VISIBLE) {
                wm = wm + "5,";
            }
        }
        // Goods selectors that return null (no choice, or no matching price) are left out of
        // goodsInfoArray.
        if (goodsSelectItems != null && goodsSelectItems.size() > 0) {
            for (GoodsSelectItem goodsSelectItem : goodsSelectItems) {
                JSONObject object = goodsSelectItem.getResultJSON();
                if (object != null) {
                    goodsInfoArray.put(object);
                }
            }
        }
        if(!TextUtils.isEmpty(wm)){
            wm = wm.substring(0,wm.length()-1);
        }
        send.setShareInfo(wm);
        send.asyncExecute();
        send.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {

                // The result must be an Integer status; the popup is dismissed before any branch
                // so dialogs show on top.
                int status = ((Integer) result).intValue();
                mPopWdSendWeibo.dismiss();
                switch (status) {
                    // Success: temp files are deleted and isPublishSuccess is set. With no goods
                    // info, an audited category ("1") shows its success message and finishes;
                    // otherwise a plain post gets the two-button dialog and a referenced reply
                    // finishes.
                    case 100: {
                        deleteTempFile();
                        isPublishSuccess = true;
                        if (goodsInfoArray.length() <= 0) {
                            // getIsAudit must be non-null here because equals is called on it.
                            if (category != null && category.getIsAudit().equals("1")) {
                                showSingleButtonAlertDialog(category.getSuccessMessage());
                                if (!isFinishing()) {
                                    finish();
                                }
                            } else {
                                if (TextUtils.isEmpty(refContentId)) {
                                    showTowButtonAlertDialog(send.getWid());
                                }else {
                                    finish();
                                }
                            }

                        }
                        // Title and URL from the response are passed to shareWeibo for each
                        // visible platform mark.
                        String explain = send.getTitle();
                        String url = send.getUrl();
                        if (sinaMark.getVisibility() == View.VISIBLE) {
                            shareWeibo(explain, url, SHARE_PLATFORM.SINA);
                        }
                        if (facebookMark.getVisibility() == View.VISIBLE) {
                            shareWeibo(explain, url, SHARE_PLATFORM.FACEBOOK);
                        }
                        if (twitterMark.getVisibility() == View.VISIBLE) {
                            shareWeibo(explain, url, SHARE_PLATFORM.TWITTER);
                        }
                    }
                    // Still inside the 100 case, so the static counters are reset only after a
                    // successful publish.
                    clearCount();
                    break;

                    // 901 means the account is disabled; 201 shows the server's own message; any
                    // other status cancels the request and shows the generic failure.
                    case 901:
                        showAlertDialogGetIt(getString(R.string.general_account_disabled));
                        break;

                    case 201:
                        showToastMessage(send.getInfo());
                        break;
                    default:
                        send.cancel();
                        showToastMessage(getString(R.string.wei_bo_publish_fault));
                        break;
                }
            }
        });

        // On a transport fault the temp video files are removed and the error logged; the draft
        // stays so the user can retry.
        send.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                deleteTempFile();
                mPopWdSendWeibo.dismiss();
                showToastMessage(getString(R.string.wei_bo_publish_fault));
                LogUtil.error("weibo debug", exception);
            }
        });

    }

    /**
     * Deletes the copied and the converted video if they exist; both references are left as they
     * are.
     */
    private void deleteTempFile() {
        if (tempVideoFile != null && tempVideoFile.exists()) {
            tempVideoFile.delete();
        }
        if (compressorVideoFile != null && compressorVideoFile.exists()) {
            compressorVideoFile.delete();
        }
    }

    /**
     * Zeros the static counters shared across instances so the next editor starts from nothing.
     */
    private void clearCount() {
        imgCount = 0;
        audioCount = 0;
        videoCount = 0;
        imageNum = 0;
    }

    private boolean shouldConfirmBack() {
        // With no category (free-text mode) leaving never asks. With a template, the values are
        // gathered silently and confirmation is wanted if any value is non-empty, a location is
        // set, the visible grid holds media, or the visible share bar has a mark shown.
        if (category == null) {
            return false;
        } else if (category != null && category.getTemplate() != null) {
            // 模板检查
            getTemplateValue(false);
            if (tempValue.size() > 0) {
                for (String text : tempValue.values()) {
                    if (!StringUtil.isNullOrEmpty(text))
                        return true;
                }
            }
            if (locateState == LOCATE_DONE) {
                return true;
            }
            if (mediaGridView.getVisibility() == View.VISIBLE && mediaItems.size() > 0) {
                return true;
            }
            if (share_linear.getVisibility() == View.VISIBLE
                    && (sinaMark.getVisibility() == View.VISIBLE
                    || tencMark.getVisibility() == View.VISIBLE)) {
                return true;
            }
        }
        return false;
    }

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("onActivityResult " + requestCode + ", " + resultCode + ", " + data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The address result writes lat/lon into the field at tempPosition and the address
            // text into the view at the same index in tempViews. This needs the two lists aligned
            // up to that index and the field to have a category template.
            case REQUEST_CODE_ADDRESS:

                if (data == null) {
                    break;
                }
                double lat = IntentObjectPool.getDoubleExtra(data, "lat", 0);
                double lon = IntentObjectPool.getDoubleExtra(data, "lon", 0);
                String add = IntentObjectPool.getStringExtra(data, "address");

                category.getTemplate().getFields().get(tempPosition).setLat(lat);
                category.getTemplate().getFields().get(tempPosition).setLon(lon);
                BaseTemplateView itemView = tempViews.get(tempPosition);
                if (itemView instanceof InputItem) {
                    ((InputItem) itemView).edit.setText(add);
                } else if (itemView instanceof MultiLineInputItem) {
                    ((MultiLineInputItem) itemView).edit.setText(add);
                }

                break;
            //------------外部多媒体
            case REQUEST_CODE_PHOTO:
                // The picker returns a list in "PhotoListselectPic"; a "ParentFileName" equal to
                // PhotoListActivity.PARENT_FILE_NAME marks a video pick whose first entry is JSON
                // with a "fileUri".
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                final List<String> selectList = (List) IntentObjectPool.getObjectExtra(data, "PhotoListselectPic", null);
                String fileParent = (String) IntentObjectPool.getObjectExtra(data, "ParentFileName", null);
                if (selectList == null) return;

                if (!TextUtils.isEmpty(fileParent)&&fileParent.equals(PhotoListActivity.PARENT_FILE_NAME)) {
                    //视频
                    try {
                        // Only the first selected entry is used for video; a JSON error is printed
                        // and nothing is added.
                        JSONObject jObject = new JSONObject(selectList.get(0));
                        File file = new File(jObject.getString("fileUri"));
                        if (file.isFile() && file.exists()) {
                            // Files over 5 MiB are copied into app storage and converted in the
                            // background. Smaller ones, and paths that aren't an existing regular
                            // file, are used as they are.
                            if (file.length() > maxVideoLength) {
                                tempVideoFile = FileUtils.copyFileUsingStream(file.getName(), this, file);
                                // doInBackground converts the copy through MediaController;
                                // onPostExecute records the output for later deletion and posts it
                                // as a video MediaRes.
                                new AsyncTask<Void, Void, String>() {
                                    @Override
                                    protected String doInBackground(Void... params) {
                                        return MediaController.getInstance().convertVideo(tempVideoFile.getPath());
                                    }

                                    @Override
                                    protected void onPreExecute() {
                                        showProgressDialog(getString(R.string.Ac_WeiboEditor_deal_with_video));
                                        super.onPreExecute();
                                    }

                                    @Override
                                    protected void onPostExecute(String path) {
                                        super.onPostExecute(path);
                                        // The conversion output path must be non-null, since a
                                        // File is built from it directly.
                                        compressorVideoFile = new File(path);
                                        hideProgressDialog();
                                        MediaRes res1 = new MediaRes();
                                        res1.setFilePath(path);
                                        res1.setType(2);
                                        LogUtil.debug("processNotifications start : " + res1.getFilePath());
                                        Bitmap bitmap = createVideoThumbnail(res1.getFilePath());
                                        LogUtil.debug(" VIDEO_RECORD_DONE = " + bitmap);
                                        res1.setCoverImg(bitmap);
                                        // The new item is delivered as a video_record_done
                                        // notification, so it reaches mediaItems through
                                        // processNotifications, which also rebuilds the thumbnail.
                                        Facade.getInstance()
                                                .sendNotification("com.mivetia.bratania.notification.video_record_done", res1);
                                    }
                                }.execute();

                            } else {
                                MediaRes res1 = new MediaRes();
                                res1.setFilePath(jObject.getString("fileUri"));
                                res1.setType(2);
                                LogUtil.debug("processNotifications start : " + res1.getFilePath());
                                Bitmap bitmap = createVideoThumbnail(res1.getFilePath());
                                LogUtil.debug(" VIDEO_RECORD_DONE = " + bitmap);
                                res1.setCoverImg(bitmap);
                                Facade.getInstance()
                                        .sendNotification("com.mivetia.bratania.notification.video_record_done", res1);
                            }
                        } else {
                            MediaRes res1 = new MediaRes();
                            res1.setFilePath(jObject.getString("fileUri"));
                            res1.setType(2);
                            LogUtil.debug("processNotifications start : " + res1.getFilePath());
                            Bitmap bitmap = createVideoThumbnail(res1.getFilePath());
                            LogUtil.debug(" VIDEO_RECORD_DONE = " + bitmap);
                            res1.setCoverImg(bitmap);
                            Facade.getInstance()
                                    .sendNotification("com.mivetia.bratania.notification.video_record_done", res1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //图片
                    if (!selectList.isEmpty()) {
                        // Each selected image is resized and compressed off the UI thread.
                        // Finished items are gathered in pickedItems and only added to mediaItems
                        // in onPostExecute, so the adapter's list is changed on the UI thread
                        // alone.
                        final List<MediaRes> pickedItems = new ArrayList<>();
                        new AsyncTask<Object, Object, Object>() {
                            @Override
                            protected Object doInBackground(Object[] params) {
                                for (String filePath : selectList) {
                                    BitmapFactory.Options opt = new BitmapFactory.Options();
                                    opt.inSampleSize = 5; //宽高压缩比例，越大图片越小。
                                    File dstFile = null;

                                    try {
                                        // A resize or compress failure logs and returns null,
                                        // which ends the loop; images already gathered are still
                                        // added in onPostExecute.
                                        dstFile = Tool.resizeImage(filePath, PICTURE_SIZE, Integer.MAX_VALUE, 0);
                                        Tool.compressImage(dstFile);
                                        if (dstFile == null) {
                                            return null;
                                        }
                                    } catch (Exception e) {
                                        LogUtil.error("image load error", e);
                                        showToastMessage(getString(ResUtil.getStringId(context, "get_image_fault_en")));
                                        return null;
                                    }

                                    //文件大于10k，就计算inSampleSize
                                    File oldFile = new File(dstFile.getAbsolutePath());
                                    // Preview sample size: 5 by default, or sqrt(length / 10 /
                                    // 1024) + 5 with integer division when the resized file is
                                    // over 10 KB. Example: 256000 bytes gives 25, sqrt 5, sample
                                    // 10.
                                    if (oldFile.length() > 10 * 1024) {
                                        opt.inSampleSize = (int) Math.sqrt(oldFile.length() / 10 / 1024) + 5;
                                    }
                                    LogUtil.debug("filelength = " + oldFile.length() + ", " + opt.inSampleSize);
                                    // The preview is decoded from the original selected file with
                                    // that sample size, while the MediaRes path points to the
                                    // resized copy.
                                    Bitmap bmp = BitmapFactory.decodeFile(filePath, opt);
                                    MediaRes res1 = new MediaRes();
                                    res1.setType(0);
                                    res1.setFilePath(dstFile.getAbsolutePath());
                                    res1.setCoverImg(bmp);
                                    // Results are collected here and added to mediaItems in
                                    // onPostExecute, on the UI thread.
                                    pickedItems.add(res1);
                                    // imageNum is increased on the background thread for each
                                    // image that made it through.
                                    imageNum++;
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                // Clears the compression flag and publishes the whole batch at
                                // once.
                                compressingImage = false;
                                mediaItems.addAll(pickedItems);
                                mediaGridAdapter.notifyDataSetChanged();
                                super.onPostExecute(o);
                            }
                        }.execute();
                        // Set after execute() on the UI thread; onPostExecute also runs on that
                        // thread, so it cannot clear the flag before this line runs.
                        compressingImage = true;
                    }

                }

                break;

            case REQUEST_CODE_CAMERA:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                File dstFile = null;
                String inFilePath = null;
                try {
                    inFilePath = photoPath;
                    // Tool.changeImageBitmap's result is multiplied by −90 and passed as the last
                    // resize argument; a null result stops the flow without adding anything.
                    int orientation = Tool.changeImageBitmap(photoPath);
                    dstFile = Tool.resizeImage(inFilePath, PICTURE_SIZE, Integer.MAX_VALUE, orientation * -90);
                    if (dstFile == null) {
                        return;
                    }
                    Tool.compressImage(dstFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastMessage(getString(ResUtil.getStringId(context, "get_image_fault_en")));
                    return;
                }
                // Counted before decoding, once the resized file exists.
                imageNum++;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 7; //宽高压缩比例，越大图片越小。
                //文件大于50k，就计算inSampleSize
                File oldFile = new File(dstFile.getAbsolutePath());
                // Preview sample size: 7 by default, or sqrt(length / 50 / 1024) + 1 above 50 KB.
                // Example: 204800 bytes gives 4, sqrt 2, sample 3, while 61440 bytes gives 1 + 1 =
                // 2.
                if (oldFile.length() > 50 * 1024) {
                    opt.inSampleSize = (int) Math.sqrt(oldFile.length() / 50 / 1024) + 1;
                }
                Bitmap bmp = BitmapFactory.decodeFile(dstFile.getAbsolutePath(), opt);
                MediaRes res = new MediaRes();
                res.setType(0);
                res.setFilePath(dstFile.getAbsolutePath());
                res.setCoverImg(bmp);
                mediaItems.add(res);
                mediaGridAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Index used by the address result to find both the template field and its view.
     */
    private int tempPosition;

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * Created with the no-argument constructor during activity construction on the main thread, so
     * posted runnables run on the main thread.
     */
    private Handler addressHandler = new Handler();

    /**
     * Shows the address on the location button and copies the coordinates into every field whose
     * key is "hot_address". The field list is indexed by tempViews positions, which assumes the
     * two are aligned.
     */
    private void setAddress(final String address, double lat, double lon) {
        addressHandler.post(new Runnable() {
            public void run() {
                pointButton.setText(address);
                for (int i = 0; i < tempViews.size(); i++) {
                    if (category.getTemplate().getFields().get(i).getPropkey().equals("hot_address")) {
                        category.getTemplate().getFields().get(i).setLat(lat);
                        category.getTemplate().getFields().get(i).setLon(lon);
                    }
                }
            }
        });
    }

    /**
     * Requests the template from the server, optionally with the loaded version or the post id
     * being edited. Results can refresh the current form, replace it, or close the screen on
     * permission errors.
     */
    private void loadMovementDataByServer() {
        WeiboGetTemplateBS bs = new WeiboGetTemplateBS(context, modelId);
        // The version is sent only when a category is already loaded and no existing post is being
        // edited.
        if (category != null && StringUtil.isNullOrEmpty(weiboId)) {
            bs.setVerson(category.getVersion());
        }
        if (!StringUtil.isNullOrEmpty(weiboId)) {
            bs.setWeiboId(weiboId);

        }
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object results) {
                // A null result means the template couldn't be obtained; the dialog's button
                // closes the editor.
                if (results == null) {
                    showAlertDialog(getString(R.string.status_layout_error_obtain),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    hideSoftKeyboard();
                                    finish();
                                    imageNum = 0;
                                }
                            });
                } else {
                    CommonServiceResult r = (CommonServiceResult) results;
                    switch (r.getStatusCode()) {
                        case 100: {
                            // A category is kept only when the server returns the same positive
                            // version. Example: local 3 and server 3 keep the built views, while
                            // server version 0 or 4 triggers a full rebuild.
                            Category serverCategory = (Category) r.getResult();
                            if (category != null && serverCategory != null && category.getVersion() == (serverCategory.getVersion()) && serverCategory.getVersion() > 0) {
                                category.setIsAudit(serverCategory.getIsAudit());
                                category.setSuccessMessage(serverCategory.getSuccessMessage());
                                navigationBar.setTitle(category.getName());
                                if (serverCategory.getPrompt() != null && serverCategory.getPrompt().length() > 0) {
                                    promptTextView.setText(Html.fromHtml(serverCategory.getPrompt()));
                                    promptTextView.setVisibility(View.VISIBLE);
                                } else {
                                    promptTextView.setVisibility(View.GONE);
                                }
                                // Same version: only the audit flag, success message, title and
                                // prompt are refreshed, and the server copy is stored again.
                                WeiboBSTemplateSave save = new WeiboBSTemplateSave(context, serverCategory);
                                save.setIsSingleCategory(true);
                                save.asyncExecute();

                            } else {
                                // A different or new category replaces the form. It is cached only
                                // for a new post; when editing, the post's media are downloaded
                                // instead.
                                category = serverCategory;
                                setAgreement();
                                setTemplate();
                                LogUtil.debug("setMediaInfo weiboId==" + weiboId);
                                if (StringUtil.isNullOrEmpty(weiboId)) {
                                    WeiboBSTemplateSave save = new WeiboBSTemplateSave(context, category);
                                    save.setIsSingleCategory(true);
                                    save.asyncExecute();
                                } else {
                                    setMediaInfo();
                                }

                            }
                        }
                        break;
                        // 202 without a message means no rights and 201 without a message means a
                        // limit; a server message takes priority, and every dialog finishes the
                        // activity.
                        case 201:
                        case 202: {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            };
                            if (r.getMessage() != null) {
                                showAlertDialog(r.getMessage(), listener);
                            } else if (r.getStatusCode() == 202) {
                                showAlertDialog(R.string.get_template_error_no_rights, listener);
                            } else {
                                showAlertDialog(R.string.get_template_error_limit, listener);
                            }
                        }
                        break;
                        // Other status codes leave the screen unchanged.
                        default:
                            break;
                    }
                }
            }
        });
        // Network faults are swallowed, so the cached form (if any) stays in use.
        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
            }
        });
        bs.asyncExecute();
    }

    /**
     * Starts one DownLoadTask per image (large image URL), video URL and audio URL, and records
     * the total for DownLoadTask's completion check. The category's three media lists must be
     * non-null.
     */
    private void setMediaInfo() {
        ArrayList<WeiboImage> images = category.getWeiboImages();
        int imageCount = images.size();
        ArrayList<WeiboVideo> videos = category.getVideos();
        int videoCount = videos.size();
        ArrayList<String> audios = category.getAudios();
        int audioCount = audios.size();
        totalCount = imageCount + videoCount + audioCount;
        // execute() uses AsyncTask's default serial executor, so the downloads run one after
        // another.
        for (int i = 0; i < imageCount; i++) {
            String url = images.get(i).getBigIamge().getUrl();
            new DownLoadTask().execute(url);
        }
        for (int i = 0; i < videoCount; i++) {
            WeiboVideo video = videos.get(i);
            new DownLoadTask().execute(video.getUrl());
        }
        for (int i = 0; i < audioCount; i++) {
            new DownLoadTask().execute(audios.get(i));
        }
    }

    /**
     * Downloads one media URL into the editor cache, classifies it by URL ending and builds a
     * MediaRes with a preview; onPostExecute adds it to mediaItems.
     */
    class DownLoadTask extends AsyncTask<String, Integer, MediaRes> {
        /**
         * The type comes from the URL ending: ".jpg" or ".png" is an image, ".mp3" audio, anything
         * else video. Exceptions are logged and whatever res holds is returned, so a failure
         * before the copy completes yields null.
         */
        protected MediaRes doInBackground(String... params) {
            HttpURLConnection connection = null;
            InputStream is = null;
            OutputStream os = null;
            MediaRes res = null;
            try {
                String url_str = params[0];
                URL url = new URL(url_str);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                int length = connection.getContentLength();
                is = connection.getInputStream();
                LogUtil.debug("contentLength = " + length);
                if (url_str.endsWith(".jpg") || url_str.endsWith(".png")) {
                    fileName = createFileName(IMAGE_FILE_NAME);
                } else if (url_str.endsWith(".mp3")) {
                    fileName = createFileName(AUDIO_FILE_NAME);
                } else {
                    fileName = createFileName(VIDEO_FILE_NAME);
                }
                int len = 0;
                // Copies the response in 1 KB chunks until read returns −1, then flushes before
                // the file is used.
                byte[] bs = new byte[1024];
                os = new FileOutputStream(fileName);
                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);
                }
                os.flush();
                res = new MediaRes();
                res.setFilePath(fileName);
                // Downloaded images are resized and compressed like gallery picks; a failure here
                // returns null from inside the try, and the finally block still counts the
                // download.
                if (url_str.endsWith(".jpg") || url_str.endsWith(".png")) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 5; //宽高压缩比例，越大图片越小。
                    File dstFile = null;
                    try {
                        dstFile = Tool.resizeImage(fileName, PICTURE_SIZE, Integer.MAX_VALUE, 0);
                        Tool.compressImage(dstFile);
                        if (dstFile == null) {
                            return null;
                        }
                    } catch (Exception e) {
                        LogUtil.error("image load error", e);
                        showToastMessage(getString(ResUtil.getStringId(context, "get_image_fault_en")));
                        return null;
                    }

                    //文件大于10k，就计算inSampleSize
                    if (dstFile.length() > 10 * 1024) {
                        // Same sample rule as picked images: files over 10 KB get sqrt(length / 10
                        // / 1024) + 5.
                        opt.inSampleSize = (int) Math.sqrt(dstFile.length() / 10 / 1024) + 5;
                    }
                    LogUtil.debug("filelength = " + dstFile.length() + ", " + opt.inSampleSize);
                    Bitmap bmp = BitmapFactory.decodeFile(fileName, opt);
                    res.setType(0);
                    res.setFilePath(dstFile.getAbsolutePath());
                    res.setCoverImg(bmp);
                    imageNum++;
                } else if (url_str.endsWith(".mp3")) {
                    // Audio and video bump the static counters directly; videos also get a
                    // thumbnail from the downloaded file.
                    audioCount++;
                    res.setType(1);
                } else {
                    videoCount++;
                    res.setType(2);
                    Bitmap bitmap = createVideoThumbnail(fileName);
                    res.setCoverImg(bitmap);
                }
            } catch (Exception e) {
                LogUtil.debug(e.toString());
            } finally {
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                    // Counted in finally, so failed downloads still move downCount toward
                    // totalCount.
                    downCount++;
                } catch (Exception e) {
                    LogUtil.debug(e.toString());
                }
            }
            return res;
        }

        /**
         * Null results are dropped. The grid refreshes and the progress dialog hides only when
         * downCount equals totalCount. Example: with 3 downloads the third completion triggers the
         * refresh.
         */
        protected void onPostExecute(MediaRes result) {
            super.onPostExecute(result);
            if (result == null) return;
            mediaItems.add(result);

            if (downCount == totalCount) {
                mediaGridAdapter.notifyDataSetChanged();
                hideProgressDialog();
            }
        }
    }

    /**
     * The single list of attached media. The grid, send, state saving, picker results, downloads
     * and delete notifications all work on it.
     */
    private ArrayList<MediaRes> mediaItems = new ArrayList<>();

    /**
     * Builds a cache path from the number of entries already in the directory. Example: 3 existing
     * files and the image suffix give dir + "3.jpg". The directory string is joined without an
     * added separator.
     */
    private String createFileName(String suffix) {
        String currentDirectory = Config.WEIBO_EDITOR_MEDIA_CACHE;
        File file = new File(currentDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Any suffix other than the three constants leaves the name empty.
        String fileName = "";
        String[] files = file.list();
        int count = 0;
        if (files != null) {
            count = files.length;
        }
        switch (suffix) {
            case (IMAGE_FILE_NAME): {
                fileName = String.format("%s%d%s", currentDirectory, count, IMAGE_FILE_NAME);
            }
            break;
            case (AUDIO_FILE_NAME): {
                fileName = String.format("%s%d%s", currentDirectory, count, AUDIO_FILE_NAME);
            }
            break;
            case (VIDEO_FILE_NAME): {
                fileName = String.format("%s%d%s", currentDirectory, count, VIDEO_FILE_NAME);
            }
            break;
        }
        return fileName;
    }

    /**
     * 1-based position of the tapped image among image items only, set just before opening the
     * viewer.
     */
    public static int openImage = 0;

    /**
     * Shows one cell per MediaRes plus an add tile while the list is below the combined limits.
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {// 增加添加按钮
            // Example: limits 9, 0 and 1 with 4 items give 5 cells, the last being the add tile;
            // at 10 items the tile disappears.
            int size = mediaItems.size();
            if (size < maxImgCount + maxAudioCount + maxVideoCount) {
                size++;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a MediaRes; the views read mediaItems
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Positions below mediaItems.size() render media, and the position after them is the
            // add tile. Holders are cached on the recycled view's tag.
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.weibo_edit_media_item, null);
                holder = new ViewHolder();
                holder.mediaView = (ImageView) convertView
                        .findViewById(ResUtil.getViewId(context, "mediaView"));
                holder.mediaType = (ImageView) convertView
                        .findViewById(ResUtil.getViewId(context, "mediaType"));
                holder.mediaSize = (TextView) convertView
                        .findViewById(ResUtil.getViewId(context, "mediaSize"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position < mediaItems.size()) {
                final MediaRes res = mediaItems.get(position);
                final String mediaPath = res.getFilePath();
                final int mediaType = res.getType();
                LogUtil.debug(" type = " + mediaType);
                // Images show their preview bitmap or a default drawable. Video and audio show a
                // type badge and, when a duration is known, that duration followed by two single
                // quotes.
                if (mediaType == 0) {// 图片文件
                    Bitmap bitmap = res.getCoverImg();
                    if (bitmap != null) {
                        holder.mediaView.setImageBitmap(bitmap);
                    } else {
                        holder.mediaView
                                .setImageResource(ResUtil.getDrawableId(context, "photo_default"));
                    }
                    holder.mediaType.setImageResource(R.mipmap.my_image_tag);
                    holder.mediaType.setVisibility(View.GONE);
                    holder.mediaSize.setVisibility(View.GONE);
                } else if (mediaType == 2) {
                    Bitmap bitmap = res.getCoverImg();
                    if (bitmap != null) {
                        holder.mediaView.setImageBitmap(bitmap);
                    } else {
                        holder.mediaView.setImageResource(R.mipmap.photo_default);
                    }
                    holder.mediaType.setImageResource(R.mipmap.weibo_video_tag);
                    holder.mediaType.setVisibility(View.VISIBLE);
                    if (res.getTotalTime() > 0) {
                        holder.mediaSize.setText(res.getTotalTime() + "''");
                        holder.mediaSize.setVisibility(View.VISIBLE);
                    }

                } else if (mediaType == 1) {
                    holder.mediaView.setImageResource(R.mipmap.my_sound_default);
                    holder.mediaType.setImageResource(R.mipmap.weibo_video_tag);
                    holder.mediaType.setVisibility(View.VISIBLE);
                    if (res.getTotalTime() > 0) {
                        holder.mediaSize.setText(res.getTotalTime() + "''");
                        holder.mediaSize.setVisibility(View.VISIBLE);
                    }
                }

                // Tapping an item finds its 1-based index among image items by file path, so two
                // items sharing a path both resolve to the first.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MediaRes> data = new ArrayList<>();
                        for (MediaRes temp : mediaItems) {
                            if (temp.getType() == 0) {
                                data.add(temp);
                            }
                        }
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getFilePath().equals(mediaPath)) {
                                openImage = i + 1;
                                break;
                            }
                        }
                        gotoMediaDetail(mediaType, mediaItems, position, data);
                    }
                });
            } else {// 最后一个

                // Any pending image load on the recycled view is cancelled so it can't overwrite
                // the add-tile icon.
                imageLoader.cancelDisplayTask(holder.mediaView);
                holder.mediaView.setImageResource(R.mipmap.album);
                holder.mediaType.setVisibility(View.GONE);
                holder.mediaSize.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeKeyboard();
                        // Without permission the tile toasts and re-requests; the picker opens
                        // only once bPermission has been set by a full grant.
                        if(!bPermission){
                            Toast.makeText(getApplication(),getString(R.string.permissions),Toast.LENGTH_SHORT).show();
                            bPermission = checkPublishPermission();
                            return;
                        }

                        showSelectMediaWindow();
                    }
                });
            }
            return convertView;
        }

        /**
         * Opens the image viewer with the image-only list, imageNum and openImage, or the video or
         * audio player with the tapped file and a delete button enabled; an empty media list shows
         * a path error.
         */
        private void gotoMediaDetail(int mediaType, ArrayList<MediaRes> mediaItems, int position,
                                             List<MediaRes> data) {
            if(!mediaItems.isEmpty()){
                if (mediaType == 0) {// 查看图片
                    Intent intent = new Intent(context, WeiboImgWatchActivity.class);
                    IntentObjectPool.putObjectExtra(intent, "watch_imagelist", data);
                    IntentObjectPool.putIntExtra(intent, "maxImageNum", imageNum);
                    IntentObjectPool.putIntExtra(intent, "openImage", openImage);
                    startActivity(intent);

                } else if (mediaType == 2) {// 查看视频
                    Intent intent = new Intent(context, VideoPlaybackActivity.class);
                    // Video and audio use the adapter position on the full list, unlike images,
                    // which use their index among images.
                    intent.putExtra("arg_filename", mediaItems.get(position).getFilePath());
                    intent.putExtra("showDeleteBtn", true);
                    startActivity(intent);
                } else if (mediaType == 1) {// 查看音频
                    Intent intent = new Intent(context, AudioPlaybackActivity.class);
                    intent.putExtra("arg_filename", mediaItems.get(position).getFilePath());
                    intent.putExtra("showDeleteBtn", true);
                    startActivity(intent);
                }
            }else{
                showToastMessage(getString(R.string.Ac_WeiboEditor_path_error));
            }

        }

        /**
         * Caches the three child views of a grid cell.
         */
        private class ViewHolder {
            public ImageView mediaView;
            public ImageView mediaType;
            public TextView mediaSize;
        }

    }

    /**
     * Makes a micro thumbnail from the video file and crops it to 200 by 150 with
     * extractThumbnail. It returns null when the platform cannot produce a frame.
     */
    private Bitmap createVideoThumbnail(String path) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, Thumbnails.MICRO_KIND);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 150);
            System.gc();
        }
        return bitmap;
    }

    /**
     * Full-screen focusable popup with a translucent background and a round progress bar, shown
     * while a post uploads.
     */
    public class PopWdSendWeibo extends PopupWindow {

        private View mMenuView;

        private Context context;

        private Activity activity;

        private View showParentView;
        private View topView;

        /**
         * The context must be an Activity, since it is cast to find the content root.
         */
        public PopWdSendWeibo(Context context) {

            super(context);
            this.context = context;
            activity = (Activity) context;
            initPopWdShareDialogNew(context);
        }

        private void initPopWdShareDialogNew(Context context) {

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(ResUtil.getLayoutId(context, "send_weibo_dialog"), null);

            topView = mMenuView.findViewById(ResUtil.getViewId(context, "topView"));
            // Assigns the outer activity's progress bar so the upload listener in sendWeibo
            // updates this popup's bar.
            mRoundProgressBar = (RoundProgressBar) mMenuView.findViewById(ResUtil.getViewId(context, "roundProgressBar"));


            // 设置弹出窗体的View
            this.setContentView(mMenuView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);


            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // The first child of the content frame serves as the anchor for showAtLocation.
            showParentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        }

        /**
         * 在应用底部弹出窗口
         */
        public void showPopWdByLocation() {
            // Animates the top part in from the bottom, then shows the popup anchored at the
            // bottom centre of the content root.
            Animation animation = AnimationUtils.loadAnimation(context, ResUtil.getAnimationId(context, "push_bottom_in"));
            topView.startAnimation(animation);
            this.showAtLocation(showParentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Adapter for a multiple-choice option grid; each cell's selected look comes from the
     * activity-level selectPositionMap.
     */
    private class OtherSearchGridAdapter extends BaseAdapter {
        private List<String> infors = new ArrayList<String>();

        public OtherSearchGridAdapter() {

        }


        @Override
        public int getCount() {
            return infors.size();
        }

        @Override
        public Object getItem(int position) {
            return infors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                view = new TextView(context);
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, SizeUtil.dip2px(context, 30)));
            } else {
                view = (TextView) convertView;
            }
            view.setText(infors.get(position));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            view.setGravity(Gravity.CENTER);

            view.setSingleLine(true);

            if (selectPositionMap.containsKey(position)) {
                if (selectPositionMap.get(position)) {
                    view.setBackgroundResource(R.drawable.weibo_select_shape);
                    view.setTextColor(getResources().getColor(R.color.dark_gray));
                } else {
                    view.setTextColor(Color.parseColor("#a6a6a6"));
                    view.setBackgroundResource(R.drawable.weibo_select);
                }
            } else {
                view.setTextColor(Color.parseColor("#a6a6a6"));
                view.setBackgroundResource(R.drawable.weibo_select);

            }

            return view;
        }

        /**
         * Keeps a reference to the caller's list, so later changes to that list show after
         * notifyDataSetChanged.
         */
        public void setInfors(List<String> inforsArray) {
            infors = inforsArray;
        }


    }

    private void addGoodsAlert(TextView tvGoodsName, TextView tvGoodsId) {
    }

    @Override
    protected void onDestroy() {
        // Removes temporary video files and resets static counters before teardown, and afterwards
        // deletes the whole editor media cache, including downloaded media.
        deleteTempFile();
        clearCount();
        super.onDestroy();
        FileUtil.deleteDirectory(Config.WEIBO_EDITOR_MEDIA_CACHE);
    }

    private void searchGoodsAlert(String goodsName, String pageIndex, TextView tvGoodsName, TextView tvGoodsId) {
    }

    private void shareWeibo(String title, String shareUrl, SHARE_PLATFORM p) {
    }

    /**
     * Shows both agreement rows only when the category has user instruction text;
     * setMediaBtnVisiable may later override this from the isRule flag.
     */
    void setAgreement() {
        agreementLayout.setVisibility(View.GONE);
        agreementEnLayout.setVisibility(View.GONE);
        if (category != null && !StringUtil.isNullOrEmpty(category.getUserIntruction())) {
            agreementLayout.setVisibility(View.VISIBLE);
            agreementEnLayout.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener intructionListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (category == null || StringUtil.isNullOrEmpty(category.getUserIntruction())) {
                return;
            }
        }
    };

    /**
     * Centred custom dialog shown after a successful plain post. The cancel button dismisses it
     * and finishes the editor.
     */
    private void showTowButtonAlertDialog(final String url) {
        final Dialog d = new Dialog(this, R.style.Theme_dialog);// 创建自定义样式dialog

        Window window = d.getWindow(); // 得到对话框窗口
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.CENTER; // 设置重力
        window.setAttributes(wl);

        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.comm_dialog_two_btn, null);
        Button ok = (Button) v.findViewById(R.id.ok);
        Button cancel = (Button) v.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                d.dismiss();
                finish();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        d.setContentView(v);

        // An exception thrown by show is ignored, so the publish flow continues without the
        // dialog.
        try {
            d.show();
        } catch (Exception e) {

        }
    }

    /**
     * One layout hosts several field kinds: date/time, single choice, radio, two-choice
     * checkboxes, option grid and a multi-select window. setData picks the mode, and checkData
     * turns the visible state into a tempValue entry.
     */
    class SelectItem extends BaseTemplateView {
        TemplateField templateField;
        GridView gridView;

        TextView nameDivider;
        TextView unRequiredFlag;
        TextView checkBoxFlag;
        TextView count;
        Button select;
        EditText edit;
        LinearLayout nameParent;
        List<String> multiselectList;

        public SelectItem(Context context) {
            super(context);
        }


        @Override
        protected void onCreateView() {
            // Views are bound during onCreateView, before any setData call uses them.
            setCustomView(R.layout.weibo_template_datetime_select);
            initViews();
        }

        void initViews() {
            nameDivider = (TextView) findViewById(R.id.nameDivider);
            nameParent = (LinearLayout) findViewById(R.id.prop_name);
            unRequiredFlag = (TextView) findViewById(R.id.unRequiredFlag);
            checkBoxFlag = (TextView) findViewById(R.id.checkBoxFlag);
            count = (TextView) findViewById(R.id.prop_count);
            edit = (EditText) findViewById(R.id.prop_edit);
            select = (Button) findViewById(R.id.prop_select);
            gridView = (MyGridView) findViewById(R.id.gridView);

            select_radio = findViewById(R.id.select_layout);
            select_one = (CheckBox) findViewById(R.id.select_one);
            select_two = (CheckBox) findViewById(R.id.select_two);

        }


        /**
         * Container for the two-choice checkboxes, shown only for TemplateRadioTwoChooseOneField.
         */
        View select_radio;

        CheckBox select_one;
        CheckBox select_two;
        boolean[] checkChecked;
        int radioChecked = 0;

        @Override
        public boolean checkData(boolean showAlert) {
            // Select and radio: a chosen text other than the default description is stored, with
            // the "no limit" label saved as empty. Otherwise a required field fails when alerts
            // are on, and an optional one stores its text, again mapping "no limit" to empty.
            if (templateField instanceof TemplateSelectField || templateField instanceof TemplateRadioField) {
                String defultDec = select.getText().toString();
                if (!StringUtil.isNullOrEmpty(defultDec) && !templateField.getDefultDec().equals(defultDec)) {
                    if (!StringUtil.isNullOrEmpty(defultDec) && !templateField.getDefultDec().equals(defultDec)) {
                        if (!select.getText().toString().equals(getString(R.string.general_no_limit))) {
                            tempValue.put(templateField, defultDec);
                        } else {
                            tempValue.put(templateField, "");
                        }
                    } else {
                        tempValue.put(templateField, "");
                    }

                } else {
                    if (templateField.getIsrequired()) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(templateField.getDisplayName()
                                    + getString(R.string.wei_bo_not_select), "");
                            return false;
                        }
                    } else {
                        if (!select.getText().toString().equals(getString(R.string.general_no_limit))) {
                            tempValue.put(templateField, defultDec);
                        } else {
                            tempValue.put(templateField, "");
                        }
                    }
                }
            } else if (templateField instanceof TemplateDataField) {
                // Date field: button text equal to the default description counts as unpicked. A
                // required one fails with alerts on, and an optional one stores the text as it
                // stands.
                if (templateField.getDefultDec().equals(select.getText().toString())) {
                    if (templateField.getIsrequired()) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(templateField.getDisplayName()
                                    + getString(R.string.wei_bo_not_select), "");

                            return false;
                        }
                    } else {
                        tempValue.put(templateField, select.getText().toString());
                    }
                } else {
                    if (templateField.getDefultDec().equals(select.getText().toString())) {
                        tempValue.put(templateField, "");
                    } else {
                        tempValue.put(templateField, select.getText().toString());
                    }

                }
            } else if (templateField instanceof TemplateRadioTwoChooseOneField) {
                // Two-choice: takes the label of whichever box is checked. Required with none
                // checked fails; optional stores empty for no choice or for the default
                // description.
                String re = "";
                if (select_one.isChecked()) {
                    re = select_one.getText().toString().trim();
                } else if (select_two.isChecked()) {
                    re = select_two.getText().toString().trim();
                }
                LogUtil.debug("send");

                if (((TemplateRadioTwoChooseOneField) templateField).getIsrequired()) {
                    if (StringUtil.isNullOrEmpty(re)) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(templateField.getDisplayName()
                                    + getString(R.string.not_filled_text), "");
                            return false;
                        }

                    } else {
                        tempValue.put(templateField, re.trim());
                    }
                } else {
                    if (StringUtil.isNullOrEmpty(re)) {
                        tempValue.put(templateField, "");
                    } else {
                        if (re.equals(templateField.getDefultDec())) {
                            tempValue.put(templateField, "");
                        } else {
                            tempValue.put(templateField, re.trim());
                        }
                    }
                }
            } else if (templateField instanceof TemplateMultipleField) {
                // Joins the selected options with commas in selection order. Example: picking "A"
                // then "C" gives "A,C"; the same required and default rules as the two-choice case
                // follow.
                String re = "";
                for (int i = 0; i < multiselectList.size(); i++) {
                    if (re != "") {
                        re = re + "," + multiselectList.get(i);
                    } else {
                        re = multiselectList.get(i);
                    }
                }
                if (((TemplateMultipleField) templateField).getIsrequired()) {
                    if (StringUtil.isNullOrEmpty(re)) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(templateField.getDisplayName()
                                    + getString(R.string.not_filled_text), "");
                            return false;
                        }

                    } else {
                        tempValue.put(templateField, re.trim());
                    }
                } else {
                    if (StringUtil.isNullOrEmpty(re)) {
                        tempValue.put(templateField, "");
                    } else {
                        if (re.equals(templateField.getDefultDec())) {
                            tempValue.put(templateField, "");
                        } else {
                            tempValue.put(templateField, re.trim());
                        }
                    }
                }
            } else if (templateField instanceof TemplateMultipleSelectField) {
                // Multi-select window: the button text is the value. For a required field, both
                // empty text and the default description fail when alerts are on.
                if (((TemplateMultipleSelectField) templateField).getIsrequired()) {
                    if (StringUtil.isNullOrEmpty(select.getText().toString())) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(templateField.getDisplayName()
                                    + getString(R.string.not_filled_text), "");
                            return false;
                        }

                    } else {
                        if (!select.getText().toString().equals(templateField.getDefultDec())) {
                            tempValue.put(templateField, select.getText().toString().trim());
                        } else {
                            if (showAlert) {
                                showAlertDialogGetItWithEn(templateField.getDisplayName()
                                        + getString(R.string.not_filled_text), "");
                                return false;
                            }
                        }

                    }
                } else {
                    if (StringUtil.isNullOrEmpty(select.getText().toString())) {
                        tempValue.put(templateField, "");
                    } else {
                        if (select.getText().toString().equals(templateField.getDefultDec())) {
                            tempValue.put(templateField, "");
                        } else {
                            tempValue.put(templateField, select.getText().toString().trim());
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Dispatches by runtime type; the multi-select type is tested first, and anything
         * unmatched is treated as a TemplateSelectField.
         */
        public void setData(TemplateField field) {
            if (field instanceof TemplateMultipleSelectField) {
                setData((TemplateMultipleSelectField) field);
            } else if (field instanceof TemplateDataField) {
                setData((TemplateDataField) field);
            } else if (field instanceof TemplateMultipleField) {
                setData((TemplateMultipleField) field);
            } else if (field instanceof TemplateRadioField) {
                setData((TemplateRadioField) field);
            } else if (field instanceof TemplateRadioTwoChooseOneField) {
                setData((TemplateRadioTwoChooseOneField) field);
            } else {
                setData((TemplateSelectField) field);
            }
        }

        /**
         * The window writes the chosen values into the button, and checkData later reads them back
         * from there.
         */
        void setData(final TemplateMultipleSelectField field) {
            templateField = field;
            setCommon();
            select.setHint(templateField.getDefultDec() + "");
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                   MultipleSelectWindow.getInstence(context).showWindow(WeiboEditorActivity.this,field,select);
                }
            });

        }

        /**
         * Draws the label and pre-fills the button with the field's default info, if any.
         */
        void setCommon() {
            String name = templateField.getDisplayName();
            unRequiredFlag.setVisibility(View.GONE);
            super.setName(nameParent, name);


            if (!StringUtil.isNullOrEmpty(templateField.getDefultInfo())) {
                select.setText(templateField.getDefultInfo());
            }
        }

        /**
         * Date or date-time field. Tapping opens a blurred-background dialog with date and 24-hour
         * time pickers; format type 1 hides the time picker.
         */
        void setData(final TemplateDataField field) {
            templateField = field;
            setCommon();
            select.setHint(field.getDefultDec() + "");
            select.setOnClickListener((view) -> {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);// 自定义dialog
                LayoutInflater inflater = LayoutInflater.from(context);
                View view1 = inflater.inflate(ResUtil.getLayoutId(context, "weibo_template_time_line"), null);// 获取自定义布局

                final TimePicker timePicker = (TimePicker) view1
                        .findViewById(ResUtil.getViewId(context, "wttl_time_picheer"));
                final DatePicker datePicker = (DatePicker) view1
                        .findViewById(ResUtil.getViewId(context, "wttl_data_picheer"));
                timePicker.setIs24HourView(true);
                // The hidden time picker's change listener is also cleared.
                if (field.getFormatType() == 1) {
                    timePicker.setVisibility(View.GONE);
                    timePicker.setOnTimeChangedListener(null);
                }

                builder.setView(view1);
                builder.setPositiveButton(getString(ResUtil.getStringId(context, "determine")),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String time = "";
                                // Format type 2 appends hour and minute; any other type stores the
                                // date only. Months are zero-based in DatePicker, hence +1.
                                // Example: month index 2, day 5 gives year, divider, 3, divider,
                                // 5.
                                if (field.getFormatType() == 2) {

                                    time = datePicker.getYear()
                                            + getString(ResUtil.getStringId(context, "date_divider"))
                                            + (datePicker.getMonth() + 1)
                                            + getString(ResUtil.getStringId(context, "date_divider"))
                                            + datePicker.getDayOfMonth() + " "
                                            + timePicker.getCurrentHour()
                                            + getString(ResUtil.getStringId(context, "date_colon"))
                                            + timePicker.getCurrentMinute();
                                } else {
                                    time = datePicker.getYear()
                                            + getString(ResUtil.getStringId(context, "date_divider"))
                                            + (datePicker.getMonth() + 1)
                                            + getString(ResUtil.getStringId(context, "date_divider"))
                                            + datePicker.getDayOfMonth();
                                }
                                select.setText(time);
                                select.setTextColor(getResources().getColor(R.color.dark_gray));
                                LogUtil.debug("time is " + time);
                            }
                        });
                builder.setNegativeButton(getString(ResUtil.getStringId(context, "cancel")), null);// 取消按钮
                // The dialog is only shown once the blur callback has painted the mask; the
                // dismiss listener removes the mask and releases the blurred bitmap.
                final Dialog d = builder.create();
                BitmapUtil.blurViewBitmap(getRootView(), new BitmapUtil.BlurViewListener() {
                    @Override
                    public void onBlured(Bitmap bitmap) {
                        lockMainViewMask.setVisibility(View.VISIBLE);
                        lockMainViewMask.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        d.show();
                    }
                });
                d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        BitmapUtil.releaseViewBlurBitmap();
                        lockMainViewMask.setVisibility(View.GONE);
                        lockMainViewMask.setBackgroundColor(getResources()
                                .getColor(R.color.transparent));
                    }
                });
            });
        }

        /**
         * Option grid field. The label divider and button are hidden, and choices are kept in
         * multiselectList and selectPositionMap.
         */
        void setData(final TemplateMultipleField field) {
            templateField = field;
            setCommon();
            gridView.setVisibility(View.VISIBLE);
            select.setVisibility(View.GONE);
            nameDivider.setVisibility(View.GONE);
            unRequiredFlag.setVisibility(View.GONE);

            multiselectList = new ArrayList<>();

            final ArrayList<String> radioList = new ArrayList<>();
            // An optional field puts the "all" entry at index 0, shifting every option one
            // position right in the grid.
            if (!field.getIsrequired()) {
                checkBoxFlag.setVisibility(View.VISIBLE);
                radioList.add(0, getString(R.string.general_all));
            } else {
                checkBoxFlag.setVisibility(View.GONE);// 不可见
            }

            for (int i = 0; i < field.getOptions().size(); i++) {
                radioList.add(field.getOptions().get(i).getName());
            }
            String defultInfo = field.getDefultInfo();

            // Default info is split on commas and each part is matched against positions from
            // index 1 on, marking the matches selected.
            if (!StringUtil.isNullOrEmpty(defultInfo)) {
                String[] defultInfoArray = defultInfo.split(",");
                for (String defultInfer : defultInfoArray) {
                    if (!StringUtil.isNullOrEmpty(defultInfer)) {
                        for (int i = 1; i < radioList.size(); i++) {
                            if (defultInfer.equals(radioList.get(i))) {
                                multiselectList.add(radioList.get(i));
                                selectPositionMap.put(i, true);
                            }

                        }
                    }
                }
            }
            final OtherSearchGridAdapter gridAdapter = new OtherSearchGridAdapter();
            gridAdapter.setInfors(radioList);
            gridView.setAdapter(gridAdapter);
            // In an optional field, position 0 clears the list and selects every option rather
            // than toggling; any other position toggles through selectRadio. The grid is redrawn
            // after each tap.
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                if (!field.getIsrequired()) {
                    if (position == 0) {

                        multiselectList.clear();
                        for (int i = 1; i < radioList.size(); i++) {
                            multiselectList.add(radioList.get(i));
                            selectPositionMap.put(i, true);
                        }
                    } else {
                        selectRadio(radioList, position);
                    }
                } else {

                    selectRadio(radioList, position);
                }
                gridAdapter.notifyDataSetChanged();
            });
        }

        /**
         * Single choice through SingleSelectWindow; an optional field adds "no limit" as the first
         * choice.
         */
        void setData(final TemplateRadioField field) {
            templateField = field;
            setCommon();
            final ArrayList<String> radioList = new ArrayList<>();
            for (int i = 0; i < field.getOptions().size(); i++) {
                radioList.add(field.getOptions().get(i).getName());
            }
            if (!field.getIsrequired()) {
                radioList.add(0, getString(R.string.general_no_limit));
            }

            select.setHint(field.getDefultDec());
            select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The options are copied into a fresh array on each tap before being passed to
                    // the window.
                    ArrayList<String> radioSelectList = new ArrayList<>();
                    for (int i = 0; i < radioList.size(); i++) {
                        radioSelectList.add(radioList.get(i));
                    }
                    String[] reSelect = new String[radioSelectList.size()];
                    radioSelectList.toArray(reSelect);
                    SingleSelectWindow.getInstence(context).showWindow(WeiboEditorActivity.this, field, reSelect, select);
                }
            });
        }

        /**
         * Two checkboxes labelled with the first two options, so the field needs at least two. The
         * default info checks the matching box, and no default checks the first.
         */
        void setData(TemplateRadioTwoChooseOneField field) {
            templateField = field;
            setCommon();
            select_radio.setVisibility(View.VISIBLE);
            select.setVisibility(View.GONE);

            ArrayList<String> radioList = new ArrayList<>();
            for (int i = 0; i < field.getOptions().size(); i++) {
                radioList.add(field.getOptions().get(i).getName());
            }

            select_one.setText(radioList.get(0));
            select_two.setText(radioList.get(1));
            String defultInfo = field.getDefultInfo();

            if (!StringUtil.isNullOrEmpty(defultInfo)) {
                if (defultInfo.equals(radioList.get(0))) {
                    select_one.setChecked(true);
                    select_two.setChecked(false);
                }

                if (defultInfo.equals(radioList.get(1))) {
                    select_one.setChecked(false);
                    select_two.setChecked(true);
                }
            } else {
                select_one.setChecked(true);
                select_two.setChecked(false);
            }

            // A CheckBox toggles itself before onClick runs; the handler then unchecks the other
            // box so at most one stays checked. Tapping the checked box unchecks it, leaving none.
            select_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!select_one.isChecked() && !select_two.isChecked()) {
                        select_one.setChecked(false);
                        select_two.setChecked(false);
                    } else if (select_one.isChecked() && !select_two.isChecked()) {
                        select_one.setChecked(true);
                        select_two.setChecked(false);
                    } else if (select_one.isChecked() && select_two.isChecked()) {
                        select_one.setChecked(true);
                        select_two.setChecked(false);
                    }

                }
            });

            select_two.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!select_one.isChecked() && !select_two.isChecked()) {
                        select_two.setChecked(false);
                        select_one.setChecked(false);
                    } else if (!select_one.isChecked() && select_two.isChecked()) {
                        select_one.setChecked(false);
                        select_two.setChecked(true);
                    } else if (select_one.isChecked() && select_two.isChecked()) {
                        select_one.setChecked(false);
                        select_two.setChecked(true);
                    }
                }
            });

        }

        /**
         * Single choice with an empty entry allowed in the window; an optional field also gets "no
         * limit" first.
         */
        void setData(final TemplateSelectField field) {
            templateField = field;
            setCommon();

            select.setHint("" + templateField.getDefultDec());

            final ArrayList<String> radioList = new ArrayList<>();
            for (int i = 0; i < field.getOptions().size(); i++) {
                radioList.add(field.getOptions().get(i).getName());
            }
            if (!field.getIsrequired()) {
                radioList.add(0, getString(R.string.general_no_limit));// 无限制
            }

            select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    SingleSelectWindow ssw = SingleSelectWindow.getInstence(context);
                    ssw.setShowEmpty(true);
                    ssw.showWindow(WeiboEditorActivity.this, radioList, field, select);
                }
            });
        }

        /**
         * Toggles position s in both the map and the list. Example: tapping position 2 twice adds
         * and then removes that option's text.
         */
        public void selectRadio(final ArrayList<String> radioList, int s) {
            if (selectPositionMap.containsKey(s)) {
                if (selectPositionMap.get(s)) {
                    selectPositionMap.put(s, false);
                    multiselectList.remove(radioList.get(s));
                } else {
                    selectPositionMap.put(s, true);
                    multiselectList.add(radioList.get(s));
                }
            } else {
                selectPositionMap.put(s, true);
                multiselectList.add(radioList.get(s));
            }
        }
    }

    /**
     * Chooses one price option of a goods item. checkData records the visible text, and
     * getResultJSON converts it into the goods JSON sent with the post.
     */
    class GoodsSelectItem extends BaseTemplateView {
        TemplateGoodsField goodsField;
        TextView count;
        TextView resultBtn;
        LinearLayout nameParent;
        TextView unRequiredFlag;
        JSONObject resultJson = null;
        /**
         * Obtained when the view is constructed from SingleSelectWindow.getInstence.
         */
        SingleSelectWindow selectWindow = SingleSelectWindow.getInstence(context);
        Goods goods;

        public GoodsSelectItem(Context context) {
            super(context);
        }


        @Override
        protected void onCreateView() {
            setCustomView(R.layout.weibo_template_goods_item);
            nameParent = (LinearLayout) findViewById(R.id.prop_name);
            unRequiredFlag = (TextView) findViewById(R.id.unRequiredFlag);
            unRequiredFlag.setVisibility(View.GONE);
            resultBtn = (TextView) findViewById(R.id.prop_select);
        }


        @Override
        public boolean checkData(boolean showAlert) {
            // Empty text or the default description counts as no choice: required fails with
            // alerts on, and optional stores the text. Any other text is stored as shown.
            String defultDec = resultBtn.getText().toString();
            if (StringUtil.isNullOrEmpty(defultDec) || defultDec.equals(goodsField.getDefultDec())) {
                if (goodsField.getIsrequired()) {
                    if (showAlert) {
                        showAlertDialogGetItWithEn(goodsField.getDisplayName()
                                + getString(R.string.wei_bo_not_select), "");
                        return false;
                    }
                } else {
                    tempValue.put(goodsField, defultDec);
                }
            } else {
                if (goodsField.getDefultDec().equals(resultBtn.getText().toString())) {
                    tempValue.put(goodsField, "");
                } else {
                    tempValue.put(goodsField, resultBtn.getText().toString());
                }
            }
            return true;
        }

        /**
         * Index 0 or below clears the choice. Other indexes fill goods id, price id, name and
         * description from the goods item at that index, creating the JSON object on first use.
         */
        private void setSelect(int which) {
            if (which <= 0) {
                resultJson = null;
            } else {
                if (resultJson == null) {
                    resultJson = new JSONObject();
                }
                try {
                    resultJson.put("bookid_productid", goods.getGoodsId());
                    resultJson.put("priceid", goods.getGoodsItemList().get(which).getPriceId());
                    resultJson.put("name", goods.getGoodsName());
                    resultJson.put("desc", goods.getDesc());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Rebuilds the JSON from the button text by matching it to an item's price plus unit.
         * Example: price "9.9" and unit "kg" match "9.9kg". Empty text or no match returns null,
         * so sendWeibo skips this goods.
         */
        public JSONObject getResultJSON() {
            String defultDec = resultBtn.getText().toString();
            if (!StringUtil.isNullOrEmpty(defultDec)) {
                resultJson = new JSONObject();
                boolean hasMatched = false;
                try {
                    resultJson.put("bookid_productid", goods.getGoodsId());
                    for (Goods.GoodsItem item : goods.getGoodsItemList()) {
                        if (defultDec.equals(item.getPrice() + item.getUnit())) {
                            resultJson.put("priceid", item.getPriceId());
                            hasMatched = true;
                            break;
                        }
                    }
                    if (!hasMatched) {
                        return null;
                    } else {
                        resultJson.put("name", goods.getGoodsName());
                        resultJson.put("desc", goods.getDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return resultJson;
            } else {
                return null;
            }
        }

        /**
         * Binds the field and its goods object; the button hint shows the default description
         * until a price is chosen.
         */
        public void setData(final TemplateGoodsField goodsField) {
            this.goodsField = goodsField;
            this.goods = goodsField.getGoods();
            setName(nameParent, goodsField.getDisplayName());
            resultBtn.setHint(goodsField.getDefultDec());
            resultBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectWindow.showWindow(WeiboEditorActivity.this, null, goodsField, resultBtn);
                }
            });
        }
    }


    /**
     * Notification names routed to processNotifications: recording done for audio and video, and
     * deletion of audio, video and image items.
     */
    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.bratania.notification.audio_record_done",
                "com.mivetia.bratania.notification.video_record_done", "com.mivetia.bratania.notification.audio_delete",
                "com.mivetia.bratania.notification.video_delete", "com.mivetia.bratania.notification.img_delete"
        };
    }

    @Override
    protected void processNotifications(String notificationName, final Object data) {
        // Adds new recordings and removes deleted items from mediaItems, refreshing the grid each
        // time. The base class still sees every notification afterwards.
        LogUtil.debug("processNotifications: " + notificationName + ", "
                + data);
        if ("com.mivetia.bratania.notification.audio_record_done".equals(notificationName)) {
            MediaRes res = (MediaRes) data;
            if (res != null) {
                mediaItems.add(res);
                mediaGridAdapter.notifyDataSetChanged();
            }
        } else if ("com.mivetia.bratania.notification.video_record_done"
                .equalsIgnoreCase(notificationName)) {
            // Video items get a fresh thumbnail here, even when the sender already set one.
            MediaRes res = (MediaRes) data;
            Log.info("processNotifications start : " + res.getFilePath());
            if (res != null) {
                Bitmap bitmap = createVideoThumbnail(res.getFilePath());
                Log.info(" VIDEO_RECORD_DONE = " + bitmap);
                res.setCoverImg(bitmap);
                mediaItems.add(res);
                mediaGridAdapter.notifyDataSetChanged();
            }
        } else if ("com.mivetia.bratania.notification.audio_delete".equals(notificationName)) {
            // Deletion removes only the first item whose path equals the sent path; an empty path
            // changes nothing.
            String deletedPath = (String) data;
            if (!StringUtil.isNullOrEmpty(deletedPath)) {
                Iterator<MediaRes> iterator = mediaItems.iterator();
                while (iterator.hasNext()) {
                    String f = iterator.next().getFilePath();
                    if (deletedPath.equals(f)) {
                        iterator.remove();

                        break;
                    }
                }
                mediaGridAdapter.notifyDataSetChanged();
            }
        } else if ("com.mivetia.bratania.notification.video_delete".equals(notificationName)) {
            String deletedPath = (String) data;
            if (!StringUtil.isNullOrEmpty(deletedPath)) {
                Iterator<MediaRes> iterator = mediaItems.iterator();
                while (iterator.hasNext()) {
                    String f = iterator.next().getFilePath();
                    if (deletedPath.equals(f)) {
                        iterator.remove();
                        break;
                    }
                }
                mediaGridAdapter.notifyDataSetChanged();
            }
        } else if ("com.mivetia.bratania.notification.img_delete".equals(notificationName)) {
            String deletedPath = (String) data;
            if (!StringUtil.isNullOrEmpty(deletedPath)) {
                Iterator<MediaRes> iterator = mediaItems.iterator();
                while (iterator.hasNext()) {
                    String f = iterator.next().getFilePath();
                    if (deletedPath.equals(f)) {
                        iterator.remove();
                        // Only image deletion lowers imageNum, matching the increments done when
                        // images are added.
                        imageNum--;
                        break;
                    }
                }
                mediaGridAdapter.notifyDataSetChanged();
            }
        }
        super.processNotifications(notificationName, data);
    }

    /**
     * Base for every template row: highlight state, label drawing by script, and the checkData
     * contract that getTemplateValue calls.
     */
    abstract class BaseTemplateView extends BaseCustomView {
        /**
         * Tracks whether the red error frame is on; prepareSend scrolls to the first view where it
         * is true.
         */
        protected boolean isHighlighted = false;

        public BaseTemplateView(Context context) {
            super(context);
        }

        public boolean isHighlighted() {
            return isHighlighted;
        }

        /**
         * True for chars in U+4E00 to U+9FA5, the main block of CJK unified ideographs.
         */
        public boolean isChinese(char c) {
            return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码判断
        }

        /**
         * Labels containing any such char are drawn at a fixed width of 55; other labels use the
         * plain text helper.
         */
        protected void setName(LinearLayout LinearLayout, String name) {
            if (isChinese(name)) {
                Tool.setTextToFixedWidthView(context, LinearLayout, name,
                        getResources().getColor(R.color.dark_gray), 55);
            } else {
                Tool.setTextView(context, LinearLayout, name,
                        getResources().getColor(R.color.dark_gray));
            }
        }

        public boolean isChinese(String strName) {
            if (strName == null) {
                return false;
            }
            char[] ch = strName.toCharArray();
            for (char c : ch) {
                if (isChinese(c)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Does nothing when the state is unchanged. Otherwise it swaps the background of the view
         * with id templateRoot, so every subclass layout must contain that id.
         */
        protected void hightlight(boolean b) {
            if (isHighlighted == b) {
                return;
            }

            isHighlighted = b;

            findViewById(R.id.templateRoot)
                    .setBackgroundResource(
                            b ? R.drawable.weibo_editor_my_button_red_rectangle_line
                                    : R.drawable.grouped_item_all_bg_ff);
        }

        public abstract boolean checkData(boolean showAlert);
    }

    /**
     * Two-level menu field shown in a bottom popup built around ViewMiddle. The last parent and
     * child indexes are remembered so the menu reopens on the same choice.
     */
    class ExpandItem extends BaseTemplateView {
        LinearLayout nameParent;
        TextView unRequiredFlag;
        Button selectButton;
        TemplateField templateField;
        PopupWindow popupWindow;
        ViewMiddle viewMiddle;
        int pSelect = 0;
        int sSelect = 0;


        public ExpandItem(Context context) {
            super(context);
        }

        /**
         * Builds the popup once, and only after setData has created viewMiddle. Dismissing it
         * hides and clears the blur mask.
         */
        void initPopWindow() {
            if (viewMiddle == null) {
                return;
            }
            if (popupWindow == null) {
                popupWindow = new PopupWindow(viewMiddle, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
                ColorDrawable dw = new ColorDrawable(0);
                // A non-null background lets outside touches dismiss the popup.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());// 使点击周围时窗口消失
                popupWindow.setAnimationStyle(ResUtil.getStyleId(context, "AnimBottom"));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        lockMainViewMask.setVisibility(View.GONE);
                        lockMainViewMask.setBackgroundColor(getResources().getColor(R.color.transparent));
                        BitmapUtil.releaseViewBlurBitmap();
                    }
                });
            }
        }

        @Override
        protected void onCreateView() {
            setCustomView(R.layout.weibo_template_expand);
            selectButton = (Button) findViewById(R.id.prop_select);
        }

        @Override
        public boolean checkData(boolean showAlert) {
            // Button text equal to "all" counts as no choice. Any other text is stored with every
            // "no limit" label removed, so a parent name followed by "no limit" becomes just the
            // parent name.
            String defultDec = selectButton.getText().toString();
            TemplateMenuField fields = (TemplateMenuField) templateField;
            if (fields.getIsrequired()) {
                if (defultDec.equals(getString(R.string.general_all))) {// 全部
                    if (showAlert) {
                        showAlertDialogGetItWithEn(templateField.getDisplayName()
                                + getString(R.string.not_filled_text), "");
                        return false;
                    }

                } else {
                    tempValue.put(templateField, defultDec.replace(getString(R.string.general_no_limit), ""));
                }
            } else {
                if (defultDec.equals(getString(R.string.general_all))) {
                    tempValue.put(templateField, "");
                } else {
                    tempValue.put(templateField, defultDec.replace(getString(R.string.general_no_limit), ""));
                }
            }
            return true;
        }

        void setData(TemplateMenuField field) {
            templateField = field;
            initComp();
            // 获取父节点的数据
            ArrayList<String> pTitleStringArrList = new ArrayList<>();
            ArrayList<ArrayList<String>> childTitleArrList = new ArrayList<>();
            // Every option's child list gets "no limit" at the front unless it already starts with
            // it; the field's own lists are changed in place.
            for (TemplateMenuFieldOption option : field.getOptions()) {
                pTitleStringArrList.add(option.getParentName());
                if (option.getChildName().size() != 0) {
                    if (!option.getChildName().get(0).equals(getString(R.string.general_no_limit))) {
                        option.getChildName().add(0, getString(R.string.general_no_limit));
                    }
                } else {
                    option.getChildName().add(getString(R.string.general_no_limit));
                }

                childTitleArrList.add(option.getChildName());
            }
            List<String> titlesList = new ArrayList<>();
            // An optional field also gets a leading parent "no limit" whose only child is "no
            // limit".
            if (!field.getIsrequired()) {// 非必填
                pTitleStringArrList.add(0, getString(R.string.general_no_limit));
                ArrayList<String> cStringArrlist = new ArrayList<>();
                cStringArrlist.add(getString(R.string.general_no_limit));
                childTitleArrList.add(0, cStringArrlist);
            }
            viewMiddle = new ViewMiddle(context, pTitleStringArrList, childTitleArrList, templateField.getDisplayName());
            if (!field.getIsrequired()) {
                viewMiddle.setShownString(true);
            }
            titlesList.add(getString(R.string.general_all));


            // 设置下拉筛选栏的选择监听
            viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

                // A chosen value closes the popup and remembers both indexes. "no limit" twice in
                // a row collapses to a single "no limit".
                @Override
                public void getValue(String showText, int pC, int sC) {
                    LogUtil.debug("viewMiddle.setOnSelectListener " + showText);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        LogUtil.debug("popupWindow onPressBack dismiss ");
                        popupWindow.dismiss();
                    }
                    pSelect = pC;
                    sSelect = sC;
                    if (showText.equals(getString(R.string.general_no_limit) + getString(R.string.general_no_limit))) {
                        selectButton.setText(getString(R.string.general_no_limit));
                    } else {
                        selectButton.setText(showText);
                    }
                }

                @Override
                public void onCancel() {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        LogUtil.debug("popupWindow onPressBack dismiss ");
                        popupWindow.dismiss();
                    }
                }
            });
            initPopWindow();
        }

        /**
         * Binds label views, pre-fills the button from default info or shows the description as a
         * hint, and wires the popup opener.
         */
        void initComp() {
            nameParent = (LinearLayout) findViewById(R.id.prop_name);
            unRequiredFlag = (TextView) findViewById(R.id.unRequiredFlag);
            String name = templateField.getDisplayName();
            unRequiredFlag.setVisibility(View.GONE);
            super.setName(nameParent, name);

            if (!StringUtil.isNullOrEmpty(templateField.getDefultInfo())) {
                selectButton.setText(templateField.getDefultInfo());
            } else {
                selectButton.setHint(templateField.getDefultDec());
            }

            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blur is applied asynchronously and posted to the handler, while the
                    // popup is shown at once at the bottom of the view named "weiboEditeLayout",
                    // after restoring the remembered selection.
                    if (popupWindow != null) {// 弹出下拉菜单
                        BitmapUtil.blurViewBitmap(getRootView(), new BitmapUtil.BlurViewListener() {
                            @Override
                            public void onBlured(final Bitmap bitmap) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        lockMainViewMask.setVisibility(View.VISIBLE);
                                        lockMainViewMask.setBackgroundDrawable(new BitmapDrawable(bitmap));

                                    }
                                });
                            }
                        });
                        viewMiddle.setSelect(pSelect, sSelect);
                        popupWindow.showAtLocation(ResUtil.getView((Activity) context, "weiboEditeLayout"), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * Multi-line text field whose line count comes from the field's valueType, with a live
     * remaining-characters counter.
     */
    class MultiLineInputItem extends BaseTemplateView {
        TextView count;
        EditText edit;
        TextView unRequiredFlag;
        TemplateTextField templateField;
        LinearLayout name;

        public MultiLineInputItem(Context context) {
            super(context);
        }

        @Override
        protected void onCreateView() {
            setCustomView(R.layout.weibo_template_mtilines_input);
        }

        @Override
        public boolean checkData(boolean showAlert) {
            // Empty: required fails with alerts on, optional is fine. Non-empty text fails over
            // the max length or on a full-string Pattern.matches mismatch. Every path that doesn't
            // return false ends by storing the raw text.
            if (TextUtils.isEmpty(edit.getText().toString())) {
                if (templateField.getIsrequired()) {
                    if (showAlert) {
                        showAlertDialogGetItWithEn(templateField.getDisplayName()
                                + getString(R.string.not_filled_text), "");
                        return false;
                    }
                } else {
                    tempValue.put(templateField, "");
                }
            } else {
                if (edit.getText().toString().length() > templateField.getMaxLength()) {
                    if (showAlert) {

                        showAlertDialogGetItWithEn(templateField.getDisplayName()
                                        + getString(ResUtil.getStringId(context, "wei_bo_limit_text_before"))
                                        + templateField.getMaxLength()
                                        + getString(ResUtil.getStringId(context, "wei_bo_limit_text_end")),
                                "");
                        return false;
                    }
                } else {
                    String messageinput = edit.getText().toString();
                    LogUtil.debug("message i s" + messageinput);
                    String regularRule = templateField.getRegularRule();
                    LogUtil.debug("pattern is " + regularRule);
                    if (!StringUtil.isNullOrEmpty(regularRule)
                            && !Pattern.matches(regularRule, messageinput)) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(
                                    templateField.getDisplayName() + "格式错误,请重新输入", "");
                            return false;
                        }
                    }
                }
            }
            tempValue.put(templateField, edit.getText().toString());
            return true;
        }

        /**
         * Same frame toggle as the base class, applied to this layout's templateRoot.
         */
        @Override
        protected void hightlight(boolean b) {

            if (isHighlighted == b) {
                return;
            }
            isHighlighted = b;
            findViewById(R.id.templateRoot).setBackgroundResource(
                    b ? R.drawable.weibo_editor_my_button_red_rectangle_line : R.drawable.grouped_item_all_bg_ff);
        }

        /**
         * Binds the views here instead of in onCreateView, so setData must run before checkData or
         * hightlight touch them.
         */
        public void setData(TemplateTextField field) {

            name = (LinearLayout) findViewById(R.id.prop_name);
            unRequiredFlag = (TextView) findViewById(R.id.unRequiredFlag);

            count = (TextView) findViewById(R.id.prop_count);
            edit = (EditText) findViewById(R.id.prop_edit);
            templateField = field;
            String name = templateField.getDisplayName();
            unRequiredFlag.setVisibility(View.GONE);
            super.setName(this.name, name);

            // Default info pre-fills the text. Without it the description becomes a hint and the
            // minimum line count is set to valueType.
            if (!StringUtil.isNullOrEmpty(templateField.getDefultInfo())) {
                edit.setText(templateField.getDefultInfo());
            } else {
                edit.setHint(templateField.getDefultDec());
                edit.setMinLines(templateField.getValueType());


            }
            // The length filter and counter both use getMaxLength; lines and max lines are fixed
            // at valueType.
            edit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(templateField.getMaxLength())});
            count.setText(templateField.getMaxLength() + "");
            edit.setLines(templateField.getValueType());
            edit.setMaxLines(templateField.getValueType());
            if (templateField instanceof TemplateNumberField) {
                edit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                edit.setSingleLine();
            }

            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Remaining = max − current length. Example: max 200 with 50 typed shows 150,
                    // and a negative value turns red.
                    int count = templateField.getMaxLength() - s.length();
                    MultiLineInputItem.this.count.setText(count + "");
                    if (count < 0) {
                        MultiLineInputItem.this.count.setTextColor(Color.RED);
                    } else {
                        MultiLineInputItem.this.count.setTextColor(Color.GRAY);
                    }

                }
            });
        }
    }

    /**
     * Single-line text or decimal field, with an optional fixed unit or a choice of units appended
     * to the stored value.
     */
    class InputItem extends BaseTemplateView {
        EditText edit;
        TextView unit;
        TextView multiUnits;
        ImageView location;
        LinearLayout nameParent;
        TextView unRequiredFlag;
        TemplateField templateField;
        View unitSelectDivider;

        public InputItem(Context context) {
            super(context);
        }

        /**
         * Returns the text of whichever unit view is visible, fixed unit first, or an empty string
         * when the field has no units.
         */
        private String getSelectUnit() {
            if (unit.getVisibility() == View.VISIBLE) {
                return unit.getText().toString();
            } else if (multiUnits.getVisibility() == View.VISIBLE) {
                return multiUnits.getText().toString();
            } else {
                return "";
            }
        }

        @Override
        protected void onCreateView() {
            setCustomView(R.layout.weibo_template_simple_input);
            initViews();
        }

        @Override
        public boolean checkData(boolean showAlert) {
            // Decimal and text fields share the rules: empty is allowed unless required. Length
            // must lie between min and max. A non-empty regex must fully match, and a mismatch
            // shows the field's error note if it has one. The stored value is the input plus the
            // selected unit.
            if (templateField instanceof TemplateDecimalsField) {
                TemplateDecimalsField df = (TemplateDecimalsField) templateField;
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    if (df.getIsrequired()) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(df.getDisplayName()
                                    + getString(R.string.not_filled_text), "");
                            return false;
                        }
                    } else {
                        tempValue.put(templateField, "");
                    }
                } else {
                    // The min and max length bounds are checked together, so input shorter than
                    // the minimum also fails here.
                    if (edit.getText().toString().length() > df.getMaxLength()
                            || edit.getText().toString().length() < df.getMinLength()) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(df.getDisplayName()
                                    + getString(ResUtil.getStringId(context, "wei_bo_limit_text_before"))
                                    + df.getMaxLength()
                                    + getString(ResUtil.getStringId(context, "wei_bo_limit_text_end")),
                                    df.getDisplayName() + ", you have exceeded the maximum number of words");
                            return false;
                        }
                    } else {
                        String messageinput = edit.getText().toString();
                        if (!StringUtil.isNullOrEmpty(messageinput)) {
                            String regularRule = df.getRegularRule();
                            if (!StringUtil.isNullOrEmpty(regularRule)
                                    && !Pattern.matches(regularRule, messageinput)) {
                                if (showAlert) {
                                    if (templateField.getErrorNote() != null
                                            && !templateField.getErrorNote().equals("")) {
                                        showAlertDialogGetIt(templateField.getErrorNote());

                                    } else {
                                        showAlertDialogGetIt(templateField.getDisplayName()
                                                + getString(R.string.Ac_WeiboEditor_incorrect_input));
                                    }
                                    return false;
                                }
                            }
                            // Example: "12.5" with unit "kg" is stored as "12.5kg".
                            tempValue.put(templateField, messageinput + getSelectUnit());
                        }
                    }
                }
            } else {
                // Every non-decimal field that reaches this view is treated as a
                // TemplateTextField.
                TemplateTextField df = (TemplateTextField) templateField;
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    if (templateField.getIsrequired()) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(templateField.getDisplayName()
                                    + getString(R.string.not_filled_text), "");
                            return false;
                        }

                    } else {
                        tempValue.put(templateField, "");
                    }
                } else {
                    if (edit.getText().toString().length() > df.getMaxLength()
                            || edit.getText().toString().length() < df.getMinLength()) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(templateField.getDisplayName()
                                            + getString(ResUtil.getStringId(context, "wei_bo_limit_text_before"))
                                            + df.getMaxLength()
                                            + getString(ResUtil.getStringId(context, "wei_bo_limit_text_end")),
                                    templateField.getDisplayName()
                                            + ", you have exceeded the maximum number of words");
                            return false;
                        }
                    } else {
                        String messageinput = edit.getText().toString();
                        if (!StringUtil.isNullOrEmpty(messageinput)) {
                            String regularRule = df.getRegularRule();
                            if (!StringUtil.isNullOrEmpty(regularRule)) {
                                if (!Pattern.matches(regularRule, messageinput)) {
                                    if (showAlert) {
                                        if (templateField.getErrorNote() != null
                                                && !templateField.getErrorNote().equals("")) {
                                            showAlertDialogGetIt(templateField.getErrorNote());

                                        } else {
                                            showAlertDialogGetIt(templateField.getDisplayName()
                                                    + getString(R.string.Ac_WeiboEditor_incorrect_input));
                                        }
                                        return false;
                                    }
                                } else {
                                    tempValue.put(templateField, edit.getText().toString() + getSelectUnit());
                                }
                            } else {
                                tempValue.put(templateField, edit.getText().toString() + getSelectUnit());
                            }
                        } else {
                            // Reached only when the trimmed check finds the input empty after the
                            // outer non-empty test; the text is then stored without a unit.
                            tempValue.put(templateField, edit.getText().toString());
                        }

                    }
                }
            }
            return true;
        }

        /**
         * Binds child views; called from onCreateView, so they exist before setData.
         */
        void initViews() {
            nameParent = (LinearLayout) findViewById(R.id.prop_name);
            unRequiredFlag = (TextView) findViewById(R.id.unRequiredFlag);
            unit = (TextView) findViewById(R.id.prop_unit);
            multiUnits = (TextView) findViewById(R.id.prop_multi_units);
            unitSelectDivider = findViewById(R.id.unitSelectDivider);
            edit = (EditText) findViewById(R.id.prop_edit);
            location = (ImageView) findViewById(R.id.select_location);
        }

        /**
         * Splits default info into value and unit. With a comma list, the first unit found
         * anywhere in the default is used. Example: units "cm,m" and default "20cm" give "20" with
         * "cm" selected.
         */
        void setDefault() {

            String defultInfo = templateField.getDefultInfo();
            String units = templateField.getUnit();
            if (!StringUtil.isNullOrEmpty(defultInfo)) {
                if (StringUtil.isNullOrEmpty(units)) {
                    edit.setText(defultInfo);
                } else {
                    if (units.contains(",")) {
                        String[] unitArray = units.split(",");

                        for (String u : unitArray) {
                            int index = defultInfo.indexOf(u);
                            if (index != -1) {
                                String vString = defultInfo.substring(0, index);
                                edit.setText(vString);
                                multiUnits.setText(u);
                                break;
                            }
                        }
                    } else {
                        // A single unit is cut off the default. Example: "5kg" with unit "kg"
                        // shows "5".
                        int index = defultInfo.indexOf(units);
                        // When the default value lacks the single unit, the whole value is shown.
                        String vString = index != -1 ? defultInfo.substring(0, index) : defultInfo;
                        edit.setText(vString);
                    }
                }
            }
        }

        /**
         * Draws the label and sets up the units: a comma list shows the first unit in a selectable
         * view, a single unit shows as fixed text. setDefault then runs, so a unit found in the
         * default replaces that first unit.
         */
        void initCommon() {
            String name = templateField.getDisplayName();
            unRequiredFlag.setVisibility(View.GONE);
            super.setName(nameParent, name);
            String units = templateField.getUnit();
            if (!StringUtil.isNullOrEmpty(units)) {
                if (units.contains(",")) {
                    multiUnits.setVisibility(View.VISIBLE);
                    unitSelectDivider.setVisibility(View.VISIBLE);
                    String[] unitArray = units.split(",");
                    multiUnits.setText(unitArray[0]);

                    multiUnits.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            SingleSelectWindow.getInstence(context).showWindow(WeiboEditorActivity.this, null, templateField, multiUnits);
                        }
                    });
                } else {
                    unit.setVisibility(View.VISIBLE);
                    unit.setText(units);
                }
            }

            // Must follow the unit setup, because setDefault writes into the multi-unit view made
            // visible above.
            setDefault();

            edit.setHint(templateField.getDefultDec());
            if (templateField instanceof TemplateNumberField) {
                edit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                edit.setSingleLine();
            }

            if (!TextUtils.isEmpty(templateField.getPropkey())) {
                templateField.getPropkey().equals("hot_address");
            }
        }

        /**
         * Decimal input allows digits and a decimal point on a single line, with the length filter
         * from the field.
         */
        public void setData(TemplateDecimalsField field) {
            templateField = field;
            initCommon();
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edit.setSingleLine();
            edit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(field.getMaxLength())});
        }

        /**
         * Any non-decimal field is passed on as a TemplateTextField.
         */
        public void setData(TemplateField field) {
            if (field instanceof TemplateDecimalsField) {
                setData((TemplateDecimalsField) field);
            } else {
                setData((TemplateTextField) field);
            }
        }

        /**
         * Text input with the shared setup and a length filter from the field.
         */
        public void setData(TemplateTextField field) {
            templateField = field;
            initCommon();
            edit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(field.getMaxLength())});

        }
    }

    /**
     * Goods card row. The header card (isAdd true) adds removable copies bound to the same field,
     * and each removable card deletes itself. checkData merges the goods ids of all cards for that
     * field into one value.
     */
    class GoodsCardItem extends BaseTemplateView{
        private ImageView ivAddGoods;
        private TextView tvGoodsName;
        private TextView tvGoodsId;
        private TextView tvTitle;
        private TemplateField templateField;
        private boolean isAdd = true;

        /**
         * ivAddGoods is used right after super, which relies on onCreateView having run inside the
         * superclass constructor. Field initializers such as isAdd's run after super returns, so
         * the view fields here must keep no initializer or they would overwrite what onCreateView
         * bound.
         */
        public GoodsCardItem(Context context,boolean ishead) {
            super(context);
            this.isAdd = ishead;
            if(ishead){
                ivAddGoods.setImageResource(R.mipmap.nim_message_input_plus);
            }else{
                ivAddGoods.setImageResource(R.mipmap.item_unselected_icon);
            }
        }

        @Override
        protected void onCreateView() {
            // The plus icon either adds a removable card through addGoodsCardTemplate or removes
            // this card. Removal also drops its id from goodsIds and from tempViews, so it no
            // longer takes part in validation.
            setCustomView(R.layout.weibo_template_goods_cards_item);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            ivAddGoods = (ImageView) findViewById(R.id.iv_add_goods);
            tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
            tvGoodsId = (TextView) findViewById(R.id.tv_goodsId);
            ivAddGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isAdd){
                        addGoodsCardTemplate(false, templateField);
                    }else{
                        if(goodsIds.contains(tvGoodsId.getText().toString().trim())){
                            goodsIds.remove(tvGoodsId.getText().toString().trim());
                        }
                        templateLine.removeView(GoodsCardItem.this);
                        tempViews.remove(GoodsCardItem.this);
                    }
                }
            });
            tvGoodsName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGoodsAlert(tvGoodsName, tvGoodsId);
                }
            });
        }


        @Override
        public boolean checkData(boolean showAlert) {
            // An empty goods name fails only for a required field with alerts on. Otherwise the
            // card's id is appended to whatever earlier cards of the same field stored. Example:
            // ids "11" and "12" become "11,12", and getTemplateValue's fresh map keeps this from
            // growing across passes.
            if (templateField instanceof TemplateGoodsCardField) {
                TemplateGoodsCardField df = (TemplateGoodsCardField) templateField;
                if (TextUtils.isEmpty(tvGoodsName.getText().toString())) {
                    if (df.getIsrequired()) {
                        if (showAlert) {
                            showAlertDialogGetItWithEn(df.getDisplayName()
                                    + getString(R.string.not_filled_text), "");
                            return false;
                        }
                    }
                } else {
                    String s = tempValue.get(templateField);
                    if(!TextUtils.isEmpty(s)){
                        if(!TextUtils.isEmpty(tvGoodsId.getText().toString().trim())) {
                            s = s + "," + tvGoodsId.getText().toString().trim();
                        }
                    }else{
                        s = tvGoodsId.getText().toString().trim();
                    }
                        tempValue.put(templateField, s);

                }
            }
            return true;
        }

        /**
         * Stores the field and shows its display name as the card title; the goods name and id
         * views are filled elsewhere.
         */
        public void setData(TemplateGoodsCardField field) {
            templateField = field;
            tvTitle.setText(field.getDisplayName());
        }
    }
}
