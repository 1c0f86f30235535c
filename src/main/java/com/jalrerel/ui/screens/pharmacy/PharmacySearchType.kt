/*
 * The kinds of pharmacy search: free text, location, or none at all.
 */
package com.jalrerel.ui.screens.pharmacy

enum class PharmacySearchType{
    Text,
    Location,
    None,
}
