/*
 * Shows one card per date, where each date maps to the events on that day. A card carries the
 * first event's title and date, plus a "+N more" note when there are several events. The dates
 * list fixes the order and count of cards, the map supplies the events, and the shared allEvents
 * field holds the event being bound. Tapping a card opens SubEvents with that day's whole event
 * list.
 */
package com.example.asd.tejedaevento.Adapters;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asd.tejedaevento.ModelClass.AllEvents;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.SubEvents;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventHolder> {

    private List<AllEvents> mEventsList = new ArrayList<>();
    private ArrayList<String> date;
    /**
     * Keyed by the strings in date; a date missing from the map gets no content and no click
     * listener from onBindViewHolder.
     */
    private HashMap<String, List<AllEvents>> data;
    private FragmentActivity activity;
    /**
     * Scratch holder for the event currently being bound, overwritten on every bind.
     */
    private AllEvents allEvents;


    public EventsAdapter(FragmentActivity activity, ArrayList<String> dates, HashMap<String, List<AllEvents>> data) {
        this.date = dates;
        this.data = data;
        this.activity = activity;

    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_event, viewGroup, false);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder eventHolder, final int i) {

        if (data.get(date.get(i)) != null) {

            // Days with more than one event show the first one over the gradient image with the
            // count note visible. Single-event days hide the note and colour the card by
            // assignment.
            if (data.get(date.get(i)).size() > 1) {
                allEvents = data.get(date.get(i)).get(0);
                eventHolder.textCount.setVisibility(View.VISIBLE);
                eventHolder.view.setImageResource(R.drawable.gradient);
            } else {
                allEvents = data.get(date.get(i)).get(0);
                eventHolder.textCount.setVisibility(View.GONE);
                // A card reused from a day of several events drops that day's gradient.
                eventHolder.view.setImageDrawable(null);

                eventHolder.title.setText(allEvents.getTitle());
                getDate(allEvents.getEvent_date(), eventHolder.month, eventHolder.day);

                // The value "2" selects assignColor and anything else selects userColor; a null
                // value here throws.
                if (allEvents.getUser_assign().equals("2")) {
                    eventHolder.view.setBackgroundColor(activity.getResources().getColor(R.color.assignColor));
                } else {
                    eventHolder.view.setBackgroundColor(activity.getResources().getColor(R.color.userColor));
                }
            }

            eventHolder.title.setText(allEvents.getTitle());
            getDate(allEvents.getEvent_date(), eventHolder.month, eventHolder.day);
            // Set for every bound day, including single ones where the note is hidden: three
            // events give "   +2 more", and one gives "   +0 more".
            eventHolder.textCount.setText("   +" + (data.get(date.get(i)).size() - 1) + " more");

            // The lambda reads the list from the map again when clicked, using the index captured
            // at bind time.
            eventHolder.cardView.setOnClickListener(v -> {
                Intent intent = new Intent(activity, SubEvents.class);
                intent.putExtra("data", (Serializable) data.get(date.get(i)));
                this.activity.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return date == null ? 0 : date.size();
    }


    class EventHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView view;
        TextView title;
        TextView month;
        TextView day;
        TextView textCount;

        EventHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            title = itemView.findViewById(R.id.title);
            view = itemView.findViewById(R.id.view);
            month = itemView.findViewById(R.id.month);
            day = itemView.findViewById(R.id.day);
            textCount = itemView.findViewById(R.id.textCount);
        }
    }

    /**
     * Parses a dd/MM/yyyy string under US rules, then writes its short month name in the device's
     * default locale and its two-digit day; for day 7 of month 11 the day text becomes "07".
     * Unparseable input only prints a stack trace and leaves both texts as they were.
     */
    private void getDate(String time, TextView month, TextView day) {

        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat m = new SimpleDateFormat("MMM");
        SimpleDateFormat d = new SimpleDateFormat("dd");

        Date date;
        try {
            date = f.parse(time);
            month.setText(m.format(date));
            day.setText(d.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
