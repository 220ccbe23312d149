package com.solvezo.zhenlipai.events;

import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;

/**
 * What the user did in the update dialog ("update", "close", "cancel", ...) for the update it
 * showed.
 */
public class FeatureUpdateOperationEvent {

    public final String operation;
    public final FeatureUpdate updateInfo;

    public FeatureUpdateOperationEvent(String operation, FeatureUpdate updateInfo) {
        this.operation = operation;
        this.updateInfo = updateInfo;
    }
}
