package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;

public interface FeatureUpdateView {
    /**
     * A failed check arrives as a FeatureUpdate whose getErrorMessage() is set.
     */
    void showFeatureUpdateResult(FeatureUpdate update);
}
