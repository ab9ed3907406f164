package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the loading-button library's CircularProgressButton: a Button whose progress
 * state is shown as "..." on a disabled button; revertAnimation gives back the text and enables
 * it.
 */
public class CircularProgressButton extends Button {

    private CharSequence savedText;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        savedText = getText();
        setText("...");
        setEnabled(false);
    }

    public void revertAnimation() {
        setText(savedText);
        setEnabled(true);
    }
}
