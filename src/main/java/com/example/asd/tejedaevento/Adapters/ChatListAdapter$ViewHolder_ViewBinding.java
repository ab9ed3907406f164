/*
 * Fills the five view fields of a ChatListAdapter row holder from its inflated layout and clears
 * them again on request; ButterKnife.bind in that holder's constructor reaches this class by its
 * name. The constructor must run before unbind, and unbind may run only once.
 */
package com.example.asd.tejedaevento.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.R;

public class ChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ViewHolder target;

  @UiThread
  public ChatListAdapter$ViewHolder_ViewBinding(ChatListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view is of
    // another type, so the row layout must hold all five views.
    target.clickable = Utils.findRequiredViewAsType(source, R.id.clickable, "field 'clickable'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", ImageView.class);
    target.lastmessage = Utils.findRequiredViewAsType(source, R.id.lastmessage, "field 'lastmessage'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickable = null;
    target.name = null;
    target.user_icon = null;
    target.lastmessage = null;
    target.delete = null;
  }
}
