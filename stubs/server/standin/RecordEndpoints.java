package standin;

import static standin.BackendStandIn.map;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The record-and-create-task endpoints that the network layer's areas do not answer:
 * <ul>
 *   <li>{@code api/video/qiniu_token}: the cover upload token (a fresh one per call, for the user).</li>
 *   <li>{@code POST api/video/cover_upload}: a multipart form (key, file, usertoken, user_name) as the
 *       create form's covers send it; the bytes are stored and served back at {@code covers/<key>},
 *       the URL it answers ({"status":0,"data":{"url":...}}). A wrong or missing token is refused.</li>
 *   <li>{@code api/video/template/category} and {@code api/video/template}: the edit options
 *       (video templates) the chooser lists, from the "edit_templates" table.</li>
 * </ul>
 * Task creation (video_create, AI templates) is VideoEndpoints'.
 */
public final class RecordEndpoints implements BackendStandIn.Area {

    private final Map<String, byte[]> covers = new ConcurrentHashMap<>();

    @Override
    public void register(BackendStandIn s) {
        s.table("edit_templates").add(map("id", 1, "category", "intro", "template_name", "片头字幕"));
        s.table("edit_templates").add(map("id", 2, "category", "intro", "template_name", "科室角标"));

        s.handle("api/video/qiniu_token", r -> map("token", "cover-" + r.user.id + "-" + s.nextId(),
                "upload_url", s.baseUrl() + "api/video/cover_upload", "domain", s.baseUrl() + "covers/"));
        s.handle("api/video/template/category", r -> List.of(map("category", "intro", "name", "片头")));
        s.handle("api/video/template", r -> {
            String category = r.param("category", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.table("edit_templates")) {
                if (category.isEmpty() || category.equals(row.get("category"))) {
                    list.add(row);
                }
            }
            return map("current_page", 1, "per_page", list.size(), "count_page", 1, "total", list.size(), "data", list);
        });
        // Own contexts: these carry bytes, which the JSON dispatcher reads as text.
        s.httpServer().createContext("/api/video/cover_upload", ex -> upload(s, ex));
        s.httpServer().createContext("/covers/", ex -> {
            String key = ex.getRequestURI().getPath().substring("/covers/".length());
            byte[] bytes = covers.get(key);
            send(ex, bytes == null ? 404 : 200, bytes == null ? "not found".getBytes(StandardCharsets.UTF_8) : bytes);
        });
    }

    private void upload(BackendStandIn s, HttpExchange ex) throws IOException {
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (!"POST".equals(ex.getRequestMethod()) || at < 0) {
                send(ex, 400, json(1, "multipart form expected", null));
                return;
            }
            Map<String, Multipart.Part> parts = Multipart.parse(ex.getRequestBody().readAllBytes(), type);
            String account = text(parts.get("user_name"));
            String token = text(parts.get("usertoken"));
            BackendStandIn.User user = account == null ? null : s.findUserByAccount(account);
            if (user == null || token == null || !token.equals(user.token)) {
                send(ex, 200, json(BackendStandIn.STATUS_NOT_LOGGED_IN, "请先登录", null));
                return;
            }
            String key = text(parts.get("key"));
            byte[] file = parts.containsKey("file") ? parts.get("file").data : null;
            if (key == null || file == null) {
                send(ex, 200, json(1, "key and file expected", null));
                return;
            }
            covers.put(key, file);
            send(ex, 200, json(0, "ok", s.baseUrl() + "covers/" + key));
        } catch (RuntimeException e) {
            send(ex, 500, json(500, String.valueOf(e), null));
        }
    }

    private static byte[] json(int status, String msg, String url) {
        String data = url == null ? "null" : "{\"url\":\"" + url + "\"}";
        return ("{\"status\":" + status + ",\"msg\":\"" + msg.replace("\"", "'") + "\",\"data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String text(Multipart.Part part) {
        return part == null ? null : part.text();
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
