/*
 * Full-screen offline screen showing the connection layout with an animation view and a retry
 * button. The button only plays its progress animation for five seconds and then reverts. It
 * checks nothing itself; the dialog is closed from outside through hide.
 */
package com.example.asd.tejedaevento.Util.Conncetion;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.airbnb.lottie.LottieAnimationView;
import com.example.asd.tejedaevento.R;

public class DialogFragment extends android.app.DialogFragment {

    View v;
    LottieAnimationView animation_view;
    CircularProgressButton btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no dialog frame, and the app theme styles the content.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.connection_activity, container, false);
        animation_view = (LottieAnimationView) v.findViewById(R.id.animation_view);
        btn = (CircularProgressButton) v.findViewById(R.id.progressFix);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn.startAnimation();
                // The Handler is bound to the thread running onClick, which is the main thread, so
                // revertAnimation runs there 5000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn.revertAnimation();
                    }
                }, 5000);
            }
        });
        return v;
    }

    public void hide(){
        // v is only set in onCreateView, so before the view has first been created this call does
        // nothing.
        if(v !=null ){
            dismiss();
        }
    }
}
