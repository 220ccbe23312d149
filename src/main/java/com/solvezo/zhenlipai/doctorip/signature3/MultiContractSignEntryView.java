package com.solvezo.zhenlipai.doctorip.signature3;

import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;

import java.util.List;

/**
 * The outcomes of {@link MultiContractSignPresenter#process}: the screen implements one callback
 * per way the user's contracts can stand.
 */
public interface MultiContractSignEntryView {
    /** Every open contract is under review. */
    void showContractReviewing(MultiContractResp resp, SignCheckResult result);

    /** Nothing can be done; the message says why. */
    void showTipMessage(String message);

    /** Several contracts need the user: the contract list decides. */
    void startContractList(MultiContractResp resp, SignCheckResult result);

    /** A contract is in force: the main feature can open. */
    void startMainFeature(MultiContractResp resp, SignCheckResult result);

    /** The one contract to sign (the list holds at least one item). */
    void startSign(List<MultiContractItem> items, SignCheckResult result);
}
