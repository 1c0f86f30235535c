package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker), not served by
 * Maven Central: only the members this app uses. A dialog with day, month and year spinners kept
 * between the minimum and maximum date; OK hands the chosen date to the callback (month 0-based).
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /** Receives the chosen date; monthOfYear is 0-based. */
    public interface OnDateSetListener {
        void onDateSet(View view, int year, int monthOfYear, int dayOfMonth);
    }

    private final OnDateSetListener callback;
    private final Calendar date;
    private final Calendar minDate;
    private final Calendar maxDate;
    private final boolean showTitle;
    private final LinearLayout pickers;
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    DatePickerDialog(Context context, int dialogTheme, int spinnerTheme, OnDateSetListener callback,
                     Calendar defaultDate, Calendar minDate, Calendar maxDate, boolean showTitle) {
        super(context, dialogTheme);
        this.callback = callback;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.showTitle = showTitle;
        this.date = (Calendar) defaultDate.clone();

        Context spinnerContext = spinnerTheme == 0 ? context : new ContextThemeWrapper(context, spinnerTheme);
        pickers = new LinearLayout(spinnerContext);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        dayPicker = addPicker(spinnerContext);
        monthPicker = addPicker(spinnerContext);
        yearPicker = addPicker(spinnerContext);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> onPickerChanged();
        dayPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        yearPicker.setOnValueChangedListener(onChange);

        setView(pickers);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), this);
        clampAndShow();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickers.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void onPickerChanged() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        date.clear();
        date.set(year, month, 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampAndShow();
    }

    /** Keeps the date in range and sets each spinner's range and value from it. */
    private void clampAndShow() {
        if (date.before(minDate)) {
            date.setTimeInMillis(minDate.getTimeInMillis());
        } else if (date.after(maxDate)) {
            date.setTimeInMillis(maxDate.getTimeInMillis());
        }
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        boolean minYear = year == minDate.get(Calendar.YEAR);
        boolean maxYear = year == maxDate.get(Calendar.YEAR);
        int firstMonth = minYear ? minDate.get(Calendar.MONTH) : 0;
        int lastMonth = maxYear ? maxDate.get(Calendar.MONTH) : 11;
        int firstDay = minYear && month == minDate.get(Calendar.MONTH) ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxYear && month == maxDate.get(Calendar.MONTH)
                ? maxDate.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH);

        setRange(yearPicker, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), null);
        String[] months = new DateFormatSymbols().getShortMonths();
        String[] shown = new String[lastMonth - firstMonth + 1];
        System.arraycopy(months, firstMonth, shown, 0, shown.length);
        setRange(monthPicker, firstMonth, lastMonth, shown);
        setRange(dayPicker, firstDay, lastDay, null);
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH));
        if (showTitle) {
            setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(date.getTime()));
        }
    }

    private static void setRange(NumberPicker picker, int min, int max, String[] labels) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callback != null) {
            // Hands over the row of spinners as the view, whereas the library passes its own
            // DatePicker widget.
            callback.onDateSet(pickers, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH));
        }
    }
}
