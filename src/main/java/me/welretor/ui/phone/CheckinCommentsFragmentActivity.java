/*
 * Builds its own intent from a feed item and flags. On start it reads the item back from the
 * extras and shows its text in a single TextView that fills the screen.
 */
package me.welretor.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.welretor.model.activityfeed.ActivityFeedItem;

/**
 * The comments screen of a feed item. Its comments are server data outside this app; it shows the
 * item's text.
 */
public class CheckinCommentsFragmentActivity extends Activity {

    public static Intent createIntent(Context context, ActivityFeedItem item, String id, String type, boolean openLike,
                                      boolean openCommentButton, boolean openCommentInput) {
        // The item goes in as a Serializable extra. The key activityfeeditem must match the one
        // onCreate reads.
        return new Intent(context, CheckinCommentsFragmentActivity.class)
                .putExtra("activityfeeditem", item)
                .putExtra("id", id)
                .putExtra("type", type)
                .putExtra("openlike", openLike)
                .putExtra("opencommentbutton", openCommentButton)
                .putExtra("opencommentinput", openCommentInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // createIntent always puts this extra. An intent built without it would give null here.
        text.setText(((ActivityFeedItem) getIntent().getSerializableExtra("activityfeeditem")).getText());
        setContentView(text);
    }
}
