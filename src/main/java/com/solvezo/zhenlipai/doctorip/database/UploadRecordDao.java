/*
 * Declares the operations on upload_records. Batch insert, update and delete work on whole
 * records. The observable lists are filtered by user and upload state. A single lookup and
 * targeted updates of state, message, remote fields and progress are keyed by the user, task and
 * video id triple. Room supplies the implementation, and the LiveData queries emit again after
 * writes to the table.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Upload records of each user, one row per (user, task, video).
 */
@Dao
public interface UploadRecordDao {
    /**
     * If a record's triple (all non-null) already exists, the unique index is violated, the call
     * throws, and no record from the batch is kept.
     */
    @Insert
    void insertAll(UploadRecord... records);

    /**
     * Matches rows by id and returns how many rows changed; a record whose id matches no row adds
     * 0 to the count.
     */
    @Update
    int update(UploadRecord... records);

    /**
     * Deletes by id only; the user, task and video ids play no part.
     */
    @Delete
    void deleteRecords(UploadRecord... records);

    @Query("SELECT * FROM upload_records WHERE user_id = :userId AND upload_state = :status ORDER BY id DESC")
    LiveData<List<UploadRecord>> queryUploadRecordsByUserStatus(String userId, int status);

    /**
     * Every record of the user that is not finished (state 2), whatever else its state is.
     */
    @Query("SELECT * FROM upload_records WHERE user_id = :userId AND upload_state != 2 ORDER BY id DESC")
    LiveData<List<UploadRecord>> queryUploadRecordsByUserUnfinished(String userId);

    /**
     * Returns null when no row matches, including when any argument is null, since = NULL never
     * matches in SQL.
     */
    @Query("SELECT * FROM upload_records WHERE user_id = :userId AND task_id = :taskId AND video_id = :videoId LIMIT 1")
    UploadRecord queryRecord(String userId, String taskId, String videoId);

    @Query("DELETE FROM upload_records WHERE user_id = :userId")
    void clearUserRecords(String userId);

    @Query("DELETE FROM upload_records WHERE user_id = :userId AND task_id = :taskId AND video_id = :videoId")
    void deleteRecord(String userId, String taskId, String videoId);

    /**
     * The key-based updates change nothing when no row has the given triple; they never insert a
     * row.
     */
    @Query("UPDATE upload_records SET upload_state = :state WHERE user_id = :userId AND task_id = :taskId AND video_id = :videoId")
    void updateRecordState(String userId, String taskId, String videoId, int state);

    @Query("UPDATE upload_records SET upload_state = :state, upload_state_msg = :message WHERE user_id = :userId AND task_id = :taskId AND video_id = :videoId")
    void updateRecordState(String userId, String taskId, String videoId, int state, String message);

    @Query("UPDATE upload_records SET upload_state = :state, upload_state_msg = :message, remote_id = :remoteId, remote_uri = :remoteUri, cover_uri = :coverUri WHERE user_id = :userId AND task_id = :taskId AND video_id = :videoId")
    void updateRecordState(String userId, String taskId, String videoId, int state, String message,
                           String remoteId, String remoteUri, String coverUri);

    /**
     * Progress writes touch only the byte counts (and speed in the second form), not the stored
     * progress value.
     */
    @Query("UPDATE upload_records SET upload_size = :uploadSize, file_size = :fileSize WHERE user_id = :userId AND task_id = :taskId AND video_id = :videoId")
    void updateRecordProgress(String userId, String taskId, String videoId, long uploadSize, long fileSize);

    @Query("UPDATE upload_records SET upload_size = :uploadSize, file_size = :fileSize, upload_speed = :speed WHERE user_id = :userId AND task_id = :taskId AND video_id = :videoId")
    void updateRecordProgressSpeed(String userId, String taskId, String videoId, long uploadSize, long fileSize, long speed);
}
