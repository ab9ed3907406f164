/*
 * Fills the three view fields of a UserListAdapter row holder from its layout and clears them on
 * unbind; ButterKnife.bind in the holder's constructor reaches it by name.
 */
package com.example.asd.tejedaevento.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.R;

public class UserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserListAdapter.ViewHolder target;

  @UiThread
  public UserListAdapter$ViewHolder_ViewBinding(UserListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field in the message.
    target.clickable = Utils.findRequiredViewAsType(source, R.id.clickable, "field 'clickable'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListAdapter.ViewHolder target = this.target;
    // Binding is one-shot: a second unbind finds target already cleared and throws rather than
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickable = null;
    target.name = null;
    target.checkbox = null;
  }
}
