/*
 * Fills the view fields of a CreateEvent screen from an inflated layout and wires its send button
 * to the send method. The constructor resolves each id into a typed field, attaches a debouncing
 * click listener to the send view and keeps that view so unbind can detach the listener. unbind
 * nulls every field, removes the listener and may run only once.
 */
package com.example.asd.tejedaevento.Modules.CreateEvent;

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

import com.example.asd.tejedaevento.CustomScrollView;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.wang.avi.AVLoadingIndicatorView;

public class CreateEvent_ViewBinding implements Unbinder {
  private CreateEvent target;

  /**
   * Holds the send view after binding so unbind can clear its click listener without another
   * lookup.
   */
  private View view2131296576;

  @UiThread
  public CreateEvent_ViewBinding(CreateEvent target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested class.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.Rgsmoking = Utils.findRequiredViewAsType(source, R.id.smoking, "field 'Rgsmoking'", RadioGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.lugar = Utils.findRequiredViewAsType(source, R.id.lugar, "field 'lugar'", Spinner.class);
    target.lugarCustom = Utils.findRequiredViewAsType(source, R.id.lugarCustom, "field 'lugarCustom'", LinearLayout.class);
    target.lugarCustomTxt = Utils.findRequiredViewAsType(source, R.id.lugarCustomTxt, "field 'lugarCustomTxt'", EditText.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", EditText.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", RelativeLayout.class);
    target.selectLocation = Utils.findRequiredViewAsType(source, R.id.selectLocation, "field 'selectLocation'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.progress_small = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'progress_small'", AVLoadingIndicatorView.class);
    // The send view serves both as a field and as a click source, so it is found once as a plain
    // View and then cast, with a description naming both uses for error messages.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view2131296576 = view;
    // DebouncingOnClickListener ignores clicks until its reset is posted back to the main thread,
    // so a rapid double tap calls send only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", CustomScrollView.class);
    target.view_ = Utils.findRequiredViewAsType(source, R.id.view_, "field 'view_'", RelativeLayout.class);
    // The field name toggle does not match its id NewEvent, so searches by id must use NewEvent.
    target.toggle = Utils.findRequiredViewAsType(source, R.id.NewEvent, "field 'toggle'", ToggleButton.class);
    target.monthname = Utils.findRequiredViewAsType(source, R.id.monthname, "field 'monthname'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateEvent target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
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
    target.progress = null;
    target.progress_small = null;
    target.send = null;
    target.myScroll = null;
    target.view_ = null;
    target.toggle = null;
    target.monthname = null;
    target.mCalendarView = null;

    // Removing the listener stops the send view from keeping the CreateEvent target reachable
    // after unbind, and stops later clicks from calling send on a cleared screen.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
  }
}
