/*
 * Maps a count to true only when it is above zero; zero or negative gives false.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal class HasMedicinesCountHandler (private val responseHandler: (Boolean) -> Unit) : (Int) -> Unit {
    override fun invoke(tally: Int) {
        responseHandler(tally > 0)
    }
}
