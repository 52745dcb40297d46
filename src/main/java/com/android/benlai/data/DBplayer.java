/*
 * Generic ORMLite access for one entity class on the shared database file. The constructor builds
 * a PridadorDatabaseHelper for the class and caches its runtime DAO. insert, query, queryAll,
 * querySorted and deleteAll all go through that DAO, and callers close the public helper when
 * done.
 */
package com.android.benlai.data;

import android.content.Context;

import com.android.benlai.util.LogUtil;
import com.android.benlai.util.StringUtils;
import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBplayer<T> extends OrmLiteBaseActivity<OrmLiteSqliteOpenHelper> {
    public PridadorDatabaseHelper<T> helper = null;
    /**
     * Runtime DAO keyed by String; its methods throw unchecked exceptions instead of SQLException.
     */
    RuntimeExceptionDao<T, String> dao;

    private Context context;
    private Class<T> entityClass;

    public DBplayer(Context context, Class<T> entityClass) {
        this.context = context;
        this.entityClass = entityClass;
        // Each instance builds its own PridadorDatabaseHelper on the shared database file and caches
        // its runtime DAO.
        if (dao == null) {
            dao = createHelper().getRuntimeDao();
        }
    }


    /**
     * Each call replaces the helper field with a new instance, and that instance is the one the
     * wrapping Dao classes close.
     */
    public PridadorDatabaseHelper<T> createHelper() {
        helper = new PridadorDatabaseHelper<>(context, entityClass);
        return helper;
    }

    /**
     * createIfNotExists skips the insert when a row with the same id already exists.
     */
    public void insert(T t) {
        dao.createIfNotExists(t);
    }

    /**
     * Each map entry becomes an equality between the column named by the key and the value's
     * string form, e.g. {city: 1, type: "a"} matches city = '1' AND type = 'a'. A null or empty
     * map returns every row. A null value, or any query failure, is logged and returns null rather
     * than an empty list.
     */
    public List<T> query(Map<String, Object> query) {
        try {
            if (query == null || query.isEmpty()) {
                return dao.queryForAll();
            } else {
                Iterator<Map.Entry<String, Object>> it = query.entrySet().iterator();
                Where<T, String> mWhere = dao.queryBuilder().where();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    mWhere.eq(entry.getKey().toString(), entry.getValue().toString());
                }
                // and(n) joins the last n clauses into one AND; a single clause needs no joining.
                if (query.size() > 1) {
                    mWhere.and(query.size());
                }
                return mWhere.query();
            }
        } catch (Exception e) {
            LogUtil.warn("DBplayer-query", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike query, failures here are swallowed and an empty list is returned.
     */
    public List<T> queryAll() {
        List<T> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Each non-empty column name adds a descending sort, with earlier names taking precedence,
     * e.g. [time, id] sorts by time and then by id, both descending. Empty names are skipped, and
     * failures return null.
     */
    public List<T> querySorted(List<String> orderBys) {
        try {
            if (orderBys == null || orderBys.isEmpty()) {
                return dao.queryForAll();
            } else {
                QueryBuilder<T, String> mQueryBuilder = dao.queryBuilder();
                for (String orderBy : orderBys) {
                    if (StringUtils.isNotEmpty(orderBy)) {
                        mQueryBuilder.orderBy(orderBy, false);
                    }
                }
                return mQueryBuilder.query();
            }
        } catch (Exception e) {
            LogUtil.warn("DBplayer-query", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the loaded entities, so all rows are read into memory first; the result is the count
     * the DAO reports.
     */
    public int deleteAll() {
        return dao.delete(this.queryAll());
    }
}
