/*
 * Connects Login's annotated fields to views under a given root and sends clicks on the login view
 * to Login.login(). unbind releases those references and the click listener, and may be called
 * only once.
 */
package com.example.asd.tejedaevento.Modules.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asd.tejedaevento.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View view2131296479;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the root or the view has another type.
    target.loginusername = Utils.findRequiredViewAsType(source, R.id.username, "field 'loginusername'", EditText.class);
    target.loginpassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'loginpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131296479 = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs the re-enable
    // step it posts after a handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", RelativeLayout.class);
    target.loginMainLayout = Utils.findRequiredViewAsType(source, R.id.loginMainLayout, "field 'loginMainLayout'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginusername = null;
    target.loginpassword = null;
    target.login = null;
    target.view = null;
    target.loginMainLayout = null;
    target.progress = null;

    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}
