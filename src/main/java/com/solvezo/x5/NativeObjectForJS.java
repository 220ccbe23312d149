/*
 * Exposes page-callable methods to script and turns each into a call of
 * NativeProcessor.processNativeJsCommand(command, parameters, callback). The command is one of the
 * CMD_ strings, the page's single value (if any) is wrapped in a one-element array, and the page's
 * callback id is passed through. Methods marked @JavascriptInterface run on a WebView thread
 * rather than the UI thread, so the processor must move any UI work itself. The processor is held
 * until release() clears it, and after that every call is dropped. The nested NativeProcessor
 * interface also declares a JSON/prompt overload and a feature check.
 */
package com.solvezo.x5;

import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;

import org.json.JSONObject;

/**
 * 提供给页面JavaScript调用的JavaScript接口
 */
public class NativeObjectForJS {

    /**
     * 系统分享界面，需要支持图片和链接
     * {
     *     text:"", title:"", url:"连接", image:"图片地址"
     * }
     */
    public final static String CMD_APP_SHARE = "appShare";

    /**
     * 检测 是否支持某个接口
     * {
     *     feature:""
     * }
     */
    public final static String CMD_CHECK_NATIVE_SUPPORT = "checkNativeSupport";

    /**
     * 清除JS端的历史记录
     */
    public static final String CMD_CLEAR_HISTORY = "clearHistory";
    /**
     * 关闭原生浏览器页面
     */
    public static final String CMD_CLOSE_BROWSER = "closeBrowser";
    /**
     * 进入全屏播放
     */
    public static final String CMD_ENTER_FULLSCREEN = "enterFullscreen";
    /**
     * 退出全屏播放
     */
    public static final String CMD_EXIT_FULLSCREEN = "exitFullscreen";
    /**
     * 请求 APP的信息， 回调 AppInfo 和 UserToken 信息
     */
    public static final String CMD_REQUIRE_GET_APP_INFO = "getAppInfo";
    /**
     * 处理补全信息时，用户上传音频成功后的回调
     */
    public static final String CMD_REQUIRE_YK_IDENTIFY = "reqYK_identify";
    /**
     * 呼出一个系统的升级对话框，参数是版本信息
     */
    public static final String CMD_SHOW_APP_UPGRADE_DIALOG = "showAppUpgrade";
    public static final String CMD_SHOW_START_SERVICE = "startService";
    /**
     * 显示一个系统的Toast
     */
    public static final String CMD_SHOW_TOAST = "showToast";
    /**
     * 启动客服
     */
    public static final String CMD_START_KEFU = "startKeFu";
    /**
     * 获取语音音频文件
     */
    public final static String CMD_TAKE_AUDIO_VERIFY = "takeAudioVerify";
    /**
     * 拍摄银行号
     */
    public final static String CMD_TAKE_BANK = "takeBankNumber";
    /**
     * 拍摄身份证背面
     */
    public final static String CMD_TAKE_ID_BACK = "takeIdBack";
    /**
     * 拍摄身份证正面
     */
    public final static String CMD_TAKE_ID_FRONT = "takeIdFront";
    /**
     * 从原生端获取“告知书”和“知情同意书”信息
     */
    public final static String CMD_TAKE_INFO_AGREE = "takeInfoAgreement";
    /**
     * 获取视频文件
     */
    public final static String CMD_TAKE_VIDEO_VERIFY = "takeVideoVerify";

    /**
     * Not final, because release() sets it to null; each forwarding method checks it before
     * calling.
     */
    private NativeProcessor mProcessor;

    /**
     * A null processor is accepted and makes every page call a no-op.
     */
    public NativeObjectForJS(NativeProcessor processor) {
        this.mProcessor = processor;
    }

    /**
     * Carries no parameters; in X5BrowserActivity this command finishes the browser activity.
     */
    @JavascriptInterface
    public void closeBrowser(String callbackId) {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_CLOSE_BROWSER, null, callbackId);
        }
    }

    /**
     * The version data travels as the only parameter, and the activity shows it as the message of
     * its upgrade dialog.
     */
    @JavascriptInterface
    public void showAppUpgrade(String data, String callbackId) {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_SHOW_APP_UPGRADE_DIALOG, new String[]{data}, callbackId);
        }
    }

    /**
     * Sends no callback id, so nothing answers the page.
     */
    @JavascriptInterface
    public void clearHistory() {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_CLEAR_HISTORY, null, null);
        }
    }

    /**
     * 原生告知书、知情同意书、补充证件信息
     */
    @JavascriptInterface
    public void takeInfoAgreement(String callbackId) {
        if (mProcessor != null) {
            // Unlike the other methods, the callback id is sent as the first parameter and the
            // callback argument is null; a null id gives null parameters rather than an array
            // holding null.
            final String[] params = callbackId != null ? new String[]{callbackId} : null;
            mProcessor.processNativeJsCommand(CMD_TAKE_INFO_AGREE, params, null);
        }
    }

    /**
     * The three photo commands carry only the callback id; the activity stores it and later
     * answers the page with the uploaded photo's address.
     */
    @JavascriptInterface
    public void takeIdFront(String callbackId) {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_TAKE_ID_FRONT, null, callbackId);
        }
    }

    @JavascriptInterface
    public void takeIdBack(String callbackId) {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_TAKE_ID_BACK, null, callbackId);
        }
    }

    @JavascriptInterface
    public void takeBankNumber(String callbackId) {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_TAKE_BANK, null, callbackId);
        }
    }

    /**
     * 补全信息的视频录制方法，选择一个视频文件
     *
     * @param title 视频频录制标题
     */
    @JavascriptInterface
    public void takeVideoVerify(String title, String callbackId) {
        // The activity stores the title under the "title" key of the verification options.
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_TAKE_VIDEO_VERIFY, new String[]{title}, callbackId);
        }
    }

    /**
     * 补全信息的音频录制方法，选择一个音频文件
     *
     * @param code 语音验证码
     */
    @JavascriptInterface
    public void takeAudioVerify(String code, String callbackId) {
        // The activity stores the code under the "readText" key of the verification options.
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_TAKE_AUDIO_VERIFY, new String[]{code}, callbackId);
        }
    }

    @JavascriptInterface
    public void showToast(String text) {
        // A null text is dropped here, whereas the other one-value methods forward null inside the
        // array.
        if (mProcessor != null && text != null) {
            mProcessor.processNativeJsCommand(CMD_SHOW_TOAST, new String[]{text}, null);
        }
    }

    /**
     * 补全信息时，音频上传成功后，识别成功的号码回调
     */
    @JavascriptInterface
    public void reqYK_identify(String info) {
        // The activity turns the info into its own result extra "info" for the screen that started
        // it.
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_REQUIRE_YK_IDENTIFY, new String[]{info}, null);
        }
    }

    /**
     * The answer comes back to the callback as a JSON string of package, version and user data.
     */
    @JavascriptInterface
    public void getAppInfo(String callbackId) {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_REQUIRE_GET_APP_INFO, null, callbackId);
        }
    }

    /**
     * The address is forwarded, but the activity's handler only sets the window's fullscreen flag
     * and does not read it.
     */
    @JavascriptInterface
    public void enterFullscreen(String videoUrl) {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_ENTER_FULLSCREEN, new String[]{videoUrl}, null);
        }
    }

    @JavascriptInterface
    public void exitFullscreen(String videoUrl) {
        if (mProcessor != null) {
            mProcessor.processNativeJsCommand(CMD_EXIT_FULLSCREEN, new String[]{videoUrl}, null);
        }
    }

    /**
     * Called from X5BrowserActivity.onDestroy; the object stays registered with the WebView, but
     * later page calls do nothing.
     */
    public void release() {
        mProcessor = null;
    }

    /**
     * JS消息处理
     */
    public interface NativeProcessor {
        /**
         * 处理JS传来的消息
         *
         * @param formatSting    JSON格式的消息
         * @param promptResult   返回值
         * @return boolean 当结果已经填入到promptResult中回调时返回true，否则返回false，会按照Default的方式进行处理。
         */
        boolean processNativeJsCommand(JSONObject formatSting, JsPromptResult promptResult);

        /**
         * 处理JS方法的调用
         *
         * @param command    命令
         * @param parameters 参数
         * @param callback   回调对象
         */
        void processNativeJsCommand(String command, String[] parameters, String callback);

        /**
         * The activity answers with {"feature": name, "support": true/false}, based on whether
         * this class has an annotated method of that name.
         */
        JSONObject checkFeatureSupport(JSONObject feature);
    }
}
