/*
 * Shows one image that the user can pinch-zoom and drag, inside an inflated layout that also holds
 * a progress bar and an error text. A picture arrives by one of three routes: a local file decoded
 * after a short delay, a download service that saves the file and then re-enters the local route,
 * or Universal Image Loader by URL. Each route ends in onBitmapLoaded, which fits the bitmap with
 * mMatrix and stores that as initMatrix. The touch methods are driven by an outside caller: init
 * or getOldDist/setSaveMatrix at gesture start, drag or zoom on move, setView to apply mMatrix and
 * refresh mapState, up on release. getNext and getBack tell a pager whether the image sits at an
 * edge.
 */
package com.mivetia.bratania.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratania.android.common.exception.BizServiceException;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.push.PublicationResourceBSDownload;
import com.mivetia.bratania.core.mode.weibo.Image;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.utils.ImageLoaderFactory;

import java.io.File;

public class MatrixImageView extends RelativeLayout {

    // 控件宽度
    private int widgetWidth;
    // 控件高度
    private int widgetHeight;
    // 缩放比例
    private float scale = 0;

    // 主要的矩阵
    private Matrix mMatrix = new Matrix();
    // 初始化时的矩阵
    private Matrix initMatrix = new Matrix();
    // 临时保存的矩阵
    private Matrix mSavedMatrix = new Matrix();

    // 临时的图片状态
    private ImageState mapState = new ImageState();

    /**
     * Buffer for the 3x3 matrix that setView reads back; indices 2 and 5 are the x and y
     * translation, which give the image's left and top on screen.
     */
    private float[] values = new float[9];
    /**
     * Touch-down point recorded by init; drag offsets from here onto mSavedMatrix, so each move is
     * measured from the gesture start rather than added to the last move.
     */
    private PointF mStart = new PointF();
    // 初始化时图片的宽度
    private float initImgWidth;

    // 初始化时双指的距离
    private float oldDist = 0;

    private TextView textView;
    private ImageView imageView;
    private ProgressBar pb;


    private Context context;

    // 下载失败标志位
    private boolean imgDownFail = false;

    // 初始化时图片的宽高
    private float imgWidth, imgHeight;

    private ImageLoader imageLoader;
    private DisplayImageOptions defaultImageOptions;


    // 临时的图片状态
    private class ImageState {
        // 屏幕上面临图片而言的左右座标
        private float left, right;
        // 屏幕上面临图片而言的上下座标
        private float top, bottom;
    }

    public MatrixImageView(Context context) {
        super(context);
        initWidget(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    /**
     * The image view uses CENTER_INSIDE while placeholders are shown; onBitmapLoaded switches it
     * to MATRIX once a real bitmap is fitted.
     */
    public void initWidget(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.netease_news_album_item, this);
        textView = (TextView) findViewById(R.id.loadErrorTextView);
        pb = (ProgressBar) findViewById(R.id.progressBar);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        imageLoader = ImageLoaderFactory.getImageLoader();
    }

    /**
     * Start of a pinch: the finger spacing becomes the divisor for zoom, and the matrix is
     * snapshotted only when the spread exceeds 10 px.
     */
    public float getOldDist(MotionEvent event) {
        //获取旧的两指间的距离
        oldDist = spacing(event);
        if (oldDist > 10f) {
            mSavedMatrix.set(mMatrix);
        }
        return oldDist;
    }

    //设置旧的双指距离
    public void setSaveMatrix(float nowOldDist) {
        oldDist = nowOldDist;
        mSavedMatrix.set(mMatrix);
    }

    /**
     * Start of a one-finger gesture: drag later restores this snapshot and adds the offset from
     * mStart.
     */
    public void init(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mStart.set(event.getX(), event.getY());

    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    public int getPbVisibility() {
        return pb.getVisibility();
    }

    public int getErrorTvVisibility() {
        return textView.getVisibility();
    }

    /**
     * Image being shown; setImageCode must set it before loadImage, the local load or the download
     * handlers read it.
     */
    Image weiboImage;

    /**
     * The new Handler() posts to the calling thread's looper, so the local decode runs 200 ms
     * later on that thread. When a download succeeds, its handler calls back in here, and the
     * local branch is then taken.
     */
    public void setImageCode(final Image weiboImage) {
        //图片显示默认设置
        imageView.setImageResource(R.drawable.black_bg);
        this.weiboImage = weiboImage;
        LogUtil.debug("setImageCode : " + weiboImage.isLoadComplete() + " , " + weiboImage.getLocalPath());
        // 已经下载完成,直接读取本地图片
        if (weiboImage.isLoadComplete()) {
            // 延迟加载图片
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadImageFromLocal(weiboImage.getLocalPath());
                }
            }, 200);
        } else { // 未下载完成,从网络服务器下载
            loadCodeSourceImageAndDownload();
        }

    }

    /**
     * A missing file clears the complete flag and calls setImageCode again, which now starts a
     * download. A decode exception is only logged and returns false, leaving the black placeholder
     * in place.
     */
    private boolean loadImageFromLocal(String localPath) {
        // 判断文件是否存在
        File imageFile = new File(localPath);
        if (!imageFile.exists()) {
            weiboImage.setLoadComplete(false); //强制客户端重新下载
            setImageCode(weiboImage);
            return false;
        }

        try {
            Bitmap bitmap = BitmapUtil.decodeFileFitScreen(getContext(), localPath);
            imageView.setImageBitmap(bitmap);
            onBitmapLoaded(bitmap);
            return true;
        } catch (Exception e) {
            LogUtil.error("Decode image fault", e);
            return false;
        }
    }

    /**
     * 通过By UIL
     *
     * @param imageUrl
     */

    public void setImageUrl(final String imageUrl) {
        // Hands the URL to Universal Image Loader after 100 ms; the outcome is reported through
        // loadingListener.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                imageLoader.displayImage(imageUrl, imageView, loadingListener);
            }
        }, 100);
    }

    /**
     * Start shows the progress bar and the black placeholder, failure swaps in the failure
     * drawable and sets imgDownFail, and success forwards to onBitmapLoaded; cancel does nothing.
     */
    ImageLoadingListener loadingListener = new ImageLoadingListener() {
        public void onLoadingStarted(String imageUri, View view) {
            pb.setVisibility(View.VISIBLE);
            //开始加载时将下载失败标志设为false
            imgDownFail = false;
            imageView.setImageResource(R.drawable.black_bg);
        }

        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            pb.setVisibility(View.GONE);
            imgDownFail = true;
            imageView.setImageResource(R.drawable.netease_picture_down_failture);
        }

        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            onBitmapLoaded(loadedImage);
        }

        public void onLoadingCancelled(String imageUri, View view) {
        }
    };


    /**
     * Flags are set and the progress bar hidden before the null check, so a null bitmap still
     * marks the image ready while leaving the scale type and fit values unchanged.
     */
    void onBitmapLoaded(Bitmap bitmap) {
        LogUtil.debug("onBitmapLoaded done " + bitmap);
        imgDownFail = false;
        imageReady = true;

        imageView.setBackgroundColor(0); //去掉了默认的黑色背景
        pb.setVisibility(View.GONE); //隐藏进度条
        if (bitmap == null) {
            return;
        }

        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        widgetWidth = getWidth();
        widgetHeight = getHeight();

        // 原图的宽度和高度
        imgWidth = bitmap.getWidth();
        imgHeight = bitmap.getHeight();
        // 以宽度为标准比较
        scale = (widgetWidth - 10) / imgWidth;

        if (!(scale <= (widgetHeight - 10) / imgHeight)) {
            // 以高度为标准比较
            scale = (widgetHeight - 10) / imgHeight;
        }

        initImgWidth = imgWidth * scale;
        // 将移动再次到原来的位置
        mMatrix.postTranslate((widgetWidth - imgWidth) / 2, (widgetHeight - imgHeight) / 2);
        // 缩放
        mMatrix.postScale(scale, scale, widgetWidth / 2, widgetHeight / 2);
        // initMatrix is the reset target for zoom_Big(false) and up; mSavedMatrix becomes the base
        // for the first gesture.
        initMatrix.set(mMatrix);
        mSavedMatrix.set(mMatrix);
        setView();
    }

    /**
     * 从新设置图片
     */
    public void setView() {
        // Pushes mMatrix to the image view, then recomputes the displayed size and screen edges
        // from the view's matrix. MSCALE_X is used for the height too because every scale here is
        // uniform. The edge checks in drag, up, getNext and getBack use mapState only as fresh as
        // the last call of this method.
        imageView.setImageMatrix(mMatrix);
        Rect r = imageView.getDrawable().getBounds();
        imageView.getImageMatrix().getValues(values);
        // 从新从从mMatrix中获取值
        imgWidth = r.width() * values[Matrix.MSCALE_X];
        imgHeight = r.height() * values[Matrix.MSCALE_X];
        mapState.left = values[2];
        mapState.top = values[5];
        mapState.right = mapState.left + imgWidth;
        mapState.bottom = mapState.top + imgHeight;

    }

    /**
     * Set by onBitmapLoaded and by download success, and cleared on download fault; every gesture
     * and edge method does nothing, or returns true, until it is set.
     */
    private boolean imageReady = false;

    //两指缩放时所触发的方法
    public void zoom(MotionEvent event) {
        if (!imageReady) {
            return;
        }

        //移动时的两指距离
        float newDist = spacing(event);
        if (newDist > 10f) {
            // 中心点
            float center_x = widgetWidth / 2;
            float center_y = widgetHeight / 2;
            // 将矩阵中进行赋值
            mMatrix.set(mSavedMatrix);
            //缩放比例
            scale = newDist / oldDist;
            mMatrix.postScale(scale, scale, center_x, center_y);

        }
    }

    //单指点击时的双击方法
    public void zoom_Big(boolean isZoomBig) {
        if (!imageReady) {
            return;
        }
        if (isZoomBig) {
            scale = initImgWidth * 2 / imgWidth;
            mMatrix.postScale(scale, scale, widgetWidth / 2, widgetHeight / 2);

        } else {
            mMatrix.set(initMatrix);
        }
    }

    /**
     * Whether the image is shown larger than its fitted size, by double tap or pinch, as of the
     * last setView.
     */
    public boolean isZoomed() {
        return imageReady && imgWidth > initImgWidth;
    }

    // 单指拖动,当图片小于屏幕的时候不能拖动
    public void drag(MotionEvent event) {
        if (!imageReady) {
            return;
        }
        mMatrix.set(mSavedMatrix);
        // 只有当图片放大时才与进行拖动
        if ((mapState.left <= 0 || mapState.right >= widgetWidth)
                && (mapState.top <= 0 || mapState.bottom >= widgetHeight)) {
            mMatrix.postTranslate(event.getX() - mStart.x,
                    event.getY() - mStart.y);
        } else {
            // 当图片的左右坐标大于屏幕的宽度或者上下坐标大于屏幕的高度的时候，说明图片被放大了
            if ((mapState.top <= 0 || mapState.bottom >= widgetHeight)) {
                mMatrix.postTranslate(0, event.getY() - mStart.y);
            } else if (mapState.left <= 0 || mapState.right >= widgetWidth) {
                // 只有左右方法放大
                mMatrix.postTranslate(event.getX() - mStart.x, 0);
            }

        }
    }

    // 返回两个触点的距离
    public float spacing(MotionEvent event) {
        // The event must carry at least two pointers, since pointer index 1 is read.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) StrictMath.sqrt(x * x + y * y);
    }


    /**
     * 显示下一个时
     */
    public boolean getNext() {
        // True lets the pager move on: either nothing is loaded yet, or the image's right edge is
        // already inside the widget.
        if (!imageReady) return true;
        // 右边的位置就是已经到末端,不允许还在继续滑动
        return mapState.right <= widgetWidth;
    }

    /**
     * 显示上一个时
     */
    public boolean getBack() {
        // True lets the pager go back: either nothing is loaded yet, or the left edge has reached
        // the widget's left side.
        if (!imageReady) return true;
        // 左边的位置就已经还回go到原始坐标系，不允许还在继续滑动
        return mapState.left >= 0;
    }

    /**
     * Touch事件结束的时候调用此方法
     *
     * @param eventCount 点数
     */
    public void up(int eventCount) {
        // Closes gaps at the edges after a drag. Widget 1080 with left 100, right 2240 and width
        // 2140: the image shifts by -100 to span 0..2140. If the image is no wider than the
        // widget, the matrix resets to the fitted state instead.
        if (!imageReady) {
            return;
        }
        // 当图片放大宽度大于屏幕，而左右缩小屏幕时候发生
        if (mapState.left > 0 && mapState.right > widgetWidth) {
            // 平移后的大小大于屏幕的宽度
            if (imgWidth > widgetWidth) {
                mMatrix.postTranslate(0 - mapState.left, 0);
            } else {
                mMatrix.set(initMatrix);
            }
        }
        // 当图片放大宽度大于屏幕，而左右缩小屏幕时候发生
        if (mapState.right < widgetWidth && mapState.left < 0) {
            // 平移后的大小大于屏幕的宽度
            if (imgWidth > widgetWidth) {
                mMatrix.postTranslate(widgetWidth - mapState.right, 0);
            } else {
                mMatrix.set(initMatrix);
            }
        }

        // 当图片上下放大发生
        if (mapState.top > 0 && mapState.bottom > widgetHeight) {
            mMatrix.postTranslate(0, 0 - mapState.top);

        }
        // 当图片上下缩小发生
        if (mapState.bottom < widgetHeight && mapState.top < 0) {
            mMatrix.postTranslate(0, widgetHeight - mapState.bottom);
        }
        // 手指全部离开后，如果放大后的图片小于原来的图片，则重新设置初始参数
        if (eventCount == 2) {
            // After a two-finger gesture, the width is re-read and clamped between 1x and 3x the
            // fitted width. Fitted 1070 and pinched to 4280: scale 3210/4280 = 0.75, giving 3210.
            setView();
            if (imgWidth < initImgWidth) {
                mMatrix.set(initMatrix);
            } else if (imgWidth > initImgWidth * 3) {
                scale = initImgWidth * 3 / imgWidth;
                mMatrix.postScale(scale, scale, widgetWidth / 2,
                        widgetHeight / 2);
            }

        }
    }

    /**
     * Restarts the download for the image already passed to setImageCode.
     */
    public void loadImage() throws BizServiceException {
        loadCodeSourceImageAndDownload();
    }

    /**
     * 加载代码并下载原图
     */
    private void loadCodeSourceImageAndDownload() {
        // The image's URL serves as the resource code, and the file is stored at its local path.
        LogUtil.debug("load code source image and download, code " + weiboImage.getUrl() + ", download " + weiboImage.getLocalPath());
        PublicationResourceBSDownload bsDownload = new PublicationResourceBSDownload(getContext());
        bsDownload.setResourceCode(weiboImage.getUrl());
        bsDownload.setStoragePath(weiboImage.getLocalPath());// 存储地址
        bsDownload.setOnSuccessHandler(new Service.OnSuccessHandler() {
            // Marks the image downloaded and re-enters setImageCode, which decodes the saved file
            // after its 200 ms delay.
            public void onSuccess(Service service, Object result) {
                // 设置下载成功标志位
                weiboImage.setLoadComplete(true);
                imageReady = true;
                imgDownFail = false;
                setImageCode(weiboImage);
            }
        });
        bsDownload.setOnFaultHandler(new Service.OnFaultHandler() {
            // Marks the image complete even on failure, so a later setImageCode takes the local
            // branch; a missing file then clears the flag and downloads again.
            public void onFault(Service service, Exception e) {
                //设置下载失败标志位
                imgDownFail = true;
                imageReady = false;

                weiboImage.setLoadComplete(true);
                // 下载失败,显示默认图片
                imageView.setImageResource(R.drawable.netease_picture_down_failture);
            }
        });

        bsDownload.asyncExecute();

    }

    /**
     * Set by listener failure and download fault; cleared when loading starts, when a download
     * succeeds and when a bitmap is shown.
     */
    public boolean isImgDownFail() {
        return imgDownFail;
    }
}
