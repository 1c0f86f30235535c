package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the StyleableToast library (com.muddzdev.styleabletoastlibrary), not served by
 * Maven Central: only the members this app uses. A toast whose text sits on a rounded, coloured
 * background with an optional outline and an icon before the text.
 */
public class StyleableToast {

    public static class Builder {

        private final Context context;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private int textColor = 0xFFFFFFFF;
        private int iconStart;
        private int strokeWidth;
        private int strokeColor;
        private int backgroundColor = 0xFF555555;
        private int length = Toast.LENGTH_SHORT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder iconStart(int iconStart) {
            this.iconStart = iconStart;
            return this;
        }

        /** Outline width in dp and its colour. */
        public Builder stroke(int strokeWidth, int strokeColor) {
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder length(int length) {
            this.length = length;
            return this;
        }

        public void show() {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(24 * density);
            if (strokeWidth > 0) {
                background.setStroke((int) (strokeWidth * density), strokeColor);
            }
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(textColor);
            view.setBackground(background);
            int padding = (int) (16 * density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setGravity(Gravity.CENTER_VERTICAL);
            if (iconStart != 0) {
                view.setCompoundDrawablePadding(padding / 2);
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(iconStart, 0, 0, 0);
            }
            Toast toast = Toast.makeText(context, text, length);
            toast.setView(view);
            toast.setGravity(gravity, 0, (int) (gravity == Gravity.TOP || gravity == Gravity.BOTTOM ? 32 * density : 0));
            toast.show();
        }
    }
}
