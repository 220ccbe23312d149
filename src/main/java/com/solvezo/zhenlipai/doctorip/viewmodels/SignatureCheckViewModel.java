package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Scope holder of the home tab's signature check; built by the plain AndroidViewModelFactory. The
 * check itself runs through DoctorSignaturePresenter.
 */
public class SignatureCheckViewModel extends AndroidViewModel {
    public SignatureCheckViewModel(@NonNull Application application) {
        super(application);
    }
}
