/*
 * Checks CalendarView as a bare view laid out at 700 by 700 pixels. cell() turns a day into a grid
 * index, and tap() sends an ACTION_UP at that cell's centre. dots() draws onto a Canvas whose
 * drawCircle records each marker's cell and colour. The single test compares an ordered log of the
 * load, month and selection listeners against what marking, tapping and turning months should
 * produce.
 */
package com.example.asd.tejedaevento;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.example.asd.tejedaevento.Util.utilCalender.CalendarEvent;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.example.asd.tejedaevento.Util.utilCalender.MyEvent;
import com.example.asd.tejedaevento.Util.utilCalender.OnDateSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The month calendar: markers in their colours, a tapped day's events, turning the month. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    /** The grid cell (column + 7 * row; row 0 holds the weekday letters) of a day of the shown month. */
    static int cell(Calendar shown, int day) {
        // Takes the offset of the 1st from the week's first day, kept in 0..6 by adding 7, then
        // adds the day and 6 (seven for the header row, minus one because days start at 1). With a
        // Sunday-first week, May 2030 starts on a Wednesday, so the 5th gives 3 + 5 + 6 = 14: row
        // 2, column 0.
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + day + 6;
    }

    static void tap(CalendarView view, Calendar shown, int day) {
        int cell = cell(shown, day);
        // Each cell is a seventh of the width and height, so cell 14 on 700 pixels is tapped at
        // (50, 250).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                (cell % 7 + .5f) * view.getWidth() / 7, (cell / 7 + .5f) * view.getHeight() / 7, 0));
    }

    /** The markers drawn, each as "cell:colour". */
    static List<String> dots(CalendarView view) {
        List<String> dots = new ArrayList<>();
        // The bitmap is only a drawing target; drawCircle is overridden to record the circle, not
        // to draw it.
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                // Reverses tap()'s arithmetic: x * 7 / width is the column and y * 7 / height the
                // row.
                dots.add((int) (x * 7 / view.getWidth()) + 7 * (int) (y * 7 / view.getHeight()) + ":" + paint.getColor());
            }
        });
        return dots;
    }

    private static Calendar may(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so the event times
        // compare exactly.
        calendar.clear();
        calendar.set(2030, Calendar.MAY, day, hour, 0);
        return calendar;
    }

    @Test
    public void marksDaysSelectsThemAndTurnsTheMonth() {
        List<String> calls = new ArrayList<>();
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication(), null);
        // tap() and dots() both scale by the view's width and height, so the view needs a size
        // first.
        view.layout(0, 0, 700, 700);
        // Months in the log are zero-based, so May is logged as 4.
        view.setOnLoadEventsListener((year, month) -> {
            calls.add("load " + year + "/" + month);
            // Day 36 of May rolls over to 5 June (36 − 31), so the green event must not be drawn
            // in May.
            return Arrays.asList(new MyEvent("a", "", may(5, 0).getTimeInMillis(), Color.RED),
                    new MyEvent("b", "", may(5, 9).getTimeInMillis(), Color.BLUE),
                    new MyEvent("c", "", may(12, 0).getTimeInMillis(), Color.RED),
                    new MyEvent("d", "", may(36, 0).getTimeInMillis(), Color.GREEN)); // 5 June
        });
        view.setOnMonthChangedListener(calendar -> calls.add("month " + calendar.get(Calendar.MONTH)));
        view.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected_day(Calendar date, int dayOfWeek, int month, int day, List<CalendarEvent> events) {
                calls.add(day + "/" + month + " " + (events == null ? null : events.size()));
            }

            @Override
            public void onDateSelected(Calendar date, List<CalendarEvent> events) {
                calls.add(date.get(Calendar.DAY_OF_MONTH) + " " + (events == null ? null : events.size()));
            }
        });
        Calendar shown = may(20, 0);
        view.setMinimumDate(shown.getTimeInMillis());
        // Day 5 gets two markers, in the order of its events, and day 12 gets one; the June event
        // gets none.
        assertEquals(Arrays.asList(cell(shown, 5) + ":" + Color.RED, cell(shown, 5) + ":" + Color.BLUE,
                cell(shown, 12) + ":" + Color.RED), dots(view));
        tap(view, shown, 5);
        tap(view, shown, 6);
        // Both selection listeners fire, the day variant first, and a day without events gets null
        // rather than an empty list.
        assertEquals(Arrays.asList("load 2030/4", "5/4 2", "5 2", "6/4 null", "6 null"), calls);

        calls.clear();
        // A large positive value turns back a month and a large negative one turns forward, giving
        // May, April, May, June, with a load after each change.
        view.handleGesture(10000);
        view.handleGesture(-10000);
        view.handleGesture(-10000);
        // This small value turns no month; together with updateEvents it accounts for the two
        // extra June loads in the expected list.
        view.handleGesture(10);
        view.updateEvents();
        // shown moves to June so that cell() uses June's layout; June's 5th holds the single green
        // event.
        shown.add(Calendar.MONTH, 1);
        tap(view, shown, 5);
        assertEquals(Arrays.asList("month 3", "load 2030/3", "month 4", "load 2030/4", "month 5", "load 2030/5",
                "load 2030/5", "load 2030/5", "5/5 1", "5 1"), calls);
    }
}
