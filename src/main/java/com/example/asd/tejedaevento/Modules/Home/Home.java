/*
 * Shows the signed-in user's events as coloured day markers on a calendar and as date-grouped
 * cards in a list. On creation and on pull-to-refresh, EventApi fetches the user's own and
 * assigned events and turns each into an AllEvents row and a MyEvent marker. It keeps one marker
 * per day for each kind and builds a chronologically sorted list of date strings, with a map from
 * each string to that day's events. The calendar pulls markers through onLoadEvents, tapping a
 * marked day narrows the list to that day, and the all button restores the full list. Each
 * response with a body replaces the map, the date list and the adapter, so every view reads what
 * the latest response built.
 */
package com.example.asd.tejedaevento.Modules.Home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asd.tejedaevento.Adapters.EventsAdapter;
import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.ModelClass.AllEvents;
import com.example.asd.tejedaevento.ModelClass.Events.AssignedEvent;
import com.example.asd.tejedaevento.ModelClass.Events.EventList;
import com.example.asd.tejedaevento.ModelClass.Events.UserEvent;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarEvent;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarMonthNameFormatter;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.example.asd.tejedaevento.Util.utilCalender.MyEvent;
import com.example.asd.tejedaevento.Util.utilCalender.OnDateSelectedListener;
import com.example.asd.tejedaevento.Util.utilCalender.OnLoadEventsListener;
import com.example.asd.tejedaevento.Util.utilCalender.OnMonthChangedListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Home extends Fragment implements OnMonthChangedListener, OnDateSelectedListener, OnLoadEventsListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.monthname)
    TextView monthname;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.all)
    ImageView all;
    @BindView(R.id.no_items)
    TextView no_items;

    /**
     * Replaced rather than updated whenever the shown dates change, and still null until the first
     * response arrives.
     */
    private EventsAdapter mEventsAdapter;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    private CalendarMonthNameFormatter mFormatter = new CalendarMonthNameFormatter();
    /**
     * These three fields point at this fragment once the view exists and are handed to the
     * calendar again after each load and in setAll.
     */
    OnMonthChangedListener monthChangedListener;
    OnLoadEventsListener loadEventsListener;
    OnDateSelectedListener dateSelectedListener;
    /**
     * Flat list of every event in the latest response: user events first, tagged user_assign "1",
     * then assigned events, tagged "2".
     */
    List<AllEvents> events_temp;
    /**
     * One marker per event, before duplicates on the same day are dropped; cleared and refilled by
     * each response.
     */
    List<MyEvent> eventsuser = new ArrayList<>();
    List<MyEvent> eventsassign = new ArrayList<>();
    /**
     * The list object that onLoadEvents hands to the calendar; it is cleared and refilled in place
     * and never reassigned, so the calendar's reference stays current.
     */
    List<MyEvent> eventall = new ArrayList<>();
    /**
     * Maps each dd/MM/yyyy string exactly as the server sent it to that day's events; its keys are
     * the entries of sorteddate.
     */
    HashMap<String, List<AllEvents>> datahasmap;
    /**
     * The map's keys in chronological order, the order in which the full list is given to the
     * adapter.
     */
    ArrayList<String> sorteddate;


    /**
     * After a day tap, holds only that day's key, so the adapter is limited to one date.
     */
    ArrayList<String> date;
    /**
     * The moment the view was created; setAll reapplies this same instant as the minimum date and
     * month title, not the current time.
     */
    Calendar calendar;
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_, container, false);
        ButterKnife.bind(this, view);
        loadEventsListener = this;
        monthChangedListener = this;
        dateSelectedListener = this;

        swipeToRefresh.setColorSchemeResources(R.color.green);
        mCalendarView.setOnDateSelectedListener(dateSelectedListener);
        mCalendarView.setOnMonthChangedListener(monthChangedListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mEventsAdapter is still null here, so the list stays empty until a response builds an
        // adapter.
        mRecyclerView.setAdapter(mEventsAdapter);
        calendar = Calendar.getInstance();
        mCalendarView.setMinimumDate(calendar.getTimeInMillis());
        this.monthname.setText(this.mFormatter.format(calendar));

        // Back and next reuse the calendar's gesture handling, passing large values of opposite
        // sign.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.handleGesture(10000f);
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.handleGesture(-10000f);
            }
        });
        // The spinner is shown only for this first load; pull-to-refresh shows its own indicator,
        // and onResponse and onFailure clear both.
        progress.setVisibility(View.VISIBLE);
        EventApi();
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventApi();
            }
        });
        return view;
    }

    @OnClick(R.id.all)
    public void setAll() {
        mCalendarView.updateEvents();
        mEventsAdapter = new EventsAdapter(Home.this.getActivity(), sorteddate, datahasmap);
        mRecyclerView.setAdapter(mEventsAdapter);
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        mCalendarView.setMinimumDate(calendar.getTimeInMillis());
        monthname.setText(this.mFormatter.format(calendar));
        mCalendarView.setOnLoadEventsListener(loadEventsListener);
        mCalendarView.setOnDateSelectedListener(dateSelectedListener);
        mCalendarView.setOnMonthChangedListener(monthChangedListener);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onDateSelected_day(Calendar instance, int dayofWeek, int month, int dayofMonth, List<CalendarEvent> clickedDayEvents) {
        if (clickedDayEvents != null) {
            no_items.setVisibility(View.GONE);
            for (CalendarEvent event : clickedDayEvents) {
                // A new list on every pass means the keys of earlier events in the loop are not
                // kept.
                date = new ArrayList<>();
                if (event instanceof MyEvent) {
                    no_items.setVisibility(View.GONE);
                    // Markers sit at midnight of their day, so formatting back to dd/MM/yyyy gives
                    // the day key. Lookup works only if the server sends dates in exactly this
                    // zero-padded form. A calendar of its own leaves the field at today.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(event.getTimeInMillis());
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    String MDate = formatter.format(calendar.getTime());
                    date.add(MDate);
                    mEventsAdapter = new EventsAdapter(getActivity(), date, datahasmap);
                    mRecyclerView.setAdapter(mEventsAdapter);
                }
            }

        } else {
            // A day with no events gets an adapter over an empty key list, and the no-data text is
            // shown.
            no_items.setVisibility(View.VISIBLE);
            date = new ArrayList<>();
            mEventsAdapter = new EventsAdapter(getActivity(), date, datahasmap);
            mRecyclerView.setAdapter(mEventsAdapter);
        }

    }

    @Override
    public void onDateSelected(Calendar instance, @Nullable List<CalendarEvent> clickedDayEvents) {

    }


    @Override
    public void onMonthChanged(Calendar calendar) {
        this.monthname.setText(this.mFormatter.format(calendar));
    }

    @Override
    public List<? extends CalendarEvent> onLoadEvents(int year, int month) {

        return eventall;
    }

    /**
     * Orders dd/MM/yyyy strings by the date they parse to. Plain string order compares the day
     * digits first, so an entry for day 12 of January would sort after one for day 05 of March.
     */
    class StringDateComparator implements Comparator<String> {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy");

        @Override
        public int compare(String lhs, String rhs) {
            try {
                return dateFormat.parse(lhs).compareTo(
                        dateFormat.parse(rhs));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only when either string fails to parse; the stack trace is printed and lhs
            // counts as the smaller one.
            return -1;
        }

    }

    /**
     * Requests the user's events and rebuilds the list, map and markers from the reply; runs on
     * creation and on every pull-to-refresh.
     */
    public void EventApi() {
        ApiInterface apiService =
                ApiInterface.retrofit.create(ApiInterface.class);
        // The request is keyed by the user id stored in LoginSharepreference.
        Call<EventList> call = apiService.getEvents(LoginSharepreference.getUSER_Id(getActivity()));
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks back on the main thread, where the views can be touched.
        call.enqueue(new Callback<EventList>() {
            @Override
            public void onResponse(@NonNull Call<EventList> call,
                                   @NonNull Response<EventList> response) {
                EventList event_list = response.body();
                // A screen left before the answer came is no longer attached and has no resources.
                if (!isAdded()) {
                    return;
                }
                // An error status brings no body; it is handled as a failure.
                if (event_list == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Everything derived from the previous response is reset here, before the new
                // lists are read.
                events_temp = new ArrayList<>();
                eventsuser.clear();
                eventsassign.clear();
                eventall.clear();
                swipeToRefresh.setRefreshing(false);
                progress.setVisibility(View.GONE);
                List<UserEvent> userevent_list = event_list.getUserEvents();
                List<AssignedEvent> assignevent_list = event_list.getAssignedEvents();
                // A set, so a date shared by several events, or by a user and an assigned event,
                // becomes one key.
                Set<String> eventdate = new HashSet<>();
                if (userevent_list.size() > 0) {
                    for (int i = 0; i < userevent_list.size(); i++) {
                        eventdate.add(userevent_list.get(i).getEventDate());
                        AllEvents data = new AllEvents();
                        // The tag records which server list the row came from, "1" for the user's
                        // own events and "2" for assigned ones.
                        data.setUser_assign("1");
                        data.setId(userevent_list.get(i).getId());
                        data.setTitle(userevent_list.get(i).getTitle());
                        data.setDescription(userevent_list.get(i).getDescription());
                        data.setEvent_place(userevent_list.get(i).getEventPlace());
                        data.setEvent_date(userevent_list.get(i).getEventDate());
                        data.setEvent_time(userevent_list.get(i).getEventTime());
                        data.setStatus(userevent_list.get(i).getStatus());
                        data.setActive(userevent_list.get(i).getActive());
                        data.setLatitude(userevent_list.get(i).getLatitude());
                        data.setLongitude(userevent_list.get(i).getLongitude());
                        events_temp.add(data);

                        // The marker time is midnight of the parsed day in the default time zone,
                        // so events on the same day get equal timestamps.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date_to_calender_(data.getEvent_date()));
                        // Title and detail are fixed text; only the colour tells user markers from
                        // assigned ones. getResources is reached only after the isAdded check
                        // above.
                        MyEvent event = new MyEvent("Example event", "hello its detail", calendar.getTimeInMillis(), getResources().getColor(R.color.userColor));
                        eventsuser.add(event);
                    }

                }
                if (assignevent_list.size() > 0) {
                    for (int i = 0; i < assignevent_list.size(); i++) {
                        eventdate.add(assignevent_list.get(i).getEventDate());
                        AllEvents data = new AllEvents();
                        data.setUser_assign("2");
                        data.setId(assignevent_list.get(i).getId());
                        data.setTitle(assignevent_list.get(i).getTitle());
                        data.setDescription(assignevent_list.get(i).getDescription());
                        data.setEvent_place(assignevent_list.get(i).getEventPlace());
                        data.setEvent_date(assignevent_list.get(i).getEventDate());
                        data.setEvent_time(assignevent_list.get(i).getEventTime());
                        data.setStatus(assignevent_list.get(i).getStatus());
                        data.setActive(assignevent_list.get(i).getActive());
                        data.setLatitude(assignevent_list.get(i).getLatitude());
                        data.setLongitude(assignevent_list.get(i).getLongitude());
                        events_temp.add(data);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date_to_calender_(data.getEvent_date()));
                        MyEvent event = new MyEvent("Example event", "hello its detail", calendar.getTimeInMillis(), getResources().getColor(R.color.assignColor));
                        eventsassign.add(event);
                    }
                }
                if (events_temp.size() > 0) {
                    no_items.setVisibility(View.GONE);
                    // Keep one calendar marker per day for each event kind
                    List<MyEvent> userMarkers = new ArrayList<>();
                    // Each marker is checked against the markers already kept and is dropped if
                    // one has the same timestamp. Three user events on one day give one user
                    // marker, while a user and an assigned event on that day still give two
                    // markers in different colours.
                    for (MyEvent marker : eventsuser) {
                        boolean found = false;
                        for (MyEvent kept : userMarkers) {
                            if ((kept.getTimeInMillis() == marker.getTimeInMillis()) || kept.equals(marker)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            userMarkers.add(marker);
                        }
                    }
                    List<MyEvent> assignMarkers = new ArrayList<>();
                    for (MyEvent marker : eventsassign) {
                        boolean found = false;
                        for (MyEvent kept : assignMarkers) {
                            if ((kept.getTimeInMillis() == marker.getTimeInMillis()) || kept.equals(marker)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            assignMarkers.add(marker);
                        }
                    }

                    // eventall now holds the user markers followed by the assigned ones, and the
                    // calendar reads it through onLoadEvents.
                    eventall.addAll(userMarkers);
                    eventall.addAll(assignMarkers);
                    mCalendarView.updateEvents();
                    mCalendarView.setOnLoadEventsListener(loadEventsListener);
                    sorteddate = new ArrayList<>(eventdate);
                    Collections.sort(sorteddate, new StringDateComparator());
                    datahasmap = new HashMap<>();

                    // Scans all events for each date key, keeping their order in events_temp. Two
                    // user events and one assigned event on the same date give that key a list of
                    // three, user events first.
                    for (int i = 0; i < sorteddate.size(); i++) {
                        List<AllEvents> eventsOnDate = new ArrayList<>();
                        for (int j = 0; j < events_temp.size(); j++) {
                            if (events_temp.get(j).getEvent_date().equals(sorteddate.get(i))) {
                                eventsOnDate.add(events_temp.get(j));
                            }
                        }

                        datahasmap.put(sorteddate.get(i), eventsOnDate);
                    }

                    mEventsAdapter = new EventsAdapter(Home.this.getActivity(), sorteddate, datahasmap);
                    mRecyclerView.setAdapter(mEventsAdapter);
                    mCalendarView.setOnLoadEventsListener(loadEventsListener);
                    mCalendarView.setOnDateSelectedListener(dateSelectedListener);
                    mCalendarView.setOnMonthChangedListener(monthChangedListener);
                    mCalendarView.handleGesture(10);
                } else {
                    // An empty response drops the last response's cards and markers and shows the
                    // no-data text.
                    sorteddate = new ArrayList<>();
                    datahasmap = new HashMap<>();
                    // A null adapter clears the cards; the map and date list were emptied just
                    // above, so setAll also shows nothing until the next response.
                    mRecyclerView.setAdapter(null);
                    mCalendarView.updateEvents();
                    no_items.setVisibility(View.VISIBLE);
                    no_items.setText(getResources().getString(R.string.nodatafound));
                }
            }

            @Override
            public void onFailure(@NonNull Call<EventList> call,
                                   @NonNull Throwable t) {
                // Also reached from onResponse when the body is null. Only the loading indicators
                // are cleared, so the previous list and markers stay on screen.
                progress.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * Parses a dd/MM/yyyy string into a Date at midnight; if the text does not parse, it prints
     * the stack trace and returns null.
     */
    public Date date_to_calender_(String date) {
        Date date1 = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date1 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date1;
    }
}
