/*
 * Robolectric tests that start the app's screens and background jobs through intents and check
 * what the user would see: grid contents and analytics, gallery text, likes and overlay, crop
 * results and permissions, and downloads from a mock server or the media store. Native graphics
 * mode gives real pixels, so colour checks and sameAs comparisons mean something. Loaders and
 * tasks finish later, so waitFor pumps the main looper until a condition holds. Each gallery test
 * uses its own feed item id, so likes recorded in the singleton LikesCache by one test do not show
 * in another.
 */
package me.welretor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.providers.media.MediaProvider;
import com.e.a.a.TypedCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import me.welretor.analytics.AnalyticsServer;
import me.welretor.cache.LikesCache;
import me.welretor.db.ProductProvider;
import me.welretor.db.model.Product;
import me.welretor.devlearn.R;
import me.welretor.events.EventCompletedEvent;
import me.welretor.events.LikeEvent;
import me.welretor.image.CropFragmentActivity;
import me.welretor.image.ImageDownloadTask;
import me.welretor.model.activityfeed.ActivityFeedItem;
import me.welretor.ui.exhibitor.product.ExhibitorProductsFragment;
import me.welretor.ui.exhibitor.product.ExhibitorProductsFragmentActivity;
import me.welretor.ui.image.GalleryImageFragmentActivity;
import me.welretor.ui.phone.CheckinCommentsFragmentActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * Starts each job as its users do, with real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    /**
     * The application Robolectric builds for the test. It is the context for the database, intents
     * and files.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void productGridShowsTheItemsProductsAndTracksThemOnce() throws Exception {
        // The received list is static, so it is cleared first to count only this test's events.
        AnalyticsServer.RECEIVED.clear();
        // Writes rows straight through the helper, since the provider refuses inserts. Two rows
        // belong to item i1 and one to i2, so the grid for i1 should hold two cards.
        new ProductProvider.Database(app).getWritableDatabase().execSQL(
                "INSERT INTO products VALUES ('p1', 'i1', 'Lamp'), ('p2', 'i1', 'Desk'), ('p3', 'i2', 'Chair')");
        FragmentActivity activity = start(ExhibitorProductsFragmentActivity.class, new Intent().putExtra("itemId", "i1").putExtra("exhibitorUID", "e1"));
        ExhibitorProductsFragment fragment = (ExhibitorProductsFragment) fragment(activity);
        // A null cursor does not use up the one list event.
        fragment.onLoadFinished(null, null);
        GridView grid = activity.findViewById(R.id.grid);
        // The load finishes later, so waitFor pumps the looper until both cards are laid out.
        waitFor(() -> grid.getChildCount() == 2);

        // Fixes the card order as insertion order, Lamp then Desk.
        assertEquals("Desk", ((TextView) grid.getChildAt(1)).getText().toString());
        assertEquals("2 products", activity.getActionBar().getTitle().toString());
        // Expects one list event naming both ids, then one view event per card, in that order:
        // three events for two products.
        assertEquals(Arrays.asList("view/list {Product=[p1, p2]}", "view/product {Product=[p1]}", "view/product {Product=[p2]}"),
                AnalyticsServer.RECEIVED);
        // A second load sends no list event, and a card bound again is not tracked again.
        fragment.onLoadFinished(null, new TypedCursor<>(app.getContentResolver().query(Product.CONTENT_URI, null, null, null, null), new Product()));
        // Asks the adapter for position 0 with no view to reuse, which binds a card again.
        grid.getAdapter().getView(0, null, grid);
        assertEquals(3, AnalyticsServer.RECEIVED.size());
    }

    @Test
    public void productGridWithoutExhibitorShowsTheErrorAndFinishes() {
        // Leaves out exhibitorUID, so the fragment gets null for it.
        Activity activity = start(ExhibitorProductsFragmentActivity.class, new Intent().putExtra("itemId", "i1"));

        // Robolectric records toasts, so the latest text can be read without a window.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryShowsThePostLikesItAndOpensItsComments() throws Exception {
        Activity activity = startGallery(feedItem("f1"));

        // All three texts come from the feed item: the display name, the item name after at, and
        // the post text.
        assertEquals("Ann Lee", text(activity, R.id.activity_info_user_name_txt));
        assertEquals("at Hall A", text(activity, R.id.activity_info_subtitle));
        assertEquals("Nice stand", text(activity, R.id.gallery_image_comment));
        activity.findViewById(R.id.gallery_image_like_button_progress).performClick();
        // The like takes effect through queued main-thread work, so idle runs that work before the
        // icon is compared.
        shadowOf(getMainLooper()).idle();
        assertTrue(liked(activity));
        // Sharing opens a chooser, as ActivityFeedMenuHelper builds it.
        shadowOf(activity).clickMenuItem(R.id.share_menu_item);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.gallery_image_comment_button).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckinCommentsFragmentActivity.class.getName(), comments.getComponent().getClassName());
        // getFlags must equal REORDER_TO_FRONT exactly, so no other flag may be set on the
        // comments intent.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, comments.getFlags());
        // A result code of 2 from the comments screen must make the gallery finish.
        shadowOf(activity).receiveResult(comments, 2, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryRefreshesTheLikeOnlyOnLikeCompletionsAndATapTogglesTheOverlay() throws Exception {
        // Animations start at the first draw, after the first layout, as on a device.
        ShadowView.setUseRealViewAnimations(true);
        ActivityFeedItem item = feedItem("f2");
        Activity activity = startGallery(item);
        // Puts the like straight into the cache before any completion, so only the events decide
        // when the icon refreshes.
        LikesCache.getInstance().addLike(item);
        // A completion whose source is a plain string must leave the icon unliked, even though the
        // cache already holds the like.
        EventBus.getDefault().post(new EventCompletedEvent("comment"));
        assertFalse(liked(activity));
        // A completion that wraps a LikeEvent refreshes the icon from the cache.
        EventBus.getDefault().post(new EventCompletedEvent(new LikeEvent(item)));
        assertTrue(liked(activity));

        View overlay = activity.findViewById(R.id.gallery_image_bottom_overlay);
        // One tap hides the overlay, as INVISIBLE, and the action bar; a second tap shows both
        // again.
        tap(activity.findViewById(R.id.gallery_image_view));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertFalse(activity.getActionBar().isShowing());
        tap(activity.findViewById(R.id.gallery_image_view));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(activity.getActionBar().isShowing());
        // The home item finishes the gallery.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryWithoutUrlShowsTheErrorAndFinishes() {
        // The empty URL leaves the gallery nothing to load.
        Activity activity = start(GalleryImageFragmentActivity.class, GalleryImageFragmentActivity.newIntent(app, "", feedItem("f3")));

        assertEquals("Could not load the image", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropSavesASquareCutFromTheMiddle() throws Exception {
        // Registers Robolectric's MediaProvider under the media authority, so the crop can store
        // its result in the media store.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Activity activity = startCrop(true);
        // Storage is already granted by startCrop(true), so done crops and saves at once.
        shadowOf(activity).clickMenuItem(R.id.crop_done_menu_item);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri cropped = shadowOf(activity).getResultIntent().getParcelableExtra("croppedimageuri");
        Bitmap bitmap = BitmapFactory.decodeFile(cropped.getPath());
        // A middle square of the 200 by 100 image spans x 50 to 150, so its left edge is red and
        // its right edge blue. The checks look two or three pixels in from the corners, clear of
        // edge blending.
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
        assertTrue(Color.red(bitmap.getPixel(2, 2)) > 200);
        assertTrue(Color.blue(bitmap.getPixel(bitmap.getWidth() - 3, 2)) > 200);
    }

    @Test
    public void cropWithoutStorageAccessSavesNothing() throws Exception {
        // Nothing is granted, so done must ask for storage.
        FragmentActivity activity = startCrop(false);
        shadowOf(activity).clickMenuItem(R.id.crop_done_menu_item);
        // Robolectric records the last permission request, and READ_EXTERNAL_STORAGE must be among
        // the permissions asked for.
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        // Feeds two denials by hand under request code 223: one with a -1 grant, the value of
        // PERMISSION_DENIED, and one with no results at all. Each must show the same toast and
        // leave the screen open.
        fragment(activity).onRequestPermissionsResult(223, new String[0], new int[] {-1});
        fragment(activity).onRequestPermissionsResult(223, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Without memory card access the picture cannot be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cropCancelsWhenTheImageCannotBeSavedOrLoaded() throws Exception {
        // A media store whose insert returns null makes saving fail, so the crop must cancel with
        // a message.
        Robolectric.setupContentProvider(FullMediaProvider.class, "media");
        Activity unsaved = startCrop(true);
        shadowOf(unsaved).clickMenuItem(R.id.crop_done_menu_item);
        assertEquals("Could not crop the image", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unsaved).getResultCode());

        // A file URI to a missing file fails to load, so the activity must finish cancelled
        // without any tap.
        Activity unloaded = start(CropFragmentActivity.class, new Intent().setData(Uri.parse("file:///none.png")));
        waitFor(unloaded::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unloaded).getResultCode());
    }

    @Test
    public void downloadSavesServedImagesAndContentUris() throws Exception {
        // A local MockWebServer serves the PNG's exact bytes once.
        byte[] bytes = Files.readAllBytes(png().toPath());
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        Uri[] downloaded = new Uri[1];
        download(server.url("/a.png").toString(), downloaded);
        assertEquals("Image downloaded", ShadowToast.getTextOfLatestToast());
        // The served image must be saved byte for byte.
        assertArrayEquals(bytes, Files.readAllBytes(new File(downloaded[0].getPath()).toPath()));
        server.shutdown();

        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 90);
        // Second source: a media store image with orientation 90, written with the same bytes.
        Uri content = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream output = resolver.openOutputStream(content)) {
            output.write(bytes);
        }
        download(content.toString(), downloaded);
        String path = downloaded[0].getPath();
        // The copy must decode to the same pixels and carry EXIF ROTATE_90, which puts the media
        // store's 90 degrees into the file.
        assertTrue(BitmapFactory.decodeFile(path).sameAs(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    @Test
    public void downloadOfAMissingImageOrNoUrlOnlyTellsTheUser() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server answers 404 once.
        server.enqueue(new MockResponse().setResponseCode(404));
        Uri[] downloaded = new Uri[1];
        download(server.url("/a.png").toString(), downloaded);
        // The empty URL is a second failure, one that makes no server request.
        download("", downloaded);

        // Each failed download shows one toast and never calls the listener, so downloaded[0]
        // stays null.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Unable to download the image", ShadowToast.getTextOfLatestToast());
        assertNull(downloaded[0]);
        server.shutdown();
    }

    /**
     * A media store that takes no more images.
     */
    public static class FullMediaProvider extends MediaProvider {
        /**
         * Returning null from insert means the media store stored nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    private void download(String url, Uri[] downloaded) throws InterruptedException {
        // The count is taken before the start, so the wait ends on the toast this task shows.
        int toasts = ShadowToast.shownToastCount();
        // The task gets a fully set-up Activity, which it needs to show its progress dialog.
        ImageDownloadTask task = new ImageDownloadTask(Robolectric.buildActivity(Activity.class).setup().get(), "Downloading");
        task.setListener(uri -> downloaded[0] = uri);
        task.execute(url);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    private <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // on return. setClass points the intent at the given activity.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    private static Fragment fragment(FragmentActivity activity) {
        // Each hosting activity puts its single fragment in fragment_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private FragmentActivity startCrop(boolean storageGranted) throws Exception {
        if (storageGranted) {
            // Grants both storage permissions before the activity starts, so the crop finds them
            // already held.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        FragmentActivity activity = start(CropFragmentActivity.class, new Intent().setData(Uri.fromFile(png())));
        // The crop image view turning visible marks the picture as loaded.
        waitFor(() -> activity.findViewById(R.id.crop_image_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    private Activity startGallery(ActivityFeedItem item) throws Exception {
        Activity activity = start(GalleryImageFragmentActivity.class,
                GalleryImageFragmentActivity.newIntent(app, Uri.fromFile(png()).toString(), item));
        // The progress bar turning GONE marks the image as loaded.
        waitFor(() -> activity.findViewById(R.id.gallery_progress_bar).getVisibility() == View.GONE);
        return activity;
    }

    private static ActivityFeedItem feedItem(String id) {
        // The text is not null, so the share item shows.
        return new ActivityFeedItem(id, "checkin", new ActivityFeedItem.User("Ann Lee"), new ActivityFeedItem.Item("Hall A"), 0, "Nice stand");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean liked(Activity activity) {
        ViewGroup like = activity.findViewById(R.id.gallery_image_like_button_progress);
        // The like button's first child is its icon. Comparing it with the liked drawable works
        // because native graphics decode real pixels.
        Bitmap icon = ((BitmapDrawable) ((ImageView) like.getChildAt(0)).getDrawable()).getBitmap();
        return icon.sameAs(((BitmapDrawable) app.getDrawable(R.drawable.liked)).getBitmap());
    }

    private static void tap(View view) {
        // A down and an up at the same time and point make a tap. Idling 500 ms lets the tap
        // register and any show or hide animation end.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A 200 by 100 PNG, red in its left half and blue in its right.
     */
    private File png() throws Exception {
        // Fills the bitmap blue, then writes a 100 by 100 red block from the origin, so x 0 to 99
        // is red and x 100 to 199 is blue.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        int[] red = new int[100 * 100];
        Arrays.fill(red, Color.RED);
        bitmap.setPixels(red, 0, 100, 0, 0, 100, 100);
        // Each call makes a new temp file in the app's cache directory.
        File file = File.createTempFile("img", ".png", app.getCacheDir());
        try (OutputStream output = new FileOutputStream(file)) {
            // PNG is lossless, so decoded pixels keep the exact colours; the quality argument does
            // not apply to PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds. Each moves the looper clock 100 ms and sleeps 20 ms of real
        // time so background threads can post back: about 2 seconds of real time and 10 seconds of
        // looper time in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
    }
}
