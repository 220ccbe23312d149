package com.solvezo.zhenlipai.utils.oss;

/**
 * The OSS endpoint setting. When the system property {@value #PROPERTY} is set (for example
 * "http://localhost:8091", the backend stand-in in tests and in the start command), every OSS
 * client of the app talks to it instead of the endpoint its caller names; otherwise the caller's
 * endpoint (the real Aliyun host) is used.
 */
public final class OssEndpoint {

    public static final String PROPERTY = "solvezo.oss.endpoint";

    private OssEndpoint() {
    }

    public static String resolve(String endpoint) {
        String configured = System.getProperty(PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            return configured;
        }
        return endpoint;
    }

    public static boolean isConfigured() {
        String configured = System.getProperty(PROPERTY);
        return configured != null && !configured.isEmpty();
    }
}
