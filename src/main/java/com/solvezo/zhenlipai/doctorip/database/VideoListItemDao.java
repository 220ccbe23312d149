/*
 * Room access to the video_items table. Writes replace rows whose key already exists. Reads filter
 * by user, and then either by list type, giving an observed list, or by a single task id, giving
 * one row.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Cached task list items, one row per (user, task).
 */
@Dao
public interface VideoListItemDao {
    /**
     * On a key clash the old row is overwritten, so inserting the same item twice still leaves one
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoListItem... items);

    @Delete
    int delete(VideoListItem... items);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(VideoListItem... items);

    /**
     * The LiveData emits again whenever the table changes. Rows are ordered newest date_str first,
     * compared as text.
     */
    @Query("select * from video_items where user_id = :userId and list_type = :listType order by date_str desc")
    LiveData<List<VideoListItem>> queryWithListType(String userId, String listType);

    /**
     * Returns null when no row matches the pair.
     */
    @Query("select * from video_items where user_id = :userId and task_id = :taskId")
    VideoListItem queryWithTaskId(String userId, String taskId);
}
