/*
 * Keeps two parallel lists, so page i shows mFragments[i] under mTitles[i]; addItem is the only
 * way to add to either, which keeps them the same length.
 */
package com.lorrera.xiyouji.common.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages for a tab layout: each added fragment is a page and its title is the tab's text.
 */
public class TabLayoutViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public TabLayoutViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Add every page before the adapter goes to the ViewPager, or call notifyDataSetChanged
     * afterwards, because ViewPager rejects a count that changed without that call.
     */
    public void addItem(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
