/*
 * Sizes a bottom sheet for an activity. onCreate() looks up the sheet's BottomSheetBehavior and
 * the root view. onResume() then either expands the sheet with its peek height set to the root
 * height, or waits for the root's next layout pass to set the peek height below the top view.
 * Subclasses choose the mode through shouldExpandFully() and supply both views.
 */
package com.jalrerel.ui.screens.carer;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.base.ui.BaseActivity;

public abstract class BaseBottomSheetActivity<T extends BasePresenter<?>> extends BaseActivity<T>
    implements View.OnLayoutChangeListener {

  BottomSheetBehavior<?> bottomSheetBehavior;
  View rootView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // BottomSheetBehavior.from throws IllegalArgumentException unless the view sits in a
    // CoordinatorLayout with that behavior, so the view must exist once super.onCreate returns.
    bottomSheetBehavior = BottomSheetBehavior.from(getBottomSheetView());
    rootView = getRootView();
  }

  private void fullyExpand() {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    if (rootView != null) {
      // Before the first layout pass getHeight() returns 0, so this peek height only reflects the
      // screen once the root has been measured.
      bottomSheetBehavior.setPeekHeight(rootView.getHeight());
    }
  }

  protected boolean shouldExpandFully() {
    return false;
  }

  @Override protected void onResume() {
    super.onResume();

    if (shouldExpandFully()) {
      fullyExpand();
    } else {
      if (rootView != null) {
        rootView.addOnLayoutChangeListener(this);
      }
    }
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    measurePeekHeight();
  }

  private void measurePeekHeight() {
    if (rootView != null) {
      // Worked example: a 1920 px root and a 400 px top view give a peek of 1920 - 410 = 1510 px.
      // getTopView() must be non-null by now.
      int peekHeight = rootView.getHeight() - (getTopView().getHeight() + 10);
      bottomSheetBehavior.setPeekHeight(peekHeight);
      // Removing the listener limits the measurement to one per registration, and onResume adds it
      // again.
      rootView.removeOnLayoutChangeListener(this);
    }
  }

  protected abstract View getTopView();

  protected abstract View getBottomSheetView();
}
