package com.solvezo.zhenlipai.doctorip.events;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;

/**
 * The script chosen for the recorder that is waiting for one.
 */
public class WaitScriptRecordEvent {

    private final ScriptRecord mScriptRecord;

    public WaitScriptRecordEvent(ScriptRecord scriptRecord) {
        mScriptRecord = scriptRecord;
    }

    public ScriptRecord getScriptRecord() {
        return mScriptRecord;
    }
}
