/*
 * Five Robolectric tests, each on a new BackendStandIn server with one doctor signed in under
 * COMPANY_ID. Each test seeds tasks through TaskEndpoints and VideoEndpoints, then drives the
 * activities directly. A screen that a click starts is not launched by Robolectric, so a test
 * takes the captured Intent and builds the next activity from it. Assertions check both sides: the
 * UI, lastRequest for the parameters the app sent, and row for the stored task. The helpers force
 * a layout to read row titles, click a row once it exists, and find the failed-task list inside
 * the pager's child fragments.
 */
package com.solvezo.zhenlipai.doctorip.tasks;

import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.VideoListActivity;
import com.solvezo.zhenlipai.doctorip.template.AiTemplateTasksActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.TaskEndpoints;

/**
 * The task screens against the stand-in: a task shows in the list of its status and opens its
 * detail, a finished video takes a modification idea, a retried AI task leaves the failed list,
 * and a delete with nothing selected sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    /**
     * Used only for the sign-in in setUp.
     */
    private static final int COMPANY_ID = 7;

    private BackendStandIn server;
    private BackendStandIn.User user;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0).pointAppHere();
        user = server.addUser("doctor01", "secret123", "13800000001");
        StartScreens.signInDoctor(server, user, COMPANY_ID);
    }

    @After
    public void tearDown() {
        StartScreens.stopServer(server);
    }

    @Test
    public void editingTask_showsInEditingList_searchFindsIt_andOpensItsDetail() throws Exception {
        String url = server.baseUrl() + "files/a.mp4";
        TaskEndpoints.addTask(server, user, "高血压科普", "editing", "剪辑中", url);
        // The finished task is the control case: it must stay out of the editing list, which the
        // assertion after the wait checks.
        TaskEndpoints.addTask(server, user, "糖尿病饮食", "finished", "已完成", url);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra(VideoListActivity.EXTRA_LIST_TYPE, VideoListActivity.LIST_TYPE_EDITING);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.docip_video_list_recycler);
        assertTrue(waitFor(() -> titles(recycler).contains("高血压科普")));
        // This check runs only after the wait saw the editing task, so the list has already loaded
        // when the finished task's absence is tested.
        assertFalse(titles(recycler).contains("糖尿病饮食"));
        assertEquals("editing", server.lastRequest("api/v2/video/list").param("list_type"));

        // A search for a word that no editing task has empties the list; the right word finds it.
        EditText search = list.findViewById(R.id.docip_video_list_search_input);
        // No editing task has this word in its title, so the search must end with the empty view
        // showing rather than rows.
        search.setText("骨折");
        list.findViewById(R.id.docip_video_list_search_button).performClick();
        assertTrue(waitFor(() -> list.findViewById(R.id.docip_video_list_empty).getVisibility() == View.VISIBLE));
        search.setText("血压");
        list.findViewById(R.id.docip_video_list_search_button).performClick();
        assertTrue(waitFor(() -> titles(recycler).contains("高血压科普")));
        // The search word reaches the server as the title parameter. The filtering is done by the
        // server, not by the list.
        assertEquals("血压", server.lastRequest("api/v2/video/list").param("title"));

        // Its row opens the task detail, which shows the task and its video.
        clickRow(recycler, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, detailIntent).setup().get();
        TextView name = detail.findViewById(R.id.docip_video_detail_name);
        assertTrue(waitFor(() -> name.getText().toString().contains("高血压科普")));
        // The state label shows the status text given to addTask, "剪辑中", not the list type
        // "editing".
        assertEquals("剪辑中", ((TextView) detail.findViewById(R.id.docip_video_detail_state)).getText().toString());
        assertEquals(url, detail.getPlayingUrl());
    }

    @Test
    public void taskDetail_tappingTheFirstVideoRightAfterLoading_playsIt() throws Exception {
        String url = server.baseUrl() + "files/a.mp4";
        long taskId = TaskEndpoints.addTask(server, user, "高血压科普", "editing", "剪辑中", url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra(VideoDetailActivity.EXTRA_TASK_ID, String.valueOf(taskId));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // Waits until the detail has set up its first video. Under the StandardGSYVideoPlayer stub
        // this leaves the status line at "未播放" plus the URL, not playing yet.
        assertTrue(waitFor(() -> url.equals(detail.getPlayingUrl())));

        // The detail prepared its first video without starting it; tapping that video plays it.
        RecyclerView videos = detail.findViewById(R.id.docip_video_detail_videos);
        // Lays out the video list at 1080 by 400 so that row 0 is attached and clickRow can find
        // it.
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 400);
        clickRow(videos, 0);
        List<String> states = new ArrayList<>();
        // Collects the text of every TextView inside the player. In the StandardGSYVideoPlayer
        // stub, only the playing state writes "播放中", then a space, then the URL into its status
        // line.
        for (TextView text : StartScreens.views(detail.findViewById(R.id.docip_video_detail_player), TextView.class)) {
            states.add(text.getText().toString());
        }
        // Passing the collected texts as the message shows what the player displayed when the
        // check fails.
        assertTrue(states.toString(), states.contains("播放中 " + url));
    }

    @Test
    public void finishedVideo_opensFromFinishedList_andTakesAModificationIdea() throws Exception {
        String url = server.baseUrl() + "files/b.mp4";
        long taskId = TaskEndpoints.addTask(server, user, "流感预防", "finished", "已完成", url);
        // Gives the stored task a finished_url by writing into the map that server.row returns.
        // The finished detail then has a finished video to offer.
        server.row("tasks", "video_list_id", taskId).put("finished_url", server.baseUrl() + "files/done.mp4");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra(VideoListActivity.EXTRA_LIST_TYPE, VideoListActivity.LIST_TYPE_FINISHED);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.docip_video_list_recycler);
        assertTrue(waitFor(() -> titles(recycler).contains("流感预防")));
        clickRow(recycler, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        // A row in the finished list opens FinishVideoDetailActivity, not VideoDetailActivity as
        // in the editing list.
        assertEquals(FinishVideoDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        FinishVideoDetailActivity detail = Robolectric.buildActivity(FinishVideoDetailActivity.class, detailIntent).setup().get();
        TextView name = detail.findViewById(R.id.docip_finish_video_name);
        assertTrue(waitFor(() -> name.getText().toString().contains("流感预防")));

        detail.findViewById(R.id.docip_finish_video_download).performClick();
        // The download click is checked only up to its request to download_check.
        assertTrue(waitFor(() -> server.lastRequest("api/v2/video/download_check") != null));

        ((EditText) detail.findViewById(R.id.docip_finish_video_idea_input)).setText("片头再短一些");
        detail.findViewById(R.id.docip_finish_video_idea_submit).performClick();
        // Submitting the idea finishes the activity, so waiting on isFinishing waits for the save
        // round trip.
        assertTrue(waitFor(detail::isFinishing));
        Map<String, Object> task = server.row("tasks", "video_list_id", taskId);
        assertEquals("片头再短一些", task.get("update_idea"));
        // Submitting the idea also moves the task's list_type from finished to modifying on the
        // server.
        assertEquals("modifying", task.get("list_type"));
    }

    @Test
    public void retriedAiTask_leavesTheFailedList() throws Exception {
        long taskId = TaskEndpoints.addAiTask(server, user, "AI口播", "tpl-1");
        standin.VideoEndpoints.failAiTask(server, taskId, "素材时长不足");

        AiTemplateTasksActivity activity = Robolectric.buildActivity(AiTemplateTasksActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.docip_ai_edit_tab_bar);
        // Waits for the failed tab, at index 1, to show a count of one before selecting it, so the
        // data has arrived.
        assertTrue(waitFor(() -> "剪辑失败(1)".contentEquals(tabs.getTabAt(1).getText())));
        tabs.getTabAt(1).select();
        // failedList gives null if the fragment's view never appeared, so the null check on the
        // next line is needed.
        RecyclerView failed = failedList(activity);
        assertTrue(waitFor(() -> failed != null && failed.getAdapter().getItemCount() == 1));
        // The adapter count proves the data arrived. The child count then waits for the row view
        // to be attached before getChildAt(0) is used.
        assertTrue(waitFor(() -> failed.getChildCount() == 1));
        View row = failed.getChildAt(0);
        assertEquals("素材时长不足", ((TextView) row.findViewById(R.id.docip_ai_edit_fail_reason)).getText().toString());

        row.findViewById(R.id.docip_ai_edit_retry).performClick();
        // Retry is confirmed on the server first, as ai_status "processing", before the UI checks.
        assertTrue(waitFor(() -> "processing".equals(server.row("tasks", "video_list_id", taskId).get("ai_status"))));
        assertTrue(waitFor(() -> failed.getAdapter().getItemCount() == 0));
        // Tab 0, the editing tab, now counts the retried task while the failed list is empty.
        assertTrue(waitFor(() -> "剪辑中(1)".contentEquals(tabs.getTabAt(0).getText())));
    }

    @Test
    public void deleteWithNothingSelected_sendsNothing() throws Exception {
        long taskId = TaskEndpoints.addAiTask(server, user, "AI口播", "tpl-1");
        standin.VideoEndpoints.failAiTask(server, taskId, "模板不可用");

        AiTemplateTasksActivity activity = Robolectric.buildActivity(AiTemplateTasksActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.docip_ai_edit_tab_bar);
        // Unlike the retry test, there is no wait on the tab label here. The item-count wait below
        // is what ensures the data has loaded.
        tabs.getTabAt(1).select();
        RecyclerView failed = failedList(activity);
        assertTrue(waitFor(() -> failed != null && failed.getAdapter().getItemCount() == 1));
        TextView delete = activity.findViewById(R.id.docip_ai_edit_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        // A negative check can only wait a fixed time. There are 20 rounds, each moving the main
        // looper's clock on by 10 ms and sleeping 25 ms of real time. That is about 200 ms of
        // looper time and 500 ms of wall time for any delete request to arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(25);
        }
        assertNull(server.lastRequest("api/v2/video/ai_edit_delete"));
        assertNotNull(server.row("tasks", "video_list_id", taskId));
        // The task row is still stored and the adapter still holds its one item, so nothing was
        // removed on either side.
        assertEquals(1, failed.getAdapter().getItemCount());
    }

    /** The failed page's list (the pager's second page), once the pager has made it. */
    private static RecyclerView failedList(AiTemplateTasksActivity activity) throws InterruptedException {
        List<RecyclerView> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager()
                    .findFragmentById(R.id.template_tasks_container).getChildFragmentManager().getFragments()) {
                if (f instanceof com.solvezo.zhenlipai.doctorip.template.ui.AiEditFailedFragment && f.getView() != null) {
                    found.add(f.getView().findViewById(R.id.docip_ai_edit_list));
                }
            }
            return !found.isEmpty();
        });
        return found.isEmpty() ? null : found.get(0);
    }

    private static void clickRow(RecyclerView recycler, int position) throws InterruptedException {
        waitFor(() -> recycler.getChildCount() > position);
        recycler.getChildAt(position).performClick();
        // Runs what the click posted to the main looper before the caller reads the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out at 1080 by 1920 on every call, so rows added since the last call are
     * attached. Rows without a title view are skipped.
     */
    private static List<String> titles(RecyclerView recycler) {
        List<String> titles = new ArrayList<>();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.docip_video_list_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
