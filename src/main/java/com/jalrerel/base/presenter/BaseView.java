/*
 * Defines the minimum a screen must offer its presenter: two error overloads (the app's own Error
 * type or a raw Throwable), progress show and dismiss, success messages, a context for resources,
 * and several alert and confirmation dialogs. BasePresenter drives all its UI feedback through
 * these methods.
 */
package com.jalrerel.base.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jalrerel.ui.screens.AlertMessageDialog;

public interface BaseView {

    void onError(com.jalrerel.base.api.Error error);

    void onError(Throwable error);

    void showProgress();

    void dismissProgress();

    void showSuccess(CharSequence message);

    Context getViewContext();

    AlertMessageDialog showAlertDialog(CharSequence title, CharSequence message, View.OnClickListener clickListener);

    /**
     * BasePresenter.onErrorTryAgain calls this with a null negative listener.
     */
    void showConfirmationAlert(CharSequence title, CharSequence message, CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener onTryAgainClick, DialogInterface.OnClickListener negativeClickListener);

    void showConfirmationAlert(String title, DialogInterface.OnClickListener onPositiveButtonClicked, DialogInterface.OnClickListener onNegativeButtonClicked);

    /**
     * BasePresenter passes a null listener for its error dialogs.
     */
    void showOKAlert(String title, String message, DialogInterface.OnClickListener onClickListener);
}
