/*
 * Displays one step of the scan instructions, taking its number, HTML-formatted text and image
 * from a ScanInstructionsViewModel. The layout comes from getLayoutId.
 */
package com.jalrerel.ui.screens.medicines.scan

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.html

class BarcodeInstructionView : BaseConstraintLayout {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	/**
	 * Each getter calls findViewById on every access, so the views are resolved from the inflated
	 * layout instead of being cached.
	 */
	private val textViewInstructionId: TextView
		get() = findViewById(R.id.textViewInstructionId)

	private val textViewInstruction: AppCompatTextView
		get() = findViewById(R.id.textViewInstruction)

	private val imageInstruction: AppCompatImageView
		get() = findViewById(R.id.imageInstruction)

	override fun getLayoutId()
		= R.layout.view_scan_instruction

	fun bindView(viewModel: ScanInstructionsViewModel) {
		textViewInstructionId.text = viewModel.siNo.toString()
		textViewInstruction.text = viewModel.instruction.html()
		imageInstruction.setImageResource(viewModel.image)
	}

}
