/*
 * Abstract data-binding class for the about_yiku_activity layout: it holds the layout's id-bearing
 * views as final fields and supplies static factories that inflate the layout or bind an already
 * inflated view. Each overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload that takes one.
 * That overload passes the layout id to ViewDataBinding. A subclass supplies the views to the
 * constructor.
 */
package com.solvezo.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.doctorip.R;

public abstract class AboutYikuActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RelativeLayout mePtgy;

  @NonNull
  public final RelativeLayout relGpf;

  @NonNull
  public final RelativeLayout relYhxy;

  @NonNull
  public final RelativeLayout relYszc;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
   * view arguments are stored as given.
   */
  protected AboutYikuActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLogo, LinearLayout llBack, RelativeLayout mePtgy, RelativeLayout relGpf,
      RelativeLayout relYhxy, RelativeLayout relYszc, RelativeLayout top, TextView tvName,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLogo = imgLogo;
    this.llBack = llBack;
    this.mePtgy = mePtgy;
    this.relGpf = relGpf;
    this.relYhxy = relYhxy;
    this.relYszc = relYszc;
    this.top = top;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static AboutYikuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutYikuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<AboutYikuActivityBinding>inflateInternal(inflater, R.layout.about_yiku_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AboutYikuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutYikuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<AboutYikuActivityBinding>inflateInternal(inflater, R.layout.about_yiku_activity, null, false, component);
  }

  public static AboutYikuActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutYikuActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an about_yiku_activity layout.
    return (AboutYikuActivityBinding)bind(component, view, R.layout.about_yiku_activity);
  }
}
