/*
 * Holds one process-wide AnalyticsTracker behind synchronized static methods and hands out one
 * Tracker per TrackerId, created on first request and reused after. initialize must run before
 * getInstance, which otherwise throws.
 */
package app.dorratia.photoediter.frame.custom;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps one analytics tracker per id for the application.
 */
public final class AnalyticsTracker {
    public enum TrackerId {
        APP
    }

    private static AnalyticsTracker instance;
    private final Map<TrackerId, Tracker> trackers = new EnumMap<>(TrackerId.class);

    /**
     * Each call replaces the instance, dropping any trackers made so far.
     */
    public static synchronized void initialize(Context context) {
        instance = new AnalyticsTracker();
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return instance;
    }

    public synchronized Tracker getTracker(TrackerId id) {
        Tracker tracker = trackers.get(id);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(id, tracker);
        }
        return tracker;
    }
}
