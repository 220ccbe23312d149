/*
 * Turns screen-level requests into Retrofit calls and queues them. Most methods go to the shared
 * VideoService, while the review, edit-option, reject-notice and download-check endpoints go
 * through the nested VideoManagerService built here. Both services are fetched anew on each call,
 * so a change of the API point takes effect on the next request. Every method funnels into
 * enqueue, which wraps the callback in a CommonCallback. Lists of options, files or materials are
 * first packed into JSON array text and sent as one string argument.
 */
package com.solvezo.zhenlipai.doctorip.network;

import android.content.Context;
import android.os.Build;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.bean.BadWordResp;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.solvezo.zhenlipai.doctorip.bean.EditOption;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.bean.OptionUpdateItem;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.bean.TutorialChapter;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Static entry points of the video-manager screens and services over VideoService. Every call is
 * asynchronous and reports through the callback (on the main thread): service success, a
 * non-zero status, or a network error. Without a service the callback gets -2.
 */
public class VideoManagerRemoteDataSource {

    /**
     * Endpoints of the older video-manager screens that VideoService does not declare.
     */
    interface VideoManagerService {
        @FormUrlEncoded
        @POST("api/video/reject_known")
        Call<CommonResponse<String>> reportRejectVideoKnown(@Field("video_list_id") long recordId);

        @GET("api/video/edit_options")
        Call<CommonResponse<List<EditOption>>> fetchEditOptions();

        @FormUrlEncoded
        @POST("api/video/edit_options_save")
        Call<CommonResponse<Object>> saveEditOptions(@Field("options_json") String optionsJson);

        @FormUrlEncoded
        @POST("api/video/review")
        Call<CommonResponse<String>> reviewVideo(@Field("video_list_id") long recordId,
                                                 @Field("review_status") int status,
                                                 @Field("review_content") String content);

        /**
         * Unlike the other endpoints, the task id here travels in the query string of a GET, and
         * as text rather than a long.
         */
        @GET("api/v2/video/download_check")
        Call<CommonResponse<Object>> videoDownloadCheck(@Query("video_list_id") String taskId);
    }

    /**
     * Cached manager service and the base URL it was built for; both are read and written only
     * inside the synchronized managerService, which keeps them in step.
     */
    private static VideoManagerService sManagerService;
    private static String sManagerServicePoint;

    private VideoManagerRemoteDataSource() {
    }

    /**
     * Returns the cached service unless none exists yet or the API point has changed since it was
     * built; then a new Retrofit is built for the new point and replaces it. Because
     * currentApiPoint appends a missing trailing slash, a setting of "h" and one of "h/" compare
     * equal here and do not force a rebuild.
     */
    private static synchronized VideoManagerService managerService() {
        String point = VideoServiceFactory.currentApiPoint();
        if (sManagerService == null || !point.equals(sManagerServicePoint)) {
            sManagerServicePoint = point;
            sManagerService = VideoServiceFactory.createRetrofit(point).create(VideoManagerService.class);
        }
        return sManagerService;
    }

    /**
     * Queues the call with a CommonCallback around the caller's callback. A null call is reported
     * at once as ERROR_NO_SERVICE with a fixed message and no error body; if the callback is also
     * null, nothing happens.
     */
    private static <T> void enqueue(Call<CommonResponse<T>> call, VideoNetworkCallback<T> callback) {
        if (call != null) {
            call.enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(CommonCallback.ERROR_NO_SERVICE, "网络接口初始化失败", null);
        }
    }

    private static VideoService service() {
        return VideoServiceFactory.getVideoService();
    }

    /**
     * Sends the same V2 detail request as queryVideoDetailV2.
     */
    public static void queryVideoDetail(Context context, long recordId, VideoNetworkCallback<VideoDetail> callback) {
        enqueue(service().queryVideoDetailV2(recordId), callback);
    }

    public static void queryVideoDetailV2(Context context, long recordId, VideoNetworkCallback<VideoDetail> callback) {
        enqueue(service().queryVideoDetailV2(recordId), callback);
    }

    public static void reportRejectVideoKnown(Context context, long recordId, VideoNetworkCallback<String> callback) {
        enqueue(managerService().reportRejectVideoKnown(recordId), callback);
    }

    public static void fetchEditOptions(Context context, VideoNetworkCallback<List<EditOption>> callback) {
        enqueue(managerService().fetchEditOptions(), callback);
    }

    /**
     * Sends the chosen options as one JSON array of {choice_type, option_media_url}.
     */
    public static void saveEditOptions(Context context, Set<OptionUpdateItem> options, VideoNetworkCallback<Object> callback) {
        // The array follows the set's iteration order, so the server sees the options in whatever
        // order that set yields; a null set sends the text "[]".
        JSONArray array = new JSONArray();
        if (options != null) {
            for (OptionUpdateItem item : options) {
                // An item whose JSON put throws is left out and the others are still sent, so the
                // request goes out even if every item fails.
                try {
                    JSONObject object = new JSONObject();
                    object.put("choice_type", item.getChoiceType());
                    object.put("option_media_url", item.getOptionMediaUrl());
                    array.put(object);
                } catch (Exception e) {
                    // skip the item
                }
            }
        }
        enqueue(managerService().saveEditOptions(array.toString()), callback);
    }

    public static void reviewVideo(Context context, long recordId, int status, String content,
                                   VideoNetworkCallback<String> callback) {
        enqueue(managerService().reviewVideo(recordId, status, content), callback);
    }

    public static void videoDownloadCheck(Context context, String taskId, VideoNetworkCallback<Object> callback) {
        enqueue(managerService().videoDownloadCheck(taskId), callback);
    }

    /**
     * Upload records of the current project (list_status 1).
     */
    public static void queryRecords(Context context, int recordType, long page, long limit,
                                    VideoNetworkCallback<ListPageResponse<OperationRecord>> callback) {
        // The second argument is fixed at 0, and the company id is read from the interceptor's
        // static field at call time, so whatever value is in place at that moment is sent.
        enqueue(service().queryMyRecordsV2(recordType, 0, page, limit,
                VideoServiceUserInfoInterceptor.sCompanyID), callback);
    }

    public static void requestDownloadVideo(Context context, long recordId, String finishedUrl,
                                            VideoNetworkCallback<DownloadRequestResult> callback) {
        // The record id is sent as decimal text, so 42 becomes "42", together with the finished
        // URL and a fixed 1.
        enqueue(service().requestDownloadVideoV2(String.valueOf(recordId), finishedUrl, 1), callback);
    }

    public static void reportDownloadStatus(Context context, long recordId, String downloadId, int status,
                                            long size, VideoNetworkCallback<Object> callback) {
        enqueue(service().reportDownloadStatus(recordId, downloadId, status, size), callback);
    }

    public static void cancelTask(Context context, int type, long mediaId, VideoNetworkCallback<Object> callback) {
        enqueue(service().cancelTask(type, mediaId), callback);
    }

    public static void queryShowcaseTip(Context context, int type, VideoNetworkCallback<ShowcaseTipResponse> callback) {
        enqueue(service().queryShowcaseTip(type), callback);
    }

    public static void reportShowcaseTips(Context context, int type, VideoNetworkCallback<Object> callback) {
        enqueue(service().reportShowcaseTip(type), callback);
    }

    public static void queryShowcaseDetail(Context context, long showcaseId,
                                           VideoNetworkCallback<List<CommonContentShow>> callback) {
        enqueue(service().queryShowcaseDetail(showcaseId), callback);
    }

    public static void fetchTutorials(Context context, int type, VideoNetworkCallback<TutorialChapter> callback) {
        enqueue(service().fetchTutorials(type), callback);
    }

    public static void fetchBadWords(Context context, VideoNetworkCallback<BadWordResp> callback) {
        enqueue(service().fetchBadWords(), callback);
    }

    public static void queryShowcaseList(Context context, long page, long limit,
                                         VideoNetworkCallback<ListPageResponse<ShowcaseItem>> callback) {
        enqueue(service().queryShowcaseList(page, limit), callback);
    }

    public static void queryVideoList(Context context, int listType, long page, long size,
                                      VideoNetworkCallback<VideoListResponse> callback) {
        // The list type is sent as text, so 3 becomes "3", and the company id comes from the
        // interceptor's static field as in queryRecords.
        enqueue(service().queryVideoListV2(String.valueOf(listType), page, size,
                VideoServiceUserInfoInterceptor.sCompanyID), callback);
    }

    public static void fetchTencentVodSignature(Context context, Map<String, String> params,
                                                VideoNetworkCallback<TencentUploadToken> callback) {
        enqueue(service().requireTencentUploadTokenV3(params), callback);
    }

    /**
     * Creates a task of the older add screen: the introduction is the remark, the document its
     * text; each picked video is sent as "device@uri".
     */
    public static void createVideoRecord(Context context, String title, String introduce, String document,
                                         List<LocalMediaItem> videos,
                                         VideoNetworkCallback<VideoRecordCreateResponse> callback) {
        // Each entry is the device model, then "@", then the media URI text; with model "M1" and a
        // URI whose text is "/v.mp4", the entry is "M1@/v.mp4". Null items and items without a URI
        // are dropped, and a null or empty list sends "[]".
        JSONArray files = new JSONArray();
        if (videos != null) {
            for (LocalMediaItem item : videos) {
                if (item != null && item.mediaUri != null) {
                    files.put(Build.MODEL + "@" + item.mediaUri.toString());
                }
            }
        }
        // Besides title, introduction and document, the call sends fixed values: two nulls, the
        // provider "tencent", two empty JSON arrays, the interceptor's company id as text, and a
        // final null.
        enqueue(service().createVideoTask(title, introduce, document, files.toString(), null, null,
                "tencent", "[]", "[]", String.valueOf(VideoServiceUserInfoInterceptor.sCompanyID), null), callback);
    }

    /**
     * Creates an AI-clip task with the chosen template; each recorded video is sent as
     * "device@local path", which the created task's items carry back.
     */
    public static void createAiClipTask(Context context, String title, List<UGCKitResult> videos,
                                        String templateId, int companyId, String scriptId, String scriptType,
                                        String projectUploadType,
                                        VideoNetworkCallback<VideoRecordCreateResponse> callback) {
        // Built as in createVideoRecord, but from each result's output path; null results and
        // results without a path are dropped.
        JSONArray files = new JSONArray();
        if (videos != null) {
            for (UGCKitResult result : videos) {
                if (result != null && result.outputPath != null) {
                    files.put(Build.MODEL + "@" + result.outputPath);
                }
            }
        }
        // Unlike createVideoRecord, the company id comes from the caller and the introduction and
        // document are empty strings; script id, script type, upload type, a fixed 1 and the
        // template id are passed along.
        enqueue(service().createVideoTaskWithAiTemplate(title, "", "", files.toString(), scriptId, scriptType,
                "tencent", "[]", "[]", String.valueOf(companyId), projectUploadType, 1, templateId), callback);
    }

    /**
     * Sends a modification idea for a finished video, with the task's videos as materials.
     */
    public static void submitReview(Context context, VideoDetail videoDetail, String content,
                                    VideoNetworkCallback<Object> callback) {
        // videoDetail must be non-null, since its items and id are read without a check; a null
        // item list sends "[]".
        JSONArray materials = new JSONArray();
        List<VideoItem> items = videoDetail.getVideoItems();
        if (items != null) {
            for (VideoItem item : items) {
                // Each material pairs the item's id as video_list_detail_id with its URL as
                // qiniu_path; an item whose put throws is left out.
                try {
                    JSONObject object = new JSONObject();
                    object.put("video_list_detail_id", item.getId());
                    object.put("qiniu_path", item.getUrl());
                    materials.put(object);
                } catch (Exception e) {
                    // skip the item
                }
            }
        }
        // The task id goes as decimal text, together with the idea and the materials array text.
        enqueue(service().submitReview(String.valueOf(videoDetail.getId()), content, materials.toString()), callback);
    }
}
