/*
 * Ties the four DAO classes to one SQLite schema at version 6. The static helpers create or drop
 * all four tables, and the open helpers run them when Android creates or upgrades the database
 * file. Each DaoMaster instance registers the DAO classes, so newSession can build a DaoSession
 * from their configurations.
 */
package com.alverix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on an existing database
     * file.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        BookMarkListDao.createTable(db, ifNotExists);
        NewsPaperListDao.createTable(db, ifNotExists);
        AnalyticsDataDao.createTable(db, ifNotExists);
        HashTagListDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        BookMarkListDao.dropTable(db, ifExists);
        NewsPaperListDao.dropTable(db, ifExists);
        AnalyticsDataDao.dropTable(db, ifExists);
        HashTagListDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade to subclasses, so a concrete helper must decide what happens when the
     * version rises.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping every table deletes all stored bookmarks and other rows before onCreate
            // rebuilds an empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, which DaoSession looks up; a DAO
        // class not registered here would make the session constructor fail.
        registerDaoClass(BookMarkListDao.class);
        registerDaoClass(NewsPaperListDao.class);
        registerDaoClass(AnalyticsDataDao.class);
        registerDaoClass(HashTagListDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
