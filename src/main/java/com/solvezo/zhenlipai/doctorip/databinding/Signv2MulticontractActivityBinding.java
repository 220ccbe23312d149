/*
 * Binds the signv2_multicontract_activity layout and exposes its GalleryPager and TabLayout as
 * typed fields. Each inflate overload without a component fills in DataBindingUtil's default
 * component, then calls a deprecated overload, which passes the layout id to
 * ViewDataBinding.inflateInternal. bind follows the same pattern through ViewDataBinding.bind. The
 * class is abstract, so any instance returned is a concrete subclass whose constructor supplies
 * both views.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature2.GalleryPager;

public abstract class Signv2MulticontractActivityBinding extends ViewDataBinding {
  /**
   * The pager from the bound layout, set once in the constructor.
   */
  @NonNull
  public final GalleryPager docipMultiContractPager;

  /**
   * The tab strip from the same layout, also final and set once.
   */
  @NonNull
  public final TabLayout docipMultiContractTabs;

  /**
   * The two views are taken in order, pager first and then tabs, after the parent constructor has
   * run.
   */
  protected Signv2MulticontractActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GalleryPager docipMultiContractPager, TabLayout docipMultiContractTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipMultiContractPager = docipMultiContractPager;
    this.docipMultiContractTabs = docipMultiContractTabs;
  }

  /**
   * Adds the default component, then defers to the four-argument overload.
   */
  @NonNull
  public static Signv2MulticontractActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static Signv2MulticontractActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the two-argument deprecated overload, both fixed to
    // signv2_multicontract_activity.
    return ViewDataBinding.<Signv2MulticontractActivityBinding>inflateInternal(inflater, R.layout.signv2_multicontract_activity, root, attachToRoot, component);
  }

  /**
   * Creates the view without a parent; the deprecated overload passes null and false for the root
   * and attachment.
   */
  @NonNull
  public static Signv2MulticontractActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static Signv2MulticontractActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Signv2MulticontractActivityBinding>inflateInternal(inflater, R.layout.signv2_multicontract_activity, null, false, component);
  }

  /**
   * Supplies the default component before delegating.
   */
  public static Signv2MulticontractActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static Signv2MulticontractActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an existing view of this layout, cast to this type.
    return (Signv2MulticontractActivityBinding)bind(component, view, R.layout.signv2_multicontract_activity);
  }
}
