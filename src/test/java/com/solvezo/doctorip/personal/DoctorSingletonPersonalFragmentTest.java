package com.solvezo.doctorip.personal;

import static com.solvezo.doctorip.StartScreens.openMain;
import static com.solvezo.doctorip.StartScreens.shown;
import static com.solvezo.doctorip.StartScreens.textView;
import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.doctorip.MainActivity;
import com.solvezo.doctorip.R;
import com.solvezo.doctorip.StartScreens;
import com.solvezo.doctorip.account.LoginActivity;
import com.solvezo.zhenlipai.activity.me.AboutYikuActivity;
import com.solvezo.zhenlipai.activity.me.AccountAndSecurity;
import com.solvezo.zhenlipai.activity.me.MePrivacyActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;

/**
 * The personal tab opens account and security, privacy and about, and
 * logging out (after the confirmation) returns to the login screen, forgets the login and ends the
 * session.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorSingletonPersonalFragmentTest {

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

    /**
     * Clicks the shown view with that text, drains the main looper so the click's startActivity
     * runs, and pops the next started intent. When the click started nothing it returns null, so
     * the caller's assertEquals against a class name fails instead of throwing.
     */
    private static String clickAndNext(MainActivity main, View page, String text) {
        textView(page, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void personalPage_opensItsScreensAndLogsOut() throws Exception {
        MainActivity main = openMain();
        // Login lands on the introduce tab; waiting for that fragment's view first means the tab
        // bar is set up before tab 1 is clicked.
        assertTrue(waitFor(() -> shown(main, "introduce") != null));
        TabLayout tabs = main.findViewById(R.id.docip_app_main_tab_bar);
        tabs.getTabAt(1).view.performClick();
        assertTrue(waitFor(() -> shown(main, "personal") != null));
        View page = shown(main, "personal").requireView();
        // Login and setup may have queued started intents; clearing them makes each clickAndNext
        // see only the activity its own click started.
        shadowOf(main).clearNextStartedActivities();

        assertEquals(AccountAndSecurity.class.getName(), clickAndNext(main, page, "账号与安全"));
        assertEquals(MePrivacyActivity.class.getName(), clickAndNext(main, page, "隐私设置"));
        assertEquals(AboutYikuActivity.class.getName(), clickAndNext(main, page, "关于我们"));

        // Logout asks first: the positive button of the latest AlertDialog confirms it, and idling
        // afterwards runs the start of LoginActivity that the confirmation triggers.
        textView(page, "退出登录").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isExit", false));
        assertTrue(main.isFinishing());
        // The isLogin flag written by the login must now read false, so a restart would not skip
        // the login screen.
        assertFalse(SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).loadBooleanPrefer("isLogin"));
        // The session ends on the server too: the old token is refused.
        assertTrue(waitFor(() -> user.token == null));
    }
}
