/*
 * Binds AddZone's views from the inflated layout in its constructor and releases them in unbind.
 * Each required view is looked up by id and cast to the field's type, and a missing or mistyped
 * view fails at bind time. The send view also gets a debouncing click listener that calls
 * AddZone.send. unbind may run only once: it nulls the target first, then clears each field and
 * removes the click listener.
 */
package com.example.asd.tejedaevento.Modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.CustomScrollView;
import com.example.asd.tejedaevento.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AddZone_ViewBinding implements Unbinder {
  private AddZone target;

  /**
   * Keeps the send view so unbind can detach its click listener.
   */
  private View view7f090140;

  @UiThread
  public AddZone_ViewBinding(final AddZone target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", RelativeLayout.class);
    target.selectLocation = Utils.findRequiredViewAsType(source, R.id.selectLocation, "field 'selectLocation'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
    // send is fetched untyped first, so the same view serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view7f090140 = view;
    // Ignores further clicks until the main thread re-enables it, so a quick double tap calls send
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", CustomScrollView.class);
    target.view_ = Utils.findRequiredViewAsType(source, R.id.view_, "field 'view_'", RelativeLayout.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locText, "field 'locationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZone target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mapview = null;
    target.selectLocation = null;
    target.progress = null;
    target.send = null;
    target.myScroll = null;
    target.view_ = null;
    target.locationText = null;

    // Removing the listener drops the view's reference to the target through the anonymous class.
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
  }
}
