/*
 * Calls EditOptionPresenter and ShowcaseListPresenter directly, with one Screen object
 * implementing both view interfaces and storing what they hand back, against a BackendStandIn
 * server with a signed-in user. The edit-option test seeds two options and loads them. It then
 * submits a choice with no media URL and checks for the choice UI error with no save request.
 * Finally it adds the URL and checks that the saved value on the server contains it. The showcase
 * test seeds one row and checks the refreshed first page. waitFor polls a condition, and its
 * boolean result is asserted.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.BackendStandIn.map;

import android.content.Context;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.bean.EditOption;
import com.solvezo.zhenlipai.doctorip.bean.OptionUpdateItem;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * EditOptionPresenter loads the options and saves a choice (refusing one that
 * lacks its media without calling the server); ShowcaseListPresenter lists the showcases.
 */
@RunWith(RobolectricTestRunner.class)
public class EditOptionShowcaseTest {
    private BackendStandIn server;
    private BackendStandIn.User user;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fields start null, so each wait can tell when its answer has arrived. Network and status
     * errors throw with the server's message, and UI errors are kept by type.
     */
    private static class Screen implements EditOptionView, ShowcaseListView {
        List<EditOption> options;
        Boolean savedNeedUpload;
        ListPageResponse<ShowcaseItem> showcases;
        /**
         * Boxed, so null means no UI error has been reported yet.
         */
        Integer uiError;

        @Override public void showOptions(List<EditOption> data) { options = data; }
        @Override public void showSubmitSuccess(Object data, boolean needUpload) { savedNeedUpload = needUpload; }
        @Override public void showRefreshList(ListPageResponse<ShowcaseItem> data) { showcases = data; }
        @Override public void showNetworkError(int httpCode, String msg, String errorBody) { throw new AssertionError(msg); }
        @Override public void showStatusError(int status, String msg) { throw new AssertionError(msg); }
        @Override public void showRequestProcessing(boolean processing) { }
        @Override public boolean shouldProcessResponseCallback() { return true; }
        @Override public void showUiError(int type, String msg) { uiError = type; }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0).pointAppHere();
        user = server.addUser("doctor11", "secret123", "13800000011");
        StartScreens.signIn(server, user);
    }

    @After
    public void tearDown() {
        StartScreens.stopServer(server);
    }

    @Test
    public void editOptions_loadThenSave() throws Exception {
        // Two rows, matching the size of 2 checked after loading.
        server.table("edit_options").add(map("option_id", 1, "option_name", "片头"));
        server.table("edit_options").add(map("option_id", 2, "option_name", "字幕"));
        Screen screen = new Screen();
        EditOptionPresenter presenter = new EditOptionPresenter(screen);
        presenter.loadOptions(context);
        assertTrue(waitFor(() -> screen.options != null));
        assertEquals(2, screen.options.size());

        OptionUpdateItem intro = new OptionUpdateItem();
        // Choice type 1 is set but there is no media URL yet, so the first submit is expected to
        // be refused.
        intro.setChoiceType(1);
        Map<String, OptionUpdateItem> choices = new HashMap<>();
        choices.put("1", intro);
        // The true passed here is what showSubmitSuccess is later expected to report as
        // needUpload.
        presenter.submitOptions(context, choices, true);
        assertEquals(Integer.valueOf(EditOptionPresenter.UI_ERROR_TYPE_CHOICE), screen.uiError);
        // Checked at once without waiting: the refusal is expected to happen before any request is
        // sent.
        assertNull(server.lastRequest("api/video/edit_options_save"));

        // With a media URL on the server's base address, the same choice map is now expected to
        // save.
        intro.setOptionMediaUrl(server.baseUrl() + "files/intro.mp4");
        presenter.submitOptions(context, choices, true);
        assertTrue(waitFor(() -> Boolean.TRUE.equals(screen.savedNeedUpload)));
        // The saved value is read for this user's id. The assertion passes it as the message, so a
        // failure prints what was stored.
        String saved = server.value("edit-options-" + user.id, "");
        assertTrue(saved, saved.contains("intro.mp4") && saved.contains("\"choice_type\":1"));
    }

    @Test
    public void showcaseList_refreshShowsFirstPage() throws Exception {
        server.table("showcases").add(map("ip_case_list_id", 31, "title", "术后康复案例"));
        Screen screen = new Screen();
        new ShowcaseListPresenter(screen).refreshList(context);
        assertTrue(waitFor(() -> screen.showcases != null));
        // One seeded row, so the first page holds one item, whose id 31 is checked next.
        assertEquals(1, screen.showcases.getData().size());
        assertEquals(31, screen.showcases.getData().get(0).getId());
    }
}
