/*
 * Starts the given intent from the given activity; the private constructor keeps the class from
 * being instantiated.
 */
package com.beldero.statuswa2019terbaru;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    private ActivityLauncher() {
    }

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
