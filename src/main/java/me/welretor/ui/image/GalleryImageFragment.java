/*
 * Full-screen viewer for one activity-feed photo, with an overlay showing the author, time,
 * comment, like and comment buttons. It reads the image URL and feed item from the host activity's
 * intent and loads the image through Picasso. On the first successful load it attaches zoom
 * handling: a tap toggles the overlay, and a pan or zoom hides it once the fade-in has begun.
 * Liking posts a LikeEvent through the injected dispatcher. The EventBus subscription refreshes
 * the icon from LikesCache when a like completes. The comment screen is opened for a result, and
 * result 2 closes the gallery too.
 */
package me.welretor.ui.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;

import javax.inject.Inject;

import me.welretor.WelreTorApplication;
import me.welretor.cache.LikesCache;
import me.welretor.devlearn.R;
import me.welretor.events.EventCompletedEvent;
import me.welretor.events.EventDispatcher;
import me.welretor.events.LikeEvent;
import me.welretor.model.activityfeed.ActivityFeedItem;
import me.welretor.ui.ActivityFeedMenuHelper;
import me.welretor.ui.BaseFragment;
import me.welretor.ui.phone.CheckinCommentsFragmentActivity;
import me.welretor.ui.util.ImageUtils;
import me.welretor.util.Logger;
import me.welretor.util.PicassoRequestBuilder;
import me.welretor.util.TimeUtils;
import me.welretor.views.ButtonProgressBarView;
import me.welretor.views.CircularPersonView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryImageFragment extends BaseFragment {

    private Context context;

    private ImageView photoView;
    private ProgressBar loadingBar;
    private View bottomOverlay;
    private ButtonProgressBarView likeButton;
    private ImageButton commentButton;
    private CircularPersonView userImage;
    private TextView userNameText;
    private TextView subtitleText;
    private TextView timestampText;
    private TextView commentText;

    private Drawable likeIcon;
    private Drawable likedIcon;

    private ActivityFeedItem feedItem;

    private Animation fadeInAnim;
    private Animation slideInAnim;
    private Animation slideOutAnim;

    /**
     * Becomes true when the fade-in starts; until then the matrix listener records bounds without
     * hiding the overlay, so the first layout pass of the image leaves it showing.
     */
    private boolean animationStarted = false;

    private PhotoViewAttacher photoAttacher; // created on the first successful image load
    /**
     * A private copy of the last rectangle from the matrix listener, used to tell a real pan or
     * zoom from a repeated callback with the same bounds.
     */
    private RectF imageBounds = null;
    private ActivityFeedMenuHelper menuHelper;

    @Inject
    EventDispatcher eventDispatcher;

    /**
     * Only the first successful load creates the attacher, wires its listeners, starts the fade-in
     * and hides the spinner. Later successes call update on the existing attacher.
     */
    private Callback picassoCallback = new Callback() {

        @Override
        public void onSuccess() {
            if (photoAttacher != null) {
                photoAttacher.update();
            } else {
                photoAttacher = new PhotoViewAttacher(photoView);
                // Users can zoom up to five times.
                photoAttacher.setMaximumScale(5.0f);
                photoAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        // The action bar's visibility stands in for the overlay's, so a tap always
                        // flips both together.
                        if (isActionBarShowing()) {
                            hideOverlay();
                        } else {
                            showOverlay();
                        }
                    }
                });
                photoAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                    @Override
                    public void onMatrixChanged(RectF rect) {
                        if (animationStarted && !rect.equals(imageBounds)) { //hide overlay only once the fade-in animation has started.
                            // The callback can arrive after the fragment is detached, when the
                            // action bar and views may no longer be usable.
                            if (isAdded() && isActionBarShowing()) {
                                hideOverlay();
                            }
                        }
                        // Allocated on the first callback. set() then copies the values, so the
                        // attacher's rectangle object is never held.
                        if (imageBounds == null) {
                            imageBounds = new RectF();
                        }
                        imageBounds.set(rect);
                    }
                });

                // Starting this animation fires onAnimationStart, which enables overlay hiding in
                // the matrix listener.
                photoView.startAnimation(fadeInAnim);

                loadingBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Exception e) {
            // A failed load shows a toast and closes the host activity.
            showLoadError();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCompletedEvent event) {
        // Only like completions change this screen. The isAdded check keeps views from being
        // touched after detach, since the subscription lasts until onDestroy.
        if (isAdded() && event.source instanceof LikeEvent) {
            updateLikeState();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the eventDispatcher field is used. The EventBus registration
        // here is undone in onDestroy.
        WelreTorApplication.getInstance().getAppComponent().inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_image_fragment, container, false);

        userImage = rootView.findViewById(R.id.activity_info_userImg);

        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.gallery_fade_in);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                animationStarted = true;
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }
        });
        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom_fast);
        slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);

        photoView = rootView.findViewById(R.id.gallery_image_view);
        loadingBar = rootView.findViewById(R.id.gallery_progress_bar);

        bottomOverlay = rootView.findViewById(R.id.gallery_image_bottom_overlay);
        likeButton = rootView.findViewById(R.id.gallery_image_like_button_progress);
        commentButton = rootView.findViewById(R.id.gallery_image_comment_button);
        userNameText = rootView.findViewById(R.id.activity_info_user_name_txt);
        subtitleText = rootView.findViewById(R.id.activity_info_subtitle);
        timestampText = rootView.findViewById(R.id.activity_info_timestamp);
        commentText = rootView.findViewById(R.id.gallery_image_comment);

        // These keys match those written by GalleryImageFragmentActivity.newIntent.
        final String imageUrl = getActivity().getIntent().getStringExtra("imageurl");
        // The feed item must be present: its user, timestamp and text are read below without a
        // null check.
        feedItem = (ActivityFeedItem) getActivity().getIntent().getSerializableExtra("activityfeeditem");

        likeIcon = ImageUtils.getTintedDrawable(R.drawable.like, context, ContextCompat.getColor(getContext(), R.color.overlay_icon_color));
        likedIcon = ImageUtils.getTintedDrawable(R.drawable.liked, context, ContextCompat.getColor(getContext(), R.color.overlay_text_color));

        // A blank or missing URL goes straight to the error path, which closes the screen.
        if (StringUtils.isNotBlank(imageUrl)) {
            loadImage(imageUrl);
        } else {
            showLoadError();
        }

        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments(false, false, true);
            }
        });

        userImage.setPerson(feedItem.getUser(), 1, getTrackingSource());

        userNameText.setText(feedItem.getUser().getDisplayName());
        userNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.overlay_text_color));

        // The subtitle is filled only for items attached to a named item; otherwise it keeps
        // whatever the layout gives it.
        if (feedItem.getItem() != null) {
            subtitleText.setText(getString(R.string.activity_feed_at_item, feedItem.getItem().getName()));
            subtitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.overlay_text_color));
            subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        timestampText.setText(TimeUtils.formatRelative(feedItem.getTimestamp()));
        timestampText.setTextColor(ContextCompat.getColor(getContext(), R.color.overlay_text_color));
        commentText.setText(feedItem.getText());

        setupLikeButton();
        setupCommentButton();

        // The menu callbacks use menuHelper, which is created later in onActivityCreated, before
        // the menu is built.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the feed item read in onCreateView, so it must run after the view is created.
        menuHelper = new ActivityFeedMenuHelper(getActivity(), feedItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuHelper.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuHelper.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The helper's answer is returned whatever the superclass reports.
        super.onOptionsItemSelected(menuItem);
        return menuHelper.onOptionsItemSelected(menuItem);
    }

    /**
     * fit and centerInside scale the image to the view's bounds without cropping. An
     * IllegalArgumentException is only logged, and showLoadError is not called from here.
     */
    private void loadImage(String imageUrl) {
        try {
            PicassoRequestBuilder.with(context).
                    load(imageUrl).
                    fit().
                    centerInside().into(photoView, picassoCallback);
        } catch (IllegalArgumentException e1) {
            Logger.error("Image URL is null", e1);
        }

    }

    private void showLoadError() {
        if (isAdded()) {
            Toast.makeText(context, R.string.error_loading_image, Toast.LENGTH_LONG).show();
            if (isAdded()) {
                getActivity().finish();
            }
        }
    }

    /**
     * The overlay is made visible before its slide-in starts so the animation has something to
     * draw. The system UI flag restores full status and navigation bars.
     */
    private void showOverlay() {
        bottomOverlay.setVisibility(View.VISIBLE);
        bottomOverlay.startAnimation(slideInAnim);
        showActionBar();
        photoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Reverses showOverlay, with low-profile system UI dimming the bars while the photo is viewed
     * alone.
     */
    private void hideOverlay() {
        getSupportActionBar().hide();
        photoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        bottomOverlay.startAnimation(slideOutAnim);
        bottomOverlay.setVisibility(View.INVISIBLE);
    }

    private void setupLikeButton() {
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is sent only while the button reports itself clickable.
                if (likeButton.isClickable()) {
                    postLikeEvent();
                }
            }
        });

        // Sets the initial icon from the cache before any like event has completed.
        updateLikeState();
    }

    private void setupCommentButton() {
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments(true, true, false);
            }
        });
    }

    private void updateLikeState() {
        // Clears any progress shown on the button, whether or not the like state changed.
        likeButton.setIcon(getLikeIcon(), null);
        likeButton.hideProgress();
    }

    /**
     * The three flags pass straight through to the comments screen. The comment text opens it with
     * only the input flag, (false, false, true), and the comment button with the first two, (true,
     * true, false).
     */
    private void openComments(boolean openLike, boolean openCommentButton, boolean openCommentInput) {
        Intent intent = CheckinCommentsFragmentActivity.createIntent(context, feedItem, feedItem.getId(), feedItem.getType(), openLike, openCommentButton, openCommentInput);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 85 is the one onActivityResult matches.
        startActivityForResult(intent, 85);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 2 from the comments screen closes the gallery as well
        if (requestCode == 85 && resultCode == 2) {
            getActivity().finish();
        }
    }

    private void postLikeEvent() {
        // The icon is not changed here; it refreshes in onEvent when an EventCompletedEvent whose
        // source is a LikeEvent arrives on the main thread.
        eventDispatcher.post(new LikeEvent(feedItem));
    }

    private Drawable getLikeIcon() {
        // The liked icon is tinted with the overlay text color and the unliked one with the
        // overlay icon color, both prepared in onCreateView.
        return LikesCache.getInstance().isLiked(feedItem) ? likedIcon : likeIcon;
    }
}
