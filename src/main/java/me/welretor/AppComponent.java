/*
 * Declares the Dagger component whose generated implementation fills the @Inject fields of a
 * gallery fragment and an image download task.
 */
package me.welretor;

import javax.inject.Singleton;

import dagger.Component;

import me.welretor.image.ImageDownloadTask;
import me.welretor.ui.image.GalleryImageFragment;

/**
 * The app's Dagger component: fills the injected fields of the classes that ask for them.
 */
@Singleton
@Component
public interface AppComponent {
    void inject(GalleryImageFragment fragment);

    void inject(ImageDownloadTask task);
}
