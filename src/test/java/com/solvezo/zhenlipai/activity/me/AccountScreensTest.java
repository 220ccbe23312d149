/*
 * Exercises account screens started by intent (password change, account deletion, doctor sign-up),
 * plus LogoffMsgViewModel and two dialogs, under Robolectric. The backend is a BackendStandIn
 * server with account endpoints, and a StorageStandIn installed on it holds uploaded files. setUp
 * starts storage first, installs it, adds a user and logs in. tearDown clears the OSS endpoint
 * property, stops the server and then storage. The sign-up tests share fillAndSubmit. It steps
 * through each popup choice list with choose, feeds the hospital search and camera results back
 * with receiveResult, and waits until the posted row exists and the form is finishing. Comparing
 * latestPopup before and after a tap shows when a new popup has opened.
 */
package com.solvezo.zhenlipai.activity.me;

import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.doctorip.account.LoginActivity;
import com.solvezo.fileuploader.uploaders.H5UploadOssStsTokenFetcher;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.common.utils.common.ExitAppDialog;
import com.solvezo.zhenlipai.common.utils.common.HomeTipsDialog;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.NolineClickSpan;
import com.solvezo.zhenlipai.doctorip.viewmodels.LogoffMsgViewModel;
import com.solvezo.zhenlipai.utils.oss.OssEndpoint;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountEndpoints;
import standin.BackendStandIn;
import standin.StartEndpoints;
import standin.StorageStandIn;

/**
 * The older account screens started by intent (password change, account
 * deletion result, doctor sign-up form with hospital search and certificate upload) and the
 * dialogs of common/utils/common, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn server;
    /**
     * Started before the server so it can be installed on it. Its OSS endpoint is handed to the
     * app through a system property in fillAndSubmit.
     */
    private StorageStandIn storage;
    private BackendStandIn.User user;

    @Before
    public void setUp() throws Exception {
        storage = StorageStandIn.start(0);
        server = StartScreens.startServer().install(new AccountEndpoints()).install(storage);
        user = server.addUser("doctor01", "secret123", "13800000001");
        StartScreens.logIn("doctor01", "secret123");
    }

    @After
    public void tearDown() {
        // Only fillAndSubmit sets this property, and system properties outlive a test, so it is
        // cleared after every test.
        System.clearProperty(OssEndpoint.PROPERTY);
        StartScreens.stopServer(server);
        storage.stop();
    }

    @Test
    public void passwordChange_refusesWrongOldOne_thenReachesStandInAndOpensLogin() throws Exception {
        // The password this screen checks the old one against, where account.LoginActivity keeps it.
        SharedPreferenceUtil.getInstance(app).save("userPwd", "secret123");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // A wrong old password: the refusal toast is expected, with no modifypwd request.
        changePassword(screen, "secret000", "newpass88");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // Checked straight after the click, since the refusal is expected before any request.
        assertNull(server.lastRequest("Apiuserv2/modifypwd"));

        changePassword(screen, "secret123", "newpass88");
        // The NeedLogin fragment appears only after the server has answered the change.
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("NeedLogin") != null));
        // The server now holds the new password for this user.
        assertEquals("newpass88", AccountEndpoints.password(server, user));
        DialogFragment needLogin = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("NeedLogin");
        ((AlertDialog) needLogin.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button is expected to start LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoffMsg_answersTheReasonsOnce() throws Exception {
        // One open contract, which the view model is expected to report as a single reason.
        StartEndpoints.addContract(server, user, StartEndpoints.CONTRACT_TAKING, 1, 2, null);
        LogoffMsgViewModel model = new LogoffMsgViewModel();
        model.load(String.valueOf(user.id), user.token);
        assertTrue(waitFor(() -> model.getItems().getValue() != null));
        assertEquals(1, model.getItems().getValue().size());
        assertEquals("存在未完成的签约", model.getItems().getValue().get(0).getTitle());
        // Second load with the same user: the sleep gives a repeat request time to arrive, and a
        // count of exactly one logoffmsg request shows that none was sent.
        model.load(String.valueOf(user.id), user.token);
        Thread.sleep(200);
        assertEquals(1, server.received().stream().filter(r -> r.path.equals("Apiuserv2/logoffmsg")).count());
    }

    @Test
    public void deletionRequest_withNothingOpen_showsSuccess() throws Exception {
        AccountAndSecurity account = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        // The logoff entry opens an AlertDialog, and its positive button confirms the request.
        account.findViewById(R.id.account_logoff).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place; the following getNextStartedActivity takes it.
        assertTrue(waitFor(() -> shadowOf(account).peekNextStartedActivity() != null));
        Intent result = shadowOf(account).getNextStartedActivity();
        // The result screen is built from the intent that the confirmed request started.
        LogoutStatusActivity status = Robolectric.buildActivity(LogoutStatusActivity.class, result).setup().get();
        assertEquals("申请成功", ((TextView) status.findViewById(R.id.tv_result)).getText().toString());
        // The success layout is shown and the failure layout hidden.
        assertTrue(status.findViewById(R.id.ll_succsee).isShown());
        assertFalse(status.findViewById(R.id.ll_filed).isShown());
        status.findViewById(R.id.ll_back).performClick();
        // The back control sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(status).getResultCode());
        assertTrue(status.isFinishing());
    }

    @Test
    public void signUp_refusesMissingName() throws Exception {
        SignUpInformationActivity form = openSignUp();
        // A type is chosen, but the name is left empty, so submit must be refused locally.
        form.findViewById(R.id.attes_pro_lay).performClick();
        choose(0);
        form.findViewById(R.id.attres_submit).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        // No sign-up request may reach the server after the refusal.
        assertNull(server.lastRequest("api/user/doctorRegisterVersionTwo"));
    }

    @Test
    public void signUp_filledFormIsPostedWithUploadedCertificate() throws Exception {
        File photo = fillAndSubmit(openSignUp());
        Map<String, Object> signup = server.table("signups").get(0);
        assertEquals("医生", signup.get("doctor_type"));
        assertEquals("张三", signup.get("user_real_name"));
        assertEquals("浙江省", signup.get("province_name"));
        assertEquals("杭州市", signup.get("city_name"));
        assertEquals("杭州市第一人民医院", signup.get("hospital_name"));
        assertEquals("内科", signup.get("department_name"));
        assertEquals("2.0", signup.get("version"));
        // The certificate images arrive as a JSON array in text form, here with one URL.
        JSONArray images = new JSONArray((String) signup.get("physician_qualification_imgs"));
        assertEquals(1, images.length());
        // The URL is the fixed CDN prefix followed by the object key, and storage keeps the object
        // under "/" plus that key.
        String key = images.getString(0).substring("https://cdn.example/".length());
        // The stored object must hold exactly the four bytes of the photo file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), storage.object("/" + key));
    }

    @Test
    public void signUp_openedByItsStartHelper_isPostedToTheService() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The form is opened from the intent startAttestation started, not from openSignUp's own
        // intent.
        SignUpInformationActivity.startAttestation(opener, null);
        fillAndSubmit(openSignUp(shadowOf(opener).getNextStartedActivity()));
        assertEquals("张三", server.table("signups").get(0).get("user_real_name"));
    }

    /** Fills every field, takes a certificate photo, submits and waits for the form to close. */
    private File fillAndSubmit(SignUpInformationActivity form) throws Exception {
        // MainApplication's fetcher was made before the stand-in started: point one at it.
        OssStsTokenManager.getInstance().registerFetcher("attestation",
                new H5UploadOssStsTokenFetcher(app, server.baseUrl()));
        // Points uploads at the storage server for this test; tearDown clears it.
        System.setProperty(OssEndpoint.PROPERTY, storage.ossEndpoint());
        form.findViewById(R.id.attes_pro_lay).performClick();
        choose(0);
        ((EditText) form.findViewById(R.id.attes_name_edit)).setText("张三");
        // Remembered so the wait below can tell when the city popup has replaced it.
        PopupWindow before = latestPopup();
        form.findViewById(R.id.attes_city_lay).performClick();
        // The city list opens asynchronously, so the test waits for a different popup before
        // choosing.
        assertTrue(waitFor(() -> latestPopup() != before));
        // Two first-entry picks. The posted row is expected to hold the first province and then
        // the first city.
        choose(0);
        choose(0);

        // The city's hospitals open the search screen; its answer fills the form.
        assertTrue(waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null));
        // The hospital search is started for a result, and its intent is taken from that list.
        Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
        HospitalSearchActivity hospitals = Robolectric.buildActivity(HospitalSearchActivity.class, search).setup().get();
        ListView list = hospitals.findViewById(R.id.hospital_search_list);
        // Picks the first hospital, which sets the search screen's result intent.
        list.performItemClick(list, 0, 0);
        // Passes the search screen's result back to the form, as the system would on its return.
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());

        // Same check as for the city: wait for the section popup before choosing from it.
        PopupWindow beforeSection = latestPopup();
        form.findViewById(R.id.attes_section_lay).performClick();
        assertTrue(waitFor(() -> latestPopup() != beforeSection));
        choose(0);
        form.findViewById(R.id.attes_jobTitle_lay).performClick();
        choose(0);
        form.findViewById(R.id.attes_field_lay).performClick();
        choose(0);

        // A certificate photo from the camera.
        GridView grid = form.findViewById(R.id.attes_routine_upload_grid);
        // The first tile of the certificate grid opens the photo-source popup.
        grid.performItemClick(grid, 0, 0);
        // The photograph entry starts CaptureActivity for a result, checked next.
        latestPopup().getContentView().findViewById(R.id.me_head_photograph).performClick();
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "certificate.jpg");
        // Four known bytes that the stored object is compared with.
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.RESULT_PATH, photo.getPath()));

        form.findViewById(R.id.attres_submit).performClick();
        // Waits until the server has a sign-up row and the form is finishing.
        assertTrue(waitFor(() -> !server.table("signups").isEmpty() && form.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        return photo;
    }

    @Test
    public void signUp_removingAllSixSecondGridImages_leavesTheAddTile() throws Exception {
        SignUpInformationActivity form = openSignUp();
        GridView troops = form.findViewById(R.id.attes_troops_upload_grid);
        // The add tile of the second grid: the picks that come back land in its list.
        troops.performItemClick(troops, 0, 0);
        // Six image paths returned as if from the picker.
        ArrayList<String> six = new ArrayList<>(List.of("/p/1.jpg", "/p/2.jpg", "/p/3.jpg",
                "/p/4.jpg", "/p/5.jpg", "/p/6.jpg"));
        // Delivered directly to onActivityResult with request code 2 under the selectedImgs extra.
        form.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImgs", six));
        // With six images, the grid shows six items.
        assertEquals(6, troops.getAdapter().getCount());

        // An image opens the preview, where the user removes all six.
        troops.performItemClick(troops, 0, 0);
        Intent preview = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(preview, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("removedimgs", six));
        // Once all are removed, only one item is left, an empty string, as the test name's add
        // tile.
        assertEquals(1, troops.getAdapter().getCount());
        assertEquals("", troops.getAdapter().getItem(0));
    }

    @Test
    public void exitAppDialog_onlyItsConfirmReportsToHandler() throws Exception {
        // IdentifyCompleteActivity serves only as the host window for the dialog.
        Activity host = Robolectric.buildActivity(IdentifyCompleteActivity.class).setup().get();
        List<Integer> messages = new ArrayList<>();
        ExitAppDialog dialog = new ExitAppDialog(host, "确定退出吗？", "取消", "退出", 0, handler(messages));
        dialog.show();
        // The ll_sure view closes the dialog and sends nothing to the handler.
        dialog.findViewById(R.id.ll_sure).performClick();
        // Runs queued main-looper messages, so an empty list means no message was posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(messages.isEmpty());
        dialog.show();
        // The ll_cancel view closes the dialog and sends what 100 to the handler.
        dialog.findViewById(R.id.ll_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(100), messages);
    }

    @Test
    public void homeTipsDialog_linksOpenAndOnlyAgreeCloses() throws Exception {
        Activity host = Robolectric.buildActivity(IdentifyCompleteActivity.class).setup().get();
        List<Integer> messages = new ArrayList<>();
        HomeTipsDialog dialog = new HomeTipsDialog(host, handler(messages));
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The two link spans are expected in text order: agreement first, then privacy.
        NolineClickSpan[] links = text.getSpans(0, text.length(), NolineClickSpan.class);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking the privacy link starts an ACTION_VIEW activity for its URL.
        links[1].onClick(content);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://legal.example/privacy", opened.getDataString());

        // Neither the back press nor refuse may close the dialog; refuse still sends
        // WHAT_BTN_REFUSE.
        dialog.onBackPressed();
        dialog.findViewById(R.id.ll_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Only agree closes the dialog, after sending WHAT_BTN_AGREE.
        dialog.findViewById(R.id.ll_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(HomeTipsDialog.WHAT_BTN_REFUSE, HomeTipsDialog.WHAT_BTN_AGREE), messages);
    }

    private static Handler handler(List<Integer> messages) {
        // The callback records what and returns List.add's result, which is true, so the message
        // counts as handled.
        return new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
    }

    /**
     * Fills the old password, new password and confirmation with the same new value, taps submit,
     * then runs queued main-looper work so toasts and posted steps are done.
     */
    private static void changePassword(ChangePasswordActivity screen, String old, String pwd) {
        ((EditText) screen.findViewById(R.id.modification_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.modification_password_new)).setText(pwd);
        ((EditText) screen.findViewById(R.id.affirm_password_new)).setText(pwd);
        screen.findViewById(R.id.tv_offer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SignUpInformationActivity openSignUp() {
        // The extras give the form the server's base address and version "2.0", the version the
        // posted row is checked for.
        return openSignUp(new Intent(app, SignUpInformationActivity.class)
                .putExtra("requestAddress", server.baseUrl())
                .putExtra("versionNumber", "2.0"));
    }

    private SignUpInformationActivity openSignUp(Intent intent) {
        SignUpInformationActivity form = Robolectric.buildActivity(SignUpInformationActivity.class, intent).setup().get();
        // Robolectric keeps every start (the login's too) in its for-result list: start empty.
        while (shadowOf(form).getNextStartedActivityForResult() != null) {
        }
        // Returned with the for-result list emptied by the loop above.
        return form;
    }

    private PopupWindow latestPopup() {
        // The most recently shown popup, as Robolectric records it.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Taps the entry at position of the form's shown choice list. */
    private void choose(int position) {
        // Idles first, so a popup opened by the last tap has its list ready.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = latestPopup().getContentView().findViewById(R.id.cc_menu_listView);
        // When the list has fewer children than position, the list itself is passed as the clicked
        // view; the position still selects the entry.
        View item = list.getChildCount() > position ? list.getChildAt(position) : list;
        // The id passed is the position itself.
        list.performItemClick(item, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
