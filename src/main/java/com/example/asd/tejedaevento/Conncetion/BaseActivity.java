/*
 * Base screen for activities. On creation it makes the status bar transparent with dark icons over
 * a white window background. It also builds a connectivity receiver that shows a full-screen
 * dialog when the network drops and dismisses it when a connection returns. The receiver exists
 * from onCreate onward but listens only between onResume and onPause, so each register is matched
 * by one unregister and a paused screen gets no network broadcasts.
 */
package com.example.asd.tejedaevento.Conncetion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.asd.tejedaevento.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * One dialog instance is reused for every connectivity change; it is created in onCreate,
     * before the receiver can be registered.
     */
    DialogFragment dialogFragment;
    BroadcastReceiver networkChangeReceiver;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window w = getWindow();
        Drawable background = getResources().getDrawable(R.color.white);
        //noinspection NewApi
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the window paint the status bar background itself, which setStatusBarColor
            // relies on.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //noinspection NewApi
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
        w.setBackgroundDrawable(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status bar icons on API 23 and up, readable on the white background; older
            // versions keep light icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

                dialogFragment = new DialogFragment();
                networkChangeReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        // A missing ConnectivityManager and a missing or unconnected network are
                        // all treated as offline, so the dialog is shown.
                        if (activeNetwork != null && activeNetwork.isConnected()) {
                            dialogFragment.hide();
                        } else {
                            dialogFragment.show(getFragmentManager(), "dialog");
                        }
                    }
                };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once and the dialog matches connectivity on every resume.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume; unregistering a receiver that is not registered
        // throws, so the two calls must stay symmetric.
        unregisterReceiver(networkChangeReceiver);
    }
}
