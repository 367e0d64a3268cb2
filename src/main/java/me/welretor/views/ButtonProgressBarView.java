/*
 * Stacks an icon and a spinner in one FrameLayout and swaps which one shows: performClick shows
 * the spinner and turns off clicks, and hideProgress undoes both. The owner calls hideProgress
 * when the clicked work ends.
 */
package me.welretor.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * An icon button that, once clicked, shows a spinner in place of its icon and takes no clicks
 * until hideProgress().
 */
public class ButtonProgressBarView extends FrameLayout {
    private final ImageView icon;
    private final ProgressBar progressBar;

    public ButtonProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        progressBar = new ProgressBar(context);
        // Starts gone, so the button first shows only its icon.
        progressBar.setVisibility(GONE);
        addView(icon);
        addView(progressBar);
    }

    public void setIcon(Drawable drawable, CharSequence description) {
        icon.setImageDrawable(drawable);
        icon.setContentDescription(description);
    }

    @Override
    public boolean performClick() {
        // super runs first, so the click listener still fires before the button turns off its
        // clicks.
        boolean handled = super.performClick();
        // INVISIBLE, unlike GONE, keeps the icon's space, so the frame does not shrink while the
        // spinner shows.
        icon.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        setClickable(false);
        return handled;
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        setClickable(true);
    }
}
