package com.example.asd.tejedaevento.Util.utilCalender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Names a calendar's month and year in the device language, e.g. "enero 2019" or "January 2019".
 */
public class CalendarMonthNameFormatter {

    public String format(Calendar calendar) {
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime());
    }
}
