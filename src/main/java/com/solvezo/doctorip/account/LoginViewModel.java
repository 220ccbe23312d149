/*
 * Holds the login form state for two methods, account plus password and phone plus verification
 * code. Input lives in public ObservableFields that the layout binds to, and the ...Changed
 * handlers post a length error on each edit. Each click handler first validates input (emptiness,
 * trimmed minimum length, then the agreement checkbox) and only then calls YikuRemoteDataSource,
 * posting the outcome into LiveData that LoginActivity observes. A code request takes two steps:
 * fetch a config naming the JSON keys, then send the encrypted JSON. Every update uses postValue,
 * so the network callbacks may run on any thread.
 */
package com.solvezo.doctorip.account;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.utils.common.AesecbUtil;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.network.YikuRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.network.resp.DipUserToken;
import com.solvezo.zhenlipai.doctorip.network.resp.VerifyCodeConfig;
import com.solvezo.zhenlipai.doctorip.network.resp.VerifyCodeResult;

import javax.inject.Inject;

import org.json.JSONObject;

public class LoginViewModel extends ViewModel {

    /**
     * The two values mLoginMethod takes; changeLoginMethod switches between them from the radio
     * group.
     */
    public static final String LOGIN_METHOD_ACCOUNT = "account";
    public static final String LOGIN_METHOD_PHONE_CODE = "phonecode";

    /**
     * Minimum lengths; the click checks compare them against trimmed text, the ...Changed handlers
     * against raw text.
     */
    private static final int MIN_LEN_ACCOUNT = 3;
    private static final int MIN_LEN_PASSWORD = 4;
    private static final int MIN_LEN_PHONE = 11;
    private static final int MIN_LEN_CODE = 3;

    private final SavedStateHandle mStateHandle;
    @Deprecated
    private final Context mContext;
    private final LoginUserRepository mUserRepository;

    /**
     * 当前登录方式
     */
    private final MutableLiveData<String> mLoginMethod = new MutableLiveData<>();

    /**
     * 登录账号
     */
    public final ObservableField<String> mAccountName = new ObservableField<>("");

    /**
     * 登录密码
     */
    public final ObservableField<String> mAccountPass = new ObservableField<>("");

    /**
     * 手机号
     */
    public final ObservableField<String> mPhone = new ObservableField<>("");

    /**
     * 验证码
     */
    public final ObservableField<String> mPhoneCode = new ObservableField<>("");

    /**
     * 是否同意用户隐私政策
     */
    public final ObservableField<Boolean> mAgreeCheck = new ObservableField<>(false);

    /**
     * 获取验证码提示/倒计时
     */
    private final MutableLiveData<String> mCodeRemind = new MutableLiveData<>();
    /**
     * 是否允许执行获取验证码
     */
    private final MutableLiveData<Boolean> mCodeEnabled = new MutableLiveData<>();
    /**
     * 隐私政策检查未通过
     */
    private final MutableLiveData<String> mAgreeError = new MutableLiveData<>();
    /**
     * 是否正在请求登录
     */
    private final MutableLiveData<Boolean> mLoginRequesting = new MutableLiveData<>();
    /**
     * 登录错误
     */
    private final MutableLiveData<String> mLoginError = new MutableLiveData<>();
    /**
     * 账号错误
     */
    private final MutableLiveData<String> mAccountError = new MutableLiveData<>();
    /**
     * 密码错误
     */
    private final MutableLiveData<String> mPasswordError = new MutableLiveData<>();
    /**
     * 手机号错误
     */
    private final MutableLiveData<String> mPhoneError = new MutableLiveData<>();
    /**
     * 验证码错误
     */
    private final MutableLiveData<String> mCodeError = new MutableLiveData<>();
    /**
     * 登录用户
     */
    private final MutableLiveData<DipUserToken> mLoginUser = new MutableLiveData<>();

    /**
     * 验证码请求结果
     */
    private final MutableLiveData<VerifyCodeResult> mVerifyCodeResult = new MutableLiveData<>();


    /**
     * Starts in account mode with the code button enabled and showing its default prompt.
     */
    @Inject
    public LoginViewModel(SavedStateHandle handle, LoginUserRepository userRepository, Context context) {
        this.mContext = context;
        this.mStateHandle = handle;
        this.mUserRepository = userRepository;
        mLoginMethod.setValue(LOGIN_METHOD_ACCOUNT);
        mCodeRemind.setValue("获取验证码");
        mCodeEnabled.setValue(true);
    }

    /**
     * postValue lets the activity's timer call this from its callback; if several values are
     * posted before the main thread runs, only the last is delivered.
     */
    public void updateCodeRemind(String remind) {
        mCodeRemind.postValue(remind);
    }

    public void updateCodeEnabled(boolean enabled) {
        mCodeEnabled.postValue(enabled);
    }

    /**
     * Any id other than the two login-method buttons leaves the current method unchanged.
     */
    public void changeLoginMethod(RadioGroup group, @IdRes int id) {
        if (id == R.id.account_login_method_account) {
            mLoginMethod.postValue(LOGIN_METHOD_ACCOUNT);
        } else if (id == R.id.account_login_method_phone_code) {
            mLoginMethod.postValue(LOGIN_METHOD_PHONE_CODE);
        }
    }

    /**
     * Counts untrimmed characters, so "  a" has length 3 and clears the error, while
     * checkAccountInput trims it to "a" and rejects it.
     */
    public void accountChanged(Editable e) {
        int len = e.toString().length();
        if (len < MIN_LEN_ACCOUNT) {
            mAccountError.postValue("请输入至少3个字符");
        } else {
            mAccountError.postValue("");
        }
    }

    public void passwordChanged(Editable e) {
        int len = e.toString().length();
        if (len < MIN_LEN_PASSWORD) {
            mPasswordError.postValue("请输入至少4个字符");
        } else {
            mPasswordError.postValue("");
        }
    }

    public void phoneChanged(Editable e) {
        int len = e.toString().length();
        if (len < MIN_LEN_PHONE) {
            mPhoneError.postValue("请输入至少11个字符");
        } else {
            mPhoneError.postValue("");
        }
    }

    public void codeChanged(Editable e) {
        int len = e.toString().length();
        if (len < MIN_LEN_CODE) {
            mCodeError.postValue("请输入至少3个字符");
        } else {
            mCodeError.postValue("");
        }
    }

    /**
     * Validates the account fields, then sends trimmed credentials; success is delivered to the
     * activity through mLoginUser.
     */
    public void accountLoginOnClick(View v) {
        String accountName = mAccountName.get();
        String password = mAccountPass.get();
        if (checkAccountInput(accountName, password)) {
            // The values are trimmed again here because the trimmed strings, not the raw field
            // text, are what get sent.
            if (accountName != null && password != null) {
                String userName = accountName.trim();
                String pass = password.trim();
                if (userName.length() < MIN_LEN_ACCOUNT || pass.length() < MIN_LEN_PASSWORD) {
                    return;
                }
                // Set before the request; each of the three callbacks resets it to false.
                mLoginRequesting.postValue(true);
                YikuRemoteDataSource.loginWithAccount(v.getContext(), userName, pass, new VideoNetworkCallback<DipUserToken>() {
                    @Override
                    public void onNetworkError(int code, String msg, String errorData) {
                        mLoginRequesting.postValue(false);
                        // The server's own message is shown when present, otherwise a generic
                        // network prompt.
                        if (msg != null && !msg.isEmpty()) {
                            mLoginError.postValue(msg);
                        } else {
                            mLoginError.postValue("网络状况不佳，请稍后重试");
                        }
                    }

                    @Override
                    public void onStatusError(int status, String info) {
                        mLoginRequesting.postValue(false);
                        if (info != null && !info.isEmpty()) {
                            mLoginError.postValue(info);
                        } else {
                            mLoginError.postValue("网络状况不佳，请稍后重试");
                        }
                    }

                    @Override
                    public void onServiceSuccess(DipUserToken result) {
                        mLoginRequesting.postValue(false);
                        // A null result only clears the requesting flag; nothing is posted, so the
                        // activity stays on this screen.
                        if (result != null) {
                            mLoginUser.postValue(result);
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks run in order and only the first failure posts an error, e.g. an empty account with a
     * short password reports only the account. Field errors are cleared only when both fields
     * pass, and the agreement box is checked last, with a null Boolean treated as unchecked.
     */
    private boolean checkAccountInput(String accountName, String password) {
        if (accountName == null || accountName.isEmpty()) {
            mAccountError.postValue("请输入登录账号");
        } else if (password == null || password.isEmpty()) {
            mPasswordError.postValue("请输入登录密码");
        } else {
            String userName = accountName.trim();
            String pass = password.trim();
            if (userName.length() < MIN_LEN_ACCOUNT) {
                mAccountError.postValue("请输入至少3个字符");
            } else if (pass.length() < MIN_LEN_PASSWORD) {
                mPasswordError.postValue("请输入至少4位密码");
            } else {
                mAccountError.postValue("");
                mPasswordError.postValue("");
                Boolean agree = mAgreeCheck.get();
                if (agree != null && agree) {
                    return true;
                } else {
                    mAgreeError.postValue("请您阅读服务协议与隐私政策并勾选同意");
                }
            }
        }
        return false;
    }

    /**
     * Same flow as account login but for phone and code; the view model's stored context is passed
     * instead of the view's.
     */
    public void codeLoginOnClick(View v) {
        String phone = mPhone.get();
        String code = mPhoneCode.get();
        if (checkPhoneCodeInput(phone, code)) {
            if (phone != null) {
                String fPhone = phone.trim();
                if (fPhone.length() < MIN_LEN_PHONE) {
                    return;
                }
                if (code != null) {
                    String authCode = code.trim();
                    if (authCode.length() < MIN_LEN_CODE) {
                        return;
                    }
                    mLoginRequesting.postValue(true);
                    YikuRemoteDataSource.loginWithCode(mContext, fPhone, authCode, new VideoNetworkCallback<DipUserToken>() {
                        @Override
                        public void onNetworkError(int code, String msg, String errorData) {
                            mLoginRequesting.postValue(false);
                            if (msg != null && !msg.isEmpty()) {
                                mLoginError.postValue(msg);
                            } else {
                                mLoginError.postValue("网络状况不佳，请稍后重试");
                            }
                        }

                        @Override
                        public void onStatusError(int status, String info) {
                            mLoginRequesting.postValue(false);
                            if (info != null && !info.isEmpty()) {
                                mLoginError.postValue(info);
                            } else {
                                mLoginError.postValue("网络状况不佳，请稍后重试");
                            }
                        }

                        @Override
                        public void onServiceSuccess(DipUserToken result) {
                            mLoginRequesting.postValue(false);
                            if (result != null) {
                                mLoginUser.postValue(result);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Needs only a valid phone number; unlike login, the agreement box is not checked.
     */
    public void requireCodeOnClick(View v) {
        String phone = mPhone.get();
        if (checkPhoneInput(phone)) {
            if (phone != null) {
                String fp = phone.trim();
                if (fp.length() < MIN_LEN_PHONE) {
                    return;
                }
                // On either failure nothing is posted, so no countdown starts and the button stays
                // enabled.
                YikuRemoteDataSource.getVerifyCodeConfig(mContext, new VideoNetworkCallback<VerifyCodeConfig>() {
                    @Override
                    public void onServiceSuccess(VerifyCodeConfig result) {
                        if (result != null) {
                            requestVerifyCodeV3(result, fp);
                        }
                    }

                    @Override
                    public void onNetworkError(int code, String msg, String errorData) {

                    }

                    @Override
                    public void onStatusError(int status, String info) {

                    }
                });
            }
        }
    }

    /**
     * The config supplies the JSON key names. With param1 "a", param2 "b" and phone "12345678901",
     * the plaintext is {"a":"12345678901","b":0}, which AesecbUtil encrypts before it is sent. If
     * param1 is null, no request is made.
     */
    private void requestVerifyCodeV3(VerifyCodeConfig config, String fp) {
        config.getInterfaceName();
        String param1 = config.getParam1();
        String param2 = config.getParam2();
        if (param1 != null) {
            try {
                JSONObject json = new JSONObject();
                json.put(param1, fp);
                if (param2 != null) {
                    json.put(param2, 0);
                }
                String params = AesecbUtil.Encrypt(json.toString());
                YikuRemoteDataSource.requestVerifyCodeV3(mContext, params, new VideoNetworkCallback<VerifyCodeResult>() {
                    @Override
                    public void onServiceSuccess(VerifyCodeResult result) {
                        if (result != null) {
                            // Only status 0 is posted, and that is what starts the activity's
                            // countdown.
                            if (result.getStatus() == 0) {
                                mVerifyCodeResult.postValue(result);
                            }
                        }
                    }

                    @Override
                    public void onNetworkError(int code, String msg, String errorData) {

                    }

                    @Override
                    public void onStatusError(int status, String info) {

                    }
                });
            } catch (Exception ignored) {
                return;
            }
        }
    }

    /**
     * Returns true only for a non-empty phone number with at least 11 characters after trimming,
     * and clears its error in that case.
     */
    private boolean checkPhoneInput(String phone) {
        if (phone == null || phone.isEmpty()) {
            mPhoneError.postValue("请输入手机号");
        } else {
            String fp = phone.trim();
            if (fp.length() < MIN_LEN_PHONE) {
                mPhoneError.postValue("请输入至少11个字符");
            } else {
                mPhoneError.postValue("");
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors checkAccountInput: phone first, then code, then the agreement box, posting only the
     * first failure.
     */
    private boolean checkPhoneCodeInput(String phone, String code) {
        if (phone == null || phone.isEmpty()) {
            mPhoneError.postValue("请输入手机号");
        } else if (code == null || code.isEmpty()) {
            mCodeError.postValue("请输入验证码");
        } else {
            String fPhone = phone.trim();
            String fCode = code.trim();
            if (fPhone.length() < MIN_LEN_PHONE) {
                mPhoneError.postValue("请输入至少11个字符");
            } else if (fCode.length() < MIN_LEN_CODE) {
                mCodeError.postValue("请输入至少3位验证码");
            } else {
                mPhoneError.postValue("");
                mCodeError.postValue("");
                Boolean agree = mAgreeCheck.get();
                if (agree != null && agree) {
                    return true;
                } else {
                    mAgreeError.postValue("请您阅读服务协议与隐私政策并勾选同意");
                }
            }
        }
        return false;
    }

    /**
     * The getters expose read-only LiveData; only this class posts values into them.
     */
    public LiveData<String> getCodeRemind() {
        return mCodeRemind;
    }

    public LiveData<Boolean> getCodeEnabled() {
        return mCodeEnabled;
    }

    public LiveData<String> getLoginMethod() {
        return mLoginMethod;
    }

    public LiveData<String> getAgreeError() {
        return mAgreeError;
    }

    public LiveData<Boolean> getLoginRequesting() {
        return mLoginRequesting;
    }

    public LiveData<String> getLoginError() {
        return mLoginError;
    }

    public LiveData<String> getAccountError() {
        return mAccountError;
    }

    public LiveData<String> getPasswordError() {
        return mPasswordError;
    }

    public LiveData<String> getPhoneError() {
        return mPhoneError;
    }

    public LiveData<String> getCodeError() {
        return mCodeError;
    }

    public LiveData<DipUserToken> getLoginUser() {
        return mLoginUser;
    }

    public LiveData<VerifyCodeResult> getVerifyCodeResult() {
        return mVerifyCodeResult;
    }
}
