/*
 * Contract for the surgery list view; it adds nothing to ListItemView.
 */
package com.jalrerel.ui.screens.surgery.search.list

import com.jalrerel.ui.screens.search.basic.list.ListItemView

interface SurgeriesView : ListItemView
