/*
 * Splash view contract; it declares nothing beyond the base view.
 */
package com.jalrerel.ui.screens

import com.jalrerel.base.presenter.BaseFragmentActivityView

interface SplashView : BaseFragmentActivityView
