/*
 * Stands in for the media store during share tests: install registers this provider under the
 * authority "media". insert answers with the given URI plus a nanoTime segment, and openFile maps
 * that last segment to a tabs-media- file in the temp folder. file lets a test find the written
 * image afterwards, and delete removes that file.
 */
package lzy.com.taofanfan.tabs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

/** The phone's media store as the host gives it: inserted images are files under a temp folder. */
public class MediaHost extends ContentProvider {

    static void install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaHost.class).create(info);
    }

    static File file(Uri uri) {
        return new File(System.getProperty("java.io.tmpdir"), "tabs-media-" + uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // nanoTime makes each inserted image's segment, and so its temp file, distinct within one
        // run.
        return Uri.withAppendedPath(uri, String.valueOf(System.nanoTime()));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return file(uri).delete() ? 1 : 0;
    }
}
