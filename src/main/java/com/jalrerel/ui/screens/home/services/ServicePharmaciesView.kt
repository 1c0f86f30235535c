/*
 * Screen contract for the service pharmacies list, adding nothing to ListAndMapSearchView.
 */
package com.jalrerel.ui.screens.home.services

import com.jalrerel.ui.screens.search.basic.ListAndMapSearchView

interface ServicePharmaciesView : ListAndMapSearchView
