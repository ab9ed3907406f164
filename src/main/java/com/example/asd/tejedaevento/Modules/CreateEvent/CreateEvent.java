package com.example.asd.tejedaevento.Modules.CreateEvent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.CustomScrollView;
import com.example.asd.tejedaevento.ModelClass.PostAnswer;
import com.example.asd.tejedaevento.ModelClass.Zone;
import com.example.asd.tejedaevento.Modules.Home.Home;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.Location_;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.example.asd.tejedaevento.Util.Rows;
import com.example.asd.tejedaevento.Util.Util;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarEvent;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarMonthNameFormatter;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.example.asd.tejedaevento.Util.utilCalender.MyEvent;
import com.example.asd.tejedaevento.Util.utilCalender.OnDateSelectedListener;
import com.example.asd.tejedaevento.Util.utilCalender.OnMonthChangedListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for creating one's own event: title, description, place, day, hour, location and the
 * record choice are sent to the server, then the screen returns to Home.
 */
public class CreateEvent extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smoking)
    RadioGroup Rgsmoking;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.lugar)
    Spinner lugar;
    @BindView(R.id.lugarCustom)
    LinearLayout lugarCustom;
    @BindView(R.id.lugarCustomTxt)
    EditText lugarCustomTxt;
    @BindView(R.id.descripcion)
    EditText descripcion;
    @BindView(R.id.mapview)
    RelativeLayout mapview;
    @BindView(R.id.selectLocation)
    TextView selectLocation;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;
    @BindView(R.id.progress_small)
    AVLoadingIndicatorView progress_small;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.myScroll)
    CustomScrollView myScroll;
    @BindView(R.id.view_)
    RelativeLayout view_;
    @BindView(R.id.NewEvent)
    ToggleButton toggle;
    @BindView(R.id.monthname)
    TextView monthname;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    Form form;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_event, container, false);
        ButterKnife.bind(this, view);
        form = new Form(this);
        form.calendar(view, mCalendarView, monthname, Calendar.getInstance());
        form.hours(recyclerview, Util.decimalformat(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + ":00");
        form.places(lugar, progress_small, toggle, lugarCustom, lugarCustomTxt);
        form.location(selectLocation, mapview, view_, myScroll);
        form.record(Rgsmoking);
        return view;
    }

    @OnClick(R.id.send)
    public void send() {
        if (title.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), "Por favor ingrese el título", Toast.LENGTH_SHORT).show();
        } else {
            CreateEventApi();
            Util.hidekeyboard(getActivity(), send);
        }
    }

    public void CreateEventApi() {
        ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
        form.post(progress, api.createEvent(title.getText().toString(), descripcion.getText().toString(),
                form.place(), form.date, form.time, form.latitude(), form.longitude(),
                LoginSharepreference.getUSER_Id(getActivity()), form.checkrecord));
    }

    /**
     * What the event screens (this one, AssignEvent and UpdateEventFragment) share: the day picked
     * on the calendar, the hour picked from the list, the place (a zone or typed with the location
     * fix) on the map, the record choice, and sending, after which Home takes the frame.
     */
    public static class Form implements OnDateSelectedListener, OnMonthChangedListener {

        private final Fragment fragment;
        private final CalendarMonthNameFormatter mFormatter = new CalendarMonthNameFormatter();
        /** The picked day, the one mark the calendar shows. */
        private final List<MyEvent> picked = new ArrayList<>();
        private final List<Zone.Place> zones = new ArrayList<>();
        private CalendarView mCalendarView;
        private TextView monthname;
        private Spinner lugar;
        private ToggleButton toggle;
        private EditText lugarCustomTxt;
        /** dd/MM/yyyy and HH:mm as the server keeps them; the first day and hour until picked. */
        public String date, time;
        /** "1" when the second record choice is checked, else "0". */
        public String checkrecord = "0";
        /** The location fix; 0, 0 until one is had. */
        double latitude = 0.0, longitude = 0.0;

        public Form(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Shows the day's month with the day picked, no day before it; back and next turn the
         * month as on Home.
         */
        public void calendar(View view, CalendarView mCalendarView, TextView monthname, Calendar calendar) {
            this.mCalendarView = mCalendarView;
            this.monthname = monthname;
            mCalendarView.setOnLoadEventsListener((year, month) -> picked);
            mCalendarView.setOnDateSelectedListener(this);
            mCalendarView.setOnMonthChangedListener(this);
            mCalendarView.setMinimumDate(calendar.getTimeInMillis());
            monthname.setText(mFormatter.format(calendar));
            onDateSelected(calendar, null);
            view.findViewById(R.id.back).setOnClickListener(v -> mCalendarView.handleGesture(10000f));
            view.findViewById(R.id.next).setOnClickListener(v -> mCalendarView.handleGesture(-10000f));
        }

        @Override
        public void onDateSelected_day(Calendar instance, int dayofWeek, int month, int dayofMonth, @Nullable List<CalendarEvent> events) {
        }

        @Override
        public void onDateSelected(Calendar instance, @Nullable List<CalendarEvent> events) {
            date = new SimpleDateFormat("dd/MM/yyyy").format(instance.getTime());
            picked.clear();
            picked.add(new MyEvent(date, "", instance.getTimeInMillis(), fragment.getResources().getColor(R.color.userColor)));
            mCalendarView.updateEvents();
        }

        @Override
        public void onMonthChanged(Calendar calendar) {
            monthname.setText(mFormatter.format(calendar));
        }

        /**
         * One row an hour, "00:00" to "23:00", starting at time's hour with time picked; the
         * tapped row is the event's time.
         */
        public void hours(RecyclerView recyclerview, String time) {
            this.time = time;
            List<String> hours = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hours.add(Util.decimalformat(i) + ":00");
            }
            recyclerview.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerview.setAdapter(new Rows<>(R.layout.create_event_hour, hours, (view, hour) -> {
                TextView row = (TextView) view;
                row.setText(hour);
                row.setBackgroundColor(fragment.getResources().getColor(hour.equals(this.time) ? R.color.colorPrimary : R.color.transparent));
                row.setTextColor(fragment.getResources().getColor(hour.equals(this.time) ? R.color.white : R.color.black));
                row.setOnClickListener(v -> {
                    this.time = hour;
                    recyclerview.getAdapter().notifyDataSetChanged();
                });
            }));
            recyclerview.scrollToPosition(Integer.parseInt(time.substring(0, 2)));
        }

        /**
         * Fills the spinner with the zones' titles. The toggle checked, the place is typed
         * instead.
         */
        public void places(Spinner lugar, AVLoadingIndicatorView progress_small, ToggleButton toggle, LinearLayout lugarCustom, EditText lugarCustomTxt) {
            this.lugar = lugar;
            this.toggle = toggle;
            this.lugarCustomTxt = lugarCustomTxt;
            toggle.setOnCheckedChangeListener((button, checked) -> {
                lugarCustom.setVisibility(checked ? View.VISIBLE : View.GONE);
                lugar.setVisibility(checked ? View.GONE : View.VISIBLE);
            });
            progress_small.setVisibility(View.VISIBLE);
            ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
            api.getzones().enqueue(new Callback<Zone>() {
                @Override
                public void onResponse(@NonNull Call<Zone> call, @NonNull Response<Zone> response) {
                    progress_small.setVisibility(View.GONE);
                    // A screen left before the answer came has no activity for the list.
                    if (response.isSuccessful() && fragment.isAdded()) {
                        List<String> titles = new ArrayList<>();
                        for (Zone.Place zone : response.body().getZones()) {
                            zones.add(zone);
                            titles.add(zone.getTitle());
                        }
                        lugar.setAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_spinner_dropdown_item, titles));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Zone> call, @NonNull Throwable t) {
                    progress_small.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Gets a location fix on selectLocation and shows it on the map, as AddZone does.
         */
        public void location(TextView selectLocation, RelativeLayout mapview, RelativeLayout view_, CustomScrollView myScroll) {
            selectLocation.setOnClickListener(view -> new Location_(fragment.getActivity()) {
                @Override
                public void updateUI(String address, double latitute, double longitute) {
                    latitude = latitute;
                    longitude = longitute;
                    if (latitude == 0 && longitude == 0) {
                        Toast.makeText(fragment.getActivity(), "Retry", Toast.LENGTH_SHORT).show();
                    } else {
                        showPoint(latitude, longitude, address);
                        mapview.setVisibility(View.VISIBLE);
                    }
                }
            });
            holdMap(view_, myScroll);
        }

        /** Puts the one marker, titled, at the point and moves the map there. */
        public void showPoint(double latitude, double longitude, String title) {
            LatLng latLng = new LatLng(latitude, longitude);
            ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> {
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions().position(latLng).title(title));
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
            });
        }

        /**
         * While a finger is down or moving on the map (under view_) the scroll view must not take
         * the gesture, so the map can pan.
         */
        public void holdMap(RelativeLayout view_, CustomScrollView myScroll) {
            view_.setOnTouchListener((view, event) -> {
                boolean held = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
                myScroll.requestDisallowInterceptTouchEvent(held);
                return !held;
            });
        }

        public void record(RadioGroup Rgsmoking) {
            Rgsmoking.setOnCheckedChangeListener((group, checkedId) -> checkrecord = checkedId == R.id.recordYes ? "1" : "0");
        }

        /** Typed (or no zone to pick from): the place is the typed text at the location fix. */
        private boolean typed() {
            return toggle.isChecked() || lugar.getSelectedItemPosition() < 0;
        }

        public String place() {
            return typed() ? lugarCustomTxt.getText().toString() : zones.get(lugar.getSelectedItemPosition()).getTitle();
        }

        public String latitude() {
            return typed() ? String.valueOf(latitude) : zones.get(lugar.getSelectedItemPosition()).getLatitude();
        }

        public String longitude() {
            return typed() ? String.valueOf(longitude) : zones.get(lugar.getSelectedItemPosition()).getLongitude();
        }

        /**
         * Sends the event; once the server takes it, shows its message and puts Home in the frame.
         */
        public <T extends PostAnswer> void post(AVLoadingIndicatorView progress, Call<T> call) {
            progress.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                    progress.setVisibility(View.GONE);
                    // A screen left before the answer came no longer holds the frame, or has no activity.
                    if (response.isSuccessful() && fragment.isAdded()) {
                        Toast.makeText(fragment.getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        fragmentManager.beginTransaction().
                                remove(fragmentManager.findFragmentById(R.id.frame)).
                                replace(R.id.frame, new Home()).
                                commit();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                    progress.setVisibility(View.GONE);
                }
            });
        }
    }
}
