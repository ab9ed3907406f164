/*
 * Builds a left sliding menu attached to the given activity's content and keeps the last one built
 * in a static field that each call replaces. The context is cast to Activity, so any other kind of
 * context fails.
 */
package com.example.asd.tejedaevento.Util.Slidemenu;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;

import com.example.asd.tejedaevento.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CommonUtils {
		private static SlidingMenu menu;

		/**
		 * set width of left menu
		 */

	private static int setWidth(Context context)
	{
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// The menu takes 1/1.6 of the display width, truncated; a display 1080 pixels wide gives
		// 675.
		return (int) (display.getWidth() / 1.6);
	}

	public static SlidingMenu setSlidingMenu(Context context, View head, boolean ignored){
		menu = new SlidingMenu(context);
		// Any failure while configuring is only printed, and the partly configured menu is still
		// returned.
		try
		{
			menu.setFadeDegree(.35f);
			menu.setBehindWidth(setWidth(context));
			menu.attachToActivity((Activity) context, SlidingMenu.SLIDING_CONTENT);
			menu.setMenu(R.layout.slidemenu);
			menu.setMode(SlidingMenu.LEFT);
			menu.setFadeEnabled(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		/**
		 * keep the given view out of the sliding gesture when requested
		 */
		if (ignored){
			menu.addIgnoredView(head);
		}
		return menu;
	}

}
