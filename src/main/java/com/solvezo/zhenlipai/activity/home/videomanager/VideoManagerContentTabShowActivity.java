/*
 * Shows several help pages as tabs. showContentActivity puts a title, a list of TabInfo and the
 * tab to open into the intent. onCreate builds one content fragment and one tab title per TabInfo,
 * in list order, feeds them to a ViewPager and links the TabLayout to it.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.VideoManagerContentFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Several pages of help content in tabs, one per {@link TabInfo}, opened at the given tab.
 */
public class VideoManagerContentTabShowActivity extends VideoManagerBaseActivity {
    public static final String EXTRA_TITLE = "exTitle";
    public static final String EXTRA_TAB_INFOS = "exTabInfos";
    public static final String EXTRA_SELECTED = "exSelected";

    /**
     * Carries one tab's title, content type and content id through the intent; Parcel strings keep
     * null, so a field may arrive null.
     */
    public static class TabInfo implements Parcelable {
        public final String title;
        public final String type;
        public final String id;

        public TabInfo(String title, String type, String id) {
            this.title = title;
            this.type = type;
            this.id = id;
        }

        /**
         * Reads the strings in the order writeToParcel writes them; changing one order without the
         * other swaps the fields.
         */
        protected TabInfo(Parcel in) {
            title = in.readString();
            type = in.readString();
            id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(type);
            dest.writeString(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
            @Override
            public TabInfo createFromParcel(Parcel in) {
                return new TabInfo(in);
            }

            @Override
            public TabInfo[] newArray(int size) {
                return new TabInfo[size];
            }
        };
    }

    public static void showContentActivity(Activity activity, String title, ArrayList<TabInfo> tabInfos, int selected) {
        Intent intent = new Intent(activity, VideoManagerContentTabShowActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putParcelableArrayListExtra(EXTRA_TAB_INFOS, tabInfos);
        intent.putExtra(EXTRA_SELECTED, selected);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_manager_content_tab_show_activity);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            // Without an EXTRA_TITLE the activity keeps its default title.
            setTitle(title);
        }
        initWidget();

        ArrayList<TabInfo> infos = intent.getParcelableArrayListExtra(EXTRA_TAB_INFOS);
        // A missing list gives a pager with no pages instead of a crash.
        if (infos == null) {
            infos = new ArrayList<>();
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Fragments and titles are added in the same loop, so index i of each list belongs to the
        // same tab.
        for (TabInfo info : infos) {
            fragments.add(VideoManagerContentFragment.newInstance(info.type, info.id));
            titles.add(info.title);
        }
        ViewPager pager = findViewById(R.id.video_manager_content_pager);
        pager.setAdapter(new TabTitleAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabs = findViewById(R.id.video_manager_content_tab_bar);
        // Builds the tabs from the adapter already set on the pager.
        tabs.setupWithViewPager(pager);
        int selected = intent.getIntExtra(EXTRA_SELECTED, 0);
        // Out-of-range values are ignored: with 3 tabs, selected 5 or -1 leaves the first tab, and
        // 0 needs no call since the pager starts there.
        if (selected > 0 && selected < fragments.size()) {
            pager.setCurrentItem(selected);
        }
    }
}
