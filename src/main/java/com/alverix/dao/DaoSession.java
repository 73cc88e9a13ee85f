/*
 * Gives one unit of work its own set of the four DAOs over a shared database. The constructor
 * clones each DaoConfig that DaoMaster registered and gives the clone an identity scope of the
 * requested type, so entities cached in one session are not seen by another. clear empties those
 * caches.
 */
package com.alverix.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookMarkListDaoConfig;
    private final DaoConfig newsPaperListDaoConfig;
    private final DaoConfig analyticsDataDaoConfig;
    private final DaoConfig hashtagDataDaoConfig;

    private final BookMarkListDao bookMarkListDao;
    private final NewsPaperListDao newsPaperListDao;
    private final AnalyticsDataDao analyticsDataDao;
    private final HashTagListDao hashTagListDao;
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning leaves DaoMaster's map untouched, so each session starts with its own empty
        // scope; a class missing from the map makes get return null and the constructor throw.
        bookMarkListDaoConfig = daoConfigMap.get(BookMarkListDao.class).clone();
        bookMarkListDaoConfig.initIdentityScope(type);
        newsPaperListDaoConfig = daoConfigMap.get(NewsPaperListDao.class).clone();
        newsPaperListDaoConfig.initIdentityScope(type);
        analyticsDataDaoConfig = daoConfigMap.get(AnalyticsDataDao.class).clone();
        analyticsDataDaoConfig.initIdentityScope(type);
        hashtagDataDaoConfig=daoConfigMap.get(HashTagListDao.class).clone();
        hashtagDataDaoConfig.initIdentityScope(type);
        // The configs are set up before the DAOs are built because each DAO takes its config and
        // this session when it is constructed.
        bookMarkListDao = new BookMarkListDao(bookMarkListDaoConfig, this);
        newsPaperListDao = new NewsPaperListDao(newsPaperListDaoConfig, this);
        analyticsDataDao = new AnalyticsDataDao(analyticsDataDaoConfig, this);
        hashTagListDao = new HashTagListDao(hashtagDataDaoConfig, this);
        // Registering by entity class lets the generic session methods find the right DAO for an
        // object passed to them.
        registerDao(BookMarkList.class, bookMarkListDao);
        registerDao(NewsPaperList.class, newsPaperListDao);
        registerDao(AnalyticsData.class, analyticsDataDao);
        registerDao(HashTagList.class, hashTagListDao);
    }
    
    public void clear() {
        // Emptying the scopes makes later loads read rows from the database again instead of
        // returning cached instances.
        bookMarkListDaoConfig.getIdentityScope().clear();
        newsPaperListDaoConfig.getIdentityScope().clear();
        analyticsDataDaoConfig.getIdentityScope().clear();
        hashtagDataDaoConfig.getIdentityScope().clear();
    }

    public BookMarkListDao getBookMarkListDao() {
        return bookMarkListDao;
    }

    public NewsPaperListDao getNewsPaperListDao() {
        return newsPaperListDao;
    }
    public AnalyticsDataDao getAnalyticsDataDao() {
        return analyticsDataDao;
    }
    public HashTagListDao getHashTagDataDao(){
        return  hashTagListDao;
    }

}
