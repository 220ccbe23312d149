package com.solvezo.zhenlipai.doctorip.network;

import com.solvezo.zhenlipai.doctorip.BuildConfig;

/**
 * Builds the YikuService (user accounts, SMS codes). Its base URL is the system property
 * {@link #PROPERTY_API_POINT} when set, else BuildConfig.YIKU_API_HOST; the service is built again
 * when the setting changes.
 */
public class YikuServiceFactory {
    public static final String PROPERTY_API_POINT = "doctorip.yiku.api";

    private static YikuService sYikuService;
    private static String sApiPoint;

    private YikuServiceFactory() {
    }

    public static String currentApiPoint() {
        String point = System.getProperty(PROPERTY_API_POINT);
        if (point == null || point.isEmpty()) {
            point = BuildConfig.YIKU_API_HOST;
        }
        return point.endsWith("/") ? point : point + "/";
    }

    public static synchronized YikuService getYikuService() {
        String point = currentApiPoint();
        if (sYikuService == null || !point.equals(sApiPoint)) {
            sApiPoint = point;
            sYikuService = VideoServiceFactory.createRetrofit(point).create(YikuService.class);
        }
        return sYikuService;
    }
}
