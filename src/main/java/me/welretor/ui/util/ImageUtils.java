/*
 * Static image helpers: rotateBitmap reads a file's EXIF orientation and turns the bitmap,
 * getOrientation asks the media store for its stored angle, and getTintedDrawable tints its own
 * copy of a drawable.
 */
package me.welretor.ui.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.io.IOException;

/**
 * Helpers for images: orientation, rotation and tinting.
 */
public class ImageUtils {

    /**
     * Returns the bitmap turned by the EXIF orientation of the file at imageUri, or null where the
     * file has none to apply or can't be read. recycleSource recycles the given bitmap once turned.
     */
    public static Bitmap rotateBitmap(String imageUri, Bitmap bitmap, boolean recycleSource) {
        int orientation;
        try {
            // Only the path part of the URI is used, so imageUri must be a file URI. A missing
            // orientation tag counts as normal.
            orientation = new ExifInterface(Uri.parse(imageUri).getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return null;
        }
        // Only the three plain rotations map to an angle. Flips and transposes give 0, as normal
        // does. For example, ORIENTATION_ROTATE_270 gives 270.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the turned pixels. At 90 or 270 degrees, a 200 by 100 bitmap comes
        // out 100 by 200.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycleSource) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * The media store's orientation of a content URI in degrees, 0 where it has none.
     */
    public static int getOrientation(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null)) {
            // A null cursor or an empty one also gives 0.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public static Drawable getTintedDrawable(int drawableResId, Context context, int color) {
        // mutate gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId).mutate();
        drawable.setTint(color);
        return drawable;
    }
}
