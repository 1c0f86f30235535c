/*
 * Lists the three view type options: single, short and large.
 */
package com.jalrerel.ui.screens.home.adherences

enum class ViewType {
    SINGLE, SHORT, LARGE
}
