/*
 * Connects Agenda_Personal to its layout. The constructor finds each required view under source,
 * stores it in the fragment's matching field and hooks the all icon to setAll. unbind reverses
 * each of those assignments.
 */
package com.example.asd.tejedaevento.Modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class Agenda_Personal_ViewBinding implements Unbinder {
  private Agenda_Personal target;

  private View allView;

  @UiThread
  public Agenda_Personal_ViewBinding(final Agenda_Personal target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.monthname = Utils.findRequiredViewAsType(source, R.id.monthname, "field 'monthname'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    // The all view is kept in allView so that unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'setAll'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", ImageView.class);
    allView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap runs setAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAll();
      }
    });
    target.no_items = Utils.findRequiredViewAsType(source, R.id.no_items, "field 'no_items'", TextView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Agenda_Personal target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.monthname = null;
    target.mCalendarView = null;
    target.progress = null;
    target.mLayout = null;
    target.all = null;
    target.no_items = null;
    target.swipeToRefresh = null;

    // Clearing the listener removes the reference from the view back to the fragment.
    allView.setOnClickListener(null);
    allView = null;
  }
}
