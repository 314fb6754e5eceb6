/*
 * Builds a three-tab circle screen. A ViewPager backed by FragmentAdapter holds two
 * HomeMenuFragment pages and an AllCircleFragment, and the three header rows switch pages when
 * clicked. Every page selection passes through hideAllFragment, which refuses the second tab
 * without a logged-in user: it opens LoginActivity and snaps back to the last accepted index.
 * Otherwise it moves the underline indicator. createView must call initView before initOnclick and
 * initData, because both use the views it looks up.
 */
package com.mivetia.bratania.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.view.activity.BaseFragment;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeCircleFragment extends BaseFragment {
    RelativeLayout line1;
    TextView tv1;
    View view1;
    RelativeLayout line2;
    TextView tv2;
    View view2;
    RelativeLayout line3;
    TextView tv3;
    View view3;
    ImageView add_circle_img;
    ViewPager viewpager_review;
    FragmentAdapter withPatAdapter;
    private List<Fragment> mFragments;
    /**
     * site_type1 starts as an empty string, while menu_id stays null until createView sets it.
     */
    String menu_id,site_type1="";
    String type1;
    /**
     * Index of the last tab that hideAllFragment accepted; it starts at 0. When the second tab is
     * refused, this is the tab the pager returns to.
     */
    int positions=0;

    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    @Override
    protected void processNotifications(String name, Object data) {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_home_circle, group, false);
        // These settings change the host activity's window, so they last beyond this fragment. The
        // keyboard is kept hidden on entry, the window pans instead of resizing, and fullscreen is
        // cleared.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView(view);

        initOnclick();
        // menu_id and type1 must be set before initData, because initData passes them into both
        // HomeMenuFragment pages.
        menu_id="";
        type1="9";
        initData();
        return view;
    }

    private void initView(View view){
        line1=view.findViewById(R.id.line1);
        tv1=view.findViewById(R.id.tv1);
        view1=view.findViewById(R.id.view1);
        line2=view.findViewById(R.id.line2);
        tv2=view.findViewById(R.id.tv2);
        view2=view.findViewById(R.id.view2);
        line3=view.findViewById(R.id.line3);
        tv3=view.findViewById(R.id.tv3);
        view3=view.findViewById(R.id.view3);
        add_circle_img=view.findViewById(R.id.add_circle_img);
        viewpager_review=view.findViewById(R.id.viewpager_review);
    }

    private void initOnclick(){
        line1.setOnClickListener(v->{
            viewpager_review.setCurrentItem(0);
        });
        line2.setOnClickListener(v->{
            viewpager_review.setCurrentItem(1);
        });
        line3.setOnClickListener(v->{
            viewpager_review.setCurrentItem(2);

        });
        add_circle_img.setOnClickListener(v->{
            // With no current user the tap opens login. Otherwise H5YPActivity is started with the
            // value CircleCreation under the url extra.
            if(NMApplicationContext.getInstance().getCurrentUser()==null){
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }else {
                Intent intent=new Intent(getActivity(), H5YPActivity.class);
                intent.putExtra("url","CircleCreation");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        mFragments = new ArrayList<>();
        // Pages 0 and 1 get the same three arguments, and page 1 adds MyCircle as a fourth. Page 2
        // is the web-view tab, which loads its page only once it is first shown.
        mFragments.add(HomeMenuFragment.newInstance(menu_id,site_type1,type1));
        mFragments.add(HomeMenuFragment.newInstance(menu_id,site_type1,type1,"MyCircle"));
        mFragments.add(new AllCircleFragment());
        viewpager_review.addOnPageChangeListener(new TabOnPageChangeListener());
        withPatAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        viewpager_review.setAdapter(withPatAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is current, so
        // switching tabs never destroys a page.
        viewpager_review.setOffscreenPageLimit(2);
        // Draws the starting underline under the first header by calling hideAllFragment directly
        // for index 0.
        hideAllFragment(0);
    }

    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            hideAllFragment(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private void hideAllFragment(int i){
        // The second tab needs a logged-in user; otherwise open login and go back to the previous tab
        if((NMApplicationContext.getInstance().getCurrentUser() == null||StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId()))&&i==1){
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            // Example: a logged-out user swipes from tab 0 to tab 1. Login opens, and
            // setCurrentItem(0) fires onPageSelected(0), which re-enters this method and redraws
            // the underline under tab 0. If positions is already 1, the item does not change and
            // no callback follows.
            viewpager_review.setCurrentItem(positions);
            return;
        }
        positions=i;
        // All three labels get the same main_tv colour, so only the underline views mark the
        // selected tab.
        tv1.setTextColor(getResources().getColor(R.color.main_tv));
        tv2.setTextColor(getResources().getColor(R.color.main_tv));
        tv3.setTextColor(getResources().getColor(R.color.main_tv));
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        switch (i){
            case 0:
                view1.setVisibility(View.VISIBLE);
                break;
            case 1:
                view2.setVisibility(View.VISIBLE);
                break;
            case 2:
                view3.setVisibility(View.VISIBLE);
                break;
        }


        // Hides any fragment tagged "0", "1" or "2" in the activity's support fragment manager.
        // commitAllowingStateLoss lets this run after state has been saved, but the change is then
        // not kept if state is restored.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        for (int j = 0; j < mFragments.size(); j++) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(j + "");
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * Serves pages straight from the list it was given and keeps that list by reference, so
     * getCount always follows the list's current size.
     */
    public  static class FragmentAdapter extends FragmentPagerAdapter {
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
}
