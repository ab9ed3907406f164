package com.example.asd.tejedaevento.Util.utilCalender;

import java.util.Calendar;

/**
 * Told when the CalendarView turns to another month; the calendar is on that month's first day.
 */
public interface OnMonthChangedListener {

    void onMonthChanged(Calendar calendar);
}
