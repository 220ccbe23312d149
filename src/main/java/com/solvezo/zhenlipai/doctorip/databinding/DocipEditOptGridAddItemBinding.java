package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;

/**
 * Binding for docip_edit_opt_grid_add_item. It exposes no view fields and only offers inflate and
 * bind.
 */
public abstract class DocipEditOptGridAddItemBinding extends ViewDataBinding {
  protected DocipEditOptGridAddItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DocipEditOptGridAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static DocipEditOptGridAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object here, and null is allowed.
    return ViewDataBinding.<DocipEditOptGridAddItemBinding>inflateInternal(inflater, R.layout.docip_edit_opt_grid_add_item, root, attachToRoot, component);
  }

  @NonNull
  public static DocipEditOptGridAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static DocipEditOptGridAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached.
    return ViewDataBinding.<DocipEditOptGridAddItemBinding>inflateInternal(inflater, R.layout.docip_edit_opt_grid_add_item, null, false, component);
  }

  /**
   * The view must be the root of a docip_edit_opt_grid_add_item layout.
   */
  public static DocipEditOptGridAddItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static DocipEditOptGridAddItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this binding type.
    return (DocipEditOptGridAddItemBinding)bind(component, view, R.layout.docip_edit_opt_grid_add_item);
  }
}
