/*
 * Connects the AssignEvent screen's fields to views found under a given root, wires the send
 * view's click to AssignEvent.send(), and undoes both on unbind. The constructor must run after
 * the layout with these ids exists, because every lookup is required. Unbind can run once only.
 * After it, the screen's view fields are null, so code touching them fails.
 */
package com.example.asd.tejedaevento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.wang.avi.AVLoadingIndicatorView;

public class AssignEvent_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null here marks the binding as released.
   */
  private AssignEvent target;

  /**
   * Keeps the send view so unbind can detach its listener after target.send has been nulled.
   */
  private View view2131296576;

  @UiThread
  public AssignEvent_ViewBinding(final AssignEvent target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view is
    // not of the stated class. A layout that drops or retypes one of these ids therefore breaks
    // binding at once.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.Rgsmoking = Utils.findRequiredViewAsType(source, R.id.smoking, "field 'Rgsmoking'", RadioGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.lugar = Utils.findRequiredViewAsType(source, R.id.lugar, "field 'lugar'", Spinner.class);
    target.lugarCustom = Utils.findRequiredViewAsType(source, R.id.lugarCustom, "field 'lugarCustom'", LinearLayout.class);
    target.lugarCustomTxt = Utils.findRequiredViewAsType(source, R.id.lugarCustomTxt, "field 'lugarCustomTxt'", EditText.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", EditText.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", RelativeLayout.class);
    target.selectLocation = Utils.findRequiredViewAsType(source, R.id.selectLocation, "field 'selectLocation'", TextView.class);
    target.selectUserText = Utils.findRequiredViewAsType(source, R.id.selectUserText, "field 'selectUserText'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.progress_small = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'progress_small'", AVLoadingIndicatorView.class);
    View view;
    // Fetched untyped first so the same instance can be cast into the field and also get the
    // listener.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view2131296576 = view;
    // A debouncing listener ignores any further debounced click that arrives before the main
    // thread runs its queued re-enable, so a rapid double tap calls send() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.send();
      }
    });
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", CustomScrollView.class);
    target.view_ = Utils.findRequiredViewAsType(source, R.id.view_, "field 'view_'", RelativeLayout.class);
    target.recyclerviewuser = Utils.findRequiredViewAsType(source, R.id.recyclerviewuser, "field 'recyclerviewuser'", RecyclerView.class);
    // The toggle field is bound to the id NewEvent1.
    target.toggle = Utils.findRequiredViewAsType(source, R.id.NewEvent1, "field 'toggle'", ToggleButton.class);
    target.monthname = Utils.findRequiredViewAsType(source, R.id.monthname, "field 'monthname'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignEvent target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.Rgsmoking = null;
    target.title = null;
    target.lugar = null;
    target.lugarCustom = null;
    target.lugarCustomTxt = null;
    target.descripcion = null;
    target.mapview = null;
    target.selectLocation = null;
    target.selectUserText = null;
    target.progress = null;
    target.progress_small = null;
    target.send = null;
    target.myScroll = null;
    target.view_ = null;
    target.recyclerviewuser = null;
    target.toggle = null;
    target.monthname = null;
    target.mCalendarView = null;

    // Detaching the listener drops the anonymous listener's reference to the screen, which would
    // otherwise stay reachable through the view.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
  }
}
