/*
 * Serves the video-area request paths of the backend from in-memory tables of map rows: register
 * seeds templates and tutorials, then binds each path to a handler that reads request parameters
 * and the caller's user id and returns a map, a paged list, an error status or null. The public
 * static helpers let a test add projects and scripts and later finish or fail a task. A created
 * task gets one detail row per listed file, and its own row is added only after those. An upload
 * report sets a detail's status, and once all of the task's details hold status 2 the task becomes
 * status 2, "已上传".
 */
package standin;

import static standin.BackendStandIn.map;
import static standin.BackendStandIn.page;
import static standin.BackendStandIn.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in endpoints of the VideoService host used by the network layer's repositories and view
 * models: projects and quota, shoot reminders, scripts and the history of shot scripts, video
 * tasks (create, list, detail, upload records and upload reports) and AI-edit tasks.
 * <p>
 * Tables: "projects" (added with {@link #addProject}), "tasks" and "details" (one row per video of
 * a task), "scripts" (recommended scripts added with {@link #addScript}, private ones created by
 * users), "shot" (scripts a user marked as shot), "remind_marks", "ai_templates",
 * "edit_options" and "showcases" (rows in the answer's form, added by tests; a showcase's
 * "contents", a list of {"content": text or picture URL}, is its api/case/detail), "tutorials"
 * (api/tutorial/tutorial_detail by type: 1 manual and 2 shooting tutorial with title and contents,
 * 3 the banned "words"), "downloads" (one row per download requested through
 * api/v2/download/download).
 */
public final class VideoEndpoints implements BackendStandIn.Area {

    /** Status of the quota query for a project the user has not signed. */
    public static final int STATUS_NOT_SIGNED = 408;

    /**
     * A project the users can enter, with its video quota; its "upload_types" (["video"]) can be
     * changed, e.g. to ["audio"].
     */
    public static Map<String, Object> addProject(BackendStandIn s, int companyId, String name,
                                                 int signType, int enlistTypeId, int quota) {
        Map<String, Object> project = map("company_id", companyId, "company_name", name,
                "sign_type", signType, "doctor_enlist_type_id", enlistTypeId, "quota", quota,
                "upload_types", new ArrayList<>(java.util.Arrays.asList("video")));
        s.table("projects").add(project);
        return project;
    }

    /** A recommended script everybody sees. */
    public static Map<String, Object> addScript(BackendStandIn s, String title, String content) {
        long id = s.nextId();
        Map<String, Object> script = map("id", id, "doctor_script_relation_id", String.valueOf(id),
                "title", title, "content", content, "script_type", 1, "owner", 0L,
                "create_time", now());
        s.table("scripts").add(script);
        return script;
    }

    /** The AI edit of a task fails, as the editing backend would report it. */
    public static void failAiTask(BackendStandIn s, long taskId, String reason) {
        Map<String, Object> task = s.row("tasks", "video_list_id", taskId);
        if (task != null) {
            task.put("ai_status", "failed");
            task.put("fail_reason", reason);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    @Override
    public void register(BackendStandIn s) {
        s.table("ai_templates").add(map("id", 1, "template_id", "tpl-1", "title", "口播模板",
                "description", "一段口播视频", "cover", "", "video", "", "sort", 1));
        s.table("tutorials").add(map("type", 1, "title", "使用手册", "contents", Arrays.asList(
                map("content", "选择项目后点击“录制视频”，照着脚本拍摄。"), map("content", "拍好的视频在“我的视频”里提交制作。"))));
        s.table("tutorials").add(map("type", 2, "title", "视频拍摄教程", "contents", Arrays.asList(
                map("content", "拍摄前请确认光线充足、环境安静。"), map("content", "手机竖放，人物位于画面中央。"))));
        s.table("tutorials").add(map("type", 3, "words", Arrays.asList("根治", "保证治愈")));

        // ---- projects and quota ----
        s.handle("api/sign/project", r -> {
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> p : s.table("projects")) {
                projects.add(map("company_id", p.get("company_id"), "company_name", p.get("company_name"),
                        "sign_type", p.get("sign_type"), "doctor_enlist_type_id", p.get("doctor_enlist_type_id")));
            }
            return map("data1", projects, "data3", new ArrayList<>(), "reject_projects", new ArrayList<>());
        });
        s.handle("api/video/surplus", r -> {
            Map<String, Object> project = s.row("projects", "company_id", r.param("company_id"));
            if (project == null) {
                return status(STATUS_NOT_SIGNED, "您还未签约该项目");
            }
            int quota = (Integer) project.get("quota");
            int used = 0;
            for (Map<String, Object> task : s.rows("tasks", "company_id", project.get("company_id"))) {
                if (String.valueOf(r.user.id).equals(String.valueOf(task.get("user_id")))) {
                    used++;
                }
            }
            if (used >= quota) {
                return status(1, "本项目的视频名额已用完");
            }
            return map("can_upload", true, "self_shot_count", used, "project_upload_type", project.get("upload_types"),
                    "shoot_remind_check", remindOf(s, r.user.id, String.valueOf(project.get("company_id"))));
        });
        // The project's contract page while its supplement is still to be signed (StartEndpoints'
        // "contracts"), no URL after it was signed.
        s.handle("api/sign/supplement", r -> {
            for (Map<String, Object> contract : s.rows("contracts", "company_id", r.param("company_id"))) {
                if (contract.get("user_id").equals(r.user.id) && contract.get("status").equals(StartEndpoints.CONTRACT_STOP)) {
                    return map("company_id", r.param("company_id"), "url", s.baseUrl() + "web/contract?company_id=" + r.param("company_id"));
                }
            }
            return map("company_id", r.param("company_id"), "url", null);
        });

        // ---- shoot reminder ----
        s.handle("api/sign/shootRemind", r -> remindOf(s, r.user.id, r.param("company_id")));
        s.handle("api/sign/shootRemindMark", r -> {
            s.removeRows("remind_marks", "key", r.user.id + "-" + r.param("company_id"));
            s.table("remind_marks").add(map("key", r.user.id + "-" + r.param("company_id"), "at_ms", System.currentTimeMillis()));
            return null;
        });

        // ---- scripts ----
        s.handle("api/relation_script/list", r -> {
            // the scripts still to shoot: those this user marked shot are left out
            List<Map<String, Object>> scripts = scriptsOf(s, 0L);
            scripts.removeIf(script -> s.row("shot", "key", r.user.id + "-" + script.get("doctor_script_relation_id")) != null);
            return page(scripts, r.longParam("page", 1), r.longParam("limit", 10));
        });
        s.handle("api/relation_script/updateToShoot", r -> {
            String relationId = r.param("doctor_script_relation_id");
            Map<String, Object> script = s.row("scripts", "doctor_script_relation_id", relationId);
            if (script == null) {
                return status(1, "脚本不存在");
            }
            String key = r.user.id + "-" + relationId;
            if (s.row("shot", "key", key) == null) {
                s.table("shot").add(map("key", key, "user_id", r.user.id, "relation_id", relationId, "at", now()));
            }
            return null;
        });
        s.handle("api/relation_script/listsShoot", r -> {
            List<Map<String, Object>> shot = new ArrayList<>();
            List<Map<String, Object>> marks = s.rows("shot", "user_id", r.user.id);
            Collections.reverse(marks);
            for (Map<String, Object> mark : marks) {
                Map<String, Object> script = s.row("scripts", "doctor_script_relation_id", mark.get("relation_id"));
                if (script != null) {
                    shot.add(scriptJson(script));
                }
            }
            return page(shot, r.longParam("page", 1), r.longParam("limit", 10));
        });
        s.handle("api/private_script/list", r ->
                page(scriptsOf(s, r.user.id), r.longParam("page", 1), r.longParam("limit", 10)));
        s.handle("api/private_script/create", r -> {
            String title = r.param("doctor_script_title");
            String content = r.param("doctor_script_content");
            if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
                return status(1, "标题和内容不能为空");
            }
            long id = s.nextId();
            s.table("scripts").add(map("id", id, "doctor_script_relation_id", String.valueOf(id),
                    "title", title, "content", content, "script_type", 2, "owner", r.user.id,
                    "create_time", now()));
            return map("private_script_id", String.valueOf(id), "is_create", true);
        });
        s.handle("api/private_script/update", r -> {
            Map<String, Object> script = s.row("scripts", "id", r.param("private_script_id"));
            if (script == null || !String.valueOf(r.user.id).equals(String.valueOf(script.get("owner")))) {
                return status(1, "脚本不存在");
            }
            script.put("title", r.param("doctor_script_title"));
            script.put("content", r.param("doctor_script_content"));
            return null;
        });
        s.handle("api/private_script/delete", r -> {
            s.removeRows("scripts", "id", r.param("private_script_id"));
            return null;
        });

        // ---- video tasks ----
        s.handle("api/v2/video/video_create", r -> createTask(s, r));
        s.handle("api/v2/video/list", r -> {
            String listType = r.param("list_type");
            String title = r.param("title");
            List<Map<String, Object>> records = new ArrayList<>();
            List<Map<String, Object>> tasks = s.rows("tasks", "user_id", r.user.id);
            Collections.reverse(tasks);
            for (Map<String, Object> task : tasks) {
                if (listType != null && !listType.isEmpty() && !listType.equals(task.get("list_type"))) {
                    continue;
                }
                if (title != null && !title.isEmpty() && !String.valueOf(task.get("title")).contains(title)) {
                    continue;
                }
                records.add(map("video_list_id", task.get("video_list_id"), "video_name", task.get("title"),
                        "video_image", task.get("cover"), "video_list_num", s.rows("details", "video_list_id", task.get("video_list_id")).size(),
                        "is_read", 0, "video_status", task.get("status"), "video_status_desc", task.get("status_desc"),
                        "video_date", task.get("create_time"), "had_download_done", 0, "ai_edit_channel", task.get("ai_edit_channel")));
            }
            Map<String, Object> answer = page(records, r.longParam("page", 1), r.longParam("limit", 10));
            answer.put("alert_number", 0);
            return answer;
        });
        s.handle("api/v2/video/video_detail", r -> {
            Map<String, Object> task = s.row("tasks", "video_list_id", r.param("video_list_id"));
            if (task == null || !String.valueOf(r.user.id).equals(String.valueOf(task.get("user_id")))) {
                return status(1, "任务不存在");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> d : s.rows("details", "video_list_id", task.get("video_list_id"))) {
                items.add(map("video_list_detail_id", d.get("video_list_detail_id"), "video_list_detail_title", task.get("title"),
                        "qiniu_path", d.get("qiniu_path"), "video_list_detail_cover_url", d.get("cover")));
            }
            return map("video_list_id", task.get("video_list_id"), "video_list_title", task.get("title"),
                    "video_list_remark", task.get("remark"), "video_image", task.get("cover"),
                    "video_list_image", task.get("covers"), "video_material", task.get("materials"), "video_status", task.get("status"),
                    "video_status_desc", task.get("status_desc"), "create_time", task.get("create_time"),
                    "finished_url", task.get("finished_url"), "video_list_detail", items);
        });
        s.handle("api/download/download_list", r -> {
            List<Map<String, Object>> records = new ArrayList<>();
            List<Map<String, Object>> details = s.rows("details", "user_id", r.user.id);
            Collections.reverse(details);
            for (Map<String, Object> d : details) {
                Map<String, Object> task = s.row("tasks", "video_list_id", d.get("video_list_id"));
                records.add(map("video_list_detail_id", d.get("video_list_detail_id"), "video_list_id", d.get("video_list_id"),
                        "video_list_title", task != null ? task.get("title") : "", "video_temp_file", d.get("temp_file"),
                        "status", d.get("status"), "create_date", d.get("create_time"), "user_id", String.valueOf(r.user.id),
                        "video_image", d.get("cover"), "video_file_size", d.get("size")));
            }
            return page(records, r.longParam("page", 1), r.longParam("limit", 10));
        });
        s.handle("api/download/update_upload", r -> {
            JsonNode ids = s.mapper().readTree(r.param("video_list_detail_ids", "[]"));
            for (JsonNode id : ids) {
                for (Map<String, Object> d : s.rows("details", "video_list_detail_id", id.asText())) {
                    if (String.valueOf(r.user.id).equals(String.valueOf(d.get("user_id")))) {
                        s.removeRows("details", "video_list_detail_id", id.asText());
                    }
                }
            }
            return null;
        });
        s.handle("api/video/upload_callback", r -> reportUpload(s, r));
        s.handle("api/v2/video/upload_callback", r -> reportUpload(s, r));
        s.handle("api/upload/token", r -> map("signature", "sig-" + r.user.id + "-" + s.nextId()));
        s.handle("api/upload/generateSigned", r -> map("signature", "sig-" + r.user.id + "-" + s.nextId()));

        s.handle("api/v2/video/download_check", r -> {
            Map<String, Object> task = ownTask(s, r, r.param("video_list_id"));
            if (task == null) {
                return status(1, "任务不存在");
            }
            if (task.get("finished_url") == null) {
                return status(1, "视频尚未制作完成");
            }
            return map("video_list_id", task.get("video_list_id"), "finished_url", task.get("finished_url"));
        });

        // ---- older video-manager screens ----
        s.handle("api/video/reject_known", r -> {
            Map<String, Object> task = ownTask(s, r, r.param("video_list_id"));
            if (task == null) {
                return status(1, "任务不存在");
            }
            task.put("reject_known", 1);
            return "ok";
        });
        s.handle("api/video/review", r -> {
            Map<String, Object> task = ownTask(s, r, r.param("video_list_id"));
            if (task == null) {
                return status(1, "任务不存在");
            }
            boolean approved = "1".equals(r.param("review_status"));
            task.put("review_content", r.param("review_content"));
            task.put("list_type", approved ? "finished" : "modifying");
            return approved ? "approved" : "rejected";
        });
        s.handle("api/v2/download/download", r -> {
            Map<String, Object> task = ownTask(s, r, r.param("video_list_id"));
            if (task == null || task.get("finished_url") == null) {
                return status(1, "视频尚未制作完成");
            }
            String downloadId = String.valueOf(s.nextId());
            s.table("downloads").add(map("video_list_detail_id", downloadId, "video_list_id", task.get("video_list_id"),
                    "video_list_title", task.get("title"), "video_temp_file", task.get("finished_url"),
                    "video_image", task.get("cover"), "create_date", now(), "status", 1, "user_id", r.user.id));
            return map("video_list_id", task.get("video_list_id"), "download_id", downloadId,
                    "finish_url", task.get("finished_url"));
        });
        s.handle("api/case/list", r -> page(s.table("showcases"), r.longParam("page", 1), r.longParam("limit", 10)));
        s.handle("api/case/detail", r -> {
            Map<String, Object> showcase = s.row("showcases", "ip_case_list_id", r.param("ip_case_list_id"));
            return showcase == null ? status(1, "案例不存在") : showcase.getOrDefault("contents", new ArrayList<>());
        });
        s.handle("api/tutorial/tutorial_detail", r -> {
            Map<String, Object> tutorial = s.row("tutorials", "type", r.param("type"));
            return tutorial == null ? status(1, "暂无内容") : tutorial;
        });
        s.handle("api/video/edit_options", r -> s.table("edit_options"));
        s.handle("api/video/edit_options_save", r -> {
            s.setValue("edit-options-" + r.user.id, r.param("options_json", "[]"));
            return null;
        });
        s.handle("api/v2/video/update_success", r -> {
            Map<String, Object> task = ownTask(s, r, r.param("video_list_id"));
            if (task == null) {
                return status(1, "任务不存在");
            }
            task.put("update_idea", r.param("update_idea"));
            task.put("list_type", "modifying");
            return null;
        });

        // ---- AI edit ----
        s.handle("api/v2/video/auto_clip_templates", r -> s.table("ai_templates"));
        s.handle("api/v2/video/ai_edit_list", r -> {
            String listType = r.param("list_type", "processing");
            List<Map<String, Object>> items = new ArrayList<>();
            int processing = 0;
            int failed = 0;
            for (Map<String, Object> task : s.rows("tasks", "user_id", r.user.id)) {
                if (task.get("ai_status") == null) {
                    continue;
                }
                if ("failed".equals(task.get("ai_status"))) {
                    failed++;
                } else {
                    processing++;
                }
                if (listType.equals(task.get("ai_status"))) {
                    items.add(map("video_list_id", task.get("video_list_id"), "video_name", task.get("title"),
                            "template_id", task.get("template_id"), "task_status", "failed".equals(task.get("ai_status")) ? 2 : 1,
                            "video_list_status", task.get("status"), "can_retry", "failed".equals(task.get("ai_status")) ? 1 : 0,
                            "fail_reason", task.get("fail_reason"), "created_time", task.get("create_time"),
                            "updated_time", task.get("create_time"), "video_list_detail_size", 0));
                }
            }
            return map("list", items, "total", items.size(), "processing_total", processing, "failed_total", failed);
        });
        s.handle("api/v2/video/ai_edit_retry", r -> {
            Map<String, Object> task = s.row("tasks", "video_list_id", r.param("video_list_id"));
            if (task == null || !"failed".equals(task.get("ai_status"))) {
                return status(1, "该任务不能重试");
            }
            task.put("ai_status", "processing");
            task.put("fail_reason", null);
            return map("video_list_id", task.get("video_list_id"), "video_list_status", task.get("status"));
        });
        s.handle("api/v2/video/ai_edit_delete", r -> {
            List<Object> deleted = new ArrayList<>();
            List<Object> skipped = new ArrayList<>();
            for (String id : r.params("video_list_ids[]")) {
                Map<String, Object> task = s.row("tasks", "video_list_id", id);
                if (task != null && String.valueOf(r.user.id).equals(String.valueOf(task.get("user_id")))) {
                    s.removeRows("tasks", "video_list_id", id);
                    s.removeRows("details", "video_list_id", id);
                    deleted.add(Long.parseLong(id));
                } else if (id.matches("\\d+")) {
                    skipped.add(Long.parseLong(id));
                }
            }
            return map("deleted_count", deleted.size(), "deleted_ids", deleted, "skipped_ids", skipped);
        });
    }

    /** The task with that id if it belongs to the request's user, else null. */
    private static Map<String, Object> ownTask(BackendStandIn s, BackendStandIn.Request r, Object taskId) {
        Map<String, Object> task = s.row("tasks", "video_list_id", taskId);
        return task != null && String.valueOf(r.user.id).equals(String.valueOf(task.get("user_id"))) ? task : null;
    }

    /** A task's video is edited: it moves to the finished list with the URL of the result. */
    public static void finishTask(BackendStandIn s, long taskId, String finishedUrl) {
        Map<String, Object> task = s.row("tasks", "video_list_id", taskId);
        if (task != null) {
            task.put("list_type", "finished");
            task.put("finished_url", finishedUrl);
            task.put("status", 3);
            task.put("status_desc", "已完成");
        }
    }

    private static Map<String, Object> remindOf(BackendStandIn s, long userId, String companyId) {
        Map<String, Object> mark = s.row("remind_marks", "key", userId + "-" + companyId);
        return map("enabled", 1, "should_remind", mark == null, "mode", "once",
                "interval_hours", 24, "last_remind_at", mark == null ? 0L : mark.get("at_ms"),
                "content", "拍摄前请确认光线充足、环境安静。");
    }

    private static List<Map<String, Object>> scriptsOf(BackendStandIn s, long owner) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> script : s.rows("scripts", "owner", owner)) {
            result.add(scriptJson(script));
        }
        return result;
    }

    private static Map<String, Object> scriptJson(Map<String, Object> script) {
        return map("id", script.get("id"), "doctor_script_relation_id", script.get("doctor_script_relation_id"),
                "title", script.get("title"), "content", script.get("content"),
                "script_type", script.get("script_type"), "create_time", script.get("create_time"));
    }

    /**
     * video_list_json: a JSON array of "device@local path" strings (or objects with
     * video_temp_file); each becomes a video of the task, waiting for its upload.
     */
    private static Object createTask(BackendStandIn s, BackendStandIn.Request r) throws Exception {
        String title = r.param("video_list_title");
        if (title == null || title.trim().isEmpty()) {
            return status(1, "请填写标题");
        }
        JsonNode files = s.mapper().readTree(r.param("video_list_json", "[]"));
        if (!files.isArray() || files.size() == 0) {
            return status(1, "请至少上传一个视频");
        }
        long taskId = s.nextId();
        List<?> covers = s.mapper().readValue(r.param("video_list_image_json", "[]"), List.class);
        List<?> materials = s.mapper().readValue(r.param("video_material_json", "[]"), List.class);
        String templateId = r.param("auto_clip_template_id");
        Map<String, Object> task = map("video_list_id", taskId, "user_id", r.user.id, "title", title,
                "remark", r.param("video_list_remark"), "company_id", r.param("company_id", "0"),
                "script_id", r.param("script_id"), "list_type", "original", "status", 1,
                "status_desc", "待上传", "create_time", now(), "cover", covers.isEmpty() ? null : covers.get(0),
                "covers", covers, "materials", materials, "finished_url", null,
                "ai_edit_channel", (int) r.longParam("ai_edit_channel", 0), "template_id", templateId,
                "ai_status", templateId != null && !templateId.isEmpty() ? "processing" : null);
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonNode file : files) {
            String temp = file.isTextual() ? file.asText() : file.path("video_temp_file").asText();
            long detailId = s.nextId();
            s.table("details").add(map("video_list_detail_id", detailId, "video_list_id", taskId,
                    "user_id", r.user.id, "temp_file", temp, "status", 1, "qiniu_path", null,
                    "file_id", null, "cover", null, "size", null, "create_time", now()));
            items.add(map("video_list_id", taskId, "video_list_detail_id", detailId,
                    "video_temp_file", temp, "video_list_title", title));
        }
        // Listed only once its videos are, so a reader never sees a task without them.
        s.table("tasks").add(task);
        return map("video_list_id", taskId, "video_list_title", title, "video_list_detail", items);
    }

    /** An upload report: status 2 with the uploaded file's URL finishes that video. */
    private static Object reportUpload(BackendStandIn s, BackendStandIn.Request r) {
        Map<String, Object> detail = s.row("details", "video_list_detail_id", r.param("video_list_detail_id"));
        if (detail == null || !String.valueOf(r.user.id).equals(String.valueOf(detail.get("user_id")))) {
            return status(1, "视频不存在");
        }
        int state = (int) r.longParam("video_list_detail_status", 0);
        detail.put("status", state);
        if (r.param("qiniu_path") != null) {
            detail.put("qiniu_path", r.param("qiniu_path"));
        }
        if (r.param("video_list_detail_file_id") != null) {
            detail.put("file_id", r.param("video_list_detail_file_id"));
        }
        Map<String, Object> task = s.row("tasks", "video_list_id", detail.get("video_list_id"));
        if (task != null) {
            boolean all = true;
            for (Map<String, Object> d : s.rows("details", "video_list_id", task.get("video_list_id"))) {
                all &= Integer.valueOf(2).equals(d.get("status"));
            }
            if (all) {
                task.put("status", 2);
                task.put("status_desc", "已上传");
            }
        }
        return null;
    }
}
