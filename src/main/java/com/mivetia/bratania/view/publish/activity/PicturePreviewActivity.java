/*
 * Shows the image paths from the originImages extra full screen in a ViewPager, with a "current /
 * total" title, and lets the user delete images one at a time. A delete first posts the removed
 * path on the default EventBus as a DELETE_PICTURE_VIDEO message, then drops it from the local
 * list and rebuilds the pager. Deleting the last remaining image closes the screen instead. The
 * position field tracks the shown page, and each delete uses it as the index.
 */
package com.mivetia.bratania.view.publish.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lt.namespace.R;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.publish.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PicturePreviewActivity extends AppActivity {

    TitleBar title_bar;
    ViewPager guide_vp;
    /**
     * 原图片
     */
    ArrayList<String> originImages = new ArrayList<>();
    /**
     * 选择的图片位置
     */
    int position;

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        title_bar.setRightTitle(R.string.delete);
        guide_vp = (ViewPager) findViewById(R.id.guide_vp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void initData() {
        position = getIntent().getIntExtra("position", 0);
        originImages = getIntent().getStringArrayListExtra("originImages");

        // Closes at once when the list is missing or empty, or when the start position is past its
        // end.
        if (originImages == null || originImages.size() <= 0 || position >= originImages.size()) {
            finish();
        } else {
            initViewPager();
            // The title is 1-based, so position 0 of 3 shows "1 / 3".
            title_bar.setTitle((position + 1) + " / " + originImages.size());
        }
        guide_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps position in step with swipes so that a delete removes the page actually
                // shown.
                PicturePreviewActivity.this.position = position;
                title_bar.setTitle((position + 1) + " / " + originImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // The event carries the path before removal, and it is posted even when the last
                // image is deleted and the screen closes.
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(originImages.get(position)), MessageWrap.MessageWrapEnum.DELETE_PICTURE_VIDEO));
                if (originImages != null && originImages.size() > 1) {
                    originImages.remove(position);
                    initViewPager();
                    // Deleting the last page leaves position one past the end, so it steps back:
                    // with 3 images at position 2, the list shrinks to 2 and position becomes 1,
                    // titled "2 / 2".
                    if (originImages.size() == position) {
                        position = position - 1;
                    }
                    guide_vp.setCurrentItem(position);
                    title_bar.setTitle((position + 1) + " / " + originImages.size());
                } else {
                    finish();
                }
            }
        });
    }

    private void initViewPager() {
        // Builds one ImageView per path, each loaded by Glide, and sets a new adapter; it is rerun
        // after every delete and then restores the page at position.
        List<View> guidlists = new ArrayList<>();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (String originImage : originImages) {
            ImageView select_img = new ImageView(PicturePreviewActivity.this);
            select_img.setLayoutParams(lp);
            Glide.with(PicturePreviewActivity.this).load(originImage).into(select_img);
            guidlists.add(select_img);
        }
        GuidePageAdapter gudiePageAdapter = new GuidePageAdapter(
                guidlists);
        guide_vp.setAdapter(gudiePageAdapter);
        guide_vp.setCurrentItem(position);
    }
}
