/*
 * Turns the form's state into one create or append request and routes the answer back to
 * CreateVideoTaskView. submitVideoTask lets the view validate first. It then packs the selected
 * videos, cover URLs and material options into JSON strings, picks the endpoint by whether the
 * view holds an existing task, and enqueues the call. On success it stamps the typed title and the
 * user id onto every returned item. It also matches items back to the local recordings to attach
 * their cover paths before handing the result to the view.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;

/**
 * Submits the create-task form: a new task through api/v2/video/video_create, videos added to an
 * existing task through api/v2/video/video_create_supplement. Each video is sent as
 * "device@local path"; the created task's items carry the path back, so the upload service can
 * find the file for each item.
 */
public class CreateVideoTaskPresenter {

    private static final String FROM = "CreateVideoTaskPresenter";
    /**
     * These are the error kinds passed to showErrorMessage. ERROR_STATUS covers a rejected or
     * empty answer; ERROR_NETWORK covers a missing service or a transport failure.
     */
    public static final int ERROR_STATUS = 1;
    public static final int ERROR_NETWORK = 2;

    private final CreateVideoTaskView mView;

    public CreateVideoTaskPresenter(CreateVideoTaskView view) {
        mView = view;
    }

    public void submitVideoTask(Context context, String userId, String[] covers,
                                List<VideoOption> videoMaterials, int companyId, String projectUploadType) {
        // On a failed check, processing is turned off and no request is built or sent.
        if (!mView.checkSubmitFields()) {
            mView.showProcessing(false);
            return;
        }
        VideoService service = VideoServiceFactory.getVideoService();
        // This return happens before showProcessing(true) is reached, so the view's processing
        // state is left untouched here.
        if (service == null) {
            mView.showErrorMessage(FROM, ERROR_NETWORK, "网络接口初始化失败");
            return;
        }
        JSONArray files = new JSONArray();
        List<UGCKitResult> videos = mView.getSelectedNewVideos();
        for (UGCKitResult result : videos) {
            // Entries with no output path are skipped. For an outputPath of "/sdcard/a.mp4", the
            // entry is Build.MODEL followed by "@/sdcard/a.mp4".
            if (result != null && result.outputPath != null) {
                files.put(Build.MODEL + "@" + result.outputPath);
            }
        }
        JSONArray photos = new JSONArray();
        // A null covers array still sends the empty JSON array "[]".
        if (covers != null) {
            for (String cover : covers) {
                photos.put(cover);
            }
        }
        // Materials fall back to the literal "[]", so the request always carries a JSON array
        // string.
        String materials = videoMaterials == null ? "[]" : new Gson().toJson(videoMaterials);

        Call<CommonResponse<VideoRecordCreateResponse>> call;
        VideoDetail orig = mView.getOrigVideoDetail();
        // For an existing task, the append endpoint takes a map keyed by the server's field names
        // and sends no title or introduction. Otherwise, the create call passes those
        // positionally, with an empty string as its third argument.
        if (orig != null) {
            Map<String, Object> body = new HashMap<>();
            body.put("video_list_id", orig.getId());
            body.put("video_list_json", files.toString());
            body.put("video_list_image_json", photos.toString());
            body.put("video_material_json", materials);
            body.put("script_id", mView.getUsageScriptId());
            body.put("script_type", mView.getUsageScriptType());
            body.put("upload_platform_type", "tencent");
            // companyId is sent as a string in both branches.
            body.put("company_id", String.valueOf(companyId));
            body.put("project_upload_type", projectUploadType);
            call = service.appendVideoToTask(body);
        } else {
            call = service.createVideoTask(mView.getInputTitle(), mView.getInputIntroduce(), "",
                    files.toString(), mView.getUsageScriptId(), mView.getUsageScriptType(), "tencent",
                    photos.toString(), materials, String.valueOf(companyId), projectUploadType);
        }
        mView.showProcessing(true);
        call.enqueue(new CommonCallback<>(new VideoNetworkCallback<VideoRecordCreateResponse>() {
            @Override
            public void onServiceSuccess(VideoRecordCreateResponse data) {
                if (data == null) {
                    mView.showErrorMessage(FROM, ERROR_STATUS, "创建任务失败");
                } else {
                    // The upload service keeps a record only of items that name their user.
                    String title = mView.getInputTitle();
                    data.setTitle(title);
                    // When the answer has no item list, the title is still set on the response and
                    // the result is shown.
                    if (data.getVideoItems() != null) {
                        for (VideoRecordCreateResponse.VideoSimpleItem item : data.getVideoItems()) {
                            item.setTitle(title);
                            item.setUserId(userId);
                            String temp = item.getVideoTempFile();
                            // Recovers the local path by dropping everything up to the first '@'.
                            // For example, "M@/sdcard/a.mp4" gives "/sdcard/a.mp4". With no '@',
                            // indexOf returns -1 and the whole string is kept.
                            String path = temp == null ? null : temp.substring(temp.indexOf('@') + 1);
                            // Every selected recording is compared. If two share the same output
                            // path, the last match's cover is the one kept.
                            for (UGCKitResult result : videos) {
                                if (result != null && path != null && path.equals(result.outputPath)) {
                                    item.setLocalCover(result.coverPath);
                                }
                            }
                        }
                    }
                    mView.showCreateResult(data);
                }
            }

            @Override
            public void onStatusError(int status, String message) {
                mView.showErrorMessage(FROM, ERROR_STATUS, message);
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                mView.showErrorMessage(FROM, ERROR_NETWORK, message);
            }
        }));
    }
}
