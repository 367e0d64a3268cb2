package androidx.g.a;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.g.b.c_2;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Stand-in for the shortened name of androidx.loader's LoaderManager, with its callbacks a_3.
 */
public class a_2 {
    private final LoaderManager manager;

    private a_2(LoaderManager manager) {
        this.manager = manager;
    }

    public static a_2 a(Fragment fragment) {
        return new a_2(LoaderManager.getInstance(fragment));
    }

    /**
     * Starts the loader with this id, or reconnects to it, as LoaderManager.initLoader does.
     */
    public <D> void a(int id, Bundle args, final a_3<D> callbacks) {
        manager.initLoader(id, args, new LoaderManager.LoaderCallbacks<D>() {
            @Override
            public Loader<D> onCreateLoader(int loaderId, Bundle loaderArgs) {
                return callbacks.a(loaderId, loaderArgs);
            }

            @Override
            public void onLoadFinished(Loader<D> loader, D data) {
                callbacks.a((c_2<D>) loader, data);
            }

            @Override
            public void onLoaderReset(Loader<D> loader) {
                callbacks.a((c_2<D>) loader);
            }
        });
    }

    /**
     * LoaderManager.LoaderCallbacks under their shortened names.
     */
    public interface a_3<D> {
        c_2<D> a(int id, Bundle args);

        void a(c_2<D> loader, D data);

        void a(c_2<D> loader);
    }
}
