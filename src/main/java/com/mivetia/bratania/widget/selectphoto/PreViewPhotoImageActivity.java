/*
 * Shows the images passed in under preViewPic in a swipeable pager and lets the user untick or
 * retick each one. path holds the image on the current page. The toggle button edits selectList
 * and mSelectMap for that image, and the page listener restores the toggle's state when the page
 * changes. The next button returns the selection with RESULT_OK, while back returns it with
 * ShowPhotoImageActivity's preview request code, so the caller can tell the two apart.
 */
package com.mivetia.bratania.widget.selectphoto;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * create a preview PhotoImage
 * 
 */
public class PreViewPhotoImageActivity extends BaseActivity{

    private PreViewPagerAdapter adapter;

    private ImageButton id_preview_select;

    private ViewPager mViewPager;

    private Button preview_btu;

    private ImageView preview_back;

    /**
     * 预览传进来的数据
     */
    private List<String> preViewList = new ArrayList<String>();

    /**
     * One slot per preview path. Each page is stored here when created so destroyItem removes the
     * same view, and the array's length is the page count.
     */
    private ImageView[] mImageViews = null;

    /**
     * Path of the page currently shown; it starts at the first image and onPageSelected updates
     * it.
     */
    private String path;

    /**
     * Selection state per path. initComplit gives every preview path an entry, and entries are
     * only overwritten afterwards, never removed.
     */
    private HashMap<String, Boolean> mSelectMap = new HashMap<String, Boolean>();// 是否选择的map集合

    private List<String> selectList = new ArrayList<String>();// 用来存放选中的图片列表

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_PreViewPhotoImage_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.preview_photo_activity);
        initComplit();
    }

    public void initComplit() {
        Intent intent = getIntent();
        preViewList = (List<String>) IntentObjectPool.getObjectExtra(intent, "preViewPic", null);
        // Expects a non-empty list; calling get(0) on an empty one throws.
        path = preViewList.get(0);
        mImageViews = new ImageView[preViewList.size()];

        preview_back = (ImageView) findViewById(R.id.preview_back);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        preview_btu = (Button) findViewById(R.id.preview_btu);
        id_preview_select = (ImageButton) findViewById(R.id.id_preview_select);

        // 默认都是选择的
        selectList.addAll(preViewList);
        // Every previewed path starts selected, matching the toggle being shown as on.
        for (String path : selectList) {
            mSelectMap.put(path, true);
        }
        id_preview_select.setImageResource(R.mipmap.toggle_button_on);
        preview_btu.setText("(" + selectList.size() + ")" + getString(R.string.general_next_step));
        preview_btu.setBackgroundResource(R.drawable.my_button_blue_background);
        adapter = new PreViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new PreViewPageChangeListener());

        modeListener();
    }

    /**
     * Decodes at reduced size to save memory. BitmapFactory rounds inSampleSize down to a power of
     * two, so 5 acts as 4 and a 4000x3000 photo decodes to about 1000x750. Returns null if the
     * file cannot be decoded.
     */
    public static Bitmap getLoacalBitmap(String url) {  
        BitmapFactory.Options options=new BitmapFactory.Options();  
        options.inSampleSize=5;  //width，hight设为原来的5分一  
        return BitmapFactory.decodeFile(url, options);
    }  
    
    /** 
     * The button dynamic effect 
     * @param view 
     */  
    private void addAnimation(View view) {  
        // Fourteen scale keyframes play on both axes over 150 ms: the view grows from half size to
        // 1.3 times, then settles back to 1.0, which gives a short bounce.
        float [] vaules = new float[] {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f,  
                1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
          AnimatorSet set = new AnimatorSet();  
          set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),  
          ObjectAnimator.ofFloat(view, "scaleY", vaules));  
          set.setDuration(150);  
          set.start();  
    }  
    
    public void modeListener() {
        id_preview_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the current page's path. A retick appends the path to the end of
                // selectList, so the returned order can differ from the preview order. The bounce
                // plays only when selecting.
                if (selectList.contains(path)) {
                    selectList.remove(path);
                    id_preview_select.setImageResource(R.mipmap.toggle_button_off);
                    mSelectMap.put(path, false);
                    
                } else {
                    addAnimation(id_preview_select);
                    selectList.add(path);
                    id_preview_select.setImageResource(R.mipmap.toggle_button_on);
                    mSelectMap.put(path, true);
                }
                // With at least one image selected the button turns blue and shows the count
                // followed by the complete text, e.g. (3) and then that text. With none selected
                // it turns grey and shows the photo_finish_text string.
                if ((selectList.size() > 0) && (!selectList.isEmpty())) {
                    preview_btu.setBackgroundResource(R.drawable.my_button_blue_background);
                    preview_btu.setText("(" + selectList.size() + ")" + getString(R.string.general_complete));

                } else {
                    preview_btu.setBackgroundResource(R.drawable.my_button_hui_background);
                    preview_btu.setText(getString(ResUtil.getStringId(context, "photo_finish_text")));
                }
            }
        });

        preview_btu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the selection under previewSelectPic with RESULT_OK.
                Intent intent = new Intent(PreViewPhotoImageActivity.this, PhotoListActivity.class);
                IntentObjectPool.putObjectExtra(intent, "previewSelectPic", selectList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The back button
        preview_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Backing out also returns the current selection, under a different key and with
                // the preview request code as the result code, so the caller still receives the
                // user's edits.
                Intent intent = new Intent();
                IntentObjectPool.putObjectExtra(intent, "previewBackSelectPic", selectList);
                setResult(ShowPhotoImageActivity.PREVIEW_PHOTO_REQUEST_CODE, intent);
                finish();
            }
        });
    }
    

    /** 
     * This is the adapter where the image is show
     *      
     */
    class PreViewPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Decodes each page's bitmap on the main thread when the pager asks for it, and keeps
            // the view at its position so destroyItem can remove it.
            ImageView imageview = (ImageView) layoutInflater.inflate(R.layout.zoom_imageview, null);
            Bitmap bm = getLoacalBitmap(preViewList.get(position));
            imageview.setImageBitmap(bm);
            container.addView(imageview);
            mImageViews[position] = imageview;

            return mImageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViews[position]); // 删除页卡
        }

        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the key object, so an identity
            // comparison is enough.
            return arg0 == arg1; // 判断页卡
        }
    }

    /**
     * ViewPage滑动监听器
     * 
     */
    class PreViewPageChangeListener implements ViewPager.OnPageChangeListener {

        public PreViewPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            path = preViewList.get(arg0);
            // The unboxing cannot meet a missing key, because initComplit put every preview path
            // into mSelectMap.
            if (mSelectMap.get(path)) {
                id_preview_select.setImageResource(R.mipmap.toggle_button_on);
            } else {
                id_preview_select.setImageResource(R.mipmap.toggle_button_off);
            }
        }
    }
}
