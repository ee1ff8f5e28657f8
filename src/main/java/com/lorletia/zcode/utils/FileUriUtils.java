/*
 * Resolves a Uri to a filesystem path: a Uri with no scheme or a file Uri gives its own path, a
 * content Uri is queried for the media DATA column, and any other Uri gives null.
 */
package com.lorletia.zcode.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Turns a file or media-store Uri into a file path; null when it has none. */
public class FileUriUtils {
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme, such as "/sdcard/a.jpg", is treated as a plain path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read; an empty cursor falls through to null, and the
                    // finally block closes the cursor on every path.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
