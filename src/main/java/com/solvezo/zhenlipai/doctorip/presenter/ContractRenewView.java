package com.solvezo.zhenlipai.doctorip.presenter;

/**
 * Marks a screen that shows the contract-renew bar. The home screens drive the bar themselves
 * from the contract list, so the interface asks for nothing.
 */
public interface ContractRenewView {
}
