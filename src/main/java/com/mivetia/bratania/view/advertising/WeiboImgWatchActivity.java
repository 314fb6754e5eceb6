/*
 * Shows a list of local images full screen in a swipeable pager and lets the user zoom, pan, hide
 * the title bar and delete the current image. initComplit reads the media list and the page counts
 * from the intent and wires the views. PreViewPageChangeListener keeps the shared fields path and
 * countImageNum in step with the visible page, and setFileBack uses them when deleting.
 * MultiTouchListener sees each touch before the pager does: it drives zoom and drag on the current
 * page's image, and past the last page it slides the parent layout to reveal a hint view.
 */
package com.mivetia.bratania.view.advertising;

import android.content.DialogInterface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.androidrecording.MediaRes;
import com.mivetia.bratania.core.util.NetworkMode;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.widget.image.MatrixImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.puremvc.java.patterns.facade.Facade;

public class WeiboImgWatchActivity extends BaseActivity{

    /**
     * Intent key for the ArrayList of MediaRes that initComplit reads through IntentObjectPool.
     */
    public static final String WATCH_IMAGELIST = "watch_imagelist";
    private ViewPager mViewPager;
    private ArrayList<MediaRes> mediaItems = new ArrayList<MediaRes>();

    private List<String> preViewList = new ArrayList<String>();
    /**
     * Backing data for the adapter, built from the file paths of mediaItems. Page positions index
     * into it, and a delete removes an entry by value, so later pages shift down by one.
     */
    private List<String> imagePathList = new ArrayList<String>();
    private HashMap<String, Boolean> mSelectMap = new HashMap<String, Boolean>();
    private Button mCancle;
    private ImageView preview_back;
    /**
     * Total shown in max_num. It comes from the "maxImageNum" extra, not from the list size, and
     * setFileBack lowers it by one for each delete.
     */
    private int maxImageNum = 0;
    /**
     * One-based number of the current page. It starts from the "openImage" extra, so openImage 3
     * opens position 2.
     */
    private int countImageNum = 0;
    private TextView max_num;
    private TextView count_num;
    LinearLayout parent;
    private RelativeLayout titleParent;
    TextView lastImageHintView;
    /**
     * Measured on the first touch, because the hint view has no width before layout. scrollBound
     * is half of it: for example a width of 120 gives a snap threshold of 60.
     */
    int lastImageHintWidth;
    int scrollBound;
    /**
     * Path of the selected page, which is the image removed on delete.
     */
    private String path;
    private PreViewPagerAdapter adapter;
    MultiTouchListener multiTouchListener;
    @Override
    protected String getScreenName()
    {
        return getString(R.string.Ac_WeiboImgWatch_name);
    }

    @Override
    protected void onCreateMainView()
    {
        setMainView(R.layout.watch_image_activity);
        hideToolBar(false);
        initComplit();
    }
    public void initComplit(){
        maxImageNum = IntentObjectPool.getIntExtra(getIntent(),"maxImageNum", 0);
        countImageNum = IntentObjectPool.getIntExtra(getIntent(),"openImage", 0);
        mediaItems = (ArrayList<MediaRes>) IntentObjectPool.getObjectExtra(getIntent(), WATCH_IMAGELIST, null);
        // Keeps paths in intent order so that adapter position i matches mediaItems.get(i).
        for (int i = 0; i < mediaItems.size(); i++)
        {
            String url = mediaItems.get(i).getFilePath();
            imagePathList.add(url);
        }
        /**将第一张图片缓存在路径变量中*/
        path = imagePathList.get(0);
        lastImageHintView = (TextView)findViewById(R.id.lastPage);
        parent = (LinearLayout)findViewById(R.id.albumParent);
        titleParent = (RelativeLayout)findViewById(R.id.title_layout);
        preview_back = (ImageView)findViewById(R.id.preview_back);
        mViewPager = (ViewPager)findViewById(R.id.id_viewpager);
        // These views are found by resource name through ResUtil rather than by R ids.
        count_num = (TextView)findViewById(ResUtil.getViewId(context, "count_num"));
        max_num = (TextView)findViewById(ResUtil.getViewId(context, "max_num"));
        mCancle = (Button)findViewById(ResUtil.getViewId(context, "wiwa_cancle"));

        max_num.setText(String.valueOf(maxImageNum));

        multiTouchListener = new MultiTouchListener();
        // The pager's touch listener runs before the pager's own handling, so it can consume drags
        // and pinches meant for the image.
        mViewPager.setOnTouchListener(multiTouchListener);
        adapter = new PreViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        // Registered before setCurrentItem so that a change of page updates path and the counter.
        mViewPager.setOnPageChangeListener(new PreViewPageChangeListener());
        // Converts the one-based counter to a pager index. A missing "openImage" gives -1, which
        // ViewPager clamps to 0.
        mViewPager.setCurrentItem(countImageNum - 1);
        modeListener();
    }

    /**
     * 响应事件
     */
    public void modeListener(){
        lastImageHintView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Hides the hint again and resets the mode, so the next touch starts as DRAG
                // rather than DESCROLL.
                parent.scrollTo(0, 0);
                if(multiTouchListener != null)
                    multiTouchListener.mode = multiTouchListener.NONE;
            }
        });
        mCancle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms, and only while maxImageNum is above
                // zero.
                showAlertDialog(getString(R.string.Ac_WeiboImgWatch_delete_picture),
                        getString(R.string.general_determine),
                        getString(R.string.general_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if(maxImageNum > 0){
                                    setFileBack();
                                }
                            }

                        }, null);
            }
        });
        preview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });
    }
    /**
     * 当图片在删除时之后所作出的响应事件
     */
    private void setFileBack(){
        // List.remove(Object) drops only the first matching path, so with duplicate paths one copy
        // stays.
        imagePathList.remove(path);
        // Decrements before comparing, so removing the last image finishes the activity. finish()
        // does not return, so the lines below still run.
        if(--maxImageNum == 0){
            finish();
        }
        max_num.setText(String.valueOf(maxImageNum));
        // Sends the deleted path to PureMVC observers registered for this notification name.
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.img_delete", path);
        // Because getItemPosition returns POSITION_NONE, every page is rebuilt from the shortened
        // list.
        adapter.notifyDataSetChanged();
        // Re-selects the same index while it still exists, to refresh path and the counter. For
        // example, with 5 images, deleting page 3 leaves 4, so index 2 is selected and it now
        // holds what was image 4.
        if(countImageNum <= maxImageNum){
            // A new instance is enough, since the listener only writes fields of the activity.
            PreViewPageChangeListener preViewPageChangeListener = new PreViewPageChangeListener();
            preViewPageChangeListener.onPageSelected(countImageNum - 1);
        }
    }

    class PreViewPagerAdapter extends PagerAdapter{
        /**
         * Live page views keyed by position. The touch listener reads them through getImageView to
         * act on the visible image.
         */
        private HashMap<Integer,MatrixImageView> map = new HashMap<Integer,MatrixImageView>();

        @Override
        public Object instantiateItem(ViewGroup container, int position){
            MatrixImageView mi = null;  //MatrixImageView 为自定义的缩放imageView 类
            if(map.containsKey(position)){
                mi = map.get(position);
            }else{
                mi = new MatrixImageView(context);
                // Wraps the local path in Universal Image Loader's file scheme.
                mi.setImageUrl(ImageDownloader.Scheme.FILE.wrap(imagePathList.get(position)));
                map.put(position, mi);
            }
            container.addView(mi);
            return mi;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Dropping the entry makes getImageView return null for pages the pager has released.
            map.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imagePathList.size();
        }

        @Override
        /** 防止 notifyDataSetChanged() 方法刷新不了 即UI */
        public int getItemPosition(Object object) {
            // Forces the pager to destroy and recreate each page on notifyDataSetChanged.
            // destroyItem clears the cache, so the new views load the current paths.
            return POSITION_NONE;
        }

        /**
         * Returns null when the pager has not instantiated that position.
         */
        public MatrixImageView getImageView(int position){
            return map.get(position);
        }
    }

    class PreViewPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            path = imagePathList.get(position);
            // Stored one-based, which matches the number shown in count_num.
            countImageNum = position + 1;
            count_num.setText(String.valueOf(countImageNum));			//当前第几张
        }
    }
    /**
     * Tracks one gesture state in mode. DRAG and ZOOM act on the image. OVER_SCROLL drags the hint
     * into view past the last page, OVER_SCROLLED means the hint is shown, and DESCROLL drags it
     * back out.
     */
    public class MultiTouchListener implements View.OnTouchListener{
        /**
         * Public so the hint view's click handler in the activity can reset mode.
         */
        public final int NONE = 0;
        private final int DRAG = 1;
        private final int ZOOM = 2;
        private final int OVER_SCROLL = 3;
        private final int OVER_SCROLLED = 4;
        private final int DESCROLL = 5;
        private int mode=NONE;
        /**
         * mStartX is in view coordinates and gives the drag direction. mStartRawX is in screen
         * coordinates, so it stays stable while the parent scrolls, and it measures over-scroll
         * distance.
         */
        private float mStartX = 0;
        private float mStartRawX = 0;
        private GestureDetector detector;
        boolean isFullScreen = false;
        MatrixImageView imgView;
        public MultiTouchListener() {
            super();
            detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
                int currentPos = mViewPager.getCurrentItem();
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int currentItem = mViewPager.getCurrentItem();
            // Re-fetched on each event so the gestures follow the page the pager currently shows.
            imgView = adapter.getImageView(currentItem);
            if(lastImageHintWidth == 0){
                lastImageHintWidth = lastImageHintView.getMeasuredWidth();
                scrollBound = lastImageHintWidth/2;
                LogUtil.debug(" lastImageHintWidth  = " + lastImageHintWidth );
            }
            // Returning false leaves the event to the pager when no image is loaded.
            if(imgView == null||imgView.getDrawable() == null){
                return false;
            }
            // A listener is installed again on each event. Its handlers read the imgView field set
            // just above.
            detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                /**
                 * 单击确认显示界面图片
                 */
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    MatrixImageView imgView = adapter.getImageView(mViewPager.getCurrentItem());
                    // A tap on a failed image retries the load when the network is up, and shows a
                    // toast otherwise. Any other tap toggles the title bar.
                    if(imgView != null && imgView.isImgDownFail()){//图片下载失败，单击重新下载
                        if(NetworkMode.isConnected(context)){
                            imgView.setImageUrl(ImageDownloader.Scheme.FILE.wrap(imagePathList.get(mViewPager.getCurrentItem())));
                        } else{
                            showToastMessage(R.string.occur_network_error, true);
                        }
                    }else{
                        if (isFullScreen) {
                            quitOnlyImageView();
                        } else {
                            showOnlyImageView();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    LogUtil.debug("------------onDoubleTapEvent");
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Double tap zooms the current page's image in from its fitted size, and back
                    // to that size when it is zoomed, by double tap or by pinch.
                    if(!imgView.isZoomed()){
                        imgView.zoom_Big(true);
                        imgView.setView();
                    }else{
                        imgView.zoom_Big(false);
                        imgView.setView();
                    }
                    LogUtil.debug("------------onDoubleTap");
                    return true;
                }

                /**
                 * 设置全屏
                 */
                private void showOnlyImageView() {
                    titleParent.setVisibility(View.INVISIBLE);
                    isFullScreen = true;
                }

                /**
                 * 还原全屏
                 */
                public void quitOnlyImageView() {
                    titleParent.setVisibility(View.VISIBLE);
                    isFullScreen = false;
                }
            });

            // The detector sees each event before the mode switch, so taps and double taps are
            // still recognised when the code below consumes the event.
            detector.onTouchEvent(event);
            // Failed images skip drag and zoom, which leaves swiping to the pager.
            if(imgView.isImgDownFail()){
                return false;
            }
            // Masking strips the pointer index, so second-finger actions match ACTION_POINTER_DOWN
            // and ACTION_POINTER_UP.
            int action = event.getAction()&MotionEvent.ACTION_MASK;
            switch(action){
                case MotionEvent.ACTION_DOWN:
                    mStartX = event.getX();
                    mStartRawX = event.getRawX();
                    imgView.init(event);
                    // A new touch while the hint is shown begins dragging it back.
                    if(mode == OVER_SCROLLED)
                        mode = DESCROLL;
                    else
                        mode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger is consumed and ignored while the hint is moving or shown.
                    if(mode == DESCROLL || mode == OVER_SCROLL || mode == OVER_SCROLLED){
                        return true;
                    }
                    imgView.getOldDist(event);
                    mode = ZOOM;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    if(mode == OVER_SCROLL){
                        // Leftward travel on release. For example, from 500 to 420 gives 80, which
                        // is above a scrollBound of 60, so the hint snaps fully open. Travel of 60
                        // or less snaps it shut.
                        float des = mStartRawX - event.getRawX();
                        if(des > scrollBound){
                            parent.scrollTo(lastImageHintWidth, 0);
                            mode = OVER_SCROLLED;
                        }else{
                            parent.scrollTo(0,0);
                            mode = NONE;
                        }
                        break;
                    }
                    else if(mode == DESCROLL){
                        // The mirror case: moving right by more than half the hint width closes
                        // it, and anything less snaps it back open.
                        float des = event.getRawX() - mStartRawX;
                        if(des > scrollBound){
                            parent.scrollTo(0,0);
                            mode = NONE;
                        }else{
                            parent.scrollTo(lastImageHintWidth, 0);
                            mode = OVER_SCROLLED;
                        }
                        break;
                    }
                    // Ends a drag or zoom by handing the final mode to the image, then resets to
                    // NONE.
                    if(mode != OVER_SCROLLED && mode != NONE){
                        imgView.up(mode);
                        imgView.setView();
                        mode = NONE;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(mode == DRAG){
                        float s = calculate(mStartX,event.getX());
                        // s above zero means the finger moved left. On the last page, once the
                        // image reports getNext(), the drag turns into over-scroll.
                        if(imgView.getNext() && s>0 && mViewPager.getCurrentItem() >= (adapter.getCount()-1)){
                            mode = OVER_SCROLL;
                            return true;
                        }else if(imgView.getNext() && s>0 || imgView.getBack() && s < 0){
                            break;
                        }
                        imgView.drag(event);
                        imgView.setView();
                        return true;
                    }else if(mode == ZOOM){
                        imgView.zoom(event);
                        imgView.setView();
                        return true;
                    }else if(mode == OVER_SCROLL){
                        // Leftward distance, clamped to the hint width. For example, 150 with a
                        // width of 120 scrolls 120. Rightward motion leaves the scroll unchanged.
                        int exposedWidth = (int)(mStartRawX - event.getRawX());
                        if(exposedWidth > 0){
                            if(exposedWidth > lastImageHintWidth){
                                exposedWidth = lastImageHintWidth;
                            }
                            parent.scrollTo(exposedWidth, 0);
                        }
                        return true;
                    }
                    else if(mode == DESCROLL){
                        // Rightward distance, clamped in the same way. Moving 30 with a width of
                        // 120 scrolls to 90.
                        int exposedWidth = (int)(event.getRawX() - mStartRawX);
                        if(exposedWidth > 0){
                            if(exposedWidth > lastImageHintWidth){
                                exposedWidth = lastImageHintWidth;
                            }
                            parent.scrollTo(lastImageHintWidth - exposedWidth, 0);
                        }
                        return true;
                    }
                    break;
            }
            // Events that are not consumed go on to ViewPager.
            return false;
        }
        /**
         * Start minus current, so a positive result means the finger moved left.
         */
        private float calculate(float f1,float f2) {
            return f1-f2;
        }

    }
}
