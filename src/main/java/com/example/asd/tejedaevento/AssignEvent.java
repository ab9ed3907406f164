/*
 * Builds the assign-event form and sends it. onCreateView binds the views, hands them to a
 * CreateEvent.Form that sets up calendar, hours, places, location and record, and fetches the
 * councilors into a checkbox list. Ticks and unticks keep pickedUsers in step. send() checks
 * pickedUsers before AssignEventApi reads it. AssignEventApi gathers the title, description and
 * the form's values into one assignToUser call and hands it to form.post with the progress
 * indicator. The form is built in onCreateView, so that must run before send can work.
 */
package com.example.asd.tejedaevento;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import com.example.asd.tejedaevento.ModelClass.Councler.Councilor;
import com.example.asd.tejedaevento.Modules.CreateEvent.CreateEvent;
import com.example.asd.tejedaevento.Util.Rows;
import com.example.asd.tejedaevento.Util.Util;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for an event given to councilors: the fields of CreateEvent plus the councilors picked
 * from the list, sent to the server, then the screen returns to Home.
 */
public class AssignEvent extends Fragment {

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
    @BindView(R.id.selectUserText)
    TextView selectUserText;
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
    @BindView(R.id.recyclerviewuser)
    RecyclerView recyclerviewuser;
    @BindView(R.id.NewEvent1)
    ToggleButton toggle;
    @BindView(R.id.monthname)
    TextView monthname;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Built once per view in onCreateView; AssignEventApi reads its place, date, time, coordinates
     * and record values when sending.
     */
    CreateEvent.Form form;
    /** The councilors ticked in the list, in the order they were ticked. */
    List<Councilor> pickedUsers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.assign_event, container, false);
        ButterKnife.bind(this, view);
        // The form keeps this fragment and is wired to the widgets in the calls below; each call
        // gets only the views its part needs.
        form = new CreateEvent.Form(this);
        form.calendar(view, mCalendarView, monthname, Calendar.getInstance());
        // The current hour with ":00" appended is passed to form.hours as its starting time.
        form.hours(recyclerview, Util.decimalformat(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + ":00");
        form.places(lugar, progress_small, toggle, lugarCustom, lugarCustomTxt);
        form.location(selectLocation, mapview, view_, myScroll);
        form.record(Rgsmoking);
        recyclerviewuser.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The councilor list is fetched each time the view is created; the answer comes in a later
        // callback, so the list starts empty.
        ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
        api.getcouncilors().enqueue(new Callback<List<Councilor>>() {
            @Override
            public void onResponse(@NonNull Call<List<Councilor>> call, @NonNull Response<List<Councilor>> response) {
                // An unsuccessful answer sets no adapter, so the list stays empty and nothing can
                // be picked, which send() then rejects.
                if (response.isSuccessful()) {
                    // A box a councilor; ticking one adds it to the pick, which selectUserText names.
                    recyclerviewuser.setAdapter(new Rows<>(R.layout.assign_event_user, response.body(), (row, councilor) -> {
                        CheckBox box = (CheckBox) row;
                        // The old listener is cleared before setChecked, so refilling a reused row changes no pick.
                        box.setOnCheckedChangeListener(null);
                        box.setText(councilor.getName());
                        // Councilor does not override equals, so contains and remove match by
                        // identity; this holds because every row binds objects from the same
                        // response list.
                        box.setChecked(pickedUsers.contains(councilor));
                        // Each tick appends, so pickedUsers keeps tick order and, with the
                        // listener cleared above, holds each councilor at most once.
                        box.setOnCheckedChangeListener((button, checked) -> {
                            if (checked) {
                                pickedUsers.add(councilor);
                            } else {
                                pickedUsers.remove(councilor);
                            }
                            List<String> names = new ArrayList<>();
                            for (Councilor picked : pickedUsers) {
                                names.add(picked.getName());
                            }
                            // For example ticking councilors named A then B shows "Seleccionados:
                            // A, B"; unticking both brings back the prompt.
                            selectUserText.setText(names.isEmpty() ? "Seleccione los usuarios" : "Seleccionados: " + TextUtils.join(", ", names));
                        });
                    }));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Councilor>> call, @NonNull Throwable t) {
            }
        });
        return view;
    }

    @OnClick(R.id.send)
    public void send() {
        // The title is checked after trimming, so a title of only spaces is rejected, though the
        // untrimmed text is what gets sent.
        if (title.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), "Por favor ingrese el título", Toast.LENGTH_SHORT).show();
        } else if (pickedUsers.isEmpty()) {
            Util.alertDialog(getActivity(), "Por favor seleccione al menos un usuario");
        } else {
            // Both checks passed; the keyboard is hidden after the request is queued.
            AssignEventApi();
            Util.hidekeyboard(getActivity(), send);
        }
    }

    /**
     * Sends the picked councilors' ids comma separated, e.g. "3,7".
     */
    public void AssignEventApi() {
        List<String> ids = new ArrayList<>();
        for (Councilor councilor : pickedUsers) {
            ids.add(councilor.getId());
        }
        ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
        // Description, place, date, time and coordinates are not checked here, so empty values are
        // sent as they are.
        form.post(progress, api.assignToUser(title.getText().toString(), descripcion.getText().toString(),
                form.place(), form.date, form.time, form.latitude(), form.longitude(),
                TextUtils.join(",", ids), form.checkrecord));
    }
}
