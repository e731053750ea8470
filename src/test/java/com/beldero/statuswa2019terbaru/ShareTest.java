/*
 * Tests sharing a photo. A long press opens the "Photo" context menu, and "Share" starts a chooser
 * around an ACTION_SEND intent. FileAssetProvider resolves that intent's stream URI to the photo's
 * exact bytes. A URI naming no asset fails with FileNotFoundException.
 */
package com.beldero.statuswa2019terbaru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Long-presses the cell at the position and picks the context menu's item with that title. */
    static void longPressAndPick(Gallery220227 gallery, int position, String item) {
        gallery.recyclerView.getChildAt(position).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        ListView list = menu.getListView();
        // Clicks every item whose text equals the given title; when none matches, nothing is
        // clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // try-with-resources closes the stream the caller opened, even when reading fails.
            return stream.readAllBytes();
        }
    }

    @Test
    public void shareHandsOutThePhotoThroughTheProvider() throws Exception {
        Gallery220227 gallery = GalleryTest.startFromLauncher();
        // Position 1 is the second cell, whose photo the test expects to be photo_2.jpg.
        longPressAndPick(gallery, 1, "Share");

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The resolver asks FileAssetProvider.getType, which guesses the type from the .jpg name.
        assertEquals("image/jpeg", resolver.getType(stream));
        // Equal bytes show that the provider serves the asset unchanged.
        assertArrayEquals(read(gallery.getAssets().open("Gallery220227/gallery_6/photo_2.jpg")),
            read(resolver.openInputStream(stream)));
    }

    @Test(expected = FileNotFoundException.class)
    public void aPathThatIsNoAssetIsNotFound() throws Exception {
        GalleryTest.startFromLauncher();
        // The provider strips the slash and tries asset Gallery220227/none.jpg, which does not
        // exist.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(
            "content://com.beldero.statuswa2019terbaru.provider.FileAssetProvider/Gallery220227/none.jpg"));
    }
}
