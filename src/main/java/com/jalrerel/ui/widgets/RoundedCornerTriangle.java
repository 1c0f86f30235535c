/*
 * Draws a filled triangle in the primary colour with a rounded top-left corner, plus a bold white
 * "NEW" label rotated along its diagonal. The size is 12% of the screen height from
 * DisplayMetricsUtils, which must be initialized before construction. Drawing always starts at the
 * canvas origin and ignores the drawable's bounds. Alpha and colour-filter requests are ignored.
 */
package com.jalrerel.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import com.jalrerel.R;
import com.jalrerel.utils.DisplayMetricsUtils;

public class RoundedCornerTriangle extends GradientDrawable {
    private Paint mPaint;

    private Path path;
    private Paint mTextPaint;

    public RoundedCornerTriangle(Context context) {
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        path = new Path();

        // For example, a 2000px-high screen gives a size of 240, a corner radius of 96 and a text
        // size of 40.
        int size = DisplayMetricsUtils.getHeightPercentage(12);
        float radius = (float) (size / 2.5);
        // The 90-degree arc runs from the left edge to the top edge of a radius-by-radius oval.
        // The next two lines go to (size, 0) and (0, size), and filling the path closes it back to
        // the arc's start.
        path.arcTo(new RectF(0, 0, radius, radius), 180, 90);
        path.lineTo(size, 0);
        path.lineTo(0, size);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(size / 6f);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, mPaint);
        int saveCount = canvas.save();
        // The rotation is around the origin. With size 240, the text anchor at (0, 120) lands near
        // (85, 85) on the canvas, centred inside the triangle with its baseline parallel to the
        // long edge.
        canvas.rotate(-45);
        String text = "NEW";
        canvas.drawText(text, 0,
                DisplayMetricsUtils.getHeightPercentage(12) / 2f, mTextPaint);
        // Restoring to the saved count undoes the rotation, so later drawing on the same canvas
        // isn't tilted.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
