package me.welretor.util;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.r_2;

/**
 * Starts image requests on the app's one Picasso instance.
 */
public class PicassoRequestBuilder {
    private static Picasso picasso;

    public static synchronized r_2 with(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return new r_2(picasso);
    }
}
