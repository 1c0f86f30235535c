/*
 * A text view that shows an acceptance sentence and wires click listeners to phrases within it.
 * Each bind overload sets the displayed text, builds a list of phrase and listener pairs from
 * string resources, and hands both to addLinks. bindPadding is an optional first step that adds
 * horizontal padding and a link color, then delegates to the two-link bind, so it never adds the
 * purchase-terms link.
 */
package com.jalrerel.ui.screens.auth.components

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.extensions.addLinks
import com.jalrerel.extensions.setLinkTextColorRes
import com.jalrerel.extensions.setPaddingDp

class TermsAndConditionsView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * paddingH is in dp and goes on the left and right only; text has no default here, unlike in
     * bind, so a caller must always supply it.
     */
    fun bindPadding(paddingH: Int = 8, onTermsAndConditionsListener: OnClickListener, onPrivacyPolicyListener: OnClickListener, text: String) {
        setPaddingDp(paddingH, 0, paddingH, 0)
        setLinkTextColorRes(R.color.selector_text_primary)
        bind(onTermsAndConditionsListener, onPrivacyPolicyListener, text = text)
    }

    fun bind(onTermsAndConditionsListener: OnClickListener, onPrivacyPolicyListener: OnClickListener, text: String = context.getString(R.string.i_accept_the)) {
        // The text is assigned before the links are attached so addLinks works on the same string
        // that is being shown.
        this.text = text

        // Each pair holds a phrase loaded from resources and the listener to run when that phrase
        // is clicked.
        val links = arrayListOf<Pair<String, OnClickListener>>()
        links.add(Pair(context.getString(R.string.terms_and_conditions), onTermsAndConditionsListener))
        links.add(Pair(context.getString(R.string.privacy_policy), onPrivacyPolicyListener))

        addLinks(text, links )
    }

    /**
     * This is the same as the two-link bind but adds a third purchase-terms link, and its default
     * sentence is a different resource.
     */
    fun bind(
            onTermsAndConditionsClicked: OnClickListener,
            onPrivacyPolicyClicked: OnClickListener,
            onPurchaseTermsClicked : OnClickListener,
            text : String = context.getString(R.string.i_accept_the_order_terms)
    ) {

        this.text = text

        val links = arrayListOf<Pair<String, OnClickListener>>()
        links.add(Pair(context.getString(R.string.terms_and_conditions), onTermsAndConditionsClicked))
        links.add(Pair(context.getString(R.string.privacy_policy), onPrivacyPolicyClicked))
        links.add(Pair(context.getString(R.string.purchase_terms), onPurchaseTermsClicked))

        addLinks(text, links )
    }

}
