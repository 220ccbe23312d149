/*
 * Puts an UploadRecord's title and state message into the two TextViews of a canceled upload row.
 * setUploadRecord and invalidateAll only set dirty bits and request a rebind; executeBindings then
 * reads both strings from the record and writes them. Nothing is observed, so later changes inside
 * the same UploadRecord appear only after another setUploadRecord or invalidateAll.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

/**
 * Binds uploadRecord.getTitle() and uploadRecord.getUploadStateMessage() to the two texts of docip_upload_record_item_canceled.
 */
public class DocipUploadRecordItemCanceledBindingImpl extends DocipUploadRecordItemCanceledBinding {

    /**
     * No included layouts and no id-only views, so mapBindings collects only the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public DocipUploadRecordItemCanceledBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 views are collected: the root LinearLayout at 0, the title at 1 and the state label at
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DocipUploadRecordItemCanceledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.docipUploadRecordState.setTag(null);
        this.docipUploadRecordTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes sure the first pass runs even if no record is ever set, which leaves both texts
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass bit and is covered by the 0x3 mask in executeBindings.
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
        // uploadRecord is the only variable this layout accepts. Any other id returns false.
        if (BR.uploadRecord == variableId) {
            setUploadRecord((com.solvezo.zhenlipai.doctorip.database.UploadRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUploadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.UploadRecord UploadRecord) {
        this.mUploadRecord = UploadRecord;
        synchronized(this) {
            // Both bits lead to the same work, so either a new record or a full pass refreshes
            // both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uploadRecord);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no LiveData or observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter running during the pass
        // brings another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uploadRecordTitle = null;
        java.lang.String uploadRecordLabel = null;
        com.solvezo.zhenlipai.doctorip.database.UploadRecord uploadRecord = mUploadRecord;

        // 0x3 covers a new record (0x1) or a full pass (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record both strings stay null and both TextViews are cleared.
                if (uploadRecord != null) {
                    // read uploadRecord.getTitle()
                    uploadRecordTitle = uploadRecord.getTitle();
                    // read uploadRecord.getUploadStateMessage()
                    uploadRecordLabel = uploadRecord.getUploadStateMessage();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.docipUploadRecordState, uploadRecordLabel);
            // Both texts are written together. A new record never leaves the title of the previous
            // one.
            TextViewBindingAdapter.setText(this.docipUploadRecordTitle, uploadRecordTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): uploadRecord
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
