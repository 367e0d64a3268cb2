/*
 * execute blocks until the response arrives, so it belongs on a background thread, and the caller
 * must close the Response. The static client is shared by every instance.
 */
package me.welretor.http;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the app's HTTP requests on one shared OkHttp client.
 */
public class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Response execute(Request request) throws IOException {
        return CLIENT.newCall(request).execute();
    }
}
