/*
 * Copies .mp4 files from the app-specific external TXUGC folder into Downloads/yiku-videos and
 * shows progress on screen. onCreate sets up the views and a result launcher. It then either asks
 * for write-storage permission, with startCopy running only when the launcher returns RESULT_OK,
 * or calls startCopy at once. startCopy checks the source files, the storage state and the target
 * folder on the UI thread, then hands both folders to a CopyThread. That thread does the file work
 * and reports back only through mHandler messages (what 2 per file, what 3 at the end), which
 * processHandlerMessage turns into label and progress-bar updates.
 */
package com.solvezo.zhenlipai.doctorip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DocIpFileBrowserActivity extends Hilt_DocIpFileBrowserActivity implements View.OnClickListener {
    /**
     * Registered in onCreate because result launchers must be registered before the activity is
     * started; its callback is the only way to reach startCopy after a permission request.
     */
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private Button mButton;
    private TextView mTextLabel;
    private ProgressBar mProgressBar;
    /**
     * Shared with CopyThread, which sends progress and completion messages through it instead of
     * touching views from its own thread.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_file_browser_activity);

        mHandler = new WeakHandler(this);

        mButton = findViewById(R.id.docip_file_browser_button);
        if (mButton != null) {
            mButton.setOnClickListener(this);
        }
        mTextLabel = findViewById(R.id.docip_file_browser_label);
        mProgressBar = findViewById(R.id.docip_file_browser_pb);
        // Only RESULT_OK goes on to the copy; any other result leaves the screen as it was laid
        // out.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                startCopy();
            }
        });
        PermissionInfo requirePermissionInfo = new PermissionInfo(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "存储",
                true,
                "需要存储权限");
        // When no request is needed, the copy starts straight from onCreate without going through
        // the launcher.
        if (PermissionManager.needRequirePermissions(this, requirePermissionInfo)) {
            PermissionManager.requirePermissions(mPermissionLauncher, this, requirePermissionInfo);
        } else {
            startCopy();
        }
    }

    @Override
    protected void onDestroy() {
        // A failure to unregister is ignored, so destruction always reaches super.onDestroy().
        try {
            if (mPermissionLauncher != null) {
                mPermissionLauncher.unregister();
            }
        } catch (Exception e) {
            //ignore
        }
        super.onDestroy();
    }

    private void startCopy() {
        File srcFolder = getExternalFilesDir( "TXUGC"); // /storage/emulated/0/Android/data/<application package>/files/TXUGC
        if (!srcFolder.exists()) {
            mTextLabel.setText("未定位任何文件");
            return;
        }
        // The name check ignores case, so both "clip.MP4" and "clip.mp4" match.
        File[] fileList = srcFolder.listFiles((dir, name) -> {
            String lowerCaseName = name.toLowerCase();
            return lowerCaseName.endsWith(".mp4");
        });
        if (fileList == null || fileList.length == 0) {
            mTextLabel.setText("未定位任何文件");
            return;
        }
        mTextLabel.setText("复制文件...");
        String storageState = Environment.getExternalStorageState();
        // If storage is not mounted or Downloads is missing, the method returns without changing
        // the label again, so it keeps the copying text.
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            return;
        }
        File externalStoragePublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!externalStoragePublicDir.exists()) {
            return;
        }
        File targetFolder = new File(externalStoragePublicDir, "yiku-videos");
        // The result of mkdirs is ignored; the second exists() check below is what detects a
        // failed creation.
        if (!targetFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            targetFolder.mkdirs();
        }
        if (!targetFolder.exists()) {
            mTextLabel.setText("无法创建存储目录...");
            return;
        }
        // The thread receives the folders, not the file list found above, and lists the source
        // again itself.
        new CopyThread(srcFolder, targetFolder).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Any exception during the update is swallowed, so it never propagates out of message
        // handling.
        try {
            // For what 2, obj is the file name, arg1 the total file count and arg2 the 1-based
            // position; for example, the second of five files sets max 5 and progress 2.
            switch (msg.what) {
                case 2: {
                    mTextLabel.setText("复制 " + msg.obj);
                    mProgressBar.setMax(msg.arg1);
                    mProgressBar.setProgress(msg.arg2);
                    break;
                }
                case 3: {
                    mTextLabel.setText("处理完成，请前往 Downloads/yiku-videos 查看");
                    break;
                }
            }
        } catch (Exception ex) {
            //ignore
        }
    }

    @Override
    public void onClick(View view) {
    }

    class CopyThread extends Thread {
        private File srcFolder;
        private File targetFolder;

        public CopyThread(File src, File target) {
            srcFolder = src;
            targetFolder = target;
        }

        @Override
        public void run() {
            // Repeats the checks from startCopy because the folders may have changed between the
            // time the thread was created and the time it runs.
            if (srcFolder == null || targetFolder == null) {
                return;
            }
            if (!srcFolder.exists() || !targetFolder.exists()) {
                return;
            }
            // This lists only .mp4 files, matching the filter used in startCopy. The progress max
            // and count come from this list.
            File[] fileList = srcFolder.listFiles(file -> file.isFile() && file.getName().toLowerCase().endsWith(".mp4"));
            // Unlike the name-only filter in startCopy, this one also requires isFile(), so a
            // directory named "x.mp4" counts there but not here.
            if (fileList == null || fileList.length <= 0) {
                return;
            }
            // Starts at 1 so that the first message reads progress 1 of N and the last reads N of
            // N.
            int count = 1;
            for (File srcFile : fileList) {
                String fileName = srcFile.getName();
                File targetFile = new File(targetFolder, fileName);
                // skip files already copied with the same size
                boolean startCopy = true;
                // Only the name and the byte length are compared; a target of equal length is left
                // untouched but is still reported in the progress.
                if (targetFile.exists() && targetFile.length() == srcFile.length()) {
                    startCopy = false;
                }
                // The message is sent before the copy, so the label names the file currently being
                // processed.
                Message message = mHandler.obtainMessage(2, fileName);
                message.arg1 = fileList.length;
                message.arg2 = count;
                message.sendToTarget();
                if (startCopy) {
                    ConverterUtils.copyFile(srcFile, targetFile);
                }
                count ++;
            }
            // Sent once the loop ends, after skipped and copied files alike.
            mHandler.obtainMessage(3).sendToTarget();
        }
    }
}
