/*
 * Shows one full-size gallery photo, chosen by the int extra "index_position". The base onCreate
 * sets the layout and the toolbar first. The toolbar shows Up only when a class named in
 * R.array.activity_000_classes, other than this one, can be loaded. This onCreate then builds the
 * asset path and asks ImageLoader for it. A cached image is shown at once; otherwise the callback
 * shows it on the main thread after decoding, if the view's tag still equals the path.
 */
package com.beldero.statuswa2019terbaru;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows one photo of the gallery, the one at the extra "index_position". */
public class Gallery220227_Content extends AndromoActivity {

    private static final AndromoActivity.ParentChecker parentHelper =
        new AndromoActivity.ParentChecker();

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery220227_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Content";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery220227_activity_title);

        // A missing extra gives position 0, the first photo; a position past the end of the photo
        // array throws ArrayIndexOutOfBoundsException on the next line.
        int position = getIntent().getIntExtra("index_position", 0);
        // The same path that Gallery220227.getAssetPath builds.
        String assetKey = "Gallery220227/gallery_6/"
            + getResources().getStringArray(R.array.Gallery220227_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // ThumbnailCallback compares this tag with its key, so without it the loaded image would
        // never be shown.
        photo.setTag(assetKey);
        ThumbnailCallback callback = new ThumbnailCallback(photo, assetKey);
        BitmapDrawable cachedDrawable = ImageLoader.getInstance(this).loadBitmap(assetKey, callback);
        if (cachedDrawable != null) {
            callback.onLoaded(cachedDrawable);
        }
    }
}
