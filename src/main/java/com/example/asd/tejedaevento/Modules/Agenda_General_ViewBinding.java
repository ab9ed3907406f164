/*
 * Connects Agenda_General's view fields to the inflated layout by id and releases them again. The
 * constructor looks up each required view, failing if one is missing or of the wrong type, and
 * hooks the all image to setAll. unbind clears the fields and that click listener, and may be
 * called only once.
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

public class Agenda_General_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private Agenda_General target;

  /**
   * Kept so that unbind can remove the click listener after the field on the target has been
   * cleared.
   */
  private View allView;

  @UiThread
  public Agenda_General_ViewBinding(final Agenda_General target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.monthname = Utils.findRequiredViewAsType(source, R.id.monthname, "field 'monthname'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    // Looked up once and then cast, because the same view serves both as the all field and as the
    // click source for setAll.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'setAll'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", ImageView.class);
    allView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap does not run
    // setAll twice.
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
    Agenda_General target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment itself lives on.
    target.mRecyclerView = null;
    target.monthname = null;
    target.mCalendarView = null;
    target.progress = null;
    target.mLayout = null;
    target.all = null;
    target.no_items = null;
    target.swipeToRefresh = null;

    allView.setOnClickListener(null);
    allView = null;
  }
}
