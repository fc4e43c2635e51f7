package com.lorridor.ui.ScrollIndicator.base;

/**
 * Page events of the pager an indicator is attached to, passed on by the indicator.
 */
public interface OnPageChangedListener {
    /**
     * The ViewPager's arguments are passed on unchanged.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
