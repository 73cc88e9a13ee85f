/*
 * Maps BookMarkList beans to the BOOK_MARK_LIST SQLite table for greenDAO. AbstractDao calls
 * bindValues to write an entity into a reused insert or update statement, readEntity and readKey
 * to turn cursor rows back into entities, and updateKeyAfterInsert to give a new bookmark the row
 * id SQLite chose. Every column but the key is optional, so each field is written and read with a
 * null check. The column order set in createTable must match the Properties ordinals, the 1-based
 * bind indexes and the 0-based cursor offsets, or values land in the wrong fields.
 */
package com.alverix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOOK_MARK_LIST".
*/
public class BookMarkListDao extends AbstractDao<BookMarkList, Long> {

    public static final String TABLENAME = "BOOK_MARK_LIST";

    /**
     * Properties of entity BookMarkList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal i is column i of the table and cursor offset i in readEntity, while the bind
         * index for the same column in bindValues is i + 1. So BookmarkId binds at 1 and
         * Bookmark_bangla_date binds at 11.
         */
        public final static Property BookmarkId = new Property(0, Long.class, "bookmarkId", true, "BOOKMARK_ID");
        public final static Property Newspaper_id = new Property(1, String.class, "newspaper_id", false, "NEWSPAPER_ID");
        public final static Property News_id = new Property(2, String.class, "news_id", false, "NEWS_ID");
        public final static Property Bookmark_date = new Property(3, String.class, "bookmark_date", false, "BOOKMARK_DATE");
        public final static Property Bookmark_date_formate = new Property(4, Long.class, "bookmark_date_formate", false, "BOOKMARK_DATE_FORMATE");
        public final static Property News_title = new Property(5, String.class, "news_title", false, "NEWS_TITLE");
        public final static Property News_paper_name = new Property(6, String.class, "news_paper_name", false, "NEWS_PAPER_NAME");
        public final static Property News_content = new Property(7, String.class, "news_content", false, "NEWS_CONTENT");
        public final static Property News_image_url = new Property(8, String.class, "news_image_url", false, "NEWS_IMAGE_URL");
        public final static Property News_link = new Property(9, String.class, "news_link", false, "NEWS_LINK");
        public final static Property Bookmark_bangla_date = new Property(10, String.class, "bookmark_bangla_date", false, "BOOKMARK_BANGLA_DATE");
    };


    public BookMarkListDao(DaoConfig config) {
        super(config);
    }
    
    public BookMarkListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only BOOKMARK_ID carries a constraint, so every other column may hold NULL;
        // AUTOINCREMENT makes SQLite pick a new key whenever the bound key is NULL, never reusing
        // one from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'BOOK_MARK_LIST' (" + //
                "'BOOKMARK_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bookmarkId
                "'NEWSPAPER_ID' TEXT," + // 1: newspaper_id
                "'NEWS_ID' TEXT," + // 2: news_id
                "'BOOKMARK_DATE' TEXT," + // 3: bookmark_date
                "'BOOKMARK_DATE_FORMATE' INTEGER," + // 4: bookmark_date_formate
                "'NEWS_TITLE' TEXT," + // 5: news_title
                "'NEWS_PAPER_NAME' TEXT," + // 6: news_paper_name
                "'NEWS_CONTENT' TEXT," + // 7: news_content
                "'NEWS_IMAGE_URL' TEXT," + // 8: news_image_url
                "'NEWS_LINK' TEXT," +// 9: news_link
                "'BOOKMARK_BANGLA_DATE' TEXT);"); // 10: bookmark_bangla_date

    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOOK_MARK_LIST'";
        db.execSQL(sql);
        
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BookMarkList entity) {
        // The statement is shared across entities, so clearing first turns every parameter skipped
        // below into NULL rather than a value left over from the previous bookmark.
        stmt.clearBindings();
 
        Long bookmarkId = entity.getBookmarkId();
        if (bookmarkId != null) {
            // A null key is left unbound, which lets the AUTOINCREMENT column choose the id on
            // insert.
            stmt.bindLong(1, bookmarkId);
        }
 
        String newspaper_id = entity.getNewspaper_id();
        if (newspaper_id != null) {
            stmt.bindString(2, newspaper_id);
        }
 
        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(3, news_id);
        }
 
        String bookmark_date = entity.getBookmark_date();
        if (bookmark_date != null) {
            stmt.bindString(4, bookmark_date);
        }
 
        Long bookmark_date_formate = entity.getBookmark_date_formate();
        if (bookmark_date_formate != null) {
            stmt.bindLong(5, bookmark_date_formate);
        }
 
        String news_title = entity.getNews_title();
        if (news_title != null) {
            stmt.bindString(6, news_title);
        }
 
        String news_paper_name = entity.getNews_paper_name();
        if (news_paper_name != null) {
            stmt.bindString(7, news_paper_name);
        }
 
        String news_content = entity.getNews_content();
        if (news_content != null) {
            stmt.bindString(8, news_content);
        }
 
        String news_image_url = entity.getNews_image_url();
        if (news_image_url != null) {
            stmt.bindString(9, news_image_url);
        }
 
        String news_link = entity.getNews_link();
        if (news_link != null) {
            stmt.bindString(10, news_link);
        }
 
        // Index 11 is the last column; a column added to the table needs its own bind here at 12
        // and matching reads at offset 11 in both readEntity methods.
        String bookmark_bangla_date = entity.getBookmark_bangla_date();
        if (bookmark_bangla_date != null) {
            stmt.bindString(11, bookmark_bangla_date);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset itself; isNull is
        // checked first because getLong cannot return null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookMarkList readEntity(Cursor cursor, int offset) {
        // Reads eleven consecutive columns from offset; with offset 0, for example, the key is
        // column 0 and bookmark_bangla_date is column 10. Each column is tested with isNull first
        // so that NULL becomes a null field.
        BookMarkList entity = new BookMarkList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookmarkId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // newspaper_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // news_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookmark_date
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // bookmark_date_formate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // news_title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // news_paper_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // news_content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // news_image_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // news_link
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // bookmark_bangla_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookMarkList entity, int offset) {
        // Overwrites every field of an existing bean, and a field whose column is NULL becomes
        // null.
        entity.setBookmarkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewspaper_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNews_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookmark_date(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookmark_date_formate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNews_title(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNews_paper_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNews_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNews_image_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNews_link(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookmark_bangla_date(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BookMarkList entity, long rowId) {
        // Called after an insert with SQLite's row id, which for an INTEGER PRIMARY KEY column
        // equals BOOKMARK_ID; writing it back lets later updates and deletes find the row.
        entity.setBookmarkId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookMarkList entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getBookmarkId();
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
