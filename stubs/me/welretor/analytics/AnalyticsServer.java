package me.welretor.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics server: logs each event it is sent and keeps them in order, so a run
 * can read what was sent.
 */
public final class AnalyticsServer {
    public static final List<String> RECEIVED = new ArrayList<>();

    private AnalyticsServer() {
    }

    static void receive(String event) {
        Log.i("AnalyticsServer", event);
        RECEIVED.add(event);
    }
}
