/*
 * Builds plain GET requests. The @Inject constructor lets Dagger supply instances.
 */
package me.welretor.util.http;

import javax.inject.Inject;

import okhttp3.Request;

/**
 * Makes the app's HTTP requests.
 */
public class RequestFactory {

    @Inject
    public RequestFactory() {
    }

    public Request createRequest(String url) {
        return new Request.Builder().url(url).build();
    }
}
