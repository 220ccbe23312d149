/*
 * Abstract data-binding class for account_login_activity, exposing the layout's two login-method
 * radio buttons and a bindable LoginViewModel. The inflate and bind overloads without a component
 * argument fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads,
 * which pass the layout id to ViewDataBinding. The model setter is abstract, while getViewModel
 * returns mViewModel as a concrete setter leaves it.
 */
package com.solvezo.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.doctorip.R;
import com.solvezo.doctorip.account.LoginViewModel;

public abstract class AccountLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton accountLoginMethodAccount;

  @NonNull
  public final RadioButton accountLoginMethodPhoneCode;

  @Bindable
  protected LoginViewModel mViewModel;

  protected AccountLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton accountLoginMethodAccount, RadioButton accountLoginMethodPhoneCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLoginMethodAccount = accountLoginMethodAccount;
    this.accountLoginMethodPhoneCode = accountLoginMethodPhoneCode;
  }

  @NonNull
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, as LayoutInflater does.
    return ViewDataBinding.<AccountLoginActivityBinding>inflateInternal(inflater, R.layout.account_login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<AccountLoginActivityBinding>inflateInternal(inflater, R.layout.account_login_activity, null, false, component);
  }

  public static AccountLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an account_login_activity layout.
    return (AccountLoginActivityBinding)bind(component, view, R.layout.account_login_activity);
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }
}
