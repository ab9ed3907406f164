/*
 * Binds MainActivity's slide image to the slide view in its window and routes its clicks,
 * debounced, to slide(). Unbind clears the field and the listener, and it throws if run twice.
 */
package com.example.asd.tejedaevento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296581;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.slide, "field 'slide' and method 'slide'");
    target.slide = Utils.castView(view, R.id.slide, "field 'slide'", ImageView.class);
    // Kept so unbind can detach the listener after target.slide is null.
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.slide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slide = null;

    // Otherwise the listener would keep the activity reachable from the view.
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
  }
}
