/*
 * Text view that draws its text in a bold font loaded from the app assets. Each of the three
 * constructors, whether called from code or from XML inflation, sets the typeface after super, so
 * it overrides any typeface from attributes or style. onDraw only delegates to the superclass.
 */
package com.example.asd.tejedaevento.LanguageFont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FontTextView_Bold extends AppCompatTextView {

    public FontTextView_Bold(Context context) {

        super(context);
        // The font file is loaded from assets anew for each view created.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Bold.ttf"));

    }

    public FontTextView_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Bold.ttf"));
    }

    public FontTextView_Bold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Bold.ttf"));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }
}
