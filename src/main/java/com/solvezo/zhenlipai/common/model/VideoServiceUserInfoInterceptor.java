/*
 * OkHttp interceptor that stamps each outgoing request with client and user identity read from
 * public static fields, which must be set before requests are sent. It sets a custom User-Agent
 * and fixed headers, then adds the same values as query parameters for GET or as form fields for
 * POST, and finally adds user headers for every method. User values are sent only when the id is
 * positive and both name and token are non-null. Methods other than GET and POST get headers only.
 */
package com.solvezo.zhenlipai.common.model;

import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VideoServiceUserInfoInterceptor implements Interceptor {
    private static final String SOURCE_ANDROID = "2";
    public static final String DOCTOR_IP_VER = "12.1";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_USER_TOKEN = "usertoken";
    public static final String KEY_APP_VERSION_CODE = "app_ver_code";
    public static final String KEY_APP_TYPE = "app_type";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_VERSION = "version";
    public static final String KEY_SCENE_HEADER = "scense";

    /**
     * Shared mutable state read on every intercepted request, so a change takes effect from the
     * next request on; an id of 0 or less counts as logged out.
     */
    public static int sUserId;
    public static String sUserName;
    public static String sUserToken;
    public static String sAppVerCode;
    public static String sAPP_TYPE_NAME_UA = "YK";
    public static String sAppType = "0";

    /**
     * The project the user entered (company, sign type, enlist type), set when a project is
     * chosen. The script block config and its sign type are kept for the script chooser.
     */
    public static int sCompanyID;
    public static int sSignType;
    public static int sEnlistTypeId;
    public static Object sScriptBlockConfig;
    public static int sScriptBlockConfig_signType;

    /**
     * The entered project's company id, or its enlist type id when no company is set.
     */
    public static int getCompanyIdOrEnlistId() {
        // For example, a company id of 0 and an enlist type id of 7 give 7, while a company id of
        // 5 gives 5 whatever the enlist id is.
        return sCompanyID > 0 ? sCompanyID : sEnlistTypeId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The original request is immutable, so every change goes into this builder and only the
        // rebuilt request is passed on.
        Request.Builder requestBuilder = request.newBuilder();

        try {

            // The name is URL-encoded for the User-Agent; any exception, such as from a null name,
            // falls back to the raw value, which then prints as "null" in the string.
            String urlEncodedName = sUserName;
            try {
                urlEncodedName = URLEncoder.encode(urlEncodedName, "UTF-8");
            } catch (Exception e) {
                urlEncodedName = sUserName;
            }
            // Maker and device strings are encoded so that spaces and other symbols do not break
            // the header; only an encoding exception is caught here.
            String manufacturer = Build.MANUFACTURER;
            try {
                manufacturer = URLEncoder.encode(manufacturer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            String device = Build.DEVICE;
            try {
                device = URLEncoder.encode(device, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            // Shape is a product token with the Android release, maker and device, then user id,
            // name and token, then the app type name and version code; a null field shows up as
            // the text "null".
            String userAgent =
                    "DoctorIP/" + DOCTOR_IP_VER + " (Linux; Android " + Build.VERSION.RELEASE + "; " + manufacturer + ' ' + device
                            + ") (U:" + sUserId + ",N:" + urlEncodedName + ",T:" + sUserToken + ");" + ' ' + sAPP_TYPE_NAME_UA + "/" + sAppVerCode;

            // header() rejects characters not allowed in header values; catching that keeps the
            // request going with whatever User-Agent it already had.
            try {
                requestBuilder.header("User-Agent", userAgent);
            } catch (Exception e) {
            }

            // header() replaces any existing header of the same name, so these values win over
            // ones set by the caller.
            if (sAppType != null && !sAppType.isEmpty()) {
                requestBuilder.header(KEY_APP_TYPE, sAppType);
            }
            requestBuilder.header(KEY_SOURCE, SOURCE_ANDROID);
            requestBuilder.header(KEY_VERSION, DOCTOR_IP_VER);
            if (sAppVerCode != null) {
                requestBuilder.header(KEY_APP_VERSION_CODE, sAppVerCode);
            }
            String method = request.method();
            // For GET, existing query parameters are kept and only missing names are added, so
            // values set by the caller win; for example, "?version=3" keeps 3 and gains "source".
            if ("GET".equals(method)) {
                HttpUrl httpUrl = request.url();
                HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
                Set<String> set = httpUrl.queryParameterNames();
                if (!set.contains(KEY_SOURCE)) {
                    httpUrlBuilder.addQueryParameter(KEY_SOURCE, SOURCE_ANDROID);
                }
                if (!set.contains(KEY_VERSION)) {
                    httpUrlBuilder.addQueryParameter(KEY_VERSION, DOCTOR_IP_VER);
                }
                if (!set.contains(KEY_APP_VERSION_CODE) && sAppVerCode != null) {
                    httpUrlBuilder.addQueryParameter(KEY_APP_VERSION_CODE, sAppVerCode);
                }
                if (!set.contains(KEY_APP_TYPE) && sAppType != null && !sAppType.isEmpty()) {
                    httpUrlBuilder.addQueryParameter(KEY_APP_TYPE, sAppType);
                }
                // The name goes in raw because HttpUrl.Builder encodes query values itself.
                if (sUserId > 0 && sUserName != null && sUserToken != null) {
                    if (!set.contains(KEY_USER_NAME)) {
                        httpUrlBuilder.addQueryParameter(KEY_USER_NAME, sUserName);
                    }
                    if (!set.contains(KEY_USER_ID)) {
                        httpUrlBuilder.addQueryParameter(KEY_USER_ID, String.valueOf(sUserId));
                    }
                    if (!set.contains(KEY_USER_TOKEN)) {
                        httpUrlBuilder.addQueryParameter(KEY_USER_TOKEN, sUserToken);
                    }
                }
                // Calling get() keeps the method as GET on the rebuilt request.
                requestBuilder.url(httpUrlBuilder.build()).get();
            } else if ("POST".equals(method)) {
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    // Form pairs are copied through name(i) and value(i), which return decoded
                    // values, and the new builder encodes them again; an empty FormBody is left as
                    // it is.
                    if (requestBody instanceof FormBody) {
                        FormBody originalBody = (FormBody) requestBody;
                        int encodedSize = originalBody.size();
                        if (encodedSize > 0) {
                            FormBody.Builder bodyBuilder = new FormBody.Builder();

                            for (int i = 0; i < encodedSize; i++) {
                                String key = originalBody.name(i);
                                String value = originalBody.value(i);
                                bodyBuilder.add(key, value);
                            }

                            // Common fields are appended after the original pairs.
                            bodyBuilder.add(KEY_SOURCE, SOURCE_ANDROID);
                            bodyBuilder.add(KEY_VERSION, DOCTOR_IP_VER);
                            if (sAppVerCode != null) {
                                bodyBuilder.add(KEY_APP_VERSION_CODE, sAppVerCode);
                            }
                            if (sAppType != null && !sAppType.isEmpty()) {
                                bodyBuilder.add(KEY_APP_TYPE, sAppType);
                            }
                            if (sUserId > 0 && sUserName != null && sUserToken != null) {
                                bodyBuilder.add(KEY_USER_NAME, sUserName);
                                bodyBuilder.add(KEY_USER_ID, String.valueOf(sUserId));
                                bodyBuilder.add(KEY_USER_TOKEN, sUserToken);
                            }
                            requestBuilder.post(bodyBuilder.build());
                        }
                    } else {
                        // A non-form body such as JSON or multipart is left untouched unless its
                        // length is exactly 0, in which case it is replaced by a form holding only
                        // the common fields; an unknown length (-1) also leaves it untouched.
                        long contentLength = requestBody.contentLength();
                        if (contentLength == 0) {
                            FormBody.Builder bodyBuilder = new FormBody.Builder();
                            bodyBuilder.add(KEY_SOURCE, SOURCE_ANDROID);
                            bodyBuilder.add(KEY_VERSION, DOCTOR_IP_VER);
                            if (sAppVerCode != null) {
                                bodyBuilder.add(KEY_APP_VERSION_CODE, sAppVerCode);
                            }
                            if (sAppType != null && !sAppType.isEmpty()) {
                                bodyBuilder.add(KEY_APP_TYPE, sAppType);
                            }

                            if (sUserId > 0 && sUserName != null && sUserToken != null) {
                                bodyBuilder.add(KEY_USER_NAME, sUserName);
                                bodyBuilder.add(KEY_USER_ID, String.valueOf(sUserId));
                                bodyBuilder.add(KEY_USER_TOKEN, sUserToken);
                            }

                            requestBuilder.post(bodyBuilder.build());
                        }
                    }
                } else {
                    // A POST with no body gets a new form body carrying the common fields.
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    bodyBuilder.add(KEY_SOURCE, SOURCE_ANDROID);
                    bodyBuilder.add(KEY_VERSION, DOCTOR_IP_VER);
                    if (sAppVerCode != null) {
                        bodyBuilder.add(KEY_APP_VERSION_CODE, sAppVerCode);
                    }
                    if (sAppType != null && !sAppType.isEmpty()) {
                        bodyBuilder.add(KEY_APP_TYPE, sAppType);
                    }
                    if (sUserId > 0 && sUserName != null && sUserToken != null) {
                        bodyBuilder.add(KEY_USER_NAME, sUserName);
                        bodyBuilder.add(KEY_USER_ID, String.valueOf(sUserId));
                        bodyBuilder.add(KEY_USER_TOKEN, sUserToken);
                    }

                    requestBuilder.post(bodyBuilder.build());
                }
            }
            // User headers are set for every method; only here is the name encoded by hand, since
            // the URL and form builders encode their own values.
            if (sUserId > 0 && sUserName != null && sUserToken != null) {
                String encodeName = URLEncoder.encode(sUserName, "UTF-8");//表头不能有部分特殊字符，否则url请求直接失败
                requestBuilder.header(KEY_USER_NAME, encodeName);
                requestBuilder.header(KEY_USER_ID, String.valueOf(sUserId));
                requestBuilder.header(KEY_USER_TOKEN, sUserToken);
            }

        } catch (IOException exception) {

        }
        // If encoding throws an IOException above, the remaining steps are skipped and whatever
        // the builder holds at that point is still sent.
        return chain.proceed(requestBuilder.build());
    }
}
