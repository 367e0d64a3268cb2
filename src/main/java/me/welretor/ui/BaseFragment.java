/*
 * Every action bar helper goes through the host activity's platform action bar, so the fragment
 * must be attached to an activity that has one.
 */
package me.welretor.ui;

import android.app.ActionBar;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: reaches the host's action bar and names the screen for tracking.
 */
public abstract class BaseFragment extends Fragment {

    protected ActionBar getSupportActionBar() {
        return getActivity().getActionBar();
    }

    protected boolean isActionBarShowing() {
        return getSupportActionBar().isShowing();
    }

    protected void showActionBar() {
        getSupportActionBar().show();
    }

    /**
     * Defaults to the simple class name, for example GalleryImageFragment.
     */
    protected String getTrackingSource() {
        return getScreenName();
    }

    protected void refreshData() {
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }
}
