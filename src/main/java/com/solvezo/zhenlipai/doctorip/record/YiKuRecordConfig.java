package com.solvezo.zhenlipai.doctorip.record;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;

/**
 * The recording settings of YiKuRecorderActivity: UGCKit's settings (quality, resolution, min/max
 * duration) plus the script the teleprompter shows.
 */
public class YiKuRecordConfig extends UGCKitRecordConfig {

    private ScriptRecord mScriptRecord;

    @Override
    public void clear() {
        super.clear();
        mScriptRecord = null;
    }

    public ScriptRecord getScriptRecord() {
        return mScriptRecord;
    }

    public void setScriptRecord(ScriptRecord scriptRecord) {
        mScriptRecord = scriptRecord;
    }
}
