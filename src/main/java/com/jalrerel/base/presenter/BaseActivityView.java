/*
 * Extends BaseView with activity-level operations: reaching the hosting BaseActivity and its
 * Intent, starting another activity by class, and OK alerts.
 */
package com.jalrerel.base.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalrerel.base.ui.BaseActivity;

public interface BaseActivityView extends BaseView {

    BaseActivity getBaseActivity();
    Intent getIntent();
    void startActivity(Class activityClass);
    void showOKAlert(String message);

    void showOKAlert(String message, DialogInterface.OnClickListener callOnClickListener);
}
