/*
 * Drives VideoManagerAdsTabActivity under Robolectric against a BackendStandIn server that serves
 * the video-manager records endpoints, with one user signed in before each test. The test seeds
 * one showcase and waits for the dot on the second tab. It clicks that tab, then checks that the
 * dot hides and that a show_tip_sign request of type 2 arrives. It then opens the listed case's
 * detail screen from the intent the click started, and finally builds AdsTabPopupWindow to check
 * its tab titles. Results that arrive asynchronously are polled with the local await helper, which
 * advances the main looper between checks.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.activity.home.videomanager.widgets.AdsTabPopupWindow;
import com.solvezo.zhenlipai.doctorip.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendStandIn;
import standin.VideoManagerRecordsEndpoints;

/**
 * The ads tabs show the stand-in's showcase tip as a dot on the showcase tab and
 * report it seen when that tab is chosen, and a case opens its detail; the popup form
 * of the tabs builds the same two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerAdsTabTest {
    private BackendStandIn server;
    /**
     * Stays null until a test builds the activity, so tearDown only runs the lifecycle down when
     * one exists.
     */
    private ActivityController<VideoManagerAdsTabActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Endpoints are installed and the user is added before signIn, so the sign-in finds the
        // account.
        server = BackendStandIn.start(0).pointAppHere();
        server.install(new VideoManagerRecordsEndpoints());
        BackendStandIn.User user = server.addUser("doctor22", "secret123", "13800000022");
        StartScreens.signIn(server, user);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // The controller is walked through pause, stop and destroy in lifecycle order before
            // the server stops.
            screen.pause().stop().destroy();
        }
        StartScreens.stopServer(server);
    }

    @Test
    public void tipDotIsReportedSeen_whenTheShowcaseTabIsChosen() {
        // One row with two content entries: the list check expects exactly one item, and the
        // detail check expects both content texts.
        server.table("showcases").add(BackendStandIn.map("ip_case_list_id", 9, "title", "骨科合作案例", "cover", "",
                "contents", Arrays.asList(BackendStandIn.map("content", "术后第一周的康复视频"), BackendStandIn.map("content", "患者随访问答"))));
        screen = Robolectric.buildActivity(VideoManagerAdsTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoManagerAdsTabActivity.class)).setup();
        SlidingTabLayout tabs = screen.get().findViewById(R.id.video_manager_ads_tab_bar);
        // Index 1 is the second tab, the showcase tab. A visible dot there means the tip answer
        // from the server has been applied.
        await(() -> tabs.getMsgView(1).getVisibility() == View.VISIBLE);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // After the second tab view is clicked, the dot must go away and the server must have
        // received the seen report.
        await(() -> tabs.getMsgView(1).getVisibility() != View.VISIBLE);
        assertEquals("2", server.lastRequest("api/case/show_tip_sign").param("type"));
        RecyclerView showcases = screen.get().findViewById(R.id.video_manager_showcase_list);
        // One child, because exactly one showcase was seeded.
        await(() -> showcases.getChildCount() == 1);
        assertEquals("骨科合作案例", ((TextView) showcases.getChildAt(0)
                .findViewById(R.id.video_manager_showcase_item_title)).getText().toString());
        // The case opens its detail page with the stand-in's content.
        showcases.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent that the row click started. Building the
        // detail activity from it passes the case's extras, and root gives a view to search for
        // texts.
        View detail = StartScreens.root(Robolectric.buildActivity(VideoManagerContentShowActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get());
        await(() -> StartScreens.textView(detail, "术后第一周的康复视频") != null
                && StartScreens.textView(detail, "患者随访问答") != null);

        // The popup is built directly with an empty Intent, and only its tab titles are checked.
        AdsTabPopupWindow popup = new AdsTabPopupWindow(screen.get(),
                screen.get().findViewById(android.R.id.content), new Intent());
        SlidingTabLayout popupTabs = popup.getContentView().findViewById(R.id.video_manager_ads_tab_bar);
        assertEquals("合作案例", popupTabs.getTitleView(1).getText().toString());
    }

    /**
     * Checks the condition up to 400 times. Each round advances the main looper by 10 ms and
     * sleeps 20 ms of real time so background requests can finish, which is about 8 s of sleeping
     * at most. The final assertEquals turns a timeout into a test failure, and an interrupt
     * becomes an AssertionError.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
