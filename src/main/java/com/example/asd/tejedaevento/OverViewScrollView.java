/*
 * Wraps SwipeRefreshLayout so it never intercepts touches from its children. Down and cancel
 * events are fed to the parent class's own touch handling, while move and up events pass straight
 * through to the child views.
 */
package com.example.asd.tejedaevento;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OverViewScrollView extends SwipeRefreshLayout {


    public OverViewScrollView(Context context) {
        super(context);
    }

    public OverViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Down and cancel go to super.onTouchEvent, not this class's override. Every path still
        // returns false, so no child gesture is ever taken over.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_UP:
                return false;
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims every event that reaches this view, whatever the parent class
        // decided.
        super.onTouchEvent(ev);
        return true;
    }
}
