package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records business events (upload success, failure, cancel, ...) as lines in a daily report file
 * under the app's files folder (log/report/report-yyyyMMdd.log) and in logcat. Built by the Hilt
 * component from the application context.
 */
public class LogReporter {

    private static final String TAG = "DIPLogReporter";

    private final Context mContext;

    public LogReporter(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @param event   short event name, e.g. "dip-up-success"
     * @param content the event's details (JSON text)
     * @param extra   optional extra text, may be null
     * @param success whether the event reports a success (logged as info, else as warning)
     */
    public void reportLog(String event, String content, String extra, boolean success) {
        String line = DoctorIpLogSupport.genLogPrefix() + event + " " + content
                + (extra != null ? " " + extra : "");
        if (success) {
            Log.i(TAG, line);
        } else {
            Log.w(TAG, line);
        }
        synchronized (LogReporter.class) {
            File dir = new File(mContext.getFilesDir(), "log/report");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            File file = new File(dir, "report-" + day + ".log");
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write((success ? "I " : "W ") + line + "\n");
            } catch (IOException e) {
                Log.w(TAG, "write report failed", e);
            }
        }
    }
}
