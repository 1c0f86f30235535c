/*
 * Supplies an abstract base activity that wires an injected presenter to each screen and gathers
 * shared helpers for the toolbar, status bar, fragments, progress overlays, dialogs, runtime
 * permissions and outgoing intents. In onCreate the font scale is clamped, the dependency
 * component is built, the subclass injects its presenter, the layout from getLayoutId is set, and
 * the presenter is attached and then told the view exists; resume, pause and destroy are forwarded
 * to the same presenter. Activities opened through the presentActivity methods carry an intent
 * flag that switches them to slide-up and slide-down transitions and a cross home icon, and
 * optionally a close menu item. Permission results, activity results and back presses are routed
 * through single listener fields that callers register before acting. Fragment changes keep
 * currentFragment in step with the back stack so titles and back presses reach the visible
 * fragment.
 */
package com.jalrerel.base.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Preconditions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrerel.ApplicationPresenter;
import com.jalrerel.HealtheraApplication;
import com.jalrerel.R;
import com.jalrerel.base.presenter.BaseActivityView;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.data.api.AppError;
import com.jalrerel.data.api.GlideManager;
import com.jalrerel.di.ActivityComponent;
import com.jalrerel.di.ApplicationComponent;
import com.jalrerel.ui.screens.AlertMessageDialog;
import com.jalrerel.ui.screens.MainActivity;
import com.jalrerel.ui.screens.base.OnActionListener;
import com.jalrerel.utils.DisplayMetricsUtils;
import com.jalrerel.utils.LogoUtils;
import com.jalrerel.utils.Utils;
import com.jalrerel.utils.ViewUtils;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * T is the presenter type each subclass injects; subclasses supply getLayoutId and inject, and
 * inject must assign presenter before bindView runs or onCreate fails its null check. The activity
 * also registers itself as listener on its own fragment back stack to track currentFragment.
 */
public abstract class BaseActivity<T extends BasePresenter<?>> extends AppCompatActivity implements BaseActivityView, FragmentManager.OnBackStackChangedListener
{
	/**
	 * Boolean intent extra marking an activity opened by presentActivity; isPresented reads it to
	 * choose slide-up and slide-down transitions and cross home icons.
	 */
	public static String KEY_PRESENT = "com.healthera.jalrerelPresent";
	/**
	 * Boolean intent extra set by presentActivityRightClose; when true, onCreateOptionsMenu adds a
	 * close action and the home indicator keeps its icon instead of switching to a cross.
	 */
	private static final String KEY_CLOSE = "com.healthera.jalrerelClose";
	protected ActionBar actionBar;
	TextView mTextToolbarTitle;
	Toolbar toolbar;
	ActivityComponent activityComponent;
	protected T presenter;
	/**
	 * Single subject that receives activity results; while null, results go only to super.
	 */
	PublishSubject<ActivityResult> onActivityResult;
	OnBackListener onBackListener;
	/**
	 * Fragment last passed to changeFragment or found on top after a back stack change; it
	 * receives title-change and back-press notifications.
	 */
	public BaseFragment<?> currentFragment;
	/**
	 * Callback for permission outcomes; it stays registered after firing, so a later request made
	 * without a new callback reports to it again.
	 */
	OnPermissionGrantAction onPermissionGrantAction;
	/**
	 * When true, the next progress overlay hides its spinner and the dialog form drops its dim;
	 * dismissProgress resets it to false.
	 */
	boolean displayTransParentProgress = false;
	/**
	 * Colour resource for the title; setToolBarColor and setTitleColor change it, and setTitle
	 * uses it for its custom title view on light status bar themes.
	 */
	int titleColor = R.color.black;
	/**
	 * Overlay inflated by showProgress into a ViewGroup root; kept so the next showProgress or
	 * dismissProgress can detach it.
	 */
	@Nullable
	View progressView = null;
	AppBarLayout mAppBarLayout;
	/**
	 * Fallback progress UI used when the root view is not a ViewGroup; created once and reused.
	 */
	@Nullable
	Dialog progressDialog;


	/**
	 * Returns the injected presenter, or lazily creates a plain BasePresenter when none exists;
	 * the cast to T is unchecked, and this method does not attach the fallback to the view.
	 */
	@NonNull
	public T getPresenter()
	{
		if (presenter == null)
		{
			presenter = (T) new BasePresenter();
		}
		return presenter;
	}

	@NonNull
	public HealtheraApplication getHealtheraApplication()
	{
		return (HealtheraApplication) getApplication();
	}

	public boolean isNotificationPermissionGranted()
	{
		return isPermissionGranted(notificationPermission());
	}

	public boolean isCalendarPermissionGranted()
	{
		return isPermissionGranted(writeCalendarPermission());
	}

	public boolean isWriteStoragePermissionGranted()
	{
		return isPermissionGranted(writeStoragePermission());
	}

	public boolean isCameraPermissionGranted()
	{
		return isPermissionGranted(cameraPermission());
	}

	/**
	 * Null until onCreate builds it.
	 */
	public ActivityComponent getActivityComponent()
	{
		return activityComponent;
	}

	/**
	 * Limits the font scale of the given configuration to 1.1.
	 *
	 * @param configuration represents the current platform configuration (e.g. screen size, pixel
	 *                      density, locale, font-scaling).
	 */
	public void adjustFontScale(@NonNull Configuration configuration)
	{
		try
		{
			final double MAX_FONT_SCALE = 1.1;

			// Example: a system font scale of 1.3 becomes 1.1, and at a density of 2.0
			// scaledDensity becomes 2.2, so sp text renders at 2.2 pixels per sp instead of 2.6.
			// Scales at or below 1.1 leave the configuration untouched.
			if (configuration.fontScale > MAX_FONT_SCALE)
			{
				configuration.fontScale = (float) MAX_FONT_SCALE;

				DisplayMetrics metrics = getResources().getDisplayMetrics();
				WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				// The display metrics are refreshed from the window manager before scaledDensity
				// is overwritten, so density reflects the current display.
				if (manager != null)
					manager.getDefaultDisplay().getMetrics(metrics);

				metrics.scaledDensity = configuration.fontScale * metrics.density;
				// Pushes the clamped configuration into the base context's resources; any failure
				// along the way is only printed, leaving the system scale in place.
				getBaseContext().getResources().updateConfiguration(configuration, metrics);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: the font scale is clamped before any layout is inflated, inject must run
	 * before bindView because bindView requires presenter, and attach precedes setActionBar and
	 * onViewAttached so the presenter already has its view when told the view is ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adjustFontScale(getResources().getConfiguration());
		// Builds the per-activity component through BaseApplication; subclasses use it in inject
		// to set presenter.
		activityComponent = BaseApplication.buildActivityComponent(this);
		inject(activityComponent);
		bindView(getLayoutId());
		presenter.attach(this);
		// Picks up whatever action bar the theme supplies, possibly null; a later
		// setSupportActionBar call with a toolbar repeats this setup.
		setActionBar(getSupportActionBar());
		presenter.onViewAttached();
	}

	/**
	 * Stores the bar, then applies the default back arrow and, for presented activities, the cross
	 * icon and slide-up transition; both steps check for a null bar.
	 */
	private void setActionBar(@Nullable ActionBar actionBar)
	{
		this.actionBar = actionBar;
		showAsBackArrow();
		handlePresentation();
	}

	/**
	 * Reads KEY_PRESENT from the launching intent; returns false when it is absent or when reading
	 * the intent throws.
	 */
	protected boolean isPresented()
	{
		try
		{
			return getIntent().getBooleanExtra(KEY_PRESENT, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Unlike isPresented, exceptions from reading the intent are not caught here.
	 */
	protected boolean hasActionClose()
	{
		return getIntent().getBooleanExtra(KEY_CLOSE, false);
	}

	@Override
	@CallSuper
	protected void onResume()
	{
		super.onResume();
		// Forwarded after super so the presenter sees an already resumed activity.
		presenter.onViewResumed();
	}

	@Override
	@CallSuper
	protected void onPause()
	{
		super.onPause();
		presenter.onViewPaused();
	}


	public ApplicationComponent getApplicationComponent()
	{
		return HealtheraApplication.get(this).getApplicationComponent();
	}

	/**
	 * Expects a non-null toolbar and a layout containing R.id.appBarLayout, since both are
	 * dereferenced without checks; R.id.textToolbarTitle is optional, and without it setTitle
	 * builds its own title view.
	 */
	@Override
	public void setSupportActionBar(@Nullable Toolbar toolbar)
	{
		super.setSupportActionBar(toolbar);
		this.toolbar = toolbar;
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			// The built-in title is hidden because titles are drawn by textToolbarTitle or a
			// custom view; elevation is zeroed on the bar, the app bar layout and the toolbar so
			// no shadow shows until setActionBarShadow adds one.
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setElevation(0);
		}
		mTextToolbarTitle = findViewById(R.id.textToolbarTitle);
		mAppBarLayout = findViewById(R.id.appBarLayout);
		mAppBarLayout.setElevation(0);
		// Removing the state list animator stops the AppBarLayout from applying its own elevation
		// on state changes.
		mAppBarLayout.setStateListAnimator(null);
		toolbar.setElevation(0);
		// Re-runs the back arrow and presentation setup against the new toolbar-backed bar.
		setActionBar(actionBar);
	}

	private void handlePresentation()
	{
		handlePresentation(isPresented());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Three outcomes: with KEY_CLOSE the close menu is inflated, with a dark icon on light
		// status bar themes and a white one otherwise; a presented activity always reports its
		// menu as shown; anything else defers to super.
		if (hasActionClose())
		{
			getMenuInflater().inflate(R.menu.menu_close, menu);
			MenuItem item = menu.findItem(R.id.action_close);
			if (isLightStatusBar())
			{
				item.setIcon(R.drawable.ic_close_circle_filled);
			}
			else
			{
				item.setIcon(R.drawable.ic_close_circle_filled_white);
			}
			return true;
		}
		else if (isPresented() || super.onCreateOptionsMenu(menu))
		{
			return true;

		}
		else
		{
			return false;
		}
	}

	/**
	 * For presented activities the cross icon matches the status bar style, and the enter
	 * animation slides this activity up while the one beneath holds still; other activities keep
	 * the default transitions.
	 */
	protected void handlePresentation(boolean presented)
	{
		if (presented)
		{
			if (isLightStatusBar())
			{
				setHomeAsUpIndicatorToCross();
			}
			else
			{
				setHomeAsUpIndicatorToCrossWhite();
			}
			overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
		}
	}

	/**
	 * Null-safe for the toolbar, but showToolbar needs a non-null actionBar.
	 */
	public void showToolbarBackgroundColor()
	{
		if (toolbar != null)
		{
			toolbar.setBackgroundColor(ViewUtils.getColor(this, R.color.colorBackground));
		}
		showToolbar();
	}

	/**
	 * Unlike showToolbarBackgroundColor, toolbar, actionBar and mTextToolbarTitle must all be set,
	 * which needs setSupportActionBar on a layout holding textToolbarTitle.
	 */
	public void showToolbarPrimaryColor()
	{
		toolbar.setBackgroundColor(ViewUtils.getColor(this, R.color.colorPrimary));
		showToolbar();
		mTextToolbarTitle.setTextColor(ViewUtils.getColor(this, R.color.white));
	}

	public void showToolbarCustomColor(int colorId, int txtColorId)
	{
		toolbar.setBackgroundColor(ViewUtils.getColor(this, colorId));
		showToolbar();
		mTextToolbarTitle.setTextColor(ViewUtils.getColor(this, txtColorId));
	}


	/**
	 * Only recolours the toolbar from a hex string; it neither shows the bar nor changes the title
	 * colour.
	 */
	public void showToolbarPrimaryColor(String hexColor)
	{
		toolbar.setBackgroundColor(ViewUtils.getColor(hexColor));
	}

	public void showToolbarPrimaryColorNoHomeBadge()
	{
		toolbar.setBackgroundColor(ViewUtils.getColor(this, R.color.colorPrimary));
		showToolbar();
		mTextToolbarTitle.setTextColor(ViewUtils.getColor(this, R.color.white));
	}

	/**
	 * Each target is skipped when null, so calling it before a toolbar is set only touches what
	 * exists.
	 */
	public void setUpHomeIconWhite()
	{
		if (mTextToolbarTitle != null)
		{
			mTextToolbarTitle.setTextColor(ViewUtils.getColor(this, R.color.white));
		}
		if (actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow_default_white);
		}
		if (toolbar != null)
		{
			toolbar.setTitleTextColor(ViewUtils.getColor(this, R.color.white));
		}
	}

	/**
	 * Shows the home icon, applies white title text and back arrow, then calls the
	 * onBackArrowShown hook, which has an empty body here.
	 */
	public void showAsBackArrowWhite()
	{
		showHomeIcon();
		setUpHomeIconWhite();
		onBackArrowShown();
	}

	/**
	 * Same sequence as showAsBackArrowWhite with black text and the default dark arrow.
	 */
	public void showAsBackArrowBlack()
	{
		showHomeIcon();
		if (mTextToolbarTitle != null)
		{
			mTextToolbarTitle.setTextColor(ViewUtils.getColor(this, R.color.black));
		}
		if (actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow_default);
		}
		if (toolbar != null)
		{
			toolbar.setTitleTextColor(ViewUtils.getColor(this, R.color.black));
		}
		onBackArrowShown();
	}

	/**
	 * Picks the arrow colour from the theme: a light status bar, which carries dark icons, gets
	 * the black arrow and any other theme the white one.
	 */
	public void showAsBackArrow()
	{
		if (isLightStatusBar())
		{
			showAsBackArrowBlack();
		}
		else
		{
			showAsBackArrowWhite();
		}
	}

	public void hideHomeIcon()
	{
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	public void showHomeIcon()
	{
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	}

	/**
	 * Hides the up icon and calls onCloseIconShown, a hook with an empty body in this class.
	 */
	public void showAsClose()
	{
		hideHomeIcon();
		onCloseIconShown();
	}


	/**
	 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect; color
	 * here is an ARGB value, not a resource id.
	 */
	public void changeStatusBarColor(int color)
	{
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// finally change the color
		window.setStatusBarColor(color);
	}

	/**
	 * Takes a colour resource id and resolves it against the application context.
	 */
	public void changeStatusBarResColor(int resColor)
	{
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		int color = ViewUtils.getColor(getApplicationContext(), resColor);
		// finally change the color
		window.setStatusBarColor(color);
	}

	/**
	 * Parses the hex string through ViewUtils.getColor before painting the bar.
	 */
	public void changeStatusBarColor(String colorHex)
	{
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ViewUtils.getColor(colorHex));
	}

	/**
	 * Clears any custom action bar view, such as a logo or title view; actionBar must be non-null.
	 */
	public void hideHealtheraImageTitle()
	{
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER | Gravity.CENTER;
		actionBar.setCustomView(null, lp);
	}

	/**
	 * Resets to a white toolbar with black title text and a background-coloured status bar with
	 * dark icons.
	 */
	public void setDefaultColor()
	{
		hideHealtheraImageTitle();
		showToolbarCustomColor(R.color.white, R.color.black);
		makeStatusBarBackgroundColor();
	}

	/**
	 * Applies one hex colour to both the status bar and the toolbar, then empties the title
	 * through setTitle, which also notifies currentFragment.
	 */
	@MainThread
	public void loadCustomToolbar(String primaryColor)
	{
		setHealtheraImageTitleNoBack();
		changeStatusBarColor(primaryColor);
		showToolbarPrimaryColor(primaryColor);
		setTitle("");
	}

	public void setToolBarColor(int color)
	{
		changeStatusBarColor(color);
		if (toolbar != null)
			toolbar.setBackgroundColor(color);

		// The title defaults to black and switches to white for any colour other than opaque
		// Color.WHITE; e.g. Color.WHITE gives black text and dark status icons, while 0xFF2196F3
		// gives white text, a white back arrow and light icons.
		titleColor = R.color.black;

		if (color != Color.WHITE)
		{
			setUpHomeIconWhite();
			titleColor = R.color.white;
		}
		int textColor = ViewUtils.getColor(this, titleColor);
		changeStatusBarColor(color == Color.WHITE);
		if (toolbar != null)
			toolbar.setTitleTextColor(textColor);
		if (mTextToolbarTitle != null)
		{
			mTextToolbarTitle.setTextColor(textColor);
		}
	}

	/**
	 * Clears the light status bar flag so icons turn light over the primary colour, then paints
	 * the bar.
	 */
	public void makeStatusBarPrimaryColor()
	{
		changeStatusBarColor(false);
		changeStatusBarResColor(R.color.colorPrimary);
	}

	/**
	 * color is a resource id, resolved by changeStatusBarResColor.
	 */
	public void makeStatusBarColor(int color)
	{
		changeStatusBarColor(false);
		changeStatusBarResColor(color);
	}

	/**
	 * Sets dark icons over the background colour.
	 */
	public void makeStatusBarBackgroundColor()
	{
		changeStatusBarColor(true);
		changeStatusBarResColor(R.color.colorBackground);
	}

	/**
	 * isDark means dark status icons: true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false writes
	 * 0. Both replace the whole visibility mask, so any other system UI flags set earlier are
	 * cleared.
	 */
	public void changeStatusBarColor(boolean isDark)
	{
		View decor = getWindow().getDecorView();
		if (isDark)
		{
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		else
		{
			decor.setSystemUiVisibility(0);
		}
	}

	/**
	 * hideToolbar and showToolbar both need a non-null actionBar.
	 */
	public void hideToolbar()
	{
		actionBar.hide();
	}

	public void showToolbar()
	{
		actionBar.show();
	}

	@Override
	public void setTitle(int titleId)
	{
		setTitle(getString(titleId));
	}

	/**
	 * Casts the title's layout params to Toolbar.LayoutParams, so textToolbarTitle must be a
	 * direct child of the Toolbar.
	 */
	private void alignCentre()
	{
		Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTextToolbarTitle.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		mTextToolbarTitle.setLayoutParams(layoutParams);
	}

	/**
	 * Every title overload ends here. The action bar custom view is cleared first; the text then
	 * goes to textToolbarTitle when the layout has one, or else into a new single-line bold custom
	 * view, falling back to the plain action bar title if building that view throws.
	 * currentFragment is told afterwards in every case.
	 */
	@Override
	public void setTitle(CharSequence title)
	{
		if (actionBar != null)
		{
			actionBar.setCustomView(null);
		}
		if (mTextToolbarTitle != null)
		{
			alignCentre();
			mTextToolbarTitle.setText(title);
		}
		else if (actionBar != null)
		{
			try
			{
				AppCompatTextView textView = new AppCompatTextView(getApplicationContext());
				textView.setSingleLine();
				ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				actionBar.setCustomView(textView, layoutParams);
				// setDisplayOptions replaces every display flag, so only the custom view and the
				// up arrow remain visible.
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
				textView.setText(title);
				textView.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Medium);
				textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
				// Themes without a light status bar get white text; light ones use titleColor,
				// which is black unless changed.
				if (!isLightStatusBar())
				{
					textView.setTextColor(ViewUtils.getColor(getViewContext(), R.color.white));
				}
				else
				{
					textView.setTextColor(ViewUtils.getColor(getViewContext(), titleColor));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				actionBar.setTitle(title);
			}
		}

		if (null != currentFragment)
		{
			currentFragment.onTitleChanged();
		}
	}

	/**
	 * Stores the resource id for later custom title views and recolours an existing
	 * textToolbarTitle at once.
	 */
	@Override
	public void setTitleColor(@ColorRes int colorId)
	{
		titleColor = colorId;
		if (mTextToolbarTitle != null)
		{
			mTextToolbarTitle.setTextColor(ViewUtils.getColor(getViewContext(), colorId));
		}
	}

	public void setTitleColorPrimaryDark()
	{
		setTitleColor(R.color.textColorPrimary);
	}

	/**
	 * Needs a non-null actionBar for the arrow.
	 */
	public void setTitleAndArrowDarkColor()
	{
		setTitleColorPrimaryDark();
		actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow_default);
	}

	/**
	 * elevation is in pixels and goes to both the app bar layout and the action bar, so whichever
	 * hosts the toolbar shows the same shadow.
	 */
	public void setActionBarShadow(float elevation)
	{
		if (mAppBarLayout != null)
		{
			ViewCompat.setElevation(mAppBarLayout, elevation);
		}

		if (actionBar != null)
		{
			actionBar.setElevation(elevation);
		}
	}

	/**
	 * 12 pixels of elevation, not 12dp.
	 */
	public void resetToolbarShadow()
	{
		setActionBarShadow(12f);
	}

	public void removeToolbarShadow()
	{
		setActionBarShadow(0f);
	}

	public void setSubtitle(CharSequence subTitle)
	{
		actionBar.setSubtitle(subTitle);
	}

	protected void hideActionBar()
	{
		actionBar.hide();
	}

	/**
	 * Both overloads route to setTitle, so they share its centring and fragment notification.
	 */
	public void setCentralisedTitle(int titleId)
	{
		setTitle(getString(titleId));
	}

	public void setCentralisedTitle(String title)
	{
		setTitle(title);
	}

	/**
	 * Reports the screen to Firebase Analytics with this activity's simple class name as the
	 * screen class.
	 */
	public void setScreenName(String screenName)
	{
		FirebaseAnalytics.getInstance(getApplicationContext()).setCurrentScreen(this, screenName, this.getClass().getSimpleName());
	}

	/**
	 * Builds a full-size FrameLayout holding an image whose width comes from
	 * DisplayMetricsUtils.getWidthPercentage(60), with 8 raw pixels of padding above and below,
	 * and loads imgUrl into it through GlideManager. Display options are replaced with the custom
	 * view alone, dropping the up arrow; any exception, including a null actionBar, is only
	 * printed.
	 */
	public void setCentralisedImage(String imgUrl)
	{
		try
		{
			FrameLayout frameLayout = new FrameLayout(getApplicationContext());
			AppCompatImageView imageView = new AppCompatImageView(this);
			imageView.setPadding(0, 8, 0, 8);
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setLayoutParams(new FrameLayout.LayoutParams(DisplayMetricsUtils.getWidthPercentage(60).intValue(), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			GlideManager.load(imgUrl, imageView);
			frameLayout.addView(imageView);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			actionBar.setCustomView(frameLayout, layoutParams);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows the centred logo, then re-enables the up arrow through displayBack and swaps in a
	 * dedicated back icon; actionBar must be non-null.
	 */
	public void setHealtheraImageTitle()
	{
		setHealtheraImageTitleNoBack();
		displayBack();
		actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_left_b);
	}

	/**
	 * Primary toolbar and status bar with a white, start-aligned logo.
	 */
	public void setHealtheraImageTitlePrimaryLeft()
	{
		showToolbarPrimaryColor();
		makeStatusBarPrimaryColor();
		setPrimaryLogoWhite();
	}

	/**
	 * Background-coloured toolbar and status bar with a primary-tinted, start-aligned logo.
	 */
	public void setHealtheraImageTitleColorBackgroundLeft()
	{
		showToolbarBackgroundColor();
		makeStatusBarBackgroundColor();
		setPrimaryLogo();
	}

	public void setPrimaryLogo()
	{
		setHealtheraImageTitleLeft(R.color.colorPrimary);
	}

	public void setPrimaryLogoWhite()
	{
		setHealtheraImageTitleLeft(R.color.white, LogoUtils.Companion.mainLogoWhite());
	}

	public void setHealtheraImageTitleLeft(int logoColorId)
	{
		setHealtheraImageTitleLeft(logoColorId, LogoUtils.Companion.mainLogoPrimary());
	}

	/**
	 * logoColorId is a colour resource used to tint the drawable resourceId. Setting
	 * DISPLAY_SHOW_CUSTOM alone turns off the up arrow and title, so the logo sits alone at the
	 * start; actionBar must be non-null.
	 */
	@MainThread
	public void setHealtheraImageTitleLeft(int logoColorId, int resourceId)
	{
		AppCompatImageView imageView = new AppCompatImageView(this);
		imageView.setImageResource(resourceId);
		LogoUtils.Companion.tintImageView(imageView, logoColorId);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START);
		actionBar.setCustomView(imageView, layoutParams);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		removeActionBarShadow();
	}

	/**
	 * Replaces the display options with custom view plus up arrow, keeping any custom logo or
	 * title visible.
	 */
	protected void displayBack()
	{
		if (actionBar != null)
		{
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
		}
	}

	protected void hideBack()
	{
		hideHomeIcon();
	}

	public void removeActionBarShadow()
	{
		if (actionBar != null)
		{
			actionBar.setElevation(0);
		}
	}

	/**
	 * Centred inverse logo with the custom view as the only display option, so the up arrow is
	 * hidden; actionBar must be non-null.
	 */
	public void setHealtheraImageTitleNoBack()
	{
		AppCompatImageView imageView = new AppCompatImageView(this);
		imageView.setImageResource(R.drawable.ic_logo_text_inverse);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		actionBar.setCustomView(imageView, layoutParams);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setElevation(0);
	}

	/**
	 * When KEY_CLOSE is set the close action lives in the menu, so the up indicator only has its
	 * visibility turned on and keeps its current icon.
	 */
	public void setHomeAsUpIndicatorToCross()
	{
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			if (!hasActionClose())
			{
				actionBar.setHomeAsUpIndicator(R.drawable.ic_close_x);
			}
		}
	}

	public void setHomeAsUpIndicatorToCrossWhite()
	{
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			if (!hasActionClose())
			{
				actionBar.setHomeAsUpIndicator(R.drawable.ic_close_x_w);
			}
		}
	}

	/**
	 * Builds a primary-coloured title view in the AppBarTitle style and keeps the up arrow. Unlike
	 * setTitle it neither writes to textToolbarTitle nor notifies currentFragment, and errors are
	 * only printed.
	 */
	public void setLargeCentralisedTitle(String title)
	{
		try
		{
			AppCompatTextView textView = new AppCompatTextView(getApplicationContext());
			textView.setSingleLine();
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			actionBar.setCustomView(textView, layoutParams);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
			actionBar.setElevation(0);
			textView.setText(title);
			textView.setTextAppearance(getApplicationContext(), R.style.TextAppearance_AppBarTitle);
			textView.setTextColor(ViewUtils.getColor(getViewContext(), R.color.colorPrimary));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Preconditions throws NullPointerException when inject did not set presenter, before any
	 * layout is inflated.
	 */
	protected void bindView(@LayoutRes int layoutId)
	{
		Preconditions.checkNotNull(presenter, "presenter must not be null and should be injected via activityComponent().inject(this)");
		setContentView(layoutId);
	}

	@Override
	@NonNull
	public BaseActivity<?> getBaseActivity()
	{
		return this;
	}

	/**
	 * Returns 0 in this class.
	 */
	protected int getSupportChatBadgeCount()
	{
		return 0;
	}

	/**
	 * Defaults animate to false.
	 */
	public void changeFragment(int layoutId, BaseFragment<?> fragment, boolean addToBackStack)
	{
		changeFragment(layoutId, fragment, addToBackStack, false);
	}

	/**
	 * Replaces the container's content without back stack or animation.
	 */
	@MainThread
	public void changeFragment(int frameLayoutId, BaseFragment<?> fragment)
	{
		changeFragment(frameLayoutId, fragment, false);
	}

	/**
	 * Adds on top of the back stack with slide animations.
	 */
	protected void addToBackStackFragment(int frameLayoutId, BaseFragment<?> fragment)
	{
		addToBackStackFragment(frameLayoutId, fragment, true);
	}

	protected void addToBackStackFragment(int frameLayoutId, BaseFragment<?> fragment, boolean animate)
	{
		changeFragment(frameLayoutId, fragment, true, animate);
	}

	@MainThread
	public void changeFragment(int frameLayoutId, BaseFragment<?> fragment, boolean addToBackStack, boolean animate)
	{
		// currentFragment is updated before the transaction commits, so titles and back presses
		// target the new fragment immediately.
		currentFragment = fragment;
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Removing before adding keeps exactly one registration of this activity as back stack
		// listener, however often fragments change.
		fragmentManager.removeOnBackStackChangedListener(this);
		fragmentManager.addOnBackStackChangedListener(this);
		FragmentTransaction fragmentTransition = fragmentManager.beginTransaction();
		if (animate)
		{
			// Order is enter, exit, pop enter, pop exit: forward moves slide in from the right,
			// and popping slides back the other way.
			fragmentTransition.setCustomAnimations(
					R.anim.enter_from_right,
					R.anim.exit_to_left,
					R.anim.enter_from_left,
					R.anim.exit_to_right
			);
		}
		// Back stack entries use add, so the previous fragment stays underneath and returns on
		// pop; the entry is named by Utils.name of the fragment class. commit can throw once state
		// is saved, and that failure is only printed.
		if (addToBackStack)
		{
			fragmentTransition.add(frameLayoutId, fragment);
			fragmentTransition.addToBackStack(Utils.name(fragment.getClass()));
			try
			{
				fragmentTransition.commit();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Without back stack the container's fragments are replaced and committed allowing
			// state loss, so the change still goes through after onSaveInstanceState but may not
			// be restored.
			fragmentTransition.replace(frameLayoutId, fragment);
			try
			{
				fragmentTransition.commitAllowingStateLoss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes the last fragment the manager reports as the visible one and pushes its title to the
	 * toolbar; e.g. popping B off [A, B] makes A current and shows its title. An empty list leaves
	 * currentFragment as it was, and the cast expects every managed fragment to be a BaseFragment.
	 */
	@Override
	public void onBackStackChanged()
	{
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments.size() > 0)
		{
			currentFragment = (BaseFragment<?>) fragments.get(fragments.size() - 1);
			setTitle(currentFragment.getTitle());
		}
	}

	@Override
	@CallSuper
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Subscriptions are cleared while the presenter is still attached; detach runs last.
	 */
	@Override
	@CallSuper
	protected void onDestroy()
	{
		super.onDestroy();
		presenter.clearSubscriptions();
		presenter.detach();
	}

	/**
	 * setSoftInputMode replaces the whole soft input mode, so each helper below drops any adjust
	 * or state bits set earlier; nothing happens when there is no window.
	 */
	public void setSoftInputMode(int inputMode)
	{
		Window window = getWindow();
		if (window != null)
		{
			window.setSoftInputMode(inputMode);
		}
	}

	/**
	 * Sets only SOFT_INPUT_IS_FORWARD_NAVIGATION, which also clears any adjust mode.
	 */
	public void setSoftInputModeChanged()
	{
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
	}

	public void setSoftInputModeAdjustPan()
	{
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	public void setSoftInputModeAdjustResize()
	{
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void setSoftInputModeAdjustNothing()
	{
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}


	/**
	 * Shows nothing for a null error or an empty message; type 2 shows an error toast, type 3 an
	 * info toast, and any other type is ignored.
	 */
	@CallSuper
	@Override
	public void onError(com.jalrerel.base.api.Error error)
	{
		if (error != null)
		{
			String errorMessage = error.getError(this);
			if (!TextUtils.isEmpty(errorMessage))
			{
				switch (error.getType())
				{
					case 2:
						ApplicationPresenter.showStyledErrorToast(getApplicationContext(), errorMessage);
						break;
					case 3:
						ApplicationPresenter.showStyledInfoToast(getApplicationContext(), errorMessage);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Uses the throwable's localized message; a throwable without one shows nothing.
	 */
	@Override
	@CallSuper
	public void onError(Throwable throwable)
	{
		if (throwable != null)
		{
			String errorMessage = throwable.getLocalizedMessage();
			if (!TextUtils.isEmpty(errorMessage))
			{
				ApplicationPresenter.showStyledErrorToast(getApplicationContext(), errorMessage);
			}
		}
	}

	protected View getRootView()
	{
		return findViewById(android.R.id.content);
	}

	/**
	 * Uses the default progress layout with whatever transparency flag is currently set.
	 */
	@Override
	public void showProgress()
	{
		showProgress(R.layout.layout_progress);
	}

	/**
	 * The flag persists until dismissProgress, so later showProgress calls reuse it.
	 */
	public void showProgress(boolean transparent)
	{
		displayTransParentProgress = transparent;
		showProgress(R.layout.layout_progress);
	}

	/**
	 * Marks the shared SimpleIdlingResource busy or idle; showProgress sets it busy and
	 * dismissProgress sets it idle.
	 */
	private void setIdleState(boolean isIdle)
	{
		SimpleIdlingResource.Companion.getIdlingResource().setIdleState(isIdle);
	}

	/**
	 * Covers the activity's content view, android.R.id.content.
	 */
	@MainThread
	public void showProgress(int layoutId)
	{
		showProgress(findViewById(android.R.id.content), layoutId);
	}

	@MainThread
	public void showProgress(@NonNull View rootView)
	{
		showProgress(rootView, R.layout.layout_progress);
	}

	/**
	 * The previous overlay is removed first so repeated calls never stack overlays. A ViewGroup
	 * root gets the inflated layout added as its last child, made clickable so touches do not
	 * reach the views beneath; any other root falls back to a dialog.
	 */
	@MainThread
	public void showProgress(@NonNull View rootView, int layoutId)
	{
		setIdleState(false);
		removeProgressView();
		if (rootView instanceof ViewGroup)
		{
			// Inflated with getViewContext, the application context, and no parent, so the
			// layout's root params are dropped and addView applies the root's defaults.
			progressView = LayoutInflater.from(getViewContext()).inflate(layoutId, null);
			progressView.setClickable(true);
			View progressBar = progressView.findViewById(R.id.progressBar);
			ViewUtils.setVisibleInVisible(progressBar, !displayTransParentProgress);
			((ViewGroup) rootView).addView(progressView);
		}
		else
		{
			if (progressDialog == null)
			{
				progressDialog = new ProgressDialog(this);
			}
			if (!progressDialog.isShowing())
			{
				progressDialog.show();
				Window window = progressDialog.getWindow();
				if (window != null)
				{
					// A transparent window background leaves only the layout visible; the dim
					// behind it is removed for transparent progress and added otherwise.
					window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

					if (displayTransParentProgress)
					{
						window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					}
					else
					{
						window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					}
				}
				// The dialog is set up only when it was not already showing, so a second call
				// while visible changes nothing, including the transparency; back presses cannot
				// cancel it.
				progressDialog.setCancelable(false);
				progressDialog.setContentView(layoutId);
				View progressBar = progressDialog.findViewById(R.id.progressBar);
				ViewUtils.setVisibleInVisible(progressBar, !displayTransParentProgress);
			}
		}
	}

	/**
	 * Detaches the overlay from whatever parent holds it; the field keeps referring to it until
	 * replaced.
	 */
	private void removeProgressView()
	{
		if (progressView != null)
		{
			ViewParent parent = progressView.getParent();
			if (parent instanceof ViewGroup)
			{
				((ViewGroup) parent).removeView(progressView);
			}
		}
	}

	@Override
	public void dismissProgress()
	{
		// Skips dismissing the dialog once the activity is finishing or destroyed, then resets the
		// transparency flag, marks idle and removes any overlay; with nothing shown these steps
		// change nothing visible.
		if (progressDialog != null)
		{
			if (!isFinishing() && !isDestroyed())
			{
				progressDialog.dismiss();
			}
		}
		displayTransParentProgress = false;
		setIdleState(true);
		removeProgressView();
	}

	@Override
	public void finish()
	{
		super.finish();
		// The exit transition is set after super.finish: presented activities hold the one beneath
		// and slide down.
		handlePresentationFinish(isPresented());
	}

	protected void handlePresentationFinish(boolean presented)
	{
		if (presented)
		{
			overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home starts the back flow and the close item finishes; both still fall through to
		// super's return value, which decides whether the event counts as handled.
		int itemId = item.getItemId();
		if (itemId == android.R.id.home)
		{
			// Respond to the action bar's Up/Home button
			onBackPressed();
		}
		else if (itemId == R.id.action_close)
		{
			onActionClose();
		}
		return super.onOptionsItemSelected(item);
	}

	private void onActionClose()
	{
		finish();
	}

	@Override
	@CallSuper
	public void onBackPressed()
	{
		// A registered OnBackListener returning true consumes the press entirely. Otherwise the
		// presenter and then currentFragment are notified, and super still handles the press by
		// popping the back stack or finishing.
		if (onFinish())
		{
			return;
		}
		if (presenter != null)
		{
			presenter.onBackPressed();
		}
		if (currentFragment != null)
		{
			currentFragment.onBackPressed();
		}
		super.onBackPressed();
	}

	/**
	 * True only when a listener exists and returns true.
	 */
	protected boolean onFinish()
	{
		if (onBackListener != null)
		{
			return onBackListener.onBack();
		}
		return false;
	}

	public void setOnBackListener(OnBackListener onBackListener)
	{
		this.onBackListener = onBackListener;
	}

	public boolean isReadStoragePermissionGranted()
	{
		return isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/**
	 * Every is...Granted helper ends here and checks through ContextCompat.
	 */
	public boolean isPermissionGranted(String permission)
	{
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Uses request code 1, the only code onRequestPermissionsResult turns into callbacks.
	 */
	public void requestPermissions(String rationaleMessage, String... permissions)
	{
		requestPermissions(rationaleMessage, 1, permissions);
	}

	/**
	 * Requests the given permissions that are not granted yet, asking for confirmation first
	 * when a rationale message is given.
	 */
	public void requestPermissions(String rationaleMessage, final int requestCode, String... permissions)
	{
		// Only missing permissions are requested; e.g. with CAMERA granted and
		// READ_EXTERNAL_STORAGE not, just storage is asked for. When nothing is missing the
		// callback fires at once with isGranted true and no system prompt.
		List<String> requestMissingPermissions = new ArrayList<>();
		for (String permission : permissions)
		{
			if (!isPermissionGranted(permission))
			{
				requestMissingPermissions.add(permission);
			}
		}
		if (requestMissingPermissions.size() > 0)
		{
			String[] array = new String[requestMissingPermissions.size()];
			final String[] finalise =  requestMissingPermissions.toArray(array);
			// A non-empty rationale shows a yes/no dialog first; yes asks the system, while no
			// reports the full original list as denied without prompting.
			if (!TextUtils.isEmpty(rationaleMessage))
			{
				showConfirmationAlert(rationaleMessage, (dialog, which) -> {
					ActivityCompat.requestPermissions(this, finalise, requestCode);
				}, (dialog, which) -> {
					onPermissionDenied(permissions);
				});
				return;
			}
			ActivityCompat.requestPermissions(this, finalise, requestCode);
		}
		else
		{
			onPermissionAction(permissions, 0);
		}
	}

	/**
	 * Empty rationale, so the system prompt appears directly.
	 */
	public void requestPermission(String... permissions)
	{
		requestPermissions("", permissions);
	}

	public void requestStoragePermission()
	{
		requestPermissions("", Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public void requestStorageAndCameraPermission()
	{
		requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
	}

	public void requestStorageAndCameraPermission(OnPermissionGrantAction onPermissionGrantAction)
	{
		// The callback is stored before the request so an immediate grant already reaches it.
		setOnPermissionGrantAction(onPermissionGrantAction);
		requestStorageAndCameraPermission();
	}

	/**
	 * Only request code 1 reaches the grant callback; other codes are ignored here. The whole
	 * list counts as granted only when every entry of grantResults is granted. An empty result,
	 * as after a cancelled prompt, counts as denied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode)
		{
			case 1:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& allGranted(grantResults))
				{
					onPermissionGranted(permissions);
				}
				else
				{
					onPermissionDenied(permissions);
					try
					{
						// The toast goes through the application presenter; failures to reach it
						// are only printed.
						getApplicationComponent().getApplicationPresenter().showToast("Missing required permissions!");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				return;
			}
		}
	}

	private void onPermissionGranted(String... permissions)
	{
		onPermissionAction(permissions, 0);
	}

	/**
	 * An empty array yields true, which is why the caller also checks its length.
	 */
	private boolean allGranted(int[] grantResults)
	{
		for (int result : grantResults)
		{
			if (result != PackageManager.PERMISSION_GRANTED)
			{
				return false;
			}
		}
		return true;
	}

	public void setOnPermissionGrantAction(OnPermissionGrantAction onPermissionGrantAction)
	{
		this.onPermissionGrantAction = onPermissionGrantAction;
	}

	/**
	 * grantResults is a code, not a PackageManager result: 0 maps to granted, while -1 from
	 * onPermissionDenied and 2 from onPermissionDeniedDoNoAsk both map to false, so the callback
	 * cannot tell them apart.
	 */
	public void onPermissionAction(String[] permissions, int grantResults)
	{
		OnPermissionGrantAction onPermissionGrantAction = this.onPermissionGrantAction;
		if (onPermissionGrantAction != null)
		{
			onPermissionGrantAction.onPermissionAction(permissions, grantResults == 0);
		}
	}

	public void onPermissionDenied(String... permissions)
	{
		onPermissionAction(permissions, -1);
	}

	public void onPermissionDeniedDoNoAsk(String... permissions)
	{
		onPermissionAction(permissions, 2);
	}

	/**
	 * Stores the callback, then either requests CAMERA or reports it granted at once; the
	 * calendar, storage and location variants below follow the same pattern.
	 */
	public void requestCameraPermissions(OnPermissionGrantAction onPermissionGrantAction)
	{
		setOnPermissionGrantAction(onPermissionGrantAction);
		if (!isCameraPermissionGranted())
		{
			requestPermissions("",  cameraPermission());
		}
		else
		{
			onPermissionGranted(cameraPermission());
		}
	}

	public void requestCalendarPermissions(OnPermissionGrantAction onPermissionGrantAction)
	{
		setOnPermissionGrantAction(onPermissionGrantAction);
		if (!isCalendarPermissionGranted())
		{
			requestPermissions("", writeCalendarPermission());
		}
		else
		{
			onPermissionGranted(writeCalendarPermission());
		}
	}

	public void requestWriteStoragePermissions(OnPermissionGrantAction onPermissionGrantAction)
	{
		setOnPermissionGrantAction(onPermissionGrantAction);
		if (!isWriteStoragePermissionGranted())
		{
			requestPermissions("", writeStoragePermission());
		}
		else
		{
			onPermissionGranted(writeStoragePermission());
		}
	}

	public void requestLocationPermissions(OnPermissionGrantAction onPermissionGrantAction)
	{
		setOnPermissionGrantAction(onPermissionGrantAction);
		if (!isLocationPermissionGranted())
		{
			requestPermissions("", locationPermission());
		}
		else
		{
			onPermissionGranted(locationPermission());
		}
	}

	/**
	 * Below API 33 there is no runtime notification permission, so older devices report it granted
	 * straight away.
	 */
	public void requestNotificationsPermissions(OnPermissionGrantAction onPermissionGrantAction)
	{
		setOnPermissionGrantAction(onPermissionGrantAction);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isNotificationPermissionGranted())
		{
			requestPermissions("", notificationPermission());
		}
		else
		{
			onPermissionGranted(notificationPermission());
		}
	}

	/**
	 * True only when both coarse and fine location are granted.
	 */
	public boolean isLocationPermissionGranted()
	{
		return isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Asks for coarse and fine together; any already granted are filtered out by
	 * requestPermissions.
	 */
	public void requestLocationPermission()
	{
		requestPermissions("", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Not cancelable, so the dialog only closes through yes or no, and each path in
	 * requestPermissions gets its callback. Nothing is shown while finishing.
	 */
	@Override
	public void showConfirmationAlert(String message, DialogInterface.OnClickListener onYesClick, DialogInterface.OnClickListener onNoClick)
	{
		if (!isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setPositiveButton(getString(R.string.yes), onYesClick);
			builder.setNegativeButton(getString(R.string.no), onNoClick);
			builder.setCancelable(false);
			builder.show();
		}
	}

	/**
	 * Returns null when the activity is finishing, so callers must handle a null dialog.
	 */
	@Override
	public AlertMessageDialog showAlertDialog(final CharSequence title, final CharSequence message, View.OnClickListener onClickListener)
	{
		AlertMessageDialog alertDialog = null;
		if (!isFinishing())
		{
			alertDialog = new AlertMessageDialog(this);
			alertDialog.show(title, message, onClickListener);
		}
		return alertDialog;
	}

	/**
	 * These overloads add an empty title and the R.string.ok label before reaching the
	 * four-argument form.
	 */
	@Override
	public void showOKAlert(final String message)
	{
		showOKAlert(message, null);
	}

	@Override
	public void showOKAlert(final String message, DialogInterface.OnClickListener onOkClick)
	{
		showOKAlert("", message, onOkClick);
	}

	@Override
	public void showOKAlert(String title, String message, DialogInterface.OnClickListener onOkClick)
	{
		showOKAlert(title, message, getString(R.string.ok), onOkClick);
	}

	/**
	 * Back dismisses the dialog but touches outside it do not; a null onOkClick just closes it.
	 */
	public void showOKAlert(final String title, final String message, final String positiveString, @Nullable DialogInterface.OnClickListener onOkClick)
	{
		if (!isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton(positiveString, onOkClick);
			builder.setCancelable(true);
			AlertDialog alertDialog = builder.show();
			alertDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Passes no negative listener, so the negative button only closes the dialog.
	 */
	public void showConfirmationAlert(String title, String message, String positiveString, String negativeString, @Nullable DialogInterface.OnClickListener onYesClick)
	{
		showConfirmationAlert(title, message, positiveString, negativeString, onYesClick, null);
	}

	/**
	 * Shows view between the message and the buttons; either listener may be null, in which case
	 * that button just closes the dialog.
	 */
	public void showCustomAlert(String title, String message, View view, String positiveString, String negativeString, @Nullable DialogInterface.OnClickListener onYesClick, @Nullable DialogInterface.OnClickListener onNo)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		builder.setView(view);
		builder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveString, onYesClick)
				.setNegativeButton(negativeString, onNo)
				.create()
				.show();
	}

	/**
	 * The dialog is always built and returned but shown only while the activity is not finishing,
	 * so the caller can still hold or show it.
	 */
	public AlertDialog showCustomAlert(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		builder.setView(view);
		AlertDialog alertDialog = builder.create();
		if (!isFinishing())
		{
			alertDialog.show();
		}
		return alertDialog;
	}

	/**
	 * Existing text is prefilled; with null or empty text the hint shows instead. OK passes the
	 * field's current text to onActionListener, while Cancel calls nothing.
	 */
	public void showAlertWithInput(String title, String message, String text, String hint, OnActionListener<String> onActionListener)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_input, null);
		EditText editTextInput = view.findViewById(R.id.editTextInput);
		if (text == null || text.isEmpty())
		{
			editTextInput.setHint(hint);
		}
		else
		{
			editTextInput.setText(text);
		}
		showCustomAlert(title, message, view, getString(R.string.ok), getString(R.string.cancel), (dialog, which) -> {
			String input = editTextInput.getText().toString();
			onActionListener.onAction(input);
		}, null);
	}

	/**
	 * Cancelable by back press, in which case neither listener runs.
	 */
	@Override
	public void showConfirmationAlert(final CharSequence title, final CharSequence message, final CharSequence positiveString, final CharSequence negativeString, @Nullable DialogInterface.OnClickListener onYesClick, @Nullable DialogInterface.OnClickListener onNo)
	{
		if (!isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton(positiveString, onYesClick);
			builder.setNegativeButton(negativeString, onNo);
			builder.setCancelable(true);
			builder.show();
		}
	}

	/**
	 * Joda months run 1 to 12 and the picker's 0 to 11: a selectedDate in March opens at month 2,
	 * and a pick of month 2 becomes withMonthOfYear(3). The result keeps the current time of day.
	 * The day is set last, so if today is the 31st and April is picked, Joda first clamps to April
	 * 30, then sets the chosen day.
	 */
	public void showDatePickerDialog(DateTime selectedDate, DateTime minDate, DateTime maxDate, OnActionListener<DateTime> onActionListener)
	{
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				R.style.AlertDialogThemeCalendar,
				(view, year, monthOfYear, dayOfMonth) -> onActionListener.onAction(new DateTime().withYear(year)
						.withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth)), selectedDate.getYear(),
				selectedDate.getMonthOfYear() - 1, selectedDate.getDayOfMonth());

		// The picker is bounded in epoch milliseconds; selectedDate, minDate and maxDate must all
		// be non-null.
		datePickerDialog.getDatePicker().setMinDate(minDate.getMillis());
		datePickerDialog.getDatePicker().setMaxDate(maxDate.getMillis());
		datePickerDialog.show();
	}

	/**
	 * Uses a plain TextView title at 20sp with 10-pixel padding; onSelect receives the index of
	 * the chosen option.
	 */
	public void showOptionAlert(String title, String[] options, DialogInterface.OnClickListener onSelect)
	{
		if (!isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			TextView textView = new TextView(this);
			textView.setTextSize(20);
			textView.setPadding(10, 10, 10, 10);
			textView.setText(title);

			builder.setCustomTitle(textView);
			builder.setItems(options, onSelect);
			builder.setCancelable(true);
			builder.show();
		}
	}

	/**
	 * The parcelable is stored under its class's simple name, e.g. an instance of a class named
	 * Order under the key "Order", so the receiver reads it with that name.
	 */
	public void startActivityForResult(Class<?> clazz, @Nullable Parcelable parcelable, int requestCode)
	{
		Intent intent = new Intent(this, clazz);
		if (parcelable != null)
		{
			intent.putExtra(parcelable.getClass().getSimpleName(), parcelable);
		}
		startActivityForResult(intent, requestCode);
	}

	public void startActivityForResult(Class<?> clazz, int requestCode)
	{
		Intent intent = new Intent(this, clazz);
		startActivityForResult(intent, requestCode);
	}

	public void startActivity(Class<?> clazz, @Nullable Parcelable parcelable)
	{
		startActivity(clazz, parcelable != null ? parcelable.getClass().getSimpleName() : null, parcelable);
	}

	/**
	 * Each non-null parcelable goes under its simple class name, so two of the same class collide
	 * and the later one wins.
	 */
	public void startActivity(Class<?> clazz, Parcelable... parcelables)
	{
		Intent intent = new Intent(this, clazz);
		for (Parcelable parcelable : parcelables)
		{
			if (parcelable != null)
			{
				intent.putExtra(parcelable.getClass().getSimpleName(), parcelable);
			}
		}
		startActivity(intent);
	}

	/**
	 * Adds the list only when both key and list are non-null.
	 */
	public void startActivity(Class<?> clazz, String key, ArrayList<? extends Parcelable> parcelables)
	{
		Intent intent = new Intent(this, clazz);
		if (parcelables != null && key != null)
		{
			intent.putParcelableArrayListExtra(key, parcelables);
		}
		startActivity(intent);
	}

	public void startActivity(Class<?> clazz, String key, Parcelable parcelable)
	{
		Intent intent = new Intent(this, clazz);
		if (parcelable != null && key != null)
		{
			intent.putExtra(key, parcelable);
		}
		startActivity(intent);
	}

	public void startActivity(Class<?> clazz, String key, String extra)
	{
		Intent intent = new Intent(this, clazz);
		intent.putExtra(key, extra);
		startActivity(intent);
	}

	public void startActivity(Class<?> clazz, String key, int extra)
	{
		Intent intent = new Intent(this, clazz);
		intent.putExtra(key, extra);
		startActivity(intent);
	}

	public void startActivity(Class<?> clazz, String key, boolean extra)
	{
		Intent intent = new Intent(this, clazz);
		intent.putExtra(key, extra);
		startActivity(intent);
	}

	@NonNull
	public Intent newIntent(Class<?> clazz)
	{
		return new Intent(this, clazz);
	}

	@NonNull
	public Intent newIntent(Class<?> clazz, String key, String extra)
	{
		Intent intent = newIntent(clazz);
		intent.putExtra(key, extra);
		return intent;
	}

	@NonNull
	public Intent newIntent(Class<?> clazz, String key, Boolean extra)
	{
		Intent intent = newIntent(clazz);
		intent.putExtra(key, extra);
		return intent;
	}

	/**
	 * Same simple-class-name key as startActivity.
	 */
	@NonNull
	public Intent newIntent(Class<?> clazz, @Nullable Parcelable parcelable)
	{
		Intent intent = newIntent(clazz);
		if (parcelable != null)
		{
			intent.putExtra(parcelable.getClass().getSimpleName(), parcelable);
		}
		return intent;
	}

	/**
	 * CLEAR_TASK with NEW_TASK empties the task and makes the target its new root.
	 */
	public void startActivityClearStackSingleTop(Class<?> clazz)
	{
		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Reuses this activity's own intent, with its extras and data, retargeted at clazz; the object
	 * returned by getIntent is changed in place.
	 */
	public void startActivityClearStackWithExistingIntentSameTop(Class<?> clazz)
	{
		Intent intent = getIntent();
		intent.setClass(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void startActivityClearStackSameTop(Class<?> clazz)
	{
		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void startActivityClearStack(Class<MainActivity> clazz)
	{
		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void startActivityClearStackSameTop(Class<?> clazz, @Nullable Parcelable parcelable)
	{
		Intent intent = newIntent(clazz, parcelable);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void presentActivityClearStack(Class<?> clazz)
	{
		Intent intent = newIntent(clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		presentActivity(intent);
	}

	public void presentActivityClearStackSameTop(Class<?> clazz)
	{
		Intent intent = newIntent(clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		presentActivity(intent);
	}

	public void presentActivityClearStackSameTop(Class<?> clazz, @Nullable Parcelable parcelable)
	{
		Intent intent = newIntent(clazz, parcelable);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		presentActivity(intent);
	}

	public void startActivityClearStack(Class<?> clazz, @Nullable Parcelable parcelable)
	{
		Intent intent = newIntent(clazz, parcelable);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void startActivityClearStack(Class<?> clazz, String key, boolean value)
	{
		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	/**
	 * Finishes this activity first, which also applies the presented exit animation when
	 * KEY_PRESENT was set, then starts clazz as the root of a cleared task.
	 */
	public void startActivityClearStack(Class<?> clazz, String key, String value)
	{
		finish();
		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	/**
	 * Carries the current intent's extras plus key to clazz in a cleared task, changing this
	 * activity's intent in place.
	 */
	public void startActivityClearStackWithExistingIntent(Class<?> clazz, String key, boolean value)
	{
		Intent intent = getIntent();
		intent.setClass(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	public void startActivityClearStackWithExistingIntent(Class<?> clazz)
	{
		Intent intent = intentClearStackWithExisting(clazz);
		startActivity(intent);
	}

	/**
	 * setFlags replaces all existing flags with CLEAR_TOP alone, so an existing instance of clazz
	 * in the task is brought forward and the activities above it are closed.
	 */
	public Intent intentClearStackWithExisting(Class<?> clazz)
	{
		Intent intent = getIntent();
		intent.setClass(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Plain start without extras, presentation flag or task flags.
	 */
	@Override
	@CallSuper
	public void startActivity(Class clazz)
	{
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	/**
	 * Forwards every result to the registered subject after super; with no subject registered only
	 * super handles it.
	 */
	@Override
	@CallSuper
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (onActivityResult != null)
		{
			onActivityResult.onNext(new ActivityResult(requestCode, resultCode, data));
		}
	}

	/**
	 * Only one subject is kept; registering again replaces it and the earlier subject stops
	 * receiving results.
	 */
	public void registerForActivityResult(PublishSubject<ActivityResult> onActivityResult)
	{
		this.onActivityResult = onActivityResult;
	}

	/**
	 * The ACTION_SENDTO selector with a mailto: URI limits the chooser to email apps, while the
	 * ACTION_SEND intent carries recipient, subject and body.
	 */
	public void sendEmail(String to, String subject, String bodyText)
	{
		Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
		selectorIntent.setData(Uri.parse("mailto:"));

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
		emailIntent.setSelector(selectorIntent);
		startActivity(Intent.createChooser(emailIntent, "Send Email"));
	}

	/**
	 * The message/rfc822 type targets apps that send email, and the chooser shows the given title.
	 */
	public void sendEmail(String to, String subject, String text, String title)
	{

		ShareCompat.IntentBuilder.from(this)
				.setType("message/rfc822")
				.addEmailTo(to)
				.setSubject(subject)
				.setText(text)
				.setChooserTitle(title)
				.startChooser();
	}

	/**
	 * Starts the share intent directly, without a chooser; if nothing handles text/plain,
	 * startActivity throws to the caller.
	 */
	public void shareText(CharSequence text)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Any failure, including no app for the URL, is dropped without a trace.
	 */
	public void openUrl(String url)
	{
		try
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(url));
			startActivity(browserIntent);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Passes white as the colour argument.
	 */
	public void openChromeTab(String url)
	{
		openChromeTab(url, getViewContext().getColor(R.color.white));
	}

	/**
	 * Opens the URL in a custom tab with instant apps and the default share item turned off; any
	 * failure falls back to a plain view intent through openUrl.
	 */
	public void openChromeTab(String url, int toolbarColorId)
	{
		try
		{
			CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
			builder.setInstantAppsEnabled(false);
			builder.setDefaultShareMenuItemEnabled(false);
			CustomTabsIntent customTabsIntent = builder.build();
			customTabsIntent.launchUrl(this, Uri.parse(url));
		}
		catch (Exception e)
		{
			openUrl(url);
		}
	}

	/**
	 * Restricts the view intent to the maps app package; exceptions are not caught here.
	 */
	public void openMaps(Uri uri)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage("com.google.android.apps.maps");
		startActivity(intent);
	}

	/**
	 * The chosen image comes back through onActivityResult with requestCode and the content URI in
	 * the result data.
	 */
	public void pickImage(final int requestCode)
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
	}

	/**
	 * Opens an email app's main screen through a chooser; nothing is composed or sent, and
	 * failures are only printed.
	 */
	public void openEmail(String title)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_APP_EMAIL);
			startActivity(Intent.createChooser(intent, title));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void openEmailNewTask(String title)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_APP_EMAIL);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, title));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * ACTION_CALL places the call directly and needs the CALL_PHONE permission; the number is
	 * trimmed, and any failure, including a null number or missing permission, is only printed.
	 */
	public void call(String phoneNumber)
	{
		try
		{
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.trim()))); //tel:102
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * ACTION_DIAL only fills in the dialer and needs no permission; null numbers are skipped and
	 * only a missing dialer is caught.
	 */
	public void dial(String phoneNumber)
	{
		if (phoneNumber != null)
		{
			try
			{
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber))); //tel:102
			}
			catch (ActivityNotFoundException activityException)
			{
				activityException.printStackTrace();
			}
		}
	}

	/**
	 * Short duration with white action text; the snackbar is returned so the caller can change or
	 * dismiss it.
	 */
	public Snackbar showSnackBar(View view, int messageId, int actionId, View.OnClickListener listener)
	{
		Snackbar snackbar = Snackbar.make(view, getString(messageId), Snackbar.LENGTH_SHORT)
				.setAction(getString(actionId), listener);
		snackbar.setActionTextColor(Color.WHITE);
		snackbar.show();
		return snackbar;
	}

	/**
	 * messageId and actionId are used directly as text here, and the message text is turned white
	 * as well.
	 */
	public Snackbar showSnackBar(View view, String messageId, String actionId, View.OnClickListener listener)
	{
		Snackbar snackbar = Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT)
				.setAction(actionId, listener);
		snackbar.setActionTextColor(Color.WHITE);
		View snackbarView = snackbar.getView();
		TextView textView = snackbarView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		snackbar.show();
		return snackbar;
	}

	public Snackbar showSnackBar(View view, int messageId, int actionMessageId)
	{
		Snackbar snackbar = Snackbar.make(view, getString(messageId), Snackbar.LENGTH_SHORT)
				.setAction(getString(actionMessageId), null);
		snackbar.setActionTextColor(Color.WHITE);
		snackbar.show();
		return snackbar;
	}

	/**
	 * On staging builds every ".production" substring is removed from the package name before the
	 * link is built. The market: link is tried first, the web listing opens when no store app
	 * handles it, and any further failure is dropped.
	 */
	public void rateUs()
	{
		try
		{
			String appPackageName = getPackageName();
			if (Utils.isStaging())
			{
				appPackageName = appPackageName.replace(".production", "");
			}
			Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			// To count with Play market backstack, After pressing back button,
			// to taken back to our application, we need to add following flags to intent.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try
			{
				startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Returns the application context, not this activity, so views inflated or styled with it use
	 * the application's theme.
	 */
	@Override
	public Context getViewContext()
	{
		return getApplicationContext();
	}

	protected void onCloseIconShown()
	{

	}

	protected void onBackArrowShown()
	{

	}

	/**
	 * Each of these returns the platform permission constant used by the matching check and
	 * request helpers.
	 */
	public static String writeCalendarPermission()
	{
		return Manifest.permission.WRITE_CALENDAR;
	}

	public static String writeStoragePermission()
	{
		return Manifest.permission.WRITE_EXTERNAL_STORAGE;
	}

	public static String cameraPermission()
	{
		return Manifest.permission.CAMERA;
	}

	public static String locationPermission()
	{
		return Manifest.permission.ACCESS_FINE_LOCATION;
	}

	public static String notificationPermission()
	{
		return Manifest.permission.POST_NOTIFICATIONS;
	}

	/**
	 * Shares the file through the FileProvider whose authority is the package name plus
	 * ".provider", which must match a declared provider, with a one-off read grant; the MIME type
	 * comes from the extension. Failures are printed and reported through onError as an AppError.
	 */
	public void openFile(File file)
	{
		try
		{
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
			intent.setDataAndType(uri, getMimeType(file.getAbsolutePath()));
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			onError(new AppError("Unable to open file stored at " + file.getAbsolutePath()));
		}
	}

	/**
	 * Takes the text after the last dot: "/docs/report.pdf" gives "pdf" and so "application/pdf".
	 * A path with no dot passes the whole path as the extension, which maps to no type.
	 */
	private String getMimeType(String url)
	{
		String[] urlBreakUp = url.split("\\.");
		String suffix = urlBreakUp[urlBreakUp.length - 1];
		String mime = null;
		if (suffix != null)
		{
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			mime = mimeTypeMap.getMimeTypeFromExtension(suffix);
		}
		return mime;
	}

	/**
	 * True only when this activity was started with startActivityForResult, since only then does a
	 * calling activity exist.
	 */
	public boolean isStartedForResult()
	{
		return getCallingActivity() != null;
	}

	/**
	 * Tagged with Utils.name of the dialog class.
	 */
	public void showFragmentDialog(BaseDialogFragment<BasePresenter<?>> dialogFragment)
	{
		dialogFragment.show(getSupportFragmentManager(), Utils.name(dialogFragment.getClass()));
	}

	/**
	 * Both addToStackFragment overloads have empty bodies in this class.
	 */
	public void addToStackFragment(BaseFragment<?> fragment)
	{
	}

	public void addToStackFragment(BaseFragment<?> fragment, boolean animate)
	{
	}

	/**
	 * Pops every back stack entry; errors are only printed.
	 */
	public void popAllFromBackStack()
	{
		try
		{
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		catch (IllegalArgumentException exception)
		{
			exception.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Pops the top entry asynchronously; onBackStackChanged then updates currentFragment and the
	 * title.
	 */
	public void popBackStack()
	{
		try
		{
			getSupportFragmentManager().popBackStack();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Layout passed to setContentView in onCreate.
	 */
	protected abstract int getLayoutId();

	/**
	 * Must assign presenter, since bindView requires it right after this call.
	 */
	protected abstract void inject(ActivityComponent activityComponent);

	/**
	 * isGranted is true only for the code 0 passed to onPermissionAction.
	 */
	public interface OnPermissionGrantAction
	{
		void onPermissionAction(String[] permissions, boolean isGranted);
	}

	/**
	 * Return true to consume a back press so the presenter, the fragment and super never see it.
	 */
	public interface OnBackListener
	{
		boolean onBack();
	}

	/**
	 * Plain holder posted to the registered subject for each onActivityResult call.
	 */
	public static class ActivityResult
	{
		public int requestCode;
		public int resultCode;
		public Intent data;

		public ActivityResult(int requestCode, int resultCode, Intent data)
		{
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}
	}

	/**
	 * Presents with no extras besides KEY_PRESENT.
	 */
	public void presentActivity(Class<?> clazz)
	{
		presentActivity(new Intent(this, clazz));
	}

	/**
	 * The header, title, card and menu hooks below have empty bodies in this class.
	 */
	public void hideFloatingView()
	{
	}

	public void setMainHeader(String title)
	{
	}

	public void setMainTitle(String title)
	{
	}

	public void setBackHeader(String title)
	{
	}

	public void setHeaderCardView(View cardview)
	{
	}

	public void tintMenuIcon()
	{
	}

	/**
	 * Marks the intent with KEY_PRESENT so the started activity uses slide-up entry, a cross home
	 * icon unless KEY_CLOSE is also set, and slide-down exit; the caller's intent is modified in
	 * place.
	 */
	public void presentActivity(Intent intent)
	{

		intent.putExtra(KEY_PRESENT, true);
		startActivity(intent);
	}


	/**
	 * Adds KEY_CLOSE as well, giving the presented activity a close menu action while its up
	 * indicator keeps its icon.
	 */
	public void presentActivityRightClose(Intent intent)
	{

		intent.putExtra(KEY_CLOSE, true);
		presentActivity(intent);
	}

	public void presentActivity(Class<?> clazz, String key, int id)
	{

		Intent intent = new Intent(this, clazz);
		intent.putExtra(key, id);
		presentActivity(intent);
	}

	public void presentActivity(Class<?> clazz, String key, Boolean value)
	{

		Intent intent = new Intent(this, clazz);
		intent.putExtra(key, value);
		presentActivity(intent);
	}

	public void presentActivity(Intent intent, String key, String id)
	{

		intent.putExtra(key, id);
		presentActivity(intent);
	}

	/**
	 * Uses the parcelable's simple class name as key; a null parcelable presents without an extra.
	 */
	public void presentActivity(Class clazz, Parcelable parcelable)
	{

		presentActivity(clazz, parcelable != null ? parcelable.getClass().getSimpleName() : null, parcelable);
	}

	public void presentActivity(Class clazz, String key, Parcelable parcelable)
	{

		Intent intent = new Intent(this, clazz);
		if (parcelable != null && key != null)
		{
			intent.putExtra(key, parcelable);
		}
		presentActivity(intent);
	}

	/**
	 * Reads windowLightStatusBar from the current theme, where true means dark icons on a light
	 * bar. A missing attribute or any error yields false, which the toolbar helpers treat as a
	 * dark bar needing white icons.
	 */
	public boolean isLightStatusBar()
	{
		int[] textSizeAttr = new int[]{android.R.attr.windowLightStatusBar};

		int indexOfAttrTextSize = 0;
		TypedArray a = null;
		try
		{
			a = this.getTheme().obtainStyledAttributes(textSizeAttr);
			return a.getBoolean(indexOfAttrTextSize, false);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Only notifies the presenter; unlike onBackPressed it neither consults the back listener nor
	 * pops or finishes anything itself.
	 */
	public void goBack()
	{
		presenter.onBackPressed();
	}

	@Override
	public void showSuccess(CharSequence message)
	{
			// message must be non-null since toString is called on it.
			ApplicationPresenter.showStyledToast(getApplicationContext(), message.toString());
	}

	/**
	 * Empty in this class; the fragment-swapping overloads above take a container id.
	 */
	public void changeFragment(BaseFragment<?> baseFragment)
	{

	}
}
