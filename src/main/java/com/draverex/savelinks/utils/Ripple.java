package com.draverex.savelinks.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout that holds the home screen's filter icon and shows the theme's ripple
 * (selectableItemBackground) over it when pressed.
 */
public class Ripple extends FrameLayout {

    public Ripple(Context context) {
        this(context, null);
    }

    public Ripple(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Ripple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(array.getDrawable(0));
        array.recycle();
        setClickable(true);
    }
}
