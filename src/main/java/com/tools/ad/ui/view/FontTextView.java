/*
 * A TextView that applies a custom typeface chosen by an integer font type and can switch between
 * two pixel text sizes so the text fits its width. initAttributes reads the sizes, the auto-resize
 * flag and whether to apply the font even when FontUtils reports fonts disabled, then calls
 * setFontType to load the typeface. When auto-resize is on, onTextChanged, onSizeChanged and
 * onMeasure each call autoResizeText. It measures the text at the normal size and drops to the
 * shrunk size when the text doesn't fit.
 */
package com.tools.ad.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.smart.FontUtils;
import com.smart.MessageIds;

public class FontTextView extends TextView {

    /**
     * -1 means no typeface has been applied yet; it is set only after FontUtils returns a
     * typeface, so a failed load lets a later call with the same type try again.
     */
    private int fontType = -1;
    private TextPaint textPaint;
    /**
     * Both sizes are in pixels; the defaults 70 and 50 apply unless the XML supplies dimensions.
     */
    private int normalTextSize = 70;
    private int shrunkTextSize = 50;
    /** 自动适应宽度 */
    private boolean autoResize = false;

    /**
     * When true, setFontType applies the typeface even if FontUtils.isFontEnabled returns false.
     */
    private boolean useFontEver = false;
    public FontTextView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context,attrs);
    }

    public FontTextView(Context context) {
        this(context,null,0);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null, so no typeface is set and fontType stays -1.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs,
                MessageIds.Styleable.FontTextView);
        int attrCount = ta.getIndexCount();
        // Defaults to type 1 when the attribute is absent, so inflated views request type 1 unless
        // the XML says otherwise.
        int fontType = 1;
        for (int i = 0; i < attrCount; i++) {
            int attr = ta.getIndex(i);
            if (attr == MessageIds.Styleable.FontTextView_fontType) {
                fontType = ta.getInteger(attr, 1);
            } else if (attr == MessageIds.Styleable.FontTextView_autoResize) {
                autoResize = ta.getBoolean(attr, autoResize);
            } else if (attr == MessageIds.Styleable.FontTextView_fontSize1) {
                normalTextSize = ta.getDimensionPixelSize(attr, normalTextSize);
            } else if (attr == MessageIds.Styleable.FontTextView_fontSize2) {
                shrunkTextSize = ta.getDimensionPixelSize(attr, shrunkTextSize);
            } else if (attr == MessageIds.Styleable.FontTextView_isUseFontEver) {
                useFontEver = ta.getBoolean(attr, false);
            }
        }
        ta.recycle();
        // Called after the loop so useFontEver is already read when setFontType checks it,
        // whatever order the attributes arrive in.
        this.setFontType(fontType);
    }

    public void setFontType(int fontType) {
        // The same type is already applied, so skip reloading it.
        if (fontType == this.fontType) {
            return;
        }
        // Do nothing unless the font is forced or loadable
        if (!useFontEver && !FontUtils.isFontEnabled(getContext())) {
            return;
        }
        Typeface typeface = FontUtils.getTypeface(fontType);
        if (typeface != null) {
            setIncludeFontPadding(false);
            this.setTypeface(typeface);
            this.fontType = fontType;
        }
    }

    public int getFontType() {
        return fontType;
    }

    /**
     * availableWidth excludes horizontal padding, and a zero or negative value leaves the size
     * unchanged. For example, width 400 with padding 20 and 20 gives 360: text measuring 380 px at
     * size 70 switches to 50, while text measuring 300 px stays at 70.
     */
    private void autoResizeText(String text, int width) {
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        if (availableWidth <= 0) {
            return;
        }
        int size = normalTextSize;
        // The TextPaint is reused, and copying getPaint() each time picks up the current typeface
        // before measuring at the normal size.
        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        textPaint.set(getPaint());
        textPaint.setTextSize(size);
        float textWidth = textPaint.measureText(text);
        if (textWidth >= availableWidth) {
            size = shrunkTextSize;
        }
        // There are only two outcomes, normal or shrunk; the shrunk size is applied without being
        // measured again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth() is 0 before layout, so this call does nothing until the view has a size;
        // onSizeChanged and onMeasure handle that case.
        if (autoResize && length() > 0) {
            autoResizeText(text.toString(), getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change is acted on, since the fit is computed from width alone.
        if (w != oldw && autoResize && length() > 0) {
            autoResizeText(getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the width just measured, so the size is chosen before layout; changing the text
        // size here may request another layout pass.
        if (autoResize && length() > 0) {
            autoResizeText(getText().toString(), getMeasuredWidth());
        }
    }

}
