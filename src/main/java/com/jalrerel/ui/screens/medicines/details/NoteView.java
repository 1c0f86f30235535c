/*
 * Shows one Note as a row: its text, and its time rendered by TimeUtils as a short day and month
 * label.
 */
package com.jalrerel.ui.screens.medicines.details;

import android.content.Context;
import android.widget.TextView;

import com.jalrerel.R;
import com.jalrerel.base.ui.BaseConstraintLayout;
import com.jalrerel.utils.TimeUtils;

import org.joda.time.DateTime;

public class NoteView extends BaseConstraintLayout {

    TextView mMonthText;

    TextView mNoteText;



    /**
     * The width is set to match the parent only after the base constructor has run.
     */
    public NoteView(Context context) {
        super(context);
        setWidthMatchParent();
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mMonthText = (TextView) findViewById(R.id.textViewMonth);
        mNoteText = (TextView) findViewById(R.id.textNote);
    }

    /**
     * Needs init to have found both TextViews first, and a null note throws.
     */
    public void bind(Note currentNote) {
        mNoteText.setText(currentNote.getNote());

        DateTime dateTime = currentNote.getTime();
        mMonthText.setText(TimeUtils.asDayMonthShortText(dateTime));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_note;
    }

}
