/*
 * Static file helpers for images: one names a new picture file, one streams data into a path, and
 * one resolves a media store URI to its file path through the DATA column.
 */
package me.welretor.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.welretor.util.Logger;

/**
 * Helpers for the app's image files.
 */
public class FileUtils {

    /**
     * A new image file's place in the app's pictures folder, named by the time.
     */
    public static File createImageFile(Context context) {
        // The directory is the app's own external pictures folder. Names differ only by
        // millisecond, so two calls within the same millisecond get the same name.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Copies the stream into the file at path and closes it; null where there is no stream or the
     * copy fails.
     */
    public static File saveToFile(InputStream inputStream, String path) {
        if (inputStream == null) {
            return null;
        }
        // Both streams, the caller's included, are closed on every path, even when the copy
        // throws.
        try (InputStream input = inputStream; OutputStream output = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks. read returns -1 at the end, and each pass writes only the
            // count bytes read, which can be fewer than the buffer holds.
            for (int count; (count = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, count);
            }
            return new File(path);
        } catch (IOException e) {
            Logger.error("Error saving to " + path, e);
            return null;
        }
    }

    /**
     * The file behind a media store content URI, as a file URI.
     */
    public static Uri toFileUri(Context context, Uri contentUri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null)) {
            // Only the first row's DATA column is used; for a media store row it holds the file's
            // path.
            cursor.moveToFirst();
            return Uri.fromFile(new File(cursor.getString(0)));
        }
    }
}
