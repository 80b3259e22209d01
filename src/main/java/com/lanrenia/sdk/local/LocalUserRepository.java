/*
 * Keeps user accounts in a UserInfo table of the local database, with one row per UID. saveUser
 * inserts a new UID or hands an existing one to updateUser. Each write stamps LAST_LOGIN_TIME with
 * the current time, so the last user saved becomes the first row when reads sort by that column
 * descending. getUser delivers that newest row, and getUserList delivers all rows newest first.
 * Each data method opens a database from the helper and closes it in finally.
 */
package com.lanrenia.sdk.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lanrenia.sdk.contract.AccountService;
import com.lanrenia.sdk.contract.AccountSource;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.storage.DatabaseHelper;
import com.lanrenia.sdk.util2.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalUserRepository implements AccountService {

    private static LocalUserRepository instance;
    private DatabaseHelper helper;

    private LocalUserRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        helper = new DatabaseHelper(context, "sdk.db.acehand", 1000);
    }

    public static LocalUserRepository getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocalUserRepository(context);
        }
        return instance;
    }
    /**
     * LAST_LOGIN_TIME comes from the clock rather than from data, so any save or update makes this
     * user the newest in getUser and getUserList.
     */
    private ContentValues toContentValues(UserInfo data) {
        ContentValues values = new ContentValues();
        values.put("UID", data.getUserID());
        values.put("USERNAME", data.getUserName());
        values.put("PRINFO", data.getPrinfo());
        values.put("NICKNAME", data.getNickname());
        values.put("ACCESS_TOKEN", data.getAccessToken());
        values.put("LAST_LOGIN_TIME", System.currentTimeMillis());
        values.put("ACCOUNT_TYPE", data.getAccountType());
        values.put("REALNAME", data.getRealName());
        values.put("IDCARD", data.getIdCard());
        values.put("EMAIL", data.getEmail());
        values.put("EMAIL_STATUS", data.getEmailStatus());
        return values;
    }
    /**
     * LAST_LOGIN_TIME is written as epoch milliseconds but read back here with getString, so the
     * object carries it as text.
     */
    private UserInfo fromCursor(Cursor cursor) {
        UserInfo data = new UserInfo();
        data.setUserID(cursor.getString(cursor.getColumnIndex("UID")));
        data.setUserName(cursor.getString(cursor.getColumnIndex("USERNAME")));
        data.setPrinfo(cursor.getString(cursor.getColumnIndex("PRINFO")));
        data.setNickname(cursor.getString(cursor.getColumnIndex("NICKNAME")));
        data.setAccessToken(cursor.getString(cursor.getColumnIndex("ACCESS_TOKEN")));
        data.setLastLoginTime(cursor.getString(cursor.getColumnIndex("LAST_LOGIN_TIME")));
        data.setAccountType(cursor.getString(cursor.getColumnIndex("ACCOUNT_TYPE")));
        data.setIdCard(cursor.getString(cursor.getColumnIndex("IDCARD")));
        data.setRealName(cursor.getString(cursor.getColumnIndex("REALNAME")));
        data.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL")));
        data.setEmailStatus(cursor.getInt(cursor.getColumnIndex("EMAIL_STATUS")));
        return data;
    }
    @Override
    public void getUser(@NonNull UserCallback callback) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        UserInfo data = null;
        try {
            cursor = db.query("UserInfo", null, null, null, null, null,
                    "LAST_LOGIN_TIME desc");
            // Only the first row is read; with the descending sort, that is the user with the
            // latest LAST_LOGIN_TIME.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                data = fromCursor(cursor);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Called inside catch, so the callback runs before finally closes the cursor and
            // database. The return still lets finally run.
            callback.onDataNotAvailable(-1, e.getMessage());
            return;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        // Reached after finally, so success is reported with the database already closed.
        if (data != null) {
            callback.onDataLoaded("Local Data", data);
        } else {
            // An empty table ends here. A NullPointerException built with no message returns null
            // from getMessage, so the callback gets code -1 and a null message.
            callback.onDataNotAvailable(-1, new NullPointerException().getMessage());
        }
    }

    @Override
    public void saveUser(@NonNull UserInfo data) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // String.valueOf turns a null user id into the text "null" instead of passing null as
            // the bind argument.
            cursor = db.rawQuery("SELECT UID FROM UserInfo WHERE UID = ?",
                    new String[] { String.valueOf(data.getUserID()) });
            if (cursor != null && cursor.getCount() > 0) {
                LogUtil.debug("updateData");
                // Delegates to updateUser, which opens and closes a database of its own before
                // this method's finally closes db.
                updateUser(data);
            } else {
                LogUtil.debug("insertData");
                db.insert("UserInfo", null, toContentValues(data));
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so saveUser returns normally either way.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
    }

    @Override
    public void updateUser(@NonNull UserInfo data) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // Matches on UID only, so every column, LAST_LOGIN_TIME included, is replaced. A UID
            // with no row changes nothing and raises no error.
            db.update("UserInfo", toContentValues(data), "UID =? ",
                    new String[] { data.getUserID() });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    @Override
    public void getUserList(@NonNull UserListCallback callback) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        List<UserInfo> datas = new ArrayList<UserInfo>();
        try {
            cursor = db.query("UserInfo", null, null, null, null, null,
                    "LAST_LOGIN_TIME desc");
            // On an empty table, moveToFirst finds no row and isAfterLast is already true. The
            // loop is skipped, and an empty list is delivered through onDataLoaded, not
            // onDataNotAvailable.
            if (cursor != null) {
                LogUtil.debug("Local Data Count:" + cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    UserInfo data = fromCursor(cursor);
                    datas.add(data);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // As in getUser, this runs before finally closes the cursor and database.
            callback.onDataNotAvailable(-1, ex.getMessage());
            return;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        callback.onDataLoaded("Local Data", datas);
    }

    @Override
    public void loginWithOpenId(String username, String prinfo, String type, String openid, String token, @NonNull UserCallback callback) {

    }

    @Override
    public void register(String username, String prinfo, String type, String code,
                  @NonNull UserCallback callback) {

    }

    @Override
    public void refreshUser(String username, @NonNull UserCallback callback) {

    }

    @Override
    public void bindAccount(String username, String prinfo, String trialname, String type, String code,  @NonNull UserCallback callback) {

    }

    @Override
    public void checkLoginToken(String username, String accessToken, @NonNull AccountSource.AccountCallback callback) {

    }

    @Override
    public void bindEmail(String username, String email, String code, @NonNull AccountSource.AccountCallback callback) {

    }

    @Override
    public void resetPassword(String username, String prinfo, String code, @NonNull AccountSource.AccountCallback callback) {

    }

    @Override
    public void updatePrinfo(String username, String prinfo, String newPrinfo, @NonNull AccountSource.AccountCallback callback) {

    }
}
