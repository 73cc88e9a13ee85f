/*
 * Keeps downloaded ad configuration in a local SQLite database with four tables: per-space display
 * specifications, flat ad units, ratio ad units and a list of settings hashes. Insert methods add
 * one row per call, and the getters rebuild AdSpecInfo, FlatAd and RatioAd objects from SELECT *
 * results by column position. Ratio rows form a rotation: insert sets current equal to ratio,
 * getNexAdRow picks the lowest-id row whose current is not zero, and updateARow lets a caller
 * change current. checkAllCurrentValuesZero reports when a space has no row left, and
 * setCurrentValuesWithCountValues copies ratio back into current to start over. Methods that touch
 * data open the writable database themselves and close it before returning, so calls do not share
 * an open handle.
 */
package com.alverix.tbdadslib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    public static final String TAG = "TBDAds";
    public static final String DATABASE_NAME = "TBDAds_ads_system.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open. That drops and
     * recreates every table, so stored ads and hashes are discarded rather than migrated.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME_AD_SPECIFICATION = "ad_specification";
    public static final String TABLE_NAME_AD_FLAT_INFO = "ad_flat_info";
    public static final String TABLE_NAME_AD_RATIO_INFO = "ad_ratio_info";
    public static final String TABLE_NAME_AD_SETTINGS = "ad_settings";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_AD_SPACE_ID = "ad_space_id";
    public static final String COLUMN_NAME_AD_TYPE = "ad_type";
    public static final String COLUMN_NAME_AD_DISPLAY_TYPE = "ad_display_type";
    public static final String COLUMN_NAME_AD_DELAY_TIME = "ad_delay_time";
    public static final String COLUMN_NAME_AD_SWITCH_INTERVAL_TIME = "ad_switch_interval";

    public static final String COLUMN_NAME_AD_UNIT_ID = "ad_unit_id";
    public static final String COLUMN_NAME_AD_NETWORK_NAME = "ad_network_name";

    public static final String COLUMN_NAME_RATIO = "ratio";
    public static final String COLUMN_NAME_CURRENT = "current";
    public static final String COLUMN_NAME_HASH = "hash";


    /**
     * Holds the handle opened by the query methods that assign it, so DBClose can reach it.
     * updateARow, checkAllCurrentValuesZero, clearTableData and the insert methods use local
     * handles instead.
     */
    SQLiteDatabase sqlDB;

    /**
     * Only names the database file and its version. SQLiteOpenHelper creates or upgrades the file
     * on the first getWritableDatabase call, not here.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order set here is what every getter below depends on, since each reads cursor
        // columns by index after SELECT *. For specification rows the order is 0 id, 1
        // ad_space_id, 2 ad_type, 3 ad_display_type, 4 ad_delay_time, 5 ad_switch_interval. All
        // data columns are TEXT, so numbers come back as strings.
        String createTable = "CREATE TABLE " + TABLE_NAME_AD_SPECIFICATION + "("
                + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME_AD_SPACE_ID + " TEXT, "
                + COLUMN_NAME_AD_TYPE + " TEXT, "
                + COLUMN_NAME_AD_DISPLAY_TYPE + " TEXT, "
                + COLUMN_NAME_AD_DELAY_TIME + " TEXT, "
                + COLUMN_NAME_AD_SWITCH_INTERVAL_TIME + " TEXT )";
        db.execSQL(createTable);

        createTable = "CREATE TABLE " + TABLE_NAME_AD_FLAT_INFO + "("
                + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME_AD_SPACE_ID + " TEXT, "
                + COLUMN_NAME_AD_UNIT_ID + " TEXT, "
                + COLUMN_NAME_AD_NETWORK_NAME + " TEXT )";
        db.execSQL(createTable);

        // ratio is the refill value and current is the working counter that getNexAdRow and
        // checkAllCurrentValuesZero compare with zero. Both are TEXT, so an integer 3 written here
        // is kept as the text '3'.
        createTable = "CREATE TABLE " + TABLE_NAME_AD_RATIO_INFO + "("
                + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME_AD_SPACE_ID + " TEXT, "
                + COLUMN_NAME_AD_UNIT_ID + " TEXT, "
                + COLUMN_NAME_AD_NETWORK_NAME + " TEXT, "
                + COLUMN_NAME_RATIO + " TEXT, "
                + COLUMN_NAME_CURRENT + " TEXT )";
        db.execSQL(createTable);

        // Holds one hash string per row. insertHash appends and doesHashMatched only tests whether
        // a string is present, so duplicate rows do not change that test's result.
        createTable = "CREATE TABLE " + TABLE_NAME_AD_SETTINGS + "("
                + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME_HASH + " TEXT )";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are ignored: any upgrade drops all four tables and rebuilds
        // the schema through onCreate. IF EXISTS keeps a missing table from stopping the remaining
        // drops.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AD_SPECIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AD_FLAT_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AD_RATIO_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AD_SETTINGS);

        onCreate(db);
    }

    /**
     * Closes only the handle last stored in sqlDB. The query methods that set it already close it
     * before they return.
     */
    public void DBClose() {
        if (sqlDB != null) {
            sqlDB.close();
        }
    }

    /**
     * Looks up one ad_ratio_info row by primary key. Because id is unique, the loop body runs at
     * most once. With no match, the RatioAd is returned with every field null rather than as null.
     */
    public RatioAd getARowFromAdRatioInfoTable(String id) {
        RatioAd nextRatioAd = new RatioAd();

        sqlDB = this.getWritableDatabase();
        String sql = "SELECT * FROM ad_ratio_info WHERE id=?;";
        Cursor cursor = sqlDB.rawQuery(sql, new String[]{id});

        if (cursor.moveToFirst()) {
            do {
                // The index order follows the ad_ratio_info layout in onCreate: 0 id, 1
                // ad_space_id, 2 ad_unit_id, 3 ad_network_name, 4 ratio, 5 current.
                nextRatioAd.setAdId(String.valueOf(cursor.getString(0)));
                nextRatioAd.setAdSpaceId(cursor.getString(1));
                nextRatioAd.setAdUnitId(cursor.getString(2));
                nextRatioAd.setAdNetworkName(cursor.getString(3));
                nextRatioAd.setRatio(cursor.getString(4));
                nextRatioAd.setCurrent(cursor.getString(5));

            } while (cursor.moveToNext());
        }

        cursor.close();
        sqlDB.close();

        return nextRatioAd;
    }

    /**
     * Returns true when at least one ad_settings row holds exactly this string, whether there is
     * one such row or several. Each branch closes the cursor and the database before returning.
     */
    public boolean doesHashMatched(String hashData) {
        sqlDB = this.getWritableDatabase();
        String sql = "SELECT * FROM ad_settings WHERE hash=?;";
        Cursor cursor = sqlDB.rawQuery(sql, new String[]{hashData});


        if (cursor.getCount() > 0) {
            cursor.close();
            sqlDB.close();
            return true;
        }

        cursor.close();
        sqlDB.close();

        return false;
    }

    /**
     * Chooses the next ad for a space: the row with the lowest id whose current is not zero. With
     * TEXT affinity, the literal 0 is compared as the text '0'. Example: rows id 3 current '0', id
     * 5 current '2' and id 7 current '1' return id 5. LIMIT 1 means the loop runs at most once.
     * When every row is at '0', or the space has no rows, all fields of the returned RatioAd stay
     * null.
     */
    public RatioAd getNexAdRow(String adSpaceId) {
        RatioAd nextRatioAd = new RatioAd();

        String selectQuery = "SELECT * FROM ad_ratio_info WHERE ad_space_id=?" +
                " AND current !=0 ORDER BY id ASC LIMIT 1";
        // An unbound parameter is NULL, so a null id matches no row
        String[] selectionArgs = adSpaceId == null ? null : new String[]{adSpaceId};

        sqlDB = this.getWritableDatabase();
        Cursor cursor = sqlDB.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                nextRatioAd.setAdId(String.valueOf(cursor.getString(0)));
                nextRatioAd.setAdSpaceId(cursor.getString(1));
                nextRatioAd.setAdUnitId(cursor.getString(2));
                nextRatioAd.setAdNetworkName(cursor.getString(3));
                nextRatioAd.setRatio(cursor.getString(4));
                nextRatioAd.setCurrent(cursor.getString(5));

            } while (cursor.moveToNext());
        }

        cursor.close();
        sqlDB.close();

        return nextRatioAd;
    }

    /**
     * Returns every ratio row of the space as RatioAd objects in the order SQLite yields them, or
     * an empty list when none match. setCurrentValuesWithCountValues uses this list for the
     * refill.
     */
    public ArrayList getAllRows(String adSpaceId) {
        ArrayList ratioAdsList = new ArrayList();

        String selectQuery = "SELECT * FROM ad_ratio_info WHERE ad_space_id=?";
        // An unbound parameter is NULL, so a null id matches no row
        String[] selectionArgs = adSpaceId == null ? null : new String[]{adSpaceId};

        sqlDB = this.getWritableDatabase();
        Cursor cursor = sqlDB.rawQuery(selectQuery, selectionArgs);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                RatioAd ratioAdInfo = new RatioAd();

                ratioAdInfo.setAdId(String.valueOf(cursor.getString(0)));
                ratioAdInfo.setAdSpaceId(cursor.getString(1));
                ratioAdInfo.setAdUnitId(cursor.getString(2));
                ratioAdInfo.setAdNetworkName(cursor.getString(3));
                ratioAdInfo.setRatio(cursor.getString(4));
                ratioAdInfo.setCurrent(cursor.getString(5));

                // Adding ad to list
                ratioAdsList.add(ratioAdInfo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqlDB.close();

        return ratioAdsList;
    }

    /**
     * Changes whichever columns valuesToBeUpdated holds on the ad_ratio_info row with this id.
     * Returns the number of rows changed: 1 on a match, 0 when no row has that id.
     */
    public int updateARow(String rowId, ContentValues valuesToBeUpdated) {
        SQLiteDatabase db = getWritableDatabase();
        int i = db.update(TABLE_NAME_AD_RATIO_INFO, valuesToBeUpdated, COLUMN_NAME_ID + " = ?", new String[]{rowId});
        db.close();
        return i;
    }

    /**
     * Returns true when no row of the space has a current other than '0', which includes a space
     * with no rows at all. Returns false as soon as one row still has a count. Example: currents
     * '0' and '0' give true; '0' and '1' give false.
     */
    public boolean checkAllCurrentValuesZero(String adSpaceId) {
        boolean allValueZero = true;

        String selectQuery = "SELECT * FROM ad_ratio_info WHERE current !=0 AND ad_space_id =?";
        // An unbound parameter is NULL, so a null id matches no row
        String[] selectionArgs = adSpaceId == null ? null : new String[]{adSpaceId};

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        cursor.getCount();

        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return false;
        }

        cursor.close();
        db.close();
        return allValueZero;
    }

    /**
     * Starts a new round for a space by copying each row's ratio into current. getAllRows has
     * closed its handle before the loop begins, and each updateARow call opens and closes its own.
     * Example: ratio '3' with current '0' becomes current '3'. Rows whose ratio is zero or
     * negative keep their current. A ratio that is null or not an integer makes Integer.parseInt
     * throw NumberFormatException. Rows already handled stay updated and the rest stay unchanged.
     */
    public void setCurrentValuesWithCountValues(String adSpaceId) {
        ArrayList ratioAdsList = getAllRows(adSpaceId);

        int currentValue;

        for (int i = 0; ratioAdsList.size() > i; i++) {
            RatioAd ratioAd = (RatioAd) ratioAdsList.get(i);
            String rowId = ratioAd.getAdId();
            currentValue = Integer.parseInt(ratioAd.getRatio());

            if (currentValue > 0) {
                ContentValues valuesToBeUpdated = new ContentValues();
                // The Integer is stored in a TEXT column as its text form, so the comparisons with
                // '0' in the queries above still apply.
                valuesToBeUpdated.put(COLUMN_NAME_CURRENT, Integer.valueOf(currentValue));
                updateARow(rowId, valuesToBeUpdated);
            }
        }
    }

    /**
     * Adds one hash row per call without checking for an existing copy.
     */
    public void insertHash(String hashData) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_NAME_HASH, hashData);

        sqLiteDatabase.insert(TABLE_NAME_AD_SETTINGS, null, contentValues);

        sqLiteDatabase.close();
    }

    /**
     * Empties all data by dropping and recreating the four tables on one handle, the same steps
     * onUpgrade takes, then closes that handle.
     */
    public void clearTableData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AD_SPECIFICATION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AD_FLAT_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AD_RATIO_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AD_SETTINGS);

        onCreate(sqLiteDatabase);

        sqLiteDatabase.close();
    }

    /**
     * Adds one ad_specification row per call with no check for an existing row of the same space.
     * Repeated calls leave duplicates, which getDataFromAdSpecificationTable returns together.
     */
    public void insertDataToAdSpecificationTable(String adSpaceId,
                                                 String adType,
                                                 String adDisplayType,
                                                 String adDelayTime,
                                                 String adSwitchInterval) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_NAME_AD_SPACE_ID, adSpaceId);
        contentValues.put(COLUMN_NAME_AD_TYPE, adType);
        contentValues.put(COLUMN_NAME_AD_DISPLAY_TYPE, adDisplayType);
        contentValues.put(COLUMN_NAME_AD_DELAY_TIME, adDelayTime);
        contentValues.put(COLUMN_NAME_AD_SWITCH_INTERVAL_TIME, adSwitchInterval);

        sqLiteDatabase.insert(TABLE_NAME_AD_SPECIFICATION, null, contentValues);

        sqLiteDatabase.close();
    }

    public void insertDataToAdFlatInfoTable(String adSpaceId,
                                            String adUnitId,
                                            String adNetworkName) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_NAME_AD_SPACE_ID, adSpaceId);
        contentValues.put(COLUMN_NAME_AD_UNIT_ID, adUnitId);
        contentValues.put(COLUMN_NAME_AD_NETWORK_NAME, adNetworkName);

        sqLiteDatabase.insert(TABLE_NAME_AD_FLAT_INFO, null, contentValues);

        sqLiteDatabase.close();
    }

    /**
     * Writes ratio into both ratio and current. A new row can therefore be picked by getNexAdRow
     * at once, and it counts as not exhausted in checkAllCurrentValuesZero unless its ratio is
     * '0'.
     */
    public void insertDataToAdRatioInfoTable(String adSpaceId,
                                             String adUnitId,
                                             String adNetworkName,
                                             String ratio) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_NAME_AD_SPACE_ID, adSpaceId);
        contentValues.put(COLUMN_NAME_AD_UNIT_ID, adUnitId);
        contentValues.put(COLUMN_NAME_AD_NETWORK_NAME, adNetworkName);
        contentValues.put(COLUMN_NAME_RATIO, ratio);
        contentValues.put(COLUMN_NAME_CURRENT, ratio);

        sqLiteDatabase.insert(TABLE_NAME_AD_RATIO_INFO, null, contentValues);

        sqLiteDatabase.close();
    }

    /**
     * Returns all ad_specification rows of the space as AdSpecInfo objects, using the column order
     * set in onCreate. The list is empty when none match.
     */
    public ArrayList getDataFromAdSpecificationTable(String adSpaceId) {
        ArrayList specificationDataList = new ArrayList();

        sqlDB = this.getWritableDatabase();
        String sql = "SELECT * FROM ad_specification WHERE ad_space_id=?;";
        Cursor cursor = sqlDB.rawQuery(sql, new String[]{adSpaceId});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AdSpecInfo spesificationData = new AdSpecInfo();

                spesificationData.setAdId(String.valueOf(cursor.getString(0)));
                spesificationData.setAdSpaceId(cursor.getString(1));
                spesificationData.setAdType(cursor.getString(2));
                spesificationData.setAdDisplayType(cursor.getString(3));
                spesificationData.setAdDelayTime(cursor.getString(4));
                spesificationData.setAdSwitchInterval(cursor.getString(5));

                // Adding specification to list
                specificationDataList.add(spesificationData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqlDB.close();

        return specificationDataList;
    }

    /**
     * Returns the ad_flat_info rows of the space as FlatAd objects, reading columns 0 to 3 as id,
     * ad_space_id, ad_unit_id and ad_network_name. The list is empty when none match.
     */
    public ArrayList getDataFromAdFlatInfoTable(String adSpaceId) {
        ArrayList specificationDataList = new ArrayList();

        sqlDB = this.getWritableDatabase();
        String sql = "SELECT * FROM ad_flat_info WHERE ad_space_id=?;";
        Cursor cursor = sqlDB.rawQuery(sql, new String[]{adSpaceId});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                FlatAd spesificationData = new FlatAd();

                spesificationData.setAdId(cursor.getString(0));
                spesificationData.setAdSpaceId(cursor.getString(1));
                spesificationData.setAdUnitId(cursor.getString(2));
                spesificationData.setAdNetworkName(cursor.getString(3));

                // Adding ad to list
                specificationDataList.add(spesificationData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqlDB.close();

        return specificationDataList;
    }
}
