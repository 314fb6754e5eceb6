/*
 * Wraps the UMeng social SDK for third-party login and for sharing images, text and web pages, and
 * also sends a plain system share intent. The constructor stores the context in a static field,
 * and every SDK call casts it to Activity, so it must be an Activity before any method runs. Login
 * goes through authListener, which on success chains a second asynchronous request,
 * getPlatformInfo, whose result arrives in authListenerData. Each share method builds a
 * ShareAction for the chosen platform, attaches text or media and calls share(). Results come back
 * later through listeners rather than as return values.
 */
package com.mivetia.bratania.view.video.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lt.namespace.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.utils.ToastUtils;

import java.io.File;
import java.util.Map;

public class ShareUtils {
    /**
     * Static, so all instances share it, and constructing a new ShareUtils replaces the context
     * that existing instances use.
     */
    public static Context context;

    public ShareUtils(Context con) {
        context = con;

    }

    /**
     * Set by loginQQ. loginXinLang does not change it, so it keeps whatever value an earlier call
     * stored.
     */
    private GetData getData;

    /**
     * 登录第三方QQ
     */
    public void loginQQ(GetData data) {
        getData = data;
        // doOauthVerify starts the QQ authorization flow and returns at once. The outcome is
        // delivered to authListener.
        UMShareAPI.get(context).doOauthVerify((Activity) context, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * 登录第三方 新浪
     */
    public void loginXinLang() {
        // Same flow as loginQQ but for SINA, and no GetData is recorded.
        UMShareAPI.get(context).doOauthVerify((Activity) context, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * 请求第三方信息的监听 qq、新浪等
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //授权成功
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, java.util.Map<String, String> data) {
            // Success only shows a toast at this point. The platform passed in is reused, so
            // profile data is fetched from the same provider that granted access.
            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
            // Asks for profile data from the platform that was just authorized.
            UMShareAPI.get(context).getPlatformInfo((Activity) context,
                    platform,
                    authListenerData);

        }

        // t.getMessage() can be null, and string concatenation then shows the text "null" in the
        // toast.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败
            Toast.makeText(context, "登录失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消
            Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 获取用户信息的监听
     */
    UMAuthListener authListenerData = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //授权成功
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, java.util.Map<String, String> data) {

            // Each key is looked up in the map the SDK returns; a key the platform does not supply
            // gives null.
            String nameData = data.get("name");
            String url = data.get("iconurl");
            String sex = data.get("gender");
            String city = data.get("city");
            String province = data.get("province");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

    };

    /**
     * Holds the profile fields that GetData.setData receives. As a non-static inner class, each
     * Bean needs an enclosing ShareUtils instance.
     */
    class Bean {
        private String name;
        private String icon;
        private String sex;
        private String address;
        private String time;

        @Override
        public String toString() {
            return "Bean{" +
                    "name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", sex='" + sex + '\'' +
                    ", address='" + address + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Bean() {
            super();
        }

        public Bean(String name, String icon, String sex, String address, String time) {
            this.name = name;
            this.icon = icon;
            this.sex = sex;
            this.address = address;
            this.time = time;
        }
    }

    /**
     * 分享图片
     */
    public void setBitmap(String bitmapPath, SHARE_MEDIA sharePlatform) {
        // Every callback is empty, so the caller gets no sign of success, failure or cancellation.
        // The image is built from the path string given.
        new ShareAction((Activity) context).setPlatform(sharePlatform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).withMedia(new UMImage(context, bitmapPath)).share();
    }

    /**
     * 分享图片
     *
     * @param resource
     */
    public void setBitmap(int resource, SHARE_MEDIA sharePlatform) {
        // Same flow as the path overload, but the image comes from a drawable resource id.
        new ShareAction((Activity) context).setPlatform(sharePlatform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).withMedia(new UMImage(context, resource)).share();
    }

    /**
     * 分享文字
     *
     * @param title
     */
    public void setText(String title, SHARE_MEDIA sharePlatform) {
        // Shares plain text only, with the same empty callbacks, so the outcome is not reported.
        new ShareAction((Activity) context).setPlatform(sharePlatform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).withText(title).share();
    }

    /**
     * 分享网页
     */
    public void setWeb(String url, SHARE_MEDIA sharePlatform) {
        // Title, description and launcher-icon thumbnail are fixed here, so only url and platform
        // differ between calls.
        String text = "这是一条新闻";
        UMWeb web = new UMWeb(url);
        web.setThumb(new UMImage(context, R.mipmap.ic_launcher));
        web.setTitle("新闻");//标题
        web.setDescription(text);//描述
        new ShareAction((Activity) context).setPlatform(sharePlatform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).withMedia(web).share();
    }

    /**
     * 分享网页
     *
     * @param title
     * @param thumb
     * @param description
     */
    public void setWeb(String url, String title, String description, String thumb, SHARE_MEDIA sharePlatform) {

        UMWeb web = new UMWeb(url);

        // A non-empty thumb string becomes the image. Otherwise the app1_icon drawable is
        // attached, except on FACEBOOK, where no thumb is set at all.
        if (thumb != null && thumb.length() != 0) {
            web.setThumb(new com.umeng.socialize.media.UMImage(context, thumb));
        } else {
            if (SHARE_MEDIA.FACEBOOK != sharePlatform) {
                web.setThumb(new UMImage(context, R.drawable.app1_icon));
            }
        }
        // A null or empty title falls back to the general_share_head string resource.
        if (title != null && title.length() != 0) {
            web.setTitle(title);//标题
        } else {
            web.setTitle(context.getString(R.string.general_share_head));
        }
        // An empty description falls back to the title argument, not to the resolved title.
        // Example: title "" and description null give the title general_share_head and the
        // description "".
        if (description != null && description.length() != 0) {
            web.setDescription(description);//描述
        } else {
            web.setDescription(title);
        }

        // Unlike the other share methods, this callback reports the outcome to the user through
        // ToastUtils as well as logging it.
        new ShareAction((Activity) context).setPlatform(sharePlatform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("ShareAction", "onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.i("ShareAction", "onResult");
                ToastUtils.show("分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // getMessage() may be null, which logs as "onErrornull".
                Log.i("ShareAction", "onError" + throwable.getMessage());
                ToastUtils.show("分享失敗", context);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

                ToastUtils.show("分享取消");
                Log.i("ShareAction", "onCancel");
            }
        }).withMedia(web).share();
        // Starts right after share() is called, not from its callback. It removes the SDK's stored
        // authorization for sharePlatform, and each callback only logs.
        UMShareAPI.get(context).deleteOauth((Activity) context, sharePlatform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("UMAuthListener", "取消授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.i("UMAuthListener", "取消授权onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.i("UMAuthListener", "取消授权onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.i("UMAuthListener", "取消授权onCancel");
            }
        });
    }

    /**
     * 文本分享的监听，只记录日志
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Used by both shareText and shareTextAndImage, so their log lines under this tag cannot
        // be told apart by listener.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("UMAuthListener", "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i("UMAuthListener", "onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("UMAuthListener", "onError" + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i("UMAuthListener", "onCancel");
        }
    };

    //分享文字
    public void shareText(String url, String title, String describe, SHARE_MEDIA sharePlatform) {
        Log.i("UMAuthListener", "shareText");
        // Joins title, describe and url with newlines into one text body, and null parts appear as
        // "null". Example: ("u", "T", "D") gives "T\nD\nu".
        new ShareAction((Activity) context).withText(title + "\n" + describe + "\n" + url)
                .setPlatform(sharePlatform)
                .setCallback(shareListener).share();

    }

    //分享图片和文字
    public void shareTextAndImage(String url, String title, String describe, String imageUrl, SHARE_MEDIA sharePlatform) {
        Log.i("UMAuthListener", "shareTextAndImage");
        UMImage image;
        // A non-empty imageUrl becomes the image; null or empty uses the app_icon mipmap instead.
        if (imageUrl != null && imageUrl.length() != 0) {
            image = new UMImage(context, imageUrl);
        } else {
            image = new UMImage(context, R.mipmap.app_icon);
        }
        // The text carries only title and url joined by a newline; describe is not included.
        new ShareAction((Activity) context).withText(title + "\n" + url)
                .withMedia(image)
                .setPlatform(sharePlatform)
                .setCallback(shareListener).share();
    }



    /**
     * 分享截图
     *
     * @param bitmap 需要分享的图片
     */
    public void shareImage(Bitmap bitmap, SHARE_MEDIA sharePlatform, File fileImage) {
        UMImage image;
        // QQ和微信分享文件，其他平台分享压缩后的图片
        if (SHARE_MEDIA.QQ == sharePlatform || SHARE_MEDIA.QZONE == sharePlatform
                || SHARE_MEDIA.WEIXIN == sharePlatform || SHARE_MEDIA.WEIXIN_CIRCLE == sharePlatform) {
            // fileImage is read only for these four platforms, and bitmap only for the others.
            image = new UMImage(context, fileImage);
        } else {
            // The compressed result replaces the local bitmap reference before it is wrapped.
            bitmap = BitmapUtil.ImageCompress(bitmap);
            image = new UMImage(context, bitmap);
        }
        // The thumb, QUALITY compression style and PNG format apply in both branches.
        image.setThumb(new UMImage(context, R.drawable.thumb));
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;
        // No callback is set, so the outcome of this share is not reported.
        new ShareAction((Activity) context).setPlatform(sharePlatform).withMedia(image).share();


    }

    public void shareWX(File fileImage, String packageName, String className) {
        // Skips the SDK and sends an ACTION_SEND image intent straight to the activity named by
        // packageName and className.
        ComponentName componentName = new ComponentName(packageName, className);
        Intent shareWX = new Intent();
        shareWX.setComponent(componentName);
        shareWX.setAction(Intent.ACTION_SEND);
        shareWX.setType("image/*");
        // A content Uri from the app's FileProvider, readable by the receiving app; starting the
        // activity throws if no activity matches packageName and className.
        shareWX.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", fileImage));
        // Without this flag the receiving app could not open the content Uri put in EXTRA_STREAM.
        shareWX.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(shareWX);
    }

    /**
     * Callback type taken by loginQQ; setData receives a Bean.
     */
    public interface GetData {
        public void setData(Bean bean);
    }

}
