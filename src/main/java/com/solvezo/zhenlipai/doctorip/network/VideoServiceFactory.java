package com.solvezo.zhenlipai.doctorip.network;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.BuildConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the one VideoService of the app. Its base URL is the system property
 * {@link #PROPERTY_API_POINT} when set (tests and local runs point it at the backend stand-in),
 * else BuildConfig.DOCIP_API_HOST. The service is built again when the setting changes.
 */
public class VideoServiceFactory {
    public static final String PROPERTY_API_POINT = "doctorip.video.api";

    /**
     * The base URL the current service talks to.
     */
    public static String VIDEO_SERVICE_API_POINT = currentApiPoint();

    private static VideoService sVideoService;

    private VideoServiceFactory() {
    }

    public static String currentApiPoint() {
        String point = System.getProperty(PROPERTY_API_POINT);
        if (point == null || point.isEmpty()) {
            point = BuildConfig.DOCIP_API_HOST;
        }
        return point.endsWith("/") ? point : point + "/";
    }

    public static synchronized VideoService getVideoService() {
        String point = currentApiPoint();
        if (sVideoService == null || !point.equals(VIDEO_SERVICE_API_POINT)) {
            VIDEO_SERVICE_API_POINT = point;
            sVideoService = createRetrofit(point).create(VideoService.class);
        }
        return sVideoService;
    }

    /**
     * OkHttp with the user info interceptor, Jackson for bodies, callbacks on the main thread as
     * the callers expect.
     */
    static Retrofit createRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new VideoServiceUserInfoInterceptor())
                .build();
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new MainThreadExecutor())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .build();
    }

    static final class MainThreadExecutor implements Executor {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    }
}
