/*
 * Runs X5BrowserActivity under Robolectric against a loopback HttpServer that is started before
 * each test and stopped after it, so each test gets a page URL on a fresh port. Each test builds
 * the activity from an Intent through open, then takes the WebView that the activity placed as the
 * first child of its web container. No real engine renders pages here, so the tests check what the
 * shadow WebView recorded: the loaded URL, the clients, the JavaScript interface and the evaluated
 * script. They drive the chrome client and the page's NativeObject calls by hand, and idle the
 * main looper so posted work runs before each assertion.
 */
package com.solvezo.x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvezo.zhenlipai.account.verify.BiometricVerifyLauncher;
import com.solvezo.zhenlipai.account.verify.ModalVideoVerifyActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-app browser opens a page of a local server, and a call from page script reaches the
 * browser itself, the NativeProcessor behind its NativeObjectForJS.
 */
@RunWith(RobolectricTestRunner.class)
public class X5BrowserActivityTest {

    /**
     * Served as the body of /page.html; its title text is what the first test expects to become
     * the activity title.
     */
    private static final String PAGE = "<html><head><title>Stand-in page</title></head><body>hi</body></html>";

    private HttpServer server;
    private String pageUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and backlog 0 takes the system default; the real
        // port is read back after start to build pageUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The response declares the exact length of the UTF-8 body, so the client reads exactly
        // that many bytes; closing the stream in try-with-resources ends the exchange.
        server.createContext("/page.html", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once without waiting for open exchanges, which frees the port
        // between tests.
        server.stop(0);
    }

    private ActivityController<X5BrowserActivity> open(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the WebView exists and
        // has been asked to load its URL when this returns.
        return Robolectric.buildActivity(X5BrowserActivity.class, intent).setup();
    }

    private static WebView webViewOf(X5BrowserActivity activity) {
        ViewGroup container = activity.findViewById(R.id.x5_browser_web_container);
        // This depends on the WebView being the container's first child; the cast fails if another
        // view comes first.
        return (WebView) container.getChildAt(0);
    }

    @Test
    public void opensThePageOfTheUrlExtraAndShowsItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5BrowserActivity.class);
        // The extra is padded with spaces on both sides, and the assertion below expects the
        // trimmed URL to be the one loaded.
        intent.putExtra("url", "  " + pageUrl + " ");
        ActivityController<X5BrowserActivity> controller = open(intent);
        X5BrowserActivity activity = controller.get();
        WebView webView = webViewOf(activity);

        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof DefaultWebViewClient);
        assertTrue(shadowOf(webView).getDownloadListener() instanceof DefaultDownloadListener);

        // The WebView engine does not run here: the page is fetched from the server as the engine
        // would, and its title and progress are reported through the chrome client.
        String html = fetch(pageUrl);
        // The page holds a single title, so one find is enough; group(1) is the text between the
        // tags.
        Matcher m = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(m.find());
        // Progress 100 is reported before the title, and the progress bar assertion checks that
        // the activity copies it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, m.group(1));
        assertEquals("Stand-in page", activity.getTitle().toString());
        assertEquals(100, ((android.widget.ProgressBar) activity.findViewById(R.id.x5_browser_progress_bar)).getProgress());

        // Back on the first page closes the browser.
        activity.findViewById(R.id.x5_browser_btn_back).performClick();
        assertTrue(activity.isFinishing());
        // destroy() runs the rest of the lifecycle for the activity that has already finished.
        controller.destroy();
    }

    @Test
    public void intentDataWinsOverTheUrlExtra() {
        // The data URI and the url extra point at different addresses, and nothing serves port 1
        // on loopback; only the data URI may end up loaded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
        intent.setClass(RuntimeEnvironment.getApplication(), X5BrowserActivity.class);
        intent.putExtra("url", "http://127.0.0.1:1/other");
        X5BrowserActivity activity = open(intent).get();
        assertEquals(pageUrl, shadowOf(webViewOf(activity)).getLastLoadedUrl());
    }

    @Test
    public void scriptCallsReachTheBrowsersOwnProcessor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5BrowserActivity.class);
        intent.putExtra("url", pageUrl);
        X5BrowserActivity activity = open(intent).get();
        WebView webView = webViewOf(activity);

        // What page script calls as NativeObject.showToast("...") etc.
        NativeObjectForJS fromPage = (NativeObjectForJS) shadowOf(webView).getJavascriptInterface("NativeObject");
        // The calls go straight to the interface object, and the looper is idled so any work they
        // post to the main thread runs before the toast is read.
        fromPage.showToast("已保存");
        fromPage.takeVideoVerify("请朗读", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // The verification screen's result JSON is handed to the page's callback.
        Intent verify = shadowOf(activity).getNextStartedActivity();
        // takeVideoVerify must start ModalVideoVerifyActivity and pass its first argument as the
        // title inside the options JSON.
        assertEquals(ModalVideoVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("请朗读", new JSONObject(verify.getStringExtra(BiometricVerifyLauncher.EXTRA_OPTIONS)).getString("title"));
        String json = "{\"code\":0,\"data\":{\"url\":\"http://127.0.0.1/v.mp4\"}}";
        // This plays the verification screen returning RESULT_OK with the EXTRA_RESULT JSON; the
        // browser must call the callback name with that JSON quoted as a script string literal.
        shadowOf(activity).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra(BiometricVerifyLauncher.EXTRA_RESULT, json));
        assertEquals("cb1(" + JSONObject.quote(json) + ")", shadowOf(webView).getLastEvaluatedJavascript());

        // The user's token goes to pages of the site the browser was opened on; a page of another
        // site, reached by a link, gets no answer and starts nothing.
        fromPage.getAppInfo("cb2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("cb2("));
        // Under Robolectric, loadUrl records the URL without fetching it, which is enough for the
        // browser to see the current page as another site.
        webView.loadUrl("https://other.example/page.html");
        fromPage.getAppInfo("cb4");
        fromPage.closeBrowser("cb5");
        shadowOf(Looper.getMainLooper()).idle();
        // The last evaluated script is still the cb2 answer, so neither cb4 nor cb5 got a reply,
        // and closeBrowser from that site did not finish the activity.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("cb2("));
        assertFalse(activity.isFinishing());

        // Going back to the URL of the site the browser opened on lets closeBrowser finish the
        // activity again.
        webView.loadUrl(pageUrl);
        fromPage.closeBrowser("cb3");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the whole body into memory and returns it as UTF-8 text; the loop ends when read
     * returns -1 at end of stream, and the status is checked only after reading.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            assertEquals(200, conn.getResponseCode());
            return out.toString("UTF-8");
        } finally {
            // disconnect runs even when reading or the assertion fails, so no connection to the
            // local server is left open.
            conn.disconnect();
        }
    }
}
