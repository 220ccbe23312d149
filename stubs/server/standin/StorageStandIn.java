/*
 * Routes each request in handle by path suffix and method, in a fixed order: the two token paths
 * first, then any GET or HEAD as a read from the in-memory objects map, then COS under /cos/, the
 * two form uploads, and finally any other PUT as OSS. The token methods put each credential they
 * issue into ossKeys or cosKeys, and the upload handlers look it up there again.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the cloud storage the app uploads to, and for the backend's storage-token endpoints.
 * One host (its own port, like a storage domain) that stores every uploaded object in memory and
 * serves it back by GET at the URL the uploaders return:
 * <ul>
 *   <li>Aliyun OSS: {@code PUT /<bucket>/<key>} (the SDK's path style for a non-Aliyun host) signed
 *       "OSS ak:sig" with {@code x-oss-security-token}; served back at {@code /<bucket>/<key>} and,
 *       as this host also stands for the buckets' own domain, at {@code /<key>}. The app's OSS
 *       endpoint setting points here ({@link #ossEndpoint()}).</li>
 *   <li>Tencent COS, path style: {@code PUT /cos/<bucket>/<key>} and multipart upload
 *       ({@code POST ?uploads}, {@code PUT ?partNumber&uploadId}, {@code POST ?uploadId}); q-sign
 *       signature checked with the issued secret ({@link #cosEndpoint()}).</li>
 *   <li>Qiniu form upload {@code POST /qiniu} (token, key, file) and a plain multipart form upload
 *       {@code POST /upload} (key, file) answering {@code {"status":0,"data":{"url":...}}}.</li>
 *   <li>Token endpoints {@code GET api/pc/cos/token} and {@code GET api/video/oss_sts_token}: fresh
 *       credentials with an expiry of {@code tokenTtlSeconds} (1800) seconds; answered here
 *       without login, and on the backend stand-in for its logged-in users once installed there
 *       ({@link #register}).</li>
 * </ul>
 * Credentials are checked on every upload: unknown keys are refused (InvalidAccessKeyId), expired
 * ones too (SecurityTokenExpired / ExpiredToken). {@link #expireIssuedTokens()} ages every issued
 * credential out; {@link #setRefuseUploads(boolean)} makes every upload answer 403 AccessDenied.
 */
public final class StorageStandIn implements BackendStandIn.Area {

    public static final String COS_BUCKET = "standin-cos-1250000000";
    public static final String COS_REGION = "ap-beijing";
    public static final String OSS_BUCKET = "standin-oss";

    private static final class Issued {
        final String secret;
        final String token;
        final long expiresAtMs;
        volatile boolean revoked;

        Issued(String secret, String token, long expiresAtMs) {
            this.secret = secret;
            this.token = token;
            this.expiresAtMs = expiresAtMs;
        }

        boolean expired() {
            return revoked || System.currentTimeMillis() >= expiresAtMs;
        }
    }

    private final HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Issued> ossKeys = new ConcurrentHashMap<>();
    private final Map<String, Issued> cosKeys = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> multiparts = new ConcurrentHashMap<>();
    private final AtomicInteger cosTokenFetches = new AtomicInteger();
    private final AtomicInteger ossTokenFetches = new AtomicInteger();
    private final String qiniuToken = "qiniu-" + UUID.randomUUID();
    private volatile long tokenTtlSeconds = 1800;
    private volatile boolean refuseUploads;

    private StorageStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts the storage host on 127.0.0.1 at the given port (0: any free port). */
    public static StorageStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StorageStandIn standIn = new StorageStandIn(server);
        server.createContext("/", standIn::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return standIn;
    }

    /**
     * Installs the two token endpoints on the backend stand-in
     * ({@code backend.install(storage)}): there they answer only a logged-in user, like the
     * backend's other endpoints, and hand out credentials for this storage host.
     */
    @Override
    public void register(BackendStandIn backend) {
        backend.handle("api/pc/cos/token", r -> cosTokenData());
        backend.handle("api/video/oss_sts_token", r -> ossTokenData());
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL of this host; the token endpoints answer under it too. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Value for the app's OSS endpoint setting. */
    public String ossEndpoint() {
        return "http://localhost:" + port();
    }

    /** Value for the COS endpoint setting of the COS SDK stand-in. */
    public String cosEndpoint() {
        return "http://127.0.0.1:" + port() + "/cos";
    }

    /** Upload URL of the plain multipart form upload. */
    public String multipartUploadUrl() {
        return baseUrl() + "upload";
    }

    /** Upload host of the Qiniu form upload. */
    public String qiniuUploadUrl() {
        return baseUrl() + "qiniu";
    }

    /** Domain under which Qiniu objects are served. */
    public String qiniuDomain() {
        return baseUrl() + "qiniu";
    }

    /** The upload token the Qiniu endpoint accepts (a business backend would sign it). */
    public String qiniuToken() {
        return qiniuToken;
    }

    public void setRefuseUploads(boolean refuse) {
        refuseUploads = refuse;
    }

    /** Every credential issued so far counts as expired from now on. */
    public void expireIssuedTokens() {
        for (Issued i : ossKeys.values()) i.revoked = true;
        for (Issued i : cosKeys.values()) i.revoked = true;
    }

    public int cosTokenFetches() {
        return cosTokenFetches.get();
    }

    public int ossTokenFetches() {
        return ossTokenFetches.get();
    }

    /** The stored object at a path ("/key", "/cos/bucket/key", ...), or null. */
    public byte[] object(String path) {
        return objects.get(path);
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.endsWith("/api/pc/cos/token")) {
                cosToken(ex);
            } else if (path.endsWith("/api/video/oss_sts_token")) {
                ossToken(ex);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                byte[] data = objects.get(URLDecoder.decode(path, "UTF-8"));
                if (data == null) {
                    send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", data);
                }
            } else if (path.startsWith("/cos/")) {
                cos(ex, path, method);
            } else if (path.equals("/qiniu") && "POST".equals(method)) {
                qiniu(ex);
            } else if (path.equals("/upload") && "POST".equals(method)) {
                multipartForm(ex);
            } else if ("PUT".equals(method)) {
                oss(ex, path);
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ tokens

    private void cosToken(HttpExchange ex) throws IOException {
        sendJson(ex, envelope(cosTokenData()));
    }

    private void ossToken(HttpExchange ex) throws IOException {
        sendJson(ex, envelope(ossTokenData()));
    }

    /** A fresh COS temporary credential, as the "data" of api/pc/cos/token. */
    private Map<String, Object> cosTokenData() {
        cosTokenFetches.incrementAndGet();
        long now = System.currentTimeMillis() / 1000L;
        long ttl = tokenTtlSeconds;
        String id = "AKIDstandin" + UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = "cos-session-" + UUID.randomUUID();
        cosKeys.put(id, new Issued(secret, token, (now + ttl) * 1000L));
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("tmpSecretId", id);
        credentials.put("tmpSecretKey", secret);
        credentials.put("sessionToken", token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("credentials", credentials);
        data.put("startTime", now);
        data.put("expiredTime", now + ttl);
        data.put("bucket", COS_BUCKET);
        data.put("region", COS_REGION);
        data.put("cos_base_url", cosEndpoint() + "/" + COS_BUCKET);
        data.put("path_prefix", "");
        return data;
    }

    /** A fresh OSS STS token, as the "data" of api/video/oss_sts_token. */
    private Map<String, Object> ossTokenData() {
        ossTokenFetches.incrementAndGet();
        long nowMs = System.currentTimeMillis();
        long expiresAtMs = nowMs + tokenTtlSeconds * 1000L;
        String id = "STS.standin" + UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = "oss-sts-" + UUID.randomUUID();
        ossKeys.put(id, new Issued(secret, token, expiresAtMs));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_key_id", id);
        data.put("access_key_secret", secret);
        data.put("security_token", token);
        data.put("bucket", OSS_BUCKET);
        data.put("expiration", iso.format(new Date(expiresAtMs)));
        data.put("server_time", nowMs / 1000L);
        data.put("expiration_ts", expiresAtMs / 1000L);
        data.put("endpoint", ossEndpoint());
        return data;
    }

    private static Map<String, Object> envelope(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", 0);
        map.put("msg", "ok");
        map.put("data", data);
        return map;
    }

    private static void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json", new ObjectMapper().writeValueAsBytes(value));
    }

    // ------------------------------------------------------------------ OSS

    private void oss(HttpExchange ex, String path) throws IOException {
        if (refuseUploads) {
            ossError(ex, 403, "AccessDenied", "The stand-in refuses uploads.");
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Unlike Aliyun OSS, which recomputes the request signature from the secret and refuses a
        // mismatch with SignatureDoesNotMatch, only the key id before the colon is read here. The
        // signature after it is never checked, so any signature passes once the key id, security
        // token and expiry match.
        Matcher m = Pattern.compile("^OSS ([^:]+):").matcher(auth == null ? "" : auth);
        if (!m.find()) {
            ossError(ex, 403, "AccessDenied", "Anonymous access is forbidden.");
            return;
        }
        Issued issued = ossKeys.get(m.group(1));
        if (issued == null) {
            ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.");
            return;
        }
        if (!issued.token.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            ossError(ex, 403, "InvalidSecurityToken", "The security token you provided is invalid.");
            return;
        }
        if (issued.expired()) {
            ossError(ex, 403, "SecurityTokenExpired", "The security token you provided has expired.");
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        // The SDK sends path style (/<bucket>/<key>) to a host that is not an Aliyun one; this host
        // also stands for the buckets' own domain, where the object is /<key>.
        String objectPath = URLDecoder.decode(path, "UTF-8");
        objects.put(objectPath, body);
        int slash = objectPath.indexOf('/', 1);
        if (slash > 0) {
            objects.put(objectPath.substring(slash), body);
        }
        ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        send(ex, 200, "text/plain", new byte[0]);
    }

    private void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String requestId = UUID.randomUUID().toString();
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>localhost</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ COS

    private void cos(HttpExchange ex, String path, String method) throws Exception {
        if (refuseUploads) {
            cosError(ex, 403, "AccessDenied", "The stand-in refuses uploads.");
            return;
        }
        Map<String, String> auth = parseQuery(ex.getRequestHeaders().getFirst("Authorization"));
        Issued issued = auth.get("q-ak") == null ? null : cosKeys.get(auth.get("q-ak"));
        if (issued == null) {
            cosError(ex, 403, "InvalidAccessKeyId", "The access key Id format you provided is invalid.");
            return;
        }
        if (!issued.token.equals(ex.getRequestHeaders().getFirst("x-cos-security-token"))) {
            cosError(ex, 403, "TokenError", "The security token is invalid.");
            return;
        }
        String keyTime = String.valueOf(auth.get("q-key-time"));
        String signKey = hex(hmacSha1(issued.secret, keyTime));
        // In the COS q-sign scheme this format string also carries the signed query parameters and
        // headers. Here both of those lines stay empty, so a signature is checked over the method
        // and raw path only. A client that signs parameters or headers would compute a different
        // string, and its request would fail here with SignatureDoesNotMatch.
        String httpString = method.toLowerCase(Locale.US) + "\n" + path + "\n\n\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + hex(MessageDigest.getInstance("SHA-1")
                .digest(httpString.getBytes(StandardCharsets.UTF_8))) + "\n";
        if (!hex(hmacSha1(signKey, stringToSign)).equals(auth.get("q-signature"))) {
            cosError(ex, 403, "SignatureDoesNotMatch", "The calculated signature does not match.");
            return;
        }
        if (issued.expired()) {
            cosError(ex, 403, "ExpiredToken", "The provided token has expired.");
            return;
        }
        String objectPath = URLDecoder.decode(path, "UTF-8");
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("POST".equals(method) && query.containsKey("uploads")) {
            String uploadId = UUID.randomUUID().toString().replace("-", "");
            multiparts.put(uploadId, new TreeMap<>());
            sendXml(ex, "<InitiateMultipartUploadResult><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
        } else if ("PUT".equals(method) && query.containsKey("uploadId")) {
            TreeMap<Integer, byte[]> parts = multiparts.get(query.get("uploadId"));
            if (parts == null) {
                cosError(ex, 404, "NoSuchUpload", "The specified multipart upload does not exist.");
                return;
            }
            parts.put(Integer.parseInt(query.get("partNumber")), body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else if ("POST".equals(method) && query.containsKey("uploadId")) {
            // COS takes the list of parts to join from the XML body of the complete request. Here
            // that body is read but ignored: every part stored under the upload id is joined in
            // ascending part number, because the map is a TreeMap. For example, parts 2, 1 and 3
            // are joined as 1, 2, 3.
            TreeMap<Integer, byte[]> parts = multiparts.remove(query.get("uploadId"));
            if (parts == null) {
                cosError(ex, 404, "NoSuchUpload", "The specified multipart upload does not exist.");
                return;
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) all.write(part);
            objects.put(objectPath, all.toByteArray());
            sendXml(ex, "<CompleteMultipartUploadResult><Key>" + objectPath + "</Key><ETag>\""
                    + md5(all.toByteArray()) + "-" + parts.size() + "\"</ETag></CompleteMultipartUploadResult>");
        } else if ("PUT".equals(method)) {
            objects.put(objectPath, body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else {
            cosError(ex, 405, "MethodNotAllowed", "Unsupported request.");
        }
    }

    private void cosError(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version='1.0' encoding='utf-8' ?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ form uploads

    private void qiniu(HttpExchange ex) throws IOException {
        Map<String, Multipart.Part> form = Multipart.parse(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
        if (refuseUploads) {
            send(ex, 403, "application/json", "{\"error\":\"upload refused by the stand-in\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = form.containsKey("token") ? form.get("token").text() : "";
        // A real Qiniu upload token is a signed string made of an access key, a signature and an
        // encoded policy. This stub only compares the form's token with the one random string made
        // at construction.
        if (!qiniuToken.equals(token)) {
            send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = form.containsKey("file") ? form.get("file").data : null;
        String key = form.containsKey("key") ? form.get("key").text() : md5(file);
        objects.put("/qiniu/" + key, file);
        send(ex, 200, "application/json", ("{\"key\":\"" + key + "\",\"hash\":\"" + md5(file) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private void multipartForm(HttpExchange ex) throws IOException {
        Map<String, Multipart.Part> form = Multipart.parse(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
        if (refuseUploads) {
            send(ex, 403, "application/json", "{\"status\":403,\"msg\":\"upload refused\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = form.containsKey("file") ? form.get("file").data : null;
        if (file == null) {
            send(ex, 200, "application/json", "{\"status\":1,\"msg\":\"no file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = form.containsKey("key") ? form.get("key").text() : md5(file);
        if (key.startsWith("/")) key = key.substring(1);
        objects.put("/files/" + key, file);
        send(ex, 200, "application/json", ("{\"status\":0,\"msg\":\"ok\",\"data\":{\"url\":\"" + baseUrl() + "files/"
                + key + "\"}}").getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(URLDecoder.decode(pair, "UTF-8"), "");
            } else {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void sendXml(HttpExchange ex, String xml) throws IOException {
        send(ex, 200, "application/xml", ("<?xml version='1.0' encoding='utf-8' ?>\n" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] hmacSha1(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
