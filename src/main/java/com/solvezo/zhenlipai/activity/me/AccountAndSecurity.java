/*
 * Links to the password screen and runs the account deletion check through LogoffMsgViewModel,
 * whose loading, items and error LiveData are observed from onCreate. Confirming the dialog loads
 * the check with the user id and token held by VideoServiceUserInfoInterceptor. The returned items
 * become cause strings, and LogoutStatusActivity opens with "isucceed" true only when that list is
 * empty.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.network.resp.LogoffMsgItem;
import com.solvezo.zhenlipai.doctorip.viewmodels.LogoffMsgViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Account and security: change the password, or ask to delete the account. The deletion check
 * (Apiuserv2/logoffmsg) answers the reasons that keep the account from being deleted; none means
 * the request is accepted. Either way LogoutStatusActivity shows the result.
 */
public class AccountAndSecurity extends AppCompatActivity {
    private LogoffMsgViewModel mLogoffViewModel;
    private View mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_security_activity);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.account_change_password).setOnClickListener(
                v -> startActivity(new Intent(this, ChangePasswordActivity.class)));
        findViewById(R.id.account_logoff).setOnClickListener(v -> confirmLogoff());
        mProgress = findViewById(R.id.account_progress);

        // Getting the ViewModel from the provider keeps it, and any running check, across
        // configuration changes. Observing with this activity as owner stops updates once it is
        // destroyed.
        mLogoffViewModel = new ViewModelProvider(this).get(LogoffMsgViewModel.class);
        // Boolean.TRUE.equals treats a null loading value as not loading.
        mLogoffViewModel.getLoading().observe(this,
                loading -> mProgress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        mLogoffViewModel.getItems().observe(this, this::showLogoffResult);
        // Errors without a message are dropped with no feedback.
        mLogoffViewModel.getErrorInfo().observe(this, error -> {
            if (error != null && !TextUtils.isEmpty(error.stateMessage)) {
                Toast.makeText(this, error.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void confirmLogoff() {
        // The request goes out only from the positive button; the negative button just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("注销账号")
                .setMessage("注销后账号内的数据将无法找回，确定申请注销吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> mLogoffViewModel.load(
                        String.valueOf(VideoServiceUserInfoInterceptor.sUserId),
                        VideoServiceUserInfoInterceptor.sUserToken))
                .show();
    }

    /**
     * Each item becomes "title：content", or whichever of the two is non-empty, and an item with
     * neither adds nothing. So a null list, or one made only of empty items, counts as success.
     */
    private void showLogoffResult(List<LogoffMsgItem> items) {
        ArrayList<String> causes = new ArrayList<>();
        if (items != null) {
            for (LogoffMsgItem item : items) {
                String title = item.getTitle();
                String content = item.getContent();
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    causes.add(title + "：" + content);
                } else if (!TextUtils.isEmpty(title)) {
                    causes.add(title);
                } else if (!TextUtils.isEmpty(content)) {
                    causes.add(content);
                }
            }
        }
        Intent intent = new Intent(this, LogoutStatusActivity.class);
        intent.putExtra("isucceed", causes.isEmpty());
        intent.putStringArrayListExtra("causes", causes);
        startActivity(intent);
    }
}
