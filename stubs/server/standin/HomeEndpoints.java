package standin;

import static standin.BackendStandIn.map;
import static standin.BackendStandIn.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the doctor's home screen: the counters of the current project
 * (api/video/video_index), the user's contract list (renew_signcontract) and the recruiting
 * projects (getEnlistType). It also answers api/sign/project with the projects' menus, article
 * and script-block settings when a test gave them (see {@link #setProjectMenus}); install it
 * after {@link VideoEndpoints} to get those.
 * <p>
 * Reads the tables of the other areas: "projects" and "tasks" (VideoEndpoints), "contracts"
 * (StartEndpoints). Its own values: "home-supplement-&lt;user id&gt;" and "home-banner".
 */
public final class HomeEndpoints implements BackendStandIn.Area {

    /** The project shows these menus on the home screen: maps of title, type ("article"/"h5"), url. */
    public static void setProjectMenus(Map<String, Object> project, List<Map<String, Object>> menus) {
        project.put("menus", menus);
    }

    /** A project menu, e.g. menu("合作说明", "article", url, true). */
    public static Map<String, Object> menu(String title, String type, String url, boolean expiredAllow) {
        return map("title", title, "type", type, "url", url, "logo", null, "message", null,
                "expired_allow", expiredAllow);
    }

    @Override
    public void register(BackendStandIn s) {
        s.handle("api/video/video_index", r -> {
            String companyId = r.param("company_id", "0");
            int origin = 0, editing = 0, done = 0, aiDone = 0, aiEditing = 0;
            for (Map<String, Object> task : s.table("tasks")) {
                if (!String.valueOf(r.user.id).equals(String.valueOf(task.get("user_id")))) continue;
                if (!companyId.equals(String.valueOf(task.get("company_id")))) continue;
                Object listType = task.get("list_type");
                boolean ai = task.get("template_id") != null && !String.valueOf(task.get("template_id")).isEmpty();
                if ("original".equals(listType)) origin++;
                else if ("editing".equals(listType) || "modifying".equals(listType)) editing++;
                else if ("finished".equals(listType)) {
                    done++;
                    if (ai) aiDone++;
                }
                if ("processing".equals(task.get("ai_status"))) aiEditing++;
            }
            boolean supplement = s.value("home-supplement-" + r.user.id, false);
            return map("src_video_num", origin, "video_edit_num", editing, "video_done_num", done,
                    "has_done_video", done > 0 ? 1 : 0, "app_ai_done_num", aiDone,
                    "has_app_ai_editing", aiEditing, "has_supplement", supplement ? 1 : 0,
                    "project_banner", s.value("home-banner", null));
        });
        s.handle("api/renew_signcontract/mySignContractListTwoVersion", r -> {
            List<Map<String, Object>> contracts = new ArrayList<>();
            for (Map<String, Object> row : s.rows("contracts", "user_id", r.user.id)) {
                contracts.add(map("status", row.get("status"), "identify_check_pass", row.get("identify_check_pass"),
                        "version", row.get("version"), "invite_template", row.get("invite_template"),
                        "register_phone", r.user.phone));
            }
            return page(contracts, r.longParam("page", 1), r.longParam("page_size", 10));
        });
        s.handle("api/user/getEnlistType", r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> p : s.table("projects")) {
                types.add(map("doctor_enlist_type_id", p.get("doctor_enlist_type_id"),
                        "company_id", p.get("company_id"), "company_name", p.get("company_name"),
                        "title", p.get("company_name")));
            }
            return types;
        });
        s.handle("api/sign/project", r -> {
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> p : s.table("projects")) {
                Map<String, Object> json = map("company_id", p.get("company_id"), "company_name", p.get("company_name"),
                        "sign_type", p.get("sign_type"), "doctor_enlist_type_id", p.get("doctor_enlist_type_id"));
                for (String key : new String[]{"menus", "article_url_info", "script_block", "config_rule"}) {
                    if (p.get(key) != null) json.put(key, p.get(key));
                }
                projects.add(json);
            }
            return map("data1", projects, "data3", new ArrayList<>(), "reject_projects", new ArrayList<>());
        });
    }
}
