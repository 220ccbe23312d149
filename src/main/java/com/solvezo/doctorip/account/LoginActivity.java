/*
 * Runs the login screen: it binds LoginViewModel to the layout and reacts to the LiveData the view
 * model posts. When a verification code request succeeds, a 60-second countdown feeds the code
 * button's text and enabled state back into the view model. When a login succeeds, the returned
 * token becomes a LoginUser, which is saved through UserViewModel. Its id, token and name are
 * copied into static fields of VideoServiceUserInfoInterceptor, and then MainActivity opens in
 * place of this screen. The timer is cancelled in onDestroy so that it stops posting updates after
 * the activity is gone.
 */
package com.solvezo.doctorip.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.doctorip.BR;
import com.solvezo.doctorip.MainActivity;
import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.InputMethodUtil;
import com.solvezo.zhenlipai.common.viewmodel.UserViewModel;
import com.solvezo.zhenlipai.doctorip.network.resp.DipUserToken;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LoginActivity extends Hilt_LoginActivity {

    private ViewDataBinding mBinding;
    private LoginViewModel mViewModel;
    private UserViewModel mUserViewModel;
    private View mRoot;
    /**
     * Created on the first successful code request and reused for later ones; it stays null if no
     * code was ever requested.
     */
    private CountDownTimer mCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.account_login_activity);
        // Without a lifecycle owner, LiveData referenced from the layout would not push updates
        // into the views.
        mBinding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The layout reads the view model through the binding variable named viewModel, so its
        // click and text handlers call straight into LoginViewModel.
        mBinding.setVariable(BR.viewModel, mViewModel);
        mRoot = mBinding.getRoot();
        // Null or empty messages are ignored; otherwise the keyboard is hidden before the snackbar
        // is shown.
        mViewModel.getAgreeError().observe(this, (message) -> {
            if (message != null && !message.isEmpty()) {
                InputMethodUtil.hideInputMethod(LoginActivity.this, mRoot);
                Snackbar.make(mRoot, message, Snackbar.LENGTH_SHORT).show();
            }
        });
        mViewModel.getLoginError().observe(this, (errorMessage) -> {
            Snackbar.make(mRoot, errorMessage, Snackbar.LENGTH_SHORT).show();
        });
        mViewModel.getLoginUser().observe(this, (user) -> {
            if (user != null) {
                saveLoginUser(user);
            }
        });
        // Only a result with status 0 starts the countdown; the view model also posts only status
        // 0 results.
        mViewModel.getVerifyCodeResult().observe(this, (result) -> {
            if (result != null && result.getStatus() == 0) {
                if (mCodeTimer == null) {
                    // Runs 60,000 ms with 1,000 ms ticks; a tick with 42,300 ms left shows "42s"
                    // because integer division drops the remainder.
                    mCodeTimer = new CountDownTimer(1000 * 60, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String remind = (millisUntilFinished / 1000) + "s";
                            mViewModel.updateCodeRemind(remind);
                        }

                        @Override
                        public void onFinish() {
                            mViewModel.updateCodeRemind("获取验证码");
                            mViewModel.updateCodeEnabled(true);
                        }
                    };
                }
                // Cancelling before starting makes a repeated request restart the full 60 seconds
                // on the single timer object.
                mCodeTimer.cancel();
                mCodeTimer.start();
                // The code button stays disabled until onFinish re-enables it.
                mViewModel.updateCodeEnabled(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Turns the server token into a stored LoginUser, publishes the identity to the interceptor's
     * static fields, then leaves for the main screen.
     */
    private void saveLoginUser(DipUserToken user) {
        if (user != null) {
            LoginUser loginUser = LoginUser.createLoginUser(user.getUserId(), user.getUserName(), user.getUserToken());
            loginUser.setNickname(user.getNickname());
            loginUser.setGuid(user.getUserGuid());
            // The password is read from the account-login field, which still holds its initial ""
            // when the phone-code method was used.
            loginUser.setPassword(mViewModel.mAccountPass.get());
            mUserViewModel.saveUser(loginUser);
            String token = user.getUserToken();
            try {
                // A non-numeric user id leaves sUserId at its previous value, while the token and
                // name below are still set.
                VideoServiceUserInfoInterceptor.sUserId = Integer.parseInt(user.getUserId());
            } catch (NumberFormatException ignored) {

            }
            VideoServiceUserInfoInterceptor.sUserToken = token;
            VideoServiceUserInfoInterceptor.sUserName = user.getUserName();

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP together with finish() keeps the login screen out of the back stack after
            // a successful login.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
