/*
 * Drives a whole app start under Robolectric and prints what each screen shows instead of
 * asserting. It starts the server with the start endpoints and seeds its one user, plus a contract
 * and a project when start.signed is set. It then logs in through LoginActivity and builds
 * MainActivity from the intent the login started. It prints the tab names, any page MainActivity
 * opened and the first tab's texts, then switches to the personal tab. Stopping the server also
 * clears the network layer's static user fields.
 */
package com.solvezo.doctorip;

import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.doctorip.account.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendStandIn;
import standin.StartEndpoints;
import standin.VideoEndpoints;

/**
 * The start command (not a test: its name does not end in Test, so `mvn test` leaves it out):
 * starts the backend stand-in and the app's launcher, LoginActivity, under Robolectric, logs in
 * with the given input and prints what the screens show, up to MainActivity's tabs.
 * <p>
 * {@code mvn -q test -Dtest=AppStart -Dstart.account=doctor01 -Dstart.password=secret123}
 * <p>
 * Input (system properties): start.account / start.password (default doctor01 / secret123);
 * start.signed=true makes the user a signed doctor with a project. The stand-in knows one user,
 * doctor01 / secret123 (phone 13800000001), so another input shows the login error.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStandIn server = StartScreens.startServer();
        try {
            BackendStandIn.User user = server.addUser("doctor01", "secret123", "13800000001");
            // Boolean.getBoolean is true only when the property's text is true, ignoring case; by
            // default the user is not registered as a doctor.
            if (Boolean.getBoolean("start.signed")) {
                StartEndpoints.registerDoctor(server, user);
                StartEndpoints.addContract(server, user, StartEndpoints.CONTRACT_TAKE, 2, 1, null);
                // Company id 7 is the id that MainActivityTest expects in the sign page URL for
                // this setup.
                VideoEndpoints.addProject(server, 7, "示例项目", 1, 3, 10);
            }
            String account = System.getProperty("start.account", "doctor01");
            String password = System.getProperty("start.password", "secret123");
            say("backend stand-in at " + server.baseUrl());

            // setup runs create, start and resume, so the login layout exists and its views can be
            // found.
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity login = controller.get();
            say("screen: " + login.getClass().getSimpleName() + " " + texts(StartScreens.root(login)));
            say("log in as \"" + account + "\"");
            StartScreens.loginWithAccount(login, account, password, true);
            // A failed login starts no activity, so the wait runs its full 20 seconds and the
            // login screen's texts, including its error, are printed instead.
            if (!waitFor(() -> shadowOf(login).peekNextStartedActivity() != null)) {
                say("login screen shows: " + texts(StartScreens.root(login)));
                return;
            }
            // Unlike the peek above, getNextStartedActivity consumes the intent. It is used to
            // build MainActivity so that its extras reach it.
            Intent intent = shadowOf(login).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            TabLayout tabs = main.findViewById(R.id.docip_app_main_tab_bar);
            // Waits for either outcome: MainActivity starting another page, or a fragment
            // appearing in the content container. The result is not checked, and the printing
            // below handles either case.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                    || main.getSupportFragmentManager().findFragmentById(R.id.docip_app_main_container) != null);
            StringBuilder tabNames = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabNames.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
            }
            say("screen: MainActivity, tabs: " + tabNames);
            // Null when MainActivity started nothing; the url extra is the page it was asked to
            // open.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null) {
                say("opened: " + started.getComponent().getShortClassName() + " " + started.getStringExtra("url"));
            }
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.docip_app_main_container);
            if (shown != null && shown.getView() != null) {
                say("first tab (" + shown.getTag() + "): " + texts(shown.getView()));
            }
            // Clicks the second tab's view as a user would, then looks the fragment up by the
            // personal tag.
            tabs.getTabAt(1).view.performClick();
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("personal") != null);
            Fragment personal = main.getSupportFragmentManager().findFragmentByTag("personal");
            if (personal != null && personal.getView() != null) {
                say("second tab (personal): " + texts(personal.getView()));
            }
        } finally {
            // Also runs after the early return on a failed login, so the server is stopped and the
            // static user fields are cleared.
            StartScreens.stopServer(server);
        }
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder("[");
        List<android.widget.TextView> views = StartScreens.views(root, android.widget.TextView.class);
        for (android.widget.TextView view : views) {
            CharSequence text = view.getText();
            // isShown is false when the view or any ancestor is not visible, so hidden parts of a
            // screen are skipped.
            if (view.isShown() && text != null && text.length() > 0) {
                // A length above 1 means a text follows the opening bracket, so only later texts
                // get a separator: labels A then B give [A | B], and no labels give [].
                out.append(out.length() > 1 ? " | " : "").append(text);
            }
        }
        return out.append(']').toString();
    }

    private static void say(String line) {
        // The [start] prefix sets these lines apart from Robolectric's own output.
        System.out.println("[start] " + line);
    }
}
