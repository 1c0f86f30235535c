/*
 * A plain text row with a bold flag that reports the DISCLAIMER type code.
 */
package com.jalrerel.ui.model;

public class Disclaimer implements Item {

    public String text;
    public boolean bold = false;

    public Disclaimer(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return DISCLAIMER;
    }
}
