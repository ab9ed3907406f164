/*
 * Fills the annotated view fields of a User fragment from an inflated layout and later clears
 * them. The constructor looks up each id in the source view and assigns it to the matching field,
 * and unbind sets every field back to null. It may be unbound only once.
 */
package com.example.asd.tejedaevento.Modules.ChatUsers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.R;
import com.wang.avi.AVLoadingIndicatorView;

public class User_ViewBinding implements Unbinder {
  private User target;

  @UiThread
  public User_ViewBinding(User target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different class, so a layout mismatch fails at bind time, not later.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressbar'", AVLoadingIndicatorView.class);
    target.startchat = Utils.findRequiredViewAsType(source, R.id.startchat, "field 'startchat'", TextView.class);
    target.button_done = Utils.findRequiredViewAsType(source, R.id.button_done, "field 'button_done'", CardView.class);
    target.button_cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'button_cancel'", CardView.class);
    target.newgroup = Utils.findRequiredViewAsType(source, R.id.newgroup, "field 'newgroup'", TextView.class);
    target.newgroup_view = Utils.findRequiredViewAsType(source, R.id.newgroup_view, "field 'newgroup_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    User target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree after it is
    // destroyed.
    target.recyclerview = null;
    target.progressbar = null;
    target.startchat = null;
    target.button_done = null;
    target.button_cancel = null;
    target.newgroup = null;
    target.newgroup_view = null;
  }
}
