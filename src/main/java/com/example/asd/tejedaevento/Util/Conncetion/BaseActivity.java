/*
 * Gives subclasses a version-specific window look and a full-screen offline dialog driven by
 * connectivity broadcasts. onCreate styles the status bar and window background, creates the
 * single dialog and builds the receiver. onResume registers that receiver for connectivity changes
 * and onPause unregisters it, so only the resumed activity reacts. The receiver hides the dialog
 * when an active network is connected and otherwise shows it.
 */
package com.example.asd.tejedaevento.Util.Conncetion;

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

    BroadcastReceiver networkChangeReceiver;
    DialogFragment dialogFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // On API 23 and up, the light status bar flag draws dark icons over the transparent bar,
        // and the window background becomes white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Drawable background = getResources().getDrawable(R.color.white);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        // This matches API 21 alone; API 22 takes neither branch and keeps the theme's defaults.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            Drawable background = getResources().getDrawable(R.color.black);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        // There is one dialog per activity instance, reused by every broadcast so that show and
        // hide act on the same object.
        dialogFragment = new DialogFragment();
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = null;
                if (connectivityManager != null) {
                    activeNetwork = connectivityManager.getActiveNetworkInfo();
                }
                // A null active network counts as offline. The one dialog is shown only when it
                // isn't already, as repeated and re-delivered sticky broadcasts arrive too.
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    dialogFragment.hide();
                } else if (!dialogFragment.isAdded()) {
                    dialogFragment.show(getFragmentManager(), "dialog");
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each registration here must be matched by the unregister in onPause; unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkChangeReceiver);
    }

}
