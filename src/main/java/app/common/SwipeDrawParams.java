/*
 * Holds the inputs for drawing behind a swiped RecyclerView row: the canvas, row, horizontal
 * offset and action state, plus text and icon styling with defaults that callers may override.
 */
package app.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeDrawParams {

    public Canvas c;
    public RecyclerView recyclerView;
    public RecyclerView.ViewHolder viewHolder;
    public float dX;
    public int actionState;
    public float textSize = 14F;
    public int textPadding;
    public  int textStyle = Typeface.ITALIC;
    public String text;
    public int textColor = Color.DKGRAY;
    public Drawable background;
    public int iconRes = 0;
    public Integer iconTint = null;

    public SwipeDrawParams(
            Canvas c,
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder,
            float dX,
            int actionState) {
        this.c = c;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.actionState = actionState;
        // Padding is 16 dp converted to pixels for the current display, e.g. 32 px at a density of
        // 2.0; this needs a non-null recyclerView, and the no-argument constructor skips it,
        // leaving textPadding at 0.
        this.textPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16,
                recyclerView.getContext().getResources().getDisplayMetrics()
        );
    }

    public SwipeDrawParams() {
    }
}
