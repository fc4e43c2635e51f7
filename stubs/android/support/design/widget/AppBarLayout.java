// Small working replacement of the design library's android.support.design.widget.AppBarLayout (design is not
// served): a vertical LinearLayout at the top of a CoordinatorLayout; ScrollingViewBehavior places a sibling
// (e.g. the pager) below it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * This Behavior adds nothing, so the bar never scrolls or collapses, unlike the design
     * library's, which moves it with nested scrolls.
     */
    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {
        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private static AppBarLayout findHeader(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof AppBarLayout) {
                    return (AppBarLayout) parent.getChildAt(i);
                }
            }
            return null;
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                      int parentHeightMeasureSpec, int heightUsed) {
            AppBarLayout header = findHeader(parent);
            if (header == null || child.getLayoutParams().height != CoordinatorLayout.LayoutParams.MATCH_PARENT) {
                return false;
            }
            int height = parent.getMeasuredHeight() - parent.getPaddingTop() - parent.getPaddingBottom()
                    - header.getMeasuredHeight();
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
            return true;
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            AppBarLayout header = findHeader(parent);
            if (header == null) {
                return false;
            }
            // The child goes directly under the bar with no scroll offset, whereas the library
            // shifts it as the bar scrolls.
            int top = header.getBottom();
            child.layout(child.getLeft(), top, child.getLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            return true;
        }
    }
}
