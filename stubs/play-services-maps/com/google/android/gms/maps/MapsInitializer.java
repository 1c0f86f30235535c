package com.google.android.gms.maps;

import android.content.Context;

/** Stand-in (see GoogleMap): nothing to load here; 0 is the served library's "success". */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
