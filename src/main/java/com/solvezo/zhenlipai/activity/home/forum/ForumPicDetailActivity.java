package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * Shows the pictures "fourmPicPath" (local paths or addresses) full screen from "position". Opened
 * with "fromflag" = "publish" (pictures of a form being filled in) it can delete pictures; the
 * result always carries the deleted ones as "removedimgs".
 */
public class ForumPicDetailActivity extends AppCompatActivity {
    public static final String EXTRA_PIC_PATHS = "fourmPicPath";
    public static final String EXTRA_FROM_FLAG = "fromflag";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_REMOVED = "removedimgs";

    private final ArrayList<String> mPaths = new ArrayList<>();
    private final ArrayList<String> mRemoved = new ArrayList<>();
    private ViewPager mPager;
    private TextView mIndex;
    private PicAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_pic_detail_activity);
        Intent intent = getIntent();
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_PIC_PATHS);
        if (paths != null) {
            mPaths.addAll(paths);
        }
        boolean editable = "publish".equals(intent.getStringExtra(EXTRA_FROM_FLAG));

        mPager = findViewById(R.id.forum_pic_pager);
        mIndex = findViewById(R.id.forum_pic_index);
        mAdapter = new PicAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        if (position > 0 && position < mPaths.size()) {
            mPager.setCurrentItem(position, false);
        }
        showIndex();

        findViewById(R.id.forum_pic_back).setOnClickListener(v -> finishWithResult());
        View delete = findViewById(R.id.forum_pic_delete);
        delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> deleteCurrent());
    }

    private void deleteCurrent() {
        if (mPaths.isEmpty()) {
            return;
        }
        int current = mPager.getCurrentItem();
        mRemoved.add(mPaths.remove(current));
        if (mPaths.isEmpty()) {
            finishWithResult();
            return;
        }
        mAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(Math.min(current, mPaths.size() - 1), false);
        showIndex();
    }

    private void showIndex() {
        mIndex.setText(mPaths.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mPaths.size());
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_REMOVED, mRemoved);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = mPaths.get(position);
            Object model = path.startsWith("http") ? path : new File(path);
            try {
                Glide.with(image).load(model).into(image);
            } catch (Exception ignored) {
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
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
}
