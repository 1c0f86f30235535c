/*
 * View contract for the service pharmacy list; it adds nothing to ListItemView.
 */
package com.jalrerel.ui.screens.home.services

import com.jalrerel.ui.screens.search.basic.list.ListItemView

interface ServicePharmaciesListView : ListItemView
