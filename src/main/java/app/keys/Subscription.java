package app.keys;

/**
 * Key that matches a subscriber together with its subscriber method.
 */
final class Subscription {

    final Object subscriber;
    final SubscriberMethod subscriberMethod;
    volatile boolean active;


    Subscription(Object pSubscriber, SubscriberMethod pSubscriberMethod) {
        subscriber = pSubscriber;
        subscriberMethod = pSubscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Subscription) {
            Subscription other = (Subscription) o;
            // Subscribers must be the very same instance, while their methods only need to be equal.
            return subscriber == other.subscriber && subscriberMethod.equals(other.subscriberMethod);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
