/*
 * Renders one questionnaire question inside a card and turns user input into updates on its
 * answers. bind clears the answer container and sets the title and mandatory marker, then
 * bindQuestion picks a widget style from the question type: free-text rows, a vertical radio
 * group, a row of button-like radios, or checkboxes. Each widget writes isAnswered, and for free
 * text also value, straight onto the Answer objects it was given, then passes the question and
 * answer pair to the listener. The Question model is therefore shared mutable state between this
 * view and its caller, and binding again rebuilds the widgets from that state.
 */
package com.jalrerel.ui.screens.pharmacy.products.pmed

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.Answer
import com.jalrerel.data.api.model.response.Question
import com.jalrerel.data.api.model.response.QuestionType
import com.jalrerel.extensions.afterTextChanged
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.inflate
import com.jalrerel.extensions.setOnTouchListener
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.DisplayMetricsUtils

class QuestionnaireView : BaseCardLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Looked up once in initView; findViewById yields null if an id is absent, so every later use
     * goes through a safe call.
     */
    private var layoutAnswer: LinearLayout? = null
    private var textViewMandatory: TextView? = null
    private var textViewQuestion: TextView? = null

    override fun getLayoutId(): Int = R.layout.view_questionnaire

    init {
        initView()
    }

    private fun initView() {
        layoutAnswer = findViewById(R.id.layoutAnswer)
        textViewMandatory = findViewById(R.id.textViewMandatory)
        textViewQuestion = findViewById(R.id.textViewQuestion)

        setWidthMatchParent()
        elevation = 0f
        // Corner radius of 4 dp, converted to pixels.
        radius = DisplayMetricsUtils.convertDpToPixel(4).toFloat()
    }

    fun bind(question: Question, onActionListener: OnActionListener<Pair<Question, Answer>>) {
        // Drops widgets from a previous bind so answers do not pile up when the view is bound
        // again.
        layoutAnswer?.removeAllViews()

        textViewQuestion?.run {
            text = question.question
            visible()
        }
        // Hidden once an answer that leads to follow-up questions is selected
        textViewMandatory?.visibleGone(question.shouldShowMandatory && question.answers.none { !it.questions.isNullOrEmpty() && it.isAnswered })
        // Example: with shouldShowMandatory true, answer A answered with no follow-ups and answer
        // B unanswered with follow-ups, no answer matches the check, so the marker stays visible.
        bindQuestion(question, onActionListener)
    }

    private fun bindQuestion(question: Question, onActionListener: OnActionListener<Pair<Question, Answer>>) {
        // This one params instance is shared by every child added in this pass;
        // singleRadioSelection and singleSelection set its weight, and multiSelection sets its top
        // margin.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        when (question.type) {
            // Each free-text row has its own label and mandatory marker, so the card-level ones
            // are hidden.
            QuestionType.FREE_TEXT -> {
                textViewQuestion?.gone()
                textViewMandatory?.gone()

                question.answers.forEach { answer ->
                    addFreeTextView(question, answer, layoutAnswer, layoutParams, onActionListener)
                }
            }
            QuestionType.SINGLE_RADIO_SELECTION -> singleRadioSelection(question, question.answers, layoutAnswer, layoutParams, onActionListener)
            QuestionType.SINGLE_SELECTION -> singleSelection(question, question.answers, layoutAnswer, layoutParams, onActionListener)
            QuestionType.MULTI_SELECTION -> multiSelection(question, question.answers, layoutAnswer, layoutParams, onActionListener)
            // The question text becomes the checkbox label, so the separate title is hidden; every
            // answer gets a checkbox with that same text.
            QuestionType.CONSENT -> {
                textViewQuestion?.gone()
                question.answers.forEach { answer ->
                    layoutAnswer?.addView(selectionCheckBox(question.question, answer.isAnswered
                    ) {
                        answer.isAnswered = it
                        onActionListener.onAction(Pair(question, answer))
                        // Runs on both checking and unchecking, so the marker stays hidden even
                        // after consent is withdrawn.
                        textViewMandatory?.gone()
                    })
                }
            }
        }
    }

    /**
     * Builds a checkbox with a selector drawable at its start in place of the default button.
     * Vertical margins are half of endMargin and the drawable padding is twice it; if endMargin is
     * 32 px, that gives 16 px margins and 64 px padding.
     */
    private fun selectionCheckBox(
        title: String?,
        isAnswered: Boolean,
        onActionListener: OnActionListener<Boolean>
    ): AppCompatCheckBox {
        val checkBox = AppCompatCheckBox(context)
        val layoutParamSelection = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val endMargin = toPixels(16).toInt()
        layoutParamSelection.setMargins(0, endMargin / 2, 0, endMargin / 2)
        checkBox.layoutParams = layoutParamSelection
        // Set before the listener is attached, so restoring the saved state does not trigger a
        // callback.
        checkBox.isChecked = isAnswered
        checkBox.text = title
        checkBox.textSize = 16f
        checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.selector_checkbox_primary), null, null, null)
        checkBox.setButtonDrawable(null)
        checkBox.compoundDrawablePadding = endMargin * 2
        checkBox.setOnCheckedChangeListener { _, isChecked -> onActionListener.onAction(isChecked) }
        return checkBox
    }

    /**
     * Inflates one labelled row per answer. The local textViewMandatory shadows the field, so
     * edits toggle the row's own marker rather than the card's.
     */
    private fun addFreeTextView(
        question: Question,
        answer: Answer,
        parent: ViewGroup?,
        params: ViewGroup.LayoutParams,
        onActionListener: OnActionListener<Pair<Question, Answer>>
    ) {
        val layout = context.inflate(R.layout.view_questionnaire_free_text)
        val editTextFreeText = layout.findViewById<EditText>(R.id.editTextFreeText)
        val textViewMandatory = layout.findViewById<TextView>(R.id.textViewMandatory)
        val textViewFreeTextLabel = layout.findViewById<TextView>(R.id.textViewFreeTextLabel)
        editTextFreeText?.hint = answer.placeholder
        if (answer.isAnswered) {
            // Only answered entries restore their value; the text is set before afterTextChanged
            // is registered, so it is not reported back.
            editTextFreeText?.setText(answer.value)
        }
        editTextFreeText?.setOnTouchListener()
        editTextFreeText?.afterTextChanged {
            answer.value = it
            // Clearing the text marks the answer unanswered again, and every edit reports to the
            // listener.
            answer.isAnswered = it.isNotEmpty()
            onActionListener.onAction(Pair(question, answer))
            textViewMandatory?.visibleGone(!answer.isAnswered)
        }
        textViewFreeTextLabel?.text = question.question
        textViewMandatory?.visibility = if (question.shouldShowMandatory) View.VISIBLE else View.GONE
        parent?.addView(layout, params)
    }


    /**
     * Vertical radio list whose button ids are list indices, which lets checkedId index answers
     * directly.
     */
    private fun singleRadioSelection(
        question: Question,
        answers: List<Answer>,
        parent: LinearLayout?,
        params: LinearLayout.LayoutParams,
        onActionListener: OnActionListener<Pair<Question, Answer>>
    ) {
        val radioGroup = RadioGroup(context)
        parent?.addView(radioGroup, params)
        params.weight = 1f
        radioGroup.orientation = LinearLayout.VERTICAL
        answers.forEachIndexed { index, answer ->
            val radioButton = RadioButton(context)
            radioButton.text = answer.value
            radioButton.id = index
            // Set before the group listener is attached, so the initial check is not reported.
            radioButton.isChecked = answer.isAnswered
            val layoutParamsRadioButton = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            layoutParamsRadioButton.marginStart = 8
            layoutParamsRadioButton.marginEnd = 8

            radioGroup.addView(radioButton, layoutParamsRadioButton)
        }
        // Resets and reports every answer first, then sets and reports the chosen one, so three
        // answers produce four listener calls per change.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val selectedRadioButton = radioGroup.children.map { it as? RadioButton }.firstOrNull { it?.id == checkedId }
            // Falls back to false when no child button carries checkedId.
            val isChecked = selectedRadioButton?.isChecked ?: false
            answers.forEach {
                it.isAnswered = false
                onActionListener.onAction(Pair(question, it))
            }
            answers[checkedId].isAnswered = isChecked
            onActionListener.onAction(Pair(question, answers[checkedId]))
            textViewMandatory?.gone()
        }
    }

    /**
     * Horizontal row of equally weighted radios drawn as bordered buttons with no indicator. Each
     * button has its own listener, so on a switch both the old and the new button report their
     * state.
     */
    private fun singleSelection(
        question: Question,
        answers: List<Answer>,
        parent: LinearLayout?,
        params: LinearLayout.LayoutParams,
        onActionListener: OnActionListener<Pair<Question, Answer>>
    ) {
        val radioGroup = RadioGroup(context)
        parent?.addView(radioGroup, params)
        params.weight = 1f
        radioGroup.orientation = LinearLayout.HORIZONTAL
        answers.forEachIndexed { index, answer ->
            val radioButton = RadioButton(context)
            radioButton.text = answer.value
            radioButton.id = index
            radioButton.setButtonDrawable(null)
            radioButton.setBackgroundResource(R.drawable.selector_button_light_green_dark_border)
            radioButton.textSize = 16f
            radioButton.typeface = Typeface.SANS_SERIF
            radioButton.gravity = Gravity.CENTER
            radioButton.isChecked = answer.isAnswered
            // Equal 16 dp padding on all four sides.
            val padding = DisplayMetricsUtils.convertDpToPixel(16)
            radioButton.setPadding(padding, padding, padding, padding)
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                answer.isAnswered = isChecked
                onActionListener.onAction(Pair(question, answer))
                textViewMandatory?.gone()
            }
            val layoutParamsRadioButton = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            layoutParamsRadioButton.marginStart = 8
            layoutParamsRadioButton.marginEnd = 8

            radioGroup.addView(radioButton, layoutParamsRadioButton)
        }
    }

    /**
     * One independent checkbox per answer, labelled with its value; every box shares params with a
     * top margin of 3 units converted by toPixels.
     */
    private fun multiSelection(
        question: Question,
        answers: List<Answer>,
        parent: ViewGroup?,
        params: LinearLayout.LayoutParams,
        onActionListener: OnActionListener<Pair<Question, Answer>>
    ) {
        params.topMargin = toPixels(3).toInt()
        answers.forEach { answer ->
            parent?.addView(selectionCheckBox(answer.value, answer.isAnswered) {
                answer.isAnswered = it
                // Any toggle hides the card marker, even unchecking the last selected box.
                textViewMandatory?.gone()
                onActionListener.onAction(Pair(question, answer))
            }, params)
        }

    }
}
