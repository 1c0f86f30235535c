/*
 * Provides a button with a dashed background selector whose look is set up in code. Only the
 * single-argument constructor applies the styling: full-width layout params, mixed-case text, a
 * margin and 18sp text. The XML constructor leaves the button as the attributes describe it. Both
 * layout helpers expect the current layout params to be FrameLayout.LayoutParams or null, and
 * create wrap-content params when none are set yet.
 */
package com.jalrerel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.jalrerel.R;
import com.jalrerel.utils.DisplayMetricsUtils;
import com.jalrerel.utils.ViewUtils;

/**
 * This is custom dashed button.
 *
 */
public class DashedOutlinedButton extends AppCompatButton {

    /**
     * Full width is set before the margin, so the margin call works on params that already exist.
     */
    public DashedOutlinedButton(Context context) {
        super(context);
        setBackgroundResource(R.drawable.selector_button_dashed);
        setWidthMatchParent();
        setAllCaps(false);
        ViewUtils.setMargin(this, R.dimen.default_margin_padding_quarter_half);
        setTextSize(18f);
    }

    /**
     * Views inflated from XML take this path and get none of the code-side styling from the other
     * constructor.
     */
    public DashedOutlinedButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    protected void setWidthMatchParent() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the width is forced. The height keeps whatever it already had, which is
        // wrap-content when the params were just created.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    public void setMargin(int dimenResId) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The dimension resource is turned into pixels through DisplayMetricsUtils, which must
        // have been initialized first. The same value is then applied to all four sides.
        int margin = DisplayMetricsUtils.getPixels(dimenResId);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        setLayoutParams(params);
    }
}
