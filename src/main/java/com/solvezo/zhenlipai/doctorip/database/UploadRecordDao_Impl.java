/*
 * Runs the upload_records statements declared by UploadRecordDao against the shared RoomDatabase.
 * The constructor prepares an insertion adapter, delete and update adapters keyed by row id, and a
 * reusable statement for each key-based write. Each write method binds its arguments, executes
 * inside a transaction and then returns the statement. The list and lookup queries copy each
 * cursor row into a new UploadRecord field by field, turning SQL NULL into Java null for text
 * columns. Writes go through the same database, so its invalidation tracker re-runs the LiveData
 * queries after them.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps UploadRecord to the upload_records table. The row id is generated on insert (a 0 id is
 * sent as NULL); user, task and video id identify an upload and are unique together. The
 * observable cover field and the checked flag are not stored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadRecordDao_Impl implements UploadRecordDao {
    // Every statement runs against this database, and so do its transactions and invalidation
    // tracker; DoctorIpDatabase_Impl hands the same object to the video list DAO.
    private final RoomDatabase __db;

    // Binds every column of a record into the INSERT. insertAll reuses it for each record of a
    // batch.
    private final EntityInsertionAdapter<UploadRecord> __insertionAdapterOfUploadRecord;

    // Deletes one row matched by id; handleMultiple runs it once per record.
    private final EntityDeletionOrUpdateAdapter<UploadRecord> __deletionAdapterOfUploadRecord;

    // Rewrites every column of the row whose id matches the record's id.
    private final EntityDeletionOrUpdateAdapter<UploadRecord> __updateAdapterOfUploadRecord;

    // Reusable prepared statements, one per key-based write. acquire hands one out and release
    // returns it, so a statement bound by one call is not rebound by another call at the same
    // time.
    private final SharedSQLiteStatement __preparedStmtOfClearUserRecords;

    private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

    // The three UpdateRecordState statements back the three updateRecordState overloads in order:
    // state only, state with message, then state, message and the three remote fields.
    private final SharedSQLiteStatement __preparedStmtOfUpdateRecordState;

    private final SharedSQLiteStatement __preparedStmtOfUpdateRecordState_1;

    private final SharedSQLiteStatement __preparedStmtOfUpdateRecordState_2;

    // Statement for the byte-count update without speed; the next field adds the speed column.
    private final SharedSQLiteStatement __preparedStmtOfUpdateRecordProgress;

    private final SharedSQLiteStatement __preparedStmtOfUpdateRecordProgressSpeed;

    // Builds every adapter and shared statement up front. None of their SQL is compiled until a
    // statement is first acquired, since createQuery is only called at that point.
    public UploadRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadRecord = new EntityInsertionAdapter<UploadRecord>(__db) {
            @Override
            public String createQuery() {
                // Placeholders follow the column list. nullif(?, 0) turns an id of 0 into NULL so
                // SQLite assigns the next row id, while any other id is written as given: id 7 is
                // stored as 7 and aborts the insert if row 7 already exists. OR ABORT also aborts
                // on a repeated non-null (user, task, video) triple.
                return "INSERT OR ABORT INTO `upload_records` (`id`,`user_id`,`task_id`,`video_id`,`title`,`local_uri`,`device_model`,`remote_uri`,`compressed_uri`,`remote_id`,`cover_uri`,`status`,`image`,`upload_state`,`upload_state_msg`,`create_time`,`progress`,`remote_file_size`,`file_size`,`upload_size`,`upload_speed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadRecord value) {
                // Indexes 1 to 21 line up with the placeholders above. Text getters that return
                // null are bound as SQL NULL, while primitive fields such as status, upload state,
                // progress and the sizes are bound directly.
                stmt.bindLong(1, value.getId());
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getTaskId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTaskId());
                }
                if (value.getVideoId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getVideoId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getLocalUri() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLocalUri());
                }
                if (value.getDeviceModel() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDeviceModel());
                }
                if (value.getRemoteUri() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRemoteUri());
                }
                if (value.getCompressedUri() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCompressedUri());
                }
                if (value.getRemoteId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRemoteId());
                }
                if (value.getCoverUri() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCoverUri());
                }
                // status and upload state are stored as integers; upload_state is the column the
                // list queries filter on.
                stmt.bindLong(12, value.getStatus());
                if (value.getImage() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getImage());
                }
                stmt.bindLong(14, value.getUploadState());
                if (value.getUploadStateMessage() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUploadStateMessage());
                }
                if (value.getCreateTimeStr() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getCreateTimeStr());
                }
                // progress is bound as a REAL with bindDouble; the size and speed fields that
                // follow are bound as integers.
                stmt.bindDouble(17, value.getProgress());
                if (value.getRemoteFileSize() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getRemoteFileSize());
                }
                stmt.bindLong(19, value.getFileSize());
                stmt.bindLong(20, value.getUploadSize());
                stmt.bindLong(21, value.getUploadSpeed());
            }
        };
        this.__deletionAdapterOfUploadRecord = new EntityDeletionOrUpdateAdapter<UploadRecord>(__db) {
            @Override
            public String createQuery() {
                // Matches by id only, so a record still carrying id 0 matches no row, because the
                // insert above never stores id 0.
                return "DELETE FROM `upload_records` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadRecord value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfUploadRecord = new EntityDeletionOrUpdateAdapter<UploadRecord>(__db) {
            @Override
            public String createQuery() {
                // Writes all 21 columns, including id and the key triple. Changing a record's
                // user, task or video id through this update can collide with another row's triple
                // and abort the whole batch.
                return "UPDATE OR ABORT `upload_records` SET `id` = ?,`user_id` = ?,`task_id` = ?,`video_id` = ?,`title` = ?,`local_uri` = ?,`device_model` = ?,`remote_uri` = ?,`compressed_uri` = ?,`remote_id` = ?,`cover_uri` = ?,`status` = ?,`image` = ?,`upload_state` = ?,`upload_state_msg` = ?,`create_time` = ?,`progress` = ?,`remote_file_size` = ?,`file_size` = ?,`upload_size` = ?,`upload_speed` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadRecord value) {
                // Indexes 1 to 21 get the same bindings as the insert, and index 22 binds the id
                // again for the WHERE clause, so the row keeps its id.
                stmt.bindLong(1, value.getId());
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getTaskId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTaskId());
                }
                if (value.getVideoId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getVideoId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getLocalUri() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLocalUri());
                }
                if (value.getDeviceModel() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDeviceModel());
                }
                if (value.getRemoteUri() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRemoteUri());
                }
                if (value.getCompressedUri() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCompressedUri());
                }
                if (value.getRemoteId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRemoteId());
                }
                if (value.getCoverUri() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCoverUri());
                }
                stmt.bindLong(12, value.getStatus());
                if (value.getImage() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getImage());
                }
                stmt.bindLong(14, value.getUploadState());
                if (value.getUploadStateMessage() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUploadStateMessage());
                }
                if (value.getCreateTimeStr() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getCreateTimeStr());
                }
                stmt.bindDouble(17, value.getProgress());
                if (value.getRemoteFileSize() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getRemoteFileSize());
                }
                stmt.bindLong(19, value.getFileSize());
                stmt.bindLong(20, value.getUploadSize());
                stmt.bindLong(21, value.getUploadSpeed());
                stmt.bindLong(22, value.getId());
            }
        };
        // Shared statements for the key-based writes. Each createQuery returns fixed SQL with
        // positional placeholders, and the methods below bind them in that order.
        this.__preparedStmtOfClearUserRecords = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM upload_records WHERE user_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes the row of one triple; the unique index allows at most one such row when
                // all three ids are non-null.
                final String _query = "DELETE FROM upload_records WHERE user_id = ? AND task_id = ? AND video_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecordState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes only upload_state; the message and remote fields keep their values.
                final String _query = "UPDATE upload_records SET upload_state = ? WHERE user_id = ? AND task_id = ? AND video_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecordState_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // State and message are written in one statement, so readers see both change
                // together.
                final String _query = "UPDATE upload_records SET upload_state = ?, upload_state_msg = ? WHERE user_id = ? AND task_id = ? AND video_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecordState_2 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Also writes the remote id, remote uri and cover uri. A null argument sets that
                // column to NULL rather than leaving its old value.
                final String _query = "UPDATE upload_records SET upload_state = ?, upload_state_msg = ?, remote_id = ?, remote_uri = ?, cover_uri = ? WHERE user_id = ? AND task_id = ? AND video_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecordProgress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Updates the two byte counts and leaves upload_speed and the progress column as
                // they are.
                final String _query = "UPDATE upload_records SET upload_size = ?, file_size = ? WHERE user_id = ? AND task_id = ? AND video_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecordProgressSpeed = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same as the progress update, plus the speed column.
                final String _query = "UPDATE upload_records SET upload_size = ?, file_size = ?, upload_speed = ? WHERE user_id = ? AND task_id = ? AND video_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final UploadRecord... records) {
        // assertNotSuspendingTransaction fails if this blocking method is called inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole batch. If the third of five records hits a conflict,
        // the exception skips setTransactionSuccessful and endTransaction rolls back the first two
        // as well.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadRecord.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteRecords(final UploadRecord... records) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple deletes each record by id. Ids that match no row are skipped without
            // error, and the count it returns is not used here.
            __deletionAdapterOfUploadRecord.handleMultiple(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final UploadRecord... records) {
        __db.assertNotSuspendingTransaction();
        // _total sums the rows changed by each record; for example, updating three records of
        // which one has an id not in the table returns 2.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfUploadRecord.handleMultiple(records);
            __db.setTransactionSuccessful();
            // The return comes before the finally block, so endTransaction still runs and commits,
            // because the transaction was already marked successful.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearUserRecords(final String userId) {
        __db.assertNotSuspendingTransaction();
        // Acquire the shared statement, bind it, and run it in a transaction; the outer finally
        // returns the statement even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserRecords.acquire();
        int _argIndex = 1;
        // A null userId is bound as SQL NULL, and user_id = NULL matches nothing, so such a call
        // deletes no rows.
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        try {
            __db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows removed, but this method returns
                // void, so the count is dropped.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // release hands the statement back to its holder, so the next call reuses the compiled
            // statement instead of compiling it again.
            __preparedStmtOfClearUserRecords.release(_stmt);
        }
    }

    @Override
    public void deleteRecord(final String userId, final String taskId, final String videoId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
        // Indexes 1 to 3 follow the WHERE clause order: user, task, video.
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        _argIndex = 3;
        if (videoId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, videoId);
        }
        try {
            __db.beginTransaction();
            try {
                // Deleting a triple that has no row changes nothing and raises no error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteRecord.release(_stmt);
        }
    }

    @Override
    public void updateRecordState(final String userId, final String taskId, final String videoId, final int state) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordState.acquire();
        // State takes index 1 because the SET clause comes before WHERE; user, task and video then
        // take 2 to 4.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 3;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        _argIndex = 4;
        if (videoId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, videoId);
        }
        try {
            __db.beginTransaction();
            try {
                // If no row has this triple, the update changes nothing and no error is raised.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateRecordState.release(_stmt);
        }
    }

    @Override
    public void updateRecordState(final String userId, final String taskId, final String videoId, final int state, final String message) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordState_1.acquire();
        int _argIndex = 1;
        // Here the message takes index 2, which moves the three key ids to indexes 3 to 5.
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        // A null message is written as NULL, clearing any earlier message.
        if (message == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, message);
        }
        _argIndex = 3;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 4;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        _argIndex = 5;
        if (videoId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, videoId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateRecordState_1.release(_stmt);
        }
    }

    @Override
    public void updateRecordState(final String userId, final String taskId, final String videoId, final int state, final String message, final String remoteId, final String remoteUri, final String coverUri) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordState_2.acquire();
        // Eight placeholders: five SET values (state, message, remote id, remote uri, cover uri),
        // then the key triple at indexes 6 to 8.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        if (message == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, message);
        }
        _argIndex = 3;
        // Each remote field is overwritten even when null, so passing null for remoteId erases a
        // stored remote id.
        if (remoteId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remoteId);
        }
        _argIndex = 4;
        if (remoteUri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remoteUri);
        }
        _argIndex = 5;
        if (coverUri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, coverUri);
        }
        _argIndex = 6;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 7;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        _argIndex = 8;
        if (videoId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, videoId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateRecordState_2.release(_stmt);
        }
    }

    @Override
    public void updateRecordProgress(final String userId, final String taskId, final String videoId, final long uploadSize, final long fileSize) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordProgress.acquire();
        int _argIndex = 1;
        // uploadSize and fileSize are bound as longs into 64-bit INTEGER columns. Nothing here
        // requires uploadSize to be at most fileSize.
        _stmt.bindLong(_argIndex, uploadSize);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileSize);
        _argIndex = 3;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 4;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        _argIndex = 5;
        if (videoId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, videoId);
        }
        try {
            __db.beginTransaction();
            try {
                // Each progress write runs in its own short transaction and marks upload_records
                // as changed, which makes any active LiveData query run again.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateRecordProgress.release(_stmt);
        }
    }

    @Override
    public void updateRecordProgressSpeed(final String userId, final String taskId, final String videoId, final long uploadSize, final long fileSize, final long speed) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordProgressSpeed.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uploadSize);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileSize);
        _argIndex = 3;
        // speed is bound as a long at index 3, followed by the key triple at indexes 4 to 6.
        _stmt.bindLong(_argIndex, speed);
        _argIndex = 4;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 5;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        _argIndex = 6;
        if (videoId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, videoId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateRecordProgressSpeed.release(_stmt);
        }
    }

    @Override
    public LiveData<List<UploadRecord>> queryUploadRecordsByUserStatus(final String userId, final int status) {
        // The SQL and its bound arguments are fixed once per call; the returned LiveData runs this
        // same bound statement every time it refreshes.
        final String _sql = "SELECT * FROM upload_records WHERE user_id = ? AND upload_state = ? ORDER BY id DESC";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for two arguments. It is
        // released in finalize below, not after each run, because every refresh reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, status);
        // createLiveData observes upload_records. When the tracker sees a write to that table
        // while the LiveData is active, the callable runs again on a background executor. The
        // false flag means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"upload_records"}, false, new Callable<List<UploadRecord>>() {
            @Override
            public List<UploadRecord> call() throws Exception {
                // DBUtil.query runs the bound statement; the false argument asks for the cursor as
                // it comes, without copying it first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once by name before the loop.
                    // getColumnIndexOrThrow throws if a column is absent, for example against a
                    // table lacking upload_speed.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
                    final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
                    final int _cursorIndexOfRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uri");
                    final int _cursorIndexOfCompressedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "compressed_uri");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
                    final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
                    final int _cursorIndexOfUploadStateMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state_msg");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfRemoteFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_size");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
                    final int _cursorIndexOfUploadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_speed");
                    // The list is sized from the row count; no matching rows give an empty list,
                    // not null.
                    final List<UploadRecord> _result = new ArrayList<UploadRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UploadRecord _item;
                        // A new UploadRecord for each row, filled through setters. Fields without
                        // a column, such as the observable cover and the checked flag, keep
                        // whatever the constructor gives them.
                        _item = new UploadRecord();
                        // id is NOT NULL, so it is read with getLong and no null check.
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        final String _tmpUserId;
                        // Nullable text columns are tested with isNull first so SQL NULL becomes
                        // Java null; the same pattern repeats for each TEXT column below.
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item.setUserId(_tmpUserId);
                        final String _tmpTaskId;
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null;
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        }
                        _item.setTaskId(_tmpTaskId);
                        final String _tmpVideoId;
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideoId = null;
                        } else {
                            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        _item.setVideoId(_tmpVideoId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpLocalUri;
                        if (_cursor.isNull(_cursorIndexOfLocalUri)) {
                            _tmpLocalUri = null;
                        } else {
                            _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
                        }
                        _item.setLocalUri(_tmpLocalUri);
                        final String _tmpDeviceModel;
                        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                            _tmpDeviceModel = null;
                        } else {
                            _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                        }
                        _item.setDeviceModel(_tmpDeviceModel);
                        final String _tmpRemoteUri;
                        if (_cursor.isNull(_cursorIndexOfRemoteUri)) {
                            _tmpRemoteUri = null;
                        } else {
                            _tmpRemoteUri = _cursor.getString(_cursorIndexOfRemoteUri);
                        }
                        _item.setRemoteUri(_tmpRemoteUri);
                        final String _tmpCompressedUri;
                        if (_cursor.isNull(_cursorIndexOfCompressedUri)) {
                            _tmpCompressedUri = null;
                        } else {
                            _tmpCompressedUri = _cursor.getString(_cursorIndexOfCompressedUri);
                        }
                        _item.setCompressedUri(_tmpCompressedUri);
                        final String _tmpRemoteId;
                        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
                        }
                        _item.setRemoteId(_tmpRemoteId);
                        final String _tmpCoverUri;
                        if (_cursor.isNull(_cursorIndexOfCoverUri)) {
                            _tmpCoverUri = null;
                        } else {
                            _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
                        }
                        _item.setCoverUri(_tmpCoverUri);
                        // status, upload state, progress and the size columns are NOT NULL, so
                        // they are read straight into primitives.
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        _item.setImage(_tmpImage);
                        _item.setUploadState(_cursor.getInt(_cursorIndexOfUploadState));
                        final String _tmpUploadStateMsg;
                        if (_cursor.isNull(_cursorIndexOfUploadStateMsg)) {
                            _tmpUploadStateMsg = null;
                        } else {
                            _tmpUploadStateMsg = _cursor.getString(_cursorIndexOfUploadStateMsg);
                        }
                        _item.setUploadStateMessage(_tmpUploadStateMsg);
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        // create_time is stored and read back as text; nothing here parses it.
                        _item.setCreateTimeStr(_tmpCreateTime);
                        _item.setProgress(_cursor.getDouble(_cursorIndexOfProgress));
                        final String _tmpRemoteFileSize;
                        if (_cursor.isNull(_cursorIndexOfRemoteFileSize)) {
                            _tmpRemoteFileSize = null;
                        } else {
                            _tmpRemoteFileSize = _cursor.getString(_cursorIndexOfRemoteFileSize);
                        }
                        // remote_file_size is a text column, unlike file_size, which is an integer
                        // read with getLong below.
                        _item.setRemoteFileSize(_tmpRemoteFileSize);
                        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
                        _item.setUploadSize(_cursor.getLong(_cursorIndexOfUploadSize));
                        _item.setUploadSpeed(_cursor.getLong(_cursorIndexOfUploadSpeed));
                        _result.add(_item);
                    }
                    // Rows come back newest first because of ORDER BY id DESC; rows with ids 3, 7
                    // and 5 are returned as 7, 5, 3.
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when the callable is finalized during
                // garbage collection, since every refresh of the LiveData reuses the same bound
                // query.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<UploadRecord>> queryUploadRecordsByUserUnfinished(final String userId) {
        // Same mapping as queryUploadRecordsByUserStatus, but the state test is fixed in the SQL,
        // so rows in every state except 2 are returned.
        final String _sql = "SELECT * FROM upload_records WHERE user_id = ? AND upload_state != 2 ORDER BY id DESC";
        // Only the user id is bound, so the pooled query is sized for one argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Observes upload_records like the status query, so setting a record's state to 2 removes
        // it from the next emitted list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"upload_records"}, false, new Callable<List<UploadRecord>>() {
            @Override
            public List<UploadRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
                    final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
                    final int _cursorIndexOfRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uri");
                    final int _cursorIndexOfCompressedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "compressed_uri");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
                    final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
                    final int _cursorIndexOfUploadStateMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state_msg");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfRemoteFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_size");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
                    final int _cursorIndexOfUploadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_speed");
                    // A user with no unfinished rows gets an empty list, still ordered by
                    // descending id when rows exist.
                    final List<UploadRecord> _result = new ArrayList<UploadRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UploadRecord _item;
                        _item = new UploadRecord();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item.setUserId(_tmpUserId);
                        final String _tmpTaskId;
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null;
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        }
                        _item.setTaskId(_tmpTaskId);
                        final String _tmpVideoId;
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideoId = null;
                        } else {
                            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        _item.setVideoId(_tmpVideoId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpLocalUri;
                        if (_cursor.isNull(_cursorIndexOfLocalUri)) {
                            _tmpLocalUri = null;
                        } else {
                            _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
                        }
                        _item.setLocalUri(_tmpLocalUri);
                        final String _tmpDeviceModel;
                        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                            _tmpDeviceModel = null;
                        } else {
                            _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                        }
                        _item.setDeviceModel(_tmpDeviceModel);
                        final String _tmpRemoteUri;
                        if (_cursor.isNull(_cursorIndexOfRemoteUri)) {
                            _tmpRemoteUri = null;
                        } else {
                            _tmpRemoteUri = _cursor.getString(_cursorIndexOfRemoteUri);
                        }
                        _item.setRemoteUri(_tmpRemoteUri);
                        final String _tmpCompressedUri;
                        if (_cursor.isNull(_cursorIndexOfCompressedUri)) {
                            _tmpCompressedUri = null;
                        } else {
                            _tmpCompressedUri = _cursor.getString(_cursorIndexOfCompressedUri);
                        }
                        _item.setCompressedUri(_tmpCompressedUri);
                        final String _tmpRemoteId;
                        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
                        }
                        _item.setRemoteId(_tmpRemoteId);
                        final String _tmpCoverUri;
                        if (_cursor.isNull(_cursorIndexOfCoverUri)) {
                            _tmpCoverUri = null;
                        } else {
                            _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
                        }
                        _item.setCoverUri(_tmpCoverUri);
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        _item.setImage(_tmpImage);
                        // The row's upload state is copied as stored; it can be any value other
                        // than 2, because of the WHERE clause.
                        _item.setUploadState(_cursor.getInt(_cursorIndexOfUploadState));
                        final String _tmpUploadStateMsg;
                        if (_cursor.isNull(_cursorIndexOfUploadStateMsg)) {
                            _tmpUploadStateMsg = null;
                        } else {
                            _tmpUploadStateMsg = _cursor.getString(_cursorIndexOfUploadStateMsg);
                        }
                        _item.setUploadStateMessage(_tmpUploadStateMsg);
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _item.setCreateTimeStr(_tmpCreateTime);
                        _item.setProgress(_cursor.getDouble(_cursorIndexOfProgress));
                        final String _tmpRemoteFileSize;
                        if (_cursor.isNull(_cursorIndexOfRemoteFileSize)) {
                            _tmpRemoteFileSize = null;
                        } else {
                            _tmpRemoteFileSize = _cursor.getString(_cursorIndexOfRemoteFileSize);
                        }
                        _item.setRemoteFileSize(_tmpRemoteFileSize);
                        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
                        _item.setUploadSize(_cursor.getLong(_cursorIndexOfUploadSize));
                        _item.setUploadSpeed(_cursor.getLong(_cursorIndexOfUploadSpeed));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // As in the status query, the statement is returned to the pool only when the
                // callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public UploadRecord queryRecord(final String userId, final String taskId, final String videoId) {
        // A one-shot blocking lookup rather than an observed one; it returns the row as it stands
        // at call time.
        final String _sql = "SELECT * FROM upload_records WHERE user_id = ? AND task_id = ? AND video_id = ? LIMIT 1";
        // Three arguments, bound in WHERE clause order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        _argIndex = 3;
        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
        }
        // The arguments are bound before the suspending-transaction check, and the query then runs
        // on the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
            final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
            final int _cursorIndexOfRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uri");
            final int _cursorIndexOfCompressedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "compressed_uri");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
            final int _cursorIndexOfUploadStateMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state_msg");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfRemoteFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_size");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
            final int _cursorIndexOfUploadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_speed");
            final UploadRecord _result;
            // moveToFirst is false when no row matches, which includes any null argument, and the
            // method then returns null. LIMIT 1 keeps at most one row, although the unique index
            // already allows only one for a non-null triple.
            if (_cursor.moveToFirst()) {
                _result = new UploadRecord();
                // The same column-by-column mapping as the list queries, applied to the single
                // row.
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final String _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                _result.setTaskId(_tmpTaskId);
                final String _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                }
                _result.setVideoId(_tmpVideoId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpLocalUri;
                if (_cursor.isNull(_cursorIndexOfLocalUri)) {
                    _tmpLocalUri = null;
                } else {
                    _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
                }
                _result.setLocalUri(_tmpLocalUri);
                final String _tmpDeviceModel;
                if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                    _tmpDeviceModel = null;
                } else {
                    _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                }
                _result.setDeviceModel(_tmpDeviceModel);
                final String _tmpRemoteUri;
                if (_cursor.isNull(_cursorIndexOfRemoteUri)) {
                    _tmpRemoteUri = null;
                } else {
                    _tmpRemoteUri = _cursor.getString(_cursorIndexOfRemoteUri);
                }
                _result.setRemoteUri(_tmpRemoteUri);
                final String _tmpCompressedUri;
                if (_cursor.isNull(_cursorIndexOfCompressedUri)) {
                    _tmpCompressedUri = null;
                } else {
                    _tmpCompressedUri = _cursor.getString(_cursorIndexOfCompressedUri);
                }
                _result.setCompressedUri(_tmpCompressedUri);
                final String _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
                }
                _result.setRemoteId(_tmpRemoteId);
                final String _tmpCoverUri;
                if (_cursor.isNull(_cursorIndexOfCoverUri)) {
                    _tmpCoverUri = null;
                } else {
                    _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
                }
                _result.setCoverUri(_tmpCoverUri);
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                _result.setImage(_tmpImage);
                _result.setUploadState(_cursor.getInt(_cursorIndexOfUploadState));
                final String _tmpUploadStateMsg;
                if (_cursor.isNull(_cursorIndexOfUploadStateMsg)) {
                    _tmpUploadStateMsg = null;
                } else {
                    _tmpUploadStateMsg = _cursor.getString(_cursorIndexOfUploadStateMsg);
                }
                _result.setUploadStateMessage(_tmpUploadStateMsg);
                final String _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _result.setCreateTimeStr(_tmpCreateTime);
                _result.setProgress(_cursor.getDouble(_cursorIndexOfProgress));
                final String _tmpRemoteFileSize;
                if (_cursor.isNull(_cursorIndexOfRemoteFileSize)) {
                    _tmpRemoteFileSize = null;
                } else {
                    _tmpRemoteFileSize = _cursor.getString(_cursorIndexOfRemoteFileSize);
                }
                _result.setRemoteFileSize(_tmpRemoteFileSize);
                _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
                _result.setUploadSize(_cursor.getLong(_cursorIndexOfUploadSize));
                _result.setUploadSpeed(_cursor.getLong(_cursorIndexOfUploadSpeed));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Unlike the LiveData queries, this statement is released right after use, because it
            // is never run again.
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed, because every stored field maps to a plain SQL type; the
    // empty list reports that to the database.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
