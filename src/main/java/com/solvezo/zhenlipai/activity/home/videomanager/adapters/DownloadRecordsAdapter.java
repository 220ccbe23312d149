/*
 * Fills the shared record rows for downloads. It maps each record's status to a state text and
 * decides whether progress and cancel are shown. It reports a cancel as a VideoDownloadCancelEvent
 * on the default EventBus. RecordsAdapter calls these only for records not already marked
 * canceled.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.text.TextUtils;

import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.events.VideoDownloadCancelEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of download records: title, state, progress while downloading (status -1) and a cancel
 * button that posts a {@link VideoDownloadCancelEvent} (parent id = record id, id = download id).
 */
public class DownloadRecordsAdapter extends RecordsAdapter {

    public DownloadRecordsAdapter(List<OperationRecord> items) {
        super(items);
    }

    @Override
    void postCancel(long recordId, long downloadId) {
        EventBus.getDefault().post(new VideoDownloadCancelEvent(recordId, downloadId));
    }

    @Override
    void bindRecordState(RecordViewHolder holder, OperationRecord record) {
        String state;
        boolean running = false;
        switch (record.getStatus()) {
            // Both -1 and 1 count as running, so a waiting download also shows its progress bar
            // and a cancel button.
            case -1:
                state = "下载中";
                running = true;
                break;
            case 1:
                state = "等待下载";
                running = true;
                break;
            case 2:
                state = "下载完成";
                break;
            case 3:
                // A failure shows the record's own message when it has one.
                state = TextUtils.isEmpty(record.getStateMessage()) ? "下载失败" : record.getStateMessage();
                break;
            case 4:
                state = "已取消";
                break;
            default:
                state = "未下载";
                break;
        }
        holder.bindState(state, running, record.getProgress());
    }
}
