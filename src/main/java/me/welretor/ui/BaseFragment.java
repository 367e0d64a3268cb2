package me.welretor.ui;

import androidx.appcompat.app.a_2;
import androidx.fragment.app.Fragment;

import me.welretor.activity.TabFragmentActivity;

/**
 * Base of the app's fragments: reaches the host's action bar and names the screen for tracking.
 */
public abstract class BaseFragment extends Fragment {

    protected a_2 getSupportActionBar() {
        return ((TabFragmentActivity) getActivity()).getSupportActionBar();
    }

    protected boolean isActionBarShowing() {
        return getActivity().getActionBar().isShowing();
    }

    protected void showActionBar() {
        getActivity().getActionBar().show();
    }

    protected String getTrackingSource() {
        return getScreenName();
    }

    protected void refreshData() {
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }
}
