/*
 * Base activity: a subclass names its layout, which onCreate sets as the content, and
 * getSupportActionBar hands back the platform action bar.
 */
package me.welretor.activity;

import android.app.ActionBar;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: shows getLayoutResId() under the framework action bar.
 */
public abstract class TabFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super first, so their fragment container exists by the time they add
        // fragments to it.
        setContentView(getLayoutResId());
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    protected abstract int getLayoutResId();
}
