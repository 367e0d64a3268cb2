/*
 * Gives the crop screen the fragment_container layout and fills it with one fragment.
 */
package me.welretor.image;

import android.os.Bundle;

import me.welretor.activity.TabFragmentActivity;
import me.welretor.devlearn.R;

/**
 * Hosts CropFragment for the image URI in its intent's data. The fragment sets this activity's
 * result, which goes back to the caller.
 */
public class CropFragmentActivity extends TabFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CropFragment.newInstance(getIntent().getData()))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_container;
    }
}
