/*
 * Exercises UploadRecordDao on an in-memory Room database that allows main-thread queries, so each
 * DAO call runs inline in the test. One record is inserted, read back by its user, first and
 * second id keys, updated in progress, speed and state, checked against the unfinished and
 * finished LiveData lists, and finally deleted. The latest helper turns those LiveData queries
 * into plain lists by observing them while the main looper runs.
 */
package com.solvezo.zhenlipai.doctorip.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An upload record round-trips through Room (DoctorIpDatabase_Impl, UploadRecordDao_Impl), its
 * state and progress are updated in place, and the unfinished/finished lists follow its state.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRecordRoomTest {

    private DoctorIpDatabase database;
    private UploadRecordDao dao;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh in-memory database per test; closing it in tearDown drops all rows.
        database = Room.inMemoryDatabaseBuilder(context, DoctorIpDatabase.class)
                .allowMainThreadQueries()
                .build();
        dao = database.getUploadRecordDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Adding an observer activates the LiveData so Room runs its query; the main looper is idled
     * so posted values are delivered, and the value is polled every 10 ms for up to 5 seconds.
     * Returns null if nothing arrives in time, and always removes the observer, so each call sees
     * a fresh query.
     */
    private static <T> List<T> latest(LiveData<List<T>> liveData) {
        Observer<List<T>> observer = value -> { };
        liveData.observeForever(observer);
        try {
            long end = System.currentTimeMillis() + 5000;
            List<T> value = null;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                value = liveData.getValue();
                if (value != null) {
                    return value;
                }
                Thread.sleep(10);
            }
            return value;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            liveData.removeObserver(observer);
        }
    }

    @Test
    public void recordRoundTripsAndMovesFromUnfinishedToFinished() {
        // createWaiting takes the user, the two id keys, title, cover path and video path in that
        // order, as the getters checked below show.
        UploadRecord record = UploadRecord.createWaiting("42", "1001", "2001", "第一条视频",
                "/sdcard/cover.jpg", "/sdcard/video.mp4");
        record.setRemoteFileSize("3.2MB");
        record.setProgress(0.25);
        dao.insertAll(record);

        // queryRecord looks up by the three keys; changing any one of them, as with 2002 below,
        // finds nothing.
        UploadRecord stored = dao.queryRecord("42", "1001", "2001");
        assertNotNull(stored);
        assertTrue(stored.getId() > 0);
        assertEquals(record, stored);
        assertEquals("第一条视频", stored.getTitle());
        assertEquals("/sdcard/video.mp4", stored.getLocalUri());
        assertEquals("/sdcard/cover.jpg", stored.getImage());
        assertEquals(UploadRecord.UPLOAD_STATE_WAITING, stored.getUploadState());
        assertEquals("3.2MB", stored.getRemoteFileSize());
        assertEquals(0.25, stored.getProgress(), 0.0);
        // The observable cover field carries the same path as getImage after loading from the
        // database.
        assertEquals("/sdcard/cover.jpg", stored.mCoverImageUrl.get());
        assertNull(dao.queryRecord("42", "1001", "2002"));

        // Progress 500 out of 2000 with speed 100: the percent becomes 500 / 2000 = 25, matching
        // the 0.25 set before insertion.
        dao.updateRecordProgressSpeed("42", "1001", "2001", 500, 2000, 100);
        // This overload also stores the remote id and the two addresses, which hasRemoteData and
        // getRemoteId read back.
        dao.updateRecordState("42", "1001", "2001", UploadRecord.UPLOAD_STATE_UPLOADED_UNREPORTED,
                "上传成功，等待上报", "file-9", "http://127.0.0.1/v.mp4", "http://127.0.0.1/c.jpg");
        stored = dao.queryRecord("42", "1001", "2001");
        assertEquals(25, stored.getProgressPercent());
        assertEquals(100, stored.getUploadSpeed());
        assertTrue(stored.hasRemoteData());
        assertEquals("上传成功，等待上报", stored.getUploadStateMessage());

        // In the uploaded-but-unreported state the record is still counted as unfinished and does
        // not yet show in the finished list.
        List<UploadRecord> unfinished = latest(dao.queryUploadRecordsByUserUnfinished("42"));
        assertEquals(1, unfinished.size());
        assertEquals(0, latest(dao.queryUploadRecordsByUserStatus("42", UploadRecord.UPLOAD_STATE_FINISHED)).size());

        // The shorter overload changes only state and message, so the remote id written earlier
        // stays in place.
        dao.updateRecordState("42", "1001", "2001", UploadRecord.UPLOAD_STATE_FINISHED, "上传完成");
        assertEquals(0, latest(dao.queryUploadRecordsByUserUnfinished("42")).size());
        List<UploadRecord> finished = latest(dao.queryUploadRecordsByUserStatus("42", UploadRecord.UPLOAD_STATE_FINISHED));
        assertEquals(1, finished.size());
        assertEquals("file-9", finished.get(0).getRemoteId());

        // Deleting the row from the finished list removes it by its stored id.
        dao.deleteRecords(finished.get(0));
        assertNull(dao.queryRecord("42", "1001", "2001"));
    }
}
