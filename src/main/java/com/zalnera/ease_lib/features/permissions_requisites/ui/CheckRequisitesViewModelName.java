package com.zalnera.ease_lib.features.permissions_requisites.ui;

/**
 * Returns the fully qualified name for the {@link CheckRequisitesViewModel}.
 */
public final class CheckRequisitesViewModelName {
    public static String getName() {
        // Must match the class's fully qualified name. Moving or renaming the class requires
        // updating this string.
        return "com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesViewModel";
    }
}
