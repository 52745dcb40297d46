/*
 * Opens and versions the "msp.db" SQLite file, which holds a single account table keyed by tid
 * with key_index, key_tid and an integer dt. One instance is shared through getInstance.
 */
package com.galtaria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
final class MspDbHelper extends SQLiteOpenHelper {
    private static MspDbHelper instance = null;

    private MspDbHelper(Context context) {
        super(context, "msp.db", null, 1);
    }

    public static MspDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MspDbHelper(context);
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL("create table if not exists account(tid text primary key,key_index text,key_tid text,dt integer)");
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,"create table if not exists account(tid text primary key,key_index text,key_tid text,dt integer)");
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if(!(db instanceof SQLiteDatabase)){
            db.execSQL("DROP TABLE IF EXISTS account");
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,"DROP TABLE IF EXISTS account");
        }

        onCreate(db);
    }

}
