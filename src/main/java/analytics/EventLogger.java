package analytics;

import android.os.Bundle;

import connector.AnalyticsConnector;

/**
 * Forwards events to the analytics connector with the "clx" origin.
 */
public class EventLogger implements EventRecorder {

    private final AnalyticsConnector logger;

    public EventLogger(AnalyticsConnector logger) {
        this.logger = logger;
    }

    @Override
    public void record(String eventType, Bundle eventData) {
        // Every event goes out under the fixed "clx" origin, with the bundle passed through.
        logger.logEvent("clx", eventType, eventData);
    }
}
