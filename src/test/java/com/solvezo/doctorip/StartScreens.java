package com.solvezo.doctorip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvezo.doctorip.account.LoginActivity;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskStandardActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendStandIn;
import standin.StartEndpoints;

/**
 * What the start tests and the start command share: the stand-in with the start endpoints, the
 * login screen driven as a user drives it (typing, ticking, clicking) and looking up views by
 * their class or text.
 */
public final class StartScreens {

    private StartScreens() {
    }

    public static BackendStandIn startServer() throws Exception {
        BackendStandIn server = BackendStandIn.start(0).pointAppHere();
        server.install(new StartEndpoints());
        return server;
    }

    /** Signs the app's network layer in as the user, as a login does; returns the user's token. */
    public static String signIn(BackendStandIn server, BackendStandIn.User user) {
        String token = server.issueToken(user);
        VideoServiceUserInfoInterceptor.sUserId = (int) user.id;
        VideoServiceUserInfoInterceptor.sUserName = user.account;
        VideoServiceUserInfoInterceptor.sUserToken = token;
        return token;
    }

    /**
     * Signs the doctor in as a login leaves things: the preferences, the network layer and the
     * project's company. Returns the user's token.
     */
    public static String signInDoctor(BackendStandIn server, BackendStandIn.User user, int companyId) {
        String token = signIn(server, user);
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        spu.save("userId", (int) user.id);
        spu.save("userName", user.account);
        spu.save("token", token);
        spu.save("isLogin", true);
        spu.save("doctorIdCompanyId", companyId);
        VideoServiceUserInfoInterceptor.sCompanyID = companyId;
        return token;
    }

    /** Runs the main looper as {@link #waitFor} does until the value is there; fails without one. */
    public static <T> T await(Supplier<T> value) {
        AtomicReference<T> got = new AtomicReference<>();
        try {
            if (waitFor(() -> { got.set(value.get()); return got.get() != null; })) {
                return got.get();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no answer from the stand-in");
    }

    public static void stopServer(BackendStandIn server) {
        VideoServiceUserInfoInterceptor.sUserId = 0;
        VideoServiceUserInfoInterceptor.sUserName = null;
        VideoServiceUserInfoInterceptor.sUserToken = null;
        VideoServiceUserInfoInterceptor.sCompanyID = 0;
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs the main looper, 10 ms of the app's clock at a time (layout frames and Snackbar
     * animations are timed), until the condition holds; network answers arrive on other threads.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 20 s of wall time, so a loaded machine still gets the stand-in's answer in time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** Leaves a recording as the recorder hands it on to the create screens (the cached result). */
    public static void cacheRecording(File video) {
        UGCKitResult result = new UGCKitResult();
        result.outputPath = video.getAbsolutePath();
        RuntimeCache.getInstance().put("docip-create-task-result", new Intent().putExtra("record_result", result));
    }

    /** The create screen as the recorder opens it, with the recording. */
    public static CreateVideoTaskStandardActivity openCreateScreen(File video) {
        cacheRecording(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateVideoTaskStandardActivity.class)
                .putExtra("docip_has_cached_result", true);
        return Robolectric.buildActivity(CreateVideoTaskStandardActivity.class, intent).setup().get();
    }

    /** Submit waits for the contract list to load; taps until the form's quota check leaves. */
    public static void submitCreateForm(BackendStandIn server, Activity screen) throws InterruptedException {
        for (int i = 0; i < 400 && server.lastRequest("api/video/surplus") == null; i++) {
            if (i % 10 == 0) {
                screen.findViewById(R.id.docip_create_video_task_submit_btn).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(25);
        }
    }

    public static ActivityController<LoginActivity> openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** Types account and password, ticks the agreement when asked and taps the login button. */
    public static void loginWithAccount(Activity login, String account, String password, boolean agree) {
        EditText accountEdit = views(root(login), EditText.class).get(0);
        EditText passEdit = views(root(login), EditText.class).get(1);
        accountEdit.setText(account);
        passEdit.setText(password);
        CheckBox agreeBox = views(root(login), CheckBox.class).get(0);
        if (agreeBox.isChecked() != agree) {
            agreeBox.performClick();
        }
        // Buttons of the layout: account login, code request, code login.
        buttons(root(login)).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen and answers the MainActivity intent it starts. */
    public static Intent logIn(String account, String password) throws InterruptedException {
        ActivityController<LoginActivity> controller = openLogin();
        LoginActivity login = controller.get();
        loginWithAccount(login, account, password, true);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in and opens MainActivity with the intent the login screen started. */
    public static MainActivity openMain() throws InterruptedException {
        Intent intent = logIn("doctor01", "secret123");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The fragment of MainActivity's tab content with that tag, once its view is there. */
    public static Fragment shown(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && fragment.getView() != null ? fragment : null;
    }

    public static View root(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Views of the class below root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** Push buttons below root (not check boxes or radio buttons), in layout order. */
    public static List<Button> buttons(View root) {
        List<Button> found = new ArrayList<>();
        for (Button button : views(root, Button.class)) {
            if (!(button instanceof CompoundButton)) {
                found.add(button);
            }
        }
        return found;
    }

    /** The shown TextView (or Button) whose text is the given text, or null. */
    public static TextView textView(View root, CharSequence text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && text.toString().contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }
}
