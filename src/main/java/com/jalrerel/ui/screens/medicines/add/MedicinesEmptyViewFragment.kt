/*
 * Base screen for an empty medicine list. It inflates fragment_medicines_empty_view, binds its
 * views lazily by id, and implements MedicinesEmptyView so the presenter can toggle the NHS card,
 * the external info text and the image. Subclasses call super.onViewCreated first and then adjust.
 * That call hides the bottom button, shows the empty layout, image and instruction, and sends the
 * add and NHS login buttons to the presenter. Activity results are passed to the presenter's
 * social login manager.
 */
package com.jalrerel.ui.screens.medicines.add

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.widgets.ButtonPrimary

open class MedicinesEmptyViewFragment<P : MedicinesEmptyViewPresenter<*>> : BaseButtonFragment<P>(), MedicinesEmptyView {

    protected val buttonScanMedicine: ButtonPrimary? by viewById(R.id.buttonScanMedicine)

    protected val buttonEmptyAddMedicine: ButtonPrimary? by viewById(R.id.buttonEmptyAddMedicine)
    private val nhsLoginButton: Button? by viewById(R.id.nhsLoginButton)
    protected val layoutEmptyMedicines: View? by viewById(R.id.layoutEmptyMedicines)
    private val layoutNHSLogin: View? by viewById(R.id.layoutNHSLogin)
    val textViewOR: TextView? by viewById(R.id.textViewOR)
    protected val textViewInstruction: TextView? by viewById(R.id.textViewInstruction)

    protected val imageViewInstructionHome: ImageView? by viewById(R.id.imageViewInstructionHome)

    override fun inject(fragmentComponent: FragmentComponent?) {
        // P is erased to its bound, so the as? cast checks only for a MedicinesEmptyViewPresenter.
        // A null component leaves the presenter null.
        presenter = fragmentComponent?.geMedicineEmptyViewPresenter() as? P
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_medicines_empty_view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomButton()
        imageViewInstructionHome?.visibility = View.VISIBLE
        layoutEmptyMedicines?.visible()

        buttonEmptyAddMedicine?.setOnClickListener {
            addNewMedicine()
        }

        nhsLoginButton?.setOnClickListener {
            presenter.nhsLoginClicked()
        }

        textViewInstruction?.visible()
    }

    /**
     * Open so subclasses can replace the add action. By default it only notifies the presenter.
     */
    open fun addNewMedicine() {
        presenter?.addMedicineClicked()
    }

    override fun nhsCardVisibility(visibility: Boolean) {
        // The login card and the "OR" text are shown or hidden together.
        layoutNHSLogin?.visibleGone(visibility)
        textViewOR?.visibleGone(visibility)
    }

    override fun updateEmptyImage(drawableRes: Int) {
        imageViewInstructionHome?.setImageResource(drawableRes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every request code is passed on without filtering.
        presenter?.socialLoginManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun displayExternalMedicineInfo(info: String, visibility: Boolean) {
        // Looked up on each call rather than through viewById delegates.
        val tvNHSInstruction = findViewById<TextView>(R.id.textViewNHSInstruction)
        val tvNHSDescription = findViewById<TextView>(R.id.textViewNHSDescription)

        tvNHSInstruction?.visibleGone(visibility)

        tvNHSDescription?.visibleGone(visibility)
        // The text is set even when visibility is false, so it is already in place if the views
        // are shown later.
        tvNHSDescription?.text = info
    }

    protected val stepsLayout: LinearLayout? by viewById(R.id.stepsLayout)

    protected val textViewSelectMedicines: TextView? by viewById(R.id.textViewSelectMedicines)
}
