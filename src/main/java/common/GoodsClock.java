/*
 * DigitalClock subclass that keeps a 12- or 24-hour time format in step with system settings. It
 * also offers formatRemaining, which turns a count of remaining seconds into Chinese countdown
 * text. A ContentObserver on Settings.System is registered at construction and again on each
 * attach, and removed on detach; its onChange re-reads the 24-hour preference. On attach a new
 * Handler and ClockTicker are created and the ticker runs once straight away. The detached flag is
 * false while attached and true after detach.
 */
package common;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 类描述: 数字时钟控件，并提供剩余时间的格式化
 */
public class GoodsClock extends DigitalClock {
    Calendar calendar;
    private String timeFormat;
    /**
     * 自定义的时间监听器接口
     */
    public static interface ClockListener {
        void onCountdownWarning();
        void onCountdownFinished();
    }

    Handler handler;
    Runnable tickRunnable;
    boolean detached;
    long lastUpdate;
    int tickCount = 0;
    private SettingsObserver settingsObserver;
    ClockListener listener;

    public static long sTickOffset;

    /**
     * remaining is in seconds: 90061 splits into 1 day, 1 hour, 1 minute and 1 second. Type 0
     * gives 剩余1天1小时1分钟1秒 and any other type gives 剩余1天1小时. Type 0 omits zero parts. A remaining of
     * 0 gives just 剩余 for type 0, or an empty string for other types.
     */
    public static Spanned formatRemaining(int type, long remaining) {
        StringBuffer timeSb = new StringBuffer();
        //转换剩余时间后，将天数、小时、分钟、秒的时间取出
        long days = remaining / (24 * 60 * 60);
        long hours = remaining % (24 * 60 * 60) / (60 * 60);
        long minutes = remaining % (24 * 60 * 60) % (60 * 60) / 60;
        long seconds = remaining % (24 * 60 * 60) % (60 * 60) % 60;

        String day = String.valueOf(days);
        String hour = String.valueOf(hours);
        String minute = String.valueOf(minutes);
        String second = String.valueOf(seconds);

        int dayInt = Integer.valueOf(day);
        int hourInt = Integer.valueOf(hour);
        int minuteInt = Integer.valueOf(minute);
        int secondInt = Integer.valueOf(second);

        if (type == 0) {//天 小时 分钟 秒
            timeSb.append("剩余");
            if (dayInt > 0) {
                timeSb.append(dayInt).append("天");
            }
            if (hourInt > 0) {
                timeSb.append(hourInt).append("小时");
            }
            if (minuteInt > 0) {
                timeSb.append(minuteInt).append("分钟");
            }
            if (secondInt > 0) {
                timeSb.append(secondInt).append("秒");
            }
        } else {//天 小时 分钟
            if (dayInt == 0 && hourInt > 0) {
                timeSb.append("剩余").append(hour).append("小时");
            } else if (dayInt == 0 && hourInt == 0 && minuteInt > 0) {
                timeSb.append("剩余").append(minute).append("分钟");
            } else if (dayInt == 0 && hourInt == 0 && minuteInt <= 1 && secondInt > 0) {
                timeSb.append("剩余").append("1分钟");
            } else if (dayInt > 0 && hourInt == 0) {
                timeSb.append("剩余").append(day).append("天");
            } else if (dayInt > 0 && hourInt >= 0) {
                timeSb.append("剩余").append(day).append("天").append(hour).append("小时");
            }
        }
        // The text has no markup, so fromHtml just wraps it as a Spanned.
        return Html.fromHtml(timeSb.toString());
    }


    public GoodsClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化日历和系统设置的监听器
     */
    private void init(Context context) {//发起注册了一个系统的注册的数据库内容的监听器
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Registered with notifyForDescendants true, so a change under any Settings.System URI
        // triggers onChange.
        settingsObserver = new SettingsObserver();
        //注册监控系统时间的设置的监听器
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
        updateTimeFormat();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }


    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        // Unregistering first avoids registering the same observer twice, since init already
        // registered it.
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
        updateTimeFormat();
        handler = new Handler();
        tickRunnable = new ClockTicker(this);
        // Runs the first tick right away on the attaching thread.
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Unregistered here so the observer stops calling updateTimeFormat while the view is off
        // screen; it is registered again on the next attach.
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }


    private boolean is24HourFormat() {
        return DateFormat.is24HourFormat(this.getContext());
    }

    /**
     * 监听系统设置的改变的监听器
     */
    private class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            // new Handler() binds to the constructing thread's looper, so onChange runs on that
            // thread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateTimeFormat();
        }
    }

    private void updateTimeFormat() {
        if (is24HourFormat()) {
            // In DateFormat patterns k is the hour from 1 to 24, while h:mm aa is 12-hour time
            // with an AM/PM marker.
            timeFormat = "k:mm";
        } else {
            timeFormat = "h:mm aa";
        }
    }

}
