/*
 * Checks the copy done by DocIpFileBrowserActivity. The test fills the app's external TXUGC folder
 * with two videos, a text file and a subfolder, marks storage as mounted, grants the write
 * permission, starts the activity and waits until its label reports completion. It then compares
 * the copied bytes and counts both the target folder and the progress bar maximum, so the expected
 * filter (.mp4 in either letter case, plain files only) and the number of files the activity works
 * through are both pinned down.
 */
package com.solvezo.zhenlipai.doctorip;

import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The file browser copies the recorded videos (.mp4 in the app's TXUGC folder) into
 * Downloads/yiku-videos once storage may be written.
 */
@RunWith(RobolectricTestRunner.class)
public class DocIpFileBrowserActivityTest {

    @Test
    public void copiesTwoRecordedVideosToDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File src = app.getExternalFilesDir("TXUGC");
        src.mkdirs();
        // Different sizes and seeds give the two videos different contents, so a copy written
        // under the wrong name would fail the byte comparison.
        File first = write(new File(src, "first.mp4"), 4096, 3);
        File second = write(new File(src, "second.MP4"), 9000, 7);
        // Beside the videos: another file and a folder, which are neither copied nor counted.
        write(new File(src, "notes.txt"), 10, 1);
        new File(src, "sub").mkdirs();
        // Storage state, the Downloads folder and the permission are all set before buildActivity,
        // because the activity starts its work during setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        DocIpFileBrowserActivity activity = Robolectric.buildActivity(DocIpFileBrowserActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.docip_file_browser_label);
        // waitFor keeps checking the label and returns false if the completion prefix never
        // appears, which fails the assertion instead of hanging.
        assertTrue(waitFor(() -> label.getText().toString().startsWith("处理完成")));

        File target = new File(downloads, "yiku-videos");
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(new File(target, "first.mp4").toPath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(new File(target, "second.MP4").toPath()));
        // Exactly two entries: notes.txt and the sub folder must not have been carried over.
        assertEquals(2, target.list().length);
        // A maximum of 2 shows the activity counted only the two videos, not the other file or the
        // folder.
        assertEquals(2, ((ProgressBar) activity.findViewById(R.id.docip_file_browser_pb)).getMax());
    }

    /**
     * Writes size bytes where byte i is (i * seed) cut to 8 bits; with seed 3, byte 85 is 255 and
     * byte 86 wraps to 2 (258 minus 256).
     */
    private static File write(File file, int size, int seed) throws Exception {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * seed);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
