/*
 * Holds one shared writable SQLiteDatabase obtained from MspDbHelper and offers thin query, insert
 * and update calls on it, each routed through NBSSQLiteInstrumentation. open() must run before the
 * other calls, because they use the db field as it stands. Exceptions from the calls are rethrown
 * to the caller unchanged.
 */
package com.galtaria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public final class Database {
    private Context context;

    /**
     * Created once by getInstance and kept for the life of the process; the Context from the first
     * call is the one used.
     */
    private static Database instance = null;

    private SQLiteDatabase db;

    private Database(Context context) {
        super();
        this.context = context;
    }

    public static Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context);
        }
        return instance;
    }

    /**
     * Gets a connection when none is held yet, or replaces one that is no longer open. A
     * connection that is still open is kept as it is.
     */
    public final void open() {
        if (this.db == null) {
            this.db = MspDbHelper.getInstance( this.context).getWritableDatabase();
        } else if (!this.db.isOpen()) {
            this.db.close();
            this.db = MspDbHelper.getInstance( this.context).getWritableDatabase();
        }
    }

    /**
     * where is used as raw SQL with no bound arguments, so callers must put any values into it
     * already escaped. order is passed as the order-by clause.
     */
    public final Cursor query(String tableName, String[] columns, String where, String order) {
        try {
            SQLiteDatabase db = this.db;
            return !(db instanceof SQLiteDatabase) ? db.query(tableName, columns, where, null, null, null, order)
                    : NBSSQLiteInstrumentation.query((SQLiteDatabase) db, tableName, columns, where, null, null, null, order);
        } catch (Exception e) {
            throw e;
        }
    }

    public final long insert(String tableName, ContentValues values) {
        try {
            SQLiteDatabase db = this.db;
            return !(db instanceof SQLiteDatabase) ? db.insert(tableName, null, values)
                    : NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, tableName, null, values);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds "col = ?" terms from where, joined by " AND ", and binds them in order to values, so
     * values needs one entry per column. For where {"tid"} the clause is "tid = ?"; for {"a","b"}
     * it is "a = ? AND b = ?". Returns true when at least one row changed.
     */
    public final boolean update(String tableName, String where[], String values[], ContentValues cv) {
        try {
            StringBuffer whereSb = new StringBuffer();
            int index = 0;
            int fs = where.length - 1;
            while (index <= fs) {
                if (index > 0) {
                    whereSb.append(" AND ");
                }
                whereSb.append(where[index]).append(" = ?");
                index++;
            }
            SQLiteDatabase db = this.db;
            String whereClause = whereSb.toString();
            return (!(db instanceof SQLiteDatabase) ? db.update(tableName, cv, whereClause, values)
                    : NBSSQLiteInstrumentation.update((SQLiteDatabase) db, tableName, cv, whereClause, values)) > 0;
        } catch (Exception e) {
            throw e;
        }
    }

}
