/*
 * Image view for a filter preview. setBorder toggles a flag and requests a redraw, and onDraw
 * paints a 3dp primary-coloured rectangle over the image while that flag is set.
 */
package com.zensarel.videodownloaderforinstagram.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.zensarel.videodownloaderforinstagram.R;

/**
 * A filter preview image that draws a border around itself while it is the selected filter.
 */
public class BorderFilter extends AppCompatImageView {

    private final Paint paint = new Paint();
    private boolean border;

    public BorderFilter(Context context) {
        this(context, null);
    }

    public BorderFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 3dp stroke in pixels; for example, density 2 gives a 6px stroke.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setBorder(boolean border) {
        this.border = border;
        // Forces onDraw to run again, so the border appears or disappears right away.
        invalidate();
    }

    public boolean hasBorder() {
        return border;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (border) {
            // The stroke is centred on the rectangle's edge, so it is inset by half its width to
            // keep it fully inside the view. For example, a 6px stroke is inset by 3px.
            float inset = paint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        }
    }
}
