/*
 * Fragment view contract that exposes a DatePicker, plus shared keys named for minimum, maximum
 * and default dates.
 */
package com.jalrerel.ui.screens.base;

import android.widget.DatePicker;

import com.jalrerel.base.presenter.BaseFragmentView;

public interface DatePickerView extends BaseFragmentView {
    String KEY_MIN_DATE = "MinDate";
    String KEY_MAX_DATE = "MaxDate";
    String KEY_DEFAULT_DATE = "DefaultDate";

    DatePicker getDatePicker();
}
