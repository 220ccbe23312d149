/*
 * Exercises the script screens under Robolectric against a BackendStandIn server with
 * ScriptEndpoints installed and a signed-in doctor. Each test builds its screen with Robolectric
 * and triggers it through real views (typing, editor actions, clicks) or a reflective swipe
 * refresh. It then polls with its own waitFor until the adapter contents, visibility or server
 * rows match. The static script block config on VideoServiceUserInfoInterceptor is shared state
 * read by the chooser, so it is reset around every test. The chooser test also listens on the
 * default EventBus and unregisters in finally.
 */
package com.solvezo.zhenlipai.doctorip.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.advertisement.ScriptBlockConfig;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.events.WaitScriptRecordEvent;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.doctorip.record.YiKuRecorderActivity;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendStandIn;
import standin.ScriptEndpoints;
import standin.VideoEndpoints;

/**
 * The script screens against the stand-in: a private script created in the detail screen shows up
 * in "我的脚本" and in the search, an empty search shows the empty state, the chooser builds its
 * tabs from the script block config and hands a chosen script to the waiting recorder, and a
 * script marked as shot shows in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptScreensTest {
    /**
     * The same id is used for the sign-in, the project added in the chooser test and the
     * company_id the quota request must carry.
     */
    private static final int COMPANY_ID = 77;

    private BackendStandIn server;
    private BackendStandIn.User user;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0).pointAppHere();
        server.install(new ScriptEndpoints());
        user = server.addUser("doctor01", "secret123", "13800000001");
        StartScreens.signInDoctor(server, user, COMPANY_ID);
        // Static fields outlive a test, so a config set by the chooser test would otherwise change
        // the tabs seen in later tests.
        VideoServiceUserInfoInterceptor.sScriptBlockConfig = null;
        VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType = 0;
    }

    @After
    public void tearDown() {
        VideoServiceUserInfoInterceptor.sScriptBlockConfig = null;
        StartScreens.stopServer(server);
    }

    @Test
    public void privateScript_createdInDetail_showsInPrivateListAndSearch() throws Exception {
        // Detail screen without a script: a new private script, saved with its button.
        ScriptDetailActivity detail = Robolectric.buildActivity(ScriptDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScriptDetailActivity.class)).setup().get();
        // Runs work the detail screen posted while starting, before its title is read.
        idle();
        assertEquals("新建脚本", ((TextView) detail.findViewById(R.id.docip_common_title_text)).getText().toString());
        EditText title = detail.findViewById(R.id.docip_script_detail_title);
        // The content field is taken as the second EditText found depth-first under the content
        // view; the title field is reached by id.
        EditText content = editTexts(detail).get(1);
        title.setText("高血压的日常管理");
        content.setText("每天定时测量血压，低盐饮食。");
        idle();
        detail.findViewById(R.id.docip_script_detail_save_btn).performClick();
        // Polls until the save request has created a row owned by this user; the rows are read
        // again afterwards because the list is fetched anew on each call.
        assertTrue(waitFor(() -> !server.rows("scripts", "owner", user.id).isEmpty()));
        Map<String, Object> saved = server.rows("scripts", "owner", user.id).get(0);
        assertEquals("高血压的日常管理", saved.get("title"));
        assertEquals("每天定时测量血压，低盐饮食。", saved.get("content"));
        // RESULT_OK is set once the save has been answered, which lets the screen that opened the
        // detail reload.
        assertTrue(waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK));

        // "我的脚本" lists it.
        PersonalScriptListActivity personal = Robolectric.buildActivity(PersonalScriptListActivity.class).setup().get();
        assertTrue(waitFor(() -> titles(personal.findViewById(R.id.docip_script_list_view)).contains("高血压的日常管理")));

        // The search of the private scripts finds it by a word of its content.
        ScriptSearchActivity search = Robolectric.buildActivity(ScriptSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScriptSearchActivity.class)
                        .putExtra(ScriptSearchActivity.EXTRA_SEARCH_SCRIPT_TYPE, "private")).setup().get();
        search(search, "低盐");
        assertTrue(waitFor(() -> titles(search.findViewById(R.id.docip_script_search_list_view)).contains("高血压的日常管理")));
        // Checks that the search screen opened with "private" sends the SEARCH_PRIVATE code as its
        // type parameter.
        assertEquals(String.valueOf(ScriptEndpoints.SEARCH_PRIVATE), server.lastRequest("api/script/search").param("type"));
    }

    @Test
    public void emptySearch_showsEmptyState() throws Exception {
        // A script exists on the server but does not match the keyword, so the empty state comes
        // from a search with no hits, not from an empty store.
        ScriptEndpoints.addSpecialScript(server, null, "糖尿病饮食", "少食多餐");
        ScriptSearchActivity search = Robolectric.buildActivity(ScriptSearchActivity.class).setup().get();
        search(search, "骨折");
        View errorLayer = search.findViewById(R.id.docip_script_search_error_layer);
        assertTrue(waitFor(() -> errorLayer.getVisibility() == View.VISIBLE));
        assertEquals("未找到您搜索的记录",
                ((TextView) search.findViewById(R.id.docip_script_search_error_title)).getText().toString());
        // The adapter holds no items, so the error layer is not shown over stale results.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.docip_script_search_list_view)).getAdapter().getItemCount());
    }

    @Test
    public void chooser_tabsFollowConfig_andChosenScriptGoesToTheRecorder() throws Exception {
        ScriptBlockConfig config = new ScriptBlockConfig();
        config.setMyDisabled("1");
        config.setPremiumDisabled("0");
        // Set on the static field before the chooser is built, since the chooser reads its tabs
        // from it when created; with these values it is expected to show exactly the two tabs
        // checked below.
        VideoServiceUserInfoInterceptor.sScriptBlockConfig = config;
        VideoEndpoints.addProject(server, COMPANY_ID, "健康科普", 1, 3, 5);
        VideoEndpoints.addScript(server, "流感预防", "勤洗手，戴口罩。");
        // Camera and audio are granted so the start button goes on to open the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // The recorder waits for a script.
        List<ScriptRecord> chosen = new ArrayList<>();
        // An anonymous subscriber stands for the recorder waiting on WaitScriptRecordEvent.
        Object recorder = new Object() {
            @Subscribe
            public void onScript(WaitScriptRecordEvent event) {
                chosen.add(event.getScriptRecord());
            }
        };
        EventBus.getDefault().register(recorder);
        try {
            ActivityController<ScriptChooserActivity> controller = Robolectric.buildActivity(ScriptChooserActivity.class).setup();
            ScriptChooserActivity chooser = controller.get();
            idle();
            TabLayout tabs = chooser.findViewById(R.id.docip_script_chooser_tab_bar);
            assertEquals(2, tabs.getTabCount());
            assertEquals("待拍摄", tabs.getTabAt(0).getText().toString());
            assertEquals("精选脚本", tabs.getTabAt(1).getText().toString());

            RecyclerView list = chooser.findViewById(R.id.docip_script_list_view);
            assertTrue(waitFor(() -> titles(list).contains("流感预防")));
            // Forces a 1080x1920 measure and layout so the RecyclerView binds a first child whose
            // start button can be clicked.
            layout(list);
            View start = list.getChildAt(0).findViewById(R.id.docip_script_item_start_btn);
            start.performClick();
            assertTrue(waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null));
            Intent next = shadowOf(chooser).getNextStartedActivity();
            assertEquals(YiKuRecorderActivity.class.getName(), next.getComponent().getClassName());
            ScriptRecord record = next.getParcelableExtra(YiKuShortVideoSDK.EXTRA_SCRIPT_RECORD);
            assertNotNull(record);
            assertEquals("流感预防", record.getTitle());
            // The start click first asks the server for the company's video quota, and the request
            // carries the signed-in company id.
            assertEquals(String.valueOf(COMPANY_ID), server.lastRequest("api/video/surplus").param("company_id"));

            // Rotation: the kept quota answer reaches the new screen, which has no chosen script.
            controller.recreate();
            idle();
            // The recreated chooser receives the kept quota answer but has no chosen script, so it
            // starts nothing.
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
        } finally {
            // Unregistered in finally so the subscriber does not stay on the default bus for later
            // tests.
            EventBus.getDefault().unregister(recorder);
        }
    }

    @Test
    public void scriptMarkedAsShot_showsInHistory() throws Exception {
        Map<String, Object> script = VideoEndpoints.addScript(server, "儿童用药安全", "按体重计算剂量。");
        ScriptHistoryListActivity history = Robolectric.buildActivity(ScriptHistoryListActivity.class).setup().get();
        View empty = history.findViewById(R.id.docip_script_history_empty);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));

        // "完成拍摄" of the recommended script, as the home screen sends it.
        assertEquals(0, VideoServiceFactory.getVideoService()
                .updateScriptToHistory(String.valueOf(script.get("doctor_script_relation_id"))).execute().body().getStatus());
        // The history screen does not refresh by itself, so a pull is simulated to fetch the
        // script now in history.
        SwipeRefresh.pull(history.findViewById(R.id.docip_script_history_refresh));
        assertTrue(waitFor(() -> titles(history.findViewById(R.id.docip_script_history_list)).contains("儿童用药安全")));
        assertTrue(waitFor(() -> empty.getVisibility() == View.GONE));
    }

    // ---- helpers ----

    /** Pulls a SwipeRefreshLayout as a user would: its listener runs. */
    static final class SwipeRefresh {
        /**
         * Reads the private mListener field of SwipeRefreshLayout and calls onRefresh directly; if
         * the field is renamed this throws NoSuchFieldException, and with no listener set the call
         * throws NullPointerException.
         */
        static void pull(View view) throws Exception {
            java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(view)).onRefresh();
        }
    }

    private static void search(ScriptSearchActivity activity, String keyword) {
        EditText text = activity.findViewById(R.id.docip_script_search_text);
        text.setText(keyword);
        // Sends the search action the keyboard would, so the screen's editor-action listener runs;
        // idle then runs what it posted.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /**
     * Reads titles from the ScriptRecordAdapter items rather than from child views, so items that
     * are not laid out count too; any other adapter yields an empty list and waitFor keeps
     * polling.
     */
    private static List<String> titles(View view) {
        List<String> titles = new ArrayList<>();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ScriptRecordAdapter) {
            ScriptRecordAdapter adapter = (ScriptRecordAdapter) ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                titles.add(adapter.getItem(i).getTitle());
            }
        }
        return titles;
    }

    private static List<EditText> editTexts(Activity activity) {
        List<EditText> found = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), found);
        return found;
    }

    /**
     * Walks the tree depth-first in child order, which fixes the index order used by editTexts.
     */
    private static void collect(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Fixed exact sizes, because a RecyclerView that has never been measured binds no children.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Runs only tasks already due on the main looper; nothing delayed is advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes up to 200 polls, each advancing the main looper clock by 20 ms and then sleeping 25 ms
     * of real time so background network threads can answer; that is about 4 s of looper time and
     * 5 s of real time before it returns false.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
