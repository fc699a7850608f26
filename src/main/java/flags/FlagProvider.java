package flags;

import android.os.IInterface;

import wrapper.ObjectWrapper;

/**
 * Binder interface that returns flag values by name, falling back to the given default.
 * {@link #init} receives the initialization data.
 */
public interface FlagProvider extends IInterface {
    void init(ObjectWrapper wrappedContext);

    /**
     * Every getter takes a flag name, a default to fall back on, and a source type.
     */
    long getLongFlagValue(String flagName, long defaultLong, int sourceType);

    int getIntFlagValue(String flagName, int defaultInt, int sourceType);

    boolean getBooleanFlagValue(String flagName, boolean defaultValue, int sourceType);

    String getStringFlagValue(String flagName, String defaultValue, int sourceType);
}
