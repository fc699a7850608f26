package app.settings;

import android.app.Application;

import com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesActivity;
import com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesInjector;
import com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesInjectors;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import app.components.EngineComponent;
import app.voice.OverlayView;
import app.voice.VoiceStateNotifier;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Test application whose Hilt component hands out BEANS by property name (cursorService, ...)
 * through the program's EngineComponent and activity injectors.
 */
public class ComponentTestApp extends Application implements GeneratedComponentManager<Object> {
    public static final Map<String, Object> BEANS = new HashMap<>();
    private Object component;

    @Override
    public Object generatedComponent() {
        if (component == null) {
            Object activityComponent = proxy(ActivityComponentBuilder.class, ActivityComponent.class,
                    VoicePreferencesInjector.class);
            component = proxy(EngineComponent.class, ActivityRetainedComponent.class,
                    entryPointTypes()[0], entryPointTypes()[1], ActivityRetainedComponentBuilder.class);
            BEANS.put("activityComponentBuilder", activityComponent);
        }
        return component;
    }

    private static Class<?>[] entryPointTypes() {
        try {
            return new Class<?>[]{
                    Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint"),
                    ActivityComponentManager.ActivityComponentBuilderEntryPoint.class};
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Object proxy(Class<?>... types) {
        Class<?>[] all = new Class<?>[types.length + 1];
        System.arraycopy(types, 0, all, 0, types.length);
        all[types.length] = GeneratedComponent.class;
        return Proxy.newProxyInstance(ComponentTestApp.class.getClassLoader(), all, (p, m, args) -> {
            String name = m.getName();
            if (name.equals("hashCode")) return System.identityHashCode(p);
            if (name.equals("equals")) return p == args[0];
            if (name.equals("toString")) return "test component";
            if (name.equals("injectVoicePreferences")) {
                VoicePreferencesActivity activity = (VoicePreferencesActivity) args[0];
                VoicePreferencesInjectors.injectVoiceController(activity, (OverlayView) BEANS.get("overlayView"));
                VoicePreferencesInjectors.injectVoiceState(activity, (VoiceStateNotifier) BEANS.get("voiceState"));
                return null;
            }
            if (name.startsWith("get") && name.length() > 3) {
                name = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            }
            if (BEANS.containsKey(name)) return BEANS.get(name);
            if (m.getReturnType().isInstance(p)) return p;
            throw new UnsupportedOperationException(m.toString());
        });
    }
}
