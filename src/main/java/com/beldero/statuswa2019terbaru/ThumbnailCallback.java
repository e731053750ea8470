package com.beldero.statuswa2019terbaru;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Shows a loaded image on its view, unless the view has been bound to another key meanwhile. */
public class ThumbnailCallback {

    private final ImageView view;
    private final String key;

    public ThumbnailCallback(ImageView view, String key) {
        this.view = view;
        this.key = key;
    }

    void onLoaded(BitmapDrawable drawable) {
        // The view's tag is the key it waits for now.
        if (key.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
