package standin;

import static standin.BackendStandIn.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the start of the app (log in, main tabs, introduce and personal pages):
 * the doctor sign check, the update check, the user's contracts and the log-out.
 * <p>
 * State: "doctors" (users registered as doctors, added with {@link #registerDoctor}, or invited
 * with {@link #inviteDoctor}), "contracts" (a user's contracts with their status, added with
 * {@link #addContract}; a project's supplement with {@link #addSupplement}) and the published
 * version ({@link #publishVersion}).
 */
public final class StartEndpoints implements BackendStandIn.Area {

    /** Contract status: to be signed, in force, being signed (under review), finished. */
    public static final int CONTRACT_STOP = -1;
    public static final int CONTRACT_TAKE = 0;
    public static final int CONTRACT_TAKING = 1;
    public static final int CONTRACT_FINISH = 2;

    /** The user is a registered doctor (api/user/check_signed answers reg_flag 1). */
    public static void registerDoctor(BackendStandIn s, BackendStandIn.User user) {
        s.removeRows("doctors", "user_id", user.id);
        s.table("doctors").add(map("user_id", user.id));
    }

    /**
     * The user is not a signed doctor yet and is invited through the recruiting ads
     * (api/user/check_signed answers reg_flag 0 with that ad URL).
     */
    public static void inviteDoctor(BackendStandIn s, BackendStandIn.User user, String advUrl) {
        s.removeRows("doctors", "user_id", user.id);
        s.table("doctors").add(map("user_id", user.id, "reg_flag", 0, "adv_url", advUrl));
    }

    /**
     * A supplement of the project (company id) still to be signed by the user: a contract to be
     * signed, whose status becomes {@link #CONTRACT_TAKE} once signed. While it is to be signed,
     * api/sign/supplement answers the project's contract page.
     */
    public static Map<String, Object> addSupplement(BackendStandIn s, BackendStandIn.User user, int companyId) {
        Map<String, Object> contract = addContract(s, user, CONTRACT_STOP, 2, 1, null);
        contract.put("company_id", companyId);
        return contract;
    }

    /**
     * A contract of the user; identifyCheckPass 2 = identity checked, 1 = under review. A non-null
     * templateUrl is the contract's invitation (sign) page.
     */
    public static Map<String, Object> addContract(BackendStandIn s, BackendStandIn.User user, int status,
                                                  int identifyCheckPass, int projectTypeVersion, String templateUrl) {
        Map<String, Object> contract = map("id", s.nextId(), "user_id", user.id, "status", status,
                "identify_check_pass", identifyCheckPass, "version", projectTypeVersion,
                "invite_template", templateUrl == null ? null : map("sign_template_url", templateUrl));
        s.table("contracts").add(contract);
        return contract;
    }

    /**
     * A new version of the app is out: update_check answers it with the state (2 = optional,
     * 3 = forced) to every app that sends an older version.
     */
    public static void publishVersion(BackendStandIn s, String version, int updateState) {
        s.setValue("app-newest-version", version);
        s.setValue("app-update-state", updateState);
    }

    @Override
    public void register(BackendStandIn s) {
        s.handle("api/user/check_signed", r -> {
            Map<String, Object> doctor = s.row("doctors", "user_id", r.user.id);
            if (doctor != null && doctor.get("reg_flag") != null) {
                return map("reg_flag", doctor.get("reg_flag"), "message", "您还未签约，请查看招募项目", "adv_url", doctor.get("adv_url"));
            }
            if (doctor != null) {
                return map("reg_flag", 1, "message", "已注册", "adv_url", null);
            }
            return map("reg_flag", -1, "message", "您还未注册为签约医生", "adv_url", null);
        });
        s.handle("api/system/update_check", r -> {
            String newest = s.value("app-newest-version", null);
            String sent = r.param("version") != null ? r.param("version") : r.header("version");
            int state = s.value("app-update-state", 0);
            if (newest == null || newest.equals(sent)) {
                state = 0;
            }
            return map("update_state", state, "newest_version", newest, "error_message", null);
        });
        s.handle("api/multiProject/versionTwo/getMultipleContract", r -> {
            List<Map<String, Object>> contracts = new ArrayList<>();
            for (Map<String, Object> row : s.rows("contracts", "user_id", r.user.id)) {
                contracts.add(contractOf(row, r.user));
            }
            return map("contract_list", contracts, "register_phone", r.user.phone);
        });
        // Contracts whose materials can be supplemented: those still to be signed.
        s.handle("api/multiProject/versionTwo/supplementSignList", r -> {
            List<Map<String, Object>> contracts = new ArrayList<>();
            for (Map<String, Object> row : s.rows("contracts", "user_id", r.user.id)) {
                int status = (Integer) row.get("status");
                if (status == CONTRACT_STOP || status == CONTRACT_FINISH) {
                    contracts.add(contractOf(row, r.user));
                }
            }
            return contracts;
        });
        // The app clears its token first and logs out with its user id: that user's session ends.
        s.handlePublic("Apiuserv2/logout", r -> {
            BackendStandIn.User user = s.findUserById(r.longParam("user_id", 0));
            if (user != null) {
                user.token = null;
            }
            return null;
        });
    }

    private static Map<String, Object> contractOf(Map<String, Object> row, BackendStandIn.User user) {
        return map("status", row.get("status"), "identify_check_pass", row.get("identify_check_pass"),
                "version", row.get("version"), "invite_template", row.get("invite_template"),
                "register_phone", user.phone);
    }
}
