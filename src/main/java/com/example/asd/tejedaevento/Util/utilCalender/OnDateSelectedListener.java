package com.example.asd.tejedaevento.Util.utilCalender;

import android.support.annotation.Nullable;

import java.util.Calendar;
import java.util.List;

/**
 * Told of a day tapped on the CalendarView. Both methods get that day's events, or null when the
 * day has none; onDateSelected_day is called first.
 */
public interface OnDateSelectedListener {

    void onDateSelected_day(Calendar date, int dayOfWeek, int month, int dayOfMonth, @Nullable List<CalendarEvent> events);

    void onDateSelected(Calendar date, @Nullable List<CalendarEvent> events);
}
