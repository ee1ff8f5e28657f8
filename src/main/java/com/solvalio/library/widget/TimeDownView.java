/*
 * Shows a countdown of days, hours, minutes and seconds, each as a tens digit and a ones digit in
 * separate TextViews inflated from a layout. setTimes loads the four values and, if no countdown
 * is running, calls run, which takes one second off, redraws the digits and reposts itself with
 * postDelayed every 1000 ms until every unit is zero. While days remain the day digits are shown
 * and the seconds hidden; otherwise the reverse. Styling attributes are read once in the
 * constructor and applied to the views in initView.
 */
package com.solvalio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalio.library.R;

public class TimeDownView extends RelativeLayout implements Runnable {

    /**
     * Views without a suffix hold the ones digit of each unit, and the views ending in 1 hold the
     * tens digit.
     */
    private TextView timedown_day, timedown_hour, timedown_min, timedown_second;
    private TextView timedown_day1, timedown_hour1, timedown_min1, timedown_second1;

    private TextView timedown_str;
    private TextView timedown_unit_day, timedown_unit_hour, timedown_unit_min, timedown_unit_second;
    private Drawable timeBackGround;
    /**
     * Text size after px2dip, passed to setTextSize, which reads it in scaled pixels.
     */
    private int timeFontSize;
    private Paint mPaint;
    private int timeFontColor;
    private int timeUnitFontColor;
    private String timeStr;
    /**
     * True while a chain of posted ticks is pending; setTimes starts a new chain only when it is
     * false.
     */
    private boolean run;
    /**
     * Remaining time, changed in place by each tick.
     */
    private int mday, mhour, mmin, msecond;

    /**
     * Array last passed to setTimes; ticking changes the separate unit fields, not this array.
     */
    private int[] times;


    public TimeDownView(Context context) {
        // Attributes are not read here, so font size, colors, background and label keep their
        // field defaults of zero and null when initView applies them.
        super(context);
        run = false;
        initView(context);
    }

    public TimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(context, attrs);
        run = false;
        initView(context);
    }

    public TimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(context, attrs);
        run = false;
        initView(context);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TimeDownView);
        // The default of 28 is in pixels and is converted to dp, e.g. 56 px at density 2 gives 28.
        timeFontSize = px2dip(context, (int) attributes.getDimension(R.styleable.TimeDownView_timeFontSize, 28));
        timeBackGround = attributes.getDrawable(R.styleable.TimeDownView_timeBackGround);
        timeFontColor = attributes.getColor(R.styleable.TimeDownView_timeFontColor, Color.WHITE);
        timeUnitFontColor = attributes.getColor(R.styleable.TimeDownView_timeUnitFontColor, Color.BLACK);
        timeStr = attributes.getString(R.styleable.TimeDownView_timeStr);
        attributes.recycle();
    }

    private void initView(Context context) {
        // Inflates into this view, so every findViewById below searches the inflated content and
        // must find its id.
        LayoutInflater.from(context).inflate(R.layout.timedown_layout, this);

        timedown_day1 = (TextView) findViewById(R.id.timedown_day1);
        timedown_day1.setTextColor(timeFontColor);
        timedown_day1.setBackground(timeBackGround);
        timedown_day1.setTextSize(timeFontSize);

        timedown_day = (TextView) findViewById(R.id.timedown_day);
        timedown_day.setTextColor(timeFontColor);
        timedown_day.setBackground(timeBackGround);
        timedown_day.setTextSize(timeFontSize);

        timedown_hour1 = (TextView) findViewById(R.id.timedown_hour1);
        timedown_hour1.setTextColor(timeFontColor);
        timedown_hour1.setBackground(timeBackGround);
        timedown_hour1.setTextSize(timeFontSize);

        timedown_hour = (TextView) findViewById(R.id.timedown_hour);
        timedown_hour.setTextColor(timeFontColor);
        timedown_hour.setBackground(timeBackGround);
        timedown_hour.setTextSize(timeFontSize);

        timedown_min1 = (TextView) findViewById(R.id.timedown_min1);
        timedown_min1.setTextColor(timeFontColor);
        timedown_min1.setBackground(timeBackGround);
        timedown_min1.setTextSize(timeFontSize);

        timedown_min = (TextView) findViewById(R.id.timedown_min);
        timedown_min.setTextColor(timeFontColor);
        timedown_min.setBackground(timeBackGround);
        timedown_min.setTextSize(timeFontSize);

        timedown_second1 = (TextView) findViewById(R.id.timedown_second1);
        timedown_second1.setTextColor(timeFontColor);
        timedown_second1.setBackground(timeBackGround);
        timedown_second1.setTextSize(timeFontSize);

        timedown_second = (TextView) findViewById(R.id.timedown_second);
        timedown_second.setTextColor(timeFontColor);
        timedown_second.setBackground(timeBackGround);
        timedown_second.setTextSize(timeFontSize);

        // The label and unit views get the unit color and the font size but no background.
        timedown_str = (TextView) findViewById(R.id.timedown_str);
        timedown_str.setTextColor(timeUnitFontColor);
        timedown_str.setTextSize(timeFontSize);

        timedown_unit_day = (TextView) findViewById(R.id.timedown_unit_day);
        timedown_unit_day.setTextColor(timeUnitFontColor);
        timedown_unit_day.setTextSize(timeFontSize);

        timedown_unit_hour = (TextView) findViewById(R.id.timedown_unit_hour);
        timedown_unit_hour.setTextColor(timeUnitFontColor);
        timedown_unit_hour.setTextSize(timeFontSize);
        timedown_unit_min = (TextView) findViewById(R.id.timedown_unit_min);
        timedown_unit_min.setTextColor(timeUnitFontColor);
        timedown_unit_min.setTextSize(timeFontSize);
        timedown_unit_second = (TextView) findViewById(R.id.timedown_unit_second);
        timedown_unit_second.setTextColor(timeUnitFontColor);
        timedown_unit_second.setTextSize(timeFontSize);
        mPaint = new Paint();
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest whole number: 75 px at density 2 gives
        // 37.5 + 0.5, cast to 38.
        return (int) (pxValue / scale + 0.5f);
    }

    public int[] getTimes() {
        return times;
    }

    /**
     * Expects at least four entries ordered days, hours, minutes, seconds. If a countdown is
     * already running, its next tick picks up the new values instead of a second chain starting.
     */
    public void setTimes(int[] times) {
        this.times = times;
        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
        if (!isRun()) {
            run();
        }
    }

    /**
     * Borrows down the units. For example, 1 day 0:00:00 becomes 0 days 23:59:59; zero stays zero.
     */
    private void computeTime() {
        // For in-range inputs (hours 0 to 23, minutes and seconds 0 to 59, none negative) no unit
        // goes below zero, because the all-zero case returns first.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) return;
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0) {
                    mhour = 23;
                    mday--;
                }
            }
        }
    }


    public boolean isRun() {
        return run;
    }

    /**
     * Only the flag changes; a tick that is already posted still runs and sets it back to true.
     */
    public void setRun(boolean run) {
        this.run = run;
    }

    @Override
    public void run() {
        // Set before ticking, so a setTimes call during the countdown does not start a second
        // chain.
        run = true;
        // Decrements before displaying, so the first value shown is one second below what setTimes
        // gave (a zero time shows zero).
        computeTime();
        timedown_str.setText(timeStr);
        // e.g. 2 days 03:04:05 shows days, hours and minutes, while 0 days 03:04:05 shows hours,
        // minutes and seconds; hours and minutes stay visible in both.
        if (mday > 0) {
            timedown_day1.setVisibility(View.VISIBLE);
            timedown_day.setVisibility(View.VISIBLE);
            timedown_unit_day.setVisibility(View.VISIBLE);

            timedown_second1.setVisibility(View.GONE);
            timedown_second.setVisibility(View.GONE);
            timedown_unit_second.setVisibility(View.GONE);
        } else {
            timedown_day1.setVisibility(View.GONE);
            timedown_day.setVisibility(View.GONE);
            timedown_unit_day.setVisibility(View.GONE);

            timedown_second1.setVisibility(View.VISIBLE);
            timedown_second.setVisibility(View.VISIBLE);
            timedown_unit_second.setVisibility(View.VISIBLE);
        }
        // Each unit is split into two digit strings; day counts of 100 or more put every digit
        // above the ones place in the tens view, e.g. 125 gives 12 and 5.
        timedown_day1.setText(getTensDigit(mday));
        timedown_day.setText(getOnesDigit(mday));
        timedown_hour1.setText(getTensDigit(mhour));
        timedown_hour.setText(getOnesDigit(mhour));

        timedown_min1.setText(getTensDigit(mmin));
        timedown_min.setText(getOnesDigit(mmin));

        timedown_second1.setText(getTensDigit(msecond));
        timedown_second.setText(getOnesDigit(msecond));
        // Stops posting once every unit reaches zero, so a later setTimes starts again.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
            run = false;
        } else {
            // postDelayed puts this same Runnable on the view's message queue, so ticks run on the
            // UI thread about one second apart.
            postDelayed(this, 1000);
        }
    }

    private String getTensDigit(int time) {
        String strTime;
        // Values below 10 get a leading 0, e.g. 7 shows as 0 and 7.
        if (time >= 10) {
            strTime = String.valueOf(time / 10);
        } else {
            strTime = "0";
        }
        return strTime;
    }

    private String getOnesDigit(int time) {
        return String.valueOf(time % 10);
    }

}
