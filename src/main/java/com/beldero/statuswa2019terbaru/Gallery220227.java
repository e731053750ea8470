/*
 * Shows a fixed set of bundled asset photos as a grid of thumbnails and lets the user open one,
 * share one, or set one as the wallpaper. The adapter builds one cell per entry of a string-array
 * resource, and each cell forwards clicks to openContent and long-press menus to
 * onContextItemSelected, keyed by adapter position. Sharing sends a content URI built from the
 * asset path. Setting a wallpaper first needs the storage-write permission, then either copies the
 * asset into the public pictures folder and offers a "set as" chooser, or streams the asset
 * straight into WallpaperManager. wallpaperPending links the direct-stream path to
 * WallpaperReceiver, which shows one success toast when the system reports the wallpaper change.
 */
package com.beldero.statuswa2019terbaru;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery220227 extends AndromoActivity implements OnItemClickListener {

    /**
     * Read once when the class loads; it controls the wallpaper menu entry, the permission flow
     * and both wallpaper routines.
     */
    private static final boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private static final boolean shareEnabled = true;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    int selectedIndex = -1;
    /**
     * Request code used when the rationale dialog asks for the storage permission; it is set to 2
     * just before, matching the code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    /**
     * Adapter position chosen from the context menu, held here so it survives the asynchronous
     * permission request and is used once the grant arrives.
     */
    private int pendingPosition;
    private int lastPosition = -1;
    /**
     * True only between a direct WallpaperManager.setStream call and either its failure or the
     * next wallpaper-changed broadcast, so the success toast appears once per attempt.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * receiver leaks or the unregister throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Side length in pixels of each square thumbnail, worked out in onCreate from the screen size
     * and handed to the adapter.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * Selects the layout manager in onCreate: 0 gives a vertical list, 1 gives a grid, and any
     * other value falls back to the list.
     */
    private int layoutType = 1; //grid

    /**
     * A single static instance is shared by every instance of this activity.
     */
    private static final AndromoActivity.ParentChecker parentHelper =
        new AndromoActivity.ParentChecker();


    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Whether up-navigation to a parent is available is delegated to the shared checker with
        // the "material" key.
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
        return "Photo Index";
    }

    @Override
    public void openContent(int position) {
        // The detail activity is looked up by name at run time, so when that class cannot be
        // loaded a click does nothing at all, with no error shown.
        Class<?> contentActivityClass = null;
        try {
            contentActivityClass =
                Class.forName("com.beldero.statuswa2019terbaru.Gallery220227_Content");
        } catch (ClassNotFoundException cnfe) {
            contentActivityClass = null;
        }
        if (contentActivityClass != null) {
            Intent contentIntent = new Intent(this, contentActivityClass);
            // CLEAR_TOP reuses an existing content activity in the task rather than stacking a new
            // copy for every tap; the tapped position goes with it as "index_position".
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, contentIntent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for the system wallpaper-changed broadcast so a direct wallpaper set can be
        // confirmed with a toast.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        setToolbarTitle(R.string.Gallery220227_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // Starts from a third of the shorter screen side so that about three columns fit in
            // portrait. For a 1080x1920 screen this is min(360, 640) = 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;
            //Use ceil to avoid leaving a gap at right/left side of screen when
            //div'n px by columnWidth.
            if (spanCount < (double) display.getWidth() / columnWidth) {
                // Rounds the column count up when the width does not divide evenly. For a
                // 1920x1080 screen, 1920 / 360 = 5 while 5.33 is exact, so the count becomes 6.
                spanCount++;
            }
            // Recomputes the width so the columns exactly fill the screen: 1920 / 6 = 320 px,
            // while the portrait case keeps 1080 / 3 = 360 px.
            columnWidth = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, spanCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed both as the context and as the click listener, so thumbnail
            // taps arrive back at openContent.
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing between cells is added only for the grid layout; the list layout gets none.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // The ad container is looked up and filled here, and onDelayedAdLoad fills the same layout
        // again later.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadContentAd(this, contentAdLayout);

    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadContentAd(this, contentAdLayout);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
        int[] grantResults) {
        // Only code 2, the storage-permission request made for the wallpaper, is handled here; any
        // other code goes to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only the first result is checked, because exactly one permission is requested. On denial
        // or an empty result nothing happens and the pending position is simply left in place.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(pendingPosition);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean consumed = false;
        Intent intent = null;

        int id = item.getItemId();
        // The item id is the adapter position captured when the menu was built. It is
        // RecyclerView.NO_POSITION if the holder had no position, and such items go to the
        // superclass.
        if (id == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // The group id tells which action was picked: 1 for wallpaper, 2 for view, 3 for share, as
        // set by ThumbnailHolder.onCreateContextMenu.
        switch (item.getGroupId()) {
        case 1:
            //record which pos to set as wallpaper
            if (wallpaperEnabled) {
                // Both the field and the direct request below use 2, so every path ends in the
                // branch that onRequestPermissionsResult handles.
                permissionRequestCode = 2;
                pendingPosition = id;
                if (ContextCompat
                    .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    // When the user has denied the permission before, a dialog explains the need
                    // first; only its OK button goes on to ask for the permission, and Cancel ends
                    // the flow.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String rationaleMessage = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener dialogClickListener =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery220227.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                    }
                                }
                            };
                        new AlertDialog.Builder(this).setMessage(rationaleMessage)
                            .setPositiveButton(android.R.string.ok, dialogClickListener)
                            .setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                    } else {
                        ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                    }
                } else {
                    // The permission is already held, so the wallpaper is set at once, with no
                    // request round trip.
                    setWallpaper(pendingPosition);
                }
            }
            consumed = true;
            break;
        case 2:
            // view the photo
            // Action currently happens via click - see openContent(int)
            consumed = true;
            break;
        case 3:
            if (shareEnabled) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                // The item id is the adapter position, which is also used to index the full-size
                // photo array.
                String fname = getAssetPath(id);
                if (fname != "") {
                    // The stream URI is the provider's authority followed by the asset path, for
                    // example ".../FileAssetProvider/Gallery220227/gallery_6/sunset.jpg", so the
                    // receiving app reads the asset through that provider.
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.beldero.statuswa2019terbaru.provider.FileAssetProvider/"
                            .concat(fname)));
                    // Wrapping the send intent in a chooser makes the system always show the app
                    // picker with the "share using" title.
                    intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                } else {
                    intent = null;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
            consumed = true;
            break;
        default:
            return super.onContextItemSelected(item);
        }

        return consumed;
    }

    /**
     * Adapter for the photo thumbnail grid.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Thumbnail file names come from one array resource, while getAssetPath reads a second
         * array; both are indexed by the same position, so the two arrays must stay the same
         * length and order.
         */
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private ImageLoader imageLoader = null;
        private OnItemClickListener listener;
        private int thumbSize;

        int fileArrayRes = R.array.Gallery220227_photo_index_files;

        public PhotoAdapter(final Context context, final int width, OnItemClickListener theListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileArrayRes);
            // Stored so that every holder created later sets its image to this square size.
            this.thumbSize = width;
            this.listener = theListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // The asset key is the folder prefix plus the thumbnail file name; it serves as
                // both the cache key and the view tag.
                String assetKey = "Gallery220227/gallery_6/" + photoFiles[position];
                ThumbnailCallback thumbnailCallback =
                    new ThumbnailCallback(thumbnailHolder.thumbnail, assetKey);
                // The tag marks the view with the asset it is waiting for; on a cache hit the
                // drawable is set at once and the tag cleared, and otherwise the callback gets the
                // image later.
                thumbnailHolder.thumbnail.setTag(assetKey);

                // Try to load the image. If it is in the cache, display it immediately.
                final BitmapDrawable cachedDrawable =
                    imageLoader.loadBitmap(assetKey, thumbnailCallback);
                if (cachedDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(cachedDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                          final int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder receives the same size and listener, so all cells are equal squares and
            // all route back to the activity.
            return new ThumbnailHolder(itemView, thumbSize, listener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private OnItemClickListener clickListener;

            public ThumbnailHolder(View view, int thumbSize,
                                   final OnItemClickListener listener) {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);
                // A long-press menu is attached only when wallpaper or share is available;
                // shareEnabled is always true, so in this code every cell gets one.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                // The thumbnail is forced to a thumbSize-by-thumbSize square through LinearLayout
                // params, which ties it to a LinearLayout parent in the item layout.
                if (thumbnail != null) {
                    LinearLayout.LayoutParams ll =
                        new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(ll);
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // not bound, and that value is passed on to openContent unchanged.
                    final int index = getAdapterPosition();
                    clickListener.openContent(index);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id, so onContextItemSelected can tell
                // which photo was pressed; group 1 is wallpaper and group 3 is share.
                final int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /* This receiver is used to notify that wallpaper is set */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while no direct set is pending, such as changes made by other
            // apps or through the chooser path, are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                    .show();
                wallpaperPending = false;
            }
        }
    }

    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // On any SDK at or above GINGERBREAD, or when the helper asks for it, the photo is
            // handed to another app through a "set as" chooser; the direct WallpaperManager stream
            // is used only on older systems.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                || WallpaperHelper.useSetAsChooser()) {
                launchSetAs(position);
            } else {
                String fname = getAssetPath(position);
                if (fname != "") {
                    InputStream in = null;
                    try {
                        // The flag is raised before the stream is set so the broadcast that
                        // follows a success finds it set; a failure clears it again.
                        wallpaperPending = true;
                        in = getResources().getAssets().open(fname);
                        WallpaperManager.getInstance(this).setStream(in);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast
                            .makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the asset into the pictures folder, resolves a media-store content URI for the copy
     * and offers it to apps that handle ACTION_ATTACH_DATA.
     */
    private void launchSetAs(final int position) {
        if (wallpaperEnabled) {
            String fname = getAssetPath(position);
            if (fname == "") {
                return;
            }

            // Passing wallpaperEnabled, which is true whenever this branch runs, makes the copy be
            // named "wallpaper" with a number added as needed.
            final Uri uri = copyImageToPictures(position, wallpaperEnabled);
            final Uri contentUri =
                uri == null ? null : findOrInsertMediaUri(this, new File(uri.getPath()));

            if (contentUri != null) {
                Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                setAs.setDataAndType(contentUri, "image/*");
                setAs.putExtra("mimeType", "image/*");
                setAs.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent wpChooser = Intent
                    .createChooser(setAs, getString(R.string.set_as_chooser_title));
                // NEW_TASK is added so the chooser can start as its own task.
                wpChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(wpChooser);
                } catch (ActivityNotFoundException anfe) {
                    // When no app can handle the chooser, the helper's fallback picker is tried
                    // first, and a direct stream into WallpaperManager is the last resort.
                    if (WallpaperHelper.hasFallbackPicker()) {
                        WallpaperHelper.openFallbackPicker(this);
                    } else {
                        // Last resort: set the asset directly through WallpaperManager
                        try {
                            if (fname != "") {
                                InputStream in = null;
                                try {
                                    // Same direct-set sequence as in setWallpaper: raise the flag,
                                    // stream the asset, and on IOException clear the flag and show
                                    // a failure toast.
                                    wallpaperPending = true;
                                    in = getResources().getAssets().open(fname);
                                    WallpaperManager.getInstance(this).setStream(in);
                                    getActivityTitleForAnalytics();
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                                } finally {
                                    try {
                                        if (in != null) {
                                            in.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (NullPointerException npe) {
                            //giving up
                        }
                    }
                }
            } else {
                // Reached when the copy or the media-store lookup gave no URI, so the user is told
                // the wallpaper could not be set.
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the full asset path for a position, or an empty string when that entry in the array
     * is empty. The position must lie within the array, or the index throws.
     */
    private String getAssetPath(int position) {
        String ret = "";

        String[] fileArray = getResources().getStringArray(R.array.Gallery220227_photo_files);
        // The check compares with "".equals, so an entry left empty in the resource array means
        // the position has no full-size photo.
        if (!"".equals(fileArray[position])) {
            ret = "Gallery220227/gallery_6/" + fileArray[position];
        }

        return ret;
    }

    private static void copyAsset(AssetFileDescriptor assetFd, File destinationFile)
        throws IOException {
        InputStream in = null;
        OutputStream os = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            // The error is logged and then rethrown, so the caller's catch still runs and deletes
            // the partial file.
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFileName(String destDir, String fileNameMinusExt, String ext) {
        File file = new File(destDir, fileNameMinusExt + ext);
        int i = 0;
        while (file.exists()) {
            i++;
            file = new File(destDir, fileNameMinusExt + i + ext);
        }
        return "file://" + destDir + File.separator + file.getName();
    }

    /**
     * Looks up the media-store image row whose DATA column equals the file's absolute path; if
     * there is none and the file exists, it inserts a row for it. It returns null when the file is
     * missing.
     */
    private static Uri findOrInsertMediaUri(final Context ctx, final File file) {
        final String path = file.getAbsolutePath();
        final Cursor cursor = ctx.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
            MediaStore.Images.Media.DATA + "=? ", new String[] {path}, null);

        try {
            // When several rows match the path, only the first row's id is used.
            if (cursor != null && cursor.moveToFirst()) {
                final int id =
                    cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // The content URI is built by appending the row id to the external images URI.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
            } else if (file.exists()) {
                // The new row sets only the DATA path, leaving the media store to fill in the
                // remaining columns.
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return ctx.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri copyImageToPictures(int position, boolean wallpaper) {
        Uri copiedFileUri = null;
        Uri assetUri = null;
        File copiedFile = null;
        String fname = getAssetPath(position);

        if (fname != "") {
            assetUri = Uri.parse(fname);
        }

        if (assetUri != null) {
            // For an asset path such as "Gallery220227/gallery_6/sunset.jpg" the last segment is
            // "sunset.jpg" and the extension is ".jpg", kept with its dot.
            String assetFileName = assetUri.getLastPathSegment();
            String extension =
                assetFileName.substring(assetFileName.lastIndexOf(".")); //includes the period
            String fileNameMinusExt = assetFileName;

            // For a wallpaper only the extension of the asset is kept and the base name becomes
            // "wallpaper", so the example above is saved as wallpaper.jpg.
            if (wallpaper) {
                if (assetFileName != null && !"".equals(assetFileName)) {
                    extension =
                        assetFileName.substring(assetFileName.lastIndexOf("."));
                } else {
                    extension = ".jpg";
                }
                fileNameMinusExt = "wallpaper";
            } else if (assetFileName == null || "".equals(assetFileName)) {
                extension = ".jpg";
                fileNameMinusExt = "image";
            }

            File fileRootDir;

            // From FROYO on, the platform's public Pictures directory is used; older systems build
            // the same Pictures path by hand from the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                fileRootDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator +
                    "Status WA 2021 Terbaru");
            } else {
                fileRootDir = new File(
                    Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                        + File.separator +
                        "Status WA 2021 Terbaru");
            }

            // mkdirs creates any missing parent folders, so the first save also creates the app's
            // subfolder.
            if (!fileRootDir.exists()) {
                fileRootDir.mkdirs();
            }

            String absolutePath = fileRootDir.getAbsolutePath();

            if (absolutePath != null) {
                // Chooses a name that is not yet taken, so earlier copies are never overwritten.
                absolutePath = uniqueFileName(absolutePath, fileNameMinusExt, extension);
            }
            if (absolutePath != null) {
                copiedFileUri = Uri.parse(absolutePath);
                if (copiedFileUri != null) {
                    copiedFile = new File(copiedFileUri.getPath());
                }
            }
            if (copiedFile != null) {
                try {
                    // openFd throws IOException for assets stored compressed in the package, and
                    // that exception reaches the catch below.
                    copyAsset(getResources().getAssets().openFd(fname), copiedFile);
                    // Asks the media scanner to index the new file so it shows in galleries and
                    // can be found by findOrInsertMediaUri.
                    sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copiedFileUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    // No partial copy is left or handed on; the caller reports the failure.
                    copiedFile.delete();
                    copiedFileUri = null;
                }
            }
        }

        return copiedFileUri;
    }

}
