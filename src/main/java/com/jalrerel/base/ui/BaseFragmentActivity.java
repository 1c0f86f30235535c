/*
 * Activity base that hosts one BaseFragment in frameLayoutContent and exposes header and title
 * controls to its fragments. On first creation it asks onCreateFragment for the starting fragment
 * and places it. On recreation it recovers the fragment the fragment manager restored, and creates
 * a new one only if that lookup throws. The title views are looked up in setSupportActionBar,
 * which onCreate calls right after super.onCreate, so the header methods depend on that call
 * having run.
 */
package com.jalrerel.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalrerel.R;
import com.jalrerel.base.presenter.BaseFragmentActivityView;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.utils.ViewUtils;

public abstract class BaseFragmentActivity<T extends BasePresenter<?>> extends BaseProgressActivity<T> implements
        BaseFragmentActivityView {


    private TextView mTextBigTitle;

    private TextView mTextToolbarBigTitle;

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    protected BaseFragment onCreateFragment() {
        return null;
    }

    @Override
    public Context getViewContext() {
        // Returns the application context, which outlives this activity and does not carry its
        // theme.
        return getApplicationContext();
    }

    @Override
    public void changeFragment(BaseFragment fragment) {
        super.changeFragment(R.id.frameLayoutContent, fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Restoring a saved state means the fragment manager has already re-added fragments, so a
        // new one is not created.
        if (savedInstanceState != null) {
            try {
                if (currentFragment == null) {
                    // An empty fragment list throws IndexOutOfBoundsException, and a fragment of
                    // another type throws ClassCastException; both are caught below and fall back
                    // to a fresh fragment.
                    currentFragment = (BaseFragment) getSupportFragmentManager().getFragments().get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setUpFragment();
            }
        } else {
            setUpFragment();
        }
    }

    /**
     * A null result from onCreateFragment leaves the container empty.
     */
    private void setUpFragment() {
        currentFragment = onCreateFragment();
        if (currentFragment != null) {
            changeFragment(currentFragment);
        }
    }

    /**
     * Shows the big title and toolbar, hides the toolbar's big title, and resets the app bar to
     * full width and wrapped height.
     */
    private void setContainerPadding() {
        ViewUtils.setVisible(mTextBigTitle);
        ViewUtils.setVisible(toolbar);
        ViewUtils.setGone(mTextToolbarBigTitle);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        layoutParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        mAppBarLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setMainHeader(String title) {
        ViewUtils.setVisible(mTextBigTitle);
        mTextBigTitle.setText(title);
        // Clears any padding on the content frame so content sits directly under the header.
        frameLayoutContent.setPadding(0, 0, 0, 0);
        mTextToolbarTitle.setText("");
        handlePresentation(true);
    }

    @Override
    public void setBackHeader(String title) {
        mTextToolbarTitle.setText(title);
        // The back header replaces the home icon with a back arrow beside the toolbar title.
        showAsBackArrow();
    }

    @Override
    public void setMainTitle(String title) {
        ViewUtils.setVisible(mTextToolbarBigTitle);
        mTextToolbarBigTitle.setText(title);
        hideHomeIcon();
    }

    @Override
    public void hideFloatingView() {
        ViewUtils.setGone(mTextBigTitle);
        // Content padding is cleared along with hiding the big title.
        frameLayoutContent.setPadding(0, 0, 0, 0);
    }

    @Override
    public void addToStackFragment(BaseFragment baseFragment) {
        super.addToBackStackFragment(R.id.frameLayoutContent, baseFragment, true);
    }

    @Override
    public void addToStackFragment(BaseFragment baseFragment, boolean animate) {
        super.addToBackStackFragment(R.id.frameLayoutContent, baseFragment, animate);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Looked up here so they refresh whenever the action bar is set; they are null if the
        // layout lacks these ids.
        mTextBigTitle = findViewById(R.id.textBigTitle);
        mTextToolbarBigTitle = findViewById(R.id.textToolbarBigTitle);
    }
}
