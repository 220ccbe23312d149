/*
 * Binds a recording panel layout to an AudioRecordViewModel. Four LiveData values (paused,
 * merging, duration, recording) and the view model itself drive a start/pause image, a merge
 * progress bar and a finish control. Each change sets a bit in mDirtyFlags under the instance lock
 * and requests a rebind. executeBindings then takes and clears those bits and recomputes only the
 * outputs whose masks they touch, re-registering each LiveData it reads under a slot number that
 * onFieldChange dispatches on. Click listeners are cached objects that forward to whichever view
 * model the last rebind stored in them.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

public class DocipAudioRecordPanelBindingImpl extends DocipAudioRecordPanelBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 4 and 5 carry resource ids but no bound expressions; this map tells mapBindings to
        // find them by id and place them at those indices of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.docip_audio_record_timer, 4);
        sViewsWithIds.put(R.id.yiku_rec_teleprompter_layout, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * This image both shows the start/stop icon and starts or pauses recording when clicked.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private DocipAudioRecordPanelBindingImpl.OnClickListenerImpl mViewModelStartPauseRecordAndroidViewViewOnClickListener;
    /**
     * Both listener fields are created on first need in executeBindings and reused afterwards;
     * only the view model they point at is replaced.
     */
    private DocipAudioRecordPanelBindingImpl.OnClickListenerImpl1 mViewModelEndFinishOnClickAndroidViewViewOnClickListener;

    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a six-slot array, one entry per view index 0 to 5,
     * which the private constructor then casts into typed fields.
     */
    public DocipAudioRecordPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DocipAudioRecordPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots this binding tracks, matching localFieldId
        // values 0 to 3 in onFieldChange; the array indices used here must agree with the
        // positions mapBindings assigned.
        super(bindingComponent, root, 4
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.solvezo.zhenlipai.doctorip.record.TelePrompter) bindings[5]
            );
        // Each bound view's tag is cleared once mapBindings has located the view.
        this.docipAudioMergeProgress.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tcOver.setTag(null);
        setRootTag(root);
        // Starts with every output pending, so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x20 is part of every mask executeBindings
                // tests (0x3f, 0x36, 0x30, 0x32, 0x39), so this one bit forces every output to be
                // recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including one that only records a LiveData
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false and leaves state
        // untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 belongs to the view model and is in every output mask. Swapping or clearing
            // the view model therefore refreshes all views and re-registers every LiveData against
            // the new instance.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of each updateLiveDataRegistration call in
        // executeBindings: 0 paused, 1 merging, 2 duration, 3 recording. Unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPaused((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMerging((LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDuration((LiveData<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeViewModelRecording((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPaused(LiveData<java.lang.Boolean> ViewModelPaused, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (BR._all) marks the paused bit 0x1, and returning true
            // reports that the binding became dirty. Any other field id is ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which belongs to the progress bar mask 0x32 and the
     * finish-control mask 0x36.
     */
    private boolean onChangeViewModelMerging(LiveData<java.lang.Boolean> ViewModelMerging, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4, which of the output masks only 0x36 contains.
     */
    private boolean onChangeViewModelDuration(LiveData<java.lang.Long> ViewModelDuration, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern with bit 0x8, which of the output masks only the icon mask 0x39 contains.
     */
    private boolean onChangeViewModelRecording(LiveData<java.lang.Boolean> ViewModelRecording, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while views are being
        // updated then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelRecordingBooleanViewAndroidDrawableCcStopViewAndroidDrawableCcAudio = null;
        boolean viewModelMergingSafeUnboxViewModelMergingValue = false;
        com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel viewModel = mViewModel;
        boolean viewModelRecordingSafeUnboxViewModelRecordingValue = false;
        java.lang.Boolean viewModelMergingValue = null;
        boolean viewModelDurationSafeUnboxViewModelDurationValueMViewModelMinRecordDurationMsLong = false;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelDuration = null;
        java.lang.Long viewModelDurationValue = null;
        int viewModelDurationMinRecordDurationMsNotMergingViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean viewModelRecordingValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMerging = null;
        boolean viewModelPausedSafeUnboxViewModelPausedValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRecording = null;
        long viewModelMinRecordDurationMs = 0;
        java.lang.Boolean viewModelPausedValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPaused = null;
        boolean viewModelRecordingSafeUnboxViewModelRecordingValueViewModelPausedSafeUnboxViewModelPausedValue = false;
        boolean viewModelDurationMinRecordDurationMsNotMerging = false;
        DocipAudioRecordPanelBindingImpl.OnClickListenerImpl viewModelStartPauseRecordAndroidViewViewOnClickListener = null;
        DocipAudioRecordPanelBindingImpl.OnClickListenerImpl1 viewModelEndFinishOnClickAndroidViewViewOnClickListener = null;

        // 0x3f covers the direct causes 0x1 to 0x20. The branches inside add derived bits (0x200,
        // 0x800) that later blocks use to decide whether the second operand of an && has to be
        // read.
        if ((dirtyFlags & 0x3fL) != 0) {

                // Finish-control visibility depends on duration and merging. Example: a duration
                // value of 3000 with a minimum of 5000 gives false and sets 0x400, so merging is
                // not needed; 6000 sets 0x800 instead. A null duration value unboxes to 0.
                if ((dirtyFlags & 0x36L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getMinRecordDurationMs()
                        viewModelMinRecordDurationMs = viewModel.getMinRecordDurationMs();
                        // read viewModel.getDuration()
                        viewModelDuration = viewModel.getDuration();
                    }
                    // Registering on every pass keeps slot 2 observing exactly the LiveData read
                    // now; passing null when there is no view model drops the previous
                    // observation.
                    updateLiveDataRegistration(2, viewModelDuration);

                    if (viewModelDuration != null) {
                        // read viewModel.getDuration().getValue()
                        viewModelDurationValue = viewModelDuration.getValue();
                    }
                    // read (ViewModel.duration.longValue()) >= (ViewModel.minRecordDurationMs)
                    viewModelDurationSafeUnboxViewModelDurationValueMViewModelMinRecordDurationMsLong = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDurationValue) >= viewModelMinRecordDurationMs;
                    if((dirtyFlags & 0x36L) != 0) {
                        if(viewModelDurationSafeUnboxViewModelDurationValueMViewModelMinRecordDurationMsLong) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
                // Listeners depend only on the view model itself. With no view model both locals
                // stay null, so the views' listeners are cleared further down.
                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::startPauseRecord
                        viewModelStartPauseRecordAndroidViewViewOnClickListener = ((mViewModelStartPauseRecordAndroidViewViewOnClickListener == null) ? (mViewModelStartPauseRecordAndroidViewViewOnClickListener = new DocipAudioRecordPanelBindingImpl.OnClickListenerImpl()) : mViewModelStartPauseRecordAndroidViewViewOnClickListener).setValue(viewModel);
                        // read viewModel::endFinishOnClick
                        viewModelEndFinishOnClickAndroidViewViewOnClickListener = ((mViewModelEndFinishOnClickAndroidViewViewOnClickListener == null) ? (mViewModelEndFinishOnClickAndroidViewViewOnClickListener = new DocipAudioRecordPanelBindingImpl.OnClickListenerImpl1()) : mViewModelEndFinishOnClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
                }
                // Merging is read for the progress bar; its Boolean value, possibly null, is
                // passed on without unboxing.
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getMerging()
                        viewModelMerging = viewModel.getMerging();
                    }
                    updateLiveDataRegistration(1, viewModelMerging);

                    if (viewModelMerging != null) {
                        // read viewModel.getMerging().getValue()
                        viewModelMergingValue = viewModelMerging.getValue();
                    }
                }
                // The icon depends on recording and paused. Recording is evaluated first, and its
                // result sets 0x200 when true or 0x100 when false.
                if ((dirtyFlags & 0x39L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getRecording()
                        viewModelRecording = viewModel.getRecording();
                    }
                    updateLiveDataRegistration(3, viewModelRecording);

                    if (viewModelRecording != null) {
                        // read viewModel.getRecording().getValue()
                        viewModelRecordingValue = viewModelRecording.getValue();
                    }
                    // read ViewModel.recording.booleanValue
                    viewModelRecordingSafeUnboxViewModelRecordingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRecordingValue);
                    if((dirtyFlags & 0x39L) != 0) {
                        if(viewModelRecordingSafeUnboxViewModelRecordingValue) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
        }
        // Paused is read, and its slot 0 registration refreshed, only when recording is true,
        // matching the short-circuit of recording && !paused. With recording false the icon is
        // cc_audio whatever paused holds.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.getPaused()
                viewModelPaused = viewModel.getPaused();
            }
            updateLiveDataRegistration(0, viewModelPaused);

            if (viewModelPaused != null) {
                // read viewModel.getPaused().getValue()
                viewModelPausedValue = viewModelPaused.getValue();
            }
            // read ViewModel.paused.booleanValue
            viewModelPausedSafeUnboxViewModelPausedValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPausedValue);
        }
        // Merging is read again because a pass caused by duration alone (bit 0x4) skips the 0x32
        // block above. The && below still needs merging whenever duration has reached the minimum.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                // read viewModel.getMerging()
                viewModelMerging = viewModel.getMerging();
            }
            updateLiveDataRegistration(1, viewModelMerging);

            if (viewModelMerging != null) {
                // read viewModel.getMerging().getValue()
                viewModelMergingValue = viewModelMerging.getValue();
            }
            // read ViewModel.merging.booleanValue
            viewModelMergingSafeUnboxViewModelMergingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMergingValue);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // read (ViewModel.recording.booleanValue) && (!ViewModel.paused.booleanValue)
            viewModelRecordingSafeUnboxViewModelRecordingValueViewModelPausedSafeUnboxViewModelPausedValue = ((viewModelRecordingSafeUnboxViewModelRecordingValue) ? (!viewModelPausedSafeUnboxViewModelPausedValue) : (false));
            if((dirtyFlags & 0x39L) != 0) {
                if(viewModelRecordingSafeUnboxViewModelRecordingValueViewModelPausedSafeUnboxViewModelPausedValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read ((ViewModel.recording.booleanValue) && (!ViewModel.paused.booleanValue)) ? (R.drawable.cc_stop) : (R.drawable.cc_audio)
                viewModelRecordingBooleanViewAndroidDrawableCcStopViewAndroidDrawableCcAudio = ((viewModelRecordingSafeUnboxViewModelRecordingValueViewModelPausedSafeUnboxViewModelPausedValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.cc_stop)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.cc_audio)));
        }
        if ((dirtyFlags & 0x36L) != 0) {
            // read (ViewModel.duration.longValue() >= ViewModel.minRecordDurationMs) && (!ViewModel.merging.booleanValue)
            viewModelDurationMinRecordDurationMsNotMerging = ((viewModelDurationSafeUnboxViewModelDurationValueMViewModelMinRecordDurationMsLong) ? (!viewModelMergingSafeUnboxViewModelMergingValue) : (false));
            if((dirtyFlags & 0x36L) != 0) {
                if(viewModelDurationMinRecordDurationMsNotMerging) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                viewModelDurationMinRecordDurationMsNotMergingViewVISIBLEViewINVISIBLE = ((viewModelDurationMinRecordDurationMsNotMerging) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // setRequireShow receives the merging Boolean as read, which is null when there is no
            // view model or no value yet.
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.docipAudioMergeProgress, viewModelMergingValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Null listeners here, coming from a null view model, remove any earlier click
            // handling.
            this.mboundView1.setOnClickListener(viewModelStartPauseRecordAndroidViewViewOnClickListener);
            this.tcOver.setOnClickListener(viewModelEndFinishOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelRecordingBooleanViewAndroidDrawableCcStopViewAndroidDrawableCcAudio);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            this.tcOver.setVisibility(viewModelDurationMinRecordDurationMsNotMergingViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model the click goes to; each rebind that touches the view model replaces
         * it.
         */
        private com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller give the view a null listener
            // rather than this object.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to startPauseRecord on the view model stored by the last
            // setValue.
            this.value.startPauseRecord(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel value;
        public OnClickListenerImpl1 setValue(com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel value) {
            // Same contract as OnClickListenerImpl.setValue, here for the finish action.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to endFinishOnClick.
            this.value.endFinishOnClick(arg0); 
        }
    }
}
