/*
 * Exposes get and set access to one shared ActionMode holder.
 */
package com.jalrerel.ui.screens.medicines.order

import androidx.appcompat.view.ActionMode

interface ActionModeHelper {

	fun getActionMode(): ActionMode?

	fun setActionMode(actionMode: ActionMode?)

}
