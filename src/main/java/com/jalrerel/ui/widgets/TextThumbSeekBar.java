/*
 * Shows progress as a percentage written just to the right of the thumb. The bar is display-only:
 * it is disabled at construction so it can't be dragged, and its progress drawable is tinted
 * white. All constructors chain into the three-argument one, which loads the thumb and text sizes
 * from dimension resources and sets up a centred, bold, primary-coloured text paint. onDraw lets
 * the framework draw the bar and thumb first, then draws the label on top.
 */
package com.jalrerel.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.jalrerel.R;
import com.jalrerel.utils.ViewUtils;

public class TextThumbSeekBar extends AppCompatSeekBar {

    /**
     * One Rect is reused on every draw to receive the measured text bounds.
     */
    Rect bounds = new Rect();
    private int mThumbSize;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        // Passing the framework seekBarStyle keeps the default seek bar look when no style is
        // given.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mThumbSize = getResources().getDimensionPixelSize(R.dimen.thumb_size);
        mTextPaint = new TextPaint();
        mTextPaint.setColor(ViewUtils.getColor(context, R.color.colorPrimary));
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.thumb_text_size));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // SRC_IN with opaque white recolours the whole progress drawable white while keeping its
        // shape.
        getProgressDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        // Disabling blocks touch input, so progress can only be changed from code.
        setEnabled(false);
    }

    private TextPaint mTextPaint;

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the text.
        String text = " " + String.valueOf(getProgress()) + "%";
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);

        final int xPosLeft = getPaddingLeft();
        final int xOffset = getThumbOffset();
        final int xPosRight = getWidth() - getPaddingRight() - getThumbOffset();

        final int progress = getProgress();
        final int range = getMax();

        // The centre-aligned text sits three thumb offsets right of the thumb's centre. Adding a
        // third of the text height to the vertical midpoint lowers the baseline so the digits look
        // vertically centred.
        canvas.drawText(text,
                getThumb().getBounds().exactCenterX() + (getThumbOffset() * 3),
                getHeight() / 2f + (bounds.height() / 3f), mTextPaint);
    }
}
