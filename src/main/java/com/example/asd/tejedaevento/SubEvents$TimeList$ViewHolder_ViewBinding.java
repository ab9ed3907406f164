/*
 * Fills a TimeList row holder's three view fields from the inflated row: the nested list, the hour
 * label and the placeholder image. unbind empties those fields again.
 */
package com.example.asd.tejedaevento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubEvents$TimeList$ViewHolder_ViewBinding implements Unbinder {
  private SubEvents.TimeList.ViewHolder target;

  @UiThread
  public SubEvents$TimeList$ViewHolder_ViewBinding(SubEvents.TimeList.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the row layout lacks that id, so the row layout must contain
    // recyclerview, time and view with these exact types.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubEvents.TimeList.ViewHolder target = this.target;
    // Clearing this.target first makes any later unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.time = null;
    target.view = null;
  }
}
