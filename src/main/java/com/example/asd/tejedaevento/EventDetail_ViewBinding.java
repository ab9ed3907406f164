/*
 * Looks up the EventDetail screen's views under a root view, stores them in its fields, and nulls
 * them all again on unbind. No listeners are attached, so releasing needs no other clean-up. The
 * one-argument constructor takes the root from the screen's own window, so it must run after the
 * content view is set or the required lookups fail.
 */
package com.example.asd.tejedaevento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class EventDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the already-released marker.
   */
  private EventDetail target;

  @UiThread
  public EventDetail_ViewBinding(EventDetail target) {
    // getDecorView returns the whole window hierarchy, so every id below is searched in the full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetail_ViewBinding(EventDetail target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is missing or the view has
    // another class.
    target.lbtitle = Utils.findRequiredViewAsType(source, R.id.lbtitle, "field 'lbtitle'", TextView.class);
    target.lbmonth = Utils.findRequiredViewAsType(source, R.id.lbmonth, "field 'lbmonth'", TextView.class);
    target.lbday = Utils.findRequiredViewAsType(source, R.id.lbday, "field 'lbday'", TextView.class);
    target.lugarText = Utils.findRequiredViewAsType(source, R.id.lugarText, "field 'lugarText'", TextView.class);
    target.CommentText = Utils.findRequiredViewAsType(source, R.id.CommentText, "field 'CommentText'", TextView.class);
    target.lbTime = Utils.findRequiredViewAsType(source, R.id.lbTime, "field 'lbTime'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", RelativeLayout.class);
    target.btn_chat_send = Utils.findRequiredViewAsType(source, R.id.btn_chat_send, "field 'btn_chat_send'", CircleImageView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.selectImage, "field 'selectImage'", CircleImageView.class);
    target.msg_type = Utils.findRequiredViewAsType(source, R.id.msg_type, "field 'msg_type'", EditText.class);
    target.ImageShow = Utils.findRequiredViewAsType(source, R.id.ImageShow, "field 'ImageShow'", ImageView.class);
    target.deletepic = Utils.findRequiredViewAsType(source, R.id.deletepic, "field 'deletepic'", ImageView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.recycleviewUsers = Utils.findRequiredViewAsType(source, R.id.recycleviewUsers, "field 'recycleviewUsers'", RecyclerView.class);
    target.CommentHeader = Utils.findRequiredViewAsType(source, R.id.CommentHeader, "field 'CommentHeader'", TextView.class);
    target.CommentHeader1 = Utils.findRequiredViewAsType(source, R.id.CommentHeader1, "field 'CommentHeader1'", TextView.class);
    target.progress_small = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'progress_small'", AVLoadingIndicatorView.class);
    // The field scrollView is bound to the id scroll. mapview is a LinearLayout here, unlike the
    // RelativeLayout on the assign screen.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", LinearLayout.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetail target = this.target;
    // this.target is cleared before the fields, so a repeated unbind always fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lbtitle = null;
    target.lbmonth = null;
    target.lbday = null;
    target.lugarText = null;
    target.CommentText = null;
    target.lbTime = null;
    target.imageLayout = null;
    target.btn_chat_send = null;
    target.selectImage = null;
    target.msg_type = null;
    target.ImageShow = null;
    target.deletepic = null;
    target.recycleview = null;
    target.recycleviewUsers = null;
    target.CommentHeader = null;
    target.CommentHeader1 = null;
    target.progress_small = null;
    target.scrollView = null;
    target.mapview = null;
    target.swipeToRefresh = null;
  }
}
