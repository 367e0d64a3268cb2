package me.welretor.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import me.welretor.WelreTorApplication;
import me.welretor.async.BackgroundTask;
import me.welretor.devlearn.R;
import me.welretor.ui.util.ImageUtils;
import me.welretor.util.Logger;
import me.welretor.util.http.RequestFactory;
import me.welretor.http.HttpClient;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class ImageDownloadTask extends BackgroundTask<String, Void, File> {
    private static final String TAG = "a";
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private ImageDownloadListener listener;

    @Inject
    RequestFactory requestFactory;

    private String contentUrl;

    public ImageDownloadTask(Context context, String progressTitle) {
        super(context, progressTitle);
        this.context = context.getApplicationContext();
        // Injection fills requestFactory, which downloadHttp needs, so this must run before the
        // task executes.
        WelreTorApplication.getInstance().getAppComponent().inject(this);
    }

    public void setListener(ImageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleBackgroundResult(File outputFile) {
        if (outputFile != null) {
            Toast.makeText(context, context.getString(R.string.image_downloaded), Toast.LENGTH_SHORT).show();
            Uri outputFileUri = Uri.fromFile(outputFile);
            // Only content sources need this. For them, download has already set fromContentUri
            // and contentUrl.
            if (fromContentUri) {
                applyExifOrientation(outputFileUri);
            }
            if (listener != null) {
                listener.imageDownloaded(outputFileUri);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.unable_to_download_image), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public File runInBackground(String... params) {
        // Only the first parameter is used. A null or empty URL yields null, which
        // handleBackgroundResult reports as a failed download.
        String url = params[0];
        if (StringUtils.isEmpty(url)) {
            Logger.error("DownloadImageTask url is null");
            return null;
        }
        // The destination file is created before the download starts, and its absolute path
        // becomes the output name.
        return download(url, FileUtils.createImageFile(context).getAbsolutePath());
    }

    private boolean fromContentUri;

    private File download(String inputUrl, String outputFileName) {
        if (inputUrl.startsWith("content://")) {
            fromContentUri = true;
            this.contentUrl = inputUrl;
            return downloadContentUri(inputUrl, outputFileName);
        } else {
            return downloadHttp(inputUrl, outputFileName);
        }
    }

    private File downloadHttp(String inputUrl, String outputFileName) {
        HttpClient httpClient = new HttpClient();
        Response response = null;
        ResponseBody body = null;
        try {
            // The body is closed in the finally block on every path, including the error branch
            // that logs the body text.
            response = httpClient.execute(requestFactory.createRequest(inputUrl));
            body = response.body();
            if (response.isSuccessful()) {
                return FileUtils.saveToFile(body.byteStream(), outputFileName);
            } else {
                Logger.error(body.string());
                return null;
            }

        } catch (IOException e) {
            Logger.error(TAG, "Error downloading image from url: " + inputUrl, e);
            return null;
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    private File downloadContentUri(String inputUrl, String outputFileName) {
        InputStream inputStream = null;
        if (inputUrl != null) {
            Uri contentUri = Uri.parse(inputUrl);
            try {
                // If the URI cannot be opened, inputStream stays null and is still passed to
                // saveToFile.
                inputStream = context.getContentResolver().openInputStream(contentUri);
            } catch (FileNotFoundException e) {
                Logger.error(TAG, "Error downloading image from content URI: " + inputUrl, e);
            }
        }
        return FileUtils.saveToFile(inputStream, outputFileName);
    }

    private void applyExifOrientation(Uri fileUri) {
        // Orientation is read from the original content URI, not from the copied file.
        int orientation = ImageUtils.getOrientation(context, Uri.parse(contentUrl));
        if (orientation != 0) {
            // The downloaded file has no media store row, so the orientation goes into its EXIF.
            try {
                ExifInterface exif = new ExifInterface(fileUri.getPath());
                // Angle to EXIF mapping: 90 maps to ROTATE_90, 180 to ROTATE_180, and any other
                // nonzero value, such as 270, to ROTATE_270.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation == 90 ? ExifInterface.ORIENTATION_ROTATE_90
                        : orientation == 180 ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_ROTATE_270));
                exif.saveAttributes();
            } catch (IOException e) {
                Logger.error(TAG, "Error applying the orientation to " + fileUri, e);
            }
        }
    }
}
