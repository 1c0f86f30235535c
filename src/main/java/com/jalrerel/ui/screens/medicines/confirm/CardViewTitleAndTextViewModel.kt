/*
 * Holds the texts and optional click listener that CardViewTitleAndText.bind writes into its
 * views. The message is a CharSequence, so styled text can be passed.
 */
package com.jalrerel.ui.screens.medicines.confirm

import android.view.View

@Deprecated("not in use")
data class CardViewTitleAndTextViewModel(val title: String,
                                         val message: CharSequence,
                                         val actionText: String,
                                         val actionListener: View.OnClickListener?)
