/*
 * Application subclass that builds the app-wide Dagger component, starts shared managers, and
 * reacts to the whole process moving between foreground and background. onCreate builds and
 * injects the component before it registers as a process lifecycle observer and activity callback,
 * so every callback finds its injected managers already set. Each activity resume is recorded
 * weakly, and both getActivity and the update-check listener read that record. Static builders
 * nest activity and fragment components under this component, so screens share its bindings.
 */
package com.jalrerel.base.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.FacebookSdk;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.ads.AdManager;
import com.jalrerel.data.api.GlideManager;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.di.ActivityComponent;
import com.jalrerel.di.ActivityModule;
import com.jalrerel.di.ApplicationComponent;
import com.jalrerel.di.ApplicationModule;
import com.jalrerel.di.DaggerActivityComponent;
import com.jalrerel.di.DaggerApplicationComponent;
import com.jalrerel.di.DaggerFragmentComponent;
import com.jalrerel.di.FragmentComponent;
import com.jalrerel.di.FragmentModule;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.ui.screens.AppUpdateAvailableActivity;
import com.jalrerel.ui.screens.SplashActivity;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.utils.DisplayMetricsUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class BaseApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public interface ApplicationLifeCycleListener {
        void onAppForeground();
    }

    ApplicationComponent applicationComponent;
    /**
     * Cache filled by getActivity; it keeps the last BaseActivity found even after the weak
     * reference below has cleared.
     */
    BaseActivity<?> topActivity;
    /**
     * Only one listener is held; each set call replaces the previous one, and null turns the
     * callback off.
     */
    ApplicationLifeCycleListener applicationLifeCycleListener;
    /**
     * Most recently resumed activity of any type, held weakly so a finished activity can still be
     * garbage collected.
     */
    WeakReference<Activity> topActivityReference;
    public boolean firstMedicineFlowAnotherMedicine = false;
    public boolean addingMedicineForAlarm = false;
    @Inject
    FeatureManager featureManager;
    @Inject
    protected DataManager dataManager;
    @Inject
    protected UserManager userManager;
    @Inject
    LocalAlarmManager localAlarmManager;
    @Inject
    PaymentClient paymentClient;
    @Inject
    AdManager adManager;

    /**
     * If the weakly held activity is gone or is not a BaseActivity, the previously cached value is
     * returned, which is null until a BaseActivity has resumed.
     */
    public BaseActivity<?> getActivity() {
        if (topActivityReference != null) {
            if (topActivityReference.get() instanceof BaseActivity<?>) {
                topActivity = (BaseActivity<?>) topActivityReference.get();
            }
        }
        return topActivity;
    }

    /**
     * Any exception, including a call before injection when dataManager is still null, yields
     * false, as does a missing preference.
     */
    public boolean isOrderExist() {
        try {
            return dataManager.getPreferencesManager().getBoolean("OrdersExist", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Goes through the application context, so any Context of this process works; the cast throws
     * ClassCastException if the application is not a BaseApplication.
     */
    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    /**
     * Plain cast; an Application that is not a BaseApplication throws ClassCastException.
     */
    public static BaseApplication get(Application context) {
        return (BaseApplication) context;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs first: the lifecycle callbacks registered below use featureManager,
        // userManager and paymentClient, which are null until then.
        initAppComponent();
        GlideManager.initialize(getApplicationContext());
        DisplayMetricsUtils.initialize(getApplicationContext());
        NetworkConnection.watchConnectivity(this);
        // ProcessLifecycleOwner reports START and RESUME when the first activity comes up and STOP
        // a short delay after the last one stops, so the annotated methods below fire once per app
        // visit, not per screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(this);
    }

    private void initAppComponent() {
        FacebookSdk.sdkInitialize(this);
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // Fills the six @Inject fields through the members injector; every manager call below
        // depends on it.
        applicationComponent.inject(this);
        // The alarms read the feature flags from their first emission, so the flags come first.
        featureManager.init();
        localAlarmManager.initialise();
        paymentClient.initialize(getApplicationContext());
        adManager.init(getApplicationContext());
    }

    /**
     * The activity component depends on this application's component, reached back through the
     * activity, so ApplicationModule bindings are visible to activity-level injection.
     */
    public static ActivityComponent buildActivityComponent(BaseActivity<?> activity) {
        return DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(activity))
                .applicationComponent(activity.getApplicationComponent()).build();
    }

    /**
     * Chains through the host activity's component, so that activity must have built its component
     * before the fragment asks for one.
     */
    public static FragmentComponent buildFragmentComponent(BaseFragment<?> fragment) {
        return DaggerFragmentComponent.builder()
                .fragmentModule(new FragmentModule(fragment))
                .activityComponent(fragment.activity.getActivityComponent()).build();
    }

    /**
     * Used when a dialog has no host BaseFragment; it needs the dialog to be attached to a
     * BaseActivity, or the cast throws.
     */
    public static FragmentComponent buildDialogFragmentComponent(BaseDialogFragment<?> fragment) {
        return DaggerFragmentComponent.builder()
                .fragmentModule(new FragmentModule())
                .activityComponent(((BaseActivity<?>) fragment.getActivity()).getActivityComponent()).build();
    }

    public void setApplicationLifeCycleListener(ApplicationLifeCycleListener applicationLifeCycleListener) {
        this.applicationLifeCycleListener = applicationLifeCycleListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppForegrounded() {
        // The listener is set before fetch so this fetch's result reaches it, and it replaces any
        // listener from an earlier resume. On completion the splash screen is left alone, an open
        // update screen is closed once no newer version is reported, and any other screen is sent
        // to the update screen when one is.
        featureManager.setFetchListener(() -> {
            if (topActivityReference != null) {
                Activity activity = topActivityReference.get();
                if (activity != null) {
                    if (!(activity instanceof SplashActivity)) {
                        if (activity instanceof AppUpdateAvailableActivity) {
                            if (!userManager.isNewVersionAvailable()) {
                                activity.finish();
                            }
                        } else {
                            if (userManager.isNewVersionAvailable()) {
                                UserNavigator.startUpdateApp(activity);
                            }
                        }
                    }
                }
            }
            return null;
        });
        featureManager.fetch();
        BaseApplication_ExtensionKt.onStart(this);
    }

    /**
     * Process ON_START is dispatched before ON_RESUME, so this listener hears about the foreground
     * before the feature fetch above starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppStart() {
        if (applicationLifeCycleListener != null) {
            applicationLifeCycleListener.onAppForeground();
        }
    }

    /**
     * Runs only once the whole app has gone to the background, not when a single activity stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppClosed() {
        paymentClient.clearCustomerInstance();
        BaseApplication_ExtensionKt.onStop(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Called for every created activity, including ones recreated after a configuration
        // change.
        userManager.initUserData();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on every resume, so it points at the screen currently in front.
        topActivityReference = new WeakReference<>(activity);
    }

    /**
     * The remaining callbacks are required by ActivityLifecycleCallbacks and do nothing.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
