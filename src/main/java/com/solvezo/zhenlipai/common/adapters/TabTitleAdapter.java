package com.solvezo.zhenlipai.common.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 pages for tabbed screens; subclasses create the page fragments and give the count.
 */
public abstract class TabTitleAdapter extends FragmentStateAdapter {

    public TabTitleAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
}
