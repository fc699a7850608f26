package components;

import versioning.VersionInfo;

/**
 * Reads the version string from {@link VersionInfo}; returns {@code null} when that class is missing.
 */
public final class VersionProvider {

    public static String getVersion() {
        try {
            // If VersionInfo is absent at runtime, loading it throws NoClassDefFoundError, which
            // maps to null.
            return VersionInfo.VERSION.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
