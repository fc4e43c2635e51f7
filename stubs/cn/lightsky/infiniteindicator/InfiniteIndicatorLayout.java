// Small working replacement of the InfiniteIndicator banner library (not served).
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lightsky.infiniteindicator.indicator.CircleIndicator;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

/**
 * A banner that shows one slider page at a time, turns pages on a timer and draws page dots.
 */
public class InfiniteIndicatorLayout extends FrameLayout {

    public enum IndicatorPosition {
        Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM),
        Right_Bottom(Gravity.RIGHT | Gravity.BOTTOM);

        final int gravity;

        IndicatorPosition(int gravity) {
            this.gravity = gravity;
        }
    }

    private static final long INTERVAL = 3000;

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final FrameLayout pages;
    private final CircleIndicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current;
    private boolean infinite = true;
    private boolean autoScroll;
    private boolean scrolling;
    private boolean stopScrollWhenTouch = true;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (current + 1 < sliders.size()) {
                showPage(current + 1);
            } else if (infinite) {
                showPage(0);
            } else {
                scrolling = false;
                return;
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(context, null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new FrameLayout(context);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new CircleIndicator(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, 0, pad, 0);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                IndicatorPosition.Center_Bottom.gravity));
    }

    public void removeAllSliders() {
        stopAutoScroll();
        sliders.clear();
        pages.removeAllViews();
        current = 0;
        indicator.setCount(0);
    }

    public void addSliders(List<? extends BaseSliderView> list) {
        sliders.addAll(list);
    }

    /**
     * Whether the timer goes from the last page back to the first.
     */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (!autoScroll) {
            stopAutoScroll();
        }
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = position.gravity;
        indicator.setLayoutParams(lp);
    }

    /**
     * Bottom margin of the dots, in pixels.
     */
    public void setBottomIndicatorPadding(int padding) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.bottomMargin = padding;
        indicator.setLayoutParams(lp);
    }

    public void setStopScrollWhenTouch(boolean stop) {
        stopScrollWhenTouch = stop;
    }

    /**
     * Shows the sliders added since the last change.
     */
    public void notifyDataChange() {
        indicator.setCount(sliders.size());
        indicator.setVisibility(sliders.size() > 1 ? View.VISIBLE : View.GONE);
        if (sliders.isEmpty()) {
            pages.removeAllViews();
        } else {
            showPage(Math.min(current, sliders.size() - 1));
        }
    }

    public void startAutoScroll() {
        handler.removeCallbacks(nextPage);
        scrolling = autoScroll && sliders.size() > 1;
        if (scrolling) {
            handler.postDelayed(nextPage, INTERVAL);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(nextPage);
    }

    private void showPage(int index) {
        current = index;
        View view = sliders.get(index).getView();
        if (view.getParent() != pages) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            pages.removeAllViews();
            pages.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator.setCurrent(index);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && scrolling) {
                handler.removeCallbacks(nextPage);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
                handler.removeCallbacks(nextPage);
                handler.postDelayed(nextPage, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
