package com.solvezo.zhenlipai.zhy.utils.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhy.zhyutil.view.viewpageadapter.ViewPageHolder;

import java.util.List;

/**
 * Banner pages built from one layout per item; subclasses fill each page in convert. With more
 * than one item the pager turns to the next page every few seconds while it is attached.
 */
public abstract class ViewPagerAutoAdapter<T> extends PagerAdapter {

    private static final long INTERVAL_MS = 3000;

    private final Activity mActivity;
    private final ViewPager mViewPager;
    private final List<T> mItems;
    private final int mLayoutRes;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAutoTurn = new Runnable() {
        @Override
        public void run() {
            if (mActivity.isFinishing() || !mViewPager.isAttachedToWindow()) {
                return;
            }
            int count = getCount();
            if (count > 1 && mViewPager.getAdapter() == ViewPagerAutoAdapter.this) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public ViewPagerAutoAdapter(Activity activity, ViewPager viewPager, List<T> items, int layoutRes) {
        mActivity = activity;
        mViewPager = viewPager;
        mItems = items;
        mLayoutRes = layoutRes;
        mHandler.postDelayed(mAutoTurn, INTERVAL_MS);
    }

    public abstract void convert(ViewPageHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(mLayoutRes, container, false);
        convert(new ViewPageHolder(view), mItems.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
