/*
 * Lists the phone permissions the server reports for the current user. initData fetches them on a
 * background thread with CommentConnection.getPhonePermission, passing userId and token. A
 * non-empty result is posted to handler as message 1, and processHandlerMessage hands that list to
 * PermissionAdapter. initData runs in onCreate and again in every onResume, so the list refreshes
 * each time the screen comes back to the foreground.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PermissionAdapter;
import com.solvezo.zhenlipai.common.entites.PermissionBean;
import com.solvezo.zhenlipai.common.utils.connection.CommentConnection;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SystemManageAuthorityActivity extends BaseActivity {

    ExpandFullListView mExpandFullListview;
    RelativeLayout top;
    LinearLayout llBack;
    /**
     * Starts empty so the adapter has a list before the first fetch finishes.
     */
    List<PermissionBean> list = new ArrayList<>();
    PermissionAdapter permissionAdapter;
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_manger_authority_activity);
        initViews();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches after the user returns, for example from the system settings.
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        permissionAdapter = new PermissionAdapter(context, list);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mExpandFullListview.setAdapter(permissionAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            List<PermissionBean> phonePermission = CommentConnection.getPhonePermission(userId, token);
            // An empty result posts nothing, so the list on screen keeps its previous contents.
            if (phonePermission.size() > 0) {
                handler.obtainMessage(1, phonePermission).sendToTarget();
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        if (msg.what == 1) {
            // Replaces the field and gives the adapter the new list; the cast relies on message 1
            // always carrying a List<PermissionBean>.
            list = (List<PermissionBean>) msg.obj;
            permissionAdapter.setList(list);
        }
    }

    private void initViews() {
        llBack = ((LinearLayout) findViewById(R.id.ll_back));
        if (llBack != null) {
            llBack.setOnClickListener(v -> finish());
        }
        mExpandFullListview = ((ExpandFullListView) findViewById(R.id.mylistview));
        top = ((RelativeLayout) findViewById(com.solvezo.x5.R.id.top));
    }
}
