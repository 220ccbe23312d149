package standin;

import static standin.BackendStandIn.map;
import static standin.BackendStandIn.status;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoints of the uploads area: the Tencent VOD upload that the TXUGCPublish stand-in
 * posts to, and the backend calls around it.
 * <ul>
 *   <li>{@code POST /vod/upload} (multipart: signature, customKey, sessionKey, video, optional
 *       cover), as the TXUGCPublish stand-in's header describes. The signature must be one that
 *       {@code api/upload/token} issued; the video is stored and served back by GET at the
 *       answered videoUrl ({@code /vod/files/<fileId>/<name>}). Answer:
 *       {"code":0,"message":...,"fileId":...,"videoUrl":...,"coverUrl":...}; a refused upload
 *       answers HTTP 403 with a code of 403.</li>
 *   <li>{@code api/upload/token}: a fresh VOD signature for the logged-in user, remembered for the
 *       check above.</li>
 *   <li>{@code api/download/download_list}: list_status 1 pages the user's upload records (one per
 *       video of a task, its "device@path" given as device_model and video_temp_file), list_status
 *       2 the rows of the "downloads" table of the user.</li>
 *   <li>{@code api/download/download_cancel}: a canceled upload (list_status 1) marks the video's
 *       detail as canceled (status 4).</li>
 * </ul>
 * The upload reports ({@code api/video/upload_callback}, {@code api/v2/video/upload_callback})
 * are answered by {@link VideoEndpoints}. Point the TXUGCPublish stand-in here with
 * {@link #pointVodHere(BackendStandIn)}; make the next uploads fail with {@link #setRefuseUploads},
 * or wait with {@link #setHoldUploads}.
 */
public final class UploadEndpoints implements BackendStandIn.Area {

    /** The TXUGCPublish stand-in's endpoint setting. */
    public static final String PROPERTY_VOD_ENDPOINT = "solvezo.vod.endpoint";

    private final Map<String, Long> mSignatures = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private volatile boolean mRefuseUploads;
    private volatile boolean mHoldUploads;
    private final Object mHoldLock = new Object();
    private volatile int mUploadCount;
    private BackendStandIn mServer;

    /** Sets the VOD endpoint of the TXUGCPublish stand-in to this server's /vod. */
    public static void pointVodHere(BackendStandIn s) {
        System.setProperty(PROPERTY_VOD_ENDPOINT, s.baseUrl() + "vod");
    }

    /** While true, every VOD upload is refused with HTTP 403. */
    public void setRefuseUploads(boolean refuse) {
        mRefuseUploads = refuse;
    }

    /**
     * While true, VOD uploads wait before they are answered (at most 30 s), as a slow transfer
     * would; setting it false lets them go on.
     */
    public void setHoldUploads(boolean hold) {
        synchronized (mHoldLock) {
            mHoldUploads = hold;
            mHoldLock.notifyAll();
        }
    }

    /** The number of videos stored so far. */
    public int uploadCount() {
        return mUploadCount;
    }

    /** The bytes stored under a path of the answered videoUrl ("/vod/files/..."), or null. */
    public byte[] file(String path) {
        return mFiles.get(path);
    }

    @Override
    public void register(BackendStandIn s) {
        mServer = s;
        s.handle("api/upload/token", r -> {
            String signature = "sig-" + r.user.id + "-" + s.nextId();
            mSignatures.put(signature, r.user.id);
            return map("signature", signature);
        });
        s.handle("api/download/download_list", r -> {
            List<Map<String, Object>> records = new ArrayList<>();
            if ("1".equals(r.param("list_status", "1"))) {
                List<Map<String, Object>> details = s.rows("details", "user_id", r.user.id);
                Collections.reverse(details);
                String listType = r.param("list_type", "");
                for (Map<String, Object> d : details) {
                    // list_type 1 lists the videos still uploading, 2 the uploaded ones.
                    boolean uploaded = Integer.valueOf(2).equals(d.get("status"));
                    if ("1".equals(listType) && uploaded || "2".equals(listType) && !uploaded) {
                        continue;
                    }
                    Map<String, Object> task = s.row("tasks", "video_list_id", d.get("video_list_id"));
                    // The task was created with "device@local path"; the record gives both apart.
                    String temp = String.valueOf(d.get("temp_file"));
                    int at = temp.indexOf('@');
                    records.add(map("video_list_detail_id", d.get("video_list_detail_id"), "video_list_id", d.get("video_list_id"),
                            "video_list_title", task != null ? task.get("title") : "",
                            "video_temp_file", at >= 0 ? temp.substring(at + 1) : temp,
                            "device_model", at >= 0 ? temp.substring(0, at) : null,
                            "status", d.get("status"), "create_date", d.get("create_time"), "user_id", String.valueOf(r.user.id),
                            "video_image", d.get("cover"), "video_file_size", d.get("size")));
                }
            } else {
                records.addAll(s.rows("downloads", "user_id", r.user.id));
            }
            return BackendStandIn.page(records, r.longParam("page", 1), r.longParam("limit", 10));
        });
        s.handle("api/download/download_cancel", r -> {
            Map<String, Object> detail = s.row("details", "video_list_detail_id", r.param("detail_id"));
            if (detail == null || !String.valueOf(r.user.id).equals(String.valueOf(detail.get("user_id")))) {
                return status(1, "记录不存在");
            }
            if ("1".equals(r.param("list_status"))) {
                detail.put("status", 4);
            }
            return null;
        });
        s.httpServer().createContext("/vod/upload", this::upload);
        s.httpServer().createContext("/vod/files/", this::serve);
    }

    private void upload(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                write(exchange, 405, answer(405, "POST only", null, null, null));
                return;
            }
            if (mRefuseUploads) {
                write(exchange, 403, answer(403, "upload refused", null, null, null));
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (mHoldLock) {
                long end = System.currentTimeMillis() + 30000;
                while (mHoldUploads && System.currentTimeMillis() < end) {
                    mHoldLock.wait(100);
                }
            }
            Map<String, Multipart.Part> parts = Multipart.parse(body, type);
            Multipart.Part signature = parts.get("signature");
            Multipart.Part video = parts.get("video");
            if (signature == null || !mSignatures.containsKey(signature.text())) {
                write(exchange, 403, answer(403, "invalid signature", null, null, null));
                return;
            }
            if (video == null || video.fileName == null) {
                write(exchange, 400, answer(400, "no video", null, null, null));
                return;
            }
            String fileId = String.valueOf(mServer.nextId());
            String videoPath = "/vod/files/" + fileId + "/" + video.fileName;
            mFiles.put(videoPath, video.data);
            String coverUrl = null;
            Multipart.Part cover = parts.get("cover");
            if (cover != null && cover.fileName != null) {
                String coverPath = "/vod/files/" + fileId + "/cover-" + cover.fileName;
                mFiles.put(coverPath, cover.data);
                coverUrl = mServer.baseUrl() + coverPath.substring(1);
            } else {
                // VOD always gives a cover: a snapshot of the video, here served at a path of its own.
                String coverPath = "/vod/files/" + fileId + "/cover.jpg";
                mFiles.put(coverPath, new byte[0]);
                coverUrl = mServer.baseUrl() + coverPath.substring(1);
            }
            mUploadCount++;
            write(exchange, 200, answer(0, "publish success", fileId, mServer.baseUrl() + videoPath.substring(1), coverUrl));
        } catch (Exception e) {
            write(exchange, 500, answer(500, String.valueOf(e), null, null, null));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] data = mFiles.get(exchange.getRequestURI().getPath());
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private String answer(int code, String message, String fileId, String videoUrl, String coverUrl) throws IOException {
        Map<String, Object> answer = map("code", code, "message", message);
        if (fileId != null) {
            answer.put("fileId", fileId);
            answer.put("videoUrl", videoUrl);
            answer.put("coverUrl", coverUrl);
        }
        return mServer.mapper().writeValueAsString(answer);
    }

    private static void write(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
