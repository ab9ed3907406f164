package com.example.asd.tejedaevento;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.asd.tejedaevento.ModelClass.AllEvents;
import com.example.asd.tejedaevento.ModelClass.Delete.UpdateEvent;
import com.example.asd.tejedaevento.Util.Location_;
import com.example.asd.tejedaevento.Util.Util;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarEvent;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarMonthNameFormatter;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.example.asd.tejedaevento.Util.utilCalender.MyEvent;
import com.example.asd.tejedaevento.Util.utilCalender.OnDateSelectedListener;
import com.example.asd.tejedaevento.Util.utilCalender.OnLoadEventsListener;
import com.example.asd.tejedaevento.Util.utilCalender.OnMonthChangedListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * EventDetail's edit form, filled with the event under the argument "data": title, description,
 * day from the calendar, hour from the list and location; send posts api/updateevent/ and shows
 * the change in EventDetail.
 */
public class UpdateEventFragment extends Fragment implements OnDateSelectedListener, OnMonthChangedListener, OnLoadEventsListener {

    RecyclerView recyclerview;
    RadioGroup Rgsmoking;
    EditText title, descripcion;
    RelativeLayout mapview, view_;
    TextView selectLocation, monthname;
    AVLoadingIndicatorView progress, progress_small;
    CustomScrollView myScroll;
    CalendarView mCalendarView;

    AllEvents event;
    String date, time;
    double latitude, longitude;
    SupportMapFragment mapFragment;
    /**
     * The chosen day, marked on the calendar.
     */
    List<MyEvent> chosenDay = new ArrayList<>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_event, container, false);
        ButterKnife.bind(this, view);
        event = (AllEvents) getArguments().getSerializable("data");
        title.setText(event.getTitle());
        descripcion.setText(event.getDescription());
        time = event.getEvent_time();
        latitude = Double.parseDouble(event.getLatitude());
        longitude = Double.parseDouble(event.getLongitude());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(event.getEvent_date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        chooseDay(calendar);
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangedListener(this);
        mCalendarView.setOnLoadEventsListener(this);
        mCalendarView.setMinimumDate(calendar.getTimeInMillis());
        monthname.setText(new CalendarMonthNameFormatter().format(calendar));
        view.findViewById(R.id.back).setOnClickListener(view1 -> mCalendarView.handleGesture((float) 10000.0));
        view.findViewById(R.id.next).setOnClickListener(view1 -> mCalendarView.handleGesture(-((float) 10000.0)));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(new HourList());

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        showPoint();
        selectLocation.setOnClickListener(view1 -> new Location_(getActivity()) {
            @Override
            public void updateUI(String address, double latitute, double longitute) {
                // 0, 0 is no fix: the event keeps its point.
                if (latitute == 0 && longitute == 0) {
                    Toast.makeText(getActivity(), "Retry", Toast.LENGTH_SHORT).show();
                } else {
                    latitude = latitute;
                    longitude = longitute;
                    showPoint();
                }
            }
        });
        // While a finger is on the map the scroll view must not take the gesture.
        view_.setOnTouchListener((view1, motionEvent) -> {
            myScroll.requestDisallowInterceptTouchEvent(motionEvent.getAction() != MotionEvent.ACTION_UP);
            return false;
        });
        view.findViewById(R.id.send).setOnClickListener(view1 -> send());
        return view;
    }

    private void showPoint() {
        LatLng latLng = new LatLng(latitude, longitude);
        mapFragment.getMapAsync(googleMap -> {
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(latLng).title(event.getEvent_place()));
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
        });
    }

    private void chooseDay(Calendar day) {
        date = dateFormat.format(day.getTime());
        chosenDay.clear();
        chosenDay.add(new MyEvent(event.getTitle(), date, day.getTimeInMillis(), ContextCompat.getColor(getActivity(), R.color.userColor)));
    }

    @Override
    public void onDateSelected_day(Calendar date, int dayOfWeek, int month, int dayOfMonth, @Nullable List<CalendarEvent> events) {
        chooseDay(date);
        mCalendarView.updateEvents();
    }

    @Override
    public void onDateSelected(Calendar date, @Nullable List<CalendarEvent> events) {
    }

    @Override
    public void onMonthChanged(Calendar calendar) {
        monthname.setText(new CalendarMonthNameFormatter().format(calendar));
    }

    @Override
    public List<? extends CalendarEvent> onLoadEvents(int year, int month) {
        return chosenDay;
    }

    /**
     * user_id carries the event's id, as api/updateevent/ reads it. The place stays the event's.
     */
    public void send() {
        if (title.getText().toString().trim().length() <= 0) {
            Util.alertDialog(getActivity(), "Por favor ingrese el título");
            return;
        }
        Util.hidekeyboard(getActivity(), title);
        progress.setVisibility(View.VISIBLE);
        ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
        Call<UpdateEvent> call = api.updateEvent(title.getText().toString(), descripcion.getText().toString(),
                event.getEvent_place(), date, time, String.valueOf(latitude), String.valueOf(longitude), event.getId());
        call.enqueue(new Callback<UpdateEvent>() {
            @Override
            public void onResponse(@NonNull Call<UpdateEvent> call, @NonNull Response<UpdateEvent> response) {
                progress.setVisibility(View.GONE);
                if (response.body() != null) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    event.setTitle(title.getText().toString());
                    event.setDescription(descripcion.getText().toString());
                    event.setEvent_date(date);
                    event.setEvent_time(time);
                    event.setLatitude(String.valueOf(latitude));
                    event.setLongitude(String.valueOf(longitude));
                    ((EventDetail) getActivity()).showEvent(event);
                    getFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UpdateEvent> call, @NonNull Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The 24 hours of the day; the chosen one is highlighted.
     */
    class HourList extends RecyclerView.Adapter<HourList.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.update_event_hour, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            String hour = Util.decimalformat(i) + ":00";
            viewHolder.time.setText(hour);
            viewHolder.time.setBackgroundColor(ContextCompat.getColor(getActivity(), hour.equals(time) ? R.color.colorPrimary : R.color.lightGrey));
            viewHolder.time.setOnClickListener(view -> {
                time = hour;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return 24;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView time;

            ViewHolder(View view) {
                super(view);
                time = view.findViewById(R.id.time);
            }
        }
    }
}
