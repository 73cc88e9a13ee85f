/*
 * Maps NewsPaperList entities to rows of the NEWS_PAPER_LIST SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads and updates. The three columns keep
 * one order everywhere: the CREATE TABLE statement, the Properties ordinals, the 1-based indexes
 * in bindValues and the 0-based cursor offsets in both readEntity methods. Changing a column in
 * one of these means changing it in all of them. The Long newspaper id is the key, and an id
 * SQLite assigns on insert is written back into the entity.
 */
package com.alverix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NEWS_PAPER_LIST".
*/
public class NewsPaperListDao extends AbstractDao<NewsPaperList, Long> {

    public static final String TABLENAME = "NEWS_PAPER_LIST";

    /**
     * Properties of entity NewsPaperList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the column positions used as cursor offsets; the last argument is
         * the column name that queries built from these properties use.
         */
        public final static Property Newspaper_id = new Property(0, Long.class, "newspaper_id", true, "NEWSPAPER_ID");
        public final static Property News_paper_name = new Property(1, String.class, "news_paper_name", false, "NEWS_PAPER_NAME");
        public final static Property Newspaper_img_list = new Property(2, String.class, "newspaper_img_list", false, "NEWSPAPER_IMG_LIST");
    };


    public NewsPaperListDao(DaoConfig config) {
        super(config);
    }
    
    public NewsPaperListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'NEWS_PAPER_LIST' (" + //
                "'NEWSPAPER_ID' INTEGER PRIMARY KEY ," + // 0: newspaper_id
                "'NEWS_PAPER_NAME' TEXT," + // 1: news_paper_name
                "'NEWSPAPER_IMG_LIST' TEXT);"); // 2: newspaper_img_list
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NEWS_PAPER_LIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NewsPaperList entity) {
        // Bindings are cleared first because AbstractDao may reuse the compiled statement; each
        // null field below is then skipped and stays NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long newspaper_id = entity.getNewspaper_id();
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY column takes a row id
        // chosen by SQLite.
        if (newspaper_id != null) {
            stmt.bindLong(1, newspaper_id);
        }
 
        String news_paper_name = entity.getNews_paper_name();
        if (news_paper_name != null) {
            stmt.bindString(2, news_paper_name);
        }
 
        String newspaper_img_list = entity.getNewspaper_img_list();
        if (newspaper_img_list != null) {
            stmt.bindString(3, newspaper_img_list);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsPaperList readEntity(Cursor cursor, int offset) {
        NewsPaperList entity = new NewsPaperList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // newspaper_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // news_paper_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // newspaper_img_list
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsPaperList entity, int offset) {
        entity.setNewspaper_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNews_paper_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewspaper_img_list(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NewsPaperList entity, long rowId) {
        // Receives the row id SQLite assigned on insert; for example, an entity inserted with a
        // null id and given row 12 ends up holding 12.
        entity.setNewspaper_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsPaperList entity) {
        if(entity != null) {
            return entity.getNewspaper_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
