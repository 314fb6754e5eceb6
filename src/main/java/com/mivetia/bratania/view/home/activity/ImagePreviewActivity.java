/*
 * Pages through images whose URLs and descriptions arrive as the intent extras "originImages" and
 * "DescList", opening at index "position". Input that fails the checks finishes the screen before
 * anything is built. Each URL and its description go to one ImagePreviewFragment, and all
 * fragments are kept alive by the offscreen limit. The positions field tracks the shown page;
 * TabOnPageChangeListener updates it so the title counter and the download button follow the image
 * on screen.
 */
package com.mivetia.bratania.view.home.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.fragment.ImagePreview.ImagePreviewFragment;
import com.mivetia.bratania.view.home.popuwindow.DownloadPicturePoPuWindow;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppActivity {
    ImageView btn_right;
    View real_view;
    ViewPager viewpager_review;
    TextView tv_title;
    ArrayList<String> originImages = new ArrayList<>();
    ArrayList<String> DescList = new ArrayList<>();
    /**
     * Index of the page on screen; read by the download button at click time and written by
     * onPageSelected.
     */
    int positions;

    @Override
    protected void initView() {
        viewpager_review = findViewById(R.id.viewpager_review);
        tv_title = findViewById(R.id.tv_title);
        btn_right = findViewById(R.id.btn_right);
        real_view = findViewById(R.id.real_view);
    }

    @Override
    protected void initData() {
        findViewById(R.id.backImage).setOnClickListener(view -> finish());
        positions = getIntent().getIntExtra("position", 0);
        originImages = getIntent().getStringArrayListExtra("originImages");
        DescList = getIntent().getStringArrayListExtra("DescList");

        // Requires a non-empty image list, a start index inside it, and a description list of
        // equal length, so that DescList.get(i) is valid for every image.
        if (originImages == null || originImages.size() <= 0 || positions < 0 || positions >= originImages.size() || DescList == null || DescList.size() <= 0 || DescList.size() != originImages.size()) {
            finish();
            return;
        }

        // The counter is one-based: index 2 of 5 images shows "3/5".
        tv_title.setText((positions + 1 + "") + "/" + originImages.size());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < originImages.size(); i++) {
            fragmentList.add(new ImagePreviewFragment(originImages.get(i), DescList.get(i)));
        }
        viewpager_review.addOnPageChangeListener(new TabOnPageChangeListener());//添加页卡切换监听器
        FragmentAdapter fragementAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewpager_review.setAdapter(fragementAdapter);
        // A limit equal to the image count keeps every page's fragment loaded; for 5 images, all 5
        // stay in memory.
        viewpager_review.setOffscreenPageLimit(originImages.size());
        viewpager_review.setCurrentItem(positions);
        // positions is read when the button is clicked, so the popup offers the image on screen
        // rather than the starting one.
        btn_right.setOnClickListener(view -> DownloadPicturePoPuWindow.create(getActivity(), originImages.get(positions)).showAtLocation(real_view, Gravity.BOTTOM, 0, 0));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }


    /**
     * Serves the prebuilt fragment list by index; its size is the page count.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This method will be invoked when the current page is scrolled
         */
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        /**
         * This method will be invoked when a new page becomes selected.
         */
        @Override
        public void onPageSelected(int positions) {
            // The parameter shares the field's name, so the outer instance is named to store the
            // new page index.
            ImagePreviewActivity.this.positions = positions;
            tv_title.setText((positions + 1 + "") + "/" + originImages.size());
        }

        /**
         * Called when the scroll state changes.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
