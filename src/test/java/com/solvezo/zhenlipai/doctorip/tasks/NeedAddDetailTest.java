/*
 * Runs one Robolectric test against a BackendStandIn server that is made new for each test. setUp
 * starts the server, adds a doctor and signs in under COMPANY_ID, and tearDown stops the server.
 * The test seeds a project and a task with two video URLs, moves the task to need_add, then drives
 * VideoNeedAddListActivity and after it MyEditingActivity. The Intent captured from the list's
 * click is what builds the second activity. The helpers force a layout pass so that rows exist to
 * count and click, and they read the private mUrl field as the URL being played.
 */
package com.solvezo.zhenlipai.doctorip.tasks;

import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.doctorip.MyEditingActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.TaskEndpoints;
import standin.VideoEndpoints;

/**
 * A task that needs more footage: it shows in the need-add list, its row opens the supplement
 * screen, which loads the task, plays its videos and starts the recorder for more footage.
 */
@RunWith(RobolectricTestRunner.class)
public class NeedAddDetailTest {
    /**
     * Passed both to the sign-in in setUp and to addProject, so the project and the doctor share
     * one company id.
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
    public void needAddTask_opensSupplementScreen_playsItsVideos_andShootsMore() throws Exception {
        VideoEndpoints.addProject(server, COMPANY_ID, "健康科普", 1, 3, 10);
        String first = server.baseUrl() + "files/1.mp4";
        String second = server.baseUrl() + "files/2.mp4";
        // The task is created in the editing state and only reaches need_add through moveTask on
        // the next line.
        long taskId = TaskEndpoints.addTask(server, user, "儿童用药", "editing", "剪辑中", first, second);
        TaskEndpoints.moveTask(server, taskId, "need_add", "需补录素材");

        VideoNeedAddListActivity list = Robolectric.buildActivity(VideoNeedAddListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.docip_video_list_recycler);
        // layout() runs inside the lambda, so every poll of waitFor lays out rows again after the
        // adapter gets its data. Exactly one row means only the moved task is listed.
        assertTrue(waitFor(() -> layout(recycler).getChildCount() == 1));
        assertEquals("need_add", server.lastRequest("api/v2/video/list").param("list_type"));
        recycler.getChildAt(0).performClick();
        // Robolectric records the started Intent without launching the activity, so the next
        // screen is built by hand from this Intent. getNextStartedActivity also removes the Intent
        // from the queue.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MyEditingActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the assertion instead of matching.
        assertEquals(taskId, intent.getLongExtra(MyEditingActivity.EXTRA_VIDEO_TASK_ID, -1));

        MyEditingActivity editing = Robolectric.buildActivity(MyEditingActivity.class, intent).setup().get();
        TextView name = editing.findViewById(R.id.m_video_name);
        assertTrue(waitFor(() -> name.getText().toString().contains("儿童用药")));
        assertEquals("需补录素材", ((TextView) editing.findViewById(R.id.m_describe)).getText().toString());
        // Right after loading, the first of the two URLs is the one in mUrl.
        assertEquals(first, playing(editing));

        // Tapping the second video plays it.
        RecyclerView videos = editing.findViewById(R.id.m_video_list);
        // Two rows are expected, one for each video URL given to addTask.
        assertTrue(waitFor(() -> layout(videos).getChildCount() == 2));
        videos.getChildAt(1).performClick();
        assertEquals(second, playing(editing));

        // Shooting more: with the permissions granted, the quota is asked and the recorder opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clears launches recorded earlier, so the peek on the next lines sees only what the
        // button starts.
        shadowOf(editing).clearNextStartedActivities();
        editing.findViewById(R.id.docip_video_need_add_button).performClick();
        // peekNextStartedActivityForResult leaves the entry queued.
        // getNextStartedActivityForResult below then takes it and reads its request code.
        assertTrue(waitFor(() -> shadowOf(editing).peekNextStartedActivityForResult() != null));
        assertNotNull(server.lastRequest("api/video/surplus"));
        // Ties the test to the request code MyEditingActivity uses to start the recorder. A change
        // to one needs the same change to the other.
        assertEquals(965, shadowOf(editing).getNextStartedActivityForResult().requestCode);
    }

    /**
     * Reads the private field by reflection. If mUrl is renamed, getDeclaredField throws
     * NoSuchFieldException and the test fails.
     */
    private static String playing(MyEditingActivity activity) throws Exception {
        Field field = MyEditingActivity.class.getDeclaredField("mUrl");
        field.setAccessible(true);
        return (String) field.get(activity);
    }

    /**
     * Measures and lays out at an exact 1080 by 1920 so the RecyclerView attaches row views.
     * getChildCount counts only attached rows, so rows below that height would not be counted.
     */
    private static RecyclerView layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }
}
