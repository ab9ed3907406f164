package com.example.asd.tejedaevento.Util.utilCalender;

/**
 * A calendar event with a title and a detail, marked in the given colour on the day of
 * timeInMillis.
 */
public class MyEvent implements CalendarEvent {

    private final String title;
    private final String detail;
    private final long timeInMillis;
    private final int color;

    public MyEvent(String title, String detail, long timeInMillis, int color) {
        this.title = title;
        this.detail = detail;
        this.timeInMillis = timeInMillis;
        this.color = color;
    }

    @Override
    public long getTimeInMillis() {
        return timeInMillis;
    }

    @Override
    public int getColor() {
        return color;
    }
}
