/*
 * A generic RecyclerView adapter: each row is inflated from the same layout, and the Bind callback
 * fills it with the item at its position. The holder keeps no views, so bind has to find them on
 * every call.
 */
package com.example.asd.tejedaevento.Util;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list's rows, each inflated from one layout and filled with its item by the screen's Bind.
 */
public class Rows<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Bind<T> {
        void bind(View row, T item);
    }

    private final int layout;
    private final List<T> items;
    private final Bind<T> bind;

    public Rows(int layout, List<T> items, Bind<T> bind) {
        this.layout = layout;
        // The list is held, not copied; changes to it appear when the adapter is told about them.
        this.items = items;
        this.bind = bind;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // ViewHolder is abstract, so an empty anonymous subclass just wraps the inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bind.bind(viewHolder.itemView, items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
