/*
 * Connects Chat's three view fields to the views with ids recyclerview, progress and startchat in
 * the given layout. Each lookup requires the view to be present and of the declared type. unbind()
 * sets the fields back to null.
 */
package com.example.asd.tejedaevento.Modules.ChatUsers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Chat_ViewBinding implements Unbinder {
  private Chat target;

  @UiThread
  public Chat_ViewBinding(Chat target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressbar'", AVLoadingIndicatorView.class);
    target.startchat = Utils.findRequiredViewAsType(source, R.id.startchat, "field 'startchat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Chat target = this.target;
    // A second unbind() throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.progressbar = null;
    target.startchat = null;
  }
}
