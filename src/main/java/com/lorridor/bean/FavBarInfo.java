/*
 * A plain state holder with no Gson annotations. It tracks whether data changed, an int offset,
 * and whether the login tip was already shown; these start as false, 0 and false and change only
 * through the setters.
 */
package com.lorridor.bean;

import java.io.Serializable;

public class FavBarInfo implements Serializable {
    private boolean hasDataChanged; //是否有数据更新
    /**
     * No bounds are applied here; the value holds whatever the caller last set, 0 by default.
     */
    private int offset;

    private boolean hasShowLoginTip; //是否已经显示登录提示

    public boolean isHasDataChanged() {
        return hasDataChanged;
    }

    public void setHasDataChanged(boolean hasDataChanged) {
        this.hasDataChanged = hasDataChanged;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isHasShowLoginTip() {
        return hasShowLoginTip;
    }

    public void setHasShowLoginTip(boolean hasShowLoginTip) {
        this.hasShowLoginTip = hasShowLoginTip;
    }

    @Override
    public String toString() {
        return "FavBarInfo{" +
                "hasDataChanged=" + hasDataChanged +
                ", offset=" + offset +
                ", hasShowLoginTip=" + hasShowLoginTip +
                '}';
    }
}
