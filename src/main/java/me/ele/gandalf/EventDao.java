/*
 * Stores serialized events in SQLite until they are uploaded. Each row holds the JSON blob, the
 * debug flag as the text 'true' or 'false', the PostPolicy ordinal and the insert time in
 * milliseconds. The queue inserts rows one at a time and reads batches filtered by debug flag and
 * optional policy, capped by the remote batch size. After a successful upload it deletes the rows
 * by id. Every public method is synchronized on the instance and logs SQL failures instead of
 * throwing, returning false, 0 or an empty list.
 */
package me.ele.gandalf;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ele.base.Logger2;
import me.ele.base.NetConfig;

class EventDao {

    private static final String TAG = "GandalfDAO";

    private static final String DB_NAME = "Gandalf";
    private static final int DB_VERSION = 2;
    private static final String TABLE_NAME = "log";

    private static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String SQL_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    "\"_id\" INTEGER PRIMARY KEY," + // 自动增长
                    "\"blob\" TEXT NOT NULL," + // 存放日志内容
                    "\"debug\" BOOLEAN NOT NULL," + // 是否debug日志
                    "\"type\" INTEGER NOT NULL," +
                    "\"time\" TIMESTAMP NOT NULL" +  // 数据库日志创建时间
                    ");";

    // INSERT INTO log ('blob', 'debug', 'type', 'time')
    // VALUES(text, boolean, integer, long)
    private static final String SQL_INSERT = "INSERT INTO " + TABLE_NAME + "('blob', 'debug', 'type', 'time') " +
            "VALUES ( ?, ?, ?, ? );";

    private static final String SQL_COUNT = "SELECT COUNT(*) count FROM " + TABLE_NAME;

    /**
     * The debug filter is compared as text because insert stores String.valueOf(isDebug).
     */
    private static final String SQL_SELECT_BY_DEBUG =
            "SELECT * FROM " + TABLE_NAME + " WHERE DEBUG = '%s' LIMIT ";

    private static final String SQL_SELECT_BY_DEBUG_AND_TYPE =
            "SELECT * FROM " + TABLE_NAME + " WHERE DEBUG = '%s' AND TYPE=%s LIMIT ";

    /**
     * A null policy means no type filter. Example: debug false, policy ordinal 1 and batch size 50
     * give "... WHERE DEBUG = 'false' AND TYPE=1 LIMIT 50". Rows are matched by ordinal, so
     * reordering the PostPolicy constants changes which stored rows a policy reads.
     */
    private static String buildQuery(boolean debug, PostPolicy policy) {
        if (null == policy) {

            return String.format(SQL_SELECT_BY_DEBUG + RemoteControl.getBatchSize(), debug);
        } else {

            return String.format(SQL_SELECT_BY_DEBUG_AND_TYPE + RemoteControl.getBatchSize(), debug, policy.ordinal());
        }
    }

    private DbHelper helper;

    public EventDao(Context context) {
        if (null == context) {
            throw new NullPointerException("context can't be null when initialise or open database");
        }

        // Each channel gets its own database file, for example channel "abc" gives "abc_Gandalf";
        // with no channel the plain name is used.
        String chanId = NetConfig.getChannel();

        if (TextUtils.isEmpty(chanId)) {
            // 没有渠道号，则使用默认方式
            helper = new DbHelper(context, DB_NAME);
        } else {
            helper = new DbHelper(context, chanId + "_" + DB_NAME);
        }
    }

    /**
     * add log
     *
     * @return {@code true} if Event was inserted or {@code false} otherwise
     */
    public synchronized boolean insert(String blob, boolean isDebug, PostPolicy postPolicy) {
        // postPolicy must be non-null, since its ordinal is read while the arguments are built.
        boolean success = true;

        try {
            helper.getWritableDatabase().execSQL(SQL_INSERT, new Object[] {
                    blob, String.valueOf(isDebug), postPolicy.ordinal(), System.currentTimeMillis()});
        } catch (SQLException e) {
            Logger2.log(TAG, "add log", e);

            success = false;
        }

        return success;
    }

    /**
     * Any failure, including opening the database, is logged and reported as 0.
     */
    public synchronized int count() {
        int count = 0;
        SQLiteStatement statement = null;
        try {
            statement = helper.getWritableDatabase().compileStatement(SQL_COUNT);
            count = (int) statement.simpleQueryForLong();
        } catch (Exception e) {
            Logger2.log(TAG, "count", e);
        } finally {
            if (null != statement) {
                statement.close();
            }
        }

        return count;
    }

    /**
     * Deletes every row and returns how many were removed, or 0 if the delete failed.
     */
    public synchronized int clear() {
        int count = 0;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            count = db.delete(TABLE_NAME, null, null);
        } catch (SQLException e) {
            Logger2.log(TAG, "clear", e);
        }

        return count;
    }

    /**
     * The ids are the _id strings collected by query, joined straight into an IN list.
     */
    public synchronized void deleteByIds(List<String> ids) {

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL(String.format("delete from %s where _id in (%s)",
                    TABLE_NAME, joinIds(ids)));
        } catch (SQLException exp) {
            Logger2.log(TAG, "deleteById", exp);
        }

    }

    /**
     * Example: ["3", "7", "9"] becomes "3,7,9"; the capacity guess of 3 chars per id only sizes
     * the buffer.
     */
    private String joinIds(List<String> ids) {

        StringBuilder builder = new StringBuilder(ids.size() * 3);
        boolean first = true;

        for (String id : ids) {

            if (first) {
                first = false;
            } else {
                builder.append(',');
            }

            builder.append(id);
        }

        return builder.toString();
    }


    /**
     * Appends each row's _id to the caller's ids list in the same order as the returned blobs, so
     * index i in both lists refers to the same row. The caller later passes that list to
     * deleteByIds. Any failure is logged and yields an empty list.
     */
    public synchronized List<String> query(boolean isDebug, PostPolicy policy, List<String> ids) {

        Cursor cursor = null;
        List<String> blobs;

        try {
            // Uses the writable database so the helper can create or upgrade the table on first
            // access.
            cursor = helper.getWritableDatabase().rawQuery(buildQuery(isDebug, policy), null);

            blobs = new ArrayList<>(cursor.getCount());
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int blobIndex = cursor.getColumnIndexOrThrow("blob");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ids.add(cursor.getString(idIndex));
                blobs.add(cursor.getString(blobIndex));
            }

            Logger2.log(TAG, "ids: " + ids);

        } catch (Exception e) {

            Logger2.log(TAG, "query", e);

            blobs = Collections.emptyList();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return blobs;
    }


    private static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        /**
         * A version change drops the table and recreates it, so stored events that were not yet
         * uploaded are discarded.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(SQL_DROP_TABLE);
            onCreate(db);
        }
    }
}
