package com.example.asd.tejedaevento.Util.utilCalender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month drawn as a grid of seven columns and seven equal rows: the weekday letters, then up to
 * six weeks starting on the locale's first day of the week. Each day holding events from the
 * OnLoadEventsListener gets a dot per event in that event's colour, and tapping a day hands its
 * events to the OnDateSelectedListener.
 */
public class CalendarView extends View {

    /** A handleGesture value at most this far from zero redraws the month instead of turning it. */
    private static final float MONTH_TURN_THRESHOLD = 100f;

    /** The first day of the shown month, at midnight. */
    private final Calendar month = Calendar.getInstance();
    private final Calendar eventDay = Calendar.getInstance();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<? extends CalendarEvent> events = new ArrayList<>();
    private OnDateSelectedListener dateSelectedListener;
    private OnLoadEventsListener loadEventsListener;
    private OnMonthChangedListener monthChangedListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        setMinimumDate(System.currentTimeMillis());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnLoadEventsListener(OnLoadEventsListener listener) {
        loadEventsListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    /**
     * Shows the month holding the given time.
     */
    public void setMinimumDate(long timeInMillis) {
        month.setTimeInMillis(timeInMillis);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        updateEvents();
    }

    /**
     * A horizontal swipe's velocity: a large positive one (a swipe to the right) shows the month
     * before, a large negative one the month after; a small one only reloads the shown month.
     */
    public void handleGesture(float velocity) {
        if (Math.abs(velocity) > MONTH_TURN_THRESHOLD) {
            month.add(Calendar.MONTH, velocity > 0 ? -1 : 1);
            if (monthChangedListener != null) {
                monthChangedListener.onMonthChanged((Calendar) month.clone());
            }
        }
        updateEvents();
    }

    /**
     * Asks the OnLoadEventsListener, if one is set, for the shown month's events and redraws.
     */
    public void updateEvents() {
        if (loadEventsListener != null) {
            events = loadEventsListener.onLoadEvents(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 7f;
        float textShift = -(textPaint.ascent() + textPaint.descent()) / 2;
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int column = 0; column < 7; column++) {
            String weekday = weekdays[(month.getFirstDayOfWeek() - 1 + column) % 7 + 1];
            canvas.drawText(weekday.substring(0, 1).toUpperCase(), (column + 0.5f) * cellWidth,
                    cellHeight / 2 + textShift, textPaint);
        }
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            int cell = firstColumn() + day - 1;
            float x = (cell % 7 + 0.5f) * cellWidth;
            float y = (cell / 7 + 1.5f) * cellHeight;
            canvas.drawText(String.valueOf(day), x, y + textShift, textPaint);
            List<CalendarEvent> dayEvents = eventsOn(day);
            for (int i = 0; i < dayEvents.size(); i++) {
                dotPaint.setColor(dayEvents.get(i).getColor());
                canvas.drawCircle(x + (i - (dayEvents.size() - 1) / 2f) * 8 * density,
                        y + cellHeight / 3, 3 * density, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dateSelectedListener != null) {
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() * 7 / getHeight());
            int day = (row - 1) * 7 + column - firstColumn() + 1;
            if (row >= 1 && column >= 0 && column < 7 && day >= 1
                    && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                Calendar date = (Calendar) month.clone();
                date.set(Calendar.DAY_OF_MONTH, day);
                List<CalendarEvent> dayEvents = eventsOn(day);
                if (dayEvents.isEmpty()) {
                    dayEvents = null;
                }
                dateSelectedListener.onDateSelected_day(date, date.get(Calendar.DAY_OF_WEEK),
                        date.get(Calendar.MONTH), day, dayEvents);
                dateSelectedListener.onDateSelected(date, dayEvents);
            }
        }
        return true;
    }

    /** The column of the month's first day. */
    private int firstColumn() {
        return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
    }

    private List<CalendarEvent> eventsOn(int day) {
        List<CalendarEvent> found = new ArrayList<>();
        for (CalendarEvent event : events) {
            eventDay.setTimeInMillis(event.getTimeInMillis());
            if (eventDay.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                    && eventDay.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                    && eventDay.get(Calendar.DAY_OF_MONTH) == day) {
                found.add(event);
            }
        }
        return found;
    }
}
