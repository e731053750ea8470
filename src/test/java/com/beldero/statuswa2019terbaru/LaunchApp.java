package com.beldero.statuswa2019terbaru;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, the host that stands in for the phone: launches the activity
 * that the manifest names as launcher, prints what it shows and saves a screenshot. Run by the
 * README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** Launches the activity that the manifest names as launcher and lets its images load. */
    static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        GalleryTest.finishLoading();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("Title: " + toolbar.getTitle());
        System.out.println("Grid cells: " + grid.getChildCount());

        View window = activity.getWindow().getDecorView();
        Bitmap screenshot =
            Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
