/*
 * Gives a FragmentPagerAdapter a fixed list of fragments. getItem is asked for a fragment only
 * when the FragmentManager doesn't hold that page yet, so the instances in the list are the ones
 * shown.
 */
package com.taldedor.firecontrol.view.main_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldedor.firecontrol.view.main_fragment.BaseFragment;

import java.util.List;

/**
 * One page per fragment, in list order.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public MainViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
