/*
 * Specializes the records list for uploads by overriding two hooks of RecordsAdapter. One hook
 * maps each record's numeric status to a label and a running flag for the row. The other turns a
 * row's cancel into an event on the default EventBus.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.events.VideoUploadCancelEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of upload records: title, state, progress while uploading (status 1) and a cancel button
 * that posts a {@link VideoUploadCancelEvent} (parent id = record id, id = video id).
 */
public class UploadRecordsAdapter extends RecordsAdapter {

    public UploadRecordsAdapter(List<OperationRecord> items) {
        super(items);
    }

    @Override
    void postCancel(long recordId, long videoId) {
        EventBus.getDefault().post(new VideoUploadCancelEvent(recordId, videoId));
    }

    @Override
    void bindRecordState(RecordViewHolder holder, OperationRecord record) {
        String state;
        boolean running = false;
        // Statuses 1 to 4 have their own labels. Any other value, including 0, falls to the
        // default "waiting" label and is flagged running like status 1, so the record's progress
        // is handed to the row in both cases.
        switch (record.getStatus()) {
            case 1:
                state = "上传中";
                running = true;
                break;
            case 2:
                state = "上传成功";
                break;
            case 3:
                state = "上传失败";
                break;
            case 4:
                state = "已取消";
                break;
            default:
                state = "等待上传";
                running = true;
                break;
        }
        holder.bindState(state, running, record.getProgress());
    }
}
