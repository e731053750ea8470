/*
 * Stand-in for the ad service: this build has no ad network, so no ad is loaded and the ad
 * layout stays empty.
 */
package com.beldero.statuswa2019terbaru;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {

    private AdHelper() {
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
    }
}
