package com.lorridor.ui.ScrollIndicator.base;

/**
 * Told which tab of an indicator the user tapped.
 */
public interface TabSelectedListener {
    /**
     * Called after the pager and the highlight have moved to position.
     */
    void onItemSelected(int position);
}
