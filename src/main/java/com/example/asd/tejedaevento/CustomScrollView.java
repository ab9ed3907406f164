package com.example.asd.tejedaevento;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be turned off, e.g. while a map marker is dragged inside
 * it.
 */
public class CustomScrollView extends ScrollView {

    private boolean enableScrolling = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    /**
     * While scrolling is off, gestures are left to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enableScrolling && super.onInterceptTouchEvent(event);
    }

    /**
     * While scrolling is off, the view neither scrolls nor keeps the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return enableScrolling && super.onTouchEvent(event);
    }
}
