package com.solvezo.doctorip.account;

import static com.solvezo.doctorip.StartScreens.buttons;
import static com.solvezo.doctorip.StartScreens.loginWithAccount;
import static com.solvezo.doctorip.StartScreens.openLogin;
import static com.solvezo.doctorip.StartScreens.root;
import static com.solvezo.doctorip.StartScreens.textView;
import static com.solvezo.doctorip.StartScreens.views;
import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.android.material.textfield.TextInputLayout;
import com.solvezo.doctorip.MainActivity;
import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.YikuEndpoints;

/**
 * Log in with account and password (a wrong password and an empty field
 * show their errors first), and with phone and SMS code (the code request starts the countdown);
 * each success saves the user and opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
    public void accountLogin_showsErrorsThenOpensMain() throws Exception {
        LoginActivity login = openLogin().get();

        // An empty account shows the field's error and sends nothing.
        loginWithAccount(login, "", "", true);
        TextInputLayout accountLayout = views(root(login), TextInputLayout.class).get(0);
        assertTrue(waitFor(() -> "请输入登录账号".equals(String.valueOf(accountLayout.getError()))));
        assertNull(server.lastRequest("Apiuserv2/login"));
        // An empty password asks for the password.
        loginWithAccount(login, "doctor01", "", true);
        TextInputLayout passwordLayout = views(root(login), TextInputLayout.class).get(1);
        assertTrue(waitFor(() -> "请输入登录密码".equals(String.valueOf(passwordLayout.getError()))));

        // A wrong password: the server refuses it and its message shows in a Snackbar.
        loginWithAccount(login, "doctor01", "wrong-pass", true);
        assertTrue(waitFor(() -> textView(root(login), "账号或密码错误") != null));
        assertNull(shadowOf(login).peekNextStartedActivity());

        loginWithAccount(login, "doctor01", "secret123", true);
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        assertEquals((int) user.id, spu.loadIntPrefer("userId"));
        assertEquals(user.token, spu.loadStrPrefer("token"));
    }

    @Test
    public void codeLogin_requestsCodeCountsDownAndOpensMain() throws Exception {
        LoginActivity login = openLogin().get();
        views(root(login), RadioButton.class).get(1).performClick();
        EditText phone = views(root(login), EditText.class).get(2);
        EditText code = views(root(login), EditText.class).get(3);
        assertTrue(waitFor(phone::isShown));
        phone.setText(user.phone);
        buttons(root(login)).get(1).performClick();
        // The request is AES/ECB-encrypted; the stand-in decrypts it and sends a code.
        assertTrue(waitFor(() -> YikuEndpoints.smsCode(server, user.phone) != null));
        // The 60 s countdown shows on the code button ("59s", ...).
        assertTrue(waitFor(() -> buttons(root(login)).get(1).getText().toString().matches("\\d+s")));

        code.setText(YikuEndpoints.smsCode(server, user.phone));
        // Unticked agreement: nothing is sent.
        buttons(root(login)).get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitFor(() -> textView(root(login), "请您阅读服务协议与隐私政策并勾选同意") != null));
        assertNull(server.lastRequest("Apiuserv2/login4"));

        views(root(login), CheckBox.class).get(0).performClick();
        buttons(root(login)).get(2).performClick();
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
