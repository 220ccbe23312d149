/*
 * Setters and LiveData changes only set bits in mDirtyFlags, under a lock on this, and ask for a
 * rebind. executeBindings later takes those bits and recomputes only the values they cover. Each
 * pass re-reads the refreshing and emptyShow LiveData from the current view model and re-registers
 * them as slots 0 and 1, so a LiveData change sends control back through onFieldChange. The new
 * values are then pushed into the refresh spinner, the empty layer and the pull listener.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

/**
 * Binds the history list: the refresh spinner follows viewModel.refreshing, the empty layer
 * viewModel.emptyShow, and a pull calls refreshListener. Dirty bits: 0x1 refreshing and 0x2
 * emptyShow are LiveData slots 0 and 1, 0x4 the refreshListener, 0x8 the viewModel, 0x10 a full
 * refresh.
 */
public class DocipScriptHistoryListFragmentBindingImpl extends DocipScriptHistoryListFragmentBinding {

    /**
     * No layouts are included through include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The list has an id but no expression. It is listed so mapBindings still places it in the
        // array, at index 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.docip_script_history_list, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public DocipScriptHistoryListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views: the root FrameLayout at 0, the refresh container at 1, the
        // empty layer at 2 and the list at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DocipScriptHistoryListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed LiveData slots. The array indices pick each view for the
        // matching parameter.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.docipScriptHistoryEmpty.setTag(null);
        this.docipScriptHistoryRefresh.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks root with this binding, so a later bind() on the same view returns this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough for a full pass, because every mask tested in
                // executeBindings (0x1b, 0x19, 0x1a, 0x14) contains it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or LiveData change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing, so callers can tell whether this layout
        // declares the variable.
        if (BR.refreshListener == variableId) {
            setRefreshListener((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRefreshListener(@Nullable androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener RefreshListener) {
        this.mRefreshListener = RefreshListener;
        synchronized(this) {
            // Only bit 0x4 is set. The next pass applies the listener without touching the view
            // model's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.refreshListener);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of masks 0x19 and 0x1a, so a new model re-reads and re-registers both
            // LiveData slots.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for refreshing, 1 for
        // emptyShow. Any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshing((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmptyShow((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(LiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        switch (fieldId) {
            // A LiveData value change arrives as BR._all. Returning true makes the base class
            // request a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEmptyShow(LiveData<java.lang.Boolean> ViewModelEmptyShow, int fieldId) {
        switch (fieldId) {
            // Same pattern as refreshing, but bit 0x2 only reaches the empty layer.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving during this pass
        // sets fresh bits and brings another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRefreshing = null;
        java.lang.Boolean viewModelRefreshingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmptyShow = null;
        java.lang.Boolean viewModelEmptyShowGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyShowGetValue = false;
        int viewModelEmptyShowViewVISIBLEViewGONE = 0;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = mRefreshListener;
        com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel viewModel = mViewModel;

        // Skips all view model reads when only the listener changed. For example, dirty 0x4 & 0x1b
        // is 0.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Runs for refreshing (0x1), a new model (0x8) or a full pass (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRefreshing()
                        viewModelRefreshing = viewModel.getRefreshing();
                    }
                    // Registration also happens with null, which drops the observer on any earlier
                    // LiveData, so a replaced or removed model stops triggering rebinds.
                    updateLiveDataRegistration(0, viewModelRefreshing);


                    // A null model, LiveData or value all unbox to false below, so the spinner
                    // stops.
                    if (viewModelRefreshing != null) {
                        // read viewModel.getRefreshing().getValue()
                        viewModelRefreshingGetValue = viewModelRefreshing.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getRefreshing().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshingGetValue);
            }
            // Runs for emptyShow (0x2), a new model (0x8) or a full pass (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEmptyShow()
                        viewModelEmptyShow = viewModel.getEmptyShow();
                    }
                    // Slot 1 is registered the same way, and null clears it.
                    updateLiveDataRegistration(1, viewModelEmptyShow);


                    // A null value gives false and then View.GONE, hiding the empty layer.
                    if (viewModelEmptyShow != null) {
                        // read viewModel.getEmptyShow().getValue()
                        viewModelEmptyShowGetValue = viewModelEmptyShow.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEmptyShow().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyShowGetValue);

                    // read viewModel.getEmptyShow().getValue() ? View.VISIBLE : View.GONE
                    viewModelEmptyShowViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            this.docipScriptHistoryEmpty.setVisibility(viewModelEmptyShowViewVISIBLEViewGONE);
        }
        // 0x14 covers a new listener or a full pass. A null listener removes the pull action.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.docipScriptHistoryRefresh.setOnRefreshListener(refreshListener);
        }
        // The mask equals the one guarding the read at the refreshing block, so the value applied
        // is always computed in this pass. For example, dirty 0x8 gives 0x8 & 0x19 = 0x8, so both
        // the read and the write run.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            this.docipScriptHistoryRefresh.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGetValue);
        }
    }
}
