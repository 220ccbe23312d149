package com.solvezo.zhenlipai.doctorip.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's local store: upload records and the cached task lists.
 */
@Database(entities = {UploadRecord.class, VideoListItem.class}, version = 1, exportSchema = false)
public abstract class DoctorIpDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "doctor_ip.db";

    public abstract UploadRecordDao getUploadRecordDao();

    public abstract VideoListItemDao getVideoListItemDao();
}
