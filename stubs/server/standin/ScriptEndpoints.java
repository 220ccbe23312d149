package standin;

import static standin.BackendStandIn.map;
import static standin.BackendStandIn.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the script screens that {@link VideoEndpoints} does not answer: the
 * special (premium) scripts by category, their categories and the script search. Install it with
 * {@code server.install(new ScriptEndpoints())}.
 * <p>
 * Tables: "script_categories" and "special_scripts" (the latter added with
 * {@link #addSpecialScript}); recommended and private scripts are the "scripts" table of
 * {@link VideoEndpoints} (owner 0: recommended, owner = user id: that user's private scripts).
 */
public final class ScriptEndpoints implements BackendStandIn.Area {

    /** Search type of api/script/search: recommended scripts. */
    public static final int SEARCH_RECOMMEND = 0;
    /** Search type of api/script/search: the user's own (private) scripts. */
    public static final int SEARCH_PRIVATE = 1;
    /** Search type of api/script/search: special scripts. */
    public static final int SEARCH_SPECIAL = 2;

    /** A special script of a category (null: no category). */
    public static Map<String, Object> addSpecialScript(BackendStandIn s, Object categoryId, String title, String content) {
        long id = s.nextId();
        Map<String, Object> script = map("id", id, "doctor_script_relation_id", String.valueOf(id),
                "title", title, "content", content, "script_type", 1,
                "category", categoryId == null ? null : String.valueOf(categoryId), "create_time", VideoEndpoints.now());
        s.table("special_scripts").add(script);
        return script;
    }

    @Override
    public void register(BackendStandIn s) {
        s.handle("api/doctor_script/category/list", r -> {
            List<Map<String, Object>> result = new ArrayList<>();
            synchronized (s.table("script_categories")) {
                result.addAll(s.table("script_categories"));
            }
            return result;
        });
        s.handle("api/doctor_script/list", r -> {
            String category = r.param("script_category_id");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> script : specialScripts(s)) {
                if (category == null || category.isEmpty() || category.equals(script.get("category"))) {
                    result.add(json(script));
                }
            }
            return page(result, r.longParam("page", 1), r.longParam("limit", 10));
        });
        s.handle("api/script/search", r -> {
            String keyword = r.param("keyword", "").trim();
            int type = (int) r.longParam("type", SEARCH_RECOMMEND);
            List<Map<String, Object>> candidates;
            if (type == SEARCH_PRIVATE) {
                candidates = s.rows("scripts", "owner", r.user.id);
            } else if (type == SEARCH_SPECIAL) {
                candidates = specialScripts(s);
            } else {
                candidates = s.rows("scripts", "owner", 0L);
            }
            List<Map<String, Object>> result = new ArrayList<>();
            if (!keyword.isEmpty()) {
                for (Map<String, Object> script : candidates) {
                    if (String.valueOf(script.get("title")).contains(keyword)
                            || String.valueOf(script.get("content")).contains(keyword)) {
                        result.add(json(script));
                    }
                }
            }
            return page(result, r.longParam("page", 1), r.longParam("size", 10));
        });
    }

    private static List<Map<String, Object>> specialScripts(BackendStandIn s) {
        synchronized (s.table("special_scripts")) {
            return new ArrayList<>(s.table("special_scripts"));
        }
    }

    private static Map<String, Object> json(Map<String, Object> script) {
        return map("id", script.get("id"), "doctor_script_relation_id", script.get("doctor_script_relation_id"),
                "title", script.get("title"), "content", script.get("content"),
                "script_type", script.get("script_type"), "create_time", script.get("create_time"));
    }
}
