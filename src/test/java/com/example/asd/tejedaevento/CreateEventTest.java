/*
 * Drives the create-event and assign-event screens of a signed-in admin under Robolectric, then
 * checks what the backend keeps. Each test opens a screen through open, which signs in, opens the
 * menu row and waits for the place spinner to load. It then fills the fields, picks a day with
 * pickDay and an hour with row, and sends. Results are read back through the api proxy built in
 * setUp and flattened by kept into one string, so a single assertEquals compares every stored
 * field. The main field is set only by open, so frame works only after open has run.
 */
package com.example.asd.tejedaevento;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.asd.tejedaevento.ModelClass.Event;
import com.example.asd.tejedaevento.Modules.CreateEvent.CreateEvent;
import com.example.asd.tejedaevento.Modules.Home.Home;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarMonthNameFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create event and assign event, opened from the menu: the event sent shows on the creator's Home,
 * or in the picked councilor's assigned events; without a title or a pick nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateEventTest {

    /**
     * Used to grant the location permission and to reach the shadowed LocationManager in the
     * assign test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String adminId;
    private ApiInterface api;
    private MainActivity main;

    @Before
    public void setUp() {
        // The admin is the owner whose event lists are read back after sending.
        adminId = TestSupport.server().user(TestSupport.ADMIN_EMAIL).getId();
        // The tests call the same backend the screens use, to seed zones and users before opening
        // a screen and to read the stored events afterwards.
        api = ApiInterface.retrofit.create(ApiInterface.class);
    }

    /**
     * Depends on main having been set by open; before that, main is null and this throws
     * NullPointerException.
     */
    private Fragment frame() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens the menu row's screen once its zones are loaded. */
    private View open(int menuRow) {
        main = TestSupport.signedInAdmin();
        View screen = TestSupport.openFromMenu(main, menuRow).getView();
        // A non-null spinner adapter means the zone list has come back, so a zone added before
        // opening can be selected.
        TestSupport.waitFor(() -> ((Spinner) screen.findViewById(R.id.lugar)).getAdapter() != null);
        return screen;
    }

    /** The row whose text (or whose title's text) is the given one. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = TestSupport.row(list, i);
            // Rows that are plain TextViews are compared directly; other rows are compared by
            // their R.id.title child.
            TextView label = row instanceof TextView ? (TextView) row : row.findViewById(R.id.title);
            if (label.getText().toString().equals(text)) {
                return row;
            }
        }
        // Throwing instead of returning null makes a missing row fail the test at the lookup, and
        // the message names the text.
        throw new AssertionError("no row " + text);
    }

    /** Turns the calendar to next month and taps the day; answers it as dd/MM/yyyy. */
    private static String pickDay(View screen, int dayOfMonth) {
        // Tapping next first puts the chosen day in the next month. The assertion below checks
        // that the calendar really moved before the cell is computed.
        screen.findViewById(R.id.next).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new CalendarMonthNameFormatter().format(day), ((TextView) screen.findViewById(R.id.monthname)).getText().toString());
        View calendar = screen.findViewById(R.id.calendarView);
        // The cell index counts from the grid's first cell: the weekday offset of the 1st from the
        // first day of the week, plus the day minus one. Example: the week starts on Sunday (1)
        // and the 1st is a Wednesday (4); day 16 gives (4-1+7)%7 + 15 = 18, which is column 4, row
        // 2.
        int cell = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7 + dayOfMonth - 1;
        // The touch lands in the middle of that cell, with the view split into seven columns and
        // seven rows and the dates starting in the second row. For cell 18 that is x = 4.5/7 of
        // the width and y = 3.5/7 of the height.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                (cell % 7 + 0.5f) * calendar.getWidth() / 7, (cell / 7 + 1.5f) * calendar.getHeight() / 7, 0));
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The result is in dd/MM/yyyy, the form compared against the stored event date, so callers
        // can prefix it to the expected kept string.
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }

    /** The titled event as the server keeps it: day, hour, place, latitude, longitude, description. */
    private static String kept(List<? extends Event> events, String title) {
        // Returns the first event with the title. It returns null when none matches, which the
        // assign test uses to prove the admin's own list lacks the assigned event.
        for (Event event : events) {
            if (event.getTitle().equals(title)) {
                return event.getEventDate() + " " + event.getEventTime() + " " + event.getEventPlace() + " "
                        + event.getLatitude() + " " + event.getLongitude() + " " + event.getDescription();
            }
        }
        return null;
    }

    @Test
    public void createsAnEventThatShowsOnHome() throws Exception {
        // The zone is added before open so the spinner lists it. Its coordinates, 19.43 and
        // -99.13, reappear in the expected kept string.
        api.addZone("Plaza de Armas", "19.43", "-99.13").execute();
        View screen = open(R.id.createEvent);
        ((EditText) screen.findViewById(R.id.title)).setText("Desfile cívico");
        ((EditText) screen.findViewById(R.id.descripcion)).setText("Con la banda municipal");
        Spinner lugar = screen.findViewById(R.id.lugar);
        // Selects by item text; if the zone were listed twice, the last match would be selected.
        for (int i = 0; i < lugar.getCount(); i++) {
            if (lugar.getItemAtPosition(i).equals("Plaza de Armas")) {
                lugar.setSelection(i);
            }
        }
        String date = pickDay(screen, 16);
        row((RecyclerView) screen.findViewById(R.id.recyclerview), "10:00").performClick();
        screen.findViewById(R.id.recordYes).performClick();
        screen.findViewById(R.id.send).performClick();

        // Navigation back to Home follows the backend's answer, so the test waits for the frame to
        // switch before reading the toast.
        TestSupport.waitFor(() -> frame() instanceof Home);
        assertEquals("Evento creado", ShadowToast.getTextOfLatestToast());
        RecyclerView cards = frame().getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> cards.getAdapter() != null);
        row(cards, "Desfile cívico");
        // Place, latitude and longitude come from the selected zone, not from typed text.
        assertEquals(date + " 10:00 Plaza de Armas 19.43 -99.13 Con la banda municipal",
                kept(api.getEvents(adminId).execute().body().getUserEvents(), "Desfile cívico"));
    }

    @Test
    public void anEventSentFromAScreenThatClosedIsKeptQuietly() throws Exception {
        TestSupport.signedInAdmin();
        // The backend answers the zones and the event only once the screen and its activity are gone.
        synchronized (TestSupport.server()) {
            // setup drives the activity through create, start and resume, so the menu can open the
            // create screen in it.
            ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
            View screen = TestSupport.openFromMenu(closing.get(), R.id.createEvent).getView();
            ((EditText) screen.findViewById(R.id.title)).setText("Lectura pública");
            // Only the title is set; no zone, day or hour is picked before sending.
            screen.findViewById(R.id.send).performClick();
            // The activity is destroyed while the server is still locked, so every reply arrives
            // after the screen is gone.
            closing.pause().stop().destroy();
        }
        TestSupport.answered();
        // The event still reaches the backend even though no screen is left to receive the reply.
        assertTrue(kept(api.getEvents(adminId).execute().body().getUserEvents(), "Lectura pública") != null);
    }

    @Test
    public void assignsAnEventToThePickedCouncilor() throws Exception {
        MediaType plain = MediaType.parse("text/plain");
        // Creates the councilor through the multipart add-user call, each field a text/plain part,
        // so the assign screen's user list includes them.
        api.AddUsers1(RequestBody.create(plain, "Ana Regidora"), RequestBody.create(plain, "555"), RequestBody.create(plain, "Obras"),
                RequestBody.create(plain, "ana.asignar@agenda.example"), RequestBody.create(plain, "ana1234")).execute();
        String anaId = TestSupport.server().user("ana.asignar@agenda.example").getId();
        // Granting fine location and giving GPS a last-known fix of 19.5, -99.2 supplies the
        // coordinates the kept string expects in place of a zone's.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.5);
        fix.setLongitude(-99.2);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        open(R.id.assign_event);
        AssignEvent screen = (AssignEvent) frame();
        // The user list loads asynchronously; waiting on its adapter makes sure the councilor's
        // row exists before it is tapped.
        TestSupport.waitFor(() -> screen.recyclerviewuser.getAdapter() != null);
        screen.title.setText("Junta de cabildo");
        // The toggle swaps the zone spinner for a typed custom place, which the visibility check
        // confirms.
        screen.toggle.performClick();
        assertEquals(View.VISIBLE, screen.lugarCustom.getVisibility());
        screen.lugarCustomTxt.setText("Salón de cabildo");
        // The typed name is stored as the place, and the map selection supplies the location fix's
        // coordinates.
        screen.selectLocation.performClick();
        assertEquals(View.VISIBLE, screen.mapview.getVisibility());
        String date = pickDay(screen.getView(), 20);
        row(screen.recyclerview, "18:00").performClick();
        row(screen.recyclerviewuser, "Ana Regidora").performClick();
        // The summary text confirms the pick registered before sending.
        assertEquals("Seleccionados: Ana Regidora", screen.selectUserText.getText().toString());
        screen.send.performClick();

        TestSupport.waitFor(() -> frame() instanceof Home);
        assertEquals("Evento asignado", ShadowToast.getTextOfLatestToast());
        // The trailing space is the empty description, because kept joins six fields with spaces.
        assertEquals(date + " 18:00 Salón de cabildo 19.5 -99.2 ",
                kept(api.getAssignEvent(anaId).execute().body().getAssignedEvents(), "Junta de cabildo"));
        // The event is only assigned, so the admin's own events must not contain it.
        assertNull(kept(api.getUserEvent(adminId).execute().body().getUserEvents(), "Junta de cabildo"));
    }

    @Test
    public void sendsNothingWithoutTitleOrPickedCouncilor() {
        View create = open(R.id.createEvent);
        // With an empty title the screen stops at the toast. The progress view stays hidden and
        // the frame does not switch to Home.
        create.findViewById(R.id.send).performClick();
        assertEquals("Por favor ingrese el título", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, create.findViewById(R.id.progress).getVisibility());
        assertTrue(frame() instanceof CreateEvent);

        // Calling open again replaces main with a newly signed-in activity.
        open(R.id.assign_event);
        AssignEvent assign = (AssignEvent) frame();
        // A title is given so that the check reached is the one for picked users, and none has
        // been picked.
        assign.title.setText("Sin invitados");
        assign.send.performClick();
        assertEquals("Por favor seleccione al menos un usuario", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, assign.progress.getVisibility());
        assertTrue(frame() instanceof AssignEvent);
    }
}
