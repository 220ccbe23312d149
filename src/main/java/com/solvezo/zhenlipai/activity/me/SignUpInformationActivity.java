/*
 * Drives a sign-up form in which a medical worker picks a job kind, province and city, hospital,
 * department, title and field of expertise, attaches certificate photos, and posts it all to a
 * registration endpoint. Pick lists share one bottom popup, and the field arg records which list
 * it is showing. City, hospital and department lists are fetched on worker threads and shown back
 * on the UI thread. Photos live in paths1, which is required, and paths2, which is required only
 * when army_hospital is "1"; each list is kept ending in an empty add entry while it holds fewer
 * than six entries. Submitting validates the fields, uploads local photos, builds JSON arrays of
 * image URLs front section first, and calls doPublish, which finishes with RESULT_OK when the
 * server status is 0.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.live3.bean.doctorZc;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.AttestationImagesAdapter;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.AttestationSubmit;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for its own views and as item listener for both photo grids and the
 * popup list, which onItemClick tells apart by parent id. It also receives submit-status codes and
 * photo-upload results.
 */
public class SignUpInformationActivity extends BaseActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener, AttestationSubmit.AttestationSubmitListener, UploadPicToAliyunUtil.OnUploadResultListner {

    private ImageView imgbc;
    private ScrollView scrollView;
    private TextView tvtli;
    private TextView project_spinner;
    private EditText name_edit;//真实姓名
    private TextView address_text, section_text, jobTitle_text, mTextFailReason;
    private LinearLayout section_lay,
            jobTitle_lay;
    private TextView city_spinner;
    private TextView address_spinner, section_spinner, jobTitle_spinner;
    private EditText address_edit, section_edit;
    private TextView jobTitle_edit;
    private ImageView attes_address_img, attes_section_img;
    private TextView attes_troops_temp_btn, attes_routine_temp_btn;
    private Button submit;
    private RadioGroup radiogroup;
    private RadioButton rb_routine, rb_troops;
    private RelativeLayout rel_troops;

    /**
     * pouWindow holds the single pick-list popup. Each selection path and the dismiss listener set
     * it back to null, so a null value means no list is open.
     */
    private PopupWindow pouWindow;
    /**
     * poup_img is a backdrop view, shown while a pick list is open and hidden on selection or
     * dismissal.
     */
    private ImageView poup_img;
    /**
     * Request code for the camera screen. Its result carries the saved file path under
     * imgcap.cap.result.path and is handled in onActivityResult.
     */
    public static final int CODE_CAPTURE_CAMERA = 0x62;

    /**
     * Prefix joined to each object key the upload utility returns, giving the stored URL of an
     * uploaded photo; see onPicUploadSuccessFul.
     */
    private final String alyhead = "https://cdn.example/";

    /**
     * Fills the form from a DoctorEnlistInfo passed in the intent, so an earlier enlistment can be
     * edited and sent again. Province and city are kept in their own fields and also joined with a
     * slash, the format verificationMessage later splits. radiogroup.check runs after initWidget
     * has installed the change listener, so it can also run that listener, which sets the same
     * flag and visibility again.
     */
    private void setIdentifyInfo() {
        project_spinner.setText(enlistInfo.getDoctorType());

        name_edit.setText(enlistInfo.getUserName());
        city_spinner.setText(enlistInfo.getProvince() + "/" + enlistInfo.getCity());
        address_spinner.setText(enlistInfo.getHospital());
        section_spinner.setText(enlistInfo.getDepart());
        jobTitle_spinner.setText(enlistInfo.getLevel());
        attes_field_spinner.setText(enlistInfo.getField());
        provinceStr = enlistInfo.getProvince();
        cityStr = enlistInfo.getCity();
        if (enlistInfo.getArmyHospital() == 0) {
            army_hospital = "0";
            radiogroup.check(R.id.rb_routine);
            rel_troops.setVisibility(View.GONE);
            attes_routine_temp_btn.setVisibility(View.VISIBLE);

        } else {
            army_hospital = "1";
            radiogroup.check(R.id.rb_troops);
            rel_troops.setVisibility(View.VISIBLE);
            attes_routine_temp_btn.setVisibility(View.GONE);
        }
        // A restored list gets an add tile only when it holds fewer than 6 images and its last
        // entry is not already empty. With 6 or more restored images the grid starts without one.
        if (enlistInfo.getnArmsImage().size() > 0) {
            paths1.clear();
            paths1.addAll(enlistInfo.getnArmsImage());
            if (paths1.size() < 6) {
                if (!"".equals(paths1.get(paths1.size() - 1))) {
                    paths1.add("");
                }
            }
            adapter1.setList(paths1);
            adapter1.notifyDataSetChanged();
        }
        if (enlistInfo.getyArmsImage().size() > 0) {
            paths2.clear();
            paths2.addAll(enlistInfo.getyArmsImage());
            if (paths2.size() < 6) {
                if (!"".equals(paths2.get(paths2.size() - 1))) {
                    paths2.add("");
                }
            }

            adapter2.setList(paths2);
            adapter2.notifyDataSetChanged();
        }
        // An empty reason hides the failure banner; any other text, whitespace included, shows it.
        if (!enlistInfo.getAuditReason().equals("")) {
            //显示原因
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + enlistInfo.getAuditReason());

        } else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    private LayoutInflater inflater;
    /**
     * paths1 holds the routine certificate photos as local file paths or http URLs in display
     * order, followed by an empty string that the adapter shows as the add tile while fewer than
     * six entries are held. paths2 does the same for the second, army-hospital section. Each list
     * is handed to its adapter through the constructor or setList.
     */
    private final ArrayList<String> paths1 = new ArrayList<>();
    private final ArrayList<String> paths2 = new ArrayList<>();
    private GridView attes_routine_upload_grid, attes_troops_upload_grid;
    private AttestationImagesAdapter adapter1, adapter2;
    private String username, doctor_type, address,
            hospital,
            depart, level, path, version, forntUrl;

    String ysEdit = "";

    /**
     * windowHeight is 70% of the display height and sizes the photo-source popup. arg names the
     * list the popup is showing, so that popOnItemClick reads the tapped position against the
     * right data.
     */
    private int windowHeight, arg;
    private PopupWindowBottom popup;
    /**
     * workers holds the job-kind choices from a string array resource; in reset mode it is cut to
     * its first item. popOnItemClick maps positions 0 to 3 onto type values.
     */
    private final ArrayList<String> workers = new ArrayList<>();
    private String[] workItems;

    /**
     * Province/city, hospital and department lists. Worker threads reassign them, and the UI
     * thread reads them when building a popup and when a position is picked.
     */
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<Department> departments = new ArrayList<>();
    /**
     * The province and city chosen through the two-stage city popup. A null provinceCity means the
     * next pick in that popup chooses a province.
     */
    private ProvinceCity provinceCity;
    private Province province;
    private City city;
    private int doctorId;
    /**
     * afterUrl is appended to forntUrl in doPublish, and source is sent as a string parameter with
     * that request.
     */
    private final String afterUrl = "api/user/doctorRegisterVersionTwo?";
    private final int source = 2;
    /**
     * type is the chosen job kind: 0, 1, 8 or 9 for the four popup choices, or the user's own type
     * in reset mode. It decides which hospital, department and title lists apply. picIndex says
     * which grid a camera or album result belongs to, 0 for routine and 1 for troops.
     */
    private int type, picIndex = 0;
    private DefineProgressDialog dialog;
    /**
     * upType marks which grid the running upload belongs to, so that onPicUploadSuccessFul knows
     * whether to fill the front list or the back list.
     */
    private int upType = 0;
    private int attesType;
    /**
     * Filled by verificationMessage, or by setIdentifyInfo for province and city, and sent as
     * request parameters.
     */
    private String fieldStr = "", cityStr = "", provinceStr = "";
    public static final String EXTRA_IS_ADD_SKILL = "isAddSkill";
    public static final String EXTRA_SKILL_NUM = "skillnum";
    public static final String EXTRA_SKILL_TOP_NUM = "skilltopnum";
    private boolean isAddskill;
    private int skillnum, skilltopnum;
    private boolean reset;
    private int enListId;
    private DoctorEnlistInfo enlistInfo;
    /**
     * army_hospital is "0" or "1" and follows the radio group. "1" makes the second photo set
     * mandatory and adds a second upload step.
     */
    private String army_hospital = "0";
    /**
     * JSON array texts holding the final image URLs of the two sections. The upload chain fills
     * them and doPublish reads them.
     */
    private String physician_qualification_imgs = "";
    private String worked_imgs = "";
    public static final String ENLIST_INFO = "enlist_info";

    public static final String EXTRA_USER = "user";

    public static final String EXTRA_RESET = "reset";

    public static final String EXTRA_ATTESTATION_TYPE = "attesType";

    public static final String EXTRA_DOCTOR_ID = "doctorId";

    /**
     * Values for EXTRA_ATTESTATION_TYPE. The value passed is read into attesType, and NORMAL is
     * the default.
     */
    public static final int ATTESTATION_TYPE_NORMAL = 0;
    public static final int ATTESTATION_TYPE_FOR_OTHER = 3;
    public static final int ATTESTATION_TYPE_FOR_SELF = 4;
    /**
     * 认证来源
     */
    public static final String EXTRA_CERT_SOURCE = "certSource";
    private String mCertSource;

    /**
     * Starts the form with no reset flag and no source, delegating to the four-argument overload.
     */
    public static void startAttestation(Activity activity, User user) {
        startAttestation(activity, user, false, null);
    }

    public static void startAttestation(Activity activity, User user, String certSource) {
        startAttestation(activity, user, false, certSource);
    }

    public static void startAttestationForResult(Activity activity, User user, String certSource, int requestCode) {
        startAttestationForResult(activity, user, false, certSource, requestCode);
    }

    public static void startAttestationForResult(Fragment fragment, User user, String certSource, int requestCode) {
        startAttestationForResult(fragment, user, false, certSource, requestCode);
    }

    /**
     * Builds the same intent as startAttestation but waits for a result. The user and source
     * extras are added only when non-null, while the reset flag is set every time. RESULT_OK comes
     * back after a successful submission.
     */
    public static void startAttestationForResult(Activity activity, User user, boolean reset, String certSource, int requestCode) {
        Intent intent = new Intent(activity, SignUpInformationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) {
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, reset);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: the intent is built against the host activity, but the fragment starts it,
     * so the result is delivered to the fragment.
     */
    public static void startAttestationForResult(Fragment fragment, User user, boolean reset, String certSource, int requestCode) {
        Intent intent = new Intent(fragment.requireActivity(), SignUpInformationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) {
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, reset);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startAttestation(Activity activity, User user, boolean reset) {
        startAttestation(activity, user, reset, null);
    }

    /**
     * Each start helper adds FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is
     * brought forward and the activities above it are cleared.
     */
    public static void startAttestation(Activity activity, User user, boolean reset, String certSource) {
        Intent intent = new Intent(activity, SignUpInformationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) {
            intent.putExtra(EXTRA_USER, user);
        }
        intent.putExtra(EXTRA_RESET, reset);
        if (certSource != null) {
            intent.putExtra(EXTRA_CERT_SOURCE, certSource);
        }
        activity.startActivity(intent);
    }

    /**
     * The setup order matters. getIntentData supplies user and enlistInfo, initInstance creates
     * the photo adapters, and initWidget binds those adapters and may call setInfo or
     * setIdentifyInfo, which need both. The hospital-search launcher is registered here because
     * activity result launchers must be registered before the activity is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_signup_info_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();

        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        mUserDetailViewModel = new ViewModelProvider(this, factory).get(UserDetailViewModel.class);

        // Only non-null values replace user, so an empty view-model state keeps the user taken
        // from the intent or the database.
        mUserDetailViewModel.getUserDetail().observe(this, user -> {
            if (user != null) this.user = user;
        });

        // Receives the result of HospitalSearchActivity. RESULT_OK with data sets the hospital
        // text from selectHospital; cancelling leaves the current hospital unchanged.
        this.mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null && result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                String selectHospital = data.getStringExtra("selectHospital");
                                address_spinner.setText(selectHospital);
                            }
                        }
                    }
                });
    }

    private UserDetailViewModel mUserDetailViewModel;
    private User user;

    /**
     * Shows the failure banner from the user's stored reason. The reason must be non-null, not the
     * text "null", and longer than one character; a reason of "x", for example, keeps the banner
     * hidden.
     */
    private void refreshUI() {
        String failReason = user != null ? user.getAttestationFaild() : null;
        if (failReason != null && !"null".equals(failReason) && failReason.length() > 1) {
            mTextFailReason.setVisibility(View.VISIBLE);
            mTextFailReason.setText("上一次认证失败 : " + failReason);
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra(EXTRA_USER);
        if (user == null) {
             // The UserBusiness made here is kept, and initInstance only creates one when this
             // field is still null.
             userBusiness = UserBusinessImpl.getInstance(context);
            try {
                user = userBusiness.getUserById(userId);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        forntUrl = intent.getStringExtra("requestAddress");
        if (forntUrl == null) {
            // The start helpers give no address: the form goes to the service's own host.
            forntUrl = VideoServiceFactory.currentApiPoint();
        }
        // When versionNumber is absent, the version parameter sent by doPublish is null.
        version = intent.getStringExtra("versionNumber");

        enListId = intent.getIntExtra("enlist_id", -1);
        enlistInfo = intent.getParcelableExtra(ENLIST_INFO);

        reset = intent.getBooleanExtra(EXTRA_RESET, false);
        attesType = intent.getIntExtra(EXTRA_ATTESTATION_TYPE, ATTESTATION_TYPE_NORMAL);
        doctorId = intent.getIntExtra(EXTRA_DOCTOR_ID, 0);
        isAddskill = intent.getBooleanExtra(EXTRA_IS_ADD_SKILL, false);
        skilltopnum = intent.getIntExtra(EXTRA_SKILL_TOP_NUM, 0);
        skillnum = intent.getIntExtra(EXTRA_SKILL_NUM, 0);
        mCertSource = intent.getStringExtra(EXTRA_CERT_SOURCE);
    }

    private UserBusiness userBusiness;

    @Override
    protected void initInstance() {
        super.initInstance();

        if (userBusiness == null) {
            userBusiness = UserBusinessImpl.getInstance(context);
        }


        // Each photo list starts as a single empty entry, which the grid shows as the add tile.
        paths1.add("");

        adapter1 = new AttestationImagesAdapter(context, paths1);

        paths2.add("");


        adapter2 = new AttestationImagesAdapter(context, paths2);

        popup = new PopupWindowBottom();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // showDialog uses two fifths of this height. A 2000-pixel display gives 1400 here and a
        // 560-pixel photo-source popup.
        windowHeight = (int) (metrics.heightPixels * 0.7);
        workItems = this.getResources().getStringArray(R.array.attes_workers2);
        Collections.addAll(workers, workItems);

        // fielditems is the fixed list of expertise fields shown by the field popup and read back
        // by position.
        fielditems = new ArrayList<>();
        Collections.addAll(fielditems, fieldarray);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        imgbc = findViewById(R.id.imgbc);
        imgbc.setOnClickListener(this);
        tvtli = findViewById(R.id.tvtli);
        tvtli.setText("报名");
        project_spinner = findViewById(R.id.attes_pro_spinner);
        name_edit =  findViewById(R.id.attes_name_edit);
        city_spinner = findViewById(R.id.attes_city_spinner);
        address_text = findViewById(R.id.attes_address_text);
        address_spinner = findViewById(R.id.attes_address_spinner);
        address_edit = findViewById(R.id.attes_address_edit);

        attes_address_img = findViewById(R.id.attes_address_img);
        section_lay =findViewById(R.id.attes_section_lay);
        section_text = findViewById(R.id.attes_section_text);
        section_spinner = findViewById(R.id.attes_section_spinner);
        section_edit = findViewById(R.id.attes_section_edit);
        attes_section_img = findViewById(R.id.attes_section_img);
        jobTitle_lay =findViewById(R.id.attes_jobTitle_lay);
        jobTitle_text = findViewById(R.id.attes_jobTitle_text);
        jobTitle_spinner = findViewById(R.id.attes_jobTitle_spinner);
        jobTitle_edit = findViewById(R.id.attes_jobTitle_edit);

        attes_field_lay =  findViewById(R.id.attes_field_lay);
        attes_field_spinner = findViewById(R.id.attes_field_spinner);


        radiogroup = findViewById(R.id.radiogroup);
        rb_routine =  findViewById(R.id.rb_routine);
        rb_troops = findViewById(R.id.rb_troops);
        tv_routine_describe= findViewById(R.id.tv_routine_describe);
        if(enListId==2){
            tv_routine_describe.setText("①带有身份证编码页的执业证原件(需包含盖章页和详情页)+卫健委截图，②带有身份证编码页的职业医师资格证原件(包含盖章页和详情页)+卫健委截图，以上二选一，必须上传");
        }else {
            tv_routine_describe.setText("请上传带有身份证编码页的执业医师资格证或执业证，二选一，必须上传");
        }
        attes_routine_upload_grid =  findViewById(R.id.attes_routine_upload_grid);
        attes_routine_upload_grid.setAdapter(adapter1);
        attes_routine_upload_grid.setOnItemClickListener(this);
        attes_routine_temp_btn =  findViewById(R.id.attes_routine_temp_btn);
        rel_troops = findViewById(R.id.rel_troops);
        tv_troops_describe = findViewById(R.id.tv_troops_describe);
        if(enListId==2){
            tv_troops_describe.setText("②医院挂墙照/医生工牌/医生挂号信息图片，三选一，必选上传");
        }else {
            tv_troops_describe.setText("请上传医院挂墙照/医生工牌/医生挂号信息图片，三选一，必须上传");
        }
        attes_troops_upload_grid = findViewById(R.id.attes_troops_upload_grid);
        attes_troops_upload_grid.setAdapter(adapter2);
        attes_troops_upload_grid.setOnItemClickListener(this);
        attes_troops_temp_btn = findViewById(R.id.attes_troops_temp_btn);
        // Switching between routine and army hospital updates army_hospital, the instructions and
        // what is visible. Routine hides the second photo section and shows the routine template
        // button; army hospital does the reverse. Photos already in paths2 stay in the list while
        // the section is hidden, but they are uploaded only when army_hospital is "1".
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_routine) {
                    army_hospital = "0";
                    if(enListId==2){
                        tv_routine_describe.setText("①带有身份证编码页的执业证原件(需包含盖章页和详情页)+卫健委截图，②带有身份证编码页的职业医师资格证原件(包含盖章页和详情页)+卫健委截图，以上二选一，必须上传");
                    }else {
                        tv_routine_describe.setText("请上传带有身份证编码页的执业医师资格证或执业证，二选一，必须上传");
                    }
                    rel_troops.setVisibility(View.GONE);
                    attes_routine_temp_btn.setVisibility(View.VISIBLE);

                } else {
                    if(enListId==2){
                        tv_routine_describe.setText("①带有身份证编码页的职业医师资格证书原件或执业证原件(包含盖章页和详情页)，二选一，必须上传");
                    }else {
                        tv_routine_describe.setText("请上传带有身份证编码页的执业医师资格证或执业证，二选一，必须上传");
                    }
                    army_hospital = "1";
                    rel_troops.setVisibility(View.VISIBLE);
                    attes_routine_temp_btn.setVisibility(View.GONE);
                }
            }
        });

        upload_text = findViewById(R.id.attes_upload_text);
        mTextFailReason = findViewById(R.id.attes_failed);
        submit =  findViewById(R.id.attres_submit);
        submit.setOnClickListener(this);


        scrollView =  findViewById(R.id.attes_sroll);
        scrollView.scrollTo(0, 0);
        dialog = new DefineProgressDialog(context);
        dialog.setMessage("正在处理");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        poup_img = findViewById(R.id.pop_bg);
        // In reset mode with a known user, the job choice is limited to the first worker entry and
        // the form saved by saveShare is restored.
        if (user != null && reset) {
            workers.clear();
            workers.add(workItems[0]);
            setInfo();
        }

        // A passed enlistment is applied after setInfo, so its values override the restored ones.
        // Without one, the failure banner starts hidden.
        if (enlistInfo != null) {
            setIdentifyInfo();
        } else {
            mTextFailReason.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        super.initData();

        // Loads the server's title lists on a plain thread. The job-title click uses them once
        // they are present and falls back to the bundled arrays until then.
        new Thread(() -> doctorZc = AttesConn.getDocInfo(userId, token)).start();
    }

    private void closeInput() {
        SoftInputManage.close(context, name_edit);
        SoftInputManage.close(context, address_edit);
        SoftInputManage.close(context, section_edit);
    }

    private String lastJobStr;

    @Override
    public void onClick(View view) {
        closeInput();
        int id = view.getId();
        if (id == R.id.imgbc) {
            finish();

        } else if (id == R.id.attes_pro_lay) {
            arg = 0;
            // The current job text is remembered so that optionChange clears department and title
            // only when the pick really changes the job.
            lastJobStr = project_spinner.getText().toString().trim();
            if (workers.size() > 0) popupWindow(view, workers);

        } else if (id == R.id.attes_city_lay) {
            // A return value of 0 from note_Intent is treated as no connection, and only a toast
            // is shown.
            if (NetworkDetector.note_Intent(context) != 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            provinceCities = userBusiness.getProvinceCities(userId, token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (provinceCities != null && provinceCities.size() > 0) {
                                            arg = 1;
                                            ArrayList<String> lists = new ArrayList<String>();
                                            // Clearing provinceCity makes the next pick in this
                                            // popup a province, which starts the two-stage
                                            // province-then-city choice.
                                            provinceCity = null;
                                            for (ProvinceCity pc : provinceCities) {
                                                lists.add(pc.getProvince().getName());
                                            }
                                            if (lists.size() > 0) popupWindow(view, lists);
                                        }
                                    }

                                });
                            }
                        }
                    }
                }).start();
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.attes_address_lay) {
            if (NetworkDetector.note_Intent(context) != 0) {
                // For types 2, 5 and 7 the tap loads nothing and opens nothing.
                if (type != 2 && type != 5 && type != 7) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If neither province nor city has been picked, tapping the
                                // hospital row opens the province list instead. Types 0, 1, 8 and
                                // 9 list the chosen city's hospitals with kind 0, while type 3
                                // lists by province with kind 1. A leading entry whose name starts
                                // with 填写 is dropped.
                                if (province == null && city == null) {
                                    provinceCities = userBusiness.getProvinceCities(userId, token);
                                } else if (type == 0 || type == 1 || type == 8 || type == 9) {
                                    addresses.clear();
                                    addresses = userBusiness.getAddresses(userId, token, 0, city.getId());
                                    if (addresses.get(0).getName().startsWith("填写")) addresses.remove(0);
                                } else if (type == 3) {
                                    addresses = userBusiness.getAddresses(userId, token, 1, province.getId());
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            } finally {
                                if (!isFinishing() && !isDestroyed()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ArrayList<String> lists = new ArrayList<String>();
                                            if (province == null && city == null) {
                                                if (provinceCities != null && provinceCities.size() > 0) {
                                                    arg = 1;
                                                    for (ProvinceCity pc : provinceCities) {
                                                        lists.add(pc.getProvince().getName());
                                                    }
                                                }
                                                if (lists.size() > 0) popupWindow(view, lists);
                                            } else {
                                                if (addresses != null && addresses.size() > 0) {
                                                    arg = 2;
                                                    for (Address ad : addresses) {
                                                        if (!ad.getName().contains("填写")) {
                                                            lists.add(ad.getName());
                                                        }
                                                    }
                                                }

                                                final Intent intent = new Intent(context, HospitalSearchActivity.class);
                                                intent.putStringArrayListExtra("hospitals", lists);
                                                mSignUpLauncher.launch(intent);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }).start();
                }
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.attes_section_lay) {
            if (NetworkDetector.note_Intent(context) != 0) {
                // Departments are offered only for types 0, 1, 8 and 9. A leading entry that
                // starts with 填写 is dropped before the names are shown under arg 3.
                if (type == 0 || type == 1 || type == 8 || type == 9) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                departments = userBusiness.getDepartments(userId, token);
                                if (departments.get(0).getDepartmentName().startsWith("填写")) departments.remove(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (!isFinishing() && !isDestroyed()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (departments != null && departments.size() > 0) {
                                                arg = 3;
                                                ArrayList<String> lists = new ArrayList<String>();
                                                for (Department d : departments) {
                                                    lists.add(d.getDepartmentName());
                                                }
                                                if (lists.size() > 0) popupWindow(view, lists);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }).start();
                }
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }


        } else if (id == R.id.attes_jobTitle_lay) {
            // Titles come from the server lists once initData has finished, and from the bundled
            // array for the type before that. Reading doctorZc once into a local keeps the null
            // check and the use on the same object while the loader thread may still assign the
            // field. Any other type leaves the list empty, and then no popup opens.
            arg = 4;
            mJobTitles.clear();

            doctorZc doctorZcTemp = doctorZc;
            if (doctorZcTemp != null) {
                if (type == 0) {
                    mJobTitles.addAll(doctorZcTemp.getDoctorList());
                } else if (type == 1) {
                    mJobTitles.addAll(doctorZcTemp.getNurseList());
                } else if (type == 8) {
                    mJobTitles.addAll(doctorZcTemp.getJishiList());
                } else if (type == 9) {
                    mJobTitles.addAll(doctorZcTemp.getYaoshiList());
                }
            } else {
                String[] jobTitle0 = null;

                if (type == 0) {
                    jobTitle0 = context.getResources().getStringArray(R.array.jobTitle_0);
                } else if (type == 1) {
                    jobTitle0 = context.getResources().getStringArray(R.array.jobTitle_1);
                } else if (type == 8) {
                    jobTitle0 = context.getResources().getStringArray(R.array.jobTitle_2);
                } else if (type == 9) {
                    jobTitle0 = context.getResources().getStringArray(R.array.jobTitle_3);
                }
                if (jobTitle0 != null) mJobTitles.addAll(Arrays.asList(jobTitle0));
            }

            if (mJobTitles.size() > 0) popupWindow(view, mJobTitles);

        } else if (id == R.id.attres_submit) {

            verificationMessage();

        } else if (id == R.id.attes_troops_temp_btn
                || id == R.id.attes_routine_temp_btn) {
            // The sample-photo screen receives the job type, except that enListId 2 with type 0
            // sends 10 instead.
            Intent intent = new Intent(this, AttestationtemActivity.class);
            if (enListId == 2 && type == 0) {
                intent.putExtra("type", 10);
            } else {
                intent.putExtra("type", type);
            }
            startActivity(intent);

        } else if (id == R.id.attes_field_lay) {
            arg = 7;
            if (fielditems.size() > 0) popupWindow(view, fielditems);

        }

    }

    private TextView attes_field_spinner;
    private LinearLayout attes_field_lay;
    private ArrayList<String> fielditems;
    private final String[] fieldarray = {"肝癌", "肺癌", "肠癌", "妇瘤", "胶质瘤", "其他"};
    private final ArrayList<String> mJobTitles = new ArrayList<String>();
    private final ArrayList<String> mEducateLays = new ArrayList<String>();


    /**
     * Shows a list in a full-width popup anchored at the bottom start of the window, with poup_img
     * as backdrop. A window is created only when none exists. With more than four items its height
     * is a third of the display, for example 800 on a 2400-pixel screen; otherwise it wraps its
     * content. The dismiss listener clears pouWindow so that the next call builds a new window.
     */
    private void popupWindow(View anchor, ArrayList<String> lists) {

        View viewer = LayoutInflater.from(context).inflate(R.layout.create_cases_menu1, null);
        ListView lv = (ListView) viewer.findViewById(R.id.cc_menu_listView);
        lv.setDivider(new ColorDrawable(0x74585656));
        lv.setDividerHeight(1);
        lv.setBackgroundColor(context.getResources().getColor(R.color.white));
        lv.setAdapter(new ListViewCenterAdapter(context, lists, R.color.black));
        // Taps on this list reach this activity's onItemClick, which recognises it by the
        // cc_menu_listView id.
        lv.setOnItemClickListener(this);

        if (pouWindow == null) {
            DisplayMetrics display = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(display);
            int height;
            if (lists.size() > 4) {
                height = display.heightPixels / 3;
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            pouWindow = new PopupWindow(viewer, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pouWindow = null;
                poup_img.setVisibility(View.GONE);
            }
        });
        pouWindow.showAtLocation(anchor, Gravity.START | Gravity.BOTTOM, 0, 0);
        poup_img.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

        int id = parent.getId();
        if (id == R.id.attes_routine_upload_grid) {
            closeInput();
            picIndex = 0;
            if (position == paths1.size() - 1 && "".equals(paths1.get(position))) {
                showDialog();

            } else {
                ArrayList<String> fourmPicPath = new ArrayList<String>();
                for (int i = 0; i < paths1.size(); i++) {
                    if (!paths1.get(i).equals("")) fourmPicPath.add(paths1.get(i));
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", fourmPicPath);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                startActivityForResult(intent, 3);
            }
        } else if (id == R.id.attes_troops_upload_grid) {
            closeInput();
            picIndex = 1;
            if (position == paths2.size() - 1 && "".equals(paths2.get(position))) {
                showDialog();
            } else {
                ArrayList<String> fourmPicPath = new ArrayList<String>();
                for (int i = 0; i < paths2.size(); i++) {
                    if (!paths2.get(i).equals("")) fourmPicPath.add(paths2.get(i));
                }
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", fourmPicPath);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                startActivityForResult(intent, 4);
            }
        } else if (id == R.id.cc_menu_listView) {
            popOnItemClick(view, position);

        }
    }

    /**
     * Reads the tapped position against the list named by arg. Each handled case also dismisses
     * the popup and clears pouWindow.
     */
    private void popOnItemClick(View view, int position) {

        String str;
        switch (arg) {
            // Positions 0 to 3 map to type values 0, 1, 8 and 9, and the label is set in code
            // rather than taken from the list; position 2, for example, gives type 8.
            case 0:
                if (position == 0) {
                    type = 0;
                    project_spinner.setText("医生");
                } else if (position == 1) {
                    type = 1;
                    project_spinner.setText("护士");
                } else if (position == 2) {
                    type = 8;
                    project_spinner.setText("技师");
                } else if (position == 3) {
                    type = 9;
                    project_spinner.setText("药师");
                }
                optionChange(project_spinner.getText().toString().trim());
                poup_img.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            // Both stages share arg 1. With no provinceCity, the pick chooses a province and
            // reopens the popup with its cities. Otherwise it chooses a city, writes
            // Province/City, and once that city's hospitals arrive, clears the hospital text and
            // opens the search screen.
            case 1:
                if (provinceCity == null) {
                    provinceCity = provinceCities.get(position);
                    province = provinceCity.getProvince();
                    ArrayList<String> lists = new ArrayList<String>();
                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;
                    for (int i = 0; i < provinceCity.getCities().size(); i++) {
                        lists.add(provinceCity.getCities().get(i).getName());
                    }

                    if (lists.size() > 0) popupWindow(view, lists);
                } else {
                    city = provinceCity.getCities().get(position);
                    str = province.getName() + "/" + city.getName();
                    city_spinner.setText(str);
                    poup_img.setVisibility(View.GONE);
                    pouWindow.dismiss();
                    pouWindow = null;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                addresses.clear();
                                addresses = userBusiness.getAddresses(userId, token, 0, city.getId());
                                if (addresses.get(0).getName().startsWith("填写")) addresses.remove(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (!isFinishing() && !isDestroyed()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            arg = 2;
                                            if (addresses != null && !addresses.isEmpty()) {
                                                ArrayList<String> lists = new ArrayList<String>();
                                                for (Address ad : addresses) {
                                                    lists.add(ad.getName());
                                                }
                                                address_spinner.setText("");
                                                final Intent intent = new Intent(context, HospitalSearchActivity.class);
                                                intent.putStringArrayListExtra("hospitals", lists);
                                                mSignUpLauncher.launch(intent);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }).start();

                }
                break;
            // Reads the hospital name from addresses at the tapped position, then shows the
            // picked-value view and hides the free-text field.
            case 2:
                str = addresses.get(position).getName();
                address_spinner.setText(str);
                address_spinner.setVisibility(View.VISIBLE);
                address_edit.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 3:
                str = departments.get(position).getDepartmentName();
                section_spinner.setText(str);
                section_spinner.setVisibility(View.VISIBLE);
                section_edit.setVisibility(View.GONE);
                pouWindow.dismiss();
                pouWindow = null;
                break;
            // Title and field picks check the position against their lists, so an out-of-range
            // position sets nothing but still closes the popup.
            case 4:
                if (position >= 0 && position < mJobTitles.size()) {
                    jobTitle_spinner.setText(mJobTitles.get(position));
                    jobTitle_spinner.setVisibility(View.VISIBLE);
                    jobTitle_edit.setVisibility(View.GONE);
                }

                pouWindow.dismiss();
                pouWindow = null;
                break;
            case 7:
                if (position >= 0 && position < fielditems.size()) {
                    attes_field_spinner.setText(fielditems.get(position));
                }
                pouWindow.dismiss();
                pouWindow = null;
                break;

            default:
                break;
        }

    }

    private ActivityResultLauncher<Intent> mSignUpLauncher;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;


        switch (requestCode) {
            // Camera result: the file is recompressed onto its own path and inserted just before
            // the trailing empty entry. Reaching seven entries means six photos plus the empty
            // entry, so the empty entry is removed and the grid loses its add tile.
            case CODE_CAPTURE_CAMERA:
                if (data == null) break;
                String retPath = data.getStringExtra("imgcap.cap.result.path");
                if (retPath == null) break;
                path = retPath;
                PictureDecode.compressToFile(path, path, 100);
                if (picIndex == 0) {
                    paths1.add(paths1.size() - 1, path);
                    if (paths1.size() > 6) {
                        if ("".equals(paths1.get(paths1.size() - 1))) {
                            paths1.remove(paths1.size() - 1);
                        }
                    }
                    adapter1 = new AttestationImagesAdapter(context, paths1);

                    attes_routine_upload_grid.setAdapter(adapter1);

                } else {
                    paths2.add(paths2.size() - 1, path);
                    if (paths2.size() > 6) {
                        if ("".equals(paths2.get(paths2.size() - 1))) {
                            paths2.remove(paths2.size() - 1);
                        }
                    }
                    adapter2 = new AttestationImagesAdapter(context, paths2);
                    attes_troops_upload_grid.setAdapter(adapter2);
                }
                break;

            // Album result: photos are inserted before the empty entry until the list passes six.
            // For example, four photos plus the empty entry and three picks reach seven entries
            // after two inserts. The loop then stops, the third pick is dropped and the empty
            // entry is removed, leaving six photos.
            case 2:
                ArrayList<String> list = data
                        .getStringArrayListExtra("selectedImgs");
                if (list.size() > 0) {
                    if (picIndex == 0) {
                        for (int i = 0; i < list.size(); i++) {
                            paths1.add(paths1.size() - 1, list.get(i));
                            if (paths1.size() > 6) {
                                break;
                            }
                        }
                        if (paths1.size() > 6) {
                            if ("".equals(paths1.get(paths1.size() - 1))) {
                                paths1.remove(paths1.size() - 1);
                            }
                        }
                        if (paths1.size() < 6) {
                            if (!"".equals(paths1.get(paths1.size() - 1))) {
                                paths1.add("");
                            }
                        }
                        adapter1 = new AttestationImagesAdapter(context, paths1);
                        attes_routine_upload_grid.setAdapter(adapter1);
                    } else {

                        for (int i = 0; i < list.size(); i++) {
                            paths2.add(paths2.size() - 1, list.get(i));
                            if (paths2.size() > 6) {
                                break;
                            }
                        }
                        if (paths2.size() > 6) {
                            if ("".equals(paths2.get(paths2.size() - 1))) {
                                paths2.remove(paths2.size() - 1);
                            }
                        }
                        if (paths2.size() < 6) {
                            if (!"".equals(paths2.get(paths2.size() - 1))) {
                                paths2.add("");
                            }
                        }
                        adapter2 = new AttestationImagesAdapter(context, paths2);
                        attes_troops_upload_grid.setAdapter(adapter2);
                    }


                }
                break;
            // Viewer result for the routine grid. removedimgs lists the paths deleted in the
            // viewer, and removeAll drops every equal entry. An emptied list gets back its single
            // empty entry; otherwise the trailing empty entry is re-added while under six.
            // Exceptions in this case are caught and discarded.
            case 3:
                try {

                    ArrayList<String> removeItems = data.getStringArrayListExtra("removedimgs");
                    if (removeItems != null && !removeItems.isEmpty()) {
                        paths1.removeAll(removeItems);
                    }

                    if (!paths1.isEmpty()) {
                        int lastIndex = paths1.size() - 1;
                        String lastPath = paths1.get(lastIndex);
                        if (paths1.size() > 6 && "".equals(lastPath)) {
                            paths1.remove(lastIndex);
                        }
                    }
                    if (paths1.isEmpty()) {
                        paths1.add("");
                    } else {
                        if (paths1.size() < 6) {
                            if (!"".equals(paths1.get(paths1.size() - 1))) {
                                paths1.add("");
                            }
                        }
                    }
                    adapter1 = new AttestationImagesAdapter(context, paths1);
                    attes_routine_upload_grid.setAdapter(adapter1);
                } catch (Exception e) {

                }

                break;
            // Same reshaping for the troops grid. The isEmpty check inside the condition gives an
            // emptied list its empty entry.
            case 4:
                ArrayList<String> removedimgs = data
                        .getStringArrayListExtra("removedimgs");
                if (removedimgs != null && removedimgs.size() > 0) {
                    paths2.removeAll(removedimgs);
                }
                if (paths2.size() > 6) {
                    if ("".equals(paths2.get(paths2.size() - 1))) {
                        paths2.remove(paths2.size() - 1);
                    }
                }
                if (paths2.size() < 6) {
                    if (paths2.isEmpty() || !"".equals(paths2.get(paths2.size() - 1))) {
                        paths2.add("");
                    }
                }
                adapter2 = new AttestationImagesAdapter(context, paths2);
                attes_troops_upload_grid.setAdapter(adapter2);
                break;

            default:
                break;
        }

    }

    private static final int POP_CONTENT_TYPE_CITIES = 1;

    @Override
    public void success(int what) {
        handler.sendEmptyMessage(what);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        dialog.dismiss();
        submit.setClickable(true);
        switch (msg.what) {
            case 0:
                saveShare();
                Toast.makeText(context, "我们将尽快审核您的信息，审核结果会在消息中通知。", Toast.LENGTH_SHORT).show();
                SharedPreferenceUtil.getInstance(context)
                        .save("Isattestation", 1);
                setResult(RESULT_OK);
                finish();

                break;
            case 3:
                Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(context, "您已提交过认证信息", Toast.LENGTH_SHORT).show();
                this.finish();
                break;
            case 7:
                Toast.makeText(context, "手机号码不合法", Toast.LENGTH_SHORT).show();
                break;
            case 8:
                int code = msg.getData().getInt("recode");
                msg.getData().getString("phone");
                if (code == 0) {
                    dialog.show();
                } else {
                    Toast.makeText(context, "该手机号已被其他账号绑定", Toast.LENGTH_SHORT).show();
                }
                break;
            case 9:
                Toast.makeText(context, "图片上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();

                break;
            case 10:
                if (picIndex == 0) {

                    if (paths1.size() > 6) {
                        if ("".equals(paths1.get(paths1.size() - 1))) {
                            paths1.remove(paths1.size() - 1);
                        }
                    }
                    if (paths1.size() < 6) {
                        if (!"".equals(paths1.get(paths1.size() - 1))) {
                            paths1.add("");
                        }
                    }
                    adapter1.setList(paths1);
                    adapter1.notifyDataSetChanged();
                } else {

                    if (paths2.size() > 6) {
                        if ("".equals(paths2.get(paths2.size() - 1))) {
                            paths2.remove(paths2.size() - 1);
                        }
                    }
                    if (paths2.size() < 6) {
                        if (!"".equals(paths2.get(paths2.size() - 1))) {
                            paths2.add("");
                        }
                    }
                    adapter2.setList(paths2);
                    adapter2.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Only types 3 and 6 store the filled form, as JSON under attes_reset, for setInfo to restore
     * later. Other types leave any earlier copy as it was.
     */
    private void saveShare() {
        if (type == 3 || type == 6) {
            JSONObject object = new JSONObject();
            try {
                object.put("userId", userId);
                object.put("type", project_spinner.getText().toString());
                object.put("name", name_edit.getText());
                object.put("city", city_spinner.getText().toString());
                object.put("hospital", address_spinner.getText().toString());
                object.put("section", section_spinner.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            spu.save("attes_reset", object.toString());
        }
    }


    /**
     * Restores the form saved by saveShare. With nothing saved, only type is taken from the user.
     * Data saved for another userId is ignored, and type is then left as it was. Hospital and
     * department come back only when the user's type is not 3 and the saved text is non-empty. A
     * JSON error is printed and skips the rest.
     */
    private void setInfo() {

        String attesInfo = spu.loadStrPrefer("attes_reset");
        if (attesInfo == null || "".equals(attesInfo)) {
            type = user.getUsertype();
            return;
        }
        String name, city, hospital, section;
        int id;
        try {
            final JSONObject object = new JSONObject(attesInfo);
            id = object.getInt("userId");
            name = object.getString("name");
            city = object.getString("city");
            hospital = object.getString("hospital");
            section = object.getString("section");

            if (id != userId) return;
            name_edit.setText(name);
            city_spinner.setText(city);
            if (user.getUsertype().intValue() == 3) {
                type = user.getUsertype();

            } else {
                type = user.getUsertype();
                if (hospital != null) {
                    if (!"".equals(hospital)) address_spinner.setText(hospital);
                }
                if (section != null) {
                    if (!"".equals(section)) section_spinner.setText(section);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the fields in form order and stops at the first empty one with a toast, copying each
     * value into its field as it passes. The photo checks rely on the trailing empty entry, so a
     * size of 1 means no photo. With a connection, the progress dialog opens and the upload chain
     * starts at upFrontPicture.
     */
    private void verificationMessage() {

        if ("".equals(project_spinner.getText().toString())) {
            Toast.makeText(context, "请选择职业类型", Toast.LENGTH_SHORT).show();
            return;
        } else {
            doctor_type = project_spinner.getText().toString().trim();
        }
        if ("".equals(name_edit.getText().toString())) {
            Toast.makeText(context, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        } else {
            username = name_edit.getText().toString().trim();
        }
        if ("".equals(city_spinner.getText().toString())) {
            Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
            return;
        } else {


            // The city text has the form Province/City. Replacing the slash with a comma and
            // splitting gives the two parts, so A/B becomes province A and city B.
            address = city_spinner.getText().toString().trim();
            if (!address.equals("")) {
                address = address.replace("/", ",");
            }
            String strNum[] = address.split(",");
            provinceStr = strNum[0];
            cityStr = strNum[1];
        }
        if ("".equals(address_spinner.getText().toString())) {
            Toast.makeText(context, "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        } else {
            hospital = address_spinner.getText().toString().trim();
        }
        if ("".equals(section_spinner.getText().toString())) {
            Toast.makeText(context, "请选择科室", Toast.LENGTH_SHORT).show();
            return;
        } else {
            depart = section_spinner.getText().toString().trim();
        }
        if ("".equals(jobTitle_spinner.getText().toString())) {
            Toast.makeText(context, "请选择职称", Toast.LENGTH_SHORT).show();
            return;
        } else {
            level = jobTitle_spinner.getText().toString().trim();
        }
        if ("".equals(attes_field_spinner.getText().toString())) {
            Toast.makeText(context, "请选择擅长领域", Toast.LENGTH_SHORT).show();
            return;
        } else {
            fieldStr = attes_field_spinner.getText().toString().trim();
        }

		if (paths1.size() <= 1) {
			Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
			return;
		}
		// The troops photos are required only for an army hospital.
		if (army_hospital.equals("1")) {
			if (paths2.size() <= 1) {
				Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		if (NetworkDetector.note_Intent(context) != 0) {
			dialog.show();
			upFrontPicture();
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}

	}

    /**
     * WeakHandler over this activity delivers the codes posted by success.
     */
    private final Handler handler = new WeakHandler(this);

    /**
     * First step of the upload chain, for the routine photos. Entries that are non-empty and do
     * not start with http are local files and get uploaded; when there are none, the existing URLs
     * become the JSON list at once. The chain then continues to doPublish for a regular hospital
     * or to upBackPicture for an army hospital, through onPicUploadSuccessFul when an upload ran.
     */
    private void upFrontPicture() {
        upType = 0;
        ArrayList<String> upArray = new ArrayList<String>();
        for (int i = 0; i < paths1.size(); i++) {
            if (!paths1.get(i).equals("") && !paths1.get(i).startsWith("http")) {
                upArray.add(paths1.get(i));
            }
        }
        if (upArray.size() > 0) {
            UploadPic(upArray);
        } else {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < paths1.size(); i++) {
                if (!paths1.get(i).equals("")) {
                    list.add(paths1.get(i));
                }
            }
            physician_qualification_imgs = fromArrayToJsonStr(list);
            if (army_hospital.equals("0")) {
                worked_imgs = "";
                doPublish();
            } else {
                upBackPicture();
            }
        }

    }

    /**
     * Second step, for the troops photos. upType 1 makes the upload callback fill worked_imgs, and
     * both branches end in doPublish.
     */
    private void upBackPicture() {
        upType = 1;
        ArrayList<String> upArray = new ArrayList<String>();
        for (int i = 0; i < paths2.size(); i++) {
            if (!paths2.get(i).equals("") && !paths2.get(i).startsWith("http")) {
                upArray.add(paths2.get(i));
            }
        }
        if (upArray.size() > 0) {
            UploadPic(upArray);
        } else {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < paths2.size(); i++) {
                if (!paths2.get(i).equals("")) {
                    list.add(paths2.get(i));
                }
            }
            worked_imgs = fromArrayToJsonStr(list);
            doPublish();
        }
    }

    private TextView upload_text, tv_routine_describe, tv_troops_describe;

    /**
     * Opens the photo-source chooser at two fifths of windowHeight and dims the window to 0.7
     * alpha until it is dismissed. The camera button starts the capture screen with
     * CODE_CAPTURE_CAMERA, and the album button first needs the read-images permission.
     */
    private void showDialog() {
        final View view = LayoutInflater.from(this).inflate(
                R.layout.me_personal_head_select, null);
        Button takePhotoBtn = (Button) view
                .findViewById(R.id.me_head_photograph);
        Button pickPhotoBtn = (Button) view.findViewById(R.id.me_head_album);
        Button cancelBtn = (Button) view.findViewById(R.id.me_head_cancel);

        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, windowHeight * 2 / 5);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        window.setAnimationStyle(R.style.leafpopupwindow_animation);

        final WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.7f;
        this.getWindow().setAttributes(params);
        window.setOnDismissListener(() -> {
            params.alpha = 1.0f;
            SignUpInformationActivity.this.getWindow().setAttributes(params);
        });
        takePhotoBtn.setOnClickListener(v -> {
            try {
                CaptureActivity.startTakePhoto(SignUpInformationActivity.this, 3, CODE_CAPTURE_CAMERA);
            } catch (Exception e) {
                try {
                    Toast.makeText(context, "系统相机异常", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
            window.dismiss();
        });
        pickPhotoBtn.setOnClickListener(v -> {

            String target = PermissionManager.getReadImagesPermission();

            // Without the permission, a prompt explains the need. Accepting requests the
            // permission with code 2 and shows a description dialog that
            // onRequestPermissionsResult closes. The chooser stays open in this branch.
            if (ContextCompat.checkSelfPermission(context, target) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignUpInformationActivity.this);
                alertDialog.setTitle("提示")
                        .setMessage("使用相册上传功能需要访问“相册/存储”权限，是否允许?")
                        .setPositiveButton("允许", (dialog, which) -> {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(context, new String[]{target}, 2);
                            PermissionDesDialogHelper.newInstance().showDialog(context, 2);
                        })
                        .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());

                alertDialog.show();
            } else {
                // The album picker gets a cap of six and the count already chosen, which is the
                // list size minus the trailing empty entry. Its result comes back with request
                // code 2.
                Intent imgIntent = new Intent();
                imgIntent.putExtra("amount_num", 6);
                if (picIndex == 0) {
                    imgIntent.putExtra("selected_num", paths1.size() - 1);
                } else {
                    imgIntent.putExtra("selected_num", paths2.size() - 1);
                }
                FeatureRouter.getInstance().startComponentForResult(this, "/common/pic/folder", 2, imgIntent.getExtras());
                window.dismiss();
            }


        });
        cancelBtn.setOnClickListener(v -> window.dismiss());
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * Passes the local paths to the shared upload utility, with this activity as listener for
     * success and failure.
     */
    private void UploadPic(List<String> paths) {
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
    }

    @Override
    public void onPicUploadSuccessFul(List<String> upLoadImags) {
        List<String> list = null;
        if (upLoadImags.size() > 0) {
            if (upType == 0) {
                physician_qualification_imgs = "";
                list = new ArrayList<String>();
                for (int i = 0; i < paths1.size(); i++) {
                    if (paths1.get(i).startsWith("http")) {
                        list.add(paths1.get(i));
                    }
                }

                for (int i = 0; i < upLoadImags.size(); i++) {
                    list.add(alyhead + upLoadImags.get(i));
                }

                physician_qualification_imgs = fromArrayToJsonStr(list);
                if (army_hospital.equals("0")) {
                    worked_imgs = "";
                    doPublish();
                } else {
                    upBackPicture();
                }
            } else {
                worked_imgs = "";
                list = new ArrayList<String>();
                for (int i = 0; i < paths2.size(); i++) {
                    if (paths2.get(i).startsWith("http")) {
                        list.add(paths2.get(i));
                    }
                }
                for (int i = 0; i < upLoadImags.size(); i++) {
                    list.add(alyhead + upLoadImags.get(i));
                }

                worked_imgs = fromArrayToJsonStr(list);
                doPublish();
            }
        }
    }

    @Override
    public void onPicUploadFail() {
        upType = 0;
        Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
        if (dialog!=null) {
            dialog.dismiss();
        }
    }

    /**
     * Turns the strings into JSON array text. A null list gives "[]", and so does an empty one.
     */
    public String fromArrayToJsonStr(List<String> list) {
        if (list == null) {
            return "[]";
        } else {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i));
            }
            return jsonArray.toString();
        }

    }

    /**
     * Sends the form on a new thread to forntUrl plus afterUrl, with each value as a string.
     * doctor_enlist_id is added only when the passed enlistment has audit status 2. A status of 0
     * in the reply ends the screen through dojump; any other status shows the reply's msg, and a
     * reply that is not valid JSON shows a generic failure toast.
     */
    private void doPublish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("version", version);
                params.put("source", "" + source);
                params.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                params.put("app_ver_code", VideoServiceUserInfoInterceptor.sAppVerCode);
                params.put("user_id", "" + userId);

                if (enlistInfo != null) {
                    if (enlistInfo.getAuditStatus() == 2) {
                        params.put("doctor_enlist_id", enlistInfo.getId() + "");
                    }
                }
                params.put("doctor_type", doctor_type);
                params.put("hospital_name", hospital);
                params.put("province_name", provinceStr);
                params.put("city_name", cityStr);
                params.put("title_name", level);
                // user must be set by this point, because the phone number is read from it.
                params.put("user_mobile", user.getUserphone());
                params.put("user_real_name", username);
                params.put("department_name", depart);
                params.put("army_hospital", army_hospital);
                params.put("physician_qualification_imgs", physician_qualification_imgs);
                params.put("worked_imgs", worked_imgs);
                params.put("doctor_enlist_type_id", "" + enListId);
                params.put("specialization_field", fieldStr);
                String url = forntUrl + afterUrl;
                String jsonString = HttpDataUtil.getJSONData(
                        url, params);
                try {
                    JSONObject jsStatus = new JSONObject(jsonString);
                    int status = jsStatus.getInt("status");
                    if (status == 0) {
                        dojump();
                    } else {
                        dialog.dismiss();
                        String error = jsStatus.optString("msg");
                        runOnUiThread(() -> Toast.makeText(context, error, Toast.LENGTH_SHORT)
                                .show());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        Toast.makeText(context, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }).start();
    }


    /**
     * Runs on doPublish's worker thread after status 0. It closes the dialog and finishes with
     * RESULT_OK.
     */
    private void dojump() {
        dialog.dismiss();
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Clears department and title when the job text differs from the one recorded as the popup
     * opened, because those lists depend on the job type. Picking the same job keeps them.
     */
    private void optionChange(String str) {
        if (!str.equals(lastJobStr)) {
            section_spinner.setText("");
            jobTitle_spinner.setText("");
        }
    }

    /**
     * Server title lists, written by the initData thread and read when the title row is tapped.
     */
    private doctorZc doctorZc;

}
