/*
 * Connects a List_data row holder to its views. The constructor looks up the title text and the
 * clickable layout in the inflated row and stores them on the holder, and unbind clears them
 * again.
 */
package com.example.asd.tejedaevento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubEvents$List_data$ViewHolder_ViewBinding implements Unbinder {
  private SubEvents.List_data.ViewHolder target;

  @UiThread
  public SubEvents$List_data$ViewHolder_ViewBinding(SubEvents.List_data.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.clickable = Utils.findRequiredViewAsType(source, R.id.clickable, "field 'clickable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubEvents.List_data.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.clickable = null;
  }
}
