/*
 * Tracks the app version on which the user last agreed to the privacy terms, kept in shared
 * preferences under agreePrivacyVersion. The constructor reads it once into a LiveData, while
 * updateAgreeVersion writes the current version name only to preferences and leaves the LiveData
 * as it was.
 */
package com.solvezo.doctorip.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;

public class PrivacyViewModel extends AndroidViewModel {

    public final MutableLiveData<String> mAgreeVersion;

    public PrivacyViewModel(Application application) {
        super(application);
        mAgreeVersion = loadAgreeVersion(application);
    }


    public void updateAgreeVersion(){
        Application application = getApplication();
        try {
            String versionName = VersionManage.getVersionName(getApplication());
            SharedPreferenceUtil.getInstance(application).save("agreePrivacyVersion", versionName);
        } catch (Exception e) {
            // version name unavailable: leave the stored value unchanged
        }
    }


    private MutableLiveData<String> loadAgreeVersion(Application application){
        MutableLiveData<String> liveData = new MutableLiveData<>();
        String loadStrPrefer = SharedPreferenceUtil.getInstance(application).loadStrPrefer("agreePrivacyVersion");
        // A missing key becomes an empty string, so the initial LiveData value is never null.
        if (loadStrPrefer == null)loadStrPrefer = "";
        // LiveData.setValue must run on the main thread, so this view model has to be constructed
        // there.
        liveData.setValue(loadStrPrefer);
        return liveData;
    }


    public LiveData<String> getAgreeVersion() {
        return mAgreeVersion;
    }
}
