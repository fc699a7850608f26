package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide command bus: menu, voice and engine post their commands here, and the handlers
 * register with their EventBus @Subscribe methods.
 */
public final class EventRegistrar {
    private static final EventRegistrar INSTANCE = new EventRegistrar(EventBus.getDefault());

    private final EventBus bus;

    private EventRegistrar(EventBus bus) {
        this.bus = bus;
    }

    public static EventRegistrar getInstance() {
        return INSTANCE;
    }

    public EventBus getBus() {
        return bus;
    }

    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
