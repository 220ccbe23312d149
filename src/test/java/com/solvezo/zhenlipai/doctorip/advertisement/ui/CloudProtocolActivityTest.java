/*
 * Checks CloudProtocolActivity against a local HttpServer that answers every path with the same
 * small HTML page. The activity gets the page address through the baseurl extra; the test confirms
 * the system WebView inside X5WebView loaded it, that an ordinary link is left to the WebView, and
 * that a percent-encoded address containing the signing-success callback is intercepted and
 * finishes the activity with RESULT_OK.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.doctorip.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud contract page loads the given address and closes with RESULT_OK once the page goes to
 * the signing-success callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudProtocolActivityTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default;
        // base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html><body>contract</body></html>".getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length, so the response needs no
            // chunked encoding.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void successCallbackClosesWithResultOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudProtocolActivity.class);
        intent.putExtra("baseurl", base + "/contract/sign");
        CloudProtocolActivity activity = Robolectric.buildActivity(CloudProtocolActivity.class, intent).setup().get();

        X5WebView x5WebView = activity.findViewById(R.id.x5webview);
        // Without the X5 core, tbssdk runs the page in the system WebView it wraps.
        assertFalse(x5WebView.getIsX5Core());
        WebView systemView = (WebView) x5WebView.getView();
        assertEquals(base + "/contract/sign", shadowOf(systemView).getLastLoadedUrl());

        // A link inside the page loads as usual.
        assertFalse(x5WebView.getWebViewClient().shouldOverrideUrlLoading(x5WebView, base + "/contract/step2"));
        assertFalse(activity.isFinishing());

        // The page reaches the success callback (here percent-encoded).
        assertTrue(x5WebView.getWebViewClient().shouldOverrideUrlLoading(x5WebView,
                base + "/callback%2FyzhSuccessed?id=1"));
        assertTrue(activity.isFinishing());
        // The result code is read from the shadow, since the activity has only been asked to
        // finish.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
