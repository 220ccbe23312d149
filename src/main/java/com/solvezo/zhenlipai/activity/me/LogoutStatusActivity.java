/*
 * Shows the outcome of an application passed in by the caller. Based on a boolean extra it shows
 * either the success panel or the failure panel, and it lists cause strings from a string-list
 * extra through SinglePointAdapter. Back returns RESULT_OK to the caller. The intent extras are
 * read in initInstance, which must run before initWidget so the adapter exists when it is
 * attached.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SinglePointAdapter;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class LogoutStatusActivity extends BaseActivity {

    ExpandFullListView causelist;
    TextView tvSuccess;
    ImageView image1;
    TextView tvConnection;
    ImageView image2;
    LinearLayout llFiled;
    LinearLayout llBack;
    TextView tvResult;
    LinearLayout llSuccsee;
    RelativeLayout relTitle;
    private List<String> caseList = new ArrayList<>();
    /**
     * Starts as true but is always replaced by the intent extra, which defaults to false.
     */
    private boolean isSucceed = true;
    private SinglePointAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_status_activity);
        initViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // A missing "isucceed" extra shows the failure panel. A missing "causes" extra gives the
        // adapter null.
        isSucceed = getIntent().getBooleanExtra("isucceed", false);
        caseList = getIntent().getStringArrayListExtra("causes");
        adapter = new SinglePointAdapter(context, caseList);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        causelist.setAdapter(adapter);
        // The two panels are mutually exclusive: one is VISIBLE and the other is GONE, so the
        // hidden one takes no space.
        if (isSucceed) {
            tvResult.setText("申请成功");
            llSuccsee.setVisibility(View.VISIBLE);
            llFiled.setVisibility(View.GONE);
        } else {
            tvResult.setText("申请失败");
            llSuccsee.setVisibility(View.GONE);
            llFiled.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The connection text is also routed here, but only the back id does anything.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initViews() {
        causelist = ((ExpandFullListView) findViewById(R.id.causelist));
        tvSuccess = ((TextView) findViewById(R.id.tv_success));
        image1 = ((ImageView) findViewById(R.id.image1));
        image2 = ((ImageView) findViewById(R.id.image2));
        llFiled = ((LinearLayout) findViewById(R.id.ll_filed));
        llBack = ((LinearLayout) findViewById(R.id.ll_back));
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvResult = ((TextView) findViewById(R.id.tv_result));
        llSuccsee = ((LinearLayout) findViewById(R.id.ll_succsee));
        tvConnection = ((TextView) findViewById(R.id.tv_connection));
        if (tvConnection != null) {
            tvConnection.setOnClickListener(this::onViewClicked);
        }
        relTitle = ((RelativeLayout) findViewById(R.id.rel_title));
    }
}
