/*
 * Builds injection components that each add one Library to a set of Library entries, named by a
 * fixed key with either a fixed version or a version that an extractor reads from the container's
 * Context.
 */
package components;

import android.content.Context;

import inject.Component;
import inject.ComponentContainer;
import inject.Dependency;

public class ComponentFactory {

    public static Component<?> ofExtractor(String tag, ValueExtractor<Context> extractor) {
        // Context is declared as a required dependency because the factory reads it from the
        // container.
        return Component.intoSetBuilder(Library.class).add(Dependency.required(Context.class)).factory(componentContainer -> createFromContext(tag, extractor, componentContainer)).build();
    }

    public static Component<?> fromLibrary(String key, String version) {
        return Component.intoSet(Library.create(key, version), Library.class);
    }

    private static Library createFromContext(String tag, ValueExtractor extractor, ComponentContainer componentContainer) {
        return Library.create(tag, extractor.extract((Context) componentContainer.get(Context.class)));
    }

    public interface ValueExtractor<T> {
        String extract(T t);
    }
}
