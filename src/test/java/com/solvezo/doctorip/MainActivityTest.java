/*
 * Tests what MainActivity shows after a login, depending on what the server reports for the user.
 * setUp starts a fresh server with one user. Each test adds registration, contracts, projects or
 * supplements before openMain. It then waits on the main looper for a tab fragment found by tag,
 * or for an activity the main screen started. The last test replaces the project endpoint's answer
 * so that only the reject_projects list is filled.
 */
package com.solvezo.doctorip;

import static com.solvezo.doctorip.StartScreens.openMain;
import static com.solvezo.doctorip.StartScreens.shown;
import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.doctorip.personal.DoctorSingletonPersonalFragment;
import com.solvezo.x5.X5BrowserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;
import standin.StartEndpoints;
import standin.VideoEndpoints;

/**
 * MainActivity runs the sign-up, contract and project checks. A user who is
 * not a signed doctor gets the introduce content in the first tab; a doctor with a contract in
 * force enters the first project, whose sign page opens while its supplement is to be signed, and
 * its OK result unlocks the home content; once signed, the home content opens directly. The
 * second tab is the personal page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendStandIn server;
    private BackendStandIn.User user;

    @Before
    public void setUp() throws Exception {
        server = StartScreens.startServer();
        user = server.addUser("doctor01", "secret123", "13800000001");
    }

    @After
    public void tearDown() {
        StartScreens.stopServer(server);
    }

    @Test
    public void notSignedUser_getsIntroduceAndPersonalTabs() throws Exception {
        MainActivity main = openMain();
        // With no registration, the first tab's content carries the introduce tag.
        assertTrue(waitFor(() -> shown(main, "introduce") != null));
        TabLayout tabs = main.findViewById(R.id.docip_app_main_tab_bar);
        // Exactly two tabs, with their labels checked in order.
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("我的", String.valueOf(tabs.getTabAt(1).getText()));
        // lastRequest is non-null only if the app called this endpoint, which shows the sign check
        // ran.
        assertNotNull(server.lastRequest("api/user/check_signed"));

        tabs.getTabAt(1).view.performClick();
        // instanceof checks that the personal tag holds the expected fragment class, not just any
        // fragment.
        assertTrue(waitFor(() -> shown(main, "personal") instanceof DoctorSingletonPersonalFragment));
    }

    @Test
    public void signedDoctor_entersProjectThenHome() throws Exception {
        StartEndpoints.registerDoctor(server, user);
        StartEndpoints.addContract(server, user, StartEndpoints.CONTRACT_TAKE, 2, 1, null);
        VideoEndpoints.addProject(server, 7, "示例项目", 1, 3, 10);
        // The returned map is the live record the server answers from, so changing it below
        // changes later responses.
        Map<String, Object> supplement = StartEndpoints.addSupplement(server, user, 7);

        MainActivity main = openMain();
        // With a supplement still to sign, MainActivity starts the sign page by itself, with no
        // click.
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent signPage = shadowOf(main).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), signPage.getComponent().getClassName());
        // The URL names the project's company id, 7 as added above.
        assertTrue(signPage.getStringExtra("url").contains("company_id=7"));

        // Delivers RESULT_OK as though the sign page had finished, which unlocks the home content.
        shadowOf(main).receiveResult(signPage, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> shown(main, "home") != null));
        TabLayout tabs = main.findViewById(R.id.docip_app_main_tab_bar);
        // The first tab's tag changes to home once the content switches.
        assertEquals("home", tabs.getTabAt(0).getTag());

        // Once the supplement is signed, the next start reaches the home content with no sign page.
        supplement.put("status", StartEndpoints.CONTRACT_TAKE);
        // A second MainActivity from a new login; the server and its records are unchanged apart
        // from the supplement's status.
        MainActivity again = openMain();
        assertTrue(waitFor(() -> shown(again, "home") != null));
        // Null means this activity started nothing, so no sign page opened.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void doctorWithOnlyBackProjects_entersTheFirstOne() throws Exception {
        StartEndpoints.registerDoctor(server, user);
        StartEndpoints.addContract(server, user, StartEndpoints.CONTRACT_TAKE, 2, 1, null);
        StartEndpoints.addSupplement(server, user, 7);
        // Overrides the project endpoint: data1 and data3 are empty and reject_projects holds one
        // entry, so the only project to enter comes from that list.
        server.handle("api/sign/project", r -> BackendStandIn.map("data1", new ArrayList<>(),
                "data3", new ArrayList<>(), "reject_projects", List.of(BackendStandIn.map("company_id", 7,
                        "company_name", "示例项目", "sign_type", 1, "doctor_enlist_type_id", 3))));

        MainActivity main = openMain();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent signPage = shadowOf(main).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), signPage.getComponent().getClassName());
        assertTrue(signPage.getStringExtra("url").contains("company_id=7"));
        // The supplement was requested for that project; request parameters are read back as
        // strings, hence "7".
        assertEquals("7", server.lastRequest("api/sign/supplement").param("company_id"));
    }
}
