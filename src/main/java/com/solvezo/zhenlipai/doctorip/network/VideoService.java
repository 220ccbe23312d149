/*
 * Declares the app's HTTP API as a Retrofit interface: each abstract method maps one server
 * endpoint to a Call whose response body is converted into CommonResponse wrapping a payload type.
 * Requests fall into a few groups: home and quota lookups, media upload and download bookkeeping,
 * doctor enlistment and signing, a parallel set under the api/multiProject prefix, contracts,
 * scripts, AI editing, templates, showcases and video lists. Arguments reach the server in one of
 * four ways: as URL query pairs, as form fields (only on methods marked FormUrlEncoded), as a map
 * of either, or as a Body object serialized by the configured converter. No state is shared
 * between methods, and nothing here enforces an order of calls.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.advertisement.AdsReadInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.CompanyProjectResp;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.bean.BadWordResp;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.solvezo.zhenlipai.doctorip.bean.ContractItem;
import com.solvezo.zhenlipai.doctorip.bean.DocipHomeBean;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.bean.OssStsTokenResponse;
import com.solvezo.zhenlipai.doctorip.bean.ProjectInfoBean;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.ScriptCategory;
import com.solvezo.zhenlipai.doctorip.bean.ScriptDetailData;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.bean.ShootRemindResp;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.bean.TutorialChapter;
import com.solvezo.zhenlipai.doctorip.bean.UploadToken;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.TemplateCategory;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerify2Request;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyResp;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.network.req.ConfirmVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.ContractSuccessRequest;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerify2Request;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyResp;
import com.solvezo.zhenlipai.doctorip.network.req.MultiSign2SubmitRequest;
import com.solvezo.zhenlipai.doctorip.network.req.MultiSignSubmitRequest;
import com.solvezo.zhenlipai.doctorip.network.req.PhoneCodeRequest;
import com.solvezo.zhenlipai.doctorip.network.req.RecordIdentifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.RenewContractSubmitRequest;
import com.solvezo.zhenlipai.doctorip.network.req.RequireVerifyCodeReq;
import com.solvezo.zhenlipai.doctorip.network.req.VerifyInfoRequest;
import com.solvezo.zhenlipai.doctorip.network.req.YangTzeVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.YiluAttentionRequest;
import com.solvezo.zhenlipai.doctorip.signature3.AdvertiseSpaceInfo;
import com.solvezo.zhenlipai.doctorip.signature3.ConfirmVerify2Request;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.signature3.MultiMaterialSubmitRequest;
import com.solvezo.zhenlipai.doctorip.signature3.SupplementSignResp;
import com.solvezo.zhenlipai.doctorip.signature3.YikuInfoResp;
import com.solvezo.zhenlipai.doctorip.template.AiEditDeleteData;
import com.solvezo.zhenlipai.doctorip.template.AiEditListData;
import com.solvezo.zhenlipai.doctorip.template.AiEditRetryData;
import com.solvezo.zhenlipai.doctorip.template.AiTemplateItem;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime from these annotations. Each returned Call can be
 * executed or enqueued only once, so a caller that wants to retry must clone it or call the method
 * again. A relative path is resolved against the base URL set on the Retrofit builder.
 */
public interface VideoService {
    /**
     * Sends company_id as a URL query pair on a POST that has no body. Because the parameter is a
     * primitive int, it is always sent, even when it is 0.
     */
    @POST("api/video/video_index")
    Call<CommonResponse<DocipHomeBean>> home_data(@Query("company_id") int company_id);

    /**
     * Sends both ids in the query string of a POST with an empty body. The form-encoded overloads
     * below post to the same path but put their values in the body, so the server sees the same
     * names in a different place.
     */
    @POST("api/video/surplus")
    Call<CommonResponse<SurplusData>> queryRemainder(@Query("user_id") int user_id, @Query("company_id") int companyId);

    /**
     * 查询剩余名额，带医路类型和项目id
     *
     * @param userId
     * @param companyId
     * @param signType
     * @param doctorEnlistTypeId
     * @return
     */
    @FormUrlEncoded
    @POST("api/video/surplus")
    Call<CommonResponse<SurplusData>> queryRemainderGood(
            @Field("user_id") int userId,
            @Field("company_id") int companyId,
            @Field("sign_type") int signType,
            @Field("doctor_enlist_type_id") int doctorEnlistTypeId
    );

    /**
     * Sends the same form fields as queryRemainderGood plus two script fields. A null script id or
     * script type is dropped from the form body rather than sent as an empty value, so passing
     * null for both gives the same request as queryRemainderGood.
     */
    @FormUrlEncoded
    @POST("api/video/surplus")
    Call<CommonResponse<SurplusData>> queryRemainderGoodWithScript(
            @Field("user_id") int userId,
            @Field("company_id") int companyId,
            @Field("sign_type") int signType,
            @Field("doctor_enlist_type_id") int doctorEnlistTypeId,
            @Field("doctor_script_id") String doctorScriptId,
            @Field("doctor_script_id_type") String doctorScriptType);


    /**
     * The type value picks which tutorial set the server returns. fetchBadWords hits this same
     * path with type fixed at 3 and parses the reply as a different payload class.
     */
    @GET("api/tutorial/tutorial_detail")
    Call<CommonResponse<TutorialChapter>> fetchTutorials(@Query("type") int type);


    /**
     * A GET with no parameters, so the server must work out which project to return from the
     * session or headers.
     */
    @GET("api/video/video_h5")
    Call<CommonResponse<ProjectInfoBean>> projectInfo();


    /**
     * A GET with no parameters that returns an UploadToken for direct uploads. Callers fetch a
     * fresh one before uploading rather than keeping one.
     */
    @GET("api/video/qiniu_token")
    Call<CommonResponse<UploadToken>> refreshUploadToken();

    /**
     * The caller builds every form field in the map. Retrofit throws IllegalArgumentException when
     * building the request if the map is null or holds a null key or value, so callers must strip
     * nulls first.
     */
    @FormUrlEncoded
    @POST("api/upload/generateSigned")
    Call<CommonResponse<TencentUploadToken>> requireTencentUploadToken(@FieldMap Map<String, String> params);

    /**
     * Takes the same kind of map and returns the same token type as requireTencentUploadToken, but
     * posts to a different path. The same rule applies: no null keys or values in the map.
     */
    @FormUrlEncoded
    @POST("api/upload/token")
    Call<CommonResponse<TencentUploadToken>> requireTencentUploadTokenV3(@FieldMap Map<String, String> params);

    // 医路相关接口
    @POST("api/doctor/submit")
    Call<CommonResponse<Object>> doctorAttentionSub(@Body YiluAttentionRequest profile);


    /**
     * All download-record ids travel in one String field. The caller must join several ids into
     * the single value the server expects.
     */
    @FormUrlEncoded
    @POST("api/download/update_download")
    Call<CommonResponse<Object>> deleteDownloadRecords(
            @Field("video_download_ids") String downloadIds);

    /**
     * This is the upload-side twin of deleteDownloadRecords. It takes video list detail ids joined
     * into a single String field.
     */
    @FormUrlEncoded
    @POST("api/download/update_upload")
    Call<CommonResponse<Object>> deleteUploadRecords(
            @Field("video_list_detail_ids") String videoListDetailIds);

    /**
     * Pages through records filtered by status and type. page and limit are longs and are always
     * sent, so a first page request carries explicit values, for example page 1 with limit 20.
     */
    @GET("api/download/download_list")
    Call<CommonResponse<ListPageResponse<OperationRecord>>> queryMyRecordsV2(
            @Query("list_status") int listStatus,
            @Query("list_type") int listType,
            @Query("page") long page,
            @Query("limit") long limit,
            @Query("company_id") int companyId);

    /**
     * Identifies the task by both its list status and its detail id. Both values are primitives,
     * so both are always sent.
     */
    @FormUrlEncoded
    @POST("api/download/download_cancel")
    Call<CommonResponse<Object>> cancelTask(@Field("list_status") int listStatus, @Field("detail_id") long detailId);

    /**
     * The video list id is a long while download_id is a String, matching the types returned by
     * the download endpoints. videoSize is sent as a raw long number.
     */
    @FormUrlEncoded
    @POST("api/download/download_callback")
    Call<CommonResponse<Object>> reportDownloadStatus(@Field("video_list_id") long videoListId,
                                                      @Field("download_id") String downloadId,
                                                      @Field("download_status") int downloadStatus,
                                                      @Field("video_download_video_size") long videoSize);

    /**
     * 请求下载视频URL
     *
     * @param videoListId  视频id
     * @param videoKey     具体到某一份的key
     * @param downloadType 1讲课   2干货  3产品
     * @return
     */
    @FormUrlEncoded
    @POST("api/v2/download/download")
    Call<CommonResponse<DownloadRequestResult>> requestDownloadVideoV2(@Field("video_list_id") String videoListId,
                                                                       @Field("qiniu_path") String videoKey,
                                                                       @Field("video_download_status") int downloadType);

    /**
     * 查询指定任务信息
     *
     * @param videoId
     * @return
     */
    @GET("/api/v2/video/video_detail")
    Call<CommonResponse<VideoDetail>> queryVideoDetailV2(@Query("video_list_id") long videoId);

    /**
     * 创建任务
     */
    @FormUrlEncoded
    @POST("api/v2/video/video_create")
    Call<CommonResponse<VideoRecordCreateResponse>> createVideoTask(@Field("video_list_title") String title,
                                                                    @Field("video_list_remark") String remark,
                                                                    @Field("video_list_assort") String assort,
                                                                    @Field("video_list_json") String filesJson,
                                                                    @Field("script_id") String scriptId,
                                                                    @Field("script_type") String scriptType,
                                                                    @Field("upload_platform_type") String uploadPlatform,
                                                                    @Field("video_list_image_json") String photosJson,
                                                                    @Field("video_material_json") String materialsJson,
                                                                    @Field("company_id") String companyId,
                                                                    @Field("project_upload_type") String projectUploadType
    );

    /**
     * Posts to the same path as createVideoTask with two extra fields. ai_edit_channel is an int,
     * so it is always present. auto_clip_template_id is left out of the body when null, which
     * makes a null-template call differ from createVideoTask only by the channel value.
     */
    @FormUrlEncoded
    @POST("api/v2/video/video_create")
    Call<CommonResponse<VideoRecordCreateResponse>> createVideoTaskWithAiTemplate(
            @Field("video_list_title") String title,
            @Field("video_list_remark") String remark,
            @Field("video_list_assort") String assort,
            @Field("video_list_json") String filesJson,
            @Field("script_id") String scriptId,
            @Field("script_type") String scriptType,
            @Field("upload_platform_type") String uploadPlatform,
            @Field("video_list_image_json") String photosJson,
            @Field("video_material_json") String materialsJson,
            @Field("company_id") String companyId,
            @Field("project_upload_type") String projectUploadType,
            @Field("ai_edit_channel") int aiEditChannel,
            @Field("auto_clip_template_id") String autoClipTemplateId
    );

    /**
     * 上报上传状态
     *
     * @param id         视频id，video_list_id
     * @param detailId   视频子Id,video_list_detail_id
     * @param status     状态，状态详情 0待上传 1待下载 2正在下载 3下载成功 4下载失败  5 上传失败 6上传成
     * @param videoUrl   七牛路径，qiniu_path
     * @param fileId     腾讯云COS的file_id，用于COS域名替换
     * @param coverUrl   腾讯云COS的封面图，用于COS域名替换
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/v2/video/upload_callback")
    Call<CommonResponse<Object>> reportUploadStateV2(@Field("video_list_id") long id,
                                                     @Field("video_list_detail_id") long detailId,
                                                     @Field("video_list_detail_status") int status,
                                                     @Field("qiniu_path") String videoUrl,
                                                     @Field("video_list_detail_file_id") String fileId,
                                                     @Field("video_list_detail_cover_url") String coverUrl);

    /**
     * 上报上传状态
     *
     * @param id       视频id，video_list_id
     * @param detailId 视频子Id,video_list_detail_id
     * @param status   状态，状态详情 0待上传 1待下载 2正在下载 3下载成功 4下载失败  5 上传失败 6上传成
     * @param videoUrl 七牛路径，qiniu_path
     * @return
     */
    @FormUrlEncoded
    @POST("api/video/upload_callback")
    Call<CommonResponse<Object>> reportUploadState(@Field("video_list_id") long id,
                                                   @Field("video_list_detail_id") long detailId,
                                                   @Field("video_list_detail_status") int status,
                                                   @Field("qiniu_path") String videoUrl);

    /**
     * 签约验证接口,签约医生才能下载，提交
     * @return
     */
    @POST("api/user/check_signed")
    Call<CommonResponse<SignCheckResult>> checkDoctorSign();


    /**
     * Returns the list of advertisement or enlist-type entries. Their type ids are what
     * getEnlistInfo and setEnlistNumber take as doctor_enlist_type_id.
     */
    @GET("api/user/getEnlistType")
    Call<CommonResponse<List<AdvertisementResp>>> getIdAds();

    /**
     * Looks up details for one enlist type id, sent as a query pair on a GET.
     */
    @GET("api/user/getEnlistInfo")
    Call<CommonResponse<DoctorEnlistInfo>> getEnlistInfo(@Query("doctor_enlist_type_id") int type);

    /**
     * A POST with the type id in the query string and no body. Note that it lives under api/sign
     * while the lookup above lives under api/user.
     */
    @POST("api/sign/setEnlistNumber")
    Call<CommonResponse<AdsReadInfo>> setEnlistNumber(@Query("doctor_enlist_type_id") int type);

    /**
     * The whole map is sent as query pairs on a POST with no body. A null value in the map makes
     * Retrofit throw when building the request.
     */
    @POST("api/user/doctorRegisterVersionTwo")
    Call<CommonResponse<Object>> registerEnlist(@QueryMap Map<String, String> auth);

    /**
     * Sends the map as form fields. FormUrlEncoded requires at least one field, so an empty map
     * yields an empty form body, and null entries throw.
     */
    @FormUrlEncoded
    @POST("api/user/signInvite")
    Call<CommonResponse<Object>> signInvite(@FieldMap Map<String, String> auth);

    //-------------------------     影视画诗接口-----------------------------//
    @GET("api/multiProject/user/getEnlistType")
    Call<CommonResponse<AdvertiseSpaceInfo>> getMultiAds(@QueryMap Map<String, String> auth);

    /**
     * Mirrors getEnlistInfo under the api/multiProject prefix and takes the same type id and
     * payload class.
     */
    @GET("api/multiProject/user/getEnlistInfo")
    Call<CommonResponse<DoctorEnlistInfo>> getMultiEnlistInfo(@Query("doctor_enlist_type_id") int type);

    /**
     * Mirrors registerEnlist under the multiProject prefix. The same rule holds: the map becomes
     * query pairs and must not hold null values.
     */
    @POST("api/multiProject/user/doctorRegisterVersionTwo")
    Call<CommonResponse<Object>> getMultiregisterEnlist(@QueryMap Map<String, String> auth);

    /**
     * Mirrors setEnlistNumber under the multiProject prefix and returns the same AdsReadInfo
     * payload.
     */
    @POST("api/multiProject/sign/setEnlistNumber")
    Call<CommonResponse<AdsReadInfo>> setMultiEnlistNumber(@Query("doctor_enlist_type_id") int type);

    /**
     * Mirrors recordIdentify with the same RecordIdentifyRequest body type, under the multiProject
     * prefix.
     */
    @POST("api/multiProject/sign/yiKuIntegralIdentify")
    Call<CommonResponse<Object>> MultiRecordIdentify(@Body RecordIdentifyRequest profile);

    /**
     * This multiProject OCR call takes IdCardVerify2Request, whereas verifyIdCard takes
     * IdCardVerifyRequest. Both return IdCardVerifyResp.
     */
    @POST("api/multiProject/sign/ocr")
    Call<CommonResponse<IdCardVerifyResp>> MultiverifyIdCard(@Body IdCardVerify2Request profile);


    /**
     * Mirrors submitVt with the same MultiSign2SubmitRequest body and YzhInfo result, under the
     * multiProject prefix.
     */
    @POST("api/multiProject/versionTwo/submitVersionTwo")
    Call<CommonResponse<YzhInfo>> MultisubmitVt(@Body MultiSign2SubmitRequest profile);

    /**
     * Bank-card OCR for the multiProject flow. It takes BankVerify2Request, while verifyBankCard
     * takes BankVerifyRequest, and both return BankVerifyResp.
     */
    @POST("api/multiProject/sign/ocrBank")
    Call<CommonResponse<BankVerifyResp>> MultiverifyBankCard(@Body BankVerify2Request profile);


    /**
     * Mirrors signInvite: the map is form-encoded, and null entries throw.
     */
    @FormUrlEncoded
    @POST("api/multiProject/user/signInvite")
    Call<CommonResponse<Object>> MultiSignInvite(@FieldMap Map<String, String> auth);

    /**
     * Mirrors getYkCertifyInfo under the multiProject prefix. The map is sent as query pairs on a
     * GET.
     */
    @GET("api/multiProject/sign/getYkCertifyInfo")
    Call<CommonResponse<YikuInfoResp>> getMultiYkCertifyInfo(@QueryMap Map<String, String> auth);

    /**
     * A POST with no parameters at all. Its result type matches getSupplementSign, but it is
     * served from the multiProject path.
     */
    @POST("api/multiProject/versionTwo/getSupplementSignWisdom")
    Call<CommonResponse<SupplementSignResp>> getSupplementSignWZJD();

    /**
     * Mirrors getBankPhoneCode with the same PhoneCodeRequest body.
     */
    @POST("api/multiProject/sign/sendCaptchaSmsForBank")
    Call<CommonResponse<Object>> MultigetBankPhoneCode(@Body PhoneCodeRequest profile);

    /**
     * Mirrors bankAccountIdentify with the same YangTzeVerifyRequest body.
     */
    @POST("api/multiProject/sign/bankAccountIdentify")
    Call<CommonResponse<Object>> multibankAccountIdentify(@Body YangTzeVerifyRequest profile);

    /**
     * Mirrors iddetifyUpdate. type is always sent; pay_type is omitted from the URL when null.
     */
    @POST("api/multiProject/sign/idCardIdentifyUpdate")
    Call<CommonResponse<Object>> multiIdentifyUpdate(@Query("type") int type,
                                                     @Query("pay_type") String payType);

    //------------------影视画诗相关合同接口--------------------
    @FormUrlEncoded
    @POST("api/renew_signcontract/tip")
    Call<CommonResponse<RenewTip>> checkRenewTip(@Field("user_id") String userId);

    /**
     * Shares its body type with submitRenewContract but posts to a separate go/ path. The caller
     * picks the endpoint by whether the contract is being signed again or for the first time.
     */
    @POST("go/sign_document_again")
    Call<CommonResponse<Object>> fixRenewContractRejected(@Body RenewContractSubmitRequest request);

    /**
     * Posts the renewal submission as a converter-serialized body, not as form fields.
     */
    @POST("go/renew_sign_document")
    Call<CommonResponse<Object>> submitRenewContract(@Body RenewContractSubmitRequest request);

    /**
     * 多份合同
     */
    @FormUrlEncoded
    @POST("api/renew_signcontract/mySignContracList")
    Call<CommonResponse<ContractPageResponse<ContractItem>>> queryContractList(
            @Field("page") long page,
            @Field("page_size") long limit
    );

    /**
     * Sends user_id in the query string of a bodiless POST and returns the project list wrapped in
     * CompanyProjectResp.
     */
    @POST("api/sign/project")
    Call<CommonResponse<CompanyProjectResp<ProjectInfo>>> getMainProject(@Query("user_id") int user_id);

    //影视画诗合同列表
    @FormUrlEncoded
    @POST("api/renew_signcontract/mySignContractListTwoVersion")
    Call<CommonResponse<ContractPageResponse<MultiContractItem>>> getContractList(
            @Field("page") long page,
            @Field("page_size") long limit
    );


    /**
     * 获取合同模板
     */
    @FormUrlEncoded
    @POST("api/renew_signcontract/getNewSignContract")
    Call<CommonResponse<RenewPlanContract>> getRenewContractPlan(
            @Field("plan_id") String planId,   // 签约项目id
            @Field("sign_id") String user_id         // 签约人id
    );

    /**
     * 拒绝合同，提交拒绝原因 plan_id  refuse_reason
     */
    @FormUrlEncoded
    @POST("api/renew_signcontract/refuse")
    Call<CommonResponse<Object>> submitRejectFeedback(@Field("plan_id") String planId,
                                                      @Field("refuse_reason") String refuseReason);

    /**
     * 项目详情
     */
    @POST("api/versionTwo/getSupplementSign")
    Call<CommonResponse<SupplementSignResp>> getSupplementSign();

    /**
     * Same path as getSupplementSign, but this one form-encodes two values. The Java parameter
     * companyId is sent under the field name type, and signType under sign_type. Null values are
     * dropped from the body.
     */
    @FormUrlEncoded
    @POST("api/versionTwo/getSupplementSign")
    Call<CommonResponse<SupplementSignResp>> getSupplementSignSpec(@Field("type") String companyId,
                                                                   @Field("sign_type") String signType);

    /**
     * 前往签约
     */
    @POST("go/identify/sendCode")
    Call<CommonResponse<Object>> requireSignIdentifyCode(@Body RequireVerifyCodeReq profile);
    /**
     * Shares the go/identify prefix with requireSignIdentifyCode. Nothing in this interface ties
     * the two calls together, so any required ordering lives in the caller.
     */
    @POST("go/identify/check")
    Call<CommonResponse<Object>> sendVerifyInfo(@Body VerifyInfoRequest profile);
    /**
     * 补充信息
     */
    @POST("api/versionTwo/supplementSignList")
    Call<CommonResponse<List<MultiContractItem >>> getMaterialList(@Body MultiMaterialSubmitRequest profile);

    /**
     * Mirrors getMaterialList with the same request body and list result, under the multiProject
     * prefix.
     */
    @POST("api/multiProject/versionTwo/supplementSignList")
    Call<CommonResponse<List<MultiContractItem >>> getMultiMaterialList(@Body MultiMaterialSubmitRequest profile);

    /**
     * Posts name and idcard as form fields. A null value for either is omitted from the body
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/sign/identify")
    Call<CommonResponse<Object >> idCardVerify(@Field("name") String name ,@Field("idcard") String idCard );

    /**
     * Both values go into the query string of a bodiless POST. A null payType is dropped from the
     * URL.
     */
    @POST("api/sign/idCardIdentifyUpdate")
    Call<CommonResponse<Object >> iddetifyUpdate(@Query("type") int type,@Query("pay_type") String payType);


    /**
     * Builds the query string from the map on a GET. A null value in the map makes Retrofit throw.
     */
    @GET("api/sign/getYkCertifyInfo")
    Call<CommonResponse<YikuInfoResp>> getYkCertifyInfo(@QueryMap Map<String, String> auth);

    /**
     * Sends the multi-sign submission as a serialized body. Only success or failure matters, since
     * the payload is typed as Object.
     */
    @POST("api/sign/submit")
    Call<CommonResponse<Object>> submitMultiSigns(@Body MultiSignSubmitRequest profile);

    //版本2
    @POST("api/sign/ocr")
    Call<CommonResponse<IdCardVerifyResp>> verifyIdCard(@Body IdCardVerifyRequest profile);


    //提交版本2
    @POST("api/versionTwo/submitVersionTwo")
    Call<CommonResponse<YzhInfo>> submitVt(@Body MultiSign2SubmitRequest profile);

    /**
     * Reports a signed contract to a go/ path. The reply is typed as Object, so its contents are
     * not used.
     */
    @POST("go/sign_document")
    Call<CommonResponse<Object>> updateContractSuccess(@Body ContractSuccessRequest profile);

    /**
     * Posts the cloud protocol request to api/sign/supplement and receives the same YzhInfo
     * payload type as submitVt.
     */
    @POST("api/sign/supplement")
    Call<CommonResponse<YzhInfo>> enterTheProject(@Body CloudProtocolRequest profile);


    /**
     * Asks the server to send the SMS code used by bankAccountIdentify. Both take bodies
     * serialized by the converter.
     */
    @POST("api/sign/sendCaptchaSmsForBank")
    Call<CommonResponse<Object>> getBankPhoneCode(@Body PhoneCodeRequest profile);

    /**
     * Submits bank account verification. The PhoneCodeRequest call above shares the api/sign
     * prefix and supplies the code.
     */
    @POST("api/sign/bankAccountIdentify")
    Call<CommonResponse<Object>> bankAccountIdentify(@Body YangTzeVerifyRequest profile);

    //识别银行卡
    @POST("api/sign/ocrBank")
    Call<CommonResponse<BankVerifyResp>> verifyBankCard(@Body BankVerifyRequest profile);

    //二次识别银行卡
    @POST("api/sign/identify4Names")
    Call<CommonResponse<Object>> confirmIdNameBankCard(@Body ConfirmVerifyRequest profile);
    //二次识别银行卡
    @POST("api/sign/supplementIdentify")
    Call<CommonResponse<Object>> supplementIdentify(@Body ConfirmVerify2Request profile);

    /**
     * Points-record identification in the single-project flow; MultiRecordIdentify is its
     * multiProject counterpart.
     */
    @POST("api/sign/yiKuIntegralIdentify")
    Call<CommonResponse<Object>> recordIdentify(@Body RecordIdentifyRequest profile);


    /**
     * Reads the shooting reminder for one company id, which is passed here as a String rather than
     * an int.
     */
    @GET("api/sign/shootRemind")
    Call<CommonResponse<ShootRemindResp>> queryShootRemind(@Query("company_id") String companyId);


    /**
     * Marks the reminder for the company as seen. Form encoding means a null companyId would leave
     * the body with no fields.
     */
    @FormUrlEncoded
    @POST("api/sign/shootRemindMark")
    Call<CommonResponse<Object>> markShootRemind(@Field("company_id") String companyId);


    //更新招聘信息
    @FormUrlEncoded
    @POST("api/user/doctor_reg")
    Call<CommonResponse<Object>> doctor_reg(
            @Field("user_mobile") String user_mobile,
            @Field("user_real_name") String user_real_name,
            @Field("hospital_name") String hospital_name,
            @Field("department_name") String department_name,
            @Field("title_name") String title_name,
            @Field("province_name") String province_name,
            @Field("city_name") String city_name
    );


    /**
     * 是否有新的版本
     */
    @POST("api/system/update_check")
    Call<CommonResponse<FeatureUpdate>> checkFeatureUpdate();

    /**
     * The map is serialized as a body by the converter, not form-encoded. Keys and value types
     * therefore reach the server exactly as the caller builds them.
     */
    @POST("api/v2/video/video_create_supplement")
    Call<CommonResponse<VideoRecordCreateResponse>> appendVideoToTask(
            @Body Map<String, Object> object
    );

    //查询已拍摄的脚本
    @GET("api/relation_script/listsShoot")
    Call<CommonResponse<ListPageResponse<ScriptItem>>> queryScriptHistory(
            @Query("page") long page,
            @Query("limit") long limit,
            @Query("doctor_enlist_type_id") int doctorEnlistTypeId,
            @Query("company_id") String companyId
    );

    //更新使用时间
    @FormUrlEncoded
    @POST("api/relation_script/updateToShoot")
    Call<CommonResponse<Object>> updateScriptToHistory(
            @Field("doctor_script_relation_id") String doctorScriptRelationId
    );

    //查询推荐脚本
    @POST("api/relation_script/list")
    Call<CommonResponse<ScriptRecommendListResponse<ScriptItem>>> fetchRecommendScriptList(
            @Query("page") long page,
            @Query("limit") long limit,
            @Query("doctor_enlist_type_id") int doctorEnlistTypeId,
            @Query("company_id") String companyId
    );

    /**
     * 查询分类
     *
     * @param doctorEnlistTypeId
     * @param companyId
     * @return
     */

    @FormUrlEncoded
    @POST("api/doctor_script/category/list")
    Call<CommonResponse<List<ScriptCategory>>> fetchScriptCategories(
            @Field("doctor_enlist_type_id") int doctorEnlistTypeId,
            @Field("company_id") String companyId
    );


    /**
     * 搜索脚本
     *
     * @param type               0推荐，1自定义
     * @param keyword
     * @param doctorEnlistTypeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("api/script/search")
    Call<CommonResponse<ListPageResponse<ScriptItem>>> searchScript(
            @Field("type") int type,
            @Field("keyword") String keyword,
            @Field("page") long page,
            @Field("size") long size,
            @Field("doctor_enlist_type_id") int doctorEnlistTypeId,
            @Field("company_id") String companyId
    );

    /**
     * 查询专科脚本
     *
     * @param categoryId 分类id
     * @param page
     * @param limit
     * @return
     */
    @POST("api/doctor_script/list")
    Call<CommonResponse<ListPageResponse<ScriptItem>>> fetchSpecialScriptList(
            @Query("script_category_id") String categoryId,
            @Query("page") long page,
            @Query("limit") long limit,
            @Query("doctor_enlist_type_id") int doctorEnlistTypeId,
            @Query("company_id") String companyId
    );

    /**
     * 查询我的脚本
     *
     * @param page
     * @param limit
     * @param doctorEnlistTypeId
     * @return
     */
    @POST("api/private_script/list")
    Call<CommonResponse<ListPageResponse<ScriptItem>>> fetchPrivateScriptList(
            @Query("page") long page,
            @Query("limit") long limit,
            @Query("doctor_enlist_type_id") int doctorEnlistTypeId
    );

    /**
     * Creates a private script. src_script_id is dropped from the form when parentId is null, so a
     * script written from scratch and one copied from another differ only by that field.
     */
    @FormUrlEncoded
    @POST("api/private_script/create")
    Call<CommonResponse<ScriptCreateResult>> createPrivateScript(
            @Field("doctor_script_title") String title,
            @Field("doctor_script_content") String content,
            @Field("src_script_id") String parentId
    );


    /**
     * Overwrites the title and content of the script with the given id. A null title or content is
     * omitted from the body rather than sent as empty.
     */
    @FormUrlEncoded
    @POST("api/private_script/update")
    Call<CommonResponse<Object>> updatePrivateScript(
            @Field("private_script_id") String privateScriptId,
            @Field("doctor_script_title") String title,
            @Field("doctor_script_content") String content);

    /**
     * 删除脚本
     * @param privateScriptId
     * @return
     */
    @FormUrlEncoded
    @POST("api/private_script/delete")
    Call<CommonResponse<Object>> deletePrivateScript(
            @Field("private_script_id") String privateScriptId
    );

    /**
     * Unlike most list calls here, page and size are ints. company_id is an int and is always
     * sent.
     */
    @GET("api/v2/video/ai_edit_list")
    Call<CommonResponse<AiEditListData>> fetchAiEditList(
            @Query("list_type") String listType,
            @Query("page") int page,
            @Query("size") int size,
            @Query("company_id") int companyId
    );

    /**
     * Retries the AI edit for one video list id and returns AiEditRetryData.
     */
    @FormUrlEncoded
    @POST("api/v2/video/ai_edit_retry")
    Call<CommonResponse<AiEditRetryData>> retryAiEdit(
            @Field("video_list_id") long videoListId
    );

    /**
     * Retrofit writes one form pair per list element under the same name, URL-encoding the
     * brackets. For example, ids [5, 9] become video_list_ids%5B%5D=5&video_list_ids%5B%5D=9. An
     * empty list sends no field at all.
     */
    @FormUrlEncoded
    @POST("api/v2/video/ai_edit_delete")
    Call<CommonResponse<AiEditDeleteData>> deleteAiEdit(
            @Field("video_list_ids[]") List<Long> videoListIds
    );

    /**
     * Returns the list of AI clip templates. Their ids feed auto_clip_template_id in
     * createVideoTaskWithAiTemplate.
     */
    @GET("api/v2/video/auto_clip_templates")
    Call<CommonResponse<List<AiTemplateItem>>> fetchAiClipTemplates();


    /**
     * The scope query value selects what the returned temporary credentials cover. A null scope is
     * left out of the URL.
     */
    @GET("api/oss/sts_token")
    Call<CommonResponse<OssStsTokenResponse>> fetchOssStsToken(
            @Query("scope") String scope
    );

    /**
     * The video id is a String here although other video endpoints take long ids. The materials
     * are passed as one pre-built JSON string in a form field.
     */
    @FormUrlEncoded
    @POST("api/v2/video/update_success")
    Call<CommonResponse<Object>> submitReview(
            @Field("video_list_id") String videoId,
            @Field("update_idea") String updateIdea,
            @Field("video_material_json") String materialsJson
    );

    /**
     * Annotation order does not matter to Retrofit, so listing POST before FormUrlEncoded behaves
     * the same as the reverse. The single reserve field is the only form value sent.
     */
    @POST("api/video/template/category")
    @FormUrlEncoded
    Call<CommonResponse<List<TemplateCategory>>> getTemplateCategories(
            @Field("reserve") String reserve
    );

    /**
     * Leaving templateName null omits the field, which is how the optional filter is skipped.
     * category, page and pageSize are always included.
     */
    @FormUrlEncoded
    @POST("api/video/template")
    Call<CommonResponse<ListPageResponse<VideoOption>>> getTemplateList(
            @Field("category") String category,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("template_name") String templateName  // 可选参数
    );
    //allow/not allow

    @POST("api/v2/video/confirm")
    Call<CommonResponse<Object>> videoConfirmSign(
            @Query("video_list_id") String videoListId,
            @Query("confirm") int confirm
    );


    //脚本
    @GET("api/v2/video/script_detail")
    Call<CommonResponse<ScriptDetailData>> fetchScriptDetail(
            @Query("video_list_detail_id")  long videoListDetailId
    );

    /**
     * Pages through showcase cases using long page and limit values, sent as query pairs.
     */
    @GET("api/case/list")
    Call<CommonResponse<ListPageResponse<ShowcaseItem>>> queryShowcaseList(
            @Query("page") long page,
            @Query("limit") long limit
    );

    /**
     * The Java parameter is named videoListId but is sent as ip_case_list_id. The detail comes
     * back as a list of content blocks.
     */
    @GET("api/case/detail")
    Call<CommonResponse<List<CommonContentShow>>> queryShowcaseDetail(
            @Query("ip_case_list_id") long videoListId
    );

    /**
     * Asks whether the showcase tip of the given type should be shown; reportShowcaseTip records
     * that it was.
     */
    @GET("api/case/show_tip")
    Call<CommonResponse<ShowcaseTipResponse>> queryShowcaseTip(
            @Query("type") int type
    );

    /**
     * Records the tip of the given type as shown. It pairs with queryShowcaseTip through the
     * shared type value.
     */
    @FormUrlEncoded
    @POST("api/case/show_tip_sign")
    Call<CommonResponse<Object>> reportShowcaseTip(
            @Field("type") int type
    );

    /**
     * The query string is fixed in the path, so this call takes no parameters and always requests
     * type 3. The same endpoint is parsed as BadWordResp here instead of TutorialChapter.
     */
    @GET("api/tutorial/tutorial_detail?type=3")
    Call<CommonResponse<BadWordResp>> fetchBadWords();

    /**
     * Pages the video list for one company. Note that limit is bound to a Java parameter named
     * size.
     */
    @GET("api/v2/video/list")
    Call<CommonResponse<VideoListResponse>>  queryVideoListV2(
            @Query("list_type") String type,
            @Query("page") long page,
            @Query("limit") long size,
            @Query("company_id") int company_id
    );

    /**
     * Same path as queryVideoListV2 with a title filter added. When title is null Retrofit drops
     * it from the URL, so the request matches queryVideoListV2 with the same other arguments.
     */
    @GET("api/v2/video/list")
    Call<CommonResponse<VideoListResponse>>  queryVideoListV2Search(
            @Query("list_type") String type,
            @Query("title") String title,
            @Query("page") long page,
            @Query("limit") long size,
            @Query("company_id") int company_id
    );


    /**
     * Multi-contract list for the multiProject flow. The map becomes query pairs and must not hold
     * null values.
     */
    @GET("api/multiProject/versionTwo/getMultipleContract")
    Call<CommonResponse<MultiContractResp>> getMultiContractList(@QueryMap Map<String, String> auth);


    /**
     * Single-project counterpart of getMultiContractList, returning the same MultiContractResp
     * type with the same map rules.
     */
    @GET("api/versionTwo/getMultipleContract")
    Call<CommonResponse<MultiContractResp>> getNeedSignContractList(@QueryMap Map<String, String> auth);

}
