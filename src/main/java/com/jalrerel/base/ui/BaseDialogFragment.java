/*
 * Base dialog fragment that inflates a subclass layout, sizes and dims its window, and wires a
 * presenter through Dagger. The host is a BaseFragment passed to the constructor or found as the
 * parent fragment; onViewCreated injects from that host's component, or builds one from the host
 * BaseActivity when there is none. After injection the presenter is attached and both
 * view-attached hooks run. Error, progress and alert calls are passed on to the host fragment or
 * activity rather than shown by the dialog itself.
 */
package com.jalrerel.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrerel.R;
import com.jalrerel.base.presenter.BaseDialogFragmentView;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.base.presenter.BaseView;
import com.jalrerel.di.FragmentComponent;
import com.jalrerel.ui.screens.AlertMessageDialog;
import com.jalrerel.utils.DisplayMetricsUtils;
import com.jalrerel.utils.Utils;
import com.jalrerel.utils.ViewUtils;

public abstract class BaseDialogFragment<P extends BasePresenter> extends DialogFragment implements BaseDialogFragmentView {

    /**
     * Root view stored in onViewCreated; null before then.
     */
    protected View view;
    /**
     * Set by the subclass's inject method; null until onViewCreated has injected it.
     */
    protected P presenter;
    /**
     * Host whose component and view methods this dialog uses; stays null when the dialog is shown
     * straight from an activity.
     */
    BaseFragment fragment;

    /**
     * Explicit host; when the system recreates the dialog the no-arg constructor is used instead,
     * so the host is looked up again as the parent fragment.
     */
    public BaseDialogFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public BaseDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        // getParentFragment is null when the dialog is shown from an activity's fragment manager;
        // the cast throws if the parent is not a BaseFragment.
        if (fragment == null) {
            fragment = ((BaseFragment) getParentFragment());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout, and DialogFragment's own view creation is used
        // instead.
        int id = getLayoutId();
        if (id != 0) {
            return inflater.inflate(id, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both the back key and touches outside the dialog dismiss it.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        this.view = view;
        // Defaults are 80 and 65; subclasses change the size by overriding the two getters.
        setWindowParams(Gravity.CENTER, getDefaultWidth(), getDefaultHeight());
        if (fragment == null) {
            // Repeated lookup for when the host is still unset; any exception is printed and
            // leaves the host null, which selects the activity branch.
            try {
                this.fragment = ((BaseFragment) getParentFragment());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment != null) {
            // Injection must come before attach because presenter is an injected field. The
            // subclass hook runs after attach and before the presenter's, so its views are ready
            // when the presenter starts.
            inject(fragment.getFragmentComponent());
            presenter.attach(this);
            onViewAttached();
            presenter.onViewAttached();
        } else {
            // With neither a host fragment nor an activity, nothing is injected and presenter
            // stays null.
            if (((BaseActivity) getActivity()) != null) {
                inject(BaseApplication.buildDialogFragmentComponent(this));
                presenter.attach(this);
                onViewAttached();
                presenter.onViewAttached();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    protected void onViewAttached() {

    }

    /**
     * Subclasses inject themselves from the given component, and this must set presenter because
     * onViewCreated attaches it right after.
     */
    protected abstract void inject(FragmentComponent component);

    protected abstract int getLayoutId();

    protected void setWindowParams(int gravity, int width, int height) {
        Window window = getWindow();
        if (window != null) {
            // Gravity is written into the live attributes object, and updateDimensions commits it
            // through setAttributes.
            window.getAttributes().gravity = gravity;
            updateDimensions(width, height);
        }
    }

    /**
     * Passed to DisplayMetricsUtils.getHeightPercentage; 0 or less keeps the height at wrap
     * content.
     */
    protected int getDefaultHeight() {
        return 65;
    }

    /**
     * Passed to DisplayMetricsUtils.getWidthPercentage; 0 gives full width and a negative value
     * keeps wrap content.
     */
    protected int getDefaultWidth() {
        return 80;
    }

    protected Window getWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            return dialog.getWindow();
        }
        return null;
    }

    public void updateDimensions(int width, int height) {
        Window window = getWindow();
        if (window != null) {
            // Wrap content is the base size and width 0 widens it to match parent. Example: (80,
            // 65) starts at wrap and then sets both sizes from the percentage helpers, while (0,
            // 0) ends as match parent by wrap content with neither helper called.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if(width==0){
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(ViewUtils.getColor(getContext(), backgroundColor())));
            WindowManager.LayoutParams params = window.getAttributes();
            if (width > 0)
                params.width = DisplayMetricsUtils.getWidthPercentage(width);
            if (height > 0)
                params.height = DisplayMetricsUtils.getHeightPercentage(height);
            // Dims the content behind the dialog to 0.7; the flag is OR-ed in so existing window
            // flags remain.
            params.dimAmount = 0.7f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
    }

    public void update(int x, int y) {
        update(x, y, Gravity.START);
    }

    /**
     * x and y are offsets measured from the edge that gravity selects; the two-argument form uses
     * START.
     */
    public void update(int x, int y, int gravity) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
    }

    /**
     * This and the other forwarding methods go to the host fragment, or to the host activity when
     * the dialog was shown without one.
     */
    @Override
    public void onError(com.jalrerel.base.api.Error errorObject) {
        host().onError(errorObject);
    }

    /**
     * Falls back to the activity when no host fragment is set; the cast throws if that activity is
     * not a BaseActivity.
     */
    private BaseView host() {
        return fragment != null ? fragment : (BaseActivity<?>) getActivity();
    }

    @Override
    public void onError(Throwable throwable) {
        host().onError(throwable);
    }

    @Override
    public void showOKAlert(String message, DialogInterface.OnClickListener onYesClick) {
        host().showOKAlert("", message, onYesClick);
    }

    @Override
    public void showConfirmationAlert(CharSequence title, CharSequence message,
                                      CharSequence positiveString, CharSequence negativeString,
                                      DialogInterface.OnClickListener onYesClick, DialogInterface.OnClickListener onNoClick) {
        host().showConfirmationAlert(title, message, positiveString, negativeString, onYesClick, onNoClick);
    }

    @Override
    public void showProgress() {
        host().showProgress();
    }

    @Override
    public void dismissProgress() {
        host().dismissProgress();
    }

    @Override
    public Context getViewContext() {
        // getContext returns null while the dialog is detached.
        return getContext();
    }

    @Override
    public BaseFragment getBaseFragment() {
        return fragment;
    }

    public void changeFragment(BaseFragment baseFragment, int frameLayout, boolean addToStack) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the child fragment manager, so the container id must lie inside this dialog's
        // layout; the tag comes from the fragment's class through Utils.name.
        transaction.replace(frameLayout, baseFragment, Utils.name(baseFragment.getClass()));
        if (addToStack)
            transaction.addToBackStack(Utils.name(baseFragment.getClass()));
        // commitAllowingStateLoss lets the change go through after state is saved, at the cost of
        // it being lost if the dialog is restored.
        transaction.commitAllowingStateLoss();
    }

    public void addToBackStack(BaseFragment baseFragment, int frameLayout) {
        changeFragment(baseFragment, frameLayout, true);
    }

    public void popUpBack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Pops only the child back stack built by addToBackStack, not the host's.
        fragmentManager.popBackStack();
    }

    protected Bundle newBundle() {
        return new Bundle();
    }

    /**
     * Each non-null Parcelable is stored under its class's simple name, so two of the same class
     * keep only the last; a null array or all-null entries give an empty bundle. The bundle
     * replaces the fragment's arguments and is also returned.
     */
    public Bundle setArguments(final Parcelable... params) {
        final Bundle bundle = newBundle();
        if (params != null) {
            for (Parcelable parcelable : params) {
                if (parcelable != null) {
                    bundle.putParcelable(parcelable.getClass().getSimpleName(), parcelable);
                }
            }
        }
        setArguments(bundle);
        return bundle;
    }

    /**
     * These methods go straight to the host fragment with no activity fallback, so they need a
     * host fragment to be set.
     */
    @Override
    public void showOKAlert(String message) {
        fragment.showOKAlert(message);
    }

    @Override
    public void showConfirmationAlert(String message, DialogInterface.OnClickListener onYesClick, DialogInterface.OnClickListener onNoClick) {
        fragment.showConfirmationAlert(message, onYesClick, onNoClick);
    }

    @Override
    public void showSuccess(CharSequence message) {
        fragment.showSuccess(message);
    }

    @Override
    public void showOKAlert(String title, String message, DialogInterface.OnClickListener onOkClick) {
        fragment.showOKAlert(title, message, onOkClick);
    }

    @Override
    public AlertMessageDialog showAlertDialog(CharSequence title, CharSequence message, View.OnClickListener onClickListener) {
        return fragment.showAlertDialog(title, message, onClickListener);
    }

    /**
     * Resource id, resolved to a color by ViewUtils.getColor in updateDimensions.
     */
    private int backgroundColor() {
        return android.R.color.transparent;
    }

    @Override
    public BaseDialogFragment getBaseDialogFragment() {
        return this;
    }
}
