/*
 * Produces a text of name/version pairs for libraries. Those injected as a set when the renderer
 * is built are formatted once in the constructor, while the libraries held by the shared
 * LibraryContainer are formatted again on each getDescription call and appended after a space.
 */
package components;

import inject.Component;
import inject.ComponentContainer;
import inject.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Describes the registered libraries as space-separated name/version pairs.
 */
public class LibraryInfoComponent implements OverlayRenderer {

    private final String description;
    private final LibraryContainer container;

    public static Component<OverlayRenderer> component() {
        return Component.builder(OverlayRenderer.class).add(Dependency.setOf(Library.class)).factory(container -> create(container)).build();
    }

    private static OverlayRenderer create(ComponentContainer componentContainer) {
        return new LibraryInfoComponent(componentContainer.setOf(Library.class), LibraryContainer.getInstance());
    }

    LibraryInfoComponent(Set<Library> initialLibraries, LibraryContainer container) {
        this.description = describe(initialLibraries);
        this.container = container;
    }

    /**
     * Joins entries as name/version separated by single spaces, with no trailing space, in the
     * set's iteration order; for libraries a 1.0 and b 2.0 it yields "a/1.0 b/2.0", and an empty
     * set yields an empty string.
     */
    private static String describe(Set<Library> libraries) {
        StringBuilder libraryDescription = new StringBuilder();
        Iterator<Library> libraryIt = libraries.iterator();
        while (libraryIt.hasNext()) {
            Library library = libraryIt.next();
            libraryDescription.append(library.getName());
            libraryDescription.append('/');
            libraryDescription.append(library.getVersion());
            if (libraryIt.hasNext()) {
                libraryDescription.append(' ');
            }
        }
        return libraryDescription.toString();
    }

    @Override
    public String getDescription() {
        if (container.getLibraries().isEmpty()) {
            return this.description;
        }
        return this.description + " " + describe(container.getLibraries());
    }
}
