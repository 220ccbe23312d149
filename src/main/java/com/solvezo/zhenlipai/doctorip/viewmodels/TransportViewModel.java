package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.doctorip.database.TransportInfo;
import com.solvezo.zhenlipai.doctorip.repositories.TransportRepository;

import javax.inject.Inject;

/**
 * Drives the transport badge of the title bars: the counts of the user's running and paused
 * transfers. The value stays null while nobody is logged in.
 */
public class TransportViewModel extends ViewModel {

    private final SavedStateHandle mSavedStateHandle;
    private final TransportRepository mRepository;
    private final MediatorLiveData<TransportInfo> mTransportInfo = new MediatorLiveData<>();

    @Inject
    public TransportViewModel(SavedStateHandle savedStateHandle, TransportRepository repository) {
        mSavedStateHandle = savedStateHandle;
        mRepository = repository;
        LiveData<TransportInfo> source = repository.loadTransportInfo();
        if (source != null) {
            mTransportInfo.addSource(source, mTransportInfo::setValue);
        }
    }

    public LiveData<TransportInfo> getTransportInfo() {
        return mTransportInfo;
    }
}
