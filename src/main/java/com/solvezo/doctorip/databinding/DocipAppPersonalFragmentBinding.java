/*
 * Abstract data-binding class for docip_app_personal_fragment carrying three bindable inputs: an
 * AppInfo, a PersonalPresenter and a UserDetailViewModel. The inflate and bind overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads, which pass the layout id to ViewDataBinding. Each setter is abstract and left to the
 * concrete class. Each getter returns the matching protected field, which is null until a value is
 * stored in it.
 */
package com.solvezo.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.doctorip.AppInfo;
import com.solvezo.doctorip.R;
import com.solvezo.doctorip.personal.PersonalPresenter;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

public abstract class DocipAppPersonalFragmentBinding extends ViewDataBinding {
  @Bindable
  protected AppInfo mAppInfo;

  @Bindable
  protected PersonalPresenter mPresenter;

  @Bindable
  protected UserDetailViewModel mViewModel;

  protected DocipAppPersonalFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // No view fields are passed. _localFieldCount counts the observable fields a subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DocipAppPersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipAppPersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, as LayoutInflater does.
    return ViewDataBinding.<DocipAppPersonalFragmentBinding>inflateInternal(inflater, R.layout.docip_app_personal_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DocipAppPersonalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipAppPersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipAppPersonalFragmentBinding>inflateInternal(inflater, R.layout.docip_app_personal_fragment, null, false, component);
  }

  public static DocipAppPersonalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipAppPersonalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a docip_app_personal_fragment layout.
    return (DocipAppPersonalFragmentBinding)bind(component, view, R.layout.docip_app_personal_fragment);
  }

  public abstract void setAppInfo(@Nullable AppInfo appInfo);

  @Nullable
  public AppInfo getAppInfo() {
    return mAppInfo;
  }

  public abstract void setPresenter(@Nullable PersonalPresenter presenter);

  @Nullable
  public PersonalPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable UserDetailViewModel viewModel);

  @Nullable
  public UserDetailViewModel getViewModel() {
    return mViewModel;
  }
}
