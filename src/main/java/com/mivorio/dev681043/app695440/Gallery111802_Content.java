/*
 * Shows bundled asset photos as a swipeable pager with one PhotoViewerFragment per page, plus menu
 * actions to toggle captions, share the current photo and set it as wallpaper. The photo list
 * comes from a string-array resource, and getPhotoPath and the adapter both prefix each entry with
 * the same asset folder. A wallpaper request first passes through checkStoragePermission.
 * setAsWallpaperOrPicture then copies the asset into public Pictures, finds or creates its
 * MediaStore row and opens an "attach data" chooser, falling back to WallpaperManager. The
 * wallpaperPending flag is shared with WallpaperChangedReceiver, and captionsVisible is one
 * activity-wide state that is pushed to live fragments and kept across recreation.
 */
package com.mivorio.dev681043.app695440;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the pager's page-change listener so that pages coming into view pick up the current
 * caption state.
 */
public class Gallery111802_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    private Uri copyPhotoToPictures(int index, boolean wallpaper) {
        File fwallpaperExport = null;
        String assetPath = this.getPhotoPath(index);
        Uri asset = assetPath != "" ? Uri.parse(assetPath) : null;
        if (asset == null) {
            return null;
        }
        String fileName = asset.getLastPathSegment();
        String extension = fileName.substring(fileName.lastIndexOf("."));
        if (wallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                extension = ".jpg";
            } else {
                // Example: asset "dress07.png" is exported as wallpaper.png, or as wallpaper1.png
                // when that name is already taken.
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            extension = ".jpg";
        }
        File fexportLocation;
        // FROYO and later ask the platform for the public Pictures directory; older builds build
        // the same path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            fexportLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Short Dresses Fashion");
        } else {
            File externalDir = Environment.getExternalStorageDirectory();
            fexportLocation = new File(externalDir + File.separator + "Pictures" + File.separator + "Short Dresses Fashion");
        }
        // Creates the folder and any missing parents on the first export.
        if (!fexportLocation.exists()) {
            fexportLocation.mkdirs();
        }
        Uri wallpaperExportUri = null;
        String exportPath = fexportLocation.getAbsolutePath();
        String exportFileName = exportPath != null ? Gallery111802_Content.uniqueFileName(exportPath, fileName, extension) : null;
        if (exportFileName != null) {
            wallpaperExportUri = Uri.parse(exportFileName);
        }
        if (wallpaperExportUri != null) {
            fwallpaperExport = new File(wallpaperExportUri.getPath());
        }
        if (fwallpaperExport != null) {
            try {
                // openFd works only on assets stored uncompressed in the APK. A failed copy
                // removes the partial file and shows the failure toast; the Uri is still
                // returned, so callers check that the file exists.
                Gallery111802_Content.copyAssetToFile(this.getResources().getAssets().openFd(assetPath), fwallpaperExport);
                // Asks the media scanner to index the new file. The scan runs asynchronously, so
                // the caller's MediaStore lookup may not find a row yet and has to insert one
                // itself.
                this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", wallpaperExportUri));
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partly written file so that the caller's file.exists() check sees
                // the failure.
                fwallpaperExport.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return wallpaperExportUri;
    }

    private static String uniqueFileName(String path, String filePrefix, String fileSuffix) {
        String fileName = filePrefix + fileSuffix;
        File file = new File(path, fileName);
        int i = 0;
        while (file.exists()) {
            fileName = filePrefix + (i += 1) + fileSuffix;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * instantiateItem hands back the fragment already attached for that page, or creates one.
     * Positions outside the adapter's range are skipped, so onPageScrolled can pass position + 1
     * on the last page.
     */
    private void updatePageFragment(int position, boolean initialCaptionVisibility, boolean initialAnimate) {
        PhotoViewerFragment fragment;
        if (position >= 0 && position < this.pagerAdapter.getCount() && (fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position)) != null) {
            fragment.setCaptionVisibility(initialCaptionVisibility, initialAnimate);
        }
    }

    /**
     * Streams the asset in 8 KB chunks until read returns -1. The finally block closes both
     * streams, and closing the buffered output flushes its last bytes, so an error there is
     * rethrown like a copy error.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File dest) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(dest));
            while (true) {
                int len;
                if ((len = input.read(buffer)) == -1) {
                    return;
                }
                output.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns null when sharing is off or the index has no asset. Otherwise it returns a chooser
     * around a SEND intent whose stream Uri is the app's FileAssetProvider authority followed by
     * the asset path. The MIME type is always image/jpeg, whatever the asset's extension.
     */
    private Intent createShareIntent(int index) {
        Intent result = null;
        if (this.canShare) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("image/jpeg");
            String path = this.getPhotoPath(index);
            if (path != "") {
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev681043.app695440.provider.FileAssetProvider/" + path));
            } else {
                shareIntent = null;
            }
            if (shareIntent != null) {
                result = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }
        return result;
    }

    /**
     * Returns an empty string when index falls outside the resource array. Otherwise it returns
     * the asset path under the gallery folder that getItem also uses.
     */
    private String getPhotoPath(int index) {
        String path = "";
        Resources res = this.getResources();
        String[] assetNames = res.getStringArray(R.array.Gallery111802_photo_files);
        if (index >= 0 && index < assetNames.length && assetNames[index] != "") {
            path = "Gallery111802/gallery_695440_681043_111802/" + assetNames[index];
        }
        return path;
    }

    /**
     * Takes one of two routes. Before GINGERBREAD, when WallpaperSupport reports no support, the
     * asset stream goes straight to WallpaperManager. In every other case the photo is exported,
     * resolved to a MediaStore content Uri and offered through an ATTACH_DATA chooser, with
     * fallbacks when no app can handle it.
     */
    private void setAsWallpaperOrPicture(int index) {
        Uri contentUri = null;
        if (this.canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isWallpaperSupported()) {
                String path = this.getPhotoPath(index);
                if (path != "") {
                    try {
                        // Set before setStream so that the WALLPAPER_CHANGED broadcast this
                        // triggers makes WallpaperChangedReceiver show the success toast; an
                        // IOException clears it again.
                        this.wallpaperPending = true;
                        try (InputStream wallpaperStream = this.getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        }
                        String category = "Photo";
                        String action = "Set as wallpaper";
                        // Each action is logged twice, once with the asset path as a label and
                        // once without.
                        PreferenceStorage.logEvent(category, action, path);
                        PreferenceStorage.logEvent(category, action);
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.canSetWallpaper) {
                String path = this.getPhotoPath(index);
                if (path != "") {
                    // canSetWallpaper is true on this branch, so the export always uses the
                    // "wallpaper" base name.
                    Uri exportUri = this.copyPhotoToPictures(index, this.canSetWallpaper);
                    File file = new File(exportUri.getPath());
                    String filePath = file.getAbsolutePath();
                    // Looks for an existing MediaStore image whose _data column equals the
                    // exported file's absolute path, and builds its content Uri from the _id.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", filePath);
                        contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (contentUri != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        // Needed so the chooser can be started as a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String category = "Photo";
                        String action = "Set picture as";
                        PreferenceStorage.logEvent(category, action, path);
                        PreferenceStorage.logEvent(category, action);
                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperSupport.isChooserAvailable()) {
                                WallpaperSupport.openChooser(this);
                            } else {
                                try {
                                    if (path != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            try (InputStream wallpaperStream = this.getResources().getAssets().open(path)) {
                                                WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                            }
                                            String label = "Set as wallpaper";
                                            PreferenceStorage.logEvent(category, label, path);
                                            PreferenceStorage.logEvent(category, label);
                                        } catch (IOException ioe) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writing to public Pictures needs WRITE_EXTERNAL_STORAGE. When it is already granted the
     * export runs at once; otherwise the result arrives in
     * onRequestPermissionsResult under request code 2.
     */
    private void checkStoragePermission() {
        // Stored in a field so that the dialog's listener, which runs later, requests with the
        // same code that onRequestPermissionsResult matches.
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // True once the user has declined before, so a Yes/No explanation is shown before
            // asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onYesNoClick = new DialogInterface.OnClickListener(){

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Yes and No share this listener; only BUTTON_POSITIVE requests
                            // the permission, No does nothing.
                            case DialogInterface.BUTTON_POSITIVE: {
                                ActivityCompat.requestPermissions(Gallery111802_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery111802_Content.this.permissionRequestCode);
                            }
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.yes, onYesNoClick).setNegativeButton(R.string.no, onYesNoClick).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            this.setAsWallpaperOrPicture(this.viewPager.getCurrentItem());
        }
    }

    int initialIndex = -1;
    /**
     * Caption state shared by every page: new fragments get it in getItem, and the captions menu
     * item flips it.
     */
    private boolean captionsVisible;
    /**
     * When false, the captions item is removed from the options menu.
     */
    private boolean captionsEnabled;

    /**
     * While a swipe is in progress, both the page on the left (position) and the one entering
     * (position + 1) get the current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        this.updatePageFragment(position, this.captionsVisible, false);
        this.updatePageFragment(position + 1, this.captionsVisible, false);
    }
    /**
     * Created once in the static initializer and shared by all instances.
     */
    private static MivorioActivity.AdChecker adChecker;
    private AdManager adManager;
    private int permissionRequestCode;
    private boolean canSetWallpaper;
    private boolean canShare;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each instance receives broadcasts
     * only while it exists.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * True only between a direct WallpaperManager.setStream call and the next WALLPAPER_CHANGED
     * broadcast, or until that call fails.
     */
    private boolean wallpaperPending;

    @Override
    protected final boolean isHomeEnabled() {
        return true;
    }

    /**
     * Reapplies caption state to the newly selected page in case it was created before the last
     * toggle.
     */
    @Override
    public final void onPageSelected(int position) {
        this.viewPager.activeView = null;
        this.updatePageFragment(position, this.captionsVisible, false);
    }

    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    private boolean useIntentIndex;

    @Override
    public final void onPageScrollStateChanged(int i) {}

    @Override
    public final String[] getMenuClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean checkAdsEnabled() {
        return adChecker.checkEnabled(this, "none");
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery111802_activity_title);
    }

    @Override
    protected final void inflateContent() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for share. Group 2
     * is consumed without action, and a known group returns true even when its action is skipped;
     * any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retValue;
        int i = this.viewPager.getCurrentItem();
        if (i != -1) {
            retValue = true;
            switch (item.getGroupId()) {
                case 1: {
                    if (!this.canSetWallpaper) break;
                    this.checkStoragePermission();
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    Intent shareChooser;
                    // The share chooser is built and started only when sharing is enabled and the
                    // current page has an asset.
                    if (!this.canShare || (shareChooser = this.createShareIntent(i)) == null) break;
                    this.startActivity(shareChooser);
                    break;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
        } else {
            retValue = super.onContextItemSelected(item);
        }
        return retValue;
    }

    /**
     * Order matters here. setupViews runs before the views are looked up, and the adapter is
     * attached before setCurrentItem so that the start page from the intent can be applied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupViews();
        // A saved state without the key counts as captions visible; a fresh start uses
        // captionsEnabled.
        this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabled;
        this.adManager = AdManager.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = (PhotoViewPager)this.findViewById(R.id.pager);
        // 16 dp to pixels: at density 2.0 the margin is 32 px.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics());
        this.viewPager.setPageMargin(pageMargin);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.useIntentIndex) {
            Bundle extras = this.getIntent().getExtras();
            // A missing extras bundle or a missing "index_position" gives -1, which leaves the
            // pager on page 0.
            int intentIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (intentIndex != -1) {
                this.viewPager.setCurrentItem(intentIndex, false);
            }
        }
        LinearLayout adView = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdConfig.AdSize contentAdSize = AdConfig.AdSize.CONTENT;
        AdHelper.setupBannerAd(this, adView, contentAdSize);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Items are added under group ids 1 and 3, which onContextItemSelected switches on.
        if (this.canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the menu and drops the captions and wallpaper items when those features are off. It
     * adds share in code as an always-visible action with an icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.canShare) {
            MenuItem actionItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (actionItem != null) {
                actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                actionItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.share: {
                this.startActivity(this.createShareIntent(this.viewPager.getCurrentItem()));
                break;
            }
            // The current page animates its change; every other page still held through a weak
            // reference updates without animation, and pages whose fragments were collected are
            // skipped because getItem later builds them from captionsVisible.
            case R.id.captions: {
                this.captionsVisible = !this.captionsVisible;
                int currentPosition = this.viewPager.getCurrentItem();
                this.updatePageFragment(currentPosition, this.captionsVisible, true);
                for (int page = 0; page < this.pagerAdapter.getCount(); ++page) {
                    WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(page);
                    PhotoViewerFragment fragment = (PhotoViewerFragment)(fragmentRef != null ? fragmentRef.get() : null);
                    if (page == currentPosition || fragment == null) continue;
                    fragment.setCaptionVisibility(this.captionsVisible, false);
                }
                break;
            }
            case R.id.set_as_wallpaper: {
                this.checkStoragePermission();
                break;
            }
            default: {
                retValue = super.onOptionsItemSelected(item);
                break;
            }
        }
        return retValue;
    }

    /**
     * Only request code 2 is handled here: when it is granted, the export runs for the page shown
     * now, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaperOrPicture(this.viewPager.getCurrentItem());
                    break;
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read, with true as
            // their default.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Set before super so that the flag is already restored when the superclass's restore
            // work runs.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    {
        // Instance initializer that runs before onCreate. captionsVisible starts equal to
        // captionsEnabled, and canSetWallpaper is fixed for the instance's lifetime from
        // WallpaperSupport.
        this.useIntentIndex = true;
        this.captionsEnabled = true;
        this.canSetWallpaper = !WallpaperSupport.isUnsupported();
        this.canShare = true;
        this.wallpaperReceiver = new WallpaperChangedReceiver();
        this.wallpaperPending = false;
        this.captionsVisible = captionsEnabled;
        this.adManager = null;
    }

    static {
        adChecker = new MivorioActivity.AdChecker();
    }

    /**
     * FragmentStatePagerAdapter keeps fragments only for pages near the current one. fragmentRefs
     * maps each position to its last instantiated fragment through a weak reference, so the
     * activity can reach live pages without keeping them alive.
     */
    public final class PhotoPagerAdapter
    extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the weak reference along with the destroyed page, so the caption loop skips
            // that position.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
            if (weakRef != null) {
                weakRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // Reads the resource array on each call, so the page count always matches the photo
            // list.
            return Gallery111802_Content.this.getResources().getStringArray(R.array.Gallery111802_photo_files).length;
        }

        /**
         * Indexes the photo, title and caption arrays with the same position, so titles and
         * captions need at least as many entries as photos. Each new fragment takes the current
         * captionsVisible and the shared AdManager.
         */
        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources res = Gallery111802_Content.this.getResources();
            if (res != null) {
                String[] photos = res.getStringArray(R.array.Gallery111802_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery111802_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery111802_photo_captions);
                if (photos != null && titles != null && captions != null) {
                    String currentPhotoPath = "Gallery111802/gallery_695440_681043_111802/" + photos[position];
                    String currentTitle = titles[position];
                    String currentCaption = captions[position];
                    fragment = PhotoViewerFragment.newInstance(currentPhotoPath, currentTitle, currentCaption, Gallery111802_Content.this.captionsVisible, Gallery111802_Content.this.adManager);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Also reached through updatePageFragment, so each call replaces the page's previous
            // weak reference with one to the fragment returned now.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return obj;
        }

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    /**
     * Shows the success toast only for a wallpaper change this activity started, then clears the
     * flag so later changes made elsewhere stay silent.
     */
    private final class WallpaperChangedReceiver
    extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery111802_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery111802_Content.this.wallpaperPending = false;
            }
        }
    }

}
