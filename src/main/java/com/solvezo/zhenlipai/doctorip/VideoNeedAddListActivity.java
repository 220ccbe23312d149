/*
 * Shows the need-add task list and opens a tapped task by its numeric id in MyEditingActivity.
 */
package com.solvezo.zhenlipai.doctorip;

import com.solvezo.zhenlipai.doctorip.database.VideoListItem;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Tasks that need more footage; a row opens the supplement screen (MyEditingActivity).
 */
@AndroidEntryPoint
public class VideoNeedAddListActivity extends Hilt_VideoNeedAddListActivity {

    @Override
    protected String defaultListType() {
        return LIST_TYPE_NEED_ADD;
    }

    @Override
    protected void openTask(VideoListItem item) {
        // A task id that is null or not a long, such as "abc", throws NumberFormatException and
        // shows a toast instead.
        try {
            MyEditingActivity.startNeedAddDetailActivity(this, Long.parseLong(item.getTaskId()));
        } catch (NumberFormatException e) {
            toast("任务不存在");
        }
    }
}
