/*
 * Typed holder for the script history list screen: an empty-state layout, a MoreRecyclerView and a
 * SwipeRefreshLayout around them. Two bindable variables are held: the ScriptHistoryViewModel and
 * the listener run on a pull-to-refresh. A subclass implements both setters and decides how each
 * variable reaches the views. The static methods inflate docip_script_history_list_fragment or
 * bind an existing root of it.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

/**
 * Holds the views of docip_script_history_list_fragment, the bound ScriptHistoryViewModel and the
 * pull-to-refresh listener.
 */
public abstract class DocipScriptHistoryListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout docipScriptHistoryEmpty;

  @NonNull
  public final MoreRecyclerView docipScriptHistoryList;

  @NonNull
  public final SwipeRefreshLayout docipScriptHistoryRefresh;

  @Bindable
  protected ScriptHistoryViewModel mViewModel;

  /**
   * The listener is kept here rather than attached directly, so setting it before or after the
   * view model both take effect on the next binding pass.
   */
  @Bindable
  protected SwipeRefreshLayout.OnRefreshListener mRefreshListener;

  /**
   * Views are final and come from the layout in the order empty layer, list, refresh container.
   * The subclass maps each one from its index in the bindings array.
   */
  protected DocipScriptHistoryListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout docipScriptHistoryEmpty, MoreRecyclerView docipScriptHistoryList,
      SwipeRefreshLayout docipScriptHistoryRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipScriptHistoryEmpty = docipScriptHistoryEmpty;
    this.docipScriptHistoryList = docipScriptHistoryList;
    this.docipScriptHistoryRefresh = docipScriptHistoryRefresh;
  }

  public abstract void setViewModel(@Nullable ScriptHistoryViewModel viewModel);

  @Nullable
  public ScriptHistoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passing null removes the pull action on the next pass, because the subclass hands the stored
   * value to the SwipeRefreshLayout as is.
   */
  public abstract void setRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener refreshListener);

  @Nullable
  public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
    return mRefreshListener;
  }

  /**
   * Both inflate forms here need the caller to choose the parent and whether to attach.
   */
  @NonNull
  public static DocipScriptHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipScriptHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this class to docip_script_history_list_fragment.
    return ViewDataBinding.<DocipScriptHistoryListFragmentBinding>inflateInternal(inflater, R.layout.docip_script_history_list_fragment, root, attachToRoot, component);
  }

  /**
   * For a view inflated elsewhere from the same layout. The returned binding starts with no view
   * model and no listener.
   */
  public static DocipScriptHistoryListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipScriptHistoryListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout matches the id given.
    return (DocipScriptHistoryListFragmentBinding)bind(component, view, R.layout.docip_script_history_list_fragment);
  }
}
