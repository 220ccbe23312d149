/*
 * Holds the shared string and flag constants of the verification code: method names, Intent extra
 * keys, media and upload type names, object key prefixes and extensions, option and result JSON
 * keys, and UI texts. Nothing is computed, and the private constructor keeps the class from being
 * instantiated.
 */
package com.solvezo.zhenlipai.account.verify;

/**
 * 认证相关常量。
 */
public final class VerifyConstants {

    private VerifyConstants() { }

    public static final String DEFAULT_TITLE = "实人认证";
    public static final String DEFAULT_TIP = "请本人出镜并朗读下方文字";

    /** 视频录制按钮提示语 */
    public static final String RECORD_HINT = "点击开始拍摄";

    /**
     * BTN_RECORD holds the same text as RECORD_HINT, as DEFAULT_TIP does with VIDEO_DEFAULT_TIP.
     */
    public static final String BTN_PLAY = "播放预览";
    public static final String BTN_RETAKE = "删除并重新拍摄";
    public static final String BTN_RECORD = "点击开始拍摄";
    public static final String BTN_STOP = "停止录制";
    public static final String BTN_UPLOAD = "上传";
    public static final String BTN_SUBMIT = "确认提交";
    public static final String BTN_NEXT = "下一步";

    // ------------------------------------------------------------------
    // Method 名称
    // ------------------------------------------------------------------
    public static final String CMD_TAKE_VIDEO_VERIFY = "takeVideoVerify";
    public static final String CMD_TAKE_AUDIO_VERIFY = "takeAudioVerify";

    // ------------------------------------------------------------------
    // Intent extra 键
    // ------------------------------------------------------------------
    public static final String EXTRA_OPTIONS = "verify_options_json";
    /**
     * ModalVideoVerifyActivity reads EXTRA_OPTIONS as a JSON string and returns its result JSON
     * under EXTRA_RESULT.
     */
    public static final String EXTRA_RESULT = "verify_result_json";

    /**
     * ModalVideoVerifyActivity writes TYPE_VIDEO into the result's type field on a successful
     * upload.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";

    /**
     * Upload type names; ModalVideoVerifyActivity passes the parsed uploadType straight to
     * VerifyUploader.
     */
    public static final String UPLOAD_TYPE_COS = "cos";
    public static final String UPLOAD_TYPE_OSS = "oss";

    // ------------------------------------------------------------------
    // 上传路径前缀
    // ------------------------------------------------------------------
    public static final String KEY_PREFIX_VIDEO = "verify/video/android";
    /**
     * VerifyCosUploader puts one of these prefixes first in the object key, followed by a yyyyMMdd
     * folder and a random file name.
     */
    public static final String KEY_PREFIX_AUDIO = "verify/audio/android";

    /**
     * Paired with the prefixes by the same isVideo flag; the activity's local recording file also
     * ends in .mp4.
     */
    public static final String FILE_EXT_VIDEO = "mp4";
    public static final String FILE_EXT_AUDIO = "m4a";

    // ------------------------------------------------------------------
    // 权限文案
    // ------------------------------------------------------------------
    public static final String PERMISSION_DENIED = "未获得相机/麦克风权限，无法认证";

    // ------------------------------------------------------------------
    // 结果 JSON 字段
    // ------------------------------------------------------------------
    public static final String RES_CODE = "code";
    public static final String RES_MSG = "msg";
    public static final String RES_CANCEL = "cancel";
    public static final String RES_ERROR = "error";
    public static final String RES_URL = "url";
    public static final String RES_OBJECT_KEY = "objectKey";
    public static final String RES_DURATION = "duration";
    public static final String RES_TYPE = "type";
    public static final String RES_USER_ID = "userId";
    public static final String RES_COMPANY_ID = "companyId";
    public static final String RES_EXTRAS = "extras";
    public static final String RES_DATA = "data";

    /**
     * OPT_USER_ID, OPT_COMPANY_ID and OPT_EXTRAS use the same strings as the matching RES_ keys,
     * and the activity copies userId, companyId and extras from the params into the success
     * result.
     */
    public static final String OPT_TITLE = "title";
    public static final String OPT_TIP = "tip";
    public static final String OPT_READ_TEXT = "readText";
    public static final String OPT_MAX_DURATION = "maxDuration";
    public static final String OPT_UPLOAD_TYPE = "uploadType";
    public static final String OPT_TOKEN = "token";
    public static final String OPT_BIZ_NAME = "bizName";
    public static final String OPT_USER_ID = "userId";
    public static final String OPT_COMPANY_ID = "companyId";
    public static final String OPT_EXTRAS = "extras";

    // ------------------------------------------------------------------
    // 弹窗文案
    // ------------------------------------------------------------------

    public static final String VIDEO_DEFAULT_TITLE = "我们需要通过视频验证您的身份";
    public static final String VIDEO_DEFAULT_TIP = "请本人出镜并朗读下方文字";

    public static final String AUDIO_DEFAULT_TITLE = "我们需要验证您的声音";
    public static final String AUDIO_DEFAULT_TIP = "请按下按钮，读出下面文字：";

    public static final String MODAL_BTN_STOP = "停止";
    /**
     * MODAL_BTN_DONE is shown while idle or recording, MODAL_BTN_UPLOADING during upload and for
     * negative progress, and MODAL_BTN_RETRY after a failed upload.
     */
    public static final String MODAL_BTN_DONE = "录完了";
    public static final String MODAL_BTN_RETRY = "上传失败，点击重试";
    public static final String MODAL_BTN_UPLOADING = "上传中…";
    public static final String MODAL_BTN_CLOSE = "✕";

    public static final String INTERRUPTED_TIP = "录制已中断，请重新录制";
    /**
     * Takes minutes then seconds, each zero-padded to two digits: 125 s is passed as 2 and 5 and
     * shows 02:05.
     */
    public static final String VIDEO_RECORDING_FORMAT = "录制中 %02d:%02d";
    /**
     * Same minutes and seconds layout as VIDEO_RECORDING_FORMAT.
     */
    public static final String VIDEO_RECORDED_BADGE_FORMAT = "已完成 · %02d:%02d";

    public static final String AUDIO_RECORDING = "录制中";
    public static final String AUDIO_NOT_RECORD = "未录制";
    public static final String AUDIO_RECORDED = "已录制";
    /**
     * Takes whole seconds without padding, so 7 shows as 7s.
     */
    public static final String AUDIO_RECORDING_FORMAT = "录音中：%ds";

    /** 是否启用视频镜像 */
    public static final boolean ENABLE_VIDEO_MIRROR = false;
}
