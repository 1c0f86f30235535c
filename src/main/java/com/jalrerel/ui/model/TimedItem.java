package com.jalrerel.ui.model;

import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * A list entry that is parcelable and exposes a Joda timestamp.
 */
public interface TimedItem extends Item, Parcelable {

    DateTime getItemTime();
}
