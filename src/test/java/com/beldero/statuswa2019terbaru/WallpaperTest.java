/*
 * Tests "Set as wallpaper" from the photo context menu in three cases. With storage permission,
 * the photo is copied to a public Pictures folder and offered to the system "Set as" chooser.
 * Without it, the app asks for permission with code 2, and the copy waits for a grant. With no app
 * for the chooser, the photo becomes the system wallpaper directly, with a single toast.
 */
package com.beldero.statuswa2019terbaru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The same array is granted to the app and compared with what the activity requests.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The test expects the copies in this subfolder of the public Pictures directory.
     */
    private static File copy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Status WA 2021 Terbaru/" + name);
    }

    private static byte[] photo1() throws Exception {
        return ShareTest.read(RuntimeEnvironment.getApplication().getAssets()
            .open("Gallery220227/gallery_6/photo_1.jpg"));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersTheSetAsChooser() throws Exception {
        // Granted before launch, so the pick goes straight to copying instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery220227 gallery = GalleryTest.startFromLauncher();
        ShareTest.longPressAndPick(gallery, 0, "Set as wallpaper");

        // Position 0 holds photo_1.jpg, and the copy must be byte-identical to it.
        assertArrayEquals(photo1(), ShareTest.read(new FileInputStream(copy("wallpaper.jpg"))));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        Uri media = setAs.getData();
        assertEquals(ContentResolver.SCHEME_CONTENT, media.getScheme());
        // The Set as intent carries a MediaStore images content URI rather than a file path.
        assertTrue(media.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        ShareTest.longPressAndPick(gallery, 0, "Set as wallpaper");
        // A second pick finds wallpaper.jpg taken and writes wallpaper1.jpg instead of overwriting
        // it.
        assertTrue(copy("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionItAsksWithCode2AndSetsOnlyOnceGranted() throws Exception {
        Gallery220227 gallery = GalleryTest.startFromLauncher();
        ShareTest.longPressAndPick(gallery, 0, "Set as wallpaper");

        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // A denial must not copy; the later grant result alone then triggers the copy.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(copy("wallpaper.jpg").exists());

        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(copy("wallpaper.jpg").exists());
    }

    @Test
    public void withNoAppForTheChooserThePhotoIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With activity checking on, Robolectric throws for intents that no installed app
        // resolves, so starting the chooser fails and the direct fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery220227 gallery = GalleryTest.startFromLauncher();
        ShareTest.longPressAndPick(gallery, 0, "Set as wallpaper");

        assertTrue(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM)
            .sameAs(GalleryTest.asset("Gallery220227/gallery_6/photo_1.jpg")));
        // The system's broadcast of the change, then one of a later change made elsewhere.
        for (int i = 0; i < 2; i++) {
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count shows that the toast is not repeated for the second broadcast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
