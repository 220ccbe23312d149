/*
 * Tests the doctor's home tab, a DoctorSingletonMainFragment shown in MainActivity, by going
 * through the real start screens against a BackendStandIn server. setUp adds one doctor with a
 * contract and project 7; openHome logs in, waits for the tab tagged home and for its scroll view
 * to appear. Each test arranges server rows or project settings first, then reads counters, lists
 * and menus, clicks an entry and checks which activity was started, in some cases building that
 * activity from the recorded intent to see what it loads. One test, about a parcelled ProjectInfo,
 * uses no server or screen.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import static com.solvezo.doctorip.StartScreens.openMain;
import static com.solvezo.doctorip.StartScreens.shown;
import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.doctorip.MainActivity;
import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.ProjectInfoActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment;
import com.solvezo.zhenlipai.doctorip.script.NoRefreshScriptListFragment;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractListActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.HomeEndpoints;
import standin.StartEndpoints;
import standin.VideoEndpoints;

/**
 * The doctor's home tab (DoctorSingletonMainFragment) inside MainActivity, one test per part of
 * the screen, against the backend stand-in; its help menu's pages show the stand-in's content.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Recreated in setUp and stopped in tearDown, so server tables never carry over between tests.
     */
    private BackendStandIn server;
    private BackendStandIn.User user;
    /**
     * The map for project 7 as added to the server; tests change it before openHome so the home
     * reads the changed values.
     */
    private Map<String, Object> project;

    @Before
    public void setUp() throws Exception {
        server = StartScreens.startServer();
        server.install(new VideoEndpoints());
        server.install(new HomeEndpoints());
        user = server.addUser("doctor01", "secret123", "13800000001");
        StartEndpoints.registerDoctor(server, user);
        // This contract lets openHome pass the project entry without a supplement to sign;
        // renewBar adds a second one of type CONTRACT_STOP.
        StartEndpoints.addContract(server, user, StartEndpoints.CONTRACT_TAKE, 2, 1, null);
        project = VideoEndpoints.addProject(server, 7, "示例项目", 1, 3, 10);
    }

    @After
    public void tearDown() {
        StartScreens.stopServer(server);
    }

    /** Logs in, enters the project (no supplement to sign) and waits for the home tab. */
    static DoctorSingletonMainFragment openHome(MainActivity[] out) throws Exception {
        // The activity is handed back through out[0] because the method returns the fragment, and
        // tests need the activity to read its started intents.
        MainActivity main = openMain();
        assertTrue(waitFor(() -> shown(main, "home") != null));
        out[0] = main;
        DoctorSingletonMainFragment home = (DoctorSingletonMainFragment) shown(main, "home");
        // The scroll view only becomes visible once the tab has its data, so later reads see
        // loaded content.
        assertTrue(waitFor(() -> contentShown(home)));
        return home;
    }

    private static boolean contentShown(DoctorSingletonMainFragment home) {
        View loading = home.getView().findViewById(R.id.docip_main_scroll_view);
        return loading.getVisibility() == View.VISIBLE;
    }

    /**
     * Waits for a recorded activity start and removes it from the queue, so two calls in a row
     * return two different starts; yields null if nothing was started in time.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only the component class name is compared; extras are checked separately where needed.
     */
    private static void assertOpened(Class<?> expected, Intent intent) {
        assertNotNull("nothing opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void projectBar_showsProjectAndSwitches() throws Exception {
        // A second project with company id 8, the one chosen in the switcher's result below.
        VideoEndpoints.addProject(server, 8, "第二项目", 2, 4, 5);
        MainActivity[] main = new MainActivity[1];
        DoctorSingletonMainFragment home = openHome(main);
        TextView name = home.getView().findViewById(R.id.tv_project_name);
        assertEquals("示例项目", name.getText().toString());

        home.getView().findViewById(R.id.ll_project).performClick();
        Intent switcher = next(main[0]);
        assertOpened(MultiProjectActivity.class, switcher);

        // Jackson maps the snake_case keys onto ProjectInfo, giving the same object the switcher
        // would put in its result.
        ProjectInfo second = new com.fasterxml.jackson.databind.ObjectMapper().convertValue(
                BackendStandIn.map("company_id", 8, "company_name", "第二项目", "sign_type", 2,
                        "doctor_enlist_type_id", 4), ProjectInfo.class);
        Intent result = new Intent().putExtra("companyid", 8).putExtra("companyName", "第二项目")
                .putExtra("esdip_prj", second);
        // Delivers the result to the activity as if MultiProjectActivity had returned RESULT_OK
        // for the recorded start.
        shadowOf(main[0]).receiveResult(switcher, Activity.RESULT_OK, result);
        // The condition never holds, so this only returns when waitFor gives up, leaving time for
        // the home to apply the new project.
        waitFor(() -> false);
        assertEquals("第二项目", name.getText().toString());
        // The interceptor's static fields follow the chosen project: company_id 8, sign_type 2 and
        // doctor_enlist_type_id 4 end up as 8, 2 and 4.
        assertEquals(8, VideoServiceUserInfoInterceptor.sCompanyID);
        assertEquals(2, VideoServiceUserInfoInterceptor.sSignType);
        assertEquals(4, VideoServiceUserInfoInterceptor.sEnlistTypeId);
    }

    @Test
    public void chosenProjectInTheResultIntent_keepsItsShootRemindConfig() {
        // config_rule.shoot_remind is nested inside the map, so this checks that nested settings
        // survive both the Jackson mapping and the parcel.
        ProjectInfo chosen = new com.fasterxml.jackson.databind.ObjectMapper().convertValue(
                BackendStandIn.map("company_id", 8, "company_name", "第二项目", "config_rule", BackendStandIn.map(
                        "shoot_remind", BackendStandIn.map("enabled", 1, "mode", "each", "interval_hours", 24))),
                ProjectInfo.class);
        // The switcher's result Intent reaches the home as a Parcel.
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("esdip_prj", chosen).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before the Intent is read
        // back.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The Intent already holds its own copy of the bytes, so the parcel can be recycled here.
        parcel.recycle();
        // Without the app's class loader the unparcelled extras could not rebuild a ProjectInfo.
        received.setExtrasClassLoader(ProjectInfo.class.getClassLoader());
        ProjectInfo.ShootRemindConfig remind = ((ProjectInfo) received.getParcelableExtra("esdip_prj")).getShootRemindConfig();
        assertNotNull(remind);
        // enabled 1 becomes true, mode each makes isEachMode true, and interval_hours 24 stays 24.
        assertTrue(remind.enabled);
        assertTrue(remind.isEachMode());
        assertEquals(24, remind.intervalHours);
    }

    @Test
    public void counters_showTaskCountsAndOpenLists() throws Exception {
        // One original and two finished tasks and no task of the editing type, giving counts 1, 0
        // and 2.
        server.table("tasks").add(BackendStandIn.map("video_list_id", 100L, "user_id", user.id, "company_id", "7",
                "list_type", "original"));
        server.table("tasks").add(BackendStandIn.map("video_list_id", 101L, "user_id", user.id, "company_id", "7",
                "list_type", "finished"));
        server.table("tasks").add(BackendStandIn.map("video_list_id", 102L, "user_id", user.id, "company_id", "7",
                "list_type", "finished"));
        MainActivity[] main = new MainActivity[1];
        DoctorSingletonMainFragment home = openHome(main);
        View root = home.getView();
        // The third counter turns visible only after the counts arrive, so it is awaited before
        // any counter is read.
        assertTrue(waitFor(() -> root.findViewById(R.id.m_num3).getVisibility() == View.VISIBLE));
        assertEquals("1", ((TextView) root.findViewById(R.id.m_num1)).getText().toString());
        // The editing counter has count 0 and is hidden rather than showing 0.
        assertEquals(View.GONE, root.findViewById(R.id.m_num2).getVisibility());
        assertEquals("2", ((TextView) root.findViewById(R.id.m_num3)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.docip_main_alert_bar).getVisibility());

        // The check entry opens the list in its original type; the my-videos entry below opens the
        // same activity.
        root.findViewById(R.id.m_check_click).performClick();
        Intent list = next(main[0]);
        assertOpened(VideoListActivity.class, list);
        assertEquals(VideoListActivity.LIST_TYPE_ORIGINAL, list.getStringExtra(VideoListActivity.EXTRA_LIST_TYPE));
        root.findViewById(R.id.m_my_click).performClick();
        assertOpened(VideoListActivity.class, next(main[0]));
    }

    @Test
    public void recordButton_quotaUsedUpShowsInsufficientDialog() throws Exception {
        // With quota 0 the record button leads to the insufficient-quantity dialog.
        project.put("quota", 0);
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone are granted before the home opens, so the click goes on to the
        // quota check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity[] main = new MainActivity[1];
        DoctorSingletonMainFragment home = openHome(main);
        home.getView().findViewById(R.id.docip_main_record_video_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsufficientQuantityDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog follows a request to api/video/surplus, showing the remaining quota was asked
        // of the server.
        assertNotNull(server.lastRequest("api/video/surplus"));
    }

    @Test
    public void recommendedScriptsAndScriptEntries() throws Exception {
        VideoEndpoints.addScript(server, "高血压的日常管理", "内容一");
        VideoEndpoints.addScript(server, "糖尿病饮食", "内容二");
        MainActivity[] main = new MainActivity[1];
        DoctorSingletonMainFragment home = openHome(main);
        // The recommended scripts live in a child fragment added under the tag home-recommend.
        Fragment list = home.getChildFragmentManager().findFragmentByTag("home-recommend");
        assertTrue(list instanceof NoRefreshScriptListFragment);
        assertTrue(waitFor(() -> StartScreens.textView(list.getView(), "高血压的日常管理") != null));

        // "完成拍摄" on the first script: the list asks again and no longer holds it
        list.getView().findViewById(R.id.docip_script_item_more_btn).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StartScreens.textView(sheet.getContentView(), "完成拍摄").performClick();
        assertTrue(waitFor(() -> StartScreens.textView(list.getView(), "高血压的日常管理") == null));
        assertNotNull(StartScreens.textView(list.getView(), "糖尿病饮食"));

        home.getView().findViewById(R.id.docip_main_script_special_btn).performClick();
        // The special-script button opens SpecialScriptListActivity.
        assertOpened(SpecialScriptListActivity.class, next(main[0]));
    }

    @Test
    public void introductionAndShowcaseTabs_adsEntry() throws Exception {
        MainActivity[] main = new MainActivity[1];
        DoctorSingletonMainFragment home = openHome(main);
        ViewPager pager = home.getView().findViewById(R.id.m_viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 is the project introduction and page 1 the ads showcase.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ProjectInfoFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof AdsTabShowcaseFragment);

        home.getView().findViewById(R.id.ads_image).performClick();
        Intent ads = next(main[0]);
        assertOpened(DoctorIpAdsListActivity.class, ads);
        // Building the ads list from the recorded intent checks that the extras it carries let it
        // load project 7 by name.
        Activity list = Robolectric.buildActivity(DoctorIpAdsListActivity.class, ads).setup().get();
        assertTrue(waitFor(() -> StartScreens.textView(StartScreens.root(list), "示例项目") != null));
    }

    @Test
    public void renewBar_opensContractList() throws Exception {
        // A stopped contract is what the renew bar reports.
        StartEndpoints.addContract(server, user, StartEndpoints.CONTRACT_STOP, 2, 1, null);
        // the sign dialog was shown today, so the home shows the renew bar instead
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).save(
                DoctorSingletonMainFragment.DateIndex, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        MainActivity[] main = new MainActivity[1];
        DoctorSingletonMainFragment home = openHome(main);
        View bar = home.getView().findViewById(R.id.docip_main_sign_renew_alert_layout);
        assertTrue(waitFor(() -> bar.getVisibility() == View.VISIBLE));
        bar.performClick();
        Intent contracts = next(main[0]);
        assertOpened(ContractListActivity.class, contracts);
        Activity list = Robolectric.buildActivity(ContractListActivity.class, contracts).setup().get();
        // The contract list row joins the text 合同, the number given to addUser and the state 已终止,
        // with two spaces before the state, and must match exactly.
        assertTrue(waitFor(() -> StartScreens.textView(StartScreens.root(list), "合同 13800000001  已终止") != null));
    }

    @Test
    public void projectMenu_aiIcon_helpMenu() throws Exception {
        HomeEndpoints.setProjectMenus(project, Arrays.asList(
                HomeEndpoints.menu("项目须知", "article", server.baseUrl() + "article/1", true)));
        // enable_doctor_self_ai_clip set to 1 makes the AI icon appear in the title bar.
        project.put("config_rule", BackendStandIn.map("enable_doctor_self_ai_clip", 1));
        MainActivity[] main = new MainActivity[1];
        DoctorSingletonMainFragment home = openHome(main);
        View root = home.getView();
        LinearLayout menus = root.findViewById(R.id.docip_main_project_menus);
        assertTrue(waitFor(() -> menus.getChildCount() == 1));
        menus.getChildAt(0).performClick();
        assertOpened(ArticleUrlInfoShowActivity.class, next(main[0]));

        View ai = root.findViewById(R.id.docip_common_title_ai_icon);
        assertEquals(View.VISIBLE, ai.getVisibility());
        ai.performClick();
        // With no AI clip tasks on the server, clicking the icon only shows a toast instead of
        // opening a screen.
        assertEquals("暂无AI剪辑任务", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.docip_common_title_menu_icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // The project introduction entry of the title menu opens ProjectInfoActivity.
        popup.getContentView().findViewById(R.id.m_xmjs_click).performClick();
        assertOpened(ProjectInfoActivity.class, next(main[0]));

        // The manual, and the shooting tutorial with the banned words, show the stand-in's items.
        openHelp(root, R.id.m_sysc_click);
        assertShows(VideoManagerContentShowActivity.class, next(main[0]),
                "选择项目后点击“录制视频”，照着脚本拍摄。", "拍好的视频在“我的视频”里提交制作。");
        openHelp(root, R.id.m_psjc_click);
        assertShows(VideoManagerContentTabShowActivity.class, next(main[0]),
                "拍摄前请确认光线充足、环境安静。", "手机竖放，人物位于画面中央。", "根治", "保证治愈");
    }

    /**
     * Opens the title menu afresh and clicks the item in the newest popup, so each call works on
     * its own window.
     */
    private static void openHelp(View home, int item) {
        home.findViewById(R.id.docip_common_title_menu_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /**
     * Builds the opened page from its intent and waits for each text in turn; a missing text fails
     * with that text as the message.
     */
    private static void assertShows(Class<? extends Activity> page, Intent intent, String... texts) throws Exception {
        assertOpened(page, intent);
        View shown = StartScreens.root(Robolectric.buildActivity(page, intent).setup().get());
        for (String text : texts) {
            assertTrue(text, waitFor(() -> StartScreens.textView(shown, text) != null));
        }
    }
}
