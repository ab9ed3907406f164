/*
 * Shows every event of one day in 24 hourly rows. onCreate takes the event list passed in the
 * intent, writes the first event's month and day into the header, and groups the events by their
 * time string into datalist. TimeList draws one row per hour and looks up that hour's group in
 * datalist. A row with a group gets a nested List_data list of event titles, each opening
 * EventDetail when tapped, and a row without one shows a placeholder image.
 */
package com.example.asd.tejedaevento;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asd.tejedaevento.ModelClass.AllEvents;
import com.example.asd.tejedaevento.Util.Conncetion.BaseActivity;
import com.example.asd.tejedaevento.Util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SubEvents extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.firstLine)
    TextView firstLine;


    /**
     * Holds each distinct event time once. Its HashSet iteration order only fixes the order in
     * which groups are built, not the order of the rows on screen.
     */
    Set<String> filtertime_set = new HashSet<>();


    /**
     * One single-entry map per event, keyed by that event's time and kept in the intent list's
     * order.
     */
    ArrayList<HashMap<String, AllEvents>> hashMapArrayList = new ArrayList<>();
    List<AllEvents> eventsList;

    ArrayList<String> filter_time;
    /**
     * Maps a time string to every event at that time; TimeList reads it using the hour key of each
     * row.
     */
    HashMap<String, List<AllEvents>> datalist = new HashMap<>();
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.month)
    TextView month;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_event);
        ButterKnife.bind(this);
        // The intent must carry a non-empty list under "data", because get(0) below reads the
        // header date from the first event and throws on an empty list.
        eventsList = (List<AllEvents>) getIntent().getSerializableExtra("data");
        String date= eventsList.get(0).getEvent_date();
        getDate(date,month,day);
        // For example, three events give "3 evento en esta fecha".
        firstLine.setText(eventsList.size()+" evento en esta fecha");
        // For events at "09:00", "10:00", "09:00", this leaves the set {"09:00", "10:00"} and
        // three single-entry maps.
        for (int i = 0; i < eventsList.size(); i++) {
            HashMap<String, AllEvents> map = new HashMap<String, AllEvents>();
            filtertime_set.add(eventsList.get(i).getEvent_time());
            map.put(eventsList.get(i).getEvent_time(), eventsList.get(i));
            hashMapArrayList.add(map);
        }
        filter_time = new ArrayList<String>(filtertime_set);

        // Group the events by their time
        for (int i = 0; i < filter_time.size(); i++) {
            // eventsList is reused for each group, so after this loop it holds only the last
            // group, not the list from the intent.
            eventsList = new ArrayList<>();
            String time = filter_time.get(i);
            for (HashMap<String, AllEvents> type : hashMapArrayList) {
                for (Map.Entry<String, AllEvents> entry : type.entrySet()) {
                    // Events keep their original order inside a group: the example above gives
                    // "09:00" -> [first, third] and "10:00" -> [second].
                    if (entry.getKey().equals(time)) {
                        eventsList.add(entry.getValue());
                    }
                }
            }
            datalist.put(filter_time.get(i),eventsList);
        }


       LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
       // The adapter gets the grouped map rather than a list, so its row count does not depend on
       // how many events there are.
       TimeList adapter= new TimeList(this,datalist);
        recyclerview.setAdapter(adapter);




    }
    /**
     * Parses date as dd/MM/yyyy and writes its abbreviated month name and two-digit day into the
     * two views. The output formats use the device's default locale, so the month text follows the
     * system language.
     */
    private void getDate(String date, TextView mTxtMonth, TextView mTxtDay) {

        SimpleDateFormat commingDateParse = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");


        try {
            Date commingDate = commingDateParse.parse(date);

            mTxtMonth.setText(monthFormat.format(commingDate));
            mTxtDay.setText(dayFormat.format(commingDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }




    /**
     * Adapter with a fixed 24 rows, one per hour; the content of each row comes from the
     * eventsList map passed in.
     */
    public class TimeList extends RecyclerView.Adapter<TimeList.ViewHolder> {

        ArrayList<AllEvents> data = new ArrayList<>();
        Context context;
        HashMap<String, List<AllEvents>> eventsList;
         TimeList(Context context, HashMap<String, List<AllEvents>> eventsList) {

            this.context = context;
            this.eventsList = eventsList;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.timelist_adapter, viewGroup, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
                // The same string serves as the row label and the lookup key. A group therefore
                // appears only when its time string equals Util.decimalformat(i) plus ":00" for
                // some i from 0 to 23; other times are never shown.
                viewHolder.time.setText(Util.decimalformat(i)+":00");

            List<AllEvents> list =eventsList.get(Util.decimalformat(i)+":00");
            if(list!=null){
                 // A new List_data is built on every bind, so a recycled row always shows the
                 // group for its current hour.
                 List_data list_data= new List_data(context,list);
                 viewHolder.recyclerview.setAdapter(list_data);
                 viewHolder.recyclerview.setVisibility(View.VISIBLE);
                viewHolder.view.setVisibility(View.GONE);
            }else{

                viewHolder.recyclerview.setVisibility(View.GONE);
                viewHolder.view.setVisibility(View.VISIBLE);


            }



        }

        // One row per hour of the day
        @Override
        public int getItemCount() {
            return 24;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.recyclerview)
            RecyclerView recyclerview;
            @BindView(R.id.time)
           TextView time;
            @BindView(R.id.view)
            ImageView view;

            /**
             * The layout manager is set once per holder, so each bind only needs to swap the
             * adapter.
             */
            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
            }
        }


    }

    /**
     * Lists the events of one hour as titled rows, colors each row by its assignment value, and
     * opens EventDetail on tap.
     */
    public class List_data extends RecyclerView.Adapter<List_data.ViewHolder> {

        List<AllEvents> subEvents_ = new ArrayList<>();
        Context context;

        public List_data(Context context, List<AllEvents> subEvents_) {
            this.context = context;
            this.subEvents_=subEvents_;

        }

        @NonNull
        @Override
        public List_data.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.time_adapter, viewGroup, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull List_data.ViewHolder viewHolder, final int i) {

            viewHolder.title.setText(subEvents_.get(i).getTitle());
            // getUser_assign must be non-null. "2" picks assignColor and any other value picks
            // userColor; both colors come from the enclosing activity's resources.
            if (subEvents_.get(i).getUser_assign().equals("2")) {
                viewHolder.title.setBackgroundColor(getResources().getColor(R.color.assignColor));
            } else {
                viewHolder.title.setBackgroundColor(getResources().getColor(R.color.userColor));
            }



            // The listener captures the position at bind time and starts EventDetail through the
            // enclosing activity, passing the tapped event under "data".
            viewHolder.clickable.setOnClickListener(v -> {
                Intent intent = new Intent(context, EventDetail.class);
                intent.putExtra("data", subEvents_.get(i));
                startActivity(intent);
            });

        }


        @Override
        public int getItemCount() {
            return subEvents_.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.clickable)
            LinearLayout clickable;
            @BindView(R.id.title)
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Bound to the back view; finishing the activity returns to whatever screen launched it.
     */
    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
