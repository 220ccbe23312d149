/*
 * Hosts a Flutter screen and serves its calls on the "com.solvezo.flutter.native" method channel:
 * opening a web page, returning the login user or app info, opening the app market, and capturing
 * or picking an image that gets uploaded. configureFlutterEngine reads the login user from the
 * launching intent and registers executeMethod as the handler. Simple calls answer at once. The
 * take* calls store their Result in mCallbackResults, check a permission, and then either start
 * CameraXActivity or request the permission. onActivityResult maps permission codes 31 to 35 to
 * starting the capture or reporting denial, and capture codes 51 to 55 to the stored Result.
 */
package com.solvezo.flutter_natives;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.MarketSupport;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YikuFlutterActivity extends FlutterActivity {

    /**
     * Intent extra holding the LoginUser parcelable. When it is absent, mLoginUser stays null and
     * getLoginUser reports "no login".
     */
    public static final String EXTRA_LOGIN_USER = "loginUser";

    /**
     * Method names sent from the Flutter side. The five take* names also serve as keys into
     * mCallbackResults, so renaming one changes both the channel contract and the lookup.
     */
    public static final String METHOD_JUMP_WEB_PAGE = "jumpWebPage";

    public static final String METHOD_GET_LOGIN_USER = "getLoginUser";

    public static final String METHOD_GET_APP_INFO = "getAppInfo";

    public static final String METHOD_TAKE_ID_FRONT = "takeIdFront";

    public static final String METHOD_TAKE_ID_BACK = "takeIdBack";

    public static final String METHOD_TAKE_BANK = "takeBank";

    public static final String METHOD_TAKE_CAMERA = "takeCamera";

    public static final String METHOD_TAKE_ALBUM_PIC = "takeAlbumPic";

    public static final String METHOD_JUMP_MARKET = "jumpMarket";

    /**
     * Success value of the simple calls. RESULT_SIMPLE_NO is used as the error code when they
     * fail.
     */
    public static final String RESULT_SIMPLE_YES = "YES";

    public static final String RESULT_SIMPLE_NO = "NO";

    /**
     * Codes 31 to 35 mark permission requests and 51 to 55 mark capture results. onActivityResult
     * tells the two kinds apart by these values, so each code must stay unique within this
     * activity.
     */
    private static final int REQ_CODE_TAKE_ID_FRONT_PERM = 31;

    private static final int REQ_CODE_TAKE_ID_BACK_PERM = 32;

    private static final int REQ_CODE_TAKE_BANK_PERM = 33;

    private static final int REQ_CODE_TAKE_CAMERA_PERM = 34;

    private static final int REQ_CODE_TAKE_ALBUM_PIC_PERM = 35;

    private static final int REQ_CODE_TAKE_ID_FRONT_RESULT = 51;

    private static final int REQ_CODE_TAKE_ID_BACK_RESULT = 52;

    private static final int REQ_CODE_TAKE_BANK_RESULT = 53;

    private static final int REQ_CODE_TAKE_CAMERA_RESULT = 54;

    private static final int REQ_CODE_TAKE_ALBUM_PIC_RESULT = 55;

    private LoginUser mLoginUser;

    /**
     * Pending Flutter replies of the capture methods, keyed by method name. Entries are never
     * removed, so a second call for the same method replaces the earlier Result, and an outcome
     * goes only to the latest one.
     */
    private final Map<String, MethodChannel.Result> mCallbackResults = new HashMap<>();

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        final Intent intent = this.getIntent();
        if (intent.hasExtra(EXTRA_LOGIN_USER)) {
            // Assigned before the handler is registered below, so any getLoginUser call sees the
            // value taken from the intent.
            this.mLoginUser = intent.getParcelableExtra(EXTRA_LOGIN_USER);
        }
        BinaryMessenger binaryMessenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // The channel name must match the one used on the Dart side. Every call is forwarded to
        // executeMethod with this activity as context.
        new MethodChannel(binaryMessenger, "com.solvezo.flutter.native")
                .setMethodCallHandler((call, result) ->
                        executeMethod(this, call.method, call.arguments, result));
    }

    /**
     * Dispatches one channel call and answers through result. The simple calls answer before
     * returning; the take* calls answer later from onActivityResult, or right away if
     * CameraXActivity returns quickly. Unknown names get notImplemented.
     */
    public void executeMethod(final Context context, final String method, final Object arguments,
                              final MethodChannel.Result result) {
        switch (method) {
            case METHOD_JUMP_WEB_PAGE: {
                // The url argument is required. Arguments may arrive as a Map or a JSONObject; see
                // getStringArg.
                final String url = getStringArg(arguments, "url");
                if (url != null) {
                    try {
                        final Uri uri = Uri.parse(url);
                        final String userAgent = getStringArg(arguments, "userAgent");
                        final Bundle bundle = new Bundle();
                        // userAgent is optional and is passed as "uaInfo" next to the url.
                        if (userAgent != null) {
                            bundle.putString("uaInfo", userAgent);
                        }
                        bundle.putString("url", url);
                        // Opens the route with the NEW_TASK and CLEAR_TOP flags. A false return
                        // from the router is reported as error code NO with an empty message.
                        boolean rtn = FeatureRouter.getInstance().startFeatureComponent(
                                context, "/web/x5/simple", bundle, uri,
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (rtn) {
                            result.success(RESULT_SIMPLE_YES);
                        } else {
                            result.error(RESULT_SIMPLE_NO, "", null);
                        }
                    } catch (Exception e) {
                        // Covers failures from Uri.parse or from the router; the exception itself
                        // is sent as the error details.
                        result.error(RESULT_SIMPLE_NO, e.getMessage(), e);
                    }
                } else {
                    result.error(RESULT_SIMPLE_NO, "", null);
                }
                break;
            }
            case METHOD_GET_LOGIN_USER: {
                // A guest user counts as not logged in.
                if (this.mLoginUser == null || this.mLoginUser.isGuess()) {
                    result.error(RESULT_SIMPLE_NO, "no login", null);
                } else {
                    Map<String, Object> valueMap = new HashMap<>();
                    // The id and the token each appear under two keys that hold the same value.
                    valueMap.put("user_id", this.mLoginUser.getUserId());
                    valueMap.put("usertoken", this.mLoginUser.getToken());
                    valueMap.put("uid", this.mLoginUser.getUserId());
                    valueMap.put("token", this.mLoginUser.getToken());
                    valueMap.put("username", this.mLoginUser.getUserName());
                    valueMap.put("nickname", this.mLoginUser.getNickname());
                    valueMap.put("clearpwd", this.mLoginUser.getPassword());
                    result.success(valueMap);
                }
                break;
            }

            case METHOD_GET_APP_INFO: {
                Map<String, String> valueMap = new HashMap<>();
                try {
                    String packageName = context.getPackageName();
                    valueMap.put("pkg_name", packageName);
                    valueMap.put("app_alias", "yiku");
                    valueMap.put("platform", "android");
                    PackageManager pm = context.getPackageManager();
                    // getApplicationInfo and getPackageInfo throw if the package is not found; the
                    // catch below turns that into error code NO.
                    valueMap.put("app_name",
                            pm.getApplicationLabel(pm.getApplicationInfo(
                                    packageName, PackageManager.GET_META_DATA)).toString());
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    valueMap.put("ver_name", packageInfo.versionName);
                    // versionCode is sent as text, so 7 becomes "7" and every value in the map is
                    // a String.
                    valueMap.put("ver_code", String.valueOf(packageInfo.versionCode));
                    result.success(valueMap);
                } catch (Exception ex) {
                    result.error(RESULT_SIMPLE_NO, ex.getMessage(), ex);
                }
                break;
            }

            case METHOD_TAKE_ID_FRONT: {
                // The Result is stored before the permission check because the reply usually comes
                // later from onActivityResult, which finds it by method name.
                mCallbackResults.put(method, result);
                takeIdFront(result);
                break;
            }

            case METHOD_TAKE_ID_BACK: {
                mCallbackResults.put(method, result);
                takeIdBack(result);
                break;
            }

            case METHOD_TAKE_BANK: {
                mCallbackResults.put(method, result);
                takeBank(result);
                break;
            }

            case METHOD_TAKE_CAMERA: {
                mCallbackResults.put(method, result);
                takeCamera(result);
                break;
            }

            case METHOD_TAKE_ALBUM_PIC: {
                mCallbackResults.put(method, result);
                takeAlbumPic(result);
                break;
            }

            case METHOD_JUMP_MARKET: {
                try {
                    // No second argument is passed. Any failure is reported as error code NO with
                    // the exception as details.
                    MarketSupport.jumpToMarketContext(context, null);
                    result.success(RESULT_SIMPLE_YES);
                } catch (Exception ex) {
                    result.error(RESULT_SIMPLE_NO, ex.getMessage(), ex);
                }
                break;
            }

            default: {
                // Lets the Dart side detect an unsupported method name.
                result.notImplemented();
                break;
            }
        }
    }

    /**
     * Checks the camera permission. If it is missing, the request uses code 31 and
     * onActivityResult later starts _takeIdFront or reports denial. Otherwise the capture starts
     * at once.
     */
    private void takeIdFront(final MethodChannel.Result result) {
        PermissionInfo[] permissionInfos = new PermissionInfo[] {
                new PermissionInfo(
                        Manifest.permission.CAMERA,
                        "拍照", true,
                        "需要访问“相机”权限来进行拍摄",
                        "需要访问“相机”权限来进行拍摄")
        };
        if (PermissionManager.needRequirePermissions(this, permissionInfos)) {
            PermissionManager.requirePermissions(this, REQ_CODE_TAKE_ID_FRONT_PERM, permissionInfos);
        } else {
            _takeIdFront();
        }
    }

    /**
     * Same flow as takeIdFront, using request code 32 and then _takeIdBack.
     */
    private void takeIdBack(final MethodChannel.Result result) {
        PermissionInfo[] permissionInfos = new PermissionInfo[] {
                new PermissionInfo(
                        Manifest.permission.CAMERA,
                        "拍照", true,
                        "需要访问“相机”权限来进行拍摄",
                        "需要访问“相机”权限来进行拍摄")
        };
        if (PermissionManager.needRequirePermissions(this, permissionInfos)) {
            PermissionManager.requirePermissions(this, REQ_CODE_TAKE_ID_BACK_PERM, permissionInfos);
        } else {
            _takeIdBack();
        }
    }

    /**
     * Same flow as takeIdFront, using request code 33 and then _takeBank.
     */
    private void takeBank(final MethodChannel.Result result) {
        PermissionInfo[] permissionInfos = new PermissionInfo[] {
                new PermissionInfo(
                        Manifest.permission.CAMERA,
                        "拍照", true,
                        "需要访问“相机”权限来进行拍摄",
                        "需要访问“相机”权限来进行拍摄")
        };
        if (PermissionManager.needRequirePermissions(this, permissionInfos)) {
            PermissionManager.requirePermissions(this, REQ_CODE_TAKE_BANK_PERM, permissionInfos);
        } else {
            _takeBank();
        }
    }

    /**
     * Same flow as takeIdFront, using request code 34 and then _takeCamera.
     */
    private void takeCamera(final MethodChannel.Result result) {
        PermissionInfo[] permissionInfos = new PermissionInfo[]{
                new PermissionInfo(
                        Manifest.permission.CAMERA,
                        "拍照", true,
                        "需要访问“相机”权限来进行拍摄",
                        "需要访问“相机”权限来进行拍摄")
        };
        if (PermissionManager.needRequirePermissions(this, permissionInfos)) {
            PermissionManager.requirePermissions(this, REQ_CODE_TAKE_CAMERA_PERM,
                    permissionInfos);
        } else {
            _takeCamera();
        }
    }

    /**
     * Needs the read-images permission named by PermissionManager, not the camera one; it requests
     * with code 35 and then calls _takeAlbumPic.
     */
    private void takeAlbumPic(final MethodChannel.Result result) {
        PermissionInfo[] permissionInfos = new PermissionInfo[] {
                new PermissionInfo(
                        PermissionManager.getReadImagesPermission(),
                        "相册", true,
                        "需要访问“相册”权限来选取图片",
                        "需要访问“相册”权限来选取图片")
        };
        if (PermissionManager.needRequirePermissions(this, permissionInfos)) {
            PermissionManager.requirePermissions(this, REQ_CODE_TAKE_ALBUM_PIC_PERM, permissionInfos);
        } else {
            _takeAlbumPic();
        }
    }

    /**
     * Reads key from a Map or JSONObject argument and returns it as text. A String is returned as
     * is; any other value goes through String.valueOf, so Integer 8080 gives "8080". A null root
     * or key, another root type, or a missing key gives null.
     */
    private static String getStringArg(final Object root, final String key) {
        if (root == null || key == null) {
            return null;
        }
        Object value = null;
        if (root instanceof Map) {
            Map valueMap = (Map)root;
            value = valueMap.get(key);
        } else if (root instanceof JSONObject) {
            JSONObject json = (JSONObject)root;
            try {
                value = json.get(key);
            } catch (JSONException ignore) {
            }
        }
        if (value instanceof String) {
            return (String)value;
        }
        return value == null ? null : String.valueOf(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Permission codes start the capture on RESULT_OK or report denial otherwise. Capture
        // codes pass the outcome to the stored Result. Any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_TAKE_ID_FRONT_PERM: {
                if (resultCode == Activity.RESULT_OK) {
                    _takeIdFront();
                } else {
                    reportMethodPermissionDenied(METHOD_TAKE_ID_FRONT, "相机权限");
                }
                break;
            }

            case REQ_CODE_TAKE_ID_BACK_PERM: {
                if (resultCode == Activity.RESULT_OK) {
                    _takeIdBack();
                } else {
                    reportMethodPermissionDenied(METHOD_TAKE_ID_BACK, "相机权限");
                }
                break;
            }

            case REQ_CODE_TAKE_ID_FRONT_RESULT: {
                notifyFlutterCameraResult(resultCode, data, METHOD_TAKE_ID_FRONT);
                break;
            }

            case REQ_CODE_TAKE_ID_BACK_RESULT: {
                notifyFlutterCameraResult(resultCode, data, METHOD_TAKE_ID_BACK);
                break;
            }

            case REQ_CODE_TAKE_CAMERA_PERM: {
                if (resultCode == Activity.RESULT_OK) {
                    _takeCamera();
                } else {
                    reportMethodPermissionDenied(METHOD_TAKE_CAMERA, "相机权限");
                }
                break;
            }

            case REQ_CODE_TAKE_ALBUM_PIC_PERM: {
                if (resultCode == Activity.RESULT_OK) {
                    _takeAlbumPic();
                } else {
                    reportMethodPermissionDenied(METHOD_TAKE_ALBUM_PIC, "相册权限");
                }
                break;
            }

            case REQ_CODE_TAKE_BANK_PERM: {
                if (resultCode == Activity.RESULT_OK) {
                    _takeBank();
                } else {
                    reportMethodPermissionDenied(METHOD_TAKE_BANK, "相机权限");
                }
                break;
            }

            case REQ_CODE_TAKE_BANK_RESULT: {
                notifyFlutterCameraResult(resultCode, data, METHOD_TAKE_BANK);
                break;
            }

            case REQ_CODE_TAKE_CAMERA_RESULT: {
                notifyFlutterCameraResult(resultCode, data, METHOD_TAKE_CAMERA);
                break;
            }

            case REQ_CODE_TAKE_ALBUM_PIC_RESULT: {
                notifyFlutterCameraResult(resultCode, data, METHOD_TAKE_ALBUM_PIC);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Replies only if a Result was stored for method. On RESULT_OK, the uploaded image's remote
     * URL, taken from the "imgcap.cap.result.remote.url" extra, is sent as success. A missing key
     * or any other result code is reported as error "cancel".
     */
    private void notifyFlutterCameraResult(int resultCode, final Intent data, final String method) {
        if (mCallbackResults.containsKey(method)) {
            final MethodChannel.Result r = mCallbackResults.get(method);
            if (r != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle resultBundle = data.getExtras();
                    if (resultBundle.containsKey("imgcap.cap.result.remote.url")) {
                        r.success(resultBundle.getString("imgcap.cap.result.remote.url"));
                    } else {
                        r.error("cancel", "取消", null);
                    }
                } else {
                    r.error("cancel", "取消", null);
                }
            }
        }
    }

    /**
     * Sends error code "denied" with the permission label as details, for example "相机权限" for the
     * camera methods. Nothing is sent if no Result was stored for method.
     */
    private void reportMethodPermissionDenied(String method, String permission) {
        if (mCallbackResults.containsKey(method)) {
            final MethodChannel.Result r = mCallbackResults.get(method);
            r.error("denied", "使用本功能需要允许权限后进行操作", permission);
        }
    }

    /**
     * Starts the capture with code 51, which onActivityResult routes to the Result stored for
     * takeIdFront.
     */
    private void _takeIdFront() {
        CameraXActivity.startTakePhotoWithUpload(this, 3, REQ_CODE_TAKE_ID_FRONT_RESULT, 1);
    }

    /**
     * Starts the capture with code 52, which is routed to the takeIdBack Result.
     */
    private void _takeIdBack() {
        CameraXActivity.startTakePhotoWithUpload(this, 3, REQ_CODE_TAKE_ID_BACK_RESULT, 2);
    }

    /**
     * Starts the capture with code 53, which is routed to the takeBank Result.
     */
    private void _takeBank() {
        CameraXActivity.startTakePhotoWithUpload(this, 3, REQ_CODE_TAKE_BANK_RESULT, 11);
    }

    /**
     * Leaves out the last argument that the ID and bank captures pass, and uses code 54 for the
     * takeCamera Result.
     */
    private void _takeCamera() {
        CameraXActivity.startTakePhotoWithUpload(this, 3, REQ_CODE_TAKE_CAMERA_RESULT);
    }

    /**
     * Same call form as _takeCamera, but with code 55, so the outcome reaches the takeAlbumPic
     * Result.
     */
    private void _takeAlbumPic() {
        CameraXActivity.startTakePhotoWithUpload(this, 3, REQ_CODE_TAKE_ALBUM_PIC_RESULT);
    }

}
