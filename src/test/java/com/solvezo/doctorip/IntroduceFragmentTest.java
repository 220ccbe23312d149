/*
 * Tests the start button on the introduce fragment against the server's sign-state endpoints.
 * setUp starts a fresh server with one user and tearDown stops it. Each test sets what the
 * endpoints report, opens MainActivity through the login screen, clicks the button and waits on
 * the main looper for the resulting toast, started activity or dialog. The first test changes the
 * server between clicks on the same screen, so the button's check must query the server again on
 * each press.
 */
package com.solvezo.doctorip;

import static com.solvezo.doctorip.StartScreens.openMain;
import static com.solvezo.doctorip.StartScreens.shown;
import static com.solvezo.doctorip.StartScreens.textView;
import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.x5.X5BrowserActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.StartEndpoints;

/**
 * The introduce page's button checks the sign state and routes on: an
 * unregistered user is told so, an invited one gets the ads list, a doctor with a contract to
 * sign goes to its sign page, and a
 * forced update shows the update dialog, whose "close" closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceFragmentTest {

    /**
     * Recreated for each test, so endpoint changes in one test never reach another.
     */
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
     * Looks the button up again on each call, after waiting until shown returns the fragment,
     * which happens only once its view exists.
     */
    private static View startButton(MainActivity main) throws Exception {
        assertTrue(waitFor(() -> shown(main, "introduce") != null));
        // Found by its shown text, so changing the button's label breaks this lookup.
        View button = textView(shown(main, "introduce").requireView(), "立即开始");
        assertNotNull(button);
        return button;
    }

    @Test
    public void click_routesBySignState() throws Exception {
        MainActivity main = openMain();
        startButton(main).performClick();
        // The first click happens with nothing registered: it ends in a toast and starts no
        // activity.
        assertTrue(waitFor(() -> "您还未注册为签约医生".equals(ShadowToast.getTextOfLatestToast())));

        // Invited through the recruiting ads (reg_flag 0 with an ad URL): the ads list opens.
        StartEndpoints.inviteDoctor(server, user, server.baseUrl() + "web/ads");
        // The same MainActivity is reused. No earlier click started an activity, so the peek below
        // sees only this click's result.
        startButton(main).performClick();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        // getNextStartedActivity removes the intent, so the next peek waits for a new start.
        assertEquals(DoctorIpAdsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Registered now, with one contract to sign through its invitation page; the sign guide
        // was already seen.
        StartEndpoints.registerDoctor(server, user);
        StartEndpoints.addContract(server, user, StartEndpoints.CONTRACT_STOP, 2, 1, server.baseUrl() + "web/sign/1");
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).save("docip_sig_start_show_ver", "13.6");
        startButton(main).performClick();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), next.getComponent().getClassName());
        // The URL given to addContract comes back unchanged as the browser's url extra.
        assertEquals(server.baseUrl() + "web/sign/1", next.getStringExtra("url"));
    }

    @Test
    public void click_withNoContractToSign_showsTheTip() throws Exception {
        // Registered, but addContract is never called, so there is no contract to sign and the
        // click ends in a toast.
        StartEndpoints.registerDoctor(server, user);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).save("docip_sig_start_show_ver", "13.6");
        MainActivity main = openMain();
        startButton(main).performClick();
        assertTrue(waitFor(() -> "暂无可签约的合同".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void forcedUpdate_closeFinishesTheApp() throws Exception {
        StartEndpoints.registerDoctor(server, user);
        StartEndpoints.addContract(server, user, StartEndpoints.CONTRACT_STOP, 2, 1, null);
        // The dialog text checked below carries this version number.
        StartEndpoints.publishVersion(server, "99.0", 3);
        MainActivity main = openMain();
        startButton(main).performClick();

        Fragment introduce = shown(main, "introduce");
        // The dialog is added to the fragment's child manager, so the activity's manager would not
        // find it by this tag.
        assertTrue(waitFor(() -> introduce.getChildFragmentManager()
                .findFragmentByTag("docip_feature_update_dialog") != null));
        DialogFragment dialog = (DialogFragment) introduce.getChildFragmentManager()
                .findFragmentByTag("docip_feature_update_dialog");
        // Idling lets the dialog's view be created and shown before its texts are searched, since
        // textView matches only shown views.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(textView(dialog.requireView(), "发现新版本 99.0，请更新后使用"));
        // Idling after the click runs its effect; the app counts as closed once MainActivity is
        // finishing.
        textView(dialog.requireView(), "关闭").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
