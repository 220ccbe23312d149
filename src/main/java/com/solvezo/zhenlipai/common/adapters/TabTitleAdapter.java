package com.solvezo.zhenlipai.common.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 pages for tabbed screens; subclasses create the page fragments and give the count.
 */
public abstract class TabTitleAdapter extends FragmentStateAdapter {

    public TabTitleAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public TabTitleAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public TabTitleAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
