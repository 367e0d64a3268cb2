/*
 * Builds one Picasso on the application context on the first call and returns that same instance
 * on every call. synchronized keeps two first calls at once from building two.
 */
package me.welretor.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Starts image requests on the app's one Picasso instance.
 */
public class PicassoRequestBuilder {
    private static Picasso picasso;

    public static synchronized Picasso with(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }
}
