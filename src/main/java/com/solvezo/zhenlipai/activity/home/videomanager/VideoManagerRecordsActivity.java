/*
 * Shows upload and download records as two tabs under the base video-manager screen, with the two
 * extra header buttons hidden. onCreate sets the layout and title before calling initWidget, which
 * builds the pager and tab bar.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.DownloadRecordsFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.UploadRecordsFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoManagerRecordsActivity extends VideoManagerBaseActivity {

    private TabTitleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_manager_records);
        setTitle(R.string.video_manager_records_title);
        // Must come after setContentView, because initWidget looks up views from that layout.
        initWidget();
    }

    @Override
    protected void initWidget(){
        // The base setup runs first, so the btn2_iv and btn3_iv views it may configure are then
        // hidden here.
        super.initWidget();
        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        View v = findViewById(R.id.btn2_iv);
        if(v != null) v.setVisibility(View.INVISIBLE);
        v = findViewById(R.id.btn3_iv);
        if(v != null) v.setVisibility(View.INVISIBLE);


        ViewPager vp = (ViewPager)findViewById(R.id.video_manager_records_pager);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UploadRecordsFragment());
        fragments.add(new DownloadRecordsFragment());

        // These titles are paired with the fragments by list order, so the first title labels the
        // upload tab and the second labels the download tab.
        String[] titles = getResources().getStringArray(R.array.video_manager_records_tab_titles);

        mAdapter = new TabTitleAdapter(
                getSupportFragmentManager()
                , fragments
                , Arrays.asList(titles));
        vp.setAdapter(mAdapter);
        TabLayout tab = (TabLayout)findViewById(R.id.video_manager_records_tab_bar);

        // Both vp and tab are used without null checks, so the layout must contain both views.
        tab.setupWithViewPager(vp);
    }
}
