package me.welretor.activity;

import android.os.Bundle;

import androidx.appcompat.app.a_2;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: shows getLayoutResId() under the framework action bar.
 */
public abstract class TabFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    public a_2 getSupportActionBar() {
        return new a_2(getActionBar());
    }

    protected abstract int getLayoutResId();
}
