/*
 * Connects a SubEvents activity to its layout. It assigns the list, the count line and the day and
 * month labels, and routes clicks on the back view to back(). unbind undoes both steps, nulling
 * the fields and detaching the click listener.
 */
package com.example.asd.tejedaevento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubEvents_ViewBinding implements Unbinder {
  private SubEvents target;

  private View view7f090059;

  @UiThread
  public SubEvents_ViewBinding(SubEvents target) {
    // With no source view given, lookups search the whole window through its decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubEvents_ViewBinding(final SubEvents target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.firstLine = Utils.findRequiredViewAsType(source, R.id.firstLine, "field 'firstLine'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // The back view is kept so that unbind can remove its listener later.
    view7f090059 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubEvents target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.firstLine = null;
    target.day = null;
    target.month = null;

    // Detaching the listener drops the reference to the activity that the anonymous listener
    // holds.
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
  }
}
