/*
 * Exercises Home, the personal and general agendas, the day view and the slide menu through
 * MainActivity, seeding events straight into the backend for one user. JUnit builds one instance
 * per test, and each instance takes its user id from the static counter. Helpers render cards as
 * strings and tap calendar cells and list calendar dots through CalendarViewTest, so a test can
 * compare whole lists at once. Refreshes call the SwipeRefreshLayout listener directly, and
 * waitFor polls until the asynchronously loaded lists reach the expected state.
 */
package com.example.asd.tejedaevento;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asd.tejedaevento.ModelClass.Event;
import com.example.asd.tejedaevento.ModelClass.Events.EventList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.example.asd.tejedaevento.TestSupport.click;
import static com.example.asd.tejedaevento.TestSupport.openFromMenu;
import static com.example.asd.tejedaevento.TestSupport.row;
import static com.example.asd.tejedaevento.TestSupport.text;
import static com.example.asd.tejedaevento.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home, the agendas, the day view and the menu, through MainActivity; a new user id each test. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The id is pre-incremented when the user field is set, so the first instance gets 9001.
     */
    private static int lastUserId = 9000;
    /**
     * Captured once per test; all events and expected month names and cells derive from it.
     */
    private final Calendar now = Calendar.getInstance();
    /**
     * The short month name in the default locale, the form in which cards show their month.
     */
    private final String month = new SimpleDateFormat("MMM").format(now.getTime());
    private final String user = String.valueOf(++lastUserId);

    private MainActivity open(String active) {
        // active is passed through to the signed-in user; with "0" the menu's add-user row is
        // hidden.
        return TestSupport.signedIn(user, "Ana", "", "", active);
    }

    /** Adds the user's own (or an assigned) event on a day of this month. */
    private void event(boolean own, String title, int day, String time) throws Exception {
        TestSupport.server();
        ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
        // Calendar months are zero-based, hence the +1. Day 3 of March 2031 gives 03/03/2031.
        String date = String.format("%02d/%02d/%d", day, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        (own ? api.createEvent(title, "", "", date, time, "1", "2", user, "0")
                : api.assignToUser(title, "", "", date, time, "1", "2", user, "0")).execute();
    }

    /** Deletes all the user's events, own and assigned, as event detail's Borrar does. */
    private void deleteEvents() throws Exception {
        ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
        EventList events = api.getEvents(user).execute().body();
        // The user's events are copied into a new list so the assigned events can be appended
        // without touching the response's own list.
        List<Event> all = new ArrayList<>(events.getUserEvents());
        all.addAll(events.getAssignedEvents());
        for (Event event : all) {
            api.DeleteEvent(event.getId()).execute();
        }
    }

    /** A refresh after the last event is gone leaves no card, no marker, the no-data text and nothing for "all". */
    private static void refreshedEmpty(View screen) {
        // Runs the reload a pull-down would, by invoking the listener held in the private
        // mListener field.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.findViewById(R.id.swipeToRefresh), "mListener").onRefresh();
        TextView noItems = screen.findViewById(R.id.no_items);
        waitFor(() -> noItems.getVisibility() == View.VISIBLE);
        assertEquals(screen.getContext().getString(R.string.nodatafound), noItems.getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // With no events the list's adapter is removed rather than emptied; tapping all then sets
        // an adapter with zero items.
        assertEquals(null, list.getAdapter());
        assertEquals(Arrays.asList(), dots(screen));
        click(screen.findViewById(R.id.all));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static Fragment shown(MainActivity main) {
        // Queued fragment transactions are run first, so the frame reports the screen just chosen.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The cards as "title day month[ +N more]", once the list holds the count given. */
    private static List<String> cards(View screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Waits for exactly count items, which also makes the helper wait out a refresh that
        // changes the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View card = row(list, i);
            // The count text is appended only when visible and carries its own leading spaces, as
            // in "Pleno 10 <month>   +1 more" for two events on the 10th.
            cards.add(text(card, R.id.title) + " " + text(card, R.id.day) + " " + text(card, R.id.month)
                    + (card.findViewById(R.id.textCount).getVisibility() == View.VISIBLE ? text(card, R.id.textCount) : ""));
        }
        return cards;
    }

    private void tap(View screen, int day) {
        CalendarViewTest.tap(screen.findViewById(R.id.calendarView), now, day);
    }

    private String dot(int day, int colour) {
        // Each dot is CalendarViewTest's cell key plus the resolved colour int, so a day with both
        // an own and an assigned event yields two entries.
        return CalendarViewTest.cell(now, day) + ":" + RuntimeEnvironment.getApplication().getColor(colour);
    }

    private static List<String> dots(View screen) {
        return CalendarViewTest.dots(screen.findViewById(R.id.calendarView));
    }

    /** Next, then back twice, rename the month. */
    private static void monthNameFollows(View screen) {
        Calendar shown = Calendar.getInstance();
        // Steps 0, +1, -1, -1 check the current month, then the next one, then the current one
        // again, then the previous one. shown moves by the same step as each click.
        for (int step : new int[] {0, 1, -1, -1}) {
            if (step != 0) {
                click(screen.findViewById(step > 0 ? R.id.next : R.id.back));
            }
            shown.add(Calendar.MONTH, step);
            assertEquals(new SimpleDateFormat("MMMM yyyy").format(shown.getTime()), text(screen, R.id.monthname));
        }
    }

    @Test
    public void homeShowsDateCardsAndFollowsTheCalendar() throws Exception {
        event(true, "Pleno", 10, "09:00");
        event(false, "Visita", 10, "11:00");
        event(true, "Desfile", 3, "12:00");
        MainActivity main = open("0");
        View home = shown(main).getView();
        // One card per date, ordered by day; the 10th holds two events, so its card shows Pleno
        // with "+1 more".
        assertEquals(Arrays.asList("Desfile 03 " + month, "Pleno 10 " + month + "   +1 more"), cards(home, 2));
        // A card reused from the day of two events for the day of one drops the gradient.
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Position 1 is the two-event card for the 10th, and position 0 is the single-event card
        // for the 3rd.
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(reused, 1);
        list.getAdapter().bindViewHolder(reused, 0);
        assertEquals(null, ((ImageView) reused.itemView.findViewById(R.id.view)).getDrawable());
        event(false, "Feria", 20, "10:00");
        // The refresh picks up the event added after the screen loaded.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(home.findViewById(R.id.swipeToRefresh), "mListener").onRefresh();
        assertEquals("Feria 20 " + month, cards(home, 3).get(2));
        // Dots come one per kind of event per day, so the 10th carries both colours.
        assertEquals(Arrays.asList(dot(3, R.color.userColor), dot(10, R.color.userColor), dot(10, R.color.assignColor),
                dot(20, R.color.assignColor)), dots(home));

        // Tapping a day filters the cards to that day, and an empty day shows no_items until all
        // restores every card.
        tap(home, 20);
        assertEquals(Arrays.asList("Feria 20 " + month), cards(home, 1));
        tap(home, 21);
        cards(home, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_items).getVisibility());
        click(home.findViewById(R.id.all));
        cards(home, 3);
        assertEquals(View.GONE, home.findViewById(R.id.no_items).getVisibility());
    }

    @Test
    public void allShowsThisMonthAfterADayOfAnotherWasTapped() throws Exception {
        // A copy, so now keeps the current month for the final check.
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MONTH, 1);
        String date = String.format("10/%02d/%d", next.get(Calendar.MONTH) + 1, next.get(Calendar.YEAR));
        TestSupport.server();
        ApiInterface.retrofit.create(ApiInterface.class).createEvent("Feria", "", "", date, "10:00", "1", "2", user, "0").execute();
        View home = shown(open("0")).getView();
        cards(home, 1);
        click(home.findViewById(R.id.next));
        // Taps the 10th while the next month is shown, so all must also turn the calendar back to
        // the current month.
        CalendarViewTest.tap(home.findViewById(R.id.calendarView), next, 10);
        click(home.findViewById(R.id.all));
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(now.getTime()), text(home, R.id.monthname));
    }

    @Test
    public void errorAnswersAndAnswersAfterTheScreensClosedCrashNothing() {
        // An error status: each screen stops its indicator.
        for (String path : new String[] {"events/", "userevents/", "assignedevents/"}) {
            // Each screen's path fails for this user; the flags are cleared below so the closing
            // activity gets normal answers.
            TestSupport.serverError(path + user, true);
        }
        MainActivity main = open("0");
        for (int row : new int[] {R.id.home, R.id.agenda_personal, R.id.agenda_general}) {
            View screen = openFromMenu(main, row).getView();
            TestSupport.answered();
            // An error answer must still hide the progress indicator.
            assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        }
        for (String path : new String[] {"events/", "userevents/", "assignedevents/"}) {
            TestSupport.serverError(path + user, false);
        }
        // The backend answers only once the three screens and their activity are gone.
        synchronized (TestSupport.server()) {
            // The activity is built and destroyed while the server is locked, so both agendas'
            // replies arrive after their screens are gone.
            ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
            openFromMenu(closing.get(), R.id.agenda_personal);
            openFromMenu(closing.get(), R.id.agenda_general);
            closing.pause().stop().destroy();
        }
        TestSupport.answered();
    }

    @Test
    public void withoutEventsEachScreenSaysSoAndStillTurnsTheMonth() {
        MainActivity main = open("0");
        for (int row : new int[] {R.id.home, R.id.agenda_personal, R.id.agenda_general}) {
            View screen = openFromMenu(main, row).getView();
            TextView noItems = screen.findViewById(R.id.no_items);
            waitFor(() -> noItems.getVisibility() == View.VISIBLE);
            assertEquals(main.getString(R.string.nodatafound), noItems.getText().toString());
            // Without data the month arrows still keep the title in step.
            monthNameFollows(screen);
        }
    }

    @Test
    public void homeDropsTheLastCardsWhenNoEventsAreLeft() throws Exception {
        event(true, "Pleno", 10, "09:00");
        View home = shown(open("0")).getView();
        cards(home, 1);
        // Events are deleted behind the screen, so only the refresh inside refreshedEmpty sees the
        // change.
        deleteEvents();
        refreshedEmpty(home);
    }

    @Test
    public void agendasDropTheLastCardsWhenNoEventsAreLeft() throws Exception {
        event(true, "Pleno", 10, "09:00");
        MainActivity main = open("0");
        View personal = openFromMenu(main, R.id.agenda_personal).getView();
        cards(personal, 1);
        deleteEvents();
        refreshedEmpty(personal);
        // An assigned event is used here because the general agenda lists assigned events, not own
        // ones.
        event(false, "Feria", 20, "10:00");
        View general = openFromMenu(main, R.id.agenda_general).getView();
        cards(general, 1);
        deleteEvents();
        refreshedEmpty(general);
    }

    @Test
    public void agendasListOwnAndAssignedEvents() throws Exception {
        event(true, "Pleno", 10, "09:00");
        event(true, "Consejo", 10, "13:00");
        event(false, "Feria", 20, "10:00");
        MainActivity main = open("0");
        View personal = openFromMenu(main, R.id.agenda_personal).getView();
        // The personal agenda lists only own events: two on the 10th make one card with "+1 more",
        // and the assigned Feria is absent.
        assertEquals(Arrays.asList("Pleno 10 " + month + "   +1 more"), cards(personal, 1));
        assertEquals(Arrays.asList(dot(10, R.color.userColor)), dots(personal));
        View general = openFromMenu(main, R.id.agenda_general).getView();
        assertEquals(Arrays.asList("Feria 20 " + month), cards(general, 1));
        assertEquals(Arrays.asList(dot(20, R.color.assignColor)), dots(general));
    }

    @Test
    public void aCardOpensTheDayViewAndAnEventItsDetail() throws Exception {
        event(true, "Pleno", 10, "09:00");
        event(false, "Visita", 10, "17:00");
        MainActivity main = open("0");
        View home = shown(main).getView();
        cards(home, 1);
        row(home.findViewById(R.id.recyclerview), 0).findViewById(R.id.cardView).performClick();
        SubEvents day = TestSupport.next(main, SubEvents.class);
        // The day-view header counts the events on the tapped date.
        assertEquals("2 evento en esta fecha 10 " + month, day.firstLine.getText() + " " + day.day.getText() + " " + day.month.getText());
        RecyclerView hours = day.findViewById(R.id.recyclerview);
        // One row per hour of the day; an hour without events hides its nested list.
        assertEquals(24, hours.getAdapter().getItemCount());
        assertEquals(View.GONE, row(hours, 10).findViewById(R.id.recyclerview).getVisibility());
        // The assigned 17:00 event sits in row 17's nested list.
        assertEquals("Visita", text(row(row(hours, 17).findViewById(R.id.recyclerview), 0), R.id.title));
        View nine = row(hours, 9);
        assertEquals("09:00", text(nine, R.id.time));
        row(nine.findViewById(R.id.recyclerview), 0).findViewById(R.id.clickable).performClick();
        EventDetail detail = TestSupport.next(day, EventDetail.class);
        assertEquals("Pleno", detail.event.getTitle());
    }

    @Test
    public void menuOpensEachScreenAndBackClosesItFirst() {
        assertEquals(View.GONE, open("0").findViewById(R.id.adduser).getVisibility());
        MainActivity main = open("1");
        // The logout row opens ChangePassword here, and agenda_personal is tapped twice.
        int[] rows = {R.id.home, R.id.agenda_personal, R.id.agenda_personal, R.id.agenda_general, R.id.createEvent,
                R.id.assign_event, R.id.createZone, R.id.adduser, R.id.chat, R.id.logout, R.id.home};
        String screens = "Home Agenda_Personal Agenda_Personal Agenda_General CreateEvent AssignEvent AddZone Add_User"
                + " Chat_User ChangePassword Home";
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(R.id.slide));
            assertTrue(main.slide_menu.isMenuShowing());
            click(main.findViewById(rows[i]));
            assertEquals(screens.split(" ")[i], shown(main).getClass().getSimpleName());
            assertFalse(main.slide_menu.isMenuShowing());
        }
        // Eleven taps leave nine back-stack entries, so two of the taps push no entry.
        assertEquals(rows.length - 2, main.getSupportFragmentManager().getBackStackEntryCount());
        click(main.findViewById(R.id.slide));
        // With the menu showing, back only closes the menu and leaves the back stack unchanged.
        main.onBackPressed();
        assertFalse(main.slide_menu.isMenuShowing());
        assertEquals(rows.length - 2, main.getSupportFragmentManager().getBackStackEntryCount());
        // The second back pops to ChangePassword, the screen before the final Home.
        main.onBackPressed();
        assertEquals("ChangePassword", shown(main).getClass().getSimpleName());
    }
}
