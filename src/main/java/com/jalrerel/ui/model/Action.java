/*
 * A list-row model: each instance carries a numeric type code, a text value, optional secondary
 * text, an icon id or URL, a badge count, a click action tag, a color and an index, plus a
 * selection flag. Static factories pick a constructor and fix the type code, so callers rarely
 * call constructors directly. Parceling writes only dataMap, type, icon, badgeCount and value, and
 * the Parcel constructor reads them back in that same order. Equality rests on type and value
 * alone.
 */
package com.jalrerel.ui.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalrerel.utils.Utils;

public class Action implements SelectableItem, Parcelable {
    /**
     * Row type codes; 0, 1 and the negative values here fall outside every constant declared in
     * Item, so they never clash with those codes when getItemType is compared.
     */
    public static final int HEADER = 0;
    public static final int INPUT = 1;
    public static final int ACTION = -1;
    public static final int ACTION_BUTTON = -4;
    public static final int DETAILS = -3;
    public static final int MESSAGE = -2;
    public static final int HEADER2 = -5;
    /**
     * Extra data passed through the Bundle constructor; it is the only field besides the scalars
     * and value that survives parceling.
     */
    public Bundle dataMap;
    /**
     * Kept package-private and left out of both the parcel and equals, so a row rebuilt from a
     * Parcel always starts unselected.
     */
    boolean selected;
    public String value;
    public CharSequence value2;
    public String iconUrl;
    public int type;
    /**
     * Stays -1 when no icon is given, as in the two-argument constructors.
     */
    public int icon = -1;
    public int badgeCount = 0;
    /**
     * Holds this default unless a constructor or input(String, String) overrides it; an override
     * may pass null.
     */
    public String clickAction = "default_click";
    public int color;
    /**
     * Stays -1 until actionIndex(int) is called on the built row.
     */
    public int actionIndex = -1;

    public Action(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public Action(int type, String value, CharSequence value2) {
        this.type = type;
        this.value = value;
        this.value2 = value2;
    }

    public Action(int type, String value, Bundle extra) {
        this(type, value);
        this.dataMap = extra;
    }

    /**
     * The text goes into value2, not value, so value stays null and equals then matches any row of
     * the same type whose value is also null.
     */
    public Action(CharSequence value, int type, int icon, String clickAction) {
        this.value2 = value;
        this.type = type;
        this.icon = icon;
        this.clickAction = clickAction;
    }

    public Action(String value, int type, int icon) {
        this.value = value;
        this.type = type;
        this.icon = icon;
    }

    public Action(String value, int type, int icon, String clickAction) {
        this.value = value;
        this.type = type;
        this.icon = icon;
        this.clickAction = clickAction;
    }

    public Action(String value, int type, String imageUrl, int icon, String clickAction) {
        this.value = value;
        this.type = type;
        this.iconUrl = imageUrl;
        this.icon = icon;
        this.clickAction = clickAction;
    }

    public Action(String value, int type, int icon, int badge, String clickAction) {
        this.value = value;
        this.type = type;
        this.icon = icon;
        this.badgeCount = badge;
        this.clickAction = clickAction;
    }

    /**
     * Must read in exactly the order writeToParcel writes: bundle, type, icon, badgeCount, value.
     * Fields not written come back at their declared defaults, for example clickAction
     * "default_click" and actionIndex -1, and value2, iconUrl and color are lost.
     */
    protected Action(Parcel in) {
        dataMap = in.readBundle();
        type = in.readInt();
        icon = in.readInt();
        badgeCount = in.readInt();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(dataMap);
        dest.writeInt(type);
        dest.writeInt(icon);
        dest.writeInt(badgeCount);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    /**
     * The int argument is stored in color, not icon, so icon stays -1.
     */
    public static Action header(String value, int icon) {
        Action action = new Action(HEADER, value);
        action.color = icon;
        return action;
    }

    public static Action header(String value) {
        return new Action(HEADER, value);
    }

    public static Action action(String value) {
        return new Action(ACTION, value);
    }

    public static Action button(String value) {
        return new Action(ACTION_BUTTON, value);
    }

    public static Action button(String value, int icon) {
        return new Action(value, ACTION_BUTTON, icon);
    }

    public static Action button(String value, String clickAction, int icon) {
        return new Action(value, ACTION_BUTTON, icon, clickAction);
    }

    public static Action message(String value) {
        return new Action(MESSAGE, value);
    }

    public static Action details(String value) {
        return new Action(DETAILS, value);
    }

    public static Action header2(String value, CharSequence value2) {
        return new Action(HEADER2, value, value2);
    }

    public static Action input(String value) {
        return new Action(INPUT, value);
    }

    public static Action input(String value, String clickAction) {
        Action input = new Action(INPUT, value);
        input.clickAction = clickAction;
        return input;
    }

    public static Action input(String value, int icon) {
        return new Action(value, INPUT, icon);
    }


    public static Action input(String value, int icon, String clickAction) {
        return new Action(value, INPUT, icon, clickAction);
    }

    /**
     * The header text is stored in value2 while value keeps the row text, e.g. action("Pay",
     * "Billing", 0, "pay") gives value "Pay" and value2 "Billing".
     */
    public static Action action(String value, String header, int icon, String clickAction) {
        Action action = new Action(value, ACTION, icon, clickAction);
        action.value2 = header;
        return action;
    }

    public static Action input(String value, int icon, int notificationCount, String clickAction) {
        return new Action(value, INPUT, icon, notificationCount, clickAction);
    }

    public static Action input(String value, String imageUrl, int icon, String clickAction) {
        return new Action(value, INPUT, imageUrl, icon, clickAction);
    }

    public static Action input(String title, Bundle input) {
        return new Action(Action.INPUT, title, input);
    }

    /**
     * The operation id becomes the type code, so getItemType returns it directly; headerOperation
     * and the two-argument inputOperation build identical rows.
     */
    public static Action headerOperation(String value, int operationId) {
        return new Action(operationId, value);
    }

    public static Action inputOperation(String value, int operationId) {
        return new Action(operationId, value);
    }

    public static Action inputOperation(String value, int icon, int operationId) {
        return new Action(value, operationId, icon);
    }

    /**
     * Fluent setter returning this, so it can follow a factory call in one expression.
     */
    public Action actionIndex(int index) {
        actionIndex = index;
        return this;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        // Two rows with the same type and value are equal even if icon, badge or click action
        // differ; value is compared through Utils.equals rather than directly.
        return (obj instanceof Action && ((Action) obj).type == type &&
                Utils.equals(value, ((Action) obj).value));
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
