/*
 * Serves a fixed list of BaseFragment pages to a ViewPager. The page count is the list size, and
 * each position returns the fragment at that index.
 */
package com.velbeno.qlyj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velbeno.qlyj.base.BaseFragment;

import java.util.List;

/****************************************************************
 * Discription:  我的收藏 ViewPager 的 Fragment 适配器
 ****************************************************************/

public class PersonalAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragmentList;

    public PersonalAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        // The list is kept by reference, and pager positions map straight onto its order.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
