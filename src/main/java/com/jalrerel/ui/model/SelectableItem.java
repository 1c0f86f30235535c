package com.jalrerel.ui.model;

/**
 * Adds a read-write selection flag to a list entry.
 */
public interface SelectableItem extends Item {

    boolean isSelected();

    void setSelected(boolean isSelected);

}
