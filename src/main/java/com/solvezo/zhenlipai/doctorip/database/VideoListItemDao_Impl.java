/*
 * Implements the video item DAO on top of a RoomDatabase. Three statement adapters are built once
 * in the constructor and reused for every insert, delete and update call. Each write runs inside
 * its own transaction. The two queries bind user id plus list type or task id, then rebuild items
 * through the setters. Because setFieldJson is one of those setters, every item read back also has
 * its pay status, confirm and AI edit channel parsed from the stored JSON. queryWithListType
 * returns LiveData that reruns its query whenever video_items changes, while queryWithTaskId reads
 * once on the calling thread.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoListItemDao_Impl implements VideoListItemDao {
    // All adapters and queries run against this database, and the LiveData query registers with
    // its invalidation tracker.
    private final RoomDatabase db;

    // INSERT OR REPLACE means inserting an item whose user id and task id already exist overwrites
    // that row, so insert also serves as an upsert.
    private final EntityInsertionAdapter<VideoListItem> insertionAdapter;

    // Matches on the primary key pair only, so the other field values of the passed item do not
    // affect which row is removed.
    private final EntityDeletionOrUpdateAdapter<VideoListItem> deletionAdapter;

    // Rewrites all twelve columns of the row found by the key pair. OR REPLACE resolves a key
    // conflict by dropping the clashing row instead of failing.
    private final EntityDeletionOrUpdateAdapter<VideoListItem> updateAdapter;
    // The adapters are created eagerly here, so each one compiles its statement lazily on first
    // use and then keeps it for later calls.
    public VideoListItemDao_Impl(RoomDatabase __db) {
        this.db = __db;
        insertionAdapter = new EntityInsertionAdapter<VideoListItem>(__db) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow the column order listed here, and bind fills them
                // by index 1 to 12 in the same order.
                return "INSERT OR REPLACE INTO `video_items` (`user_id`,`task_id`,`title`,`cover`,`list_type`,`video_cnt`,`has_read`,`downloaded`,`status`,`status_msg`,`date_str`,`field_json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoListItem value) {
                // Each string column binds SQL NULL when its getter returns null, because
                // bindString rejects a null value.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getTaskId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTaskId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCover());
                }
                if (value.getListType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getListType());
                }
                // The four int columns are primitives, so they are bound directly with no null
                // branch.
                stmt.bindLong(6, value.getVideoCount());
                stmt.bindLong(7, value.getHasRead());
                stmt.bindLong(8, value.getDownloaded());
                stmt.bindLong(9, value.getStatus());
                if (value.getStatusMessage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getStatusMessage());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDate());
                }
                if (value.getFieldJson() == null) {
                    stmt.bindNull(12);
                } else {
                    // The derived pay, confirm and channel values have no column, so they survive
                    // storage only inside this JSON text.
                    stmt.bindString(12, value.getFieldJson());
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<VideoListItem>(__db) {
            @Override
            public String createQuery() {
                // The two placeholders are filled from the item's own key getters in bind below.
                return "DELETE FROM `video_items` WHERE `user_id` = ? AND `task_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoListItem value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getTaskId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTaskId());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<VideoListItem>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 12 carry the new values and 13 to 14 carry the key used to
                // find the row. Both sets are read from the same item, so the key written equals
                // the key matched.
                return "UPDATE OR REPLACE `video_items` SET `user_id` = ?,`task_id` = ?,`title` = ?,`cover` = ?,`list_type` = ?,`video_cnt` = ?,`has_read` = ?,`downloaded` = ?,`status` = ?,`status_msg` = ?,`date_str` = ?,`field_json` = ? WHERE `user_id` = ? AND `task_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoListItem value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getTaskId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTaskId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCover());
                }
                if (value.getListType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getListType());
                }
                stmt.bindLong(6, value.getVideoCount());
                stmt.bindLong(7, value.getHasRead());
                stmt.bindLong(8, value.getDownloaded());
                stmt.bindLong(9, value.getStatus());
                if (value.getStatusMessage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getStatusMessage());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDate());
                }
                if (value.getFieldJson() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getFieldJson());
                }
                // Indexes 13 and 14 belong to the WHERE clause. Binding them from the same getters
                // as indexes 1 and 2 is what makes an update unable to move a row to another key.
                if (value.getUserId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUserId());
                }
                if (value.getTaskId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTaskId());
                }
            }
        };
    }
    // Writes all items in one transaction, so either every row is stored or, if any insert throws,
    // none are.
    @Override
    public void insert(final VideoListItem... items) {
        // Fails fast if called from inside a suspending transaction, where the blocking
        // transaction calls below are not allowed.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(items);
            // Marking success before endTransaction is what commits. If insert throws, this line
            // is skipped and endTransaction in finally rolls back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Returns the total number of rows removed. An item whose key matches no row adds 0, so
    // passing three items can return anything from 0 to 3.
    @Override
    public int delete(final VideoListItem... items) {
        int _total = 0;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple runs the delete once per item and adds up the affected-row counts.
            _total += deletionAdapter.handleMultiple(items);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return _total;
    }

    // Returns the summed count of rows changed. An item with no matching key adds 0 and is not
    // inserted.
    @Override
    public int update(final VideoListItem... items) {
        int _total = 0;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            _total += updateAdapter.handleMultiple(items);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return _total;
    }

    @Override
    public LiveData<List<VideoListItem>> queryWithListType(final String userId,
            final String listType) {
        // date_str is a text column, so the descending order is by string comparison, not by
        // parsed date.
        final String _sql = "select * from video_items where user_id = ? and list_type = ? order by date_str desc";
        // The pooled statement is kept for the life of the returned LiveData, because the query
        // may run many times. It is released in finalize below rather than after the first run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (listType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, listType);
        }
        // Watches only video_items. Any write to that table, by any user or list type, reruns the
        // callable and posts a fresh list to observers. The false flag means the query is not
        // wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"video_items"}, false, new Callable<List<VideoListItem>>() {
            @Override
            public List<VideoListItem> call() throws Exception {
                // The cursor is opened against the same bound statement on every run. Its
                // arguments are fixed when this method is called, so changing user or list type
                // requires a new call.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column indexes are resolved by name on each run, and a missing column throws
                    // instead of reading the wrong column.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
                    final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cnt");
                    final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "has_read");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_msg");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_str");
                    final int _cursorIndexOfFieldJson = CursorUtil.getColumnIndexOrThrow(_cursor, "field_json");
                    // Sized from the row count so the list does not grow while rows are added. An
                    // empty result gives an empty list, never null.
                    final List<VideoListItem> _result = new ArrayList<VideoListItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final VideoListItem _item;
                        _item = new VideoListItem();
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        // The key setters are annotated non-null, but a NULL in the cursor is
                        // still passed through unchanged.
                        _item.setUserId(_tmpUserId);
                        final String _tmpTaskId;
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null;
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        }
                        _item.setTaskId(_tmpTaskId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        _item.setCover(_tmpCover);
                        final String _tmpListType;
                        if (_cursor.isNull(_cursorIndexOfListType)) {
                            _tmpListType = null;
                        } else {
                            _tmpListType = _cursor.getString(_cursorIndexOfListType);
                        }
                        _item.setListType(_tmpListType);
                        _item.setVideoCount(_cursor.getInt(_cursorIndexOfVideoCount));
                        _item.setHasRead(_cursor.getInt(_cursorIndexOfHasRead));
                        _item.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        final String _tmpStatusMessage;
                        if (_cursor.isNull(_cursorIndexOfStatusMessage)) {
                            _tmpStatusMessage = null;
                        } else {
                            _tmpStatusMessage = _cursor.getString(_cursorIndexOfStatusMessage);
                        }
                        _item.setStatusMessage(_tmpStatusMessage);
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        _item.setDate(_tmpDate);
                        final String _tmpFieldJson;
                        if (_cursor.isNull(_cursorIndexOfFieldJson)) {
                            _tmpFieldJson = null;
                        } else {
                            _tmpFieldJson = _cursor.getString(_cursorIndexOfFieldJson);
                        }
                        // Using setFieldJson rather than a plain assignment is what repopulates
                        // pay status, confirm and AI edit channel. Without it, items read from the
                        // table would show those values as 0.
                        _item.setFieldJson(_tmpFieldJson);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays open for the next
                    // rerun.
                    _cursor.close();
                }
            }

            // Returning the pooled statement here ties its release to the callable being garbage
            // collected, after the LiveData and its callable are no longer referenced.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Runs synchronously on the calling thread. Because user id and task id form the primary key,
    // at most one row can match.
    @Override
    public VideoListItem queryWithTaskId(final String userId, final String taskId) {
        final String _sql = "select * from video_items where user_id = ? and task_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
        // Same guard as the write methods: this blocking read must not run inside a suspending
        // transaction.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
            final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cnt");
            final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "has_read");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_msg");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_str");
            final int _cursorIndexOfFieldJson = CursorUtil.getColumnIndexOrThrow(_cursor, "field_json");
            final VideoListItem _result;
            // Only the first row is read. When the cursor is empty, the method returns null rather
            // than an empty item.
            if (_cursor.moveToFirst()) {
                _result = new VideoListItem();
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
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                _result.setCover(_tmpCover);
                final String _tmpListType;
                if (_cursor.isNull(_cursorIndexOfListType)) {
                    _tmpListType = null;
                } else {
                    _tmpListType = _cursor.getString(_cursorIndexOfListType);
                }
                _result.setListType(_tmpListType);
                _result.setVideoCount(_cursor.getInt(_cursorIndexOfVideoCount));
                _result.setHasRead(_cursor.getInt(_cursorIndexOfHasRead));
                _result.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                final String _tmpStatusMessage;
                if (_cursor.isNull(_cursorIndexOfStatusMessage)) {
                    _tmpStatusMessage = null;
                } else {
                    _tmpStatusMessage = _cursor.getString(_cursorIndexOfStatusMessage);
                }
                _result.setStatusMessage(_tmpStatusMessage);
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                _result.setDate(_tmpDate);
                final String _tmpFieldJson;
                if (_cursor.isNull(_cursorIndexOfFieldJson)) {
                    _tmpFieldJson = null;
                } else {
                    _tmpFieldJson = _cursor.getString(_cursorIndexOfFieldJson);
                }
                // As in the list query, this call rebuilds the derived pay, confirm and channel
                // values from the stored JSON.
                _result.setFieldJson(_tmpFieldJson);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled statement are both released in finally, so they are freed
            // even when a column lookup throws. This differs from the LiveData query, which keeps
            // its statement.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because every column maps directly to a String or int and needs no
    // type converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
