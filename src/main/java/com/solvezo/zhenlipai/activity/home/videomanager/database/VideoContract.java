/*
 * Defines the layout of the local videos table, plus static accessors for small integer flags kept
 * in the JSON stored in its field_1 column. The getters read a flag and default to 0 when the
 * object or key is missing. The setters write into the given JSONObject in place, so the caller
 * must serialize it back into the column for the change to persist. The flag keys are short names
 * held in Videos next to the column names.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.database;

import android.provider.BaseColumns;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoContract {

    private VideoContract() {
    }

    /**
     * Returns 0 whether field1 is null, the key is absent, or the stored value is not numeric, so
     * these three cases cannot be told apart.
     */
    public static int getAiEditChannel(JSONObject field1) {
        if (field1 != null) {
            return field1.optInt(Videos.AI_EDIT_CHANNEL, 0);
        }
        return 0;
    }

    public static void setAiEditChannel(JSONObject field1, int aiEditChannel) {
        // A null object is skipped silently and JSON errors are swallowed, so the caller gets no
        // signal that nothing was written.
        if (field1 != null) {
            try {
                field1.put(Videos.AI_EDIT_CHANNEL, aiEditChannel);
            } catch (JSONException ignored) {
            }
        }
    }

    public static int getConfirm(JSONObject field1) {
        if (field1 != null) {
            return field1.optInt(Videos.CONFIRM, 0);
        }
        return 0;
    }

    public static void setConfirm(JSONObject field1, int confirm) {
        if (field1 != null) {
            try {
                field1.put(Videos.CONFIRM, confirm);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * 获取 pay_status
     */
    public static int getPayStatus(JSONObject field1) {
        if (field1 != null) {
            return field1.optInt(Videos.PAY_STATUS, 0);
        }
        return 0;
    }

    /**
     * 设置 pay_status
     */
    public static void setPayStatus(JSONObject field1, int payStatus) {
        if (field1 != null) {
            try {
                field1.put(Videos.PAY_STATUS, payStatus);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * videos
     */
    public final class Videos implements BaseColumns {

        /**
         * Uses the same "_id" name as BaseColumns._ID, which makes the video id the row's standard
         * id column.
         */
        public static final String VIDEO_ID = "_id";

        public static final String TABLE_NAME = "videos";

        /**
         * The video id is the INTEGER PRIMARY KEY; field_1 holds the JSON object that the flag
         * accessors read and write.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE videos (" +
                VIDEO_ID + " INTEGER PRIMARY KEY, " +
                Videos.TITLE + " TEXT, " +
                Videos.COVER + " TEXT, " +
                Videos.VIDEO_STATUS + " INTEGER, " +
                Videos.LIST_TYPE + " INTEGER, " +
                Videos.STATUS_MSG + " TEXT, " +
                Videos.CREATE_DATE + " TEXT, " +
                Videos.USER_ID + " INTEGER, " +
                Videos.FIELD_JSON + " TEXT, " +
                Videos.FIELD_2 + " TEXT, " +
                Videos.FIELD_3 + " TEXT)";


        /**
         * There is no IF EXISTS clause, so this statement raises an SQL error when the table is
         * absent.
         */
        public static final String SQL_DROP_TABLE = "DROP TABLE " + TABLE_NAME;

        public static final String TITLE = "title";

        public static final String COVER = "cover";

        public static final String VIDEO_STATUS = "status";

        public static final String LIST_TYPE = "list_type";

        public static final String STATUS_MSG = "status_msg";

        public static final String CREATE_DATE = "create_date";

        public static final String USER_ID = "user_id";

        /**
         * The constant is named for its JSON role while the real column is still field_1.
         */
        public static final String FIELD_JSON = "field_1";

        public static final String FIELD_2 = "field_2";

        public static final String FIELD_3 = "field_3";

        /**
         * json fields
         */

        public static final String AI_EDIT_CHANNEL = "aec";

        public static final String CONFIRM = "cfm";

        /**
         * These keys name entries inside the field_1 JSON, not table columns. Renaming one leaves
         * values stored under the old key unread, and the getter falls back to 0.
         */
        public static final String PAY_STATUS = "pst";

        /**
         * Videos is a non-static inner class that only holds constants, and the private
         * constructor prevents it from being instantiated.
         */
        private Videos() {
        }
    }
}
