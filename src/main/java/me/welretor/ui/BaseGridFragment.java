/*
 * Base for grid screens. The subclass supplies the layout, and each helper finds the grid in the
 * fragment's view again on every call.
 */
package me.welretor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import me.welretor.devlearn.R;

/**
 * A fragment showing a grid, hidden until setGridShown(true).
 */
public abstract class BaseGridFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * A layout holding a GridView with the id grid.
     */
    public abstract int getLayoutResId();

    /**
     * Needs the view already created: getView returns null before onCreateView, so call this from
     * onViewCreated or later.
     */
    protected void setAdapter(ListAdapter adapter) {
        ((GridView) getView().findViewById(R.id.grid)).setAdapter(adapter);
    }

    protected void setGridShown(boolean shown) {
        getView().findViewById(R.id.grid).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    protected void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }
}
