/*
 * Assigns twelve view fields of UpdateEventFragment from its inflated layout and sets all of them
 * back to null on unbind. Only fields are bound, so unbind has no listeners to detach, and it
 * throws if called a second time.
 */
package com.example.asd.tejedaevento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.Util.utilCalender.CalendarView;
import com.wang.avi.AVLoadingIndicatorView;

public class UpdateEventFragment_ViewBinding implements Unbinder {
  private UpdateEventFragment target;

  @UiThread
  public UpdateEventFragment_ViewBinding(UpdateEventFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Field and id names differ here: Rgsmoking comes from R.id.smoking, and mCalendarView below
    // comes from R.id.calendarView.
    target.Rgsmoking = Utils.findRequiredViewAsType(source, R.id.smoking, "field 'Rgsmoking'", RadioGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", EditText.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", RelativeLayout.class);
    target.selectLocation = Utils.findRequiredViewAsType(source, R.id.selectLocation, "field 'selectLocation'", TextView.class);
    // Two loading indicators are bound, progress and progress_small, each from its own id.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.progress_small = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'progress_small'", AVLoadingIndicatorView.class);
    // The lookup also checks the type, so R.id.myScroll must be a CustomScrollView and
    // R.id.calendarView a CalendarView, not just any View.
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", CustomScrollView.class);
    target.view_ = Utils.findRequiredViewAsType(source, R.id.view_, "field 'view_'", RelativeLayout.class);
    target.monthname = Utils.findRequiredViewAsType(source, R.id.monthname, "field 'monthname'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw instead of clearing the fields
    // twice.
    this.target = null;

    target.recyclerview = null;
    target.Rgsmoking = null;
    target.title = null;
    target.descripcion = null;
    target.mapview = null;
    target.selectLocation = null;
    target.progress = null;
    target.progress_small = null;
    target.myScroll = null;
    target.view_ = null;
    target.monthname = null;
    target.mCalendarView = null;
  }
}
