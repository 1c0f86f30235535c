/*
 * Holds UI helpers shared across screens: toasts in several styles, a check on whether an order
 * can be placed, and listener slots that screens set and read to pass selections between them.
 * Every styled toast goes through one builder method, which falls back to a plain Toast when
 * styling throws, so a toast failure does not reach the caller. The instance keeps the context,
 * the data manager and an executor for posting work.
 */
package com.jalrerel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Toast;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.model.response.GPSurgery;
import com.jalrerel.data.api.model.response.Pharmacy;
import com.jalrerel.ui.screens.base.OnActionListener;
import com.jalrerel.utils.ViewUtils;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.concurrent.Executor;

import org.joda.time.DateTime;

/**
 * This class is for UI element which is to coordinate across multiple different screen
 */
public class ApplicationPresenter {

    private OnActionListener<DateTime> onRepeatDateSelectedNextActionListener;
    private OnActionListener<DateTime> onDateSelectedActionListener;

    /**
     * Created in the constructor and public, so other classes can post work through it;
     * showToastOnMainThread relies on it.
     */
    public Executor mainExecutor;

    public OnActionListener<GPSurgery> onSurgeryNominationListener;

    /**
     * Package-visible slot read by isFromPassivePharmacy and written by setFromPassivePharmacy; it
     * stays null until set.
     */
    OnActionListener<Pharmacy> pharmacyOnActionListener;

    private DataManager dataManager;

    Context context;

    public ApplicationPresenter(Context context, DataManager dataManager) {
        this.context = context;
        this.dataManager = dataManager;
        this.mainExecutor = new MainThreadExecutor();
    }

    /**
     * Builds a styled toast with white text, a white 1-pixel stroke, a start icon and a background
     * colour resolved from bgColorResId, shown for the long duration.
     */
    public static void showStyledToast(Context context, String message, int gravity, int iconResId, int bgColorResId) {
        try {
            new StyleableToast
                    .Builder(context)
                    .text(message)
                    .gravity(gravity)
                    .textColor(Color.WHITE)
                    .iconStart(iconResId)
                    .stroke(1, Color.WHITE)
                    .backgroundColor(ViewUtils.getColor(context, bgColorResId))
                    .length(Toast.LENGTH_LONG)
                    .show();
        } catch (Exception ex) {
            // Any exception from the styled path drops to a plain long Toast at the same gravity
            // with a y offset of 20; if even that throws, the error is swallowed.
            try {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toast.setGravity(gravity, 0, 20);
                toast.show();
            } catch (Exception ex1) {
                //you never know what happens with Toasts. Avoiding them.
            }
        }
    }

    /**
     * Defaults to the tick icon on the primary colour. For example, showStyledToast(ctx, msg)
     * reaches here with Gravity.CENTER_HORIZONTAL and then calls the full method.
     */
    public static void showStyledToast(Context context, String message, int gravity) {
        int iconResId = R.drawable.shape_primary_circle_tick;
        showStyledToast(context, message, gravity, iconResId, R.color.colorPrimary);
    }

    public boolean canPlaceOrder() {
        return dataManager.canPlaceOrderWithAddress();
    }

    public void showStyledBottomToast(String message) {
        showStyledToast(context, message, Gravity.BOTTOM);
    }

    public static void showStyledToast(Context context, String message) {
        showStyledToast(context, message, Gravity.CENTER_HORIZONTAL);
    }

    public void showToast(String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            //Ignore it there is no need to crash the application just because we are unable to show a toast.
            e.printStackTrace();
        }
    }

    public void showToastOnMainThread(String message) {
        // Defers the toast to mainExecutor instead of showing it on the calling thread; the lambda
        // captures the message.
        mainExecutor.execute(() -> showToast(message));
    }

    /**
     * Has the same fallback shape as showStyledToast, but is fixed to the bottom with the error
     * colour and no icon; a failure of the fallback only prints its stack trace.
     */
    public static void showStyledErrorToast(Context context, String message) {
        try {
            new StyleableToast
                    .Builder(context)
                    .text(message)
                    .gravity(Gravity.BOTTOM)
                    .textColor(Color.WHITE)
                    .stroke(1, Color.WHITE)
                    .backgroundColor(ViewUtils.getColor(context, R.color.errorRed))
                    .length(Toast.LENGTH_LONG)
                    .show();
        } catch (Exception e) {
            try {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 20);
                toast.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void showStyledInfoToast(Context context, String message) {
        showStyledToast(context, message, Gravity.TOP, R.drawable.ic_information_white, R.color.disabled_dark);
    }

    public void pharmacyNominatedSuccess() {
        showStyledToast(context, context.getString(R.string.pharmacy_nominated_successfully));
    }

    public OnActionListener<Pharmacy> isFromPassivePharmacy() {
        return pharmacyOnActionListener;
    }

    public void setFromPassivePharmacy(OnActionListener<Pharmacy> onActionListener) {
        this.pharmacyOnActionListener = onActionListener;
    }

    public OnActionListener<DateTime> getOnDateSelectedActionListener() {
        return onDateSelectedActionListener;
    }
}
