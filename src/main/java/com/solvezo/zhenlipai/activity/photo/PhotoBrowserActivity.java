/*
 * Takes a serializable list of PicBean and a start index from the intent built by
 * createPhotoBrowserIntent, and pages through them in a ViewPager whose adapter creates one
 * ImageView per page. The index label is set at start and on every page change, as the current
 * position plus one over the count. Each page loads with Glide from the local file when it exists,
 * otherwise from getQiniuPath, and stays blank when neither is usable.
 */
package com.solvezo.zhenlipai.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.solvezo.doctorip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Browses pictures full screen, starting at a position. A picture shows from its local file when
 * that exists, else from its remote address.
 */
public class PhotoBrowserActivity extends AppCompatActivity {
    public static final String EXTRA_PICS = "extra_pics";
    public static final String EXTRA_POSITION = "extra_position";

    private final List<PicBean> mPics = new ArrayList<>();
    private ViewPager mPager;
    private TextView mIndex;

    public static Intent createPhotoBrowserIntent(Context context, ArrayList<PicBean> pics, int position) {
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        // The list travels as a Serializable extra, so every PicBean in it must be serializable.
        intent.putExtra(EXTRA_PICS, pics);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_browser_activity);
        Object pics = getIntent().getSerializableExtra(EXTRA_PICS);
        // Anything other than a List, including a missing extra, leaves the browser empty.
        if (pics instanceof List) {
            mPics.addAll((List<PicBean>) pics);
        }
        mPager = findViewById(R.id.photo_browser_pager);
        mIndex = findViewById(R.id.photo_browser_index);
        findViewById(R.id.photo_browser_close).setOnClickListener(v -> finish());
        mPager.setAdapter(new PhotoAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Position 0 is already the pager's default, and an index outside the list is ignored
        // rather than passed on.
        if (position > 0 && position < mPics.size()) {
            mPager.setCurrentItem(position, false);
        }
        showIndex();
    }

    private void showIndex() {
        // For example, the third of five pictures shows "3/5". With no pictures the label is
        // empty.
        mIndex.setText(mPics.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mPics.size());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPics.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, because instantiateItem returns the
            // view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PicBean pic = mPics.get(position);
            Object model = null;
            String local = pic.getFilepath();
            // A local path whose file no longer exists falls through to the remote address.
            if (!TextUtils.isEmpty(local) && new File(local).exists()) {
                model = new File(local);
            } else if (!TextUtils.isEmpty(pic.getQiniuPath())) {
                model = pic.getQiniuPath();
            }
            if (model != null) {
                // A failed load request is swallowed, which leaves that page blank.
                try {
                    Glide.with(image).load(model).into(image);
                } catch (Exception ignored) {
                }
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view the pager no longer keeps, matching the addView in
            // instantiateItem.
            container.removeView((View) object);
        }
    }
}
