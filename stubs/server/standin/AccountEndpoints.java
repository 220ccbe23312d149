package standin;

import static standin.BackendStandIn.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the older account screens (UserBusinessImpl, AttesConn and the doctor
 * sign-up form): the password change, the province/city, hospital and department lists, the job
 * titles per profession and the sign-up form's POST.
 * <p>
 * State: a changed password (read by the login through {@link #password}) and the table
 * "signups" (one row per received sign-up form, with the fields it sent).
 */
public final class AccountEndpoints implements BackendStandIn.Area {

    /** Provinces with their cities: {province id, name, city id, name, city id, name, ...}. */
    private static final Object[][] AREAS = {
            {1, "浙江省", 101, "杭州市", 102, "宁波市"},
            {2, "江苏省", 201, "南京市", 202, "苏州市"},
    };

    private static final List<String> DEPARTMENTS = Arrays.asList("填写其他科室", "内科", "外科", "肿瘤科", "儿科");

    /** The user's password now: the changed one, else the one the user was added with. */
    public static String password(BackendStandIn s, BackendStandIn.User user) {
        return s.value("password-" + user.id, user.password);
    }

    @Override
    public void register(BackendStandIn s) {
        // Public, so that a request without a valid token gets the status 2 the app expects.
        s.handlePublic("Apiuserv2/modifypwd", r -> {
            if (r.user == null) {
                return BackendStandIn.status(2, "登录失效");
            }
            String newPwd = r.param("newpwd", "");
            if (newPwd.length() < 6 || newPwd.length() > 20) {
                return BackendStandIn.status(1, "密码格式错误");
            }
            s.setValue("password-" + r.user.id, newPwd);
            // The old login ends: the app asks the user to log in again.
            r.user.token = null;
            return null;
        });
        s.handle("Apiuserv2/provincecity", r -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Object[] area : AREAS) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (int i = 2; i + 1 < area.length; i += 2) {
                    cities.add(map("id", area[i], "name", area[i + 1]));
                }
                result.add(map("province", map("id", area[0], "name", area[1]), "cities", cities));
            }
            return result;
        });
        // type 0: the hospitals of the city area_id; type 1: those of every city of province area_id.
        s.handle("Apiuserv2/hospitals", r -> {
            long areaId = r.longParam("area_id", -1);
            boolean byProvince = "1".equals(r.param("type"));
            List<Map<String, Object>> result = new ArrayList<>();
            result.add(map("name", "填写其他医院"));
            for (Object[] area : AREAS) {
                for (int i = 2; i + 1 < area.length; i += 2) {
                    if (byProvince ? ((Integer) area[0]) == areaId : ((Integer) area[i]) == areaId) {
                        result.add(map("name", area[i + 1] + "第一人民医院"));
                        result.add(map("name", area[i + 1] + "中医院"));
                    }
                }
            }
            return result;
        });
        s.handle("Apiuserv2/departments", r -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (String name : DEPARTMENTS) {
                result.add(map("department_name", name));
            }
            return result;
        });
        s.handle("Apiuserv2/doctorzc", r -> map(
                "doctor", Arrays.asList("主任医师", "副主任医师", "主治医师", "住院医师"),
                "nurse", Arrays.asList("主任护师", "副主任护师", "主管护师", "护师"),
                "jishi", Arrays.asList("主任技师", "副主任技师", "主管技师", "技师"),
                "yaoshi", Arrays.asList("主任药师", "副主任药师", "主管药师", "药师")));
        // The form carries the user id but no token.
        s.handlePublic("api/user/doctorRegisterVersionTwo", r -> {
            long userId = r.longParam("user_id", 0);
            if (r.param("user_real_name", "").isEmpty() || r.param("hospital_name", "").isEmpty()
                    || r.param("physician_qualification_imgs", "[]").equals("[]")) {
                return BackendStandIn.status(1, "报名信息不完整");
            }
            if (!s.rows("signups", "user_id", userId).isEmpty()) {
                return BackendStandIn.status(4, "您已提交过认证信息");
            }
            Map<String, Object> row = map("id", s.nextId(), "user_id", userId);
            for (Map.Entry<String, List<String>> field : r.params.entrySet()) {
                row.put(field.getKey(), field.getValue().get(0));
            }
            s.table("signups").add(row);
            return map("id", row.get("id"));
        });
    }
}
