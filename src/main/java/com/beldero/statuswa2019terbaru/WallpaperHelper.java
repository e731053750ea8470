package com.beldero.statuswa2019terbaru;

import android.app.Activity;
import android.content.Intent;

/**
 * How this build sets a wallpaper: through the system "Set as" chooser. It has no picker of its
 * own, so when no app takes the chooser the photo is written straight to the WallpaperManager.
 */
final class WallpaperHelper {

    private WallpaperHelper() {
    }

    static boolean useSetAsChooser() {
        return true;
    }

    static boolean hasFallbackPicker() {
        return false;
    }

    static void openFallbackPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
