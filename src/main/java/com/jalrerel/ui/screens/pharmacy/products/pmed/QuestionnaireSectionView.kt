/*
 * Shows one questionnaire section as a title above a vertical list of questions. bind flattens the
 * section's questions, plus the follow-ups of answers already given, into one list. It feeds that
 * list to the recycler and wires each row's answer callback. The callback writes answers back into
 * the section, reports the section, then adds or removes follow-up rows. validate searches that
 * same list and recycler, so it depends on bind having run.
 */
package com.jalrerel.ui.screens.pharmacy.products.pmed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Question
import com.jalrerel.data.api.model.response.Section
import com.jalrerel.extensions.setHeightMatchParent
import com.jalrerel.ui.screens.base.OnActionListener

class QuestionnaireSectionView : BaseConstraintLayout {

    var textViewSectionTitle: TextView? = null
    lateinit var recyclerViewQuestionnaire: SmartRecyclerView<Question, QuestionnaireView>

    /**
     * Display order of the rows: the section's questions with their expanded follow-ups. It is
     * filled in bind and searched by validate.
     */
    private val questions = arrayListOf<Question>()
    var position: Int = 0

    private fun initViews() {
        setHeightMatchParent()
        elevation = 0f

        textViewSectionTitle = findViewById(R.id.textViewSectionTitle)
        recyclerViewQuestionnaire = findViewById(R.id.recyclerViewQuestionnaire)
    }

    override fun getLayoutId() = R.layout.view_questionnaire_section

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    fun bind(section: Section, onActionListener: OnActionListener<Section>) {
        textViewSectionTitle?.text = section.title
        questions.addAll(section.questions)

        // Follow-up questions of already answered answers go right after their parent question
        section.questions.forEach { question ->
            val pos = questions.indexOf(question)
            question.answers.forEach { answer ->
                if (answer.isAnswered) {
                    // Each answered answer inserts at pos + 1, so the follow-ups of a later
                    // answered answer land before those of an earlier one. For questions [A, B],
                    // where A has an answered answer with follow-ups [x, y], the list becomes [A,
                    // x, y, B].
                    answer.questions?.let { questions.addAll(pos + 1, it) }
                }
            }
        }

        recyclerViewQuestionnaire.smartBinder(object : SmartRecyclerView.SmartViewBinder<Question, QuestionnaireView>() {
            override fun itemView(context: Context) = QuestionnaireView(context)

            override fun bind(itemView: QuestionnaireView, item: Question) {
                itemView.bind(item) { pair ->

                    val answer = pair.second
                    val question = pair.first

                    // The row's question is matched by questionId rather than by object, and its
                    // answers are copied over, so the section handed to the listener carries the
                    // latest answers.
                    val q = section.questions.firstOrNull { it.questionId == question.questionId }
                    q?.answers = question.answers

                    onActionListener.onAction(section)

                    // Show or hide the follow-up questions of the changed answer
                    if (answer.isAnswered) {
                        answer.questions?.let { recyclerViewQuestionnaire.baseAdapter.addAllAfterAndNotify(item, it) }
                    } else {
                        answer.questions?.forEach { recyclerViewQuestionnaire.baseAdapter.deleteAndNotify(it) }
                    }
                }
            }
        })
        recyclerViewQuestionnaire.vertically(questions)
    }

    fun validate() {
        // Asks the adapter to rebind every row in the list's range before the search below.
        recyclerViewQuestionnaire.adapter?.notifyItemRangeChanged(0, questions.size)

        // Scroll to the first required question without an answer
        questions.firstOrNull { question ->
            question.required && question.answers.none { it.isAnswered }
        }?.let { firstError ->
            val errPos = questions.indexOf(firstError)
            if (errPos in 0 until questions.size) {
                recyclerViewQuestionnaire.scrollToPosition(errPos)
                recyclerViewQuestionnaire.scrollY = recyclerViewQuestionnaire.height
            }
        }
    }
}
