/*
 * Surgery search view; adds nothing to ListAndMapSearchView.
 */
package com.jalrerel.ui.screens.surgery.search

import com.jalrerel.ui.screens.search.basic.ListAndMapSearchView

interface SurgeriesActivityView : ListAndMapSearchView
