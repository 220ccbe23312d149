package standin;

import static standin.BackendStandIn.map;

import java.util.Map;

/**
 * Stand-in state of the task screens (task lists by status, task detail, AI-edit tasks). Their
 * endpoints (api/v2/video/list, video_detail, download_check, update_success, ai_edit_list,
 * ai_edit_retry, ai_edit_delete) are answered by {@link VideoEndpoints} from the "tasks" and
 * "details" tables; this class adds tasks in the states the editing backend puts them in.
 */
public final class TaskEndpoints {

    private TaskEndpoints() {
    }

    /**
     * A task of the user in the list of that status ("original", "editing", "finished",
     * "need_add", "modifying"), with one uploaded video per URL. Returns the task id.
     */
    public static long addTask(BackendStandIn s, BackendStandIn.User user, String title, String listType,
                               String statusDesc, String... videoUrls) {
        long taskId = s.nextId();
        s.table("tasks").add(map("video_list_id", taskId, "user_id", user.id, "title", title,
                "remark", title + "的说明", "company_id", "0", "script_id", null, "list_type", listType,
                "status", 2, "status_desc", statusDesc, "create_time", VideoEndpoints.now(), "cover", null,
                "finished_url", null, "ai_edit_channel", 0, "template_id", null, "ai_status", null));
        for (String url : videoUrls) {
            s.table("details").add(map("video_list_detail_id", s.nextId(), "video_list_id", taskId,
                    "user_id", user.id, "temp_file", url, "status", 2, "qiniu_path", url,
                    "file_id", null, "cover", null, "size", 2048, "create_time", VideoEndpoints.now()));
        }
        return taskId;
    }

    /** An AI-edit task (made from a template) of the user, still being edited. */
    public static long addAiTask(BackendStandIn s, BackendStandIn.User user, String title, String templateId) {
        long taskId = addTask(s, user, title, "editing", "AI剪辑中");
        Map<String, Object> task = s.row("tasks", "video_list_id", taskId);
        task.put("ai_edit_channel", 1);
        task.put("template_id", templateId);
        task.put("ai_status", "processing");
        return taskId;
    }

    /** The editing backend moves the task to another list (e.g. it needs more footage). */
    public static void moveTask(BackendStandIn s, long taskId, String listType, String statusDesc) {
        Map<String, Object> task = s.row("tasks", "video_list_id", taskId);
        if (task != null) {
            task.put("list_type", listType);
            task.put("status_desc", statusDesc);
        }
    }
}
