package com.example.asd.tejedaevento.Util.utilCalender;

import java.util.List;

/**
 * Gives the CalendarView the events of the month it shows (month as in Calendar.MONTH, January
 * being 0). Events outside that month are left unmarked.
 */
public interface OnLoadEventsListener {

    List<? extends CalendarEvent> onLoadEvents(int year, int month);
}
