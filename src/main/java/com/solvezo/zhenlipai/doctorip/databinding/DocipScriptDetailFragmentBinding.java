/*
 * Typed holder for the script detail screen: a title EditText, a content count label and a save
 * button, plus a bound ScriptDetailViewModel. Static factories either inflate
 * docip_script_detail_fragment or wrap an existing root view, and every path ends in
 * ViewDataBinding with that layout id. A subclass implements setViewModel to store the model and
 * refresh the views.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel;

/**
 * Holds the views of docip_script_detail_fragment and the bound ScriptDetailViewModel; every view
 * field is final and set once in the constructor.
 */
public abstract class DocipScriptDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView docipScriptDetailContentCount;

  @NonNull
  public final TextView docipScriptDetailSaveBtn;

  @NonNull
  public final EditText docipScriptDetailTitle;

  @Bindable
  protected ScriptDetailViewModel mViewModel;

  /**
   * The three view references arrive already resolved from the inflated layout. The base
   * constructor runs first so the binding is attached to _root before the fields are set.
   */
  protected DocipScriptDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView docipScriptDetailContentCount, TextView docipScriptDetailSaveBtn, EditText docipScriptDetailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipScriptDetailContentCount = docipScriptDetailContentCount;
    this.docipScriptDetailSaveBtn = docipScriptDetailSaveBtn;
    this.docipScriptDetailTitle = docipScriptDetailTitle;
  }

  /**
   * Each call replaces mViewModel and should trigger a rebind in the subclass. Passing null
   * detaches the model; getViewModel then returns null.
   */
  public abstract void setViewModel(@Nullable ScriptDetailViewModel viewModel);

  @Nullable
  public ScriptDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Fragments normally call this from onCreateView with attachToRoot false, so the fragment
   * manager can add the view itself.
   */
  @NonNull
  public static DocipScriptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipScriptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the two-argument variant, so this is the single place
    // the layout id is named for inflation with a parent.
    return ViewDataBinding.<DocipScriptDetailFragmentBinding>inflateInternal(inflater, R.layout.docip_script_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DocipScriptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and not attached. The caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipScriptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipScriptDetailFragmentBinding>inflateInternal(inflater, R.layout.docip_script_detail_fragment, null, false, component);
  }

  /**
   * Wraps a view that was inflated without this class, for example by a plain LayoutInflater. No
   * new views are created.
   */
  public static DocipScriptDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipScriptDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the same layout id as inflate, so bind works only on views from
    // docip_script_detail_fragment.
    return (DocipScriptDetailFragmentBinding)bind(component, view, R.layout.docip_script_detail_fragment);
  }
}
