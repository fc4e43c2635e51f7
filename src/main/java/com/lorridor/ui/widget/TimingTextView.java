/*
 * Shows a countdown as two-digit day, hour and minute cells beside a clock icon and tip line.
 * setTime stores the remaining seconds and setStatus picks the look. startTiming runs a
 * java.util.Timer task once per second on a background thread. At each minute boundary the task
 * posts a message to TimingHandler, which redraws through convertToDisplay on the handler's
 * thread; when the count runs out, the handler hides the view and calls OnTimingOverListener.
 * lastSeconds and secondToCalculate are shared by both threads under the view's monitor.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TimingTextView extends LinearLayout {

    private Context context;

    private ImageView clock;
    private TextView tip;
    private TextView day1;
    private TextView day2;
    private TextView dayTag;
    private TextView hour1;
    private TextView hour2;
    private TextView hourTag;
    private TextView min1;
    private TextView min2;
    private TextView minTag;

    private String ZERO;

    private int preDay; //1天的秒数
    private int preHour; //1时的秒数
    private int preMin; //1分的秒数

    /**
     * Seconds left before the next redraw. The timer task counts it down; one tick after it
     * reaches zero, the task resets it to 60 and asks for a redraw, and convertToDisplay then
     * reseeds it from the real remainder.
     */
    private int secondToCalculate; //计时计算中的剩余秒数
    /**
     * Total seconds remaining. The timer task decrements it on a background thread while the
     * handler reads it on the main thread, both under the view's lock.
     */
    private int lastSeconds; //剩余秒数

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Built in init with the no-argument Handler constructor, so its messages run on the looper of
     * the thread that constructed the view, where the TextViews may be touched.
     */
    private TimingHandler handler;

    public TimingTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TimingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TimingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflates with attachToRoot false and then adds the root as the only child, so it keeps its
     * own layout params; the unit sizes and the ZERO padding string are fixed here for
     * convertToDisplay.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        View timingView = LayoutInflater.from(context).inflate(R.layout.timing_text, this, false);

        clock = (ImageView) timingView.findViewById(R.id.iv_timing_clock);
        tip = (TextView) timingView.findViewById(R.id.tv_timing_tip);

        day1 = (TextView) timingView.findViewById(R.id.tv_timing_day_1);
        day2 = (TextView) timingView.findViewById(R.id.tv_timing_day_2);
        dayTag = (TextView) timingView.findViewById(R.id.tv_timing_day_tag);

        hour1 = (TextView) timingView.findViewById(R.id.tv_timing_hour_1);
        hour2 = (TextView) timingView.findViewById(R.id.tv_timing_hour_2);
        hourTag = (TextView) timingView.findViewById(R.id.tv_timing_hour_tag);

        min1 = (TextView) timingView.findViewById(R.id.tv_timing_min_1);
        min2 = (TextView) timingView.findViewById(R.id.tv_timing_min_2);
        minTag = (TextView) timingView.findViewById(R.id.tv_timing_min_tag);

        addView(timingView);

        preDay = 60 * 60 * 24;
        preHour = 60 * 60;
        preMin = 60;

        ZERO = context.getResources().getString(R.string.zero);

        handler = new TimingHandler(this);
    }

    /**
     * Only stores the count; nothing is redrawn and no timer starts until convertToDisplay or
     * startTiming runs.
     */
    public synchronized void setTime(int lastSec) {
        this.lastSeconds = lastSec;
    }

    /**
     * Statuses 1 and 2 show the view with a green or pink clock and matching tip and tag colours;
     * 3 and 4 both hide it with GONE; any other value changes nothing.
     */
    public void setStatus(int status) {
        switch (status) {
            case 1: {
                setSoonStatus();
                break;
            }
            case 2: {
                setCommonStatus();
                break;
            }
            case 3: {
                setDownStatus();
                break;
            }
            case 4: {
                setDownStatus();
                break;
            }
            default:
                break;
        }
    }

    private void setCommonStatus() {
        setVisibility(VISIBLE);
        clock.setImageResource(R.drawable.ic_pink_clock);
        tip.setText(context.getResources().getString(R.string.group_buy_time_over));
        tip.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        dayTag.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        hourTag.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        minTag.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    private void setSoonStatus() {
        setVisibility(VISIBLE);
        clock.setImageResource(R.drawable.ic_green_clock);
        tip.setText(context.getResources().getString(R.string.group_buy_time_soon));
        tip.setTextColor(context.getResources().getColor(R.color.text_color_1));
        dayTag.setTextColor(context.getResources().getColor(R.color.text_color_1));
        hourTag.setTextColor(context.getResources().getColor(R.color.text_color_1));
        minTag.setTextColor(context.getResources().getColor(R.color.text_color_1));
    }

    private void setDownStatus() {
        setVisibility(GONE);
    }

    public float getTextSize() {
        return tip.getTextSize();
    }

    /**
     * Does nothing when lastSeconds is zero or negative, so the previous digits stay on screen.
     */
    public synchronized void convertToDisplay() {
        // Splits the count with division and remainders. For 90061, day = 90061 / 86400 = 1, the
        // remainder 3661 gives hour 1, and 61 gives min 1 with 1 second left, so the cells read 01
        // 01 01. Two ticks later the count is 90059 and the redraw shows 01 01 00. A zero seconds
        // remainder becomes 60, so the timer waits a full cycle.
        if (lastSeconds > 0) {
            String day = String.valueOf(lastSeconds / preDay);
            String hour = String.valueOf((lastSeconds % preDay) / preHour);
            String min = String.valueOf(((lastSeconds % preDay) % preHour) / preMin);
            secondToCalculate = ((lastSeconds % preDay) % preHour) % preMin;
            if (secondToCalculate < 1) {
                secondToCalculate = 60;
            }

            // A one-character value goes to the second cell with ZERO in the first; otherwise the
            // first two characters fill both cells.
            char[] cDay = day.toCharArray();
            if (cDay.length < 2) {
                day1.setText(ZERO);
                day2.setText(String.valueOf(cDay[0]));
            } else {
                day1.setText(String.valueOf(cDay[0]));
                day2.setText(String.valueOf(cDay[1]));
            }

            char[] cHour = hour.toCharArray();
            if (cHour.length < 2) {
                hour1.setText(ZERO);
                hour2.setText(String.valueOf(cHour[0]));
            } else {
                hour1.setText(String.valueOf(cHour[0]));
                hour2.setText(String.valueOf(cHour[1]));
            }

            char[] cMin = min.toCharArray();
            if (cMin.length < 2) {
                min1.setText(ZERO);
                min2.setText(String.valueOf(cMin[0]));
            } else {
                min1.setText(String.valueOf(cMin[0]));
                min2.setText(String.valueOf(cMin[1]));
            }
        }
    }

    public void startTiming() {
        // Does nothing unless the count is positive. If convertToDisplay has not run,
        // secondToCalculate is still 0, so the first tick resets it and asks for a redraw at once.
        if (lastSeconds > 0) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Counted under the view's lock, which convertToDisplay and setTime also take.
                    synchronized (TimingTextView.this) {
                        // Each tick removes one second. Once the count is zero on entry, the task
                        // cancels the timer and posts message 1, so the end is signalled one tick
                        // after zero is reached.
                        if (lastSeconds > 0){
                            lastSeconds --;
                            Logger.i("timing", lastSeconds + "");
                            if (secondToCalculate > 0){
                                secondToCalculate --;
                            } else {
                                secondToCalculate = 60;
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            cancelTimer();
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * The null checks let this run before startTiming; the timer task also calls it from inside
     * its own run, which Timer.cancel allows.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Holds the view only through a WeakReference, so pending messages do not keep it alive; a
     * message that arrives after the view is collected is dropped.
     */
    public static class TimingHandler extends Handler {
        WeakReference<TimingTextView> timingTextViewWeakReference;

        public TimingHandler(TimingTextView timingTextView) {
            timingTextViewWeakReference = new WeakReference<>(timingTextView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (timingTextViewWeakReference != null) {
                Logger.i("handleMessageTiming", msg.what + "");
                TimingTextView timing = timingTextViewWeakReference.get();
                if (timing == null) {
                    return;
                }
                // Message 0 redraws the digits; message 1 hides the view and then notifies the
                // listener, if one is set.
                switch (msg.what) {
                    case 0: {
                        timing.convertToDisplay();
                        break;
                    }
                    case 1: {
                        //倒计时完毕
                        timing.setDownStatus();
                        if (timing.listener != null) {
                            timing.listener.onTimeOver();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    private OnTimingOverListener listener;

    public interface OnTimingOverListener {
        void onTimeOver();
    }

    public void setListener(OnTimingOverListener listener) {
        this.listener = listener;
    }
}
