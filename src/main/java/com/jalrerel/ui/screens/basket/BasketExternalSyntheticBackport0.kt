/*
 * Declares an empty class with no members or behaviour.
 */
package com.jalrerel.ui.screens.basket

class `Basket$$ExternalSyntheticBackport0`
