/*
 * Passes the two string extras into the products fragment and adds it to the container on first
 * creation only.
 */
package me.welretor.ui.exhibitor.product;

import android.os.Bundle;

import me.welretor.activity.TabFragmentActivity;
import me.welretor.devlearn.R;

/**
 * Hosts ExhibitorProductsFragment for the itemId and exhibitorUID extras of its intent.
 */
public class ExhibitorProductsFragmentActivity extends TabFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ExhibitorProductsFragment.newInstance(
                            getIntent().getStringExtra("itemId"), getIntent().getStringExtra("exhibitorUID")))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_container;
    }
}
