/*
 * Holds the presentation logic that screen presenters share. It keeps a typed view set by attach,
 * collects RxJava subscriptions in one CompositeDisposable, and routes errors into toasts, alert
 * dialogs or a forced logout. The subscribe helpers move streams off the main thread and send
 * failures to onError. onError dismisses progress and, for an ApiError with an invalid token,
 * shows a single non-cancelable logout prompt whose button runs logout. Logout goes through
 * DataManager when one was injected; once the tables are cleared it signs out of Google and opens
 * the welcome screen. UI helpers and resource lookups do nothing, or return empty text, while no
 * view is attached.
 */
package com.jalrerel.base.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;

import com.jalrerel.ApplicationPresenter;
import com.jalrerel.ConnectivityReceivers;
import com.jalrerel.R;
import com.jalrerel.base.data.BasePreferencesManager;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.SecurePreferences;
import com.jalrerel.base.ui.BaseActivity;
import com.jalrerel.data.api.ApiError;
import com.jalrerel.data.api.BasicResponse;
import com.jalrerel.extensions.IntentExtensionsKt;
import com.jalrerel.ui.screens.auth.UserNavigatorImpl;
import com.jalrerel.ui.screens.auth.social.GoogleLoginManager;
import com.jalrerel.ui.widgets.LogoutView;
import com.jalrerel.utils.ViewUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public class BasePresenter<V extends BaseView> {

    /**
     * Null means detached; almost every UI helper below checks isAttached() before touching it.
     */
    public V view;
    /**
     * Remembers the logout prompt so that repeated invalid-token errors reuse the showing dialog
     * instead of stacking new ones.
     */
    AlertDialog alertMessageDialog;
    protected DataManager dataManager;

    /**
     * When false, dismissProgress calls, including the one inside onError, leave the spinner
     * visible until forceDismissProgress resets the flag.
     */
    boolean autoDismissProgress = true;
    boolean shouldShowToast = false;

    /**
     * Owns every subscription registered through disposable(); clearSubscriptions disposes them
     * all and leaves the container usable for new ones.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter(){

    }

    public BasePresenter(DataManager dataManager) {
        this();
        this.dataManager = dataManager;
    }

    /**
     * Subscribes on the IO pool and delivers on the main thread; the Flowable and Single variants
     * below subscribe on a fresh thread instead.
     */
    public static <T> ObservableTransformer<T, T> schedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return flowable -> flowable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> singleSchedulers() {
        return single -> single.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The cast to V is unchecked because of erasure, so a view of the wrong type is not rejected
     * here.
     */
    public void attach(BaseView view) {
        this.view = (V) view;
    }

    public boolean isAttached() {
        return view != null;
    }

    public void onViewAttached() {
    }

    public void onViewResumed() {
    }

    public void onViewPaused() {
    }

    public void detach() {
    }

    public void clearSubscriptions() {
        compositeDisposable.clear();
    }

    public void disposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void onError(Throwable throwable) {
        onError(throwable, shouldDisplayError());
    }

    /**
     * Order matters: progress is dismissed first, so a failed request never leaves a spinner. The
     * invalid-token branch then returns early, so the toast is skipped even when no activity could
     * be found for the prompt.
     */
    public void onError(Throwable throwable, Boolean displayErrorToast) {
        throwable.printStackTrace();

        dismissProgress();

        if (throwable instanceof ApiError) {
            ApiError apiError = (ApiError) throwable;
            if (apiError.isInValidToken()) {
                // Show a single non-cancelable logout prompt for an invalid token
                if (alertMessageDialog == null || !alertMessageDialog.isShowing()) {
                    // Is null when the view is neither a fragment view nor an activity view; in
                    // that case no prompt is shown.
                    BaseActivity<?> baseActivity = getBaseActivity();
                    if (baseActivity != null) {
                        LogoutView logoutView = new LogoutView(baseActivity);
                        logoutView.bind(apiError.getLocalizedMessage(), getString(R.string.go_to_login), view -> logout());
                        alertMessageDialog = baseActivity.showCustomAlert(logoutView);
                        // Non-cancelable, so the only way out is the go-to-login button, which
                        // runs logout().
                        alertMessageDialog.setCancelable(false);
                    }
                }
                return;
            }
        }

        if (displayErrorToast && isAttached()) {
            view.onError(new BasicResponse().getError(throwable));
        }
    }

    public void showError(Throwable t) {
        onError(t);
    }

    /**
     * Subclasses override this to silence the toast on the one-argument onError path, which every
     * built-in subscribe helper uses.
     */
    protected boolean shouldDisplayError() {
        return true;
    }

    public void onBackPressed() {

    }

    /**
     * Resolves the activity through the fragment for fragment views, or directly for activity
     * views; otherwise returns null.
     */
    public BaseActivity<?> getBaseActivity() {
        if (view instanceof BaseFragmentView) {
            return ((BaseFragmentView) view).getBaseFragment().getBaseActivity();
        } else if (view instanceof BaseActivityView) {
            return ((BaseActivityView) view).getBaseActivity();
        }
        return null;
    }

    /**
     * An invalid-token ApiError goes to the logout prompt, and any other ApiError shows its
     * message in an error dialog. Other throwables are converted through BasicResponse, and a
     * dialog is shown only when that yields a non-null error.
     */
    public void showOkAlert(Throwable throwable) {
        dismissProgress();
        if (isAttached() && throwable instanceof ApiError) {
            ApiError apiError = (ApiError) throwable;
            if (apiError.isInValidToken()) {
                onError(throwable);
            } else {
                view.showOKAlert(getString(R.string.error), apiError.getLocalizedMessage(), null);
            }
            return;
        }
        Throwable error = new BasicResponse().getError(throwable);
        if (error != null)
            view.showOKAlert(getString(R.string.error), error.getLocalizedMessage(), null);
    }

    /**
     * Does nothing while detached. Otherwise the dialog offers try again and cancel, and cancel
     * has no listener, so it only closes the dialog.
     */
    public void onErrorTryAgain(Throwable throwable, DialogInterface.OnClickListener onTryAgainClick) {
        if (isAttached()) {
            if (throwable instanceof ApiError) {
                ApiError apiError = (ApiError) throwable;
                if (apiError.isInValidToken()) {
                    onError(throwable);
                    return;
                }
            }
            view.showConfirmationAlert(getString(R.string.error), throwable.getLocalizedMessage(), getString(R.string.try_again), getString(R.string.cancel), onTryAgainClick, null);
        }
    }

    protected void showSuccess(int textId) {
        if (isAttached()) {
            showSuccess(getString(textId));
        }
    }

    /**
     * Uses the app's styled toast directly rather than BaseView.showSuccess.
     */
    private void showSuccess(String message) {
        ApplicationPresenter.showStyledToast(view.getViewContext(), message);
    }

    public void logout() {
        logout(this::onTablesCleared);
    }

    /**
     * The subject is subscribed before logOutUser is called because a PublishSubject does not
     * replay. Subscribing afterwards could miss the completion value, and the completion is
     * delivered on the main thread. Without a DataManager, preferences are cleared only if a view
     * is attached, and onTablesCleared(0) is then called directly.
     */
    public void logout(Consumer<Integer> onCompleted) {
        PublishSubject<Integer> subject = PublishSubject.create();
        disposable(subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onCompleted, Throwable::printStackTrace));

        if (dataManager != null) {
            dataManager.logOutUser(subject);
        } else {
            if (isAttached()) {
                new BasePreferencesManager(new SecurePreferences(view.getViewContext())).logout();
            }

            onTablesCleared(0);
        }
    }

    /**
     * Needs both an attached view and a resolvable activity; if either is missing, neither Google
     * sign-out nor navigation happens.
     */
    public void onTablesCleared(Integer flag) {
        if (isAttached()) {
            BaseActivity<?> activity = getBaseActivity();
            if (activity != null) {
                googleSignOut();
                UserNavigatorImpl userNavigator = new UserNavigatorImpl(activity);
                userNavigator.welcomeAfterLogout();
            }
        }
    }

    public void googleSignOut() {
        GoogleLoginManager googleLoginManager = new GoogleLoginManager();
        // Passes the activity through a WeakReference, so the login manager does not keep it
        // alive.
        googleLoginManager.init(new WeakReference<>(getBaseActivity()));
        googleLoginManager.logout();
    }

    public void setShouldShowToast(boolean shouldShowToast) {
        this.shouldShowToast = shouldShowToast;
    }

    @Deprecated
    public boolean shouldShowToast() {
        return shouldShowToast;
    }

    public void showProgress() {
        if (isAttached()) {
            view.showProgress();
        }
    }

    /**
     * Shows progress only on a mobile connection, to avoid a spinner flash on faster networks.
     */
    public void showMobileProgress() {
        if (isAttached() && ConnectivityReceivers.isMobileNetwork(view.getViewContext())) {
            showProgress();
        }
    }

    public void dismissProgress() {
        if (isAttached()) {
            if (autoDismissProgress) {
                view.dismissProgress();
            }
        }
    }

    /**
     * Resets the flag as well as dismissing, so later automatic dismissals work again.
     */
    public void forceDismissProgress() {
        setAutoDismissProgress(true);
        dismissProgress();
    }

    public void setAutoDismissProgress(boolean autoDismissProgress) {
        this.autoDismissProgress = autoDismissProgress;
    }

    /**
     * The disposable* helpers register the subscription with this presenter for clearing. The
     * matching subscribe* helpers return it for the caller to manage. Errors in both go to
     * onError(Throwable).
     */
    public <O> void disposableFlowSubscribe( Flowable<O> observable,  Consumer<? super O> onNext) {
        disposable(subscribeFlow(observable, onNext));
    }

    public <O> Disposable subscribeFlow( Flowable<O> observable,  Consumer<? super O> onNext) {
        return observable.compose(applySchedulers()).subscribe(onNext, this::onError);
    }

    public <O> void disposableSingleSubscribe( Single<O> observable,  Consumer<? super O> onNext) {
        disposable(subscribeSingle(observable, onNext));
    }

    public <O> Disposable subscribeSingle( Single<O> observable,  Consumer<? super O> onNext) {
        return observable.compose(singleSchedulers()).subscribe(onNext, this::onError);
    }

    /**
     * The caller's error consumer replaces this presenter's onError, so there is no automatic
     * progress dismissal or logout prompt.
     */
    public <O> Disposable subscribeSingle(Single<O> observable,  Consumer<? super O> onNext, final Consumer<? super Throwable> onError) {
        return observable.compose(singleSchedulers()).subscribe(onNext, onError);
    }


    public <O> void disposableSubscribe( Observable<O> observable,  Consumer<? super O> onNext) {
        disposable(subscribe(observable, onNext));
    }

    /**
     * Applies no schedulers, unlike the Flowable and Single helpers; the caller must compose
     * threading beforehand.
     */
    public <O> Disposable subscribe( Observable<O> observable,  Consumer<? super O> onNext) {
        return observable.subscribe(onNext, this::onError);
    }

    /**
     * Returns an empty string when detached or when the view has no context, so late callers get
     * "" instead of an exception.
     */
    public final CharSequence getText(int resId) {
        if (isAttached() && view.getViewContext() != null) {
            return view.getViewContext().getResources().getText(resId);
        } else {
            return "";
        }
    }

    public String getString(int id, Object... args) {
        if (isAttached()) {
            return ViewUtils.getString(view.getViewContext(), id, args);
        }
        return "";
    }

    public String getColorString(int id) {
        if (isAttached()) {
            Context context = view.getViewContext();
            if (context != null) {
                return ViewUtils.getColorString(context, id);
            }
        }

        return "";
    }

    public String getQuantityString(int id, int quantity, Object... args) {
        if (isAttached()) {
            return ViewUtils.getQuantityString(view.getViewContext(), id, quantity, args);
        }
        return "";
    }

    /**
     * Any failure, including requireArguments() throwing because the fragment has no arguments, is
     * turned into a null result.
     */
    public <P extends Parcelable> P getParcelable(BaseFragmentView fragmentView, Class<P> classType) {
        try {
            return IntentExtensionsKt.getExtra(fragmentView.getBaseFragment().requireArguments(), classType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null in place of Unit so that it fits where a Kotlin (Throwable) -> Unit function is
     * expected; the result carries no meaning.
     */
    public Unit onThrowableError(Throwable throwable){
        onError(throwable);
        return null;
    }
}
