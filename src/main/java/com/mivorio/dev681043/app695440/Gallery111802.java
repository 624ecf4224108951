/*
 * Shows the app's bundled asset photos as a grid of square thumbnails and lets the user open a
 * photo, share it, or set it as wallpaper from a long-press menu. Thumbnail size and column count
 * are worked out once in onCreate from the display size, and each view holder reads them. Set-as
 * runs in order: context menu, storage-permission check or request, then setAsPhoto. setAsPhoto
 * copies the asset into the public Pictures folder, finds or adds its media-store row, and offers
 * an attach-data chooser, falling back to writing the wallpaper directly. pendingItemId carries
 * the chosen photo across the asynchronous permission request, and wallpaperPending links direct
 * wallpaper writes to the change receiver's toast.
 */
package com.mivorio.dev681043.app695440;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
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

/**
 * Grid screen over the bundled photos; the grid position of a photo is the index used for every
 * asset lookup, share, and set-as action.
 */
public class Gallery111802 extends MivorioActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
     * exists; it reacts only when wallpaperPending is true.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Static, so every instance of this screen shares one checker.
     */
    private static MivorioActivity.AdChecker adChecker = new MivorioActivity.AdChecker();
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Grid position picked from the context menu, stored so onRequestPermissionsResult can act on
     * the same photo after the asynchronous permission request returns.
     */
    private int pendingItemId;
    /**
     * Evaluated once when the activity is constructed; when false, the set-as menu entry is never
     * added and setAsPhoto returns at once.
     */
    private boolean canSetWallpaper = !WallpaperSupport.isUnsupported();
    /**
     * Set to 2 before the rationale dialog requests permission; the direct request passes the
     * literal 2, and onRequestPermissionsResult handles only code 2.
     */
    int storageRequestCode;
    private boolean canShare = true;
    /**
     * Set true just before a direct WallpaperManager write and cleared by the receiver after its
     * toast or on a failed write, so wallpaper changes made elsewhere show no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Both stay 0 until onCreate computes them from the display; view holders use thumbnailSize as
     * their square side.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a vertical list, 1 a grid with spacing decoration, and any other value a list.
     */
    private int layoutType = 1;

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    public String[] getMenuClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenTitle() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery111802_activity_title);
    }

    @Override
    protected boolean checkAdsEnabled() {
        return adChecker.checkEnabled(this, "none");
    }

    @Override
    protected void inflateContent() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * -1 means not yet looked up; onCreate fills it only while it still holds -1.
     */
    int activityIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position set in onCreateContextMenu, and the group id picks
     * the action: 1 set as, 2 no action, 3 share, anything else is passed to the superclass. An id
     * of -1 is also passed up.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = true;
        int contentIndex = item.getItemId();
        if (contentIndex != -1) {
            switch (item.getGroupId()) {
                case 1: // Set as
                    // Set-as needs write access to external storage because setAsPhoto copies the
                    // photo into the public Pictures folder first.
                    if (canSetWallpaper) {
                        storageRequestCode = 2;
                        pendingItemId = contentIndex;
                        // If the permission is already granted, setAsPhoto runs now. Otherwise the
                        // result comes back through onRequestPermissionsResult, which then uses
                        // pendingItemId.
                        if (ContextCompat.checkSelfPermission(this,
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat
                                    .shouldShowRequestPermissionRationale(
                                            Gallery111802.this,
                                            "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                // Show an explanation to the user *asynchronously*
                                // -- don't block
                                // this thread waiting for the user's response! After
                                // the user
                                // sees the explanation, try again to request the
                                // permission.
                                String message = getString(R.string.file_save_permission_request);
                                // One listener serves both buttons; only the positive button
                                // requests the permission, and a negative answer just closes the
                                // dialog with no set-as.
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        switch (i) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat
                                                        .requestPermissions(
                                                                Gallery111802.this,
                                                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                                                storageRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        Gallery111802.this);
                                builder.setMessage(message)
                                        .setPositiveButton(R.string.yes, clickListener)
                                        .setNegativeButton(R.string.no, clickListener)
                                        .create().show();
                            } else {

                                // No explanation needed, we can request the permission.

                                ActivityCompat
                                        .requestPermissions(
                                                Gallery111802.this,
                                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                                2);
                            }
                        } else {
                            setAsPhoto(pendingItemId);
                        }
                    }
                    break;
                // Group 2 is consumed with no action, so it never reaches the superclass.
                case 2:
                    break;
                case 3:
                    // Share sends the photo as image/jpeg via a content URI served by the app's
                    // file asset provider, wrapped in a chooser so the user picks the target app.
                    if (canShare) {
                        Intent sharingIntent = new Intent(
                                android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(contentIndex);
                        if (assetPath != "") {
                            // The URI is the provider authority followed by the asset-relative
                            // path from getAssetPath, so the provider gets the same path used to
                            // open the asset.
                            Uri photoUri = Uri
                                    .parse("content://com.mivorio.dev681043.app695440.provider.FileAssetProvider/"
                                            + assetPath);
                            sharingIntent.putExtra(
                                    android.content.Intent.EXTRA_STREAM,
                                    photoUri);
                            sharingIntent = Intent.createChooser(
                                    sharingIntent,
                                    getString(R.string.share_using));
                        } else {
                            sharingIntent = null;
                        }
                        if (sharingIntent != null) {
                            startActivity(sharingIntent);
                        }
                    }
                    break;
                default:
                    consumed = super.onContextItemSelected(item);
                    break;
            }
        } else {
            consumed = super.onContextItemSelected(item);
        }
        return consumed;
    }

    /**
     * The wallpaper receiver is registered first, so it is active before any set-as can start, and
     * the banner ad is set up last, after the content views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (activityIndex == -1) {
            activityIndex = ActivityMenuHelper.findActivityIndex(this);
        }

        setupViews();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Cell size is a third of the shorter side, then rounded so whole columns fill the
            // width. For 1000x1920: min(333,640)=333, 1000/333=3 but 1000/333.0≈3.003>3, so 4
            // columns and thumbnailSize=1000/4=250. For 1080x1920: 360, exactly 3 columns, size
            // stays 360.
            Display display = ((WindowManager) this.getSystemService("window")).getDefaultDisplay();
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            double cc = columnCount;
            if (cc < (double) display.getWidth() / (double) thumbnailSize)
                columnCount += 1;
            // Recomputed from the final column count so the columns span the full width, give or
            // take integer-division remainder.
            thumbnailSize = display.getWidth() / columnCount;

            // Item views have a fixed size (thumbnailSize), so RecyclerView need not re-measure
            // itself when the data set changes.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(this.layoutManager);
            adapter = new PhotoAdapter(this);
            // Spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);

        }
        AdHelper.setupBannerAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unregistering here pairs with the registration in onCreate; doing it only once per create
     * keeps the receiver from being unregistered twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2 (storage for set-as) is handled here. An empty result array, as when the
     * request is interrupted, or a denial does nothing; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsPhoto(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private Uri copyPhotoToGallery(int index, boolean wallpaper) {
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            Uri photoUri = Uri.parse(assetPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String defaultName = "image";
                // For a wallpaper copy only the extension of the asset name is kept and the name
                // becomes "wallpaper". For example, an asset ending in "a.png" becomes
                // wallpaper.png, or wallpaper1.png if that already exists.
                if (wallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = defaultName;
                        extension = ".jpg";
                    }
                }
                File pictureDirectory;
                // From FROYO on, the platform's public Pictures directory is used; older builds
                // build the same Pictures path under the external storage root. Both end in the
                // same subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    pictureDirectory = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Short Dresses Fashion");
                else
                    pictureDirectory = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + "Pictures"
                                    + File.separator + "Short Dresses Fashion");
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // shows up later as an IOException in copyStream.
                if (!pictureDirectory.exists())
                    pictureDirectory.mkdirs();
                String path = pictureDirectory.getAbsolutePath();
                String destinationPath = null;
                if (path != null) {
                    destinationPath = uniqueFilePath(pictureDirectory.getAbsolutePath(),
                            fileName, extension);
                }

                Uri destinationUri = null;
                File destFile = null;
                if (destinationPath != null) {
                    destinationUri = Uri.parse(destinationPath);
                    if (destinationUri != null) {
                        destFile = new File(destinationUri.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // The scan broadcast goes out only after a full copy, so the media scanner
                        // never indexes a half-written file.
                        copyStream(getResources().getAssets().openFd(assetPath), destFile);
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(destinationUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial file is left for setAsPhoto to register.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
                return destinationUri;
            }
        }
        return null;
    }

    /**
     * Maps a grid position to an asset-relative path using the photo_files array, while the
     * adapter draws thumbnails from the photo_index_files array. The two arrays must list photos
     * in the same order and length, or a position may point at a different photo or past the end
     * of the array.
     */
    private String getAssetPath(int index) {
        String[] fileNames = getResources().getStringArray(R.array.Gallery111802_photo_files);
        String assetPath = fileNames[index] != "" ? "Gallery111802/gallery_695440_681043_111802/" + fileNames[index] : "";
        return assetPath;
    }

    // Appends a counter to the file name until no file of that name exists.
    private static String uniqueFilePath(String directory, String fileName,
                                         String extension) {
        String base = fileName + extension;
        String name = base;
        int i = 0;
        File file = new File(directory, name);
        while (file.exists()) {
            i++;
            name = fileName + i + extension;
            file = new File(directory, name);
        }
        return "file://" + directory + File.separator + name;
    }

    /**
     * Copies the whole asset into destFile in 8 KB chunks until read returns -1. Any IOException
     * is printed and rethrown so copyPhotoToGallery can delete the file and show the failure
     * toast.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File destFile)
            throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(
                    assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(
                    destFile));

            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Each stream is closed in order and its reference nulled, so the finally block closes
            // only a stream still open after an exception and never closes one twice.
            inputStream.close();
            inputStream = null;
            outputStream.close();
            outputStream = null;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * ACTION_WALLPAPER_CHANGED is broadcast for any wallpaper change, so the pending flag keeps
     * the success toast to writes started by this screen. Clearing the flag makes the toast show
     * once per write.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Supplies one thumbnail cell per entry of photo_index_files. The field initializers below run
     * before the constructor body and read the array once through the enclosing activity's
     * resources.
     */
    public final class PhotoAdapter extends
            RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        int photoFilesRes = R.array.Gallery111802_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoFilesRes);
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder viewHolder,
                int position) {

            PhotoViewHolder thumbViewHolder =
                    (PhotoViewHolder) viewHolder;

            // Set the view
            if (thumbViewHolder != null && thumbViewHolder.thumbnail != null) {
                // The view's tag is set to the source it now expects before loading. When the
                // loader returns a drawable right away, it is shown at once and the tag is
                // cleared.
                String source = "Gallery111802/gallery_695440_681043_111802/" + photoFiles[position];
                TagCheckingTarget target = new TagCheckingTarget(thumbViewHolder.thumbnail, source);
                thumbViewHolder.thumbnail.setTag(source);
                BitmapDrawable drawable = imageLoader.load(source, target);
                if (drawable != null) {
                    thumbViewHolder.thumbnail.setImageDrawable(drawable);
                    thumbViewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Inflated with attachToRoot false because RecyclerView attaches item views itself.
         */
        @Override
        // Inflate a new view and return PhotoViewHolder
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int viewType) {

            // View to be inflated
            View view = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup,
                            false);

            // Pass thumbView into PhotoViewHolder
            PhotoViewHolder viewHolder =
                    new PhotoViewHolder(view);
            return viewHolder;

        }

        /**
         * Handles taps (open detail screen) and long-presses (context menu). The menu listener is
         * attached only when at least one menu action is enabled, so with neither there is no
         * long-press menu.
         */
        public final class PhotoViewHolder extends
                RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View thumbView) {

                // Construct the ViewHolder superclass
                super(thumbView);
                thumbView.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    thumbView.setOnCreateContextMenuListener(this);
                }

                thumbnail =
                        (ImageView) thumbView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Gives every thumbnail the square cell size from onCreate so the grid columns
                    // fill the screen width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
                // The adapter position is passed as "index_position" to the detail activity, found
                // by name. CLEAR_TOP brings back an instance of it already in the task instead of
                // stacking a new one. If the class cannot be loaded, the tap does nothing.
                int position = getAdapterPosition();
                try {
                    Class<?> cls = Class
                            .forName("com.mivorio.dev681043.app695440.Gallery111802_Content");
                    Intent contentIntent = new Intent(Gallery111802.this, cls);

                    contentIntent
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    contentIntent.putExtra("index_position",
                            position);
                    NavigationHelper.navigate(
                            Gallery111802.this, contentIntent);
                } catch (ClassNotFoundException cnfe) {
                }
            }

            /**
             * Group ids 1 and 3 match the set-as and share cases in onContextItemSelected, and the
             * item id carries the adapter position that those cases use as the photo index.
             */
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

    /**
     * Sets the photo at index as wallpaper or another image use. On GINGERBREAD and later, or
     * where wallpaper support is reported, the photo is copied to the gallery and offered through
     * an attach-data chooser. The direct WallpaperManager write is used when no activity can
     * handle that intent and no other chooser is available, and on older builds without support.
     */
    private void setAsPhoto(int index) {
        Uri photoUri = null;
        if (!canSetWallpaper)
            return;

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) ||
                WallpaperSupport.isWallpaperSupported()) {
            if (canSetWallpaper) {
                String assetPath = getAssetPath(index);
                if (assetPath != "") {
                    Uri copiedUri = copyPhotoToGallery(index, true);
                    File detailFile = new File(copiedUri.getPath());
                    String detailImagePath = detailFile.getAbsolutePath();
                    ContentResolver resolver = getContentResolver();
                    // Looks up the media-store row whose DATA column equals the copied file's
                    // absolute path. A match gives EXTERNAL_CONTENT_URI plus its id; with no
                    // match, a row holding only the path is inserted if the file exists; otherwise
                    // photoUri stays null and nothing is launched.
                    Cursor cursor = resolver
                            .query(Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{BaseColumns._ID},
                                    Media.DATA + "=? ",
                                    new String[]{detailImagePath}, null);
                    if ((cursor != null) && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                        photoUri = Uri.withAppendedPath(
                                Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (detailFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(Media.DATA, detailImagePath);
                        photoUri = resolver.insert(
                                Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // The cursor is closed on every path where it was returned, including when it
                    // had no rows.
                    if (cursor != null)
                        cursor.close();

                    if (photoUri != null) {
                        // ACTION_ATTACH_DATA is the system "set picture as" request. The MIME type
                        // goes both in the intent type and in a "mimeType" extra, and NEW_TASK
                        // lets the chooser start its own task.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(photoUri, "image/*"); //$NON-NLS-1$
                        String type = "image/*";
                        intent.putExtra("mimeType", type); //$NON-NLS-1$
                        intent = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String choice = "Photo";
                        String action = "Set picture as";
                        String subLabel = assetPath;
                        // Each action is logged twice, once with the asset path as sub-label and
                        // once without, here and in both direct-write paths.
                        PreferenceStorage.logEvent(choice, action, subLabel);
                        PreferenceStorage.logEvent(choice, action);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperSupport.isChooserAvailable()) {
                                WallpaperSupport.openChooser(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // The flag is raised before setStream so the
                                            // wallpaper-changed broadcast that follows finds it
                                            // set. It is reset on IOException because no change
                                            // broadcast will come to clear it.
                                            wallpaperPending = true;
                                            // try-with-resources closes the asset stream once
                                            // setStream has read it, including when setStream
                                            // throws.
                                            try (InputStream is = getResources().getAssets()
                                                    .open(assetPath)) {
                                                WallpaperManager.getInstance(this).setStream(is);
                                            }
                                            action = "Set as wallpaper";
                                            subLabel = assetPath;
                                            PreferenceStorage.logEvent(choice, action, subLabel);
                                            PreferenceStorage.logEvent(choice, action);
                                        } catch (IOException ex) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException nex) {
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Builds older than GINGERBREAD without wallpaper support skip the gallery copy and
            // chooser and write the asset straight to the wallpaper, with the same flag and toast
            // handling as the fallback above.
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                try {
                    wallpaperPending = true;
                    try (InputStream is = getResources().getAssets().open(assetPath)) {
                        WallpaperManager.getInstance(this).setStream(is);
                    }
                    String choice = "Photo";
                    String action = "Set as wallpaper";
                    String subLabel = assetPath;
                    PreferenceStorage.logEvent(choice, action, subLabel);
                    PreferenceStorage.logEvent(choice, action);
                } catch (IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
