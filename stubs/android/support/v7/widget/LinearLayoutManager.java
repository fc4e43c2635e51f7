// Small working replacement of the recyclerview library's android.support.v7.widget.LinearLayoutManager
// (recyclerview-v7 is not served): a one-column vertical list for the RecyclerView replacement, which answers which
// positions are on screen from the attached (visible) children.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** Only vertical lists are laid out. */
    public void setOrientation(int orientation) {
        if (orientation != VERTICAL) {
            throw new UnsupportedOperationException("only vertical lists are supported");
        }
    }

    public int findFirstVisibleItemPosition() {
        return getChildCount() > 0 ? positionOf(getChildAt(0)) : RecyclerView.NO_POSITION;
    }

    public int findLastVisibleItemPosition() {
        return getChildCount() > 0 ? positionOf(getChildAt(getChildCount() - 1)) : RecyclerView.NO_POSITION;
    }

    public View findViewByPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (positionOf(getChildAt(i)) == position) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static int positionOf(View child) {
        return ((RecyclerView.LayoutParams) child.getLayoutParams()).mViewHolder.getAdapterPosition();
    }
}
