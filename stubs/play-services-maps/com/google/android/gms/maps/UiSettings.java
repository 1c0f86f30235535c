package com.google.android.gms.maps;

/** Stand-in (see GoogleMap): the gestures the map allows. */
public final class UiSettings {

    private boolean scrollGesturesEnabled = true;

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
