package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * Scope holder of the home screens' contract-renew tip. The home screens obtain it but read
 * nothing from it yet: the renew bar is driven by the contract list (MultiContractLogicViewModel).
 */
public class RenewTipViewModel extends ViewModel {
    public RenewTipViewModel() {
    }
}
