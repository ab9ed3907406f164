package com.example.asd.tejedaevento.Util.LanguageFont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * TextView that always uses TitilliumWeb-SemiBold, whichever constructor layout inflation calls.
 */
public class FontTextView_SemiBold extends android.support.v7.widget.AppCompatTextView {

    public FontTextView_SemiBold(Context context) {
        super(context);
        // Each view creates its own Typeface. The name must match a file in assets exactly, or
        // creation fails.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-SemiBold.ttf");
        setTypeface(font);
    }

    public FontTextView_SemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-SemiBold.ttf");
        setTypeface(font);
    }

    public FontTextView_SemiBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-SemiBold.ttf");
        setTypeface(font);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
