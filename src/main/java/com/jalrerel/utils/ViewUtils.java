/*
 * Static helpers for Android view code: reading and resolving resources, setting visibility,
 * inflating layouts, setting margins, showing and hiding the soft keyboard, and styling views with
 * tints, backgrounds, spans and touch feedback. Most methods act on arguments passed in and keep
 * no state between calls. Several catch exceptions and return a fallback ("", 0, the key, or an
 * empty array) instead of throwing. Touch-feedback methods install listeners that change colors,
 * elevation and alpha as a view is pressed and released, and they return false so normal click
 * handling still runs.
 */
package com.jalrerel.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.jalrerel.R;
import com.jalrerel.extensions.Float_ExtensionsKt;
import com.stfalcon.chatkit.messages.MessageInput;

import dagger.internal.Preconditions;

import java.util.ArrayList;

public class ViewUtils {
    public ViewUtils() {
    }

    /**
     * Trims leading and trailing whitespace, so a field holding only spaces yields "".
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Any failure, such as an unknown resource id or a null context, is caught and turns into an
     * empty string rather than an exception.
     */
    public static String getString(Context context, @StringRes int textId, Object... args) {
        try {
            return context.getString(textId, args);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only a NullPointerException is caught; it leaves the empty array in place. Other exceptions,
     * such as an unknown array id, still reach the caller.
     */
    public static String[] getStringArray(Context context, @ArrayRes int textId) {
        String[] strings = new String[0];
        try {
            strings = context.getResources().getStringArray(textId);
        } catch (NullPointerException e) {
        }
        return strings;
    }

    /**
     * A null context gives "" instead of an exception; the quantity picks the plural form and args
     * fill its format arguments.
     */
    public static String getQuantityString(Context context, @PluralsRes int plurals, int text, Object... args) {
        if (context != null)
            return context.getResources().getQuantityString(plurals, text, args);
        else
            return "";
    }

    /**
     * This overload has no null check and passes no format arguments, so the plural text is
     * returned unformatted.
     */
    public static String getQuantityString(Context context, @PluralsRes int plurals, int quantity) {
        return context.getResources().getQuantityString(plurals, quantity);
    }

    /**
     * The view keeps its layout space while hidden; a null view only prints a stack trace.
     */
    public static void setInVisible(View view) {
        try {
            view.setVisibility(View.INVISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void setVisible(View view) {
        try {
            view.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is hidden and gives up its layout space; a null view only prints a stack trace.
     */
    public static void setGone(View view) {
        try {
            view.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no parent, the layout-root attributes from the XML are not applied to the returned
     * view.
     */
    public static View inflate(Context context, @LayoutRes int layout){
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    /**
     * Because it attaches to root, inflate returns root itself, not the newly inflated child.
     */
    public static View bindRoot(Context context, ViewGroup root, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, true);
    }

    public static View bind(Context context, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * The first argument is ignored; the same view is returned unchanged.
     */
    public static View bind(Object object, View view) {
        return view;
    }

    public static View bind(Context context, Object adapter, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Falls back to 0, which is fully transparent, when the id or context cannot be resolved.
     */
    public static int getColor(Context context, @ColorRes int id) {
        try {
            return ContextCompat.getColor(context, id);
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Unlike getColor, no exception is caught here; the resolved int is formatted by the
     * getHexColor extension.
     */
    public static String getColorString(Context context, @ColorRes int id) {
        int color = ContextCompat.getColor(context,id);
        return Float_ExtensionsKt.getHexColor(color);
    }

    /**
     * Unparseable strings give 0 (transparent) instead of throwing IllegalArgumentException.
     */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * A null parcelable yields an empty bundle; otherwise the key is Utils.name of the object's
     * runtime class, so the reader must look it up with the same class.
     */
    public static Bundle newBundle(Parcelable parcelable) {
        Bundle args = new Bundle();
        if (parcelable != null)
            args.putParcelable(Utils.name(parcelable.getClass()), Preconditions.checkNotNull(parcelable));
        return args;
    }

    /**
     * getIdentifier returns 0 for an unknown name, getString then throws, and the key itself is
     * returned as the visible fallback.
     */
    public static String getStringByKey(Context context, String key) {
        Resources resources = context.getResources();
        try {
            return resources.getString(resources.getIdentifier(key, "string", context.getPackageName()));
        } catch (Exception e) {
            return key;
        }
    }

    /**
     * Same lookup as getStringByKey but for plurals; a null key gives "", and an unknown key
     * returns the key.
     */
    public static String getQuantityStringByKey(Context context, String key, int quantity, Object... args) {
        if (key != null) {
            Resources resources = context.getResources();
            try {
                return resources.getQuantityString(resources.getIdentifier(key, "plurals", context.getPackageName()), quantity, args);

            } catch (Exception e) {
                return key;
            }
        } else {
            return "";
        }
    }

    /**
     * Sets the image tint, not the background tint; the color comes from getColor, so a bad id
     * tints with 0.
     */
    public static void tintImageView(ImageView mIcon, @ColorRes int resId) {
        ImageViewCompat.setImageTintList(mIcon,
                ColorStateList.valueOf(getColor(mIcon.getContext(), resId)));
    }

    public static void tintView(View mIcon, @ColorRes int resId) {
        ViewCompat.setBackgroundTintList(mIcon, ColorStateList.valueOf(getColor(mIcon.getContext(), resId)));
    }

    /**
     * toggleSoftInput flips the current keyboard state rather than only showing it, so callers
     * request it when it is hidden.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Focus is requested first so the keyboard targets this field; any failure is only printed.
     */
    public static void showKeyboard(Context context, EditText editText) {
        try {
            editText.requestFocus();
            showKeyboard(context);
        } catch (Exception e) { e.printStackTrace();}
    }

    public static void showKeyboard(Context context, MessageInput editText) {
        try {
            editText.requestFocus();
            showKeyboard(context);
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Hiding uses the field's window token, so the field must be attached to a window; failures
     * are only printed.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {e.printStackTrace();}
    }

    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Applies one choice to every view passed: visible, or gone when false.
     */
    public static void setVisibleGone(boolean visible, View... views) {
        for (View view : views) {
            if (visible) {
                setVisible(view);
            } else {
                setGone(view);
            }
        }
    }
    public static void setVisibleInVisible(View view, boolean visible) {
        if (visible) {
            setVisible(view);
        } else {
            setInVisible(view);
        }
    }

    public static void setVisibleGone(View view, boolean visible) {
        if (visible) {
            setVisible(view);
        } else {
            setGone(view);
        }
    }

    /**
     * Empty text hides the view with GONE; the return value tells the caller whether it is now
     * visible.
     */
    public static boolean setVisibleGone(TextView tvSelectedTheme) {
        boolean isVisible = !tvSelectedTheme.getText().toString().isEmpty();
        setVisibleGone(tvSelectedTheme, isVisible);
        return isVisible;
    }

    /**
     * Like the GONE variant, but empty text uses INVISIBLE so the view keeps its space.
     */
    public static boolean setVisibleInvisible(TextView tvSelectedTheme) {
        boolean isVisible = !(tvSelectedTheme.getText().toString().isEmpty());
        setVisibleInVisible(tvSelectedTheme, isVisible);
        return isVisible;
    }

    public static void bindToRoot(Context context, ViewGroup root, @LayoutRes int layoutId) {
        LayoutInflater.from(context).inflate(layoutId, root, true);
    }

    /**
     * Returns whole pixels for a dimension resource id.
     */
    public static int getDimen(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Each argument is a dimension resource id, and only values above 0 are resolved; 0 means no
     * margin. For example, (R.dimen.x, 0, 0, 0) sets only the left margin.
     */
    public static void setMarginAll(View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        setMargin(view, marginLeft > 0 ? getDimen(view.getContext(), marginLeft) : 0,
                marginTop > 0 ? getDimen(view.getContext(), marginTop) : 0,
                marginRight > 0 ? getDimen(view.getContext(), marginRight) : 0,
                marginBottom > 0 ? getDimen(view.getContext(), marginBottom) : 0);
    }

    /**
     * The argument is a dimension id resolved once and used on all four sides.
     */
    public static void setMargin(View view, int margin) {
        int dimen = getDimen(view.getContext(), margin);
        setMargin(view, dimen, dimen, dimen, dimen);

    }

    /**
     * The argument is in dp, converted to pixels once and used on all four sides.
     */
    public static void setMarginDp(View view, int margin) {
        int size = DisplayMetricsUtils.convertDpToPixel(margin);
        setMargin(view, size, size, size, size);
    }

    /**
     * Only LinearLayout, RelativeLayout and FrameLayout params are changed; a view whose parent
     * uses any other params type keeps its margins.
     */
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams)
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams)
            ((FrameLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
    }

    /**
     * The color span covers the whole title; with a null item or context nothing changes.
     */
    public static void setMenuItemTitleWithColor(Context context, MenuItem item, @StringRes int textId, @ColorRes int colorId){
        if (item != null && context != null){
            SpannableString s = new SpannableString(getString(context, textId));
            s.setSpan(new ForegroundColorSpan(getColor(context, colorId)), 0, s.length(), 0);
            item.setTitle(s);
        }
    }

    public static void disableClick(View... views) {
        for (View view : views)
            disableClick(view);
    }

    public static void disableClick(View view) {
        view.setClickable(false);
    }

    public static void enableClick(View view) {
        view.setClickable(true);
    }

    public static void enableClick(View... views) {
        for (View view : views)
            enableClick(view);
    }

    /**
     * The bitmap matches the drawable's intrinsic size and the drawable is drawn over the full
     * canvas; an unknown id that yields no drawable returns null.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * The runnable runs on the main thread after a fixed 1000 ms delay.
     */
    public static void postDelayedForProgressAnimation(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Tints the view's current background drawable in place.
     */
    public static void setDrawableTint(View view, int color) {
        DrawableCompat.setTint(view.getBackground(), color);
    }

    /**
     * Capitalises the first letter of each whitespace-separated word and lowercases the rest, e.g.
     * "hELLO wORLD" becomes "Hello World"; null stays null.
     */
    public static String toTitleCase(String str) {

        if (str == null) {
            return null;
        }

        try {
            // Starts true so the very first non-whitespace character is title-cased.
            boolean space = true;
            StringBuilder builder = new StringBuilder(str);
            final int len = builder.length();

            for (int i = 0; i < len; ++i) {
                char c = builder.charAt(i);
                if (space) {
                    if (!Character.isWhitespace(c)) {
                        // Convert to title case and switch out of whitespace mode.
                        builder.setCharAt(i, Character.toTitleCase(c));
                        space = false;
                    }
                } else if (Character.isWhitespace(c)) {
                    space = true;
                } else {
                    builder.setCharAt(i, Character.toLowerCase(c));
                }
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if the loop throws, returning the input unchanged.
        return str;
    }

    /**
     * The cursor is placed after the last character; for null text no selection is set.
     */
    public static void setTextAndCursorToEnd(TextInputEditText inputEditText, String buttonText) {
        inputEditText.setText(buttonText);
        if (buttonText != null)
            inputEditText.setSelection(buttonText.length());

    }

    /**
     * Disabled views get the gray-brown tint, enabled ones the primary color.
     */
    public static void tintEnable(View view, boolean enable) {
        view.setEnabled(enable);
        tintView(view, enable ? R.color.colorPrimary : R.color.colorBrownGray);
    }

    /**
     * Same as tintEnable but uses the inverse dark-background color when disabled.
     */
    public static void tintEnableDark(View view, boolean enable) {
        view.setEnabled(enable);
        tintView(view, enable ? R.color.colorPrimary : R.color.colorPrimaryDarkBackgroundInverse);
    }

    /**
     * The pressed color is fixed, and the given color is restored on release or cancel.
     */
    public static void clickTextEffect(TextView textView, @ColorInt final int textColor) {
        textView.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ((TextView) view).setTextColor(Color.parseColor("#4a4a4a"));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((TextView) view).setTextColor(textColor);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's click listener still
            // fires.
            return false;
        });
    }

    /**
     * While pressed, the button loses elevation and its text alpha is halved; both are restored on
     * release or cancel.
     */
    public static void clickButtonEffect(Button button, @ColorInt final int textColor) {
        button.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    elevation(view, false);
                    button.setTextColor(getColorWithAlpha(textColor, 0.5f));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    elevation(view, true);
                    button.setTextColor(textColor);
                    break;
            }

            return false;
        });
    }

    /**
     * True means raised at 1.5 dp and fully opaque; false means flat and at 0.8 alpha, the pressed
     * look.
     */
    public static void elevation(View view, boolean isTrue) {
        ViewCompat.setElevation(view, isTrue ? DisplayMetricsUtils.convertDpToPixel( 1.5f) : 0);
        view.setAlpha(isTrue ? 1f : 0.8f);
    }

    /**
     * Only alpha is scaled and rounded; e.g. alpha 255 with ratio 0.5 gives round(127.5) = 128,
     * while red, green and blue stay the same.
     */
    public static int getColorWithAlpha(int color, float ratio) {
        return Color.argb(Math.round(Color.alpha(color) * ratio), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Replaces the background with a solid color and a 10 px corner radius.
     */
    public static void setButtonColor(Button button, @ColorInt int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(10);
        button.setBackground(gd);
    }

    /**
     * A 2 px outline with no fill, and the text takes the same color.
     */
    public static void setButtonBorder(Button button, @ColorInt int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(2, color);
        gd.setCornerRadius(10);
        button.setBackground(gd);
        button.setTextColor(color);
    }

    public static void setDialogTitleBackground(TextView textView, @ColorInt int color) {

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setShape(GradientDrawable.RECTANGLE);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded by 10 px.
        gd.setCornerRadii(new float[]{10, 10, 10, 10, 0, 0, 0, 0});
        textView.setBackground(gd);
    }

    public static void strikeThrough(TextView textView, @ColorInt int color) {
        // setPaintFlags replaces every existing flag with strike-through alone rather than adding
        // to them.
        textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.setTextColor(color);
    }

    /**
     * Each pair holds link text and its listener. Each link text is found by its first occurrence
     * in value, so only that occurrence becomes clickable.
     */
    public static void addLinks(TextView textView, String value, final ArrayList<Pair<String, View.OnClickListener>> textLinks) {
        SpannableString ss = new SpannableString(value);
        for (final Pair item : textLinks) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ((View.OnClickListener) item.second).onClick(widget);
                }
            };
            int startIndexOfLink = value.indexOf((String) item.first);
            ss.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + ((String) item.first).length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss);
    }
}
