/*
 * Declares the four main-screen tabs, each pairing a position, a title string resource, an icon
 * drawable and the fragment class shown for that tab; callers read these through the getters to
 * build the tab bar.
 */
package com.lorridor;

import com.lorridor.fragment.HomeIndexFragment;
import com.lorridor.fragment.MineFragment;
import com.lorridor.fragment.ShoppingCartFragment;
import com.lorridor.fragment.ZdmCouponFragment;

/**
 * Tabs of the main screen in display order: the name string doubles as the tab tag.
 */
public enum MainTab {
    INDEX(0, R.string.index, R.drawable.tab_index, HomeIndexFragment.class),
    CATEGORY(1, R.string.category, R.drawable.tab_category, ZdmCouponFragment.class),
    CART(2, R.string.mine_shopping_cart, R.drawable.tab_cart, ShoppingCartFragment.class),
    MINE(3, R.string.mine, R.drawable.tab_mine, MineFragment.class);

    /**
     * An explicit position from 0 to 3 that matches the declaration order. Reordering the
     * constants without also updating idx would make it disagree with ordinal().
     */
    private final int idx;
    private final int resName;
    private final int resIcon;
    private final Class<?> clz;

    MainTab(int idx, int resName, int resIcon, Class<?> clz) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
