/*
 * One row in a services list: the service name next to its icon, which is loaded as a circle with
 * a placeholder and tinted with the primary colour.
 */
package com.jalrerel.ui.screens.pharmacy.selection.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.ServiceViewModel
import com.jalrerel.extensions.loadCircleImage
import com.jalrerel.extensions.tint
import com.jalrerel.utils.DisplayMetricsUtils

class ServiceItemView : BaseConstraintLayout {

    override fun getLayoutId(): Int = R.layout.view_service_item
    private val textView: TextView get() = findViewById(R.id.textView)
    private val imageIcon: AppCompatImageView get() = findViewById(R.id.imageIcon)

    /**
     * Only the code-created constructor calls setWidthMatchParent with a 70dp value. The XML
     * constructor leaves sizing to the layout attributes.
     */
    constructor(context: Context) : super(context) {
        setWidthMatchParent(DisplayMetricsUtils.convertDpToPixel(70))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun bindService(service: ServiceViewModel) {
        textView.text = service.name
        imageIcon.loadCircleImage(service.icon, service.placeHolder)
        // The tint is applied after the image request is made.
        imageIcon.tint(R.color.colorPrimary)
    }
}
