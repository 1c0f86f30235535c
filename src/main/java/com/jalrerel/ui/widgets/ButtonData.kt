/*
 * Holds one button's title, description and click listener as a Triple, plus colour resource ids
 * that BottomSheetButtonsView applies.
 */
package com.jalrerel.ui.widgets

import android.view.View

import com.jalrerel.R

data class ButtonData(
        val data: Triple<CharSequence, CharSequence, View.OnClickListener?>,
        val backgroundColor: Int = R.color.white,
        val titleColor: Int = R.color.colorPrimary,
        val subtitleColor: Int = R.color.dark
)
