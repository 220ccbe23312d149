/*
 * Gathers shared values for the doctor IP module: preference and cache keys, intent extra names,
 * doctor type codes, tab names, user-facing network messages, folder paths, identity review states
 * and a length limit. As interface fields, all of them are implicitly public static final, so any
 * class can read them directly or by implementing the interface. The string values are read
 * elsewhere as exact keys, so changing one leaves anything saved under the old text unreadable.
 */
package com.solvezo.zhenlipai.doctorip;

public interface Constants {

    /**
     * The spellings of these keys differ, camel case, hyphens and dots, so each must be used
     * exactly as written.
     */
    String SP_KEY_DOCTOR_ID_COMPANY_ID = "doctorIdCompanyId";
    String SP_KEY_DOCTOR_ID_USER_LAST_PROJECT = "dip-user-last-project";
    String DOCIP_HAS_UPDATE_SHOW = "docip.has_update_show";

    /**
     * The doctor type codes are not contiguous: 1 through 7 appear below, with 15 and 18 next to
     * this one. A new type must pick a number that no existing constant uses.
     */
    int DOCTOR_TYPE_YSLX = 7;

    int DOCTOR_TYPE_YIHUAN_TONGXINQIAO = 18;
    int DOCTOR_TYPE_YILUTONGXING = 15;
    /**
     * A string identifier, unlike the integer type codes around it, so it is compared as text.
     */
    String SIGN_LOGIC_NUOHENUODE = "nuohenuode";

    int DOCTOR_TYPE_FREE = 1; // 免费
    int DOCTOR_TYPE_PAYMENT = 2; // 付费
    int DOCTOR_TYPE_BUSINESS_NUOHENUODE = 3;
    int DOCTOR_TYPE_BUSINESS_YLJK_WITH_CARD = 4;
    int DOCTOR_TYPE_FILL = 5; // 填充
    int DOCTOR_TYPE_SCYN = 6;

    String MAIN_TAB_HOME = "home";
    String MAIN_TAB_INTRODUCE = "introduce";
    String MAIN_TAB_PERSONAL = "personal";

    String NETWORK_ERROR = "网络状况不佳，请稍后再试";
    String NETWORK_UPLOAD_CANCELED = "上传终止，请重试";
    String NETWORK_NO = "当前无网络，请检测您的网络设置";
    String NETWORK_ERROR_TO_CHECK = "无网络，请检查";

    String FOLDER_DOCTOR_SIGN = "docip-sign";
    /**
     * This path sits under FOLDER_DOCTOR_SIGN, so renaming that folder means updating this path as
     * well.
     */
    String FOLDER_DOCTOR_SIGN_CONTRACT_SAVE = "docip-sign/contracts/save";

    String EXTRA_CONFIG_RULE = "configRule";
    String EXTRA_DOCTOR_IP_PROJECT = "esdip_prj";
    String EXTRA_IS_CHANGE_INFO = "changeInfo";
    String EXTRA_SIGN_IDENTIFIER_SUCCESS = "esicss";
    String EXTRA_SIGN_IDENTIFIER_CHECK_PASS = "esicp";
    String EXTRA_SIGN_SIGN_ID = "es_sid";
    String EXTRA_SIGN_DIRECT_PLAN_ID = "esdpid";
    String EXTRA_SIGN_DOC_FILL_SIGN_ID = "esband_signid";
    String EXTRA_SIGN_DOC_FILL_PLAN_ID = "esband_planid";
    String EXTRA_SIGN_DOC_BANK_URL = "esband_url";
    String EXTRA_SIGN_TEMPLATE = "estemp";
    String EXTRA_SIGN_TEMPLATE_LIST = "estemp_list";
    String EXTRA_SIGN_TEMPLATE_STEP = "estemp_step";
    String EXTRA_SIGN_DOC_NEED_COMPANY = "escomp_need";
    String EXTRA_SIGN_DOC_TYPE = "esdt";
    /**
     * Unlike the short prefixed extras above, these keys are plain field names whose text does not
     * always match the constant name; for example, EXTRA_SIGN_DOC_ID_CARD is stored as "user_id".
     */
    String EXTRA_SIGN_DOC_COMPANY = "company";
    String EXTRA_SIGN_DOC_ID_CARD = "user_id";
    String EXTRA_SIGN_DOC_REAL_NAME = "user_name";
    String EXTRA_SIGN_DOC_PHONE = "user_phone";
    String EXTRA_SIGN_DOC_ID_CARD_FRONT = "id_front";
    String EXTRA_SIGN_DOC_ID_CARD_BACK = "id_back";
    String EXTRA_SIGN_DOC_ID_CARD_FRONT_LOCAL = "esid_f_l";
    String EXTRA_SIGN_DOC_ID_CARD_BACK_LOCAL = "esid_b_l";
    String EXTRA_SIGN_DOC_BANK_NUM = "bank";
    String EXTRA_SIGN_DOC_BANK_NAME = "bank_name";
    String EXTRA_SIGN_DOC_BRANCH_NAME = "bank_branch_name";
    String EXTRA_SIGN_DOC_BANK_MOBILE = "bank_mobile";
    String EXTRA_SIGN_DOC_SIGN_PATH = "essp";
    String EXTRA_SIGN_MULTI_CONTRACT_INFO = "esmcii";
    String EXTRA_SIGN_MULTI_CONTRACT_PROJECT = "esmcprj";
    String EXTRA_SIGN_START_DATE = "essd";
    String EXTRA_SIGN_END_DATE = "esed";
    String EXTRA_SIGN_CHECK_RESULT = "escrr";
    String EXTRA_SIGN_YZJ_TYPE = "esyt";

    String EXTRA_RENEW_TIP = "e_renew_tip"; //续约弹窗文字

    String EXTRA_SIGN_BANK_PROVINCE_NAME = "bank_province_name";

    /**
     * 上传认证状态，认证状态
     * 0:/未认证
     * 1:已认证审核中/
     * 2:认证成功
     * 3:认证失败，重新认证
     */

    int IDENTIFY_PASS_NONE = 0;
    int IDENTIFY_PASS_REVIEWING = 1;
    int IDENTIFY_PASS_ACCEPT = 2;
    int IDENTIFY_PASS_REJECT = 3;

    /*限制银行名称最大字数*/
    int LIMIT_BANK_NAME_MAX_COUNT = 30;

    /*缓存部分*/
    String CACHE_KEY_DOCIP_PICKED_VIDEO_URIS = "docip-picked-video-uris";
    /**
     * The cache keys use hyphens, while their paired extras flags below use underscores.
     */
    String CACHE_KEY_DOCIP_CREATE_TASK_RESULT = "docip-create-task-result";
    String EXTRA_HAS_CACHED_VIDEO_URIS = "docip_has_cached_video_uris";
    String EXTRA_HAS_CACHED_RESULT = "docip_has_cached_result";

    /*当前三方项目*/
    String CACHE_KEY_DOCIP_CURRENT_PROJECT = "docip-current-project";


    String CACHE_KEY_DOCIP_NEED_ADD_ADDITIONAL = "docip-need-add-additional";

    String BEAUTY_CONFIG_SP_NAME = "docip_beauty_config_sp";

    int PROJECT_TYPE_VERSION_UNIFORM_AUTH = 4;

    /**
     * 重拍引导弹窗已提示标记的 key 前缀。
     */
    String CACHE_KEY_PREFIX_DOCIP_REPEAT_SHOOT_PROMPTED = "docip_repeat_shoot_prompted:";
}
