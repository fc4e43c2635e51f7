/*
 * Pairs a favorite count with a favorited flag. Unlike the beans around it, it has no Gson
 * annotations, is not Serializable, and has only the two-argument constructor to build it.
 */
package com.lorridor.bean;

public class FavInfo {
    private int favCount;
    private boolean isFaved;

    public FavInfo(int favCount, boolean isFaved) {
        this.favCount = favCount;
        this.isFaved = isFaved;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public boolean isFaved() {
        return isFaved;
    }

    public void setIsFaved(boolean isFaved) {
        this.isFaved = isFaved;
    }

    @Override
    public String toString() {
        return "FavInfo{" +
                "favCount=" + favCount +
                ", isFaved=" + isFaved +
                '}';
    }
}
