package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library: a FrameLayout holding the activity's content and a menu
 * view of the behind width at the left. showMenu shows the menu and moves the content beside it,
 * showContent hides the menu and moves the content back. There are no gestures, animation or
 * fade, so the fade settings and ignored views are accepted and not used.
 */
public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_CONTENT = 1;
    public static final int LEFT = Gravity.LEFT;

    private View menu;
    private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mode = LEFT;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setFadeDegree(float fadeDegree) {
    }

    public void setFadeEnabled(boolean enabled) {
    }

    public void addIgnoredView(View view) {
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        placeMenu();
    }

    public void setMode(int mode) {
        this.mode = mode;
        placeMenu();
    }

    /** Moves the views of the activity's content into this layout and puts it in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View content = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            addView(content);
        }
        contentParent.addView(this);
    }

    /** Inflates the menu layout; it stays hidden until showMenu. */
    public void setMenu(int layoutId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        menu.setVisibility(View.GONE);
        addView(menu);
        placeMenu();
    }

    public void showMenu() {
        menu.setVisibility(View.VISIBLE);
        shiftContent(menu.getLayoutParams().width);
    }

    public void showContent() {
        menu.setVisibility(View.GONE);
        shiftContent(0);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == View.VISIBLE;
    }

    private void placeMenu() {
        if (menu != null) {
            menu.setLayoutParams(new LayoutParams(behindWidth, ViewGroup.LayoutParams.MATCH_PARENT, mode));
        }
    }

    private void shiftContent(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menu) {
                child.setTranslationX(offset);
            }
        }
    }
}
