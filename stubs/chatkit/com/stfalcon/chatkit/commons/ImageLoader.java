package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Stand-in for the chatkit library (com.stfalcon.chatkit), not served by Maven Central: only the
 * members this app uses. The app hands the message list this callback to load an avatar into a view.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String url, Object payload);
}
