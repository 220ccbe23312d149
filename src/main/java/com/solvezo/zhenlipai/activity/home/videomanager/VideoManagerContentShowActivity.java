/*
 * Opens one help page. showContentActivity packs the content type, id and title resource into the
 * intent. onCreate sets the title, wires the title bar and puts a content fragment built from type
 * and id into the container.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.solvezo.zhenlipai.activity.home.videomanager.fragments.VideoManagerContentFragment;
import com.solvezo.zhenlipai.doctorip.R;

/**
 * One page of help content (the manual, a tutorial, the banned words or a showcase) under the
 * video manager title bar.
 */
public class VideoManagerContentShowActivity extends VideoManagerBaseActivity {
    public static final String TYPE_MANUAL = "manual";
    public static final String TYPE_BAD_WORDS = "badwords";
    public static final String TYPE_SHOWCASE = "showcase";

    public static final String EXTRA_CONTENT_TYPE = "exConType";
    public static final String EXTRA_CONTENT_ID = "exConId";
    public static final String EXTRA_TITLE_RES = "exTitleRes";

    public static void showContentActivity(Activity activity, String type, String id, @StringRes int titleRes) {
        Intent intent = new Intent(activity, VideoManagerContentShowActivity.class);
        intent.putExtra(EXTRA_CONTENT_TYPE, type);
        intent.putExtra(EXTRA_CONTENT_ID, id);
        intent.putExtra(EXTRA_TITLE_RES, titleRes);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_manager_content_show_activity);
        Intent intent = getIntent();
        // 0 means no title resource was passed, since valid resource ids are never 0; the
        // activity's own title then stays.
        int titleRes = intent.getIntExtra(EXTRA_TITLE_RES, 0);
        if (titleRes != 0) {
            setTitle(titleRes);
        }
        // Runs after setContentView and setTitle so title_tv exists and shows the chosen title.
        initWidget();
        // After recreation the fragment manager has already restored the fragment; replacing it
        // again would drop its saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_manager_content_container, VideoManagerContentFragment.newInstance(
                            intent.getStringExtra(EXTRA_CONTENT_TYPE), intent.getStringExtra(EXTRA_CONTENT_ID)))
                    .commit();
        }
    }
}
