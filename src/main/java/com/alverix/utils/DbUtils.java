/*
 * Wraps a generated DAO session over one SQLite database named by the app_name string resource,
 * with bookmark, newspaper list and analytics tables. The constructor opens the database once, and
 * every method then gets its DAO from the shared daoSession. readAllAnalyticsDataList and
 * deleteAnalyticsDataByNewsIdList both work by row Id, so deleting a list that was read earlier
 * leaves rows inserted since then in place.
 */
package com.alverix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alverix.dao.AnalyticsData;
import com.alverix.dao.AnalyticsDataDao;
import com.alverix.dao.BookMarkList;
import com.alverix.dao.BookMarkListDao;
import com.alverix.dao.DaoMaster;
import com.alverix.dao.DaoSession;
import com.alverix.dao.NewsPaperList;
import com.alverix.dao.NewsPaperListDao;

import io.presage.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbUtils {

    private static final List<String> String = null;

    Context context;
    DaoMaster.DevOpenHelper db_helper_obj;
    SQLiteDatabase db;
    DaoMaster daoMaster;
    DaoSession daoSession;

    NewsPaperListDao newsPaperListDao;
    BookMarkListDao bookMarkListDao;
    AnalyticsDataDao analyticsDataDao;


    /**
     * Exceptions are swallowed, so if opening fails daoSession stays null.
     * readAllAnalyticsDataList then returns null, insertBookmark and insertAnalyticsData do
     * nothing, and the other methods throw NullPointerException.
     */
    public  DbUtils(Context context){
        try{
            this.context = context;

            String dbName = context.getResources().getString(R.string.app_name);

            db_helper_obj = new DaoMaster.DevOpenHelper(context, dbName, null);
            db = db_helper_obj.getWritableDatabase();
            daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }catch (Exception e){

        }
    }

    /**
     * Returns the newest first, ordered by BookmarkId descending.
     */
    public List<BookMarkList> readAllBookmark(){
        bookMarkListDao = daoSession.getBookMarkListDao();
        List<BookMarkList> bookMarkLists = bookMarkListDao.queryBuilder().orderDesc(BookMarkListDao.Properties.BookmarkId).list();
        return bookMarkLists;
    }

    /**
     * Uses an exact match on Newspaper_id and applies no ordering.
     */
    public List<BookMarkList> readBookmarkByNewspaperId(String newsPaperId){
        bookMarkListDao = daoSession.getBookMarkListDao();
        List<BookMarkList> bookMarkLists = bookMarkListDao.queryBuilder().where(BookMarkListDao.Properties.Newspaper_id.eq(newsPaperId)).list();
        return bookMarkLists;
    }

    /**
     * Any failure while building or inserting the row is swallowed, so callers cannot tell whether
     * the row was written.
     */
    public void insertBookmark(Context context, String newspaper_id, String news_id, String boomark_date, Long boomark_date_formate,
                               String news_title, String news_paper_name, String news_content, String news_image, String news_link,
                               String boomark_bangla_date, String bookmark_paper_date){
        try{
            bookMarkListDao = daoSession.getBookMarkListDao();

            BookMarkList bookMarkList = new BookMarkList();

            bookMarkList.setNewspaper_id(newspaper_id);
            bookMarkList.setNews_id(news_id);
            bookMarkList.setBookmark_date(boomark_date);
            bookMarkList.setBookmark_date_formate(boomark_date_formate);
            bookMarkList.setNews_title(news_title);
            bookMarkList.setNews_paper_name(news_paper_name);
            bookMarkList.setNews_content(news_content);
            bookMarkList.setNews_image_url(news_image);
            bookMarkList.setNews_link(news_link);
            bookMarkList.setBookmark_bangla_date(boomark_bangla_date);
            bookMarkListDao.insert(bookMarkList);

        }catch (Exception e){

        }
    }

    /**
     * Matches BookmarkId, not News_id, despite the parameter name; deleteBookmarkNewsId is the
     * News_id variant. The delete runs in the database without detaching entities, so objects
     * already loaded in this session keep their old state.
     */
    public void deleteBookmark(Context context, int news_id){
        bookMarkListDao = daoSession.getBookMarkListDao();
        bookMarkListDao.queryBuilder().where(BookMarkListDao.Properties.BookmarkId.eq(news_id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteBookmarkNewsId(Context context, int news_id){
        bookMarkListDao = daoSession.getBookMarkListDao();
        bookMarkListDao.queryBuilder().where(BookMarkListDao.Properties.News_id.eq(news_id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Inserts one row per array element. A non-object element raises JSONException, which is
     * logged and skipped. A missing or non-numeric "id" makes Long.parseLong throw
     * NumberFormatException, which is not caught, so the loop stops and the rows inserted before
     * it remain.
     */
    public void insertNewspaperList(Context context, JSONArray jsonArray){
        newsPaperListDao = daoSession.getNewsPaperListDao();
         for (int i =0; i<jsonArray.length(); i++){
            try {
                NewsPaperList newsPaperList = new NewsPaperList();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                newsPaperList.setNewspaper_id(Long.parseLong(AppUtils.getJsonText(jsonObject,"id")));
                newsPaperList.setNews_paper_name(AppUtils.getJsonText(jsonObject,"name"));
                newsPaperList.setNewspaper_img_list(AppUtils.getJsonText(jsonObject,"image_name"));

                newsPaperListDao.insert(newsPaperList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
         }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    //***************************************************************************
    //**************** Analytics Table ******************************************
    //***************************************************************************
    public void insertAnalyticsData(Context context, String action, String time, String news_id){
        // Inserts one analytics row with action, time and news_id; errors, including a null
        // daoSession, are swallowed.
        try{
            analyticsDataDao = daoSession.getAnalyticsDataDao();
            AnalyticsData analyticsData = new AnalyticsData();

            analyticsData.setAction(action);
            analyticsData.setTime(time);
            analyticsData.setNews_id(news_id);

            analyticsDataDao.insert(analyticsData);
        }catch (Exception e){

        }
    }

    public List<AnalyticsData> readAllAnalyticsDataList(){
        // Returns null only when the database could not be opened. Callers must handle null. Rows
        // come back in ascending Id order.
        if(daoSession != null) {
            analyticsDataDao = daoSession.getAnalyticsDataDao();
            List<AnalyticsData> analyticsDataList = analyticsDataDao.queryBuilder().orderAsc(AnalyticsDataDao.Properties.Id).list();
            return analyticsDataList;
        }else {
            return null;
        }
    }

    /**
     * Issues one delete per entry and matches each entry's Id rather than its news id. An empty
     * list deletes nothing, and an Id missing from the table deletes no rows.
     */
    public void deleteAnalyticsDataByNewsIdList(Context context, List<AnalyticsData> analyticsDataList){
        analyticsDataDao = daoSession.getAnalyticsDataDao();
        for(int i = 0; i < analyticsDataList.size(); i++) {
            analyticsDataDao.queryBuilder().where(AnalyticsDataDao.Properties.Id.eq(analyticsDataList.get(i).getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }
}
