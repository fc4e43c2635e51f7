/*
 * Keeps in-memory sets of favourited style ids and single-item ids, loaded lazily from StyleFavDao
 * and FavorDao on first use. Every add, delete or clear then goes to both the set and the same
 * DAO, so lookups do not hit the database after that first load. A separate map records favourite
 * state and counts reported from the network per item. initFavCache must run before any method
 * that touches that map, since it is the only place the map is created.
 */
package com.lorridor.cache;

import com.lorridor.bean.FavInfo;
import com.lorridor.database.dao.FavorDao;
import com.lorridor.database.dao.StyleFavDao;
import com.lorridor.database.dao.TopicFavDao;
import com.lorridor.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 收藏信息本地缓存
 */
public class FavCache {

    private static Set<String> favStyleIds;
    private static Set<String> favSingleItemIds;
    private static Map<String, FavInfo> favSingleItemNetInfo;

    public static void initFavCache(){
        getFavStyleIds();
        getFavSingleItemIds();
        // Replaces the map on each call, dropping network fav changes recorded earlier.
        favSingleItemNetInfo = new HashMap<>();
    }

    public static void addSingleItemNetFavChange(String id, boolean isFaved, int favCount){
        Logger.i("waterFallAdapter - cache", id + " " + favCount);
        // An existing FavInfo is updated in place, so a caller still holding it from
        // getSingleNetChangeInfo sees the new count; ids never recorded return null.
        FavInfo info = favSingleItemNetInfo.get(id);
        if(info == null){
            info = new FavInfo(favCount, isFaved);
            favSingleItemNetInfo.put(id, info);
        } else {
            info.setFavCount(favCount);
            info.setIsFaved(isFaved);
        }
    }

    public static FavInfo getSingleNetChangeInfo(String id){
        return favSingleItemNetInfo.get(id);
    }

    private static Set<String> getFavStyleIds(){
        if(favStyleIds == null){
            favStyleIds = StyleFavDao.getInstance().getAllHashSetItemIds();
        }
        return favStyleIds;
    }

    private static Set<String> getFavSingleItemIds(){
        if(favSingleItemIds == null){
            favSingleItemIds = FavorDao.getInstance().getAllHashSetItemIds();
        }
        return favSingleItemIds;
    }

    public static boolean isStyleFaved(String id){
        return getFavStyleIds().contains(id);
    }

    public static boolean isSingleItemFaved(String id){
        return getFavSingleItemIds().contains(id);
    }

    public static void addFavSingleItem(String id, String cId){
        // Memory is updated before the DAO write, so if the insert fails, the id still reads as
        // faved in memory.
        getFavSingleItemIds().add(id);
        FavorDao.getInstance().insertFavItem(id, cId);
    }

    public static void addFavStyleItem(String id){
        getFavStyleIds().add(id);
        StyleFavDao.getInstance().insertFavItem(id);
    }

    public static void delFavSingleItem(String id){
        getFavSingleItemIds().remove(id);
        FavorDao.getInstance().deleteFavItemId(id);
    }

    public static void delFavStyleItem(String id){
        getFavStyleIds().remove(id);
        StyleFavDao.getInstance().deleteFavItemId(id);
    }

    public static void clearSingleFavCache(){
        getFavSingleItemIds().clear();
        favSingleItemNetInfo.clear();
        FavorDao.getInstance().clear();
    }

    public static void clearStyleCache(){
        getFavStyleIds().clear();
        StyleFavDao.getInstance().clear();
    }

    public static void clearTopicCache(){
        // Only the DAO is cleared; no topic ids are held in memory here.
        TopicFavDao.getInstance().clear();
    }
}
