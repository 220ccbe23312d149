/*
 * Keeps the personal page's views in step with three bound variables and two LiveData values
 * through one bit set, mDirtyFlags, guarded by synchronized(this). Setters and LiveData callbacks
 * only OR in a bit and ask for a rebind. executeBindings later takes and clears the bits,
 * recomputes each group of values whose mask matches, and re-registers the LiveData observers. It
 * then writes only the views of those groups. The field starts with every bit set, and the
 * constructor's invalidateAll replaces that with the full-refresh bit, so the first pass fills
 * every view.
 */
package com.solvezo.doctorip.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.solvezo.doctorip.AppInfo;
import com.solvezo.doctorip.BR;
import com.solvezo.doctorip.personal.PersonalPresenter;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

/**
 * Binds the personal page: the user's name and account from viewModel.userDetail, the avatar
 * upload progress from viewModel.avatarUploading, the version from appInfo, and the six rows'
 * clicks to the presenter. Dirty bits: 0x1 userDetail and 0x2 avatarUploading are LiveData slots
 * 0 and 1. 0x4 is appInfo, 0x8 the presenter, 0x10 the viewModel and 0x20 a full refresh.
 */
public class DocipAppPersonalFragmentBindingImpl extends DocipAppPersonalFragmentBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views with ids here. Only tagged views are mapped, giving eleven slots: the root and the
     * ten bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The avatar image; in this binding it gets only the avatar click listener.
     */
    @NonNull
    private final ImageView mboundView1;
    /**
     * The upload progress bar; executeBindings only ever switches it between VISIBLE and GONE.
     */
    @NonNull
    private final ProgressBar mboundView2;
    /**
     * mboundView3 shows the nickname and mboundView4 the user name, both taken from the same
     * current User.
     */
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * mboundView5 to mboundView8 are the security, privacy, report and about rows; they get click
     * listeners and no bound text.
     */
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    /**
     * Shows appInfo's version.
     */
    @NonNull
    private final TextView mboundView9;
    /**
     * The logout button, bound to the logout listener.
     */
    @NonNull
    private final Button mboundView10;
    // listeners
    @Nullable
    private OnClickListenerImpl mPresenterOnAvatarClickAndroidViewViewOnClickListener;
    /**
     * These listeners, like the avatar one above, are each built on the first pass with a non-null
     * presenter and then reused through setValue, so a new presenter retargets the same objects.
     */
    @Nullable
    private OnClickListenerImpl1 mPresenterOnSecurityClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mPresenterOnPrivacyClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mPresenterOnReportClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mPresenterOnAboutClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mPresenterOnLogoutClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root's tagged views and returns eleven of them in an array, one per
     * slot, which the private constructor reads by index.
     */
    public DocipAppPersonalFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DocipAppPersonalFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots, the two LiveData ids that onFieldChange handles.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        // Links this binding to root, so DataBindingUtil can later find it from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, which fills every view from the
        // variables set before it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment suffices: 0x20 is in every group's mask, so any other pending
                // bits would change nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a LiveData change, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout has no variable for; a matching id whose value has
        // another type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.appInfo == variableId) {
            setAppInfo((AppInfo) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((PersonalPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((UserDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppInfo(@Nullable AppInfo AppInfo) {
        this.mAppInfo = AppInfo;
        synchronized(this) {
            // 0x4 matches only the version group's mask, 0x24, so only the version text is
            // recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.appInfo);
        // Schedules a pass rather than running one, so several setters in a row share one
        // executeBindings with their bits OR-ed together.
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable PersonalPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x8 matches only the listener group's mask, 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable UserDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model also means new LiveData to observe, which executeBindings
            // registers in slots 0 and 1.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for userDetail, 1 for
        // avatarUploading. Other ids return false, which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserDetail((LiveData<User>) object, fieldId);
            case 1 :
                return onChangeViewModelAvatarUploading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserDetail(LiveData<User> ViewModelUserDetail, int fieldId) {
        // fieldId 0 is what a LiveData observer reports for a new value; returning true makes the
        // caller request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatarUploading(LiveData<Boolean> ViewModelAvatarUploading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass works on these snapshots of the three variables, so a setter that runs midway
        // takes effect on the next pass.
        AppInfo appInfo = mAppInfo;
        PersonalPresenter presenter = mPresenter;
        UserDetailViewModel viewModel = mViewModel;
        LiveData<User> viewModelUserDetail = null;
        User viewModelUserDetailGetValue = null;
        String viewModelUserDetailNickname = null;
        String viewModelUserDetailUserName = null;
        LiveData<Boolean> viewModelAvatarUploading = null;
        Boolean viewModelAvatarUploadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAvatarUploadingGetValue = false;
        int viewModelAvatarUploadingViewVISIBLEViewGONE = 0;
        String appInfoAppVersion = null;
        View.OnClickListener presenterOnAvatarClickAndroidViewViewOnClickListener = null;
        View.OnClickListener presenterOnSecurityClickAndroidViewViewOnClickListener = null;
        View.OnClickListener presenterOnPrivacyClickAndroidViewViewOnClickListener = null;
        View.OnClickListener presenterOnReportClickAndroidViewViewOnClickListener = null;
        View.OnClickListener presenterOnAboutClickAndroidViewViewOnClickListener = null;
        View.OnClickListener presenterOnLogoutClickAndroidViewViewOnClickListener = null;

        // 0x31 is userDetail 0x1, viewModel 0x10 and full refresh 0x20. Example: a new User posted
        // sets 0x1, and 0x1 & 0x31 = 0x1, so both names are recomputed; a version change gives 0x4
        // & 0x31 = 0 and skips this block.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userDetail
                    viewModelUserDetail = viewModel.getUserDetail();
                }
                // Called even with null: a null LiveData drops the observer of the old view
                // model's LiveData, and passing the same LiveData again keeps the existing
                // observer.
                updateLiveDataRegistration(0, viewModelUserDetail);
                if (viewModelUserDetail != null) {
                    // read viewModel.userDetail.getValue()
                    viewModelUserDetailGetValue = viewModelUserDetail.getValue();
                }
                // A missing view model, LiveData or User leaves both names null, and setText then
                // shows empty text.
                if (viewModelUserDetailGetValue != null) {
                    // read viewModel.userDetail.getValue().nickname
                    viewModelUserDetailNickname = viewModelUserDetailGetValue.getNickname();
                    // read viewModel.userDetail.getValue().userName
                    viewModelUserDetailUserName = viewModelUserDetailGetValue.getUserName();
                }
        }
        // 0x32 is avatarUploading, viewModel and full refresh; the slot 1 registration below
        // mirrors the one for slot 0.
        if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUploading
                    viewModelAvatarUploading = viewModel.getAvatarUploading();
                }
                updateLiveDataRegistration(1, viewModelAvatarUploading);
                if (viewModelAvatarUploading != null) {
                    // read viewModel.avatarUploading.getValue()
                    viewModelAvatarUploadingGetValue = viewModelAvatarUploading.getValue();
                }
                // A null value counts as not uploading.
                androidxDatabindingViewDataBindingSafeUnboxViewModelAvatarUploadingGetValue = ViewDataBinding.safeUnbox(viewModelAvatarUploadingGetValue);
                // Example: true gives VISIBLE, false gives GONE.
                viewModelAvatarUploadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelAvatarUploadingGetValue) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x24 is appInfo and full refresh; a null appInfo leaves the version null.
        if ((dirtyFlags & 0x24L) != 0) {
                if (appInfo != null) {
                    // read appInfo.appVersion
                    appInfoAppVersion = appInfo.getAppVersion();
                }
        }
        // A null presenter leaves every listener null, which removes the clicks from the rows.
        if ((dirtyFlags & 0x28L) != 0) {
                if (presenter != null) {
                    // read presenter::onAvatarClick
                    presenterOnAvatarClickAndroidViewViewOnClickListener = (((mPresenterOnAvatarClickAndroidViewViewOnClickListener == null) ? (mPresenterOnAvatarClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnAvatarClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onSecurityClick
                    presenterOnSecurityClickAndroidViewViewOnClickListener = (((mPresenterOnSecurityClickAndroidViewViewOnClickListener == null) ? (mPresenterOnSecurityClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnSecurityClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onPrivacyClick
                    presenterOnPrivacyClickAndroidViewViewOnClickListener = (((mPresenterOnPrivacyClickAndroidViewViewOnClickListener == null) ? (mPresenterOnPrivacyClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnPrivacyClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onReportClick
                    presenterOnReportClickAndroidViewViewOnClickListener = (((mPresenterOnReportClickAndroidViewViewOnClickListener == null) ? (mPresenterOnReportClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnReportClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onAboutClick
                    presenterOnAboutClickAndroidViewViewOnClickListener = (((mPresenterOnAboutClickAndroidViewViewOnClickListener == null) ? (mPresenterOnAboutClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPresenterOnAboutClickAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onLogoutClick
                    presenterOnLogoutClickAndroidViewViewOnClickListener = (((mPresenterOnLogoutClickAndroidViewViewOnClickListener == null) ? (mPresenterOnLogoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPresenterOnLogoutClickAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {
            // Writes use the same masks as the reads, so a view is touched only when a bit for one
            // of its inputs is set; this group runs for a presenter change or a full refresh.
            this.mboundView1.setOnClickListener(presenterOnAvatarClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(presenterOnSecurityClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(presenterOnPrivacyClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(presenterOnReportClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(presenterOnAboutClickAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(presenterOnLogoutClickAndroidViewViewOnClickListener);
        }
        // Only the progress bar depends on avatarUploading, so this write runs for the same bits,
        // 0x32, as the read block above.
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView2.setVisibility(viewModelAvatarUploadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // setText skips the write when the text is unchanged, so repeated passes with the same
            // User leave the views alone.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelUserDetailNickname);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelUserDetailUserName);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, appInfoAppVersion);
        }
    }

    /**
     * Holds the presenter and forwards each click to its onAvatarClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private PersonalPresenter value;
        /**
         * Returns null for a null presenter, so onClick only runs while value is non-null. The
         * other five listeners below work the same way.
         */
        public OnClickListenerImpl setValue(PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Reads value at click time, so after setValue with a new presenter the same listener
            // calls the new one.
            this.value.onAvatarClick(arg0);
        }
    }
    /**
     * Click target of mboundView5, the security row.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private PersonalPresenter value;
        public OnClickListenerImpl1 setValue(PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSecurityClick(arg0);
        }
    }
    /**
     * Click target of mboundView6, the privacy row.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private PersonalPresenter value;
        public OnClickListenerImpl2 setValue(PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onPrivacyClick(arg0);
        }
    }
    /**
     * Click target of mboundView7, the report row.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private PersonalPresenter value;
        public OnClickListenerImpl3 setValue(PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onReportClick(arg0);
        }
    }
    /**
     * Click target of mboundView8, the about row.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener{
        private PersonalPresenter value;
        public OnClickListenerImpl4 setValue(PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onAboutClick(arg0);
        }
    }
    /**
     * Click target of mboundView10, the logout button.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener{
        private PersonalPresenter value;
        public OnClickListenerImpl5 setValue(PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onLogoutClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userDetail
        flag 1 (0x2L): viewModel.avatarUploading
        flag 2 (0x4L): appInfo
        flag 3 (0x8L): presenter
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
