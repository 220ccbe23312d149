package com.solvezo.zhenlipai.doctorip;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Finished videos sent back with a modification idea, while they are being modified.
 */
@AndroidEntryPoint
public class VideoModifyingListActivity extends Hilt_VideoModifyingListActivity {

    @Override
    protected String defaultListType() {
        return LIST_TYPE_MODIFYING;
    }
}
