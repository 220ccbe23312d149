/*
 * Keeps a list of UGCKit results for the ViewModel's lifetime and reports how many it holds; the
 * list starts empty.
 */
package com.solvezo.zhenlipai.doctorip;

import androidx.lifecycle.ViewModel;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CreateVideoViewModel extends ViewModel {
    private final List<UGCKitResult> mPendingVideos = new ArrayList<>();

    @Inject
    public CreateVideoViewModel() {}

    public int getPendingVideoCount() {
        return mPendingVideos.size();
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change the count too.
     */
    public List<UGCKitResult> getPendingVideos() {
        return mPendingVideos;
    }

}
