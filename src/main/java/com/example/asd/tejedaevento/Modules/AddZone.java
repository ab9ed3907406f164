/*
 * Form screen for creating a zone. The user enters a title, picks a location from a device fix,
 * and then refines it by dragging the map marker or long-pressing the map. Every location change
 * goes through move_marker, which redraws the single marker, centres the camera and
 * reverse-geocodes an address into the location text. Sending checks that the title is set and
 * that the coordinates are not both zero, then posts the title and coordinates and, on success,
 * swaps in Home. The map callback is set in onViewCreated, right after onCreateView, so it exists
 * before any click can request the map.
 */
package com.example.asd.tejedaevento.Modules;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.CustomScrollView;
import com.example.asd.tejedaevento.ModelClass.CreateEvent.CreateEvents;
import com.example.asd.tejedaevento.Modules.Home.Home;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.Location_;
import com.example.asd.tejedaevento.Util.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddZone extends Fragment implements GoogleMap.OnMarkerDragListener, GoogleMap.OnMapLongClickListener {

    SupportMapFragment mapFragment;
    GoogleMap mMap;
    OnMapReadyCallback onMapReadyCallback;
    String strAddress = "";
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.mapview)
    RelativeLayout mapview;
    @BindView(R.id.selectLocation)
    TextView selectLocation;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;
    @BindView(R.id.locText)
    TextView locationText;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.myScroll)
    CustomScrollView myScroll;
    @BindView(R.id.view_)
    RelativeLayout view_;
    String time = null, date = null;
    private Calendar cal = Calendar.getInstance();
    /**
     * Both start at 0.0; throughout this screen the pair 0, 0 means no location has been chosen.
     */
    double latitude = 0.0, longitude = 0.0;
    String checkrecord = "0";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_zone, container, false);

        ButterKnife.bind(this, view);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Each click creates a new Location_ whose updateUI override receives the result; a 0, 0
        // result is rejected with a retry prompt and the map stays hidden.
        selectLocation.setOnClickListener(view1 -> {
            new Location_(getActivity()) {
                @Override
                public void updateUI(String address, double latitute, double longitute) {

                    latitude = latitute;
                    longitude = longitute;
                    if (latitude == 0 && longitude == 0) {
                        Toast.makeText(getActivity(), "Retry", Toast.LENGTH_SHORT).show();
                    } else {
                        strAddress = address;
                        // The map is requested only after a real fix, so the first move_marker
                        // uses these coordinates; the address from the fix stands until geocoding
                        // finds one to replace it.
                        mapFragment.getMapAsync(onMapReadyCallback);
                        mapview.setVisibility(View.VISIBLE);
                    }

                }
            };

        });
        // While a finger is down or moving on view_, the scroll view is asked not to intercept
        // touches, so drags there do not scroll the form; lifting the finger gives scrolling back.
        view_.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        myScroll.requestDisallowInterceptTouchEvent(true);
                        return false;

                    case MotionEvent.ACTION_UP:
                        myScroll.requestDisallowInterceptTouchEvent(false);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        myScroll.requestDisallowInterceptTouchEvent(true);
                        return false;

                    case MotionEvent.ACTION_CANCEL:
                        return true;

                    default:
                        return true;
                }
            }
        });


        return view;
    }

    @OnClick(R.id.send)
    public void send() {
        validation();
    }

    public void validation() {
        // trim makes a title of only spaces count as empty.
        if (title.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), "Por favor ingrese el título", Toast.LENGTH_SHORT).show();
        } else if (latitude == 0 && longitude == 0) {
            // 0, 0 is what a missing fix gives: no point has been chosen yet.
            Toast.makeText(getActivity(), "Por favor seleccione la ubicación", Toast.LENGTH_SHORT).show();
        } else {
            // The request is only queued here and runs asynchronously; the keyboard is hidden
            // right after.
            addZoneApi();
            Util.hidekeyboard(getActivity(), send);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onMapReadyCallback = googleMap -> {
            mMap = googleMap;
            // move_marker needs mMap, so it can first run here; the drag and long-click listeners
            // set next both lead back into move_marker.
            move_marker();
            mMap.setOnMarkerDragListener(this);
            mMap.setOnMapLongClickListener(this);
        };
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
    }


    public void move_marker() {
        // clear removes every marker, so exactly one marker stays on the map after each move.
        mMap.clear();
        LatLng latLng = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).draggable(true));
        // Centres at zoom 14 on the point; for example, a long press at 19.43, -99.13 puts the
        // marker and the camera centre there.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
        address(latitude, longitude);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Scrolling is switched off through setEnableScrolling(false) for the drag and turned back
        // on in onMarkerDragEnd.
        myScroll.setEnableScrolling(false);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        myScroll.setEnableScrolling(true);
        // The dropped position becomes the zone location, and move_marker redraws the marker there
        // and geocodes the new point.
        latitude = marker.getPosition().latitude;
        longitude = marker.getPosition().longitude;
        move_marker();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // A long press moves the location straight to the pressed point without dragging.
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        move_marker();
    }

    public void address(double lat, double lng) {
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // Asks for at most one result, and only its first address line is used.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            // the geocoder may find no address for the point
            if (addresses != null && !addresses.isEmpty()) {
                strAddress = addresses.get(0).getAddressLine(0);
                locationText.setText(strAddress);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException, for example when the geocoder has no network, is shown as a toast,
            // and the previous address text stays.
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the title and coordinates as strings, e.g. 19.4326 becomes "19.4326". On success the
     * fragment in R.id.frame is replaced by Home, while this screen is still shown. A failure
     * hides the progress indicator and says so; a non-2xx response only hides the indicator.
     */
    public void addZoneApi() {
        progress.setVisibility(View.VISIBLE);
        ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);
        Call<CreateEvents> call = api.addZone(title.getText().toString(), String.valueOf(latitude),
                String.valueOf(longitude));
        call.enqueue(new Callback<CreateEvents>() {
            @Override
            public void onResponse(@NonNull Call<CreateEvents> call, @NonNull Response<CreateEvents> response) {
                // body is null for a non-2xx response, but it is used only inside the isSuccessful
                // branch.
                CreateEvents events = response.body();
                progress.setVisibility(View.GONE);
                // A screen left before the answer came no longer holds the frame, or has no activity.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), events.getMessage(), Toast.LENGTH_SHORT).show();
                    // Remove and replace go in one commit with no back stack entry, so Back does
                    // not return to this form.
                    getFragmentManager().beginTransaction().
                            remove(getFragmentManager().findFragmentById(R.id.frame)).
                            replace(R.id.frame, new Home()).
                            commit();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CreateEvents> call, @NonNull Throwable t) {
                progress.setVisibility(View.GONE);
                if (isAdded()) {
                    Toast.makeText(getActivity(), "An Error has been occured! Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
