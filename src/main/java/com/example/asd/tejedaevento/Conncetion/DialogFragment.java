/*
 * Frameless dialog showing the connection layout with an animation and a retry button. The button
 * only plays its progress animation for five seconds and then reverts it, without checking the
 * network. hide dismisses the dialog only once a view has been created.
 */
package com.example.asd.tejedaevento.Conncetion;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.airbnb.lottie.LottieAnimationView;
import com.example.asd.tejedaevento.R;

public class DialogFragment extends android.app.DialogFragment {
    LottieAnimationView animation_view;
    CircularProgressButton btn;
    View rootView;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the app theme draws the layout with no dialog frame around it.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.connection_activity,container,false);
        animation_view = rootView.findViewById(R.id.animation_view);
        btn = rootView.findViewById(R.id.progressFix);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn.startAnimation();
                // The Handler binds to the looper of the click thread, the UI thread, so
                // revertAnimation runs there 5000 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn.revertAnimation();

                    }
                }, 5000);
            }
        });
        return rootView;
    }

    public void hide()
    {
        // rootView is set only in onCreateView, so a dialog that was never shown is not dismissed.
        if (rootView != null) {
            dismiss();
        }
    }
}
