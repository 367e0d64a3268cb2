package com.squareup.picasso;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for the shortened names of Picasso's load calls and RequestCreator: a(Uri) and
 * a(String) load, b(w, h) resizes, a() fits, e() centres inside, a(Target) and a(ImageView,
 * Callback) deliver.
 */
public class r_2 {
    private final Picasso picasso;
    private RequestCreator request;

    public r_2(Picasso picasso) {
        this.picasso = picasso;
    }

    public r_2 a(Uri uri) {
        request = picasso.load(uri);
        return this;
    }

    public r_2 a(String path) {
        request = picasso.load(path);
        return this;
    }

    public r_2 b(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public r_2 a() {
        request.fit();
        return this;
    }

    public r_2 e() {
        request.centerInside();
        return this;
    }

    public void a(Target target) {
        request.into(target);
    }

    public void a(ImageView view, Callback callback) {
        request.into(view, callback);
    }
}
