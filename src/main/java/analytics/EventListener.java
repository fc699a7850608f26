package analytics;

import android.os.Bundle;

/**
 * Interface of an event listener
 */
public interface EventListener {

    /**
     * Receives each event by its type together with its parameter bundle.
     */
    void onEvent(String eventType, Bundle eventData);
}
