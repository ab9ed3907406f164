/*
 * Connects Home to its inflated layout: each required view is looked up by id, cast to the field's
 * type and stored in the fragment, and the all image also gets a click listener that calls setAll.
 * unbind clears those fields and the listener. The description strings are what Butter Knife puts
 * in its error when a required view is absent.
 */
package com.example.asd.tejedaevento.Modules.Home;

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

public class Home_ViewBinding implements Unbinder {
  private Home target;

  private View allView;

  @UiThread
  public Home_ViewBinding(final Home target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.monthname = Utils.findRequiredViewAsType(source, R.id.monthname, "field 'monthname'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    // The view is kept in allView so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'setAll'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", ImageView.class);
    allView = view;
    // Butter Knife's debouncing listener turns rapid repeated taps into a single setAll call.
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
    Home target = this.target;
    // Because target is nulled first, a second unbind throws instead of clearing again.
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

    // Removing the listener drops the click handler's reference to the fragment.
    allView.setOnClickListener(null);
    allView = null;
  }
}
