package resources;

/**
 * Resource ID holder
 */
public final class ResourceIds {

    /**
     * As a compile-time constant, this value is copied into the code that reads it.
     */
    public static final int id = 2131296934;
}
