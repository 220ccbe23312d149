/*
 * Abstract data-binding class for docip_app_introduce_fragment, whose one bindable input is an
 * IntroducePresenter and which exposes no view fields. The inflate and bind factories without a
 * component argument use DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that pass the layout id to ViewDataBinding. setPresenter is left to the concrete
 * class, and getPresenter returns mPresenter, which is null until a presenter is set.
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

import com.solvezo.doctorip.IntroducePresenter;
import com.solvezo.doctorip.R;

public abstract class DocipAppIntroduceFragmentBinding extends ViewDataBinding {
  @Bindable
  protected IntroducePresenter mPresenter;

  protected DocipAppIntroduceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // No views are passed because the layout gives none a field here. _localFieldCount counts the
    // observable fields a subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DocipAppIntroduceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipAppIntroduceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipAppIntroduceFragmentBinding>inflateInternal(inflater, R.layout.docip_app_introduce_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DocipAppIntroduceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipAppIntroduceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<DocipAppIntroduceFragmentBinding>inflateInternal(inflater, R.layout.docip_app_introduce_fragment, null, false, component);
  }

  public static DocipAppIntroduceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipAppIntroduceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a docip_app_introduce_fragment layout.
    return (DocipAppIntroduceFragmentBinding)bind(component, view, R.layout.docip_app_introduce_fragment);
  }

  public abstract void setPresenter(@Nullable IntroducePresenter presenter);

  @Nullable
  public IntroducePresenter getPresenter() {
    return mPresenter;
  }
}
