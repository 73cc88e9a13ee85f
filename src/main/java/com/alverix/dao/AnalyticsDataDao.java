/*
 * Maps AnalyticsData entities to the ANALYTICS_DATA SQLite table through greenDAO's AbstractDao,
 * which calls the binding, reading and key methods here while inserting, loading and updating
 * rows. Column positions are counted two ways: Properties ordinals and cursor offsets count from
 * 0, while statement bind indexes count from 1. Each column's position must therefore stay the
 * same in createTable, bindValues and both readEntity methods. The only state of its own is a
 * lazily built query, kept per DAO instance, that lists the rows for one user id.
 */
package com.alverix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "ANALYTICS_DATA".
*/
public class AnalyticsDataDao extends AbstractDao<AnalyticsData, Long> {

    public static final String TABLENAME = "ANALYTICS_DATA";

    /**
     * Properties of entity AnalyticsData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and the cursor offset readEntity
         * uses; Id is the only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Action = new Property(1, String.class, "action", false, "ACTION");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property News_id = new Property(3, String.class, "news_id", false, "NEWS_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
    };

    /**
     * Built once, on the first call to _queryUser_UserRepos, and reused after that; creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<AnalyticsData> user_UserReposQuery;

    public AnalyticsDataDao(DaoConfig config) {
        super(config);
    }
    
    public AnalyticsDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTION and USER_ID are NOT NULL, so an insert needs an entity whose action is set, while
        // TIME and NEWS_ID may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYTICS_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTION\" TEXT NOT NULL ," + // 1: action
                "\"TIME\" TEXT," + // 2: time
                "\"NEWS_ID\" TEXT," + // 3: news_id
                "\"USER_ID\" INTEGER NOT NULL );"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYTICS_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AnalyticsData entity) {
        // The statement is reused across entities, so clearing first makes any parameter skipped
        // below read as NULL rather than the previous row's value. A null id then lets SQLite
        // assign one, and a null time or news_id is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Action and userId are bound without a null check because both columns are NOT NULL;
        // userId is a primitive long.
        stmt.bindString(2, entity.getAction());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(4, news_id);
        }
        stmt.bindLong(5, entity.getUserId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AnalyticsData readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns starting at offset, so this entity's columns can sit
        // anywhere in a wider cursor; with offset 3, id is column 3 and userId is column 7.
        AnalyticsData entity = new AnalyticsData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // action
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // news_id
            cursor.getLong(offset + 4) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnalyticsData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAction(cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNews_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AnalyticsData entity, long rowId) {
        // After an insert the SQLite row id becomes the entity's id, which is how a new entity
        // with a null id gets its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnalyticsData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query listing the entries with the given user id. */
    public List<AnalyticsData> _queryUser_UserRepos(long userId) {
        // Building under the lock stops two threads from each creating the query. The null in eq
        // is only a placeholder that setParameter(0, userId) fills on every call. forCurrentThread
        // gives a per-thread copy, so setting the parameter does not disturb other threads.
        synchronized (this) {
            if (user_UserReposQuery == null) {
                QueryBuilder<AnalyticsData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq(null));
                user_UserReposQuery = queryBuilder.build();
            }
        }
        Query<AnalyticsData> query = user_UserReposQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
