package com.syralix.hollylib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers.
 */
public class ImageUtils {

    /**
     * Writes the bitmap to dirPath/fileName (created when missing), as PNG when the name ends in
     * ".png" and as JPEG otherwise; true when the file was written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String dirPath, String fileName) {
        if (!FileUtils.createOrExistsDir(dirPath)) {
            return false;
        }
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
