/*
 * Stores account records in the "account" table through the shared Database wrapper and reads them
 * back. saveAccount upserts by tid: it counts the rows with that tid, then either updates the key
 * fields and timestamp or inserts a new row. loadAccount returns the row with the newest dt. Both
 * call db.open() first, because the wrapper's query, insert and update use whatever connection
 * open() last set.
 */
package com.galtaria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.galtaria.model.AccountInfo;

import java.util.Date;

public final class AccountDao {
    /**
     * Created on the first getInstance call and reused after that, so the Context from that first
     * call is the one kept.
     */
    private static AccountDao instance;

    private Database db;

    public static AccountDao getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDao(context);
        }
        return instance;
    }

    private AccountDao(Context context) {
        super();
        this.db = Database.getInstance(context);
    }

    /**
     * tid is escaped and quoted with sqlEscapeString before it goes into the count query. dt is
     * set to the current epoch milliseconds on both paths, and loadAccount sorts on it. Errors are
     * printed and swallowed, so callers get no sign that a save failed.
     */
    public final void saveAccount(AccountInfo accountInfo) {
        this.db.open();
        try {
            ContentValues values = new ContentValues();
            Cursor cursor = this.db.query("account", new String[]{
                    "count(0)"
            }, "tid=" + DatabaseUtils.sqlEscapeString(accountInfo.getTid()), null);
            if (cursor.moveToFirst()) {
                values.put("key_index", accountInfo.getKeyIndex());
                values.put("key_tid", accountInfo.getKeyTid());
                values.put("dt", System.currentTimeMillis());
                // A count above zero means a row with this tid already exists, so the update is
                // keyed on tid. Otherwise tid is added to the values and a new row is inserted.
                if (cursor.getInt(0) > 0) {
                    this.db.update("account", new String[]{
                            "tid"
                    }, new String[]{
                            accountInfo.getTid()
                    }, values);
                } else {
                    values.put("tid", accountInfo.getTid());
                    this.db.insert("account", values);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载最近保存的账户信息
     */
    public final AccountInfo loadAccount() {
        this.db.open();
        Cursor cursor = null;
        AccountInfo accountInfo = null;
        try {
            // The limit rides inside the order string, giving "order by dt desc limit 0,1", which
            // returns only the single most recent row.
            cursor = this.db.query("account", new String[]{
                    "tid", "key_index", "key_tid", "dt"
            }, null, "dt desc limit 0,1");
            if (cursor.moveToFirst()) {
                accountInfo = new AccountInfo();
                accountInfo.setTid(cursor.getString(0));
                accountInfo.setKeyIndex(cursor.getString(1));
                accountInfo.setKeyTid(cursor.getString(2));
                accountInfo.setDate(new Date(cursor.getLong(3)));
            }
            // Null when the table is empty or the query fails.
            return accountInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return accountInfo;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
