/*
 * Loads a company's shoot-remind response through the repository and publishes it as LiveData, and
 * forwards mark requests for a company to the same repository. Both calls do nothing when the
 * company id is null, empty or "0". Only a successful response changes the LiveData, because the
 * two error callbacks leave it as it was.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.ShootRemindResp;
import com.solvezo.zhenlipai.doctorip.repositories.ShootRemindRepository;

import javax.inject.Inject;

public class ShootRemindViewModel extends ViewModel {
    private final ShootRemindRepository mRepository;
    private final MutableLiveData<ShootRemindResp> mShootRemind = new MutableLiveData<>();

    @Inject
    public ShootRemindViewModel(ShootRemindRepository repository) {
        mRepository = repository;
    }

    public void loadShootRemind(String companyId) {
        // With a rejected id no request is made, so observers keep whatever value they had, or
        // none.
        if (companyId == null || companyId.isEmpty() ||
                "0".equals(companyId)) {
            return;
        }
        mRepository.loadShootRemind(companyId, new VideoNetworkCallback<ShootRemindResp>() {
            @Override
            public void onServiceSuccess(ShootRemindResp resp) {
                // postValue can be called from the callback's thread, and observers receive the
                // value on the main thread.
                mShootRemind.postValue(resp);
            }

            @Override
            public void onNetworkError(int httpCode, String msg, String errorBody) {
            }

            @Override
            public void onStatusError(int status, String msg) {
            }
        });
    }

    public void markShootRemind(String companyId) {
        if (companyId != null && !companyId.isEmpty() &&
                !"0".equals(companyId)) {
            mRepository.markShootRemind(companyId);
        }
    }

    /**
     * Exposed as read-only LiveData, so only this class posts values.
     */
    public LiveData<ShootRemindResp> getShootRemind() {
        return mShootRemind;
    }
}
