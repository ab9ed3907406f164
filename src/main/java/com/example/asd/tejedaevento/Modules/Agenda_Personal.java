/*
 * Shows the signed-in user's own events as a calendar and as a list grouped by date. onCreateView
 * binds the views and wires the calendar listeners and the back and next buttons. It then calls
 * EventApi, which swipe to refresh also runs. Each successful response rebuilds two shared fields:
 * sorteddate, the distinct dates in ascending order, and datahasmap, which maps each date string
 * to its events. The list adapter, the calendar markers from onLoadEvents and the per-day filter
 * in onDateSelected_day all read these two fields. A failed call only stops the spinners, so the
 * previous data stays on screen.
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
import com.example.asd.tejedaevento.ModelClass.UserEvents.UserEvent;
import com.example.asd.tejedaevento.ModelClass.UserEvents.UserEvents;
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

public class Agenda_Personal extends Fragment implements OnMonthChangedListener,
        OnDateSelectedListener, OnLoadEventsListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private EventsAdapter mEventsAdapter;
    @BindView(R.id.monthname)
    TextView monthname;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * These three fields hold this fragment itself once onCreateView has run, so the calendar
     * calls back into the methods of this class.
     */
    OnMonthChangedListener monthChangedListener;
    OnDateSelectedListener dateSelectedListener;
    OnLoadEventsListener loadEventsListener;
    /**
     * Flat list of the events from the latest response, before they are grouped by date.
     */
    List<AllEvents> events_temp;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;

    /**
     * Keys are the event date strings exactly as the server sends them. onDateSelected_day looks
     * them up with text formatted as dd/MM/yyyy, so both sides must use that format. The field is
     * null until the first successful response.
     */
    HashMap<String, List<AllEvents>> datahasmap;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.all)
    ImageView all;
    /**
     * Shared by onCreateView, which reads the current time from it, and onDateSelected_day, which
     * overwrites it with a tapped event's time.
     */
    Calendar calendar;
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * Holds the single date shown after a day is tapped, and is passed to the adapter as its list
     * of keys.
     */
    ArrayList<String> date;
    private CalendarMonthNameFormatter mFormatter = new CalendarMonthNameFormatter();
    @BindView(R.id.no_items)
    TextView no_items;
    /**
     * Distinct event dates in ascending calendar order, rebuilt on each successful response and
     * null before the first one.
     */
    ArrayList<String> sorteddate;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_, container, false);
        ButterKnife.bind(this, view);

        loadEventsListener = this;
        monthChangedListener = this;
        dateSelectedListener = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        calendar = Calendar.getInstance();
        // The moment the screen opens becomes the calendar's minimum date.
        mCalendarView.setMinimumDate(calendar.getTimeInMillis());
        monthname.setText(mFormatter.format(calendar));
        mCalendarView.setOnDateSelectedListener(dateSelectedListener);
        mCalendarView.setOnMonthChangedListener(monthChangedListener);

        // The back and next buttons pass a large positive or a large negative value to
        // handleGesture, the same method EventApi calls with a small value after loading.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.handleGesture(10000f);

            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.handleGesture(-10000f);

            }
        });
        // The spinner is shown only for this first load; a swipe refresh relies on the refresh
        // indicator instead, and both response callbacks turn the two off.
        progress.setVisibility(View.VISIBLE);
        EventApi();

        swipeToRefresh.setOnRefreshListener(() -> EventApi());
        return view;
    }

    /**
     * Goes back to listing every date and collapses the panel. Both fields come from the last
     * response.
     */
    @OnClick(R.id.all)
    public void setAll() {
        mEventsAdapter = new EventsAdapter(getActivity(), sorteddate, datahasmap);
        mRecyclerView.setAdapter(mEventsAdapter);
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        no_items.setVisibility(View.GONE);
    }

    /**
     * Left empty; the per-day list is built in onDateSelected_day.
     */
    @Override
    public void onDateSelected(Calendar calendar, @Nullable List<CalendarEvent> events) {

    }

    @Override
    public void onDateSelected_day(Calendar day, int height, int dateRow, int dateColumn, List<CalendarEvent> events) {
        if (events != null) {
            no_items.setVisibility(View.GONE);
            for (CalendarEvent event : events
                    ) {
                date = new ArrayList<>();
                if (event instanceof MyEvent) {
                    no_items.setVisibility(View.GONE);

                    // Reuses the shared calendar to turn the marker's millisecond time into a
                    // dd/MM/yyyy string that matches the datahasmap keys.
                    calendar.setTimeInMillis(event.getTimeInMillis());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String strDate = dateFormat.format(calendar.getTime());
                    date.add(strDate);
                    mEventsAdapter = new EventsAdapter(getActivity(), date, datahasmap);
                    mRecyclerView.setAdapter(mEventsAdapter);
                }

            }
        } else {
            no_items.setVisibility(View.VISIBLE);
            date = new ArrayList<>();
            mEventsAdapter = new EventsAdapter(getActivity(), date, datahasmap);
            mRecyclerView.setAdapter(mEventsAdapter);

        }


    }

    @Override
    public void onMonthChanged(Calendar calendar) {
        monthname.setText(mFormatter.format(calendar));
    }

    @Override
    public List<? extends CalendarEvent> onLoadEvents(int year, int month) {
        List<CalendarEvent> events = new ArrayList<>();
        Calendar temp = Calendar.getInstance();
        int color = getResources().getColor(R.color.userColor);
        for (int i = 0; i < sorteddate.size(); i++) {
            temp.setTime(date_to_calender_(sorteddate.get(i)));

            events.add(new MyEvent("Example event", "hello its detail", temp.getTimeInMillis(), color));


        }
        return events;
    }


    /**
     * Requests the events for the user id stored in the login preferences, and Retrofit's enqueue
     * delivers the answer to the callbacks below on the main thread.
     */
    public void EventApi() {

        ApiInterface apiService =
                ApiInterface.retrofit.create(ApiInterface.class);

        Call<UserEvents> call = apiService.getUserEvent(LoginSharepreference.getUSER_Id(getActivity()));
        call.enqueue(new Callback<UserEvents>() {

            @Override
            public void onResponse(@NonNull Call<UserEvents> call, @NonNull Response<UserEvents> response) {

                UserEvents jsonResponse = response.body();
                // A screen left before the answer came is no longer attached and has no resources.
                if (!isAdded()) {
                    return;
                }
                // An error status brings no body; it is handled as a failure.
                if (jsonResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                events_temp = new ArrayList<>();
                progress.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
                List<UserEvent> userevent_list = jsonResponse.getUserEvents();
                if (userevent_list.size() > 0) {
                    no_items.setVisibility(View.GONE);
                    //to add distinct dates
                    Set<String> stringSet = new HashSet<>();
                    // Each event is copied field by field into an AllEvents, while its date goes
                    // into the set, so duplicates collapse.
                    for (int i = 0; i < userevent_list.size(); i++) {
                        stringSet.add(userevent_list.get(i).getEventDate());
                        AllEvents events = new AllEvents();
                        // Every event from this endpoint is the user's own, marked with "1".
                        events.setUser_assign("1");
                        events.setId(userevent_list.get(i).getId());
                        events.setTitle(userevent_list.get(i).getTitle());
                        events.setDescription(userevent_list.get(i).getDescription());
                        events.setEvent_place(userevent_list.get(i).getEventPlace());
                        events.setEvent_date(userevent_list.get(i).getEventDate());
                        events.setEvent_time(userevent_list.get(i).getEventTime());
                        events.setStatus(userevent_list.get(i).getStatus());
                        events.setActive(userevent_list.get(i).getActive());
                        events.setLatitude(userevent_list.get(i).getLatitude());
                        events.setLongitude(userevent_list.get(i).getLongitude());
                        events_temp.add(events);

                    }

                    // Three events spread over two days leave two strings here.
                    sorteddate = new ArrayList<>(stringSet);

                    // The comparator parses each string, so the order follows year, then month,
                    // then day rather than the leading day digits of the text.
                    Collections.sort(sorteddate, new StringDateComparator());
                    datahasmap = new HashMap<>();
                    // For each date, every event is scanned and those with an equal date string
                    // are kept in response order. Three events on two days give two lists whose
                    // sizes add up to three.
                    for (int i = 0; i < sorteddate.size(); i++) {
                        List<AllEvents> events_date_based_on_date_sorted = new ArrayList<>();
                        for (int j = 0; j < events_temp.size(); j++) {


                            if (events_temp.get(j).getEvent_date().equals(sorteddate.get(i))) {
                                events_date_based_on_date_sorted.add(events_temp.get(j));
                            }

                        }
                        datahasmap.put(sorteddate.get(i), events_date_based_on_date_sorted);

                    }


                    // A new adapter is built on each refresh instead of updating the old one.
                    mEventsAdapter = new EventsAdapter(getActivity(), sorteddate, datahasmap);
                    mRecyclerView.setAdapter(mEventsAdapter);

                    // The load listener is attached only once data exists, because onLoadEvents
                    // reads sorteddate.
                    mCalendarView.setOnLoadEventsListener(loadEventsListener);
                    mCalendarView.setOnDateSelectedListener(dateSelectedListener);
                    mCalendarView.setOnMonthChangedListener(monthChangedListener);
                    mCalendarView.handleGesture(10f);
                } else
                {
                    // With no events, the last response's cards and markers are dropped.
                    sorteddate = new ArrayList<>();
                    datahasmap = new HashMap<>();
                    mRecyclerView.setAdapter(null);
                    mCalendarView.updateEvents();
                    no_items.setVisibility(View.VISIBLE);
                    no_items.setText(getResources().
                            getString(R.string.nodatafound));
                }
            }


            @Override
            public void onFailure(@NonNull Call<UserEvents> call, @NonNull Throwable t) {
                // sorteddate, datahasmap and the adapter from the previous response stay in place.
                progress.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
            }
        });
    }


    /**
     * Orders dd/MM/yyyy strings by the date they name. When either string fails to parse, compare
     * returns -1, which puts lhs first.
     */
    class StringDateComparator implements Comparator<String> {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        public int compare(String lhs, String rhs) {
            try {
                return dateFormat.parse(lhs).compareTo(dateFormat.parse(rhs));
            } catch (ParseException e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * Parses a dd/MM/yyyy string into a Date at midnight in the default time zone. When the text
     * does not parse, it prints the stack trace and returns null.
     */
    public Date date_to_calender_(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date date_ = null;
        try {
            date_ = dateFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_;

    }


}
