package com.galnelor.melsavia_pro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the profile wizard, in the order ProfileActivity puts them in the list.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public ProfilePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
