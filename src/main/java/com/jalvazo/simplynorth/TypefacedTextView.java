/*
 * A TextView that loads the typeface named by the first styled attribute from the app's assets
 * when that attribute is set.
 */
package com.jalvazo.simplynorth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefacedTextView extends TextView {
    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor preview, so the view renders there with the default font.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrs);
            String fontName = a.getString(0);
            // The font name has already been copied out as a String, so recycling here is safe.
            a.recycle();

            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
                setTypeface(myTypeface);
            }
        }
    }
}
