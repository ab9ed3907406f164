/*
 * Connects View_all_users to its layout by finding three required views and writing them into its
 * fields. unbind sets those fields back to null and throws if called a second time.
 */
package com.example.asd.tejedaevento.Modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.R;
import com.wang.avi.AVLoadingIndicatorView;

public class View_all_users_ViewBinding implements Unbinder {
  private View_all_users target;

  @UiThread
  public View_all_users_ViewBinding(View_all_users target) {
    // For an activity, the window's decor view is the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public View_all_users_ViewBinding(View_all_users target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    target.noitems = Utils.findRequiredViewAsType(source, R.id.no_items, "field 'noitems'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    View_all_users target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.progress = null;
    target.noitems = null;
  }
}
