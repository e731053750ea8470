/*
 * Robolectric tests of the gallery grid and its photo screen. The launcher opens the grid with its
 * title and one cell per photo, and each cell shows its own thumbnail. A re-bound cell keeps its
 * newest image, and a tap opens the tapped photo with Up shown. The static helpers are shared with
 * the other test classes. Call finishLoading after any step that queues an image load, before
 * checking images.
 */
package com.beldero.statuswa2019terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static Gallery220227 startFromLauncher() throws Exception {
        return (Gallery220227) LaunchApp.launch();
    }

    /** Waits until every image load queued so far has been handed to its callback. */
    static void finishLoading() throws Exception {
        // An empty task on the single decode thread can only finish after every earlier decode.
        // Idling the main looper then runs the posts that cache each image and call its callback.
        ImageLoader.decoder.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /**
     * Throws ClassCastException if the view shows something other than a BitmapDrawable, and
     * NullPointerException if it shows nothing.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void launcherStartsGalleryWithTitleAndOneCellPerPhoto() throws Exception {
        Gallery220227 gallery = startFromLauncher();

        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        assertEquals("Gallery", toolbar.getTitle().toString());
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery220227_photo_files);
        // getChildCount counts laid-out child views, so this also checks that every photo's cell
        // is laid out at once.
        assertEquals(photos.length, gallery.recyclerView.getChildCount());
    }

    @Test
    public void everyCellShowsItsOwnThumbnail() throws Exception {
        Gallery220227 gallery = startFromLauncher();

        String[] thumbs = gallery.getResources().getStringArray(R.array.Gallery220227_photo_index_files);
        for (int i = 0; i < thumbs.length; i++) {
            ImageView cell = gallery.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            assertTrue(shown(cell).sameAs(asset("Gallery220227/gallery_6/" + thumbs[i])));
        }
    }

    @Test
    public void recycledCellShowsTheImageOfItsNewPosition() throws Exception {
        // Only create runs, so the grid is not laid out and the adapter is driven by hand.
        Gallery220227 gallery = Robolectric.buildActivity(Gallery220227.class).create().get();
        Gallery220227.PhotoAdapter adapter = gallery.adapter;
        RecyclerView.ViewHolder other = adapter.onCreateViewHolder(gallery.recyclerView, 0);
        adapter.onBindViewHolder(other, 1);
        // Loads and caches position 1's thumbnail, so the later bind to position 1 is answered
        // from the cache.
        finishLoading();

        // The holder waits for position 0, then is re-bound to the cached position 1 before that
        // first load ends.
        Gallery220227.PhotoAdapter.ThumbnailHolder holder =
            (Gallery220227.PhotoAdapter.ThumbnailHolder) adapter.onCreateViewHolder(gallery.recyclerView, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        finishLoading();

        // thumb_2.jpg is the thumbnail expected at position 1; the late load for position 0 must
        // not replace it.
        assertTrue(shown(holder.thumbnail).sameAs(asset("Gallery220227/gallery_6/thumb_2.jpg")));
    }

    @Test
    public void tapOnSecondCellShowsThatPhotoWithUp() throws Exception {
        Gallery220227 gallery = startFromLauncher();
        gallery.recyclerView.getChildAt(1).performClick();

        Intent content = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery220227_Content.class.getName(), content.getComponent().getClassName());
        assertEquals(1, content.getIntExtra("index_position", -1));

        Gallery220227_Content screen =
            Robolectric.buildActivity(Gallery220227_Content.class, content).setup().get();
        // The photo screen's onCreate queued a decode unless the photo was cached; this waits
        // until it is shown.
        finishLoading();
        ImageView photo = screen.findViewById(R.id.photo);
        assertTrue(shown(photo).sameAs(asset("Gallery220227/gallery_6/photo_2.jpg")));
        // Up is shown because isParentReachable found a loadable parent class other than the photo
        // screen.
        assertTrue((screen.getSupportActionBar().getDisplayOptions()
            & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
