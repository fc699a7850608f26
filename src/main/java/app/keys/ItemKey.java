package app.keys;

/**
 * Key that matches an item together with its owner.
 */
final class ItemKey {

    final Object item;
    final Owner owner;
    volatile boolean active;


    ItemKey(Object pItem, Owner pOwner) {
        item = pItem;
        owner = pOwner;
        active = true;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ItemKey) {
            ItemKey key = (ItemKey) o;
            // Items must be the very same instance, while owners only need to be equal.
            return item == key.item && owner.equals(key.owner);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return item.hashCode() + owner.key.hashCode();
    }
}
