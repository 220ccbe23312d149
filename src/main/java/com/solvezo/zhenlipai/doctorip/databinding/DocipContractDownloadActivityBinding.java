/*
 * Binds the docip_contract_download_activity layout and exposes its PhotoView as a typed field.
 * Each inflate overload without a component fills in DataBindingUtil's default component and then
 * calls the deprecated overload. That overload passes the layout id to
 * ViewDataBinding.inflateInternal. bind works the same way through ViewDataBinding.bind. The class
 * is abstract, so every instance returned is a concrete subclass.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bm.library.PhotoView;
import com.solvezo.zhenlipai.doctorip.R;

public abstract class DocipContractDownloadActivityBinding extends ViewDataBinding {
  /**
   * The PhotoView from the bound layout, set once in the constructor.
   */
  @NonNull
  public final PhotoView docipContractDownloadShowView;

  /**
   * Passes the component, root and local field count to ViewDataBinding and keeps the view it is
   * handed.
   */
  protected DocipContractDownloadActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PhotoView docipContractDownloadShowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipContractDownloadShowView = docipContractDownloadShowView;
  }

  /**
   * Fills in the default component, so the result matches the four-argument overload.
   */
  @NonNull
  public static DocipContractDownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DocipContractDownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here ties every inflate path to docip_contract_download_activity.
    return ViewDataBinding.<DocipContractDownloadActivityBinding>inflateInternal(inflater, R.layout.docip_contract_download_activity, root, attachToRoot, component);
  }

  /**
   * Has no parent, so the view is created unattached; the deprecated overload passes null and
   * false.
   */
  @NonNull
  public static DocipContractDownloadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static DocipContractDownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipContractDownloadActivityBinding>inflateInternal(inflater, R.layout.docip_contract_download_activity, null, false, component);
  }

  /**
   * Uses the default component, then delegates to the overload below.
   */
  public static DocipContractDownloadActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static DocipContractDownloadActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view of this layout and casts it to this type.
    return (DocipContractDownloadActivityBinding)bind(component, view, R.layout.docip_contract_download_activity);
  }
}
