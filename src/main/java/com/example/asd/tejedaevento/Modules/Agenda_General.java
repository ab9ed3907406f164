/*
 * Shows the signed-in user's assigned events as a calendar with marked days above a list of event
 * cards grouped by date. EventApi fetches the events with Retrofit. Its callback turns each
 * AssignedEvent into an AllEvents, collects the distinct date strings into sorteddate in date
 * order, and groups the events per date in datahasmap. Those two fields are the shared state: the
 * adapter reads them, onLoadEvents turns sorteddate into calendar markers, and setAll shows them
 * again in full. Picking a day narrows the list to that day's date key, and pulling to refresh
 * runs the request again.
 */
package com.example.asd.tejedaevento.Modules;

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
import com.example.asd.tejedaevento.ModelClass.AssignEvent.AssignEvents;
import com.example.asd.tejedaevento.ModelClass.AssignEvent.AssignedEvent;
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

public class Agenda_General extends Fragment implements OnMonthChangedListener, OnDateSelectedListener, OnLoadEventsListener {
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

    /**
     * Replaced by a new adapter on every load or selection rather than updated in place.
     */
    private EventsAdapter mEventsAdapter;

    @BindView(R.id.all)
    ImageView all;
    @BindView(R.id.no_items)
    TextView no_items;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    /**
     * Flat list of AllEvents from the latest non-empty response, rebuilt from scratch each time
     * and then split by date into datahasmap.
     */
    List<AllEvents> events_temp;

    private CalendarMonthNameFormatter mFormatter = new CalendarMonthNameFormatter();
    /**
     * date holds the key list for a single picked day; sorteddate holds every distinct event date
     * of the last response in date order, in the dd/MM/yyyy form used as datahasmap keys.
     */
    ArrayList<String> date, sorteddate;
    /**
     * Maps a dd/MM/yyyy date string to the events on that day; it stays null until the first
     * successful response.
     */
    HashMap<String, List<AllEvents>> datahasmap;
    /**
     * Set to the current time in onCreateView and later reused as a scratch value in
     * onDateSelected_day.
     */
    Calendar calendar;
    /**
     * These hold the fragment itself so that the anonymous Retrofit callback, where this means the
     * callback, can register the fragment with the calendar again.
     */
    OnLoadEventsListener loadEventsListener;
    OnMonthChangedListener monthChangedListener;
    OnDateSelectedListener dateSelectedListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View t_view = inflater.inflate(R.layout.home_, container, false);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, t_view);
        loadEventsListener = this;
        monthChangedListener = this;
        dateSelectedListener = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        calendar = Calendar.getInstance();
        // The moment the screen opens is set as the calendar's lower bound.
        mCalendarView.setMinimumDate(calendar.getTimeInMillis());
        monthname.setText(mFormatter.format(calendar));
        mCalendarView.setOnDateSelectedListener(dateSelectedListener);
        mCalendarView.setOnMonthChangedListener(monthChangedListener);
        // The back and next buttons pass the same large step with opposite signs to the calendar's
        // gesture handler.
        t_view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.handleGesture(10000);
            }
        });
        t_view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.handleGesture(-10000);
            }
        });
        // The spinner shows only for the first load; a swipe refresh uses the refresh indicator
        // instead, and both are hidden on success or failure.
        progress.setVisibility(View.VISIBLE);
        EventApi();
        swipeToRefresh.setOnRefreshListener(()->{EventApi();});
        return t_view;


    }

    /**
     * Shows every date from the last response again after a single day was picked, and collapses
     * the sliding panel. It reuses sorteddate and datahasmap as they stand, so it only has data
     * after EventApi has filled them.
     */
    @OnClick(R.id.all)
    public void setAll(){
        mEventsAdapter = new EventsAdapter(getActivity(), sorteddate, datahasmap);
        mRecyclerView.setAdapter(mEventsAdapter);
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        no_items.setVisibility(View.GONE);

    }
    @Override
    public void onDateSelected_day(Calendar date, int position, int day, int month, List<CalendarEvent> events) {


        if (events != null) {
            no_items.setVisibility(View.GONE);

            for (CalendarEvent row : events) {
                // A fresh list on each pass means only the date of the last MyEvent in events
                // stays in the list the adapter gets; an empty but non-null events list leaves the
                // current adapter as it is.
                this.date = new ArrayList<>();

                if (row instanceof MyEvent) {
                    no_items.setVisibility(View.GONE);

                    // The event's time is formatted as dd/MM/yyyy so that it matches the keys
                    // built in EventApi.
                    calendar.setTimeInMillis(row.getTimeInMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    this.date.add(sdf.format(calendar.getTime()));
                    mEventsAdapter = new EventsAdapter(getActivity(), this.date, datahasmap);
                    mRecyclerView.setAdapter(mEventsAdapter);
                }
            }

        } else {
            // No events for the day: show the no-data text and an empty list.
            no_items.setVisibility(View.VISIBLE);
            this.date = new ArrayList<>();
            mEventsAdapter = new EventsAdapter(getActivity(), this.date, datahasmap);
            mRecyclerView.setAdapter(mEventsAdapter);

        }

    }

    /**
     * Left empty; selection is handled in onDateSelected_day.
     */
    @Override
    public void onDateSelected(Calendar calendar, @Nullable List<CalendarEvent> events) {

    }

    @Override
    public void onMonthChanged(Calendar date) {

        monthname.setText(mFormatter.format(date));

    }


    /**
     * Returns one marker per distinct date in sorteddate, whatever year and month are asked for,
     * all with the assigned color and the same fixed title and detail.
     */
    @Override
    public List<? extends CalendarEvent> onLoadEvents(int year, int month) {
        List<CalendarEvent> events = new ArrayList<>();
        // One Calendar is reused for every date; its millis are read right away, so each marker
        // keeps its own time.
        Calendar calendar2 = Calendar.getInstance();
        int color_assign = getResources().getColor(R.color.assignColor);
        for (int i = 0; i < sorteddate.size(); i++) {
            calendar2.setTime(date_to_calender_(sorteddate.get(i)));
            events.add(new MyEvent("Example event", "hello its detail", calendar2.getTimeInMillis(), color_assign));

        }

        return events;
    }

    /**
     * Fetches the assigned events for the stored user id asynchronously; for each call either
     * onResponse or onFailure runs, on the main thread as Retrofit does on Android, so both may
     * touch views.
     */
    public void EventApi() {
        ApiInterface service = ApiInterface.retrofit.create(ApiInterface.class);
        Call<AssignEvents> call = service.getAssignEvent(LoginSharepreference.getUSER_Id(getActivity()));
        call.enqueue(new Callback<AssignEvents>() {
            @Override
            public void onResponse(@NonNull Call<AssignEvents> call, @NonNull Response<AssignEvents> response) {

                AssignEvents assignEvents = response.body();
                // A screen left before the answer came is no longer attached and has no resources.
                if (!isAdded()) {
                    return;
                }
                // An error status brings no body; it is handled as a failure.
                if (assignEvents == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                events_temp = new ArrayList<>();
                progress.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
                List<AssignedEvent> assignEventList = assignEvents.getAssignedEvents();
                // An empty list drops the earlier sorteddate, datahasmap, cards and markers and
                // shows the no-data text.
                if (assignEventList.size() > 0) {
                    no_items.setVisibility(View.GONE);
                    // Collects distinct date strings. For example, three events dated A, B, A give
                    // the set {A, B}, and datahasmap later maps A to two events and B to one.
                    Set<String> uniques = new HashSet<>();
                    AllEvents allEvents;
                    for (int i = 0; i < assignEventList.size(); i++) {
                        uniques.add(assignEventList.get(i).getEventDate());
                        allEvents = new AllEvents();
                        allEvents.setUser_assign("2");
                        allEvents.setId(assignEventList.get(i).getId());
                        allEvents.setTitle(assignEventList.get(i).getTitle());
                        allEvents.setDescription(assignEventList.get(i).getDescription());
                        allEvents.setEvent_place(assignEventList.get(i).getEventPlace());
                        allEvents.setEvent_date(assignEventList.get(i).getEventDate());
                        allEvents.setEvent_time(assignEventList.get(i).getEventTime());
                        allEvents.setStatus(assignEventList.get(i).getStatus());
                        allEvents.setActive(assignEventList.get(i).getActive());
                        allEvents.setLatitude(assignEventList.get(i).getLatitude());
                        allEvents.setLongitude(assignEventList.get(i).getLongitude());
                        events_temp.add(allEvents);
                    }
                    sorteddate = new ArrayList<>(uniques);
                    // Sorted by parsed date, not by text: as text, dd/MM/yyyy would order by day
                    // first, putting the first of a late month before the second of an early one.
                    Collections.sort(sorteddate, new StringDateComparator());

                    datahasmap = new HashMap<>();
                    List<AllEvents> eventsOnDate;
                    // Groups by scanning all events for each date, so the work grows with dates
                    // times events; within a day, events keep their response order.
                    for (int a = 0; a < sorteddate.size(); a++) {
                        eventsOnDate = new ArrayList<>();
                        for (int b = 0; b < events_temp.size(); b++) {
                            if (events_temp.get(b).getEvent_date().equals(sorteddate.get(a))) {
                                eventsOnDate.add(events_temp.get(b));
                            }
                        }
                        datahasmap.put(sorteddate.get(a), eventsOnDate);

                    }

                    mEventsAdapter = new EventsAdapter(getActivity(), sorteddate, datahasmap);
                    mRecyclerView.setAdapter(mEventsAdapter);
                    // The load listener is set only here, after sorteddate is filled, so
                    // onLoadEvents never reads a null list because of this fragment.
                    mCalendarView.setOnLoadEventsListener(loadEventsListener);
                    mCalendarView.setOnDateSelectedListener(dateSelectedListener);
                    mCalendarView.setOnMonthChangedListener(monthChangedListener);
                    mCalendarView.handleGesture(10);
                } else {
                    // Empty collections instead of null keep setAll and onLoadEvents working on an
                    // empty result.
                    sorteddate = new ArrayList<>();
                    datahasmap = new HashMap<>();
                    mRecyclerView.setAdapter(null);
                    mCalendarView.updateEvents();
                    no_items.setVisibility(View.VISIBLE);
                    no_items.setText(getResources().getString(R.string.nodatafound));

                }
            }

            @Override
            public void onFailure(@NonNull Call<AssignEvents> call, @NonNull Throwable t) {
                progress.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Parses a dd/MM/yyyy string into a Date, returning null and printing the stack trace when the
     * text does not match.
     */
    public Date date_to_calender_(String date) {
        Date convertedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // Parse the string
            convertedDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Orders dd/MM/yyyy strings by the dates they stand for. Each sort creates its own instance,
     * so the formatter field is not shared between sorts.
     */
    class StringDateComparator implements Comparator<String> {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        @Override
        public int compare(String lhs, String rhs) {
            try {
                return dateFormat.parse(lhs).compareTo(dateFormat.parse(rhs));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When either string fails to parse, the result is -1 whichever side comes first, so
            // such strings have no consistent place in the order.
            return -1;
        }
    }

}
