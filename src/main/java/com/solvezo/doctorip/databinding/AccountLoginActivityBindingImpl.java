/*
 * Keeps the views of a login screen in step with a LoginViewModel in both directions: view-model
 * strings, LiveData values and a Boolean flag are pushed into text fields, error layouts, a button
 * label, a checkbox and the visibility of two input areas, while typed text and the checkbox state
 * are written back into the view model's ObservableFields. Every observable source owns one bit in
 * the mDirtyFlags word, and change callbacks set that bit. executeBindings takes a snapshot of the
 * word, clears it, re-reads only the sources whose bits are set and updates only the views that
 * depend on them. Setting a view model or calling invalidateAll sets a high bit that makes the
 * next pass re-read every source and rewire every click, text-watcher and radio-group listener to
 * the current view model.
 */
package com.solvezo.doctorip.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvezo.doctorip.BR;
import com.solvezo.doctorip.R;
import com.solvezo.doctorip.account.LoginViewModel;
import com.solvezo.doctorip.bindings.TextInputLayoutBinding;

public class AccountLoginActivityBindingImpl extends AccountLoginActivityBinding  {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no nested bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two radio buttons are found by resource id rather than by binding tag, and they go
        // in slots 16 and 17, after the sixteen tagged views in slots 0 to 15; the private
        // constructor passes those two slots to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_login_method_account, 16);
        sViewsWithIds.put(R.id.account_login_method_phone_code, 17);
    }
    /**
     * Each view field is cast from a fixed slot of the mapped bindings array, and the field is
     * final, so a view reference never changes for the life of the binding.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RadioGroup loginMethodGroup;
    @NonNull
    private final TextInputEditText phoneEdit;
    @NonNull
    private final TextInputLayout codeLayout;
    @NonNull
    private final TextInputEditText codeEdit;
    @NonNull
    private final Button requireCodeButton;
    @NonNull
    private final Button codeLoginButton;
    @NonNull
    private final CheckBox agreeCheckBox;
    @NonNull
    private final LinearLayout accountArea;
    @NonNull
    private final TextInputLayout accountErrorLayout;
    @NonNull
    private final AutoCompleteTextView accountNameEdit;
    @NonNull
    private final TextInputLayout passwordLayout;
    @NonNull
    private final TextInputEditText accountPassEdit;
    @NonNull
    private final Button accountLoginButton;
    @NonNull
    private final LinearLayout phoneCodeArea;
    @NonNull
    private final TextInputLayout phoneLayout;
    // listeners
    private OnCheckedChangeListenerImpl loginMethodChangeListener;
    /**
     * The cached callback objects start as null and are created on the first bind that has a view
     * model. Later passes reuse them and only call setValue to point them at the current view
     * model.
     */
    private AfterTextChangedImpl phoneTextWatcher;
    /**
     * The phone field's text watcher calls this after each edit. It reads mViewModel when it runs,
     * not when it is created, so it keeps working after a view-model swap without being rebuilt,
     * and it does nothing while either the view model or its mPhone field is null.
     */
    private InverseBindingListener phoneEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the phone text back into mViewModel.mPhone
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEdit);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPhone = viewModel.mPhone;
                if (viewModelPhone != null) {
                    viewModelPhone.set(callbackArg_0);
                }
            }
        }
    };
    private AfterTextChangedImpl1 codeTextWatcher;
    /**
     * Works the same way as the phone listener, but for codeEdit. It is installed through the same
     * setTextWatcher call as the code watcher, so the view model's codeChanged callback and this
     * write-back both run after each edit.
     */
    private InverseBindingListener codeEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the code text back into mViewModel.mPhoneCode
            String callbackArg_0 = TextViewBindingAdapter.getTextString(codeEdit);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPhoneCode = viewModel.mPhoneCode;
                if (viewModelPhoneCode != null) {
                    viewModelPhoneCode.set(callbackArg_0);
                }
            }
        }
    };
    private OnClickListenerImpl requireCodeClickListener;
    private OnClickListenerImpl1 codeLoginClickListener;
    /**
     * Unlike the text write-backs, this listener is attached only on a full invalidate, because it
     * looks up mViewModel each time it fires. A view-model swap therefore needs no rewiring, and
     * while mAgreeCheck is null a tick simply goes unrecorded.
     */
    private InverseBindingListener agreeCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checkbox state back into mViewModel.mAgreeCheck
            boolean callbackArg_0 = agreeCheckBox.isChecked();
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<Boolean> viewModelAgreeCheck = viewModel.mAgreeCheck;
                if (viewModelAgreeCheck != null) {
                    viewModelAgreeCheck.set(callbackArg_0);
                }
            }
        }
    };
    private AfterTextChangedImpl2 accountTextWatcher;
    /**
     * Writes the account name text back into the view model on each edit. Because it reads
     * mViewModel at call time, it is a no-op while no view model or no mAccountName field is set.
     */
    private InverseBindingListener accountNameTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the account text back into mViewModel.mAccountName
            String callbackArg_0 = TextViewBindingAdapter.getTextString(accountNameEdit);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAccountName = viewModel.mAccountName;
                if (viewModelAccountName != null) {
                    viewModelAccountName.set(callbackArg_0);
                }
            }
        }
    };
    private AfterTextChangedImpl3 passwordTextWatcher;
    /**
     * Writes the password text back into the view model on each edit, following the same null
     * checks as the other text write-backs.
     */
    private InverseBindingListener accountPassTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the password text back into mViewModel.mAccountPass
            String callbackArg_0 = TextViewBindingAdapter.getTextString(accountPassEdit);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAccountPass = viewModel.mAccountPass;
                if (viewModelAccountPass != null) {
                    viewModelAccountPass.set(callbackArg_0);
                }
            }
        }
    };
    private OnClickListenerImpl2 accountLoginClickListener;

    /**
     * mapBindings walks the inflated view tree and fills an 18-slot array: 16 views found by their
     * binding tags, plus the 2 views listed in sViewsWithIds.
     */
    public AccountLoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AccountLoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 11 is the number of observable sources this binding tracks, and it matches
        // local field ids 0 to 10 in onFieldChange and the registration slots used in
        // executeBindings.
        super(bindingComponent, root, 11
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[17]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the layout's marker stays out
        // of the view's tag; every bound view below gets the same treatment.
        this.rootLayout.setTag(null);
        this.loginMethodGroup = (RadioGroup) bindings[1];
        this.loginMethodGroup.setTag(null);
        this.phoneEdit = (TextInputEditText) bindings[10];
        this.phoneEdit.setTag(null);
        this.codeLayout = (TextInputLayout) bindings[11];
        this.codeLayout.setTag(null);
        this.codeEdit = (TextInputEditText) bindings[12];
        this.codeEdit.setTag(null);
        this.requireCodeButton = (Button) bindings[13];
        this.requireCodeButton.setTag(null);
        this.codeLoginButton = (Button) bindings[14];
        this.codeLoginButton.setTag(null);
        this.agreeCheckBox = (CheckBox) bindings[15];
        this.agreeCheckBox.setTag(null);
        this.accountArea = (LinearLayout) bindings[2];
        this.accountArea.setTag(null);
        this.accountErrorLayout = (TextInputLayout) bindings[3];
        this.accountErrorLayout.setTag(null);
        this.accountNameEdit = (AutoCompleteTextView) bindings[4];
        this.accountNameEdit.setTag(null);
        this.passwordLayout = (TextInputLayout) bindings[5];
        this.passwordLayout.setTag(null);
        this.accountPassEdit = (TextInputEditText) bindings[6];
        this.accountPassEdit.setTag(null);
        this.accountLoginButton = (Button) bindings[7];
        this.accountLoginButton.setTag(null);
        this.phoneCodeArea = (LinearLayout) bindings[8];
        this.phoneCodeArea.setTag(null);
        this.phoneLayout = (TextInputLayout) bindings[9];
        this.phoneLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Queues the first full bind. Until a view model is set, that bind pushes null text and
        // false into the views and wires only the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, leaving only bit 0x1000. Every mask tested in executeBindings
        // includes 0x1000, so this one bit makes the next pass re-read every source and refresh
        // every view, and it is the only bit that attaches the checkbox write-back listener.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed. After construction the word holds 0x1000 until
        // the first executeBindings clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returning false tells the caller that this layout has no variable with that id.
        boolean variableSet = true;
        // Ids of other variables are refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // Bit 0x800 makes the next pass fetch every observable from the new view model, move each
        // registration slot onto it and rebuild all the view-model callbacks, so the old view
        // model's fields stop driving this screen. Null is accepted, and the pass then removes
        // those callbacks and pushes null text and false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of the binding itself that its viewModel property changed; requestRebind
        // then schedules executeBindings rather than running it at once.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Receives a change notice from the observable registered in slot localFieldId and sends
        // it to that slot's handler. The case order must match the slots passed to
        // updateRegistration and updateLiveDataRegistration and the bit 1 << slot set by each
        // handler. An unknown slot returns false, and nothing is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginMethod((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeAgreeCheck((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangePhoneCode((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangePhone((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeCodeError((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeCodeRemind((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeAccountError((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeAccountPass((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangePhoneError((LiveData<String>) object, fieldId);
            case 9 :
                return onChangePasswordError((LiveData<String>) object, fieldId);
            case 10 :
                return onChangeAccountName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginMethod(LiveData<String> LoginMethod, int fieldId) {
        // Each handler sets bit 1 << slot, so slot 0 sets 0x1 and slot 10 sets 0x400. Only a
        // notice with field id 0, which reports a change to the whole value, counts; the true
        // return lets the caller request a rebind.
        if (fieldId == 0) {
            // The lock matters because notices can arrive while executeBindings is reading and
            // clearing the same word.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAgreeCheck(ObservableField<Boolean> AgreeCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneCode(ObservableField<String> PhoneCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhone(ObservableField<String> Phone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeError(LiveData<String> CodeError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeRemind(LiveData<String> CodeRemind, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountError(LiveData<String> AccountError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountPass(ObservableField<String> AccountPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneError(LiveData<String> PhoneError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordError(LiveData<String> PasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountName(ObservableField<String> AccountName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a change that arrives while the
        // views are being updated sets a fresh bit and causes another pass instead of being erased
        // by a late reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        OnClickListenerImpl requireCodeListener = null;
        OnClickListenerImpl1 codeLoginListener = null;
        OnClickListenerImpl2 accountLoginListener = null;
        AfterTextChangedImpl phoneWatcher = null;
        AfterTextChangedImpl1 codeWatcher = null;
        AfterTextChangedImpl2 accountWatcher = null;
        AfterTextChangedImpl3 passwordWatcher = null;
        OnCheckedChangeListenerImpl loginMethodListener = null;
        int phoneCodeAreaVisibility = 0;
        int accountAreaVisibility = 0;
        boolean agreeChecked = false;
        String phoneCodeText = null;
        String phoneText = null;
        String codeErrorText = null;
        String codeRemindText = null;
        String accountErrorText = null;
        String accountPassText = null;
        String phoneErrorText = null;
        String passwordErrorText = null;
        String accountNameText = null;

        // 0x1fff covers all 13 tracked bits (11 source bits, 0x800 and 0x1000). When none is set,
        // every later block is skipped too, because each of their masks lies inside 0x1fff.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // listeners only change with the view model itself (or on invalidateAll)
            if (((dirtyFlags & 0x1800L) != 0) && (viewModel != null)) {
                    requireCodeListener = ((requireCodeClickListener == null) ? (requireCodeClickListener = new OnClickListenerImpl()) : requireCodeClickListener).setValue(viewModel);
                    codeLoginListener = ((codeLoginClickListener == null) ? (codeLoginClickListener = new OnClickListenerImpl1()) : codeLoginClickListener).setValue(viewModel);
                    phoneWatcher = ((phoneTextWatcher == null) ? (phoneTextWatcher = new AfterTextChangedImpl()) : phoneTextWatcher).setValue(viewModel);
                    accountLoginListener = ((accountLoginClickListener == null) ? (accountLoginClickListener = new OnClickListenerImpl2()) : accountLoginClickListener).setValue(viewModel);
                    codeWatcher = ((codeTextWatcher == null) ? (codeTextWatcher = new AfterTextChangedImpl1()) : codeTextWatcher).setValue(viewModel);
                    accountWatcher = ((accountTextWatcher == null) ? (accountTextWatcher = new AfterTextChangedImpl2()) : accountTextWatcher).setValue(viewModel);
                    passwordWatcher = ((passwordTextWatcher == null) ? (passwordTextWatcher = new AfterTextChangedImpl3()) : passwordTextWatcher).setValue(viewModel);
                    loginMethodListener = ((loginMethodChangeListener == null) ? (loginMethodChangeListener = new OnCheckedChangeListenerImpl()) : loginMethodChangeListener).setValue(viewModel);
            }
            // 0x1801 means the loginMethod LiveData changed, or the view model changed, or a full
            // invalidate is running; the same pattern of own bit plus 0x1800 guards every source
            // below.
            if ((dirtyFlags & 0x1801L) != 0) {
                LiveData<String> loginMethod = null;
                if (viewModel != null) {
                    loginMethod = viewModel.getLoginMethod();
                }
                // Moves slot 0 onto the current LiveData, or onto null, and drops any subscription
                // to a LiveData the slot held before. After a view-model swap, the old LiveData no
                // longer sets bit 0x1.
                updateLiveDataRegistration(0, loginMethod);
                String loginMethodValue = null;
                if (loginMethod != null) {
                    loginMethodValue = loginMethod.getValue();
                }
                // The literal is the receiver of equals, so a null or unset value gives false
                // instead of throwing.
                boolean isPhoneCode = "phonecode".equals(loginMethodValue);
                boolean isAccount = "account".equals(loginMethodValue);
                if ((dirtyFlags & 0x1801L) != 0) {
                    dirtyFlags = (isPhoneCode) ? (dirtyFlags | 0x4000L) : (dirtyFlags | 0x2000L) ;
                }
                if ((dirtyFlags & 0x1801L) != 0) {
                    dirtyFlags = (isAccount) ? (dirtyFlags | 0x10000L) : (dirtyFlags | 0x8000L) ;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. For example, the value "account" gives
                // accountArea 0 and phoneCodeArea 8, "phonecode" gives the reverse, and null or
                // any other string hides both areas.
                phoneCodeAreaVisibility = isPhoneCode ? 0 : 8;
                accountAreaVisibility = isAccount ? 0 : 8;
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableField<Boolean> agreeCheck = null;
                if (viewModel != null) {
                    agreeCheck = viewModel.mAgreeCheck;
                }
                updateRegistration(1, agreeCheck);
                // safeUnbox maps a null Boolean, from a missing view model, a missing field or an
                // unset value, to false, so the checkbox is unchecked rather than failing.
                agreeChecked = ViewDataBinding.safeUnbox(agreeCheck != null ? agreeCheck.get() : null);
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                ObservableField<String> phoneCode = null;
                if (viewModel != null) {
                    phoneCode = viewModel.mPhoneCode;
                }
                // ObservableFields use updateRegistration while LiveData uses
                // updateLiveDataRegistration, but both follow the same rule: one slot per source,
                // and re-registering replaces the old source.
                updateRegistration(2, phoneCode);
                if (phoneCode != null) {
                    phoneCodeText = phoneCode.get();
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                ObservableField<String> phone = null;
                if (viewModel != null) {
                    phone = viewModel.mPhone;
                }
                updateRegistration(3, phone);
                if (phone != null) {
                    phoneText = phone.get();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                LiveData<String> codeError = null;
                if (viewModel != null) {
                    codeError = viewModel.getCodeError();
                }
                updateLiveDataRegistration(4, codeError);
                if (codeError != null) {
                    // A null LiveData or an unset value leaves the text null, which is passed on
                    // unchanged to the error layout.
                    codeErrorText = codeError.getValue();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                LiveData<String> codeRemind = null;
                if (viewModel != null) {
                    codeRemind = viewModel.getCodeRemind();
                }
                updateLiveDataRegistration(5, codeRemind);
                if (codeRemind != null) {
                    // This value becomes the label of the request-code button, so the view model
                    // can change that label through its codeRemind LiveData.
                    codeRemindText = codeRemind.getValue();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                LiveData<String> accountError = null;
                if (viewModel != null) {
                    accountError = viewModel.getAccountError();
                }
                updateLiveDataRegistration(6, accountError);
                if (accountError != null) {
                    accountErrorText = accountError.getValue();
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                ObservableField<String> accountPass = null;
                if (viewModel != null) {
                    accountPass = viewModel.mAccountPass;
                }
                updateRegistration(7, accountPass);
                if (accountPass != null) {
                    accountPassText = accountPass.get();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                LiveData<String> phoneError = null;
                if (viewModel != null) {
                    phoneError = viewModel.getPhoneError();
                }
                updateLiveDataRegistration(8, phoneError);
                if (phoneError != null) {
                    phoneErrorText = phoneError.getValue();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                LiveData<String> passwordError = null;
                if (viewModel != null) {
                    passwordError = viewModel.getPasswordError();
                }
                updateLiveDataRegistration(9, passwordError);
                if (passwordError != null) {
                    passwordErrorText = passwordError.getValue();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                ObservableField<String> accountName = null;
                if (viewModel != null) {
                    accountName = viewModel.mAccountName;
                }
                updateRegistration(10, accountName);
                if (accountName != null) {
                    accountNameText = accountName.get();
                }
            }
        }
        // Runs only on a view-model change or a full invalidate. Without a view model the callback
        // locals are still null, so the click listeners, the radio-group listener and the
        // per-field after-change callbacks are removed rather than left pointing at an earlier
        // view model, while the inverse write-back listeners stay in place.
        if ((dirtyFlags & 0x1800L) != 0) {
                // The null inverse listener means the checked radio button is not written back by
                // this binding; the selection reaches the view model only through
                // changeLoginMethod.
                RadioGroupBindingAdapter.setListeners(this.loginMethodGroup, loginMethodListener, (InverseBindingListener)null);
                // The after-change callback and the inverse listener are combined into one watcher
                // on the field. Because it is attached before the text is set below, a
                // programmatic text change also reaches phoneChanged and the write-back listener.
                TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, phoneWatcher, phoneEditTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.codeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, codeWatcher, codeEditTextAttrChanged);
                this.requireCodeButton.setOnClickListener(requireCodeListener);
                this.codeLoginButton.setOnClickListener(codeLoginListener);
                TextViewBindingAdapter.setTextWatcher(this.accountNameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, accountWatcher, accountNameTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.accountPassEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, passwordWatcher, accountPassTextAttrChanged);
                this.accountLoginButton.setOnClickListener(accountLoginListener);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
                // TextViewBindingAdapter.setText does nothing when the text is already equal. This
                // breaks the loop: typing runs the write-back, mPhone.set sets bit 0x8, the rebind
                // calls setText with the same string, and the view is left untouched, so the
                // cursor does not jump.
                TextViewBindingAdapter.setText(this.phoneEdit, phoneText);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
                // The error text may be null. It is passed as is to the project's
                // TextInputLayoutBinding adapter.
                TextInputLayoutBinding.setErrorMessage(this.codeLayout, codeErrorText);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
                TextViewBindingAdapter.setText(this.codeEdit, phoneCodeText);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
                // The label comes from codeRemind, so the button text can change without the
                // button's click listener being rebound.
                TextViewBindingAdapter.setText(this.requireCodeButton, codeRemindText);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, agreeChecked);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                // Attached only on a full invalidate, as explained at agreeCheckedAttrChanged. The
                // null first argument installs no other checked-change callback.
                CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, null, agreeCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
                // Both areas are updated together from the same loginMethod value, so they switch
                // in a single pass.
                this.accountArea.setVisibility(accountAreaVisibility);
                this.phoneCodeArea.setVisibility(phoneCodeAreaVisibility);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
                TextInputLayoutBinding.setErrorMessage(this.accountErrorLayout, accountErrorText);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
                TextViewBindingAdapter.setText(this.accountNameEdit, accountNameText);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
                // Updated only when passwordError changes or on a full or view-model rebind, under
                // mask 0x1a00.
                TextInputLayoutBinding.setErrorMessage(this.passwordLayout, passwordErrorText);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
                TextViewBindingAdapter.setText(this.accountPassEdit, accountPassText);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
                // This is the last view update. Each view is touched only when its own source bit,
                // 0x800 or 0x1000 is in the snapshot.
                TextInputLayoutBinding.setErrorMessage(this.phoneLayout, phoneErrorText);
        }
    }
    // callback impls
    public static class OnCheckedChangeListenerImpl implements RadioGroup.OnCheckedChangeListener {
        private LoginViewModel value;
        /**
         * Stores the view model and returns null for a null one, so the caller would install no
         * listener. In this binding, setValue is called only inside the non-null view-model
         * branch, so an attached listener always has a value.
         */
        public OnCheckedChangeListenerImpl setValue(LoginViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(RadioGroup arg0,int arg1) {
            this.value.changeLoginMethod(arg0,arg1);
        }
    }
    /**
     * Sends each completed edit of the phone field to phoneChanged on the view model that was last
     * passed to setValue.
     */
    public static class AfterTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel value;
        public AfterTextChangedImpl setValue(LoginViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.phoneChanged(arg0);
        }
    }
    /**
     * Sends each completed edit of the code field to codeChanged on the stored view model.
     */
    public static class AfterTextChangedImpl1 implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel value;
        public AfterTextChangedImpl1 setValue(LoginViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.codeChanged(arg0);
        }
    }
    /**
     * The request-code button's click handler. It hands the clicked view to requireCodeOnClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LoginViewModel value;
        public OnClickListenerImpl setValue(LoginViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.requireCodeOnClick(arg0);
        }
    }
    /**
     * The code-login button's click handler. It hands the clicked view to codeLoginOnClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private LoginViewModel value;
        public OnClickListenerImpl1 setValue(LoginViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.codeLoginOnClick(arg0);
        }
    }
    /**
     * The account-login button's click handler. It hands the clicked view to accountLoginOnClick.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private LoginViewModel value;
        public OnClickListenerImpl2 setValue(LoginViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.accountLoginOnClick(arg0);
        }
    }
    /**
     * Sends each completed edit of the account name field to accountChanged on the stored view
     * model.
     */
    public static class AfterTextChangedImpl2 implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel value;
        public AfterTextChangedImpl2 setValue(LoginViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.accountChanged(arg0);
        }
    }
    /**
     * Sends each completed edit of the password field to passwordChanged on the stored view model.
     */
    public static class AfterTextChangedImpl3 implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel value;
        public AfterTextChangedImpl3 setValue(LoginViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.passwordChanged(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
