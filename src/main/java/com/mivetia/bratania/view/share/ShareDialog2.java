/*
 * Builds a share dialog with a horizontal row of share targets and buttons to copy a link, take a
 * screenshot or publish. Each public constructor picks a mode in Type: "0" takes the title,
 * description, image and url as arguments, "1" reads the same fields from a JSONObject, and "2"
 * shares a Bitmap instead of a link. onCreate inflates the layout and then runs initView,
 * initEvent and initOnclick in that order, because the later two use the views that initView looks
 * up. initEvent hands a list of item codes to ShareAdapter, whose clicks reach onItemClickShare.
 * That method either shares url with a "&source=<code>" suffix through ShareUtils or, in bitmap
 * mode, shares the image, keeping any saved JPEG in the file field for later clicks.
 */
package com.mivetia.bratania.view.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.publish.activity.PublishInfoActivity;
import com.mivetia.bratania.view.video.utils.ShareUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShareDialog2 extends Dialog {

    private Context context;
    private ShareAdapter shareAdapter;
    private RecyclerView recyclerView;
    private String title;
    private String desc;
    private String img;
    private String url;
    private View scroll;
    private ImageView image_view;
    /**
     * Mode string chosen by the constructors: "0", "1" or "2"; initEvent and every share case
     * branch on it.
     */
    private String Type;
    Bitmap bitmap;
    /**
     * In bitmap mode, whether the bitmap is also shown in the preview image view.
     */
    boolean Image;
    /**
     * JPEG copy of bitmap, created lazily by the QZONE, WeChat and QQ cases and then reused. The
     * Facebook, Sina, SMS, Email and LINE cases pass it without saving, so they receive null
     * unless one of those other cases saved it earlier.
     */
    File file=null;
    private String share_id;
    private View line1;

    public ShareDialog2(Context context, int themeResId, String titlenet, String descnet, String imgnet, String url, String share_id) {
        super(context, themeResId);
        this.context = context;
        this.title = titlenet;
        this.desc = descnet;
        this.img = imgnet;
        this.url = url;
        this.share_id=share_id;
        Type = "0";
        file=null;
    }

    /**
     * optString yields an empty string for a missing key, so absent fields become "" rather than
     * null.
     */
    public ShareDialog2(Context context, int themeResId, JSONObject object) {
        super(context, themeResId);
        this.context = context;
        this.title = object.optString("title");
        this.desc = object.optString("desc");
        this.img = object.optString("img");
        this.url = object.optString("url");
        // The test looks at the whole JSON text, so any key or value containing "id" passes; if
        // there is no exact "id" key, optString still gives "", so share_id is "" either way.
        if(object.toString().contains("id")){
            this.share_id=object.optString("id");
        }else{
            this.share_id="";
        }

        Type = "1";
        file=null;
    }

    /**
     * Bitmap mode: title, desc, img and url stay null, and only the bitmap branches of
     * onItemClickShare use the image.
     */
    public ShareDialog2(Context context, int themeResId, Bitmap bitmap, boolean isImage) {
        super(context, themeResId);
        this.context = context;
        this.bitmap = bitmap;
        this.Image = isImage;
        Type = "2";
        file=null;
    }

    /**
     * Sets none of the fields, so Type stays null here.
     */
    protected ShareDialog2(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById searches the content view.
        setContentView(R.layout.dialog_share);
        initView();
        initEvent();
        initOnclick();
    }

    /**
     * 保存图片到SD卡上，返回文件。
     */
    public File saveFile(Bitmap bitmap) {
        // A random UUID makes each call write a new file, e.g. "bratania" followed by a
        // 36-character UUID and ".jpg".
        String fileName = "bratania" + UUID.randomUUID().toString()+ ".jpg";
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        try {
            BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 80. On any exception the method logs it and returns null; callers
            // store that null, so the next click tries to save again.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.flush();
            outStream.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initOnclick() {
        // Tapping the dismiss area only closes the dialog.
        findViewById(R.id.linear_dismiss).setOnClickListener(view -> dismiss());

        findViewById(R.id.share_lin3).setOnClickListener(v -> {
            // Copying does nothing when url is empty.
            if(!TextUtil.isEmpty(url)) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
                Toast.makeText(context, context.getString(R.string.general_copy), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.share_lin4).setOnClickListener(v -> {
            // Posts a SCREENSHOT message on the default EventBus and closes the dialog; whatever
            // subscribes to it does the capture.
            EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("SCREENSHOT"), MessageWrap.MessageWrapEnum.SCREENSHOT));
            dismiss();
        });

        findViewById(R.id.share_lin1).setOnClickListener(v -> {

            // Without a signed-in user holding a server id, the login screen opens and the dialog
            // stays up.
            if(NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }else {
                if(!TextUtil.isEmpty(url)) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The url goes to the clipboard before the publish screen opens with
                    // publish_type "3" and all other extras empty.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
                    Intent intent = new Intent(context, PublishInfoActivity.class);

                    intent.putExtra("id", "");
                    intent.putExtra("name", "");
                    intent.putExtra("content_scope", "");
                    intent.putExtra("publish_type", "3");
                    intent.putExtra("topicId", "");
                    intent.putExtra("topicTitle", "");
                    context.startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        scroll = findViewById(R.id.scroll);
        image_view = findViewById(R.id.image_view);
        // This id comes from org.litepal.R, not from the app's own R class.
        line1 = findViewById(org.litepal.R.id.line1);
    }

    private void initEvent() {
        List<String> items = new ArrayList<String>();
        // Defaults for modes "0" and "1": preview hidden and divider shown. Bitmap mode reverses
        // both.
        scroll.setVisibility(View.GONE);
        line1.setVisibility(View.VISIBLE);
        switch (Type) {
            case "0":
                // Mode "0" hides the screenshot button with INVISIBLE, which keeps its space in
                // the row. Mode "1" shows it, and mode "2" leaves it as the layout sets it.
                findViewById(R.id.share_lin4).setVisibility(View.INVISIBLE);
                break;
            case "1":
                findViewById(R.id.share_lin4).setVisibility(View.VISIBLE);
                break;
            case "2":
                line1.setVisibility(View.GONE);
                // "-1" is added before the shared codes, so the save-to-gallery item comes first
                // in bitmap mode, making eleven items instead of ten.
                items.add("-1");
                scroll.setVisibility(View.VISIBLE);
                if(Image){
                    image_view.setImageBitmap(bitmap);
                }
                break;
            default:
                break;
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        /**水平滚动*/
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The order added here is the display order, and each code must match a case in
        // onItemClickShare or its click falls to default and does nothing.
        items.add("4");
        items.add("5");
        items.add("13");
        items.add("10");
        items.add("1");
        items.add("7");
        items.add("8");
        items.add("9");
        items.add("6");
        items.add("11");
        // Anonymous subclass that forwards the clicked code to onItemClickShare.
        shareAdapter = new ShareAdapter(context, items) {
            @Override
            protected void onItemClick(String item) {
                onItemClickShare(item);
            }
        };
        recyclerView.setAdapter(shareAdapter);
    }

    /**
     * Creates a new ShareUtils on every click. Each platform case ends by calling ShareStatistics
     * with its own code.
     */
    public void onItemClickShare(String item) {
        ShareUtils shareUtils = new ShareUtils(context);

        switch (item) {
            case "-1":
                // insertImage returns null on failure, and the success toast is then skipped.
                // The result is not used beyond triggering the insert.
                String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);

                if (insertImage != null) {
                    Toast.makeText(context, context.getString(R.string.common_share_OK), Toast.LENGTH_SHORT).show();
                }
                break;
            case "4":
                if(Type.equals("2")) {
                    shareUtils.shareImage(bitmap, SHARE_MEDIA.FACEBOOK, file);
                }else {
                    // The source tag is appended with "&", e.g. a url ending "?a=1" becomes
                    // "?a=1&source=4".
                    shareUtils.setWeb(url + "&source=4", title, desc, img, SHARE_MEDIA.FACEBOOK);
                }
                ShareStatistics(context, "4");
                break;
            case "5":
                try {
                    Uri referenceTwitterUri;
                    // With no image url, the tweet uses the app icon as an android.resource URI
                    // from getDrawableUri.
                    if (img == null || img.length() == 0) {
                        referenceTwitterUri = getDrawableUri(R.mipmap.app_icon, context);
                    } else {
                        referenceTwitterUri = Uri.parse(img);
                    }
                    TweetComposer.Builder builder;

                    if(Type.equals("2")) {
                        // Bitmap mode first inserts the image into MediaStore and tweets that URI.
                        // Any exception here or from new URL is caught below, so the composer and
                        // the statistic call are both skipped.
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
                        builder = new TweetComposer.Builder(context)
                                .image(uri);
                    }else {
                        builder = new TweetComposer.Builder(context)
                                .url(new URL(url + "&source=5"))
                                .image(referenceTwitterUri)
                                .text(title);
                    }
                    builder.show();
                    ShareStatistics(context, "5");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "6":
                if(Type.equals("2")) {
                    // Saves the bitmap only once per dialog, as long as saving succeeds.
                    if(file==null) {
                        file = saveFile(bitmap);
                    }
                    shareUtils.shareImage(bitmap, SHARE_MEDIA.QZONE, file);
                }else {
                    shareUtils.setWeb(url + "&source=6", title, desc, img, SHARE_MEDIA.QZONE);
                }
                ShareStatistics(context, "6");
                break;
            case "7":
                if(Type.equals("2")) {
                    if(file==null) {
                        file = saveFile(bitmap);
                    }
                    // Shares the saved file directly with the app package and activity class named
                    // here, not through a SHARE_MEDIA target.
                    shareUtils.shareWX(file, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                }else {
                    shareUtils.setWeb(url + "&source=7", title, desc, img, SHARE_MEDIA.WEIXIN);
                }
                ShareStatistics(context, "7");
                break;
            case "8":
                if(Type.equals("2")) {
                    if(file==null) {
                        file = saveFile(bitmap);
                    }
                    shareUtils.shareWX(file, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                }else {
                    shareUtils.setWeb(url + "&source=8", title, desc, img, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                ShareStatistics(context, "8");
                break;
            case "9":
                if(Type.equals("2")) {
                    if(file==null) {
                        file = saveFile(bitmap);
                    }
                    shareUtils.shareWX(file, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                }else {
                    shareUtils.setWeb(url + "&source=9", title, desc, img, SHARE_MEDIA.QQ);
                }
                ShareStatistics(context, "9");
                break;
            case "1":
                if(Type.equals("2")) {
                    shareUtils.shareImage(bitmap, SHARE_MEDIA.SINA, file);
                }else {
                    shareUtils.setWeb(url + "&source=1", title, desc, img, SHARE_MEDIA.SINA);
                }
                ShareStatistics(context, "1");
                break;
            case "10":
                if(Type.equals("2")) {
                    shareUtils.shareImage(bitmap, SHARE_MEDIA.SMS, file);
                }else {
                    // In link mode SMS sends text only; img is not passed.
                    shareUtils.shareText(url + "&source=10", title, desc, SHARE_MEDIA.SMS);
                }
                ShareStatistics(context, "10");
                break;
            case "11":
                if(Type.equals("2")) {
                    shareUtils.shareImage(bitmap, SHARE_MEDIA.EMAIL, file);
                }else {
                    // In link mode Email is the only target that uses shareTextAndImage, so img is
                    // attached alongside the text.
                    shareUtils.shareTextAndImage(url + "&source=11", title, desc, img, SHARE_MEDIA.EMAIL);
                }
                ShareStatistics(context, "11");
                break;
            case "13":
                if(Type.equals("2")) {
                    shareUtils.shareImage(bitmap, SHARE_MEDIA.LINE, file);
                }else {
                    shareUtils.setWeb(url + "&source=13", title, desc, img, SHARE_MEDIA.LINE);
                }
                ShareStatistics(context, "13");
                break;
            default:
                break;
        }

    }

    private Uri getDrawableUri(int resID, Context context) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(resID) + '/'
                + resources.getResourceTypeName(resID) + '/'
                + resources.getResourceEntryName(resID));
    }
    /**
     * Receives the target code after each share; the body is empty, so it has no effect.
     */
    public void ShareStatistics(Context context, String num) {

    }
}
