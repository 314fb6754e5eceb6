/*
 * Builds a two-tab messaging screen. A ViewPager holds a ContactFragment at index 0 and a
 * MessageFragment at index 1, and the two header rows switch between them. Page selections go to
 * hideAllFragment, which moves the underline under the chosen header. The users icon opens a
 * HomeAddPoPuWindow anchored to itself. Each time the host reports this fragment as visible, it
 * posts an UP_DATA_MESSAGE event on EventBus.
 */
package com.mivetia.bratania.view.home.fragment;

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
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.view.activity.BaseFragment;
import com.mivetia.bratania.view.home.fragment.homeMessage.ContactFragment;
import com.mivetia.bratania.view.home.fragment.homeMessage.MessageFragment;
import com.mivetia.bratania.view.home.popuwindow.HomeAddPoPuWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人消息
 */
public class HomeMessageFragment extends BaseFragment {
    RelativeLayout contact_lin;
    TextView contact_tv;
    View contact_view;
    RelativeLayout message_lin;
    TextView message_tv;
    View message_view;
    ImageView image_users;
    ViewPager viewpager_review;
    FragmentAdapter withPatAdapter;
    private List<Fragment> mFragments;

    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    @Override
    protected void processNotifications(String name, Object data) {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_home_message, group, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView(view);

        initOnclick();

        initData();

        return view;
    }

    private void initView(View view){
        contact_lin=view.findViewById(R.id.contact_lin);
        contact_tv=view.findViewById(R.id.contact_tv);
        contact_view=view.findViewById(R.id.contact_view);
        message_lin=view.findViewById(R.id.message_lin);
        message_tv=view.findViewById(R.id.message_tv);
        message_view=view.findViewById(R.id.message_view);
        image_users=view.findViewById(R.id.image_users);
        viewpager_review=view.findViewById(R.id.viewpager_review);
    }

    private void initOnclick(){
        contact_lin.setOnClickListener(v->{
            viewpager_review.setCurrentItem(0);
        });
        message_lin.setOnClickListener(v->{
            viewpager_review.setCurrentItem(1);
        });
        image_users.setOnClickListener(v->{
            // The local variable has the same name as the popup class, so the class is reached
            // through its full package name on the right-hand side.
            HomeAddPoPuWindow HomeAddPoPuWindow = com.mivetia.bratania.view.home.popuwindow.HomeAddPoPuWindow.create(getActivity()).apply();
            // The popup is built and its dim value is set to 0.1 before it is shown at
            // image_users.
            HomeAddPoPuWindow.setDimValue(0.1f);
            HomeAddPoPuWindow.showAtLocation(image_users);
        });
    }
    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new ContactFragment());
        mFragments.add(new MessageFragment());
        viewpager_review.addOnPageChangeListener(new TabOnPageChangeListener());
        withPatAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        viewpager_review.setAdapter(withPatAdapter);
        // With only two pages, a limit of 2 keeps both pages alive at all times.
        viewpager_review.setOffscreenPageLimit(2);
        // The pager starts on the message page. Because the item changes from 0 to 1, the listener
        // added above runs hideAllFragment(1) and underlines the message header.
        viewpager_review.setCurrentItem(1);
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

    /**
     * Resets both labels and underlines, then shows only the underline for index i. An index other
     * than 0 or 1 leaves both hidden.
     */
    private void hideAllFragment(int i){
        contact_tv.setTextColor(getResources().getColor(R.color.main_tv));
        message_tv.setTextColor(getResources().getColor(R.color.main_tv));
        contact_view.setVisibility(View.INVISIBLE);
        message_view.setVisibility(View.INVISIBLE);
        switch (i){
            case 0:
                contact_view.setVisibility(View.VISIBLE);
                break;
            case 1:
                message_view.setVisibility(View.VISIBLE);
                break;
        }
        // Hides any fragment tagged "0" or "1" in the activity's support fragment manager, not in
        // the child manager the pager uses. commitAllowingStateLoss lets this run after state has
        // been saved.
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
     * 懒加载
     @param isVisibleToUser true 表示可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fires on every true hint, not just the first, so each return to this fragment posts a
        // fresh refresh request. A false hint does nothing.
        if (isVisibleToUser) {
            //刷新
            MessageWrap messageWrap = MessageWrap.getInstance(new MessageWrap.Message("UP_DATA_MESSAGE"),
                    MessageWrap.MessageWrapEnum.UP_DATA_MESSAGE);
            EventBus.getDefault().post(messageWrap);
        }
    }

    /**
     * Serves pages straight from the list it was given and keeps that list by reference. getCount
     * follows the list's size.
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
