package androidx.appcompat.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the shortened name of the support action bar, handing on to the framework's
 * ActionBar.
 */
public class a_2 {
    private final ActionBar actionBar;

    public a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void d() {
        actionBar.hide();
    }

    public void d(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void b(boolean homeEnabled) {
        actionBar.setHomeButtonEnabled(homeEnabled);
    }

    public void a(Drawable background) {
        actionBar.setBackgroundDrawable(background);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
