package com.solvezo.zhenlipai.doctorip.signature3;

import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides from the user's contracts where the sign entry leads. Contract status: -1 to be signed,
 * 0 in force, 1 being signed (under review), 2 finished (to be signed again).
 */
public class MultiContractSignPresenter {

    private final MultiContractSignEntryView mView;

    public MultiContractSignPresenter(MultiContractSignEntryView view) {
        mView = view;
    }

    /**
     * A contract in force opens the main feature. Otherwise the contracts to sign (status -1 or 2)
     * decide: none but some under review shows the reviewing page, one starts its signing, several
     * open the contract list. An empty list only shows a tip.
     */
    public void process(MultiContractResp resp, SignCheckResult result) {
        List<MultiContractItem> list = resp != null ? resp.getContractList() : null;
        if (list == null || list.isEmpty()) {
            mView.showTipMessage("暂无可签约的合同");
            return;
        }
        List<MultiContractItem> toSign = new ArrayList<>();
        int taking = 0;
        for (MultiContractItem item : list) {
            switch (item.getStatus()) {
                case 0:
                    mView.startMainFeature(resp, result);
                    return;
                case 1:
                    taking++;
                    break;
                case -1:
                case 2:
                    toSign.add(item);
                    break;
                default:
                    break;
            }
        }
        if (toSign.isEmpty()) {
            if (taking > 0) {
                mView.showContractReviewing(resp, result);
            } else {
                mView.showTipMessage("暂无可签约的合同");
            }
        } else if (toSign.size() == 1) {
            mView.startSign(toSign, result);
        } else {
            mView.startContractList(resp, result);
        }
    }
}
