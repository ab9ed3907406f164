/*
 * Text view that starts with the regular asset font. Each of the three constructors sets the
 * typeface right after the parent is built, so the font applies whether the view is created in
 * code or inflated from XML, with or without a style. onDraw adds nothing to the parent's drawing.
 */
package com.example.asd.tejedaevento.Util.LanguageFont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class FontTextView_Regular extends android.support.v7.widget.AppCompatTextView {

    public FontTextView_Regular(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Regular.ttf"));
    }

    public FontTextView_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Regular.ttf"));
    }

    public FontTextView_Regular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Regular.ttf"));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
