package standin;

import static standin.BackendStandIn.map;
import static standin.BackendStandIn.status;

import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoints of the older video-manager screens (records, ads tabs). Downloads are requested through {@code api/v2/download/download} ({@link VideoEndpoints}, rows of
 * the "downloads" table) and listed by {@code api/download/download_list} ({@link UploadEndpoints}).
 * <ul>
 *   <li>{@code api/download/download_callback}: download_status 1 finishes a download of the user
 *       (status 2), any other fails it (status 3).</li>
 *   <li>{@code api/download/download_cancel}: list_status 2 cancels a download, 1 an upload (status 4).</li>
 *   <li>{@code api/case/show_tip} / {@code show_tip_sign}: the showcase tip shows (1) until the user
 *       reports it seen for that type.</li>
 *   <li>GET {@code /finished/<task id>.mp4}: the file given to {@link #addFinishedVideo}.</li>
 * </ul>
 */
public final class VideoManagerRecordsEndpoints implements BackendStandIn.Area {

    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private BackendStandIn mServer;

    /** The task is edited into this video; returns its URL. */
    public String addFinishedVideo(long taskId, byte[] data) {
        String path = "/finished/" + taskId + ".mp4";
        mFiles.put(path, data);
        String url = mServer.baseUrl() + path.substring(1);
        VideoEndpoints.finishTask(mServer, taskId, url);
        return url;
    }

    @Override
    public void register(BackendStandIn s) {
        mServer = s;
        s.handle("api/download/download_callback", r -> {
            Map<String, Object> row = own(s, r, "downloads", r.param("download_id"));
            if (row == null) {
                return status(1, "记录不存在");
            }
            row.put("status", "1".equals(r.param("download_status")) ? 2 : 3);
            row.put("video_file_size", r.param("video_download_video_size"));
            return null;
        });
        s.handle("api/download/download_cancel", r -> {
            Map<String, Object> row = own(s, r, "2".equals(r.param("list_status")) ? "downloads" : "details", r.param("detail_id"));
            if (row == null) {
                return status(1, "记录不存在");
            }
            row.put("status", 4);
            return null;
        });
        s.handle("api/case/show_tip", r -> map("show", s.value("tip-seen-" + r.user.id + "-" + r.param("type"), 1)));
        s.handle("api/case/show_tip_sign", r -> {
            s.setValue("tip-seen-" + r.user.id + "-" + r.param("type"), 0);
            return "ok";
        });
        s.httpServer().createContext("/finished/", exchange -> {
            byte[] data = mFiles.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null || data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (data != null) {
                    out.write(data);
                }
            }
        });
    }

    private static Map<String, Object> own(BackendStandIn s, BackendStandIn.Request r, String table, Object id) {
        Map<String, Object> row = s.row(table, "video_list_detail_id", id);
        return row != null && String.valueOf(r.user.id).equals(String.valueOf(row.get("user_id"))) ? row : null;
    }
}
