/*
 * Fills the four text fields of a View_Users row holder from its layout and clears them on unbind;
 * the delete icon is not handled here, because the holder looks it up itself.
 */
package com.example.asd.tejedaevento.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.R;

public class View_Users$viewHolder_ViewBinding implements Unbinder {
  private View_Users.viewHolder target;

  @UiThread
  public View_Users$viewHolder_ViewBinding(View_Users.viewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    View_Users.viewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.email = null;
    target.phone = null;
    target.area = null;
  }
}
