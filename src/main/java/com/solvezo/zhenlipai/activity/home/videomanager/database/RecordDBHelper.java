/*
 * Keeps one SQLite database with three tables: videos per user and list type, record JSON per user
 * and record type, and stored download paths keyed by parent and download id. Every public read
 * and write is synchronized on the single shared instance, so calls from different threads run one
 * at a time. Saves replace any row with the same primary key, so saving a list again updates it in
 * place. Rows the server no longer returns stay until the matching clear call removes them.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of the video manager: the videos table of {@link VideoContract}, the upload and
 * download records last read from the server (as JSON text), and the files that finished
 * downloads were stored to.
 */
public class RecordDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "video_manager.db";
    /**
     * Raising this version makes onUpgrade drop and recreate every table, which discards all
     * cached rows.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_RECORDS = "records";
    /**
     * With the four-column key, one record id can sit under different users, types or parents
     * without clashing. A save with all four equal overwrites the stored content.
     */
    private static final String SQL_CREATE_RECORDS = "CREATE TABLE " + TABLE_RECORDS + " ("
            + "user_id INTEGER, record_type INTEGER, parent_id TEXT, record_id TEXT, content TEXT, "
            + "PRIMARY KEY (user_id, record_type, parent_id, record_id))";

    private static final String TABLE_DOWNLOADS = "download_files";
    private static final String SQL_CREATE_DOWNLOADS = "CREATE TABLE " + TABLE_DOWNLOADS + " ("
            + "parent_id TEXT, download_id TEXT, url TEXT, path TEXT, "
            + "PRIMARY KEY (parent_id, download_id))";

    /**
     * Built lazily by createInstance and kept for the life of the process.
     */
    private static RecordDBHelper sInstance;

    /**
     * One helper per process, built on the application context.
     */
    public static synchronized RecordDBHelper createInstance(Context context) {
        // The static method is synchronized, so two threads cannot each build a helper. Using the
        // application context keeps the helper from holding on to a screen.
        if (sInstance == null) {
            sInstance = new RecordDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private RecordDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(VideoContract.Videos.SQL_CREATE_TABLE);
        db.execSQL(SQL_CREATE_RECORDS);
        db.execSQL(SQL_CREATE_DOWNLOADS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops use IF EXISTS, so an upgrade still works when a table was never created;
        // onCreate then rebuilds all three.
        db.execSQL("DROP TABLE IF EXISTS " + VideoContract.Videos.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOADS);
        onCreate(db);
    }

    public synchronized List<RemoteVideoRecord> queryVideoList(int userId, int listType) {
        List<RemoteVideoRecord> records = new ArrayList<>();
        // Filters on both user and list type, bound as string arguments, and orders by video id
        // descending, so the highest id comes first.
        Cursor cursor = getReadableDatabase().query(VideoContract.Videos.TABLE_NAME, null,
                VideoContract.Videos.USER_ID + "=? AND " + VideoContract.Videos.LIST_TYPE + "=?",
                new String[]{String.valueOf(userId), String.valueOf(listType)},
                null, null, VideoContract.Videos.VIDEO_ID + " DESC");
        // The cursor is closed in finally, even if building a RemoteVideoRecord from a row throws.
        try {
            while (cursor.moveToNext()) {
                records.add(new RemoteVideoRecord(cursor));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public synchronized void saveVideos(int userId, int listType, List<RemoteVideoRecord> records) {
        // A null list is a no-op; an empty list commits an empty transaction.
        if (records == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // All rows go in one transaction. If an insert throws, setTransactionSuccessful is never
        // reached and endTransaction rolls every row back.
        db.beginTransaction();
        try {
            for (RemoteVideoRecord record : records) {
                ContentValues values = record.genContentValues();
                // These are put after genContentValues, so they override any same-named values the
                // record put there.
                values.put(VideoContract.Videos.USER_ID, userId);
                values.put(VideoContract.Videos.LIST_TYPE, listType);
                // A row that conflicts on the videos table's keys is replaced, not rejected.
                db.insertWithOnConflict(VideoContract.Videos.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void clearVideos(int userId, int listType) {
        getWritableDatabase().delete(VideoContract.Videos.TABLE_NAME,
                VideoContract.Videos.USER_ID + "=? AND " + VideoContract.Videos.LIST_TYPE + "=?",
                new String[]{String.valueOf(userId), String.valueOf(listType)});
    }

    /**
     * Each entry is {parentId, recordId, json}.
     */
    public synchronized void saveRecords(int userId, int recordType, List<String[]> entries) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Each entry must hold at least three strings, in the order parent id, record id,
            // JSON; a shorter array throws and rolls the whole batch back.
            for (String[] entry : entries) {
                ContentValues values = new ContentValues();
                values.put("user_id", userId);
                values.put("record_type", recordType);
                values.put("parent_id", entry[0]);
                values.put("record_id", entry[1]);
                values.put("content", entry[2]);
                db.insertWithOnConflict(TABLE_RECORDS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void clearRecords(int userId, int recordType) {
        getWritableDatabase().delete(TABLE_RECORDS, "user_id=? AND record_type=?",
                new String[]{String.valueOf(userId), String.valueOf(recordType)});
    }

    public synchronized void saveDownloadFile(String parentId, String downloadId, String url, String path) {
        ContentValues values = new ContentValues();
        values.put("parent_id", parentId);
        values.put("download_id", downloadId);
        values.put("url", url);
        values.put("path", path);
        // Keyed by parent and download id, so a later download of the same item overwrites its url
        // and path.
        getWritableDatabase().insertWithOnConflict(TABLE_DOWNLOADS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored file of a finished download, or null.
     */
    public synchronized String queryDownloadFile(String parentId, String downloadId) {
        Cursor cursor = getReadableDatabase().query(TABLE_DOWNLOADS, new String[]{"path"},
                "parent_id=? AND download_id=?", new String[]{parentId, downloadId}, null, null, null);
        try {
            // The primary key allows at most one matching row, so the first row is the answer.
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return null;
    }
}
