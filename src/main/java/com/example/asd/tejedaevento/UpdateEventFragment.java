/*
 * Edits an existing event: the AllEvents under "data" fills the title and description, the form's
 * calendar and hour list, and the map point. The latitude and longitude fields start from the
 * event; a location fix can replace them, and send reads them. Send posts the text fields, the
 * form's date and time, and those coordinates. On an answer with a body, it writes the same values
 * into the same event object, hands that object to the hosting EventDetail activity and pops this
 * fragment off the back stack.
 */
package com.example.asd.tejedaevento;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.example.asd.tejedaevento.Modules.CreateEvent.CreateEvent;
import com.example.asd.tejedaevento.Util.Location_;
import com.example.asd.tejedaevento.Util.Util;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * EventDetail's edit form, filled with the event under the argument "data": title, description,
 * day from the calendar, hour from the list and location, as CreateEvent's form takes them; send
 * posts api/updateevent/ and shows the change in EventDetail.
 */
public class UpdateEventFragment extends Fragment {

    RecyclerView recyclerview;
    RadioGroup Rgsmoking;
    EditText title, descripcion;
    RelativeLayout mapview, view_;
    TextView selectLocation, monthname;
    AVLoadingIndicatorView progress, progress_small;
    CustomScrollView myScroll;
    CalendarView mCalendarView;

    /**
     * The object read from the arguments; on success it is changed in place and passed to
     * EventDetail.showEvent.
     */
    AllEvents event;
    CreateEvent.Form form = new CreateEvent.Form(this);
    /**
     * The point that will be sent. It is parsed from the event's strings and replaced only by a
     * nonzero fix from Location_.
     */
    double latitude, longitude;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_event, container, false);
        ButterKnife.bind(this, view);
        // The fragment needs a Bundle with an AllEvents under "data"; nothing below checks for
        // null.
        event = (AllEvents) getArguments().getSerializable("data");
        title.setText(event.getTitle());
        descripcion.setText(event.getDescription());
        // The event's coordinates must be numeric strings, or parseDouble throws and the view is
        // never built.
        latitude = Double.parseDouble(event.getLatitude());
        longitude = Double.parseDouble(event.getLongitude());
        // The calendar starts at the current time and moves only if the date parses; for example
        // "05/03/2019" gives 5 March 2019. On a ParseException the trace is printed and the
        // calendar keeps today.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(event.getEvent_date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        form.calendar(view, mCalendarView, monthname, calendar);
        form.hours(recyclerview, event.getEvent_time());
        form.showPoint(latitude, longitude, event.getEvent_place());
        // Location_ does its work in its constructor, so updateUI runs during this click, before
        // the listener returns. Without the permission it requests it and at once passes 0, 0,
        // which shows "Retry".
        selectLocation.setOnClickListener(view1 -> new Location_(getActivity()) {
            @Override
            public void updateUI(String address, double latitute, double longitute) {
                // 0, 0 is no fix: the event keeps its point.
                if (latitute == 0 && longitute == 0) {
                    Toast.makeText(getActivity(), "Retry", Toast.LENGTH_SHORT).show();
                } else {
                    latitude = latitute;
                    longitude = longitute;
                    form.showPoint(latitude, longitude, event.getEvent_place());
                }
            }
        });
        form.holdMap(view_, myScroll);
        view.findViewById(R.id.send).setOnClickListener(view1 -> send());
        return view;
    }

    /**
     * user_id carries the event's id, as api/updateevent/ reads it. The place stays the event's.
     */
    public void send() {
        // Trimming makes an all-space title count as empty; the description may be empty.
        if (title.getText().toString().trim().length() <= 0) {
            Util.alertDialog(getActivity(), "Por favor ingrese el título");
            return;
        }
        Util.hidekeyboard(getActivity(), title);
        // Each callback below hides the indicator again.
        progress.setVisibility(View.VISIBLE);
        ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
        // The coordinates go as text, for example 19.4326 becomes "19.4326".
        Call<UpdateEvent> call = api.updateEvent(title.getText().toString(), descripcion.getText().toString(),
                event.getEvent_place(), form.date, form.time, String.valueOf(latitude), String.valueOf(longitude), event.getId());
        call.enqueue(new Callback<UpdateEvent>() {
            @Override
            public void onResponse(@NonNull Call<UpdateEvent> call, @NonNull Response<UpdateEvent> response) {
                // The indicator is hidden even when there is no body.
                progress.setVisibility(View.GONE);
                // A form left before the answer came has no activity to show the event in.
                if (response.body() != null && isAdded()) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The event takes the fields as they read when the answer arrives, not as they
                    // were sent.
                    event.setTitle(title.getText().toString());
                    event.setDescription(descripcion.getText().toString());
                    event.setEvent_date(form.date);
                    event.setEvent_time(form.time);
                    event.setLatitude(String.valueOf(latitude));
                    event.setLongitude(String.valueOf(longitude));
                    ((EventDetail) getActivity()).showEvent(event);
                    getFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UpdateEvent> call, @NonNull Throwable t) {
                // On failure the form stays open with its values, so sending can be tried again.
                progress.setVisibility(View.GONE);
            }
        });
    }
}
