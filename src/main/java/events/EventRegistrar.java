package events;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide event bus: commands from menus, voice and the face detector reach their handlers here.
 */
public class EventRegistrar {
    private static final EventRegistrar INSTANCE = new EventRegistrar();
    private final EventBus bus = EventBus.getDefault();

    public static EventRegistrar getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
