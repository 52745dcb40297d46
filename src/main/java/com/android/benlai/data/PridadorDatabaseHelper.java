/*
 * Opens the shared pridadorO2O.db SQLite file for one entity class and hands out a cached ORMLite
 * runtime DAO for it. Table creation and upgrade cover both SearchInfos and GpsAddressBean
 * whatever class is given, so whichever helper opens the file first builds the whole schema. close
 * releases the connection and forgets the cached DAOs, so the next getRuntimeDao fetches a new
 * one.
 */
package com.android.benlai.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.benlai.bean.GpsAddressBean;
import com.android.benlai.bean.SearchInfos;
import com.android.benlai.util.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * PridadorDatabaseHelper
 * 数据操作主类
 */
public class PridadorDatabaseHelper<T> extends OrmLiteSqliteOpenHelper {
    // name of the database file for your application
    private static final String DATABASE_NAME = "pridadorO2O.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static int DATABASE_VERSION = 2;
    private Dao<T, String> dao = null;
    private RuntimeExceptionDao<T, String> runtimeDao = null;

    private Class<T> entityClass;

    /**
     * Instantiates a new pridador database helper.
     *
     * @param context Context
     * @param entityClass Class<T>
     */
    public PridadorDatabaseHelper(Context context, Class<T> entityClass) {
        // Every helper uses the same file name and version, so all entity types share one
        // database.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.entityClass = entityClass;
    }

    /*
     * (non-Javadoc)
     * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource)
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Errors while creating tables are logged and not rethrown.
        try {
            TableUtils.createTable(connectionSource, SearchInfos.class);
            TableUtils.createTable(connectionSource, GpsAddressBean.class);
            LogUtil.warn("db-onCreate", DATABASE_NAME);
        } catch (Exception e) {
            LogUtil.warn("db-onCreate-Exception", e);
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Any version increase drops both tables, ignoring errors, and recreates them empty, so
        // stored rows do not survive it. For example, going from 1 to 2 loses every SearchInfos
        // and GpsAddressBean row.
        try {

            TableUtils.dropTable(connectionSource, SearchInfos.class, true);
            TableUtils.dropTable(connectionSource, GpsAddressBean.class, true);
            onCreate(db, connectionSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Close.
     */
    @Override
    public void close() {
        super.close();
        dao = null;
        runtimeDao = null;
    }

    /**
     * Fetches the DAO for entityClass once and reuses it until close resets it.
     */
    public RuntimeExceptionDao<T, String> getRuntimeDao() {
        if (runtimeDao == null) {
            runtimeDao = getRuntimeExceptionDao(entityClass);
        }
        return runtimeDao;
    }
}
