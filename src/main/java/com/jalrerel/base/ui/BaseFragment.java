/*
 * Base for fragments that pair with an injected presenter and pass UI requests to the hosting
 * BaseActivity. When the view is created, the fragment builds its DI component, lets the subclass
 * inject the presenter, attaches itself, and then calls the subclass and presenter hooks. Stop,
 * resume, destroy and back presses are passed on to the presenter. Alerts, progress, errors,
 * titles and fragment changes go through the activity stored in onAttach, so they only work while
 * the fragment is attached.
 */
package com.jalrerel.base.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.jalrerel.R;
import com.jalrerel.base.presenter.BaseFragmentView;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.di.FragmentComponent;
import com.jalrerel.ui.screens.AlertMessageDialog;
import com.jalrerel.utils.Utils;
import com.jalrerel.utils.ViewUtils;

import javax.inject.Inject;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseFragmentView {

    /**
     * Built in onViewCreated, so getFragmentComponent returns null before the view exists.
     */
    FragmentComponent fragmentComponent;
    /**
     * Filled by the subclass's inject call in onViewCreated; until then it is null, which is why
     * the lifecycle callbacks check it before use.
     */
    @Inject
    public T presenter;
    /**
     * Set by a cast in onAttach and never cleared, so it keeps pointing at the last host after
     * detach.
     */
    protected BaseActivity activity;
    protected View view;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view = view;
        view.setBackgroundColor(getViewBackground());
        // Setting any click listener makes the root view clickable, so it consumes touches instead
        // of letting them reach views stacked beneath it.
        this.view.setOnClickListener(view1 -> {
            return;
        });
        // The order matters: the component must exist before injection, and the presenter must be
        // attached before either onViewAttached hook runs, so both hooks can use it.
        fragmentComponent = BaseApplication.buildFragmentComponent(this);
        inject(fragmentComponent);
        presenter.attach(this);
        onViewAttached();
        presenter.onViewAttached();
        // A null title clears the activity title, an empty one leaves it as it is, and anything
        // else replaces it; the default getTitle returns "" and so changes nothing.
        if (changeTitle()) {
            String title = getTitle();
            if (title == null) {
                activity.setTitle("");
            } else if (!title.isEmpty()) {
                activity.setTitle(title);
            }
        }
    }

    public int getViewBackground() {
        return ViewUtils.getColor(getViewContext(), R.color.colorBackground);
    }

    protected boolean changeTitle() {
        return true;
    }

    public String getTitle() {
        return "";
    }

    public void onTitleChanged() {
    }

    protected void onViewAttached() {
    }

    public boolean menuOptionsItemSelected(MenuItem item) {
        return false;
    }

    protected abstract void inject(FragmentComponent fragmentComponent);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Zero means the subclass gave no layout, and the Fragment default is used instead.
        int layoutId = onCreateViewId();
        if (layoutId != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(layoutId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected int onCreateViewId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) context;
        notifyAttached();
    }

    /**
     * One-shot callback for code that needs the fragment's activity but may register before the
     * fragment is attached.
     */
    public interface OnActivityAttachedListener {
        void onAttach(BaseFragment<?> fragment);
    }

    OnActivityAttachedListener onActivityAttachedListener;

    /**
     * The listener is cleared after firing, so each registration fires at most once.
     */
    private void notifyAttached() {
        if (onActivityAttachedListener != null) {
            onActivityAttachedListener.onAttach(this);
        }
        onActivityAttachedListener = null;
    }

    /**
     * If the activity is already known, the listener fires at once; otherwise it waits for
     * onAttach.
     */
    public void setOnActivityAttachedListener(OnActivityAttachedListener onActivityAttachedListener) {
        this.onActivityAttachedListener = onActivityAttachedListener;
        if (activity != null) {
            notifyAttached();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Subclasses return false from shouldClearSubscriptionsOnStop to keep subscriptions alive
        // while stopped.
        if (shouldClearSubscriptionsOnStop() && presenter != null) {
            presenter.clearSubscriptions();
        }
    }

    protected boolean shouldClearSubscriptionsOnStop() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is detached only when the fragment itself is destroyed, not when its
            // view is.
            presenter.detach();
        }
    }

    @Override
    public void onError(com.jalrerel.base.api.Error error) {
        activity.onError(error);
    }

    @Override
    public void onError(Throwable e) {
        activity.onError(e);
    }

    @Override
    public void showOKAlert(String title, String message, DialogInterface.OnClickListener onOkClick) {
        activity.showOKAlert(title, message, onOkClick);
    }

    @Override
    public void showOKAlert(String message) {
        activity.showOKAlert(message);
    }

    @Override
    public void showOKAlert(String message, DialogInterface.OnClickListener onOkClick) {
        activity.showOKAlert(message, onOkClick);
    }

    @Override
    public void showConfirmationAlert(CharSequence title, CharSequence message, CharSequence positiveString, CharSequence negativeString,
                                      DialogInterface.OnClickListener onYesClick, DialogInterface.OnClickListener onNoClick) {
        activity.showConfirmationAlert(title, message, positiveString, negativeString, onYesClick, onNoClick);
    }

    @Override
    public void showProgress() {
        // The fragment chooses the transparent style, and the activity draws the progress.
        activity.showProgress(shouldDisplayTransparentProgress());
    }

    protected boolean shouldDisplayTransparentProgress() {
        return false;
    }

    @Override
    public void dismissProgress() {
        activity.dismissProgress();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public BaseFragment<?> getBaseFragment() {
        return this;
    }

    public void showFragmentDialog(BaseDialogFragment<?> dialogFragment) {
        // The tag is taken from the dialog's class, so each dialog type gets a fixed tag in the
        // child manager.
        dialogFragment.show(getChildFragmentManager(), Utils.name(dialogFragment.getClass()));
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public void setTitle(@StringRes int title) {
        activity.setTitle(title);
    }

    public void setTitle(CharSequence title) {
        activity.setTitle(title);
    }

    public void movedToBackStack() {
    }

    public void finishActivity() {
        activity.finish();
    }

    protected Bundle newBundle() {
        return new Bundle();
    }

    /**
     * Each parcelable is stored under its class's simple name, so readers must use the same key.
     * Nulls are skipped, and two values of one class share a key, so the later one wins.
     */
    public Bundle setArguments(Parcelable... parcelables) {
        Bundle bundle = newBundle();
        if (parcelables != null) {
            for (Parcelable parcelable : parcelables) {
                if (parcelable != null)
                    bundle.putParcelable(parcelable.getClass().getSimpleName(), parcelable);
            }
        }
        // Stores the bundle as this fragment's arguments and returns it so callers can add more
        // entries.
        setArguments(bundle);
        return bundle;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onViewResumed();
        }
    }

    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBackPressed();
        }
    }

    public void startActivityForResult(Class<?> classToGo, Parcelable value, int requestCode) {
        Intent intent = new Intent(getContext(), classToGo);
        // Uses the same simple-class-name key convention as setArguments.
        if (value != null)
            intent.putExtra(value.getClass().getSimpleName(), value);
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class<?> classToGo, int requestCode) {
        startActivityForResult(new Intent(getContext(), classToGo), requestCode);
    }

    public Boolean createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        return false;
    }

    public void setHeader() {
    }

    public void changeFragment(BaseFragment<?> fragment) {
        // Always targets the frameLayoutContent container of the host activity.
        activity.changeFragment(R.id.frameLayoutContent, fragment, false, true);
    }

    /**
     * The callback runs synchronously right after dismissal and must not be null.
     */
    public void dismissProgress(Runnable onProgressCompleted) {
        dismissProgress();
        onProgressCompleted.run();
    }

    @Override
    public void showConfirmationAlert(String message, DialogInterface.OnClickListener onYesClick, DialogInterface.OnClickListener onNoClick) {
        activity.showConfirmationAlert(message, onYesClick, onNoClick);
    }

    @Override
    public void showSuccess(CharSequence message) {
        activity.showSuccess(message);
    }

    @Override
    public AlertMessageDialog showAlertDialog(CharSequence title, CharSequence message, View.OnClickListener onClickListener) {
        return activity.showAlertDialog(title, message, onClickListener);
    }

    public void onConnectionChanged(boolean active) {
    }

    public FragmentComponent getFragmentComponent() {
        return fragmentComponent;
    }


}
