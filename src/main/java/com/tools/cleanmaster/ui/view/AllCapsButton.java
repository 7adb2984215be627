/*
 * Shows button text in upper case and, when the app's font switch allows it, applies a typeface
 * chosen by an integer font type. Both constructors first capture the resource locale, then read
 * the font type from XML, then install an upper-casing transformation that uses that locale.
 * setFontType swaps the typeface only when fonts are enabled, the type differs from the last
 * applied one, and a typeface exists for it.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.smart.AppResources;
import com.smart.FontUtils;

import java.util.Locale;

/**
 * Button which text is transformed to all caps.
 */
public class AllCapsButton extends Button {
    /**
     * Current locale
     */
    private Locale locale;

    /**
     * Starts at -1 so the first setFontType call is never skipped as a repeat; it changes only
     * after a typeface was actually applied, so getFontType reports the last type that took
     * effect.
     */
    private int fontType = -1;

    private TransformationMethod transformationMethod = new TransformationMethod() {
        @Override
        public CharSequence getTransformation(final CharSequence source, final View view) {
            // Spanned text is returned unchanged so its styling spans survive, which means styled
            // labels stay in their original case; empty or null text also passes through.
            if (!TextUtils.isEmpty(source)) {
                if (source instanceof Spanned) {
                    return source;
                }
                return source.toString().toUpperCase(locale);
            }
            return source;
        }

        @Override
        public void onFocusChanged(final View view, final CharSequence sourceText,
                                   final boolean focused, final int direction, final Rect previouslyFocusedRect) {
            //nothing to do
        }
    };

    public AllCapsButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The locale must be set before the transformation is installed, because upper-casing
        // reads it.
        locale = context.getResources().getConfiguration().locale;
        setFontType(readFontType(context, attrs));
        this.setTransformationMethod(transformationMethod);
    }

    public AllCapsButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        locale = context.getResources().getConfiguration().locale;
        setFontType(readFontType(context, attrs));
        this.setTransformationMethod(transformationMethod);
    }

    public AllCapsButton(final Context context) {
        this(context, null);
    }

    static int readFontType(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.FontTextView);
        // Type 1 is returned when the fontType attribute is not present.
        int fontType = 1;

        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; ++i) {
            int attr = a.getIndex(i);
            if (attr == AppResources.StyleableIds.FontTextView_fontType) {
                fontType = a.getInteger(attr, 1);
                break;
            }
        }
        a.recycle();
        return fontType;
    }

    public void setFontType(int type) {
        if (!FontUtils.isFontEnabled(getContext()) || type == fontType) {
            return;
        }

        Typeface tf = FontUtils.getTypeface(type);

        if (tf != null) {
            setTypeface(tf);
            fontType = type;
        }
    }

    public int getFontType() {
        return fontType;
    }
}
