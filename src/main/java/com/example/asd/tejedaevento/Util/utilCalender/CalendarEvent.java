package com.example.asd.tejedaevento.Util.utilCalender;

/**
 * Something the CalendarView marks on its day: the time that picks the day and the colour of the
 * marker.
 */
public interface CalendarEvent {

    long getTimeInMillis();

    int getColor();
}
