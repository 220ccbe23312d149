/*
 * Binds a script detail screen to a ScriptDetailViewModel. The current ScriptRecord's title and
 * content fill two EditTexts, a content-count LiveData fills a label, and canEdit() decides
 * whether the editors take focus and whether the save control shows. Edits flow back through two
 * InverseBindingListener fields that write the typed text into the record held by the scriptRecord
 * LiveData. Clicks and the content's after-text event pass through numbered callback objects into
 * _internalCallbackOnClick and _internalCallbackAfterTextChanged, which call the view model only
 * when one is set. Changes set bits in mDirtyFlags, and executeBindings recomputes only what those
 * bits touch.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.doctorip.BR;

public class DocipScriptDetailFragmentBindingImpl extends DocipScriptDetailFragmentBinding implements com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener.Listener, com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is given, so mapBindings receives null for both the includes and the id map.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Clicking this image copies the title (source id 1).
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Clicking this image copies the content (source id 2).
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * The content editor is two-way bound to the record's content and also feeds source id 3,
     * which refreshes the count.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener docipScriptDetailTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the title text changes. It reads the view's text and writes it into the
        // current ScriptRecord through setTitle.
        @Override
        public void onChange() {
            // Inverse of viewModel.scriptRecord.value.title
            //         is viewModel.scriptRecord.value.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(docipScriptDetailTitle);
            // localize variables for thread safety
            // viewModel.scriptRecord
            androidx.lifecycle.LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord> viewModelScriptRecord = null;
            // viewModel.scriptRecord.value
            com.solvezo.zhenlipai.doctorip.database.ScriptRecord viewModelScriptRecordValue = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;

            // If the view model, its scriptRecord LiveData or that LiveData's value is null, the
            // typed text is not stored anywhere.
            if (viewModel != null) {
                viewModelScriptRecord = viewModel.getScriptRecord();
                if (viewModelScriptRecord != null) {
                    viewModelScriptRecordValue = viewModelScriptRecord.getValue();
                    if (viewModelScriptRecordValue != null) {
                        // The record object is changed in place; no new value is set on the
                        // LiveData.
                        viewModelScriptRecordValue.setTitle(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Follows the same path as the title listener, for the content editor and setContent.
        @Override
        public void onChange() {
            // Inverse of viewModel.scriptRecord.value.content
            //         is viewModel.scriptRecord.value.setContent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel.scriptRecord
            androidx.lifecycle.LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord> viewModelScriptRecord = null;
            // viewModel.scriptRecord.value
            com.solvezo.zhenlipai.doctorip.database.ScriptRecord viewModelScriptRecordValue = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModelScriptRecord = viewModel.getScriptRecord();
                if (viewModelScriptRecord != null) {
                    viewModelScriptRecordValue = viewModelScriptRecord.getValue();
                    if (viewModelScriptRecordValue != null) {
                        viewModelScriptRecordValue.setContent(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * The four callbacks are numbered 1 to 4 in the constructor, and each number is the sourceId
     * that the dispatch methods switch on.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final TextViewBindingAdapter.AfterTextChanged mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public DocipScriptDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DocipScriptDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for scriptRecord and 1 for contentCount.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            );
        this.docipScriptDetailContentCount.setTag(null);
        this.docipScriptDetailSaveBtn.setTag(null);
        this.docipScriptDetailTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 3);
        mCallback1 = new com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in every mask and is the only bit that attaches listeners and text
                // watchers. Those are therefore wired on the initial pass and on later
                // invalidateAll calls only.
                mDirtyFlags = 0x8L;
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
        // Only the viewModel id is accepted; any other returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0xc, 0xd and 0xe, so a new view model refreshes canEdit, the
            // record text and the count. The listeners are not re-attached, since the click
            // handlers read mViewModel when they run.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is scriptRecord and slot 1 is contentCount, matching the
        // updateLiveDataRegistration calls; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScriptRecord((LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord>) object, fieldId);
            case 1 :
                return onChangeViewModelContentCount((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScriptRecord(LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord> ViewModelScriptRecord, int fieldId) {
        switch (fieldId) {
            // A whole-value change of the record marks 0x1, which of the output masks only the
            // text mask 0xd contains.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelContentCount(LiveData<java.lang.String> ViewModelContentCount, int fieldId) {
        switch (fieldId) {
            // Marks 0x2, which of the output masks only the count mask 0xe contains.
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
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes during the update set bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCanEditViewVISIBLEViewGONE = 0;
        boolean viewModelCanEdit = false;
        androidx.lifecycle.LiveData<com.solvezo.zhenlipai.doctorip.database.ScriptRecord> viewModelScriptRecord = null;
        java.lang.String viewModelContentCountValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelContentCount = null;
        java.lang.String viewModelScriptRecordScriptRecordTitle = null;
        java.lang.String viewModelScriptRecordScriptRecordContent = null;
        com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
        com.solvezo.zhenlipai.doctorip.database.ScriptRecord viewModelScriptRecordValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // canEdit() is a plain call, not a LiveData, so it is re-evaluated only when the
                // view model is set or everything is invalidated, not when the record changes.
                // Example: false gives GONE for the save control and makes both editors
                // unfocusable.
                if ((dirtyFlags & 0xcL) != 0) {
                    if(viewModel!=null) {
                        // read viewModel.canEdit()
                        viewModelCanEdit = viewModel.canEdit();
                    }
                    if((dirtyFlags & 0xcL) != 0) {
                        if(viewModelCanEdit) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read viewModel.canEdit() ? View.VISIBLE : View.GONE
                        viewModelCanEditViewVISIBLEViewGONE = ((viewModelCanEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // Mask 0xd covers a record change, a view model change or a full invalidate. With
                // a null record value both strings stay null, and the editors receive null text.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getScriptRecord()
                        viewModelScriptRecord = viewModel.getScriptRecord();
                    }
                    updateLiveDataRegistration(0, viewModelScriptRecord);

                    if (viewModelScriptRecord != null) {
                        // read viewModel.getScriptRecord().getValue()
                        viewModelScriptRecordValue = viewModelScriptRecord.getValue();
                    }
                    if(viewModelScriptRecordValue!=null) {
                        // read viewModel.scriptRecord.value.content
                        viewModelScriptRecordScriptRecordContent = viewModelScriptRecordValue.getContent();
                        // read viewModel.scriptRecord.value.title
                        viewModelScriptRecordScriptRecordTitle = viewModelScriptRecordValue.getTitle();
                    }
                }

                // Mask 0xe reads the count string, which may be null.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getContentCount()
                        viewModelContentCount = viewModel.getContentCount();
                    }
                    updateLiveDataRegistration(1, viewModelContentCount);

                    if (viewModelContentCount != null) {
                        // read viewModel.getContentCount().getValue()
                        viewModelContentCountValue = viewModelContentCount.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docipScriptDetailContentCount, viewModelContentCountValue);
        }
        // Only bit 0x8 reaches this block, so listeners and watchers are attached once per
        // invalidateAll rather than on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.docipScriptDetailSaveBtn.setOnClickListener(mCallback4);
            // The title gets only the inverse listener. The content editor below also gets
            // mCallback3 as its after-text hook, so only content edits refresh the count.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.docipScriptDetailTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, docipScriptDetailTitleandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback3, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.docipScriptDetailSaveBtn.setVisibility(viewModelCanEditViewVISIBLEViewGONE);
            // With focus and cursor turned off, the user cannot type into either editor when
            // editing is not allowed, while the text still shows.
            this.docipScriptDetailTitle.setCursorVisible(viewModelCanEdit);
            this.docipScriptDetailTitle.setFocusable(viewModelCanEdit);
            this.docipScriptDetailTitle.setFocusableInTouchMode(viewModelCanEdit);
            this.mboundView5.setCursorVisible(viewModelCanEdit);
            this.mboundView5.setFocusable(viewModelCanEdit);
            this.mboundView5.setFocusableInTouchMode(viewModelCanEdit);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Title and content both come from the single record snapshot read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docipScriptDetailTitle, viewModelScriptRecordScriptRecordTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelScriptRecordScriptRecordContent);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 copies the title, 2 copies the content and 4 saves with false. Each case
        // reads mViewModel once into a local and does nothing when it is null; other ids are
        // ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.copyTitle();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.copyContent();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.saveScriptRecord(false);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only callback 3 is an after-text source, so sourceId and the Editable are not inspected.
        // Any change updateContentCount makes to contentCount reaches the label through slot 1 and
        // bit 0x2.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.updateContentCount();
        }
    }
}
