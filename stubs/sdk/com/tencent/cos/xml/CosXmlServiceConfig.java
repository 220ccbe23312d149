// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android), which no registry here
// serves: region, scheme and timeouts of a COS service.
// Requests go to https://<bucket>.cos.<region>.myqcloud.com; the system property
// "solvezo.cos.endpoint" (e.g. http://127.0.0.1:8090/cos) sends them to <endpoint>/<bucket>/<key>
// instead (the backend stand-in in tests and in the start command).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    public static final String ENDPOINT_PROPERTY = "solvezo.cos.endpoint";

    private final String region;
    private final boolean https;
    private final int connectionTimeout;
    private final int socketTimeout;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        https = builder.https;
        connectionTimeout = builder.connectionTimeout;
        socketTimeout = builder.socketTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    /** URL of an object: path style on the configured endpoint, else the bucket's COS host. */
    public String getObjectUrl(String bucket, String key) {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        String path = key.startsWith("/") ? key.substring(1) : key;
        if (endpoint != null && !endpoint.isEmpty()) {
            String base = endpoint.endsWith("/") ? endpoint : endpoint + "/";
            return base + bucket + "/" + path;
        }
        return (https ? "https" : "http") + "://" + bucket + ".cos." + region + ".myqcloud.com/" + path;
    }

    public static class Builder {
        private String region;
        private boolean https = true;
        private int connectionTimeout = 15000;
        private int socketTimeout = 30000;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
