/*
 * Formats text as it is typed, following a mask in which '#' marks a typed character and any other
 * character is a separator added automatically. Deletions are left alone so the user can erase
 * separators. A running flag stops the watcher from reacting to its own edits, since changing the
 * Editable fires the watcher again.
 */
package com.jalrerel.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A Mask Watcher which masks the input value
 *
 *
 */

public class MaskWatcher implements TextWatcher {
    private boolean isRunning = false;
    private boolean isDeleting = false;
    private final String mask;
    public static String DATE_OF_BIRTH_MASK = "##/##/####";
    /**
     * NHS_NUMBER_MASK groups ten digits into three, three and four, so "123456" typed in full
     * displays as "123-456".
     */
    public static String NHS_NUMBER_MASK = "###-###-####";

    public MaskWatcher(String mask) {
        this.mask = mask;
    }

    public static TextWatcher buildDateOfBirthMask() {
        return new MaskWatcher(DATE_OF_BIRTH_MASK);
    }

    public static MaskWatcher buildNHSNumberMask() {
        return new MaskWatcher(NHS_NUMBER_MASK);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A change counts as deleting when it removes more characters than it adds, and
        // afterTextChanged then skips formatting.
        isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isRunning || isDeleting) {
            return;
        }
        // The flag is set before editing because append and insert call this method again
        // synchronously, and those nested calls must return at once.
        isRunning = true;

        int editableLength = editable.length();
        if (editableLength > 0) {
            try {
                if (editableLength < mask.length()) {
                    if (mask.charAt(editableLength) != '#') {
                        // With the date mask, typing "12" leaves length 2 where the mask has '/',
                        // so "12/" is shown.
                        editable.append(mask.charAt(editableLength));
                    } else if (mask.charAt(editableLength - 1) != '#') {
                            // This covers a character typed where a separator was expected: "123"
                            // at length 3 gets the mask's '/' inserted at index 2, giving "12/3".
                            editable.insert(editableLength - 1, mask, editableLength - 1, editableLength);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The flag is cleared only after the edits so the next user keystroke is processed again.
        isRunning = false;
    }

}
