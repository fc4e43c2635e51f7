package com.lorridor.database.greenDao.helper;

import com.lorridor.XsjApp;
import com.lorridor.database.greenDao.LikeInfo;
import com.lorridor.database.greenDao.LikeInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the topics liked on this device, kept in the greenDAO session of XsjApp.
 */
public class LikeDaoHelper {

    /**
     * Returns the like stored for this feed id, or null when there is none.
     */
    public static LikeInfo getLikeInfoById(String feedId) {
        // limit(1) returns only the first match, even when several rows share this feed id.
        List<LikeInfo> list = XsjApp.getDaoSession().getLikeInfoDao().queryBuilder()
                .where(LikeInfoDao.Properties.FeedId.eq(feedId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns the feed ids of all stored likes, oldest first.
     */
    public static List<String> getAllLikeInfos() {
        List<String> ids = new ArrayList<String>();
        for (LikeInfo info : XsjApp.getDaoSession().getLikeInfoDao().loadAll()) {
            // A row with a null FEED_ID adds a null entry to the list.
            ids.add(info.getFeedId());
        }
        return ids;
    }

    public static void insertLikeInfo(String feedId) {
        // Inserting only when no row exists keeps one row per feed id; liking an id a second time
        // does nothing.
        if (getLikeInfoById(feedId) == null) {
            XsjApp.getDaoSession().getLikeInfoDao().insert(new LikeInfo(null, feedId));
        }
    }

    public static void deleteLikeInfo(String feedId) {
        // Removes one matching row; an id with no row is ignored.
        LikeInfo info = getLikeInfoById(feedId);
        if (info != null) {
            XsjApp.getDaoSession().getLikeInfoDao().delete(info);
        }
    }

    public static void clear() {
        // Deletes rows only. AUTOINCREMENT does not reuse ids, so new ids continue above the
        // cleared ones.
        XsjApp.getDaoSession().getLikeInfoDao().deleteAll();
    }
}
