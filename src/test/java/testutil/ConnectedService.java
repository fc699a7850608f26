package testutil;

import static org.robolectric.Shadows.shadowOf;

import accessibility.AccessibilityServiceHolder;
import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceClient;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.provider.Settings;
import app.settings2.AppStateStore;
import app.state.ObserveAppState;
import appstate.AppState;
import com.zalnera.eviacam.engine.a11y.A11yService;
import com.zalnera.eviacam.init.App;
import dagger.hilt.EntryPoints;
import domain.SetEulaAccepted;
import java.lang.reflect.Proxy;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * A11yService as Android runs it, with the component from App (the manifest's application):
 * create (the component injects its ServiceModel), bind, then the system's init call on the
 * binder the service returns, handing it a connection whose service info is parsed from the
 * manifest's accessibility-service XML. {@link #meetRequisites()} grants what the service needs.
 */
public final class ConnectedService {
    public final App app = (App) RuntimeEnvironment.getApplication();
    public final ServiceController<A11yService> controller = Robolectric.buildService(A11yService.class);
    public final A11yService service = controller.get();
    /** What the connection reports as the service's info; its capabilities come from the XML. */
    public final AccessibilityServiceInfo info;
    /** Set when the service calls disableSelf() on its connection. */
    public boolean disabledSelf;

    public ConnectedService() {
        try {
            Intent intent = new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName());
            ResolveInfo resolved = app.getPackageManager().resolveService(intent, PackageManager.GET_META_DATA);
            info = AccessibilityServiceInfo.class.getConstructor(ResolveInfo.class, android.content.Context.class)
                    .newInstance(resolved, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Grants what the service needs: enabled in the settings, camera, overlay, EULA accepted. */
    public ConnectedService meetRequisites() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, A11yService.class).flattenToString());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        new SetEulaAccepted(app).invoke();
        return this;
    }

    /** Removes capabilities (AccessibilityServiceInfo.CAPABILITY_*) from what the connection reports. */
    public ConnectedService without(int capabilities) {
        try {
            AccessibilityServiceInfo.class.getMethod("setCapabilities", int.class)
                    .invoke(info, info.getCapabilities() & ~capabilities);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return this;
    }

    /** create, bind, and the system's init on the returned binder (which calls onServiceConnected). */
    public ConnectedService connect() throws Exception {
        controller.create();
        IAccessibilityServiceConnection connection = (IAccessibilityServiceConnection) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IAccessibilityServiceConnection.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getServiceInfo": return info;
                        case "disableSelf": disabledSelf = true; return null;
                        case "asBinder": return new Binder();
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE : type.isPrimitive() && type != void.class ? 0 : null;
                    }
                });
        IAccessibilityServiceClient client = IAccessibilityServiceClient.Stub.asInterface(service.onBind(controller.getIntent()));
        client.init(connection, 1, new Binder());
        ShadowLooper.idleMainLooper();
        return this;
    }

    /** Android unbinding the service (the user turned it off). */
    public void unbind() {
        controller.unbind();
        ShadowLooper.idleMainLooper();
    }

    /** The holder the service published (null while none is connected), as the app's code reads it. */
    public AccessibilityServiceHolder holder() {
        try {
            java.lang.reflect.Field repository = AppState.class.getDeclaredField("repository");
            repository.setAccessible(true);
            return new ObserveAppState((AppStateStore) repository.get(AppState.getInstance(app))).observe().getValue();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One of the app component's entry points (EngineComponent, ConnectionComponent ...). */
    public <T> T entryPoint(Class<T> type) {
        return EntryPoints.get(app, type);
    }
}
