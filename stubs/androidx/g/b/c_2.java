package androidx.g.b;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Stand-in for the shortened name of androidx.loader's Loader: loads its data on a background
 * thread each time it starts.
 */
public abstract class c_2<D> extends AsyncTaskLoader<D> {

    public c_2(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
