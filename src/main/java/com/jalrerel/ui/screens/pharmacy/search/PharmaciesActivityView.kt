/*
 * Pharmacy search screen contract, adding nothing to ListAndMapSearchView.
 */
package com.jalrerel.ui.screens.pharmacy.search

import com.jalrerel.ui.screens.search.basic.ListAndMapSearchView

interface PharmaciesActivityView : ListAndMapSearchView
