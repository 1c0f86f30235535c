/*
 * Describes what a home notification card needs: optional texts, two drawables that are always
 * present, and colours already resolved to colour ints.
 */
package com.jalrerel.ui.screens.home.component

import com.jalrerel.ui.model.Item
import com.jalrerel.ui.widgets.ResourceDrawable

interface HomeNotificationItem : Item {
    val title: CharSequence?
    val subtitle: CharSequence?
    val buttonText: CharSequence?
    val actionButtonDrawable: ResourceDrawable
    val endDrawable: ResourceDrawable
    val buttonTitleColor: Int
    val buttonBackgroundColor: Int
    val backgroundColor: Int
    val titleColor: Int
    val subtitleColor: Int
}
