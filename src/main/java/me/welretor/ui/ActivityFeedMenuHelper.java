/*
 * Handles the share item of a feed entry's options menu. The host forwards its three menu
 * callbacks here: create inflates the menu, prepare sets the item's visibility, and select starts
 * a text share.
 */
package me.welretor.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import me.welretor.devlearn.R;
import me.welretor.model.activityfeed.ActivityFeedItem;

/**
 * The options menu of a feed item: share its text.
 */
public class ActivityFeedMenuHelper {
    private final Activity activity;
    private final ActivityFeedItem feedItem;

    public ActivityFeedMenuHelper(Activity activity, ActivityFeedItem feedItem) {
        this.activity = activity;
        this.feedItem = feedItem;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_feed_menu, menu);
    }

    /**
     * Share shows only where the item has text to share.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.share_menu_item).setVisible(feedItem.getText() != null);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning false leaves every other item, such as home, to the host's own handling.
        if (menuItem.getItemId() != R.id.share_menu_item) {
            return false;
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, feedItem.getText());
        // A chooser with no title makes the user pick the sharing app each time, with no default
        // app.
        activity.startActivity(Intent.createChooser(share, null));
        return true;
    }
}
