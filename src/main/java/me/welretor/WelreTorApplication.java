/*
 * Stores the running Application in a static field and builds the one AppComponent in onCreate.
 * Other code reaches the component through getInstance().getAppComponent().
 */
package me.welretor;

import android.app.Application;

/**
 * The app: builds the Dagger component that injects its screens and tasks.
 */
public class WelreTorApplication extends Application {
    private static WelreTorApplication instance;
    private AppComponent appComponent;

    /**
     * Null until onCreate has run.
     */
    public static WelreTorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.create();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
