/*
 * Builds an EventDao and a LikeInfoDao for one session from configs cloned out of DaoMaster's map.
 * Each session therefore keeps its own identity cache while sharing the database. clear empties
 * those caches.
 */
package com.lorridor.database.greenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of each entity for one session.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDaoConfig;
    private final DaoConfig likeInfoDaoConfig;

    private final EventDao eventDao;
    private final LikeInfoDao likeInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster never registered, and clone would then
        // throw.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        likeInfoDaoConfig = daoConfigMap.get(LikeInfoDao.class).clone();
        likeInfoDaoConfig.initIdentityScope(type);

        eventDao = new EventDao(eventDaoConfig, this);
        likeInfoDao = new LikeInfoDao(likeInfoDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls find the matching DAO.
        registerDao(Event.class, eventDao);
        registerDao(LikeInfo.class, likeInfoDao);
    }

    public void clear() {
        // Only cached entity objects are dropped; rows in the database stay.
        eventDaoConfig.clearIdentityScope();
        likeInfoDaoConfig.clearIdentityScope();
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public LikeInfoDao getLikeInfoDao() {
        return likeInfoDao;
    }

}
