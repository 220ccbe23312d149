/*
 * Fills one LiveData list with the user's contracts: refreshList asks ContractRepository for page
 * 1 and posts what comes back, and nothing is loaded until refreshList is called.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.network.ContractPageResponse;
import com.solvezo.zhenlipai.doctorip.repositories.ContractRepository;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The logged-in user's contracts (first page), behind the home menu's "我的合同" entry. A failed
 * refresh keeps the last list.
 */
public class ContractListViewModel extends ViewModel {
    /**
     * Only page 1 of this size is ever requested; later pages are never fetched.
     */
    private static final long PAGE_SIZE = 50;

    private final MutableLiveData<List<MultiContractItem>> mContracts = new MutableLiveData<>();

    private final ContractRepository mRepository;
    private final LoginUserRepository mLoginUserRepository;

    @Inject
    public ContractListViewModel(ContractRepository repository, LoginUserRepository loginUserRepository) {
        mRepository = repository;
        mLoginUserRepository = loginUserRepository;
    }

    public void refreshList() {
        // When logged out, an empty list is posted with no request, replacing any earlier list.
        if (!mLoginUserRepository.isLogin()) {
            mContracts.postValue(new ArrayList<>());
            return;
        }
        mRepository.loadContractList(1, PAGE_SIZE, new VideoNetworkCallback<ContractPageResponse<MultiContractItem>>() {
            @Override
            public void onServiceSuccess(ContractPageResponse<MultiContractItem> data) {
                // A null reply and null data both become an empty list, so this path never posts
                // null.
                List<MultiContractItem> list = data != null ? data.getData() : null;
                mContracts.postValue(list != null ? list : new ArrayList<>());
            }

            @Override
            public void onStatusError(int status, String message) {
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
            }
        });
    }

    /**
     * Has no value until the first refreshList result is posted; postValue delivers it on the main
     * thread later.
     */
    public LiveData<List<MultiContractItem>> getContracts() {
        return mContracts;
    }
}
