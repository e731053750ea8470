package com.beldero.statuswa2019terbaru;

/** Switches of this build. */
final class BuildFlags {

    private BuildFlags() {
    }

    /** Setting a photo as wallpaper is on in this app. */
    static boolean isWallpaperDisabled() {
        return false;
    }
}
