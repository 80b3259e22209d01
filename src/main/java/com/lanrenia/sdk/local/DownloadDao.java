/*
 * Stores per-user download progress in a DownloadInfo table, with one row per USERID and TASKID
 * pair. save inserts a row or overwrites the existing one, deleteTask removes it, and loadAll and
 * loadByUser rebuild DownloadInfo objects from the rows. Every public data method is synchronized
 * on the single instance. Each one opens a database from the helper at its start and closes it
 * before returning, so calls on one instance run one after another.
 */
package com.lanrenia.sdk.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.download.DownloadInfo;
import com.lanrenia.sdk.storage.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
    private static DownloadDao instance;
    private DatabaseHelper helper;
    /**
     * Counts failed save attempts in a row. The methods that open the helper's shared database
     * (and close it) are synchronized, so one save runs at a time and has the count to itself.
     */
    private int retryCount = 0;
    private DownloadDao(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        helper = new DatabaseHelper(context, "sdk.db.acehand", 1000);
    }

    /**
     * Lazily created singleton, under the class lock so that two download threads starting at
     * once share one instance. Only the first context passed in is used.
     */
    public static synchronized DownloadDao getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new DownloadDao(context);
        }
        return instance;
    }

    /**
     * Maps each DownloadInfo field to the column of the same name. fromCursor reads the same seven
     * columns back, so a column added here must be added there as well.
     */
    private ContentValues toContentValues(DownloadInfo data) {
        ContentValues values = new ContentValues();
        values.put("USERID", data.getUserId());
        values.put("TASKID", data.getTaskId());
        values.put("URL", data.getUrl());
        values.put("FILEPATH", data.getFilePath());
        values.put("FILENAME", data.getFileName());
        values.put("FILESIZE", data.getFileSize());
        values.put("DOWNLOADSIZE", data.getDownloadSize());
        return values;
    }

    private DownloadInfo fromCursor(Cursor cursor) {
        DownloadInfo data = new DownloadInfo();
        data.setUserId(cursor.getString(cursor.getColumnIndex("USERID")));
        data.setTaskId(cursor.getString(cursor.getColumnIndex("TASKID")));
        data.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
        data.setFilePath(cursor.getString(cursor.getColumnIndex("FILEPATH")));
        data.setFileName(cursor.getString(cursor.getColumnIndex("FILENAME")));
        data.setFileSize(cursor.getLong(cursor.getColumnIndex("FILESIZE")));
        data.setDownloadSize(cursor.getLong(cursor.getColumnIndex("DOWNLOADSIZE")));
        return data;
    }

    public synchronized void save(@NonNull DownloadInfo data){
        ContentValues cv = toContentValues(data);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Looks up the row first because the USERID and TASKID pair identifies a task: an
            // existing row is overwritten in place, otherwise a new one is inserted.
            cursor = db.rawQuery("SELECT * FROM DownloadInfo WHERE USERID = ? AND TASKID = ? ",
                    new String[]{data.getUserId(),data.getTaskId()});
            if(cursor.moveToNext()){
                db.update("DownloadInfo",cv,"USERID = ? AND TASKID = ? ",new String[]{data.getUserId(),data.getTaskId()});
            }else{
                db.insert("DownloadInfo", null, cv);
            }
            cursor.close();
            db.close();
        } catch (Exception e){
            // Traced: the first four failures raise the count to 1 through 4, and each one calls
            // save again on the same thread, which the reentrant monitor allows. The fifth failure
            // raises it to 5, resets it to 0 and stops, so one outside call makes at most five
            // attempts.
            retryCount++;
            if (retryCount < 5) { // retry 4 times
                save(data);
            } else {
                retryCount = 0;
            }
            // Each attempt closes its own cursor and database here, after any nested attempt has
            // already returned.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Also reached after the catch block, so a success at any depth leaves the count at 0 for
        // the next save.
        retryCount = 0;
    }

    public synchronized void deleteTask(@NonNull String userId, @NonNull String taskId){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("DownloadInfo", "USERID = ? AND TASKID = ? ",new String[]{userId,taskId});
        db.close();
    }

    /**
     * Returns every stored task for every user, in the order the query yields them. An empty table
     * gives an empty list, never null.
     */
    public synchronized List<DownloadInfo> loadAll(){
        List<DownloadInfo> datas = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM DownloadInfo",null);
        while (cursor.moveToNext()){
            DownloadInfo data = fromCursor(cursor);
            datas.add(data);
        }
        cursor.close();
        db.close();
        return datas;
    }

    /**
     * Same as loadAll, but only for rows whose USERID equals the argument.
     */
    public synchronized List<DownloadInfo> loadByUser(String userId){
        List<DownloadInfo> datas = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM DownloadInfo WHERE USERID = ? ",new String[]{userId});
        while (cursor.moveToNext()){
            DownloadInfo data = fromCursor(cursor);
            datas.add(data);
        }
        cursor.close();
        db.close();
        return datas;
    }
}
