/*
 * Hosts the gallery image screen. newIntent stores the image URL and feed item under the keys
 * GalleryImageFragment reads. onCreate turns the action bar into an untitled bar with an up button
 * and the overlay background color. Both the up button and back close the screen with a fade
 * transition instead of the default one.
 */
package me.welretor.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import me.welretor.activity.TabFragmentActivity;
import me.welretor.devlearn.R;
import me.welretor.model.activityfeed.ActivityFeedItem;

public class GalleryImageFragmentActivity extends TabFragmentActivity {

    public static Intent newIntent(Context context, String imageUrl, ActivityFeedItem activityFeedItem) {
        Intent intent = new Intent(context, GalleryImageFragmentActivity.class);
        intent.putExtra("imageurl", imageUrl);
        intent.putExtra("activityfeeditem", activityFeedItem);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.overlay_background_color));
        getSupportActionBar().setTitle(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeWithAnimation();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    private void closeWithAnimation() {
        finish();
        // Called right after finish so this fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.gallery_fade_out);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gallery_image_fragment_container;
    }
}
