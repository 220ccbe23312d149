/*
 * Serves account and SMS-code login against a shared BackendStandIn: sendmsgcode3 decrypts the
 * Base64 AES/ECB "data", rejects phones shorter than 11 characters and stores a random six-digit
 * code under "sms-code-<phone>", which login4 and smsCode read back. Account login checks the
 * password from AccountEndpoints, and both logins issue a token through tokenOf. logoffmsg returns
 * one item per contract of the user whose status is CONTRACT_TAKE or CONTRACT_TAKING.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Stand-in endpoints of the Yiku user host (YikuService): account and SMS-code login, the SMS
 * code request (its "data" is AES/ECB-encrypted JSON, decrypted here with the app's key) and the
 * account-deletion check.
 */
public final class YikuEndpoints implements BackendStandIn.Area {
    /** The key the app encrypts SMS requests with (AesecbUtil.KEY). */
    static final String AES_KEY = "zhenlipai2024aes";

    @Override
    public void register(BackendStandIn s) {
        s.handlePublic("Apiuserv2/login", r -> {
            BackendStandIn.User user = s.findUserByAccount(r.param("username"));
            if (user == null || !AccountEndpoints.password(s, user).equals(r.param("password"))) {
                return BackendStandIn.status(1, "账号或密码错误");
            }
            return tokenOf(s, user);
        });
        s.handlePublic("Apiuserv2/login4", r -> {
            String phone = r.param("mobile");
            BackendStandIn.User user = s.findUserByPhone(phone);
            Object code = s.value("sms-code-" + phone, null);
            if (user == null || code == null || !code.equals(r.param("code"))) {
                return BackendStandIn.status(1, "验证码错误");
            }
            return tokenOf(s, user);
        });
        s.handlePublic("Apismscode/getsendinfo", r ->
                s.mapper().writeValueAsString(BackendStandIn.map(
                        "interface_name", "sendmsgcode3", "param1", "mobile", "param2", "type")));
        s.handlePublic("Apismscode/sendmsgcode3", r -> {
            String data = r.param("data");
            JsonNode json;
            try {
                json = s.mapper().readTree(decrypt(data));
            } catch (Exception e) {
                return new BackendStandIn.Raw(200, BackendStandIn.map("status", 1, "msg", "参数错误"));
            }
            String phone = json.path("mobile").asText("");
            if (phone.length() < 11) {
                return new BackendStandIn.Raw(200, BackendStandIn.map("status", 1, "msg", "手机号错误"));
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            s.setValue("sms-code-" + phone, code);
            return new BackendStandIn.Raw(200, BackendStandIn.map("status", 0, "msg", "发送成功"));
        });
        s.handle("Apiuserv2/permission", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(BackendStandIn.map("name", "相机", "desc", "拍摄视频与照片",
                    "permission", "android.permission.CAMERA"));
            items.add(BackendStandIn.map("name", "麦克风", "desc", "录制视频与音频",
                    "permission", "android.permission.RECORD_AUDIO"));
            return items;
        });
        // What keeps the account from being deleted: each of its contracts still to be signed or
        // being signed (StartEndpoints' "contracts"); none means the deletion can go ahead.
        s.handle("Apiuserv2/logoffmsg", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> contract : s.rows("contracts", "user_id", r.user.id)) {
                Object status = contract.get("status");
                if (Integer.valueOf(StartEndpoints.CONTRACT_TAKE).equals(status)
                        || Integer.valueOf(StartEndpoints.CONTRACT_TAKING).equals(status)) {
                    items.add(BackendStandIn.map("title", "存在未完成的签约", "content",
                            "账号 " + r.user.account + " 的签约 " + contract.get("id") + " 尚未完成"));
                }
            }
            return items;
        });
    }

    private static Map<String, Object> tokenOf(BackendStandIn s, BackendStandIn.User user) {
        String token = s.issueToken(user);
        return BackendStandIn.map("user_id", String.valueOf(user.id), "user_name", user.account,
                "user_token", token, "nickname", user.account, "user_guid", "guid-" + user.id);
    }

    /** The SMS code sent to a phone, as a user would read it. */
    public static String smsCode(BackendStandIn s, String phone) {
        return s.value("sms-code-" + phone, null);
    }

    static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }
}
