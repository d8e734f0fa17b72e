package com.syralix.hollylib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a newly saved file, so galleries list it.
 */
public class AlbumNotifyHelper {

    /**
     * type 0 is an image (the only type used); the scanner tells the kind from the file itself.
     */
    public static void notifyAlbum(Context context, String filePath, int type) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }
}
