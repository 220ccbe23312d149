/*
 * Keeps three badge counters, one LiveData each, that a screen writes through the setters and
 * reads through the getters. Nothing here fetches the counts; they change only when a setter is
 * called.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Badge counts of the home screen (original, editing and finished videos) for one user. Built by
 * YikuViewModelFactory with the user id.
 */
public class AnalyzeViewModel extends AndroidViewModel {
    private final String mUserId;
    /**
     * Holds no value until its setter runs, so an observer sees nothing before the first count
     * arrives.
     */
    private final MutableLiveData<Integer> mOriginNotifyNumber = new MutableLiveData<>();
    private final MutableLiveData<Integer> mEditingNotifyNumber = new MutableLiveData<>();
    private final MutableLiveData<Integer> mFinishedNotifyNumber = new MutableLiveData<>();

    public AnalyzeViewModel(@NonNull Application application, String userId) {
        super(application);
        mUserId = userId;
    }

    public LiveData<Integer> getOriginNotifyNumber() {
        return mOriginNotifyNumber;
    }

    public LiveData<Integer> getEditingNotifyNumber() {
        return mEditingNotifyNumber;
    }

    public LiveData<Integer> getFinishedNotifyNumber() {
        return mFinishedNotifyNumber;
    }

    /**
     * setValue notifies active observers at once and must be called on the main thread, like the
     * two setters below.
     */
    public void setOriginNotifyNumber(int number) {
        mOriginNotifyNumber.setValue(number);
    }

    public void setEditingNotifyNumber(int number) {
        mEditingNotifyNumber.setValue(number);
    }

    public void setFinishedNotifyNumber(int number) {
        mFinishedNotifyNumber.setValue(number);
    }
}
