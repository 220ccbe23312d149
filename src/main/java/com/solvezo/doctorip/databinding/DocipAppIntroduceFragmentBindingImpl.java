/*
 * Concrete binding for docip_app_introduce_fragment that wires the presenter's onMainClick method
 * to clicks on the TextView in slot 1. setPresenter, or setVariable with BR.presenter, stores the
 * presenter, sets dirty flag 0x1, notifies observers and requests a rebind, while invalidateAll
 * sets flag 0x2. When bindings run, executeBindings takes and clears the flags under the lock. If
 * either flag is set, it installs a reused OnClickListenerImpl pointing at the current presenter,
 * or a null listener when there is no presenter.
 */
package com.solvezo.doctorip.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.doctorip.BR;
import com.solvezo.doctorip.IntroducePresenter;

public class DocipAppIntroduceFragmentBindingImpl extends DocipAppIntroduceFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // listeners
    @Nullable
    private OnClickListenerImpl mPresenterOnMainClickAndroidViewViewOnClickListener;

    public DocipAppIntroduceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root FrameLayout at 0 and the clickable TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DocipAppIntroduceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id changes nothing and returns false.
        if (BR.presenter == variableId) {
            setPresenter((IntroducePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable IntroducePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the presenter property before scheduling the rebind.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A setPresenter that runs during this
            // pass therefore sets new bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IntroducePresenter presenter = mPresenter;
        View.OnClickListener presenterOnMainClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both the presenter flag and the invalidate-all flag. For example, after
        // setPresenter(null) the flags are 0x1 and the presenter is null, so the TextView's click
        // listener is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    // read presenter::onMainClick
                    presenterOnMainClickAndroidViewViewOnClickListener = (((mPresenterOnMainClickAndroidViewViewOnClickListener == null) ? (mPresenterOnMainClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnMainClickAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(presenterOnMainClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener{
        private IntroducePresenter value;
        public OnClickListenerImpl setValue(IntroducePresenter value) {
            this.value = value;
            // A null presenter yields a null listener, so a listener that would call onMainClick
            // on null is never installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onMainClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
