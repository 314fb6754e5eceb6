/*
 * Supplies fragments to the home screen's view pagers. MyFragmentPagerAdapter pairs a caller-given
 * menu list, which sets the page count and titles, with a parallel fragment list read at the same
 * index. The nested MainFragmentAdapter instead builds one of four fixed fragments for each
 * position.
 */
package com.mivetia.bratania.view.home.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivetia.bratania.core.mode.home.api.HomeMenuv3;
import com.mivetia.bratania.view.home.fragment.AudioFragment;
import com.mivetia.bratania.view.home.fragment.HomeCircleFragment;
import com.mivetia.bratania.view.home.fragment.MeFragment;
import com.mivetia.bratania.view.home.fragment.homeMessage.MessageFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> pager_fragment;
    private List<HomeMenuv3.MenusItem> tabTitle;

    public MyFragmentPagerAdapter(FragmentManager fm,List<HomeMenuv3.MenusItem> date,ArrayList<Fragment> fragments) {
        super(fm);
        this.tabTitle=date;
        this.pager_fragment=fragments;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // Uses the same position as tabTitle, so the fragment list needs at least as many entries
        // as the menu list, or this throws IndexOutOfBoundsException.
        return pager_fragment.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the menu list, not from the fragment list.
        return tabTitle.size();
    }

    public CharSequence getPageTitle(int position) {
        // The title of page n is the name of the nth menu item.
        return tabTitle.get(position).getName();
    }



    public static class MainFragmentAdapter extends FragmentPagerAdapter {

        public MainFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 to 3 each get a new fragment. Any other position leaves null, and a
            // count of 4 keeps the pager from asking for one.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new AudioFragment();
                    break;
                case 1:
                    fragment = new HomeCircleFragment();
                    break;
                case 2:
                    fragment = new MessageFragment();
                    break;
                case 3:
                    fragment=new MeFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases handled in getItem.
            return 4;
        }
    }





}
