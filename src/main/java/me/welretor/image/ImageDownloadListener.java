/*
 * The test implements it as a lambda that stores the URI it receives.
 */
package me.welretor.image;

import android.net.Uri;

/**
 * Told the file URI of each image that an ImageDownloadTask has downloaded.
 */
public interface ImageDownloadListener {
    void imageDownloaded(Uri fileUri);
}
