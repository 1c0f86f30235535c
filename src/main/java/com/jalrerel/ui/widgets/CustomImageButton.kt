/*
 * An AppCompat button whose integer type picks its look: types 0 to 2 get a fixed background
 * drawable, and any other type gets an accent-colored click tint. Each constructor first sets a
 * dark-blue click tint, and the XML constructor then reads the type attribute, so any tint that
 * setType sets replaces it.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.jalrerel.R
import com.jalrerel.extensions.clickTintEffect

/**
 * Custom Image button using by type
 */
class CustomImageButton : AppCompatButton {

    /**
     * Button type
     */
    enum class ButtonType(type: Int) {
        /**
         * The constructor argument is not stored; setType compares against the ordinals, which
         * here equal 0, 1 and 2.
         */
        NHS_Login(0), LoginWithNHS(1), ContinueWithNHS(2)
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        attrs?.let {
            val a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomImageButton, 0, 0)
            // Defaults to type 0 when the attribute is absent.
            val type: Int = a.getInt(0, 0)
            setType(type)
            a.recycle()
        }
    }

    /**
     * Setting Type
     */
    fun setType(type: Int) {
        if (type == ButtonType.NHS_Login.ordinal || type == ButtonType.LoginWithNHS.ordinal || type == ButtonType.ContinueWithNHS.ordinal) {
            setBackgroundResource(R.drawable.ic_continue_to_nhs_login)
        } else {
            clickTintEffect(R.color.colorAccent)
        }

    }

    private fun initViews() {
        // clicking tint effect
        clickTintEffect(R.color.nhsDarkBlue)
    }

}
