package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the shortened name of PhotoView's PhotoViewAttacher, with its view-tap (d_3) and
 * matrix-change (c_2) listeners.
 */
public class d_2 extends PhotoViewAttacher {

    public d_2(ImageView imageView) {
        super(imageView);
    }

    public void k() {
        update();
    }

    public void e(float maximumScale) {
        setMaximumScale(maximumScale);
    }

    public void a(d_3 listener) {
        setOnViewTapListener(listener::a);
    }

    public void a(c_2 listener) {
        setOnMatrixChangeListener(listener::a);
    }

    public interface d_3 {
        void a(View view, float x, float y);
    }

    public interface c_2 {
        void a(RectF rect);
    }
}
