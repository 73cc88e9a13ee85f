/*
 * Maps HashTagList entities to rows of the HASH_TAG_LIST SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads and updates. One column order runs
 * through every part: the CREATE TABLE statement, the Properties ordinals, the 1-based bind
 * indexes in bindValues and the 0-based cursor offsets in both readEntity methods. A column added
 * or moved in one place must be matched in all of them. The Long id is the key, and when an insert
 * lets SQLite pick it, the new row id is copied back into the entity.
 */
package com.alverix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "HASH_TAG_LIST".
*/
public class HashTagListDao extends AbstractDao<HashTagList, Long> {

    public static final String TABLENAME = "HASH_TAG_LIST";

    /**
     * Properties of entity HashTagList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the column positions used as cursor offsets; the last argument is
         * the column name that queries built from these properties use.
         */
        public final static Property Hash_tag_id = new Property(0, Long.class, "hash_tag_id", true, "HASH_TAG_ID");
        public final static Property Hash_tag_title = new Property(1, String.class, "hash_tag_title_selector", false, "HASH_TAG_TITLE");
        public final static Property Hash_tag_decription = new Property(2, String.class, "hash_tag_decription", false, "HASH_TAG_DECRIPTION");
    };


    public HashTagListDao(DaoConfig config) {
        super(config);
    }
    
    public HashTagListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'HASH_TAG_LIST' (" + //
                "'HASH_TAG_ID' INTEGER PRIMARY KEY ," + // 0: hash_tag_id
                "'HASH_TAG_TITLE' TEXT," + // 1: hash_tag_title
                "'HASH_TAG_DECRIPTION' TEXT);"); // 2: hash_tag_decription
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HASH_TAG_LIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HashTagList entity) {
        // Bindings are cleared first because AbstractDao may reuse the compiled statement; a null
        // field below is then skipped and stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long hash_tag_id = entity.getHash_tag_id();
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY column gets a row id
        // chosen by SQLite.
        if (hash_tag_id != null) {
            stmt.bindLong(1, hash_tag_id);
        }
 
        String hash_tag_title = entity.getHash_tag_name();
        if (hash_tag_title != null) {
            stmt.bindString(2, hash_tag_title);
        }
 
        String hash_tag_decription = entity.getHash_tag_description();
        if (hash_tag_decription != null) {
            stmt.bindString(3, hash_tag_decription);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HashTagList readEntity(Cursor cursor, int offset) {
        HashTagList entity = new HashTagList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // hash_tag_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hash_tag_title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // hash_tag_decription
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HashTagList entity, int offset) {
        entity.setHash_tag_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHash_tag_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHash_tag_description(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HashTagList entity, long rowId) {
        // Receives the row id SQLite assigned on insert; for example, an entity inserted with a
        // null id and given row 7 ends up holding 7.
        entity.setHash_tag_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HashTagList entity) {
        if(entity != null) {
            return entity.getHash_tag_id();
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
