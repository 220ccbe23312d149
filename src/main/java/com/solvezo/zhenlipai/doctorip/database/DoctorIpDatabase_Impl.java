/*
 * Builds and checks the on-disk SQLite schema for the two entity tables, and hands out the DAOs
 * that work on it. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create, drop,
 * open and validate the tables, then passes it to the configured SQLite helper factory. The
 * invalidation tracker watches both tables so observable queries refresh after writes. The DAO
 * getters pass this same database object to each DAO. The CREATE statements, the expected
 * TableInfo in onValidateSchema and the identity string must change together, or opening an
 * existing file fails validation.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.lang.Class;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema version 1: upload_records (a unique index over user, task and video id) and
 * video_items. The DAOs are created on first use, one per database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DoctorIpDatabase_Impl extends DoctorIpDatabase {
    // Cached DAO instance; volatile so that a thread taking the unlocked fast path in
    // getUploadRecordDao sees a fully constructed object.
    private volatile UploadRecordDao _uploadRecordDao;

    // Cached the same lazy, lock-guarded way as the upload DAO field, for the video list DAO.
    private volatile VideoListItemDao _videoListItemDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to Delegate is the schema version. It has to match the version on the
        // database annotation, because Room compares it with the stored file's version to decide
        // whether a migration is needed.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Column types and NOT NULL flags here must agree with the columns built in
                // onValidateSchema. For example, upload_state is INTEGER NOT NULL in both places,
                // while every TEXT column is nullable in both.
                db.execSQL("CREATE TABLE IF NOT EXISTS `upload_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `task_id` TEXT, `video_id` TEXT, `title` TEXT, `local_uri` TEXT, `device_model` TEXT, `remote_uri` TEXT, `compressed_uri` TEXT, `remote_id` TEXT, `cover_uri` TEXT, `status` INTEGER NOT NULL, `image` TEXT, `upload_state` INTEGER NOT NULL, `upload_state_msg` TEXT, `create_time` TEXT, `progress` REAL NOT NULL, `remote_file_size` TEXT, `file_size` INTEGER NOT NULL, `upload_size` INTEGER NOT NULL, `upload_speed` INTEGER NOT NULL)");
                // Unique over the three text ids. SQLite treats NULLs as distinct in a unique
                // index, so two rows with a NULL user_id and the same task and video ids do not
                // conflict.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_upload_records_user_id_task_id_video_id` ON `upload_records` (`user_id`, `task_id`, `video_id`)");
                // video_items has no surrogate id: the pair (user_id, task_id) is the primary key,
                // so a second row for the same user and task is a conflict.
                db.execSQL("CREATE TABLE IF NOT EXISTS `video_items` (`user_id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `title` TEXT, `cover` TEXT, `list_type` TEXT, `video_cnt` INTEGER NOT NULL, `has_read` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `status` INTEGER NOT NULL, `status_msg` TEXT, `date_str` TEXT, `field_json` TEXT, PRIMARY KEY(`user_id`, `task_id`))");
                // room_master_table holds the identity string in the row with id 42. The value
                // inserted on the next line is the same string passed to RoomOpenHelper below,
                // which Room checks on later opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1f0e0b7a4d2c9e8f3b5a1d7e6c2b90')");
            }

            // Used when Room rebuilds the database destructively. The tables are dropped first,
            // and only then are registered callbacks told, so the callbacks see the emptied
            // schema.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `upload_records`");
                db.execSQL("DROP TABLE IF EXISTS `video_items`");
                // mCallbacks is read once into a local, and the loop runs over that list.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs once when the file is first created, after the tables exist; it only forwards
            // to the registered callbacks.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised and before any
                // callback runs, since both use the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Removes triggers that keep full-text tables in sync before a migration; neither
                // table in this schema is a full-text table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing to restore after a migration, since no triggers or views are set up.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Expected shape of upload_records. Each Column gives the name, SQL type, not-null
                // flag, position in the primary key (0 when not part of it) and default value; for
                // example, id is INTEGER, not null, primary-key position 1.
                final HashMap<String, TableInfo.Column> _columnsUploadRecords = new HashMap<String, TableInfo.Column>(21);
        _columnsUploadRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("task_id", new TableInfo.Column("task_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("local_uri", new TableInfo.Column("local_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("remote_uri", new TableInfo.Column("remote_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("compressed_uri", new TableInfo.Column("compressed_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("remote_id", new TableInfo.Column("remote_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("cover_uri", new TableInfo.Column("cover_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("upload_state", new TableInfo.Column("upload_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("upload_state_msg", new TableInfo.Column("upload_state_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("remote_file_size", new TableInfo.Column("remote_file_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("upload_size", new TableInfo.Column("upload_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("upload_speed", new TableInfo.Column("upload_speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are declared, so the stored table must have none either for the
                // comparison to pass.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadRecords = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadRecords = new HashSet<TableInfo.Index>(1);
                _indicesUploadRecords.add(new TableInfo.Index("index_upload_records_user_id_task_id_video_id", true, Arrays.asList("user_id", "task_id", "video_id"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoUploadRecords = new TableInfo("upload_records", _columnsUploadRecords, _foreignKeysUploadRecords, _indicesUploadRecords);
                // TableInfo.read inspects the table as it is stored on disk. equals compares
                // columns, foreign keys and indices, so an extra column or a missing index in the
                // file makes this check fail.
                final TableInfo _existingUploadRecords = TableInfo.read(db, "upload_records");
                if (!_infoUploadRecords.equals(_existingUploadRecords)) {
                    // A false result makes opening the database throw with this text, which lists
                    // the expected layout and the layout found side by side.
                    return new RoomOpenHelper.ValidationResult(false, "upload_records(com.solvezo.zhenlipai.doctorip.database.UploadRecord).\n"
                            + " Expected:\n" + _infoUploadRecords + "\n"
                            + " Found:\n" + _existingUploadRecords);
                }
                // video_items columns: user_id and task_id are not null and take primary-key
                // positions 1 and 2, matching PRIMARY KEY(user_id, task_id).
                final HashMap<String, TableInfo.Column> _columnsVideoItems = new HashMap<String, TableInfo.Column>(12);
        _columnsVideoItems.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("list_type", new TableInfo.Column("list_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("video_cnt", new TableInfo.Column("video_cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("has_read", new TableInfo.Column("has_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("status_msg", new TableInfo.Column("status_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("date_str", new TableInfo.Column("date_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("field_json", new TableInfo.Column("field_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideoItems = new HashSet<TableInfo.ForeignKey>(0);
                // Zero indices are expected; the composite primary key is not counted as an index
                // in this comparison.
                final HashSet<TableInfo.Index> _indicesVideoItems = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVideoItems = new TableInfo("video_items", _columnsVideoItems, _foreignKeysVideoItems, _indicesVideoItems);
                final TableInfo _existingVideoItems = TableInfo.read(db, "video_items");
                if (!_infoVideoItems.equals(_existingVideoItems)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_items(com.solvezo.zhenlipai.doctorip.database.VideoListItem).\n"
                            + " Expected:\n" + _infoVideoItems + "\n"
                            + " Found:\n" + _existingVideoItems);
                }
                // Both tables matched, so the file is accepted as it is.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6c1f0e0b7a4d2c9e8f3b5a1d7e6c2b90", "0b9d3e5f1a7c2e4d6b8f0a1c3e5d7b92");
        // Builds the SQLite helper configuration from Room's configuration, with the same context
        // and file name and the callback above driving creation, migration and validation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no full-text shadow tables and no views, so only
        // the two named tables are observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "upload_records", "video_items");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws when called on the main thread, so callers must clear the
        // tables from a background thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if an
            // exception occurs, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `upload_records`");
            _db.execSQL("DELETE FROM `video_items`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file. VACUUM then runs only if no outer transaction is still open, because SQLite
            // refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the converter classes it needs.
        // UploadRecordDao_Impl.getRequiredConverters returns an empty list, so that DAO needs
        // none.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UploadRecordDao.class, UploadRecordDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VideoListItemDao.class, VideoListItemDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, and getAutoMigrations returns an empty list, so
        // this class provides no automatic path from version 1 to a later version.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public UploadRecordDao getUploadRecordDao() {
        // Double-checked locking. The unlocked read is the fast path once the DAO exists, and the
        // second null check inside the lock stops two racing threads from each building one. Every
        // caller gets the same instance, bound to this database.
        if (_uploadRecordDao != null) {
            return _uploadRecordDao;
        } else {
            synchronized(this) {
                if(_uploadRecordDao == null) {
                    _uploadRecordDao = new UploadRecordDao_Impl(this);
                }
                return _uploadRecordDao;
            }
        }
    }

    @Override
    public VideoListItemDao getVideoListItemDao() {
        // Same pattern as getUploadRecordDao: at most one VideoListItemDao_Impl is created per
        // database object.
        if (_videoListItemDao != null) {
            return _videoListItemDao;
        } else {
            synchronized(this) {
                if(_videoListItemDao == null) {
                    _videoListItemDao = new VideoListItemDao_Impl(this);
                }
                return _videoListItemDao;
            }
        }
    }
}
