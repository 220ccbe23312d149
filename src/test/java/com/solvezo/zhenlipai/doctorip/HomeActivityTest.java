/*
 * Drives DoctorIpMainActivity directly, without the login screens, against a BackendStandIn server
 * that serves the start, video and home endpoints. setUp creates the server, one doctor account
 * and project 7; openHome then writes the preferences a login would leave, builds the activity,
 * waits for its api/video/video_index request and lets the rest of the loading settle. Each test
 * clicks one part of the screen and checks which screen, dialog or popup appears, mostly through
 * next and assertOpened, which read the activity starts Robolectric records.
 */
package com.solvezo.zhenlipai.doctorip;

import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;
import standin.HomeEndpoints;
import standin.StartEndpoints;
import standin.VideoEndpoints;

/**
 * The activity copy of the home screen, DoctorIpMainActivity, started from its own intent
 * after the login, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Recreated in setUp and stopped in tearDown, so no test sees another's tables or tokens.
     */
    private BackendStandIn server;
    private BackendStandIn.User user;
    /**
     * The project map as returned by addProject; tests change it before openHome so the home loads
     * the changed values.
     */
    private Map<String, Object> project;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0).pointAppHere();
        server.install(new StartEndpoints());
        server.install(new VideoEndpoints());
        server.install(new HomeEndpoints());
        // The account, password and number given here reappear as user.account and user.id and in
        // the token issued in openHome.
        user = server.addUser("doctor01", "secret123", "13800000001");
        StartEndpoints.registerDoctor(server, user);
        // Company id 7 matches the doctorIdCompanyId that openHome stores, so the home asks for
        // this project.
        project = VideoEndpoints.addProject(server, 7, "示例项目", 1, 3, 10);
    }

    @After
    public void tearDown() {
        StartScreens.stopServer(server);
    }

    /**
     * Must be called after any server tables or project values are changed, since the activity
     * starts loading during setup.
     */
    private DoctorIpMainActivity openHome() throws Exception {
        // The state the login leaves behind (LoginUserRepository.saveUser) and the project MainActivity enters.
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        spu.save("userId", (int) user.id);
        spu.save("userName", user.account);
        // The token comes from the same server, so its requests pass as this user.
        spu.save("token", server.issueToken(user));
        spu.save("isLogin", true);
        spu.save("doctorIdCompanyId", 7);
        spu.save("doctorIdProjectName", "示例项目");
        DoctorIpMainActivity home = Robolectric.buildActivity(DoctorIpMainActivity.class).setup().get();
        // A request to api/video/video_index shows the activity has started loading against this
        // server.
        assertTrue(waitFor(() -> server.lastRequest("api/video/video_index") != null));
        // The condition never holds, so this call only returns once waitFor gives up; its result
        // is ignored and the pause lets the remaining responses reach the views.
        waitFor(() -> false);
        return home;
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView that is shown and
     * whose text equals the given string exactly; hidden or partial matches do not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Waits until the activity has recorded a start, then removes it from the queue; if none
     * arrives, getNextStartedActivity yields null, which assertOpened reports with a message.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares class names of the intent's component, so it checks which screen was targeted, not
     * any extras.
     */
    private static void assertOpened(Class<?> expected, Intent intent) {
        assertNotNull("nothing opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void projectBar() throws Exception {
        DoctorIpMainActivity home = openHome();
        assertEquals("示例项目", ((TextView) home.findViewById(R.id.tv_project_name)).getText().toString());
        home.findViewById(R.id.ll_project).performClick();
        assertOpened(MultiProjectActivity.class, next(home));
    }

    @Test
    public void counters() throws Exception {
        // One task with list_type modifying belongs to this user and company 7, so the editing
        // counter should read 1.
        server.table("tasks").add(BackendStandIn.map("video_list_id", 100L, "user_id", user.id, "company_id", "7",
                "list_type", "modifying"));
        DoctorIpMainActivity home = openHome();
        // The counter stays hidden until the counts arrive, so its visibility is awaited before
        // the text is read.
        assertTrue(waitFor(() -> home.findViewById(R.id.m_num2).getVisibility() == View.VISIBLE));
        assertEquals("1", ((TextView) home.findViewById(R.id.m_num2)).getText().toString());
        home.findViewById(R.id.m_edit_click).performClick();
        Intent list = next(home);
        assertOpened(VideoListActivity.class, list);
        assertEquals(VideoListActivity.LIST_TYPE_EDITING, list.getStringExtra(VideoListActivity.EXTRA_LIST_TYPE));
    }

    @Test
    public void recordButton_quotaUsedUp() throws Exception {
        // A quota of 0 makes the record button lead to the insufficient-quantity dialog rather
        // than the camera.
        project.put("quota", 0);
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone permissions are granted before the home opens, so the click is not
        // stopped at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        DoctorIpMainActivity home = openHome();
        home.findViewById(R.id.docip_main_record_video_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsufficientQuantityDialog));
    }

    @Test
    public void scripts() throws Exception {
        VideoEndpoints.addScript(server, "高血压的日常管理", "内容一");
        DoctorIpMainActivity home = openHome();
        // The script title only appears once the script list has loaded, so the whole content view
        // is searched until it shows.
        assertTrue(waitFor(() -> hasText(home.findViewById(android.R.id.content), "高血压的日常管理")));
        home.findViewById(R.id.docip_main_script_special_btn).performClick();
        assertOpened(SpecialScriptListActivity.class, next(home));
    }

    @Test
    public void tabsAndAds() throws Exception {
        DoctorIpMainActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.m_viewpage);
        // The pager on this screen holds two pages.
        assertEquals(2, pager.getAdapter().getCount());
        home.findViewById(R.id.ads_image).performClick();
        assertOpened(DoctorIpAdsListActivity.class, next(home));
    }

    @Test
    public void menusAndHelp() throws Exception {
        HomeEndpoints.setProjectMenus(project, Arrays.asList(
                HomeEndpoints.menu("项目须知", "article", server.baseUrl() + "article/1", true)));
        DoctorIpMainActivity home = openHome();
        LinearLayout menus = home.findViewById(R.id.docip_main_project_menus);
        // Menu rows are added after the project data arrives, so the row count is awaited before
        // clicking.
        assertTrue(waitFor(() -> menus.getChildCount() == 1));
        menus.getChildAt(0).performClick();
        assertOpened(ArticleUrlInfoShowActivity.class, next(home));

        home.findViewById(R.id.docip_common_title_menu_icon).performClick();
        // Clicking the title menu icon shows a PopupWindow, which Robolectric keeps as the
        // application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.docip_main_menu_hezuo).performClick();
        assertOpened(ShowcaseActivity.class, next(home));

        home.findViewById(R.id.docip_main_scan_login_btn).performClick();
        assertOpened(DesktopLoginShowActivity.class, next(home));
    }
}
